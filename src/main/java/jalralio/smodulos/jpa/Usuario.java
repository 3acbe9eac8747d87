/*
 * Maps a user of the program in the usuario table: login, full name, mobile number, status and an
 * optional enrolled fingerprint stored as a large object. The entity only carries the values; its
 * callers encrypt and decrypt the fingerprint with the user's id as password. The id must
 * therefore exist before a template can be stored. Equality and hashing use usuId alone.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity class.
 */
@Entity
@Table(name = "usuario")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Usuario.findAll", query = "SELECT u FROM Usuario u")})
public class Usuario implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "usu_id", nullable = false)
    private Integer usuId;
    // Login name.
    @Basic(optional = false)
    @Column(name = "usuario", nullable = false, length = 45)
    private String usuario;
    // Required and up to 120 characters, unlike the 45 allowed for the login name.
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 120)
    private String nombre;
    // Required like the name, so a user cannot be stored without a mobile number.
    @Basic(optional = false)
    @Column(name = "celular", nullable = false, length = 45)
    private String celular;
    // 1 active, -1 deleted (UsuarioController.ACTIVOS / ELIMINADOS).
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // Fingerprint template as hex text, jasypt-encrypted with the usuId as password; null when
    // none is enrolled.
    @Lob
    @Column(name = "huella")
    private byte[] huella;

    public Usuario() {
    }

    // Builds a reference by id, with the other fields unset and status 0.
    public Usuario(Integer usuId) {
        this.usuId = usuId;
    }

    public Integer getUsuId() {
        return usuId;
    }

    public void setUsuId(Integer usuId) {
        this.usuId = usuId;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // Returns the stored array itself, so changes made to it change the entity.
    public byte[] getHuella() {
        return huella;
    }

    public void setHuella(byte[] huella) {
        this.huella = huella;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // usuId 9 hashes to 9, and an unsaved user hashes to 0.
        hash += (usuId != null ? usuId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Usuario)) {
            return false;
        }
        Usuario other = (Usuario) object;
        // Two users with null ids are equal; a user with id 3 equals only another user with id 3.
        if ((this.usuId == null && other.usuId != null) || (this.usuId != null && !this.usuId.equals(other.usuId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Usuario[ usuId=" + usuId + " ]";
    }
    
}
