/*
 * Maps one row of the facturacfdi table to a JPA entity, holding a flat copy of invoice data:
 * column groups suffixed E, C and Ubi, amounts, a second set of amount columns prefixed mon,
 * certificate and seal text, and the required many-to-one links plus list associations. The class
 * holds only storage and carries no logic of its own; a persistence provider reads and writes the
 * fields through the annotations. Callers build instances with one of the three constructors, then
 * fill the rest with setters before persisting. Equality and hashing rest only on fcfId, which the
 * database assigns.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Entidad de la tabla facturacfdi con los datos de una factura CFDI
 * 
 */
@Entity
@Table(name = "facturacfdi", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"serieFolio"})
})
@XmlRootElement
@NamedQueries({
    // The JPQL has no WHERE or ORDER BY, so it returns every stored invoice in whatever order the
    // database yields, and it loads the required many-to-one links of each row as well.
    @NamedQuery(name = "Facturacfdi.findAll", query = "SELECT f FROM Facturacfdi f")
})
public class Facturacfdi implements Serializable {

    // Fixed at 1, so serialized instances are treated as compatible even after fields are added;
    // on deserialization, fields missing from the stream take their Java defaults.
    private static final long serialVersionUID = 1L;
    // Generated by a database identity column, so it stays null on a new instance until the
    // provider inserts the row and reads back the key. Any logic that needs the id, including
    // equals and hashCode, sees null before that point.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "fcf_id", nullable = false)
    private Long fcfId;
    // Declared unique through the table-level constraint, which shapes schema generation; the
    // database, not this class, rejects a second row with the same value. Nothing here derives it
    // from folio or checks it against folio, and values over 45 characters are not truncated by
    // the entity.
    @Basic(optional = false)
    @Column(name = "serieFolio", nullable = false, length = 45)
    private String serieFolio;
    // Primitive long, so it can never be null and reads as 0 until set; the required-columns
    // constructor is the only constructor that sets it.
    @Basic(optional = false)
    @Column(name = "folio", nullable = false)
    private long folio;
    // Each column marked optional=false and nullable=false must hold a non-null value when the row
    // is written. The length attribute only sizes the generated column; this class does not check
    // or trim strings.
    @Basic(optional = false)
    @Column(name = "nombreE", nullable = false, length = 120)
    private String nombreE;
    @Basic(optional = false)
    @Column(name = "rfcE", nullable = false, length = 45)
    private String rfcE;
    @Basic(optional = false)
    @Column(name = "domicilioE", nullable = false, length = 120)
    private String domicilioE;
    @Basic(optional = false)
    @Column(name = "localidadE", nullable = false, length = 120)
    private String localidadE;
    @Basic(optional = false)
    @Column(name = "ciudadE", nullable = false, length = 120)
    private String ciudadE;
    @Basic(optional = false)
    @Column(name = "estadoE", nullable = false, length = 45)
    private String estadoE;
    @Basic(optional = false)
    @Column(name = "paisE", nullable = false, length = 45)
    private String paisE;
    // Stored as a string rather than a number, so leading zeros survive; 10 characters is the
    // column size.
    @Basic(optional = false)
    @Column(name = "codPosE", nullable = false, length = 10)
    private String codPosE;
    @Basic(optional = false)
    @Column(name = "telefonoE", nullable = false, length = 45)
    private String telefonoE;
    @Basic(optional = false)
    @Column(name = "celularE", nullable = false, length = 45)
    private String celularE;
    @Basic(optional = false)
    @Column(name = "mailE", nullable = false, length = 255)
    private String mailE;
    // The widest plain string column in the E group at 512 characters, compared with 120 or less
    // for the others.
    @Basic(optional = false)
    @Column(name = "cuentaE", nullable = false, length = 512)
    private String cuentaE;
    @Basic(optional = false)
    @Column(name = "coloniaE", nullable = false, length = 45)
    private String coloniaE;
    // The C group mirrors the E group but has no cellphone, mail or account column; code that
    // copies one group into the other must skip those three.
    @Basic(optional = false)
    @Column(name = "nombreC", nullable = false, length = 120)
    private String nombreC;
    @Basic(optional = false)
    @Column(name = "rfcC", nullable = false, length = 45)
    private String rfcC;
    @Basic(optional = false)
    @Column(name = "domicilioC", nullable = false, length = 120)
    private String domicilioC;
    @Basic(optional = false)
    @Column(name = "localidadC", nullable = false, length = 120)
    private String localidadC;
    @Basic(optional = false)
    @Column(name = "ciudadC", nullable = false, length = 120)
    private String ciudadC;
    @Basic(optional = false)
    @Column(name = "estadoC", nullable = false, length = 45)
    private String estadoC;
    @Basic(optional = false)
    @Column(name = "paisC", nullable = false, length = 45)
    private String paisC;
    @Basic(optional = false)
    @Column(name = "codPosC", nullable = false, length = 10)
    private String codPosC;
    @Basic(optional = false)
    @Column(name = "telefonoC", nullable = false, length = 45)
    private String telefonoC;
    @Basic(optional = false)
    @Column(name = "coloniaC", nullable = false, length = 45)
    private String coloniaC;
    // TemporalType.TIMESTAMP keeps both date and time of day. The getter returns this same Date
    // instance, so a caller that mutates it changes the entity state.
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    // Precision 20 with scale 2 allows up to 18 integer digits and 2 decimals, so 1234.5 is stored
    // as 1234.50. The entity does not round; it keeps whatever BigDecimal scale it is given until
    // the database stores it.
    @Basic(optional = false)
    @Column(name = "subtotal0", nullable = false, precision = 20, scale = 2)
    private BigDecimal subtotal0;
    @Basic(optional = false)
    @Column(name = "subtotal", nullable = false, precision = 20, scale = 2)
    private BigDecimal subtotal;
    @Basic(optional = false)
    @Column(name = "descuento", nullable = false, precision = 20, scale = 2)
    private BigDecimal descuento;
    @Basic(optional = false)
    @Column(name = "total", nullable = false, precision = 20, scale = 2)
    private BigDecimal total;
    // Required text column of up to 150 characters; the class never computes it from total or any
    // other amount.
    @Basic(optional = false)
    @Column(name = "letra", nullable = false, length = 150)
    private String letra;
    // This and the following columns up to monDescuentoFac lack optional=false, so they may be
    // null. None of them is set by any constructor, so readers must handle null until a setter has
    // run.
    @Column(name = "subtotalNor", precision = 20, scale = 2)
    private BigDecimal subtotalNor;
    @Column(name = "descuentoFac", precision = 20, scale = 2)
    private BigDecimal descuentoFac;
    // None of the mon-prefixed amounts is computed from the plain amounts or from monTipoCambio
    // here; each is stored exactly as set.
    @Column(name = "monSubtotal0", precision = 20, scale = 2)
    private BigDecimal monSubtotal0;
    @Column(name = "monSubtotal", precision = 20, scale = 2)
    private BigDecimal monSubtotal;
    @Column(name = "monDescuento", precision = 20, scale = 2)
    private BigDecimal monDescuento;
    @Column(name = "monTotal", precision = 20, scale = 2)
    private BigDecimal monTotal;
    @Column(name = "monCambio", precision = 20, scale = 2)
    private BigDecimal monCambio;
    @Column(name = "monLetra", length = 150)
    private String monLetra;
    @Column(name = "monSubtotalNor", precision = 20, scale = 2)
    private BigDecimal monSubtotalNor;
    @Column(name = "monDescuentoFac", precision = 20, scale = 2)
    private BigDecimal monDescuentoFac;
    // Unlike the other mon-prefixed columns, this one and monTipoCambio are required and are set
    // by the required-columns constructor.
    @Basic(optional = false)
    @Column(name = "monAbr", nullable = false, length = 5)
    private String monAbr;
    // Scale 4 instead of the scale 2 used by the amounts, so a value such as 17.1234 keeps all
    // four decimals.
    @Basic(optional = false)
    @Column(name = "monTipoCambio", nullable = false, precision = 20, scale = 4)
    private BigDecimal monTipoCambio;
    @Basic(optional = false)
    @Column(name = "formaPago", nullable = false, length = 100)
    private String formaPago;
    @Basic(optional = false)
    @Column(name = "metodoPago", nullable = false, length = 120)
    private String metodoPago;
    @Basic(optional = false)
    @Column(name = "efectos", nullable = false, length = 70)
    private String efectos;
    // Mapped as a large object with a length of Integer.MAX_VALUE, so the provider uses a large
    // text column type. It is still required, so the row cannot be written while it is null.
    @Basic(optional = false) 
    @Lob
    @Column(name = "cadenaOriginal", nullable = false, length = 2147483647)
    private String cadenaOriginal;
    @Basic(optional = false)
    @Column(name = "versionCfdi", nullable = false, length = 10)
    private String versionCfdi;
    @Basic(optional = false)
    @Column(name = "noCertificado", nullable = false, length = 45)
    private String noCertificado;
    @Basic(optional = false)
    @Column(name = "regimen", nullable = false, length = 120)
    private String regimen;
    @Basic(optional = false)
    @Column(name = "domicilioUbi", nullable = false, length = 120)
    private String domicilioUbi;
    @Basic(optional = false)
    @Column(name = "noExtUbi", nullable = false, length = 45)
    private String noExtUbi;
    @Basic(optional = false)
    @Column(name = "noIntUbi", nullable = false, length = 45)
    private String noIntUbi;
    @Basic(optional = false)
    @Column(name = "coloniaUbi", nullable = false, length = 120)
    private String coloniaUbi;
    @Basic(optional = false)
    @Column(name = "localidadUbi", nullable = false, length = 120)
    private String localidadUbi;
    @Basic(optional = false)
    @Column(name = "ciudadUbi", nullable = false, length = 120)
    private String ciudadUbi;
    @Basic(optional = false)
    @Column(name = "estadoUbi", nullable = false, length = 45)
    private String estadoUbi;
    @Basic(optional = false)
    @Column(name = "paisUbi", nullable = false, length = 45)
    private String paisUbi;
    @Basic(optional = false)
    @Column(name = "codigoPostalUbi", nullable = false, length = 10)
    private String codigoPostalUbi;
    // Plain string column, separate from the moneda1 association; this class does not keep the two
    // in sync.
    @Basic(optional = false)
    @Column(name = "moneda", nullable = false, length = 45)
    private String moneda;
    // This and the next four columns (fechaCert, selloDigital, selloSat, uuid) are nullable and
    // are left out of every constructor, so they stay null until set.
    @Column(name = "noSerieCert", length = 255)
    private String noSerieCert;
    @Column(name = "fechaCert")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCert;
    // Lob text sized to 65535 characters, as is selloSat below.
    @Lob
    @Column(name = "selloDigital", length = 65535)
    private String selloDigital;
    @Lob
    @Column(name = "selloSat", length = 65535)
    private String selloSat;
    @Column(name = "uuid", length = 255)
    private String uuid;
    @Basic(optional = false)
    @Column(name = "comentario", nullable = false, length = 255)
    private String comentario;
    // Required primitive int defaulting to 0; no code in this class applies it to any amount.
    @Basic(optional = false)
    @Column(name = "decimales", nullable = false)
    private int decimales;
    // Required primitive boolean defaulting to false; its getter uses the get prefix rather than
    // is.
    @Basic(optional = false)
    @Column(name = "porPeriodo", nullable = false)
    private boolean porPeriodo;
    // Optional amount with scale 4, not set by any constructor.
    @Column(name = "peso", precision = 20, scale = 4)
    private BigDecimal peso;
    // Required primitive int that defaults to 0; this class assigns no meaning to any particular
    // value.
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // This side owns the link through the facturacfdiVen join table, since there is no mappedBy.
    // Changes to this list are what the provider writes as fcf_id and ven_id pairs. There is no
    // cascade, so each Venta must already be persisted or managed.
    @JoinTable(name = "facturacfdiVen", joinColumns = {
        @JoinColumn(name = "fcf_id", referencedColumnName = "fcf_id", nullable = false)}, inverseJoinColumns = {
        @JoinColumn(name = "ven_id", referencedColumnName = "ven_id", nullable = false)})
    @ManyToMany
    private List<Venta> ventaList;
    // Required many-to-one, as are the four that follow. No constructor sets any of the five, so
    // all must be set through setters before the row can be inserted with its non-null foreign
    // keys.
    @JoinColumn(name = "xcf_id", referencedColumnName = "xcf_id", nullable = false)
    @ManyToOne(optional = false)
    private XmlCfdi xmlCfdi;
    @JoinColumn(name = "scf_id", referencedColumnName = "scf_id", nullable = false)
    @ManyToOne(optional = false)
    private SerieCfdi serieCfdi;
    // Association to the Moneda entity; the suffix 1 keeps it apart from the moneda string column
    // on the same entity.
    @JoinColumn(name = "mon_id", referencedColumnName = "mon_id", nullable = false)
    @ManyToOne(optional = false)
    private Moneda moneda1;
    @JoinColumn(name = "cli_id", referencedColumnName = "cli_id", nullable = false)
    @ManyToOne(optional = false)
    private Cliente cliente;
    @JoinColumn(name = "caj_id", referencedColumnName = "caj_id", nullable = false)
    @ManyToOne(optional = false)
    private Caja caja;
    // Inverse side: NotaCredito holds the foreign key through its facturacfdi field. Adding to
    // this list alone writes nothing to the database, and there is no cascade.
    @OneToMany(mappedBy = "facturacfdi")
    private List<NotaCredito> notaCreditoList;
    // CascadeType.ALL makes persist, merge, refresh, detach and remove on the invoice apply to
    // each FacturacfdiImp in the list, so removing the invoice removes them too. The
    // FacturacfdiImp side owns the key, so each item's facturacfdi field must point back here for
    // the link to be stored. Without orphanRemoval, taking an item out of the list does not delete
    // its row.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "facturacfdi")
    private List<FacturacfdiImp> facturacfdiImpList;

