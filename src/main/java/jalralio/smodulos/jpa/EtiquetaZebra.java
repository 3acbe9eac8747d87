/*
 * Maps the etiquetaZebra table: a named record holding height, width and a reference point as
 * text. Each record owns three child collections of TextoZebra, LineaZebra and CodigoBarrasZebra
 * entries. Each collection is the inverse side of an etiquetaZebra field in the child, and every
 * persistence operation on this entity cascades to the children. The database assigns the id on
 * insert, and equals and hashCode rely on that id. The child list getters are hidden from XML
 * binding.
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
@Table(name = "etiquetaZebra")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "EtiquetaZebra.findAll", query = "SELECT e FROM EtiquetaZebra e")})
public class EtiquetaZebra implements Serializable {
    private static final long serialVersionUID = 1L;
    // With IDENTITY the database generates etz_id on insert, so the field is null on a new
    // instance until the entity is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "etz_id", nullable = false)
    private Integer etzId;
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 120)
    private String nombre;
    // alto, ancho and puntoReferencia are free text capped at 60, 40 and 40 characters; nothing
    // here checks that they hold numbers.
    @Basic(optional = false)
    @Column(name = "alto", nullable = false, length = 60)
    private String alto;
    @Basic(optional = false)
    @Column(name = "ancho", nullable = false, length = 40)
    private String ancho;
    @Basic(optional = false)
    @Column(name = "puntoReferencia", nullable = false, length = 40)
    private String puntoReferencia;
    // mappedBy makes the child's etiquetaZebra field own the foreign key, so adding a TextoZebra
    // to this list without setting that field on it does not link the two. CascadeType.ALL
    // persists, merges and removes the children together with this label.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "etiquetaZebra")
    private List<TextoZebra> textoZebraList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "etiquetaZebra")
    private List<LineaZebra> lineaZebraList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "etiquetaZebra")
    private List<CodigoBarrasZebra> codigoBarrasZebraList;

    public EtiquetaZebra() {
    }

    // Sets only the id. The four non-null text columns stay null and must be filled before an
    // insert.
    public EtiquetaZebra(Integer etzId) {
        this.etzId = etzId;
    }

    public EtiquetaZebra(Integer etzId, String nombre, String alto, String ancho, String puntoReferencia) {
        this.etzId = etzId;
        this.nombre = nombre;
        this.alto = alto;
        this.ancho = ancho;
        this.puntoReferencia = puntoReferencia;
    }

    public Integer getEtzId() {
        return etzId;
    }

    public void setEtzId(Integer etzId) {
        this.etzId = etzId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getAlto() {
        return alto;
    }

    public void setAlto(String alto) {
        this.alto = alto;
    }

    public String getAncho() {
        return ancho;
    }

    public void setAncho(String ancho) {
        this.ancho = ancho;
    }

    public String getPuntoReferencia() {
        return puntoReferencia;
    }

    public void setPuntoReferencia(String puntoReferencia) {
        this.puntoReferencia = puntoReferencia;
    }

    // @XmlTransient keeps the three child lists out of XML output, so a marshalled label carries
    // only its id and text fields.
    @XmlTransient
    public List<TextoZebra> getTextoZebraList() {
        return textoZebraList;
    }

    // Stores the list as given; on a new instance the getter returns null until some list is set.
    public void setTextoZebraList(List<TextoZebra> textoZebraList) {
        this.textoZebraList = textoZebraList;
    }

    @XmlTransient
    public List<LineaZebra> getLineaZebraList() {
        return lineaZebraList;
    }

    public void setLineaZebraList(List<LineaZebra> lineaZebraList) {
        this.lineaZebraList = lineaZebraList;
    }

    @XmlTransient
    public List<CodigoBarrasZebra> getCodigoBarrasZebraList() {
        return codigoBarrasZebraList;
    }

    public void setCodigoBarrasZebraList(List<CodigoBarrasZebra> codigoBarrasZebraList) {
        this.codigoBarrasZebraList = codigoBarrasZebraList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id, as on an unsaved label, hashes to 0.
        hash += (etzId != null ? etzId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EtiquetaZebra)) {
            return false;
        }
        EtiquetaZebra other = (EtiquetaZebra) object;
        // Two null ids count as equal, so any two unsaved labels equal each other; otherwise both
        // ids must be set and equal.
        if ((this.etzId == null && other.etzId != null) || (this.etzId != null && !this.etzId.equals(other.etzId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.EtiquetaZebra[ etzId=" + etzId + " ]";
    }
    
}
