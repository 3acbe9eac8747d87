/*
 * JPA entity for a row of detallePaqN, identified by DetallePaqNPK, which the four-argument
 * constructor fills from ncr_id, ven_id, paquete and articulo. It is shaped like DetalleP but
 * hangs off a DetalleN row, matched on ncr_id, ven_id and paquete, rather than off a DetalleV row.
 * It links articulo to an Articulo row. Its DetallePaqNLote rows come through a cascading
 * one-to-many list that JAXB skips when it serializes the entity as an XML root.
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
@Table(name = "detallePaqN")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "DetallePaqN.findAll", query = "SELECT d FROM DetallePaqN d")})
public class DetallePaqN implements Serializable {
    private static final long serialVersionUID = 1L;
    // Holds the only writable copies of the key columns, because every join column below is
    // insertable=false and updatable=false. Setting detalleN or articulo1 therefore does not
    // change what is stored.
    @EmbeddedId
    protected DetallePaqNPK detallePaqNPK;
    @Basic(optional = false)
    @Column(name = "clave", nullable = false, length = 45)
    private String clave;
    @Basic(optional = false)
    @Column(name = "descripcion", nullable = false, length = 255)
    private String descripcion;
    // Precision 20 with scale 4 allows up to 16 digits before the decimal point and 4 after it,
    // the same as in DetalleP.
    @Basic(optional = false)
    @Column(name = "cantidad", nullable = false, precision = 20, scale = 4)
    private BigDecimal cantidad;
    @Basic(optional = false)
    @Column(name = "unidad", nullable = false, length = 5)
    private String unidad;
    @Basic(optional = false)
    @Column(name = "movNot", nullable = false)
    private int movNot;
    @Basic(optional = false)
    @Column(name = "movNotC", nullable = false)
    private int movNotC;
    // articulo, the last key column, doubles as the foreign key to Articulo's art_id, and the
    // association is required.
    @JoinColumn(name = "articulo", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Articulo articulo1;
    // paquete is matched against DetalleN's art_id, so this row's ncr_id, ven_id and paquete must
    // name an existing DetalleN row. The referenced names ncr_id, ven_id and art_id are the
    // columns of DetalleNPK.
    @JoinColumns({
        @JoinColumn(name = "ncr_id", referencedColumnName = "ncr_id", nullable = false, insertable = false, updatable = false),
        @JoinColumn(name = "ven_id", referencedColumnName = "ven_id", nullable = false, insertable = false, updatable = false),
        @JoinColumn(name = "paquete", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)})
    @ManyToOne(optional = false)
    private DetalleN detalleN;
    // This is the inverse side: the foreign key lives in DetallePaqNLote through its detallePaqN
    // field. Cascade ALL passes every entity operation, remove included, on to each listed row.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "detallePaqN")
    private List<DetallePaqNLote> detallePaqNLoteList;

    // Needed by JPA and JAXB; all fields start null, zero or false.
    public DetallePaqN() {
    }

    public DetallePaqN(DetallePaqNPK detallePaqNPK) {
        this.detallePaqNPK = detallePaqNPK;
    }

    public DetallePaqN(DetallePaqNPK detallePaqNPK, String clave, String descripcion, BigDecimal cantidad, String unidad, int movNot, int movNotC) {
        this.detallePaqNPK = detallePaqNPK;
        this.clave = clave;
        this.descripcion = descripcion;
        this.cantidad = cantidad;
        this.unidad = unidad;
        this.movNot = movNot;
        this.movNotC = movNotC;
    }

    // Builds the key in the order ncrId, venId, paquete, articulo. The text, quantity and counter
    // fields are declared non-null but stay unset here.
    public DetallePaqN(long ncrId, long venId, int paquete, int articulo) {
        this.detallePaqNPK = new DetallePaqNPK(ncrId, venId, paquete, articulo);
    }

    public DetallePaqNPK getDetallePaqNPK() {
        return detallePaqNPK;
    }

    public void setDetallePaqNPK(DetallePaqNPK detallePaqNPK) {
        this.detallePaqNPK = detallePaqNPK;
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

    public int getMovNot() {
        return movNot;
    }

    public void setMovNot(int movNot) {
        this.movNot = movNot;
    }

    public int getMovNotC() {
        return movNotC;
    }

    public void setMovNotC(int movNotC) {
        this.movNotC = movNotC;
    }

    public Articulo getArticulo1() {
        return articulo1;
    }

    public void setArticulo1(Articulo articulo1) {
        this.articulo1 = articulo1;
    }

    public DetalleN getDetalleN() {
        return detalleN;
    }

    public void setDetalleN(DetalleN detalleN) {
        this.detalleN = detalleN;
    }
    
    // Kept out of the XML form of this entity, so a marshalled row carries none of its lot rows.
    @XmlTransient
    public List<DetallePaqNLote> getDetallePaqNLoteList() {
        return detallePaqNLoteList;
    }

    public void setDetallePaqNLoteList(List<DetallePaqNLote> detallePaqNLoteList) {
        this.detallePaqNLoteList = detallePaqNLoteList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Matches equals: it returns the key's hash, or 0 when the key is null.
        hash += (detallePaqNPK != null ? detallePaqNPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetallePaqN)) {
            return false;
        }
        DetallePaqN other = (DetallePaqN) object;
        // A null key equals only another null key; otherwise equality is that of DetallePaqNPK.
        if ((this.detallePaqNPK == null && other.detallePaqNPK != null) || (this.detallePaqNPK != null && !this.detallePaqNPK.equals(other.detallePaqNPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.DetallePaqN[ detallePaqNPK=" + detallePaqNPK + " ]";
    }
    
}
