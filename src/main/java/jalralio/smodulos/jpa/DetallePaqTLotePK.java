/*
 * Composite key of detallePaqTLote made of a transfer id, a package number, an article number and
 * a lot id, all required primitives. JPA compares and hashes entities through it, so equals checks
 * every field and hashCode sums them. Changing a field after the key has been placed in a
 * hash-based collection leaves it under its old hash, and lookups for it then fail.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/*
 * DetallePaqTLotePK.java
 * javax.persistence.Embeddable de 'detallePaqTLote'.
 */
@Embeddable
public class DetallePaqTLotePK implements Serializable {
    @Basic(optional = false)
    @Column(name = "tra_id", nullable = false)
    private long traId;
    @Basic(optional = false)
    @Column(name = "paquete", nullable = false)
    private int paquete;
    @Basic(optional = false)
    @Column(name = "articulo", nullable = false)
    private int articulo;
    @Basic(optional = false)
    @Column(name = "lot_id", nullable = false)
    private long lotId;

    /**
     * The no-argument constructor leaves all four fields at 0, and JPA uses it to build keys when
     * loading rows.
     */
    public DetallePaqTLotePK() {
    }

    public DetallePaqTLotePK(long traId, int paquete, int articulo, long lotId) {
        this.traId = traId;
        this.paquete = paquete;
        this.articulo = articulo;
        this.lotId = lotId;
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

    public long getLotId() {
        return lotId;
    }

    public void setLotId(long lotId) {
        this.lotId = lotId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Each long is cut to its low 32 bits before adding, so keys whose values only swap places
        // share a hash, e.g. traId 1 with paquete 2 and traId 2 with paquete 1 both contribute 3.
        hash += (int) traId;
        hash += (int) paquete;
        hash += (int) articulo;
        hash += (int) lotId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof, so it returns false.
        if (!(object instanceof DetallePaqTLotePK)) {
            return false;
        }
        DetallePaqTLotePK other = (DetallePaqTLotePK) object;
        if (this.traId != other.traId) {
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
        return "jalralio.smodulos.jpa.DetallePaqTLotePK[ traId=" + traId + ", paquete=" + paquete + ", articulo=" + articulo + ", lotId=" + lotId + " ]";
    }
}
