/*
 * Maps the apiJalralio table, whose rows pair two integer identifiers with a name, a port number
 * and two boolean switches. upc_id and upcIdCp are plain int columns here, not relationships, so
 * nothing in this class loads or checks the rows they might point to. As in the other entities,
 * the database generates the key, and equals and hashCode depend on that key alone.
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
 * Tabla para control de la API
 */
@Entity
@Table(name = "apiJalralio")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "ApiJalralio.findAll", query = "SELECT a FROM ApiJalralio a")})
public class ApiJalralio implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "api_id", nullable = false)
    private Integer apiId;
    @Basic(optional = false)
    @Column(name = "upc_id", nullable = false)
    private int upcId;
    @Basic(optional = false)
    @Column(name = "upcIdCp", nullable = false)
    private int upcIdCp;
    @Basic(optional = false)
    @Column(name = "name", nullable = false, length = 255)
    private String name;
    @Basic(optional = false)
    @Column(name = "port", nullable = false)
    private int port;
    @Basic(optional = false)
    @Column(name = "artWsdl", nullable = false)
    private boolean artWsdl;
    @Basic(optional = false)
    @Column(name = "vendWsdl", nullable = false)
    private boolean vendWsdl;

    // JPA uses this constructor to build the rows it loads. It leaves both identifiers and the
    // port at 0, both switches false and the name null.
    public ApiJalralio() {
    }

    public ApiJalralio(Integer apiId) {
        this.apiId = apiId;
    }

    // Sets every column. upcId and upcIdCp are adjacent int parameters, so swapping them still
    // compiles and stores each value in the other column.
    public ApiJalralio(Integer apiId, int upcId, int upcIdCp, String name, int port, boolean artWsdl, boolean vendWsdl) {
        this.apiId = apiId;
        this.upcId = upcId;
        this.upcIdCp = upcIdCp;
        this.name = name;
        this.port = port;
        this.artWsdl = artWsdl;
        this.vendWsdl = vendWsdl;
    }

    public Integer getApiId() {
        return apiId;
    }

    public void setApiId(Integer apiId) {
        this.apiId = apiId;
    }

    public int getUpcId() {
        return upcId;
    }

    public void setUpcId(int upcId) {
        this.upcId = upcId;
    }

    public int getUpcIdCp() {
        return upcIdCp;
    }

    public void setUpcIdCp(int upcIdCp) {
        this.upcIdCp = upcIdCp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean getArtWsdl() {
        return artWsdl;
    }

    public void setArtWsdl(boolean artWsdl) {
        this.artWsdl = artWsdl;
    }

    public boolean getVendWsdl() {
        return vendWsdl;
    }

    public void setVendWsdl(boolean vendWsdl) {
        this.vendWsdl = vendWsdl;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Gives 0 while there is no key and otherwise the Integer's value, so a row with key 3
        // hashes to 3.
        hash += (apiId != null ? apiId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ApiJalralio)) {
            return false;
        }
        ApiJalralio other = (ApiJalralio) object;
        // Only the keys are compared, so rows that differ in name, port or switches but share a
        // key are equal.
        if ((this.apiId == null && other.apiId != null) || (this.apiId != null && !this.apiId.equals(other.apiId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, which keeps the output short whatever the name holds.
        return "jalralio.smodulos.jpa.ApiJalralio[ apiId=" + apiId + " ]";
    }
    
}
