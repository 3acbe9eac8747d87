/*
 * Maps one row of the elemento table, which describes a printable field for document layouts.
 * Printing code builds the getter name from campo and calls it by reflection on an object of the
 * class named in clase. It formats the result with formato, uses adicional as an extra key, and
 * checks activo and the tipo bit mask. Every column is required, so all nine values must be set
 * before persisting, most easily with the full constructor.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity class. A field that document layouts (FormatoElemento) can place: the value of "get" +
 * campo on an object of class clase, printed with formato.
 */
@Entity
@Table(name = "elemento")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Elemento.findAll", query = "SELECT e FROM Elemento e")})
public class Elemento implements Serializable {
    private static final long serialVersionUID = 1L;
    // eleId is generated by the database on insert; the full constructor also accepts it, and
    // passing null there leaves generation to the database.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ele_id", nullable = false)
    private Integer eleId;
    // Name shown for the element, up to 100 characters.
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 100)
    private String nombre;
    // Required description, at most 255 characters.
    @Basic(optional = false)
    @Column(name = "descripcion", nullable = false, length = 255)
    private String descripcion;
    // Fully qualified class name, or "" for a fixed label.
    @Basic(optional = false)
    @Column(name = "clase", nullable = false, length = 100)
    private String clase;
    // Getter suffix, e.g. "Total" for getTotal().
    @Basic(optional = false)
    @Column(name = "campo", nullable = false, length = 45)
    private String campo;
    // Output format, "" for none; "SEP" marks a separator line in the detail.
    @Basic(optional = false)
    @Column(name = "formato", nullable = false, length = 45)
    private String formato;
    // Extra key: the tax name for tax elements, or a computed value such as "FormaPago".
    @Basic(optional = false)
    @Column(name = "adicional", nullable = false, length = 45)
    private String adicional;
    // Inactive elements stay stored; activo only flags whether the element is offered.
    @Basic(optional = false)
    @Column(name = "activo", nullable = false)
    private boolean activo;
    // Bit mask of the document kinds that may use this element; 255 allows all of them.
    @Basic(optional = false)
    @Column(name = "tipo", nullable = false)
    private int tipo;

    // No-argument constructor needed by JPA; it leaves every required string null.
    public Elemento() {
    }

    // Id-only instance; activo stays false and tipo 0, which sets no bit of the mask.
    public Elemento(Integer eleId) {
        this.eleId = eleId;
    }

    // Takes the columns in table order, e.g. (null, "Total", "Sale total",
    // "jalralio.smodulos.jpa.Venta", "Total", "", "", true, 255) describes getTotal() on a Venta,
    // unformatted and allowed for every kind.
    public Elemento(Integer eleId, String nombre, String descripcion, String clase, String campo, String formato, String adicional, boolean activo, int tipo) {
        this.eleId = eleId;
        this.nombre = nombre;
        this.descripcion = descripcion;
        this.clase = clase;
        this.campo = campo;
        this.formato = formato;
        this.adicional = adicional;
        this.activo = activo;
        this.tipo = tipo;
    }

    public Integer getEleId() {
        return eleId;
    }

    public void setEleId(Integer eleId) {
        this.eleId = eleId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getClase() {
        return clase;
    }

    public void setClase(String clase) {
        this.clase = clase;
    }

    public String getCampo() {
        return campo;
    }

    public void setCampo(String campo) {
        this.campo = campo;
    }

    public String getFormato() {
        return formato;
    }

    public void setFormato(String formato) {
        this.formato = formato;
    }

    public String getAdicional() {
        return adicional;
    }

    public void setAdicional(String adicional) {
        this.adicional = adicional;
    }

    public boolean getActivo() {
        return activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    // Each bit allows one kind of document, e.g. 5 = 1 + 4 sets two bits, while 255 sets all eight
    // low bits.
    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (eleId != null ? eleId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Elemento)) {
            return false;
        }
        Elemento other = (Elemento) object;
        if ((this.eleId == null && other.eleId != null) || (this.eleId != null && !this.eleId.equals(other.eleId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Elemento[ eleId=" + eleId + " ]";
    }
    
}
