/*
 * Maps one row of the compraTipoPago table: the amount paid with one TipoPago on one Compra. The
 * row key is a CompraTipoPagoPK made of com_id and tpa_id. The TipoPago and Compra associations
 * reuse those columns read-only, so the key decides what is stored. Compra.compraTipoPagoList
 * cascades to these rows, so they are persisted and removed with their purchase. Equality and
 * hashing use only the key.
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
@Table(name = "compraTipoPago")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "CompraTipoPago.findAll", query = "SELECT c FROM CompraTipoPago c")
})
public class CompraTipoPago implements Serializable {
    private static final long serialVersionUID = 1L;
    // Holds com_id and tpa_id; both must be set before persisting, because the joins below never
    // write those columns.
    @EmbeddedId
    protected CompraTipoPagoPK compraTipoPagoPK;
    // NOT NULL amount with scale 2; a value built with the one- or two-id constructor leaves it
    // null until it is set.
    @Basic(optional = false)
    @Column(name = "total", nullable = false, precision = 20, scale = 2)
    private BigDecimal total;
    // Read-only joins: changing tipoPago or compra does not move the row to another payment type
    // or purchase. Only a new compraTipoPagoPK does that, so keep both in step with the key.
    @JoinColumn(name = "tpa_id", referencedColumnName = "tpa_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private TipoPago tipoPago;
    @JoinColumn(name = "com_id", referencedColumnName = "com_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Compra compra;

    public CompraTipoPago() {
    }

    public CompraTipoPago(CompraTipoPagoPK compraTipoPagoPK) {
        this.compraTipoPagoPK = compraTipoPagoPK;
    }

    public CompraTipoPago(CompraTipoPagoPK compraTipoPagoPK, BigDecimal total) {
        this.compraTipoPagoPK = compraTipoPagoPK;
        this.total = total;
    }

    // Shorthand for a fresh key; for example, new CompraTipoPago(15L, 3) targets com_id 15 and
    // tpa_id 3, with total still null.
    public CompraTipoPago(long comId, int tpaId) {
        this.compraTipoPagoPK = new CompraTipoPagoPK(comId, tpaId);
    }

    public CompraTipoPagoPK getCompraTipoPagoPK() {
        return compraTipoPagoPK;
    }

    public void setCompraTipoPagoPK(CompraTipoPagoPK compraTipoPagoPK) {
        this.compraTipoPagoPK = compraTipoPagoPK;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public TipoPago getTipoPago() {
        return tipoPago;
    }

    public void setTipoPago(TipoPago tipoPago) {
        this.tipoPago = tipoPago;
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
        hash += (compraTipoPagoPK != null ? compraTipoPagoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CompraTipoPago)) {
            return false;
        }
        CompraTipoPago other = (CompraTipoPago) object;
        // Returns false only when exactly one key is null or CompraTipoPagoPK.equals reports a
        // difference, so two instances whose keys are both null compare equal.
        if ((this.compraTipoPagoPK == null && other.compraTipoPagoPK != null) || (this.compraTipoPagoPK != null && !this.compraTipoPagoPK.equals(other.compraTipoPagoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.CompraTipoPago[ compraTipoPagoPK=" + compraTipoPagoPK + " ]";
    }
    
}
