/*
 * Maps one row of the articulo table, a catalog item, to a JPA entity that is also a JAXB root
 * element for XML binding. Scalar columns hold codes, stock limits, prices, margins, tax settings
 * and flags. Two many-to-many lists go through the join tables articuloImpuesto and articuloTag,
 * and the many-to-one fields point at Unidad (twice), Categoria and ServicioRpm. The one-to-many
 * lists expose rows of other entities whose own articulo, articulo1 or articulo2 field owns the
 * foreign key. Equality and hashing rest only on artId, which the database assigns on insert, so
 * an entity's hash usually changes once it is persisted.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Entidad para Catalogo de productos en la base de datos
 */
@Entity
@Table(name = "articulo", uniqueConstraints = {@UniqueConstraint(columnNames = {"clave"})})
@XmlRootElement
@NamedQueries({
    // Named query callers can run by name to load every article; it has no WHERE or ORDER BY, so
    // it returns all rows in whatever order the database yields.
    @NamedQuery(name = "Articulo.findAll", query = "SELECT a FROM Articulo a")})
public class Articulo implements Serializable {

    // Fixed serialization version; it must change if the serialized field layout changes
    // incompatibly, or older serialized instances may deserialize wrongly.
    private static final long serialVersionUID = 1L;

    /**
     * Llave primaria
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "art_id", nullable = false)
    private Integer artId;

    /**
     * Clave del articulo en catalogo
     */
    @Basic(optional = false)
    @Column(name = "clave", nullable = false, length = 45)
    private String clave;

    /**
     * Clave alternativa
     */
    @Basic(optional = false)
    @Column(name = "claveAlterna", nullable = false, length = 45)
    private String claveAlterna;

    /**
     * Descripcion del articulo
     */
    @Basic(optional = false)
    @Column(name = "descripcion", nullable = false, length = 255)
    private String descripcion;

    /**
     * Indica si el articulo es servicio o producto
     */
    @Basic(optional = false)
    @Column(name = "servicio", nullable = false)
    private boolean servicio;

    /**
     * Localizacion del articulo
     */
    @Basic(optional = false)
    @Column(name = "localizacion", nullable = false, length = 10)
    private String localizacion;

    /**
     * Limite minimo de inventario del articulo
     */
    @Basic(optional = false)
    @Column(name = "invMin", nullable = false)
    private int invMin;

    /**
     * Limite maximo de inventario del articulo
     */
    @Basic(optional = false)
    @Column(name = "invMax", nullable = false)
    private int invMax;

    /**
     * Factor de conversion de unidad de compra/venta
     */
    @Basic(optional = false)
    @Column(name = "factor", nullable = false, precision = 20, scale = 3)
    private BigDecimal factor;

    /**
     * Precio de compra
     */
    @Basic(optional = false)
    @Column(name = "precioCompra", nullable = false, precision = 20, scale = 3)
    private BigDecimal precioCompra;

    /**
     * Precio promedio de compra
     */
    @Basic(optional = false)
    @Column(name = "preCompraProm", nullable = false, precision = 20, scale = 3)
    private BigDecimal preCompraProm;

    /**
     * Margen 1 para el articulo
     */
    @Basic(optional = false)
    @Column(name = "margen1", nullable = false, precision = 20, scale = 3)
    private BigDecimal margen1;

    /**
     * Margen 2 para el articulo
     */
    @Basic(optional = false)
    @Column(name = "margen2", nullable = false, precision = 20, scale = 3)
    private BigDecimal margen2;

    /**
     * Margen 3 para el articulo
     */
    @Basic(optional = false)
    @Column(name = "margen3", nullable = false, precision = 20, scale = 3)
    private BigDecimal margen3;

    /**
     * Margen 4 para el articulo
     */
    @Basic(optional = false)
    @Column(name = "margen4", nullable = false, precision = 20, scale = 3)
    private BigDecimal margen4;

    /**
     * Precio 1 al menudeo
     */
    @Basic(optional = false)
    @Column(name = "precio1", nullable = false, precision = 20, scale = 6)
    private BigDecimal precio1;

