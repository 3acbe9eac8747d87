/*
 * Maps one row of the updates table: a program version, an update number, a file name and the
 * file's MD5. Each row is a plain record. Picking the newest update for a name and checking a file
 * against md5 happen in callers such as UpdatesController. Equality and hashing use updId, which
 * the database generates.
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
 * Entity class. One published update of a module file for a program version; a later
 * updateNumber with the same name supersedes the earlier ones.
 */
@Entity
@Table(name = "updates")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Updates.findAll", query = "SELECT u FROM Updates u")})
public class Updates implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "upd_id", nullable = false)
    private Integer updId;
    // Required text of up to 45 characters naming the program version the update belongs to.
    @Basic(optional = false)
    @Column(name = "version", nullable = false, length = 45)
    private String version;
    // INT column: UpdatesController.getLastUpdate casts the native result to Integer.
    @Basic(optional = false)
    @Column(name = "updateNumber", nullable = false)
    private int updateNumber;
    // File name, looked up under the "modulos" directory.
    @Basic(optional = false)
    @Column(name = "name", nullable = false, length = 255)
    private String name;
    // MD5 checksum of the file, compared ignoring case.
    @Basic(optional = false)
    @Column(name = "md5", nullable = false, length = 45)
    private String md5;

    // The persistence provider uses the no-argument constructor. The id constructor leaves
    // version, name and md5 null and updateNumber at 0.
    public Updates() {
    }

    public Updates(Integer updId) {
        this.updId = updId;
    }

    public Integer getUpdId() {
        return updId;
    }

    public void setUpdId(Integer updId) {
        this.updId = updId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    // Primitive int, so an unset update number reads as 0 rather than null.
    public int getUpdateNumber() {
        return updateNumber;
    }

    public void setUpdateNumber(int updateNumber) {
        this.updateNumber = updateNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // Returned as stored; any case folding for the comparison is done by the caller.
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Update 12 hashes to 12; a new, unsaved row hashes to 0.
        hash += (updId != null ? updId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Updates)) {
            return false;
        }
        Updates other = (Updates) object;
        // Only updId decides equality, so two rows with the same name and number but different ids
        // are not equal.
        if ((this.updId == null && other.updId != null) || (this.updId != null && !this.updId.equals(other.updId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Updates[ updId=" + updId + " ]";
    }
    
}
