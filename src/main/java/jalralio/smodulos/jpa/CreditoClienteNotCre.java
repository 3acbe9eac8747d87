/*
 * Maps the creditoClienteNotCre table, whose rows pair a CreditoCliente with a NotaCredito through
 * an embedded key of ccl_id and ncr_id, adding a total and an int status. Both links reuse the
 * key's columns as read-only join columns, so the key alone decides which rows are linked on save.
 * Equality, hash and text form depend only on the key.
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
@Table(name = "creditoClienteNotCre")
@XmlRootElement
@NamedQueries({
    // Returns every row with no filter or ordering.
    @NamedQuery(name = "CreditoClienteNotCre.findAll", query = "SELECT c FROM CreditoClienteNotCre c")})
public class CreditoClienteNotCre implements Serializable {
    private static final long serialVersionUID = 1L;
    // There is no generation strategy, so the key must be filled in before persist, for example
    // through the (cclId, ncrId) constructor.
    @EmbeddedId
    protected CreditoClienteNotCrePK creditoClienteNotCrePK;
    // Precision 20 with scale 2 leaves 18 digits before the point; the column is not null.
    @Basic(optional = false)
    @Column(name = "total", nullable = false, precision = 20, scale = 2)
    private BigDecimal total;
    // The constructors that don't take status leave it at the int default of 0.
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // ncr_id is written by the key, so setNotaCredito does not change which note the stored row
    // points to.
    @JoinColumn(name = "ncr_id", referencedColumnName = "ncr_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private NotaCredito notaCredito;
    @JoinColumn(name = "ccl_id", referencedColumnName = "ccl_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private CreditoCliente creditoCliente;

    public CreditoClienteNotCre() {
    }

    public CreditoClienteNotCre(CreditoClienteNotCrePK creditoClienteNotCrePK) {
        this.creditoClienteNotCrePK = creditoClienteNotCrePK;
    }

    public CreditoClienteNotCre(CreditoClienteNotCrePK creditoClienteNotCrePK, BigDecimal total, int status) {
        this.creditoClienteNotCrePK = creditoClienteNotCrePK;
        this.total = total;
        this.status = status;
    }

    // The argument order is cclId then ncrId, matching the key constructor. Both are long, so
    // swapping them still compiles and points the key at other rows.
    public CreditoClienteNotCre(long cclId, long ncrId) {
        this.creditoClienteNotCrePK = new CreditoClienteNotCrePK(cclId, ncrId);
    }

    public CreditoClienteNotCrePK getCreditoClienteNotCrePK() {
        return creditoClienteNotCrePK;
    }

    public void setCreditoClienteNotCrePK(CreditoClienteNotCrePK creditoClienteNotCrePK) {
        this.creditoClienteNotCrePK = creditoClienteNotCrePK;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public NotaCredito getNotaCredito() {
        return notaCredito;
    }

    public void setNotaCredito(NotaCredito notaCredito) {
        this.notaCredito = notaCredito;
    }

    public CreditoCliente getCreditoCliente() {
        return creditoCliente;
    }

    public void setCreditoCliente(CreditoCliente creditoCliente) {
        this.creditoCliente = creditoCliente;
    }

    // The hash is taken from the key alone and is 0 while the key is null.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (creditoClienteNotCrePK != null ? creditoClienteNotCrePK.hashCode() : 0);
        return hash;
    }

    // Rows with equal keys are equal regardless of total or status, and two null keys also match.
    // An object that is not a CreditoClienteNotCre gives false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CreditoClienteNotCre)) {
            return false;
        }
        CreditoClienteNotCre other = (CreditoClienteNotCre) object;
        if ((this.creditoClienteNotCrePK == null && other.creditoClienteNotCrePK != null) || (this.creditoClienteNotCrePK != null && !this.creditoClienteNotCrePK.equals(other.creditoClienteNotCrePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.CreditoClienteNotCre[ creditoClienteNotCrePK=" + creditoClienteNotCrePK + " ]";
    }
    
}
