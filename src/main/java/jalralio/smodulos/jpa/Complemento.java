/*
 * JPA entity for the complemento table, which maps only a database-generated key. It has no other
 * columns or links. Equality and hashing use that key, and @XmlRootElement allows JAXB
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity class.
 */
@Entity
@Table(name = "complemento")
@XmlRootElement
@NamedQueries({
    // findAll returns every row, unordered.
    @NamedQuery(name = "Complemento.findAll", query = "SELECT c FROM Complemento c")})
public class Complemento implements Serializable {
    private static final long serialVersionUID = 1L;
    // Assigned by the IDENTITY column on insert; the key is the only mapped state.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "cpl_id", nullable = false)
    private Integer cplId;

    public Complemento() {
    }

    // Builds an instance for an existing key.
    public Complemento(Integer cplId) {
        this.cplId = cplId;
    }

    public Integer getCplId() {
        return cplId;
    }

    public void setCplId(Integer cplId) {
        this.cplId = cplId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (cplId != null ? cplId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Complemento)) {
            return false;
        }
        Complemento other = (Complemento) object;
        if ((this.cplId == null && other.cplId != null) || (this.cplId != null && !this.cplId.equals(other.cplId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the class name and key.
        return "jalralio.smodulos.jpa.Complemento[ cplId=" + cplId + " ]";
    }
    
}
