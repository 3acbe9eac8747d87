/*
 * Composite key of detallePaqT made of a transfer id, a package number and an article number.
 * Equality compares all three fields and the hash is their sum, so two keys with the same three
 * values are interchangeable in maps and in JPA lookups. The same three columns, under the same
 * names, begin DetallePaqTLotePK, which is how lot rows join back to their package line.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/*
 * DetallePaqTPK.java
 * javax.persistence.Embeddable de 'detallePaqT'.
 */
@Embeddable
public class DetallePaqTPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "tra_id", nullable = false)
    private long traId;
    @Basic(optional = false)
    @Column(name = "paquete", nullable = false)
    private int paquete;
    @Basic(optional = false)
    @Column(name = "articulo", nullable = false)
    private int articulo;

    public DetallePaqTPK() {
    }

    public DetallePaqTPK(long traId, int paquete, int articulo) {
        this.traId = traId;
        this.paquete = paquete;
        this.articulo = articulo;
    }

    public long getTraId() {
        return traId;
    }

    public void setTraId(long traId) {
        this.traId = traId;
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
        // traId is cut to its low 32 bits before the sum, e.g. traId 5, paquete 1 and articulo 10
        // hash to 16.
        hash += (int) traId;
        hash += (int) paquete;
        hash += (int) articulo;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument or an object of another type returns false.
        if (!(object instanceof DetallePaqTPK)) {
            return false;
        }
        DetallePaqTPK other = (DetallePaqTPK) object;
        if (this.traId != other.traId) {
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
        return "jalralio.smodulos.jpa.DetallePaqTPK[ traId=" + traId + ", paquete=" + paquete + ", articulo=" + articulo + " ]";
    }
}
