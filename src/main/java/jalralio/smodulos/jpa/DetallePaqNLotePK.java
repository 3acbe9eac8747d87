/*
 * Holds the five-column composite key of a detallePaqNLote row, embedded into DetallePaqNLote as
 * its id. Every field is a primitive, so an instance built with the no-argument constructor holds
 * zeros in all five fields, not nulls. equals compares all five fields and hashCode sums them, so
 * two keys with the same values are interchangeable as map keys and within the persistence
 * context.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DetallePaqNLotePK implements Serializable {
    @Basic(optional = false)
    @Column(name = "ncr_id", nullable = false)
    private long ncrId;
    @Basic(optional = false)
    @Column(name = "ven_id", nullable = false)
    private long venId;
    @Basic(optional = false)
    @Column(name = "paquete", nullable = false)
    private int paquete;
    @Basic(optional = false)
    @Column(name = "articulo", nullable = false)
    private int articulo;
    @Basic(optional = false)
    @Column(name = "lot_id", nullable = false)
    private long lotId;

    public DetallePaqNLotePK() {
    }

    public DetallePaqNLotePK(long ncrId, long venId, int paquete, int articulo, long lotId) {
        this.ncrId = ncrId;
        this.venId = venId;
        this.paquete = paquete;
        this.articulo = articulo;
        this.lotId = lotId;
    }

    public long getNcrId() {
        return ncrId;
    }

    public void setNcrId(long ncrId) {
        this.ncrId = ncrId;
    }

    public long getVenId() {
        return venId;
    }

    public void setVenId(long venId) {
        this.venId = venId;
    }

    public int getPaquete() {
        return paquete;
    }

    public void setPaquete(int paquete) {
        this.paquete = paquete;
    }

    public int getArticulo() {
        return articulo;
    }

    public void setArticulo(int articulo) {
        this.articulo = articulo;
    }

    public long getLotId() {
        return lotId;
    }

    public void setLotId(long lotId) {
        this.lotId = lotId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Each long is narrowed to its low 32 bits, and the sum wraps on int overflow. For ncrId
        // 1, venId 2, paquete 3, articulo 4 and lotId 5 the hash is 15. Swapping values, such as
        // paquete 5 and lotId 3, also gives 15 even though the keys are unequal; that is
        // permitted, because equal keys still hash alike.
        hash += (int) ncrId;
        hash += (int) venId;
        hash += (int) paquete;
        hash += (int) articulo;
        hash += (int) lotId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetallePaqNLotePK)) {
            return false;
        }
        DetallePaqNLotePK other = (DetallePaqNLotePK) object;
        // Fields are compared in declaration order, and the first mismatch returns false; true
        // needs all five to match.
        if (this.ncrId != other.ncrId) {
            return false;
        }
        if (this.venId != other.venId) {
            return false;
        }
        if (this.paquete != other.paquete) {
            return false;
        }
        if (this.articulo != other.articulo) {
            return false;
        }
        if (this.lotId != other.lotId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetallePaqNLotePK[ ncrId=" + ncrId + ", venId=" + venId + ", paquete=" + paquete + ", articulo=" + articulo + ", lotId=" + lotId + " ]";
    }
    
}