    // No-argument constructor needed by JPA and JAXB; every field keeps its Java default.
    public Facturacfdi() {
    }

    // Sets only the key and leaves every required column null or zero, so the instance is not
    // complete enough to insert as a new row.
    public Facturacfdi(Long fcfId) {
        this.fcfId = fcfId;
    }

    // Takes every column marked optional=false in declaration order. It leaves nullable columns,
    // the five required associations and the three lists unset. Most parameters are String, so
    // arguments passed in the wrong order still compile and land in the wrong columns.
    public Facturacfdi(Long fcfId, String serieFolio, long folio, String nombreE, String rfcE, String domicilioE, String localidadE, String ciudadE, String estadoE, String paisE, String codPosE, String telefonoE, String celularE, String mailE, String cuentaE, String coloniaE, String nombreC, String rfcC, String domicilioC, String localidadC, String ciudadC, String estadoC, String paisC, String codPosC, String telefonoC, String coloniaC, Date fecha, BigDecimal subtotal0, BigDecimal subtotal, BigDecimal descuento, BigDecimal total, String letra, String monAbr, BigDecimal monTipoCambio, String formaPago, String metodoPago, String efectos, String cadenaOriginal, String versionCfdi, String noCertificado, String regimen, String domicilioUbi, String noExtUbi, String noIntUbi, String coloniaUbi, String localidadUbi, String ciudadUbi, String estadoUbi, String paisUbi, String codigoPostalUbi, String moneda, String comentario, int decimales, boolean porPeriodo, int status) {
        this.fcfId = fcfId;
        this.serieFolio = serieFolio;
        this.folio = folio;
        this.nombreE = nombreE;
        this.rfcE = rfcE;
        this.domicilioE = domicilioE;
        this.localidadE = localidadE;
        this.ciudadE = ciudadE;
        this.estadoE = estadoE;
        this.paisE = paisE;
        this.codPosE = codPosE;
        this.telefonoE = telefonoE;
        this.celularE = celularE;
        this.mailE = mailE;
        this.cuentaE = cuentaE;
        this.coloniaE = coloniaE;
        this.nombreC = nombreC;
        this.rfcC = rfcC;
        this.domicilioC = domicilioC;
        this.localidadC = localidadC;
        this.ciudadC = ciudadC;
        this.estadoC = estadoC;
        this.paisC = paisC;
        this.codPosC = codPosC;
        this.telefonoC = telefonoC;
        this.coloniaC = coloniaC;
        this.fecha = fecha;
        this.subtotal0 = subtotal0;
        this.subtotal = subtotal;
        this.descuento = descuento;
        this.total = total;
        this.letra = letra;
        this.monAbr = monAbr;
        this.monTipoCambio = monTipoCambio;
        this.formaPago = formaPago;
        this.metodoPago = metodoPago;
        this.efectos = efectos;
        this.cadenaOriginal = cadenaOriginal;
        this.versionCfdi = versionCfdi;
        this.noCertificado = noCertificado;
        this.regimen = regimen;
        this.domicilioUbi = domicilioUbi;
        this.noExtUbi = noExtUbi;
        this.noIntUbi = noIntUbi;
        this.coloniaUbi = coloniaUbi;
        this.localidadUbi = localidadUbi;
        this.ciudadUbi = ciudadUbi;
        this.estadoUbi = estadoUbi;
        this.paisUbi = paisUbi;
        this.codigoPostalUbi = codigoPostalUbi;
        this.moneda = moneda;
        this.comentario = comentario;
        this.decimales = decimales;
        this.porPeriodo = porPeriodo;
        this.status = status;
    }

