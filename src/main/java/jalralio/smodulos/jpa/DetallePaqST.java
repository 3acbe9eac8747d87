/*
 * Maps one row of table detallePaqST, with a three-part embedded key (str_id, paquete, articulo),
 * required text and numeric fields, and two many-to-one links. The articulo key column also joins
 * to Articulo's art_id, and str_id with paquete join to DetalleST's str_id and art_id, so the key
 * columns double as foreign keys. Both links only read their columns, so the stored row depends
 * only on the key and the plain fields. Equality, hashing and toString come from the key alone.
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
@Table(name = "detallePaqST")
@XmlRootElement
@NamedQueries({
    // Looked up by the name DetallePaqST.findAll; it selects every row with no ordering.
    @NamedQuery(name = "DetallePaqST.findAll", query = "SELECT d FROM DetallePaqST d")})
public class DetallePaqST implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected DetallePaqSTPK detallePaqSTPK;
    // clave, descripcion and unidad are non-null text columns limited to 45, 255 and 5 characters.
    // This class does not check those lengths; the limits apply only when the row is written.
    @Basic(optional = false)
    @Column(name = "clave", nullable = false, length = 45)
    private String clave;
    @Basic(optional = false)
    @Column(name = "descripcion", nullable = false, length = 255)
    private String descripcion;
    @Basic(optional = false)
    @Column(name = "cantidad", nullable = false, precision = 20, scale = 4)
    private BigDecimal cantidad;
    @Basic(optional = false)
    @Column(name = "unidad", nullable = false, length = 5)
    private String unidad;
    // paqSolTra and paqSolTraC are required plain ints; as primitives they are 0 when an instance
    // is built by a key-only constructor.
    @Basic(optional = false)
    @Column(name = "paqSolTra", nullable = false)
    private int paqSolTra;
    @Basic(optional = false)
    @Column(name = "paqSolTraC", nullable = false)
    private int paqSolTraC;
    // Named articulo1 because articulo is already a key field. It reads that same articulo column
    // as a reference to Articulo's art_id and cannot write it.
    @JoinColumn(name = "articulo", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Articulo articulo1;
    // The key's str_id matches DetalleST's str_id, and the key's paquete column matches
    // DetalleST's art_id, not a column named paquete.
    @JoinColumns({
        @JoinColumn(name = "str_id", referencedColumnName = "str_id", nullable = false, insertable = false, updatable = false),
        @JoinColumn(name = "paquete", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)})
    @ManyToOne(optional = false)
    private DetalleST detalleST;

    public DetallePaqST() {
    }

    public DetallePaqST(DetallePaqSTPK detallePaqSTPK) {
        this.detallePaqSTPK = detallePaqSTPK;
    }

    public DetallePaqST(DetallePaqSTPK detallePaqSTPK, String clave, String descripcion, BigDecimal cantidad, String unidad, int paqSolTra, int paqSolTraC) {
        this.detallePaqSTPK = detallePaqSTPK;
        this.clave = clave;
        this.descripcion = descripcion;
        this.cantidad = cantidad;
        this.unidad = unidad;
        this.paqSolTra = paqSolTra;
        this.paqSolTraC = paqSolTraC;
    }

    // Builds only the key. clave, descripcion, cantidad and unidad stay null even though their
    // columns are non-null, so they must be set before persisting.
    public DetallePaqST(long strId, int paquete, int articulo) {
        this.detallePaqSTPK = new DetallePaqSTPK(strId, paquete, articulo);
    }

    public DetallePaqSTPK getDetallePaqSTPK() {
        return detallePaqSTPK;
    }

    public void setDetallePaqSTPK(DetallePaqSTPK detallePaqSTPK) {
        this.detallePaqSTPK = detallePaqSTPK;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public String getUnidad() {
        return unidad;
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    public int getPaqSolTra() {
        return paqSolTra;
    }

    public void setPaqSolTra(int paqSolTra) {
        this.paqSolTra = paqSolTra;
    }

    public int getPaqSolTraC() {
        return paqSolTraC;
    }

    public void setPaqSolTraC(int paqSolTraC) {
        this.paqSolTraC = paqSolTraC;
    }

    public Articulo getArticulo1() {
        return articulo1;
    }

    public void setArticulo1(Articulo articulo1) {
        this.articulo1 = articulo1;
    }

    public DetalleST getDetalleST() {
        return detalleST;
    }

    public void setDetalleST(DetalleST detalleST) {
        this.detalleST = detalleST;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (detallePaqSTPK != null ? detallePaqSTPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetallePaqST)) {
            return false;
        }
        DetallePaqST other = (DetallePaqST) object;
        // Equal when both keys are null or the keys are equal. The instanceof check returns false
        // for a null argument.
        if ((this.detallePaqSTPK == null && other.detallePaqSTPK != null) || (this.detallePaqSTPK != null && !this.detallePaqSTPK.equals(other.detallePaqSTPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetallePaqST[ detallePaqSTPK=" + detallePaqSTPK + " ]";
    }
    
}
