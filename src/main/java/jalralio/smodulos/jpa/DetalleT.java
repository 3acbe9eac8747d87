/*
 * Maps one row of the detalleT table, tied to one Traspaso and one Articulo, as a JPA entity that
 * can also be written as XML. Its identity is the embedded DetalleTPK (tra_id, art_id). The
 * traspaso and articulo references read those same columns but never write them, so the key alone
 * decides the parent and article. DetalleTLote and DetallePaqT rows hang off it through fully
 * cascaded one-to-many lists. Equality and hashing follow the key alone.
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
@Table(name = "detalleT")
@XmlRootElement
@NamedQueries({
    // Selects every row with no filter and no ORDER BY, so the result order is whatever the
    // database returns.
    @NamedQuery(name = "DetalleT.findAll", query = "SELECT d FROM DetalleT d")})
public class DetalleT implements Serializable {
    // Inverse side: DetallePaqT's own detalleT mapping holds the stored link, so editing only this
    // list relinks nothing. CascadeType.ALL still carries persist, merge, remove and refresh down
    // to the rows listed.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "detalleT")
    private List<DetallePaqT> detallePaqTList;
    private static final long serialVersionUID = 1L;
    // Must be set before persist, because tra_id and art_id are written only from here.
    @EmbeddedId
    protected DetalleTPK detalleTPK;
    @Basic(optional = false)
    @Column(name = "clave", nullable = false, length = 45)
    private String clave;
    @Basic(optional = false)
    @Column(name = "descripcion", nullable = false, length = 255)
    private String descripcion;
    // Up to 20 digits with 4 after the point (e.g. 12.5000), while the price and amount columns
    // below keep 2.
    @Basic(optional = false)
    @Column(name = "cantidad", nullable = false, precision = 20, scale = 4)
    private BigDecimal cantidad;
    @Basic(optional = false)
    @Column(name = "unidad", nullable = false, length = 5)
    private String unidad;
    @Basic(optional = false)
    @Column(name = "precioSin", nullable = false, precision = 20, scale = 2)
    private BigDecimal precioSin;
    @Basic(optional = false)
    @Column(name = "precioCon", nullable = false, precision = 20, scale = 2)
    private BigDecimal precioCon;
    @Basic(optional = false)
    @Column(name = "importeSin", nullable = false, precision = 20, scale = 2)
    private BigDecimal importeSin;
    @Basic(optional = false)
    @Column(name = "importeCon", nullable = false, precision = 20, scale = 2)
    private BigDecimal importeCon;
    @Basic(optional = false)
    @Column(name = "receta", nullable = false)
    private boolean receta;
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private int orden;
    @Basic(optional = false)
    @Column(name = "movTra", nullable = false)
    private int movTra;
    @Basic(optional = false)
    @Column(name = "movTraC", nullable = false)
    private int movTraC;
   
    // Same inverse, fully cascaded arrangement as detallePaqTList, so removing this entity also
    // removes its DetalleTLote rows.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "detalleT")
    private List<DetalleTLote> detalleTLoteList;
    // Read-only (insertable and updatable false) because the embedded key already writes tra_id.
    // Setting this field changes the object graph but not the stored tra_id.
    @JoinColumn(name = "tra_id", referencedColumnName = "tra_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Traspaso traspaso;
    // Read-only view of art_id, like traspaso; to point the row at another article, change
    // detalleTPK.
    @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Articulo articulo;

    public DetalleT() {
    }

    public DetalleT(DetalleTPK detalleTPK) {
        this.detalleTPK = detalleTPK;
    }

    // Sets every column but not the traspaso and articulo references or the child lists, which the
    // provider fills on load.
    public DetalleT(DetalleTPK detalleTPK, String clave, String descripcion, BigDecimal cantidad, String unidad, BigDecimal precioSin, BigDecimal precioCon, BigDecimal importeSin, BigDecimal importeCon, boolean receta, int orden, int movTra, int movTraC) {
        this.detalleTPK = detalleTPK;
        this.clave = clave;
        this.descripcion = descripcion;
        this.cantidad = cantidad;
        this.unidad = unidad;
        this.precioSin = precioSin;
        this.precioCon = precioCon;
        this.importeSin = importeSin;
        this.importeCon = importeCon;
        this.receta = receta;
        this.orden = orden;
        this.movTra = movTra;
        this.movTraC = movTraC;
    }

    // Builds only the key; non-null columns such as clave and cantidad stay null and must be set
    // before insert.
    public DetalleT(long traId, int artId) {
        this.detalleTPK = new DetalleTPK(traId, artId);
    }

    public DetalleTPK getDetalleTPK() {
        return detalleTPK;
    }

    public void setDetalleTPK(DetalleTPK detalleTPK) {
        this.detalleTPK = detalleTPK;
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

    public int getMovTra() {
        return movTra;
    }

    public void setMovTra(int movTra) {
        this.movTra = movTra;
    }

    public int getMovTraC() {
        return movTraC;
    }

    public void setMovTraC(int movTraC) {
        this.movTraC = movTraC;
    }

    // Kept out of XML, so marshalling a DetalleT does not descend into child rows that each point
    // back to it.
    @XmlTransient
    public List<DetallePaqT> getDetallePaqTList() {
        return detallePaqTList;
    }

    public void setDetallePaqTList(List<DetallePaqT> detallePaqTList) {
        this.detallePaqTList = detallePaqTList;
    }

    @XmlTransient
    public List<DetalleTLote> getDetalleTLoteList() {
        return detalleTLoteList;
    }

    public void setDetalleTLoteList(List<DetalleTLote> detalleTLoteList) {
        this.detalleTLoteList = detalleTLoteList;
    }

    public Traspaso getTraspaso() {
        return traspaso;
    }

    public void setTraspaso(Traspaso traspaso) {
        this.traspaso = traspaso;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    // Uses the key alone, or 0 when it is null, so it agrees with equals. Changing the key while
    // the entity sits in a HashSet leaves it in the wrong bucket.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (detalleTPK != null ? detalleTPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetalleT)) {
            return false;
        }
        DetalleT other = (DetalleT) object;
        // Two entities with null keys compare equal, since neither branch fires; otherwise
        // DetalleTPK compares traId and artId.
        if ((this.detalleTPK == null && other.detalleTPK != null) || (this.detalleTPK != null && !this.detalleTPK.equals(other.detalleTPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetalleT[ detalleTPK=" + detalleTPK + " ]";
    }
    
}
