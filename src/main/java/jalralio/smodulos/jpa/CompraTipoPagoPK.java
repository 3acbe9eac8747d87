/*
 * Composite key of a compraTipoPago row, formed by a long com_id and an int tpa_id. It is compared
 * field by field and hashed by adding the two values.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class CompraTipoPagoPK implements Serializable {
    
    @Basic(optional = false)
    @Column(name = "com_id", nullable = false)
    private long comId;
    @Basic(optional = false)
    @Column(name = "tpa_id", nullable = false)
    private int tpaId;

    public CompraTipoPagoPK() {
    }

    public CompraTipoPagoPK(long comId, int tpaId) {
        this.comId = comId;
        this.tpaId = tpaId;
    }

    public long getComId() {
        return comId;
    }

    public void setComId(long comId) {
        this.comId = comId;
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
        // Truncates comId to its low 32 bits before adding tpaId with int wraparound. For example,
        // (10, 3) hashes to 13, as does (3, 10), but equals distinguishes the two keys.
        hash += (int) comId;
        hash += (int) tpaId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CompraTipoPagoPK)) {
            return false;
        }
        CompraTipoPagoPK other = (CompraTipoPagoPK) object;
        // Both fields must match exactly, and a key from the no-arg constructor holds 0 in each.
        if (this.comId != other.comId) {
            return false;
        }
        if (this.tpaId != other.tpaId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.CompraTipoPagoPK[ comId=" + comId + ", tpaId=" + tpaId + " ]";
    }
    
}
