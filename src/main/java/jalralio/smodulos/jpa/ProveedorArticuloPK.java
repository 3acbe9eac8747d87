/*
 * Embeddable composite key pairing the non-null int columns pro_id and art_id; two keys are equal
 * only when both values match.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ProveedorArticuloPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "pro_id", nullable = false)
    private int proId;
    @Basic(optional = false)
    @Column(name = "art_id", nullable = false)
    private int artId;

    /**
     * The JPA provider needs this constructor to instantiate the key; fields start at 0 until set.
     */
    public ProveedorArticuloPK() {
    }

    public ProveedorArticuloPK(int proId, int artId) {
        this.proId = proId;
        this.artId = artId;
    }

    public int getProId() {
        return proId;
    }

    public void setProId(int proId) {
        this.proId = proId;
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
        // The hash is the sum of the two ids, so keys (5, 9) and (9, 5) both hash to 14. The sum
        // wraps past Integer.MAX_VALUE instead of failing.
        hash += proId;
        hash += artId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProveedorArticuloPK)) {
            return false;
        }
        ProveedorArticuloPK other = (ProveedorArticuloPK) object;
        if (this.proId != other.proId) {
            return false;
        }
        if (this.artId != other.artId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.ProveedorArticuloPK[ proId=" + proId + ", artId=" + artId + " ]";
    }
    
}
