/*
 * Maps one row of the facturacbb table to a JPA entity that is also marshallable as an XML root
 * element through JAXB. Most state is scalar columns: a group of string columns ending in E,
 * another ending in C, a third ending in Ubi, plus the amount columns with and without the mon
 * prefix. Four required many-to-one links (Moneda, Codigo, Cliente, Caja) and three collections
 * (Venta, NotaCredito, FacturacbbImp) tie it to other entities. Identity rests only on the
 * database-generated fcbId, which equals, hashCode and toString all read. No method computes
 * anything, so any rule between the amounts lives in the code that fills them.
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
 * The mapping declares cadena unique at table level, so two rows with the same cadena are rejected
 * by the database when the second insert is flushed, not when the setter is called. The class
 * needs a public no-argument constructor for both the JPA provider and JAXB, which is why one is
 * kept below.
 */
@Entity
@Table(name = "facturacbb", uniqueConstraints = @UniqueConstraint(columnNames = "cadena"))
@XmlRootElement
@NamedQueries({
    // Returns every row with no WHERE or ORDER BY, so result order is whatever the database gives
    // and the whole table is loaded into the persistence context.
    @NamedQuery(name = "Facturacbb.findAll", query = "SELECT f FROM Facturacbb f")})
public class Facturacbb implements Serializable {
    // Fixed at 1 so serialized instances stay compatible across recompiles; change it only when
    // the serialized form must deliberately break.
    private static final long serialVersionUID = 1L;
    // With IDENTITY the value comes from the database on insert, so a new instance has a null
    // fcbId until persist has been flushed. The equals and hashCode results change at that moment.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "fcb_id", nullable = false)
    private Long fcbId;
    // Marked non-optional and unique; a null here fails on insert because the column is NOT NULL,
    // and a duplicate fails on the unique constraint.
    @Basic(optional = false)
    @Column(name = "cadena", nullable = false, length = 255)
    private String cadena;
    // A primitive long, so an instance that never had it set is persisted with 0 rather than
    // failing the NOT NULL check.
    @Basic(optional = false)
    @Column(name = "folio", nullable = false)
    private long folio;
    // The columns from here to coloniaE form the E group. Each one is non-optional, so any of them
    // left null makes the insert fail. The lengths (120, 45, 10, 255, 512) only shape the
    // generated schema; nothing in this class checks them.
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
    @Basic(optional = false)
    @Column(name = "cuentaE", nullable = false, length = 512)
    private String cuentaE;
    @Basic(optional = false)
    @Column(name = "coloniaE", nullable = false, length = 45)
    private String coloniaE;
    // The columns from here to coloniaC form the C group, with the same NOT NULL rule. localidadC
    // exists in this group but has no counterpart among the E columns, and celularE, mailE and
    // cuentaE have none here.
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
    // TIMESTAMP keeps both date and time of day, so the java.util.Date is stored without being
    // truncated to midnight.
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    // Precision 20 with scale 2 leaves 18 digits before the decimal point and two after, e.g.
    // 123456789012345678.99 is the largest positive value that fits. These four amounts are
    // required; the mon-prefixed ones further down are nullable.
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
    // A required string of up to 150 characters stored alongside the amounts; it is set
    // independently of total and nothing here keeps the two in step.
    @Basic(optional = false)
    @Column(name = "letra", nullable = false, length = 150)
    private String letra;
    // From here to monDescuentoFac the columns have no nullable=false and no @Basic(optional =
    // false). They are absent from the long constructor and stay null unless a setter is called,
    // which the schema allows.
    @Column(name = "subtotalNor", precision = 20, scale = 2)
    private BigDecimal subtotalNor;
    @Column(name = "descuentoFac", precision = 20, scale = 2)
    private BigDecimal descuentoFac;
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
    // Required and limited to 5 characters in the schema, unlike the nullable mon-prefixed amounts
    // around it.
    @Basic(optional = false)
    @Column(name = "monAbr", nullable = false, length = 5)
    private String monAbr;
    // Scale 4 instead of the scale 2 used by the other amounts, so a rate such as 17.2345 keeps
    // all four decimals.
    @Basic(optional = false)
    @Column(name = "monTipoCambio", nullable = false, precision = 20, scale = 4)
    private BigDecimal monTipoCambio;
    @Basic(optional = false)
    @Column(name = "pago", nullable = false, length = 150)
    private String pago;
    @Basic(optional = false)
    @Column(name = "efectos", nullable = false, length = 70)
    private String efectos;
    // Primitive boolean, so an unset value is persisted as false, never as null.
    @Basic(optional = false)
    @Column(name = "impEfectos", nullable = false)
    private boolean impEfectos;
    @Basic(optional = false)
    @Column(name = "metodoPago", nullable = false, length = 120)
    private String metodoPago;
    // Only a plain string column of up to 10 characters; it carries no @Version annotation, so JPA
    // does no optimistic locking with it.
    @Basic(optional = false)
    @Column(name = "version", nullable = false, length = 10)
    private String version;
    @Basic(optional = false)
    @Column(name = "regimen", nullable = false, length = 120)
    private String regimen;
    // The columns from here to codigoPostalUbi form the Ubi group, all required. noExtUbi and
    // noIntUbi exist only in this group.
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
    // A plain required string column named moneda. It is separate from the moneda1 relationship
    // below, which joins through mon_id, and the code keeps no link between the two values.
    @Basic(optional = false)
    @Column(name = "moneda", nullable = false, length = 45)
    private String moneda;
    @Basic(optional = false)
    @Column(name = "comentario", nullable = false, length = 255)
    private String comentario;
    // Primitive int, so an unset value is stored as 0. The class never reads it, so it does not
    // round the BigDecimal fields itself.
    @Basic(optional = false)
    @Column(name = "decimales", nullable = false)
    private int decimales;
    @Basic(optional = false)
    @Column(name = "porPeriodo", nullable = false)
    private boolean porPeriodo;
    // Nullable with scale 4, and not passed to the long constructor, so it is null until setPeso
    // is called.
    @Column(name = "peso", precision = 20, scale = 4)
    private BigDecimal peso;
    // Primitive int with no named constants in this class; an unset instance is stored with 0.
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // This is the owning side of the many-to-many, so adding or removing Venta objects in this
    // list is what inserts or deletes rows in facturacbbVen (fcb_id, ven_id) when the entity is
    // flushed. The list is null on a new instance until set.
    @JoinTable(name = "facturacbbVen", joinColumns = {
        @JoinColumn(name = "fcb_id", referencedColumnName = "fcb_id", nullable = false)}, inverseJoinColumns = {
        @JoinColumn(name = "ven_id", referencedColumnName = "ven_id", nullable = false)})
    @ManyToMany
    private List<Venta> ventaList;
    // The inverse side, mapped by a facturacbb field on NotaCredito. Changing only this list
    // writes nothing; the NotaCredito's own facturacbb reference must be set for the link to be
    // stored. There is no cascade, so NotaCredito rows are persisted and removed on their own.
    @OneToMany(mappedBy = "facturacbb")
    private List<NotaCredito> notaCreditoList;
    // CascadeType.ALL makes persist, merge, remove, refresh and detach on this entity flow to
    // every FacturacbbImp in the list. Removing this entity therefore removes its items. Orphan
    // removal is not enabled, so dropping an item from the list alone does not delete it, and each
    // item's facturacbb field must point back here, since that field owns the foreign key.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "facturacbb")
    private List<FacturacbbImp> facturacbbImpList;
    // This and the three joins below are optional=false with NOT NULL join columns. Neither
    // constructor sets them, so Moneda, Codigo, Cliente and Caja must each be assigned through
    // their setters before persist, or the insert fails. None of them cascades, so the referenced
    // rows must already exist or be persisted separately.
    @JoinColumn(name = "mon_id", referencedColumnName = "mon_id", nullable = false)
    @ManyToOne(optional = false)
    private Moneda moneda1;
    @JoinColumn(name = "cod_id", referencedColumnName = "cod_id", nullable = false)
    @ManyToOne(optional = false)
    private Codigo codigo;
    @JoinColumn(name = "cli_id", referencedColumnName = "cli_id", nullable = false)
    @ManyToOne(optional = false)
    private Cliente cliente;
    @JoinColumn(name = "caj_id", referencedColumnName = "caj_id", nullable = false)
    @ManyToOne(optional = false)
    private Caja caja;

