/*
 * Maps one row of the factura table as a JPA entity that JAXB can also marshal as an XML root
 * element. Scalar columns hold the folio with its letter and date, a block of required BigDecimal
 * amounts, a parallel block of optional "mon" prefixed amounts, and currency, comment, decimals,
 * period, weight and status data. Relations reach Venta rows through the facturaVen join table,
 * NotaCredito and FacturaImp rows that point back here, and one required Moneda, Caja and Cliente
 * each. Identity, equality and hashing rest on facId alone, which the database assigns on insert.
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
 * The unique constraint covers folio by itself, so a second row with the same folio fails at the
 * database even if its letraFolio differs; the findAll query loads every row with no ordering.
 */
@Entity
@Table(name = "factura", catalog = "", schema = "", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"folio"})})
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Factura.findAll", query = "SELECT f FROM Factura f")})
public class Factura implements Serializable {
    private static final long serialVersionUID = 1L;

    // Constructors
    public Factura() {
    }
    // Leaves every other field at its Java default (null, 0 or false), so this instance suits
    // lookups and comparisons by id; persisting it as is would hit the non-nullable columns and
    // join columns still empty.
    public Factura(Long facId) {
        this.facId = facId;
    }
    // Fills every non-nullable scalar column, but moneda, caja and cliente stay null and must be
    // set before persisting because their join columns are non-nullable; the optional amounts,
    // peso and the three lists also stay null.
    public Factura(Long facId, long folio, String letraFolio, Date fecha,
            BigDecimal subtotal0, BigDecimal subtotal, BigDecimal descuento,
            BigDecimal total, String letra, String monAbr,
            BigDecimal monTipoCambio, String comentario, int decimales,
            boolean porPeriodo, int status) {
        this.facId = facId;
        this.folio = folio;
        this.letraFolio = letraFolio;
        this.fecha = fecha;
        this.subtotal0 = subtotal0;
        this.subtotal = subtotal;
        this.descuento = descuento;
        this.total = total;
        this.letra = letra;
        this.monAbr = monAbr;
        this.monTipoCambio = monTipoCambio;
        this.comentario = comentario;
        this.decimales = decimales;
        this.porPeriodo = porPeriodo;
        this.status = status;
    }
    // IDENTITY means the database produces the value on insert, so a new instance has a null facId
    // until its row is inserted; since hashCode and equals read only this field, an instance
    // placed in a hash-based collection before saving changes its hash once saved.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "fac_id", nullable = false)
    private Long facId;

    // Folio y fecha
    @Basic(optional = false)
    @Column(name = "folio", nullable = false)
    private long folio;
    // Limited to five characters by the column length and required; it is stored beside folio but
    // is not part of the unique constraint.
    @Basic(optional = false)
    @Column(name = "letraFolio", nullable = false, length = 5)
    private String letraFolio;
    // TIMESTAMP keeps both the date and the time of day, not just the date.
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;

    // Totales
    @Basic(optional = false)
    @Column(name = "subtotal0", nullable = false, precision = 20, scale = 2)
    private BigDecimal subtotal0;
    // Like subtotal0, every required amount here uses precision 20 and scale 2: up to 18 digits
    // before the point and exactly two after, so 1234.5 comes back from the column as 1234.50.
    @Basic(optional = false)
    @Column(name = "subtotal", nullable = false, precision = 20, scale = 2)
    private BigDecimal subtotal;
    @Basic(optional = false)
    @Column(name = "descuento", nullable = false, precision = 20, scale = 2)
    private BigDecimal descuento;
    @Basic(optional = false)
    @Column(name = "total", nullable = false, precision = 20, scale = 2)
    private BigDecimal total;
    // Required text of up to 150 characters; nothing in this class derives it from the amounts, so
    // the caller sets it.
    @Basic(optional = false)
    @Column(name = "letra", nullable = false, length = 150)
    private String letra;

    // From here the amount columns carry no nullable = false or @Basic(optional = false), so they
    // may stay null, and neither the key-only nor the full constructor sets them.
    @Column(name = "subtotalNor", precision = 20, scale = 2)
    private BigDecimal subtotalNor;
    @Column(name = "descuentoFac", precision = 20, scale = 2)
    private BigDecimal descuentoFac;

    // The mon-prefixed columns pair one for one with subtotal0, subtotal, descuento, total, letra,
    // subtotalNor and descuentoFac, and monCambio has no plain counterpart; nothing in this class
    // derives one set from the other or from monTipoCambio, so each field is filled separately.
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

    // Datos de la moneda usada en la factura
    @Basic(optional = false)
    @Column(name = "monAbr", nullable = false, length = 5)
    private String monAbr;
    // Scale 4 keeps four decimal places, e.g. 17.2345, twice the scale of the amount columns.
    @Basic(optional = false)
    @Column(name = "monTipoCambio", nullable = false, precision = 20, scale = 4)
    private BigDecimal monTipoCambio;

