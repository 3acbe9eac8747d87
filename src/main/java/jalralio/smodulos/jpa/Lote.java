/*
 * Maps table lote, a record tied to one required Articulo with its own numLote, two calendar
 * dates, initial and current quantities, and an int status. It can optionally point to a
 * NotaCredito, Venta, Traspaso and Compra. It is also the inverse side of seven child collections,
 * each mapped back through a field named lote. Every child collection cascades all operations, so
 * removing a Lote also removes the child entities in those lists. Equality and hashing use the
 * generated Long lotId only.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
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
@Table(name = "lote")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Lote.findAll", query = "SELECT l FROM Lote l")})
public class Lote implements Serializable {
    private static final long serialVersionUID = 1L;
    // Long id generated on insert. A new Lote hashes to 0 and equals any other unsaved Lote until
    // then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "lot_id", nullable = false)
    private Long lotId;
    // Required text column of up to 45 characters.
    @Basic(optional = false)
    @Column(name = "numLote", nullable = false, length = 45)
    private String numLote;
    // TemporalType.DATE keeps only the calendar date, so any time part of the Date is dropped when
    // stored. fechaCad below behaves the same way.
    @Basic(optional = false)
    @Column(name = "fechaFab", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date fechaFab;
    @Basic(optional = false)
    @Column(name = "fechaCad", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date fechaCad;
    // Precision 20 with scale 4 allows 16 digits before the point and 4 after. For example, 12.5
    // is stored as 12.5000.
    @Basic(optional = false)
    @Column(name = "exisInicial", nullable = false, precision = 20, scale = 4)
    private BigDecimal exisInicial;
    // Same numeric shape as exisInicial. It is a separate column, and nothing in this class keeps
    // the two in step.
    @Basic(optional = false)
    @Column(name = "exisActual", nullable = false, precision = 20, scale = 4)
    private BigDecimal exisActual;
    // Required integer column whose values are not interpreted here.
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // All seven lists are mapped by a lote field on the child side, which owns the foreign key.
    // Adding to a list without setting that field on the child does not link the child in the
    // database.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "lote")
    private List<DetalleNLote> detalleNLoteList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "lote")
    private List<DetallePaqNLote> detallePaqNLoteList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "lote")
    private List<DetallePaqTLote> detallePaqTLoteList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "lote")
    private List<DetalleVLote> detalleVLoteList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "lote")
    private List<AjusteLote> ajusteLoteList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "lote")
    private List<DetallePLote> detallePLoteList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "lote")
    private List<DetalleTLote> detalleTLoteList;
    // The ncr_id, ven_id, tra_id and com_id links have no nullable=false, and ManyToOne defaults
    // to optional, so each of them may be null.
    @JoinColumn(name = "ncr_id", referencedColumnName = "ncr_id")
    @ManyToOne
    private NotaCredito notaCredito;
    @JoinColumn(name = "ven_id", referencedColumnName = "ven_id")
    @ManyToOne
    private Venta venta;
    @JoinColumn(name = "tra_id", referencedColumnName = "tra_id")
    @ManyToOne
    private Traspaso traspaso;
    @JoinColumn(name = "com_id", referencedColumnName = "com_id")
    @ManyToOne
    private Compra compra;
    // The only required link: a Lote cannot be persisted without an Articulo.
    @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false)
    @ManyToOne(optional = false)
    private Articulo articulo;

    public Lote() {
    }

    public Lote(Long lotId) {
        this.lotId = lotId;
    }

    // Sets every non-null basic column, but articulo must still be set before persisting.
    public Lote(Long lotId, String numLote, Date fechaFab, Date fechaCad, BigDecimal exisInicial, BigDecimal exisActual, int status) {
        this.lotId = lotId;
        this.numLote = numLote;
        this.fechaFab = fechaFab;
        this.fechaCad = fechaCad;
        this.exisInicial = exisInicial;
        this.exisActual = exisActual;
        this.status = status;
    }

    public Long getLotId() {
        return lotId;
    }

    public void setLotId(Long lotId) {
        this.lotId = lotId;
    }

    public String getNumLote() {
        return numLote;
    }

    public void setNumLote(String numLote) {
        this.numLote = numLote;
    }

    public Date getFechaFab() {
        return fechaFab;
    }

    public void setFechaFab(Date fechaFab) {
        this.fechaFab = fechaFab;
    }

    public Date getFechaCad() {
        return fechaCad;
    }

    public void setFechaCad(Date fechaCad) {
        this.fechaCad = fechaCad;
    }

    public BigDecimal getExisInicial() {
        return exisInicial;
    }

    public void setExisInicial(BigDecimal exisInicial) {
        this.exisInicial = exisInicial;
    }

    public BigDecimal getExisActual() {
        return exisActual;
    }

    public void setExisActual(BigDecimal exisActual) {
        this.exisActual = exisActual;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // Every child list getter carries @XmlTransient, so marshalling a Lote covers only its own
    // columns and its many-to-one links.
    @XmlTransient
    public List<DetalleNLote> getDetalleNLoteList() {
        return detalleNLoteList;
    }

    public void setDetalleNLoteList(List<DetalleNLote> detalleNLoteList) {
        this.detalleNLoteList = detalleNLoteList;
    }

    @XmlTransient
    public List<DetallePaqNLote> getDetallePaqNLoteList() {
        return detallePaqNLoteList;
    }

    public void setDetallePaqNLoteList(List<DetallePaqNLote> detallePaqNLoteList) {
        this.detallePaqNLoteList = detallePaqNLoteList;
    }

    @XmlTransient
    public List<DetallePaqTLote> getDetallePaqTLoteList() {
        return detallePaqTLoteList;
    }

    public void setDetallePaqTLoteList(List<DetallePaqTLote> detallePaqTLoteList) {
        this.detallePaqTLoteList = detallePaqTLoteList;
    }

    @XmlTransient
    public List<DetalleVLote> getDetalleVLoteList() {
        return detalleVLoteList;
    }

    public void setDetalleVLoteList(List<DetalleVLote> detalleVLoteList) {
        this.detalleVLoteList = detalleVLoteList;
    }

    @XmlTransient
    public List<AjusteLote> getAjusteLoteList() {
        return ajusteLoteList;
    }

    public void setAjusteLoteList(List<AjusteLote> ajusteLoteList) {
        this.ajusteLoteList = ajusteLoteList;
    }

    @XmlTransient
    public List<DetallePLote> getDetallePLoteList() {
        return detallePLoteList;
    }

    public void setDetallePLoteList(List<DetallePLote> detallePLoteList) {
        this.detallePLoteList = detallePLoteList;
    }

    @XmlTransient
    public List<DetalleTLote> getDetalleTLoteList() {
        return detalleTLoteList;
    }

    public void setDetalleTLoteList(List<DetalleTLote> detalleTLoteList) {
        this.detalleTLoteList = detalleTLoteList;
    }

    public NotaCredito getNotaCredito() {
        return notaCredito;
    }

    public void setNotaCredito(NotaCredito notaCredito) {
        this.notaCredito = notaCredito;
    }

    public Venta getVenta() {
        return venta;
    }

    public void setVenta(Venta venta) {
        this.venta = venta;
    }

    public Traspaso getTraspaso() {
        return traspaso;
    }

    public void setTraspaso(Traspaso traspaso) {
        this.traspaso = traspaso;
    }

    public Compra getCompra() {
        return compra;
    }

    public void setCompra(Compra compra) {
        this.compra = compra;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    // Returns 0 while lotId is null, otherwise the Long's hash.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (lotId != null ? lotId.hashCode() : 0);
        return hash;
    }

    // Equal when the lotIds match or both are null. Long.equals compares values, not references,
    // so two separately loaded ids such as 1000 still match.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Lote)) {
            return false;
        }
        Lote other = (Lote) object;
        if ((this.lotId == null && other.lotId != null) || (this.lotId != null && !this.lotId.equals(other.lotId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Lote[ lotId=" + lotId + " ]";
    }

}
