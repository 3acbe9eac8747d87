/*
 * Holds one transaction sent to the RPM service as a row of transaccionRpm: product, amount,
 * reference, response code and two timestamps, one taken locally and one from the service. The
 * database generates trrId on insert, and equality, hashing and toString rely on it alone. The
 * class does no checking itself, so callers decide from responseCode whether the transaction was
 * approved and from fecha how recent it is.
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

/**
 * Entity class.
 */
@Entity
@Table(name = "transaccionRpm")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "TransaccionRpm.findAll", query = "SELECT t FROM TransaccionRpm t")})
public class TransaccionRpm implements Serializable {
    private static final long serialVersionUID = 1L;
    // Long id, unlike the Integer ids of most entities here. Long.hashCode folds the two 32-bit
    // halves together, so a small id such as 42 hashes to 42.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "trr_id", nullable = false)
    private Long trrId;
    // The RPM product the transaction was made for.
    @Column(name = "productId")
    private Integer productId;
    // Stored with up to 20 digits, 2 of them after the point, so 150.5 is kept as 150.50. The
    // column is nullable, and the field may stay null.
    @Column(name = "amount", precision = 20, scale = 2)
    private BigDecimal amount;
    // The service reference, for example the phone number of a top-up.
    @Column(name = "reference1", length = 45)
    private String reference1;
    // '000' marks an approved transaction.
    @Column(name = "responseCode", length = 45)
    private String responseCode;
    // Local time the transaction was recorded; the anti-fraud checks measure minutes and hours
    // from it.
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    // Transaction time reported by the service.
    @Column(name = "transactionDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date transactionDate;

    // The persistence provider uses the no-argument constructor when it loads a row. The id
    // constructor builds a reference with every other field null.
    public TransaccionRpm() {
    }

    public TransaccionRpm(Long trrId) {
        this.trrId = trrId;
    }

    public Long getTrrId() {
        return trrId;
    }

    public void setTrrId(Long trrId) {
        this.trrId = trrId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getReference1() {
        return reference1;
    }

    public void setReference1(String reference1) {
        this.reference1 = reference1;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (trrId != null ? trrId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TransaccionRpm)) {
            return false;
        }
        TransaccionRpm other = (TransaccionRpm) object;
        // An instance with a null id equals any other instance with a null id, whatever their
        // other fields hold.
        if ((this.trrId == null && other.trrId != null) || (this.trrId != null && !this.trrId.equals(other.trrId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.TransaccionRpm[ trrId=" + trrId + " ]";
    }
    
}
