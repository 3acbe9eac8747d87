/*
 * Composite key embedded into InventarioInicialArticulo, made of the two primitive int columns
 * inv_id and art_id. Value equality over both ids lets the persistence provider and hash-based
 * collections match keys.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class InventarioInicialArticuloPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "inv_id", nullable = false)
    private int invId;
    @Basic(optional = false)
    @Column(name = "art_id", nullable = false)
    private int artId;

    /**
     * With primitive fields, a key from this constructor is (0, 0) rather than null.
     */
    public InventarioInicialArticuloPK() {
    }

    public InventarioInicialArticuloPK(int invId, int artId) {
        this.invId = invId;
        this.artId = artId;
    }

    public int getInvId() {
        return invId;
    }

    public void setInvId(int invId) {
        this.invId = invId;
    }

    public int getArtId() {
        return artId;
    }

    public void setArtId(int artId) {
        this.artId = artId;
    }

    /**
     * Adds the two ids, so (1, 2) and (2, 1) both hash to 3 and are told apart only by equals. A
     * sum past Integer.MAX_VALUE wraps to a negative value.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (int) invId;
        hash += (int) artId;
        return hash;
    }

    /**
     * Both ids must match. The primitives allow no null case, and a null or foreign argument fails
     * the instanceof test.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof InventarioInicialArticuloPK)) {
            return false;
        }
        InventarioInicialArticuloPK other = (InventarioInicialArticuloPK) object;
        if (this.invId != other.invId) {
            return false;
        }
        if (this.artId != other.artId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.InventarioInicialArticuloPK[ invId=" + invId + ", artId=" + artId + " ]";
    }
    
}
