/*
 * Maps one row of the venta table to a JPA entity that is also a JAXB root element. It holds
 * BigDecimal amount columns, flags and a status, plus links to many related entities. The database
 * assigns venId through an identity column, so the id, and with it equals, hashCode and toString,
 * is fixed only once the row is inserted. Each one-to-many list is the inverse side of a venta
 * field in the child entity, and six of those lists cascade every operation from the owning Venta.
 * Every collection getter is hidden from XML output, while single references are marshalled.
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
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "venta")
@XmlRootElement
@NamedQueries({
    // Returns every row of the table as Venta instances, with no filter or ordering; callers look
    // it up by the name Venta.findAll.
    @NamedQuery(name = "Venta.findAll", query = "SELECT v FROM Venta v")})
public class Venta implements Serializable {
    private static final long serialVersionUID = 1L;
    // Filled by the database's identity column when the insert runs, so on a new instance it stays
    // null until then; code that needs the id of a fresh Venta must let the insert happen first.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ven_id", nullable = false)
    private Long venId;
    // TemporalType.TIMESTAMP keeps both the date and the time of day; a DATE mapping would drop
    // the time.
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    // Amount columns with precision 20 and scale 2 hold up to 18 digits before the point and 2
    // after, e.g. 123.45; those marked nullable=false must be set before insert.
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
    @Basic(optional = false)
    @Column(name = "cambio", nullable = false, precision = 20, scale = 2)
    private BigDecimal cambio;
    @Basic(optional = false)
    @Column(name = "letra", nullable = false, length = 150)
    private String letra;
    // The mon-prefixed amounts and monLetra lack optional=false and map to nullable columns, so
    // unlike subtotal0, subtotal and the others above they may stay null when saved.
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
    @Basic(optional = false)
    @Column(name = "monAbr", nullable = false, length = 5)
    private String monAbr;
    // Scale 4 here instead of 2, so this factor keeps four decimal places, e.g. 17.2345.
    @Basic(optional = false)
    @Column(name = "monTipoCambio", nullable = false, precision = 20, scale = 4)
    private BigDecimal monTipoCambio;
    @Basic(optional = false)
    @Column(name = "comentario", nullable = false, length = 255)
    private String comentario;
    // Primitive int and boolean fields start at 0 and false, so these required columns are never
    // written as null even if no setter is called.
    @Basic(optional = false)
    @Column(name = "decimales", nullable = false)
    private int decimales;
    @Basic(optional = false)
    @Column(name = "porPeriodo", nullable = false)
    private boolean porPeriodo;
    @Basic(optional = false)
    @Column(name = "ventaPorAjuste", nullable = false)
    private boolean ventaPorAjuste;
    // Whole-number column held as BigInteger and nullable, so it reads as null rather than 0 when
    // the column is empty.
    @Column(name = "puntos")
    private BigInteger puntos;
    @Column(name = "monedas", precision = 20, scale = 2)
    private BigDecimal monedas;
    @Column(name = "peso", precision = 20, scale = 4)
    private BigDecimal peso;
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // Inverse side of many-to-many links owned by the ventaList field of Factura, Facturacbb and
    // Facturacfdi; the join rows are written from those entities, so changing only these lists
    // changes nothing in the database.
    @ManyToMany(mappedBy = "ventaList")
    private List<Factura> facturaList;
    @ManyToMany(mappedBy = "ventaList")
    private List<Facturacbb> facturacbbList;
    @ManyToMany(mappedBy = "ventaList")
    private List<Facturacfdi> facturacfdiList;
    // No cascade on this list, on movimientoList or on loteList, so those entities are persisted
    // and removed on their own. Each one is linked by setting its own venta field.
    @OneToMany(mappedBy = "venta")
    private List<MovimientoMon> movimientoMonList;
    // CascadeType.ALL makes persist, merge, remove, refresh and detach on this Venta apply to
    // every Receta in the list, and the same holds for the VentaImp, VentaTipoPago,
    // CreditoCliente, DetalleN and DetalleV lists. Each child's venta field must still point here,
    // because mappedBy makes that field own the foreign key.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "venta")
    private List<Receta> recetaList;
    @OneToMany(mappedBy = "venta")
    private List<Movimiento> movimientoList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "venta")
    private List<VentaImp> ventaImpList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "venta")
    private List<VentaTipoPago> ventaTipoPagoList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "venta")
    private List<CreditoCliente> creditoClienteList;
    // Nullable link: a Venta may be saved with no Vendedor.
    @JoinColumn(name = "vnd_id", referencedColumnName = "vnd_id")
    @ManyToOne
    private Vendedor vendedor;
    // Two separate, nullable links to ResumenCorteCaja, one through rcc_id and one through
    // can_rcc_id; both join on the same rcc_id key, so they may name the same row or different
    // rows.
    @JoinColumn(name = "rcc_id", referencedColumnName = "rcc_id")
    @ManyToOne
    private ResumenCorteCaja resumenCorteCaja;
    @JoinColumn(name = "can_rcc_id", referencedColumnName = "rcc_id")
    @ManyToOne
    private ResumenCorteCaja resumenCorteCaja1;
    // Declared non-optional, yet moneda and caja are not in the full constructor, so both must be
    // set through their setters before the entity is persisted.
    @JoinColumn(name = "mon_id", referencedColumnName = "mon_id", nullable = false)
    @ManyToOne(optional = false)
    private Moneda moneda;
    @JoinColumn(name = "caj_id", referencedColumnName = "caj_id", nullable = false)
    @ManyToOne(optional = false)
    private Caja caja;
    // Uses can_caj_id against the same caj_id key as caja, but unlike caja it may be null.
    @JoinColumn(name = "can_caj_id", referencedColumnName = "caj_id")
    @ManyToOne
    private Caja caja1;
    @JoinColumn(name = "tic_id", referencedColumnName = "tic_id")
    @ManyToOne
    private Ticket ticket;
    @JoinColumn(name = "rem_id", referencedColumnName = "rem_id")
    @ManyToOne
    private Remision remision;
    @JoinColumn(name = "not_id", referencedColumnName = "not_id")
    @ManyToOne
    private Nota nota;
    @OneToMany(mappedBy = "venta")
    private List<Lote> loteList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "venta")
    private List<DetalleN> detalleNList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "venta")
    private List<DetalleV> detalleVList;

    // JPA and JAXB call this no-argument constructor to create instances before filling their
    // fields.
    public Venta() {
    }

    // Setting only the key is enough for equals, hashCode and toString, since all three read venId
    // alone.
    public Venta(Long venId) {
        this.venId = venId;
    }

    // Fills venId and every field mapped with optional=false, leaving the nullable amounts, all
    // single relations and all lists null.
    public Venta(Long venId, Date fecha, BigDecimal subtotal0, BigDecimal subtotal, BigDecimal descuento, BigDecimal total, BigDecimal cambio, String letra, String monAbr, BigDecimal monTipoCambio, String comentario, int decimales, boolean porPeriodo, boolean ventaPorAjuste, int status) {
        this.venId = venId;
        this.fecha = fecha;
        this.subtotal0 = subtotal0;
        this.subtotal = subtotal;
        this.descuento = descuento;
        this.total = total;
        this.cambio = cambio;
        this.letra = letra;
        this.monAbr = monAbr;
        this.monTipoCambio = monTipoCambio;
        this.comentario = comentario;
        this.decimales = decimales;
        this.porPeriodo = porPeriodo;
        this.ventaPorAjuste = ventaPorAjuste;
        this.status = status;
    }

    public Long getVenId() {
        return venId;
    }

    public void setVenId(Long venId) {
        this.venId = venId;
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

    public BigDecimal getCambio() {
        return cambio;
    }

    public void setCambio(BigDecimal cambio) {
        this.cambio = cambio;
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

    public boolean getPorPeriodo() {
        return porPeriodo;
    }

    public void setPorPeriodo(boolean porPeriodo) {
        this.porPeriodo = porPeriodo;
    }

    public boolean getVentaPorAjuste() {
        return ventaPorAjuste;
    }

    public void setVentaPorAjuste(boolean ventaPorAjuste) {
        this.ventaPorAjuste = ventaPorAjuste;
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

    // XmlTransient on this getter and on every other collection getter keeps JAXB from marshalling
    // child entities, which refer back to Venta through their venta field and could otherwise
    // loop.
    @XmlTransient
    public List<Factura> getFacturaList() {
        return facturaList;
    }

    public void setFacturaList(List<Factura> facturaList) {
        this.facturaList = facturaList;
    }

    @XmlTransient
    public List<Facturacbb> getFacturacbbList() {
        return facturacbbList;
    }

    public void setFacturacbbList(List<Facturacbb> facturacbbList) {
        this.facturacbbList = facturacbbList;
    }

    @XmlTransient
    public List<Facturacfdi> getFacturacfdiList() {
        return facturacfdiList;
    }

    public void setFacturacfdiList(List<Facturacfdi> facturacfdiList) {
        this.facturacfdiList = facturacfdiList;
    }

    @XmlTransient
    public List<MovimientoMon> getMovimientoMonList() {
        return movimientoMonList;
    }

    public void setMovimientoMonList(List<MovimientoMon> movimientoMonList) {
        this.movimientoMonList = movimientoMonList;
    }

    @XmlTransient
    public List<Receta> getRecetaList() {
        return recetaList;
    }

    public void setRecetaList(List<Receta> recetaList) {
        this.recetaList = recetaList;
    }

    @XmlTransient
    public List<Movimiento> getMovimientoList() {
        return movimientoList;
    }

    public void setMovimientoList(List<Movimiento> movimientoList) {
        this.movimientoList = movimientoList;
    }

    @XmlTransient
    public List<VentaImp> getVentaImpList() {
        return ventaImpList;
    }

    public void setVentaImpList(List<VentaImp> ventaImpList) {
        this.ventaImpList = ventaImpList;
    }

    @XmlTransient
    public List<VentaTipoPago> getVentaTipoPagoList() {
        return ventaTipoPagoList;
    }

    public void setVentaTipoPagoList(List<VentaTipoPago> ventaTipoPagoList) {
        this.ventaTipoPagoList = ventaTipoPagoList;
    }

    @XmlTransient
    public List<CreditoCliente> getCreditoClienteList() {
        return creditoClienteList;
    }

    public void setCreditoClienteList(List<CreditoCliente> creditoClienteList) {
        this.creditoClienteList = creditoClienteList;
    }

    // Single references such as this one carry no XmlTransient, so JAXB writes the linked Vendedor
    // nested inside the Venta element.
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

    public Moneda getMoneda() {
        return moneda;
    }

    public void setMoneda(Moneda moneda) {
        this.moneda = moneda;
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

    public Ticket getTicket() {
        return ticket;
    }

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }

    public Remision getRemision() {
        return remision;
    }

    public void setRemision(Remision remision) {
        this.remision = remision;
    }

    public Nota getNota() {
        return nota;
    }

    public void setNota(Nota nota) {
        this.nota = nota;
    }

    @XmlTransient
    public List<Lote> getLoteList() {
        return loteList;
    }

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

    // The hash depends on venId alone: it is 0 while the id is null, then Long.hashCode of the id,
    // e.g. 42 for venId 42. Because it changes when the id is assigned, a hash-based collection
    // filled before the insert keeps the instance under its old hash.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (venId != null ? venId.hashCode() : 0);
        return hash;
    }

    // Null and objects of other types fail the instanceof test. Otherwise the result is true when
    // both ids are null or the two ids are equal, so two unsaved instances compare equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Venta)) {
            return false;
        }
        Venta other = (Venta) object;
        if ((this.venId == null && other.venId != null) || (this.venId != null && !this.venId.equals(other.venId))) {
            return false;
        }
        return true;
    }

    // Prints only the id, so logging never reads related entities or collections.
    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Venta[ venId=" + venId + " ]";
    }
    
}
