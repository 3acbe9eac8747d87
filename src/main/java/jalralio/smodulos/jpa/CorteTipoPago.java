/*
 * Maps one row of the corteTipoPago table, holding four two-decimal amounts for one pairing of a
 * CorteCaja and a TipoPago. The row key is the embedded CorteTipoPagoPK, whose cor_id and tpa_id
 * columns are the same ones the two ManyToOne links read. As a result, the key object alone
 * decides what is written to those columns. equals and hashCode delegate to that key.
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

/**
 * Entity class.
 */
@Entity
@Table(name = "corteTipoPago")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "CorteTipoPago.findAll", query = "SELECT c FROM CorteTipoPago c")})
public class CorteTipoPago implements Serializable {
    private static final long serialVersionUID = 1L;
    // Must be set, through a constructor or setCorteTipoPagoPK, before persisting; its corId
    // decides which CorteCaja the stored row points to, whatever corteCaja holds.
    @EmbeddedId
    protected CorteTipoPagoPK corteTipoPagoPK;
    // Same precision and scale as the CorteCaja totals: up to 20 digits, 2 after the point, and
    // none may be null.
    @Basic(optional = false)
    @Column(name = "contado", nullable = false, precision = 20, scale = 2)
    private BigDecimal contado;
    @Basic(optional = false)
    @Column(name = "calculado", nullable = false, precision = 20, scale = 2)
    private BigDecimal calculado;
    @Basic(optional = false)
    @Column(name = "diferencia", nullable = false, precision = 20, scale = 2)
    private BigDecimal diferencia;
    @Basic(optional = false)
    @Column(name = "retiro", nullable = false, precision = 20, scale = 2)
    private BigDecimal retiro;
    // Read-only mapping: insertable and updatable are false, so tpa_id is written only from
    // corteTipoPagoPK, and setting this field alone does not change the stored row.
    @JoinColumn(name = "tpa_id", referencedColumnName = "tpa_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private TipoPago tipoPago;
    // Also read-only for cor_id; the cascading collection in CorteCaja is mapped by this field, so
    // it is the reference that collection follows.
    @JoinColumn(name = "cor_id", referencedColumnName = "cor_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private CorteCaja corteCaja;

    public CorteTipoPago() {
    }

    public CorteTipoPago(CorteTipoPagoPK corteTipoPagoPK) {
        this.corteTipoPagoPK = corteTipoPagoPK;
    }

    public CorteTipoPago(CorteTipoPagoPK corteTipoPagoPK, BigDecimal contado, BigDecimal calculado, BigDecimal diferencia, BigDecimal retiro) {
        this.corteTipoPagoPK = corteTipoPagoPK;
        this.contado = contado;
        this.calculado = calculado;
        this.diferencia = diferencia;
        this.retiro = retiro;
    }

    // Builds the key from raw ids; for example (7, 2) gives a key with corId 7 and tpaId 2, while
    // the amounts and both links stay null.
    public CorteTipoPago(long corId, int tpaId) {
        this.corteTipoPagoPK = new CorteTipoPagoPK(corId, tpaId);
    }

    public CorteTipoPagoPK getCorteTipoPagoPK() {
        return corteTipoPagoPK;
    }

    public void setCorteTipoPagoPK(CorteTipoPagoPK corteTipoPagoPK) {
        this.corteTipoPagoPK = corteTipoPagoPK;
    }

    public BigDecimal getContado() {
        return contado;
    }

    public void setContado(BigDecimal contado) {
        this.contado = contado;
    }

    public BigDecimal getCalculado() {
        return calculado;
    }

    public void setCalculado(BigDecimal calculado) {
        this.calculado = calculado;
    }

    public BigDecimal getDiferencia() {
        return diferencia;
    }

    public void setDiferencia(BigDecimal diferencia) {
        this.diferencia = diferencia;
    }

    public BigDecimal getRetiro() {
        return retiro;
    }

    public void setRetiro(BigDecimal retiro) {
        this.retiro = retiro;
    }

    public TipoPago getTipoPago() {
        return tipoPago;
    }

    public void setTipoPago(TipoPago tipoPago) {
        this.tipoPago = tipoPago;
    }

    public CorteCaja getCorteCaja() {
        return corteCaja;
    }

    public void setCorteCaja(CorteCaja corteCaja) {
        this.corteCaja = corteCaja;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the key's own hashCode, so rows with equal keys hash alike, and a null key
        // gives 0.
        hash += (corteTipoPagoPK != null ? corteTipoPagoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CorteTipoPago)) {
            return false;
        }
        CorteTipoPago other = (CorteTipoPago) object;
        if ((this.corteTipoPagoPK == null && other.corteTipoPagoPK != null) || (this.corteTipoPagoPK != null && !this.corteTipoPagoPK.equals(other.corteTipoPagoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.CorteTipoPago[ corteTipoPagoPK=" + corteTipoPagoPK + " ]";
    }
    
}
