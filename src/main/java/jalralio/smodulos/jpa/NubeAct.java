/*
 * Persists one row of the nubeAct table, linking one Historial row and one NubeId row and carrying
 * an actualizado flag. The database generates its id on insert. This class owns the link behind
 * NubeId's nubeActList, so the foreign key columns are written from here.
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
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "nubeAct")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "NubeAct.findAll", query = "SELECT n FROM NubeAct n")})
public class NubeAct implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "act_id", nullable = false)
    private Long actId;
    @Basic(optional = false)
    @Column(name = "actualizado", nullable = false)
    private boolean actualizado;
    // Required link through his_id; with optional = false a Historial must be set before the
    // entity is persisted.
    @JoinColumn(name = "his_id", referencedColumnName = "his_id", nullable = false)
    @ManyToOne(optional = false)
    private Historial historial;
    // The two join columns match the entidad and id columns of NubeId's embedded key. Setting this
    // field is what stores the link, since adding a NubeAct to NubeId's list alone writes no
    // foreign key.
    @JoinColumns({
        @JoinColumn(name = "entidad", referencedColumnName = "entidad", nullable = false),
        @JoinColumn(name = "id", referencedColumnName = "id", nullable = false)})
    @ManyToOne(optional = false)
    private NubeId nubeId;

    public NubeAct() {
    }

    public NubeAct(Long actId) {
        this.actId = actId;
    }

    // Sets the id and the flag but leaves both links null, so historial and nubeId must be set
    // before persisting.
    public NubeAct(Long actId, boolean actualizado) {
        this.actId = actId;
        this.actualizado = actualizado;
    }

    public Long getActId() {
        return actId;
    }

    public void setActId(Long actId) {
        this.actId = actId;
    }

    public boolean getActualizado() {
        return actualizado;
    }

    public void setActualizado(boolean actualizado) {
        this.actualizado = actualizado;
    }

    public Historial getHistorial() {
        return historial;
    }

    public void setHistorial(Historial historial) {
        this.historial = historial;
    }

    public NubeId getNubeId() {
        return nubeId;
    }

    public void setNubeId(NubeId nubeId) {
        this.nubeId = nubeId;
    }

    // Identity rests on actId alone: unsaved instances with null ids hash to 0 and compare equal
    // to each other.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (actId != null ? actId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof NubeAct)) {
            return false;
        }
        NubeAct other = (NubeAct) object;
        if ((this.actId == null && other.actId != null) || (this.actId != null && !this.actId.equals(other.actId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.NubeAct[ actId=" + actId + " ]";
    }
    
}
