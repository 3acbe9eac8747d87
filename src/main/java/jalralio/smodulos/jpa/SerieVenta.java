/*
 * Maps one row of serieVenta that records a serial number and a part number sold under a single
 * DetalleV line. The database fills the key sve_id on insert. The link to DetalleV uses the two
 * columns ven_id and art_id together. Equality and hashing rest on the key alone, so a new
 * instance has a null key until it is persisted.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entidad que mapea información de la venta con sus registros seriados
 *
 */
@Entity
@Table(name = "serieVenta")
@XmlRootElement
@NamedQueries({
    // The query has no ORDER BY, so rows come back in whatever order the database returns them.
    @NamedQuery(name = "SerieVenta.findAll", query = "SELECT s FROM SerieVenta s")})
public class SerieVenta implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "sve_id", nullable = false)
    private Long sveId;
    @Basic(optional = false)
    @Column(name = "numSerie", nullable = false, length = 100)
    private String numSerie;
    @Basic(optional = false)
    @Column(name = "numParte", nullable = false, length = 100)
    private String numParte;
    // Both join columns must match the key of one DetalleV row, and optional=false means a
    // SerieVenta cannot be persisted without that parent set.
    @JoinColumns({
        @JoinColumn(name = "ven_id", referencedColumnName = "ven_id", nullable = false),
        @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false)})
    @ManyToOne(optional = false)
    private DetalleV detalleV;

    public SerieVenta() {
    }

    public SerieVenta(Long sveId) {
        this.sveId = sveId;
    }

    // Sets the required text columns but leaves detalleV null, so setDetalleV must be called
    // before persisting.
    public SerieVenta(Long sveId, String numSerie, String numParte) {
        this.sveId = sveId;
        this.numSerie = numSerie;
        this.numParte = numParte;
    }

    public Long getSveId() {
        return sveId;
    }

    public void setSveId(Long sveId) {
        this.sveId = sveId;
    }

    public String getNumSerie() {
        return numSerie;
    }

    public void setNumSerie(String numSerie) {
        this.numSerie = numSerie;
    }

    public String getNumParte() {
        return numParte;
    }

    public void setNumParte(String numParte) {
        this.numParte = numParte;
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
        // Long.hashCode folds the 64-bit value into an int, so key 5 gives 5 and a null key gives
        // 0; equal keys always give equal hashes, which keeps this consistent with equals.
        hash += (sveId != null ? sveId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SerieVenta)) {
            return false;
        }
        SerieVenta other = (SerieVenta) object;
        // Returns false when exactly one side has a null key or when the keys differ; the
        // instanceof check above already returns false for a null argument.
        if ((this.sveId == null && other.sveId != null) || (this.sveId != null && !this.sveId.equals(other.sveId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.SerieVenta[ sveId=" + sveId + " ]";
    }
    
}
