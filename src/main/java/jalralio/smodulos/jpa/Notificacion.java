/*
 * Maps a row of the notificacion table to a generated id, a required timestamp, a required link
 * text of up to 255 characters and a read flag. Every column besides the id is non-null, so fecha
 * and link must both be set before a new Notificacion is persisted. Equality and hashing use notId
 * alone.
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
@Table(name = "notificacion")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Notificacion.findAll", query = "SELECT n FROM Notificacion n")})
public class Notificacion implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "not_id", nullable = false)
    private Long notId;
    // TIMESTAMP keeps both the date and the time of day, so two notifications on the same day
    // still differ by their time.
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    // Searched with LIKE, so a null link would keep the row out of every search.
    @Basic(optional = false)
    @Column(name = "link", nullable = false, length = 255)
    private String link;
    // False until the notification has been read.
    @Basic(optional = false)
    @Column(name = "visto", nullable = false)
    private boolean visto;

    public Notificacion() {
    }

    public Notificacion(Long notId) {
        this.notId = notId;
    }

    public Long getNotId() {
        return notId;
    }

    public void setNotId(Long notId) {
        this.notId = notId;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    // The accessor is named getVisto rather than isVisto. JPA reads the field directly, so the
    // name affects only callers and bean tools.
    public boolean getVisto() {
        return visto;
    }

    public void setVisto(boolean visto) {
        this.visto = visto;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Returns the id's hash, or 0 while notId is null; fecha, link and visto never change it.
        hash += (notId != null ? notId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Notificacion)) {
            return false;
        }
        Notificacion other = (Notificacion) object;
        // Passes when the ids match or are both null, so a read copy and an unread copy with the
        // same id are equal.
        if ((this.notId == null && other.notId != null) || (this.notId != null && !this.notId.equals(other.notId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Notificacion[ notId=" + notId + " ]";
    }
    
}
