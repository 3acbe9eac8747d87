/*
 * Embeddable key holding two long ids, ccl_id and ncr_id. Equality compares both fields, and the
 * hash sums their truncated values.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class CreditoClienteNotCrePK implements Serializable {
    @Basic(optional = false)
    @Column(name = "ccl_id", nullable = false)
    private long cclId;
    @Basic(optional = false)
    @Column(name = "ncr_id", nullable = false)
    private long ncrId;

    public CreditoClienteNotCrePK() {
    }

    public CreditoClienteNotCrePK(long cclId, long ncrId) {
        this.cclId = cclId;
        this.ncrId = ncrId;
    }

    public long getCclId() {
        return cclId;
    }

    public void setCclId(long cclId) {
        this.cclId = cclId;
    }

    public long getNcrId() {
        return ncrId;
    }

    public void setNcrId(long ncrId) {
        this.ncrId = ncrId;
    }

    /**
     * Each long is cast to int, keeping its low 32 bits, before adding; cclId 4 with ncrId 9 gives
     * 13. The int sum wraps on overflow instead of failing.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (int) cclId;
        hash += (int) ncrId;
        return hash;
    }

    /**
     * Both ids must match. They are primitives, so an unset key compares as 0 and 0.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CreditoClienteNotCrePK)) {
            return false;
        }
        CreditoClienteNotCrePK other = (CreditoClienteNotCrePK) object;
        if (this.cclId != other.cclId) {
            return false;
        }
        if (this.ncrId != other.ncrId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.CreditoClienteNotCrePK[ cclId=" + cclId + ", ncrId=" + ncrId + " ]";
    }
    
}
