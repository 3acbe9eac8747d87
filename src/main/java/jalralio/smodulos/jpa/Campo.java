/*
 * JPA entity for the campo table, describing a printable field. Every text column is required, so
 * unused parts are stored as empty strings rather than null. The full constructor sets all seven
 * fields at once. Equality and hashing depend only on camId, and @XmlRootElement allows JAXB
 * marshalling.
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
 * Entity class. A field that ticket layouts (LineaCampo) can print: the value of "get" + campo on
 * an object of class clase, or the result of operacion over its getters.
 */
@Entity
@Table(name = "campo")
@XmlRootElement
@NamedQueries({
    // findAll returns every field definition regardless of tipo, so callers must test the tipo
    // mask themselves.
    @NamedQuery(name = "Campo.findAll", query = "SELECT c FROM Campo c")})
public class Campo implements Serializable {
    private static final long serialVersionUID = 1L;
    // Generated by the IDENTITY column, and null before insert unless it is passed to a
    // constructor.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "cam_id", nullable = false)
    private Integer camId;
    // Required display name, up to 100 characters.
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 100)
    private String nombre;
    // Fully qualified class name, or "" for a fixed text.
    @Basic(optional = false)
    @Column(name = "clase", nullable = false, length = 100)
    private String clase;
    // Getter suffix, e.g. "Total" for getTotal().
    @Basic(optional = false)
    @Column(name = "campo", nullable = false, length = 45)
    private String campo;
    // Output format, "" for none. For VentaImp fields it holds the impId of the tax.
    @Basic(optional = false)
    @Column(name = "formato", nullable = false, length = 45)
    private String formato;
    // Arithmetic expression over getter names, "" for none.
    @Basic(optional = false)
    @Column(name = "operacion", nullable = false, length = 255)
    private String operacion;
    // Bit mask of the FormatoTicket tipos that may use this field: bit n stands for tipo n.
    @Basic(optional = false)
    @Column(name = "tipo", nullable = false)
    private int tipo;

    public Campo() {
    }

    public Campo(Integer camId) {
        this.camId = camId;
    }

    // Sets every column including the key, so an instance can mirror an existing row without
    // loading it.
    public Campo(Integer camId, String nombre, String clase, String campo, String formato, String operacion, int tipo) {
        this.camId = camId;
        this.nombre = nombre;
        this.clase = clase;
        this.campo = campo;
        this.formato = formato;
        this.operacion = operacion;
        this.tipo = tipo;
    }

    public Integer getCamId() {
        return camId;
    }

    public void setCamId(Integer camId) {
        this.camId = camId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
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

    public String getOperacion() {
        return operacion;
    }

    public void setOperacion(String operacion) {
        this.operacion = operacion;
    }

    // To test whether tipo t may use this field, check (getTipo() & (1 << t)) != 0; for example a
    // value of 6 (binary 110) allows tipos 1 and 2 but not tipo 0.
    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (camId != null ? camId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Campo)) {
            return false;
        }
        Campo other = (Campo) object;
        if ((this.camId == null && other.camId != null) || (this.camId != null && !this.camId.equals(other.camId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the class name and key only.
        return "jalralio.smodulos.jpa.Campo[ camId=" + camId + " ]";
    }
    
}
