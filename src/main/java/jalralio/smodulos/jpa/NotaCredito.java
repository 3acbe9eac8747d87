/*
 * Maps one row of the notaCredito table to a JPA entity that JAXB can also marshal as an XML root
 * element. Most state lives in the row's own columns: several groups of name, address and contact
 * strings told apart by the suffixes E, C and Ubi; amount columns; and certificate and seal text.
 * Relationships are many-to-one links, three of them required (cliente, moneda1, caja), plus
 * one-to-many lists that the child side owns through its notaCredito field. Four of those lists
 * cascade every entity operation from here. Identity for equals and hashCode rests only on the
 * generated ncrId, so instances compare by identity only after an insert has assigned it.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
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
import javax.persistence.Lob;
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
 * The two unique constraints apply to folioNC and serieFolio each on its own, not to the pair. Two
 * rows may not share a serieFolio even when their folioNC values differ.
 */
@Entity
@Table(name = "notaCredito", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"folioNC"}), 
    @UniqueConstraint(columnNames = {"serieFolio"})})
@XmlRootElement
@NamedQueries({
    // findAll selects every row with no ORDER BY, so callers that need a stable order must sort
    // the result themselves.
    @NamedQuery(name = "NotaCredito.findAll", query = "SELECT n FROM NotaCredito n")})
