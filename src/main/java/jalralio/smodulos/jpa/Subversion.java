/*
 * Maps a subversion table that holds only a database-generated sub_id, with no other data on the
 * entity. Identity is that id alone, so equals and hashCode compare nothing but subId.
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
@Table(name = "subversion")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Subversion.findAll", query = "SELECT s FROM Subversion s")})
public class Subversion implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "sub_id", nullable = false)
    private Integer subId;

    public Subversion() {
    }

    // Builds an instance around a known id.
    public Subversion(Integer subId) {
        this.subId = subId;
    }

    public Integer getSubId() {
        return subId;
    }

    public void setSubId(Integer subId) {
        this.subId = subId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // subId 4 hashes to 4, and a null id hashes to 0.
        hash += (subId != null ? subId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Subversion)) {
            return false;
        }
        Subversion other = (Subversion) object;
        // The result is true when both ids are null or equal, and false otherwise.
        if ((this.subId == null && other.subId != null) || (this.subId != null && !this.subId.equals(other.subId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Subversion[ subId=" + subId + " ]";
    }
    
}
