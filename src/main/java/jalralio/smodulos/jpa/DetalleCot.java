/*
 * Maps one row of table detalleCot, a line keyed by a cot_id and an art_id, to an object that JPA
 * can load and save and JAXB can turn into XML. The pair of ids lives in the embedded
 * DetalleCotPK. That key also drives equals and hashCode, so two instances with equal ids compare
 * equal whatever their other fields hold. The same cot_id and art_id columns back the read-only
 * links to Cotizacion and Articulo and the join rows to Impuesto. Set the key before persisting a
 * line or its Impuesto list.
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

@Entity
@Table(name = "detalleCot")
@XmlRootElement
@NamedQueries({
        // The only named query here loads every row with no filter and no ordering, so callers
        // that need lines in sequence must sort by orden themselves.
        @NamedQuery(name = "DetalleCot.findAll", query = "SELECT d FROM DetalleCot d") })
public class DetalleCot implements Serializable {
	private static final long serialVersionUID = 1L;
	// The composite key is the only mapping that writes cot_id and art_id on insert, because the
	// cotizacion and articulo links below map the same columns read-only.
	@EmbeddedId
	protected DetalleCotPK detalleCotPK;
	// With optional = false and nullable = false, both the provider and the schema reject a null
	// clave, and the column holds at most 45 characters.
	@Basic(optional = false)
	@Column(name = "clave", nullable = false, length = 45)
	private String clave;
	@Basic(optional = false)
	@Column(name = "descripcion", nullable = false, length = 255)
	private String descripcion;
	// Scale 3 keeps quantities to thousandths, for example 2.125, while the money columns below
	// keep scale 2.
	@Basic(optional = false)
	@Column(name = "cantidad", nullable = false, precision = 20, scale = 3)
	private BigDecimal cantidad;
	@Basic(optional = false)
	@Column(name = "unidad", nullable = false, length = 5)
	private String unidad;
	@Basic(optional = false)
	@Column(name = "precioCompra", nullable = false, precision = 20, scale = 2)
	private BigDecimal precioCompra;
	// This column and every other precio or importe column without optional = false may stay null,
	// and no constructor sets them, so they are filled only through their setters.
	@Column(name = "precioNorSin", precision = 20, scale = 2)
	private BigDecimal precioNorSin;
	@Column(name = "precioNorCon", precision = 20, scale = 2)
	private BigDecimal precioNorCon;
	@Column(name = "precioSin", precision = 20, scale = 2)
	private BigDecimal precioSin;
	@Basic(optional = false)
	@Column(name = "precioCon", nullable = false, precision = 20, scale = 2)
	private BigDecimal precioCon;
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
	// All eight mon-prefixed amounts are nullable with precision 20 and scale 2, and only their
	// setters assign them.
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
	@Basic(optional = false)
	@Column(name = "diferencia", nullable = false, precision = 20, scale = 2)
	private BigDecimal diferencia;
	// Unlike the amounts at scale 2, utilidad keeps scale 3, so a value such as 12.345 is stored
	// without rounding to 12.35.
	@Basic(optional = false)
	@Column(name = "utilidad", nullable = false, precision = 20, scale = 3)
	private BigDecimal utilidad;
	@Basic(optional = false)
	@Column(name = "descPorcentaje", nullable = false, precision = 20, scale = 2)
	private BigDecimal descPorcentaje;
	@Basic(optional = false)
	@Column(name = "descTotal", nullable = false, precision = 20, scale = 2)
	private BigDecimal descTotal;
	// This field is mapped as a large object of up to 65535 characters and may be null, since no
	// constructor sets it.
	@Lob
	@Column(name = "caracteristicas", length = 65535)
	private String caracteristicas;
	// As a primitive int, orden is 0 in an instance built by the no-arg or key-only constructor
	// until it is set, and it can never be null.
	@Basic(optional = false)
	@Column(name = "orden", nullable = false)
	private int orden;
	// Each join row carries both key columns of this line plus imp_id. With no mappedBy, this side
	// owns the association, so JPA writes the contents of impuestoList to detalleCotImpuesto.
	@JoinTable(name = "detalleCotImpuesto", joinColumns = {
			@JoinColumn(name = "cot_id", referencedColumnName = "cot_id", nullable = false),
			@JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false) }, inverseJoinColumns = { @JoinColumn(name = "imp_id", referencedColumnName = "imp_id", nullable = false) })
	@ManyToMany
	private List<Impuesto> impuestoList;
	// Because cot_id is already written through detalleCotPK, this link is read-only. Changing
	// cotizacion does not change the stored key, so keep it consistent with
	// detalleCotPK.getCotId().
	@JoinColumn(name = "cot_id", referencedColumnName = "cot_id", nullable = false, insertable = false, updatable = false)
	@ManyToOne(optional = false)
	private Cotizacion cotizacion;
	// Like cotizacion, this link is read-only for art_id, so the stored article id always comes
	// from detalleCotPK.getArtId().
	@JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)
	@ManyToOne(optional = false)
	private Articulo articulo;

	// JPA needs this constructor to build instances when loading rows, and it leaves every field
	// null or 0.
	public DetalleCot() {
	}

	// Only the key is set here, so every column marked nullable = false still has to be filled
	// before a persist.
	public DetalleCot(DetalleCotPK detalleCotPK) {
		this.detalleCotPK = detalleCotPK;
	}

	// Sets the key and every column declared non-null. The nullable amounts, caracteristicas,
	// impuestoList and both links stay null.
	public DetalleCot(DetalleCotPK detalleCotPK, String clave,
			String descripcion, BigDecimal cantidad, String unidad,
			BigDecimal precioCompra, BigDecimal precioCon,
			BigDecimal importeCompra, BigDecimal importeCon,
			BigDecimal diferencia, BigDecimal utilidad,
			BigDecimal descPorcentaje, BigDecimal descTotal, int orden) {
		this.detalleCotPK = detalleCotPK;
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

	// Builds the key from raw ids, so (15L, 7) gives a DetalleCotPK with cotId 15 and artId 7.
	public DetalleCot(long cotId, int artId) {
		this.detalleCotPK = new DetalleCotPK(cotId, artId);
	}

	public DetalleCotPK getDetalleCotPK() {
		return detalleCotPK;
	}

	public void setDetalleCotPK(DetalleCotPK detalleCotPK) {
		this.detalleCotPK = detalleCotPK;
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

	// The getter is marked @XmlTransient, so the XML form of a line lists no Impuesto entries.
	@XmlTransient
	public List<Impuesto> getImpuestoList() {
		return impuestoList;
	}

	public void setImpuestoList(List<Impuesto> impuestoList) {
		this.impuestoList = impuestoList;
	}

	public Cotizacion getCotizacion() {
		return cotizacion;
	}

	// This changes only the in-memory link, while the stored cot_id still comes from detalleCotPK.
	public void setCotizacion(Cotizacion cotizacion) {
		this.cotizacion = cotizacion;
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
		// The hash depends only on the key, and a null key hashes to 0.
		hash += (detalleCotPK != null ? detalleCotPK.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof DetalleCot)) {
			return false;
		}
		DetalleCot other = (DetalleCot) object;
		// Equality is decided only by key: both keys null, or equal by DetalleCotPK.equals,
		// meaning the same cotId and artId. Fields such as cantidad are ignored, and when this key
		// is set but the other's is null, DetalleCotPK.equals receives null and returns false.
		if ((this.detalleCotPK == null && other.detalleCotPK != null)
				|| (this.detalleCotPK != null && !this.detalleCotPK
						.equals(other.detalleCotPK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Shows only the key, for example jalralio.smodulos.jpa.DetalleCot[
		// detalleCotPK=jalralio.smodulos.jpa.DetalleCotPK[ cotId=15, artId=7 ] ].
		return "jalralio.smodulos.jpa.DetalleCot[ detalleCotPK=" + detalleCotPK
				+ " ]";
	}

}