    public Long getFcfId() {
        return fcfId;
    }

    public void setFcfId(Long fcfId) {
        this.fcfId = fcfId;
    }

    public String getSerieFolio() {
        return serieFolio;
    }

    public void setSerieFolio(String serieFolio) {
        this.serieFolio = serieFolio;
    }

    public long getFolio() {
        return folio;
    }

    public void setFolio(long folio) {
        this.folio = folio;
    }

    public String getNombreE() {
        return nombreE;
    }

    public void setNombreE(String nombreE) {
        this.nombreE = nombreE;
    }

    public String getRfcE() {
        return rfcE;
    }

    public void setRfcE(String rfcE) {
        this.rfcE = rfcE;
    }

    public String getDomicilioE() {
        return domicilioE;
    }

    public void setDomicilioE(String domicilioE) {
        this.domicilioE = domicilioE;
    }

    public String getLocalidadE() {
        return localidadE;
    }

    public void setLocalidadE(String localidadE) {
        this.localidadE = localidadE;
    }

    public String getCiudadE() {
        return ciudadE;
    }

    public void setCiudadE(String ciudadE) {
        this.ciudadE = ciudadE;
    }

    public String getEstadoE() {
        return estadoE;
    }

    public void setEstadoE(String estadoE) {
        this.estadoE = estadoE;
    }

