/*
 * Maps one row of the cotizacionImp table, keyed by the pair cot_id and imp_id held in an embedded
 * CotizacionImpPK. Each row carries four decimal amounts, a boolean tras and an int orden. The
 * Cotizacion and Impuesto links reuse the key's two columns, so the key is what writes those
 * columns, and the persistence provider only reads the links back. Equality, hashing and the text
 * form all come from the key alone.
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
@Table(name = "cotizacionImp")
@XmlRootElement
@NamedQueries({
    // The query has no WHERE or ORDER BY, so it returns every row in whatever order the database
    // gives.
    @NamedQuery(name = "CotizacionImp.findAll", query = "SELECT c FROM CotizacionImp c")})
public class CotizacionImp implements Serializable {
    private static final long serialVersionUID = 1L;
    // Nothing generates this composite key, so it must be set before persist; the (cotId, impId)
    // constructor builds it directly.
    @EmbeddedId
    protected CotizacionImpPK cotizacionImpPK;
    // Precision 20 with scale 2 leaves 18 digits before the point, e.g. 123.45. total and subtotal
    // are not-null columns, while monTotal and monSubtotal may stay null.
    @Basic(optional = false)
    @Column(name = "total", nullable = false, precision = 20, scale = 2)
    private BigDecimal total;
    @Column(name = "monTotal", precision = 20, scale = 2)
    private BigDecimal monTotal;
    @Basic(optional = false)
    @Column(name = "subtotal", nullable = false, precision = 20, scale = 2)
    private BigDecimal subtotal;
    @Column(name = "monSubtotal", precision = 20, scale = 2)
    private BigDecimal monSubtotal;
    @Basic(optional = false)
    @Column(name = "tras", nullable = false)
    private boolean tras;
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private int orden;
    // imp_id is already written through cotizacionImpPK, so this link is neither inserted nor
    // updated. Changing impuesto alone leaves the stored imp_id as it was, so the key and the link
    // must point at the same Impuesto row.
    @JoinColumn(name = "imp_id", referencedColumnName = "imp_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Impuesto impuesto;
    @JoinColumn(name = "cot_id", referencedColumnName = "cot_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Cotizacion cotizacion;

    public CotizacionImp() {
    }

    public CotizacionImp(CotizacionImpPK cotizacionImpPK) {
        this.cotizacionImpPK = cotizacionImpPK;
    }

    // Fills only the not-null columns; monTotal, monSubtotal and both links stay null until set.
    public CotizacionImp(CotizacionImpPK cotizacionImpPK, BigDecimal total, BigDecimal subtotal, boolean tras, int orden) {
        this.cotizacionImpPK = cotizacionImpPK;
        this.total = total;
        this.subtotal = subtotal;
        this.tras = tras;
        this.orden = orden;
    }

    // Wraps the two ids in a new key, e.g. (10L, 3) gives a key with cotId=10 and impId=3.
    public CotizacionImp(long cotId, int impId) {
        this.cotizacionImpPK = new CotizacionImpPK(cotId, impId);
    }

    public CotizacionImpPK getCotizacionImpPK() {
        return cotizacionImpPK;
    }

    public void setCotizacionImpPK(CotizacionImpPK cotizacionImpPK) {
        this.cotizacionImpPK = cotizacionImpPK;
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

    public Cotizacion getCotizacion() {
        return cotizacion;
    }

    public void setCotizacion(Cotizacion cotizacion) {
        this.cotizacion = cotizacion;
    }

    // The hash comes only from the key and is 0 while the key is null. It therefore changes once a
    // key is assigned, and an instance added to a hash set before that will no longer be found
    // there.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (cotizacionImpPK != null ? cotizacionImpPK.hashCode() : 0);
        return hash;
    }

    // Two rows are equal when their keys are equal, whatever their amounts, and two instances with
    // null keys also count as equal. An object that is not a CotizacionImp, or null, gives false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CotizacionImp)) {
            return false;
        }
        CotizacionImp other = (CotizacionImp) object;
        if ((this.cotizacionImpPK == null && other.cotizacionImpPK != null) || (this.cotizacionImpPK != null && !this.cotizacionImpPK.equals(other.cotizacionImpPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Nests the key's own text, e.g. "...CotizacionImp[ cotizacionImpPK=...CotizacionImpPK[
        // cotId=10, impId=3 ] ]".
        return "jalralio.smodulos.jpa.CotizacionImp[ cotizacionImpPK=" + cotizacionImpPK + " ]";
    }
    
}
