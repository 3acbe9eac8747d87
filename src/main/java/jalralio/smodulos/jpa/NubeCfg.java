/*
 * Persists one row of the nubeCfg table as a JPA entity with a database-generated id. It maps five
 * required text columns, four required int columns, nine boolean flags and one optional timestamp.
 * Bean Validation annotations limit each text field to a non-empty string no longer than its
 * column, which a validator checks whenever one runs against the entity. The accessors are plain
 * field reads and writes, and equals, hashCode and toString look only at ncfId.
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
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "nubeCfg")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "NubeCfg.findAll", query = "SELECT n FROM NubeCfg n")})
public class NubeCfg implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ncf_id", nullable = false)
    private Integer ncfId;
    // @Size(min = 1) rejects an empty alias at validation time, and max = 128 mirrors the column
    // length, so an over-long value fails validation before it reaches the database.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 128)
    @Column(name = "alias", nullable = false, length = 128)
    private String alias;
    @Basic(optional = false)
    @NotNull
    @Column(name = "tipo", nullable = false)
    private boolean tipo;
    // Same rule as alias, with a 255-character limit.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 255)
    @Column(name = "wsdl", nullable = false, length = 255)
    private String wsdl;
    // Maps to a column literally named user and holds 1 to 45 characters.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 45)
    @Column(name = "user", nullable = false, length = 45)
    private String user;
    // Stored as given in a column of 1 to 100 characters.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 100)
    @Column(name = "pass", nullable = false, length = 100)
    private String pass;
    // sucId, upcId and upcIdCp are required int columns; an instance built without them stores 0.
    @Basic(optional = false)
    @NotNull
    @Column(name = "sucId", nullable = false)
    private int sucId;
    @Basic(optional = false)
    @NotNull
    @Column(name = "upcId", nullable = false)
    private int upcId;
    @Basic(optional = false)
    @NotNull
    @Column(name = "upcIdCp", nullable = false)
    private int upcIdCp;
    // Plain int with no range constraint; 0 or negative values pass validation.
    @Basic(optional = false)
    @NotNull
    @Column(name = "exeSynMin", nullable = false)
    private int exeSynMin;
    // Kept as text of 1 to 15 characters; nothing in this class parses or checks its format.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 15)
    @Column(name = "exeResGloHora", nullable = false, length = 15)
    private String exeResGloHora;
    // synCli and synPro, like the restringir flags and consultarInventario below, are false unless
    // passed in or set.
    @Basic(optional = false)
    @NotNull
    @Column(name = "synCli", nullable = false)
    private boolean synCli;
    @Basic(optional = false)
    @NotNull
    @Column(name = "synPro", nullable = false)
    private boolean synPro;
    @Basic(optional = false)
    @NotNull
    @Column(name = "restringirArticulo", nullable = false)
    private boolean restringirArticulo;
    @Basic(optional = false)
    @NotNull
    @Column(name = "restringirVenta", nullable = false)
    private boolean restringirVenta;
    @Basic(optional = false)
    @NotNull
    @Column(name = "restringirInventario", nullable = false)
    private boolean restringirInventario;
    @Basic(optional = false)
    @NotNull
    @Column(name = "restringirCambioPrecio", nullable = false)
    private boolean restringirCambioPrecio;
    @Basic(optional = false)
    @NotNull
    @Column(name = "restringirNumPreCliente", nullable = false)
    private boolean restringirNumPreCliente;
    @Basic(optional = false)
    @NotNull
    @Column(name = "consultarInventario", nullable = false)
    private boolean consultarInventario;
    // The only column that may be null: it has no optional = false or @NotNull, is left out of the
    // full constructor, and stays null until set. TIMESTAMP keeps both date and time.
    @Column(name = "fechaSync")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaSync;

    // JPA uses this when loading rows; all strings and fechaSync start null, so the @NotNull
    // checks fail if such an instance is persisted unchanged.
    public NubeCfg() {
    }

    // Sets only the id; the required strings stay null, so this instance fails validation unless
    // they are set before saving.
    public NubeCfg(Integer ncfId) {
        this.ncfId = ncfId;
    }

    // Sets every column except fechaSync, which stays null; values are not checked here, only
    // later by a validator.
    public NubeCfg(Integer ncfId, String alias, boolean tipo, String wsdl, String user, String pass, int sucId, int upcId, int upcIdCp, int exeSynMin, String exeResGloHora, boolean synCli, boolean synPro, boolean restringirArticulo, boolean restringirVenta, boolean restringirInventario, boolean restringirCambioPrecio, boolean restringirNumPreCliente, boolean consultarInventario) {
        this.ncfId = ncfId;
        this.alias = alias;
        this.tipo = tipo;
        this.wsdl = wsdl;
        this.user = user;
        this.pass = pass;
        this.sucId = sucId;
        this.upcId = upcId;
        this.upcIdCp = upcIdCp;
        this.exeSynMin = exeSynMin;
        this.exeResGloHora = exeResGloHora;
        this.synCli = synCli;
        this.synPro = synPro;
        this.restringirArticulo = restringirArticulo;
        this.restringirVenta = restringirVenta;
        this.restringirInventario = restringirInventario;
        this.restringirCambioPrecio = restringirCambioPrecio;
        this.restringirNumPreCliente = restringirNumPreCliente;
        this.consultarInventario = consultarInventario;
    }

    public Integer getNcfId() {
        return ncfId;
    }

    public void setNcfId(Integer ncfId) {
        this.ncfId = ncfId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean getTipo() {
        return tipo;
    }

    public void setTipo(boolean tipo) {
        this.tipo = tipo;
    }

    public String getWsdl() {
        return wsdl;
    }

    public void setWsdl(String wsdl) {
        this.wsdl = wsdl;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public int getSucId() {
        return sucId;
    }

    public void setSucId(int sucId) {
        this.sucId = sucId;
    }

    public int getUpcId() {
        return upcId;
    }

    public void setUpcId(int upcId) {
        this.upcId = upcId;
    }

    public int getUpcIdCp() {
        return upcIdCp;
    }

    public void setUpcIdCp(int upcIdCp) {
        this.upcIdCp = upcIdCp;
    }

    public int getExeSynMin() {
        return exeSynMin;
    }

    public void setExeSynMin(int exeSynMin) {
        this.exeSynMin = exeSynMin;
    }

    public String getExeResGloHora() {
        return exeResGloHora;
    }

    public void setExeResGloHora(String exeResGloHora) {
        this.exeResGloHora = exeResGloHora;
    }

    public boolean getSynCli() {
        return synCli;
    }

    public void setSynCli(boolean synCli) {
        this.synCli = synCli;
    }

    public boolean getSynPro() {
        return synPro;
    }

    public void setSynPro(boolean synPro) {
        this.synPro = synPro;
    }

    public boolean getRestringirArticulo() {
        return restringirArticulo;
    }

    public void setRestringirArticulo(boolean restringirArticulo) {
        this.restringirArticulo = restringirArticulo;
    }

    public boolean getRestringirVenta() {
        return restringirVenta;
    }

    public void setRestringirVenta(boolean restringirVenta) {
        this.restringirVenta = restringirVenta;
    }

    public boolean getRestringirInventario() {
        return restringirInventario;
    }

    public void setRestringirInventario(boolean restringirInventario) {
        this.restringirInventario = restringirInventario;
    }

    public boolean getRestringirCambioPrecio() {
        return restringirCambioPrecio;
    }

    public void setRestringirCambioPrecio(boolean restringirCambioPrecio) {
        this.restringirCambioPrecio = restringirCambioPrecio;
    }

    public boolean getRestringirNumPreCliente() {
        return restringirNumPreCliente;
    }

    public void setRestringirNumPreCliente(boolean restringirNumPreCliente) {
        this.restringirNumPreCliente = restringirNumPreCliente;
    }

    public boolean getConsultarInventario() {
        return consultarInventario;
    }

    public void setConsultarInventario(boolean consultarInventario) {
        this.consultarInventario = consultarInventario;
    }

    // Returns null for a row whose fechaSync column is empty.
    public Date getFechaSync() {
        return fechaSync;
    }

    public void setFechaSync(Date fechaSync) {
        this.fechaSync = fechaSync;
    }

    // Hashes only ncfId: 0 while the id is null, and the hash changes once the generated id is
    // assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (ncfId != null ? ncfId.hashCode() : 0);
        return hash;
    }

    // Compares ncfId alone, so two unsaved instances with null ids are equal whatever their other
    // values.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof NubeCfg)) {
            return false;
        }
        NubeCfg other = (NubeCfg) object;
        if ((this.ncfId == null && other.ncfId != null) || (this.ncfId != null && !this.ncfId.equals(other.ncfId))) {
            return false;
        }
        return true;
    }

    // Prints only the id, so none of the text columns appear in the result.
    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.NubeCfg[ ncfId=" + ncfId + " ]";
    }
    
}
