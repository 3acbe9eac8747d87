/*
 * Maps one row of table detallePaqT. A row has a three-part embedded key (tra_id, paquete,
 * articulo), required text, decimal, boolean and int fields, read-only links to DetalleT and
 * Articulo, and a one-to-many list of DetallePaqTLote rows. The list is owned by the detallePaqT
 * property of DetallePaqTLote, and persist, merge, remove, refresh and detach on a DetallePaqT
 * cascade to the entities in that list. Equality, hashing and toString depend only on the key.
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
@Table(name = "detallePaqT")
@XmlRootElement
@NamedQueries({
    // Looked up by the name DetallePaqT.findAll; it returns all rows, unordered.
    @NamedQuery(name = "DetallePaqT.findAll", query = "SELECT d FROM DetallePaqT d")})
public class DetallePaqT implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected DetallePaqTPK detallePaqTPK;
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
    // receta is a primitive boolean, so it is false unless set; its getter is getReceta rather
    // than isReceta.
    @Basic(optional = false)
    @Column(name = "receta", nullable = false)
    private boolean receta;
    @Basic(optional = false)
    @Column(name = "paqTra", nullable = false)
    private int paqTra;
    @Basic(optional = false)
    @Column(name = "paqTraC", nullable = false)
    private int paqTraC;
    // The key's tra_id and paquete join to DetalleT's tra_id and art_id. Because these columns are
    // not insertable or updatable here, setting detalleT does not change the stored key columns.
    @JoinColumns({
        @JoinColumn(name = "tra_id", referencedColumnName = "tra_id", nullable = false, insertable = false, updatable = false),
        @JoinColumn(name = "paquete", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)})
    @ManyToOne(optional = false)
    private DetalleT detalleT;
    // articulo1 reads the articulo key column as a link to Articulo's art_id; the name keeps it
    // apart from the articulo key field.
    @JoinColumn(name = "articulo", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Articulo articulo1;
    // Inverse side: adding an element to this list does not by itself link it, because the
    // element's detallePaqT must point back here. The list is null after every constructor shown.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "detallePaqT")
    private List<DetallePaqTLote> detallePaqTLoteList;

    public DetallePaqT() {
    }

    public DetallePaqT(DetallePaqTPK detallePaqTPK) {
        this.detallePaqTPK = detallePaqTPK;
    }

    public DetallePaqT(DetallePaqTPK detallePaqTPK, String clave, String descripcion, BigDecimal cantidad, String unidad, boolean receta, int paqTra, int paqTraC) {
        this.detallePaqTPK = detallePaqTPK;
        this.clave = clave;
        this.descripcion = descripcion;
        this.cantidad = cantidad;
        this.unidad = unidad;
        this.receta = receta;
        this.paqTra = paqTra;
        this.paqTraC = paqTraC;
    }

    // Builds only the key. clave, descripcion, cantidad and unidad stay null despite their
    // non-null columns, and the lot list stays null as well.
    public DetallePaqT(long traId, int paquete, int articulo) {
        this.detallePaqTPK = new DetallePaqTPK(traId, paquete, articulo);
    }

    public DetallePaqTPK getDetallePaqTPK() {
        return detallePaqTPK;
    }

    public void setDetallePaqTPK(DetallePaqTPK detallePaqTPK) {
        this.detallePaqTPK = detallePaqTPK;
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

    public boolean getReceta() {
        return receta;
    }

    public void setReceta(boolean receta) {
        this.receta = receta;
    }

    public int getPaqTra() {
        return paqTra;
    }

    public void setPaqTra(int paqTra) {
        this.paqTra = paqTra;
    }

    public int getPaqTraC() {
        return paqTraC;
    }

    public void setPaqTraC(int paqTraC) {
        this.paqTraC = paqTraC;
    }

    public DetalleT getDetalleT() {
        return detalleT;
    }

    public void setDetalleT(DetalleT detalleT) {
        this.detalleT = detalleT;
    }

    public Articulo getArticulo1() {
        return articulo1;
    }

    public void setArticulo1(Articulo articulo1) {
        this.articulo1 = articulo1;
    }

    // @XmlTransient keeps the lot list out of XML output, so a marshalled DetallePaqT carries no
    // DetallePaqTLote children.
    @XmlTransient
    public List<DetallePaqTLote> getDetallePaqTLoteList() {
        return detallePaqTLoteList;
    }

    public void setDetallePaqTLoteList(List<DetallePaqTLote> detallePaqTLoteList) {
        this.detallePaqTLoteList = detallePaqTLoteList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null key hashes to 0, which is consistent with equals treating two null keys as equal.
        hash += (detallePaqTPK != null ? detallePaqTPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetallePaqT)) {
            return false;
        }
        DetallePaqT other = (DetallePaqT) object;
        // Two instances with null keys compare equal; otherwise DetallePaqTPK.equals decides.
        if ((this.detallePaqTPK == null && other.detallePaqTPK != null) || (this.detallePaqTPK != null && !this.detallePaqTPK.equals(other.detallePaqTPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetallePaqT[ detallePaqTPK=" + detallePaqTPK + " ]";
    }
    
}
