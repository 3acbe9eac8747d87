/*
 * Maps one row of the historial table, an audit entry recording what happened to a row of another
 * table, when, and by which Usuario. tabla and id together name the target row without a foreign
 * key. movimiento holds the kind of change. Every column is required, so the constructor's values
 * and a usuario must all be set before persisting.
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

/**
 * Entity class. One movement (created, edited, deleted: see HistorialController.HIS_*) on row id
 * of the table named tabla, with its date and user.
 */
@Entity
@Table(name = "historial")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Historial.findAll", query = "SELECT h FROM Historial h")})
public class Historial implements Serializable {
    private static final long serialVersionUID = 1L;
    // hisId is this entry's own key, generated by the database on insert; it is distinct from the
    // id field, which names the audited row.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "his_id", nullable = false)
    private Long hisId;
    // Primitive int, so an unset value is stored as 0.
    @Basic(optional = false)
    @Column(name = "movimiento", nullable = false)
    private int movimiento;
    // TIMESTAMP keeps the time of day as well as the date, so several movements on one day stay in
    // order.
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    // Simple class name of the entity the row belongs to, e.g. "Venta".
    @Basic(optional = false)
    @Column(name = "tabla", nullable = false, length = 45)
    private String tabla;
    // Id of the row in tabla; no foreign key, since it points at many tables.
    @Basic(optional = false)
    @Column(name = "id", nullable = false)
    private long id;
    // Required, and no constructor sets it: call setUsuario before persisting.
    @JoinColumn(name = "usu_id", referencedColumnName = "usu_id", nullable = false)
    @ManyToOne(optional = false)
    private Usuario usuario;

    // No-argument constructor required by JPA.
    public Historial() {
    }

    // Id-only instance; fecha and tabla stay null, and movimiento and id stay 0.
    public Historial(Long hisId) {
        this.hisId = hisId;
    }

    // Sets everything but usuario; pass null for hisId to let the database assign it, e.g. (null,
    // 1, new Date(), "Venta", 42L) logs movement 1 on Venta row 42.
    public Historial(Long hisId, int movimiento, Date fecha, String tabla, long id) {
        this.hisId = hisId;
        this.movimiento = movimiento;
        this.fecha = fecha;
        this.tabla = tabla;
        this.id = id;
    }

    public Long getHisId() {
        return hisId;
    }

    public void setHisId(Long hisId) {
        this.hisId = hisId;
    }

    public int getMovimiento() {
        return movimiento;
    }

    public void setMovimiento(int movimiento) {
        this.movimiento = movimiento;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getTabla() {
        return tabla;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    // Returns the audited row's id, not this entry's key; use getHisId for that.
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (hisId != null ? hisId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Historial)) {
            return false;
        }
        Historial other = (Historial) object;
        if ((this.hisId == null && other.hisId != null) || (this.hisId != null && !this.hisId.equals(other.hisId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Historial[ hisId=" + hisId + " ]";
    }
    
}
