/*
 * Maps one row of table traspaso: a database-generated id, a folio that must be unique together
 * with sucOri and sucDes, two aliases, a date, a money total, a long comment and an integer
 * status, plus optional fechaApl, sucCan and fechaCan values. It links upward to an optional
 * SolicitudTraspaso through str_id and downward to DetalleT rows, which follow its persistence
 * operations, and to Lote rows, which do not. Equality and hashing use traId only.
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
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Because of the unique constraint, a folio can repeat only when the sucOri/sucDes pair differs:
 * folio 10 from 1 to 2 and folio 10 from 1 to 3 can coexist, but a second folio 10 from 1 to 2 is
 * rejected by the database.
 */
@Entity
@Table(name = "traspaso", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"folio", "sucOri", "sucDes"})})
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Traspaso.findAll", query = "SELECT t FROM Traspaso t")})
public class Traspaso implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "tra_id", nullable = false)
    private Long traId;
    // folio, sucOri, sucDes and status are primitives, so an instance built with the no-arg
    // constructor holds 0 in each until it is set, and that 0 is what gets written.
    @Basic(optional = false)
    @Column(name = "folio", nullable = false)
    private long folio;
    @Basic(optional = false)
    @Column(name = "sucOri", nullable = false)
    private int sucOri;
    @Basic(optional = false)
    @Column(name = "sucDes", nullable = false)
    private int sucDes;
    // aliasOri is declared up to 128 characters, while aliasDes below is declared up to 45.
    @Basic(optional = false)
    @Column(name = "aliasOri", nullable = false, length = 128)
    private String aliasOri;
    @Basic(optional = false)
    @Column(name = "aliasDes", nullable = false, length = 45)
    private String aliasDes;
    // DATE keeps only the calendar day; fechaApl and fechaCan below use TIMESTAMP and keep the
    // time as well.
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date fecha;
    // Precision 20 and scale 2 allow at most 18 digits before the decimal point and two after it
    // in the column.
    @Basic(optional = false)
    @Column(name = "total", nullable = false, precision = 20, scale = 2)
    private BigDecimal total;
    // @Lob with length 65535 maps to a large text column; it is still non-nullable, so inserting
    // with a null comentario fails.
    @Basic(optional = false)
    @Lob
    @Column(name = "comentario", nullable = false, length = 65535)
    private String comentario;
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // fechaApl, sucCan and fechaCan are the nullable basic columns and use object types, so null
    // means no value was recorded; no constructor sets them.
    @Column(name = "fechaApl")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaApl;
    @Column(name = "sucCan")
    private Integer sucCan;
    @Column(name = "fechaCan")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCan;
    // No cascade here: persisting or removing a Traspaso leaves Lote rows untouched, and each
    // Lote's own traspaso field holds the link.
    @OneToMany(mappedBy = "traspaso")
    private List<Lote> loteList;
    // Owning side of the link to SolicitudTraspaso through str_id; since the join is not marked
    // required, getSolicitudTraspaso can return null.
    @JoinColumn(name = "str_id", referencedColumnName = "str_id")
    @ManyToOne
    private SolicitudTraspaso solicitudTraspaso;
    // With cascade ALL, DetalleT rows in this list are persisted, merged and removed along with
    // the Traspaso, but each DetalleT's traspaso field is what stores the foreign key.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "traspaso")
    private List<DetalleT> detalleTList;

    public Traspaso() {
    }

    public Traspaso(Long traId) {
        this.traId = traId;
    }

    // Takes every non-nullable column; fechaApl, sucCan, fechaCan, the request link and both lists
    // are left null.
    public Traspaso(Long traId, long folio, int sucOri, int sucDes, String aliasOri, String aliasDes, Date fecha, BigDecimal total, String comentario, int status) {
        this.traId = traId;
        this.folio = folio;
        this.sucOri = sucOri;
        this.sucDes = sucDes;
        this.aliasOri = aliasOri;
        this.aliasDes = aliasDes;
        this.fecha = fecha;
        this.total = total;
        this.comentario = comentario;
        this.status = status;
    }

    public Long getTraId() {
        return traId;
    }

    public void setTraId(Long traId) {
        this.traId = traId;
    }

    public long getFolio() {
        return folio;
    }

    public void setFolio(long folio) {
        this.folio = folio;
    }

    public int getSucOri() {
        return sucOri;
    }

    public void setSucOri(int sucOri) {
        this.sucOri = sucOri;
    }

    public int getSucDes() {
        return sucDes;
    }

    public void setSucDes(int sucDes) {
        this.sucDes = sucDes;
    }

    public String getAliasOri() {
        return aliasOri;
    }

    public void setAliasOri(String aliasOri) {
        this.aliasOri = aliasOri;
    }

    public String getAliasDes() {
        return aliasDes;
    }

    public void setAliasDes(String aliasDes) {
        this.aliasDes = aliasDes;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getFechaApl() {
        return fechaApl;
    }

    public void setFechaApl(Date fechaApl) {
        this.fechaApl = fechaApl;
    }

    public Integer getSucCan() {
        return sucCan;
    }

    public void setSucCan(Integer sucCan) {
        this.sucCan = sucCan;
    }

    public Date getFechaCan() {
        return fechaCan;
    }

    public void setFechaCan(Date fechaCan) {
        this.fechaCan = fechaCan;
    }

    // loteList and detalleTList are hidden from JAXB, while solicitudTraspaso has no @XmlTransient
    // and is marshalled as a nested element.
    @XmlTransient
    public List<Lote> getLoteList() {
        return loteList;
    }

    public void setLoteList(List<Lote> loteList) {
        this.loteList = loteList;
    }

    public SolicitudTraspaso getSolicitudTraspaso() {
        return solicitudTraspaso;
    }

    public void setSolicitudTraspaso(SolicitudTraspaso solicitudTraspaso) {
        this.solicitudTraspaso = solicitudTraspaso;
    }

    @XmlTransient
    public List<DetalleT> getDetalleTList() {
        return detalleTList;
    }

    public void setDetalleTList(List<DetalleT> detalleTList) {
        this.detalleTList = detalleTList;
    }

    // Hash is 0 while traId is null and changes once the database assigns it.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (traId != null ? traId.hashCode() : 0);
        return hash;
    }

    // Equal only to another Traspaso with the same traId; two instances without an id compare
    // equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Traspaso)) {
            return false;
        }
        Traspaso other = (Traspaso) object;
        if ((this.traId == null && other.traId != null) || (this.traId != null && !this.traId.equals(other.traId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Traspaso[ traId=" + traId + " ]";
    }
    
}
