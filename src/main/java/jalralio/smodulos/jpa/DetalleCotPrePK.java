/*
 * Embeddable composite key pairing a quotation id (cot_id) with an article id (par_id);
 * DetalleCotPre holds it as its id and writes both columns through it. Value equality on the two
 * ids underlies the identity of the owning entity.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Clase embebida DetalleCotPrePK
 */
@Embeddable
public class DetalleCotPrePK implements Serializable {

    /**
     * Both ids are primitives, so a key built with the no-argument constructor holds 0 and 0, not
     * nulls.
     */
    @Basic(optional = false)
    @Column(name = "cot_id", nullable = false)
    private long cotId;
    @Basic(optional = false)
    @Column(name = "par_id", nullable = false)
    private int parId;

    public DetalleCotPrePK() {
    }

    public DetalleCotPrePK(long cotId, int parId) {
        this.cotId = cotId;
        this.parId = parId;
    }

    public long getCotId() {
        return cotId;
    }

    public void setCotId(long cotId) {
        this.cotId = cotId;
    }

    public int getParId() {
        return parId;
    }

    public void setParId(int parId) {
        this.parId = parId;
    }

    @Override
    public int hashCode() {
        // Sums the two ids, with cotId truncated to int; for example, cotId 10 and parId 3 give
        // 13, and so do cotId 3 and parId 10, but equals still tells those keys apart.
        int hash = 0;
        hash += (int) cotId;
        hash += (int) parId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DetalleCotPrePK)) {
            return false;
        }
        DetalleCotPrePK other = (DetalleCotPrePK) object;
        // Keys match only when both ids are equal.
        if (this.cotId != other.cotId) {
            return false;
        }
        if (this.parId != other.parId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetalleCotPrePK[ cotId=" + cotId + ", parId=" + parId + " ]";
    }
    
}
