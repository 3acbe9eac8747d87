/*
 * Maps rows of table codigoBascula to a JPA entity with a generated key, three int columns and two
 * booleans, all declared not null and none linked to another entity. The annotations on fields
 * give field access, and equality, hashing and toString depend on cbaId alone.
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

@Entity
@Table(name = "codigoBascula")
@XmlRootElement
@NamedQueries({
    // The query has no WHERE clause, so rows with activo set to false come back alongside the
    // active ones.
    @NamedQuery(name = "CodigoBascula.findAll", query = "SELECT c FROM CodigoBascula c")})
public class CodigoBascula implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "cba_id", nullable = false)
    private Integer cbaId;
    // inicio, posCla and posPI are stored exactly as given; nothing here checks their range or how
    // they relate to each other, and a new object holds 0 for each.
    @Basic(optional = false)
    @Column(name = "inicio", nullable = false)
    private int inicio;
    @Basic(optional = false)
    @Column(name = "posCla", nullable = false)
    private int posCla;
    @Basic(optional = false)
    @Column(name = "posPI", nullable = false)
    private int posPI;
    @Basic(optional = false)
    @Column(name = "antecede", nullable = false)
    private boolean antecede;
    @Basic(optional = false)
    @Column(name = "activo", nullable = false)
    private boolean activo;

    public CodigoBascula() {
    }

    public CodigoBascula(Integer cbaId) {
        this.cbaId = cbaId;
    }

    // Takes every column in declaration order and validates none of the arguments.
    public CodigoBascula(Integer cbaId, int inicio, int posCla, int posPI, boolean antecede, boolean activo) {
        this.cbaId = cbaId;
        this.inicio = inicio;
        this.posCla = posCla;
        this.posPI = posPI;
        this.antecede = antecede;
        this.activo = activo;
    }

    public Integer getCbaId() {
        return cbaId;
    }

    public void setCbaId(Integer cbaId) {
        this.cbaId = cbaId;
    }

    public int getInicio() {
        return inicio;
    }

    public void setInicio(int inicio) {
        this.inicio = inicio;
    }

    public int getPosCla() {
        return posCla;
    }

    public void setPosCla(int posCla) {
        this.posCla = posCla;
    }

    public int getPosPI() {
        return posPI;
    }

    public void setPosPI(int posPI) {
        this.posPI = posPI;
    }

    public boolean getAntecede() {
        return antecede;
    }

    public void setAntecede(boolean antecede) {
        this.antecede = antecede;
    }

    public boolean getActivo() {
        return activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // cbaId 4 hashes to 4, and a null cbaId hashes to 0.
        hash += (cbaId != null ? cbaId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CodigoBascula)) {
            return false;
        }
        CodigoBascula other = (CodigoBascula) object;
        // Keys alone decide: CodigoBascula(4) equals a loaded row with cba_id 4 even if its activo
        // flag differs.
        if ((this.cbaId == null && other.cbaId != null) || (this.cbaId != null && !this.cbaId.equals(other.cbaId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For example jalralio.smodulos.jpa.CodigoBascula[ cbaId=4 ], or cbaId=null before the row
        // is inserted.
        return "jalralio.smodulos.jpa.CodigoBascula[ cbaId=" + cbaId + " ]";
    }

}
