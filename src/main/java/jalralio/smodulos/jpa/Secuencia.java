/*
 * Maps one row of the secuencia table to a JPA entity, also usable as a JAXB XML root element.
 * Each row holds a secuencia string, a puerto string and an int tipo, all declared non-null. The
 * key is generated by the database on insert, and equals and hashCode depend on that key alone.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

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

@Entity
@Table(name = "secuencia")
@XmlRootElement
@NamedQueries({@NamedQuery(name = "Secuencia.findAll", query = "SELECT s FROM Secuencia s")})
public class Secuencia implements Serializable {
    private static final long serialVersionUID = 1L;
    // secId stays null on a new instance until the insert runs and the database supplies the
    // IDENTITY value.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "sec_id", nullable = false)
    private Integer secId;
    // The length values set column sizes when the schema is generated from these mappings.
    @Basic(optional = false)
    @Column(name = "secuencia", nullable = false, length = 90)
    private String secuencia;
    @Basic(optional = false)
    @Column(name = "puerto", nullable = false, length = 15)
    private String puerto;
    @Basic(optional = false)
    @Column(name = "tipo", nullable = false)
    private int tipo;

    public Secuencia() {
    }

    public Secuencia(Integer secId) {
        this.secId = secId;
    }

    // Sets the key and all three non-null columns in one call.
    public Secuencia(Integer secId, String secuencia, String puerto, int tipo) {
        this.secId = secId;
        this.secuencia = secuencia;
        this.puerto = puerto;
        this.tipo = tipo;
    }

    public Integer getSecId() {
        return secId;
    }

    public void setSecId(Integer secId) {
        this.secId = secId;
    }

    public String getSecuencia() {
        return secuencia;
    }

    public void setSecuencia(String secuencia) {
        this.secuencia = secuencia;
    }

    public String getPuerto() {
        return puerto;
    }

    public void setPuerto(String puerto) {
        this.puerto = puerto;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    // Returns the Integer hash of secId, which is the id value itself, or 0 before an id exists.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (secId != null ? secId.hashCode() : 0);
        return hash;
    }

    // Compares secId only, so ids 3 and 3 are equal even if their puerto differs. Two unsaved
    // instances with null ids are equal too.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Secuencia)) {
            return false;
        }
        Secuencia other = (Secuencia) object;
        if ((this.secId == null && other.secId != null) || (this.secId != null && !this.secId.equals(other.secId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Secuencia[ secId=" + secId + " ]";
    }
    
}
