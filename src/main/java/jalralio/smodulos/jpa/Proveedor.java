/*
 * Maps a proveedor row: a supplier's names, rfc and contact data, a required status and the
 * supplier's credit records. Status is the only non-null column, so a supplier can be stored with
 * nothing else filled in. creditoProveedorList is the inverse side of CreditoProveedor.proveedor;
 * it is read through that relation and left out of XML output. Identity rests on proId alone,
 * which the database assigns on insert.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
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

/**
 * Entity class.
 */
@Entity
@Table(name = "proveedor")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Proveedor.findAll", query = "SELECT p FROM Proveedor p")})
public class Proveedor implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "pro_id", nullable = false)
    private Integer proId;
    @Column(name = "nombre", length = 255)
    private String nombre;
    @Column(name = "alias", length = 120)
    private String alias;
    @Column(name = "representante", length = 255)
    private String representante;
    @Column(name = "rfc", length = 45)
    private String rfc;
    @Column(name = "localidad", length = 120)
    private String localidad;
    @Column(name = "telefono", length = 45)
    private String telefono;
    @Column(name = "celular", length = 45)
    private String celular;
    @Column(name = "mail", length = 255)
    private String mail;
    // 1 active, -1 deleted.
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    @OneToMany(mappedBy = "proveedor")
    private List<CreditoProveedor> creditoProveedorList;

    public Proveedor() {
    }

    public Proveedor(Integer proId) {
        this.proId = proId;
    }

    public Integer getProId() {
        return proId;
    }

    public void setProId(Integer proId) {
        this.proId = proId;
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

    public String getRepresentante() {
        return representante;
    }

    public void setRepresentante(String representante) {
        this.representante = representante;
    }

    public String getRfc() {
        return rfc;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public String getLocalidad() {
        return localidad;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // The credits are left out of XML output, so a serialised supplier carries only its own
    // columns.
    @XmlTransient
    public List<CreditoProveedor> getCreditoProveedorList() {
        return creditoProveedorList;
    }

    public void setCreditoProveedorList(List<CreditoProveedor> creditoProveedorList) {
        this.creditoProveedorList = creditoProveedorList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // proId 8 hashes to 8, and a null id hashes to 0.
        hash += (proId != null ? proId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Proveedor)) {
            return false;
        }
        Proveedor other = (Proveedor) object;
        // Only proId is compared; the names, rfc and status never affect equality.
        if ((this.proId == null && other.proId != null) || (this.proId != null && !this.proId.equals(other.proId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Proveedor[ proId=" + proId + " ]";
    }
    
}
