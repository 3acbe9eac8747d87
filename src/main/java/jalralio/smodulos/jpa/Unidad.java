/*
 * Maps a unit of measure in the unidad table: a required name, a status and the two article lists
 * that use the unit, one through Articulo.unidad and one through Articulo.unidad1. The persistence
 * provider fills the lists from the articles' foreign keys, so changing them here alone changes
 * nothing stored. Equality and hashing rely on uniId, which the database generates.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Entity class.
 */
@Entity
@Table(name = "unidad")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Unidad.findAll", query = "SELECT u FROM Unidad u")})
public class Unidad implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "uni_id", nullable = false)
    private Integer uniId;
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 45)
    private String nombre;
    // -1 marks a removed unit.
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // Inverse sides of Articulo.unidad (sale unit, unidadVenta) and Articulo.unidad1 (purchase
    // unit, unidadCompra); the foreign keys are written from the articles.
    @OneToMany(mappedBy = "unidad")
    private List<Articulo> articuloList;
    @OneToMany(mappedBy = "unidad1")
    private List<Articulo> articuloList1;

    // Used by the provider on load and by Datos, which sets the name and status 1 and lets the
    // database assign the id.
    public Unidad() {
    }

    public Unidad(Integer uniId) {
        this.uniId = uniId;
    }

    public Integer getUniId() {
        return uniId;
    }

    public void setUniId(Integer uniId) {
        this.uniId = uniId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // XmlTransient keeps both article lists out of the XML form, so a unit serializes without
    // walking into its articles, which point back to it.
    @XmlTransient
    public List<Articulo> getArticuloList() {
        return articuloList;
    }

    public void setArticuloList(List<Articulo> articuloList) {
        this.articuloList = articuloList;
    }

    @XmlTransient
    public List<Articulo> getArticuloList1() {
        return articuloList1;
    }

    public void setArticuloList1(List<Articulo> articuloList1) {
        this.articuloList1 = articuloList1;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A unit with id 4 hashes to 4; an unsaved unit hashes to 0.
        hash += (uniId != null ? uniId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Unidad)) {
            return false;
        }
        Unidad other = (Unidad) object;
        // Compares ids only, so two new units with null ids are equal until they are persisted.
        if ((this.uniId == null && other.uniId != null) || (this.uniId != null && !this.uniId.equals(other.uniId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Unidad[ uniId=" + uniId + " ]";
    }
    
}
