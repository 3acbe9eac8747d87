/*
 * Composite key of detallePed pairing an order id with an article id, so as a primary key it
 * allows each article only once per order. Equality compares both fields, and the hash is their
 * sum.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/*
 * DetallePedPK.java
 * javax.persistence.Embeddable de la tabla 'detallePed'.
 */
@Embeddable
public class DetallePedPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "ped_id", nullable = false)
    private long pedId;
    @Basic(optional = false)
    @Column(name = "art_id", nullable = false)
    private int artId;

    public DetallePedPK() {
    }

    public DetallePedPK(long pedId, int artId) {
        this.pedId = pedId;
        this.artId = artId;
    }

    public long getPedId() {
        return pedId;
    }

    public void setPedId(long pedId) {
        this.pedId = pedId;
    }

    public int getArtId() {
        return artId;
    }

    public void setArtId(int artId) {
        this.artId = artId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // pedId is cut to its low 32 bits and then artId is added, so pedId 100 with artId 7 gives
        // 107, the same as pedId 7 with artId 100.
        hash += (int) pedId;
        hash += (int) artId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument or an object of a different type yields false.
        if (!(object instanceof DetallePedPK)) {
            return false;
        }
        DetallePedPK other = (DetallePedPK) object;
        if (this.pedId != other.pedId) {
            return false;
        }
        if (this.artId != other.artId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetallePedPK[ pedId=" + pedId + ", artId=" + artId + " ]";
    }
}
