/*
 * Two-part composite key (ven_id, art_id) that identifies a DetalleV row; these are the same two
 * columns DetalleVLote joins on. equals and hashCode compare only these two values, in that order.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DetalleVPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "ven_id", nullable = false)
    private long venId;
    @Basic(optional = false)
    @Column(name = "art_id", nullable = false)
    private int artId;

    /**
     * JPA needs this constructor; both parts stay 0 until they are set.
     */
    public DetalleVPK() {
    }

    public DetalleVPK(long venId, int artId) {
        this.venId = venId;
        this.artId = artId;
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
        int hash = 0;
        // Sums the low 32 bits of venId and artId. For example, (10, 4) and (4, 10) both hash to
        // 14, and equals() separates them.
        hash += (int) venId;
        hash += artId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DetalleVPK)) {
            return false;
        }
        DetalleVPK other = (DetalleVPK) object;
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
        return "jalralio.smodulos.jpa.DetalleVPK[ venId=" + venId + ", artId=" + artId + " ]";
    }
    
}
