/*
 * Embeddable composite key for Paquete, made of the two non-null int columns paquete and articulo;
 * an instance identifies one row only by the pair.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class PaquetePK implements Serializable {
    @Basic(optional = false)
    @Column(name = "paquete", nullable = false)
    private int paquete;
    @Basic(optional = false)
    @Column(name = "articulo", nullable = false)
    private int articulo;

    /**
     * The JPA provider uses this no-argument constructor when it builds the key from a row; both
     * fields then start at 0.
     */
    public PaquetePK() {
    }

    public PaquetePK(int paquete, int articulo) {
        this.paquete = paquete;
        this.articulo = articulo;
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
        // The hash is the plain sum of the two ints, so (1, 2) and (2, 1) share hash 3 while
        // equals tells them apart. Large values wrap around in int arithmetic.
        hash += paquete;
        hash += articulo;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PaquetePK)) {
            return false;
        }
        PaquetePK other = (PaquetePK) object;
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
        return "jalralio.smodulos.jpa.PaquetePK[ paquete=" + paquete + ", articulo=" + articulo + " ]";
    }
    
}
