/*
 * Maps table lineaZebra, a row owned by one required EtiquetaZebra that stores x and y as strings
 * plus integer ancho and alto. The database generates lizId, and equality and hashing use that id
 * only. As a result, unsaved instances compare equal to each other and all hash to 0.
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
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "lineaZebra")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "LineaZebra.findAll", query = "SELECT l FROM LineaZebra l")})
public class LineaZebra implements Serializable {
    private static final long serialVersionUID = 1L;
    // Set by the database on insert and null before that.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "liz_id", nullable = false)
    private Integer lizId;
    // Stored as text of up to 45 characters, not as a number; y below is mapped the same way.
    @Basic(optional = false)
    @Column(name = "x", nullable = false, length = 45)
    private String x;
    @Basic(optional = false)
    @Column(name = "y", nullable = false, length = 45)
    private String y;
    // Required integer column, like alto below.
    @Basic(optional = false)
    @Column(name = "ancho", nullable = false)
    private int ancho;
    @Basic(optional = false)
    @Column(name = "alto", nullable = false)
    private int alto;
    // Required link. etz_id is written from this field, so it must be set before persisting.
    @JoinColumn(name = "etz_id", referencedColumnName = "etz_id", nullable = false)
    @ManyToOne(optional = false)
    private EtiquetaZebra etiquetaZebra;

    public LineaZebra() {
    }

    public LineaZebra(Integer lizId) {
        this.lizId = lizId;
    }

    // Fills every basic column but leaves etiquetaZebra unset.
    public LineaZebra(Integer lizId, String x, String y, int ancho, int alto) {
        this.lizId = lizId;
        this.x = x;
        this.y = y;
        this.ancho = ancho;
        this.alto = alto;
    }

    public Integer getLizId() {
        return lizId;
    }

    public void setLizId(Integer lizId) {
        this.lizId = lizId;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public int getAncho() {
        return ancho;
    }

    public void setAncho(int ancho) {
        this.ancho = ancho;
    }

    public int getAlto() {
        return alto;
    }

    public void setAlto(int alto) {
        this.alto = alto;
    }

    public EtiquetaZebra getEtiquetaZebra() {
        return etiquetaZebra;
    }

    public void setEtiquetaZebra(EtiquetaZebra etiquetaZebra) {
        this.etiquetaZebra = etiquetaZebra;
    }

    // Returns 0 while lizId is null, otherwise the Integer's hash.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (lizId != null ? lizId.hashCode() : 0);
        return hash;
    }

    // Equal when the lizIds match by value or both are null. A null or foreign-typed argument
    // gives false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof LineaZebra)) {
            return false;
        }
        LineaZebra other = (LineaZebra) object;
        if ((this.lizId == null && other.lizId != null) || (this.lizId != null && !this.lizId.equals(other.lizId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.LineaZebra[ lizId=" + lizId + " ]";
    }
    
}