    public String getPaisE() {
        return paisE;
    }

    public void setPaisE(String paisE) {
        this.paisE = paisE;
    }

    public String getCodPosE() {
        return codPosE;
    }

    public void setCodPosE(String codPosE) {
        this.codPosE = codPosE;
    }

    public String getTelefonoE() {
        return telefonoE;
    }

    public void setTelefonoE(String telefonoE) {
        this.telefonoE = telefonoE;
    }

    public String getCelularE() {
        return celularE;
    }

    public void setCelularE(String celularE) {
        this.celularE = celularE;
    }

    public String getMailE() {
        return mailE;
    }

    public void setMailE(String mailE) {
        this.mailE = mailE;
    }

    public String getCuentaE() {
        return cuentaE;
    }

    public void setCuentaE(String cuentaE) {
        this.cuentaE = cuentaE;
    }

    public String getColoniaE() {
        return coloniaE;
    }

    public void setColoniaE(String coloniaE) {
        this.coloniaE = coloniaE;
    }

    public String getNombreC() {
        return nombreC;
    }

    public void setNombreC(String nombreC) {
        this.nombreC = nombreC;
    }

    public String getRfcC() {
        return rfcC;
    }

    public void setRfcC(String rfcC) {
        this.rfcC = rfcC;
    }

