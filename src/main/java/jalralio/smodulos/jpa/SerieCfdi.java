/*
 * Maps one row of the serieCfdi table to a JPA entity, also a JAXB XML root element. Each row
 * holds a serie string, unique across the table, and a long folioIni. Every row must belong to one
 * Empresa through emp_id, and it owns the Facturacfdi rows that point back to it. equals and
 * hashCode rest only on the database-generated scfId.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The unique constraint on serie applies when the schema is generated from these mappings, and a
 * second row with the same serie then fails to insert.
 */
@Entity
@Table(name = "serieCfdi", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"serie"})})
@XmlRootElement
@NamedQueries({@NamedQuery(name = "SerieCfdi.findAll", query = "SELECT s FROM SerieCfdi s")})
public class SerieCfdi implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "scf_id", nullable = false)
    private Integer scfId;
    @Basic(optional = false)
    @Column(name = "serie", nullable = false, length = 20)
    private String serie;
    @Basic(optional = false)
    @Column(name = "folioIni", nullable = false)
    private long folioIni;
    // The serieCfdi field of Facturacfdi owns the link. CascadeType.ALL passes persist, merge,
    // remove, refresh and detach to each listed Facturacfdi, so removing a SerieCfdi also removes
    // the Facturacfdi rows in this list.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "serieCfdi")
    private List<Facturacfdi> facturacfdiList;
    // optional=false together with a non-null emp_id means empresa must be set before persisting.
    @JoinColumn(name = "emp_id", referencedColumnName = "emp_id", nullable = false)
    @ManyToOne(optional = false)
    private Empresa empresa;

    public SerieCfdi() {
    }

    public SerieCfdi(Integer scfId) {
        this.scfId = scfId;
    }

    // Leaves empresa null, so setEmpresa must be called before this instance is persisted.
    public SerieCfdi(Integer scfId, String serie, long folioIni) {
        this.scfId = scfId;
        this.serie = serie;
        this.folioIni = folioIni;
    }

    public Integer getScfId() {
        return scfId;
    }

    public void setScfId(Integer scfId) {
        this.scfId = scfId;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public long getFolioIni() {
        return folioIni;
    }

    public void setFolioIni(long folioIni) {
        this.folioIni = folioIni;
    }
    // XmlTransient leaves the Facturacfdi list out of the XML form.
    @XmlTransient
    public List<Facturacfdi> getFacturacfdiList() {
        return facturacfdiList;
    }

    public void setFacturacfdiList(List<Facturacfdi> facturacfdiList) {
        this.facturacfdiList = facturacfdiList;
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
        hash += (scfId != null ? scfId.hashCode() : 0);
        return hash;
    }

    // Compares scfId only, and two unsaved instances with null ids compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SerieCfdi)) {
            return false;
        }
        SerieCfdi other = (SerieCfdi) object;
        if ((this.scfId == null && other.scfId != null) || (this.scfId != null && !this.scfId.equals(other.scfId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.SerieCfdi[ scfId=" + scfId + " ]";
    }
    
}
