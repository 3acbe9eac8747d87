/*
 * Maps a row of ventaImp, keyed by the pair of a Venta id and an Impuesto id held in VentaImpPK,
 * together with its amounts, a flag and an order number. The venta and impuesto links reuse the
 * key's ven_id and imp_id columns but are read-only, so only the key decides what is written, and
 * the caller must keep the key and the two linked entities in agreement. Equality and hashing both
 * go through the key.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "ventaImp")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "VentaImp.findAll", query = "SELECT v FROM VentaImp v")})
public class VentaImp implements Serializable {
    private static final long serialVersionUID = 1L;
    // Composite key whose two parts are primitives; a key made with the no-argument constructor
    // holds 0 and 0 until its setters are called.
    @EmbeddedId
    protected VentaImpPK ventaImpPK;
    // total is required, while monTotal, subtotal and monSubtotal may be null.
    @Basic(optional = false)
    @Column(name = "total", nullable = false, precision = 20, scale = 2)
    private BigDecimal total;
    @Column(name = "monTotal", precision = 20, scale = 2)
    private BigDecimal monTotal;
    @Column(name = "subtotal", precision = 20, scale = 2)
    private BigDecimal subtotal;
    @Column(name = "monSubtotal", precision = 20, scale = 2)
    private BigDecimal monSubtotal;
    @Basic(optional = false)
    @Column(name = "tras", nullable = false)
    private boolean tras;
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private int orden;
    // insertable and updatable are false, so setVenta and setImpuesto only change the in-memory
    // link, and ven_id and imp_id are taken from ventaImpPK. A row for Venta 42 and Impuesto 3
    // therefore needs new VentaImpPK(42, 3) as well as both references.
    @JoinColumn(name = "ven_id", referencedColumnName = "ven_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Venta venta;
    @JoinColumn(name = "imp_id", referencedColumnName = "imp_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Impuesto impuesto;

    public VentaImp() {
    }

    public VentaImp(VentaImpPK ventaImpPK) {
        this.ventaImpPK = ventaImpPK;
    }

    public VentaImp(VentaImpPK ventaImpPK, BigDecimal total, boolean tras, int orden) {
        this.ventaImpPK = ventaImpPK;
        this.total = total;
        this.tras = tras;
        this.orden = orden;
    }

    // Builds the key from raw ids. Venta ids come from an identity column, so venId must be the id
    // of a Venta that has already been inserted.
    public VentaImp(long venId, int impId) {
        this.ventaImpPK = new VentaImpPK(venId, impId);
    }

    public VentaImpPK getVentaImpPK() {
        return ventaImpPK;
    }

    public void setVentaImpPK(VentaImpPK ventaImpPK) {
        this.ventaImpPK = ventaImpPK;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getMonTotal() {
        return monTotal;
    }

    public void setMonTotal(BigDecimal monTotal) {
        this.monTotal = monTotal;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    public BigDecimal getMonSubtotal() {
        return monSubtotal;
    }

    public void setMonSubtotal(BigDecimal monSubtotal) {
        this.monSubtotal = monSubtotal;
    }

    public boolean getTras() {
        return tras;
    }

    public void setTras(boolean tras) {
        this.tras = tras;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public Venta getVenta() {
        return venta;
    }

    public void setVenta(Venta venta) {
        this.venta = venta;
    }

    public Impuesto getImpuesto() {
        return impuesto;
    }

    public void setImpuesto(Impuesto impuesto) {
        this.impuesto = impuesto;
    }

    // Hash and equality follow ventaImpPK only, and two instances whose key is null compare equal.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (ventaImpPK != null ? ventaImpPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof VentaImp)) {
            return false;
        }
        VentaImp other = (VentaImp) object;
        if ((this.ventaImpPK == null && other.ventaImpPK != null) || (this.ventaImpPK != null && !this.ventaImpPK.equals(other.ventaImpPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.VentaImp[ ventaImpPK=" + ventaImpPK + " ]";
    }
    
}
