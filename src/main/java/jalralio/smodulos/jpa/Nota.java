/*
 * Maps a row of the nota table to a generated Long id and an optional Cliente. The client link has
 * no nullable=false, so a Nota may be stored without a client, and when one is set JPA fetches it
 * eagerly by default. hashCode and equals look at notId only.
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
@Table(name = "nota")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Nota.findAll", query = "SELECT n FROM Nota n")})
public class Nota implements Serializable {
    private static final long serialVersionUID = 1L;
    // The generated id is also the printed folio of the document.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "not_id", nullable = false)
    private Long notId;
    // Unlike in Monedero, cli_id may be null here, so code that reads getCliente must handle a
    // null result.
    @JoinColumn(name = "cli_id", referencedColumnName = "cli_id")
    @ManyToOne
    private Cliente cliente;

    public Nota() {
    }

    public Nota(Long notId) {
        this.notId = notId;
    }

    public Long getNotId() {
        return notId;
    }

    public void setNotId(Long notId) {
        this.notId = notId;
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
        // Returns the id's hash, or 0 before the database assigns notId on insert.
        hash += (notId != null ? notId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Nota)) {
            return false;
        }
        Nota other = (Nota) object;
        // Two Nota objects with the same notId are equal even if their clients differ, and two
        // with null ids are also equal.
        if ((this.notId == null && other.notId != null) || (this.notId != null && !this.notId.equals(other.notId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Nota[ notId=" + notId + " ]";
    }
    
}
