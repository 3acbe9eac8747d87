/*
 * Embeddable composite key built from the non-null int columns rol_id and acc_id; two keys are
 * equal only when both values match.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class PermisoPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "rol_id", nullable = false)
    private int rolId;
    @Basic(optional = false)
    @Column(name = "acc_id", nullable = false)
    private int accId;

    public PermisoPK() {
    }

    /**
     * Field order is rolId then accId. Swapping the arguments yields a different key that still
     * hashes the same.
     */
    public PermisoPK(int rolId, int accId) {
        this.rolId = rolId;
        this.accId = accId;
    }

    public int getRolId() {
        return rolId;
    }

    public void setRolId(int rolId) {
        this.rolId = rolId;
    }

    public int getAccId() {
        return accId;
    }

    public void setAccId(int accId) {
        this.accId = accId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Summing the two ids gives hash 7 for both (3, 4) and (4, 3), so collisions between
        // swapped pairs are resolved only by equals.
        hash += rolId;
        hash += accId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PermisoPK)) {
            return false;
        }
        PermisoPK other = (PermisoPK) object;
        if (this.rolId != other.rolId) {
            return false;
        }
        if (this.accId != other.accId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.PermisoPK[ rolId=" + rolId + ", accId=" + accId + " ]";
    }
    
}
