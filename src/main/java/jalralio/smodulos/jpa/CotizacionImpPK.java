/*
 * Composite key of two not-null columns, cot_id and imp_id, that CotizacionImp embeds as its id.
 * Equality compares both values, and the hash adds them.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class CotizacionImpPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "cot_id", nullable = false)
    private long cotId;
    @Basic(optional = false)
    @Column(name = "imp_id", nullable = false)
    private int impId;

    public CotizacionImpPK() {
    }

    public CotizacionImpPK(long cotId, int impId) {
        this.cotId = cotId;
        this.impId = impId;
    }

    public long getCotId() {
        return cotId;
    }

    public void setCotId(long cotId) {
        this.cotId = cotId;
    }

    public int getImpId() {
        return impId;
    }

    public void setImpId(int impId) {
        this.impId = impId;
    }

    /**
     * The long cotId is cast to int, which keeps its low 32 bits, then impId is added. For
     * example, cotId 10 with impId 3 gives 13, and so does cotId 3 with impId 10; equals still
     * tells these two keys apart.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (int) cotId;
        hash += (int) impId;
        return hash;
    }

    /**
     * Equal only when both ids match exactly. Both fields are primitives, so an unset key compares
     * as 0 and 0.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CotizacionImpPK)) {
            return false;
        }
        CotizacionImpPK other = (CotizacionImpPK) object;
        if (this.cotId != other.cotId) {
            return false;
        }
        if (this.impId != other.impId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.CotizacionImpPK[ cotId=" + cotId + ", impId=" + impId + " ]";
    }
    
}
