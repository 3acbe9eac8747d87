/*
 * Maps a preArticulo row: a drafted article with a code, a description, optional long text and
 * picture, pricing fields, sale and purchase units, the taxes that apply and, once converted, the
 * Articulo it produced. Callers fill the fields through setters. The provider writes one
 * preArticuloImpuesto row per entry of impuestoList and stores art_id from articulo. Identity is
 * parId alone, and the database assigns it on insert.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Basic;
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
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Entity class. An article drafted for quotations; while articulo is null it has not been turned
 * into an Articulo yet.
 */
@Entity
@Table(name = "preArticulo")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "PreArticulo.findAll", query = "SELECT p FROM PreArticulo p")})
public class PreArticulo implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "par_id", nullable = false)
    private Integer parId;
    @Basic(optional = false)
    @Column(name = "clave", nullable = false, length = 45)
    private String clave;
    @Basic(optional = false)
    @Column(name = "descripcion", nullable = false, length = 255)
    private String descripcion;
    @Lob
    @Column(name = "caracteristicas", length = 65535)
    private String caracteristicas;
    @Basic(optional = false)
    @Column(name = "factor", nullable = false, precision = 20, scale = 3)
    private BigDecimal factor;
    @Basic(optional = false)
    @Column(name = "precioCompra", nullable = false, precision = 20, scale = 3)
    private BigDecimal precioCompra;
    @Basic(optional = false)
    @Column(name = "precioVenta", nullable = false, precision = 20, scale = 6)
    private BigDecimal precioVenta;
    // Optional picture; null when the preartículo has none.
    @Lob
    @Column(name = "imagen")
    private byte[] imagen;
    // -1 marks a removed preartículo.
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // This side owns the preArticuloImpuesto join table; Impuesto.preArticuloList is the inverse.
    @JoinTable(name = "preArticuloImpuesto", joinColumns = {
        @JoinColumn(name = "par_id", referencedColumnName = "par_id", nullable = false)}, inverseJoinColumns = {
        @JoinColumn(name = "imp_id", referencedColumnName = "imp_id", nullable = false)})
    @ManyToMany
    private List<Impuesto> impuestoList;
    // Sale and purchase units, in the same columns Articulo uses.
    @JoinColumn(name = "unidadVenta", referencedColumnName = "uni_id", nullable = false)
    @ManyToOne(optional = false)
    private Unidad unidad;
    // Both unit relations are optional = false, so a PreArticulo cannot be stored without unidad
    // and unidad1 set. The two fields may point to the same Unidad.
    @JoinColumn(name = "unidadCompra", referencedColumnName = "uni_id", nullable = false)
    @ManyToOne(optional = false)
    private Unidad unidad1;
    // The article this preartículo became; null until then (PrearticuloController lists only
    // those with art_id IS NULL).
    @JoinColumn(name = "art_id", referencedColumnName = "art_id")
    @ManyToOne
    private Articulo articulo;

    public PreArticulo() {
    }

    public PreArticulo(Integer parId) {
        this.parId = parId;
    }

    public Integer getParId() {
        return parId;
    }

    public void setParId(Integer parId) {
        this.parId = parId;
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

    public String getCaracteristicas() {
        return caracteristicas;
    }

    public void setCaracteristicas(String caracteristicas) {
        this.caracteristicas = caracteristicas;
    }

    public BigDecimal getFactor() {
        return factor;
    }

    public void setFactor(BigDecimal factor) {
        this.factor = factor;
    }

    public BigDecimal getPrecioCompra() {
        return precioCompra;
    }

    public void setPrecioCompra(BigDecimal precioCompra) {
        this.precioCompra = precioCompra;
    }

    public BigDecimal getPrecioVenta() {
        return precioVenta;
    }

    public void setPrecioVenta(BigDecimal precioVenta) {
        this.precioVenta = precioVenta;
    }

    public byte[] getImagen() {
        return imagen;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // The taxes are left out of XML output, so serialising a PreArticulo does not follow into its
    // Impuesto rows.
    @XmlTransient
    public List<Impuesto> getImpuestoList() {
        return impuestoList;
    }

    public void setImpuestoList(List<Impuesto> impuestoList) {
        this.impuestoList = impuestoList;
    }

    public Unidad getUnidad() {
        return unidad;
    }

    public void setUnidad(Unidad unidad) {
        this.unidad = unidad;
    }

    public Unidad getUnidad1() {
        return unidad1;
    }

    public void setUnidad1(Unidad unidad1) {
        this.unidad1 = unidad1;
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
        // An Integer hashes to its own value, so parId 12 gives 12; a null id gives 0.
        hash += (parId != null ? parId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PreArticulo)) {
            return false;
        }
        PreArticulo other = (PreArticulo) object;
        // Only parId decides equality; two drafts with the same clave but different ids are
        // different.
        if ((this.parId == null && other.parId != null) || (this.parId != null && !this.parId.equals(other.parId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.PreArticulo[ parId=" + parId + " ]";
    }
    
}