    public String getDomicilioC() {
        return domicilioC;
    }

    public void setDomicilioC(String domicilioC) {
        this.domicilioC = domicilioC;
    }

    public String getLocalidadC() {
        return localidadC;
    }

    public void setLocalidadC(String localidadC) {
        this.localidadC = localidadC;
    }

    public String getCiudadC() {
        return ciudadC;
    }

    public void setCiudadC(String ciudadC) {
        this.ciudadC = ciudadC;
    }

    public String getEstadoC() {
        return estadoC;
    }

    public void setEstadoC(String estadoC) {
        this.estadoC = estadoC;
    }

    public String getPaisC() {
        return paisC;
    }

    public void setPaisC(String paisC) {
        this.paisC = paisC;
    }

    public String getCodPosC() {
        return codPosC;
    }

    public void setCodPosC(String codPosC) {
        this.codPosC = codPosC;
    }

    public String getTelefonoC() {
        return telefonoC;
    }

    public void setTelefonoC(String telefonoC) {
        this.telefonoC = telefonoC;
    }

    public String getColoniaC() {
        return coloniaC;
    }

    public void setColoniaC(String coloniaC) {
        this.coloniaC = coloniaC;
    }

    // Returns the stored Date instance itself, not a copy.
    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public BigDecimal getSubtotal0() {
        return subtotal0;
    }

