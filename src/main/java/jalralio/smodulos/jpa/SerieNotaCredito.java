/*
 * Maps one row of the serieNotaCredito table to a JPA entity, also a JAXB XML root element. Each
 * row holds a serie string, unique across the table, and a long folioIni. Every row belongs to one
 * Empresa through emp_id and lists the NotaCredito rows that point back to it. equals and hashCode
 * depend only on the generated sncId.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "serieNotaCredito", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"serie"})})
@XmlRootElement
@NamedQueries({@NamedQuery(name = "SerieNotaCredito.findAll", query = "SELECT s FROM SerieNotaCredito s")})
public class SerieNotaCredito implements Serializable {
    private static final long serialVersionUID = 1L;
    // sncId is null until the database assigns it on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "snc_id", nullable = false)
    private Integer sncId;
    @Basic(optional = false)
    @Column(name = "serie", nullable = false, length = 20)
    private String serie;
    @Basic(optional = false)
    @Column(name = "folioIni", nullable = false)
    private long folioIni;
    // This mapping declares no cascade, unlike the Facturacfdi list of SerieCfdi, so no JPA
    // operation on a SerieNotaCredito reaches its NotaCredito rows. Those rows must be saved or
    // deleted on their own, and the NotaCredito side owns the link.
    @OneToMany(mappedBy = "serieNotaCredito")
    private List<NotaCredito> notaCreditoList;
    // empresa is required: optional=false and a non-null emp_id mean it must be set before the row
    // is persisted.
    @JoinColumn(name = "emp_id", referencedColumnName = "emp_id", nullable = false)
    @ManyToOne(optional = false)
    private Empresa empresa;

    public SerieNotaCredito() {
    }

    public SerieNotaCredito(Integer sncId) {
        this.sncId = sncId;
    }

    // Does not set empresa, so setEmpresa has to follow before persisting.
    public SerieNotaCredito(Integer sncId, String serie, long folioIni) {
        this.sncId = sncId;
        this.serie = serie;
        this.folioIni = folioIni;
    }

    public Integer getSncId() {
        return sncId;
    }

    public void setSncId(Integer sncId) {
        this.sncId = sncId;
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
    // XmlTransient keeps the NotaCredito list out of the XML form.
    @XmlTransient
    public List<NotaCredito> getNotaCreditoList() {
        return notaCreditoList;
    }

    public void setNotaCreditoList(List<NotaCredito> notaCreditoList) {
        this.notaCreditoList = notaCreditoList;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    // The hash is sncId's value, or 0 while no id exists, so it changes once the insert assigns
    // one.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (sncId != null ? sncId.hashCode() : 0);
        return hash;
    }

    // Compares sncId only, so two unsaved instances whose ids are both null compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SerieNotaCredito)) {
            return false;
        }
        SerieNotaCredito other = (SerieNotaCredito) object;
        if ((this.sncId == null && other.sncId != null) || (this.sncId != null && !this.sncId.equals(other.sncId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.SerieNotaCredito[ sncId=" + sncId + " ]";
    }
    
}
