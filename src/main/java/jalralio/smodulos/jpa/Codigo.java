/*
 * Maps rows of table codigo to a JPA entity whose cadena must be unique across the table. Besides
 * a generated key, it holds strings, three long columns, a timestamp, a date-only column and a
 * large binary column. It also has a required link to one Empresa through emp_id and a list of the
 * Facturacbb rows that point back to it. The Facturacbb side owns that relationship, and persist,
 * merge, remove, refresh and detach on a Codigo all cascade to the list. Equality and hashing use
 * codId alone.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The unique constraint on cadena is part of the mapping only; nothing in this class looks for
 * duplicates, so a second row with the same cadena is rejected by the database when it is written.
 */
@Entity
@Table(name = "codigo", uniqueConstraints = {@UniqueConstraint(columnNames = {"cadena"})})
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Codigo.findAll", query = "SELECT c FROM Codigo c")})
public class Codigo implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "cod_id", nullable = false)
    private Integer codId;
    @Basic(optional = false)
    @Column(name = "cadena", nullable = false, length = 255)
    private String cadena;
    @Basic(optional = false)
    @Column(name = "rfc", nullable = false, length = 45)
    private String rfc;
    @Basic(optional = false)
    @Column(name = "noAprob", nullable = false, length = 20)
    private String noAprob;
    @Basic(optional = false)
    @Column(name = "inicial", nullable = false)
    private long inicial;
    @Basic(optional = false)
    @Column(name = "folioIni", nullable = false)
    private long folioIni;
    @Basic(optional = false)
    @Column(name = "folioFin", nullable = false)
    private long folioFin;
    @Basic(optional = false)
    @Column(name = "serie", nullable = false, length = 20)
    private String serie;
    // TIMESTAMP keeps both the date and the time of day.
    @Basic(optional = false)
    @Column(name = "fechaAprob", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaAprob;
    // DATE keeps the day only, so a time such as 15:30 on the Date set here comes back as midnight
    // after a round trip.
    @Basic(optional = false)
    @Column(name = "vigencia", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date vigencia;
    // @Lob maps the array to a large binary column; getCbb returns this same array, so changes
    // made through it alter the entity.
    @Basic(optional = false)
    @Lob
    @Column(name = "cbb", nullable = false)
    private byte[] cbb;
    // optional = false and nullable = false make the Empresa required, yet no constructor sets it,
    // so setEmpresa must be called before the entity is persisted.
    @JoinColumn(name = "emp_id", referencedColumnName = "emp_id", nullable = false)
    @ManyToOne(optional = false)
    private Empresa empresa;
    // Because of mappedBy = "codigo", the foreign key lives on Facturacbb: adding an item here
    // without setting its codigo field writes no link. Cascade ALL also deletes every listed
    // Facturacbb when this Codigo is removed. The list is null on a new object until it is set or
    // loaded.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "codigo")
    private List<Facturacbb> facturacbbList;

    public Codigo() {
    }

    public Codigo(Integer codId) {
        this.codId = codId;
    }

    // Sets every column except empresa and facturacbbList; the Date and byte[] arguments are
    // stored as given, not copied.
    public Codigo(Integer codId, String cadena, String rfc, String noAprob, long inicial, long folioIni, long folioFin, String serie, Date fechaAprob, Date vigencia, byte[] cbb) {
        this.codId = codId;
        this.cadena = cadena;
        this.rfc = rfc;
        this.noAprob = noAprob;
        this.inicial = inicial;
        this.folioIni = folioIni;
        this.folioFin = folioFin;
        this.serie = serie;
        this.fechaAprob = fechaAprob;
        this.vigencia = vigencia;
        this.cbb = cbb;
    }

    public Integer getCodId() {
        return codId;
    }

    public void setCodId(Integer codId) {
        this.codId = codId;
    }

    public String getCadena() {
        return cadena;
    }

    public void setCadena(String cadena) {
        this.cadena = cadena;
    }

    public String getRfc() {
        return rfc;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public String getNoAprob() {
        return noAprob;
    }

    public void setNoAprob(String noAprob) {
        this.noAprob = noAprob;
    }

    public long getInicial() {
        return inicial;
    }

    public void setInicial(long inicial) {
        this.inicial = inicial;
    }

    public long getFolioIni() {
        return folioIni;
    }

    public void setFolioIni(long folioIni) {
        this.folioIni = folioIni;
    }

    public long getFolioFin() {
        return folioFin;
    }

    public void setFolioFin(long folioFin) {
        this.folioFin = folioFin;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public Date getFechaAprob() {
        return fechaAprob;
    }

    public void setFechaAprob(Date fechaAprob) {
        this.fechaAprob = fechaAprob;
    }

    public Date getVigencia() {
        return vigencia;
    }

    public void setVigencia(Date vigencia) {
        this.vigencia = vigencia;
    }

    public byte[] getCbb() {
        return cbb;
    }

    public void setCbb(byte[] cbb) {
        this.cbb = cbb;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    // @XmlTransient leaves the list out of the XML when a Codigo is marshalled.
    @XmlTransient
    public List<Facturacbb> getFacturacbbList() {
        return facturacbbList;
    }

    public void setFacturacbbList(List<Facturacbb> facturacbbList) {
        this.facturacbbList = facturacbbList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // codId 12 hashes to 12, and a null codId hashes to 0.
        hash += (codId != null ? codId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Codigo)) {
            return false;
        }
        Codigo other = (Codigo) object;
        // A detached copy with codId 12 equals the managed instance with codId 12, even if its
        // cadena or folio values differ.
        if ((this.codId == null && other.codId != null) || (this.codId != null && !this.codId.equals(other.codId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Codigo[ codId=" + codId + " ]";
    }

}
