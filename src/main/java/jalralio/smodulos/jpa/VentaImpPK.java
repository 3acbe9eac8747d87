/*
 * Embeddable composite key for VentaImp that pairs ven_id with imp_id; two keys are equal only
 * when both numbers match, and the hash combines both.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class VentaImpPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "ven_id", nullable = false)
    private long venId;
    @Basic(optional = false)
    @Column(name = "imp_id", nullable = false)
    private int impId;

    /**
     * JPA uses this no-argument constructor when it builds the key from a row.
     */
    public VentaImpPK() {
    }

    public VentaImpPK(long venId, int impId) {
        this.venId = venId;
        this.impId = impId;
    }

    public long getVenId() {
        return venId;
    }

    public void setVenId(long venId) {
        this.venId = venId;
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
        // The (int) cast keeps the low 32 bits of venId, and adding the two parts lets different
        // pairs share a hash, e.g. (1, 2) and (2, 1) both give 3; equals still tells them apart.
        hash += (int) venId;
        hash += impId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof VentaImpPK)) {
            return false;
        }
        VentaImpPK other = (VentaImpPK) object;
        if (this.venId != other.venId) {
            return false;
        }
        if (this.impId != other.impId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.VentaImpPK[ venId=" + venId + ", impId=" + impId + " ]";
    }
    
}
