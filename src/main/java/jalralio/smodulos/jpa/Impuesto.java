/*
 * Maps one row of the impuesto table to a persistent entity that JAXB can also write as XML,
 * holding a decimal rate, a short required name, four required flags and two ints. Its identity is
 * only the database-generated impId, which hashCode, equals and toString all read. The four
 * many-to-many lists are inverse sides owned by an impuestoList field in each related entity. The
 * eight one-to-many lists are inverse sides owned by a field named impuesto, or impuesto1 for
 * DetalleVImpuesto, and each of them cascades every entity operation to its children.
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
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "impuesto")
@XmlRootElement
@NamedQueries({
    // The query has no WHERE or ORDER BY, so it returns every row in whatever order the database
    // gives.
    @NamedQuery(name = "Impuesto.findAll", query = "SELECT i FROM Impuesto i")})
public class Impuesto implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY generation means the database assigns the key on insert, so a new instance has a
    // null impId until the persist is flushed, and its hashCode changes from 0 to the key value at
    // that point.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "imp_id", nullable = false)
    private Integer impId;
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 20)
    private String nombre;
    // Precision 20 with scale 6 leaves 14 digits before the decimal point and 6 after it.
    @Basic(optional = false)
    @Column(name = "impuesto", nullable = false, precision = 20, scale = 6)
    private BigDecimal impuesto;
    // This flag and the three below are primitive booleans, so they never hold null and start as
    // false on an instance built with the no-argument constructor.
    @Basic(optional = false)
    @Column(name = "impreso", nullable = false)
    private boolean impreso;
    @Basic(optional = false)
    @Column(name = "tras", nullable = false)
    private boolean tras;
    @Basic(optional = false)
    @Column(name = "local", nullable = false)
    private boolean local;
    @Basic(optional = false)
    @Column(name = "aplicarIVA", nullable = false)
    private boolean aplicarIVA;
    // Both orden and status are primitive ints that start at 0, and the mapping sets no range on
    // either.
    @Basic(optional = false)
    @Column(name = "orden", nullable = false)
    private int orden;
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // This list is the inverse side of the link kept by PreArticulo.impuestoList through the
    // preArticuloImpuesto table, with imp_id pointing here and par_id pointing to the other row.
    // Under JPA, only changes made to the owning side's list are written to that table.
    @JoinTable(name = "preArticuloImpuesto", joinColumns = {
        @JoinColumn(name = "imp_id", referencedColumnName = "imp_id", nullable = false)}, inverseJoinColumns = {
        @JoinColumn(name = "par_id", referencedColumnName = "par_id", nullable = false)})
    @ManyToMany(mappedBy = "impuestoList")
    private List<PreArticulo> preArticuloList;
    // Like the list above, this list and the next two mirror links stored by the other entity's
    // impuestoList. Adding to them here alone creates no row.
    @ManyToMany(mappedBy = "impuestoList")
    private List<DetalleCotPre> detalleCotPreList;
    @ManyToMany(mappedBy = "impuestoList")
    private List<Articulo> articuloList;
    @ManyToMany(mappedBy = "impuestoList")
    private List<DetalleCot> detalleCotList;
    // DetalleVImpuesto points back through a field named impuesto1 rather than impuesto. Cascade
    // ALL means that persisting, merging, refreshing or removing this entity does the same to
    // every detail in the list.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "impuesto1")
    private List<DetalleVImpuesto> detalleVImpuestoList;
    // The other one-to-many lists use the field impuesto on the child side and the same full
    // cascade. Removing an Impuesto through the entity manager therefore also removes its
    // CompraImp, NotaCreditoImp, FacturaImp, FacturacbbImp, FacturacfdiImp, VentaImp and
    // CotizacionImp rows.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "impuesto")
    private List<CompraImp> compraImpList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "impuesto")
    private List<NotaCreditoImp> notaCreditoImpList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "impuesto")
    private List<FacturaImp> facturaImpList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "impuesto")
    private List<FacturacbbImp> facturacbbImpList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "impuesto")
    private List<FacturacfdiImp> facturacfdiImpList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "impuesto")
    private List<VentaImp> ventaImpList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "impuesto")
    private List<CotizacionImp> cotizacionImpList;

    // JPA needs a no-argument constructor to build instances for rows it reads.
    public Impuesto() {
    }

    // An instance holding only the key is enough for equals and hashCode to match a loaded entity
    // with the same impId.
    public Impuesto(Integer impId) {
        this.impId = impId;
    }

    // Sets every column but no relationship list, so the lists stay null on this instance.
    public Impuesto(Integer impId, String nombre, BigDecimal impuesto, boolean impreso, boolean tras, boolean local, boolean aplicarIVA, int orden, int status) {
        this.impId = impId;
        this.nombre = nombre;
        this.impuesto = impuesto;
        this.impreso = impreso;
        this.tras = tras;
        this.local = local;
        this.aplicarIVA = aplicarIVA;
        this.orden = orden;
        this.status = status;
    }

    public Integer getImpId() {
        return impId;
    }

    public void setImpId(Integer impId) {
        this.impId = impId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public BigDecimal getImpuesto() {
        return impuesto;
    }

    public void setImpuesto(BigDecimal impuesto) {
        this.impuesto = impuesto;
    }

    public boolean getImpreso() {
        return impreso;
    }

    public void setImpreso(boolean impreso) {
        this.impreso = impreso;
    }

    public boolean getTras() {
        return tras;
    }

    public void setTras(boolean tras) {
        this.tras = tras;
    }

    public boolean getLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean getAplicarIVA() {
        return aplicarIVA;
    }

    public void setAplicarIVA(boolean aplicarIVA) {
        this.aplicarIVA = aplicarIVA;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // @XmlTransient on this getter and on every other list getter keeps the relationships out of
    // the XML produced for this entity.
    @XmlTransient
    public List<PreArticulo> getPreArticuloList() {
        return preArticuloList;
    }

    public void setPreArticuloList(List<PreArticulo> preArticuloList) {
        this.preArticuloList = preArticuloList;
    }

    @XmlTransient
    public List<DetalleCotPre> getDetalleCotPreList() {
        return detalleCotPreList;
    }

    public void setDetalleCotPreList(List<DetalleCotPre> detalleCotPreList) {
        this.detalleCotPreList = detalleCotPreList;
    }

    @XmlTransient
    public List<Articulo> getArticuloList() {
        return articuloList;
    }

    public void setArticuloList(List<Articulo> articuloList) {
        this.articuloList = articuloList;
    }

    @XmlTransient
    public List<DetalleCot> getDetalleCotList() {
        return detalleCotList;
    }

    public void setDetalleCotList(List<DetalleCot> detalleCotList) {
        this.detalleCotList = detalleCotList;
    }

    @XmlTransient
    public List<DetalleVImpuesto> getDetalleVImpuestoList() {
        return detalleVImpuestoList;
    }

    public void setDetalleVImpuestoList(List<DetalleVImpuesto> detalleVImpuestoList) {
        this.detalleVImpuestoList = detalleVImpuestoList;
    }

    @XmlTransient
    public List<CompraImp> getCompraImpList() {
        return compraImpList;
    }

    public void setCompraImpList(List<CompraImp> compraImpList) {
        this.compraImpList = compraImpList;
    }

    @XmlTransient
    public List<NotaCreditoImp> getNotaCreditoImpList() {
        return notaCreditoImpList;
    }

    public void setNotaCreditoImpList(List<NotaCreditoImp> notaCreditoImpList) {
        this.notaCreditoImpList = notaCreditoImpList;
    }

    @XmlTransient
    public List<FacturaImp> getFacturaImpList() {
        return facturaImpList;
    }

    public void setFacturaImpList(List<FacturaImp> facturaImpList) {
        this.facturaImpList = facturaImpList;
    }

    @XmlTransient
    public List<FacturacbbImp> getFacturacbbImpList() {
        return facturacbbImpList;
    }

    public void setFacturacbbImpList(List<FacturacbbImp> facturacbbImpList) {
        this.facturacbbImpList = facturacbbImpList;
    }

    @XmlTransient
    public List<FacturacfdiImp> getFacturacfdiImpList() {
        return facturacfdiImpList;
    }

    public void setFacturacfdiImpList(List<FacturacfdiImp> facturacfdiImpList) {
        this.facturacfdiImpList = facturacfdiImpList;
    }

    @XmlTransient
    public List<VentaImp> getVentaImpList() {
        return ventaImpList;
    }

    public void setVentaImpList(List<VentaImp> ventaImpList) {
        this.ventaImpList = ventaImpList;
    }

    @XmlTransient
    public List<CotizacionImp> getCotizacionImpList() {
        return cotizacionImpList;
    }

    public void setCotizacionImpList(List<CotizacionImp> cotizacionImpList) {
        this.cotizacionImpList = cotizacionImpList;
    }

    // Only impId is hashed. Integer.hashCode returns the value itself, so impId 7 hashes to 7 and
    // a null impId hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (impId != null ? impId.hashCode() : 0);
        return hash;
    }

    // Compares only impId and ignores every other column. Two instances that both have a null
    // impId count as equal, and a null or non-Impuesto argument fails the instanceof test and
    // gives false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Impuesto)) {
            return false;
        }
        Impuesto other = (Impuesto) object;
        // Fails when exactly one side is null or when both are set and differ. For example, 3
        // against 3 passes, while 3 against null and null against 3 both fail.
        if ((this.impId == null && other.impId != null) || (this.impId != null && !this.impId.equals(other.impId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the class name and key, so printing an instance never reads the relationship
        // lists.
        return "jalralio.smodulos.jpa.Impuesto[ impId=" + impId + " ]";
    }
    
}
