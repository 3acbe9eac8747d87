/*
 * JPA entity for the categoria table. It holds a required name and an integer status, and links
 * each category to one Departamento through a required many-to-one join on dep_id. The key is
 * generated by the database on insert. Equality and hashing go only by catId, and @XmlRootElement
 * allows JAXB marshalling.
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
 * Entity class.
 */
@Entity
@Table(name = "categoria")
@XmlRootElement
@NamedQueries({
    // findAll returns every category, including removed ones and those of every department.
    @NamedQuery(name = "Categoria.findAll", query = "SELECT c FROM Categoria c")})
public class Categoria implements Serializable {
    private static final long serialVersionUID = 1L;
    // Null until the IDENTITY column assigns it on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "cat_id", nullable = false)
    private Integer catId;
    // Required, and at most 45 characters.
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 45)
    private String nombre;
    // -1 marks a removed category.
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // Required: a category cannot be stored without its department.
    @JoinColumn(name = "dep_id", referencedColumnName = "dep_id", nullable = false)
    @ManyToOne(optional = false)
    private Departamento departamento;

    public Categoria() {
    }

    // Key-only instance: departamento stays null, so it cannot be persisted as is, and status
    // defaults to 0.
    public Categoria(Integer catId) {
        this.catId = catId;
    }

    public Integer getCatId() {
        return catId;
    }

    public void setCatId(Integer catId) {
        this.catId = catId;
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

    // Returns the linked department, which the mapping keeps non-null for any row loaded from the
    // table.
    public Departamento getDepartamento() {
        return departamento;
    }

    public void setDepartamento(Departamento departamento) {
        this.departamento = departamento;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (catId != null ? catId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Categoria)) {
            return false;
        }
        Categoria other = (Categoria) object;
        if ((this.catId == null && other.catId != null) || (this.catId != null && !this.catId.equals(other.catId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the class name and key.
        return "jalralio.smodulos.jpa.Categoria[ catId=" + catId + " ]";
    }
    
}