    /**
     * Precio 2 al menudeo
     */
    @Basic(optional = false)
    @Column(name = "precio2", nullable = false, precision = 20, scale = 6)
    private BigDecimal precio2;

    /**
     * Precio 3 al menudeo
     */
    @Basic(optional = false)
    @Column(name = "precio3", nullable = false, precision = 20, scale = 6)
    private BigDecimal precio3;

    /**
     * Precio 4 al menudeo
     */
    @Basic(optional = false)
    @Column(name = "precio4", nullable = false, precision = 20, scale = 6)
    private BigDecimal precio4;

    /**
     * Precio 1 al mayoreo
     */
    @Basic(optional = false)
    @Column(name = "mayoreo1", nullable = false, precision = 20, scale = 3)
    private BigDecimal mayoreo1;

    /**
     * Precio 2 al mayoreo
     */
    @Basic(optional = false)
    @Column(name = "mayoreo2", nullable = false, precision = 20, scale = 3)
    private BigDecimal mayoreo2;

    /**
     * Precio 3 al mayoreo
     */
    @Basic(optional = false)
    @Column(name = "mayoreo3", nullable = false, precision = 20, scale = 3)
    private BigDecimal mayoreo3;

    /**
     * Precio 4 al mayoreo
     */
    @Basic(optional = false)
    @Column(name = "mayoreo4", nullable = false, precision = 20, scale = 3)
    private BigDecimal mayoreo4;

    /**
     * Existencia de inventario de articulo
     */
    @Basic(optional = false)
    @Column(name = "existencia", nullable = false, precision = 20, scale = 4)
    private BigDecimal existencia;

    /**
     * Caracteristicas del articulo
     */
    @Basic(optional = false)
    @Lob
    @Column(name = "caracteristicas", nullable = false, length = 65535)
    private String caracteristicas;

    /**
     * Indica si el articulo genera IEPS
     */
    @Basic(optional = false)
    @Column(name = "iepsActivo", nullable = false)
    private boolean iepsActivo;

    /**
     * Cuota o monto definido para generar el IEPS
     */
    @Basic(optional = false)
    @Column(name = "cuotaIeps", nullable = false, precision = 20, scale = 4)
    private BigDecimal cuotaIeps;

    /**
     * Cuenta de impuesto predial
     */
    @Basic(optional = false)
    @Column(name = "cuentaPredial", nullable = false, length = 45)
    private String cuentaPredial;

    /**
     * Indica si el articulo requiere numero de lote
     */
    @Basic(optional = false)
    @Column(name = "lote", nullable = false)
    private boolean lote;

    /**
     * Indica si el articulo requiere receta para su venta
     */
    @Basic(optional = false)
    @Column(name = "receta", nullable = false)
    private boolean receta;

    /**
     * Indica si el articulo maneja inventario de granel
     */
    @Basic(optional = false)
    @Column(name = "granel", nullable = false)
    private boolean granel;

    /**
     * Tipo de articulo
     */
    @Basic(optional = false)
    @Column(name = "tipo", nullable = false)
    private int tipo;

    /**
     * Peso del articulo
     */
    @Basic(optional = false)
    @Column(name = "peso", nullable = false, precision = 20, scale = 4)
    private BigDecimal peso;

    /**
     * Estatus del articulo
     */
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;

