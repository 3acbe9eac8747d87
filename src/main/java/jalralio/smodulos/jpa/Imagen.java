/*
 * Maps one row of the imagen table: the image bytes of one picture of an Articulo and a flag
 * marking the main picture. It owns the required link to Articulo through art_id, so a picture
 * must have its articulo set before it is persisted. equals and hashCode use only the generated
 * imgId.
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
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity class. One picture of an Articulo.
 */
@Entity
@Table(name = "imagen")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Imagen.findAll", query = "SELECT i FROM Imagen i")})
public class Imagen implements Serializable {
    private static final long serialVersionUID = 1L;
    // imgId is assigned by the database on insert, so unsaved pictures share a null id and compare
    // equal.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "img_id", nullable = false)
    private Long imgId;
    // Large object column holding the raw image bytes; null is allowed.
    @Lob
    @Column(name = "imagen")
    private byte[] imagen;
    // Required flag; nothing in this class keeps only one picture of an article marked principal.
    @Basic(optional = false)
    @Column(name = "principal", nullable = false)
    private boolean principal;
    // Owning side of Articulo.imagenList.
    @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false)
    @ManyToOne(optional = false)
    private Articulo articulo;

    // No-argument constructor needed by JPA.
    public Imagen() {
    }

    // Id-only instance; imagen is null and principal false.
    public Imagen(Long imgId) {
        this.imgId = imgId;
    }

    // Leaves articulo unset; ArticuloCotizacion builds unsaved instances this way.
    public Imagen(Long imgId, byte[] imagen, boolean principal) {
        this.imgId = imgId;
        this.imagen = imagen;
        this.principal = principal;
    }

    public Long getImgId() {
        return imgId;
    }

    public void setImgId(Long imgId) {
        this.imgId = imgId;
    }

    // Returns the stored array itself rather than a copy; changing it changes the entity.
    public byte[] getImagen() {
        return imagen;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public boolean getPrincipal() {
        return principal;
    }

    public void setPrincipal(boolean principal) {
        this.principal = principal;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    // Must be set before persisting, since the join column and the link are both required.
    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (imgId != null ? imgId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Imagen)) {
            return false;
        }
        Imagen other = (Imagen) object;
        if ((this.imgId == null && other.imgId != null) || (this.imgId != null && !this.imgId.equals(other.imgId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Imagen[ imgId=" + imgId + " ]";
    }
    
}
