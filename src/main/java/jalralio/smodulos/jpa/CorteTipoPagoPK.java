/*
 * Embeddable composite key that pairs a cor_id and a tpa_id column; equality and hashing depend on
 * both values and on nothing else.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Embeddable key class.
 */
@Embeddable
public class CorteTipoPagoPK implements Serializable {
    /**
     * Primitive fields, so a key made with the no-argument constructor holds 0 and 0 rather than
     * null.
     */
    @Basic(optional = false)
    @Column(name = "cor_id", nullable = false)
    private long corId;
    @Basic(optional = false)
    @Column(name = "tpa_id", nullable = false)
    private int tpaId;

    public CorteTipoPagoPK() {
    }

    public CorteTipoPagoPK(long corId, int tpaId) {
        this.corId = corId;
        this.tpaId = tpaId;
    }

    public long getCorId() {
        return corId;
    }

    public void setCorId(long corId) {
        this.corId = corId;
    }

    public int getTpaId() {
        return tpaId;
    }

    public void setTpaId(int tpaId) {
        this.tpaId = tpaId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The cast keeps only the low 32 bits of corId before tpaId is added, so corId 5 with
        // tpaId 3 and corId 3 with tpaId 5 both hash to 8; equals still tells them apart.
        hash += (int) corId;
        hash += tpaId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CorteTipoPagoPK)) {
            return false;
        }
        CorteTipoPagoPK other = (CorteTipoPagoPK) object;
        if (this.corId != other.corId) {
            return false;
        }
        if (this.tpaId != other.tpaId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.CorteTipoPagoPK[ corId=" + corId + ", tpaId=" + tpaId + " ]";
    }
    
}
