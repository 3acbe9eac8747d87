/*
 * JPA entity for a row of the facturacfdiImp table, identified by the embedded pair fcf_id and
 * imp_id and linked to one Facturacfdi and one Impuesto. The key is the only place those two
 * foreign-key columns are written, because both ManyToOne links reuse the same columns read-only.
 * Callers therefore set the key, for instance through the long/int constructor, and attach the
 * linked objects for navigation. Identity in equals and hashCode rests on the key alone, and the
 * findAll named query loads every row.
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
@Table(name = "facturacfdiImp")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "FacturacfdiImp.findAll", query = "SELECT f FROM FacturacfdiImp f")})
public class FacturacfdiImp implements Serializable {

    private static final long serialVersionUID = 1L;
    // Holds both key columns and has no generator, so it must be filled before the entity is
    // persisted.
    @EmbeddedId 
    protected FacturacfdiImpPK facturacfdiImpPK;
    // Required amount stored with 20 digits, 2 of them after the decimal point; monTotal, subtotal
    // and monSubtotal share that scale but may be null.
    @Basic(optional = false)
    @Column(name = "total", nullable = false, precision = 20, scale = 2)
    private BigDecimal total;
    @Column(name = "monTotal", precision = 20, scale = 2)
    private BigDecimal monTotal;
    @Column(name = "subtotal", precision = 20, scale = 2)
    private BigDecimal subtotal;
    @Column(name = "monSubtotal", precision = 20, scale = 2)
    private BigDecimal monSubtotal;
    @Basic(optional = false)
    @Column(name = "nombreImp", nullable = false, length = 20)
    private String nombreImp;
    // Required decimal kept to 6 decimal places, finer than the amount columns.
    @Basic(optional = false)
    @Column(name = "valor", nullable = false, precision = 20, scale = 6)
    private BigDecimal valor;
    @Basic(optional = false)
    @Column(name = "tras", nullable = false)
    private boolean tras;
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private int orden;
    // Read-only mapping of imp_id: changing this reference does not change the stored column,
    // whose value comes from facturacfdiImpPK.impId.
    @JoinColumn(name = "imp_id", referencedColumnName = "imp_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Impuesto impuesto;
    // Likewise read-only over fcf_id, which is written from facturacfdiImpPK.fcfId.
    @JoinColumn(name = "fcf_id", referencedColumnName = "fcf_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Facturacfdi facturacfdi;

    public FacturacfdiImp() {
    }

    public FacturacfdiImp(FacturacfdiImpPK facturacfdiImpPK) {
        this.facturacfdiImpPK = facturacfdiImpPK;
    }

    // Fills every non-null column apart from the two links, leaving monTotal, subtotal and
    // monSubtotal null.
    public FacturacfdiImp(FacturacfdiImpPK facturacfdiImpPK, BigDecimal total, String nombreImp, BigDecimal valor, boolean tras, int orden) {
        this.facturacfdiImpPK = facturacfdiImpPK;
        this.total = total;
        this.nombreImp = nombreImp;
        this.valor = valor;
        this.tras = tras;
        this.orden = orden;
    }

    // Builds the key from the two ids in the same order as the FacturacfdiImpPK constructor.
    public FacturacfdiImp(long fcfId, int impId) {
        this.facturacfdiImpPK = new FacturacfdiImpPK(fcfId, impId);
    }

    public FacturacfdiImpPK getFacturacfdiImpPK() {
        return facturacfdiImpPK;
    }

    public void setFacturacfdiImpPK(FacturacfdiImpPK facturacfdiImpPK) {
        this.facturacfdiImpPK = facturacfdiImpPK;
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

    public Facturacfdi getFacturacfdi() {
        return facturacfdi;
    }

    public void setFacturacfdi(Facturacfdi facturacfdi) {
        this.facturacfdi = facturacfdi;
    }

    // Uses the key's hash, or 0 while the key is null, so the value shifts if the key is replaced
    // after the entity is placed in a hash-based collection.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (facturacfdiImpPK != null ? facturacfdiImpPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FacturacfdiImp)) {
            return false;
        }
        FacturacfdiImp other = (FacturacfdiImp) object;
        // Two entities whose keys are both null compare equal; otherwise the key's field-by-field
        // comparison decides, and a non-null key never equals a null one.
        if ((this.facturacfdiImpPK == null && other.facturacfdiImpPK != null) || (this.facturacfdiImpPK != null && !this.facturacfdiImpPK.equals(other.facturacfdiImpPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.FacturacfdiImp[ facturacfdiImpPK=" + facturacfdiImpPK + " ]";
    }
    
}
