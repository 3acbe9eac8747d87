/*
 * Maps one row of the detalleV table to a JPA entity identified by an embedded composite key,
 * holding quantity, price and amount columns as fixed-scale BigDecimal values along with flags,
 * counters and optional customs fields. The ven_id and art_id columns are written only through
 * that key, while the venta and articulo references just read the same columns, so the key has to
 * be set before the row is persisted. Five child collections are the inverse side of relations
 * owned by the child entities, and four of them cascade every entity-manager operation from this
 * row. Equality and hashing depend on the key alone.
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
@Table(name = "detalleV")
@XmlRootElement
@NamedQueries({
    // JPQL query returning every row with no filter and no ORDER BY, so callers that need a
    // particular order have to sort the result themselves.
    @NamedQuery(name = "DetalleV.findAll", query = "SELECT d FROM DetalleV d")})
public class DetalleV implements Serializable {

    // A fixed serialization version lets serialized instances stay readable while the class
    // changes in compatible ways.
    private static final long serialVersionUID = 1L;
    // Composite primary key; its columns also back the read-only venta and articulo joins below,
    // so the key set here decides which Venta and Articulo the row resolves to once loaded.
    @EmbeddedId
    protected DetalleVPK detalleVPK;
    // optional=false maps the field as NOT NULL, but this class does no null checks of its own, so
    // a null left in any required field is caught only by the provider or the database at insert
    // or update.
    @Basic(optional = false)
    @Column(name = "clave", nullable = false, length = 45)
    private String clave;
    @Basic(optional = false)
    @Column(name = "descripcion", nullable = false, length = 255)
    private String descripcion;
    // Precision 20 with scale 4 leaves 16 digits before the decimal point, so 1234.5678 fits
    // exactly; the class itself never rounds, and the scale applies only through the column
    // definition.
    @Basic(optional = false)
    @Column(name = "cantidad", nullable = false, precision = 20, scale = 4)
    private BigDecimal cantidad;
    @Basic(optional = false)
    @Column(name = "unidad", nullable = false, length = 5)
    private String unidad;
    // Price columns use scale 6, which leaves 14 integer digits, while the importe columns that
    // follow use scale 2 and leave 18; a value like 10.123456 keeps all six decimals here but
    // would not fit exactly in a scale-2 column.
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
    // Primitive boolean and int fields start as false and 0 after the no-arg constructor, so
    // unlike the BigDecimal and String columns they can never reach the database as null.
    @Basic(optional = false)
    @Column(name = "sinGravar", nullable = false)
    private boolean sinGravar;
    // Large-object text column declared with length 65535; like the other required fields it must
    // be non-null before persisting.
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
    @Basic(optional = false)
    @Column(name = "cuotaIeps", nullable = false, precision = 20, scale = 4)
    private BigDecimal cuotaIeps;
    @Basic(optional = false)
    @Column(name = "cuentaPredial", nullable = false, length = 45)
    private String cuentaPredial;
    @Basic(optional = false)
    @Column(name = "movVen", nullable = false)
    private int movVen;
    @Basic(optional = false)
    @Column(name = "movVenC", nullable = false)
    private int movVenC;
    // From here through numeroDocAduanero the columns have no optional=false and are nullable, so
    // these fields may stay null; the eight mon fields repeat the names and scales of the required
    // price and importe fields above.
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
    // TemporalType.DATE stores only the calendar date, so any time of day set on the Date object
    // is not kept in the column.
    @Column(name = "fechaDocAduanero")
    @Temporal(TemporalType.DATE)
    private Date fechaDocAduanero;
    @Column(name = "numeroDocAduanero", length = 128)
    private String numeroDocAduanero;
    @Basic(optional = false)
    @Column(name = "lote", nullable = false)
    private boolean lote;
    @Basic(optional = false)
    @Column(name = "receta", nullable = false)
    private boolean receta;
    @Basic(optional = false)
    @Column(name = "tipo", nullable = false)
    private int tipo;
    // Inverse side of the relation owned by DetalleVImpuesto.detalleV; CascadeType.ALL carries
    // persist, merge, remove, refresh and detach on this row to each listed tax row, and adding to
    // this list alone does not set the owning side.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "detalleV")
    private List<DetalleVImpuesto> detalleVImpuestoList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "detalleV")
    private List<DetalleVLote> detalleVLoteList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "detalleV")
    private List<SerieVenta> serieVentaList;
    // Unlike the four sibling lists this relation has no cascade, so persisting or removing this
    // row leaves DetalleN rows untouched and they must be handled separately.
    @OneToMany(mappedBy = "detalleV")
    private List<DetalleN> detalleNList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "detalleV")
    private List<DetalleP> detallePList;
    // insertable and updatable are false, so ven_id is written only from the embedded key;
    // assigning a different Venta here changes nothing in the database unless the key is changed
    // to match.
    @JoinColumn(name = "ven_id", referencedColumnName = "ven_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Venta venta;
    // An optional, writable join: this reference alone writes trr_id, and null leaves the column
    // null.
    @JoinColumn(name = "trr_id", referencedColumnName = "trr_id")
    @ManyToOne
    private TransaccionRpm transaccionRpm;
    // As with venta, art_id comes only from the key, so setting articulo does not move the row to
    // another article.
    @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Articulo articulo;
    // Same as transaccionRpm: the reference itself writes ncr_id and may be null.
    @JoinColumn(name = "ncr_id", referencedColumnName = "ncr_id")
    @ManyToOne
    private NotaCredito notaCredito;

    // No-arg constructor needed by JPA and JAXB; it leaves the key null, so the instance equals
    // any other keyless DetalleV until a key is set.
    public DetalleV() {
    }

    // Key-only constructor; every required column field is still null or zero afterwards.
    public DetalleV(DetalleVPK detalleVPK) {
        this.detalleVPK = detalleVPK;
    }

    // Sets the key and every NOT NULL column in one call and leaves the nullable mon and customs
    // fields and all relations null; arguments follow field order, so swapping two BigDecimal
    // arguments still compiles.
    public DetalleV(DetalleVPK detalleVPK, String clave, String descripcion, BigDecimal cantidad, String unidad, BigDecimal precioNorSin, BigDecimal precioNorCon, BigDecimal precioSin, BigDecimal precioCon, BigDecimal importeNorSin, BigDecimal importeNorCon, BigDecimal importeSin, BigDecimal importeCon, BigDecimal descPorcentaje, BigDecimal descTotal, BigDecimal precioCompra, BigDecimal importeCompra, boolean sinGravar, String caracteristicas, int orden, boolean detImp, boolean iepsActivo, BigDecimal cuotaIeps, String cuentaPredial, int movVen, int movVenC, boolean lote, boolean receta, int tipo) {
        this.detalleVPK = detalleVPK;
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
        this.movVen = movVen;
        this.movVenC = movVenC;
        this.lote = lote;
        this.receta = receta;
        this.tipo = tipo;
    }

    // Builds the key from venId and artId through the DetalleVPK constructor, so new DetalleV(15L,
    // 3) yields a key from 15 and 3.
    public DetalleV(long venId, int artId) {
        this.detalleVPK = new DetalleVPK(venId, artId);
    }

    // Returns the stored key object itself, not a copy, so changing it changes this entity's
    // identity too.
    public DetalleVPK getDetalleVPK() {
        return detalleVPK;
    }

    // Replacing the key on an instance already held in a HashSet or used as a map key changes its
    // hashCode and leaves it unreachable there.
    public void setDetalleVPK(DetalleVPK detalleVPK) {
        this.detalleVPK = detalleVPK;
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

    public int getMovVen() {
        return movVen;
    }

    public void setMovVen(int movVen) {
        this.movVen = movVen;
    }

    public int getMovVenC() {
        return movVenC;
    }

    public void setMovVenC(int movVenC) {
        this.movVenC = movVenC;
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

    public void setFechaDocAduanero(Date fechaDocAduanero) {
        this.fechaDocAduanero = fechaDocAduanero;
    }

    public String getNumeroDocAduanero() {
        return numeroDocAduanero;
    }

    public void setNumeroDocAduanero(String numeroDocAduanero) {
        this.numeroDocAduanero = numeroDocAduanero;
    }

    public boolean getLote() {
        return lote;
    }

    public void setLote(boolean lote) {
        this.lote = lote;
    }

    public boolean getReceta() {
        return receta;
    }

    public void setReceta(boolean receta) {
        this.receta = receta;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    // @XmlTransient keeps this collection out of JAXB output; DetalleVImpuesto exposes its
    // detalleV back-reference, so following the list would otherwise lead from each child back to
    // this parent.
    @XmlTransient
    public List<DetalleVImpuesto> getDetalleVImpuestoList() {
        return detalleVImpuestoList;
    }

    public void setDetalleVImpuestoList(List<DetalleVImpuesto> detalleVImpuestoList) {
        this.detalleVImpuestoList = detalleVImpuestoList;
    }

    @XmlTransient
    public List<DetalleVLote> getDetalleVLoteList() {
        return detalleVLoteList;
    }

    public void setDetalleVLoteList(List<DetalleVLote> detalleVLoteList) {
        this.detalleVLoteList = detalleVLoteList;
    }

    @XmlTransient
    public List<SerieVenta> getSerieVentaList() {
        return serieVentaList;
    }

    public void setSerieVentaList(List<SerieVenta> serieVentaList) {
        this.serieVentaList = serieVentaList;
    }

    @XmlTransient
    public List<DetalleN> getDetalleNList() {
        return detalleNList;
    }

    public void setDetalleNList(List<DetalleN> detalleNList) {
        this.detalleNList = detalleNList;
    }

    @XmlTransient
    public List<DetalleP> getDetallePList() {
        return detallePList;
    }

    public void setDetallePList(List<DetalleP> detallePList) {
        this.detallePList = detallePList;
    }

    public Venta getVenta() {
        return venta;
    }

    public void setVenta(Venta venta) {
        this.venta = venta;
    }

    public TransaccionRpm getTransaccionRpm() {
        return transaccionRpm;
    }

    public void setTransaccionRpm(TransaccionRpm transaccionRpm) {
        this.transaccionRpm = transaccionRpm;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    public NotaCredito getNotaCredito() {
        return notaCredito;
    }

    public void setNotaCredito(NotaCredito notaCredito) {
        this.notaCredito = notaCredito;
    }

    // The hash depends only on the key, matching equals; a keyless instance hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (detalleVPK != null ? detalleVPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is used rather than getClass, so a subclass instance such as a provider proxy
        // can equal a plain instance with the same key.
        if (!(object instanceof DetalleV)) {
            return false;
        }
        DetalleV other = (DetalleV) object;
        // Returns false only when exactly one key is null or DetalleVPK.equals reports a
        // difference; with both keys null the test passes and the method returns true.
        if ((this.detalleVPK == null && other.detalleVPK != null) || (this.detalleVPK != null && !this.detalleVPK.equals(other.detalleVPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the fully qualified class name and the key's own toString and no columns or
        // relations, so printing never touches the child lists.
        return "jalralio.smodulos.jpa.DetalleV[ detalleVPK=" + detalleVPK + " ]";
    }
    
}
