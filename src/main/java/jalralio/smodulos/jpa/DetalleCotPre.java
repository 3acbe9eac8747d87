/*
 * Maps one row of table detalleCotPre, a line of a Cotizacion that refers to one PreArticulo and
 * is identified by an embedded key of cot_id and par_id. The row stores quantity, unit, purchase
 * price, a family of price and amount columns, difference, profit, discount and free text. The key
 * is the only writer of cot_id and par_id; the two many-to-one links read those same columns but
 * are marked not insertable and not updatable. Taxes link through the join table
 * detalleCotPreImpuesto, and equals and hashCode depend on the key alone.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Entidad DetalleCotPre
 */
@Entity
@Table(name = "detalleCotPre")
@XmlRootElement
@NamedQueries({
    // Returns every row of the table with no ORDER BY, so a caller that needs the lines in their
    // orden sequence has to sort them itself.
    @NamedQuery(name = "DetalleCotPre.findAll", query = "SELECT d FROM DetalleCotPre d")
})
public class DetalleCotPre implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Llave compuesta entre el catalogo de artículos y la cotización
     */
    @EmbeddedId
    protected DetalleCotPrePK detalleCotPrePK;
    // Required columns combine @Basic(optional = false) with nullable = false, so the provider and
    // the schema both reject a null value here.
    @Basic(optional = false)
    @Column(name = "clave", nullable = false, length = 45)
    private String clave;
    @Basic(optional = false)
    @Column(name = "descripcion", nullable = false, length = 255)
    private String descripcion;
    // The quantity keeps three decimals while most money columns keep two; for example, 2.5 is
    // stored as 2.500.
    @Basic(optional = false)
    @Column(name = "cantidad", nullable = false, precision = 20, scale = 3)
    private BigDecimal cantidad;
    @Basic(optional = false)
    @Column(name = "unidad", nullable = false, length = 5)
    private String unidad;
    // The purchase price is required; the price and amount columns that follow are required only
    // where they carry @Basic(optional = false).
    @Basic(optional = false)
    @Column(name = "precioCompra", nullable = false, precision = 20, scale = 2)
    private BigDecimal precioCompra;
    // The three prices below have no optional = false, so they may be null and code that reads
    // them must allow for that.
    @Column(name = "precioNorSin", precision = 20, scale = 2)
    private BigDecimal precioNorSin;
    @Column(name = "precioNorCon", precision = 20, scale = 2)
    private BigDecimal precioNorCon;
    @Column(name = "precioSin", precision = 20, scale = 2)
    private BigDecimal precioSin;
    // Of the four selling-price columns, only this one is required.
    @Basic(optional = false)
    @Column(name = "precioCon", nullable = false, precision = 20, scale = 2)
    private BigDecimal precioCon;
    // The amount columns follow the same pattern as the prices: only importeCompra and importeCon
    // are required.
    @Basic(optional = false)
    @Column(name = "importeCompra", nullable = false, precision = 20, scale = 2)
    private BigDecimal importeCompra;
    @Column(name = "importeNorSin", precision = 20, scale = 2)
    private BigDecimal importeNorSin;
    @Column(name = "importeNorCon", precision = 20, scale = 2)
    private BigDecimal importeNorCon;
    @Column(name = "importeSin", precision = 20, scale = 2)
    private BigDecimal importeSin;
    @Basic(optional = false)
    @Column(name = "importeCon", nullable = false, precision = 20, scale = 2)
    private BigDecimal importeCon;
    // Every mon* column is nullable, two decimals, and is left null by every constructor.
    @Column(name = "monPrecioNorSin", precision = 20, scale = 2)
    private BigDecimal monPrecioNorSin;
    @Column(name = "monPrecioNorCon", precision = 20, scale = 2)
    private BigDecimal monPrecioNorCon;
    @Column(name = "monPrecioSin", precision = 20, scale = 2)
    private BigDecimal monPrecioSin;
    @Column(name = "monPrecioCon", precision = 20, scale = 2)
    private BigDecimal monPrecioCon;
    @Column(name = "monImporteNorSin", precision = 20, scale = 2)
    private BigDecimal monImporteNorSin;
    @Column(name = "monImporteNorCon", precision = 20, scale = 2)
    private BigDecimal monImporteNorCon;
    @Column(name = "monImporteSin", precision = 20, scale = 2)
    private BigDecimal monImporteSin;
    @Column(name = "monImporteCon", precision = 20, scale = 2)
    private BigDecimal monImporteCon;
    // diferencia is required and uses two decimals.
    @Basic(optional = false)
    @Column(name = "diferencia", nullable = false, precision = 20, scale = 2)
    private BigDecimal diferencia;
    // utilidad is required and keeps three decimals, unlike the other monetary columns.
    @Basic(optional = false)
    @Column(name = "utilidad", nullable = false, precision = 20, scale = 3)
    private BigDecimal utilidad;
    // Both discount columns, the percentage and the total, are required and use two decimals.
    @Basic(optional = false)
    @Column(name = "descPorcentaje", nullable = false, precision = 20, scale = 2)
    private BigDecimal descPorcentaje;
    @Basic(optional = false)
    @Column(name = "descTotal", nullable = false, precision = 20, scale = 2)
    private BigDecimal descTotal;
    // Large-object text capped at 65535 characters; it is optional and no constructor sets it.
    @Lob
    @Column(name = "caracteristicas", length = 65535)
    private String caracteristicas;
    // As a primitive int, orden is never null and is 0 until it is set.
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private int orden;
    // Each link row in detalleCotPreImpuesto holds both key columns of this line plus imp_id, so a
    // line's taxes are found through its full composite key.
    @JoinTable(name = "detalleCotPreImpuesto", joinColumns = {
        @JoinColumn(name = "cot_id", referencedColumnName = "cot_id", nullable = false)
        ,
        @JoinColumn(name = "par_id", referencedColumnName = "par_id", nullable = false)}, inverseJoinColumns = {
        @JoinColumn(name = "imp_id", referencedColumnName = "imp_id", nullable = false)})
    @ManyToMany
    private List<Impuesto> impuestoList;
    // Read-only view of par_id: calling setPreArticulo does not change the stored column, only
    // detalleCotPrePK.parId does.
    @JoinColumn(name = "par_id", referencedColumnName = "par_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private PreArticulo preArticulo;
    // Read-only view of cot_id: the quotation a line belongs to is set through
    // detalleCotPrePK.cotId, not through this field.
    @JoinColumn(name = "cot_id", referencedColumnName = "cot_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Cotizacion cotizacion;

    // No-argument constructor that JPA needs to build the entity when it loads a row.
    public DetalleCotPre() {
    }

    // Sets only the key, leaving every required column null, so the other fields must be filled
    // before the entity is persisted.
    public DetalleCotPre(DetalleCotPrePK detalleCotPrePK) {
        this.detalleCotPrePK = detalleCotPrePK;
    }

    // Fills every required column; all nullable price, amount and mon* columns, the
    // characteristics text and the associations stay null.
    public DetalleCotPre(DetalleCotPrePK detalleCotPrePK,
                         String clave, String descripcion, BigDecimal cantidad, String unidad,
                         BigDecimal precioCompra, BigDecimal precioCon, BigDecimal importeCompra,
                         BigDecimal importeCon, BigDecimal diferencia,
                         BigDecimal utilidad, BigDecimal descPorcentaje, BigDecimal descTotal, int orden) {
        this.detalleCotPrePK = detalleCotPrePK;
        this.clave = clave;
        this.descripcion = descripcion;
        this.cantidad = cantidad;
        this.unidad = unidad;
        this.precioCompra = precioCompra;
        this.precioCon = precioCon;
        this.importeCompra = importeCompra;
        this.importeCon = importeCon;
        this.diferencia = diferencia;
        this.utilidad = utilidad;
        this.descPorcentaje = descPorcentaje;
        this.descTotal = descTotal;
        this.orden = orden;
    }

    // Convenience form that builds the embedded key from the two ids, for example new
    // DetalleCotPre(10L, 3) for cot_id 10 and par_id 3.
    public DetalleCotPre(long cotId, int parId) {
        this.detalleCotPrePK = new DetalleCotPrePK(cotId, parId);
    }

    public DetalleCotPrePK getDetalleCotPrePK() {
        return detalleCotPrePK;
    }

    // Replacing the key changes which cot_id and par_id get written and also changes equals and
    // hashCode, so an instance held in a hash set or map is no longer found there.
    public void setDetalleCotPrePK(DetalleCotPrePK detalleCotPrePK) {
        this.detalleCotPrePK = detalleCotPrePK;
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

    public BigDecimal getImporteCompra() {
        return importeCompra;
    }

    public void setImporteCompra(BigDecimal importeCompra) {
        this.importeCompra = importeCompra;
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

    public BigDecimal getDiferencia() {
        return diferencia;
    }

    public void setDiferencia(BigDecimal diferencia) {
        this.diferencia = diferencia;
    }

    public BigDecimal getUtilidad() {
        return utilidad;
    }

    public void setUtilidad(BigDecimal utilidad) {
        this.utilidad = utilidad;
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

    // @XmlTransient leaves the tax list out when the entity is written as XML.
    @XmlTransient
    public List<Impuesto> getImpuestoList() {
        return impuestoList;
    }

    public void setImpuestoList(List<Impuesto> impuestoList) {
        this.impuestoList = impuestoList;
    }

    public PreArticulo getPreArticulo() {
        return preArticulo;
    }

    // Does not move the line to another PreArticulo in the database; the key's parId must match
    // the article.
    public void setPreArticulo(PreArticulo preArticulo) {
        this.preArticulo = preArticulo;
    }

    public Cotizacion getCotizacion() {
        return cotizacion;
    }

    // As with setPreArticulo, the stored cot_id comes from the key, so it must agree with the
    // quotation set here.
    public void setCotizacion(Cotizacion cotizacion) {
        this.cotizacion = cotizacion;
    }

    @Override
    public int hashCode() {
        // Uses only the key's hash and falls back to 0 when no key is set, matching equals, which
        // also compares only keys.
        int hash = 0;
        hash += (detalleCotPrePK != null ? detalleCotPrePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetalleCotPre)) {
            return false;
        }
        // Two lines are equal when their keys are equal, whatever their other columns hold; a null
        // argument or another type fails the instanceof check.
        DetalleCotPre other = (DetalleCotPre) object;
        if ((this.detalleCotPrePK == null && other.detalleCotPrePK != null) || (this.detalleCotPrePK != null && !this.detalleCotPrePK.equals(other.detalleCotPrePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, so the output is the same whether or not the associations are
        // loaded.
        return "jalralio.smodulos.jpa.DetalleCotPre[ detalleCotPrePK=" + detalleCotPrePK + " ]";
    }

}
