/*
 * Maps the aboCliPadre table as a JPA entity that groups AbonoCliente rows under one parent
 * holding a total and a comment. The database generates the id. The child list is the inverse side
 * of AbonoCliente.aboCliPadre. Equality and hashing rest on the id alone.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "aboCliPadre")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "AboCliPadre.findAll", query = "SELECT a FROM AboCliPadre a")})
public class AboCliPadre implements Serializable {
    private static final long serialVersionUID = 1L;
    // With IDENTITY the database assigns acp_id on insert, so the field stays null on a new
    // instance until it is persisted and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "acp_id", nullable = false)
    private Long acpId;
    // Allows 20 digits with 2 after the point, e.g. 123456.78. The column is not null, so the
    // field must be set before persisting.
    @Basic(optional = false)
    @Column(name = "total", nullable = false, precision = 20, scale = 2)
    private BigDecimal total;
    @Basic(optional = false)
    @Column(name = "comentario", nullable = false, length = 255)
    private String comentario;
    // This is the inverse side: the acp_id foreign key is written from each AbonoCliente's
    // aboCliPadre field, so adding a child to this list alone does not link it in the database.
    @OneToMany(mappedBy = "aboCliPadre")
    private List<AbonoCliente> abonoClienteList;

    public AboCliPadre() {
    }

    public AboCliPadre(Long acpId) {
        this.acpId = acpId;
    }

    public AboCliPadre(Long acpId, BigDecimal total, String comentario) {
        this.acpId = acpId;
        this.total = total;
        this.comentario = comentario;
    }

    public Long getAcpId() {
        return acpId;
    }

    public void setAcpId(Long acpId) {
        this.acpId = acpId;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    // Left out of XML output, so marshalling does not loop back through each child's aboCliPadre
    // reference.
    @XmlTransient
    public List<AbonoCliente> getAbonoClienteList() {
        return abonoClienteList;
    }

    public void setAbonoClienteList(List<AbonoCliente> abonoClienteList) {
        this.abonoClienteList = abonoClienteList;
    }

    // Uses only the id, matching equals. The hash changes from 0 to the id's hash once the
    // database assigns the id on persist.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (acpId != null ? acpId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AboCliPadre)) {
            return false;
        }
        AboCliPadre other = (AboCliPadre) object;
        if ((this.acpId == null && other.acpId != null) || (this.acpId != null && !this.acpId.equals(other.acpId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.AboCliPadre[ acpId=" + acpId + " ]";
    }
    
}
