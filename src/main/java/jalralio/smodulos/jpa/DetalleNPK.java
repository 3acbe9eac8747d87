/*
 * Composite key of three columns, ncr_id, ven_id and art_id, that JPA embeds in an entity's id.
 * Equality compares all three values and the hash adds them, so two key objects holding the same
 * numbers identify the same row.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DetalleNPK implements Serializable {

    /**
     * The mapping is required and has no generated value, so the caller sets each of the three
     * parts before the owning entity is persisted.
     */
    @Basic(optional = false)
    @Column(name = "ncr_id", nullable = false)
    private long ncrId;
    
    @Basic(optional = false)
    @Column(name = "ven_id", nullable = false)
    private long venId;
    
    @Basic(optional = false)
    @Column(name = "art_id", nullable = false)
    private int artId;

    /**
     * JPA needs this public no-argument constructor to build the key when it loads rows; the
     * fields stay 0 until they are set.
     */
    public DetalleNPK() {
    }

    public DetalleNPK(long ncrId, long venId, int artId) {
        this.ncrId = ncrId;
        this.venId = venId;
        this.artId = artId;
    }

    public long getNcrId() {
        return ncrId;
    }

    public void setNcrId(long ncrId) {
        this.ncrId = ncrId;
    }

    public long getVenId() {
        return venId;
    }

    public void setVenId(long venId) {
        this.venId = venId;
    }

    public int getArtId() {
        return artId;
    }

    public void setArtId(int artId) {
        this.artId = artId;
    }

    @Override
    public int hashCode() {
        // The hash is a plain sum, and each long is narrowed to its low 32 bits by the cast; ncrId
        // 5, venId 7 and artId 3 give 15.
        int hash = 0;
        hash += (int) ncrId;
        hash += (int) venId;
        hash += (int) artId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetalleNPK)) {
            return false;
        }
        DetalleNPK other = (DetalleNPK) object;
        if (this.ncrId != other.ncrId) {
            return false;
        }
        if (this.venId != other.venId) {
            return false;
        }
        if (this.artId != other.artId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetalleNPK[ ncrId=" + ncrId + ", venId=" + venId + ", artId=" + artId + " ]";
    }
    
}
