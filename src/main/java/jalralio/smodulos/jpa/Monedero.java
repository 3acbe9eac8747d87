/*
 * Maps a row of the monedero table, tying a required Cliente to a saldo text and an integer
 * status. The balance is held as a string of up to 255 characters rather than as a number, and
 * this class has no logic, so any arithmetic on it happens elsewhere. The Cliente link is
 * many-to-one, so one client may own several wallets, and JPA fetches the client eagerly by
 * default.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity class. A client's wallet; its movements are the MovimientoMon rows.
 */
@Entity
@Table(name = "monedero")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Monedero.findAll", query = "SELECT m FROM Monedero m")})
public class Monedero implements Serializable {
    private static final long serialVersionUID = 1L;
    // The database fills in the id on insert. It stays null on a new Monedero until the wallet is
    // persisted, and until then equals and hashCode take their null branches.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "mon_id", nullable = false)
    private Integer monId;
    // The balance as text encrypted with jasypt, the client's cliId being the password
    // (MonederoAux decrypts it).
    @Basic(optional = false)
    @Column(name = "saldo", nullable = false, length = 255)
    private String saldo;
    // Only wallets with status 1 are listed by MonederoController.
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // optional=false together with nullable=false means a wallet cannot be saved without a client,
    // so setCliente must be called before persisting.
    @JoinColumn(name = "cli_id", referencedColumnName = "cli_id", nullable = false)
    @ManyToOne(optional = false)
    private Cliente cliente;

    public Monedero() {
    }

    public Monedero(Integer monId) {
        this.monId = monId;
    }

    public Integer getMonId() {
        return monId;
    }

    public void setMonId(Integer monId) {
        this.monId = monId;
    }

    public String getSaldo() {
        return saldo;
    }

    public void setSaldo(String saldo) {
        this.saldo = saldo;
    }

    // status is a primitive int, so a wallet created with either constructor starts with status 0
    // unless setStatus is called.
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (monId != null ? monId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Monedero)) {
            return false;
        }
        Monedero other = (Monedero) object;
        if ((this.monId == null && other.monId != null) || (this.monId != null && !this.monId.equals(other.monId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Monedero[ monId=" + monId + " ]";
    }
    
}
