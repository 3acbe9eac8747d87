/*
 * Maps each row of notaCreditoImp: the amounts of one Impuesto applied on one NotaCredito, keyed
 * by the pair of their ids held in an embedded NotaCreditoImpPK. The key object supplies the
 * stored ncr_id and imp_id, not the two relation fields, because both joins are read-only. A
 * caller sets the key and the relations reflect it once loaded. Equality, hashing and text form
 * all delegate to the key.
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
@Table(name = "notaCreditoImp")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "NotaCreditoImp.findAll", query = "SELECT n FROM NotaCreditoImp n")})
public class NotaCreditoImp implements Serializable {
    private static final long serialVersionUID = 1L;
    // Nothing generates this key. It must hold both ids before persisting, since its ncrId and
    // impId are the values the insert writes to ncr_id and imp_id.
    @EmbeddedId
    protected NotaCreditoImpPK notaCreditoImpPK;
    @Basic(optional = false)
    @Column(name = "total", nullable = false, precision = 20, scale = 2)
    private BigDecimal total;
    // monTotal and monSubtotal are the only nullable amounts, and the full constructor leaves them
    // null.
    @Column(name = "monTotal", precision = 20, scale = 2)
    private BigDecimal monTotal;
    @Basic(optional = false)
    @Column(name = "subtotal", nullable = false, precision = 20, scale = 2)
    private BigDecimal subtotal;
    @Column(name = "monSubtotal", precision = 20, scale = 2)
    private BigDecimal monSubtotal;
    @Basic(optional = false)
    @Column(name = "nombreImp", nullable = false, length = 20)
    private String nombreImp;
    // Eight decimals against two for the amounts, so a value such as 0.12345678 is kept exactly
    // while totals keep cents only.
    @Basic(optional = false)
    @Column(name = "valor", nullable = false, precision = 20, scale = 8)
    private BigDecimal valor;
    @Basic(optional = false)
    @Column(name = "tras", nullable = false)
    private boolean tras;
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private int orden;
    // Not insertable or updatable because imp_id is already written through the embedded key.
    // Pointing impuesto at another tax leaves the stored imp_id unchanged; the key has to change
    // with it.
    @JoinColumn(name = "imp_id", referencedColumnName = "imp_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Impuesto impuesto;
    // The same holds for ncr_id: the key's ncrId decides which credit note the row belongs to, and
    // this field only reads it.
    @JoinColumn(name = "ncr_id", referencedColumnName = "ncr_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private NotaCredito notaCredito;

    public NotaCreditoImp() {
    }

    public NotaCreditoImp(NotaCreditoImpPK notaCreditoImpPK) {
        this.notaCreditoImpPK = notaCreditoImpPK;
    }

    // Sets all non-nullable basic columns; the two mon amounts and both relations stay null.
    public NotaCreditoImp(NotaCreditoImpPK notaCreditoImpPK, BigDecimal total, BigDecimal subtotal, String nombreImp, BigDecimal valor, boolean tras, int orden) {
        this.notaCreditoImpPK = notaCreditoImpPK;
        this.total = total;
        this.subtotal = subtotal;
        this.nombreImp = nombreImp;
        this.valor = valor;
        this.tras = tras;
        this.orden = orden;
    }

    // Builds the key from raw ids, e.g. (42L, 3) gives ncrId 42 and impId 3, and leaves every
    // amount null. The non-nullable ones must be filled before saving.
    public NotaCreditoImp(long ncrId, int impId) {
        this.notaCreditoImpPK = new NotaCreditoImpPK(ncrId, impId);
    }

    public NotaCreditoImpPK getNotaCreditoImpPK() {
        return notaCreditoImpPK;
    }

    public void setNotaCreditoImpPK(NotaCreditoImpPK notaCreditoImpPK) {
        this.notaCreditoImpPK = notaCreditoImpPK;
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

    public NotaCredito getNotaCredito() {
        return notaCredito;
    }

    public void setNotaCredito(NotaCredito notaCredito) {
        this.notaCredito = notaCredito;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Delegates to the key, or gives 0 without one, so two rows with the same ncr_id and
        // imp_id hash alike whatever their amounts.
        hash += (notaCreditoImpPK != null ? notaCreditoImpPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof NotaCreditoImp)) {
            return false;
        }
        NotaCreditoImp other = (NotaCreditoImp) object;
        // Equal when both keys are null or the keys match under NotaCreditoImpPK.equals.
        if ((this.notaCreditoImpPK == null && other.notaCreditoImpPK != null) || (this.notaCreditoImpPK != null && !this.notaCreditoImpPK.equals(other.notaCreditoImpPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.NotaCreditoImp[ notaCreditoImpPK=" + notaCreditoImpPK + " ]";
    }
    
}
