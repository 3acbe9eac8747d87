/*
 * JPA entity for a row of table detalleP, identified by the ven_id, paquete and articulo columns
 * held in DetallePPK. The same columns also act as foreign keys: ven_id with paquete point at a
 * DetalleV row, and articulo points at an Articulo row. Those mappings are read-only, so only the
 * embedded key writes the columns. Its DetallePLote rows hang off it through a cascading
 * one-to-many list, and JAXB can serialize it as an XML root while skipping that list.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "detalleP")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "DetalleP.findAll", query = "SELECT d FROM DetalleP d")})
public class DetalleP implements Serializable {
    private static final long serialVersionUID = 1L;
    // This key is the only writable source of ven_id, paquete and articulo, because the join
    // columns below are neither insertable nor updatable. Changing detalleV or articulo1 alone
    // never changes these columns, so keep the key in step with those associations.
    @EmbeddedId
    protected DetallePPK detallePPK;
    @Basic(optional = false)
    @Column(name = "clave", nullable = false, length = 45)
    private String clave;
    @Basic(optional = false)
    @Column(name = "descripcion", nullable = false, length = 255)
    private String descripcion;
    @Basic(optional = false)
    @Column(name = "cantidad", nullable = false, precision = 20, scale = 4)
    private BigDecimal cantidad;
    @Basic(optional = false)
    @Column(name = "unidad", nullable = false, length = 5)
    private String unidad;
    @Basic(optional = false)
    @Column(name = "venPaq", nullable = false)
    private int venPaq;
    @Basic(optional = false)
    @Column(name = "venPaqC", nullable = false)
    private int venPaqC;
    @Basic(optional = false)
    @Column(name = "lote", nullable = false)
    private boolean lote;
    @Basic(optional = false)
    @Column(name = "receta", nullable = false)
    private boolean receta;
    // This is the inverse side: DetallePLote.detalleP owns the foreign key, so adding to this list
    // alone writes no link. Cascade ALL carries every entity operation, persist and remove
    // included, from this row to each listed lot row.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "detalleP")
    private List<DetallePLote> detallePLoteList;
    // The join uses two columns: ven_id, and this row's paquete matched to DetalleV's art_id.
    // optional=false marks the association as required.
    @JoinColumns({
        @JoinColumn(name = "ven_id", referencedColumnName = "ven_id", nullable = false, insertable = false, updatable = false),
        @JoinColumn(name = "paquete", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)})
    @ManyToOne(optional = false)
    private DetalleV detalleV;
    @JoinColumn(name = "articulo", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Articulo articulo1;

    // JPA and JAXB use this constructor to instantiate the entity; every field stays null, zero or
    // false.
    public DetalleP() {
    }

    public DetalleP(DetallePPK detallePPK) {
        this.detallePPK = detallePPK;
    }

    public DetalleP(DetallePPK detallePPK, String clave, String descripcion, BigDecimal cantidad, String unidad, int venPaq, int venPaqC, boolean lote, boolean receta) {
        this.detallePPK = detallePPK;
        this.clave = clave;
        this.descripcion = descripcion;
        this.cantidad = cantidad;
        this.unidad = unidad;
        this.venPaq = venPaq;
        this.venPaqC = venPaqC;
        this.lote = lote;
        this.receta = receta;
    }

    // Builds only the key. The text fields, quantity, flags and associations stay unset, although
    // the mapping declares the columns non-null.
    public DetalleP(long venId, int paquete, int articulo) {
        this.detallePPK = new DetallePPK(venId, paquete, articulo);
    }

    public DetallePPK getDetallePPK() {
        return detallePPK;
    }

    public void setDetallePPK(DetallePPK detallePPK) {
        this.detallePPK = detallePPK;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public String getUnidad() {
        return unidad;
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    public int getVenPaq() {
        return venPaq;
    }

    public void setVenPaq(int venPaq) {
        this.venPaq = venPaq;
    }

    public int getVenPaqC() {
        return venPaqC;
    }

    public void setVenPaqC(int venPaqC) {
        this.venPaqC = venPaqC;
    }

    public boolean getLote() {
        return lote;
    }

    public void setLote(boolean lote) {
        this.lote = lote;
    }

    public boolean getReceta() {
        return receta;
    }

    public void setReceta(boolean receta) {
        this.receta = receta;
    }
    
    // Kept out of XML because each DetallePLote exposes getDetalleP, which points back to this
    // row, so following the list during marshalling would loop.
    @XmlTransient
    public List<DetallePLote> getDetallePLoteList() {
        return detallePLoteList;
    }

    public void setDetallePLoteList(List<DetallePLote> detallePLoteList) {
        this.detallePLoteList = detallePLoteList;
    }

    public DetalleV getDetalleV() {
        return detalleV;
    }

    public void setDetalleV(DetalleV detalleV) {
        this.detalleV = detalleV;
    }

    public Articulo getArticulo1() {
        return articulo1;
    }

    public void setArticulo1(Articulo articulo1) {
        this.articulo1 = articulo1;
    }

    @Override
    public int hashCode() {
        // Delegates to the key, which keeps it consistent with equals; a null key hashes to 0.
        int hash = 0;
        hash += (detallePPK != null ? detallePPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetalleP)) {
            return false;
        }
        DetalleP other = (DetalleP) object;
        // Two rows with null keys count as equal, and a null key never equals a set one. Otherwise
        // the keys decide.
        if ((this.detallePPK == null && other.detallePPK != null) || (this.detallePPK != null && !this.detallePPK.equals(other.detallePPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetalleP[ detallePPK=" + detallePPK + " ]";
    }
    
}
