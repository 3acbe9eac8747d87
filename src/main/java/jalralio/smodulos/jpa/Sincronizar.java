/*
 * Maps the sincronizar table, where each row holds a database-generated key and one non-null
 * boolean flag. The flag is a primitive, so a new instance starts as false until it is set.
 * Equality and hashing depend only on sinId.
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
 * Entidad usada para la sincronización de los catálogos
 *
 */
@Entity
@Table(name = "sincronizar")
@XmlRootElement
@NamedQueries({
    // Loads every row with no filter and no order.
    @NamedQuery(name = "Sincronizar.findAll", query = "SELECT s FROM Sincronizar s")})
public class Sincronizar implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "sin_id", nullable = false)
    private Long sinId;
    @Basic(optional = false)
    @Column(name = "sincronizado", nullable = false)
    private boolean sincronizado;

    public Sincronizar() {
    }

    public Sincronizar(Long sinId) {
        this.sinId = sinId;
    }

    public Sincronizar(Long sinId, boolean sincronizado) {
        this.sinId = sinId;
        this.sincronizado = sincronizado;
    }

    public Long getSinId() {
        return sinId;
    }

    public void setSinId(Long sinId) {
        this.sinId = sinId;
    }

    public boolean getSincronizado() {
        return sincronizado;
    }

    public void setSincronizado(boolean sincronizado) {
        this.sincronizado = sincronizado;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A Long key of 12 hashes to 12, and an unsaved row with a null key hashes to 0.
        hash += (sinId != null ? sinId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Sincronizar)) {
            return false;
        }
        Sincronizar other = (Sincronizar) object;
        // Two instances match when both keys are null or when the keys are equal by value.
        if ((this.sinId == null && other.sinId != null) || (this.sinId != null && !this.sinId.equals(other.sinId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Sincronizar[ sinId=" + sinId + " ]";
    }
    
}
