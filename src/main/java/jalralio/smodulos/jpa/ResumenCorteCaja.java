/*
 * Maps one row of the resumenCorteCaja table to a JPA entity that holds twenty required decimal
 * amounts, a database-generated id and links to related rows. Compra, NotaCredito and Venta rows
 * each point here through two different fields, so each of those types shows up as two inverse
 * lists. ResumenTipoPago rows hang off this entity through a cascading list, and the entity itself
 * points to one CorteCaja through cor_id. Identity, hashing and toString all rest on rccId alone.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "resumenCorteCaja")
@XmlRootElement
@NamedQueries({
    // The only named query; it returns every row with no ordering or filter, so callers sort or
    // page the results themselves.
    @NamedQuery(name = "ResumenCorteCaja.findAll", query = "SELECT r FROM ResumenCorteCaja r")})
public class ResumenCorteCaja implements Serializable {
    private static final long serialVersionUID = 1L;
    // The database fills this on insert because of IDENTITY, so rccId stays null on a new instance
    // until it is persisted and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "rcc_id", nullable = false)
    private Long rccId;
    // Every amount column from here to salMov is declared not null with precision 20 and scale 2,
    // which allows up to 18 digits before the point and 2 after. A new instance must get all
    // twenty set, by setters or the full constructor, before it is persisted.
    @Basic(optional = false)
    @Column(name = "venCon", nullable = false, precision = 20, scale = 2)
    private BigDecimal venCon;
    @Basic(optional = false)
    @Column(name = "venCre", nullable = false, precision = 20, scale = 2)
    private BigDecimal venCre;
    @Basic(optional = false)
    @Column(name = "venConC", nullable = false, precision = 20, scale = 2)
    private BigDecimal venConC;
    @Basic(optional = false)
    @Column(name = "venCreC", nullable = false, precision = 20, scale = 2)
    private BigDecimal venCreC;
    @Basic(optional = false)
    @Column(name = "comCon", nullable = false, precision = 20, scale = 2)
    private BigDecimal comCon;
    @Basic(optional = false)
    @Column(name = "comCre", nullable = false, precision = 20, scale = 2)
    private BigDecimal comCre;
    @Basic(optional = false)
    @Column(name = "comConC", nullable = false, precision = 20, scale = 2)
    private BigDecimal comConC;
    @Basic(optional = false)
    @Column(name = "comCreC", nullable = false, precision = 20, scale = 2)
    private BigDecimal comCreC;
    @Basic(optional = false)
    @Column(name = "notCre", nullable = false, precision = 20, scale = 2)
    private BigDecimal notCre;
    @Basic(optional = false)
    @Column(name = "notCreC", nullable = false, precision = 20, scale = 2)
    private BigDecimal notCreC;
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
    // mappedBy makes this the inverse side, so the resumenCorteCaja field on Compra decides the
    // stored link; adding to this list alone writes nothing.
    @OneToMany(mappedBy = "resumenCorteCaja")
    private List<Compra> compraList;
    // A second inverse list over the same type, filled from Compra's resumenCorteCaja1 field, so
    // one Compra can appear here, in compraList, or in both.
    @OneToMany(mappedBy = "resumenCorteCaja1")
    private List<Compra> compraList1;
    @OneToMany(mappedBy = "resumenCorteCaja")
    private List<NotaCredito> notaCreditoList;
    @OneToMany(mappedBy = "resumenCorteCaja1")
    private List<NotaCredito> notaCreditoList1;
    // Owning side of the link: this field writes cor_id, and with no optional=false the column may
    // be left null.
    @JoinColumn(name = "cor_id", referencedColumnName = "cor_id")
    @ManyToOne
    private CorteCaja corteCaja;
    @OneToMany(mappedBy = "resumenCorteCaja")
    private List<Venta> ventaList;
    @OneToMany(mappedBy = "resumenCorteCaja1")
    private List<Venta> ventaList1;
    // CascadeType.ALL passes persist, merge, remove and refresh on to each ResumenTipoPago in this
    // list. Those children take their rcc_id from their embedded key, so each one needs this
    // entity's generated rccId copied into its key.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "resumenCorteCaja")
    private List<ResumenTipoPago> resumenTipoPagoList;

    // JPA needs a public no-argument constructor; it leaves every amount and the id null.
    public ResumenCorteCaja() {
    }

    // Sets only the id, which is enough for equals, hashCode and toString. The required amounts
    // stay null.
    public ResumenCorteCaja(Long rccId) {
        this.rccId = rccId;
    }

    // Fills the id and all twenty amounts in the order of the field declarations, leaving the
    // lists and corteCaja unset. Because rccId is generated, callers persisting a new row would
    // normally pass null here.
    public ResumenCorteCaja(Long rccId, BigDecimal venCon, BigDecimal venCre, BigDecimal venConC, BigDecimal venCreC, BigDecimal comCon, BigDecimal comCre, BigDecimal comConC, BigDecimal comCreC, BigDecimal notCre, BigDecimal notCreC, BigDecimal entVen, BigDecimal entCre, BigDecimal entComC, BigDecimal entNotC, BigDecimal entMov, BigDecimal salCom, BigDecimal salCre, BigDecimal salVenC, BigDecimal salNot, BigDecimal salMov) {
        this.rccId = rccId;
        this.venCon = venCon;
        this.venCre = venCre;
        this.venConC = venConC;
        this.venCreC = venCreC;
        this.comCon = comCon;
        this.comCre = comCre;
        this.comConC = comConC;
        this.comCreC = comCreC;
        this.notCre = notCre;
        this.notCreC = notCreC;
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

    public Long getRccId() {
        return rccId;
    }

    public void setRccId(Long rccId) {
        this.rccId = rccId;
    }

    public BigDecimal getVenCon() {
        return venCon;
    }

    public void setVenCon(BigDecimal venCon) {
        this.venCon = venCon;
    }

    public BigDecimal getVenCre() {
        return venCre;
    }

    public void setVenCre(BigDecimal venCre) {
        this.venCre = venCre;
    }

    public BigDecimal getVenConC() {
        return venConC;
    }

    public void setVenConC(BigDecimal venConC) {
        this.venConC = venConC;
    }

    public BigDecimal getVenCreC() {
        return venCreC;
    }

    public void setVenCreC(BigDecimal venCreC) {
        this.venCreC = venCreC;
    }

    public BigDecimal getComCon() {
        return comCon;
    }

    public void setComCon(BigDecimal comCon) {
        this.comCon = comCon;
    }

    public BigDecimal getComCre() {
        return comCre;
    }

    public void setComCre(BigDecimal comCre) {
        this.comCre = comCre;
    }

    public BigDecimal getComConC() {
        return comConC;
    }

    public void setComConC(BigDecimal comConC) {
        this.comConC = comConC;
    }

    public BigDecimal getComCreC() {
        return comCreC;
    }

    public void setComCreC(BigDecimal comCreC) {
        this.comCreC = comCreC;
    }

    public BigDecimal getNotCre() {
        return notCre;
    }

    public void setNotCre(BigDecimal notCre) {
        this.notCre = notCre;
    }

    public BigDecimal getNotCreC() {
        return notCreC;
    }

    public void setNotCreC(BigDecimal notCreC) {
        this.notCreC = notCreC;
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

    // @XmlTransient on this and the other list getters keeps the collections out of JAXB output.
    // This also means marshalling does not walk back through the children.
    @XmlTransient
    public List<Compra> getCompraList() {
        return compraList;
    }

    public void setCompraList(List<Compra> compraList) {
        this.compraList = compraList;
    }

    @XmlTransient
    public List<Compra> getCompraList1() {
        return compraList1;
    }

    public void setCompraList1(List<Compra> compraList1) {
        this.compraList1 = compraList1;
    }

    @XmlTransient
    public List<NotaCredito> getNotaCreditoList() {
        return notaCreditoList;
    }

    public void setNotaCreditoList(List<NotaCredito> notaCreditoList) {
        this.notaCreditoList = notaCreditoList;
    }

    @XmlTransient
    public List<NotaCredito> getNotaCreditoList1() {
        return notaCreditoList1;
    }

    public void setNotaCreditoList1(List<NotaCredito> notaCreditoList1) {
        this.notaCreditoList1 = notaCreditoList1;
    }

    // This getter has no @XmlTransient, so JAXB output includes the linked CorteCaja.
    public CorteCaja getCorteCaja() {
        return corteCaja;
    }

    public void setCorteCaja(CorteCaja corteCaja) {
        this.corteCaja = corteCaja;
    }

    @XmlTransient
    public List<Venta> getVentaList() {
        return ventaList;
    }

    public void setVentaList(List<Venta> ventaList) {
        this.ventaList = ventaList;
    }

    @XmlTransient
    public List<Venta> getVentaList1() {
        return ventaList1;
    }

    public void setVentaList1(List<Venta> ventaList1) {
        this.ventaList1 = ventaList1;
    }

    @XmlTransient
    public List<ResumenTipoPago> getResumenTipoPagoList() {
        return resumenTipoPagoList;
    }

    public void setResumenTipoPagoList(List<ResumenTipoPago> resumenTipoPagoList) {
        this.resumenTipoPagoList = resumenTipoPagoList;
    }

    // Uses only rccId, so an unsaved instance hashes to 0. Its hash changes once the id is
    // assigned, which matters if it was already placed in a hash-based set or map.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (rccId != null ? rccId.hashCode() : 0);
        return hash;
    }

    // Compares only rccId and ignores the amounts and the links. For example, two instances with
    // rccId 7 but different venCon values are equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ResumenCorteCaja)) {
            return false;
        }
        ResumenCorteCaja other = (ResumenCorteCaja) object;
        if ((this.rccId == null && other.rccId != null) || (this.rccId != null && !this.rccId.equals(other.rccId))) {
            return false;
        }
        return true;
    }

    // Prints only the id, so logging an instance never touches the lazily loaded collections.
    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.ResumenCorteCaja[ rccId=" + rccId + " ]";
    }
    
}