    // Required by JPA and JAXB to instantiate the entity reflectively. It leaves object fields
    // null and primitives at 0 or false.
    public Facturacbb() {
    }

    // Builds an instance that carries only the key. That is enough for equals and hashCode to
    // treat it as the row with that fcbId, but every required column is still null, so it cannot
    // be inserted as is.
    public Facturacbb(Long fcbId) {
        this.fcbId = fcbId;
    }

    // Sets exactly the columns declared NOT NULL. The nullable amounts, monLetra, peso, the
    // collections and the four required relationships are all left unset, so a caller must still
    // assign Moneda, Codigo, Cliente and Caja before persisting. Because the key is generated by
    // IDENTITY, callers creating a new row would normally pass null for fcbId.
    public Facturacbb(Long fcbId, String cadena, long folio, String nombreE, String rfcE, String domicilioE, String ciudadE, String estadoE, String paisE, String codPosE, String telefonoE, String celularE, String mailE, String cuentaE, String coloniaE, String nombreC, String rfcC, String domicilioC, String localidadC, String ciudadC, String estadoC, String paisC, String codPosC, String telefonoC, String coloniaC, Date fecha, BigDecimal subtotal0, BigDecimal subtotal, BigDecimal descuento, BigDecimal total, String letra, String monAbr, BigDecimal monTipoCambio, String pago, String efectos, boolean impEfectos, String metodoPago, String version, String regimen, String domicilioUbi, String noExtUbi, String noIntUbi, String coloniaUbi, String localidadUbi, String ciudadUbi, String estadoUbi, String paisUbi, String codigoPostalUbi, String moneda, String comentario, int decimales, boolean porPeriodo, int status) {
        this.fcbId = fcbId;
        this.cadena = cadena;
        this.folio = folio;
        this.nombreE = nombreE;
        this.rfcE = rfcE;
        this.domicilioE = domicilioE;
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
        this.pago = pago;
        this.efectos = efectos;
        this.impEfectos = impEfectos;
        this.metodoPago = metodoPago;
        this.version = version;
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

    // Returns null for an entity not yet flushed to the database, since the key is assigned by the
    // insert.
    public Long getFcbId() {
        return fcbId;
    }

    public void setFcbId(Long fcbId) {
        this.fcbId = fcbId;
    }

    public String getCadena() {
        return cadena;
    }

    public void setCadena(String cadena) {
        this.cadena = cadena;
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

    public String getPago() {
        return pago;
    }

    public void setPago(String pago) {
        this.pago = pago;
    }

    public String getEfectos() {
        return efectos;
    }

    public void setEfectos(String efectos) {
        this.efectos = efectos;
    }

    // Uses the get prefix instead of is for a boolean. JavaBeans accepts both forms, so JPA and
    // JAXB see the same property either way.
    public boolean getImpEfectos() {
        return impEfectos;
    }

    public void setImpEfectos(boolean impEfectos) {
        this.impEfectos = impEfectos;
    }

    public String getMetodoPago() {
        return metodoPago;
    }

    public void setMetodoPago(String metodoPago) {
        this.metodoPago = metodoPago;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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

    // Same get-prefixed boolean pattern as getImpEfectos, returning false when never set.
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

    // Excluded from XML so that marshalling an invoice does not pull in every linked Venta and
    // whatever those reference in turn.
    @XmlTransient
    public List<Venta> getVentaList() {
        return ventaList;
    }

    public void setVentaList(List<Venta> ventaList) {
        this.ventaList = ventaList;
    }

    // Excluded from XML; each NotaCredito carries a facturacbb reference back to this entity (per
    // mappedBy), so marshalling the list would lead straight back here.
    @XmlTransient
    public List<NotaCredito> getNotaCreditoList() {
        return notaCreditoList;
    }

    public void setNotaCreditoList(List<NotaCredito> notaCreditoList) {
        this.notaCreditoList = notaCreditoList;
    }

    // Excluded from XML for the same back-reference reason: each FacturacbbImp holds the
    // facturacbb field that owns the relationship.
    @XmlTransient
    public List<FacturacbbImp> getFacturacbbImpList() {
        return facturacbbImpList;
    }

    public void setFacturacbbImpList(List<FacturacbbImp> facturacbbImpList) {
        this.facturacbbImpList = facturacbbImpList;
    }

    // Returns the Moneda entity joined through mon_id, not the moneda string column, which has its
    // own getMoneda accessor.
    public Moneda getMoneda1() {
        return moneda1;
    }

    public void setMoneda1(Moneda moneda1) {
        this.moneda1 = moneda1;
    }

    public Codigo getCodigo() {
        return codigo;
    }

    public void setCodigo(Codigo codigo) {
        this.codigo = codigo;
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

    // Derived only from fcbId: for example, an id of 42 gives Long.hashCode, which is 42, while a
    // null id gives 0. Since the id is filled on insert, an instance added to a hash-based
    // collection before persist sits under hash 0 and gets a different hash afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (fcbId != null ? fcbId.hashCode() : 0);
        return hash;
    }

    // Compares only fcbId, so two instances with the same key are equal even if every other column
    // differs. Subclass instances pass the instanceof test, and a null argument returns false
    // there.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Facturacbb)) {
            return false;
        }
        Facturacbb other = (Facturacbb) object;
        // Returns false when exactly one side has a null id or the ids differ. When both ids are
        // null, neither clause matches and the method falls through to true, so two unsaved
        // instances compare equal.
        if ((this.fcbId == null && other.fcbId != null) || (this.fcbId != null && !this.fcbId.equals(other.fcbId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the fully qualified class name and the key, e.g.
        // "jalralio.smodulos.jpa.Facturacbb[ fcbId=7 ]". It therefore never triggers loading of
        // the lazy collections.
        return "jalralio.smodulos.jpa.Facturacbb[ fcbId=" + fcbId + " ]";
    }
    
}
