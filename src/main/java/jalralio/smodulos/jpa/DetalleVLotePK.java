/*
 * Composite key of the non-null columns ven_id, art_id and lot_id, embedded as the id of
 * DetalleVLote. Equality and hashing depend only on these three numbers, and two keys match only
 * when all three parts are the same.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DetalleVLotePK implements Serializable {
    @Basic(optional = false)
    @Column(name = "ven_id", nullable = false)
    private long venId;
    @Basic(optional = false)
    @Column(name = "art_id", nullable = false)
    private int artId;
    @Basic(optional = false)
    @Column(name = "lot_id", nullable = false)
    private long lotId;

    /**
     * JPA needs this constructor to create the key; its fields stay 0 until they are set.
     */
    public DetalleVLotePK() {
    }

    public DetalleVLotePK(long venId, int artId, long lotId) {
        this.venId = venId;
        this.artId = artId;
        this.lotId = lotId;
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

    public long getLotId() {
        return lotId;
    }

    public void setLotId(long lotId) {
        this.lotId = lotId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Both long parts are cast to int before the sum, keeping only their low 32 bits. For
        // example, venId 7, artId 2 and lotId 4294967297 (2^32 + 1) give 7 + 2 + 1 = 10.
        hash += (int) venId;
        hash += artId;
        hash += (int) lotId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Null and objects of other types return false here, before the cast.
        if (!(object instanceof DetalleVLotePK)) {
            return false;
        }
        DetalleVLotePK other = (DetalleVLotePK) object;
        if (this.venId != other.venId) {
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
        return "jalralio.smodulos.jpa.DetalleVLotePK[ venId=" + venId + ", artId=" + artId + ", lotId=" + lotId + " ]";
    }
    
}
