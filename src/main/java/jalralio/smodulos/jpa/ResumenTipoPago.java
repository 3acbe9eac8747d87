/*
 * Maps one row of resumenTipoPago, which holds ten required decimal amounts for a single pair of
 * ResumenCorteCaja and TipoPago. The row is keyed by the embedded ResumenTipoPagoPK, whose rccId
 * and tpaId fields write the rcc_id and tpa_id columns. The two ManyToOne fields read those same
 * columns but never write them. The parent ResumenCorteCaja persists and removes these rows
 * through its cascading list.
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
@Table(name = "resumenTipoPago")
@XmlRootElement
@NamedQueries({
    // Returns every row, across all summaries and payment types, unordered.
    @NamedQuery(name = "ResumenTipoPago.findAll", query = "SELECT r FROM ResumenTipoPago r")})
public class ResumenTipoPago implements Serializable {
    private static final long serialVersionUID = 1L;
    // The composite key is the only writer of rcc_id and tpa_id, so it must be set, with the
    // parent's generated id, before persisting.
    @EmbeddedId
    protected ResumenTipoPagoPK resumenTipoPagoPK;
    // All ten amount columns are declared not null with precision 20 and scale 2, and their names
    // match ten of the columns on ResumenCorteCaja.
    @Basic(optional = false)
    @Column(name = "entVen", nullable = false, precision = 20, scale = 2)
    private BigDecimal entVen;
    @Basic(optional = false)
    @Column(name = "entCre", nullable = false, precision = 20, scale = 2)
    private BigDecimal entCre;
    @Basic(optional = false)
    @Column(name = "entComC", nullable = false, precision = 20, scale = 2)
    private BigDecimal entComC;
    @Basic(optional = false)
    @Column(name = "entNotC", nullable = false, precision = 20, scale = 2)
    private BigDecimal entNotC;
    @Basic(optional = false)
    @Column(name = "entMov", nullable = false, precision = 20, scale = 2)
    private BigDecimal entMov;
    @Basic(optional = false)
    @Column(name = "salCom", nullable = false, precision = 20, scale = 2)
    private BigDecimal salCom;
    @Basic(optional = false)
    @Column(name = "salCre", nullable = false, precision = 20, scale = 2)
    private BigDecimal salCre;
    @Basic(optional = false)
    @Column(name = "salVenC", nullable = false, precision = 20, scale = 2)
    private BigDecimal salVenC;
    @Basic(optional = false)
    @Column(name = "salNot", nullable = false, precision = 20, scale = 2)
    private BigDecimal salNot;
    @Basic(optional = false)
    @Column(name = "salMov", nullable = false, precision = 20, scale = 2)
    private BigDecimal salMov;
    // insertable and updatable are false because tpa_id is already written by the embedded key.
    // Setting tipoPago without a matching tpaId in the key changes nothing stored.
    @JoinColumn(name = "tpa_id", referencedColumnName = "tpa_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private TipoPago tipoPago;
    // Read-only like tipoPago: rcc_id comes from the key. This field is the owner named by
    // mappedBy in ResumenCorteCaja's cascading list.
    @JoinColumn(name = "rcc_id", referencedColumnName = "rcc_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private ResumenCorteCaja resumenCorteCaja;

    public ResumenTipoPago() {
    }

    public ResumenTipoPago(ResumenTipoPagoPK resumenTipoPagoPK) {
        this.resumenTipoPagoPK = resumenTipoPagoPK;
    }

    public ResumenTipoPago(ResumenTipoPagoPK resumenTipoPagoPK, BigDecimal entVen, BigDecimal entCre, BigDecimal entComC, BigDecimal entNotC, BigDecimal entMov, BigDecimal salCom, BigDecimal salCre, BigDecimal salVenC, BigDecimal salNot, BigDecimal salMov) {
        this.resumenTipoPagoPK = resumenTipoPagoPK;
        this.entVen = entVen;
        this.entCre = entCre;
        this.entComC = entComC;
        this.entNotC = entNotC;
        this.entMov = entMov;
        this.salCom = salCom;
        this.salCre = salCre;
        this.salVenC = salVenC;
        this.salNot = salNot;
        this.salMov = salMov;
    }

    // Builds the key from raw ids, for example (12, 3) gives rcc_id 12 and tpa_id 3. The amounts
    // and both links stay null.
    public ResumenTipoPago(long rccId, int tpaId) {
        this.resumenTipoPagoPK = new ResumenTipoPagoPK(rccId, tpaId);
    }

    public ResumenTipoPagoPK getResumenTipoPagoPK() {
        return resumenTipoPagoPK;
    }

    public void setResumenTipoPagoPK(ResumenTipoPagoPK resumenTipoPagoPK) {
        this.resumenTipoPagoPK = resumenTipoPagoPK;
    }

    public BigDecimal getEntVen() {
        return entVen;
    }

    public void setEntVen(BigDecimal entVen) {
        this.entVen = entVen;
    }

    public BigDecimal getEntCre() {
        return entCre;
    }

    public void setEntCre(BigDecimal entCre) {
        this.entCre = entCre;
    }

    public BigDecimal getEntComC() {
        return entComC;
    }

    public void setEntComC(BigDecimal entComC) {
        this.entComC = entComC;
    }

    public BigDecimal getEntNotC() {
        return entNotC;
    }

    public void setEntNotC(BigDecimal entNotC) {
        this.entNotC = entNotC;
    }

    public BigDecimal getEntMov() {
        return entMov;
    }

    public void setEntMov(BigDecimal entMov) {
        this.entMov = entMov;
    }

    public BigDecimal getSalCom() {
        return salCom;
    }

    public void setSalCom(BigDecimal salCom) {
        this.salCom = salCom;
    }

    public BigDecimal getSalCre() {
        return salCre;
    }

    public void setSalCre(BigDecimal salCre) {
        this.salCre = salCre;
    }

    public BigDecimal getSalVenC() {
        return salVenC;
    }

    public void setSalVenC(BigDecimal salVenC) {
        this.salVenC = salVenC;
    }

    public BigDecimal getSalNot() {
        return salNot;
    }

    public void setSalNot(BigDecimal salNot) {
        this.salNot = salNot;
    }

    public BigDecimal getSalMov() {
        return salMov;
    }

    public void setSalMov(BigDecimal salMov) {
        this.salMov = salMov;
    }

    public TipoPago getTipoPago() {
        return tipoPago;
    }

    public void setTipoPago(TipoPago tipoPago) {
        this.tipoPago = tipoPago;
    }

    public ResumenCorteCaja getResumenCorteCaja() {
        return resumenCorteCaja;
    }

    public void setResumenCorteCaja(ResumenCorteCaja resumenCorteCaja) {
        this.resumenCorteCaja = resumenCorteCaja;
    }

    // Delegates to the key's hash, or 0 when there is no key.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (resumenTipoPagoPK != null ? resumenTipoPagoPK.hashCode() : 0);
        return hash;
    }

    // Equality depends only on the embedded key; the amounts and the linked entities are not
    // compared.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ResumenTipoPago)) {
            return false;
        }
        ResumenTipoPago other = (ResumenTipoPago) object;
        if ((this.resumenTipoPagoPK == null && other.resumenTipoPagoPK != null) || (this.resumenTipoPagoPK != null && !this.resumenTipoPagoPK.equals(other.resumenTipoPagoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.ResumenTipoPago[ resumenTipoPagoPK=" + resumenTipoPagoPK + " ]";
    }

}
