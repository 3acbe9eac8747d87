/*
 * JPA entity for the banco table, holding a required name under a database-generated Integer key.
 * Banks have no links to other entities. Equality and hashing depend only on banId, and
 * @XmlRootElement allows JAXB marshalling.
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
 * Entity class. A bank, looked up by its exact nombre.
 */
@Entity
@Table(name = "banco")
@XmlRootElement
@NamedQueries({
    // findAll returns all banks, unordered.
    @NamedQuery(name = "Banco.findAll", query = "SELECT b FROM Banco b")})
public class Banco implements Serializable {
    private static final long serialVersionUID = 1L;
    // Null on a new instance until the IDENTITY column assigns it on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ban_id", nullable = false)
    private Integer banId;
    // Required, up to 120 characters.
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 120)
    private String nombre;

    public Banco() {
    }

    // Key-only instance with nombre left null.
    public Banco(Integer banId) {
        this.banId = banId;
    }

    public Integer getBanId() {
        return banId;
    }

    public void setBanId(Integer banId) {
        this.banId = banId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (banId != null ? banId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Banco)) {
            return false;
        }
        Banco other = (Banco) object;
        if ((this.banId == null && other.banId != null) || (this.banId != null && !this.banId.equals(other.banId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the class name and key.
        return "jalralio.smodulos.jpa.Banco[ banId=" + banId + " ]";
    }
    
}
