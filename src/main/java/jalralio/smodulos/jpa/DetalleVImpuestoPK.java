/*
 * Composite key of three non-null columns (ven_id, art_id, imp_id) that JPA embeds in an owning
 * entity. Equality and hashing look only at these three numbers, so two instances built from the
 * same values stand for the same row.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DetalleVImpuestoPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "ven_id", nullable = false)
    private long venId;
    @Basic(optional = false)
    @Column(name = "art_id", nullable = false)
    private int artId;
    @Basic(optional = false)
    @Column(name = "imp_id", nullable = false)
    private int impId;

    /**
     * JPA needs a no-argument constructor to create the key before it fills the fields; until then
     * all three parts are 0.
     */
    public DetalleVImpuestoPK() {
    }

    public DetalleVImpuestoPK(long venId, int artId, int impId) {
        this.venId = venId;
        this.artId = artId;
        this.impId = impId;
    }

    public long getVenId() {
        return venId;
    }

    public void setVenId(long venId) {
        this.venId = venId;
    }

    public int getArtId() {
        return artId;
    }

    public void setArtId(int artId) {
        this.artId = artId;
    }

    public int getImpId() {
        return impId;
    }

    public void setImpId(int impId) {
        this.impId = impId;
    }

    @Override
    public int hashCode() {
        // The hash is the plain sum of the three parts, with venId cut to its low 32 bits. For
        // example, (5, 3, 2) gives 10, and (2, 3, 5) also gives 10; equals() then tells those two
        // keys apart.
        int hash = 0;
        hash += (int) venId;
        hash += artId;
        hash += impId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false before the cast.
        if (!(object instanceof DetalleVImpuestoPK)) {
            return false;
        }
        DetalleVImpuestoPK other = (DetalleVImpuestoPK) object;
        if (this.venId != other.venId) {
            return false;
        }
        if (this.artId != other.artId) {
            return false;
        }
        if (this.impId != other.impId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetalleVImpuestoPK[ venId=" + venId + ", artId=" + artId + ", impId=" + impId + " ]";
    }
    
}
