/*
 * Maps one row of the favorito table, linking a Usuario to one menu element named by a string.
 * Both columns are required, so the element id and the user must be set before persisting. equals
 * and hashCode rest on the generated favId, so the same user and element saved twice become two
 * unequal favourites.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity class. A menu element that a Usuario marked as favourite.
 */
@Entity
@Table(name = "favorito")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Favorito.findAll", query = "SELECT f FROM Favorito f")})
public class Favorito implements Serializable {
    private static final long serialVersionUID = 1L;
    // Generated by the database on insert and null before then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "fav_id", nullable = false)
    private Integer favId;
    // Identifies the menu element by its class name.
    @Basic(optional = false)
    @Column(name = "elementid", nullable = false, length = 255)
    private String elementid;
    // Required owning link through usu_id; persisting with a null usuario fails.
    @JoinColumn(name = "usu_id", referencedColumnName = "usu_id", nullable = false)
    @ManyToOne(optional = false)
    private Usuario usuario;

    // No-argument constructor JPA uses to build instances when reading rows.
    public Favorito() {
    }

    // Id-only instance; elementid and usuario stay null.
    public Favorito(Integer favId) {
        this.favId = favId;
    }

    public Integer getFavId() {
        return favId;
    }

    public void setFavId(Integer favId) {
        this.favId = favId;
    }

    public String getElementid() {
        return elementid;
    }

    public void setElementid(String elementid) {
        this.elementid = elementid;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (favId != null ? favId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Favorito)) {
            return false;
        }
        Favorito other = (Favorito) object;
        if ((this.favId == null && other.favId != null) || (this.favId != null && !this.favId.equals(other.favId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Favorito[ favId=" + favId + " ]";
    }
    
}
