/*
 * Composite key of a compraImp row, formed by a long com_id and an int imp_id. It is compared
 * field by field and hashed by adding the two values.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class CompraImpPK implements Serializable {
    
    @Basic(optional = false)
    @Column(name = "com_id", nullable = false)
    private long comId;
    @Basic(optional = false)
    @Column(name = "imp_id", nullable = false)
    private int impId;

    public CompraImpPK() {
    }

    public CompraImpPK(long comId, int impId) {
        this.comId = comId;
        this.impId = impId;
    }

    public long getComId() {
        return comId;
    }

    public void setComId(long comId) {
        this.comId = comId;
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
        // The cast keeps only the low 32 bits of comId. For example, comId 4294967297 becomes 1,
        // so (4294967297, 2) and (1, 2) both hash to 3, while equals still separates them by
        // comparing the full long.
        hash += (int) comId;
        hash += (int) impId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CompraImpPK)) {
            return false;
        }
        CompraImpPK other = (CompraImpPK) object;
        // An unset key has both fields at 0, so two default keys compare equal.
        if (this.comId != other.comId) {
            return false;
        }
        if (this.impId != other.impId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.CompraImpPK[ comId=" + comId + ", impId=" + impId + " ]";
    }
    
}
