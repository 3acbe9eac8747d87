/*
 * Embeddable composite key of DetalleT pairing tra_id with art_id, compared field by field in
 * equals.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DetalleTPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "tra_id", nullable = false)
    private long traId;
    @Basic(optional = false)
    @Column(name = "art_id", nullable = false)
    private int artId;

    /**
     * Required by JPA; both ids start at 0.
     */
    public DetalleTPK() {
    }

    public DetalleTPK(long traId, int artId) {
        this.traId = traId;
        this.artId = artId;
    }

    public long getTraId() {
        return traId;
    }

    public void setTraId(long traId) {
        this.traId = traId;
    }

    public int getArtId() {
        return artId;
    }

    public void setArtId(int artId) {
        this.artId = artId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Adds the truncated traId to artId, so (5, 7) and (7, 5) both hash to 12, and equals
        // tells them apart field by field. A traId above Integer.MAX_VALUE contributes only its
        // low 32 bits.
        hash += (int) traId;
        hash += artId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetalleTPK)) {
            return false;
        }
        DetalleTPK other = (DetalleTPK) object;
        if (this.traId != other.traId) {
            return false;
        }
        if (this.artId != other.artId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetalleTPK[ traId=" + traId + ", artId=" + artId + " ]";
    }
    
}
