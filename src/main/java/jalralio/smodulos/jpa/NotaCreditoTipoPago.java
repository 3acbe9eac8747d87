/*
 * Maps each row of notaCreditoTipoPago: the amount paid with one TipoPago on one NotaCredito,
 * keyed by the pair of their ids in an embedded NotaCreditoTipoPagoPK. As in the tax rows, the key
 * supplies the stored ncr_id and tpa_id, and the two relations only read them. Equality, hashing
 * and text form all go through the key.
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
@Table(name = "notaCreditoTipoPago")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "NotaCreditoTipoPago.findAll", query = "SELECT n FROM NotaCreditoTipoPago n")})
public class NotaCreditoTipoPago implements Serializable {
    private static final long serialVersionUID = 1L;
    // Nothing generates this key, so it must hold both ids before the row is persisted.
    @EmbeddedId
    protected NotaCreditoTipoPagoPK notaCreditoTipoPagoPK;
    // Both total and monTotal are required here, unlike the tax rows where monTotal may be null.
    @Basic(optional = false)
    @Column(name = "total", nullable = false, precision = 20, scale = 2)
    private BigDecimal total;
    @Basic(optional = false)
    @Column(name = "monTotal", nullable = false, precision = 20, scale = 2)
    private BigDecimal monTotal;
    // Read-only join: tpa_id comes from the key, so pointing tipoPago at another payment type
    // without changing the key leaves the stored row unchanged.
    @JoinColumn(name = "tpa_id", referencedColumnName = "tpa_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private TipoPago tipoPago;
    @JoinColumn(name = "ncr_id", referencedColumnName = "ncr_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private NotaCredito notaCredito;

    public NotaCreditoTipoPago() {
    }

    public NotaCreditoTipoPago(NotaCreditoTipoPagoPK notaCreditoTipoPagoPK) {
        this.notaCreditoTipoPagoPK = notaCreditoTipoPagoPK;
    }

    public NotaCreditoTipoPago(NotaCreditoTipoPagoPK notaCreditoTipoPagoPK, BigDecimal total, BigDecimal monTotal) {
        this.notaCreditoTipoPagoPK = notaCreditoTipoPagoPK;
        this.total = total;
        this.monTotal = monTotal;
    }

    // Builds the key from a long note id and an int payment type id and leaves both amounts null.
    // Both amounts must be filled before saving, since both columns are non-nullable.
    public NotaCreditoTipoPago(long ncrId, int tpaId) {
        this.notaCreditoTipoPagoPK = new NotaCreditoTipoPagoPK(ncrId, tpaId);
    }

    public NotaCreditoTipoPagoPK getNotaCreditoTipoPagoPK() {
        return notaCreditoTipoPagoPK;
    }

    public void setNotaCreditoTipoPagoPK(NotaCreditoTipoPagoPK notaCreditoTipoPagoPK) {
        this.notaCreditoTipoPagoPK = notaCreditoTipoPagoPK;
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

    public TipoPago getTipoPago() {
        return tipoPago;
    }

    public void setTipoPago(TipoPago tipoPago) {
        this.tipoPago = tipoPago;
    }

    public NotaCredito getNotaCredito() {
        return notaCredito;
    }

    public void setNotaCredito(NotaCredito notaCredito) {
        this.notaCredito = notaCredito;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null key hashes to 0; otherwise the result is whatever NotaCreditoTipoPagoPK.hashCode
        // computes.
        hash += (notaCreditoTipoPagoPK != null ? notaCreditoTipoPagoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof NotaCreditoTipoPago)) {
            return false;
        }
        NotaCreditoTipoPago other = (NotaCreditoTipoPago) object;
        // Equal when both keys are null or equal by the key's own equals; the amounts and
        // relations are never compared.
        if ((this.notaCreditoTipoPagoPK == null && other.notaCreditoTipoPagoPK != null) || (this.notaCreditoTipoPagoPK != null && !this.notaCreditoTipoPagoPK.equals(other.notaCreditoTipoPagoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key, formatted by the key's own toString.
        return "jalralio.smodulos.jpa.NotaCreditoTipoPago[ notaCreditoTipoPagoPK=" + notaCreditoTipoPagoPK + " ]";
    }
    
}
