/*
 * Composite key of detalleST pairing a transfer-request id with an article id, so as a primary key
 * it allows each article at most once per request. Both fields take part in equals, and hashCode
 * sums them.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/*
 * DetalleSTPK.java
 * javax.persistence.Embeddable de 'detalleST'.
 */
@Embeddable
public class DetalleSTPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "str_id", nullable = false)
    private long strId;
    @Basic(optional = false)
    @Column(name = "art_id", nullable = false)
    private int artId;

    public DetalleSTPK() {
    }

    public DetalleSTPK(long strId, int artId) {
        this.strId = strId;
        this.artId = artId;
    }

    public long getStrId() {
        return strId;
    }

    public void setStrId(long strId) {
        this.strId = strId;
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
        // strId is cut to an int before the sum, so strId 3 with artId 4 gives 7, as does strId 4
        // with artId 3.
        hash += (int) strId;
        hash += (int) artId;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument or an object of another type returns false.
        if (!(object instanceof DetalleSTPK)) {
            return false;
        }
        DetalleSTPK other = (DetalleSTPK) object;
        if (this.strId != other.strId) {
            return false;
        }
        if (this.artId != other.artId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetalleSTPK[ strId=" + strId + ", artId=" + artId + " ]";
    }
}
