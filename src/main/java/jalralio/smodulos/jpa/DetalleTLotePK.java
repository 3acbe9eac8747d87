/*
 * Embeddable composite key of DetalleTLote made of tra_id, art_id and lot_id. The first two match
 * DetalleTPK, so a lot row's key extends its parent line's key, and equals compares all three by
 * value.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DetalleTLotePK implements Serializable {
    @Basic(optional = false)
    @Column(name = "tra_id", nullable = false)
    private long traId;
    @Basic(optional = false)
    @Column(name = "art_id", nullable = false)
    private int artId;
    @Basic(optional = false)
    @Column(name = "lot_id", nullable = false)
    private long lotId;

    /**
     * Needed by JPA to instantiate the key; all ids start at 0.
     */
    public DetalleTLotePK() {
    }

    public DetalleTLotePK(long traId, int artId, long lotId) {
        this.traId = traId;
        this.artId = artId;
        this.lotId = lotId;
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

    public long getLotId() {
        return lotId;
    }

    public void setLotId(long lotId) {
        this.lotId = lotId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Sums the low 32 bits of each id, wrapping on overflow. traId 4294967301 (2^32+5), artId
        // 2 and lotId 3 give 5+2+3 = 10, the same as traId 5; equals separates such collisions by
        // comparing full values.
        hash += (int) traId;
        hash += artId;
        hash += (int) lotId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetalleTLotePK)) {
            return false;
        }
        DetalleTLotePK other = (DetalleTLotePK) object;
        if (this.traId != other.traId) {
            return false;
        }
        if (this.artId != other.artId) {
            return false;
        }
        if (this.lotId != other.lotId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetalleTLotePK[ traId=" + traId + ", artId=" + artId + ", lotId=" + lotId + " ]";
    }
    
}
