/*
 * JPA entity for table permisoSync, holding a clase name of up to 45 characters with two required
 * boolean flags, subir and bajar. The database produces the Integer primary key psy_id on insert,
 * so a new instance carries a null id until the provider writes it. Identity for equals and
 * hashCode comes from that id alone.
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
@Table(name = "permisoSync")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "PermisoSync.findAll", query = "SELECT p FROM PermisoSync p")})
public class PermisoSync implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "psy_id", nullable = false)
    private Integer psyId;
    @Basic(optional = false)
    @Column(name = "clase", nullable = false, length = 45)
    private String clase;
    @Basic(optional = false)
    @Column(name = "subir", nullable = false)
    private boolean subir;
    @Basic(optional = false)
    @Column(name = "bajar", nullable = false)
    private boolean bajar;

    // Leaves every field at its default: null id, null clase, and both flags false.
    public PermisoSync() {
    }

    public PermisoSync(Integer psyId) {
        this.psyId = psyId;
    }

    public PermisoSync(Integer psyId, String clase, boolean subir, boolean bajar) {
        this.psyId = psyId;
        this.clase = clase;
        this.subir = subir;
        this.bajar = bajar;
    }

    public Integer getPsyId() {
        return psyId;
    }

    public void setPsyId(Integer psyId) {
        this.psyId = psyId;
    }

    public String getClase() {
        return clase;
    }

    public void setClase(String clase) {
        this.clase = clase;
    }

    public boolean getSubir() {
        return subir;
    }

    public void setSubir(boolean subir) {
        this.subir = subir;
    }

    public boolean getBajar() {
        return bajar;
    }

    public void setBajar(boolean bajar) {
        this.bajar = bajar;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // An instance not yet inserted hashes to 0 and changes hash once its id is assigned. An
        // instance placed in a hash-based collection before persisting will therefore not be found
        // there afterwards.
        hash += (psyId != null ? psyId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PermisoSync)) {
            return false;
        }
        PermisoSync other = (PermisoSync) object;
        // Any two instances with null ids compare equal, whatever their clase or flags. Otherwise
        // the ids must be equal.
        if ((this.psyId == null && other.psyId != null) || (this.psyId != null && !this.psyId.equals(other.psyId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.PermisoSync[ psyId=" + psyId + " ]";
    }
    
}
