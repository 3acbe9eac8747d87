/*
 * Maps each row of importarArticulo, a generated id plus a required timestamp, to a JPA entity.
 * The entity owns the ImportarArticuloDetalle rows linked to it through ima_id. Those detail rows
 * are reached through the list, which is hidden from XML output, and equality uses only the id.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "importarArticulo")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ImportarArticulo.findAll", query = "SELECT i FROM ImportarArticulo i")})
public class ImportarArticulo implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ima_id", nullable = false)
    private Integer imaId;
    // TIMESTAMP keeps both the date and the time of day. The getter and setter hand over the same
    // mutable Date object, so changing it afterwards alters the entity's value.
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    // Cascading ALL means persisting or removing an import also persists or removes its detail
    // rows. The detail side's importarArticulo field is the one mapped to the join column.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "importarArticulo")
    private List<ImportarArticuloDetalle> importarArticuloDetalleList;

    public ImportarArticulo() {
    }

    public ImportarArticulo(Integer imaId) {
        this.imaId = imaId;
    }

    // Leaves the detail list null until it is set.
    public ImportarArticulo(Integer imaId, Date fecha) {
        this.imaId = imaId;
        this.fecha = fecha;
    }

    public Integer getImaId() {
        return imaId;
    }

    public void setImaId(Integer imaId) {
        this.imaId = imaId;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    @XmlTransient
    public List<ImportarArticuloDetalle> getImportarArticuloDetalleList() {
        return importarArticuloDetalleList;
    }

    public void setImportarArticuloDetalleList(List<ImportarArticuloDetalle> importarArticuloDetalleList) {
        this.importarArticuloDetalleList = importarArticuloDetalleList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (imaId != null ? imaId.hashCode() : 0);
        return hash;
    }

    // Two imports match only when both ids are null or the ids are equal; null and other types
    // give false.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ImportarArticulo)) {
            return false;
        }
        ImportarArticulo other = (ImportarArticulo) object;
        if ((this.imaId == null && other.imaId != null) || (this.imaId != null && !this.imaId.equals(other.imaId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.ImportarArticulo[ imaId=" + imaId + " ]";
    }
    
}
