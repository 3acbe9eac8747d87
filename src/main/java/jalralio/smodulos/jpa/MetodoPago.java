/*
 * Maps table metodoPago as a standalone JPA entity with no relationships. It holds a required
 * metodo text of up to 120 characters, a boolean ultimosCuatro and an int tipo. The database
 * assigns mpaId on insert, and equality and hashing rely on that id alone, so unsaved instances
 * match each other.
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
@Table(name = "metodoPago")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "MetodoPago.findAll", query = "SELECT m FROM MetodoPago m")})
public class MetodoPago implements Serializable {
    private static final long serialVersionUID = 1L;
    // Null until the row is inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "mpa_id", nullable = false)
    private Integer mpaId;
    @Basic(optional = false)
    @Column(name = "metodo", nullable = false, length = 120)
    private String metodo;
    // Stored as a non-null boolean column. The getter below is named with get rather than is.
    @Basic(optional = false)
    @Column(name = "ultimosCuatro", nullable = false)
    private boolean ultimosCuatro;
    // Required integer column whose values are not interpreted in this class.
    @Basic(optional = false)
    @Column(name = "tipo", nullable = false)
    private int tipo;

    public MetodoPago() {
    }

    public MetodoPago(Integer mpaId) {
        this.mpaId = mpaId;
    }

    // Takes every column, including mpaId, which IDENTITY generation would otherwise fill on
    // insert.
    public MetodoPago(Integer mpaId, String metodo, boolean ultimosCuatro, int tipo) {
        this.mpaId = mpaId;
        this.metodo = metodo;
        this.ultimosCuatro = ultimosCuatro;
        this.tipo = tipo;
    }

    public Integer getMpaId() {
        return mpaId;
    }

    public void setMpaId(Integer mpaId) {
        this.mpaId = mpaId;
    }

    public String getMetodo() {
        return metodo;
    }

    public void setMetodo(String metodo) {
        this.metodo = metodo;
    }

    public boolean getUltimosCuatro() {
        return ultimosCuatro;
    }

    public void setUltimosCuatro(boolean ultimosCuatro) {
        this.ultimosCuatro = ultimosCuatro;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    // Returns 0 while mpaId is null, otherwise the Integer's hash, which is its value; id 5 gives
    // 5.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (mpaId != null ? mpaId.hashCode() : 0);
        return hash;
    }

    // Equal when the ids match by value or both are null. Any argument that is not a MetodoPago,
    // including null, gives false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof MetodoPago)) {
            return false;
        }
        MetodoPago other = (MetodoPago) object;
        if ((this.mpaId == null && other.mpaId != null) || (this.mpaId != null && !this.mpaId.equals(other.mpaId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.MetodoPago[ mpaId=" + mpaId + " ]";
    }
    
}
