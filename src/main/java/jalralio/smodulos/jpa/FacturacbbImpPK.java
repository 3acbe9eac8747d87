/*
 * Composite primary key made of the fcb_id and imp_id columns, meant to be embedded as an entity's
 * identifier. Both parts are primitives that start at 0 under the no-argument constructor, and
 * equals and hashCode use both parts, so two keys holding the same pair stand for the same row.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class FacturacbbImpPK implements Serializable {

    @Basic(optional = false)
    @Column(name = "fcb_id", nullable = false)
    private long fcbId;
    @Basic(optional = false)
    @Column(name = "imp_id", nullable = false)
    private int impId;

    public FacturacbbImpPK() {
    }

    public FacturacbbImpPK(long fcbId, int impId) {
        this.fcbId = fcbId;
        this.impId = impId;
    }

    public long getFcbId() {
        return fcbId;
    }

    public void setFcbId(long fcbId) {
        this.fcbId = fcbId;
    }

    public int getImpId() {
        return impId;
    }

    public void setImpId(int impId) {
        this.impId = impId;
    }

    /**
     * Adds the low 32 bits of fcbId to impId: for fcbId 5 and impId 3 the hash is 8, the same as
     * for fcbId 3 and impId 5, which equals still tells apart by checking each field.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (int) fcbId;
        hash += impId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FacturacbbImpPK)) {
            return false;
        }
        FacturacbbImpPK other = (FacturacbbImpPK) object;
        if (this.fcbId != other.fcbId) {
            return false;
        }
        if (this.impId != other.impId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.FacturacbbImpPK[ fcbId=" + fcbId + ", impId=" + impId + " ]";
    }
    
}
