/*
 * JPA entity for one row of table ventaTipoPago, tying one Venta to one TipoPago with two amounts,
 * total and monTotal. The row is keyed by the embedded VentaTipoPagoPK. The columns ven_id and
 * tpa_id are written only through that key. The venta and tipoPago relations read the same columns
 * without writing them. Equality and hashing depend only on the key.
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
@Table(name = "ventaTipoPago")
@XmlRootElement
@NamedQueries({
    // Returns every row, with no filter and no ordering.
    @NamedQuery(name = "VentaTipoPago.findAll", query = "SELECT v FROM VentaTipoPago v")})
public class VentaTipoPago implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected VentaTipoPagoPK ventaTipoPagoPK;
    // Declared not null with 2 decimals; the key-only constructors leave it null, so it has to be
    // set before the row is stored.
    @Basic(optional = false)
    @Column(name = "total", nullable = false, precision = 20, scale = 2)
    private BigDecimal total;
    @Basic(optional = false)
    @Column(name = "monTotal", nullable = false, precision = 20, scale = 2)
    private BigDecimal monTotal;
    // insertable and updatable are false because ven_id is already written by the embedded key.
    // Assigning a different Venta here does not move the row; the key has to change instead.
    @JoinColumn(name = "ven_id", referencedColumnName = "ven_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Venta venta;
    @JoinColumn(name = "tpa_id", referencedColumnName = "tpa_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private TipoPago tipoPago;

    public VentaTipoPago() {
    }

    public VentaTipoPago(VentaTipoPagoPK ventaTipoPagoPK) {
        this.ventaTipoPagoPK = ventaTipoPagoPK;
    }

    public VentaTipoPago(VentaTipoPagoPK ventaTipoPagoPK, BigDecimal total, BigDecimal monTotal) {
        this.ventaTipoPagoPK = ventaTipoPagoPK;
        this.total = total;
        this.monTotal = monTotal;
    }

    // Builds the key from raw ids; venta and tipoPago stay null until the provider loads them or a
    // caller sets them.
    public VentaTipoPago(long venId, int tpaId) {
        this.ventaTipoPagoPK = new VentaTipoPagoPK(venId, tpaId);
    }

    public VentaTipoPagoPK getVentaTipoPagoPK() {
        return ventaTipoPagoPK;
    }

    public void setVentaTipoPagoPK(VentaTipoPagoPK ventaTipoPagoPK) {
        this.ventaTipoPagoPK = ventaTipoPagoPK;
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

    public Venta getVenta() {
        return venta;
    }

    public void setVenta(Venta venta) {
        this.venta = venta;
    }

    public TipoPago getTipoPago() {
        return tipoPago;
    }

    public void setTipoPago(TipoPago tipoPago) {
        this.tipoPago = tipoPago;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the key's hash, or 0 when there is no key, so it agrees with equals.
        hash += (ventaTipoPagoPK != null ? ventaTipoPagoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof VentaTipoPago)) {
            return false;
        }
        VentaTipoPago other = (VentaTipoPago) object;
        // Two instances whose keys are both null compare equal; otherwise the keys are compared by
        // value through VentaTipoPagoPK.equals.
        if ((this.ventaTipoPagoPK == null && other.ventaTipoPagoPK != null) || (this.ventaTipoPagoPK != null && !this.ventaTipoPagoPK.equals(other.ventaTipoPagoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.VentaTipoPago[ ventaTipoPagoPK=" + ventaTipoPagoPK + " ]";
    }
}
