/*
 * Composite key of the int columns for_id and ele_id, embedded as the identifier of
 * FormatoElemento. Both parts default to 0 under the no-argument constructor, and equals and
 * hashCode compare and combine both parts.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class FormatoElementoPK implements Serializable {

    @Basic(optional = false)
    @Column(name = "for_id", nullable = false)
    private int forId;
    @Basic(optional = false)
    @Column(name = "ele_id", nullable = false)
    private int eleId;

    public FormatoElementoPK() {
    }

    public FormatoElementoPK(int forId, int eleId) {
        this.forId = forId;
        this.eleId = eleId;
    }

    public int getForId() {
        return forId;
    }

    public void setForId(int forId) {
        this.forId = forId;
    }

    public int getEleId() {
        return eleId;
    }

    public void setEleId(int eleId) {
        this.eleId = eleId;
    }

    /**
     * Adds the two ids: forId 2 with eleId 7 gives 9, the same hash as forId 7 with eleId 2, which
     * equals separates by checking each field in turn.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (int) forId;
        hash += eleId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FormatoElementoPK)) {
            return false;
        }
        FormatoElementoPK other = (FormatoElementoPK) object;
        // The format id is compared first, then the element id, and both must match.
        if (this.forId != other.forId) {
            return false;
        }
        if (this.eleId != other.eleId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.FormatoElementoPK[ forId=" + forId + ", eleId=" + eleId + " ]";
    }
    
}
