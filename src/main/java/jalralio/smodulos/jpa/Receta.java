/*
 * JPA entity for table receta, with a database-generated Long key rec_id, a required folio of up
 * to 25 characters and a boolean retener flag. Every row must point to one Venta through ven_id
 * and one Prescribe through prs_id, both as mandatory many-to-one associations. Equality and
 * hashing depend on recId only.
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

@Entity
@Table(name = "receta")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Receta.findAll", query = "SELECT r FROM Receta r")})
public class Receta implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "rec_id", nullable = false)
    private Long recId;
    @Basic(optional = false)
    @Column(name = "folio", nullable = false, length = 25)
    private String folio;
    @Basic(optional = false)
    @Column(name = "retener", nullable = false)
    private boolean retener;
    // Both associations are declared non-optional, so venta and prescribe must each be set before
    // the entity is persisted. The three-argument constructor does not set them.
    @JoinColumn(name = "ven_id", referencedColumnName = "ven_id", nullable = false)
    @ManyToOne(optional = false)
    private Venta venta;
    @JoinColumn(name = "prs_id", referencedColumnName = "prs_id", nullable = false)
    @ManyToOne(optional = false)
    private Prescribe prescribe;

    public Receta() {
    }

    public Receta(Long recId) {
        this.recId = recId;
    }

    public Receta(Long recId, String folio, boolean retener) {
        this.recId = recId;
        this.folio = folio;
        this.retener = retener;
    }

    public Long getRecId() {
        return recId;
    }

    public void setRecId(Long recId) {
        this.recId = recId;
    }

    public String getFolio() {
        return folio;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public boolean getRetener() {
        return retener;
    }

    public void setRetener(boolean retener) {
        this.retener = retener;
    }

    public Venta getVenta() {
        return venta;
    }

    public void setVenta(Venta venta) {
        this.venta = venta;
    }

    public Prescribe getPrescribe() {
        return prescribe;
    }

    public void setPrescribe(Prescribe prescribe) {
        this.prescribe = prescribe;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Long.hashCode folds the 64-bit id into an int by XOR of its high and low halves. A
        // receta with a null id hashes to 0.
        hash += (recId != null ? recId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Receta)) {
            return false;
        }
        Receta other = (Receta) object;
        // Two instances with null recId are equal regardless of folio or links, so unsaved recetas
        // cannot be told apart by equals.
        if ((this.recId == null && other.recId != null) || (this.recId != null && !this.recId.equals(other.recId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Receta[ recId=" + recId + " ]";
    }
    
}
