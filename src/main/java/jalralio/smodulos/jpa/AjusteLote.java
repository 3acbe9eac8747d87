/*
 * Maps one row of the ajusteLote table, which records a timestamped pair of stock quantities, the
 * previous one and the current one, tied to exactly one Lote row through the lot_id foreign key.
 * The database fills in the key on insert. equals and hashCode depend only on that key. The single
 * named query, findAll, loads every row with no ORDER BY, so the order of results is not fixed.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Ajustes de existencias en lotes
 */
@Entity
@Table(name = "ajusteLote")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "AjusteLote.findAll", query = "SELECT a FROM AjusteLote a")})
public class AjusteLote implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key stays null until the database assigns it from an identity column when the row is
    // inserted, so an instance made with the no-argument constructor has no key before it is
    // persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "alo_id", nullable = false)
    private Long aloId;
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    // Both quantities are declared with 20 digits, 4 of them after the point, which leaves at most
    // 16 digits before it.
    @Basic(optional = false)
    @Column(name = "exisAnterior", nullable = false, precision = 20, scale = 4)
    private BigDecimal exisAnterior;
    @Basic(optional = false)
    @Column(name = "exisActual", nullable = false, precision = 20, scale = 4)
    private BigDecimal exisActual;
    // The link is mandatory because optional=false and nullable=false both apply. The
    // four-argument constructor leaves it null, so setLote must be called before the row can be
    // written.
    @JoinColumn(name = "lot_id", referencedColumnName = "lot_id", nullable = false)
    @ManyToOne(optional = false)
    private Lote lote;

    public AjusteLote() {
    }

    public AjusteLote(Long aloId) {
        this.aloId = aloId;
    }

    public AjusteLote(Long aloId, Date fecha, BigDecimal exisAnterior, BigDecimal exisActual) {
        this.aloId = aloId;
        this.fecha = fecha;
        this.exisAnterior = exisAnterior;
        this.exisActual = exisActual;
    }

    public Long getAloId() {
        return aloId;
    }

    public void setAloId(Long aloId) {
        this.aloId = aloId;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public BigDecimal getExisAnterior() {
        return exisAnterior;
    }

    public void setExisAnterior(BigDecimal exisAnterior) {
        this.exisAnterior = exisAnterior;
    }

    public BigDecimal getExisActual() {
        return exisActual;
    }

    public void setExisActual(BigDecimal exisActual) {
        this.exisActual = exisActual;
    }

    public Lote getLote() {
        return lote;
    }

    public void setLote(Lote lote) {
        this.lote = lote;
    }

    // The hash is 0 when there is no key and the key's own hash otherwise, which matches equals,
    // since equals looks only at keys.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (aloId != null ? aloId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AjusteLote)) {
            return false;
        }
        AjusteLote other = (AjusteLote) object;
        // A null or foreign-typed argument already failed the instanceof test. Here false is
        // returned only when the keys differ, so two instances that both have a null key compare
        // as equal.
        if ((this.aloId == null && other.aloId != null) || (this.aloId != null && !this.aloId.equals(other.aloId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, so calling this never reads the lote association.
        return "jalralio.smodulos.jpa.AjusteLote[ aloId=" + aloId + " ]";
    }
    
}
