/*
 * Maps one row of the compatible table, which pairs two Articulo rows by their art_id values and
 * carries a referencia flag. The row is identified by a CompatiblePK. That key's two int columns
 * are the same columns the two Articulo associations join on, so the key fields are what get
 * written and the associations are only read. Equality, hashing and toString all go through the
 * key, and the findAll named query loads every row.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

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
@Table(name = "compatible")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Compatible.findAll", query = "SELECT c FROM Compatible c")
})
public class Compatible implements Serializable {
    private static final long serialVersionUID = 1L;
    // Holds the articulo and compatible column values and must be set before persisting, because
    // the join columns below never write those columns.
    @EmbeddedId
    protected CompatiblePK compatiblePK;
    @Basic(optional = false)
    @Column(name = "referencia", nullable = false)
    private boolean referencia;
    // Both joins are read-only: insertable and updatable are false, so assigning articulo1 or
    // articulo2 does not change the stored pair, while changing compatiblePK does. articulo1
    // follows the compatible column and articulo2 the articulo column, the reverse of what their
    // numbering might suggest.
    @JoinColumn(name = "compatible", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Articulo articulo1;
    @JoinColumn(name = "articulo", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Articulo articulo2;

    public Compatible() {
    }

    public Compatible(CompatiblePK compatiblePK) {
        this.compatiblePK = compatiblePK;
    }

    public Compatible(CompatiblePK compatiblePK, boolean referencia) {
        this.compatiblePK = compatiblePK;
        this.referencia = referencia;
    }

    // Argument order matches CompatiblePK: new Compatible(7, 9) gives articulo=7 and compatible=9,
    // and referencia stays false.
    public Compatible(int articulo, int compatible) {
        this.compatiblePK = new CompatiblePK(articulo, compatible);
    }

    public CompatiblePK getCompatiblePK() {
        return compatiblePK;
    }

    public void setCompatiblePK(CompatiblePK compatiblePK) {
        this.compatiblePK = compatiblePK;
    }

    public boolean getReferencia() {
        return referencia;
    }

    public void setReferencia(boolean referencia) {
        this.referencia = referencia;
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
        // A null key hashes to 0; otherwise the result is exactly the key's hash.
        hash += (compatiblePK != null ? compatiblePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Compatible)) {
            return false;
        }
        Compatible other = (Compatible) object;
        // Returns false only when exactly one key is null or CompatiblePK.equals says the keys
        // differ, so two instances whose keys are both null compare equal.
        if ((this.compatiblePK == null && other.compatiblePK != null) || (this.compatiblePK != null && !this.compatiblePK.equals(other.compatiblePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Compatible[ compatiblePK=" + compatiblePK + " ]";
    }
    
}
