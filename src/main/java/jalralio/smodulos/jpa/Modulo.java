/*
 * Maps a row of the modulo table to a generated id, three required 45-character texts (menu,
 * submenu and nombre) and the list of Accion rows that point at it. The list is the inverse side
 * of a one-to-many whose foreign key lives in the modulo field of Accion. JPA loads the list
 * lazily by default. Identity is modId alone.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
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

/**
 * Entity class. A window of the program, placed by menu, submenu and nombre; its actions are
 * the Accion rows.
 */
@Entity
@Table(name = "modulo")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Modulo.findAll", query = "SELECT m FROM Modulo m")})
public class Modulo implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "mod_id", nullable = false)
    private Integer modId;
    @Basic(optional = false)
    @Column(name = "menu", nullable = false, length = 45)
    private String menu;
    @Basic(optional = false)
    @Column(name = "submenu", nullable = false, length = 45)
    private String submenu;
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 45)
    private String nombre;
    // mappedBy makes Accion the owning side. Adding or removing items in this list changes nothing
    // in the database until each Accion's modulo is set to match, so keep both sides in step when
    // editing in memory.
    @OneToMany(mappedBy = "modulo")
    private List<Accion> accionList;

    public Modulo() {
    }

    public Modulo(Integer modId) {
        this.modId = modId;
    }

    public Integer getModId() {
        return modId;
    }

    public void setModId(Integer modId) {
        this.modId = modId;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public String getSubmenu() {
        return submenu;
    }

    public void setSubmenu(String submenu) {
        this.submenu = submenu;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    // XmlTransient keeps the list out of XML output, so serializing a Modulo does not follow it
    // into the Accion rows, which refer back to this module.
    @XmlTransient
    public List<Accion> getAccionList() {
        return accionList;
    }

    public void setAccionList(List<Accion> accionList) {
        this.accionList = accionList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the id's hash, or 0 when modId is null; menu, submenu and nombre play no
        // part.
        hash += (modId != null ? modId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Modulo)) {
            return false;
        }
        Modulo other = (Modulo) object;
        if ((this.modId == null && other.modId != null) || (this.modId != null && !this.modId.equals(other.modId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Modulo[ modId=" + modId + " ]";
    }
    
}