public class NotaCredito implements Serializable {
    // Fixed at 1L. Java serialization rejects a stream whose stored value differs, so changing it
    // breaks reading instances serialized earlier.
    private static final long serialVersionUID = 1L;
    // With IDENTITY the database assigns the key when the row is inserted. Until then the field
    // stays null unless a caller sets it, and equals and hashCode both read this field.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ncr_id", nullable = false)
    private Long ncrId;
    // Optional and unique on its own. A null value is allowed here, because neither the column nor
    // the constructors require it.
    @Column(name = "folioNC")
    private BigInteger folioNC;
    @Column(name = "serieFolio", length = 45)
    private String serieFolio;
    // Unlike folioNC and serieFolio, folio has no unique constraint, so several rows may carry the
    // same value.
    @Column(name = "folio")
    private BigInteger folio;
    // Pairing optional=false with nullable=false lets the provider reject a null before the
    // insert, and also puts NOT NULL into any generated DDL. The same pattern holds for every
    // required column that follows.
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
    // At 512 characters, cuentaE is wider than the other columns in the E group, which stop at 255
    // or less.
    @Basic(optional = false)
    @Column(name = "cuentaE", nullable = false, length = 512)
    private String cuentaE;
    @Basic(optional = false)
    @Column(name = "coloniaE", nullable = false, length = 45)
    private String coloniaE;
    // The C group repeats most of the E columns, but it has no celular, mail or cuenta column.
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
    // TemporalType.TIMESTAMP keeps both date and time. The getter hands out this same mutable Date
    // object, so changing the returned value changes the entity.
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    // Precision 20 and scale 2 only shape generated DDL, allowing up to 18 digits before the point
    // and 2 after. The BigDecimal held in memory keeps whatever scale it was given until the
    // database stores it.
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
    // Required text column of up to 150 characters, set together with the amounts in the full
    // constructor.
    @Basic(optional = false)
    @Column(name = "letra", nullable = false, length = 150)
    private String letra;
    // The mon-prefixed amounts mirror subtotal0, subtotal, descuento and total, but they are
    // nullable. A row can therefore be stored with only the base amounts filled.
    @Column(name = "monSubtotal0", precision = 20, scale = 2)
    private BigDecimal monSubtotal0;
    @Column(name = "monSubtotal", precision = 20, scale = 2)
    private BigDecimal monSubtotal;
    @Column(name = "monDescuento", precision = 20, scale = 2)
    private BigDecimal monDescuento;
    @Column(name = "monTotal", precision = 20, scale = 2)
    private BigDecimal monTotal;
    // monCambio has no counterpart among the base amount columns, and it is nullable.
    @Column(name = "monCambio", precision = 20, scale = 2)
    private BigDecimal monCambio;
    @Column(name = "monLetra", length = 150)
    private String monLetra;
    // Required and at most 5 characters long. A longer value fails at the database on insert or
    // update.
    @Basic(optional = false)
    @Column(name = "monAbr", nullable = false, length = 5)
    private String monAbr;
    // Scale 4 rather than 2, so a value such as 17.1234 keeps all four decimals, while the amount
    // columns keep two.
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
    // Marked as a LOB, with length set to Integer.MAX_VALUE (2147483647) so the provider picks its
    // largest text type. It is still required, so an empty row cannot be inserted without it.
    @Basic(optional = false)
    @Lob
    @Column(name = "cadenaOriginal", nullable = false, length = 2147483647)
    private String cadenaOriginal;
    // versionCfdi, noCertificado and regimen are required strings with no default. Every
    // constructor path that persists the row must supply them.
    @Basic(optional = false)
    @Column(name = "versionCfdi", nullable = false, length = 10)
    private String versionCfdi;
    @Basic(optional = false)
    @Column(name = "noCertificado", nullable = false, length = 45)
    private String noCertificado;
    @Basic(optional = false)
    @Column(name = "regimen", nullable = false, length = 120)
    private String regimen;
    // The Ubi group adds separate exterior and interior number columns, which the E and C groups
    // do not have.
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
    // This string column is independent of the moneda1 association mapped to mon_id. Setting one
    // never updates the other.
    @Basic(optional = false)
    @Column(name = "moneda", nullable = false, length = 45)
    private String moneda;
    // noSerieCert, fechaCert, selloDigital, selloSat and uuid are all nullable, and the full
    // constructor does not set them. A row can be inserted with all five empty.
    @Column(name = "noSerieCert", length = 255)
    private String noSerieCert;
    @Column(name = "fechaCert")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCert;
    // Both seal columns are LOBs sized at 65535 characters and may be null.
    @Lob
    @Column(name = "selloDigital", length = 65535)
    private String selloDigital;
    @Lob
    @Column(name = "selloSat", length = 65535)
    private String selloSat;
    @Column(name = "uuid", length = 255)
    private String uuid;
    // documentoOrig, folioOrig and serieFolioOrig are required columns. They are separate from the
    // optional many-to-one links to Factura, Nota, Remision, Ticket and the other document tables.
    @Basic(optional = false)
    @Column(name = "documentoOrig", nullable = false, length = 45)
    private String documentoOrig;
    // A primitive long, so it can never be null and reads as 0 on an instance built with the
    // no-argument constructor.
    @Basic(optional = false)
    @Column(name = "folioOrig", nullable = false)
    private long folioOrig;
    @Basic(optional = false)
    @Column(name = "serieFolioOrig", nullable = false, length = 45)
    private String serieFolioOrig;
    @Basic(optional = false)
    @Column(name = "comentario", nullable = false, length = 255)
    private String comentario;
    // decimales, mantener, devAplicada and status are primitives. Before being set they hold 0 or
    // false, and those defaults are written as real values if the entity is persisted as is.
    @Basic(optional = false)
    @Column(name = "decimales", nullable = false)
    private int decimales;
    // The getter is named getMantener instead of isMantener, which JavaBeans introspection accepts
    // for a primitive boolean.
    @Basic(optional = false)
    @Column(name = "mantener", nullable = false)
    private boolean mantener;
    @Basic(optional = false)
    @Column(name = "devAplicada", nullable = false)
    private boolean devAplicada;
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // puntos and monedas are both nullable, and no constructor sets them.
    @Column(name = "puntos")
    private BigInteger puntos;
    @Column(name = "monedas", precision = 20, scale = 2)
    private BigDecimal monedas;
    // CascadeType.ALL propagates persist, merge, remove, refresh and detach to each item in this
    // list. Because of mappedBy, the foreign key lives in the child's notaCredito field, so adding
    // an item here without setting that field leaves the link unsaved.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "notaCredito")
    private List<NotaCreditoTipoPago> notaCreditoTipoPagoList;
    // No cascade is set here, so MovimientoMon rows must be persisted and removed on their own.
    // This list only reflects rows whose notaCredito points here.
    @OneToMany(mappedBy = "notaCredito")
    private List<MovimientoMon> movimientoMonList;
    @JoinColumn(name = "vnd_id", referencedColumnName = "vnd_id")
    @ManyToOne
    private Vendedor vendedor;
    // resumenCorteCaja uses rcc_id, and resumenCorteCaja1 uses can_rcc_id. Both reference the
    // rcc_id key of the same table, so they can point to different or identical rows.
    @JoinColumn(name = "rcc_id", referencedColumnName = "rcc_id")
    @ManyToOne
    private ResumenCorteCaja resumenCorteCaja;
    @JoinColumn(name = "can_rcc_id", referencedColumnName = "rcc_id")
    @ManyToOne
    private ResumenCorteCaja resumenCorteCaja1;
    // Required at two levels: optional=false for the provider and nullable=false for the column.
    // Persisting without a Cliente fails, and no constructor sets it.
    @JoinColumn(name = "cli_id", referencedColumnName = "cli_id", nullable = false)
    @ManyToOne(optional = false)
    private Cliente cliente;
    // factura, facturacbb, facturacfdi, nota, remision and ticket are each optional. Nothing in
    // this class limits how many of them are set at once.
    @JoinColumn(name = "fac_id", referencedColumnName = "fac_id")
    @ManyToOne
    private Factura factura;
    @JoinColumn(name = "fcb_id", referencedColumnName = "fcb_id")
    @ManyToOne
    private Facturacbb facturacbb;
    @JoinColumn(name = "fcf_id", referencedColumnName = "fcf_id")
    @ManyToOne
    private Facturacfdi facturacfdi;
    // The required Moneda link. Like cliente and caja, it must be assigned through its setter
    // before persist, because even the full constructor leaves it null.
    @JoinColumn(name = "mon_id", referencedColumnName = "mon_id", nullable = false)
    @ManyToOne(optional = false)
    private Moneda moneda1;
    @JoinColumn(name = "not_id", referencedColumnName = "not_id")
    @ManyToOne
    private Nota nota;
    @JoinColumn(name = "rem_id", referencedColumnName = "rem_id")
    @ManyToOne
    private Remision remision;
    @JoinColumn(name = "snc_id", referencedColumnName = "snc_id")
    @ManyToOne
    private SerieNotaCredito serieNotaCredito;
    @JoinColumn(name = "tic_id", referencedColumnName = "tic_id")
    @ManyToOne
    private Ticket ticket;
    @JoinColumn(name = "xcf_id", referencedColumnName = "xcf_id")
    @ManyToOne
    private XmlCfdi xmlCfdi;
    // caja on caj_id is required, while caja1 on can_caj_id is optional. Both reference the caj_id
    // key of the same table.
    @JoinColumn(name = "caj_id", referencedColumnName = "caj_id", nullable = false)
    @ManyToOne(optional = false)
    private Caja caja;
    @JoinColumn(name = "can_caj_id", referencedColumnName = "caj_id")
    @ManyToOne
    private Caja caja1;
    // notaCreditoImpList, creditoClienteNotCreList and detalleNList cascade ALL, like
    // notaCreditoTipoPagoList. movimientoList, loteList and detalleVList carry no cascade.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "notaCredito")
    private List<NotaCreditoImp> notaCreditoImpList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "notaCredito")
    private List<CreditoClienteNotCre> creditoClienteNotCreList;
    @OneToMany(mappedBy = "notaCredito")
    private List<Movimiento> movimientoList;
    @OneToMany(mappedBy = "notaCredito")
    private List<Lote> loteList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "notaCredito")
    private List<DetalleN> detalleNList;
    @OneToMany(mappedBy = "notaCredito")
    private List<DetalleV> detalleVList;

    // JPA and JAXB both instantiate through this constructor. It leaves every reference null and
    // every primitive at 0 or false.
    public NotaCredito() {
    }

    // Sets only the key. An instance built this way cannot be persisted as is, because many
    // required columns and the three required links stay null.
    public NotaCredito(Long ncrId) {
        this.ncrId = ncrId;
    }

    // Fills every non-nullable column in field order, but not the required associations cliente,
    // moneda1 and caja, which must be set afterwards. Since most parameters are adjacent Strings,
    // swapping two of them still compiles.
    public NotaCredito(Long ncrId, String nombreE, String rfcE, String domicilioE, String localidadE, String ciudadE, String estadoE, String paisE, String codPosE, String telefonoE, String celularE, String mailE, String cuentaE, String coloniaE, String nombreC, String rfcC, String domicilioC, String localidadC, String ciudadC, String estadoC, String paisC, String codPosC, String telefonoC, String coloniaC, Date fecha, BigDecimal subtotal0, BigDecimal subtotal, BigDecimal descuento, BigDecimal total, String letra, String monAbr, BigDecimal monTipoCambio, String formaPago, String metodoPago, String efectos, String cadenaOriginal, String versionCfdi, String noCertificado, String regimen, String domicilioUbi, String noExtUbi, String noIntUbi, String coloniaUbi, String localidadUbi, String ciudadUbi, String estadoUbi, String paisUbi, String codigoPostalUbi, String moneda, String documentoOrig, long folioOrig, String serieFolioOrig, String comentario, int decimales, boolean mantener, boolean devAplicada, int status) {
        this.ncrId = ncrId;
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
        this.documentoOrig = documentoOrig;
        this.folioOrig = folioOrig;
        this.serieFolioOrig = serieFolioOrig;
        this.comentario = comentario;
        this.decimales = decimales;
        this.mantener = mantener;
        this.devAplicada = devAplicada;
        this.status = status;
    }

    // Returns null until the row has been inserted, unless a caller set the key through the
    // constructor or setNcrId.
    public Long getNcrId() {
        return ncrId;
    }

    public void setNcrId(Long ncrId) {
        this.ncrId = ncrId;
    }

    public BigInteger getFolioNC() {
        return folioNC;
    }

    public void setFolioNC(BigInteger folioNC) {
        this.folioNC = folioNC;
    }

    public String getSerieFolio() {
        return serieFolio;
    }

    public void setSerieFolio(String serieFolio) {
        this.serieFolio = serieFolio;
    }

    public BigInteger getFolio() {
        return folio;
    }

    public void setFolio(BigInteger folio) {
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

    public String getDocumentoOrig() {
        return documentoOrig;
    }

    public void setDocumentoOrig(String documentoOrig) {
        this.documentoOrig = documentoOrig;
    }

    // A primitive, so callers get 0 rather than null when the value was never set.
    public long getFolioOrig() {
        return folioOrig;
    }

    public void setFolioOrig(long folioOrig) {
        this.folioOrig = folioOrig;
    }

    public String getSerieFolioOrig() {
        return serieFolioOrig;
    }

    public void setSerieFolioOrig(String serieFolioOrig) {
        this.serieFolioOrig = serieFolioOrig;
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

    public boolean getMantener() {
        return mantener;
    }

    public void setMantener(boolean mantener) {
        this.mantener = mantener;
    }

    public boolean getDevAplicada() {
        return devAplicada;
    }

    public void setDevAplicada(boolean devAplicada) {
        this.devAplicada = devAplicada;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BigInteger getPuntos() {
        return puntos;
    }

    public void setPuntos(BigInteger puntos) {
        this.puntos = puntos;
    }

    public BigDecimal getMonedas() {
        return monedas;
    }

    public void setMonedas(BigDecimal monedas) {
        this.monedas = monedas;
    }

    // @XmlTransient keeps this child list out of the XML output. The many-to-one getters carry no
    // such mark, so JAXB's default public-member binding still includes vendedor, cliente and the
    // other links.
    @XmlTransient
    public List<NotaCreditoTipoPago> getNotaCreditoTipoPagoList() {
        return notaCreditoTipoPagoList;
    }

    // Replaces the whole list reference. No orphanRemoval is configured, so children dropped from
    // the list remain in their table and keep pointing here.
    public void setNotaCreditoTipoPagoList(List<NotaCreditoTipoPago> notaCreditoTipoPagoList) {
        this.notaCreditoTipoPagoList = notaCreditoTipoPagoList;
    }

    @XmlTransient
    public List<MovimientoMon> getMovimientoMonList() {
        return movimientoMonList;
    }

    public void setMovimientoMonList(List<MovimientoMon> movimientoMonList) {
        this.movimientoMonList = movimientoMonList;
    }

    public Vendedor getVendedor() {
        return vendedor;
    }

    public void setVendedor(Vendedor vendedor) {
        this.vendedor = vendedor;
    }

    public ResumenCorteCaja getResumenCorteCaja() {
        return resumenCorteCaja;
    }

    public void setResumenCorteCaja(ResumenCorteCaja resumenCorteCaja) {
        this.resumenCorteCaja = resumenCorteCaja;
    }

    public ResumenCorteCaja getResumenCorteCaja1() {
        return resumenCorteCaja1;
    }

    public void setResumenCorteCaja1(ResumenCorteCaja resumenCorteCaja1) {
        this.resumenCorteCaja1 = resumenCorteCaja1;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public Factura getFactura() {
        return factura;
    }

    public void setFactura(Factura factura) {
        this.factura = factura;
    }

    public Facturacbb getFacturacbb() {
        return facturacbb;
    }

    public void setFacturacbb(Facturacbb facturacbb) {
        this.facturacbb = facturacbb;
    }

    public Facturacfdi getFacturacfdi() {
        return facturacfdi;
    }

    public void setFacturacfdi(Facturacfdi facturacfdi) {
        this.facturacfdi = facturacfdi;
    }

    public Moneda getMoneda1() {
        return moneda1;
    }

    public void setMoneda1(Moneda moneda1) {
        this.moneda1 = moneda1;
    }

    public Nota getNota() {
        return nota;
    }

    public void setNota(Nota nota) {
        this.nota = nota;
    }

    public Remision getRemision() {
        return remision;
    }

    public void setRemision(Remision remision) {
        this.remision = remision;
    }

    public SerieNotaCredito getSerieNotaCredito() {
        return serieNotaCredito;
    }

    public void setSerieNotaCredito(SerieNotaCredito serieNotaCredito) {
        this.serieNotaCredito = serieNotaCredito;
    }

    public Ticket getTicket() {
        return ticket;
    }

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }

    public XmlCfdi getXmlCfdi() {
        return xmlCfdi;
    }

    public void setXmlCfdi(XmlCfdi xmlCfdi) {
        this.xmlCfdi = xmlCfdi;
    }

    public Caja getCaja() {
        return caja;
    }

    public void setCaja(Caja caja) {
        this.caja = caja;
    }

    public Caja getCaja1() {
        return caja1;
    }

    public void setCaja1(Caja caja1) {
        this.caja1 = caja1;
    }

    // Also left out of the XML. Items added to this list cascade on persist and merge only if
    // their notaCredito field points back to this entity.
    @XmlTransient
    public List<NotaCreditoImp> getNotaCreditoImpList() {
        return notaCreditoImpList;
    }

    public void setNotaCreditoImpList(List<NotaCreditoImp> notaCreditoImpList) {
        this.notaCreditoImpList = notaCreditoImpList;
    }

    @XmlTransient
    public List<CreditoClienteNotCre> getCreditoClienteNotCreList() {
        return creditoClienteNotCreList;
    }

    public void setCreditoClienteNotCreList(List<CreditoClienteNotCre> creditoClienteNotCreList) {
        this.creditoClienteNotCreList = creditoClienteNotCreList;
    }

    @XmlTransient
    public List<Movimiento> getMovimientoList() {
        return movimientoList;
    }

    public void setMovimientoList(List<Movimiento> movimientoList) {
        this.movimientoList = movimientoList;
    }

    @XmlTransient
    public List<Lote> getLoteList() {
        return loteList;
    }

    // loteList has no cascade, so any Lote placed here must be saved separately.
    public void setLoteList(List<Lote> loteList) {
        this.loteList = loteList;
    }

    @XmlTransient
    public List<DetalleN> getDetalleNList() {
        return detalleNList;
    }

    public void setDetalleNList(List<DetalleN> detalleNList) {
        this.detalleNList = detalleNList;
    }

    @XmlTransient
    public List<DetalleV> getDetalleVList() {
        return detalleVList;
    }

    public void setDetalleVList(List<DetalleV> detalleVList) {
        this.detalleVList = detalleVList;
    }

    // Uses only ncrId, and returns 0 while it is null. For ncrId 42 the result is 42, because
    // Long.hashCode of a small value is that value. An instance added to a HashSet before insert
    // therefore sits in the bucket for 0 and is not found once the key is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (ncrId != null ? ncrId.hashCode() : 0);
        return hash;
    }

    // instanceof is false for null, so equals(null) returns false without a null check.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof NotaCredito)) {
            return false;
        }
        NotaCredito other = (NotaCredito) object;
        // Trace: with this and other both at 5, neither test holds and the method returns true.
        // With this at 5 and other at null, Long.equals(null) is false and it returns false. With
        // both null, neither test holds and it returns true.
        if ((this.ncrId == null && other.ncrId != null) || (this.ncrId != null && !this.ncrId.equals(other.ncrId))) {
            return false;
        }
        return true;
    }

    // Prints only the id, so it never touches lazy collections. For id 42 it gives
    // "jalralio.smodulos.jpa.NotaCredito[ ncrId=42 ]", and before insert it shows ncrId=null.
    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.NotaCredito[ ncrId=" + ncrId + " ]";
    }
    
}
