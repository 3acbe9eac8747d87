/*
 * Maps one solicitudTraspaso row: a folio between sucOri and sucDes, with their aliases, a date, a
 * comment, an int status and the optional fields sucCan and fechaCan. The request owns its
 * DetalleST lines, which cascade with it, while its Traspaso list is a non-cascading inverse view;
 * both lists are left out of XML. The database generates the key, and equality and hashing use
 * only that key.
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
import javax.persistence.Lob;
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
 * Entidad que modela la solicitud de traspaso entre distribuciones
 *
 */
@Entity
@Table(name = "solicitudTraspaso", uniqueConstraints = {
            @UniqueConstraint(columnNames = {"folio", "sucOri", "sucDes"})})
@XmlRootElement
@NamedQueries({
    // Returns every request regardless of status, in no set order.
    @NamedQuery(name = "SolicitudTraspaso.findAll", query = "SELECT s FROM SolicitudTraspaso s")})
public class SolicitudTraspaso implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "str_id", nullable = false)
    private Long strId;
    @Basic(optional = false)
    @Column(name = "folio", nullable = false)
    private long folio;
    @Basic(optional = false)
    @Column(name = "sucOri", nullable = false)
    private int sucOri;
    @Basic(optional = false)
    @Column(name = "sucDes", nullable = false)
    private int sucDes;
    @Basic(optional = false)
    @Column(name = "aliasOri", nullable = false, length = 128)
    private String aliasOri;
    @Basic(optional = false)
    @Column(name = "aliasDes", nullable = false, length = 128)
    private String aliasDes;
    @Basic(optional = false)
    @Column(name = "fecha", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date fecha;
    @Basic(optional = false)
    @Lob
    @Column(name = "comentario", nullable = false, length = 65535)
    private String comentario;
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    @Column(name = "sucCan")
    private Integer sucCan;
    @Column(name = "fechaCan")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCan;
    // cascade ALL carries persist, merge, remove and refresh from the request to each DetalleST in
    // this list. Each DetalleST must still point back through its solicitudTraspaso field, which
    // owns the link.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "solicitudTraspaso")
    private List<DetalleST> detalleSTList;
    // There is no cascade here, so Traspaso rows are saved and removed on their own; this list
    // only reflects those rows whose solicitudTraspaso points to this request.
    @OneToMany(mappedBy = "solicitudTraspaso")
    private List<Traspaso> traspasoList;

    public SolicitudTraspaso() {
    }

    public SolicitudTraspaso(Long strId) {
        this.strId = strId;
    }

    // Fills every non-null column but leaves sucCan, fechaCan and both lists null.
    public SolicitudTraspaso(Long strId, long folio, int sucOri, int sucDes, String aliasOri, String aliasDes, Date fecha, String comentario, int status) {
        this.strId = strId;
        this.folio = folio;
        this.sucOri = sucOri;
        this.sucDes = sucDes;
        this.aliasOri = aliasOri;
        this.aliasDes = aliasDes;
        this.fecha = fecha;
        this.comentario = comentario;
        this.status = status;
    }

    public Long getStrId() {
        return strId;
    }

    public void setStrId(Long strId) {
        this.strId = strId;
    }

    public long getFolio() {
        return folio;
    }

    public void setFolio(long folio) {
        this.folio = folio;
    }

    public int getSucOri() {
        return sucOri;
    }

    public void setSucOri(int sucOri) {
        this.sucOri = sucOri;
    }

    public int getSucDes() {
        return sucDes;
    }

    public void setSucDes(int sucDes) {
        this.sucDes = sucDes;
    }

    public String getAliasOri() {
        return aliasOri;
    }

    public void setAliasOri(String aliasOri) {
        this.aliasOri = aliasOri;
    }

    public String getAliasDes() {
        return aliasDes;
    }

    public void setAliasDes(String aliasDes) {
        this.aliasDes = aliasDes;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getSucCan() {
        return sucCan;
    }

    public void setSucCan(Integer sucCan) {
        this.sucCan = sucCan;
    }

    public Date getFechaCan() {
        return fechaCan;
    }

    public void setFechaCan(Date fechaCan) {
        this.fechaCan = fechaCan;
    }

    @XmlTransient
    public List<DetalleST> getDetalleSTList() {
        return detalleSTList;
    }

    public void setDetalleSTList(List<DetalleST> detalleSTList) {
        this.detalleSTList = detalleSTList;
    }

    @XmlTransient
    public List<Traspaso> getTraspasoList() {
        return traspasoList;
    }

    public void setTraspasoList(List<Traspaso> traspasoList) {
        this.traspasoList = traspasoList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A key of 42 hashes to 42 and a null key to 0, so equal keys always share a hash.
        hash += (strId != null ? strId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SolicitudTraspaso)) {
            return false;
        }
        SolicitudTraspaso other = (SolicitudTraspaso) object;
        // Returns false when exactly one key is null or when the keys differ by value.
        if ((this.strId == null && other.strId != null) || (this.strId != null && !this.strId.equals(other.strId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.SolicitudTraspaso[ strId=" + strId + " ]";
    }
    
}
