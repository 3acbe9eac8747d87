/*
 * JPA entity for the accion table. It holds a named action that is ordered within the Modulo it
 * belongs to through a required many-to-one link. The key is generated by the database on insert,
 * and nombre, orden and modulo must all be set before persisting. Equality and hashing depend only
 * on accId, and @XmlRootElement lets JAXB marshal an instance.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity class. One action of a Modulo; roles get it through Permiso.
 */
@Entity
@Table(name = "accion")
@XmlRootElement
@NamedQueries({
    // findAll loads every action across all modules, unsorted; callers that need the per-module
    // order must sort on orden themselves.
    @NamedQuery(name = "Accion.findAll", query = "SELECT a FROM Accion a")})
public class Accion implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY generation leaves accId null on a new instance until the row is inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "acc_id", nullable = false)
    private Integer accId;
    // Required, and limited to 45 characters by the column definition.
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 45)
    private String nombre;
    // Position of the action within its module; PermisoController.listaAcciones sorts by it.
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private int orden;
    // Required link to the owning module; persisting with modulo still null fails.
    @JoinColumn(name = "mod_id", referencedColumnName = "mod_id", nullable = false)
    @ManyToOne(optional = false)
    private Modulo modulo;

    public Accion() {
    }

    // Key-only instance; nombre stays null and orden defaults to 0.
    public Accion(Integer accId) {
        this.accId = accId;
    }

    public Integer getAccId() {
        return accId;
    }

    public void setAccId(Integer accId) {
        this.accId = accId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public Modulo getModulo() {
        return modulo;
    }

    public void setModulo(Modulo modulo) {
        this.modulo = modulo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (accId != null ? accId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Accion)) {
            return false;
        }
        Accion other = (Accion) object;
        if ((this.accId == null && other.accId != null) || (this.accId != null && !this.accId.equals(other.accId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the class name and key only.
        return "jalralio.smodulos.jpa.Accion[ accId=" + accId + " ]";
    }
    
}
