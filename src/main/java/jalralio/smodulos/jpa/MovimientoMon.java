/*
 * Maps each row of movimientoMon, a record stamped with date and time. Each row stores its puntos,
 * monedas and saldo values as text and is tied to one Monedero, and optionally to a NotaCredito or
 * a Venta. This entity owns all three foreign keys, so setting those fields is what writes the
 * links. Equality, hash and text form depend only on the database-generated momId.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "movimientoMon")
@XmlRootElement
@NamedQueries({
    // Returns every movement unfiltered and unordered; callers must sort by fecha themselves if
    // order matters.
    @NamedQuery(name = "MovimientoMon.findAll", query = "SELECT m FROM MovimientoMon m")})
public class MovimientoMon implements Serializable {
    private static final long serialVersionUID = 1L;
    // A Long rather than an Integer; IDENTITY leaves it null until the row is inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "mom_id", nullable = false)
    private Long momId;
    // TIMESTAMP keeps both the date and the time of day held by the Date, not just the day.
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    // The three amount-like values are text columns of up to 120 characters, so any arithmetic
    // needs parsing first, and nothing here checks that they hold numbers.
    @Basic(optional = false)
    @Column(name = "puntos", nullable = false, length = 120)
    private String puntos;
    @Basic(optional = false)
    @Column(name = "monedas", nullable = false, length = 120)
    private String monedas;
    @Basic(optional = false)
    @Column(name = "saldo", nullable = false, length = 120)
    private String saldo;
    @Basic(optional = false)
    @Column(name = "comentario", nullable = false, length = 255)
    private String comentario;
    @Basic(optional = false)
    @Column(name = "tipo", nullable = false)
    private int tipo;
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // Both links are optional at the JPA level and their columns nullable, so a movement may refer
    // to a credit note, a sale, both or neither.
    @JoinColumn(name = "ncr_id", referencedColumnName = "ncr_id")
    @ManyToOne
    private NotaCredito notaCredito;
    @JoinColumn(name = "ven_id", referencedColumnName = "ven_id")
    @ManyToOne
    private Venta venta;
    // The column named mon_id here refers to Monedero's mon_id, not to the Moneda table. The
    // mapping requires a Monedero on every movement.
    @JoinColumn(name = "mon_id", referencedColumnName = "mon_id", nullable = false)
    @ManyToOne(optional = false)
    private Monedero monedero;

    public MovimientoMon() {
    }

    public MovimientoMon(Long momId) {
        this.momId = momId;
    }

    // Covers every non-nullable basic column but not the required Monedero, which still has to be
    // set before the row can be saved.
    public MovimientoMon(Long momId, Date fecha, String puntos, String monedas, String saldo, String comentario, int tipo, int status) {
        this.momId = momId;
        this.fecha = fecha;
        this.puntos = puntos;
        this.monedas = monedas;
        this.saldo = saldo;
        this.comentario = comentario;
        this.tipo = tipo;
        this.status = status;
    }

    public Long getMomId() {
        return momId;
    }

    public void setMomId(Long momId) {
        this.momId = momId;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getPuntos() {
        return puntos;
    }

    public void setPuntos(String puntos) {
        this.puntos = puntos;
    }

    public String getMonedas() {
        return monedas;
    }

    public void setMonedas(String monedas) {
        this.monedas = monedas;
    }

    public String getSaldo() {
        return saldo;
    }

    public void setSaldo(String saldo) {
        this.saldo = saldo;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public Monedero getMonedero() {
        return monedero;
    }

    public void setMonedero(Monedero monedero) {
        this.monedero = monedero;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Long.hashCode folds the upper 32 bits into the lower ones, so momId 5 hashes to 5 and
        // large ids still spread; a null id gives 0 and the value changes once the id is assigned.
        hash += (momId != null ? momId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof MovimientoMon)) {
            return false;
        }
        MovimientoMon other = (MovimientoMon) object;
        // Equal when both ids are null or both hold the same value; no other field is compared.
        if ((this.momId == null && other.momId != null) || (this.momId != null && !this.momId.equals(other.momId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.MovimientoMon[ momId=" + momId + " ]";
    }
    
}
