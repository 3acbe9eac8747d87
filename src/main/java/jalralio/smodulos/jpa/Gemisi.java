/*
 * Maps rows of the gemisi table to objects through JPA and lets JAXB write them as XML root
 * elements. The database assigns gem_id on insert, so a new instance carries a null id until the
 * provider persists it. Equality, hashing and the text form all rest on that id alone. Six string
 * columns are required and the other four columns may hold null.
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
@Table(name = "gemisi")
@XmlRootElement
@NamedQueries({
    // Named JPQL query that loads every row of the table, unordered and unfiltered; callers look
    // it up by the name Gemisi.findAll.
    @NamedQuery(name = "Gemisi.findAll", query = "SELECT g FROM Gemisi g")})
public class Gemisi implements Serializable {
    private static final long serialVersionUID = 1L;
    // Callers of the no-arg or data constructor normally leave this null, because IDENTITY
    // generation means the value comes from the database once the insert runs.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "gem_id", nullable = false)
    private Integer gemId;
    // Each field marked optional = false must be non-null before persisting; length = 512 sets the
    // column size when the schema is generated from these mappings.
    @Basic(optional = false)
    @Column(name = "diu", nullable = false, length = 512)
    private String diu;
    @Basic(optional = false)
    @Column(name = "tarihI", nullable = false, length = 512)
    private String tarihI;
    @Basic(optional = false)
    @Column(name = "tarihU", nullable = false, length = 512)
    private String tarihU;
    @Basic(optional = false)
    @Column(name = "tarihL", nullable = false, length = 512)
    private String tarihL;
    @Basic(optional = false)
    @Column(name = "pi", nullable = false, length = 512)
    private String pi;
    @Basic(optional = false)
    @Column(name = "rem", nullable = false, length = 512)
    private String rem;
    // From here on the columns allow null, and epyt is an Integer rather than an int, so it can
    // also be absent.
    @Column(name = "aktif", length = 512)
    private String aktif;
    @Column(name = "tk", length = 512)
    private String tk;
    @Column(name = "epyt")
    private Integer epyt;
    @Column(name = "rorre", length = 512)
    private String rorre;

    public Gemisi() {
    }

    public Gemisi(Integer gemId) {
        this.gemId = gemId;
    }

    // Fills the id and the six required columns, leaving aktif, tk, epyt and rorre null.
    public Gemisi(Integer gemId, String diu, String tarihI, String tarihU, String tarihL, String pi, String rem) {
        this.gemId = gemId;
        this.diu = diu;
        this.tarihI = tarihI;
        this.tarihU = tarihU;
        this.tarihL = tarihL;
        this.pi = pi;
        this.rem = rem;
    }

    public Integer getGemId() {
        return gemId;
    }

    public void setGemId(Integer gemId) {
        this.gemId = gemId;
    }

    public String getDiu() {
        return diu;
    }

    public void setDiu(String diu) {
        this.diu = diu;
    }

    public String getTarihI() {
        return tarihI;
    }

    public void setTarihI(String tarihI) {
        this.tarihI = tarihI;
    }

    public String getTarihU() {
        return tarihU;
    }

    public void setTarihU(String tarihU) {
        this.tarihU = tarihU;
    }

    public String getTarihL() {
        return tarihL;
    }

    public void setTarihL(String tarihL) {
        this.tarihL = tarihL;
    }

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public String getRem() {
        return rem;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }

    public String getAktif() {
        return aktif;
    }

    public void setAktif(String aktif) {
        this.aktif = aktif;
    }

    public String getTk() {
        return tk;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public Integer getEpyt() {
        return epyt;
    }

    public void setEpyt(Integer epyt) {
        this.epyt = epyt;
    }

    public String getRorre() {
        return rorre;
    }

    public void setRorre(String rorre) {
        this.rorre = rorre;
    }

    // Uses only the id's hash: gemId 42 yields 42 and a null id yields 0, so the value changes
    // when the database assigns the id.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (gemId != null ? gemId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Null and objects of other types give false; two instances whose ids are both null count
        // as equal.
        if (!(object instanceof Gemisi)) {
            return false;
        }
        Gemisi other = (Gemisi) object;
        if ((this.gemId == null && other.gemId != null) || (this.gemId != null && !this.gemId.equals(other.gemId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Gemisi[ gemId=" + gemId + " ]";
    }
    
}
