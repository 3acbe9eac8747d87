/*
 * Maps one row of the mail table to an object that holds a database-generated id and a required
 * address text of up to 120 characters. The mapping annotations sit on the fields, so JPA reads
 * and writes the fields directly and the accessors serve only callers. Identity rests on maiId
 * alone: hashCode and equals never look at usuario.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity class. A mail account; users are linked to it through UsuarioMail.
 */
@Entity
@Table(name = "mail")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Mail.findAll", query = "SELECT m FROM Mail m")})
public class Mail implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY generation means the database assigns the value on insert, so a Mail built with the
    // no-argument constructor keeps a null id until it is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "mai_id", nullable = false)
    private Integer maiId;
    // The mail address (account user name).
    @Basic(optional = false)
    @Column(name = "usuario", nullable = false, length = 120)
    private String usuario;

    public Mail() {
    }

    public Mail(Integer maiId) {
        this.maiId = maiId;
    }

    public Integer getMaiId() {
        return maiId;
    }

    public void setMaiId(Integer maiId) {
        this.maiId = maiId;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    @Override
    public int hashCode() {
        // Returns the id's hash, or 0 while the id is null, so two objects that are equal by id
        // always share a hash.
        int hash = 0;
        hash += (maiId != null ? maiId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Mail)) {
            return false;
        }
        Mail other = (Mail) object;
        if ((this.maiId == null && other.maiId != null) || (this.maiId != null && !this.maiId.equals(other.maiId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Mail[ maiId=" + maiId + " ]";
    }
    
}
