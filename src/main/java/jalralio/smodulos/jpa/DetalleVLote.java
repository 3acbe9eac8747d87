/*
 * Maps a row of detalleVLote, whose composite key links a DetalleV row (ven_id, art_id) to a Lote
 * row (lot_id) and which stores a quantity for that pair. The key columns are written only through
 * the embedded DetalleVLotePK, while the lote and detalleV associations read the same columns
 * without writing them. A transient list of LoteSalida objects is carried in memory and is not
 * stored. equals and hashCode depend solely on the key.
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
@Table(name = "detalleVLote")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "DetalleVLote.findAll", query = "SELECT d FROM DetalleVLote d")})
public class DetalleVLote implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected DetalleVLotePK detalleVLotePK;
    // Non-null quantity with up to 20 digits, 4 of them after the decimal point.
    @Basic(optional = false)
    @Column(name = "cantidad", nullable = false, precision = 20, scale = 4)
    private BigDecimal cantidad;
    // Because insertable and updatable are false, setting lote alone does not change lot_id; the
    // stored value comes from detalleVLotePK.lotId.
    @JoinColumn(name = "lot_id", referencedColumnName = "lot_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Lote lote;
    // The two columns reference both parts of the DetalleV key. Like lote, this link is read-only,
    // and the key supplies the stored ven_id and art_id.
    @JoinColumns({
        @JoinColumn(name = "ven_id", referencedColumnName = "ven_id", nullable = false, insertable = false, updatable = false),
        @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)})
    @ManyToOne(optional = false)
    private DetalleV detalleV;
    // Excluded from persistence. It starts as an empty list on every constructed instance and is
    // neither saved nor reloaded.
    @Transient
    private List<LoteSalida> listaSalida=new ArrayList<LoteSalida>();

    public List<LoteSalida> getListaSalida() {
        return listaSalida;
    }

    // Stores the reference as given; passing null makes getListaSalida return null.
    public void setListaSalida(List<LoteSalida> listaSalida) {
        this.listaSalida = listaSalida;
    }

    public DetalleVLote() {
    }

    public DetalleVLote(DetalleVLotePK detalleVLotePK) {
        this.detalleVLotePK = detalleVLotePK;
    }

    public DetalleVLote(DetalleVLotePK detalleVLotePK, BigDecimal cantidad) {
        this.detalleVLotePK = detalleVLotePK;
        this.cantidad = cantidad;
    }

    // Builds the key from its three parts. cantidad stays null and has to be set before an insert,
    // because its column is non-null.
    public DetalleVLote(long venId, int artId, long lotId) {
        this.detalleVLotePK = new DetalleVLotePK(venId, artId, lotId);
    }

    public DetalleVLotePK getDetalleVLotePK() {
        return detalleVLotePK;
    }

    public void setDetalleVLotePK(DetalleVLotePK detalleVLotePK) {
        this.detalleVLotePK = detalleVLotePK;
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

    public DetalleV getDetalleV() {
        return detalleV;
    }

    public void setDetalleV(DetalleV detalleV) {
        this.detalleV = detalleV;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null key hashes to 0.
        hash += (detalleVLotePK != null ? detalleVLotePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetalleVLote)) {
            return false;
        }
        DetalleVLote other = (DetalleVLote) object;
        // Two instances are equal when both keys are null or the keys are equal. A null key on
        // this side against a set key gives false, and the reverse case also gives false because
        // DetalleVLotePK.equals rejects null.
        if ((this.detalleVLotePK == null && other.detalleVLotePK != null) || (this.detalleVLotePK != null && !this.detalleVLotePK.equals(other.detalleVLotePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetalleVLote[ detalleVLotePK=" + detalleVLotePK + " ]";
    }
    
}
