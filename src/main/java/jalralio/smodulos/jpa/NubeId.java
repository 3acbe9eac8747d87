/*
 * Persists one row of the nubeId table, keyed by an embedded NubeIdPK built from entidad and id,
 * with a separate nub_id value and the NubeAct rows that point at it. NubeAct owns the link, so
 * changes to the list here do not write foreign keys. Operations on a NubeId cascade to its
 * NubeAct entries.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "nubeId")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "NubeId.findAll", query = "SELECT n FROM NubeId n")})
public class NubeId implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected NubeIdPK nubeIdPK;
    // Ordinary required column, not part of the key; constructors that omit it leave 0.
    @Basic(optional = false)
    @Column(name = "nub_id", nullable = false)
    private long nubId;
    // CascadeType.ALL spreads persist, merge, remove, refresh and detach to every NubeAct in the
    // list, so removing a NubeId also removes its NubeAct rows.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "nubeId")
    private List<NubeAct> nubeActList;

    public NubeId() {
    }

    public NubeId(NubeIdPK nubeIdPK) {
        this.nubeIdPK = nubeIdPK;
    }

    public NubeId(NubeIdPK nubeIdPK, long nubId) {
        this.nubeIdPK = nubeIdPK;
        this.nubId = nubId;
    }

    // Builds the embedded key from entidad and id and leaves nubId at 0.
    public NubeId(String entidad, long id) {
        this.nubeIdPK = new NubeIdPK(entidad, id);
    }

    public NubeIdPK getNubeIdPK() {
        return nubeIdPK;
    }

    public void setNubeIdPK(NubeIdPK nubeIdPK) {
        this.nubeIdPK = nubeIdPK;
    }

    public long getNubId() {
        return nubId;
    }

    public void setNubId(long nubId) {
        this.nubId = nubId;
    }

    // Kept out of XML because each NubeAct marshals its nubeId, which would otherwise lead back
    // into this list without end.
    @XmlTransient
    public List<NubeAct> getNubeActList() {
        return nubeActList;
    }

    public void setNubeActList(List<NubeAct> nubeActList) {
        this.nubeActList = nubeActList;
    }

    // Hashing and equals delegate to the embedded key; a NubeId with a null key hashes to 0 and
    // equals only another NubeId whose key is also null.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (nubeIdPK != null ? nubeIdPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof NubeId)) {
            return false;
        }
        NubeId other = (NubeId) object;
        if ((this.nubeIdPK == null && other.nubeIdPK != null) || (this.nubeIdPK != null && !this.nubeIdPK.equals(other.nubeIdPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.NubeId[ nubeIdPK=" + nubeIdPK + " ]";
    }
    
}
