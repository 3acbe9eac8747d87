/*
 * Maps the detalleC table, one row per pair of com_id and art_id held in an embedded DetalleCPK,
 * with text fields, quantities, prices and amounts at differing scales, three ints and a flag. The
 * Compra and Articulo links reuse the key's columns as read-only join columns, so the key must
 * hold the ids of the linked rows. The SerieCompra list is owned by the SerieCompra side through
 * its detalleC field, and every operation on this row cascades to it. Equality and hash depend
 * only on the key.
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

@Entity
@Table(name = "detalleC")
@XmlRootElement
@NamedQueries({
    // Returns every row with no filter or ordering.
    @NamedQuery(name = "DetalleC.findAll", query = "SELECT d FROM DetalleC d")})
public class DetalleC implements Serializable {
    private static final long serialVersionUID = 1L;
    // Nothing generates this key, so it must be set before persist.
    @EmbeddedId
    protected DetalleCPK detalleCPK;
    // The lengths size the columns in generated DDL: 45 for clave, 255 for descripcion and 5 for
    // unidad.
    @Basic(optional = false)
    @Column(name = "clave", nullable = false, length = 45)
    private String clave;
    @Basic(optional = false)
    @Column(name = "descripcion", nullable = false, length = 255)
    private String descripcion;
    // cantidad keeps four decimals, e.g. 2.5000, and factor three, e.g. 1.000; both are not null.
    @Basic(optional = false)
    @Column(name = "cantidad", nullable = false, precision = 20, scale = 4)
    private BigDecimal cantidad;
    @Basic(optional = false)
    @Column(name = "factor", nullable = false, precision = 20, scale = 3)
    private BigDecimal factor;
    @Basic(optional = false)
    @Column(name = "unidad", nullable = false, length = 5)
    private String unidad;
    // Prices carry six decimals, so a price of 1.234567 keeps every digit here, while the importe
    // columns below keep only two.
    @Basic(optional = false)
    @Column(name = "precioSin", nullable = false, precision = 20, scale = 6)
    private BigDecimal precioSin;
    @Basic(optional = false)
    @Column(name = "precioCon", nullable = false, precision = 20, scale = 6)
    private BigDecimal precioCon;
    @Basic(optional = false)
    @Column(name = "importeSin", nullable = false, precision = 20, scale = 2)
    private BigDecimal importeSin;
    @Basic(optional = false)
    @Column(name = "importeCon", nullable = false, precision = 20, scale = 2)
    private BigDecimal importeCon;
    // Like every other scalar here, this column is not null; the short constructors leave receta
    // false and the int fields at 0.
    @Basic(optional = false)
    @Column(name = "receta", nullable = false)
    private boolean receta;
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private int orden;
    @Basic(optional = false)
    @Column(name = "movCom", nullable = false)
    private int movCom;
    @Basic(optional = false)
    @Column(name = "movComC", nullable = false)
    private int movComC;
    // com_id is written through detalleCPK, and so is art_id below, so setting compra or articulo
    // alone does not change the stored ids.
    @JoinColumn(name = "com_id", referencedColumnName = "com_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Compra compra;
    @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Articulo articulo;
    // CascadeType.ALL carries persist, merge, remove, refresh and detach from this row to every
    // SerieCompra in the list, so removing a DetalleC also removes its series. The list is null on
    // a new instance until it is set.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "detalleC")
    private List<SerieCompra> serieCompraList;

    public DetalleC() {
    }

    public DetalleC(DetalleCPK detalleCPK) {
        this.detalleCPK = detalleCPK;
    }

    // Fills every scalar column; the compra and articulo links and the series list stay null.
    public DetalleC(DetalleCPK detalleCPK, String clave, String descripcion, BigDecimal cantidad, BigDecimal factor, String unidad, BigDecimal precioSin, BigDecimal precioCon, BigDecimal importeSin, BigDecimal importeCon, boolean receta, int orden, int movCom, int movComC) {
        this.detalleCPK = detalleCPK;
        this.clave = clave;
        this.descripcion = descripcion;
        this.cantidad = cantidad;
        this.factor = factor;
        this.unidad = unidad;
        this.precioSin = precioSin;
        this.precioCon = precioCon;
        this.importeSin = importeSin;
        this.importeCon = importeCon;
        this.receta = receta;
        this.orden = orden;
        this.movCom = movCom;
        this.movComC = movComC;
    }

    // Builds the key from the two ids, e.g. (7L, 12) gives comId=7 and artId=12.
    public DetalleC(long comId, int artId) {
        this.detalleCPK = new DetalleCPK(comId, artId);
    }

    public DetalleCPK getDetalleCPK() {
        return detalleCPK;
    }

    public void setDetalleCPK(DetalleCPK detalleCPK) {
        this.detalleCPK = detalleCPK;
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

    public BigDecimal getFactor() {
        return factor;
    }

    public void setFactor(BigDecimal factor) {
        this.factor = factor;
    }

    public String getUnidad() {
        return unidad;
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    public BigDecimal getPrecioSin() {
        return precioSin;
    }

    public void setPrecioSin(BigDecimal precioSin) {
        this.precioSin = precioSin;
    }

    public BigDecimal getPrecioCon() {
        return precioCon;
    }

    public void setPrecioCon(BigDecimal precioCon) {
        this.precioCon = precioCon;
    }

    public BigDecimal getImporteSin() {
        return importeSin;
    }

    public void setImporteSin(BigDecimal importeSin) {
        this.importeSin = importeSin;
    }

    public BigDecimal getImporteCon() {
        return importeCon;
    }

    public void setImporteCon(BigDecimal importeCon) {
        this.importeCon = importeCon;
    }

    public boolean getReceta() {
        return receta;
    }

    public void setReceta(boolean receta) {
        this.receta = receta;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public int getMovCom() {
        return movCom;
    }

    public void setMovCom(int movCom) {
        this.movCom = movCom;
    }

    public int getMovComC() {
        return movComC;
    }

    public void setMovComC(int movComC) {
        this.movComC = movComC;
    }

    public Compra getCompra() {
        return compra;
    }

    public void setCompra(Compra compra) {
        this.compra = compra;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    // XmlTransient leaves the list out of JAXB output, so XML for a DetalleC does not follow each
    // SerieCompra's detalleC back to this row.
    @XmlTransient
    public List<SerieCompra> getSerieCompraList() {
        return serieCompraList;
    }

    public void setSerieCompraList(List<SerieCompra> serieCompraList) {
        this.serieCompraList = serieCompraList;
    }

    // The hash comes from the key alone and is 0 while the key is null.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (detalleCPK != null ? detalleCPK.hashCode() : 0);
        return hash;
    }

    // Rows with equal keys are equal whatever their other fields, and two null keys also match. An
    // object that is not a DetalleC gives false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetalleC)) {
            return false;
        }
        DetalleC other = (DetalleC) object;
        if ((this.detalleCPK == null && other.detalleCPK != null) || (this.detalleCPK != null && !this.detalleCPK.equals(other.detalleCPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetalleC[ detalleCPK=" + detalleCPK + " ]";
    }
    
}
