/*
 * Maps one row of the compraConf table. The row holds a modImpuestos flag and a decimales count,
 * keyed by a database-generated Integer ccfId. Equality and hashing use only ccfId, and the
 * findAll named query returns every row.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "compraConf")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "CompraConf.findAll", query = "SELECT c FROM CompraConf c")
})
public class CompraConf implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY generation leaves ccfId null until the row is inserted. Until then hashCode returns
    // 0, and equals matches only other instances whose id is also null.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ccf_id", nullable = false)
    private Integer ccfId;
    // Both value columns are NOT NULL and use primitive types, so an instance created with the
    // no-arg constructor persists false and 0.
    @Basic(optional = false)
    @Column(name = "modImpuestos", nullable = false)
    private boolean modImpuestos;
    @Basic(optional = false)
    @Column(name = "decimales", nullable = false)
    private int decimales;

    public CompraConf() {
    }

    public CompraConf(Integer ccfId) {
        this.ccfId = ccfId;
    }

    // Sets every column, including the id. For a row that has not been inserted yet, the id is
    // normally left to IDENTITY generation.
    public CompraConf(Integer ccfId, boolean modImpuestos, int decimales) {
        this.ccfId = ccfId;
        this.modImpuestos = modImpuestos;
        this.decimales = decimales;
    }

    public Integer getCcfId() {
        return ccfId;
    }

    public void setCcfId(Integer ccfId) {
        this.ccfId = ccfId;
    }

    public boolean getModImpuestos() {
        return modImpuestos;
    }

    public void setModImpuestos(boolean modImpuestos) {
        this.modImpuestos = modImpuestos;
    }

    public int getDecimales() {
        return decimales;
    }

    public void setDecimales(int decimales) {
        this.decimales = decimales;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (ccfId != null ? ccfId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CompraConf)) {
            return false;
        }
        CompraConf other = (CompraConf) object;
        // Only ccfId is compared, so new CompraConf(1, true, 2) equals new CompraConf(1, false,
        // 4).
        if ((this.ccfId == null && other.ccfId != null) || (this.ccfId != null && !this.ccfId.equals(other.ccfId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.CompraConf[ ccfId=" + ccfId + " ]";
    }
    
}
