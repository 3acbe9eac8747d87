/*
 * JPA entity for the ajusteInventario table. It records when an adjustment was made and a required
 * comment, under a key generated by the database. Each field is a plain column with no links to
 * other entities. Equality and hashing go only by ainId, and @XmlRootElement allows JAXB
 * marshalling.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity class. Header of an inventory adjustment; the article quantities live in
 * AjusteInventarioArticulo rows.
 */
@Entity
@Table(name = "ajusteInventario")
@XmlRootElement
@NamedQueries({
    // findAll returns every adjustment header, in no particular order.
    @NamedQuery(name = "AjusteInventario.findAll", query = "SELECT a FROM AjusteInventario a")})
public class AjusteInventario implements Serializable {
    private static final long serialVersionUID = 1L;
    // Filled in by the database's IDENTITY column on insert and null before that.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ain_id", nullable = false)
    private Integer ainId;
    // Required timestamp that keeps both the date and the time of day; inserting with it null
    // fails.
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    // Required and at most 255 characters; an empty string satisfies the not-null rule, while null
    // does not.
    @Basic(optional = false)
    @Column(name = "comentario", nullable = false, length = 255)
    private String comentario;

    public AjusteInventario() {
    }

    // Key-only instance; fecha and comentario remain null.
    public AjusteInventario(Integer ainId) {
        this.ainId = ainId;
    }

    public Integer getAinId() {
        return ainId;
    }

    public void setAinId(Integer ainId) {
        this.ainId = ainId;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (ainId != null ? ainId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AjusteInventario)) {
            return false;
        }
        AjusteInventario other = (AjusteInventario) object;
        if ((this.ainId == null && other.ainId != null) || (this.ainId != null && !this.ainId.equals(other.ainId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the class name with the key.
        return "jalralio.smodulos.jpa.AjusteInventario[ ainId=" + ainId + " ]";
    }
    
}
