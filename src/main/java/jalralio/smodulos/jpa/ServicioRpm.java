/*
 * Maps one row of servicioRpm: a product tied to one Rpm, with three optional reference strings,
 * each paired with a required length, plus a priority and three money amounts kept to two
 * decimals. Unlike the other entities here, srp_id has no generator, so callers assign the key
 * before persisting. The Articulo list is the inverse side of a relation owned by
 * Articulo.servicioRpm, and it is left out of the XML form. Equality and hashing use only srpId.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Entidad que modela los distintos estilos de las claves de productos que están
 * asociados a un rpm
 *
 */
@Entity
@Table(name = "servicioRpm")
@XmlRootElement
@NamedQueries({
    // Returns every ServicioRpm unsorted; orderPriority is not applied by this query.
    @NamedQuery(name = "ServicioRpm.findAll", query = "SELECT s FROM ServicioRpm s")})
public class ServicioRpm implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "srp_id", nullable = false)
    private Integer srpId;
    @Basic(optional = false)
    @Column(name = "productName", nullable = false, length = 255)
    private String productName;
    // The three reference columns may be null and each holds at most 45 characters.
    @Column(name = "reference1", length = 45)
    private String reference1;
    @Column(name = "reference2", length = 45)
    private String reference2;
    @Column(name = "reference3", length = 45)
    private String reference3;
    // This is a primitive int declared non-null, so an unset length is written as 0.
    @Basic(optional = false)
    @Column(name = "lengthRef1", nullable = false)
    private int lengthRef1;
    @Basic(optional = false)
    @Column(name = "lengthRef2", nullable = false)
    private int lengthRef2;
    @Basic(optional = false)
    @Column(name = "lengthRef3", nullable = false)
    private int lengthRef3;
    @Basic(optional = false)
    @Column(name = "orderPriority", nullable = false)
    private int orderPriority;
    @Basic(optional = false)
    @Column(name = "amount", nullable = false, precision = 20, scale = 2)
    private BigDecimal amount;
    @Basic(optional = false)
    @Column(name = "fixedClientCommission", nullable = false, precision = 20, scale = 2)
    private BigDecimal fixedClientCommission;
    @Basic(optional = false)
    @Column(name = "extraChargeEndClient", nullable = false, precision = 20, scale = 2)
    private BigDecimal extraChargeEndClient;
    // mappedBy makes Articulo the owner of this link, so adding to this list alone does not write
    // the foreign key; each Articulo's own servicioRpm must be set.
    @OneToMany(mappedBy = "servicioRpm")
    private List<Articulo> articuloList;
    // rpm_id is non-null and optional=false, so every ServicioRpm needs an Rpm before it is saved.
    @JoinColumn(name = "rpm_id", referencedColumnName = "rpm_id", nullable = false)
    @ManyToOne(optional = false)
    private Rpm rpm;

    public ServicioRpm() {
    }

    public ServicioRpm(Integer srpId) {
        this.srpId = srpId;
    }

    // Covers every non-null column, including the key, but leaves the reference strings, the
    // Articulo list and rpm unset.
    public ServicioRpm(Integer srpId, String productName, int lengthRef1, int lengthRef2, int lengthRef3, int orderPriority, BigDecimal amount, BigDecimal fixedClientCommission, BigDecimal extraChargeEndClient) {
        this.srpId = srpId;
        this.productName = productName;
        this.lengthRef1 = lengthRef1;
        this.lengthRef2 = lengthRef2;
        this.lengthRef3 = lengthRef3;
        this.orderPriority = orderPriority;
        this.amount = amount;
        this.fixedClientCommission = fixedClientCommission;
        this.extraChargeEndClient = extraChargeEndClient;
    }

    public Integer getSrpId() {
        return srpId;
    }

    public void setSrpId(Integer srpId) {
        this.srpId = srpId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getReference1() {
        return reference1;
    }

    public void setReference1(String reference1) {
        this.reference1 = reference1;
    }

    public String getReference2() {
        return reference2;
    }

    public void setReference2(String reference2) {
        this.reference2 = reference2;
    }

    public String getReference3() {
        return reference3;
    }

    public void setReference3(String reference3) {
        this.reference3 = reference3;
    }

    public int getLengthRef1() {
        return lengthRef1;
    }

    public void setLengthRef1(int lengthRef1) {
        this.lengthRef1 = lengthRef1;
    }

    public int getLengthRef2() {
        return lengthRef2;
    }

    public void setLengthRef2(int lengthRef2) {
        this.lengthRef2 = lengthRef2;
    }

    public int getLengthRef3() {
        return lengthRef3;
    }

    public void setLengthRef3(int lengthRef3) {
        this.lengthRef3 = lengthRef3;
    }

    public int getOrderPriority() {
        return orderPriority;
    }

    public void setOrderPriority(int orderPriority) {
        this.orderPriority = orderPriority;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getFixedClientCommission() {
        return fixedClientCommission;
    }

    public void setFixedClientCommission(BigDecimal fixedClientCommission) {
        this.fixedClientCommission = fixedClientCommission;
    }

    public BigDecimal getExtraChargeEndClient() {
        return extraChargeEndClient;
    }

    public void setExtraChargeEndClient(BigDecimal extraChargeEndClient) {
        this.extraChargeEndClient = extraChargeEndClient;
    }

    // XmlTransient keeps the Articulo list out of the XML form of this entity.
    @XmlTransient
    public List<Articulo> getArticuloList() {
        return articuloList;
    }

    public void setArticuloList(List<Articulo> articuloList) {
        this.articuloList = articuloList;
    }

    public Rpm getRpm() {
        return rpm;
    }

    public void setRpm(Rpm rpm) {
        this.rpm = rpm;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Integer.hashCode is the value itself, so srpId 7 hashes to 7 and a null key hashes to 0.
        hash += (srpId != null ? srpId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ServicioRpm)) {
            return false;
        }
        ServicioRpm other = (ServicioRpm) object;
        // Keys are compared with equals, not ==, so two distinct Integer objects holding the same
        // value match.
        if ((this.srpId == null && other.srpId != null) || (this.srpId != null && !this.srpId.equals(other.srpId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.ServicioRpm[ srpId=" + srpId + " ]";
    }
    
}
