/*
 * Composite primary key for ResumenTipoPago, made of the rcc_id and tpa_id columns. It is embedded
 * in that entity, and equality compares both ids field by field.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ResumenTipoPagoPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "rcc_id", nullable = false)
    private long rccId;
    @Basic(optional = false)
    @Column(name = "tpa_id", nullable = false)
    private int tpaId;

    public ResumenTipoPagoPK() {
    }

    public ResumenTipoPagoPK(long rccId, int tpaId) {
        this.rccId = rccId;
        this.tpaId = tpaId;
    }

    public long getRccId() {
        return rccId;
    }

    public void setRccId(long rccId) {
        this.rccId = rccId;
    }

    public int getTpaId() {
        return tpaId;
    }

    public void setTpaId(int tpaId) {
        this.tpaId = tpaId;
    }

    /**
     * Adds the low 32 bits of rccId to tpaId. For example, (3, 5) and (5, 3) both hash to 8, and
     * rccId 4294967297 is counted as 1.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (int) rccId;
        hash += (int) tpaId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ResumenTipoPagoPK)) {
            return false;
        }
        ResumenTipoPagoPK other = (ResumenTipoPagoPK) object;
        if (this.rccId != other.rccId) {
            return false;
        }
        if (this.tpaId != other.tpaId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.ResumenTipoPagoPK[ rccId=" + rccId + ", tpaId=" + tpaId + " ]";
    }

}
