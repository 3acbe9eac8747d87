/*
 * JPA entity for the caja table. It holds an optional name, a decimal running total and a required
 * integer status, under a database-generated key. The entity has no relationships, but other
 * entities such as AbrirCajon point to it through caj_id. Equality and hashing go only by cajId,
 * and @XmlRootElement allows JAXB marshalling.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity class.
 */
@Entity
@Table(name = "caja")
@XmlRootElement
@NamedQueries({
    // findAll returns every box, including those marked deleted; filtering on status is left to
    // the caller.
    @NamedQuery(name = "Caja.findAll", query = "SELECT c FROM Caja c")})
public class Caja implements Serializable {
    private static final long serialVersionUID = 1L;
    // Null until the IDENTITY column assigns it on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "caj_id", nullable = false)
    private Integer cajId;
    // Optional, up to 45 characters.
    @Column(name = "nombre", length = 45)
    private String nombre;
    // Cash held in the box. CajaController.movimientoCaja adds entries and subtracts exits with a
    // bulk update, so an instance already loaded keeps the old amount.
    @Column(name = "total", precision = 20, scale = 2)
    private BigDecimal total;
    // -1 deleted; every other value is listed.
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;

    public Caja() {
    }

    // Key-only instance; total stays null and status defaults to 0.
    public Caja(Integer cajId) {
        this.cajId = cajId;
    }

    public Integer getCajId() {
        return cajId;
    }

    public void setCajId(Integer cajId) {
        this.cajId = cajId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    // May return null, since the column is nullable and has no default on the Java side; callers
    // doing arithmetic must handle that.
    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (cajId != null ? cajId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Caja)) {
            return false;
        }
        Caja other = (Caja) object;
        if ((this.cajId == null && other.cajId != null) || (this.cajId != null && !this.cajId.equals(other.cajId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the class name and key.
        return "jalralio.smodulos.jpa.Caja[ cajId=" + cajId + " ]";
    }
    
}
