/*
 * JPA entity for the formato table: a named record with four integer margins, an optional stored
 * image, a required Medida and the FormatoElemento rows that belong to it. The database generates
 * the id on insert, so the id stays null on a new instance until the insert is flushed. The
 * element list is the inverse side of FormatoElemento.formato, and every entity operation cascades
 * to it. Equality and hashing use only the id.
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
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "formato")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Formato.findAll", query = "SELECT f FROM Formato f")})
public class Formato implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "for_id", nullable = false)
    private Integer forId;
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 45)
    private String nombre;
    @Basic(optional = false)
    @Column(name = "mLeft", nullable = false)
    private int mLeft;
    @Basic(optional = false)
    @Column(name = "mRight", nullable = false)
    private int mRight;
    @Basic(optional = false)
    @Column(name = "mTop", nullable = false)
    private int mTop;
    @Basic(optional = false)
    @Column(name = "mBottom", nullable = false)
    private int mBottom;
    // Mapped as a large-object column, and it is the only column of this entity that may be null.
    @Lob
    @Column(name = "imagen")
    private byte[] imagen;
    // Unlike the join columns in FormatoElemento, med_id here is insertable and updatable, so
    // assigning a different Medida changes the stored key.
    @JoinColumn(name = "med_id", referencedColumnName = "med_id", nullable = false)
    @ManyToOne(optional = false)
    private Medida medida;
    // FormatoElemento owns this link, and each element's for_id comes from its FormatoElementoPK,
    // so adding an element here does not set that key by itself; persist, merge and remove on a
    // format are passed on to the listed elements.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "formato")
    private List<FormatoElemento> formatoElementoList;

    public Formato() {
    }

    public Formato(Integer forId) {
        this.forId = forId;
    }

    public Formato(Integer forId, String nombre, int mLeft, int mRight, int mTop, int mBottom) {
        this.forId = forId;
        this.nombre = nombre;
        this.mLeft = mLeft;
        this.mRight = mRight;
        this.mTop = mTop;
        this.mBottom = mBottom;
    }

    public Integer getForId() {
        return forId;
    }

    public void setForId(Integer forId) {
        this.forId = forId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getMLeft() {
        return mLeft;
    }

    public void setMLeft(int mLeft) {
        this.mLeft = mLeft;
    }

    public int getMRight() {
        return mRight;
    }

    public void setMRight(int mRight) {
        this.mRight = mRight;
    }

    public int getMTop() {
        return mTop;
    }

    public void setMTop(int mTop) {
        this.mTop = mTop;
    }

    public int getMBottom() {
        return mBottom;
    }

    public void setMBottom(int mBottom) {
        this.mBottom = mBottom;
    }

    public byte[] getImagen() {
        return imagen;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public Medida getMedida() {
        return medida;
    }

    public void setMedida(Medida medida) {
        this.medida = medida;
    }

    // JAXB skips this list when marshalling, which stops the back reference from each
    // FormatoElemento to its Formato from being followed in a loop.
    @XmlTransient
    public List<FormatoElemento> getFormatoElementoList() {
        return formatoElementoList;
    }

    public void setFormatoElementoList(List<FormatoElemento> formatoElementoList) {
        this.formatoElementoList = formatoElementoList;
    }

    // Returns the id's hash, or 0 before the database assigns an id, so a new instance put in a
    // HashSet before it is persisted hashes differently afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (forId != null ? forId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Formato)) {
            return false;
        }
        Formato other = (Formato) object;
        // Unsaved formats, whose ids are null, all compare equal to each other; saved ones compare
        // by id value.
        if ((this.forId == null && other.forId != null) || (this.forId != null && !this.forId.equals(other.forId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Formato[ forId=" + forId + " ]";
    }
    
}
