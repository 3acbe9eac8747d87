/*
 * Composite primary key of the fcf_id and imp_id columns, embedded as the identifier of
 * FacturacfdiImp. Both parts are primitives that default to 0, and equals and hashCode use both of
 * them, so keys holding the same pair identify the same row.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class FacturacfdiImpPK implements Serializable {

    @Basic(optional = false)
    @Column(name = "fcf_id", nullable = false)
    private long fcfId;
    @Basic(optional = false)
    @Column(name = "imp_id", nullable = false)
    private int impId;

    public FacturacfdiImpPK() {
    }

    public FacturacfdiImpPK(long fcfId, int impId) {
        this.fcfId = fcfId;
        this.impId = impId;
    }

    public long getFcfId() {
        return fcfId;
    }

    public void setFcfId(long fcfId) {
        this.fcfId = fcfId;
    }

    public int getImpId() {
        return impId;
    }

    public void setImpId(int impId) {
        this.impId = impId;
    }

    /**
     * Adds the low 32 bits of fcfId to impId: fcfId 10 with impId 4 gives 14, and fcfId 4294967297
     * is cut to 1 before the addition.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (int) fcfId;
        hash += impId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FacturacfdiImpPK)) {
            return false;
        }
        FacturacfdiImpPK other = (FacturacfdiImpPK) object;
        // The invoice id is compared first, then the tax id, and both must match.
        if (this.fcfId != other.fcfId) {
            return false;
        }
        if (this.impId != other.impId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.FacturacfdiImpPK[ fcfId=" + fcfId + ", impId=" + impId + " ]";
    }
    
}
