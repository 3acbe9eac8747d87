/*
 * Maps one row of detalleST, a line of a SolicitudTraspaso for one Articulo, keyed by a
 * DetalleSTPK of str_id and art_id. The row keeps its own code, description, quantity, unit and
 * position, plus two integer movement fields, all declared not null. The many-to-one links read
 * the key columns without writing them. The one-to-many list of DetallePaqST is owned by those
 * child rows and cascades every entity operation to them. Equality, hashing and the text form
 * depend on the key only.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/*
 * DetalleST.java
 * javax.persistence.Entity de la tabla 'detalleST'.
 */
@Entity
@Table(name = "detalleST")
@XmlRootElement
@NamedQueries({
    // Returns every row of the table with no filter and no order.
    @NamedQuery(name = "DetalleST.findAll", query = "SELECT d FROM DetalleST d")})
public class DetalleST implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected DetalleSTPK detalleSTPK;
    @Basic(optional = false)
    @Column(name = "clave", nullable = false, length = 45)
    private String clave;
    @Basic(optional = false)
    @Column(name = "descripcion", nullable = false, length = 255)
    private String descripcion;
    // Precision 20 with scale 4 allows up to 16 digits before the decimal point and 4 after it.
    @Basic(optional = false)
    @Column(name = "cantidad", nullable = false, precision = 20, scale = 4)
    private BigDecimal cantidad;
    @Basic(optional = false)
    @Column(name = "unidad", nullable = false, length = 5)
    private String unidad;
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private int orden;
    // movSolTra and movSolTraC are plain ints with no rule in this class, and both are required
    // columns.
    @Basic(optional = false)
    @Column(name = "movSolTra", nullable = false)
    private int movSolTra;
    @Basic(optional = false)
    @Column(name = "movSolTraC", nullable = false)
    private int movSolTraC;
    // A read-only view of art_id; the key's artId decides which article is stored.
    @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Articulo articulo;
    // A read-only view of str_id; setSolicitudTraspaso does not move the line to another request,
    // because the key holds strId.
    @JoinColumn(name = "str_id", referencedColumnName = "str_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private SolicitudTraspaso solicitudTraspaso;
    // mappedBy makes the detalleST field of DetallePaqST the owner, so adding to this list alone
    // writes nothing. CascadeType.ALL passes persist, merge, remove, refresh and detach on to each
    // element. The list has no initializer, so it is null on a new object until it is set or
    // loaded.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "detalleST")
    private List<DetallePaqST> detallePaqSTList;

    public DetalleST() {
    }

    public DetalleST(DetalleSTPK detalleSTPK) {
        this.detalleSTPK = detalleSTPK;
    }

    public DetalleST(DetalleSTPK detalleSTPK, String clave, String descripcion, BigDecimal cantidad, String unidad, int orden, int movSolTra, int movSolTraC) {
        this.detalleSTPK = detalleSTPK;
        this.clave = clave;
        this.descripcion = descripcion;
        this.cantidad = cantidad;
        this.unidad = unidad;
        this.orden = orden;
        this.movSolTra = movSolTra;
        this.movSolTraC = movSolTraC;
    }

    // Builds only the key, so the text and decimal columns stay null and must be set before
    // insert.
    public DetalleST(long strId, int artId) {
        this.detalleSTPK = new DetalleSTPK(strId, artId);
    }

    public DetalleSTPK getDetalleSTPK() {
        return detalleSTPK;
    }

    public void setDetalleSTPK(DetalleSTPK detalleSTPK) {
        this.detalleSTPK = detalleSTPK;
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

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public int getMovSolTra() {
        return movSolTra;
    }

    public void setMovSolTra(int movSolTra) {
        this.movSolTra = movSolTra;
    }

    public int getMovSolTraC() {
        return movSolTraC;
    }

    public void setMovSolTraC(int movSolTraC) {
        this.movSolTraC = movSolTraC;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    public SolicitudTraspaso getSolicitudTraspaso() {
        return solicitudTraspaso;
    }

    public void setSolicitudTraspaso(SolicitudTraspaso solicitudTraspaso) {
        this.solicitudTraspaso = solicitudTraspaso;
    }

    // Left out of JAXB XML output, so serializing a DetalleST does not include its package
    // entries.
    @XmlTransient
    public List<DetallePaqST> getDetallePaqSTList() {
        return detallePaqSTList;
    }

    public void setDetallePaqSTList(List<DetallePaqST> detallePaqSTList) {
        this.detallePaqSTList = detallePaqSTList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (detalleSTPK != null ? detalleSTPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DetalleST)) {
            return false;
        }
        DetalleST other = (DetalleST) object;
        // Follows the same rule as the other entities: both keys null counts as equal, and a null
        // key on only one side counts as unequal.
        if ((this.detalleSTPK == null && other.detalleSTPK != null) || (this.detalleSTPK != null && !this.detalleSTPK.equals(other.detalleSTPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetalleST[ detalleSTPK=" + detalleSTPK + " ]";
    }
}
