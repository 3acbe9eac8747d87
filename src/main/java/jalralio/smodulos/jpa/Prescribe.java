/*
 * Maps a prescribe row holding a prescriber's name, cedula, address, locality and estado. All of
 * these are required text columns with fixed maximum lengths. The database assigns prsId on
 * insert. Equality and hashing use that id alone, so two instances with identical data but
 * different ids are different, and two with the same id are equal whatever their data.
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
 * Entity class. The prescriber named on a Receta.
 */
@Entity
@Table(name = "prescribe")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Prescribe.findAll", query = "SELECT p FROM Prescribe p")})
public class Prescribe implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "prs_id", nullable = false)
    private Integer prsId;
    // The prescription history reports read these columns unqualified, so no other table joined
    // there may have columns with these names.
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 100)
    private String nombre;
    @Basic(optional = false)
    @Column(name = "cedula", nullable = false, length = 45)
    private String cedula;
    @Basic(optional = false)
    @Column(name = "domicilio", nullable = false, length = 255)
    private String domicilio;
    @Basic(optional = false)
    @Column(name = "localidad", nullable = false, length = 100)
    private String localidad;
    @Basic(optional = false)
    @Column(name = "estado", nullable = false, length = 45)
    private String estado;

    public Prescribe() {
    }

    public Prescribe(Integer prsId) {
        this.prsId = prsId;
    }

    public Integer getPrsId() {
        return prsId;
    }

    public void setPrsId(Integer prsId) {
        this.prsId = prsId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getCedula() {
        return cedula;
    }

    public void setCedula(String cedula) {
        this.cedula = cedula;
    }

    public String getDomicilio() {
        return domicilio;
    }

    public void setDomicilio(String domicilio) {
        this.domicilio = domicilio;
    }

    public String getLocalidad() {
        return localidad;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // prsId 3 hashes to 3, and a null id hashes to 0.
        hash += (prsId != null ? prsId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Prescribe)) {
            return false;
        }
        Prescribe other = (Prescribe) object;
        // The result is false when exactly one id is null or when the ids differ. Both null or
        // both equal gives true.
        if ((this.prsId == null && other.prsId != null) || (this.prsId != null && !this.prsId.equals(other.prsId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Prescribe[ prsId=" + prsId + " ]";
    }
    
}
