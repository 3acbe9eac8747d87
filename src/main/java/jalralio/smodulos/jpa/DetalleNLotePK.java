/*
 * Holds the four column values that form the DetalleNLote key as an embeddable, with value
 * equality over all four fields and a hash built from them. Entities keyed by it are told apart
 * through these two methods, so the two must stay consistent with each other.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DetalleNLotePK implements Serializable {
    @Basic(optional = false)
    @Column(name = "ncr_id", nullable = false)
    private long ncrId;
    @Basic(optional = false)
    @Column(name = "ven_id", nullable = false)
    private long venId;
    @Basic(optional = false)
    @Column(name = "art_id", nullable = false)
    private int artId;
    @Basic(optional = false)
    @Column(name = "lot_id", nullable = false)
    private long lotId;

    public DetalleNLotePK() {
    }

    public DetalleNLotePK(long ncrId, long venId, int artId, long lotId) {
        this.ncrId = ncrId;
        this.venId = venId;
        this.artId = artId;
        this.lotId = lotId;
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

    public long getLotId() {
        return lotId;
    }

    public void setLotId(long lotId) {
        this.lotId = lotId;
    }

    @Override
    public int hashCode() {
        // Sums the fields after casting each to int, which keeps the low 32 bits of a long and
        // wraps on overflow; (1, 2, 3, 4) and (4, 3, 2, 1) both hash to 10, so swapped values
        // collide while equals still tells them apart.
        int hash = 0;
        hash += (int) ncrId;
        hash += (int) venId;
        hash += (int) artId;
        hash += (int) lotId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetalleNLotePK)) {
            return false;
        }
        DetalleNLotePK other = (DetalleNLotePK) object;
        // All four fields must match for equality; none of them is optional.
        if (this.ncrId != other.ncrId) {
            return false;
        }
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
        return "jalralio.smodulos.jpa.DetalleNLotePK[ ncrId=" + ncrId + ", venId=" + venId + ", artId=" + artId + ", lotId=" + lotId + " ]";
    }
    
}
