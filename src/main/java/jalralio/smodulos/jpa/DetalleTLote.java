/*
 * Maps one row of detalleTLote, a quantity linked to one Lote and one DetalleT, as a JPA entity.
 * Its key DetalleTLotePK holds tra_id, art_id and lot_id. The lote and detalleT references reuse
 * those columns read-only, and the two-column join targets DetalleT's composite key. A list of
 * LoteSalida objects rides along in memory only.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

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
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

import jalralio.smodulos.LoteSalida;

@Entity
@Table(name = "detalleTLote")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "DetalleTLote.findAll", query = "SELECT d FROM DetalleTLote d")})
public class DetalleTLote implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected DetalleTLotePK detalleTLotePK;
    @Basic(optional = false)
    @Column(name = "cantidad", nullable = false, precision = 20, scale = 4)
    private BigDecimal cantidad;
    // Read-only over lot_id; the stored lot comes from detalleTLotePK.lotId, not from this field.
    @JoinColumn(name = "lot_id", referencedColumnName = "lot_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Lote lote;
    // Both columns must match DetalleT's embedded key. Being non-insertable, they are not written
    // twice alongside detalleTLotePK, so setDetalleT alone does not move the row to another line.
    @JoinColumns({
        @JoinColumn(name = "tra_id", referencedColumnName = "tra_id", nullable = false, insertable = false, updatable = false),
        @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)})
    @ManyToOne(optional = false)
    private DetalleT detalleT;
    // Not persisted
    @Transient
    private List<LoteSalida> listaSalida = new ArrayList<LoteSalida>();
    // @Transient, so every new or loaded instance starts with an empty ArrayList; the provider
    // neither saves nor reloads its contents, and setListaSalida may replace it with null.
    public List<LoteSalida> getListaSalida() {
        return listaSalida;
    }

    public void setListaSalida(List<LoteSalida> listaSalida) {
        this.listaSalida = listaSalida;
    }

    public DetalleTLote() {
    }

    public DetalleTLote(DetalleTLotePK detalleTLotePK) {
        this.detalleTLotePK = detalleTLotePK;
    }

    public DetalleTLote(DetalleTLotePK detalleTLotePK, BigDecimal cantidad) {
        this.detalleTLotePK = detalleTLotePK;
        this.cantidad = cantidad;
    }

    // Builds only the key; cantidad stays null though its column is non-null, so set it before
    // persisting.
    public DetalleTLote(long traId, int artId, long lotId) {
        this.detalleTLotePK = new DetalleTLotePK(traId, artId, lotId);
    }

    public DetalleTLotePK getDetalleTLotePK() {
        return detalleTLotePK;
    }

    public void setDetalleTLotePK(DetalleTLotePK detalleTLotePK) {
        this.detalleTLotePK = detalleTLotePK;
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

    public DetalleT getDetalleT() {
        return detalleT;
    }

    public void setDetalleT(DetalleT detalleT) {
        this.detalleT = detalleT;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (detalleTLotePK != null ? detalleTLotePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetalleTLote)) {
            return false;
        }
        DetalleTLote other = (DetalleTLote) object;
        // Keys that are both null count as equal; otherwise DetalleTLotePK compares all three ids.
        if ((this.detalleTLotePK == null && other.detalleTLotePK != null) || (this.detalleTLotePK != null && !this.detalleTLotePK.equals(other.detalleTLotePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetalleTLote[ detalleTLotePK=" + detalleTLotePK + " ]";
    }
    
}
