/*
 * Three-part embedded key (ven_id, paquete, articulo) used as the id of DetalleP. DetallePLote's
 * join to DetalleP references these columns. Equality compares all three values, and the hash adds
 * them.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DetallePPK implements Serializable {
    /**
     * DetallePLote's join names these columns in referencedColumnName, so renaming any of them
     * here breaks that mapping unless the join changes too.
     */
    @Basic(optional = false)
    @Column(name = "ven_id", nullable = false)
    private long venId;
    @Basic(optional = false)
    @Column(name = "paquete", nullable = false)
    private int paquete;
    @Basic(optional = false)
    @Column(name = "articulo", nullable = false)
    private int articulo;

    public DetallePPK() {
    }

    public DetallePPK(long venId, int paquete, int articulo) {
        this.venId = venId;
        this.paquete = paquete;
        this.articulo = articulo;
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
        // venId 4, paquete 1 and articulo 2 give 7; the long venId contributes only its low 32
        // bits to the sum.
        int hash = 0;
        hash += (int) venId;
        hash += (int) paquete;
        hash += (int) articulo;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetallePPK)) {
            return false;
        }
        // Each primitive is compared in turn, and the first difference returns false.
        DetallePPK other = (DetallePPK) object;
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
        return "jalralio.smodulos.jpa.DetallePPK[ venId=" + venId + ", paquete=" + paquete + ", articulo=" + articulo + " ]";
    }
    
}
