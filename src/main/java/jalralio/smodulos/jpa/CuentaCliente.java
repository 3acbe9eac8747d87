/*
 * Maps a cuentaCliente row: a database-generated integer id, a bank name of up to 120 characters,
 * an ultimosCuatro string of up to 45 characters, and a required link to a Cliente through cli_id.
 * Unlike the composite-key entities, this link is writable, so setting cliente is what fills
 * cli_id on save. Equality and hash rest on the id alone.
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

@Entity
@Table(name = "cuentaCliente")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "CuentaCliente.findAll", query = "SELECT c FROM CuentaCliente c")})
public class CuentaCliente implements Serializable {
    private static final long serialVersionUID = 1L;
    // With IDENTITY the database assigns cuc_id on insert, so a new instance has a null cucId
    // until the insert runs.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "cuc_id", nullable = false)
    private Integer cucId;
    @Basic(optional = false)
    @Column(name = "nombreBanco", nullable = false, length = 120)
    private String nombreBanco;
    @Basic(optional = false)
    @Column(name = "ultimosCuatro", nullable = false, length = 45)
    private String ultimosCuatro;
    // Because optional and nullable are both false, cliente must be set before the row is
    // persisted.
    @JoinColumn(name = "cli_id", referencedColumnName = "cli_id", nullable = false)
    @ManyToOne(optional = false)
    private Cliente cliente;

    public CuentaCliente() {
    }

    public CuentaCliente(Integer cucId) {
        this.cucId = cucId;
    }

    // Sets the two text columns but leaves cliente null, and cliente is required before saving.
    public CuentaCliente(Integer cucId, String nombreBanco, String ultimosCuatro) {
        this.cucId = cucId;
        this.nombreBanco = nombreBanco;
        this.ultimosCuatro = ultimosCuatro;
    }

    public Integer getCucId() {
        return cucId;
    }

    public void setCucId(Integer cucId) {
        this.cucId = cucId;
    }

    public String getNombreBanco() {
        return nombreBanco;
    }

    public void setNombreBanco(String nombreBanco) {
        this.nombreBanco = nombreBanco;
    }

    public String getUltimosCuatro() {
        return ultimosCuatro;
    }

    public void setUltimosCuatro(String ultimosCuatro) {
        this.ultimosCuatro = ultimosCuatro;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    // Integer.hashCode returns the value itself, so id 42 hashes to 42; before the insert the id
    // is null and the hash is 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (cucId != null ? cucId.hashCode() : 0);
        return hash;
    }

    // Equal when the ids match, so two unsaved instances with null ids compare equal. An object
    // that is not a CuentaCliente gives false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CuentaCliente)) {
            return false;
        }
        CuentaCliente other = (CuentaCliente) object;
        if ((this.cucId == null && other.cucId != null) || (this.cucId != null && !this.cucId.equals(other.cucId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.CuentaCliente[ cucId=" + cucId + " ]";
    }
    
}
