/*
 * Maps one row of the corteCaja table as a JPA entity that JAXB can also marshal to XML. Each
 * instance holds a timestamp, four two-decimal amounts and a required link to a Caja. Three
 * inverse collections expose rows that point back to it through their own corteCaja field. Only
 * the CorteTipoPago collection cascades, so persisting, merging or removing an instance carries
 * those rows along but leaves ResumenCorteCaja and Movimiento rows alone. equals and hashCode use
 * only the generated key.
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

/**
 * Entity class.
 */
@Entity
@Table(name = "corteCaja")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "CorteCaja.findAll", query = "SELECT c FROM CorteCaja c")})
public class CorteCaja implements Serializable {
    private static final long serialVersionUID = 1L;
    // The database assigns this key on insert, so it is null on a new instance until the instance
    // has been persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "cor_id", nullable = false)
    private Long corId;
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    // Each of these four amount columns holds up to 20 digits, 2 of them after the point, which
    // leaves at most 18 before it; none may be null on insert.
    @Basic(optional = false)
    @Column(name = "contado", nullable = false, precision = 20, scale = 2)
    private BigDecimal contado;
    @Basic(optional = false)
    @Column(name = "calculado", nullable = false, precision = 20, scale = 2)
    private BigDecimal calculado;
    @Basic(optional = false)
    @Column(name = "diferencia", nullable = false, precision = 20, scale = 2)
    private BigDecimal diferencia;
    @Basic(optional = false)
    @Column(name = "retiro", nullable = false, precision = 20, scale = 2)
    private BigDecimal retiro;
    // Required owning side of the link: the caj_id foreign key is written from this field, so it
    // must be set before persisting.
    @JoinColumn(name = "caj_id", referencedColumnName = "caj_id", nullable = false)
    @ManyToOne(optional = false)
    private Caja caja;
    // Inverse side with no cascade: each ResumenCorteCaja stores the link itself, so changing this
    // list alone writes nothing to the database.
    @OneToMany(mappedBy = "corteCaja")
    private List<ResumenCorteCaja> resumenCorteCajaList;
    @OneToMany(mappedBy = "corteCaja")
    private List<Movimiento> movimientoList;
    // Cascades every operation, so CorteTipoPago rows placed here that also point back to this
    // instance through corteCaja are persisted and removed together with it.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "corteCaja")
    private List<CorteTipoPago> corteTipoPagoList;

    public CorteCaja() {
    }

    // Sets only the key and leaves every required column and the caja link null, so the instance
    // cannot be inserted until those are filled in.
    public CorteCaja(Long corId) {
        this.corId = corId;
    }

    // Covers every required basic column but not caja, which still has to be set through setCaja
    // before a persist.
    public CorteCaja(Long corId, Date fecha, BigDecimal contado, BigDecimal calculado, BigDecimal diferencia, BigDecimal retiro) {
        this.corId = corId;
        this.fecha = fecha;
        this.contado = contado;
        this.calculado = calculado;
        this.diferencia = diferencia;
        this.retiro = retiro;
    }

    public Long getCorId() {
        return corId;
    }

    public void setCorId(Long corId) {
        this.corId = corId;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public BigDecimal getContado() {
        return contado;
    }

    public void setContado(BigDecimal contado) {
        this.contado = contado;
    }

    public BigDecimal getCalculado() {
        return calculado;
    }

    public void setCalculado(BigDecimal calculado) {
        this.calculado = calculado;
    }

    public BigDecimal getDiferencia() {
        return diferencia;
    }

    public void setDiferencia(BigDecimal diferencia) {
        this.diferencia = diferencia;
    }

    public BigDecimal getRetiro() {
        return retiro;
    }

    public void setRetiro(BigDecimal retiro) {
        this.retiro = retiro;
    }

    public Caja getCaja() {
        return caja;
    }

    public void setCaja(Caja caja) {
        this.caja = caja;
    }

    // Left out of XML output, as are the other two collection getters, so marshalling an instance
    // does not walk into its child rows.
    @XmlTransient
    public List<ResumenCorteCaja> getResumenCorteCajaList() {
        return resumenCorteCajaList;
    }

    public void setResumenCorteCajaList(List<ResumenCorteCaja> resumenCorteCajaList) {
        this.resumenCorteCajaList = resumenCorteCajaList;
    }

    @XmlTransient
    public List<Movimiento> getMovimientoList() {
        return movimientoList;
    }

    public void setMovimientoList(List<Movimiento> movimientoList) {
        this.movimientoList = movimientoList;
    }

    @XmlTransient
    public List<CorteTipoPago> getCorteTipoPagoList() {
        return corteTipoPagoList;
    }

    public void setCorteTipoPagoList(List<CorteTipoPago> corteTipoPagoList) {
        this.corteTipoPagoList = corteTipoPagoList;
    }

    @Override
    public int hashCode() {
        // Hashes only corId and gives 0 while it is null, so the hash of a new instance changes
        // once the database assigns its key.
        int hash = 0;
        hash += (corId != null ? corId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CorteCaja)) {
            return false;
        }
        CorteCaja other = (CorteCaja) object;
        // Returns false when exactly one key is null or the two keys differ; two instances with
        // null keys count as equal, and no other field is compared.
        if ((this.corId == null && other.corId != null) || (this.corId != null && !this.corId.equals(other.corId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.CorteCaja[ corId=" + corId + " ]";
    }
    
}
