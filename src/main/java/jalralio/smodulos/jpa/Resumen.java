/*
 * Maps one row of the resumen table to a JPA entity that carries a database-generated key, three
 * timestamps, a long run of two-decimal amounts, a block of whole-number long counters and an int
 * tipo. The class computes nothing: values arrive through the constructors or setters, the
 * persistence provider copies them to and from columns, and the named query Resumen.findAll loads
 * every row. Equality, hashing and the string form depend only on resId, so their results change
 * once the database assigns the key. The JAXB root annotation lets the same object be marshalled
 * as XML.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "resumen")
@XmlRootElement
@NamedQueries({
    // The JPQL has no WHERE clause and no ORDER BY, so it loads the whole table and returns rows
    // in whatever order the database yields; callers that need an order must sort the results
    // themselves.
    @NamedQuery(name = "Resumen.findAll", query = "SELECT r FROM Resumen r")})
public class Resumen implements Serializable {
    // Fixed serial version for Java serialization; changing it makes previously serialized
    // instances fail to deserialize with an InvalidClassException.
    private static final long serialVersionUID = 1L;
    // Primary key assigned by the database identity column when the row is inserted, so a newly
    // built instance holds null here until it has been persisted and the insert has run.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "res_id", nullable = false)
    private Long resId;
    // The three timestamps map as TIMESTAMP, keeping both the date and the time of day. Being
    // object references they start out null, and like every non-primitive field here they need a
    // value before persisting, because each column is declared non-nullable.
    @Basic(optional = false)
    @Column(name = "fechaGen", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaGen;
    @Basic(optional = false)
    @Column(name = "fechaIni", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaIni;
    @Basic(optional = false)
    @Column(name = "fechaFin", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaFin;
    // Every BigDecimal column shares precision 20 and scale 2, which means at most 18 integer
    // digits and 2 fractional digits in generated DDL. The entity never rescales, so a value such
    // as 12.345 is handed to the database as it is and the column decides what gets stored; set
    // values at scale 2 to keep the stored amount predictable.
    @Basic(optional = false)
    @Column(name = "venCon", nullable = false, precision = 20, scale = 2)
    private BigDecimal venCon;
    @Basic(optional = false)
    @Column(name = "venCre", nullable = false, precision = 20, scale = 2)
    private BigDecimal venCre;
    @Basic(optional = false)
    @Column(name = "venConC", nullable = false, precision = 20, scale = 2)
    private BigDecimal venConC;
    @Basic(optional = false)
    @Column(name = "venCreC", nullable = false, precision = 20, scale = 2)
    private BigDecimal venCreC;
    @Basic(optional = false)
    @Column(name = "comCon", nullable = false, precision = 20, scale = 2)
    private BigDecimal comCon;
    @Basic(optional = false)
    @Column(name = "comCre", nullable = false, precision = 20, scale = 2)
    private BigDecimal comCre;
    @Basic(optional = false)
    @Column(name = "comConC", nullable = false, precision = 20, scale = 2)
    private BigDecimal comConC;
    @Basic(optional = false)
    @Column(name = "comCreC", nullable = false, precision = 20, scale = 2)
    private BigDecimal comCreC;
    @Basic(optional = false)
    @Column(name = "notCre", nullable = false, precision = 20, scale = 2)
    private BigDecimal notCre;
    @Basic(optional = false)
    @Column(name = "notCreC", nullable = false, precision = 20, scale = 2)
    private BigDecimal notCreC;
    @Basic(optional = false)
    @Column(name = "entVen", nullable = false, precision = 20, scale = 2)
    private BigDecimal entVen;
    @Basic(optional = false)
    @Column(name = "entCre", nullable = false, precision = 20, scale = 2)
    private BigDecimal entCre;
    @Basic(optional = false)
    @Column(name = "entComC", nullable = false, precision = 20, scale = 2)
    private BigDecimal entComC;
    @Basic(optional = false)
    @Column(name = "entNotC", nullable = false, precision = 20, scale = 2)
    private BigDecimal entNotC;
    @Basic(optional = false)
    @Column(name = "entMov", nullable = false, precision = 20, scale = 2)
    private BigDecimal entMov;
    @Basic(optional = false)
    @Column(name = "salCom", nullable = false, precision = 20, scale = 2)
    private BigDecimal salCom;
    @Basic(optional = false)
    @Column(name = "salCre", nullable = false, precision = 20, scale = 2)
    private BigDecimal salCre;
    @Basic(optional = false)
    @Column(name = "salVenC", nullable = false, precision = 20, scale = 2)
    private BigDecimal salVenC;
    @Basic(optional = false)
    @Column(name = "salNot", nullable = false, precision = 20, scale = 2)
    private BigDecimal salNot;
    @Basic(optional = false)
    @Column(name = "salMov", nullable = false, precision = 20, scale = 2)
    private BigDecimal salMov;
    @Basic(optional = false)
    @Column(name = "utiVenCon", nullable = false, precision = 20, scale = 2)
    private BigDecimal utiVenCon;
    @Basic(optional = false)
    @Column(name = "utiCreRec", nullable = false, precision = 20, scale = 2)
    private BigDecimal utiCreRec;
    @Basic(optional = false)
    @Column(name = "utiVen", nullable = false, precision = 20, scale = 2)
    private BigDecimal utiVen;
    @Basic(optional = false)
    @Column(name = "utiVenCan", nullable = false, precision = 20, scale = 2)
    private BigDecimal utiVenCan;
    // The counters from here on are primitive long, so they start at 0 and can never be null; an
    // object built with the no-argument constructor persists zero for each counter it was not
    // given.
    @Basic(optional = false)
    @Column(name = "docTic", nullable = false)
    private long docTic;
    @Basic(optional = false)
    @Column(name = "docTicC", nullable = false)
    private long docTicC;
    @Basic(optional = false)
    @Column(name = "docNot", nullable = false)
    private long docNot;
    @Basic(optional = false)
    @Column(name = "docNotC", nullable = false)
    private long docNotC;
    @Basic(optional = false)
    @Column(name = "docRem", nullable = false)
    private long docRem;
    @Basic(optional = false)
    @Column(name = "docRemC", nullable = false)
    private long docRemC;
    @Basic(optional = false)
    @Column(name = "docFac", nullable = false)
    private long docFac;
    @Basic(optional = false)
    @Column(name = "docFacC", nullable = false)
    private long docFacC;
    @Basic(optional = false)
    @Column(name = "docCbb", nullable = false)
    private long docCbb;
    @Basic(optional = false)
    @Column(name = "docCbbC", nullable = false)
    private long docCbbC;
    @Basic(optional = false)
    @Column(name = "docCfdi", nullable = false)
    private long docCfdi;
    @Basic(optional = false)
    @Column(name = "docCfdiC", nullable = false)
    private long docCfdiC;
    @Basic(optional = false)
    @Column(name = "docCom", nullable = false)
    private long docCom;
    @Basic(optional = false)
    @Column(name = "docComC", nullable = false)
    private long docComC;
    @Basic(optional = false)
    @Column(name = "docCot", nullable = false)
    private long docCot;
    @Basic(optional = false)
    @Column(name = "docCotC", nullable = false)
    private long docCotC;
    @Basic(optional = false)
    @Column(name = "docAjuInv", nullable = false)
    private long docAjuInv;
    @Basic(optional = false)
    @Column(name = "docInvIni", nullable = false)
    private long docInvIni;
    @Basic(optional = false)
    @Column(name = "docTraInv", nullable = false)
    private long docTraInv;
    @Basic(optional = false)
    @Column(name = "docTraInvC", nullable = false)
    private long docTraInvC;
    @Basic(optional = false)
    @Column(name = "docNotCre", nullable = false)
    private long docNotCre;
    @Basic(optional = false)
    @Column(name = "docNotCreC", nullable = false)
    private long docNotCreC;
    // Amounts resume after the counters, with the same 20/2 shape and the same non-null column
    // rule as the earlier BigDecimal block.
    @Basic(optional = false)
    @Column(name = "facCon", nullable = false, precision = 20, scale = 2)
    private BigDecimal facCon;
    @Basic(optional = false)
    @Column(name = "facConC", nullable = false, precision = 20, scale = 2)
    private BigDecimal facConC;
    @Basic(optional = false)
    @Column(name = "facCbbCon", nullable = false, precision = 20, scale = 2)
    private BigDecimal facCbbCon;
    @Basic(optional = false)
    @Column(name = "facCbbConC", nullable = false, precision = 20, scale = 2)
    private BigDecimal facCbbConC;
    @Basic(optional = false)
    @Column(name = "facCfdiCon", nullable = false, precision = 20, scale = 2)
    private BigDecimal facCfdiCon;
    @Basic(optional = false)
    @Column(name = "facCfdiConC", nullable = false, precision = 20, scale = 2)
    private BigDecimal facCfdiConC;
    @Basic(optional = false)
    @Column(name = "facCre", nullable = false, precision = 20, scale = 2)
    private BigDecimal facCre;
    @Basic(optional = false)
    @Column(name = "facCreC", nullable = false, precision = 20, scale = 2)
    private BigDecimal facCreC;
    @Basic(optional = false)
    @Column(name = "facCbbCre", nullable = false, precision = 20, scale = 2)
    private BigDecimal facCbbCre;
    @Basic(optional = false)
    @Column(name = "facCbbCreC", nullable = false, precision = 20, scale = 2)
    private BigDecimal facCbbCreC;
    @Basic(optional = false)
    @Column(name = "facCfdiCre", nullable = false, precision = 20, scale = 2)
    private BigDecimal facCfdiCre;
    @Basic(optional = false)
    @Column(name = "facCfdiCreC", nullable = false, precision = 20, scale = 2)
    private BigDecimal facCfdiCreC;
    @Basic(optional = false)
    @Column(name = "creRecFac", nullable = false, precision = 20, scale = 2)
    private BigDecimal creRecFac;
    @Basic(optional = false)
    @Column(name = "totInvCom", nullable = false, precision = 20, scale = 2)
    private BigDecimal totInvCom;
    @Basic(optional = false)
    @Column(name = "totInvVen", nullable = false, precision = 20, scale = 2)
    private BigDecimal totInvVen;
    @Basic(optional = false)
    @Column(name = "totCreCli", nullable = false, precision = 20, scale = 2)
    private BigDecimal totCreCli;
    @Basic(optional = false)
    @Column(name = "totCreCliV", nullable = false, precision = 20, scale = 2)
    private BigDecimal totCreCliV;
    @Basic(optional = false)
    @Column(name = "totCrePro", nullable = false, precision = 20, scale = 2)
    private BigDecimal totCrePro;
    @Basic(optional = false)
    @Column(name = "totCreProV", nullable = false, precision = 20, scale = 2)
    private BigDecimal totCreProV;
    // Stored as a plain int, with no range check and no mapping to named values in this class; it
    // is 0 when never set.
    @Basic(optional = false)
    @Column(name = "tipo", nullable = false)
    private int tipo;

    // No-argument constructor the persistence provider uses to create instances for loaded rows;
    // it leaves every object field null and every number 0.
    public Resumen() {
    }

    // Builds an instance carrying only a key. Since equals and hashCode look only at resId, this
    // is enough for comparing against or looking up a loaded entity, but it leaves every required
    // column null, so it does not suit inserts.
    public Resumen(Long resId) {
        this.resId = resId;
    }

    // Sets all seventy persistent fields in declaration order. Many neighbouring parameters share
    // a type, long after long and BigDecimal after BigDecimal, so two swapped arguments still
    // compile and silently land in the wrong columns; match each argument to its parameter name
    // when calling or editing this.
    public Resumen(Long resId, Date fechaGen, Date fechaIni, Date fechaFin, BigDecimal venCon, BigDecimal venCre, BigDecimal venConC, BigDecimal venCreC, BigDecimal comCon, BigDecimal comCre, BigDecimal comConC, BigDecimal comCreC, BigDecimal notCre, BigDecimal notCreC, BigDecimal entVen, BigDecimal entCre, BigDecimal entComC, BigDecimal entNotC, BigDecimal entMov, BigDecimal salCom, BigDecimal salCre, BigDecimal salVenC, BigDecimal salNot, BigDecimal salMov, BigDecimal utiVenCon, BigDecimal utiCreRec, BigDecimal utiVen, BigDecimal utiVenCan, long docTic, long docTicC, long docNot, long docNotC, long docRem, long docRemC, long docFac, long docFacC, long docCbb, long docCbbC, long docCfdi, long docCfdiC, long docCom, long docComC, long docCot, long docCotC, long docAjuInv, long docInvIni, long docTraInv, long docTraInvC, long docNotCre, long docNotCreC, BigDecimal facCon, BigDecimal facConC, BigDecimal facCbbCon, BigDecimal facCbbConC, BigDecimal facCfdiCon, BigDecimal facCfdiConC, BigDecimal facCre, BigDecimal facCreC, BigDecimal facCbbCre, BigDecimal facCbbCreC, BigDecimal facCfdiCre, BigDecimal facCfdiCreC, BigDecimal creRecFac, BigDecimal totInvCom, BigDecimal totInvVen, BigDecimal totCreCli, BigDecimal totCreCliV, BigDecimal totCrePro, BigDecimal totCreProV, int tipo) {
        // Arguments are stored without any null or scale check, so validation has to happen in the
        // caller.
        this.resId = resId;
        this.fechaGen = fechaGen;
        this.fechaIni = fechaIni;
        this.fechaFin = fechaFin;
        this.venCon = venCon;
        this.venCre = venCre;
        this.venConC = venConC;
        this.venCreC = venCreC;
        this.comCon = comCon;
        this.comCre = comCre;
        this.comConC = comConC;
        this.comCreC = comCreC;
        this.notCre = notCre;
        this.notCreC = notCreC;
        this.entVen = entVen;
        this.entCre = entCre;
        this.entComC = entComC;
        this.entNotC = entNotC;
        this.entMov = entMov;
        this.salCom = salCom;
        this.salCre = salCre;
        this.salVenC = salVenC;
        this.salNot = salNot;
        this.salMov = salMov;
        this.utiVenCon = utiVenCon;
        this.utiCreRec = utiCreRec;
        this.utiVen = utiVen;
        this.utiVenCan = utiVenCan;
        this.docTic = docTic;
        this.docTicC = docTicC;
        this.docNot = docNot;
        this.docNotC = docNotC;
        this.docRem = docRem;
        this.docRemC = docRemC;
        this.docFac = docFac;
        this.docFacC = docFacC;
        this.docCbb = docCbb;
        this.docCbbC = docCbbC;
        this.docCfdi = docCfdi;
        this.docCfdiC = docCfdiC;
        this.docCom = docCom;
        this.docComC = docComC;
        this.docCot = docCot;
        this.docCotC = docCotC;
        this.docAjuInv = docAjuInv;
        this.docInvIni = docInvIni;
        this.docTraInv = docTraInv;
        this.docTraInvC = docTraInvC;
        this.docNotCre = docNotCre;
        this.docNotCreC = docNotCreC;
        this.facCon = facCon;
        this.facConC = facConC;
        this.facCbbCon = facCbbCon;
        this.facCbbConC = facCbbConC;
        this.facCfdiCon = facCfdiCon;
        this.facCfdiConC = facCfdiConC;
        this.facCre = facCre;
        this.facCreC = facCreC;
        this.facCbbCre = facCbbCre;
        this.facCbbCreC = facCbbCreC;
        this.facCfdiCre = facCfdiCre;
        this.facCfdiCreC = facCfdiCreC;
        this.creRecFac = creRecFac;
        this.totInvCom = totInvCom;
        this.totInvVen = totInvVen;
        this.totCreCli = totCreCli;
        this.totCreCliV = totCreCliV;
        this.totCrePro = totCrePro;
        this.totCreProV = totCreProV;
        this.tipo = tipo;
    }

    // Returns null for an instance that has not yet been persisted, and the generated key once the
    // insert has run.
    public Long getResId() {
        return resId;
    }

    // Changing the key also changes what hashCode and equals return, so an instance already held
    // in a HashSet or used as a HashMap key should be removed before this call and re-added after
    // it.
    public void setResId(Long resId) {
        this.resId = resId;
    }

    // Returns the stored Date itself rather than a copy, so mutating the result changes this
    // entity's state too; the other two date getters behave the same way.
    public Date getFechaGen() {
        return fechaGen;
    }

    // Keeps the caller's Date reference, so later changes the caller makes to that object show up
    // in this entity as well.
    public void setFechaGen(Date fechaGen) {
        this.fechaGen = fechaGen;
    }

    public Date getFechaIni() {
        return fechaIni;
    }

    public void setFechaIni(Date fechaIni) {
        this.fechaIni = fechaIni;
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        this.fechaFin = fechaFin;
    }

    // Amount getters and setters are plain pass-throughs with no derived value; because BigDecimal
    // is immutable, sharing these references carries none of the later-mutation risk that the
    // dates have.
    public BigDecimal getVenCon() {
        return venCon;
    }

    // Accepts null and any scale; nothing in the setter enforces the non-null, two-decimal column
    // definition.
    public void setVenCon(BigDecimal venCon) {
        this.venCon = venCon;
    }

    public BigDecimal getVenCre() {
        return venCre;
    }

    public void setVenCre(BigDecimal venCre) {
        this.venCre = venCre;
    }

    public BigDecimal getVenConC() {
        return venConC;
    }

    public void setVenConC(BigDecimal venConC) {
        this.venConC = venConC;
    }

    public BigDecimal getVenCreC() {
        return venCreC;
    }

    public void setVenCreC(BigDecimal venCreC) {
        this.venCreC = venCreC;
    }

    public BigDecimal getComCon() {
        return comCon;
    }

    public void setComCon(BigDecimal comCon) {
        this.comCon = comCon;
    }

    public BigDecimal getComCre() {
        return comCre;
    }

    public void setComCre(BigDecimal comCre) {
        this.comCre = comCre;
    }

    public BigDecimal getComConC() {
        return comConC;
    }

    public void setComConC(BigDecimal comConC) {
        this.comConC = comConC;
    }

    public BigDecimal getComCreC() {
        return comCreC;
    }

    public void setComCreC(BigDecimal comCreC) {
        this.comCreC = comCreC;
    }

    public BigDecimal getNotCre() {
        return notCre;
    }

    public void setNotCre(BigDecimal notCre) {
        this.notCre = notCre;
    }

    public BigDecimal getNotCreC() {
        return notCreC;
    }

    public void setNotCreC(BigDecimal notCreC) {
        this.notCreC = notCreC;
    }

    public BigDecimal getEntVen() {
        return entVen;
    }

    public void setEntVen(BigDecimal entVen) {
        this.entVen = entVen;
    }

    public BigDecimal getEntCre() {
        return entCre;
    }

    public void setEntCre(BigDecimal entCre) {
        this.entCre = entCre;
    }

    public BigDecimal getEntComC() {
        return entComC;
    }

    public void setEntComC(BigDecimal entComC) {
        this.entComC = entComC;
    }

    public BigDecimal getEntNotC() {
        return entNotC;
    }

    public void setEntNotC(BigDecimal entNotC) {
        this.entNotC = entNotC;
    }

    public BigDecimal getEntMov() {
        return entMov;
    }

    public void setEntMov(BigDecimal entMov) {
        this.entMov = entMov;
    }

    public BigDecimal getSalCom() {
        return salCom;
    }

    public void setSalCom(BigDecimal salCom) {
        this.salCom = salCom;
    }

    public BigDecimal getSalCre() {
        return salCre;
    }

    public void setSalCre(BigDecimal salCre) {
        this.salCre = salCre;
    }

    public BigDecimal getSalVenC() {
        return salVenC;
    }

    public void setSalVenC(BigDecimal salVenC) {
        this.salVenC = salVenC;
    }

    public BigDecimal getSalNot() {
        return salNot;
    }

    public void setSalNot(BigDecimal salNot) {
        this.salNot = salNot;
    }

    public BigDecimal getSalMov() {
        return salMov;
    }

    public void setSalMov(BigDecimal salMov) {
        this.salMov = salMov;
    }

    public BigDecimal getUtiVenCon() {
        return utiVenCon;
    }

    public void setUtiVenCon(BigDecimal utiVenCon) {
        this.utiVenCon = utiVenCon;
    }

    public BigDecimal getUtiCreRec() {
        return utiCreRec;
    }

    public void setUtiCreRec(BigDecimal utiCreRec) {
        this.utiCreRec = utiCreRec;
    }

    public BigDecimal getUtiVen() {
        return utiVen;
    }

    public void setUtiVen(BigDecimal utiVen) {
        this.utiVen = utiVen;
    }

    public BigDecimal getUtiVenCan() {
        return utiVenCan;
    }

    public void setUtiVenCan(BigDecimal utiVenCan) {
        this.utiVenCan = utiVenCan;
    }

    // Counter accessors use primitive long, so reading one never meets a missing value and always
    // yields a number, 0 by default.
    public long getDocTic() {
        return docTic;
    }

    // Any long, including a negative one, is stored unchanged; nothing here ties a counter to any
    // of the amount fields.
    public void setDocTic(long docTic) {
        this.docTic = docTic;
    }

    public long getDocTicC() {
        return docTicC;
    }

    public void setDocTicC(long docTicC) {
        this.docTicC = docTicC;
    }

    public long getDocNot() {
        return docNot;
    }

    public void setDocNot(long docNot) {
        this.docNot = docNot;
    }

    public long getDocNotC() {
        return docNotC;
    }

    public void setDocNotC(long docNotC) {
        this.docNotC = docNotC;
    }

    public long getDocRem() {
        return docRem;
    }

    public void setDocRem(long docRem) {
        this.docRem = docRem;
    }

    public long getDocRemC() {
        return docRemC;
    }

    public void setDocRemC(long docRemC) {
        this.docRemC = docRemC;
    }

    public long getDocFac() {
        return docFac;
    }

    public void setDocFac(long docFac) {
        this.docFac = docFac;
    }

    public long getDocFacC() {
        return docFacC;
    }

    public void setDocFacC(long docFacC) {
        this.docFacC = docFacC;
    }

    public long getDocCbb() {
        return docCbb;
    }

    public void setDocCbb(long docCbb) {
        this.docCbb = docCbb;
    }

    public long getDocCbbC() {
        return docCbbC;
    }

    public void setDocCbbC(long docCbbC) {
        this.docCbbC = docCbbC;
    }

    public long getDocCfdi() {
        return docCfdi;
    }

    public void setDocCfdi(long docCfdi) {
        this.docCfdi = docCfdi;
    }

    public long getDocCfdiC() {
        return docCfdiC;
    }

    public void setDocCfdiC(long docCfdiC) {
        this.docCfdiC = docCfdiC;
    }

    public long getDocCom() {
        return docCom;
    }

    public void setDocCom(long docCom) {
        this.docCom = docCom;
    }

    public long getDocComC() {
        return docComC;
    }

    public void setDocComC(long docComC) {
        this.docComC = docComC;
    }

    public long getDocCot() {
        return docCot;
    }

    public void setDocCot(long docCot) {
        this.docCot = docCot;
    }

    public long getDocCotC() {
        return docCotC;
    }

    public void setDocCotC(long docCotC) {
        this.docCotC = docCotC;
    }

    public long getDocAjuInv() {
        return docAjuInv;
    }

    public void setDocAjuInv(long docAjuInv) {
        this.docAjuInv = docAjuInv;
    }

    public long getDocInvIni() {
        return docInvIni;
    }

    public void setDocInvIni(long docInvIni) {
        this.docInvIni = docInvIni;
    }

    public long getDocTraInv() {
        return docTraInv;
    }

    public void setDocTraInv(long docTraInv) {
        this.docTraInv = docTraInv;
    }

    public long getDocTraInvC() {
        return docTraInvC;
    }

    public void setDocTraInvC(long docTraInvC) {
        this.docTraInvC = docTraInvC;
    }

    public long getDocNotCre() {
        return docNotCre;
    }

    public void setDocNotCre(long docNotCre) {
        this.docNotCre = docNotCre;
    }

    public long getDocNotCreC() {
        return docNotCreC;
    }

    public void setDocNotCreC(long docNotCreC) {
        this.docNotCreC = docNotCreC;
    }

    public BigDecimal getFacCon() {
        return facCon;
    }

    public void setFacCon(BigDecimal facCon) {
        this.facCon = facCon;
    }

    public BigDecimal getFacConC() {
        return facConC;
    }

    public void setFacConC(BigDecimal facConC) {
        this.facConC = facConC;
    }

    public BigDecimal getFacCbbCon() {
        return facCbbCon;
    }

    public void setFacCbbCon(BigDecimal facCbbCon) {
        this.facCbbCon = facCbbCon;
    }

    public BigDecimal getFacCbbConC() {
        return facCbbConC;
    }

    public void setFacCbbConC(BigDecimal facCbbConC) {
        this.facCbbConC = facCbbConC;
    }

    public BigDecimal getFacCfdiCon() {
        return facCfdiCon;
    }

    public void setFacCfdiCon(BigDecimal facCfdiCon) {
        this.facCfdiCon = facCfdiCon;
    }

    public BigDecimal getFacCfdiConC() {
        return facCfdiConC;
    }

    public void setFacCfdiConC(BigDecimal facCfdiConC) {
        this.facCfdiConC = facCfdiConC;
    }

    public BigDecimal getFacCre() {
        return facCre;
    }

    public void setFacCre(BigDecimal facCre) {
        this.facCre = facCre;
    }

    public BigDecimal getFacCreC() {
        return facCreC;
    }

    public void setFacCreC(BigDecimal facCreC) {
        this.facCreC = facCreC;
    }

    public BigDecimal getFacCbbCre() {
        return facCbbCre;
    }

    public void setFacCbbCre(BigDecimal facCbbCre) {
        this.facCbbCre = facCbbCre;
    }

    public BigDecimal getFacCbbCreC() {
        return facCbbCreC;
    }

    public void setFacCbbCreC(BigDecimal facCbbCreC) {
        this.facCbbCreC = facCbbCreC;
    }

    public BigDecimal getFacCfdiCre() {
        return facCfdiCre;
    }

    public void setFacCfdiCre(BigDecimal facCfdiCre) {
        this.facCfdiCre = facCfdiCre;
    }

    public BigDecimal getFacCfdiCreC() {
        return facCfdiCreC;
    }

    public void setFacCfdiCreC(BigDecimal facCfdiCreC) {
        this.facCfdiCreC = facCfdiCreC;
    }

    public BigDecimal getCreRecFac() {
        return creRecFac;
    }

    public void setCreRecFac(BigDecimal creRecFac) {
        this.creRecFac = creRecFac;
    }

    public BigDecimal getTotInvCom() {
        return totInvCom;
    }

    public void setTotInvCom(BigDecimal totInvCom) {
        this.totInvCom = totInvCom;
    }

    public BigDecimal getTotInvVen() {
        return totInvVen;
    }

    public void setTotInvVen(BigDecimal totInvVen) {
        this.totInvVen = totInvVen;
    }

    public BigDecimal getTotCreCli() {
        return totCreCli;
    }

    public void setTotCreCli(BigDecimal totCreCli) {
        this.totCreCli = totCreCli;
    }

    public BigDecimal getTotCreCliV() {
        return totCreCliV;
    }

    public void setTotCreCliV(BigDecimal totCreCliV) {
        this.totCreCliV = totCreCliV;
    }

    public BigDecimal getTotCrePro() {
        return totCrePro;
    }

    public void setTotCrePro(BigDecimal totCrePro) {
        this.totCrePro = totCrePro;
    }

    public BigDecimal getTotCreProV() {
        return totCreProV;
    }

    public void setTotCreProV(BigDecimal totCreProV) {
        this.totCreProV = totCreProV;
    }

    // Returns 0 for an instance whose tipo was never set.
    public int getTipo() {
        return tipo;
    }

    // Any int is accepted, with no check against a set of allowed values.
    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    // The hash depends on resId alone: for resId 42 it is Long.hashCode(42), which is 42, while
    // every unsaved instance hashes to 0, so all of them fall into the same bucket.
    @Override
    public int hashCode() {
        int hash = 0;
        // The null check stops an unsaved entity from throwing here; it contributes 0 instead.
        hash += (resId != null ? resId.hashCode() : 0);
        return hash;
    }

    // Identity is the key only, so two instances with resId 7 are equal even if every amount and
    // date differs. The instanceof test returns false for a null argument or a non-Resumen object,
    // while still accepting subclasses.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Resumen)) {
            return false;
        }
        // The instanceof test above guarantees this cast succeeds.
        Resumen other = (Resumen) object;
        // Tracing the two branches: this 7 against other null fails the second test and returns
        // false, and this null against other 7 fails the first, but this null against other null
        // matches neither, so the method falls through and returns true.
        if ((this.resId == null && other.resId != null) || (this.resId != null && !this.resId.equals(other.resId))) {
            return false;
        }
        // Reached when both keys are equal, including the case where both are null.
        return true;
    }

    // Prints only the key, never the amounts or dates. An instance with resId 5 gives
    // jalralio.smodulos.jpa.Resumen[ resId=5 ], and an unsaved one shows resId=null.
    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Resumen[ resId=" + resId + " ]";
    }
    
}
