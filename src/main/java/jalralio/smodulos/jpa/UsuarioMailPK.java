/*
 * Composite key of two int columns, usu_id and mai_id, embedded by UsuarioMail; value equality on
 * both fields lets the provider match entities by key.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class UsuarioMailPK implements Serializable {
    @Basic(optional = false)
    @Column(name = "usu_id", nullable = false)
    private int usuId;
    @Basic(optional = false)
    @Column(name = "mai_id", nullable = false)
    private int maiId;

    public UsuarioMailPK() {
    }

    public UsuarioMailPK(int usuId, int maiId) {
        this.usuId = usuId;
        this.maiId = maiId;
    }

    public int getUsuId() {
        return usuId;
    }

    public void setUsuId(int usuId) {
        this.usuId = usuId;
    }

    public int getMaiId() {
        return maiId;
    }

    public void setMaiId(int maiId) {
        this.maiId = maiId;
    }

    /**
     * Sum of the two ids: (1, 2) and (2, 1) both hash to 3, but equals still tells them apart;
     * very large sums wrap around in int arithmetic without error.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += usuId;
        hash += maiId;
        return hash;
    }

    /**
     * Both fields must match; a null argument or any other type fails the instanceof check.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof UsuarioMailPK)) {
            return false;
        }
        UsuarioMailPK other = (UsuarioMailPK) object;
        if (this.usuId != other.usuId) {
            return false;
        }
        if (this.maiId != other.maiId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.UsuarioMailPK[ usuId=" + usuId + ", maiId=" + maiId + " ]";
    }
    
}
