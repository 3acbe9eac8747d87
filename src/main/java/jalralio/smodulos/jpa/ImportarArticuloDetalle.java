/*
 * Maps each row of importarArticuloDetalle to a JPA entity keyed by the pair of import id and
 * article id, holding two exis columns, four preAnt columns, four precio columns and a flag. The
 * key lives in an embedded ImportarArticuloDetallePK. The articulo and importarArticulo references
 * read the same two columns but never write them. Creating a row therefore needs the key filled in
 * to match the referenced objects, and the (imaId, artId) constructor is the shortest way to do
 * that. Equality and hashing follow the key alone.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "importarArticuloDetalle")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ImportarArticuloDetalle.findAll", query = "SELECT i FROM ImportarArticuloDetalle i")})
public class ImportarArticuloDetalle implements Serializable {
    private static final long serialVersionUID = 1L;
    // Embedded key whose imaId and artId fields are stored in this row's ima_id and art_id
    // columns; it is the only path by which those columns get written.
    @EmbeddedId
    protected ImportarArticuloDetallePK importarArticuloDetallePK;
    // Scale 4 keeps four decimal places for the two exis columns, while the eight price columns
    // below use scale 6; all allow 20 digits in total in a generated schema.
    @Basic(optional = false)
    @Column(name = "exisAnterior", nullable = false, precision = 20, scale = 4)
    private BigDecimal exisAnterior;
    @Basic(optional = false)
    @Column(name = "exisActual", nullable = false, precision = 20, scale = 4)
    private BigDecimal exisActual;
    @Basic(optional = false)
    @Column(name = "preAnt1", nullable = false, precision = 20, scale = 6)
    private BigDecimal preAnt1;
    @Basic(optional = false)
    @Column(name = "preAnt2", nullable = false, precision = 20, scale = 6)
    private BigDecimal preAnt2;
    @Basic(optional = false)
    @Column(name = "preAnt3", nullable = false, precision = 20, scale = 6)
    private BigDecimal preAnt3;
    @Basic(optional = false)
    @Column(name = "preAnt4", nullable = false, precision = 20, scale = 6)
    private BigDecimal preAnt4;
    @Basic(optional = false)
    @Column(name = "precio1", nullable = false, precision = 20, scale = 6)
    private BigDecimal precio1;
    @Basic(optional = false)
    @Column(name = "precio2", nullable = false, precision = 20, scale = 6)
    private BigDecimal precio2;
    @Basic(optional = false)
    @Column(name = "precio3", nullable = false, precision = 20, scale = 6)
    private BigDecimal precio3;
    @Basic(optional = false)
    @Column(name = "precio4", nullable = false, precision = 20, scale = 6)
    private BigDecimal precio4;
    // This is a primitive boolean, so a row built with a short constructor is saved with false
    // unless it is set.
    @Basic(optional = false)
    @Column(name = "nuevo", nullable = false)
    private boolean nuevo;
    // insertable and updatable are false because art_id is already written through the embedded
    // key. Setting articulo alone changes nothing in the database, and an articulo whose id
    // differs from the key's artId leaves the object and the row out of step.
    @JoinColumn(name = "art_id", referencedColumnName = "art_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private Articulo articulo;
    // ima_id works the same way: the key's imaId is what gets stored, and this reference only
    // reads the column.
    @JoinColumn(name = "ima_id", referencedColumnName = "ima_id", nullable = false, insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private ImportarArticulo importarArticulo;

    public ImportarArticuloDetalle() {
    }

    public ImportarArticuloDetalle(ImportarArticuloDetallePK importarArticuloDetallePK) {
        this.importarArticuloDetallePK = importarArticuloDetallePK;
    }

    // Sets every required column but no references; articulo and importarArticulo stay null until
    // set.
    public ImportarArticuloDetalle(ImportarArticuloDetallePK importarArticuloDetallePK, BigDecimal exisAnterior, BigDecimal exisActual, BigDecimal preAnt1, BigDecimal preAnt2, BigDecimal preAnt3, BigDecimal preAnt4, BigDecimal precio1, BigDecimal precio2, BigDecimal precio3, BigDecimal precio4, boolean nuevo) {
        this.importarArticuloDetallePK = importarArticuloDetallePK;
        this.exisAnterior = exisAnterior;
        this.exisActual = exisActual;
        this.preAnt1 = preAnt1;
        this.preAnt2 = preAnt2;
        this.preAnt3 = preAnt3;
        this.preAnt4 = preAnt4;
        this.precio1 = precio1;
        this.precio2 = precio2;
        this.precio3 = precio3;
        this.precio4 = precio4;
        this.nuevo = nuevo;
    }

    // Builds the key from the two ids, so (7, 12) gives imaId 7 and artId 12. All other fields
    // keep their defaults, null for the ten BigDecimal fields and false for nuevo, so those ten
    // must be set before persisting.
    public ImportarArticuloDetalle(int imaId, int artId) {
        this.importarArticuloDetallePK = new ImportarArticuloDetallePK(imaId, artId);
    }

    public ImportarArticuloDetallePK getImportarArticuloDetallePK() {
        return importarArticuloDetallePK;
    }

    public void setImportarArticuloDetallePK(ImportarArticuloDetallePK importarArticuloDetallePK) {
        this.importarArticuloDetallePK = importarArticuloDetallePK;
    }

    public BigDecimal getExisAnterior() {
        return exisAnterior;
    }

    public void setExisAnterior(BigDecimal exisAnterior) {
        this.exisAnterior = exisAnterior;
    }

    public BigDecimal getExisActual() {
        return exisActual;
    }

    public void setExisActual(BigDecimal exisActual) {
        this.exisActual = exisActual;
    }

    public BigDecimal getPreAnt1() {
        return preAnt1;
    }

    public void setPreAnt1(BigDecimal preAnt1) {
        this.preAnt1 = preAnt1;
    }

    public BigDecimal getPreAnt2() {
        return preAnt2;
    }

    public void setPreAnt2(BigDecimal preAnt2) {
        this.preAnt2 = preAnt2;
    }

    public BigDecimal getPreAnt3() {
        return preAnt3;
    }

    public void setPreAnt3(BigDecimal preAnt3) {
        this.preAnt3 = preAnt3;
    }

    public BigDecimal getPreAnt4() {
        return preAnt4;
    }

    public void setPreAnt4(BigDecimal preAnt4) {
        this.preAnt4 = preAnt4;
    }

    public BigDecimal getPrecio1() {
        return precio1;
    }

    public void setPrecio1(BigDecimal precio1) {
        this.precio1 = precio1;
    }

    public BigDecimal getPrecio2() {
        return precio2;
    }

    public void setPrecio2(BigDecimal precio2) {
        this.precio2 = precio2;
    }

    public BigDecimal getPrecio3() {
        return precio3;
    }

    public void setPrecio3(BigDecimal precio3) {
        this.precio3 = precio3;
    }

    public BigDecimal getPrecio4() {
        return precio4;
    }

    public void setPrecio4(BigDecimal precio4) {
        this.precio4 = precio4;
    }

    public boolean getNuevo() {
        return nuevo;
    }

    public void setNuevo(boolean nuevo) {
        this.nuevo = nuevo;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    public ImportarArticulo getImportarArticulo() {
        return importarArticulo;
    }

    public void setImportarArticulo(ImportarArticulo importarArticulo) {
        this.importarArticulo = importarArticulo;
    }

    // Delegates to the key's hash, which for imaId 7 and artId 12 is 19; a null key gives 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (importarArticuloDetallePK != null ? importarArticuloDetallePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ImportarArticuloDetalle)) {
            return false;
        }
        ImportarArticuloDetalle other = (ImportarArticuloDetalle) object;
        // Equal when both keys are null or the keys compare equal field by field.
        if ((this.importarArticuloDetallePK == null && other.importarArticuloDetallePK != null) || (this.importarArticuloDetallePK != null && !this.importarArticuloDetallePK.equals(other.importarArticuloDetallePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.ImportarArticuloDetalle[ importarArticuloDetallePK=" + importarArticuloDetallePK + " ]";
    }
    
}
