/*
 * Maps the ajusteInventarioArticulo table as a JPA entity keyed by the composite
 * AjusteInventarioArticuloPK, holding a previous and a current quantity for one Articulo within
 * one AjusteInventario. The key columns ain_id and art_id are written only through the embedded
 * key. The articulo and ajusteInventario relations reuse those same columns read-only. Equality
 * and hashing delegate to the key.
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
@Table(name = "ajusteInventarioArticulo")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "AjusteInventarioArticulo.findAll", query = "SELECT a FROM AjusteInventarioArticulo a")})
public class AjusteInventarioArticulo implements Serializable {
    private static final long serialVersionUID = 1L;
    // The composite key. Nothing in this class generates it, so it must be set with both ids
    // before persisting.
    @EmbeddedId
    protected AjusteInventarioArticuloPK ajusteInventarioArticuloPK;
    // Scale 4 keeps four decimal places, e.g. 12.5000, within 20 digits.
    @Basic(optional = false)
    @Column(name = "exisAnterior", nullable = false, precision = 20, scale = 4)
    private BigDecimal exisAnterior;
    @Basic(optional = false)
    @Column(name = "exisActual", nullable = false, precision = 20, scale = 4)
    private BigDecimal exisActual;
    // insertable and updatable are false because art_id is already mapped by the embedded key.
    // Changing articulo alone does not change the stored art_id, so keep it matched to the key's
    // artId.
    @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Articulo articulo;
    // The same rule holds for ain_id: the key's ainId is the value that gets written, not this
    // relation.
    @JoinColumn(name = "ain_id", referencedColumnName = "ain_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private AjusteInventario ajusteInventario;

    public AjusteInventarioArticulo() {
    }

    public AjusteInventarioArticulo(AjusteInventarioArticuloPK ajusteInventarioArticuloPK) {
        this.ajusteInventarioArticuloPK = ajusteInventarioArticuloPK;
    }

    public AjusteInventarioArticulo(AjusteInventarioArticuloPK ajusteInventarioArticuloPK, BigDecimal exisAnterior, BigDecimal exisActual) {
        this.ajusteInventarioArticuloPK = ajusteInventarioArticuloPK;
        this.exisAnterior = exisAnterior;
        this.exisActual = exisActual;
    }

    // Builds the key with ainId first and artId second, the same order as the
    // AjusteInventarioArticuloPK constructor. The quantities and relations stay null.
    public AjusteInventarioArticulo(int ainId, int artId) {
        this.ajusteInventarioArticuloPK = new AjusteInventarioArticuloPK(ainId, artId);
    }

    public AjusteInventarioArticuloPK getAjusteInventarioArticuloPK() {
        return ajusteInventarioArticuloPK;
    }

    public void setAjusteInventarioArticuloPK(AjusteInventarioArticuloPK ajusteInventarioArticuloPK) {
        this.ajusteInventarioArticuloPK = ajusteInventarioArticuloPK;
    }

    public BigDecimal getExisAnterior() {
        return exisAnterior;
    }

    public void setExisAnterior(BigDecimal exisAnterior) {
        this.exisAnterior = exisAnterior;
    }

    public BigDecimal getExisActual() {
        return exisActual;
    }

    public void setExisActual(BigDecimal exisActual) {
        this.exisActual = exisActual;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    public AjusteInventario getAjusteInventario() {
        return ajusteInventario;
    }

    public void setAjusteInventario(AjusteInventario ajusteInventario) {
        this.ajusteInventario = ajusteInventario;
    }

    // Delegates to the key's hashCode, or returns 0 when no key is set.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (ajusteInventarioArticuloPK != null ? ajusteInventarioArticuloPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AjusteInventarioArticulo)) {
            return false;
        }
        AjusteInventarioArticulo other = (AjusteInventarioArticulo) object;
        // Equal when both keys are null, or when AjusteInventarioArticuloPK.equals finds the keys
        // equal.
        if ((this.ajusteInventarioArticuloPK == null && other.ajusteInventarioArticuloPK != null) || (this.ajusteInventarioArticuloPK != null && !this.ajusteInventarioArticuloPK.equals(other.ajusteInventarioArticuloPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.AjusteInventarioArticulo[ ajusteInventarioArticuloPK=" + ajusteInventarioArticuloPK + " ]";
    }
    
}
