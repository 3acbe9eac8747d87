/*
 * JPA entity for table xmlCfdi. It holds a database-generated id, four binary large objects and
 * the required timbrado flag. Facturacfdi and NotaCredito rows point back to it through their own
 * xmlCfdi field and are exposed here as inverse lists. Both list getters are excluded from XML
 * binding, so marshalling an instance writes no child rows. Equality and hashing use only xcfId.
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
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "xmlCfdi")
@XmlRootElement
@NamedQueries({
    // Returns every row, including all four large objects for each row the provider loads.
    @NamedQuery(name = "XmlCfdi.findAll", query = "SELECT x FROM XmlCfdi x")})
public class XmlCfdi implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY means the database assigns the id on insert. A new instance keeps xcfId null until
    // it is persisted and flushed, unless a constructor sets it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "xcf_id", nullable = false)
    private Long xcfId;
    // Each large-object getter returns the stored array itself, so a caller that edits the
    // returned bytes edits the entity's data.
    @Lob
    @Column(name = "cfdi")
    private byte[] cfdi;
    @Lob
    @Column(name = "cbb")
    private byte[] cbb;
    @Lob
    @Column(name = "ackCan")
    private byte[] ackCan;
    @Lob
    @Column(name = "ackCfdi")
    private byte[] ackCfdi;
    // Primitive, so it reads false unless set; the one-argument constructor leaves it false.
    @Basic(optional = false)
    @Column(name = "timbrado", nullable = false)
    private boolean timbrado;
    // Persist, merge, remove and refresh on this entity cascade to its Facturacfdi rows. The link
    // is owned by the child's xmlCfdi field, so adding to this list alone writes no foreign key.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "xmlCfdi")
    private List<Facturacfdi> facturacfdiList;
    // No cascade here: NotaCredito rows must be persisted or removed on their own.
    @OneToMany(mappedBy = "xmlCfdi")
    private List<NotaCredito> notaCreditoList;

    public XmlCfdi() {
    }

    public XmlCfdi(Long xcfId) {
        this.xcfId = xcfId;
    }

    public XmlCfdi(Long xcfId, boolean timbrado) {
        this.xcfId = xcfId;
        this.timbrado = timbrado;
    }

    public Long getXcfId() {
        return xcfId;
    }

    public void setXcfId(Long xcfId) {
        this.xcfId = xcfId;
    }

    public byte[] getCfdi() {
        return cfdi;
    }

    public void setCfdi(byte[] cfdi) {
        this.cfdi = cfdi;
    }

    public byte[] getCbb() {
        return cbb;
    }

    public void setCbb(byte[] cbb) {
        this.cbb = cbb;
    }

    public byte[] getAckCan() {
        return ackCan;
    }

    public void setAckCan(byte[] ackCan) {
        this.ackCan = ackCan;
    }

    public byte[] getAckCfdi() {
        return ackCfdi;
    }

    public void setAckCfdi(byte[] ackCfdi) {
        this.ackCfdi = ackCfdi;
    }

    public boolean getTimbrado() {
        return timbrado;
    }

    public void setTimbrado(boolean timbrado) {
        this.timbrado = timbrado;
    }

    @XmlTransient
    public List<Facturacfdi> getFacturacfdiList() {
        return facturacfdiList;
    }

    public void setFacturacfdiList(List<Facturacfdi> facturacfdiList) {
        this.facturacfdiList = facturacfdiList;
    }

    @XmlTransient
    public List<NotaCredito> getNotaCreditoList() {
        return notaCreditoList;
    }

    public void setNotaCreditoList(List<NotaCredito> notaCreditoList) {
        this.notaCreditoList = notaCreditoList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (xcfId != null ? xcfId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof XmlCfdi)) {
            return false;
        }
        XmlCfdi other = (XmlCfdi) object;
        // Two instances that both have a null xcfId compare equal; otherwise the ids are compared
        // by value.
        if ((this.xcfId == null && other.xcfId != null) || (this.xcfId != null && !this.xcfId.equals(other.xcfId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.XmlCfdi[ xcfId=" + xcfId + " ]";
    }
}
