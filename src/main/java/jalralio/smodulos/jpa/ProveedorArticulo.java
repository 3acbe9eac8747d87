/*
 * Maps a proveedorArticulo row that links one Proveedor to one Articulo with the supplier's own
 * code, a purchase price and a timestamp. The embedded ProveedorArticuloPK is the identity and the
 * only writable source of pro_id and art_id; the two relations read those same columns. The
 * four-argument constructor fills the key and the data but leaves the relations unset on that
 * instance.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity class.
 */
@Entity
@Table(name = "proveedorArticulo")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ProveedorArticulo.findAll", query = "SELECT p FROM ProveedorArticulo p")})
public class ProveedorArticulo implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected ProveedorArticuloPK proveedorArticuloPK;
    // The supplier's own code for the article.
    @Column(name = "claveProveedor", length = 45)
    private String claveProveedor;
    // Last purchase price from this supplier.
    @Column(name = "precioCompra", precision = 20, scale = 2)
    private BigDecimal precioCompra;
    // When the price was last saved.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    // Both relations are read-only over the key columns: the stored pro_id and art_id come from
    // proveedorArticuloPK, not from these fields.
    @JoinColumn(name = "pro_id", referencedColumnName = "pro_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Proveedor proveedor;
    @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Articulo articulo;

    public ProveedorArticulo() {
    }

    public ProveedorArticulo(ProveedorArticuloPK proveedorArticuloPK) {
        this.proveedorArticuloPK = proveedorArticuloPK;
    }

    // This sets the key and the data columns only; proveedor and articulo stay null on this
    // instance until they are set or the row is reloaded, though the stored ids still come from
    // the key.
    public ProveedorArticulo(ProveedorArticuloPK proveedorArticuloPK, String claveProveedor, BigDecimal precioCompra, Date fecha) {
        this.proveedorArticuloPK = proveedorArticuloPK;
        this.claveProveedor = claveProveedor;
        this.precioCompra = precioCompra;
        this.fecha = fecha;
    }

    public ProveedorArticuloPK getProveedorArticuloPK() {
        return proveedorArticuloPK;
    }

    public void setProveedorArticuloPK(ProveedorArticuloPK proveedorArticuloPK) {
        this.proveedorArticuloPK = proveedorArticuloPK;
    }

    public String getClaveProveedor() {
        return claveProveedor;
    }

    public void setClaveProveedor(String claveProveedor) {
        this.claveProveedor = claveProveedor;
    }

    public BigDecimal getPrecioCompra() {
        return precioCompra;
    }

    public void setPrecioCompra(BigDecimal precioCompra) {
        this.precioCompra = precioCompra;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Proveedor getProveedor() {
        return proveedor;
    }

    public void setProveedor(Proveedor proveedor) {
        this.proveedor = proveedor;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null key hashes to 0; otherwise the result is the key's own hash.
        hash += (proveedorArticuloPK != null ? proveedorArticuloPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProveedorArticulo)) {
            return false;
        }
        ProveedorArticulo other = (ProveedorArticulo) object;
        // Equality is decided by the composite key through ProveedorArticuloPK.equals; price, code
        // and date are ignored.
        if ((this.proveedorArticuloPK == null && other.proveedorArticuloPK != null) || (this.proveedorArticuloPK != null && !this.proveedorArticuloPK.equals(other.proveedorArticuloPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.ProveedorArticulo[ proveedorArticuloPK=" + proveedorArticuloPK + " ]";
    }
    
}
