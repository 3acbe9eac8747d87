/*
 * Maps one row of table detallePaqNLote. Each row has a five-part composite key held in
 * DetallePaqNLotePK, a required decimal cantidad, and two many-to-one links: one to Lote through
 * lot_id, and one to DetallePaqN through ncr_id, ven_id, paquete and articulo. The link columns
 * are the same columns as the key, so the relationships only read them and the embedded key writes
 * them. Equality, hashing and toString depend only on the key object, so two instances with equal
 * keys compare equal.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "detallePaqNLote")
@XmlRootElement
@NamedQueries({
    // Callers look this query up by the name DetallePaqNLote.findAll; it returns every row, with
    // no filter or ordering.
    @NamedQuery(name = "DetallePaqNLote.findAll", query = "SELECT d FROM DetallePaqNLote d")})
public class DetallePaqNLote implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected DetallePaqNLotePK detallePaqNLotePK;
    // The column is declared non-null with 20 digits, 4 of them after the point, so a value such
    // as 1234.5678 fits. The key-only constructors leave cantidad null, so it must be set before
    // the row is written.
    @Basic(optional = false)
    @Column(name = "cantidad", nullable = false, precision = 20, scale = 4)
    private BigDecimal cantidad;
    // Not insertable or updatable because lot_id is already written through the key. Changing lote
    // alone leaves the stored lot_id unchanged; setLotId on the key is what changes it.
    @JoinColumn(name = "lot_id", referencedColumnName = "lot_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Lote lote;
    @JoinColumns({
        @JoinColumn(name = "ncr_id", referencedColumnName = "ncr_id", nullable = false, insertable = false, updatable = false),
        @JoinColumn(name = "ven_id", referencedColumnName = "ven_id", nullable = false, insertable = false, updatable = false),
        @JoinColumn(name = "paquete", referencedColumnName = "paquete", nullable = false, insertable = false, updatable = false),
        @JoinColumn(name = "articulo", referencedColumnName = "articulo", nullable = false, insertable = false, updatable = false)})
    @ManyToOne(optional = false)
    private DetallePaqN detallePaqN;

    public DetallePaqNLote() {
    }

    public DetallePaqNLote(DetallePaqNLotePK detallePaqNLotePK) {
        this.detallePaqNLotePK = detallePaqNLotePK;
    }

    public DetallePaqNLote(DetallePaqNLotePK detallePaqNLotePK, BigDecimal cantidad) {
        this.detallePaqNLotePK = detallePaqNLotePK;
        this.cantidad = cantidad;
    }

    public DetallePaqNLote(long ncrId, long venId, int paquete, int articulo, long lotId) {
        this.detallePaqNLotePK = new DetallePaqNLotePK(ncrId, venId, paquete, articulo, lotId);
    }

    public DetallePaqNLotePK getDetallePaqNLotePK() {
        return detallePaqNLotePK;
    }

    public void setDetallePaqNLotePK(DetallePaqNLotePK detallePaqNLotePK) {
        this.detallePaqNLotePK = detallePaqNLotePK;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public Lote getLote() {
        return lote;
    }

    public void setLote(Lote lote) {
        this.lote = lote;
    }

    public DetallePaqN getDetallePaqN() {
        return detallePaqN;
    }

    public void setDetallePaqN(DetallePaqN detallePaqN) {
        this.detallePaqN = detallePaqN;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (detallePaqNLotePK != null ? detallePaqNLotePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetallePaqNLote)) {
            return false;
        }
        DetallePaqNLote other = (DetallePaqNLote) object;
        // Two null keys count as equal. A null key against a non-null one returns false, and so do
        // two keys that differ in any field.
        if ((this.detallePaqNLotePK == null && other.detallePaqNLotePK != null) || (this.detallePaqNLotePK != null && !this.detallePaqNLotePK.equals(other.detallePaqNLotePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetallePaqNLote[ detallePaqNLotePK=" + detallePaqNLotePK + " ]";
    }
    
}
