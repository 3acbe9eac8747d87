/*
 * JPA entity for table propiedad, with a generated Integer key prp_id, three required text columns
 * nombre, valorSing and valorPlur, and a mandatory link to TipoPropiedad through the foreign key
 * tpr_id. The text fields carry Bean Validation constraints that are checked when validation runs,
 * and the column lengths mirror those limits. equals and hashCode look only at the id.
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
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "propiedad")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Propiedad.findAll", query = "SELECT p FROM Propiedad p")})
public class Propiedad implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "prp_id", nullable = false)
    private Integer prpId;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 90)
    @Column(name = "nombre", nullable = false, length = 90)
    private String nombre;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 90)
    @Column(name = "valorSing", nullable = false, length = 90)
    private String valorSing;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 90)
    @Column(name = "valorPlur", nullable = false, length = 90)
    private String valorPlur;
    // optional = false together with the non-null column means tipoPropiedad must be set before
    // the instance is persisted.
    @JoinColumn(name = "tpr_id", referencedColumnName = "tpr_id", nullable = false)
    @ManyToOne(optional = false)
    private TipoPropiedad tipoPropiedad;

    public Propiedad() {
    }

    public Propiedad(Integer prpId) {
        this.prpId = prpId;
    }

    // Sets the id and the three strings but leaves tipoPropiedad null, so setTipoPropiedad must be
    // called before saving.
    public Propiedad(Integer prpId, String nombre, String valorSing, String valorPlur) {
        this.prpId = prpId;
        this.nombre = nombre;
        this.valorSing = valorSing;
        this.valorPlur = valorPlur;
    }

    public Integer getPrpId() {
        return prpId;
    }

    public void setPrpId(Integer prpId) {
        this.prpId = prpId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getValorSing() {
        return valorSing;
    }

    public void setValorSing(String valorSing) {
        this.valorSing = valorSing;
    }

    public String getValorPlur() {
        return valorPlur;
    }

    public void setValorPlur(String valorPlur) {
        this.valorPlur = valorPlur;
    }

    public TipoPropiedad getTipoPropiedad() {
        return tipoPropiedad;
    }

    public void setTipoPropiedad(TipoPropiedad tipoPropiedad) {
        this.tipoPropiedad = tipoPropiedad;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Returns 0 while prpId is null. Once the id is assigned it returns the Integer hash,
        // which equals the id value itself.
        hash += (prpId != null ? prpId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Propiedad)) {
            return false;
        }
        Propiedad other = (Propiedad) object;
        if ((this.prpId == null && other.prpId != null) || (this.prpId != null && !this.prpId.equals(other.prpId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Propiedad[ prpId=" + prpId + " ]";
    }
    
}
