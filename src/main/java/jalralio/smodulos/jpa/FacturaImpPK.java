/*
 * Composite key embedded in FacturaImp, holding fac_id and imp_id as primitives, so an unset key
 * reads (0, 0) rather than null. Equality compares both fields; hashing adds them.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class FacturaImpPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "fac_id", nullable = false)
    private long facId;
    @Basic(optional = false)
    @Column(name = "imp_id", nullable = false)
    private int impId;
    public FacturaImpPK() {
    }    
    public FacturaImpPK(long facId, int impId) {
        this.facId = facId;
        this.impId = impId;
    }
    public long getFacId() {
        return facId;
    }
    public void setFacId(long facId) {
        this.facId = facId;
    }
    public int getImpId() {
        return impId;
    }
    public void setImpId(int impId) {
        this.impId = impId;
    }
    /**
     * Adds the int-cast fields: (10, 3) hashes to 13 and so does (3, 10), which equals then tells
     * apart; a facId outside the int range loses its high bits in the cast.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (int) facId;
        hash += (int) impId;
        return hash;
    }
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FacturaImpPK)) {
            return false;
        }
        FacturaImpPK other = (FacturaImpPK) object;
        if (this.facId != other.facId) {
            return false;
        }
        if (this.impId != other.impId) {
            return false;
        }
        return true;
    }
    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.FacturaImpPK[ facId=" + facId 
                + ", impId=" + impId + " ]";
    }
}
