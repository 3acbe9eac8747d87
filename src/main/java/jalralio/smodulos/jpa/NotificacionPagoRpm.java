/*
 * Maps a row of the notificacionPagoRpm table to just a generated Long id and a required
 * timestamp. With no other columns or relations, each row carries only its id and the moment
 * stored in fecha. findAll reads every row with no ordering, so callers that want the latest row
 * must sort by fecha themselves.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity class.
 */
@Entity
@Table(name = "notificacionPagoRpm")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "NotificacionPagoRpm.findAll", query = "SELECT n FROM NotificacionPagoRpm n")})
public class NotificacionPagoRpm implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "npr_id", nullable = false)
    private Long nprId;
    // A non-null TIMESTAMP: the date and the time of day are both kept, and a null fecha makes the
    // insert fail.
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;

    public NotificacionPagoRpm() {
    }

    // Sets only the id; fecha stays null and must be set before this object is persisted.
    public NotificacionPagoRpm(Long nprId) {
        this.nprId = nprId;
    }

    public Long getNprId() {
        return nprId;
    }

    public void setNprId(Long nprId) {
        this.nprId = nprId;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Returns the id's hash, or 0 while nprId is null; fecha takes no part.
        hash += (nprId != null ? nprId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof NotificacionPagoRpm)) {
            return false;
        }
        NotificacionPagoRpm other = (NotificacionPagoRpm) object;
        if ((this.nprId == null && other.nprId != null) || (this.nprId != null && !this.nprId.equals(other.nprId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.NotificacionPagoRpm[ nprId=" + nprId + " ]";
    }
    
}
