/*
 * JPA entity for a row of detallePLote, keyed by ven_id, paquete, articulo and lot_id through
 * DetallePLotePK. It ties one DetalleP row, matched on that row's three key columns, to one Lote
 * row and records a quantity for the pairing. It owns the foreign key behind DetalleP's lot list.
 * It also carries an in-memory list of LoteSalida that JPA neither stores nor loads.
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
@Table(name = "detallePLote")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "DetallePLote.findAll", query = "SELECT d FROM DetallePLote d")})
public class DetallePLote implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected DetallePLotePK detallePLotePK;
    // Precision 20 with scale 4 allows up to 16 digits before the decimal point and 4 after it.
    @Basic(optional = false)
    @Column(name = "cantidad", nullable = false, precision = 20, scale = 4)
    private BigDecimal cantidad;
    // lot_id is the last key column and also serves as the foreign key to Lote; it is read-only
    // here, so the stored value comes from the key.
    @JoinColumn(name = "lot_id", referencedColumnName = "lot_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Lote lote;
    // This is the owning side of DetalleP.detallePLoteList. The three columns form the DetalleP
    // key and are read-only here, so the values written come from detallePLotePK.
    @JoinColumns({
        @JoinColumn(name = "ven_id", referencedColumnName = "ven_id", nullable = false, insertable = false, updatable = false),
        @JoinColumn(name = "paquete", referencedColumnName = "paquete", nullable = false, insertable = false, updatable = false),
        @JoinColumn(name = "articulo", referencedColumnName = "articulo", nullable = false, insertable = false, updatable = false)})
    @ManyToOne(optional = false)
    private DetalleP detalleP;
   // Marked transient, so it is never read from or written to the table. The initializer also runs
   // when JPA builds the entity through the no-argument constructor, so a loaded row starts with
   // an empty list rather than null.
   @Transient
   private List<LoteSalida> listaSalida=new ArrayList<LoteSalida>();
    
    public List<LoteSalida> getListaSalida() {
        return listaSalida;
    }

    public void setListaSalida(List<LoteSalida> listaSalida) {
        this.listaSalida = listaSalida;
    }

    
    public DetallePLote() {
    }

    public DetallePLote(DetallePLotePK detallePLotePK) {
        this.detallePLotePK = detallePLotePK;
    }

    public DetallePLote(DetallePLotePK detallePLotePK, BigDecimal cantidad) {
        this.detallePLotePK = detallePLotePK;
        this.cantidad = cantidad;
    }

    // Key-only constructor; cantidad, lote and detalleP stay null until they are set.
    public DetallePLote(long venId, int paquete, int articulo, long lotId) {
        this.detallePLotePK = new DetallePLotePK(venId, paquete, articulo, lotId);
    }

    public DetallePLotePK getDetallePLotePK() {
        return detallePLotePK;
    }

    public void setDetallePLotePK(DetallePLotePK detallePLotePK) {
        this.detallePLotePK = detallePLotePK;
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

    public DetalleP getDetalleP() {
        return detalleP;
    }

    public void setDetalleP(DetalleP detalleP) {
        this.detalleP = detalleP;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Matches equals: it returns the key's hash, or 0 when the key is null.
        hash += (detallePLotePK != null ? detallePLotePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetallePLote)) {
            return false;
        }
        DetallePLote other = (DetallePLote) object;
        // Null keys compare equal only to each other; otherwise equality is that of
        // DetallePLotePK.
        if ((this.detallePLotePK == null && other.detallePLotePK != null) || (this.detallePLotePK != null && !this.detallePLotePK.equals(other.detallePLotePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetallePLote[ detallePLotePK=" + detallePLotePK + " ]";
    }
    
}