    // Non-nullable, so callers need a non-null value here even when there is no comment to record.
    @Basic(optional = false)
    @Column(name = "comentario", nullable = false, length = 255)
    private String comentario;
    // Stored as the given int; nothing in this class applies it to the amounts, whose columns stay
    // at scale 2.
    @Basic(optional = false)
    @Column(name = "decimales", nullable =false)
    private int decimales;
    // A primitive boolean, so an instance that never sets it persists false rather than null;
    // decimales and status likewise persist 0 when unset.
    @Basic(optional = false)
    @Column(name = "porPeriodo", nullable =false)
    private boolean porPeriodo;
    
    // Peso
    @Column(name = "peso", precision = 20, scale = 4)
    private BigDecimal peso;
    
    // Status de la factura
    @Basic(optional = false)
    @Column(name = "status", nullable =false)
    private int status;
    
    // This side declares the @JoinTable and so owns the association: adding or removing Venta
    // entries in this list is what inserts or deletes (fac_id, ven_id) pairs in facturaVen; no
    // cascade is set, so each Venta has to be persisted on its own.
    @JoinTable(name = "facturaVen", joinColumns = {
        @JoinColumn(name = "fac_id", referencedColumnName = "fac_id", nullable = false)}, inverseJoinColumns = {
        @JoinColumn(name = "ven_id", referencedColumnName = "ven_id", nullable = false)})
    @ManyToMany
    private List<Venta> ventaList;
    // mappedBy makes NotaCredito's factura field the owner, so changing only this list writes
    // nothing, and with no cascade removing a Factura does nothing to its NotaCredito rows.
    @OneToMany(mappedBy = "factura")
    private List<NotaCredito> notaCreditoList;
    // Each of the three many-to-one links is required both in the mapping and in its join column,
    // so persisting with moneda, caja or cliente null fails.
    @JoinColumn(name = "mon_id", referencedColumnName = "mon_id",
        nullable = false)
    @ManyToOne(optional = false)
    private Moneda moneda;
    @JoinColumn(name = "caj_id", referencedColumnName = "caj_id",
        nullable = false)
    @ManyToOne(optional = false)
    private Caja caja;
    @JoinColumn(name = "cli_id", referencedColumnName = "cli_id",
        nullable = false)
    @ManyToOne(optional = false)
    private Cliente cliente;
    // CascadeType.ALL carries persist, merge, remove, refresh and detach to each FacturaImp in
    // this list, but FacturaImp.factura owns the link and its fac_id join column is read-only
    // there, so the fac_id written comes from each FacturaImp's embedded key; that key can only
    // hold the right value once this Factura has its generated facId.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "factura")
    private List<FacturaImp> facturaImpList;

    public Long getFacId() {
        return facId;
    }
    public void setFacId(Long facId) {
        this.facId = facId;
    }
    public long getFolio() {
        return folio;
    }
    public void setFolio(long folio) {
        this.folio = folio;
    }
    public String getLetraFolio() {
        return letraFolio;
    }
    public void setLetraFolio(String letraFolio) {
        this.letraFolio = letraFolio;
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
    // @XmlTransient on the three list getters keeps JAXB from marshalling the collections, so the
    // XML form of a Factura leaves out its Venta, NotaCredito and FacturaImp lists.
    @XmlTransient
    public List<Venta> getVentaList() {
        return ventaList;
    }
    public void setVentaList(List<Venta> ventaList) {
        this.ventaList = ventaList;
    }
    @XmlTransient
    public List<NotaCredito> getNotaCreditoList() {
        return notaCreditoList;
    }
    public void setNotaCreditoList(List<NotaCredito> notaCreditoList) {
        this.notaCreditoList = notaCreditoList;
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
    public Cliente getCliente() {
        return cliente;
    }
    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }
    @XmlTransient
    public List<FacturaImp> getFacturaImpList() {
        return facturaImpList;
    }
    public void setFacturaImpList(List<FacturaImp> facturaImpList) {
        this.facturaImpList = facturaImpList;
    }
    // The hash comes only from facId: facId 42 gives Long.hashCode 42, and a null facId gives 0,
    // so all unsaved instances share one hash value.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (facId != null ? facId.hashCode() : 0);
        return hash;
    }
    // Any two Factura objects with the same facId are equal whatever their other fields hold; when
    // both ids are null the method returns true, and a null or non-Factura argument fails the
    // instanceof test and returns false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Factura)) {
            return false;
        }
        Factura other = (Factura) object;
        if ((this.facId == null 
                && other.facId != null)
                || (this.facId != null
                && !this.facId.equals(other.facId))) {
            return false;
        }
        return true;
    }
    // Reads only facId, e.g. "jalralio.smodulos.jpa.Factura[ facId=7 ]", so printing touches none
    // of the relations.
    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Factura[ facId=" + facId + " ]";
    }
}
