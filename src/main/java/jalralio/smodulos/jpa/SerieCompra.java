/*
 * Maps one row of the serieCompra table to a JPA entity, also a JAXB XML root element. Each row
 * records a numSerie string and a numParte string, both non-null, against one DetalleC row. Its
 * key is a database-generated Long, and equals and hashCode compare that key alone.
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

@Entity
@Table(name = "serieCompra")
@XmlRootElement
@NamedQueries({@NamedQuery(name = "SerieCompra.findAll", query = "SELECT s FROM SerieCompra s")})
public class SerieCompra implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key is a Long rather than the Integer used by the other entities here, and it stays null
    // until the insert runs.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "sco_id", nullable = false)
    private Long scoId;
    @Basic(optional = false)
    @Column(name = "numSerie", nullable = false, length = 100)
    private String numSerie;
    @Basic(optional = false)
    @Column(name = "numParte", nullable = false, length = 100)
    private String numParte;
    // The two join columns together reference DetalleC by com_id and art_id, so both values must
    // match the same DetalleC row. optional=false requires detalleC to be set before persisting.
    @JoinColumns({
        @JoinColumn(name = "com_id", referencedColumnName = "com_id", nullable = false),
        @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false)})
    @ManyToOne(optional = false)
    private DetalleC detalleC;

    public SerieCompra() {
    }

    public SerieCompra(Long scoId) {
        this.scoId = scoId;
    }

    // Leaves detalleC null, so it must be filled in with setDetalleC before a persist.
    public SerieCompra(Long scoId, String numSerie, String numParte) {
        this.scoId = scoId;
        this.numSerie = numSerie;
        this.numParte = numParte;
    }

    public Long getScoId() {
        return scoId;
    }

    public void setScoId(Long scoId) {
        this.scoId = scoId;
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

    public DetalleC getDetalleC() {
        return detalleC;
    }

    public void setDetalleC(DetalleC detalleC) {
        this.detalleC = detalleC;
    }

    // Long.hashCode XORs the high and low 32 bits, so id 5 hashes to 5, and a null id hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (scoId != null ? scoId.hashCode() : 0);
        return hash;
    }

    // Compares scoId only, and two instances with null ids compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SerieCompra)) {
            return false;
        }
        SerieCompra other = (SerieCompra) object;
        if ((this.scoId == null && other.scoId != null) || (this.scoId != null && !this.scoId.equals(other.scoId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.SerieCompra[ scoId=" + scoId + " ]";
    }
    
}
