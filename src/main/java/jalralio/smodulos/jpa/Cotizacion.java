/*
 * Maps one row of the cotizacion table as a JPA entity that JAXB can also marshal to XML. An
 * instance holds a date, header and footer texts, two sets of amount fields, a currency
 * abbreviation and rate, nine required boolean flags and the nullable folioMovil and serieMovil.
 * It also has required links to a Usuario, Moneda and Cliente and an optional link to a Vendedor.
 * Its DetalleCotPre, CotizacionImp and DetalleCot collections are inverse sides that cascade every
 * operation, so persisting or removing a Cotizacion carries them along. equals and hashCode use
 * only the generated cotId.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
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

/**
 * Entity class.
 */
@Entity
@Table(name = "cotizacion")
@XmlRootElement
@NamedQueries({
    // Returns all rows, unfiltered and unordered, under the name Cotizacion.findAll.
    @NamedQuery(name = "Cotizacion.findAll", query = "SELECT c FROM Cotizacion c")})
public class Cotizacion implements Serializable {
    private static final long serialVersionUID = 1L;
    // Assigned by the database on insert, so it is null on a new instance until the instance is
    // persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "cot_id", nullable = false)
    private Long cotId;
    // Mapped as DATE, so only the calendar day is kept and any time of day on the Date is not
    // stored.
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date fecha;
    // Large text column holding up to 65535 characters; like footer, it may not be null.
    @Basic(optional = false)
    @Lob
    @Column(name = "header", nullable = false, length = 65535)
    private String header;
    @Basic(optional = false)
    @Lob
    @Column(name = "footer", nullable = false, length = 65535)
    private String footer;
    // subtotal and descuento accept null while total does not, so a row can carry a total with no
    // stored subtotal or discount.
    @Column(name = "subtotal", precision = 20, scale = 2)
    private BigDecimal subtotal;
    @Column(name = "descuento", precision = 20, scale = 2)
    private BigDecimal descuento;
    @Basic(optional = false)
    @Column(name = "total", nullable = false, precision = 20, scale = 2)
    private BigDecimal total;
    // monSubtotal, monDescuento and monTotal are all nullable and share the two-decimal scale of
    // the base totals.
    @Column(name = "monSubtotal", precision = 20, scale = 2)
    private BigDecimal monSubtotal;
    @Column(name = "monDescuento", precision = 20, scale = 2)
    private BigDecimal monDescuento;
    @Column(name = "monTotal", precision = 20, scale = 2)
    private BigDecimal monTotal;
    // Required and at most 5 characters long.
    @Basic(optional = false)
    @Column(name = "monAbr", nullable = false, length = 5)
    private String monAbr;
    // Unlike the amounts, this rate keeps 4 decimals, as does peso, so a value such as 17.12345
    // exceeds the declared scale.
    @Basic(optional = false)
    @Column(name = "monTipoCambio", nullable = false, precision = 20, scale = 4)
    private BigDecimal monTipoCambio;
    @Column(name = "peso", precision = 20, scale = 4)
    private BigDecimal peso;
    // A primitive int, so it reads 0 on a new instance until it is set.
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // This and the eight flags after it are primitive booleans mapped to required columns, so each
    // starts false and is never null when written.
    @Basic(optional = false)
    @Column(name = "img", nullable = false)
    private boolean img;
    @Basic(optional = false)
    @Column(name = "caracteristicas", nullable = false)
    private boolean caracteristicas;
    @Basic(optional = false)
    @Column(name = "desglosado", nullable = false)
    private boolean desglosado;
    @Basic(optional = false)
    @Column(name = "mosDescuento", nullable = false)
    private boolean mosDescuento;
    @Basic(optional = false)
    @Column(name = "mosPeso", nullable = false)
    private boolean mosPeso;
    @Basic(optional = false)
    @Column(name = "impuestos", nullable = false)
    private boolean impuestos;
    @Basic(optional = false)
    @Column(name = "mosFirma", nullable = false)
    private boolean mosFirma;
    @Basic(optional = false)
    @Column(name = "leyendaImpuestos", nullable = false)
    private boolean leyendaImpuestos;
    @Basic(optional = false)
    @Column(name = "mosParidad", nullable = false)
    private boolean mosParidad;
    // folioMovil and serieMovil are both optional; serieMovil holds at most 5 characters.
    @Column(name = "folioMovil")
    private BigInteger folioMovil;
    @Column(name = "serieMovil", length = 5)
    private String serieMovil;
    // Like cotizacionImpList and detalleCotList, this inverse collection cascades all operations;
    // the foreign key is written from each child's cotizacion field, so adding a child here does
    // not by itself write its link.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cotizacion")
    private List<DetalleCotPre> detalleCotPreList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cotizacion")
    private List<CotizacionImp> cotizacionImpList;
    // The only optional link: vnd_id may be null, so getVendedor can return null for a stored row.
    @JoinColumn(name = "vnd_id", referencedColumnName = "vnd_id")
    @ManyToOne
    private Vendedor vendedor;
    // usuario, moneda and cliente are required owning links whose foreign keys are written from
    // these fields, so all three must be set before persisting.
    @JoinColumn(name = "usu_id", referencedColumnName = "usu_id", nullable = false)
    @ManyToOne(optional = false)
    private Usuario usuario;
    @JoinColumn(name = "mon_id", referencedColumnName = "mon_id", nullable = false)
    @ManyToOne(optional = false)
    private Moneda moneda;
    @JoinColumn(name = "cli_id", referencedColumnName = "cli_id", nullable = false)
    @ManyToOne(optional = false)
    private Cliente cliente;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cotizacion")
    private List<DetalleCot> detalleCotList;

