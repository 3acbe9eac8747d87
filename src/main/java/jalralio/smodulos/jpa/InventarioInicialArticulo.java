/*
 * Maps one row of inventarioInicialArticulo, pairing an InventarioInicial with an Articulo and a
 * decimal quantity inicial under the composite key InventarioInicialArticuloPK. The two
 * many-to-one links reuse that key's inv_id and art_id columns but are marked not insertable and
 * not updatable. The key object alone therefore decides which records a row belongs to, and the
 * links only read those records back. Equality and hashing rest wholly on the key.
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
@Table(name = "inventarioInicialArticulo")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "InventarioInicialArticulo.findAll", query = "SELECT i FROM InventarioInicialArticulo i")})
public class InventarioInicialArticulo implements Serializable {
    private static final long serialVersionUID = 1L;
    // Nothing generates this key, so it must be set before persist, either directly or through the
    // int constructor.
    @EmbeddedId
    protected InventarioInicialArticuloPK inventarioInicialArticuloPK;
    // Precision 20 with scale 4 leaves 16 digits before the decimal point and 4 after it.
    @Basic(optional = false)
    @Column(name = "inicial", nullable = false, precision = 20, scale = 4)
    private BigDecimal inicial;
    // Setting this field writes nothing to inv_id, because that column comes from the key's invId.
    // The key and this link must name the same record, or a reload yields a different link from
    // the one set. Optional false marks the link as required.
    @JoinColumn(name = "inv_id", referencedColumnName = "inv_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private InventarioInicial inventarioInicial;
    // As with the link above, art_id is written only from the key's artId.
    @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Articulo articulo;

    public InventarioInicialArticulo() {
    }

    public InventarioInicialArticulo(InventarioInicialArticuloPK inventarioInicialArticuloPK) {
        this.inventarioInicialArticuloPK = inventarioInicialArticuloPK;
    }

    public InventarioInicialArticulo(InventarioInicialArticuloPK inventarioInicialArticuloPK, BigDecimal inicial) {
        this.inventarioInicialArticuloPK = inventarioInicialArticuloPK;
        this.inicial = inicial;
    }

    // new InventarioInicialArticulo(5, 12) gets the key inv_id 5 and art_id 12, with inicial and
    // both links still null.
    public InventarioInicialArticulo(int invId, int artId) {
        this.inventarioInicialArticuloPK = new InventarioInicialArticuloPK(invId, artId);
    }

    public InventarioInicialArticuloPK getInventarioInicialArticuloPK() {
        return inventarioInicialArticuloPK;
    }

    public void setInventarioInicialArticuloPK(InventarioInicialArticuloPK inventarioInicialArticuloPK) {
        this.inventarioInicialArticuloPK = inventarioInicialArticuloPK;
    }

    public BigDecimal getInicial() {
        return inicial;
    }

    public void setInicial(BigDecimal inicial) {
        this.inicial = inicial;
    }

    public InventarioInicial getInventarioInicial() {
        return inventarioInicial;
    }

    public void setInventarioInicial(InventarioInicial inventarioInicial) {
        this.inventarioInicial = inventarioInicial;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    // Delegates to the key's hashCode, giving 0 when the key is null.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (inventarioInicialArticuloPK != null ? inventarioInicialArticuloPK.hashCode() : 0);
        return hash;
    }

    // Compares keys with InventarioInicialArticuloPK.equals. Two rows with null keys count as
    // equal, and a null or foreign argument gives false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof InventarioInicialArticulo)) {
            return false;
        }
        InventarioInicialArticulo other = (InventarioInicialArticulo) object;
        if ((this.inventarioInicialArticuloPK == null && other.inventarioInicialArticuloPK != null) || (this.inventarioInicialArticuloPK != null && !this.inventarioInicialArticuloPK.equals(other.inventarioInicialArticuloPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.InventarioInicialArticulo[ inventarioInicialArticuloPK=" + inventarioInicialArticuloPK + " ]";
    }
    
}
