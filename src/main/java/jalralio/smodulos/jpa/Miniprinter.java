/*
 * Maps a row of the miniprinter table to a generated id plus four required columns: an integer
 * tipo, marca and modelo of up to 120 characters each, and comando of up to 255. The entity has no
 * relationships, so loading it touches only its own table. hashCode and equals consider only
 * minId. findAll is the only named query, so any lookup by marca or modelo needs its own query.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity class. A ticket printer model (marca, modelo) and its control command.
 */
@Entity
@Table(name = "miniprinter")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Miniprinter.findAll", query = "SELECT m FROM Miniprinter m")})
public class Miniprinter implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "min_id", nullable = false)
    private Integer minId;
    // tipo is a primitive int, so a new instance starts at 0 and this column is never null. The
    // meaning of each value is not set in this class.
    @Basic(optional = false)
    @Column(name = "tipo", nullable = false)
    private int tipo;
    @Basic(optional = false)
    @Column(name = "marca", nullable = false, length = 120)
    private String marca;
    @Basic(optional = false)
    @Column(name = "modelo", nullable = false, length = 120)
    private String modelo;
    // The setter does no length check, so only the column enforces the 255-character limit.
    @Basic(optional = false)
    @Column(name = "comando", nullable = false, length = 255)
    private String comando;

    public Miniprinter() {
    }

    public Miniprinter(Integer minId) {
        this.minId = minId;
    }

    public Integer getMinId() {
        return minId;
    }

    public void setMinId(Integer minId) {
        this.minId = minId;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getComando() {
        return comando;
    }

    public void setComando(String comando) {
        this.comando = comando;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses the same id-only hash as the other entities: 0 until the database has assigned
        // minId.
        hash += (minId != null ? minId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Miniprinter)) {
            return false;
        }
        Miniprinter other = (Miniprinter) object;
        if ((this.minId == null && other.minId != null) || (this.minId != null && !this.minId.equals(other.minId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Miniprinter[ minId=" + minId + " ]";
    }
    
}
