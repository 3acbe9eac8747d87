/*
 * Maps the abonoCliente table as a JPA entity that records one dated amount with a comment against
 * a CreditoCliente, referencing a TipoPago. It may optionally belong to an AboCliPadre, whose
 * child list is the inverse of this entity's aboCliPadre field. It is also the inverse side of the
 * Movimiento rows that point back through abonoCliente. A database-generated id alone drives
 * equality and hashing.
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

@Entity
@Table(name = "abonoCliente")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "AbonoCliente.findAll", query = "SELECT a FROM AbonoCliente a")})
public class AbonoCliente implements Serializable {
    private static final long serialVersionUID = 1L;
    // With IDENTITY the database assigns acl_id on insert, so the field is null until the entity
    // is persisted and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "acl_id", nullable = false)
    private Long aclId;
    // Only the calendar date is stored; any time of day set on the Date is not kept in the column.
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date fecha;
    // Up to 20 digits, 2 of them after the point, e.g. 250.00.
    @Basic(optional = false)
    @Column(name = "total", nullable = false, precision = 20, scale = 2)
    private BigDecimal total;
    @Basic(optional = false)
    @Column(name = "comentario", nullable = false, length = 255)
    private String comentario;
    // A required link: optional=false and a not-null tpa_id mean a TipoPago must be set before
    // persisting.
    @JoinColumn(name = "tpa_id", referencedColumnName = "tpa_id", nullable = false)
    @ManyToOne(optional = false)
    private TipoPago tipoPago;
    // Also required: ccl_id stores the key of the referenced CreditoCliente, and a null here fails
    // on persist.
    @JoinColumn(name = "ccl_id", referencedColumnName = "ccl_id", nullable = false)
    @ManyToOne(optional = false)
    private CreditoCliente creditoCliente;
    // An optional link with a nullable acp_id. This side owns the column, so setting the field
    // here is what records the parent in the database; AboCliPadre's list only mirrors it.
    @JoinColumn(name = "acp_id", referencedColumnName = "acp_id")
    @ManyToOne
    private AboCliPadre aboCliPadre;
    // The inverse side, filled from Movimiento.abonoCliente. The getter's XmlTransient keeps it
    // out of XML output.
    @OneToMany(mappedBy = "abonoCliente")
    private List<Movimiento> movimientoList;

    public AbonoCliente() {
    }

    public AbonoCliente(Long aclId) {
        this.aclId = aclId;
    }

    public AbonoCliente(Long aclId, Date fecha, BigDecimal total, String comentario) {
        this.aclId = aclId;
        this.fecha = fecha;
        this.total = total;
        this.comentario = comentario;
    }

    public Long getAclId() {
        return aclId;
    }

    public void setAclId(Long aclId) {
        this.aclId = aclId;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public TipoPago getTipoPago() {
        return tipoPago;
    }

    public void setTipoPago(TipoPago tipoPago) {
        this.tipoPago = tipoPago;
    }

    public CreditoCliente getCreditoCliente() {
        return creditoCliente;
    }

    public void setCreditoCliente(CreditoCliente creditoCliente) {
        this.creditoCliente = creditoCliente;
    }

    public AboCliPadre getAboCliPadre() {
        return aboCliPadre;
    }

    public void setAboCliPadre(AboCliPadre aboCliPadre) {
        this.aboCliPadre = aboCliPadre;
    }

    @XmlTransient
    public List<Movimiento> getMovimientoList() {
        return movimientoList;
    }

    public void setMovimientoList(List<Movimiento> movimientoList) {
        this.movimientoList = movimientoList;
    }

    // Derived from aclId only, so it agrees with equals; it is 0 before the id is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (aclId != null ? aclId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AbonoCliente)) {
            return false;
        }
        AbonoCliente other = (AbonoCliente) object;
        if ((this.aclId == null && other.aclId != null) || (this.aclId != null && !this.aclId.equals(other.aclId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.AbonoCliente[ aclId=" + aclId + " ]";
    }
    
}
