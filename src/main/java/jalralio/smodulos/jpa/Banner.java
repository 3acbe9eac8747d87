/*
 * JPA entity for the banner table. Each row pairs a generated key with a binary large object
 * column that holds an image. The image is mapped as a byte array and can be null, so rows may
 * exist without one. Equality and hashing use only bnrId, and @XmlRootElement allows JAXB
 * marshalling.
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
 * Entity class. An image shown as a banner; rows without imagen are skipped when one is picked.
 */
@Entity
@Table(name = "banner")
@XmlRootElement
@NamedQueries({
    // findAll returns every banner, including rows whose imagen is null.
    @NamedQuery(name = "Banner.findAll", query = "SELECT b FROM Banner b")})
public class Banner implements Serializable {
    private static final long serialVersionUID = 1L;
    // Assigned by the database's IDENTITY column when the row is inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "bnr_id", nullable = false)
    private Integer bnrId;
    // Nullable: BannerController lists only the rows whose imagen is set.
    @Lob
    @Column(name = "imagen")
    private byte[] imagen;

    public Banner() {
    }

    // Key-only instance; imagen stays null.
    public Banner(Integer bnrId) {
        this.bnrId = bnrId;
    }

    public Integer getBnrId() {
        return bnrId;
    }

    public void setBnrId(Integer bnrId) {
        this.bnrId = bnrId;
    }

    // Returns the array held by the entity itself, so changes made to it change the entity's
    // state.
    public byte[] getImagen() {
        return imagen;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (bnrId != null ? bnrId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Banner)) {
            return false;
        }
        Banner other = (Banner) object;
        if ((this.bnrId == null && other.bnrId != null) || (this.bnrId != null && !this.bnrId.equals(other.bnrId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the class name and key, leaving out the image.
        return "jalralio.smodulos.jpa.Banner[ bnrId=" + bnrId + " ]";
    }
    
}
