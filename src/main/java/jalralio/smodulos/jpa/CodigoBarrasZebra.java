/*
 * Maps rows of table codigoBarrasZebra to a JPA entity: a generated key, two double coordinates x
 * and y, four int columns, a string of up to five characters and a boolean. Each row refers to
 * exactly one EtiquetaZebra through the required etz_id join column. The annotations on fields
 * give field access, and identity rests on cbzId alone.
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

@Entity
@Table(name = "codigoBarrasZebra")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "CodigoBarrasZebra.findAll", query = "SELECT c FROM CodigoBarrasZebra c")})
public class CodigoBarrasZebra implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "cbz_id", nullable = false)
    private Integer cbzId;
    // x and y are doubles, so fractional positions such as 12.5 persist without rounding.
    @Basic(optional = false)
    @Column(name = "x", nullable = false)
    private double x;
    @Basic(optional = false)
    @Column(name = "y", nullable = false)
    private double y;
    @Basic(optional = false)
    @Column(name = "rotacion", nullable = false)
    private int rotacion;
    // length = 5 limits tipo to five characters in the column definition; the setter does not
    // check the length, so a longer string is noticed only when it is written.
    @Basic(optional = false)
    @Column(name = "tipo", nullable = false, length = 5)
    private String tipo;
    @Basic(optional = false)
    @Column(name = "estrecho", nullable = false)
    private int estrecho;
    @Basic(optional = false)
    @Column(name = "ancho", nullable = false)
    private int ancho;
    @Basic(optional = false)
    @Column(name = "alto", nullable = false)
    private int alto;
    @Basic(optional = false)
    @Column(name = "impNumero", nullable = false)
    private boolean impNumero;
    // This is the owning side of the link, so setting etiquetaZebra is what writes etz_id. There
    // is no cascade, so the EtiquetaZebra must already be persisted or managed when this entity is
    // saved. The link is required, but the full constructor leaves it null.
    @JoinColumn(name = "etz_id", referencedColumnName = "etz_id", nullable = false)
    @ManyToOne(optional = false)
    private EtiquetaZebra etiquetaZebra;

    public CodigoBarrasZebra() {
    }

    public CodigoBarrasZebra(Integer cbzId) {
        this.cbzId = cbzId;
    }

    // Fills all columns except the EtiquetaZebra link, which setEtiquetaZebra must supply.
    public CodigoBarrasZebra(Integer cbzId, double x, double y, int rotacion, String tipo, int estrecho, int ancho, int alto, boolean impNumero) {
        this.cbzId = cbzId;
        this.x = x;
        this.y = y;
        this.rotacion = rotacion;
        this.tipo = tipo;
        this.estrecho = estrecho;
        this.ancho = ancho;
        this.alto = alto;
        this.impNumero = impNumero;
    }

    public Integer getCbzId() {
        return cbzId;
    }

    public void setCbzId(Integer cbzId) {
        this.cbzId = cbzId;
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

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public int getEstrecho() {
        return estrecho;
    }

    public void setEstrecho(int estrecho) {
        this.estrecho = estrecho;
    }

    public int getAncho() {
        return ancho;
    }

    public void setAncho(int ancho) {
        this.ancho = ancho;
    }

    public int getAlto() {
        return alto;
    }

    public void setAlto(int alto) {
        this.alto = alto;
    }

    public boolean getImpNumero() {
        return impNumero;
    }

    public void setImpNumero(boolean impNumero) {
        this.impNumero = impNumero;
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
        // cbzId 9 hashes to 9; before insert, while cbzId is null, the hash is 0.
        hash += (cbzId != null ? cbzId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CodigoBarrasZebra)) {
            return false;
        }
        CodigoBarrasZebra other = (CodigoBarrasZebra) object;
        // Two CodigoBarrasZebra objects with cbzId 9 are equal even if one has been moved to new x
        // and y values.
        if ((this.cbzId == null && other.cbzId != null) || (this.cbzId != null && !this.cbzId.equals(other.cbzId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the key only, for example jalralio.smodulos.jpa.CodigoBarrasZebra[ cbzId=9 ].
        return "jalralio.smodulos.jpa.CodigoBarrasZebra[ cbzId=" + cbzId + " ]";
    }

}
