/*
 * Defines an embeddable two-part key: an entidad text of up to 45 characters plus a long id. Both
 * parts are required, and hashCode and equals combine them, so the same id under two different
 * entidad values gives two different keys.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite key of NubeId: the entity's simple class name and the local row id.
 */
@Embeddable
public class NubeIdPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "entidad", nullable = false, length = 45)
    private String entidad;
    @Basic(optional = false)
    @Column(name = "id", nullable = false)
    private long id;

    public NubeIdPK() {
    }

    public NubeIdPK(String entidad, long id) {
        this.entidad = entidad;
        this.id = id;
    }

    public String getEntidad() {
        return entidad;
    }

    public void setEntidad(String entidad) {
        this.entidad = entidad;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidad != null ? entidad.hashCode() : 0);
        // The cast keeps only the low 32 bits of id, so 4294967297 becomes 1, and the int sum may
        // wrap. This does not harm hashing, because equals compares the full long.
        hash += (int) id;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof NubeIdPK)) {
            return false;
        }
        NubeIdPK other = (NubeIdPK) object;
        if ((this.entidad == null && other.entidad != null) || (this.entidad != null && !this.entidad.equals(other.entidad))) {
            return false;
        }
        // Compares the full 64-bit id, so keys whose ids share their low bits are still told
        // apart.
        if (this.id != other.id) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.NubeIdPK[ entidad=" + entidad + ", id=" + id + " ]";
    }
    
}
