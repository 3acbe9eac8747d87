/*
 * Maps one row of facturacbbImp, tying an Impuesto to a Facturacbb under the composite key
 * (fcb_id, imp_id) held in the embedded FacturacbbImpPK. It has the same structure as FacturaImp:
 * read-only references filled from the key, a required total, optional subtotal and mon-prefixed
 * amounts, and tras and orden. Each row also stores its own nombreImp and valor columns, which
 * nothing in this class reads from or syncs with the referenced Impuesto. Equality and hashing
 * follow the key.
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
@Table(name = "facturacbbImp", catalog = "", schema = "")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "FacturacbbImp.findAll", 
        query = "SELECT f FROM FacturacbbImp f")})
public class FacturacbbImp implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key is the only mapping that writes fcb_id and imp_id; both references below are
    // read-only, so the row's links change only when the key does.
    @EmbeddedId
    protected FacturacbbImpPK facturacbbImpPK;
    @Basic(optional = false)
    @Column(name = "total", nullable = false, precision = 20, scale = 2)
    private BigDecimal total;
    @Column(name = "monTotal", precision = 20, scale = 2)
    private BigDecimal monTotal;
    @Column(name = "subtotal", precision = 20, scale = 2)
    private BigDecimal subtotal;
    @Column(name = "monSubtotal", precision = 20, scale = 2)
    private BigDecimal monSubtotal;
    // Required and capped at 20 characters by the column length.
    @Basic(optional = false)
    @Column(name = "nombreImp", nullable = false, length = 20)
    private String nombreImp;
    // Scale 6 keeps six decimal places, e.g. 0.160000, finer than the two-decimal amount columns.
    @Basic(optional = false)
    @Column(name = "valor", nullable = false, precision = 20, scale = 6)
    private BigDecimal valor;
    @Basic(optional = false)
    @Column(name = "tras", nullable = false)
    private boolean tras;
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private int orden;
    @JoinColumn(name = "imp_id", referencedColumnName = "imp_id", 
        nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Impuesto impuesto;
    // Read-only like imp_id, so setFacturacbb alone never changes the stored fcb_id.
    @JoinColumn(name = "fcb_id", referencedColumnName = "fcb_id", 
        nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Facturacbb facturacbb;
    public FacturacbbImp() {
    }
    public FacturacbbImp(FacturacbbImpPK facturacbbImpPK) {
        this.facturacbbImpPK = facturacbbImpPK;
    }   
    // Sets the key and every non-nullable scalar column; the optional amounts stay null, and
    // facturacbb and impuesto stay null until set or loaded.
    public FacturacbbImp(FacturacbbImpPK facturacbbImpPK, BigDecimal total, 
            String nombreImp, BigDecimal valor, boolean tras, int orden) {
        this.facturacbbImpPK = facturacbbImpPK;
        this.total = total;
        this.nombreImp = nombreImp;
        this.valor = valor;
        this.tras = tras;
        this.orden = orden;
    }    
    // Builds a new FacturacbbImpPK from raw ids, so the Facturacbb's fcb_id has to be known before
    // this is called.
    public FacturacbbImp(long fcbId, int impId) {
        this.facturacbbImpPK = new FacturacbbImpPK(fcbId, impId);
    }
    public FacturacbbImpPK getFacturacbbImpPK() {
        return facturacbbImpPK;
    }
    public void setFacturacbbImpPK(FacturacbbImpPK facturacbbImpPK) {
        this.facturacbbImpPK = facturacbbImpPK;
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
    public String getNombreImp() {
        return nombreImp;
    }
    public void setNombreImp(String nombreImp) {
        this.nombreImp = nombreImp;
    }
    public BigDecimal getValor() {
        return valor;
    }
    public void setValor(BigDecimal valor) {
        this.valor = valor;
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
    public Facturacbb getFacturacbb() {
        return facturacbb;
    }
    public void setFacturacbb(Facturacbb facturacbb) {
        this.facturacbb = facturacbb;
    }
    // Delegates to the key's hash, giving 0 when the key is null.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (facturacbbImpPK != null ? facturacbbImpPK.hashCode() : 0);
        return hash;
    }
    // Compares only the keys: same key means equal whatever the amounts, nombreImp or valor hold,
    // and two instances with null keys are equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields
        // are not set
        if (!(object instanceof FacturacbbImp)) {
            return false;
        }
        FacturacbbImp other = (FacturacbbImp) object;
        if ((this.facturacbbImpPK == null && other.facturacbbImpPK != null)
                || (this.facturacbbImpPK != null 
                && !this.facturacbbImpPK.equals(other.facturacbbImpPK))) {
            return false;
        }
        return true;
    }
    // Embeds the key's own toString, so the output depends on how FacturacbbImpPK prints itself.
    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.FacturacbbImp[ facturacbbImpPK=" 
                + facturacbbImpPK + " ]";
    }
}
