/*
 * Maps one row of table linea as a JPA entity that belongs to exactly one FormatoTicket and owns
 * the LineaCampo rows that point back to it. The database generates linId on insert, and equality
 * and hashing rest on that id alone. The entity is also a JAXB root element, and its child list is
 * left out of the XML.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "linea")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Linea.findAll", query = "SELECT l FROM Linea l")})
public class Linea implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY generation leaves linId null on a new instance until the insert runs. Until then a
    // freshly built Linea hashes to 0 and is equal to any other unsaved Linea.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "lin_id", nullable = false)
    private Integer linId;
    @Basic(optional = false)
    @Column(name = "parte", nullable = false)
    private int parte;
    // Required text column limited to 5 characters.
    @Basic(optional = false)
    @Column(name = "salto", nullable = false, length = 5)
    private String salto;
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private int orden;
    // Required many-to-one. fti_id is written from this field, so a Linea cannot be persisted
    // while formatoTicket is null.
    @JoinColumn(name = "fti_id", referencedColumnName = "fti_id", nullable = false)
    @ManyToOne(optional = false)
    private FormatoTicket formatoTicket;
    // Inverse side of LineaCampo.linea, so adding an element here does not set any key by itself.
    // Cascade ALL propagates persist, merge, remove and refresh only to the children already in
    // the list.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "linea")
    private List<LineaCampo> lineaCampoList;

    public Linea() {
    }

    public Linea(Integer linId) {
        this.linId = linId;
    }

    // Sets every non-null basic column but not formatoTicket, which must still be set before
    // persisting.
    public Linea(Integer linId, int parte, String salto, int orden) {
        this.linId = linId;
        this.parte = parte;
        this.salto = salto;
        this.orden = orden;
    }

    public Integer getLinId() {
        return linId;
    }

    public void setLinId(Integer linId) {
        this.linId = linId;
    }

    public int getParte() {
        return parte;
    }

    public void setParte(int parte) {
        this.parte = parte;
    }

    public String getSalto() {
        return salto;
    }

    public void setSalto(String salto) {
        this.salto = salto;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public FormatoTicket getFormatoTicket() {
        return formatoTicket;
    }

    public void setFormatoTicket(FormatoTicket formatoTicket) {
        this.formatoTicket = formatoTicket;
    }

    // Kept out of XML, so marshalling a Linea does not walk into its LineaCampo rows, each of
    // which refers back to its Linea.
    @XmlTransient
    public List<LineaCampo> getLineaCampoList() {
        return lineaCampoList;
    }

    public void setLineaCampoList(List<LineaCampo> lineaCampoList) {
        this.lineaCampoList = lineaCampoList;
    }

    // Uses the id's hash, or 0 while linId is unset, which keeps it consistent with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (linId != null ? linId.hashCode() : 0);
        return hash;
    }

    // Two instances are equal when their linIds are equal or both null. The instanceof check makes
    // a null argument return false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Linea)) {
            return false;
        }
        Linea other = (Linea) object;
        if ((this.linId == null && other.linId != null) || (this.linId != null && !this.linId.equals(other.linId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Linea[ linId=" + linId + " ]";
    }
    
}
