/*
 * Join row linking a Usuario to a Mail with a seleccionado flag, keyed by the composite
 * UsuarioMailPK that holds both ids. The key columns are written from the embedded key, while the
 * usuario and mail references read the same columns. For that reason a new row needs its key
 * filled in, for instance through the (usuId, maiId) constructor.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "usuarioMail")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "UsuarioMail.findAll", query = "SELECT u FROM UsuarioMail u")})
public class UsuarioMail implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected UsuarioMailPK usuarioMailPK;
    @Basic(optional = false)
    @Column(name = "seleccionado", nullable = false)
    private boolean seleccionado;
    // insertable and updatable are false because usu_id is already written from usuarioMailPK;
    // changing usuario alone does not change the stored key, and the same holds for mail below.
    @JoinColumn(name = "usu_id", referencedColumnName = "usu_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Usuario usuario;
    @JoinColumn(name = "mai_id", referencedColumnName = "mai_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Mail mail;

    public UsuarioMail() {
    }

    public UsuarioMail(UsuarioMailPK usuarioMailPK) {
        this.usuarioMailPK = usuarioMailPK;
    }

    public UsuarioMail(UsuarioMailPK usuarioMailPK, boolean seleccionado) {
        this.usuarioMailPK = usuarioMailPK;
        this.seleccionado = seleccionado;
    }

    // Builds the key from the two ids: new UsuarioMail(5, 7) gets usuId 5, maiId 7 and
    // seleccionado false, with usuario and mail still null.
    public UsuarioMail(int usuId, int maiId) {
        this.usuarioMailPK = new UsuarioMailPK(usuId, maiId);
    }

    public UsuarioMailPK getUsuarioMailPK() {
        return usuarioMailPK;
    }

    public void setUsuarioMailPK(UsuarioMailPK usuarioMailPK) {
        this.usuarioMailPK = usuarioMailPK;
    }

    // seleccionado is a primitive, so it reads false until set.
    public boolean getSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public Mail getMail() {
        return mail;
    }

    public void setMail(Mail mail) {
        this.mail = mail;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (usuarioMailPK != null ? usuarioMailPK.hashCode() : 0);
        return hash;
    }

    // Two rows are equal when their keys match under UsuarioMailPK.equals, meaning the same usuId
    // and maiId; rows whose keys are both null are equal to each other.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof UsuarioMail)) {
            return false;
        }
        UsuarioMail other = (UsuarioMail) object;
        if ((this.usuarioMailPK == null && other.usuarioMailPK != null) || (this.usuarioMailPK != null && !this.usuarioMailPK.equals(other.usuarioMailPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.UsuarioMail[ usuarioMailPK=" + usuarioMailPK + " ]";
    }
    
}
