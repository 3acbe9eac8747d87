/*
 * Maps one row of the rpm table to a JPA entity that also marshals as a JAXB XML root element. It
 * holds a url, four identifier strings, an int timeout and an active flag, all declared non-null,
 * plus the ServicioRpm rows that point back to it. The key comes from the database on insert, and
 * equals and hashCode rest on that key alone.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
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

/**
 * The Rpm.findAll named query selects every row, with no ordering.
 */
@Entity
@Table(name = "rpm")
@XmlRootElement
@NamedQueries({@NamedQuery(name = "Rpm.findAll", query = "SELECT r FROM Rpm r")})
public class Rpm implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY generation leaves rpmId null on a new instance until the insert runs and the
    // database returns the generated value.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "rpm_id", nullable = false)
    private Integer rpmId;
    @Basic(optional = false)
    @Column(name = "url", nullable = false, length = 255)
    private String url;
    @Basic(optional = false)
    @Column(name = "clientId", nullable = false, length = 100)
    private String clientId;
    @Basic(optional = false)
    @Column(name = "storeId", nullable = false, length = 100)
    private String storeId;
    @Basic(optional = false)
    @Column(name = "posId", nullable = false, length = 100)
    private String posId;
    @Basic(optional = false)
    @Column(name = "clerkCode", nullable = false, length = 100)
    private String clerkCode;
    @Basic(optional = false)
    @Column(name = "timeout", nullable = false)
    private int timeout;
    @Basic(optional = false)
    @Column(name = "active", nullable = false)
    private boolean active;
    // mappedBy makes the rpm field of ServicioRpm the owning side, so adding to this list alone
    // writes no foreign key. CascadeType.ALL carries persist, merge, remove, refresh and detach
    // from this row to each listed ServicioRpm.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "rpm")
    private List<ServicioRpm> servicioRpmList;

    public Rpm() {
    }

    public Rpm(Integer rpmId) {
        this.rpmId = rpmId;
    }

    // Sets every non-null column and leaves servicioRpmList null.
    public Rpm(Integer rpmId, String url, String clientId, String storeId, String posId, String clerkCode, int timeout, boolean active) {
        this.rpmId = rpmId;
        this.url = url;
        this.clientId = clientId;
        this.storeId = storeId;
        this.posId = posId;
        this.clerkCode = clerkCode;
        this.timeout = timeout;
        this.active = active;
    }

    public Integer getRpmId() {
        return rpmId;
    }

    public void setRpmId(Integer rpmId) {
        this.rpmId = rpmId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getClerkCode() {
        return clerkCode;
    }

    public void setClerkCode(String clerkCode) {
        this.clerkCode = clerkCode;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
    // XmlTransient keeps the child list out of the XML form.
    @XmlTransient
    public List<ServicioRpm> getServicioRpmList() {
        return servicioRpmList;
    }

    public void setServicioRpmList(List<ServicioRpm> servicioRpmList) {
        this.servicioRpmList = servicioRpmList;
    }

    // The hash is the id's hash, or 0 while rpmId is null; id 7 hashes to 7 because an Integer
    // hashes to its value. The hash therefore changes when the database assigns the id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (rpmId != null ? rpmId.hashCode() : 0);
        return hash;
    }

    // Compares rpmId only: ids 7 and 7 are equal whatever the other fields hold, and 7 and null
    // are not. Two instances whose ids are both null compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Rpm)) {
            return false;
        }
        Rpm other = (Rpm) object;
        if ((this.rpmId == null && other.rpmId != null) || (this.rpmId != null && !this.rpmId.equals(other.rpmId))) {
            return false;
        }
        return true;
    }

    // Shows only the class name and id, so every unsaved instance prints rpmId=null.
    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Rpm[ rpmId=" + rpmId + " ]";
    }
    
}
