/*
 * Maps one row of the cuentaBancaria table: an account number, branch and clabe of the company at
 * a given Banco. Every column is required, and both the Banco and the Empresa links must be set
 * before the entity can be persisted. Identity for equals and hashCode is the database-generated
 * cubId only.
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
 * Entity class. A bank account of the company, printed as a payment slip under quotations.
 */
@Entity
@Table(name = "cuentaBancaria")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "CuentaBancaria.findAll", query = "SELECT c FROM CuentaBancaria c")})
public class CuentaBancaria implements Serializable {
    private static final long serialVersionUID = 1L;
    // Integer key generated by the database on insert; it is null on new instances until then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "cub_id", nullable = false)
    private Integer cubId;
    // Required, with at most 45 characters in the column.
    @Basic(optional = false)
    @Column(name = "cuenta", nullable = false, length = 45)
    private String cuenta;
    // Branch text, required, up to 120 characters.
    @Basic(optional = false)
    @Column(name = "sucursal", nullable = false, length = 120)
    private String sucursal;
    // Required, up to 45 characters; stored as text.
    @Basic(optional = false)
    @Column(name = "clabe", nullable = false, length = 45)
    private String clabe;
    // optional = false plus nullable = false: the provider rejects a null banco, and the column
    // cannot hold null.
    @JoinColumn(name = "ban_id", referencedColumnName = "ban_id", nullable = false)
    @ManyToOne(optional = false)
    private Banco banco;
    // Also required: every account belongs to one Empresa row through emp_id.
    @JoinColumn(name = "emp_id", referencedColumnName = "emp_id", nullable = false)
    @ManyToOne(optional = false)
    private Empresa empresa;

    public CuentaBancaria() {
    }

    // Sets only the id; cuenta, sucursal, clabe, banco and empresa stay null and must be filled
    // before saving.
    public CuentaBancaria(Integer cubId) {
        this.cubId = cubId;
    }

    public Integer getCubId() {
        return cubId;
    }

    public void setCubId(Integer cubId) {
        this.cubId = cubId;
    }

    public String getCuenta() {
        return cuenta;
    }

    public void setCuenta(String cuenta) {
        this.cuenta = cuenta;
    }

    public String getSucursal() {
        return sucursal;
    }

    public void setSucursal(String sucursal) {
        this.sucursal = sucursal;
    }

    public String getClabe() {
        return clabe;
    }

    public void setClabe(String clabe) {
        this.clabe = clabe;
    }

    public Banco getBanco() {
        return banco;
    }

    public void setBanco(Banco banco) {
        this.banco = banco;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (cubId != null ? cubId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CuentaBancaria)) {
            return false;
        }
        CuentaBancaria other = (CuentaBancaria) object;
        if ((this.cubId == null && other.cubId != null) || (this.cubId != null && !this.cubId.equals(other.cubId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.CuentaBancaria[ cubId=" + cubId + " ]";
    }
    
}
