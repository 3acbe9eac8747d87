/*
 * Maps one row of detalleVImpuesto to an entity keyed by an embedded key built from venId, artId
 * and impId, holding a name, a six-decimal amount and a boolean flag. Both relations read their
 * columns from that key: impuesto1 through imp_id and the parent DetalleV through the ven_id and
 * art_id pair, so the key alone decides which parent and Impuesto a row belongs to. Persisting or
 * removing a DetalleV cascades to the rows in its detalleVImpuestoList. Equality depends on the
 * key alone.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "detalleVImpuesto")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "DetalleVImpuesto.findAll", query = "SELECT d FROM DetalleVImpuesto d")})
public class DetalleVImpuesto implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected DetalleVImpuestoPK detalleVImpuestoPK;
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 20)
    private String nombre;
    // Precision 20 with scale 6 leaves 14 integer digits; this BigDecimal column is separate from
    // the Impuesto entity held in impuesto1.
    @Basic(optional = false)
    @Column(name = "impuesto", nullable = false, precision = 20, scale = 6)
    private BigDecimal impuesto;
    @Basic(optional = false)
    @Column(name = "tras", nullable = false)
    private boolean tras;
    // Read-only join: imp_id is written only from the key, so setting impuesto1 does not change
    // which Impuesto the stored row points to.
    @JoinColumn(name = "imp_id", referencedColumnName = "imp_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Impuesto impuesto1;
    // Composite foreign key matching both ven_id and art_id of the parent row; both columns are
    // read-only here, so this owning side writes nothing and the values come from the key.
    @JoinColumns({
        @JoinColumn(name = "ven_id", referencedColumnName = "ven_id", nullable = false, insertable = false, updatable = false),
        @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)})
    @ManyToOne(optional = false)
    private DetalleV detalleV;

    public DetalleVImpuesto() {
    }

    public DetalleVImpuesto(DetalleVImpuestoPK detalleVImpuestoPK) {
        this.detalleVImpuestoPK = detalleVImpuestoPK;
    }

    public DetalleVImpuesto(DetalleVImpuestoPK detalleVImpuestoPK, String nombre, BigDecimal impuesto, boolean tras) {
        this.detalleVImpuestoPK = detalleVImpuestoPK;
        this.nombre = nombre;
        this.impuesto = impuesto;
        this.tras = tras;
    }

    // new DetalleVImpuesto(15L, 3, 2) builds a key from 15, 3 and 2, and the first two parts are
    // what link the row to the parent DetalleV keyed by 15 and 3.
    public DetalleVImpuesto(long venId, int artId, int impId) {
        this.detalleVImpuestoPK = new DetalleVImpuestoPK(venId, artId, impId);
    }

    public DetalleVImpuestoPK getDetalleVImpuestoPK() {
        return detalleVImpuestoPK;
    }

    public void setDetalleVImpuestoPK(DetalleVImpuestoPK detalleVImpuestoPK) {
        this.detalleVImpuestoPK = detalleVImpuestoPK;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public BigDecimal getImpuesto() {
        return impuesto;
    }

    public void setImpuesto(BigDecimal impuesto) {
        this.impuesto = impuesto;
    }

    public boolean getTras() {
        return tras;
    }

    public void setTras(boolean tras) {
        this.tras = tras;
    }

    public Impuesto getImpuesto1() {
        return impuesto1;
    }

    public void setImpuesto1(Impuesto impuesto1) {
        this.impuesto1 = impuesto1;
    }

    public DetalleV getDetalleV() {
        return detalleV;
    }

    public void setDetalleV(DetalleV detalleV) {
        this.detalleV = detalleV;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash depends only on the key, matching equals; a keyless instance hashes to 0.
        hash += (detalleVImpuestoPK != null ? detalleVImpuestoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DetalleVImpuesto)) {
            return false;
        }
        DetalleVImpuesto other = (DetalleVImpuesto) object;
        // Returns false only when exactly one key is null or the keys differ; two keyless
        // instances compare equal.
        if ((this.detalleVImpuestoPK == null && other.detalleVImpuestoPK != null) || (this.detalleVImpuestoPK != null && !this.detalleVImpuestoPK.equals(other.detalleVImpuestoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetalleVImpuesto[ detalleVImpuestoPK=" + detalleVImpuestoPK + " ]";
    }
    
}