    // Leaves every field at its default: references null, flags false and status 0.
    public Cotizacion() {
    }

    // Sets only the key and leaves required columns and links empty, so the instance cannot be
    // inserted as it stands.
    public Cotizacion(Long cotId) {
        this.cotId = cotId;
    }

    // Takes exactly the non-null basic columns in declaration order; usuario, moneda and cliente
    // are not among them and must be set before a persist.
    public Cotizacion(Long cotId, Date fecha, String header, String footer, BigDecimal total, String monAbr, BigDecimal monTipoCambio, int status, boolean img, boolean caracteristicas, boolean desglosado, boolean mosDescuento, boolean mosPeso, boolean impuestos, boolean mosFirma, boolean leyendaImpuestos, boolean mosParidad) {
        this.cotId = cotId;
        this.fecha = fecha;
        this.header = header;
        this.footer = footer;
        this.total = total;
        this.monAbr = monAbr;
        this.monTipoCambio = monTipoCambio;
        this.status = status;
        this.img = img;
        this.caracteristicas = caracteristicas;
        this.desglosado = desglosado;
        this.mosDescuento = mosDescuento;
        this.mosPeso = mosPeso;
        this.impuestos = impuestos;
        this.mosFirma = mosFirma;
        this.leyendaImpuestos = leyendaImpuestos;
        this.mosParidad = mosParidad;
    }

    public Long getCotId() {
        return cotId;
    }

