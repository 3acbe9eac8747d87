/*
 * Maps one row of the departamento table: a named grouping with a restricted flag and a status
 * code. The class holds data only; other code reads restringido and status to decide what to show.
 * equals and hashCode compare the generated depId alone.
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
 * Entity class.
 */
@Entity
@Table(name = "departamento")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Departamento.findAll", query = "SELECT d FROM Departamento d")})
public class Departamento implements Serializable {
    private static final long serialVersionUID = 1L;
    // depId is assigned by the database on insert (IDENTITY) and is null before that.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "dep_id", nullable = false)
    private Integer depId;
    // Required name of at most 45 characters.
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 45)
    private String nombre;
    // Articles of a restricted department are left out of inventory views when the notification
    // settings ask for it (see InventarioArticuloController).
    @Basic(optional = false)
    @Column(name = "restringido", nullable = false)
    private boolean restringido;
    // -1 marks a removed department.
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;

    public Departamento() {
    }

    // Id-only instance: nombre stays null, restringido false and status 0.
    public Departamento(Integer depId) {
        this.depId = depId;
    }

    public Integer getDepId() {
        return depId;
    }

    public void setDepId(Integer depId) {
        this.depId = depId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    // The boolean getter uses the get prefix rather than is, so property-based code sees a
    // property named restringido.
    public boolean getRestringido() {
        return restringido;
    }

    public void setRestringido(boolean restringido) {
        this.restringido = restringido;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (depId != null ? depId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Departamento)) {
            return false;
        }
        Departamento other = (Departamento) object;
        if ((this.depId == null && other.depId != null) || (this.depId != null && !this.depId.equals(other.depId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Departamento[ depId=" + depId + " ]";
    }
    
}
