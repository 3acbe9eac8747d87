/*
 * Maps one row of the compra table: a purchase header with folio, timestamp, subtotal, total,
 * paridad, a decimales count and an int status. Each row is tied to a required Proveedor and Caja,
 * and optionally to two ResumenCorteCaja rows and a second Caja. It is the inverse side of six
 * one-to-many lists whose elements own the com_id foreign key. Four of those lists cascade every
 * entity operation from the Compra; the Movimiento and Lote lists do not. Equality and hashing
 * rest only on the database-generated comId.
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
@Table(name = "compra")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Compra.findAll", query = "SELECT c FROM Compra c")
})
public class Compra implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY generation lets the database assign com_id on insert, so comId is null on a new
    // instance until the insert runs. Because hashCode uses comId, a new Compra hashes to 0 and
    // then changes once the id is assigned.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "com_id", nullable = false)
    private Long comId;
    // Required, and limited to 15 characters by the column definition.
    @Basic(optional = false)
    @Column(name = "folio", nullable = false, length = 15)
    private String folio;
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    // subtotal, total and paridad all use precision 20 and scale 2, which allows up to 18 digits
    // before the point and 2 after it.
    @Basic(optional = false)
    @Column(name = "subtotal", nullable = false, precision = 20, scale = 2)
    private BigDecimal subtotal;
    @Basic(optional = false)
    @Column(name = "total", nullable = false, precision = 20, scale = 2)
    private BigDecimal total;
    @Basic(optional = false)
    @Column(name = "paridad", nullable = false, precision = 20, scale = 2)
    private BigDecimal paridad;
    // Primitive int columns such as decimales and status are NOT NULL, so an instance left at
    // defaults persists 0.
    @Basic(optional = false)
    @Column(name = "decimales", nullable = false)
    private int decimales;
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // Both ResumenCorteCaja links point at rcc_id and may be null. resumenCorteCaja goes through
    // the rcc_id column and resumenCorteCaja1 through can_rcc_id, so a purchase can reference
    // none, one or two summary rows.
    @JoinColumn(name = "rcc_id", referencedColumnName = "rcc_id")
    @ManyToOne
    private ResumenCorteCaja resumenCorteCaja;
    @JoinColumn(name = "can_rcc_id", referencedColumnName = "rcc_id")
    @ManyToOne
    private ResumenCorteCaja resumenCorteCaja1;
    // proveedor and caja are declared optional=false on NOT NULL columns, so both must be set
    // before the row is inserted.
    @JoinColumn(name = "pro_id", referencedColumnName = "pro_id", nullable = false)
    @ManyToOne(optional = false)
    private Proveedor proveedor;
    @JoinColumn(name = "caj_id", referencedColumnName = "caj_id", nullable = false)
    @ManyToOne(optional = false)
    private Caja caja;
    // Unlike caja, caja1 is stored in can_caj_id and may be left null.
    @JoinColumn(name = "can_caj_id", referencedColumnName = "caj_id")
    @ManyToOne
    private Caja caja1;
    // With mappedBy, CreditoProveedor.compra owns the com_id link, so adding a child to this list
    // alone does not set its foreign key; set the child's compra as well. CascadeType.ALL carries
    // persist, merge, remove, refresh and detach from this Compra to the children in the list.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "compra")
    private List<CreditoProveedor> creditoProveedorList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "compra")
    private List<CompraImp> compraImpList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "compra")
    private List<CompraTipoPago> compraTipoPagoList;
    // No cascade here or on loteList: Movimiento and Lote rows are persisted on their own, and
    // removing a Compra does not remove them.
    @OneToMany(mappedBy = "compra")
    private List<Movimiento> movimientoList;
    @OneToMany(mappedBy = "compra")
    private List<Lote> loteList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "compra")
    private List<DetalleC> detalleCList;

    public Compra() {
    }

    public Compra(Long comId) {
        this.comId = comId;
    }

    // Fills every required scalar column but leaves all associations and lists null. proveedor and
    // caja still have to be assigned before persisting, because their join columns are NOT NULL.
    public Compra(Long comId, String folio, Date fecha, BigDecimal subtotal, BigDecimal total, BigDecimal paridad, int decimales, int status) {
        this.comId = comId;
        this.folio = folio;
        this.fecha = fecha;
        this.subtotal = subtotal;
        this.total = total;
        this.paridad = paridad;
        this.decimales = decimales;
        this.status = status;
    }

    public Long getComId() {
        return comId;
    }

    public void setComId(Long comId) {
        this.comId = comId;
    }

    public String getFolio() {
        return folio;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getParidad() {
        return paridad;
    }

    public void setParidad(BigDecimal paridad) {
        this.paridad = paridad;
    }

    public int getDecimales() {
        return decimales;
    }

    public void setDecimales(int decimales) {
        this.decimales = decimales;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public Proveedor getProveedor() {
        return proveedor;
    }

    public void setProveedor(Proveedor proveedor) {
        this.proveedor = proveedor;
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

    // @XmlTransient keeps this list out of JAXB XML output, and every other list getter in this
    // class carries the same annotation.
    @XmlTransient
    public List<CreditoProveedor> getCreditoProveedorList() {
        return creditoProveedorList;
    }

    public void setCreditoProveedorList(List<CreditoProveedor> creditoProveedorList) {
        this.creditoProveedorList = creditoProveedorList;
    }

    @XmlTransient
    public List<CompraImp> getCompraImpList() {
        return compraImpList;
    }

    public void setCompraImpList(List<CompraImp> compraImpList) {
        this.compraImpList = compraImpList;
    }

    @XmlTransient
    public List<CompraTipoPago> getCompraTipoPagoList() {
        return compraTipoPagoList;
    }

    public void setCompraTipoPagoList(List<CompraTipoPago> compraTipoPagoList) {
        this.compraTipoPagoList = compraTipoPagoList;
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

    public void setLoteList(List<Lote> loteList) {
        this.loteList = loteList;
    }

    @XmlTransient
    public List<DetalleC> getDetalleCList() {
        return detalleCList;
    }

    public void setDetalleCList(List<DetalleC> detalleCList) {
        this.detalleCList = detalleCList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Gives 0 while comId is null; otherwise the result is the Long id's hash.
        hash += (comId != null ? comId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Compra)) {
            return false;
        }
        Compra other = (Compra) object;
        // Returns false only when exactly one id is null or the ids differ. As a result, two
        // unsaved purchases, both with a null comId, compare equal.
        if ((this.comId == null && other.comId != null) || (this.comId != null && !this.comId.equals(other.comId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Compra[ comId=" + comId + " ]";
    }
    
}
