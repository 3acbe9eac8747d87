/*
 * JPA entity for the formatoTicket table: a named record with a columnas count, a reemplazarMoneda
 * flag, an integer tipo and its Linea rows. The database produces the id on insert, so the id is
 * null on a new instance until then. The lines are the inverse side of Linea.formatoTicket and
 * receive every cascaded operation. Identity in equals and hashCode is the id alone.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "formatoTicket")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "FormatoTicket.findAll", query = "SELECT f FROM FormatoTicket f")})
public class FormatoTicket implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "fti_id", nullable = false)
    private Integer ftiId;
    // Required name, limited to 45 characters by the column definition.
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 45)
    private String nombre;
    @Basic(optional = false)
    @Column(name = "columnas", nullable = false)
    private int columnas;
    @Basic(optional = false)
    @Column(name = "reemplazarMoneda", nullable = false)
    private boolean reemplazarMoneda;
    @Basic(optional = false)
    @Column(name = "tipo", nullable = false)
    private int tipo;
    // The link is stored from each Linea's own formatoTicket reference, not from this list;
    // persisting, merging or removing a ticket format carries over to the listed lines.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "formatoTicket")
    private List<Linea> lineaList;

    public FormatoTicket() {
    }

    public FormatoTicket(Integer ftiId) {
        this.ftiId = ftiId;
    }

    // Sets every required column; lineaList stays null until it is assigned or loaded.
    public FormatoTicket(Integer ftiId, String nombre, int columnas, boolean reemplazarMoneda, int tipo) {
        this.ftiId = ftiId;
        this.nombre = nombre;
        this.columnas = columnas;
        this.reemplazarMoneda = reemplazarMoneda;
        this.tipo = tipo;
    }

    public Integer getFtiId() {
        return ftiId;
    }

    public void setFtiId(Integer ftiId) {
        this.ftiId = ftiId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getColumnas() {
        return columnas;
    }

    public void setColumnas(int columnas) {
        this.columnas = columnas;
    }

    public boolean getReemplazarMoneda() {
        return reemplazarMoneda;
    }

    public void setReemplazarMoneda(boolean reemplazarMoneda) {
        this.reemplazarMoneda = reemplazarMoneda;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    // JAXB skips this list when marshalling, so the XML form of a format carries no lines.
    @XmlTransient
    public List<Linea> getLineaList() {
        return lineaList;
    }

    public void setLineaList(List<Linea> lineaList) {
        this.lineaList = lineaList;
    }

    // Returns the id's hash, or 0 for an unsaved instance, so the value changes once the database
    // assigns an id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (ftiId != null ? ftiId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FormatoTicket)) {
            return false;
        }
        FormatoTicket other = (FormatoTicket) object;
        // Instances whose ids are both null are equal to each other; otherwise the ids must be
        // equal.
        if ((this.ftiId == null && other.ftiId != null) || (this.ftiId != null && !this.ftiId.equals(other.ftiId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.FormatoTicket[ ftiId=" + ftiId + " ]";
    }
    
}
