/*
 * Holds the two int columns, ain_id and art_id, that together identify one
 * AjusteInventarioArticulo row, with value equality over both.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class AjusteInventarioArticuloPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "ain_id", nullable = false)
    private int ainId;
    @Basic(optional = false)
    @Column(name = "art_id", nullable = false)
    private int artId;

    /**
     * Leaves both ids at 0 until they are set.
     */
    public AjusteInventarioArticuloPK() {
    }

    public AjusteInventarioArticuloPK(int ainId, int artId) {
        this.ainId = ainId;
        this.artId = artId;
    }

    public int getAinId() {
        return ainId;
    }

    public void setAinId(int ainId) {
        this.ainId = ainId;
    }

    public int getArtId() {
        return artId;
    }

    public void setArtId(int artId) {
        this.artId = artId;
    }

    @Override
    public int hashCode() {
        // Sum of both ids, wrapping on int overflow. For example, (1, 2) and (2, 1) both hash to
        // 3, and equals still tells them apart by comparing each field.
        int hash = 0;
        hash += (int) ainId;
        hash += (int) artId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AjusteInventarioArticuloPK)) {
            return false;
        }
        AjusteInventarioArticuloPK other = (AjusteInventarioArticuloPK) object;
        // Each field is compared in its own position, so ainId=1, artId=2 differs from ainId=2,
        // artId=1.
        if (this.ainId != other.ainId) {
            return false;
        }
        if (this.artId != other.artId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.AjusteInventarioArticuloPK[ ainId=" + ainId + ", artId=" + artId + " ]";
    }
    
}
