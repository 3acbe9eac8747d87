/*
 * Maps table lineaCampo, the join row between a Linea and a Campo that also carries its own layout
 * data: texto, alineacion, x, w, orden and multilinea. Its identity is the composite LineaCampoPK,
 * whose lin_id and cam_id columns are also the foreign keys to Linea and Campo. The two
 * relationships are mapped read-only over those same columns, so the key object alone decides what
 * is stored. Equality and hashing both delegate to that key.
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
@Table(name = "lineaCampo")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "LineaCampo.findAll", query = "SELECT l FROM LineaCampo l")})
public class LineaCampo implements Serializable {
    private static final long serialVersionUID = 1L;
    // Holds lin_id and cam_id. These values, not the linea and campo references, are what gets
    // inserted.
    @EmbeddedId
    protected LineaCampoPK lineaCampoPK;
    // Required text column of up to 45 characters.
    @Basic(optional = false)
    @Column(name = "texto", nullable = false, length = 45)
    private String texto;
    @Basic(optional = false)
    @Column(name = "alineacion", nullable = false)
    private int alineacion;
    @Basic(optional = false)
    @Column(name = "x", nullable = false)
    private int x;
    @Basic(optional = false)
    @Column(name = "w", nullable = false)
    private int w;
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private int orden;
    @Basic(optional = false)
    @Column(name = "multilinea", nullable = false)
    private boolean multilinea;
    // insertable and updatable are false because lin_id is already written through lineaCampoPK.
    // Setting a different Linea here changes nothing in the row unless the key's linId is changed
    // to match.
    @JoinColumn(name = "lin_id", referencedColumnName = "lin_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Linea linea;
    // Same read-only mapping as linea, over cam_id, so the key's camId must agree with the Campo
    // set here.
    @JoinColumn(name = "cam_id", referencedColumnName = "cam_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Campo campo;

    public LineaCampo() {
    }

    public LineaCampo(LineaCampoPK lineaCampoPK) {
        this.lineaCampoPK = lineaCampoPK;
    }

    // Fills every basic column. linea and campo stay null until they are loaded or set.
    public LineaCampo(LineaCampoPK lineaCampoPK, String texto, int alineacion, int x, int w, int orden, boolean multilinea) {
        this.lineaCampoPK = lineaCampoPK;
        this.texto = texto;
        this.alineacion = alineacion;
        this.x = x;
        this.w = w;
        this.orden = orden;
        this.multilinea = multilinea;
    }

    // Builds the key from the two ids, so new LineaCampo(3, 7) gets the key (linId 3, camId 7).
    public LineaCampo(int linId, int camId) {
        this.lineaCampoPK = new LineaCampoPK(linId, camId);
    }

    public LineaCampoPK getLineaCampoPK() {
        return lineaCampoPK;
    }

    public void setLineaCampoPK(LineaCampoPK lineaCampoPK) {
        this.lineaCampoPK = lineaCampoPK;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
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

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public boolean getMultilinea() {
        return multilinea;
    }

    public void setMultilinea(boolean multilinea) {
        this.multilinea = multilinea;
    }

    public Linea getLinea() {
        return linea;
    }

    public void setLinea(Linea linea) {
        this.linea = linea;
    }

    public Campo getCampo() {
        return campo;
    }

    public void setCampo(Campo campo) {
        this.campo = campo;
    }

    // Delegates to the key's hash, so key (3, 7) gives 10; a missing key gives 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (lineaCampoPK != null ? lineaCampoPK.hashCode() : 0);
        return hash;
    }

    // Equal when both keys are equal by LineaCampoPK.equals or both are null; any other type gives
    // false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof LineaCampo)) {
            return false;
        }
        LineaCampo other = (LineaCampo) object;
        if ((this.lineaCampoPK == null && other.lineaCampoPK != null) || (this.lineaCampoPK != null && !this.lineaCampoPK.equals(other.lineaCampoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.LineaCampo[ lineaCampoPK=" + lineaCampoPK + " ]";
    }
    
}
