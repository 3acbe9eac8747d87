/*
 * Maps rows of table bascula to a JPA entity: a database-generated integer key plus three string
 * columns (lengths 120, 45 and 45), three int columns and one boolean, all declared not null. The
 * annotations sit on fields, so the provider reads and writes the fields directly, and the getters
 * and setters serve other callers. Equality, hashing and the text form depend on basId alone, and
 * JAXB can marshal an instance as an XML root element.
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

@Entity
@Table(name = "bascula")
@XmlRootElement
@NamedQueries({
    // Returns every row with no filter and no ordering; callers run it by this name through
    // createNamedQuery.
    @NamedQuery(name = "Bascula.findAll", query = "SELECT b FROM Bascula b")})
public class Bascula implements Serializable {
    private static final long serialVersionUID = 1L;
    // With IDENTITY the key stays null on a new object until the provider inserts the row and
    // reads back the value the database generated.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "bas_id", nullable = false)
    private Integer basId;
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 120)
    private String nombre;
    @Basic(optional = false)
    @Column(name = "puerto", nullable = false, length = 45)
    private String puerto;
    @Basic(optional = false)
    @Column(name = "baud_rate", nullable = false)
    private int baudRate;
    @Basic(optional = false)
    @Column(name = "delay", nullable = false)
    private int delay;
    @Basic(optional = false)
    @Column(name = "secuencia", nullable = false, length = 45)
    private String secuencia;
    @Basic(optional = false)
    @Column(name = "carriageReturn", nullable = false)
    private boolean carriageReturn;
    @Basic(optional = false)
    @Column(name = "databit", nullable = false)
    private int databit;

    // Used by the provider when it loads rows; the ints start at 0, the boolean at false and the
    // strings at null.
    public Bascula() {
    }

    public Bascula(Integer basId) {
        this.basId = basId;
    }

    // Fills every field without checks, so a null nombre, puerto or secuencia shows up only when
    // the provider writes the not-null columns.
    public Bascula(Integer basId, String nombre, String puerto, int baudRate, int delay, String secuencia, boolean carriageReturn, int databit) {
        this.basId = basId;
        this.nombre = nombre;
        this.puerto = puerto;
        this.baudRate = baudRate;
        this.delay = delay;
        this.secuencia = secuencia;
        this.carriageReturn = carriageReturn;
        this.databit = databit;
    }

    public Integer getBasId() {
        return basId;
    }

    public void setBasId(Integer basId) {
        this.basId = basId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getPuerto() {
        return puerto;
    }

    public void setPuerto(String puerto) {
        this.puerto = puerto;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getSecuencia() {
        return secuencia;
    }

    public void setSecuencia(String secuencia) {
        this.secuencia = secuencia;
    }

    public boolean getCarriageReturn() {
        return carriageReturn;
    }

    public void setCarriageReturn(boolean carriageReturn) {
        this.carriageReturn = carriageReturn;
    }

    public int getDatabit() {
        return databit;
    }

    public void setDatabit(int databit) {
        this.databit = databit;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode is the value itself: basId 42 gives 42, and an object with a null basId
        // gives 0.
        int hash = 0;
        hash += (basId != null ? basId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Bascula)) {
            return false;
        }
        Bascula other = (Bascula) object;
        // Only the keys decide: any two Bascula objects with basId 7 are equal whatever their
        // other fields, and two objects that both have null keys also compare equal.
        if ((this.basId == null && other.basId != null) || (this.basId != null && !this.basId.equals(other.basId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Bascula[ basId=" + basId + " ]";
    }

}
