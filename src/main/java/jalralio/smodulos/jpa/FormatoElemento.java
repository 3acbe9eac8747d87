/*
 * JPA entity for the formatoElemento table, joining one Formato to one Elemento and storing a text
 * valor, an integer alineacion and the integer columns x, y, w, h and tam. Its identity is the
 * embedded pair of for_id and ele_id, so a format can hold a given element at most once. Both
 * associations reuse those key columns read-only. The key therefore decides what is stored, while
 * the two references serve navigation.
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
@Table(name = "formatoElemento")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "FormatoElemento.findAll", query = "SELECT f FROM FormatoElemento f")})
public class FormatoElemento implements Serializable {

    private static final long serialVersionUID = 1L;
    // Must be set by the caller because nothing generates it; for a new Formato, its forId can be
    // filled only once that format's generated id is known.
    @EmbeddedId 
    protected FormatoElementoPK formatoElementoPK;
    @Basic(optional = false)
    @Column(name = "valor", nullable = false, length = 255)
    private String valor;
    @Basic(optional = false)
    @Column(name = "alineacion", nullable = false)
    private int alineacion;
    @Basic(optional = false)
    @Column(name = "x", nullable = false)
    private int x;
    @Basic(optional = false)
    @Column(name = "y", nullable = false)
    private int y;
    @Basic(optional = false)
    @Column(name = "w", nullable = false)
    private int w;
    @Basic(optional = false)
    @Column(name = "h", nullable = false)
    private int h;
    @Basic(optional = false)
    @Column(name = "tam", nullable = false)
    private int tam;
    // Read-only over ele_id: the stored value comes from formatoElementoPK.eleId, not from this
    // reference.
    @JoinColumn(name = "ele_id", referencedColumnName = "ele_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Elemento elemento;
    // This is the owning side named by Formato's mappedBy, yet it is neither insertable nor
    // updatable; for_id is written from formatoElementoPK.forId.
    @JoinColumn(name = "for_id", referencedColumnName = "for_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Formato formato;

    public FormatoElemento() {
    }

    public FormatoElemento(FormatoElementoPK formatoElementoPK) {
        this.formatoElementoPK = formatoElementoPK;
    }

    // Sets every required column, so an instance built this way lacks only the two references.
    public FormatoElemento(FormatoElementoPK formatoElementoPK, String valor, int alineacion, int x, int y, int w, int h, int tam) {
        this.formatoElementoPK = formatoElementoPK;
        this.valor = valor;
        this.alineacion = alineacion;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.tam = tam;
    }

    // Takes the format id first and the element id second, the same order as FormatoElementoPK.
    public FormatoElemento(int forId, int eleId) {
        this.formatoElementoPK = new FormatoElementoPK(forId, eleId);
    }

    public FormatoElementoPK getFormatoElementoPK() {
        return formatoElementoPK;
    }

    public void setFormatoElementoPK(FormatoElementoPK formatoElementoPK) {
        this.formatoElementoPK = formatoElementoPK;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public int getAlineacion() {
        return alineacion;
    }

    public void setAlineacion(int alineacion) {
        this.alineacion = alineacion;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getTam() {
        return tam;
    }

    public void setTam(int tam) {
        this.tam = tam;
    }

    public Elemento getElemento() {
        return elemento;
    }

    public void setElemento(Elemento elemento) {
        this.elemento = elemento;
    }

    public Formato getFormato() {
        return formato;
    }

    public void setFormato(Formato formato) {
        this.formato = formato;
    }

    // Uses the key's hash, or 0 while no key is set; replacing the key on an instance already
    // stored in a hash collection leaves it in the wrong bucket.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (formatoElementoPK != null ? formatoElementoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FormatoElemento)) {
            return false;
        }
        FormatoElemento other = (FormatoElemento) object;
        // Equal when both keys are null or when the keys match on both ids; an entity with a null
        // key never equals one that has a key.
        if ((this.formatoElementoPK == null && other.formatoElementoPK != null) || (this.formatoElementoPK != null && !this.formatoElementoPK.equals(other.formatoElementoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.FormatoElemento[ formatoElementoPK=" + formatoElementoPK + " ]";
    }
    
}
