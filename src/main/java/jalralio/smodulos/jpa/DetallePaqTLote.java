/*
 * Maps one row of detallePaqTLote: a quantity recorded for a lot within a package line, keyed by
 * the four-column DetallePaqTLotePK. The key columns tra_id, paquete, articulo and lot_id are
 * written only through that embedded key. The two many-to-one links read those same columns to
 * reach Lote and DetallePaqT, so a caller must keep key values and linked entities matching.
 * Identity, hashing and the text form come from the key alone, and listaSalida carries LoteSalida
 * objects in memory without touching the table.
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

/*
 * DetallePaqTLote.java
 * javax.persistence.Entity de la tabla 'detallePaqTLote'.
 */
@Entity
@Table(name = "detallePaqTLote")
@XmlRootElement
@NamedQueries({
    // findAll returns every row of the table with no filter and no order.
    @NamedQuery(name = "DetallePaqTLote.findAll", query = "SELECT d FROM DetallePaqTLote d")})
public class DetallePaqTLote implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected DetallePaqTLotePK detallePaqTLotePK;
    @Basic(optional = false)
    @Column(name = "cantidad", nullable = false, precision = 20, scale = 4)
    private BigDecimal cantidad;
    // With insertable and updatable false, lot_id is stored only from the embedded key, so
    // changing this reference does not change the stored lot.
    @JoinColumn(name = "lot_id", referencedColumnName = "lot_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Lote lote;
    // These three columns are the first three of the embedded key and match DetallePaqTPK, so the
    // parent package line is found from part of this row's own key.
    @JoinColumns({
        @JoinColumn(name = "tra_id", referencedColumnName = "tra_id", nullable = false, insertable = false, updatable = false),
        @JoinColumn(name = "paquete", referencedColumnName = "paquete", nullable = false, insertable = false, updatable = false),
        @JoinColumn(name = "articulo", referencedColumnName = "articulo", nullable = false, insertable = false, updatable = false)})
    @ManyToOne(optional = false)
    private DetallePaqT detallePaqT;
    // Not persisted, and starts as an empty list, so getListaSalida returns non-null until a
    // caller sets null.
    @Transient
    private List<LoteSalida> listaSalida = new ArrayList<LoteSalida>();

    public List<LoteSalida> getListaSalida() {
        return listaSalida;
    }

    public void setListaSalida(List<LoteSalida> listaSalida) {
        this.listaSalida = listaSalida;
    }

    public DetallePaqTLote() {
    }

    public DetallePaqTLote(DetallePaqTLotePK detallePaqTLotePK) {
        this.detallePaqTLotePK = detallePaqTLotePK;
    }

    public DetallePaqTLote(DetallePaqTLotePK detallePaqTLotePK, BigDecimal cantidad) {
        this.detallePaqTLotePK = detallePaqTLotePK;
        this.cantidad = cantidad;
    }

    // Builds only the key and leaves cantidad null, so cantidad must be set before insert because
    // its column is declared not null.
    public DetallePaqTLote(long traId, int paquete, int articulo, long lotId) {
        this.detallePaqTLotePK = new DetallePaqTLotePK(traId, paquete, articulo, lotId);
    }

    public DetallePaqTLotePK getDetallePaqTLotePK() {
        return detallePaqTLotePK;
    }

    public void setDetallePaqTLotePK(DetallePaqTLotePK detallePaqTLotePK) {
        this.detallePaqTLotePK = detallePaqTLotePK;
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

    public DetallePaqT getDetallePaqT() {
        return detallePaqT;
    }

    public void setDetallePaqT(DetallePaqT detallePaqT) {
        this.detallePaqT = detallePaqT;
    }

    // Uses the key's hash, or 0 when the key is null, so equal entities always hash alike.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (detallePaqTLotePK != null ? detallePaqTLotePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DetallePaqTLote)) {
            return false;
        }
        DetallePaqTLote other = (DetallePaqTLote) object;
        // Returns false when exactly one key is null or when the keys differ, so two entities that
        // both have null keys compare equal.
        if ((this.detallePaqTLotePK == null && other.detallePaqTLotePK != null) || (this.detallePaqTLotePK != null && !this.detallePaqTLotePK.equals(other.detallePaqTLotePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetallePaqTLote[ detallePaqTLotePK=" + detallePaqTLotePK + " ]";
    }
}
