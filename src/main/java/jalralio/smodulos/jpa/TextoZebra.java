/*
 * Maps one textoZebra row: a named text entry placed at double coordinates x and y, with rotacion,
 * fuente, multH, multV and a reverse flag. Each entry belongs to one EtiquetaZebra and one
 * CampoZebra, and both parents are required foreign keys. The database generates the key, and
 * equality and hashing rest on txzId alone.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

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
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Define a un textoZebra usado en una etiquetaZebra
 *  
 */
@Entity
@Table(name = "textoZebra")
@XmlRootElement
@NamedQueries({
    // Returns the entries of every EtiquetaZebra together; this query does not filter by label.
    @NamedQuery(name = "TextoZebra.findAll", query = "SELECT t FROM TextoZebra t")})
public class TextoZebra implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "txz_id", nullable = false)
    private Integer txzId;
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 45)
    private String nombre;
    @Basic(optional = false)
    @Column(name = "x", nullable = false)
    private double x;
    @Basic(optional = false)
    @Column(name = "y", nullable = false)
    private double y;
    @Basic(optional = false)
    @Column(name = "rotacion", nullable = false)
    private int rotacion;
    @Basic(optional = false)
    @Column(name = "fuente", nullable = false)
    private int fuente;
    @Basic(optional = false)
    @Column(name = "multH", nullable = false)
    private int multH;
    @Basic(optional = false)
    @Column(name = "multV", nullable = false)
    private int multV;
    @Basic(optional = false)
    @Column(name = "reverse", nullable = false)
    private boolean reverse;
    // Both parent links are non-null and optional=false, so campoZebra and etiquetaZebra must both
    // be set before the entity is saved.
    @JoinColumn(name = "cmz_id", referencedColumnName = "cmz_id", nullable = false)
    @ManyToOne(optional = false)
    private CampoZebra campoZebra;
    @JoinColumn(name = "etz_id", referencedColumnName = "etz_id", nullable = false)
    @ManyToOne(optional = false)
    private EtiquetaZebra etiquetaZebra;

    public TextoZebra() {
    }

    public TextoZebra(Integer txzId) {
        this.txzId = txzId;
    }

    // Sets every scalar column but neither parent reference.
    public TextoZebra(Integer txzId, String nombre, double x, double y, int rotacion, int fuente, int multH, int multV, boolean reverse) {
        this.txzId = txzId;
        this.nombre = nombre;
        this.x = x;
        this.y = y;
        this.rotacion = rotacion;
        this.fuente = fuente;
        this.multH = multH;
        this.multV = multV;
        this.reverse = reverse;
    }

    public Integer getTxzId() {
        return txzId;
    }

    public void setTxzId(Integer txzId) {
        this.txzId = txzId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public int getRotacion() {
        return rotacion;
    }

    public void setRotacion(int rotacion) {
        this.rotacion = rotacion;
    }

    public int getFuente() {
        return fuente;
    }

    public void setFuente(int fuente) {
        this.fuente = fuente;
    }

    public int getMultH() {
        return multH;
    }

    public void setMultH(int multH) {
        this.multH = multH;
    }

    public int getMultV() {
        return multV;
    }

    public void setMultV(int multV) {
        this.multV = multV;
    }

    public boolean getReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public CampoZebra getCampoZebra() {
        return campoZebra;
    }

    public void setCampoZebra(CampoZebra campoZebra) {
        this.campoZebra = campoZebra;
    }

    public EtiquetaZebra getEtiquetaZebra() {
        return etiquetaZebra;
    }

    public void setEtiquetaZebra(EtiquetaZebra etiquetaZebra) {
        this.etiquetaZebra = etiquetaZebra;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Integer.hashCode returns the value, so key 3 hashes to 3 and a null key gives 0.
        hash += (txzId != null ? txzId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TextoZebra)) {
            return false;
        }
        TextoZebra other = (TextoZebra) object;
        // Keys are compared by value, so two separate Integer objects holding 3 are equal.
        if ((this.txzId == null && other.txzId != null) || (this.txzId != null && !this.txzId.equals(other.txzId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Reads only the key, so printing touches neither parent reference.
        return "jalralio.smodulos.jpa.TextoZebra[ txzId=" + txzId + " ]";
    }
    
}
