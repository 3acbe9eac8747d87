/*
 * Holds the three-column composite key str_id, paquete and articulo, embedded into DetallePaqST.
 * The fields are primitives, so an empty instance holds zeros, and equals and hashCode use all
 * three.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DetallePaqSTPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "str_id", nullable = false)
    private long strId;
    @Basic(optional = false)
    @Column(name = "paquete", nullable = false)
    private int paquete;
    @Basic(optional = false)
    @Column(name = "articulo", nullable = false)
    private int articulo;

    public DetallePaqSTPK() {
    }

    public DetallePaqSTPK(long strId, int paquete, int articulo) {
        this.strId = strId;
        this.paquete = paquete;
        this.articulo = articulo;
    }

    public long getStrId() {
        return strId;
    }

    public void setStrId(long strId) {
        this.strId = strId;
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
        // Adds strId narrowed to int to the two ints, wrapping on overflow. strId 100, paquete 2
        // and articulo 7 give 109; paquete 7 with articulo 2 also gives 109, while the two keys
        // stay unequal.
        hash += (int) strId;
        hash += (int) paquete;
        hash += (int) articulo;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetallePaqSTPK)) {
            return false;
        }
        DetallePaqSTPK other = (DetallePaqSTPK) object;
        // Compares strId, paquete and articulo in that order, returning false at the first
        // mismatch and true only when all three match.
        if (this.strId != other.strId) {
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
        return "jalralio.smodulos.jpa.DetallePaqSTPK[ strId=" + strId + ", paquete=" + paquete + ", articulo=" + articulo + " ]";
    }
    
}
