/*
 * Maps one row of detallePed, a line of a Pedido for one Articulo, keyed by a DetallePedPK of
 * ped_id and art_id. Besides the key, the row stores its own code, description and unit, a
 * quantity, a purchase price, a purchase amount and a sort position, all declared not null. The
 * links to Articulo and Pedido read the key columns and never write them, so the key alone decides
 * which order and which article a row belongs to. Equality, hashing and the text form use only the
 * key.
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

/*
 * DetallePed.java
 * javax.persistence.Entity de la tabla 'detallePed'.
 * Constructor por defecto y con parámetros indispensables.
 */
@Entity
@Table(name = "detallePed")
@XmlRootElement
@NamedQueries({
    // Returns every row of the table with no filter and no order.
    @NamedQuery(name = "DetallePed.findAll", query = "SELECT d FROM DetallePed d")})
public class DetallePed implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected DetallePedPK detallePedPK;
    // Stored on the row itself rather than read through articulo, so this text is kept as given
    // when the line is saved.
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
    // Declared with six decimals, e.g. 12.345678, while importeCompra keeps two; nothing in this
    // class computes one from the other, so the caller sets both.
    @Basic(optional = false)
    @Column(name = "precioCompra", nullable = false, precision = 20, scale = 6)
    private BigDecimal precioCompra;
    @Basic(optional = false)
    @Column(name = "importeCompra", nullable = false, precision = 20, scale = 2)
    private BigDecimal importeCompra;
    // An integer position for the line, with no range or uniqueness enforced by this class.
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private int orden;
    // Reads art_id from the key; setArticulo does not change the stored article id, so the key
    // must be set to match.
    @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Articulo articulo;
    // Likewise for ped_id: the key, not setPedido, decides which order the row is stored under.
    @JoinColumn(name = "ped_id", referencedColumnName = "ped_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Pedido pedido;

    public DetallePed() {
    }

    public DetallePed(DetallePedPK detallePedPK) {
        this.detallePedPK = detallePedPK;
    }

    // Fills every not-null column but leaves articulo and pedido null until they are set or
    // loaded.
    public DetallePed(DetallePedPK detallePedPK, String clave, String descripcion, BigDecimal cantidad, String unidad, BigDecimal precioCompra, BigDecimal importeCompra, int orden) {
        this.detallePedPK = detallePedPK;
        this.clave = clave;
        this.descripcion = descripcion;
        this.cantidad = cantidad;
        this.unidad = unidad;
        this.precioCompra = precioCompra;
        this.importeCompra = importeCompra;
        this.orden = orden;
    }

    // Builds only the key, so the String and BigDecimal columns stay null and must be filled
    // before insert because they are declared not null.
    public DetallePed(long pedId, int artId) {
        this.detallePedPK = new DetallePedPK(pedId, artId);
    }

    public DetallePedPK getDetallePedPK() {
        return detallePedPK;
    }

    public void setDetallePedPK(DetallePedPK detallePedPK) {
        this.detallePedPK = detallePedPK;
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

    public BigDecimal getPrecioCompra() {
        return precioCompra;
    }

    public void setPrecioCompra(BigDecimal precioCompra) {
        this.precioCompra = precioCompra;
    }

    public BigDecimal getImporteCompra() {
        return importeCompra;
    }

    public void setImporteCompra(BigDecimal importeCompra) {
        this.importeCompra = importeCompra;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    public Pedido getPedido() {
        return pedido;
    }

    public void setPedido(Pedido pedido) {
        this.pedido = pedido;
    }

    // Delegates to the key's hash, or gives 0 when no key is set.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (detallePedPK != null ? detallePedPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DetallePed)) {
            return false;
        }
        DetallePed other = (DetallePed) object;
        // Two lines are equal when both keys are null or both keys are equal; a key missing on
        // only one side makes them unequal.
        if ((this.detallePedPK == null && other.detallePedPK != null) || (this.detallePedPK != null && !this.detallePedPK.equals(other.detallePedPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetallePed[ detallePedPK=" + detallePedPK + " ]";
    }

}
