/*
 * Persistence mapping for one payment-type row: an id generated by the database, a required name
 * and a two-character code, plus eight one-to-many collections of child records that point back to
 * it through their own tipoPago field. The JPA provider loads and writes those collections; this
 * class only holds them. Identity for equals and hashCode comes from the id alone, so how an
 * instance behaves in sets and maps depends on whether it has been inserted yet.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "tipoPago")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "TipoPago.findAll", query = "SELECT t FROM TipoPago t")})
public class TipoPago implements Serializable {
    private static final long serialVersionUID = 1L;
    // With IDENTITY the database assigns this value on insert, so it stays null on a new instance
    // until the provider flushes that insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "tpa_id", nullable = false)
    private Integer tpaId;
    // Required and declared up to 30 characters in the column definition, while abr below is
    // declared up to 2.
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 30)
    private String nombre;
    @Basic(optional = false)
    @Column(name = "abr", nullable = false, length = 2)
    private String abr;
    // Each list below is the inverse side (mappedBy) of a tipoPago reference in the child entity,
    // so adding an element here alone does not set the child's foreign key; CascadeType.ALL passes
    // persist, merge, remove and refresh on this row to every child in the list, so removing a
    // TipoPago also removes its children.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "tipoPago")
    private List<AbonoCliente> abonoClienteList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "tipoPago")
    private List<NotaCreditoTipoPago> notaCreditoTipoPagoList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "tipoPago")
    private List<AbonoProveedor> abonoProveedorList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "tipoPago")
    private List<CompraTipoPago> compraTipoPagoList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "tipoPago")
    private List<Movimiento> movimientoList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "tipoPago")
    private List<VentaTipoPago> ventaTipoPagoList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "tipoPago")
    private List<CorteTipoPago> corteTipoPagoList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "tipoPago")
    private List<ResumenTipoPago> resumenTipoPagoList;

    public TipoPago() {
    }

    public TipoPago(Integer tpaId) {
        this.tpaId = tpaId;
    }

    // Sets the three required columns; all eight collections stay null until the provider loads
    // them or a setter supplies one.
    public TipoPago(Integer tpaId, String nombre, String abr) {
        this.tpaId = tpaId;
        this.nombre = nombre;
        this.abr = abr;
    }

    public Integer getTpaId() {
        return tpaId;
    }

    public void setTpaId(Integer tpaId) {
        this.tpaId = tpaId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getAbr() {
        return abr;
    }

    public void setAbr(String abr) {
        this.abr = abr;
    }

    // @XmlTransient on each collection getter keeps JAXB from writing the child lists, so XML
    // output carries only tpaId, nombre and abr.
    @XmlTransient
    public List<AbonoCliente> getAbonoClienteList() {
        return abonoClienteList;
    }

    public void setAbonoClienteList(List<AbonoCliente> abonoClienteList) {
        this.abonoClienteList = abonoClienteList;
    }

    @XmlTransient
    public List<NotaCreditoTipoPago> getNotaCreditoTipoPagoList() {
        return notaCreditoTipoPagoList;
    }

    public void setNotaCreditoTipoPagoList(List<NotaCreditoTipoPago> notaCreditoTipoPagoList) {
        this.notaCreditoTipoPagoList = notaCreditoTipoPagoList;
    }

    @XmlTransient
    public List<AbonoProveedor> getAbonoProveedorList() {
        return abonoProveedorList;
    }

    public void setAbonoProveedorList(List<AbonoProveedor> abonoProveedorList) {
        this.abonoProveedorList = abonoProveedorList;
    }

    @XmlTransient
    public List<CompraTipoPago> getCompraTipoPagoList() {
        return compraTipoPagoList;
    }

    public void setCompraTipoPagoList(List<CompraTipoPago> compraTipoPagoList) {
        this.compraTipoPagoList = compraTipoPagoList;
    }

    @XmlTransient
    public List<Movimiento> getMovimientoList() {
        return movimientoList;
    }

    public void setMovimientoList(List<Movimiento> movimientoList) {
        this.movimientoList = movimientoList;
    }

    @XmlTransient
    public List<VentaTipoPago> getVentaTipoPagoList() {
        return ventaTipoPagoList;
    }

    public void setVentaTipoPagoList(List<VentaTipoPago> ventaTipoPagoList) {
        this.ventaTipoPagoList = ventaTipoPagoList;
    }

    @XmlTransient
    public List<CorteTipoPago> getCorteTipoPagoList() {
        return corteTipoPagoList;
    }

    public void setCorteTipoPagoList(List<CorteTipoPago> corteTipoPagoList) {
        this.corteTipoPagoList = corteTipoPagoList;
    }

    @XmlTransient
    public List<ResumenTipoPago> getResumenTipoPagoList() {
        return resumenTipoPagoList;
    }

    public void setResumenTipoPagoList(List<ResumenTipoPago> resumenTipoPagoList) {
        this.resumenTipoPagoList = resumenTipoPagoList;
    }

    // The hash is the id's hash, or 0 while tpaId is null; the value changes once the id is
    // assigned, so an instance added to a HashSet before insert may no longer be found there
    // afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (tpaId != null ? tpaId.hashCode() : 0);
        return hash;
    }

    // Equal only to another TipoPago with the same tpaId; two instances whose ids are both null
    // compare equal, and a null argument fails the instanceof check.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoPago)) {
            return false;
        }
        TipoPago other = (TipoPago) object;
        if ((this.tpaId == null && other.tpaId != null) || (this.tpaId != null && !this.tpaId.equals(other.tpaId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.TipoPago[ tpaId=" + tpaId + " ]";
    }
    
}
