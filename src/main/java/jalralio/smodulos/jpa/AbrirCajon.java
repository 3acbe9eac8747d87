/*
 * JPA entity for the abrirCajon table. Each row is keyed by a database-generated Long and links
 * one timestamp to two required many-to-one references. Callers set fecha, caja and usuario and
 * then persist, and the provider fills acaId on insert. Equality and hashing use only that key,
 * and @XmlRootElement lets JAXB marshal an instance as an XML root element.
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
 * Entity class. One opening of the cash drawer: when, at which Caja and by which Usuario.
 */
@Entity
@Table(name = "abrirCajon")
@XmlRootElement
@NamedQueries({
    // findAll returns every row, with no filter and no ordering.
    @NamedQuery(name = "AbrirCajon.findAll", query = "SELECT a FROM AbrirCajon a")})
public class AbrirCajon implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key comes from an IDENTITY column, so it stays null on a new instance until the insert
    // is flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "aca_id", nullable = false)
    private Long acaId;
    // Date and time of the opening; the drawer ticket prints both parts.
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    // Both links are mandatory (optional = false and a non-null join column), so persisting while
    // caja or usuario is still null fails.
    @JoinColumn(name = "caj_id", referencedColumnName = "caj_id", nullable = false)
    @ManyToOne(optional = false)
    private Caja caja;
    @JoinColumn(name = "usu_id", referencedColumnName = "usu_id", nullable = false)
    @ManyToOne(optional = false)
    private Usuario usuario;

    public AbrirCajon() {
    }

    // Builds an instance that carries only the key, for example to refer to an existing row;
    // fecha, caja and usuario stay null.
    public AbrirCajon(Long acaId) {
        this.acaId = acaId;
    }

    public Long getAcaId() {
        return acaId;
    }

    public void setAcaId(Long acaId) {
        this.acaId = acaId;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Caja getCaja() {
        return caja;
    }

    public void setCaja(Caja caja) {
        this.caja = caja;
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
        hash += (acaId != null ? acaId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AbrirCajon)) {
            return false;
        }
        AbrirCajon other = (AbrirCajon) object;
        if ((this.acaId == null && other.acaId != null) || (this.acaId != null && !this.acaId.equals(other.acaId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the fully qualified class name and the key only, not the date or the links.
        return "jalralio.smodulos.jpa.AbrirCajon[ acaId=" + acaId + " ]";
    }
    
}
