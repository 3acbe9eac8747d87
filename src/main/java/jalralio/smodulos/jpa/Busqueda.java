/*
 * Maps rows of table busqueda to a JPA entity that holds a database-generated key, two int columns
 * and one boolean, all declared not null. Because the annotations are on fields, the provider
 * accesses the fields directly, and equality and hashing follow busId only.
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

@Entity
@Table(name = "busqueda")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Busqueda.findAll", query = "SELECT b FROM Busqueda b")})
public class Busqueda implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "bus_id", nullable = false)
    private Integer busId;
    // articulo is a plain int column with no JPA association, so loading a Busqueda loads no other
    // entity and JPA does not resolve the number against any table.
    @Basic(optional = false)
    @Column(name = "articulo", nullable = false)
    private int articulo;
    @Basic(optional = false)
    @Column(name = "mosImgArt", nullable = false)
    private boolean mosImgArt;
    @Basic(optional = false)
    @Column(name = "posImgArt", nullable = false)
    private int posImgArt;

    // Unless they are set, a new instance stores 0, false and 0, because primitives cannot be null
    // and so always have a value to write into the not-null columns.
    public Busqueda() {
    }

    public Busqueda(Integer busId) {
        this.busId = busId;
    }

    public Busqueda(Integer busId, int articulo, boolean mosImgArt, int posImgArt) {
        this.busId = busId;
        this.articulo = articulo;
        this.mosImgArt = mosImgArt;
        this.posImgArt = posImgArt;
    }

    public Integer getBusId() {
        return busId;
    }

    public void setBusId(Integer busId) {
        this.busId = busId;
    }

    public int getArticulo() {
        return articulo;
    }

    public void setArticulo(int articulo) {
        this.articulo = articulo;
    }

    public boolean getMosImgArt() {
        return mosImgArt;
    }

    public void setMosImgArt(boolean mosImgArt) {
        this.mosImgArt = mosImgArt;
    }

    public int getPosImgArt() {
        return posImgArt;
    }

    public void setPosImgArt(int posImgArt) {
        this.posImgArt = posImgArt;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // busId 3 hashes to 3; an object that has not been saved yet hashes to 0.
        hash += (busId != null ? busId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Busqueda)) {
            return false;
        }
        Busqueda other = (Busqueda) object;
        // Busqueda(3) and a loaded row with bus_id 3 are equal even if their articulo or posImgArt
        // values differ.
        if ((this.busId == null && other.busId != null) || (this.busId != null && !this.busId.equals(other.busId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key appears, so two rows with different data print differently only through
        // busId.
        return "jalralio.smodulos.jpa.Busqueda[ busId=" + busId + " ]";
    }

}
