/*
 * Maps a row of detalleNLote, keyed by the four-part DetalleNLotePK, holding a required quantity
 * that ties one Lote to one DetalleN. Both links are read-only views of the key's own columns,
 * lot_id for the lot and ncr_id, ven_id and art_id for the parent, so the key alone decides which
 * rows it points to and the link setters change only the objects in memory. Equality and hashing
 * follow the key.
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
@Table(name = "detalleNLote")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "DetalleNLote.findAll", query = "SELECT d FROM DetalleNLote d")})
public class DetalleNLote implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected DetalleNLotePK detalleNLotePK;
    // Four decimals within 20 digits, the same scale as DetalleN's cantidad; nothing here checks
    // one quantity against the other.
    @Basic(optional = false)
    @Column(name = "cantidad", nullable = false, precision = 20, scale = 4)
    private BigDecimal cantidad;
    @JoinColumn(name = "lot_id", referencedColumnName = "lot_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Lote lote;
    // These three join columns are the same columns as the first three key fields, so a row's
    // parent is the DetalleN whose ncr_id, ven_id and art_id match its key;
    // DetalleN.detalleNLoteList is the inverse of this field.
    @JoinColumns({
        @JoinColumn(name = "ncr_id", referencedColumnName = "ncr_id", nullable = false, insertable = false, updatable = false),
        @JoinColumn(name = "ven_id", referencedColumnName = "ven_id", nullable = false, insertable = false, updatable = false),
        @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)})
    @ManyToOne(optional = false)
    private DetalleN detalleN;

    public DetalleNLote() {
    }

    public DetalleNLote(DetalleNLotePK detalleNLotePK) {
        this.detalleNLotePK = detalleNLotePK;
    }

    public DetalleNLote(DetalleNLotePK detalleNLotePK, BigDecimal cantidad) {
        this.detalleNLotePK = detalleNLotePK;
        this.cantidad = cantidad;
    }

    // Builds the key in the order ncrId, venId, artId, lotId.
    public DetalleNLote(long ncrId, long venId, int artId, long lotId) {
        this.detalleNLotePK = new DetalleNLotePK(ncrId, venId, artId, lotId);
    }

    public DetalleNLotePK getDetalleNLotePK() {
        return detalleNLotePK;
    }

    public void setDetalleNLotePK(DetalleNLotePK detalleNLotePK) {
        this.detalleNLotePK = detalleNLotePK;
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

    public DetalleN getDetalleN() {
        return detalleN;
    }

    public void setDetalleN(DetalleN detalleN) {
        this.detalleN = detalleN;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (detalleNLotePK != null ? detalleNLotePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetalleNLote)) {
            return false;
        }
        DetalleNLote other = (DetalleNLote) object;
        // As in DetalleN, two instances whose keys are both null compare equal, and hashCode
        // returns 0 for them.
        if ((this.detalleNLotePK == null && other.detalleNLotePK != null) || (this.detalleNLotePK != null && !this.detalleNLotePK.equals(other.detalleNLotePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetalleNLote[ detalleNLotePK=" + detalleNLotePK + " ]";
    }
    
}