    public void setSubtotal0(BigDecimal subtotal0) {
        this.subtotal0 = subtotal0;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    public BigDecimal getDescuento() {
        return descuento;
    }

    public void setDescuento(BigDecimal descuento) {
        this.descuento = descuento;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public String getLetra() {
        return letra;
    }

    public void setLetra(String letra) {
        this.letra = letra;
    }

    public BigDecimal getSubtotalNor() {
        return subtotalNor;
    }

    public void setSubtotalNor(BigDecimal subtotalNor) {
        this.subtotalNor = subtotalNor;
    }

    public BigDecimal getDescuentoFac() {
        return descuentoFac;
    }

    public void setDescuentoFac(BigDecimal descuentoFac) {
        this.descuentoFac = descuentoFac;
    }

    public BigDecimal getMonSubtotal0() {
        return monSubtotal0;
    }

    public void setMonSubtotal0(BigDecimal monSubtotal0) {
        this.monSubtotal0 = monSubtotal0;
    }

    public BigDecimal getMonSubtotal() {
        return monSubtotal;
    }

    public void setMonSubtotal(BigDecimal monSubtotal) {
        this.monSubtotal = monSubtotal;
    }

    public BigDecimal getMonDescuento() {
        return monDescuento;
    }

    public void setMonDescuento(BigDecimal monDescuento) {
        this.monDescuento = monDescuento;
    }

    public BigDecimal getMonTotal() {
        return monTotal;
    }

    public void setMonTotal(BigDecimal monTotal) {
        this.monTotal = monTotal;
    }

    public BigDecimal getMonCambio() {
        return monCambio;
    }

    public void setMonCambio(BigDecimal monCambio) {
        this.monCambio = monCambio;
    }

    public String getMonLetra() {
        return monLetra;
    }

    public void setMonLetra(String monLetra) {
        this.monLetra = monLetra;
    }

    public BigDecimal getMonSubtotalNor() {
        return monSubtotalNor;
    }

    public void setMonSubtotalNor(BigDecimal monSubtotalNor) {
        this.monSubtotalNor = monSubtotalNor;
    }

    public BigDecimal getMonDescuentoFac() {
        return monDescuentoFac;
    }

    public void setMonDescuentoFac(BigDecimal monDescuentoFac) {
        this.monDescuentoFac = monDescuentoFac;
    }

    public String getMonAbr() {
        return monAbr;
    }

    public void setMonAbr(String monAbr) {
        this.monAbr = monAbr;
    }

    public BigDecimal getMonTipoCambio() {
        return monTipoCambio;
    }

    public void setMonTipoCambio(BigDecimal monTipoCambio) {
        this.monTipoCambio = monTipoCambio;
    }

    public String getFormaPago() {
        return formaPago;
    }

    public void setFormaPago(String formaPago) {
        this.formaPago = formaPago;
    }

    public String getMetodoPago() {
        return metodoPago;
    }

    public void setMetodoPago(String metodoPago) {
        this.metodoPago = metodoPago;
    }

    public String getEfectos() {
        return efectos;
    }

    public void setEfectos(String efectos) {
        this.efectos = efectos;
    }

    public String getCadenaOriginal() {
        return cadenaOriginal;
    }

    public void setCadenaOriginal(String cadenaOriginal) {
        this.cadenaOriginal = cadenaOriginal;
    }

    public String getVersionCfdi() {
        return versionCfdi;
    }

    public void setVersionCfdi(String versionCfdi) {
        this.versionCfdi = versionCfdi;
    }

    public String getNoCertificado() {
        return noCertificado;
    }

    public void setNoCertificado(String noCertificado) {
        this.noCertificado = noCertificado;
    }

    public String getRegimen() {
        return regimen;
    }

    public void setRegimen(String regimen) {
        this.regimen = regimen;
    }

    public String getDomicilioUbi() {
        return domicilioUbi;
    }

    public void setDomicilioUbi(String domicilioUbi) {
        this.domicilioUbi = domicilioUbi;
    }

    public String getNoExtUbi() {
        return noExtUbi;
    }

    public void setNoExtUbi(String noExtUbi) {
        this.noExtUbi = noExtUbi;
    }

    public String getNoIntUbi() {
        return noIntUbi;
    }

    public void setNoIntUbi(String noIntUbi) {
        this.noIntUbi = noIntUbi;
    }

    public String getColoniaUbi() {
        return coloniaUbi;
    }

    public void setColoniaUbi(String coloniaUbi) {
        this.coloniaUbi = coloniaUbi;
    }

    public String getLocalidadUbi() {
        return localidadUbi;
    }

    public void setLocalidadUbi(String localidadUbi) {
        this.localidadUbi = localidadUbi;
    }

    public String getCiudadUbi() {
        return ciudadUbi;
    }

    public void setCiudadUbi(String ciudadUbi) {
        this.ciudadUbi = ciudadUbi;
    }

    public String getEstadoUbi() {
        return estadoUbi;
    }

    public void setEstadoUbi(String estadoUbi) {
        this.estadoUbi = estadoUbi;
    }

    public String getPaisUbi() {
        return paisUbi;
    }

    public void setPaisUbi(String paisUbi) {
        this.paisUbi = paisUbi;
    }

    public String getCodigoPostalUbi() {
        return codigoPostalUbi;
    }

    public void setCodigoPostalUbi(String codigoPostalUbi) {
        this.codigoPostalUbi = codigoPostalUbi;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public String getNoSerieCert() {
        return noSerieCert;
    }

    public void setNoSerieCert(String noSerieCert) {
        this.noSerieCert = noSerieCert;
    }

    public Date getFechaCert() {
        return fechaCert;
    }

    public void setFechaCert(Date fechaCert) {
        this.fechaCert = fechaCert;
    }

    public String getSelloDigital() {
        return selloDigital;
    }

    public void setSelloDigital(String selloDigital) {
        this.selloDigital = selloDigital;
    }

    public String getSelloSat() {
        return selloSat;
    }

    public void setSelloSat(String selloSat) {
        this.selloSat = selloSat;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public int getDecimales() {
        return decimales;
    }

    public void setDecimales(int decimales) {
        this.decimales = decimales;
    }

    // Named with get instead of is for the boolean; any code that looks this property up by name
    // must use getPorPeriodo.
    public boolean getPorPeriodo() {
        return porPeriodo;
    }

    public void setPorPeriodo(boolean porPeriodo) {
        this.porPeriodo = porPeriodo;
    }

    public BigDecimal getPeso() {
        return peso;
    }

    public void setPeso(BigDecimal peso) {
        this.peso = peso;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // @XmlTransient keeps the list out of XML marshalling, so producing XML never calls this
    // getter.
    @XmlTransient
    public List<Venta> getVentaList() {
        return ventaList;
    }

    public void setVentaList(List<Venta> ventaList) {
        this.ventaList = ventaList;
    }

    // Not marked @XmlTransient, so the linked XmlCfdi is marshalled along with the invoice, as are
    // the other single-valued links.
    public XmlCfdi getXmlCfdi() {
        return xmlCfdi;
    }

    public void setXmlCfdi(XmlCfdi xmlCfdi) {
        this.xmlCfdi = xmlCfdi;
    }

    public SerieCfdi getSerieCfdi() {
        return serieCfdi;
    }

    public void setSerieCfdi(SerieCfdi serieCfdi) {
        this.serieCfdi = serieCfdi;
    }

    // Returns the Moneda entity link, not the moneda string column returned by getMoneda.
    public Moneda getMoneda1() {
        return moneda1;
    }

    public void setMoneda1(Moneda moneda1) {
        this.moneda1 = moneda1;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public Caja getCaja() {
        return caja;
    }

    public void setCaja(Caja caja) {
        this.caja = caja;
    }

    // Excluded from XML like ventaList; the list reflects whatever NotaCredito rows point back to
    // this invoice.
    @XmlTransient
    public List<NotaCredito> getNotaCreditoList() {
        return notaCreditoList;
    }

    public void setNotaCreditoList(List<NotaCredito> notaCreditoList) {
        this.notaCreditoList = notaCreditoList;
    }

    // Excluded from XML output; this is the cascaded list, so replacing it through the setter
    // changes which items later cascade operations reach.
    @XmlTransient
    public List<FacturacfdiImp> getFacturacfdiImpList() {
        return facturacfdiImpList;
    }

    public void setFacturacfdiImpList(List<FacturacfdiImp> facturacfdiImpList) {
        this.facturacfdiImpList = facturacfdiImpList;
    }

    // Uses only fcfId: an id of 42 gives 0 + Long.hashCode(42) = 42, and a null id gives 0. An
    // unsaved instance placed in a HashSet hashes 0, so after persist assigns an id it hashes
    // differently and set lookups no longer find it.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (fcfId != null ? fcfId.hashCode() : 0);
        return hash;
    }

    // Only fcfId is compared, so two instances with the same id are equal even when every other
    // column differs.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Facturacfdi)) {
            // instanceof is false for null and for unrelated types, so both return false here;
            // subclasses of Facturacfdi pass the check.
            return false;
        }
        Facturacfdi other = (Facturacfdi) object;
        // When both ids are null, neither clause holds and the method returns true, so any two
        // unsaved instances compare equal. A null id against id 7, or ids 7 and 8, fail here.
        if ((this.fcfId == null && other.fcfId != null) || (this.fcfId != null && !this.fcfId.equals(other.fcfId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the class name and id, so logging an entity does not read its other fields
        // or its lists.
        return "jalralio.smodulos.jpa.Facturacfdi[ fcfId=" + fcfId + " ]";
    }
    
}
