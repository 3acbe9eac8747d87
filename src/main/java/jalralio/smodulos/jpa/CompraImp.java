/*
 * Maps one row of the compraImp table: the total of one Impuesto as applied to one Compra. The row
 * key is a CompraImpPK made of com_id and imp_id. The Impuesto and Compra associations reuse those
 * same columns read-only, so the key decides what is stored and the associations only provide
 * navigation. Compra.compraImpList is the cascading inverse side, so a CompraImp in that list is
 * persisted and removed together with its purchase.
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
@Table(name = "compraImp")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "CompraImp.findAll", query = "SELECT c FROM CompraImp c")
})
public class CompraImp implements Serializable {
    private static final long serialVersionUID = 1L;
    // Must carry both com_id and imp_id. For a new Compra whose comId is still null, this key can
    // only be built after the purchase receives its generated id.
    @EmbeddedId
    protected CompraImpPK compraImpPK;
    @Basic(optional = false)
    @Column(name = "total", nullable = false, precision = 20, scale = 2)
    private BigDecimal total;
    // insertable and updatable are false on both joins, so setting impuesto or compra alone leaves
    // the stored columns unchanged. Keep them consistent with compraImpPK.
    @JoinColumn(name = "imp_id", referencedColumnName = "imp_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Impuesto impuesto;
    @JoinColumn(name = "com_id", referencedColumnName = "com_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Compra compra;

    public CompraImp() {
    }

    public CompraImp(CompraImpPK compraImpPK) {
        this.compraImpPK = compraImpPK;
    }

    public CompraImp(CompraImpPK compraImpPK, BigDecimal total) {
        this.compraImpPK = compraImpPK;
        this.total = total;
    }

    // Builds the key directly; for example, new CompraImp(15L, 2) gives com_id 15 and imp_id 2.
    // total stays null and must be set before persisting, because its column is NOT NULL.
    public CompraImp(long comId, int impId) {
        this.compraImpPK = new CompraImpPK(comId, impId);
    }

    public CompraImpPK getCompraImpPK() {
        return compraImpPK;
    }

    public void setCompraImpPK(CompraImpPK compraImpPK) {
        this.compraImpPK = compraImpPK;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public Impuesto getImpuesto() {
        return impuesto;
    }

    public void setImpuesto(Impuesto impuesto) {
        this.impuesto = impuesto;
    }

    public Compra getCompra() {
        return compra;
    }

    public void setCompra(Compra compra) {
        this.compra = compra;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (compraImpPK != null ? compraImpPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CompraImp)) {
            return false;
        }
        CompraImp other = (CompraImp) object;
        // Returns false only when exactly one key is null or CompraImpPK.equals reports a
        // difference.
        if ((this.compraImpPK == null && other.compraImpPK != null) || (this.compraImpPK != null && !this.compraImpPK.equals(other.compraImpPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.CompraImp[ compraImpPK=" + compraImpPK + " ]";
    }
    
}
