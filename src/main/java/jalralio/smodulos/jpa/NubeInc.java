/*
 * Maps a row of the nubeInc table to a generated id, an entidad text of up to 45 characters, a
 * long id and a revisado flag. The id and the flag are primitives, so they are never null, and a
 * new object starts at 0 and false. The four-argument constructor fills every column at once.
 * Equality and hashing rely on incId only.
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

/**
 * Entity class. An inconsistency found while syncing with the cloud: row id of the entity whose
 * simple class name is entidad, pending until revisado is set.
 */
@Entity
@Table(name = "nubeInc")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "NubeInc.findAll", query = "SELECT n FROM NubeInc n")})
public class NubeInc implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "inc_id", nullable = false)
    private Long incId;
    @Basic(optional = false)
    @Column(name = "entidad", nullable = false, length = 45)
    private String entidad;
    // This id is a plain column, not the key; incId is the key. Nothing in this mapping makes the
    // entidad and id pair unique, so several rows may carry the same pair.
    @Basic(optional = false)
    @Column(name = "id", nullable = false)
    private long id;
    @Basic(optional = false)
    @Column(name = "revisado", nullable = false)
    private boolean revisado;

    public NubeInc() {
    }

    public NubeInc(Long incId) {
        this.incId = incId;
    }

    // Sets every field at once, unlike the one-argument form, which leaves entidad null and so
    // fails the non-null column.
    public NubeInc(Long incId, String entidad, long id, boolean revisado) {
        this.incId = incId;
        this.entidad = entidad;
        this.id = id;
        this.revisado = revisado;
    }

    public Long getIncId() {
        return incId;
    }

    public void setIncId(Long incId) {
        this.incId = incId;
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

    // revisado starts false on every new object, so a row is stored as not reviewed unless
    // setRevisado(true) is called first.
    public boolean getRevisado() {
        return revisado;
    }

    public void setRevisado(boolean revisado) {
        this.revisado = revisado;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (incId != null ? incId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof NubeInc)) {
            return false;
        }
        NubeInc other = (NubeInc) object;
        if ((this.incId == null && other.incId != null) || (this.incId != null && !this.incId.equals(other.incId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.NubeInc[ incId=" + incId + " ]";
    }
    
}
