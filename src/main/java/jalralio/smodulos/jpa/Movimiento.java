/*
 * Maps a row of the movimiento table: a movement with a type, an optional amount and comment, a
 * status, and links to its originating document, a TipoPago, a Caja and a CorteCaja. Every link is
 * a nullable many-to-one that JPA fetches eagerly by default, so loading a movement also loads
 * whichever of those rows are set. The fields are mapped directly, so the getters and setters take
 * no part in persistence, and equality rests on movId only.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity class.
 */
@Entity
@Table(name = "movimiento")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Movimiento.findAll", query = "SELECT m FROM Movimiento m")})
public class Movimiento implements Serializable {
    // serialVersionUID is fixed, so serialized Movimiento objects stay readable across builds
    // until this value is changed.
    private static final long serialVersionUID = 1L;
    // The date of a movement is kept in its Historial row (tabla 'Movimiento', id = mov_id), not
    // here. The MovHisSal mapping reads both tables from one row, so no column name here may repeat
    // one of historial's.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "mov_id", nullable = false)
    private Long movId;
    // 1 entrada, 2 salida (see MovimientoController).
    @Basic(optional = false)
    @Column(name = "tipo", nullable = false)
    private int tipo;
    // The column is nullable, with precision 20 and scale 2: at most 18 digits before the point
    // and 2 after, so 999999999999999999.99 is the largest value. A null total is allowed, and
    // BigDecimal.add throws on null, so code that sums totals must skip nulls.
    @Column(name = "total", precision = 20, scale = 2)
    private BigDecimal total;
    // Optional free text of up to 255 characters; the setter does not check the length.
    @Column(name = "comentario", length = 255)
    private String comentario;
    // 1 vigente, 0 eliminado.
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // The document that caused the movement, if any: at most one of venta, abonoCliente, compra,
    // notaCredito and abonoProveedor is expected to be set. None set means a manual movement.
    @JoinColumn(name = "ven_id", referencedColumnName = "ven_id")
    @ManyToOne
    private Venta venta;
    // Like venta, this is a nullable foreign key. Nothing in this class stops two document links
    // from being set together, so callers must keep the at-most-one rule.
    @JoinColumn(name = "acl_id", referencedColumnName = "acl_id")
    @ManyToOne
    private AbonoCliente abonoCliente;
    @JoinColumn(name = "com_id", referencedColumnName = "com_id")
    @ManyToOne
    private Compra compra;
    @JoinColumn(name = "ncr_id", referencedColumnName = "ncr_id")
    @ManyToOne
    private NotaCredito notaCredito;
    @JoinColumn(name = "apr_id", referencedColumnName = "apr_id")
    @ManyToOne
    private AbonoProveedor abonoProveedor;
    // TipoPago, Caja and CorteCaja are all optional here; a movement saved without a TipoPago or a
    // Caja has null in tpa_id or caj_id.
    @JoinColumn(name = "tpa_id", referencedColumnName = "tpa_id")
    @ManyToOne
    private TipoPago tipoPago;
    @JoinColumn(name = "caj_id", referencedColumnName = "caj_id")
    @ManyToOne
    private Caja caja;
    // Null until the movement is included in a cash cut.
    @JoinColumn(name = "cor_id", referencedColumnName = "cor_id")
    @ManyToOne
    private CorteCaja corteCaja;

    public Movimiento() {
    }

    // Sets only the id, so tipo and status stay 0 and every link stays null.
    public Movimiento(Long movId) {
        this.movId = movId;
    }

    public Long getMovId() {
        return movId;
    }

    public void setMovId(Long movId) {
        this.movId = movId;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Venta getVenta() {
        return venta;
    }

    public void setVenta(Venta venta) {
        this.venta = venta;
    }

    public AbonoCliente getAbonoCliente() {
        return abonoCliente;
    }

    public void setAbonoCliente(AbonoCliente abonoCliente) {
        this.abonoCliente = abonoCliente;
    }

    public Compra getCompra() {
        return compra;
    }

    public void setCompra(Compra compra) {
        this.compra = compra;
    }

    public NotaCredito getNotaCredito() {
        return notaCredito;
    }

    public void setNotaCredito(NotaCredito notaCredito) {
        this.notaCredito = notaCredito;
    }

    public AbonoProveedor getAbonoProveedor() {
        return abonoProveedor;
    }

    public void setAbonoProveedor(AbonoProveedor abonoProveedor) {
        this.abonoProveedor = abonoProveedor;
    }

    public TipoPago getTipoPago() {
        return tipoPago;
    }

    public void setTipoPago(TipoPago tipoPago) {
        this.tipoPago = tipoPago;
    }

    public Caja getCaja() {
        return caja;
    }

    public void setCaja(Caja caja) {
        this.caja = caja;
    }

    public CorteCaja getCorteCaja() {
        return corteCaja;
    }

    public void setCorteCaja(CorteCaja corteCaja) {
        this.corteCaja = corteCaja;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Long.hashCode folds the 64-bit id into an int, so ids such as 1 and 4294967296 both hash
        // to 1; equals still tells them apart.
        hash += (movId != null ? movId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Movimiento)) {
            return false;
        }
        Movimiento other = (Movimiento) object;
        // Passes when both ids are null or both hold the same value; the type, total and links are
        // never compared.
        if ((this.movId == null && other.movId != null) || (this.movId != null && !this.movId.equals(other.movId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Movimiento[ movId=" + movId + " ]";
    }
    
}
