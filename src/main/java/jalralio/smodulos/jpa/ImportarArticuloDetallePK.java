/*
 * Holds the two-column key of importarArticuloDetalle as an embeddable value that is compared and
 * hashed by both ids. With the no-arg constructor both ids start at 0.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ImportarArticuloDetallePK implements Serializable {
    @Basic(optional = false)
    @Column(name = "ima_id", nullable = false)
    private int imaId;
    @Basic(optional = false)
    @Column(name = "art_id", nullable = false)
    private int artId;

    public ImportarArticuloDetallePK() {
    }

    public ImportarArticuloDetallePK(int imaId, int artId) {
        this.imaId = imaId;
        this.artId = artId;
    }

    public int getImaId() {
        return imaId;
    }

    public void setImaId(int imaId) {
        this.imaId = imaId;
    }

    public int getArtId() {
        return artId;
    }

    public void setArtId(int artId) {
        this.artId = artId;
    }

    /**
     * Adds the two ids, so (3, 5) and (5, 3) both hash to 8 and are told apart only by equals. The
     * int sum wraps around past Integer.MAX_VALUE.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += imaId;
        hash += artId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ImportarArticuloDetallePK)) {
            return false;
        }
        ImportarArticuloDetallePK other = (ImportarArticuloDetallePK) object;
        // Both fields must match; being primitive ints, they are compared directly with !=.
        if (this.imaId != other.imaId) {
            return false;
        }
        if (this.artId != other.artId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.ImportarArticuloDetallePK[ imaId=" + imaId + ", artId=" + artId + " ]";
    }
    
}
