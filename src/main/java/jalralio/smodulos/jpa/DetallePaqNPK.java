/*
 * Holds a four-column composite key of ncr_id, ven_id, paquete and articulo. These are the same
 * four columns DetallePaqNLote uses to reach DetallePaqN, and the same as DetallePaqNLotePK
 * without lot_id. The values are primitives that default to zero, and equality and hashing depend
 * only on them.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DetallePaqNPK implements Serializable {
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

    public DetallePaqNPK() {
    }

    public DetallePaqNPK(long ncrId, long venId, int paquete, int articulo) {
        this.ncrId = ncrId;
        this.venId = venId;
        this.paquete = paquete;
        this.articulo = articulo;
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

    @Override
    public int hashCode() {
        int hash = 0;
        // Sums the four values, each narrowed to int, wrapping on overflow; ncrId 10, venId 20,
        // paquete 1 and articulo 2 give 33. A long beyond the int range adds only its low 32 bits,
        // so 4294967306L adds 10.
        hash += (int) ncrId;
        hash += (int) venId;
        hash += (int) paquete;
        hash += (int) articulo;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetallePaqNPK)) {
            return false;
        }
        DetallePaqNPK other = (DetallePaqNPK) object;
        // All four fields must match; the first difference returns false.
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
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetallePaqNPK[ ncrId=" + ncrId + ", venId=" + venId + ", paquete=" + paquete + ", articulo=" + articulo + " ]";
    }
    
}
