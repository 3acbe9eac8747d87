/*
 * Embeddable composite key made of ven_id and tpa_id, used by VentaTipoPago. Equality compares
 * both primitive fields. A key built with the no-argument constructor holds 0 and 0, so any two
 * such keys are equal.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class VentaTipoPagoPK implements Serializable {

    @Basic(optional = false)
    @Column(name = "ven_id", nullable = false)
    private long venId;
    @Basic(optional = false)
    @Column(name = "tpa_id", nullable = false)
    private int tpaId;

    public VentaTipoPagoPK() {
    }

    public VentaTipoPagoPK(long venId, int tpaId) {
        this.venId = venId;
        this.tpaId = tpaId;
    }

    public long getVenId() {
        return venId;
    }

    public void setVenId(long venId) {
        this.venId = venId;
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
        // Adds the low 32 bits of venId to tpaId, wrapping on overflow. For example, venId 10 and
        // tpaId 3 give 13. Swapped values, venId 3 and tpaId 10, also give 13; equals still tells
        // the two keys apart.
        hash += (int) venId;
        hash += (int) tpaId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof VentaTipoPagoPK)) {
            return false;
        }
        VentaTipoPagoPK other = (VentaTipoPagoPK) object;
        if (this.venId != other.venId) {
            return false;
        }
        if (this.tpaId != other.tpaId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.VentaTipoPagoPK[ venId=" + venId + ", tpaId=" + tpaId + " ]";
    }
}
