/*
 * Maps a remision row: a database-generated id and an optional Cliente. Equality and hashing use
 * remId alone, so an unsaved Remision hashes to 0 and equals any other Remision whose id is also
 * null, until the insert assigns the id.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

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
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity class.
 */
@Entity
@Table(name = "remision")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Remision.findAll", query = "SELECT r FROM Remision r")})
public class Remision implements Serializable {
    private static final long serialVersionUID = 1L;
    // The generated id is also the printed folio of the document.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "rem_id", nullable = false)
    private Long remId;
    @JoinColumn(name = "cli_id", referencedColumnName = "cli_id")
    @ManyToOne
    private Cliente cliente;

    public Remision() {
    }

    // Builds an instance around a known id, with cliente left null.
    public Remision(Long remId) {
        this.remId = remId;
    }

    public Long getRemId() {
        return remId;
    }

    public void setRemId(Long remId) {
        this.remId = remId;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // remId 7 hashes to 7, and a null id hashes to 0.
        hash += (remId != null ? remId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Remision)) {
            return false;
        }
        Remision other = (Remision) object;
        // Two Remision objects are equal only when their ids are both null or equal Longs; the
        // client is not compared.
        if ((this.remId == null && other.remId != null) || (this.remId != null && !this.remId.equals(other.remId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Remision[ remId=" + remId + " ]";
    }
    
}
