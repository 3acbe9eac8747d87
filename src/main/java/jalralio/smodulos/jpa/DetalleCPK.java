/*
 * Embeddable key pairing a long com_id with an int art_id, used by DetalleC as its id. Two keys
 * are equal when both fields match.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DetalleCPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "com_id", nullable = false)
    private long comId;
    @Basic(optional = false)
    @Column(name = "art_id", nullable = false)
    private int artId;

    public DetalleCPK() {
    }

    public DetalleCPK(long comId, int artId) {
        this.comId = comId;
        this.artId = artId;
    }

    public long getComId() {
        return comId;
    }

    public void setComId(long comId) {
        this.comId = comId;
    }

    public int getArtId() {
        return artId;
    }

    public void setArtId(int artId) {
        this.artId = artId;
    }

    /**
     * The cast keeps the low 32 bits of comId, then artId is added; comId 7 with artId 12 gives
     * 19. The int sum may wrap for large ids.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (int) comId;
        hash += (int) artId;
        return hash;
    }

    /**
     * Compares both primitive fields, so an unset key holds 0 in each.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetalleCPK)) {
            return false;
        }
        DetalleCPK other = (DetalleCPK) object;
        if (this.comId != other.comId) {
            return false;
        }
        if (this.artId != other.artId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetalleCPK[ comId=" + comId + ", artId=" + artId + " ]";
    }
    
}
