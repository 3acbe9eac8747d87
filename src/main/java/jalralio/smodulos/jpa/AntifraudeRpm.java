/*
 * Maps the antifraudeRpm table, whose rows hold antifraud rule settings: five boolean switches,
 * each followed by one or two numeric columns. Every setting column is declared non-null. The
 * primitive fields keep that true on the Java side, since they default to false or 0 rather than
 * null. The two BigDecimal totals are the exception and can still be null in memory. The database
 * generates the key, equals and hashCode compare only that key, and findAll returns all rows with
 * no ordering.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;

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
 * Reglas de antifraude.
 */
@Entity
@Table(name = "antifraudeRpm")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "AntifraudeRpm.findAll", query = "SELECT a FROM AntifraudeRpm a")})
public class AntifraudeRpm implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is an Integer so that it can be null before the first insert. The identity column
    // then assigns it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ant_id", nullable = false)
    private Integer antId;
    // The mapping annotations sit on the fields, including @Id, so the provider reads and writes
    // fields directly. Because of this, naming the boolean accessors getX instead of isX has no
    // effect on persistence.
    @Basic(optional = false)
    @Column(name = "valDoble", nullable = false)
    private boolean valDoble;
    @Basic(optional = false)
    @Column(name = "minDoble", nullable = false)
    private int minDoble;
    @Basic(optional = false)
    @Column(name = "valMismoTel", nullable = false)
    private boolean valMismoTel;
    @Basic(optional = false)
    @Column(name = "minMismoTel", nullable = false)
    private int minMismoTel;
    @Basic(optional = false)
    @Column(name = "traMismoTel", nullable = false)
    private int traMismoTel;
    @Basic(optional = false)
    @Column(name = "valMonPorPer", nullable = false)
    private boolean valMonPorPer;
    @Basic(optional = false)
    @Column(name = "minMonPorPer", nullable = false)
    private int minMonPorPer;
    // Both monetary totals are declared with 20 digits, 2 of them decimals, leaving up to 18
    // digits before the point. Unlike the primitive settings, they must be set explicitly before
    // persisting, or the not-null column constraint fails on insert.
    @Basic(optional = false)
    @Column(name = "totMonPorPer", nullable = false, precision = 20, scale = 2)
    private BigDecimal totMonPorPer;
    @Basic(optional = false)
    @Column(name = "valMismoTel24", nullable = false)
    private boolean valMismoTel24;
    @Basic(optional = false)
    @Column(name = "traMismoTel24", nullable = false)
    private int traMismoTel24;
    @Basic(optional = false)
    @Column(name = "valMonMismoTel24", nullable = false)
    private boolean valMonMismoTel24;
    @Basic(optional = false)
    @Column(name = "totMismoTel24", nullable = false, precision = 20, scale = 2)
    private BigDecimal totMismoTel24;

    // JPA uses this constructor to build the rows it loads. It leaves every flag false, every
    // integer 0 and both totals null.
    public AntifraudeRpm() {
    }

    // Only the key is filled in. Every setting keeps its default, so both totals are still null.
    public AntifraudeRpm(Integer antId) {
        this.antId = antId;
    }

    // Sets all thirteen columns in field order. Several neighbouring parameters share the type int
    // or boolean, so passing them in the wrong order still compiles and stores the values in the
    // wrong columns.
    public AntifraudeRpm(Integer antId, boolean valDoble, int minDoble, boolean valMismoTel, int minMismoTel, int traMismoTel, boolean valMonPorPer, int minMonPorPer, BigDecimal totMonPorPer, boolean valMismoTel24, int traMismoTel24, boolean valMonMismoTel24, BigDecimal totMismoTel24) {
        this.antId = antId;
        this.valDoble = valDoble;
        this.minDoble = minDoble;
        this.valMismoTel = valMismoTel;
        this.minMismoTel = minMismoTel;
        this.traMismoTel = traMismoTel;
        this.valMonPorPer = valMonPorPer;
        this.minMonPorPer = minMonPorPer;
        this.totMonPorPer = totMonPorPer;
        this.valMismoTel24 = valMismoTel24;
        this.traMismoTel24 = traMismoTel24;
        this.valMonMismoTel24 = valMonMismoTel24;
        this.totMismoTel24 = totMismoTel24;
    }

    public Integer getAntId() {
        return antId;
    }

    public void setAntId(Integer antId) {
        this.antId = antId;
    }

    public boolean getValDoble() {
        return valDoble;
    }

    public void setValDoble(boolean valDoble) {
        this.valDoble = valDoble;
    }

    public int getMinDoble() {
        return minDoble;
    }

    public void setMinDoble(int minDoble) {
        this.minDoble = minDoble;
    }

    public boolean getValMismoTel() {
        return valMismoTel;
    }

    public void setValMismoTel(boolean valMismoTel) {
        this.valMismoTel = valMismoTel;
    }

    public int getMinMismoTel() {
        return minMismoTel;
    }

    public void setMinMismoTel(int minMismoTel) {
        this.minMismoTel = minMismoTel;
    }

    public int getTraMismoTel() {
        return traMismoTel;
    }

    public void setTraMismoTel(int traMismoTel) {
        this.traMismoTel = traMismoTel;
    }

    public boolean getValMonPorPer() {
        return valMonPorPer;
    }

    public void setValMonPorPer(boolean valMonPorPer) {
        this.valMonPorPer = valMonPorPer;
    }

    public int getMinMonPorPer() {
        return minMonPorPer;
    }

    public void setMinMonPorPer(int minMonPorPer) {
        this.minMonPorPer = minMonPorPer;
    }

    public BigDecimal getTotMonPorPer() {
        return totMonPorPer;
    }

    public void setTotMonPorPer(BigDecimal totMonPorPer) {
        this.totMonPorPer = totMonPorPer;
    }

    public boolean getValMismoTel24() {
        return valMismoTel24;
    }

    public void setValMismoTel24(boolean valMismoTel24) {
        this.valMismoTel24 = valMismoTel24;
    }

    public int getTraMismoTel24() {
        return traMismoTel24;
    }

    public void setTraMismoTel24(int traMismoTel24) {
        this.traMismoTel24 = traMismoTel24;
    }

    public boolean getValMonMismoTel24() {
        return valMonMismoTel24;
    }

    public void setValMonMismoTel24(boolean valMonMismoTel24) {
        this.valMonMismoTel24 = valMonMismoTel24;
    }

    public BigDecimal getTotMismoTel24() {
        return totMismoTel24;
    }

    public void setTotMismoTel24(BigDecimal totMismoTel24) {
        this.totMismoTel24 = totMismoTel24;
    }

    // Starting from 0 and adding the key's hash gives 0 for a new instance and the Integer's own
    // value once a key exists. For example, key 7 hashes to 7.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (antId != null ? antId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AntifraudeRpm)) {
            return false;
        }
        AntifraudeRpm other = (AntifraudeRpm) object;
        // The outcome depends on the keys alone. Two rows with the same key and different settings
        // are equal, and two instances that both have a null key are equal as well.
        if ((this.antId == null && other.antId != null) || (this.antId != null && !this.antId.equals(other.antId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, not the settings.
        return "jalralio.smodulos.jpa.AntifraudeRpm[ antId=" + antId + " ]";
    }
    
}