    /**
     * Lista de impuestos, mediante la tabla relacional articuloImpuesto
     */
    @JoinTable(name = "articuloImpuesto", joinColumns = {
        @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false)}, inverseJoinColumns = {
        @JoinColumn(name = "imp_id", referencedColumnName = "imp_id", nullable = false)})
    @ManyToMany
    private List<Impuesto> impuestoList;

    /**
     * Lista de etiquetas que puede tener un articulo, mediante la tabla relacional articuloTag
     */
    @JoinTable(name = "articuloTag", joinColumns = {
        @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false)}, inverseJoinColumns = {
        @JoinColumn(name = "tag_id", referencedColumnName = "tag_id", nullable = false)})
    @ManyToMany
    private List<Tag> tagList;


    // mappedBy means the DetallePed side owns the foreign key, so adding to this list alone writes
    // no key; cascade ALL makes persist, merge, remove and refresh on the article reach every
    // loaded detail row, and removing an article removes them too.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo")
    private List<DetallePed> detallePedList;

    // Inventory adjustment lines for this article; cascade ALL means deleting the article through
    // the entity manager also deletes these adjustment rows.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo")
    private List<AjusteInventarioArticulo> ajusteInventarioArticuloList;

    // Mapped by articulo1 rather than articulo, so the owning field on DetallePaqT has that name;
    // changing the mappedBy string without renaming that field breaks the mapping at startup.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo1")
    private List<DetallePaqT> detallePaqTList;

    // Same articulo1 owning field as the DetallePaqT list; cascade ALL spreads every
    // entity-manager operation to these rows.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo1")
    private List<DetallePaqN> detallePaqNList;

    // Supplier links for this article; being cascaded, they are removed along with the article.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo")
    private List<ProveedorArticulo> proveedorArticuloList;

    // DetalleST rows referencing this article; the article's persist and remove operations cascade
    // to them.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo")
    private List<DetalleST> detalleSTList;

    // Unlike the neighbouring lists, this one has no cascade, so removing the article leaves
    // PreArticulo rows in place and any foreign key to it must be cleared first or the delete can
    // fail.
    @OneToMany(mappedBy = "articulo")
    private List<PreArticulo> preArticuloList;

    // Initial-inventory lines for this article, cascaded with every entity-manager operation.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo")
    private List<InventarioInicialArticulo> inventarioInicialArticuloList;

    // Paquete refers to articles through two fields; this list holds the rows whose articulo1
    // points here, and paqueteList1 below holds those whose articulo2 does, so a package may
    // appear in both lists of the same article.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo1")
    private List<Paquete> paqueteList;

    // Rows whose articulo2 field points to this article; cascading here as well means removing the
    // article removes packages in either role.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo2")
    private List<Paquete> paqueteList1;

    // Required unit joined through the unidadVenta column; optional=false plus nullable=false
    // means it must be set before the article is inserted.
    @JoinColumn(name = "unidadVenta", referencedColumnName = "uni_id", nullable = false)
    @ManyToOne(optional = false)
    private Unidad unidad;

    // Second required Unidad link, joined through the unidadCompra column; it may reference the
    // same Unidad row as unidad.
    @JoinColumn(name = "unidadCompra", referencedColumnName = "uni_id", nullable = false)
    @ManyToOne(optional = false)
    private Unidad unidad1;

    // Required category; with optional=false the provider may use an inner join when fetching it.
    @JoinColumn(name = "cat_id", referencedColumnName = "cat_id", nullable = false)
    @ManyToOne(optional = false)
    private Categoria categoria;

    // The only optional many-to-one here: srp_id may be null, in which case getServicioRpm returns
    // null.
    @JoinColumn(name = "srp_id", referencedColumnName = "srp_id")
    @ManyToOne
    private ServicioRpm servicioRpm;

    // DetallePaqST rows owned through their articulo1 field, cascaded like the other package
    // detail lists.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo1")
    private List<DetallePaqST> detallePaqSTList;

    // Images for this article; cascade ALL removes them when the article is removed.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo")
    private List<Imagen> imagenList;

    // Import-detail rows that reference this article, cascaded with it.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo")
    private List<ImportarArticuloDetalle> importarArticuloDetalleList;

    // Lot rows for this article; these relate to the lote flag, which the shown code does not
    // enforce against this list.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo")
    private List<Lote> loteList;

    // Compatible, like Paquete, references articles from two sides; this list holds rows whose
    // articulo1 is this article.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo1")
    private List<Compatible> compatibleList;

    // Rows whose articulo2 is this article; together with compatibleList it covers both directions
    // of the relation.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo2")
    private List<Compatible> compatibleList1;

    // Detail rows of several document types follow, each owned by the detail side and cascaded
    // with ALL, so removing an article also removes every loaded line that uses it.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo")
    private List<DetalleCot> detalleCotList;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo")
    private List<DetalleC> detalleCList;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo")
    private List<DetalleN> detalleNList;

    // This detail type names its owning field articulo1, unlike the other detail lists, which use
    // articulo.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo1")
    private List<DetalleP> detallePList;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo")
    private List<DetalleT> detalleTList;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "articulo")
    private List<DetalleV> detalleVList;

    // No-argument constructor JPA needs to instantiate the entity when loading rows; every field
    // starts at its default, and every list is null.
    public Articulo() {
    }

    // Builds an instance carrying only the key, for example to compare by equals or to stand for
    // an existing row; all other columns and relations stay null or zero.
    public Articulo(Integer artId) {
        this.artId = artId;
    }

    // Fills every scalar column but none of the relations, so unidad, unidad1 and categoria still
    // have to be set before persisting, and all lists remain null.
    public Articulo(Integer artId, String clave, String claveAlterna, String descripcion, boolean servicio, String localizacion, int invMin, int invMax, BigDecimal factor, BigDecimal precioCompra, BigDecimal preCompraProm, BigDecimal margen1, BigDecimal margen2, BigDecimal margen3, BigDecimal margen4, BigDecimal precio1, BigDecimal precio2, BigDecimal precio3, BigDecimal precio4, BigDecimal mayoreo1, BigDecimal mayoreo2, BigDecimal mayoreo3, BigDecimal mayoreo4, BigDecimal existencia, String caracteristicas, boolean iepsActivo, BigDecimal cuotaIeps, String cuentaPredial, boolean lote, boolean receta, boolean granel, int tipo, BigDecimal peso, int status) {
        this.artId = artId;
        this.clave = clave;
        this.claveAlterna = claveAlterna;
        this.descripcion = descripcion;
        this.servicio = servicio;
        this.localizacion = localizacion;
        this.invMin = invMin;
        this.invMax = invMax;
        this.factor = factor;
        this.precioCompra = precioCompra;
        this.preCompraProm = preCompraProm;
        this.margen1 = margen1;
        this.margen2 = margen2;
        this.margen3 = margen3;
        this.margen4 = margen4;
        this.precio1 = precio1;
        this.precio2= precio2;
        this.precio3 = precio3;
        this.precio4 = precio4;
        this.mayoreo1 = mayoreo1;
        this.mayoreo2 = mayoreo2;
        this.mayoreo3 = mayoreo3;
        this.mayoreo4 = mayoreo4;
        this.existencia = existencia;
        this.caracteristicas = caracteristicas;
        this.iepsActivo = iepsActivo;
        this.cuotaIeps = cuotaIeps;
        this.cuentaPredial = cuentaPredial;
        this.lote = lote;
        this.receta = receta;
        this.granel = granel;
        this.tipo = tipo;
        this.peso = peso;
        this.status = status;
    }

    // Null on a new instance until the IDENTITY column value is assigned on insert and flush.
    public Integer getArtId() {
        return artId;
    }

    // Changing the key also changes hashCode and equals, so an instance must not be re-keyed while
    // it sits in a HashSet or HashMap.
    public void setArtId(Integer artId) {
        this.artId = artId;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getClaveAlterna() {
        return claveAlterna;
    }

    public void setClaveAlterna(String claveAlterna) {
        this.claveAlterna = claveAlterna;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    // Boolean getters here use the get prefix rather than is; JPA reads fields because @Id sits on
    // a field, so the prefix does not affect persistence.
    public boolean getServicio() {
        return servicio;
    }

    public void setServicio(boolean servicio) {
        this.servicio = servicio;
    }

    public String getLocalizacion() {
        return localizacion;
    }

    public void setLocalizacion(String localizacion) {
        this.localizacion = localizacion;
    }

    public int getInvMin() {
        return invMin;
    }

    // No check ties invMin to invMax; a caller can store a minimum above the maximum.
    public void setInvMin(int invMin) {
        this.invMin = invMin;
    }

    public int getInvMax() {
        return invMax;
    }

    public void setInvMax(int invMax) {
        this.invMax = invMax;
    }

    public BigDecimal getFactor() {
        return factor;
    }

    // Stored with precision 20 and scale 3, so a value such as 1.23456 is rounded or rejected by
    // the database on write, depending on its rules.
    public void setFactor(BigDecimal factor) {
        this.factor = factor;
    }

    public BigDecimal getPrecioCompra() {
        return precioCompra;
    }

    public void setPrecioCompra(BigDecimal precioCompra) {
        this.precioCompra = precioCompra;
    }

    public BigDecimal getPreCompraProm() {
        return preCompraProm;
    }

    public void setPreCompraProm(BigDecimal preCompraProm) {
        this.preCompraProm = preCompraProm;
    }

    public BigDecimal getMargen1() {
        return margen1;
    }

    public void setMargen1(BigDecimal margen1) {
        this.margen1 = margen1;
    }

    public BigDecimal getMargen2() {
        return margen2;
    }

    public void setMargen2(BigDecimal margen2) {
        this.margen2 = margen2;
    }

    public BigDecimal getMargen3() {
        return margen3;
    }

    public void setMargen3(BigDecimal margen3) {
        this.margen3 = margen3;
    }

    public BigDecimal getMargen4() {
        return margen4;
    }

    public void setMargen4(BigDecimal margen4) {
        this.margen4 = margen4;
    }

    // Retail prices keep scale 6, finer than the scale 3 used by purchase price, margins and
    // wholesale prices; 10.123456 keeps all six decimals here but would not fit a mayoreo column.
    public BigDecimal getPrecio1() {
        return precio1;
    }

    public void setPrecio1(BigDecimal precio1) {
        this.precio1 = precio1;
    }

    public BigDecimal getPrecio2() {
        return precio2;
    }

    public void setPrecio2(BigDecimal precio2) {
        this.precio2 = precio2;
    }

    public BigDecimal getPrecio3() {
        return precio3;
    }

    public void setPrecio3(BigDecimal precio3) {
        this.precio3 = precio3;
    }

    public BigDecimal getPrecio4() {
        return precio4;
    }

    public void setPrecio4(BigDecimal precio4) {
        this.precio4 = precio4;
    }

    public BigDecimal getMayoreo1() {
        return mayoreo1;
    }

    public void setMayoreo1(BigDecimal mayoreo1) {
        this.mayoreo1 = mayoreo1;
    }

    public BigDecimal getMayoreo2() {
        return mayoreo2;
    }

    public void setMayoreo2(BigDecimal mayoreo2) {
        this.mayoreo2 = mayoreo2;
    }

    public BigDecimal getMayoreo3() {
        return mayoreo3;
    }

    public void setMayoreo3(BigDecimal mayoreo3) {
        this.mayoreo3 = mayoreo3;
    }

    public BigDecimal getMayoreo4() {
        return mayoreo4;
    }

    public void setMayoreo4(BigDecimal mayoreo4) {
        this.mayoreo4 = mayoreo4;
    }

    // Stock on hand with scale 4, so fractional quantities are allowed.
    public BigDecimal getExistencia() {
        return existencia;
    }

    public void setExistencia(BigDecimal existencia) {
        this.existencia = existencia;
    }

    // A @Lob text column capped at 65535 by the length attribute and marked non-optional, so it
    // cannot be null on insert.
    public String getCaracteristicas() {
        return caracteristicas;
    }

    public void setCaracteristicas(String caracteristicas) {
        this.caracteristicas = caracteristicas;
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

    // The stored amount is independent of iepsActivo; nothing here clears it when the flag is
    // false.
    public void setCuotaIeps(BigDecimal cuotaIeps) {
        this.cuotaIeps = cuotaIeps;
    }

    public String getCuentaPredial() {
        return cuentaPredial;
    }

    public void setCuentaPredial(String cuentaPredial) {
        this.cuentaPredial = cuentaPredial;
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

    public boolean getGranel() {
        return granel;
    }

    public void setGranel(boolean granel) {
        this.granel = granel;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public BigDecimal getPeso() {
        return peso;
    }

    public void setPeso(BigDecimal peso) {
        this.peso = peso;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // @XmlTransient keeps this list out of JAXB output; under JAXB's default access, public
    // getter/setter pairs are bound, so leaving it off would pull every related row into the XML.
    @XmlTransient
    public List<Impuesto> getImpuestoList() {
        // Returns the live list the entity holds, not a copy, so changes through it are seen by
        // the persistence context.
        return impuestoList;
    }

    public void setImpuestoList(List<Impuesto> impuestoList) {
        this.impuestoList = impuestoList;
    }

    @XmlTransient
    public List<Tag> getTagList() {
        return tagList;
    }

    public void setTagList(List<Tag> tagList) {
        this.tagList = tagList;
    }

    // Each collection getter below is transient for XML for the same reason, and each returns the
    // held list, null on a new instance until set.
    @XmlTransient
    public List<DetallePed> getDetallePedList() {
        return detallePedList;
    }

    public void setDetallePedList(List<DetallePed> detallePedList) {
        this.detallePedList = detallePedList;
    }

    @XmlTransient
    public List<AjusteInventarioArticulo> getAjusteInventarioArticuloList() {
        return ajusteInventarioArticuloList;
    }

    public void setAjusteInventarioArticuloList(List<AjusteInventarioArticulo> ajusteInventarioArticuloList) {
        this.ajusteInventarioArticuloList = ajusteInventarioArticuloList;
    }

    @XmlTransient
    public List<DetallePaqT> getDetallePaqTList() {
        return detallePaqTList;
    }

    public void setDetallePaqTList(List<DetallePaqT> detallePaqTList) {
        this.detallePaqTList = detallePaqTList;
    }

    @XmlTransient
    public List<DetallePaqN> getDetallePaqNList() {
        return detallePaqNList;
    }

    public void setDetallePaqNList(List<DetallePaqN> detallePaqNList) {
        this.detallePaqNList = detallePaqNList;
    }

    @XmlTransient
    public List<ProveedorArticulo> getProveedorArticuloList() {
        return proveedorArticuloList;
    }

    public void setProveedorArticuloList(List<ProveedorArticulo> proveedorArticuloList) {
        this.proveedorArticuloList = proveedorArticuloList;
    }

    @XmlTransient
    public List<DetalleST> getDetalleSTList() {
        return detalleSTList;
    }

    public void setDetalleSTList(List<DetalleST> detalleSTList) {
        this.detalleSTList = detalleSTList;
    }

    @XmlTransient
    public List<PreArticulo> getPreArticuloList() {
        return preArticuloList;
    }

    public void setPreArticuloList(List<PreArticulo> preArticuloList) {
        this.preArticuloList = preArticuloList;
    }

    @XmlTransient
    public List<InventarioInicialArticulo> getInventarioInicialArticuloList() {
        return inventarioInicialArticuloList;
    }

    public void setInventarioInicialArticuloList(List<InventarioInicialArticulo> inventarioInicialArticuloList) {
        this.inventarioInicialArticuloList = inventarioInicialArticuloList;
    }

    @XmlTransient
    public List<Paquete> getPaqueteList() {
        return paqueteList;
    }

    public void setPaqueteList(List<Paquete> paqueteList) {
        this.paqueteList = paqueteList;
    }

    @XmlTransient
    public List<Paquete> getPaqueteList1() {
        return paqueteList1;
    }

    public void setPaqueteList1(List<Paquete> paqueteList1) {
        this.paqueteList1 = paqueteList1;
    }

    // Unlike the collection getters, the many-to-one getters carry no @XmlTransient, so the unit,
    // category and ServicioRpm objects are included when the article is written as XML.
    public Unidad getUnidad() {
        return unidad;
    }

    public void setUnidad(Unidad unidad) {
        this.unidad = unidad;
    }

    // Returns the entity joined through unidadCompra.
    public Unidad getUnidad1() {
        return unidad1;
    }

    public void setUnidad1(Unidad unidad1) {
        this.unidad1 = unidad1;
    }

    public Categoria getCategoria() {
        return categoria;
    }

    public void setCategoria(Categoria categoria) {
        this.categoria = categoria;
    }

    // May return null because its join column is optional.
    public ServicioRpm getServicioRpm() {
        return servicioRpm;
    }

    public void setServicioRpm(ServicioRpm servicioRpm) {
        this.servicioRpm = servicioRpm;
    }

    @XmlTransient
    public List<DetallePaqST> getDetallePaqSTList() {
        return detallePaqSTList;
    }

    public void setDetallePaqSTList(List<DetallePaqST> detallePaqSTList) {
        this.detallePaqSTList = detallePaqSTList;
    }

    @XmlTransient
    public List<Imagen> getImagenList() {
        return imagenList;
    }

    public void setImagenList(List<Imagen> imagenList) {
        this.imagenList = imagenList;
    }

    @XmlTransient
    public List<ImportarArticuloDetalle> getImportarArticuloDetalleList() {
        return importarArticuloDetalleList;
    }

    public void setImportarArticuloDetalleList(List<ImportarArticuloDetalle> importarArticuloDetalleList) {
        this.importarArticuloDetalleList = importarArticuloDetalleList;
    }

    @XmlTransient
    public List<Lote> getLoteList() {
        return loteList;
    }

    public void setLoteList(List<Lote> loteList) {
        this.loteList = loteList;
    }

    @XmlTransient
    public List<Compatible> getCompatibleList() {
        return compatibleList;
    }

    public void setCompatibleList(List<Compatible> compatibleList) {
        this.compatibleList = compatibleList;
    }

    @XmlTransient
    public List<Compatible> getCompatibleList1() {
        return compatibleList1;
    }

    public void setCompatibleList1(List<Compatible> compatibleList1) {
        this.compatibleList1 = compatibleList1;
    }

    @XmlTransient
    public List<DetalleCot> getDetalleCotList() {
        return detalleCotList;
    }

    public void setDetalleCotList(List<DetalleCot> detalleCotList) {
        this.detalleCotList = detalleCotList;
    }

    @XmlTransient
    public List<DetalleC> getDetalleCList() {
        return detalleCList;
    }

    public void setDetalleCList(List<DetalleC> detalleCList) {
        this.detalleCList = detalleCList;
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

    @XmlTransient
    public List<DetalleT> getDetalleTList() {
        return detalleTList;
    }

    public void setDetalleTList(List<DetalleT> detalleTList) {
        this.detalleTList = detalleTList;
    }

    @XmlTransient
    public List<DetalleV> getDetalleVList() {
        return detalleVList;
    }

    public void setDetalleVList(List<DetalleV> detalleVList) {
        this.detalleVList = detalleVList;
    }

    // Uses only artId, so the hash is 0 for an unsaved instance and, for artId 42, equals
    // Integer.valueOf(42).hashCode(), which is 42.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (artId != null ? artId.hashCode() : 0);
        return hash;
    }

    // Two articles are equal when both keys are null or both keys are equal; new Articulo(7)
    // equals another new Articulo(7), and two unsaved articles are equal to each other.
    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false without a null check.
        if (!(object instanceof Articulo)) {
            return false;
        }
        Articulo other = (Articulo) object;
        // The first half catches this key null while the other is set; the second half compares
        // non-null keys with Integer.equals, which also returns false when the other key is null.
        if ((this.artId == null && other.artId != null) || (this.artId != null && !this.artId.equals(other.artId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the class name and key only; related rows are left out, so printing never touches
        // lazy associations.
        return "jalralio.smodulos.jpa.Articulo[ artId=" + artId + " ]";
    }

}
