/*
 * Maps each row of the moneda table to an object that JPA can persist and JAXB can render as XML.
 * Scalar columns are plain fields with accessors. Six one-to-many lists expose the records in
 * other tables that point at this currency, and every JPA operation on a Moneda cascades to them.
 * Identity rests only on the database-generated monId: equals, hashCode and toString read nothing
 * else, so two instances match when their ids match, whatever their other fields hold.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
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
@Table(name = "moneda")
@XmlRootElement
@NamedQueries({
    // Moneda.findAll returns every row with no filter and no ORDER BY, so rows come back in
    // whatever order the database yields.
    @NamedQuery(name = "Moneda.findAll", query = "SELECT m FROM Moneda m")})
public class Moneda implements Serializable {
    private static final long serialVersionUID = 1L;
    // Null on new instances until they are persisted, because IDENTITY has the database assign the
    // value during the insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "mon_id", nullable = false)
    private Integer monId;
    @Basic(optional = false)
    @Column(name = "moneda", nullable = false, length = 45)
    private String moneda;
    @Basic(optional = false)
    @Column(name = "abr", nullable = false, length = 5)
    private String abr;
    // Precision 20 with scale 4 leaves 16 digits before the point and 4 after, so 17.1234 fits
    // exactly but a rate with more decimals does not fit the column as is.
    @Basic(optional = false)
    @Column(name = "tipoCambio", nullable = false, precision = 20, scale = 4)
    private BigDecimal tipoCambio;
    @Basic(optional = false)
    @Column(name = "singPlur", nullable = false, length = 90)
    private String singPlur;
    @Basic(optional = false)
    @Column(name = "caracter", nullable = false, length = 5)
    private String caracter;
    @Basic(optional = false)
    @Column(name = "mn", nullable = false)
    private boolean mn;
    // The three image columns are the only nullable columns and the full constructor does not take
    // them, so they stay null until set.
    @Lob
    @Column(name = "img16")
    private byte[] img16;
    @Lob
    @Column(name = "img24")
    private byte[] img24;
    @Lob
    @Column(name = "img32")
    private byte[] img32;
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // Each list is the inverse side: mappedBy names the field on the other entity that holds the
    // foreign key, so editing only this list does not change which rows reference the currency.
    // Some children call that field moneda1 and others moneda, and each string must match exactly.
    // CascadeType.ALL also means that removing a Moneda removes every record in these lists.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "moneda1")
    private List<Facturacfdi> facturacfdiList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "moneda1")
    private List<NotaCredito> notaCreditoList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "moneda")
    private List<Factura> facturaList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "moneda")
    private List<Cotizacion> cotizacionList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "moneda")
    private List<Venta> ventaList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "moneda1")
    private List<Facturacbb> facturacbbList;

    public Moneda() {
    }

    public Moneda(Integer monId) {
        this.monId = monId;
    }

    // Sets every non-nullable column; the images and the six lists are left unset.
    public Moneda(Integer monId, String moneda, String abr, BigDecimal tipoCambio, String singPlur, String caracter, boolean mn, int status) {
        this.monId = monId;
        this.moneda = moneda;
        this.abr = abr;
        this.tipoCambio = tipoCambio;
        this.singPlur = singPlur;
        this.caracter = caracter;
        this.mn = mn;
        this.status = status;
    }

    public Integer getMonId() {
        return monId;
    }

    public void setMonId(Integer monId) {
        this.monId = monId;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public String getAbr() {
        return abr;
    }

    public void setAbr(String abr) {
        this.abr = abr;
    }

    public BigDecimal getTipoCambio() {
        return tipoCambio;
    }

    public void setTipoCambio(BigDecimal tipoCambio) {
        this.tipoCambio = tipoCambio;
    }

    public String getSingPlur() {
        return singPlur;
    }

    public void setSingPlur(String singPlur) {
        this.singPlur = singPlur;
    }

    public String getCaracter() {
        return caracter;
    }

    public void setCaracter(String caracter) {
        this.caracter = caracter;
    }

    public boolean getMn() {
        return mn;
    }

    public void setMn(boolean mn) {
        this.mn = mn;
    }

    public byte[] getImg16() {
        return img16;
    }

    public void setImg16(byte[] img16) {
        this.img16 = img16;
    }

    public byte[] getImg24() {
        return img24;
    }

    public void setImg24(byte[] img24) {
        this.img24 = img24;
    }

    public byte[] getImg32() {
        return img32;
    }

    public void setImg32(byte[] img32) {
        this.img32 = img32;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // @XmlTransient keeps this list and the five below it out of the XML, so a marshalled Moneda
    // carries only its own columns.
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

    @XmlTransient
    public List<Factura> getFacturaList() {
        return facturaList;
    }

    public void setFacturaList(List<Factura> facturaList) {
        this.facturaList = facturaList;
    }

    @XmlTransient
    public List<Cotizacion> getCotizacionList() {
        return cotizacionList;
    }

    public void setCotizacionList(List<Cotizacion> cotizacionList) {
        this.cotizacionList = cotizacionList;
    }

    @XmlTransient
    public List<Venta> getVentaList() {
        return ventaList;
    }

    public void setVentaList(List<Venta> ventaList) {
        this.ventaList = ventaList;
    }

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
        // Uses only the id: monId 7 gives 7 and a null id gives 0. The hash therefore changes when
        // the database assigns the id, so instances belong in hash-based collections only once
        // their id is set.
        hash += (monId != null ? monId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Moneda)) {
            return false;
        }
        Moneda other = (Moneda) object;
        // Returns false only when the ids differ. Two new instances with null ids count as equal,
        // and non-id fields are never compared.
        if ((this.monId == null && other.monId != null) || (this.monId != null && !this.monId.equals(other.monId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, e.g. jalralio.smodulos.jpa.Moneda[ monId=3 ]. It touches none of the
        // lists, so logging an instance loads no related rows.
        return "jalralio.smodulos.jpa.Moneda[ monId=" + monId + " ]";
    }
    
}
