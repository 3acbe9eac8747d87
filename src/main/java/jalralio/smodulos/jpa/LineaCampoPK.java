/*
 * Composite key of lineaCampo, embedded in LineaCampo and made of the two int ids lin_id and
 * cam_id. Equality compares both fields by value.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class LineaCampoPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "lin_id", nullable = false)
    private int linId;
    @Basic(optional = false)
    @Column(name = "cam_id", nullable = false)
    private int camId;

    public LineaCampoPK() {
    }

    public LineaCampoPK(int linId, int camId) {
        this.linId = linId;
        this.camId = camId;
    }

    public int getLinId() {
        return linId;
    }

    public void setLinId(int linId) {
        this.linId = linId;
    }

    public int getCamId() {
        return camId;
    }

    public void setCamId(int camId) {
        this.camId = camId;
    }

    /**
     * Sums the two ids, so (3, 7) and (7, 3) both hash to 10 while equals still tells them apart.
     * A sum past Integer.MAX_VALUE wraps around.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (int) linId;
        hash += (int) camId;
        return hash;
    }

    /**
     * Both ids must match. They are primitives, so a key built with the no-arg constructor has
     * both at 0.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof LineaCampoPK)) {
            return false;
        }
        LineaCampoPK other = (LineaCampoPK) object;
        if (this.linId != other.linId) {
            return false;
        }
        if (this.camId != other.camId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.LineaCampoPK[ linId=" + linId + ", camId=" + camId + " ]";
    }
    
}