    public void setCotId(Long cotId) {
        this.cotId = cotId;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    public BigDecimal getDescuento() {
        return descuento;
    }

    public void setDescuento(BigDecimal descuento) {
        this.descuento = descuento;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getMonSubtotal() {
        return monSubtotal;
    }

    public void setMonSubtotal(BigDecimal monSubtotal) {
        this.monSubtotal = monSubtotal;
    }

    public BigDecimal getMonDescuento() {
        return monDescuento;
    }

    public void setMonDescuento(BigDecimal monDescuento) {
        this.monDescuento = monDescuento;
    }

    public BigDecimal getMonTotal() {
        return monTotal;
    }

    public void setMonTotal(BigDecimal monTotal) {
        this.monTotal = monTotal;
    }

    public String getMonAbr() {
        return monAbr;
    }

    public void setMonAbr(String monAbr) {
        this.monAbr = monAbr;
    }

    public BigDecimal getMonTipoCambio() {
        return monTipoCambio;
    }

    public void setMonTipoCambio(BigDecimal monTipoCambio) {
        this.monTipoCambio = monTipoCambio;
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

    // Boolean getters here use the get prefix, which JavaBeans introspection and JAXB accept for
    // boolean properties.
    public boolean getImg() {
        return img;
    }

    public void setImg(boolean img) {
        this.img = img;
    }

    public boolean getCaracteristicas() {
        return caracteristicas;
    }

    public void setCaracteristicas(boolean caracteristicas) {
        this.caracteristicas = caracteristicas;
    }

    public boolean getDesglosado() {
        return desglosado;
    }

    public void setDesglosado(boolean desglosado) {
        this.desglosado = desglosado;
    }

    public boolean getMosDescuento() {
        return mosDescuento;
    }

    public void setMosDescuento(boolean mosDescuento) {
        this.mosDescuento = mosDescuento;
    }

    public boolean getMosPeso() {
        return mosPeso;
    }

    public void setMosPeso(boolean mosPeso) {
        this.mosPeso = mosPeso;
    }

    public boolean getImpuestos() {
        return impuestos;
    }

    public void setImpuestos(boolean impuestos) {
        this.impuestos = impuestos;
    }

    public boolean getMosFirma() {
        return mosFirma;
    }

    public void setMosFirma(boolean mosFirma) {
        this.mosFirma = mosFirma;
    }

    public boolean getLeyendaImpuestos() {
        return leyendaImpuestos;
    }

    public void setLeyendaImpuestos(boolean leyendaImpuestos) {
        this.leyendaImpuestos = leyendaImpuestos;
    }

    public boolean getMosParidad() {
        return mosParidad;
    }

    public void setMosParidad(boolean mosParidad) {
        this.mosParidad = mosParidad;
    }

    public BigInteger getFolioMovil() {
        return folioMovil;
    }

    public void setFolioMovil(BigInteger folioMovil) {
        this.folioMovil = folioMovil;
    }

    public String getSerieMovil() {
        return serieMovil;
    }

    public void setSerieMovil(String serieMovil) {
        this.serieMovil = serieMovil;
    }

    // Kept out of XML output, like the other two collection getters, so marshalling a Cotizacion
    // does not include its child rows.
    @XmlTransient
    public List<DetalleCotPre> getDetalleCotPreList() {
        return detalleCotPreList;
    }

    public void setDetalleCotPreList(List<DetalleCotPre> detalleCotPreList) {
        this.detalleCotPreList = detalleCotPreList;
    }

    @XmlTransient
    public List<CotizacionImp> getCotizacionImpList() {
        return cotizacionImpList;
    }

    public void setCotizacionImpList(List<CotizacionImp> cotizacionImpList) {
        this.cotizacionImpList = cotizacionImpList;
    }

    public Vendedor getVendedor() {
        return vendedor;
    }

    public void setVendedor(Vendedor vendedor) {
        this.vendedor = vendedor;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public Moneda getMoneda() {
        return moneda;
    }

    public void setMoneda(Moneda moneda) {
        this.moneda = moneda;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    @XmlTransient
    public List<DetalleCot> getDetalleCotList() {
        return detalleCotList;
    }

    public void setDetalleCotList(List<DetalleCot> detalleCotList) {
        this.detalleCotList = detalleCotList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashes only cotId and gives 0 while it is null, so two new instances share hash 0 and
        // the hash of one changes once the database assigns its key.
        hash += (cotId != null ? cotId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Cotizacion)) {
            return false;
        }
        Cotizacion other = (Cotizacion) object;
        // Returns false when exactly one key is null or the two keys differ; two instances with
        // null keys count as equal, and no other field is compared.
        if ((this.cotId == null && other.cotId != null) || (this.cotId != null && !this.cotId.equals(other.cotId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Cotizacion[ cotId=" + cotId + " ]";
    }
    
}
