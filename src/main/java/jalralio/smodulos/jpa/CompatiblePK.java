/*
 * Composite key of a compatible row, built from the articulo and compatible int columns. It is
 * compared field by field and hashed by adding both values, and it is embedded as the id of
 * Compatible.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class CompatiblePK implements Serializable {
    
    @Basic(optional = false)
    @Column(name = "articulo", nullable = false)
    private int articulo;
    @Basic(optional = false)
    @Column(name = "compatible", nullable = false)
    private int compatible;

    public CompatiblePK() {
    }

    public CompatiblePK(int articulo, int compatible) {
        this.articulo = articulo;
        this.compatible = compatible;
    }

    public int getArticulo() {
        return articulo;
    }

    public void setArticulo(int articulo) {
        this.articulo = articulo;
    }

    public int getCompatible() {
        return compatible;
    }

    public void setCompatible(int compatible) {
        this.compatible = compatible;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Sums the two ids with int wraparound. For example, (3,5) and (5,3) both hash to 8, but
        // equals still tells them apart because it compares each field in its own position.
        hash += (int) articulo;
        hash += (int) compatible;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CompatiblePK)) {
            return false;
        }
        CompatiblePK other = (CompatiblePK) object;
        // A key made with the no-arg constructor has both fields at 0, so two unset keys compare
        // equal to each other.
        if (this.articulo != other.articulo) {
            return false;
        }
        if (this.compatible != other.compatible) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.CompatiblePK[ articulo=" + articulo + ", compatible=" + compatible + " ]";
    }
    
}
