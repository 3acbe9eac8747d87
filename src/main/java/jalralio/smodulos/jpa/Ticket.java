/*
 * Maps one row of the ticket table to a Ticket. The database fills the identity-generated id on
 * insert, and the ticket may point to the Cliente it was issued for. Equality, hashing and
 * toString all go through ticId alone, so the client link plays no part in comparing tickets.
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
@Table(name = "ticket")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Ticket.findAll", query = "SELECT t FROM Ticket t")})
public class Ticket implements Serializable {
    private static final long serialVersionUID = 1L;
    // The generated id is also the printed folio of the document.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "tic_id", nullable = false)
    private Long ticId;
    // Optional link, since the relation is not marked as required, so cli_id may stay null.
    // Datos.venta sets it before the ticket is persisted together with its sale.
    @JoinColumn(name = "cli_id", referencedColumnName = "cli_id")
    @ManyToOne
    private Cliente cliente;

    public Ticket() {
    }

    public Ticket(Long ticId) {
        this.ticId = ticId;
    }

    public Long getTicId() {
        return ticId;
    }

    public void setTicId(Long ticId) {
        this.ticId = ticId;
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
        hash += (ticId != null ? ticId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Ticket)) {
            return false;
        }
        Ticket other = (Ticket) object;
        // Two tickets whose ids are both null count as equal. Tickets with ids 7 and 7 are equal;
        // tickets with ids 7 and 8 are not.
        if ((this.ticId == null && other.ticId != null) || (this.ticId != null && !this.ticId.equals(other.ticId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Ticket[ ticId=" + ticId + " ]";
    }
    
}
