/*
 * Maps the tipoPropiedad table, which holds nothing but a generated id. Other rows refer to a type
 * by that id, as Datos does when it inserts a bare row and attaches each Propiedad to it. Equality
 * and hashing use tprId only.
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

/**
 * Entity class.
 */
@Entity
@Table(name = "tipoPropiedad")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "TipoPropiedad.findAll", query = "SELECT t FROM TipoPropiedad t")})
public class TipoPropiedad implements Serializable {
    private static final long serialVersionUID = 1L;
    // The database assigns the value on insert, so an empty INSERT is enough to create a row.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "tpr_id", nullable = false)
    private Integer tprId;

    public TipoPropiedad() {
    }

    public TipoPropiedad(Integer tprId) {
        this.tprId = tprId;
    }

    public Integer getTprId() {
        return tprId;
    }

    public void setTprId(Integer tprId) {
        this.tprId = tprId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Integer.hashCode is the value itself, so id 3 hashes to 3 and a null id hashes to 0.
        hash += (tprId != null ? tprId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TipoPropiedad)) {
            return false;
        }
        TipoPropiedad other = (TipoPropiedad) object;
        // Two instances with null ids also count as equal.
        if ((this.tprId == null && other.tprId != null) || (this.tprId != null && !this.tprId.equals(other.tprId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.TipoPropiedad[ tprId=" + tprId + " ]";
    }
    
}
