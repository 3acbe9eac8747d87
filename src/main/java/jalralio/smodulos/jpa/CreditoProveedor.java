/*
 * Maps one row of the creditoProveedor table: a credit balance owed to a Proveedor for a Compra,
 * with a due date and a status code. It mirrors CreditoCliente on the supplier side. It owns the
 * Proveedor and Compra links through the pro_id and com_id columns and exposes the AbonoProveedor
 * payments as an inverse list. equals and hashCode depend only on the generated cprId.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Entity class.
 */
@Entity
@Table(name = "creditoProveedor")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "CreditoProveedor.findAll", query = "SELECT c FROM CreditoProveedor c")})
public class CreditoProveedor implements Serializable {
    private static final long serialVersionUID = 1L;
    // cprId is filled in by the database on insert (IDENTITY), so a new instance has a null id
    // until it is flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "cpr_id", nullable = false)
    private Long cprId;
    // Two decimal places are kept, so an amount such as 99.999 is rounded to scale 2 by the
    // database column.
    @Column(name = "total", precision = 20, scale = 2)
    private BigDecimal total;
    // Only the date is kept; the queries compare it with CURRENT_DATE.
    @Column(name = "fechaLimite")
    @Temporal(TemporalType.DATE)
    private Date fechaLimite;
    // 1 current, 2 paid, -1 cancelled (see CreditoProveedorController).
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // The link is optional and the join column nullable, so a supplier credit may exist without a
    // proveedor.
    @JoinColumn(name = "pro_id", referencedColumnName = "pro_id")
    @ManyToOne
    private Proveedor proveedor;
    // The compra link is also optional; a credit can be recorded that is not tied to a purchase
    // row.
    @JoinColumn(name = "com_id", referencedColumnName = "com_id")
    @ManyToOne
    private Compra compra;
    // Mapped by AbonoProveedor.creditoProveedor: each payment must point at this credit for the
    // link to be stored. Modifying only this list does not write it.
    @OneToMany(mappedBy = "creditoProveedor")
    private List<AbonoProveedor> abonoProveedorList;

    public CreditoProveedor() {
    }

    // Id-only instance; total and fechaLimite stay null and status stays 0.
    public CreditoProveedor(Long cprId) {
        this.cprId = cprId;
    }

    public Long getCprId() {
        return cprId;
    }

    public void setCprId(Long cprId) {
        this.cprId = cprId;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public Date getFechaLimite() {
        return fechaLimite;
    }

    public void setFechaLimite(Date fechaLimite) {
        this.fechaLimite = fechaLimite;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Proveedor getProveedor() {
        return proveedor;
    }

    public void setProveedor(Proveedor proveedor) {
        this.proveedor = proveedor;
    }

    public Compra getCompra() {
        return compra;
    }

    public void setCompra(Compra compra) {
        this.compra = compra;
    }

    // Marked XmlTransient, so the payment list is left out of XML output of the credit.
    @XmlTransient
    public List<AbonoProveedor> getAbonoProveedorList() {
        return abonoProveedorList;
    }

    public void setAbonoProveedorList(List<AbonoProveedor> abonoProveedorList) {
        this.abonoProveedorList = abonoProveedorList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (cprId != null ? cprId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CreditoProveedor)) {
            return false;
        }
        CreditoProveedor other = (CreditoProveedor) object;
        if ((this.cprId == null && other.cprId != null) || (this.cprId != null && !this.cprId.equals(other.cprId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.CreditoProveedor[ cprId=" + cprId + " ]";
    }
    
}
