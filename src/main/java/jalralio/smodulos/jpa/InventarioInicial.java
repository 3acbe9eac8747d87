/*
 * Maps a row of inventarioInicial: a timestamp plus a required comment of up to 255 characters,
 * identified by the database-generated invId that hashCode, equals and toString read. Its
 * InventarioInicialArticulo rows are the inverse side of their inventarioInicial field, and
 * cascade ALL carries persist, merge, refresh and remove on this entity down to them.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "inventarioInicial")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "InventarioInicial.findAll", query = "SELECT i FROM InventarioInicial i")})
public class InventarioInicial implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key stays null until the insert, yet InventarioInicialArticuloPK holds invId as a
    // primitive int. This row must therefore be inserted before its detail rows can be given a
    // matching key.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "inv_id", nullable = false)
    private Integer invId;
    // TIMESTAMP keeps both the date and the time of day, not only the date.
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Basic(optional = false)
    @Column(name = "comentario", nullable = false, length = 255)
    private String comentario;
    // The child side owns the link. A row added here must also have its key and its
    // inventarioInicial set to this record, or the list and the stored rows disagree.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "inventarioInicial")
    private List<InventarioInicialArticulo> inventarioInicialArticuloList;

    public InventarioInicial() {
    }

    public InventarioInicial(Integer invId) {
        this.invId = invId;
    }

    // Fills the three columns and leaves the detail list null.
    public InventarioInicial(Integer invId, Date fecha, String comentario) {
        this.invId = invId;
        this.fecha = fecha;
        this.comentario = comentario;
    }

    public Integer getInvId() {
        return invId;
    }

    public void setInvId(Integer invId) {
        this.invId = invId;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    @XmlTransient
    public List<InventarioInicialArticulo> getInventarioInicialArticuloList() {
        return inventarioInicialArticuloList;
    }

    public void setInventarioInicialArticuloList(List<InventarioInicialArticulo> inventarioInicialArticuloList) {
        this.inventarioInicialArticuloList = inventarioInicialArticuloList;
    }

    // A null invId hashes to 0, and otherwise the hash is the id's value.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (invId != null ? invId.hashCode() : 0);
        return hash;
    }

    // Matches on invId alone. Two instances with null ids are equal, and a null or foreign
    // argument gives false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof InventarioInicial)) {
            return false;
        }
        InventarioInicial other = (InventarioInicial) object;
        if ((this.invId == null && other.invId != null) || (this.invId != null && !this.invId.equals(other.invId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.InventarioInicial[ invId=" + invId + " ]";
    }
    
}
