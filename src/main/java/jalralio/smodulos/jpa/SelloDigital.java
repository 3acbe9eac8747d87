/*
 * Maps one row of the selloDigital table to a JPA entity, also a JAXB XML root element. It stores
 * two named binary files as LOBs, nombreCer with fCer and nombreKey with fKey, along with two
 * timestamps, an optional pfxFile blob, a pwd string and a seleccionado flag. Every column but
 * pfxFile is declared non-null, and no two rows may share a nombreKey or a nombreCer. equals and
 * hashCode rest only on the database-generated sdiId.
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
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Each UniqueConstraint covers a single column, so nombreKey and nombreCer are unique
 * independently rather than as a pair. When the schema comes from these mappings, a duplicate in
 * either column makes the insert fail.
 */
@Entity
@Table(name = "selloDigital", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"nombreKey"}),
    @UniqueConstraint(columnNames = {"nombreCer"})})
@XmlRootElement
@NamedQueries({@NamedQuery(name = "SelloDigital.findAll", query = "SELECT s FROM SelloDigital s")})
public class SelloDigital implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY generation leaves sdiId null until the row is inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "sdi_id", nullable = false)
    private Integer sdiId;
    @Basic(optional = false)
    @Column(name = "nombreCer", nullable = false, length = 120)
    private String nombreCer;
    // Lob maps the byte array to a large binary column. Under the default eager fetch of Basic,
    // the full bytes load whenever the entity does.
    @Basic(optional = false)
    @Lob
    @Column(name = "fCer", nullable = false)
    private byte[] fCer;
    @Basic(optional = false)
    @Column(name = "nombreKey", nullable = false, length = 120)
    private String nombreKey;
    @Basic(optional = false)
    @Lob
    @Column(name = "fKey", nullable = false)
    private byte[] fKey;
    // TIMESTAMP keeps the time of day as well as the date for both fechaSol and fechaVen.
    @Basic(optional = false)
    @Column(name = "fechaSol", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaSol;
    @Basic(optional = false)
    @Column(name = "fechaVen", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaVen;
    // pfxFile is the only data column without optional=false, so it may be null.
    @Lob
    @Column(name = "pfxFile")
    private byte[] pfxFile;
    @Basic(optional = false)
    @Column(name = "pwd", nullable = false, length = 255)
    private String pwd;
    @Basic(optional = false)
    @Column(name = "seleccionado", nullable = false)
    private boolean seleccionado;

    public SelloDigital() {
    }

    public SelloDigital(Integer sdiId) {
        this.sdiId = sdiId;
    }

    // Takes every non-null column, so pfxFile must be set afterwards through setPfxFile if it is
    // needed.
    public SelloDigital(Integer sdiId, String nombreCer, byte[] fCer, String nombreKey, byte[] fKey, Date fechaSol, Date fechaVen, String pwd, boolean seleccionado) {
        this.sdiId = sdiId;
        this.nombreCer = nombreCer;
        this.fCer = fCer;
        this.nombreKey = nombreKey;
        this.fKey = fKey;
        this.fechaSol = fechaSol;
        this.fechaVen = fechaVen;
        this.pwd = pwd;
        this.seleccionado = seleccionado;
    }

    public Integer getSdiId() {
        return sdiId;
    }

    public void setSdiId(Integer sdiId) {
        this.sdiId = sdiId;
    }

    public String getNombreCer() {
        return nombreCer;
    }

    public void setNombreCer(String nombreCer) {
        this.nombreCer = nombreCer;
    }

    // Returns the stored array itself, not a copy, so writing into it changes fCer on the entity.
    // The same holds for fKey and pfxFile.
    public byte[] getFCer() {
        return fCer;
    }

    public void setFCer(byte[] fCer) {
        this.fCer = fCer;
    }

    public String getNombreKey() {
        return nombreKey;
    }

    public void setNombreKey(String nombreKey) {
        this.nombreKey = nombreKey;
    }

    public byte[] getFKey() {
        return fKey;
    }

    public void setFKey(byte[] fKey) {
        this.fKey = fKey;
    }

    public Date getFechaSol() {
        return fechaSol;
    }

    public void setFechaSol(Date fechaSol) {
        this.fechaSol = fechaSol;
    }

    public Date getFechaVen() {
        return fechaVen;
    }

    public void setFechaVen(Date fechaVen) {
        this.fechaVen = fechaVen;
    }

    public byte[] getPfxFile() {
        return pfxFile;
    }

    public void setPfxFile(byte[] pfxFile) {
        this.pfxFile = pfxFile;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public boolean getSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }

    // The hash is sdiId's value, or 0 before the database assigns one.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (sdiId != null ? sdiId.hashCode() : 0);
        return hash;
    }

    // Compares sdiId only, so ids 2 and 2 are equal even when their files differ. Two unsaved
    // instances with null ids compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SelloDigital)) {
            return false;
        }
        SelloDigital other = (SelloDigital) object;
        if ((this.sdiId == null && other.sdiId != null) || (this.sdiId != null && !this.sdiId.equals(other.sdiId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.SelloDigital[ sdiId=" + sdiId + " ]";
    }
    
}
