/*
 * JPA entity for table paquete, whose identity is the composite PaquetePK of the int columns
 * paquete and articulo, plus a required decimal cantidad. The same two key columns also serve as
 * foreign keys to art_id of Articulo. They are surfaced as two many-to-one references that the
 * provider reads but never writes, so the key object alone decides what goes into those columns.
 * Equality and hashing rely on the key only, which keeps instances comparable before the
 * references are loaded.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "paquete")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Paquete.findAll", query = "SELECT p FROM Paquete p")})
public class Paquete implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected PaquetePK paquetePK;
    @Basic(optional = false)
    @Column(name = "cantidad", nullable = false, precision = 20, scale = 3)
    private BigDecimal cantidad;
    // insertable and updatable are false because PaquetePK already maps this column. Changing
    // articulo1 alone therefore does not change the stored key.
    @JoinColumn(name = "articulo", referencedColumnName = "art_id", nullable = false, insertable=false, updatable=false)
    @ManyToOne(optional = false)
    private Articulo articulo1;
    @JoinColumn(name = "paquete", referencedColumnName = "art_id", nullable = false, insertable=false, updatable=false)
    @ManyToOne(optional = false)
    private Articulo articulo2;

    public Paquete() {
    }

    public Paquete(PaquetePK paquetePK) {
        this.paquetePK = paquetePK;
    }

    public Paquete(PaquetePK paquetePK, BigDecimal cantidad) {
        this.paquetePK = paquetePK;
        this.cantidad = cantidad;
    }

    // Argument order is paquete then articulo, matching the PaquetePK constructor.
    public Paquete(int paquete, int articulo) {
        this.paquetePK = new PaquetePK(paquete, articulo);
    }

    public PaquetePK getPaquetePK() {
        return paquetePK;
    }

    public void setPaquetePK(PaquetePK paquetePK) {
        this.paquetePK = paquetePK;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public Articulo getArticulo1() {
        return articulo1;
    }

    public void setArticulo1(Articulo articulo1) {
        this.articulo1 = articulo1;
    }

    public Articulo getArticulo2() {
        return articulo2;
    }

    public void setArticulo2(Articulo articulo2) {
        this.articulo2 = articulo2;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (paquetePK != null ? paquetePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof and returns false. Two instances whose keys are both
        // null compare equal.
        if (!(object instanceof Paquete)) {
            return false;
        }
        Paquete other = (Paquete) object;
        if ((this.paquetePK == null && other.paquetePK != null) || (this.paquetePK != null && !this.paquetePK.equals(other.paquetePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Paquete[ paquetePK=" + paquetePK + " ]";
    }

}
