/*
 * Maps rows of the grupoVendedor table, each with a required name and commission, to JPA entities.
 * Each entity also holds the list of Vendedor rows that point at it. The id comes from the
 * database on insert, and equality and hashing use only that id. JAXB can marshal an instance as
 * an XML root element, with the Vendedor list left out.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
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

@Entity
@Table(name = "grupoVendedor")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "GrupoVendedor.findAll", query = "SELECT g FROM GrupoVendedor g")})
public class GrupoVendedor implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "gvn_id", nullable = false)
    private Integer gvnId;
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 120)
    private String nombre;
    // precision 20 and scale 4 allow up to 16 digits before the point and 4 after in a generated
    // schema.
    @Basic(optional = false)
    @Column(name = "comision", nullable = false, precision = 20, scale = 4)
    private BigDecimal comision;
    // This is the inverse side: the foreign key is written only from each Vendedor's grupoVendedor
    // field, not from this list. CascadeType.ALL makes persisting, merging or removing a group
    // apply the same operation to every Vendedor in the list.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "grupoVendedor")
    private List<Vendedor> vendedorList;

    public GrupoVendedor() {
    }

    public GrupoVendedor(Integer gvnId) {
        this.gvnId = gvnId;
    }

    public GrupoVendedor(Integer gvnId, String nombre, BigDecimal comision) {
        this.gvnId = gvnId;
        this.nombre = nombre;
        this.comision = comision;
    }

    public Integer getGvnId() {
        return gvnId;
    }

    public void setGvnId(Integer gvnId) {
        this.gvnId = gvnId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public BigDecimal getComision() {
        return comision;
    }

    public void setComision(BigDecimal comision) {
        this.comision = comision;
    }

    // Kept out of the XML form, so marshalling a group never walks into its Vendedor rows.
    @XmlTransient
    public List<Vendedor> getVendedorList() {
        return vendedorList;
    }

    public void setVendedorList(List<Vendedor> vendedorList) {
        this.vendedorList = vendedorList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (gvnId != null ? gvnId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof GrupoVendedor)) {
            return false;
        }
        GrupoVendedor other = (GrupoVendedor) object;
        if ((this.gvnId == null && other.gvnId != null) || (this.gvnId != null && !this.gvnId.equals(other.gvnId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.GrupoVendedor[ gvnId=" + gvnId + " ]";
    }
    
}
