/*
 * Maps one row of the creditoCliente table: a credit balance owed by a Cliente for a Venta, with a
 * due date and a status code. The Cliente and Venta links are owned here through the cli_id and
 * ven_id columns. The AbonoCliente and CreditoClienteNotCre lists are inverse sides, which the
 * persistence provider fills from those entities' creditoCliente field. Identity for equals and
 * hashCode rests on the generated cclId alone.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Entity class.
 */
@Entity
@Table(name = "creditoCliente")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "CreditoCliente.findAll", query = "SELECT c FROM CreditoCliente c")})
public class CreditoCliente implements Serializable {
    private static final long serialVersionUID = 1L;
    // The database assigns cclId on insert (IDENTITY strategy), so it stays null until the entity
    // is persisted and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ccl_id", nullable = false)
    private Long cclId;
    // Scale 2 keeps two decimal places in the column, e.g. 1234.5 is stored as 1234.50, with up to
    // 18 digits before the point.
    @Column(name = "total", precision = 20, scale = 2)
    private BigDecimal total;
    // Only the date is kept; the queries compare it with CURRENT_DATE.
    @Column(name = "fechaLimite")
    @Temporal(TemporalType.DATE)
    private Date fechaLimite;
    // 1 current, 2 paid, -1 cancelled (see CreditoClienteController).
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // Neither join column is marked required and both ManyToOne links are optional, so a credit
    // row may be saved with no cliente or no venta.
    @JoinColumn(name = "cli_id", referencedColumnName = "cli_id")
    @ManyToOne
    private Cliente cliente;
    @JoinColumn(name = "ven_id", referencedColumnName = "ven_id")
    @ManyToOne
    private Venta venta;
    // Inverse side: the foreign key is written from each AbonoCliente's creditoCliente field, so
    // adding to this list alone stores nothing.
    @OneToMany(mappedBy = "creditoCliente")
    private List<AbonoCliente> abonoClienteList;
    @OneToMany(mappedBy = "creditoCliente")
    private List<CreditoClienteNotCre> creditoClienteNotCreList;

    // No-argument constructor that JPA uses to build instances when loading rows.
    public CreditoCliente() {
    }

    // Builds an instance carrying only the id, e.g. to compare with equals; the other fields stay
    // null and status stays 0.
    public CreditoCliente(Long cclId) {
        this.cclId = cclId;
    }

    public Long getCclId() {
        return cclId;
    }

    public void setCclId(Long cclId) {
        this.cclId = cclId;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public Date getFechaLimite() {
        return fechaLimite;
    }

    public void setFechaLimite(Date fechaLimite) {
        this.fechaLimite = fechaLimite;
    }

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

    public Venta getVenta() {
        return venta;
    }

    public void setVenta(Venta venta) {
        this.venta = venta;
    }

    // Both lists are XmlTransient, so XML output of a credit leaves out its payments and linked
    // notes and does not walk back into this credit.
    @XmlTransient
    public List<AbonoCliente> getAbonoClienteList() {
        return abonoClienteList;
    }

    public void setAbonoClienteList(List<AbonoCliente> abonoClienteList) {
        this.abonoClienteList = abonoClienteList;
    }

    @XmlTransient
    public List<CreditoClienteNotCre> getCreditoClienteNotCreList() {
        return creditoClienteNotCreList;
    }

    public void setCreditoClienteNotCreList(List<CreditoClienteNotCre> creditoClienteNotCreList) {
        this.creditoClienteNotCreList = creditoClienteNotCreList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (cclId != null ? cclId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CreditoCliente)) {
            return false;
        }
        CreditoCliente other = (CreditoCliente) object;
        if ((this.cclId == null && other.cclId != null) || (this.cclId != null && !this.cclId.equals(other.cclId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.CreditoCliente[ cclId=" + cclId + " ]";
    }
    
}
