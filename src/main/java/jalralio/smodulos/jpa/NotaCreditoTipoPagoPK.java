/*
 * Composite key value for the ncr_id and tpa_id columns; equality and hashing use both numbers, so
 * two keys match only when both parts match.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class NotaCreditoTipoPagoPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "ncr_id", nullable = false)
    private long ncrId;
    @Basic(optional = false)
    @Column(name = "tpa_id", nullable = false)
    private int tpaId;

    public NotaCreditoTipoPagoPK() {
    }

    /**
     * Sets both parts at once; the no-argument constructor above leaves them at 0 and is the one
     * JPA needs to build the key when loading rows.
     */
    public NotaCreditoTipoPagoPK(long ncrId, int tpaId) {
        this.ncrId = ncrId;
        this.tpaId = tpaId;
    }

    public long getNcrId() {
        return ncrId;
    }

    public void setNcrId(long ncrId) {
        this.ncrId = ncrId;
    }

    public int getTpaId() {
        return tpaId;
    }

    public void setTpaId(int tpaId) {
        this.tpaId = tpaId;
    }

    /**
     * Adds the low 32 bits of ncrId to tpaId with wrapping int arithmetic, e.g. (5, 3) and (3, 5)
     * both hash to 8; equals still tells them apart.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (int) ncrId;
        hash += (int) tpaId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {        
        if (!(object instanceof NotaCreditoTipoPagoPK)) {
            return false;
        }
        NotaCreditoTipoPagoPK other = (NotaCreditoTipoPagoPK) object;
        if (this.ncrId != other.ncrId) {
            return false;
        }
        if (this.tpaId != other.tpaId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.NotaCreditoTipoPagoPK[ ncrId=" + ncrId + ", tpaId=" + tpaId + " ]";
    }
    
}
