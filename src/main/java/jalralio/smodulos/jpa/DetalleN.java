/*
 * Maps one row of table detalleN to a JPA entity that is also a JAXB root element, identified by
 * the composite key DetalleNPK rather than by any single column. Most of its state is plain
 * columns: text, BigDecimal amounts at fixed scales, flags and counters, plus a block of nullable
 * columns that only setters fill. The links to Venta, Articulo and NotaCredito are read-only views
 * of the ven_id, art_id and ncr_id columns, while the optional DetalleV link is written through
 * its own dv_ columns. DetallePaqN and DetalleNLote rows hang off this entity with every operation
 * cascaded, and equality and hashing follow the key alone.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "detalleN")
@XmlRootElement
@NamedQueries({
    // Loads every detalleN row with no filter and no ORDER BY, so a caller that needs the rows in
    // the orden sequence has to sort the result itself.
    @NamedQuery(name = "DetalleN.findAll", query = "SELECT d FROM DetalleN d")})
public class DetalleN implements Serializable {
    private static final long serialVersionUID = 1L;
    // Composite key; hashCode, equals and toString use only this value, so it has to be set before
    // the entity goes into a hashed collection and must not change while it is there.
    @EmbeddedId
    protected DetalleNPK detalleNPK;
    // The fields marked @Basic(optional = false) and nullable = false are exactly the ones the
    // long constructor takes, so that constructor yields an entity with every required column
    // filled; the no-argument and key-only constructors leave the required String and BigDecimal
    // fields null, and those must be set before the entity is persisted.
    @Basic(optional = false)
    @Column(name = "clave", nullable = false, length = 45)
    private String clave;
    @Basic(optional = false)
    @Column(name = "descripcion", nullable = false, length = 255)
    private String descripcion;
    // Precision 20 with scale 4 leaves room for up to 16 digits before the decimal point and 4
    // after it.
    @Basic(optional = false)
    @Column(name = "cantidad", nullable = false, precision = 20, scale = 4)
    private BigDecimal cantidad;
    @Basic(optional = false)
    @Column(name = "unidad", nullable = false, length = 5)
    private String unidad;
    // The four unit-price columns keep six decimals, leaving 14 integer digits, so they can hold
    // finer fractions than the importe columns below, which keep two.
    @Basic(optional = false)
    @Column(name = "precioNorSin", nullable = false, precision = 20, scale = 6)
    private BigDecimal precioNorSin;
    @Basic(optional = false)
    @Column(name = "precioNorCon", nullable = false, precision = 20, scale = 6)
    private BigDecimal precioNorCon;
    @Basic(optional = false)
    @Column(name = "precioSin", nullable = false, precision = 20, scale = 6)
    private BigDecimal precioSin;
    @Basic(optional = false)
    @Column(name = "precioCon", nullable = false, precision = 20, scale = 6)
    private BigDecimal precioCon;
    // Amounts keep two decimals within 20 digits, leaving 18 integer digits; this class computes
    // none of them from cantidad or the prices, so each holds whatever the caller sets.
    @Basic(optional = false)
    @Column(name = "importeNorSin", nullable = false, precision = 20, scale = 2)
    private BigDecimal importeNorSin;
    @Basic(optional = false)
    @Column(name = "importeNorCon", nullable = false, precision = 20, scale = 2)
    private BigDecimal importeNorCon;
    @Basic(optional = false)
    @Column(name = "importeSin", nullable = false, precision = 20, scale = 2)
    private BigDecimal importeSin;
    @Basic(optional = false)
    @Column(name = "importeCon", nullable = false, precision = 20, scale = 2)
    private BigDecimal importeCon;
    // Stored with two decimals like the amounts; nothing in this class relates it to descTotal.
    @Basic(optional = false)
    @Column(name = "descPorcentaje", nullable = false, precision = 20, scale = 2)
    private BigDecimal descPorcentaje;
    @Basic(optional = false)
    @Column(name = "descTotal", nullable = false, precision = 20, scale = 2)
    private BigDecimal descTotal;
    @Basic(optional = false)
    @Column(name = "precioCompra", nullable = false, precision = 20, scale = 2)
    private BigDecimal precioCompra;
    @Basic(optional = false)
    @Column(name = "importeCompra", nullable = false, precision = 20, scale = 2)
    private BigDecimal importeCompra;
    // Primitive boolean and int columns can never be null here; an entity built with the
    // no-argument constructor writes false or 0 for them unless their setters are called.
    @Basic(optional = false)
    @Column(name = "sinGravar", nullable = false)
    private boolean sinGravar;
    // Mapped as a large object with a length of 65535, yet still required, so it must hold a
    // non-null string before the entity is written.
    @Basic(optional = false)
    @Lob
    @Column(name = "caracteristicas", nullable = false, length = 65535)
    private String caracteristicas;
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private int orden;
    @Basic(optional = false)
    @Column(name = "detImp", nullable = false)
    private boolean detImp;
    @Basic(optional = false)
    @Column(name = "iepsActivo", nullable = false)
    private boolean iepsActivo;
    // Four decimal places, the same as cantidad, rather than the six used for the prices.
    @Basic(optional = false)
    @Column(name = "cuotaIeps", nullable = false, precision = 20, scale = 4)
    private BigDecimal cuotaIeps;
    @Basic(optional = false)
    @Column(name = "cuentaPredial", nullable = false, length = 45)
    private String cuentaPredial;
    @Basic(optional = false)
    @Column(name = "movNot", nullable = false)
    private int movNot;
    @Basic(optional = false)
    @Column(name = "movNotC", nullable = false)
    private int movNotC;
    // These mon columns, like the other fields down to numeroDocAduanero, have no @Basic(optional
    // = false) and appear in no constructor, so they stay null until their setters are called and
    // null is a valid stored value.
    @Column(name = "monPrecioNorSin", precision = 20, scale = 6)
    private BigDecimal monPrecioNorSin;
    @Column(name = "monPrecioNorCon", precision = 20, scale = 6)
    private BigDecimal monPrecioNorCon;
    @Column(name = "monPrecioSin", precision = 20, scale = 6)
    private BigDecimal monPrecioSin;
    @Column(name = "monPrecioCon", precision = 20, scale = 6)
    private BigDecimal monPrecioCon;
    @Column(name = "monImporteNorSin", precision = 20, scale = 2)
    private BigDecimal monImporteNorSin;
    @Column(name = "monImporteNorCon", precision = 20, scale = 2)
    private BigDecimal monImporteNorCon;
    @Column(name = "monImporteSin", precision = 20, scale = 2)
    private BigDecimal monImporteSin;
    @Column(name = "monImporteCon", precision = 20, scale = 2)
    private BigDecimal monImporteCon;
    @Column(name = "nombreAduana", length = 512)
    private String nombreAduana;
    // TemporalType.DATE keeps only the calendar date, so any time of day in the Date set here is
    // lost when the column is written.
    @Column(name = "fechaDocAduanero")
    @Temporal(TemporalType.DATE)
    private Date fechaDocAduanero;
    @Column(name = "numeroDocAduanero", length = 128)
    private String numeroDocAduanero;
    // Required int, the last value taken by the long constructor; this class does not interpret
    // its values.
    @Basic(optional = false)
    @Column(name = "tipo", nullable = false)
    private int tipo;
    // Inverse side of a one-to-many owned by DetallePaqN.detalleN: the stored link comes from the
    // child, so adding to this list alone does not attach a child in the database, while
    // CascadeType.ALL makes persist, merge, remove, refresh and detach on this entity reach every
    // child in the list.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "detalleN")
    private List<DetallePaqN> detallePaqNList;
    // Same arrangement for lot rows; in DetalleNLote the parent columns are read-only and shared
    // with its key, so a lot row belongs to whichever DetalleN matches the first three fields of
    // its own key.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "detalleN")
    private List<DetalleNLote> detalleNLoteList;
    // With insertable and updatable false, JPA never writes ven_id from this field, so setVenta
    // changes only the object in memory and not the stored ven_id.
    @JoinColumn(name = "ven_id", referencedColumnName = "ven_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Venta venta;
    // Same read-only arrangement as venta, for the art_id column.
    @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Articulo articulo;
    // Unlike the other links, both dv_ columns are writable and the relation is optional, so
    // setting null stores null in both columns and a DetalleV stores its ven_id and art_id there.
    @JoinColumns({
        @JoinColumn(name = "dv_ven_id", referencedColumnName = "ven_id"),
        @JoinColumn(name = "dv_art_id", referencedColumnName = "art_id")})
    @ManyToOne
    private DetalleV detalleV;
    // Same read-only arrangement as venta, for the ncr_id column.
    @JoinColumn(name = "ncr_id", referencedColumnName = "ncr_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private NotaCredito notaCredito;

    // Used by JPA and JAXB to create instances; every field starts at its Java default.
    public DetalleN() {
    }

    // Sets only the key; the required String and BigDecimal fields stay null until set.
    public DetalleN(DetalleNPK detalleNPK) {
        this.detalleNPK = detalleNPK;
    }

    // Leaves every relation and every nullable column unset.
    public DetalleN(DetalleNPK detalleNPK, String clave, String descripcion, BigDecimal cantidad, String unidad, BigDecimal precioNorSin, BigDecimal precioNorCon, BigDecimal precioSin, BigDecimal precioCon, BigDecimal importeNorSin, BigDecimal importeNorCon, BigDecimal importeSin, BigDecimal importeCon, BigDecimal descPorcentaje, BigDecimal descTotal, BigDecimal precioCompra, BigDecimal importeCompra, boolean sinGravar, String caracteristicas, int orden, boolean detImp, boolean iepsActivo, BigDecimal cuotaIeps, String cuentaPredial, int movNot, int movNotC, int tipo) {
        this.detalleNPK = detalleNPK;
        this.clave = clave;
        this.descripcion = descripcion;
        this.cantidad = cantidad;
        this.unidad = unidad;
        this.precioNorSin = precioNorSin;
        this.precioNorCon = precioNorCon;
        this.precioSin = precioSin;
        this.precioCon = precioCon;
        this.importeNorSin = importeNorSin;
        this.importeNorCon = importeNorCon;
        this.importeSin = importeSin;
        this.importeCon = importeCon;
        this.descPorcentaje = descPorcentaje;
        this.descTotal = descTotal;
        this.precioCompra = precioCompra;
        this.importeCompra = importeCompra;
        this.sinGravar = sinGravar;
        this.caracteristicas = caracteristicas;
        this.orden = orden;
        this.detImp = detImp;
        this.iepsActivo = iepsActivo;
        this.cuotaIeps = cuotaIeps;
        this.cuentaPredial = cuentaPredial;
        this.movNot = movNot;
        this.movNotC = movNotC;
        this.tipo = tipo;
    }

    // Builds a new key from the three ids in the order ncrId, venId, artId, the order this call
    // passes them to the DetalleNPK constructor.
    public DetalleN(long ncrId, long venId, int artId) {
        this.detalleNPK = new DetalleNPK(ncrId, venId, artId);
    }

    public DetalleNPK getDetalleNPK() {
        return detalleNPK;
    }

    // Replacing the key changes hashCode and equals, so an instance held in a HashSet or used as a
    // HashMap key has to be removed before this call and added again afterwards.
    public void setDetalleNPK(DetalleNPK detalleNPK) {
        this.detalleNPK = detalleNPK;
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

    public BigDecimal getPrecioNorSin() {
        return precioNorSin;
    }

    public void setPrecioNorSin(BigDecimal precioNorSin) {
        this.precioNorSin = precioNorSin;
    }

    public BigDecimal getPrecioNorCon() {
        return precioNorCon;
    }

    public void setPrecioNorCon(BigDecimal precioNorCon) {
        this.precioNorCon = precioNorCon;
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

    public BigDecimal getImporteNorSin() {
        return importeNorSin;
    }

    public void setImporteNorSin(BigDecimal importeNorSin) {
        this.importeNorSin = importeNorSin;
    }

    public BigDecimal getImporteNorCon() {
        return importeNorCon;
    }

    public void setImporteNorCon(BigDecimal importeNorCon) {
        this.importeNorCon = importeNorCon;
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

    public BigDecimal getDescPorcentaje() {
        return descPorcentaje;
    }

    public void setDescPorcentaje(BigDecimal descPorcentaje) {
        this.descPorcentaje = descPorcentaje;
    }

    public BigDecimal getDescTotal() {
        return descTotal;
    }

    public void setDescTotal(BigDecimal descTotal) {
        this.descTotal = descTotal;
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

    // Named getSinGravar rather than isSinGravar; JavaBeans accepts a get prefix for a primitive
    // boolean, so JAXB still sees a property named sinGravar.
    public boolean getSinGravar() {
        return sinGravar;
    }

    public void setSinGravar(boolean sinGravar) {
        this.sinGravar = sinGravar;
    }

    public String getCaracteristicas() {
        return caracteristicas;
    }

    public void setCaracteristicas(String caracteristicas) {
        this.caracteristicas = caracteristicas;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    // Same get prefix for a boolean as getSinGravar.
    public boolean getDetImp() {
        return detImp;
    }

    public void setDetImp(boolean detImp) {
        this.detImp = detImp;
    }

    public boolean getIepsActivo() {
        return iepsActivo;
    }

    public void setIepsActivo(boolean iepsActivo) {
        this.iepsActivo = iepsActivo;
    }

    public BigDecimal getCuotaIeps() {
        return cuotaIeps;
    }

    public void setCuotaIeps(BigDecimal cuotaIeps) {
        this.cuotaIeps = cuotaIeps;
    }

    public String getCuentaPredial() {
        return cuentaPredial;
    }

    public void setCuentaPredial(String cuentaPredial) {
        this.cuentaPredial = cuentaPredial;
    }

    public int getMovNot() {
        return movNot;
    }

    public void setMovNot(int movNot) {
        this.movNot = movNot;
    }

    public int getMovNotC() {
        return movNotC;
    }

    public void setMovNotC(int movNotC) {
        this.movNotC = movNotC;
    }

    public BigDecimal getMonPrecioNorSin() {
        return monPrecioNorSin;
    }

    public void setMonPrecioNorSin(BigDecimal monPrecioNorSin) {
        this.monPrecioNorSin = monPrecioNorSin;
    }

    public BigDecimal getMonPrecioNorCon() {
        return monPrecioNorCon;
    }

    public void setMonPrecioNorCon(BigDecimal monPrecioNorCon) {
        this.monPrecioNorCon = monPrecioNorCon;
    }

    public BigDecimal getMonPrecioSin() {
        return monPrecioSin;
    }

    public void setMonPrecioSin(BigDecimal monPrecioSin) {
        this.monPrecioSin = monPrecioSin;
    }

    public BigDecimal getMonPrecioCon() {
        return monPrecioCon;
    }

    public void setMonPrecioCon(BigDecimal monPrecioCon) {
        this.monPrecioCon = monPrecioCon;
    }

    public BigDecimal getMonImporteNorSin() {
        return monImporteNorSin;
    }

    public void setMonImporteNorSin(BigDecimal monImporteNorSin) {
        this.monImporteNorSin = monImporteNorSin;
    }

    public BigDecimal getMonImporteNorCon() {
        return monImporteNorCon;
    }

    public void setMonImporteNorCon(BigDecimal monImporteNorCon) {
        this.monImporteNorCon = monImporteNorCon;
    }

    public BigDecimal getMonImporteSin() {
        return monImporteSin;
    }

    public void setMonImporteSin(BigDecimal monImporteSin) {
        this.monImporteSin = monImporteSin;
    }

    public BigDecimal getMonImporteCon() {
        return monImporteCon;
    }

    public void setMonImporteCon(BigDecimal monImporteCon) {
        this.monImporteCon = monImporteCon;
    }

    public String getNombreAduana() {
        return nombreAduana;
    }

    public void setNombreAduana(String nombreAduana) {
        this.nombreAduana = nombreAduana;
    }

    public Date getFechaDocAduanero() {
        return fechaDocAduanero;
    }

    // Keeps the caller's Date object itself, so later changes to that object also change this
    // field.
    public void setFechaDocAduanero(Date fechaDocAduanero) {
        this.fechaDocAduanero = fechaDocAduanero;
    }

    public String getNumeroDocAduanero() {
        return numeroDocAduanero;
    }

    public void setNumeroDocAduanero(String numeroDocAduanero) {
        this.numeroDocAduanero = numeroDocAduanero;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    @XmlTransient
    public List<DetallePaqN> getDetallePaqNList() {
        return detallePaqNList;
    }

    // Replaces the whole list object; with cascade on, persist and merge reach only the children
    // in the new list.
    public void setDetallePaqNList(List<DetallePaqN> detallePaqNList) {
        this.detallePaqNList = detallePaqNList;
    }

    @XmlTransient
    public List<DetalleNLote> getDetalleNLoteList() {
        return detalleNLoteList;
    }

    // Same whole-list replacement as setDetallePaqNList.
    public void setDetalleNLoteList(List<DetalleNLote> detalleNLoteList) {
        this.detalleNLoteList = detalleNLoteList;
    }

    public Venta getVenta() {
        return venta;
    }

    // Has no effect on the stored ven_id, because the venta mapping is read-only.
    public void setVenta(Venta venta) {
        this.venta = venta;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    public DetalleV getDetalleV() {
        return detalleV;
    }

    // Unlike the other relation setters, this one changes stored columns, dv_ven_id and dv_art_id,
    // on the next write.
    public void setDetalleV(DetalleV detalleV) {
        this.detalleV = detalleV;
    }

    public NotaCredito getNotaCredito() {
        return notaCredito;
    }

    public void setNotaCredito(NotaCredito notaCredito) {
        this.notaCredito = notaCredito;
    }

    // The hash comes only from the key, so a null key gives 0 and every key-less instance shares
    // that value; this agrees with equals, which also looks only at the key.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (detalleNPK != null ? detalleNPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetalleN)) {
            // instanceof is also false for null, so equals(null) returns false here.
            return false;
        }
        DetalleN other = (DetalleN) object;
        // Keys are compared with DetalleNPK.equals; two instances whose keys are both null count
        // as equal, as do any two with equal keys whatever their other fields hold.
        if ((this.detalleNPK == null && other.detalleNPK != null) || (this.detalleNPK != null && !this.detalleNPK.equals(other.detalleNPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, through DetalleNPK.toString, so logging an instance reads none of
        // the relations.
        return "jalralio.smodulos.jpa.DetalleN[ detalleNPK=" + detalleNPK + " ]";
    }
    
}
