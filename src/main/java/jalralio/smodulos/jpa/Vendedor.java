/*
 * Maps a salesperson in the vendedor table: an optional name and alias, a status and an optional
 * group through gvn_id. The database generates vndId on insert. Equality, hashing and toString use
 * vndId alone, so the group and names never affect comparison.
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
@Table(name = "vendedor")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Vendedor.findAll", query = "SELECT v FROM Vendedor v")})
public class Vendedor implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "vnd_id", nullable = false)
    private Integer vndId;
    // Nullable, unlike the names of users and units, so a seller may be stored with no name.
    @Column(name = "nombre", length = 120)
    private String nombre;
    @Column(name = "alias", length = 45)
    private String alias;
    // -1 deleted; every other value is listed.
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // The group is optional; a null grupoVendedor writes a null gvn_id.
    @JoinColumn(name = "gvn_id", referencedColumnName = "gvn_id")
    @ManyToOne
    private GrupoVendedor grupoVendedor;

    public Vendedor() {
    }

    // Leaves status at 0, which is not the deleted value -1, so such a seller is listed.
    public Vendedor(Integer vndId) {
        this.vndId = vndId;
    }

    public Integer getVndId() {
        return vndId;
    }

    public void setVndId(Integer vndId) {
        this.vndId = vndId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // Null when the seller has no group.
    public GrupoVendedor getGrupoVendedor() {
        return grupoVendedor;
    }

    public void setGrupoVendedor(GrupoVendedor grupoVendedor) {
        this.grupoVendedor = grupoVendedor;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // vndId 5 hashes to 5; a seller with no id hashes to 0.
        hash += (vndId != null ? vndId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Vendedor)) {
            return false;
        }
        Vendedor other = (Vendedor) object;
        // Only ids are compared, so a seller with id 5 equals another with id 5 even if their
        // names differ. Two unsaved sellers are also equal.
        if ((this.vndId == null && other.vndId != null) || (this.vndId != null && !this.vndId.equals(other.vndId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Vendedor[ vndId=" + vndId + " ]";
    }
    
}
