/*
 * Composite key of a NotaCreditoImp: the credit note id and the tax id, mapped to ncr_id and
 * imp_id and compared field by field.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class NotaCreditoImpPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "ncr_id", nullable = false)
    private long ncrId;
    @Basic(optional = false)
    @Column(name = "imp_id", nullable = false)
    private int impId;

    public NotaCreditoImpPK() {
    }

    public NotaCreditoImpPK(long ncrId, int impId) {
        this.ncrId = ncrId;
        this.impId = impId;
    }

    public long getNcrId() {
        return ncrId;
    }

    public void setNcrId(long ncrId) {
        this.ncrId = ncrId;
    }

    public int getImpId() {
        return impId;
    }

    public void setImpId(int impId) {
        this.impId = impId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Keeps only the low 32 bits of ncrId and adds impId with int wraparound. (5, 3) and (3,
        // 5) both hash to 8 yet are not equal, so distinct keys can share a hash.
        hash += (int) ncrId;
        hash += (int) impId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof NotaCreditoImpPK)) {
            return false;
        }
        NotaCreditoImpPK other = (NotaCreditoImpPK) object;
        // Both fields are primitives, so there is no null case; a key built with the no-argument
        // constructor holds 0 and 0.
        if (this.ncrId != other.ncrId) {
            return false;
        }
        if (this.impId != other.impId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.NotaCreditoImpPK[ ncrId=" + ncrId + ", impId=" + impId + " ]";
    }
    
}
