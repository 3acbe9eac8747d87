/*
 * Persists one row of the notificacionCfg table as a JPA entity whose id the database assigns
 * through an identity column. Most settings come in pairs: an int amount such as timbres, folios,
 * dias, salTel, salMul, salPagSer or diasLotes next to a boolean whose name starts with mos. Three
 * more boolean flags have no paired amount. The mapping annotations sit on the fields, so JPA
 * reads and writes the fields directly, and the getters and setters only copy values in and out.
 * Identity for equals and hashCode rests on ncfId alone.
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

@Entity
@Table(name = "notificacionCfg")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "NotificacionCfg.findAll", query = "SELECT n FROM NotificacionCfg n")})
public class NotificacionCfg implements Serializable {
    private static final long serialVersionUID = 1L;
    // Stays null on a new instance until the insert runs and the database fills it, so a freshly
    // built entity has no id until it is flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ncf_id", nullable = false)
    private Integer ncfId;
    // optional = false and nullable = false mark the column as required; as a primitive int it can
    // never be null in Java and is 0 when never set.
    @Basic(optional = false)
    @Column(name = "timbres", nullable = false)
    private int timbres;
    // Flags prefixed with mos are stored as non-null booleans; a fresh instance has all of them
    // false.
    @Basic(optional = false)
    @Column(name = "mosTimbres", nullable = false)
    private boolean mosTimbres;
    @Basic(optional = false)
    @Column(name = "mosActualizaciones", nullable = false)
    private boolean mosActualizaciones;
    @Basic(optional = false)
    @Column(name = "mosCertificados", nullable = false)
    private boolean mosCertificados;
    @Basic(optional = false)
    @Column(name = "mosCBBFecha", nullable = false)
    private boolean mosCBBFecha;
    @Basic(optional = false)
    @Column(name = "folios", nullable = false)
    private int folios;
    @Basic(optional = false)
    @Column(name = "mosCBBFolios", nullable = false)
    private boolean mosCBBFolios;
    @Basic(optional = false)
    @Column(name = "dias", nullable = false)
    private int dias;
    @Basic(optional = false)
    @Column(name = "mosDias", nullable = false)
    private boolean mosDias;
    @Basic(optional = false)
    @Column(name = "salTel", nullable = false)
    private int salTel;
    @Basic(optional = false)
    @Column(name = "mosSalTel", nullable = false)
    private boolean mosSalTel;
    @Basic(optional = false)
    @Column(name = "salMul", nullable = false)
    private int salMul;
    @Basic(optional = false)
    @Column(name = "mosSalMul", nullable = false)
    private boolean mosSalMul;
    @Basic(optional = false)
    @Column(name = "salPagSer", nullable = false)
    private int salPagSer;
    @Basic(optional = false)
    @Column(name = "mosSalPagSer", nullable = false)
    private boolean mosSalPagSer;
    // diasLotes is paired with mosLotes, not with a flag named after it.
    @Basic(optional = false)
    @Column(name = "diasLotes", nullable = false)
    private int diasLotes;
    @Basic(optional = false)
    @Column(name = "mosLotes", nullable = false)
    private boolean mosLotes;

    // JPA uses this when loading rows; every field starts at null, 0 or false.
    public NotificacionCfg() {
    }

    // Sets only the id; all amounts stay 0 and all mos flags false, so saving such an instance
    // writes those defaults rather than leaving columns empty.
    public NotificacionCfg(Integer ncfId) {
        this.ncfId = ncfId;
    }

    // Fills every mapped field in declaration order; arguments are assigned as given with no range
    // checks, so negative amounts pass through unchanged.
    public NotificacionCfg(Integer ncfId, int timbres, boolean mosTimbres, boolean mosActualizaciones, boolean mosCertificados, boolean mosCBBFecha, int folios, boolean mosCBBFolios, int dias, boolean mosDias, int salTel, boolean mosSalTel, int salMul, boolean mosSalMul, int salPagSer, boolean mosSalPagSer, int diasLotes, boolean mosLotes) {
        this.ncfId = ncfId;
        this.timbres = timbres;
        this.mosTimbres = mosTimbres;
        this.mosActualizaciones = mosActualizaciones;
        this.mosCertificados = mosCertificados;
        this.mosCBBFecha = mosCBBFecha;
        this.folios = folios;
        this.mosCBBFolios = mosCBBFolios;
        this.dias = dias;
        this.mosDias = mosDias;
        this.salTel = salTel;
        this.mosSalTel = mosSalTel;
        this.salMul = salMul;
        this.mosSalMul = mosSalMul;
        this.salPagSer = salPagSer;
        this.mosSalPagSer = mosSalPagSer;
        this.diasLotes = diasLotes;
        this.mosLotes = mosLotes;
    }

    public Integer getNcfId() {
        return ncfId;
    }

    public void setNcfId(Integer ncfId) {
        this.ncfId = ncfId;
    }

    public int getTimbres() {
        return timbres;
    }

    public void setTimbres(int timbres) {
        this.timbres = timbres;
    }

    public boolean getMosTimbres() {
        return mosTimbres;
    }

    public void setMosTimbres(boolean mosTimbres) {
        this.mosTimbres = mosTimbres;
    }

    public boolean getMosActualizaciones() {
        return mosActualizaciones;
    }

    public void setMosActualizaciones(boolean mosActualizaciones) {
        this.mosActualizaciones = mosActualizaciones;
    }

    public boolean getMosCertificados() {
        return mosCertificados;
    }

    public void setMosCertificados(boolean mosCertificados) {
        this.mosCertificados = mosCertificados;
    }

    public boolean getMosCBBFecha() {
        return mosCBBFecha;
    }

    public void setMosCBBFecha(boolean mosCBBFecha) {
        this.mosCBBFecha = mosCBBFecha;
    }

    public int getFolios() {
        return folios;
    }

    public void setFolios(int folios) {
        this.folios = folios;
    }

    public boolean getMosCBBFolios() {
        return mosCBBFolios;
    }

    public void setMosCBBFolios(boolean mosCBBFolios) {
        this.mosCBBFolios = mosCBBFolios;
    }

    public int getDias() {
        return dias;
    }

    public void setDias(int dias) {
        this.dias = dias;
    }

    public boolean getMosDias() {
        return mosDias;
    }

    public void setMosDias(boolean mosDias) {
        this.mosDias = mosDias;
    }

    public int getSalTel() {
        return salTel;
    }

    public void setSalTel(int salTel) {
        this.salTel = salTel;
    }

    public boolean getMosSalTel() {
        return mosSalTel;
    }

    public void setMosSalTel(boolean mosSalTel) {
        this.mosSalTel = mosSalTel;
    }

    public int getSalMul() {
        return salMul;
    }

    public void setSalMul(int salMul) {
        this.salMul = salMul;
    }

    public boolean getMosSalMul() {
        return mosSalMul;
    }

    public void setMosSalMul(boolean mosSalMul) {
        this.mosSalMul = mosSalMul;
    }

    public int getSalPagSer() {
        return salPagSer;
    }

    public void setSalPagSer(int salPagSer) {
        this.salPagSer = salPagSer;
    }

    public boolean getMosSalPagSer() {
        return mosSalPagSer;
    }

    public void setMosSalPagSer(boolean mosSalPagSer) {
        this.mosSalPagSer = mosSalPagSer;
    }

    public int getDiasLotes() {
        return diasLotes;
    }

    public void setDiasLotes(int diasLotes) {
        this.diasLotes = diasLotes;
    }

    public boolean getMosLotes() {
        return mosLotes;
    }

    public void setMosLotes(boolean mosLotes) {
        this.mosLotes = mosLotes;
    }

    // Hashes only ncfId, so an unsaved instance hashes to 0 and gets a different hash once its id
    // is assigned on insert; an instance put in a HashSet before the insert cannot be found there
    // afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (ncfId != null ? ncfId.hashCode() : 0);
        return hash;
    }

    // Compares only ncfId and ignores every setting; two instances whose ids are both null count
    // as equal, and any object that is not a NotificacionCfg, including null, yields false.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof NotificacionCfg)) {
            return false;
        }
        NotificacionCfg other = (NotificacionCfg) object;
        if ((this.ncfId == null && other.ncfId != null) || (this.ncfId != null && !this.ncfId.equals(other.ncfId))) {
            return false;
        }
        return true;
    }

    // Shows only the class name and the id, not the settings.
    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.NotificacionCfg[ ncfId=" + ncfId + " ]";
    }
    
}
