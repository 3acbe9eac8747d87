/*
 * Maps one row of facturaImp, which links a Factura to an Impuesto under the composite key
 * (fac_id, imp_id) held in the embedded FacturaImpPK. Both references reuse the key's columns and
 * are mapped read-only, so the stored links come from the key alone. Each row carries a required
 * total, optional subtotal and mon-prefixed amounts, a tras flag and an orden number. Factura
 * reaches these rows through its cascading facturaImpList, and equality and hashing follow the
 * key.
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
@Table(name = "facturaImp", catalog = "", schema = "")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "FacturaImp.findAll", query = "SELECT f FROM FacturaImp f")})
public class FacturaImp implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key is the only mapping that writes fac_id and imp_id, so calling setFactura or
    // setImpuesto with another entity changes nothing in the row unless the key is changed to
    // match.
    @EmbeddedId
    protected FacturaImpPK facturaImpPK;
    @Basic(optional = false)
    @Column(name = "total", nullable = false, precision = 20, scale = 2)
    private BigDecimal total;
    @Column(name = "monTotal", precision = 20, scale = 2)
    private BigDecimal monTotal;
    @Column(name = "subtotal", precision = 20, scale = 2)
    private BigDecimal subtotal;
    @Column(name = "monSubtotal", precision = 20, scale = 2)
    private BigDecimal monSubtotal;
    // tras and orden are primitives, so an instance that never sets them persists false and 0.
    @Basic(optional = false)
    @Column(name = "tras", nullable = false)
    private boolean tras;
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private int orden;
    // insertable = false and updatable = false stop JPA from writing imp_id through this
    // reference, which would otherwise map the same column twice; the reference is only read back
    // using the key's imp_id.
    @JoinColumn(name = "imp_id", referencedColumnName = "imp_id", 
        nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Impuesto impuesto;
    // Same read-only treatment for fac_id; this is also the field that Factura's facturaImpList
    // names in mappedBy, so it owns that association.
    @JoinColumn(name = "fac_id", referencedColumnName = "fac_id", 
        nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Factura factura;
    public FacturaImp() {
    }
    public FacturaImp(FacturaImpPK facturaImpPK) {
        this.facturaImpPK = facturaImpPK;
    }   
    // Sets the key and the non-nullable columns; the optional amounts stay null, and factura and
    // impuesto stay null until set or loaded.
    public FacturaImp(FacturaImpPK facturaImpPK, BigDecimal total, 
            boolean tras, int orden) {
        this.facturaImpPK = facturaImpPK;
        this.total = total;
        this.tras = tras;
        this.orden = orden;
    }    
    // Builds a fresh key from raw ids, e.g. (15, 2) for Factura 15 and Impuesto 2, so the Factura
    // needs its generated facId before this is called.
    public FacturaImp(long facId, int impId) {
        this.facturaImpPK = new FacturaImpPK(facId, impId);
    }
    public FacturaImpPK getFacturaImpPK() {
        return facturaImpPK;
    }
    public void setFacturaImpPK(FacturaImpPK facturaImpPK) {
        this.facturaImpPK = facturaImpPK;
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
    public Impuesto getImpuesto() {
        return impuesto;
    }
    public void setImpuesto(Impuesto impuesto) {
        this.impuesto = impuesto;
    }
    public Factura getFactura() {
        return factura;
    }
    public void setFactura(Factura factura) {
        this.factura = factura;
    }
    // Delegates to the key's hash, giving 0 when the key is null.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (facturaImpPK != null ? facturaImpPK.hashCode() : 0);
        return hash;
    }
    // Compares only the keys: rows with the same key are equal even if their amounts differ, and
    // two instances with null keys are equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FacturaImp)) {
            return false;
        }
        FacturaImp other = (FacturaImp) object;
        if ((this.facturaImpPK == null && other.facturaImpPK != null)
                || (this.facturaImpPK != null 
                && !this.facturaImpPK.equals(other.facturaImpPK))) {
            return false;
        }
        return true;
    }
    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.FacturaImp[ facturaImpPK=" + facturaImpPK + " ]";
    }
}
