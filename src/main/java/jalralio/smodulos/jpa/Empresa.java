/*
 * Maps one row of the empresa table, holding the business names, address parts, contact data and
 * an optional logo image. Only nombre and nombreFiscal are required; every other column may be
 * null. The class holds data only, with no logic beyond getters, setters and id-based equals and
 * hashCode. Printing code reads these fields directly or by getter name.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity class. The business data printed on tickets, documents and labels; the printing code
 * reads the row with id 1.
 */
@Entity
@Table(name = "empresa")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Empresa.findAll", query = "SELECT e FROM Empresa e")})
public class Empresa implements Serializable {
    private static final long serialVersionUID = 1L;
    // empId is generated by the database on insert (IDENTITY); the printing code relies on a row
    // existing with id 1.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "emp_id", nullable = false)
    private Integer empId;
    // Required trade name, up to 100 characters.
    @Basic(optional = false)
    @Column(name = "nombre", nullable = false, length = 100)
    private String nombre;
    // Required legal name, up to 255 characters.
    @Basic(optional = false)
    @Column(name = "nombreFiscal", nullable = false, length = 255)
    private String nombreFiscal;
    // Optional columns from here on: domicilio, domicilioFiscal, noExt, noInt, ciudad, estado,
    // telefono, giro and otroGiro may all be null.
    @Column(name = "domicilio", length = 255)
    private String domicilio;
    // Printed together with noExt and noInt; layouts name it "DomicilioFiscal" and reach it by
    // reflection.
    @Column(name = "domicilioFiscal", length = 255)
    private String domicilioFiscal;
    // Exterior number, kept as text up to 45 characters.
    @Column(name = "noExt", length = 45)
    private String noExt;
    // The printing code tests noInt.equals(""), so store an empty string rather than null.
    @Column(name = "noInt", length = 45)
    private String noInt;
    // The ciudad and estado columns allow 100 and 45 characters respectively.
    @Column(name = "ciudad", length = 100)
    private String ciudad;
    @Column(name = "estado", length = 45)
    private String estado;
    // Phone number, stored as free text of up to 45 characters.
    @Column(name = "telefono", length = 45)
    private String telefono;
    // Business line text; otroGiro below has the same 255-character limit.
    @Column(name = "giro", length = 255)
    private String giro;
    @Column(name = "otroGiro", length = 255)
    private String otroGiro;
    // Optional; tickets skip the logo when it is null.
    @Lob
    @Column(name = "logo")
    private byte[] logo;

    public Empresa() {
    }

    // Id-only instance; both required names stay null and must be set before saving.
    public Empresa(Integer empId) {
        this.empId = empId;
    }

    public Integer getEmpId() {
        return empId;
    }

    public void setEmpId(Integer empId) {
        this.empId = empId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNombreFiscal() {
        return nombreFiscal;
    }

    public void setNombreFiscal(String nombreFiscal) {
        this.nombreFiscal = nombreFiscal;
    }

    public String getDomicilio() {
        return domicilio;
    }

    public void setDomicilio(String domicilio) {
        this.domicilio = domicilio;
    }

    public String getDomicilioFiscal() {
        return domicilioFiscal;
    }

    public void setDomicilioFiscal(String domicilioFiscal) {
        this.domicilioFiscal = domicilioFiscal;
    }

    public String getNoExt() {
        return noExt;
    }

    public void setNoExt(String noExt) {
        this.noExt = noExt;
    }

    public String getNoInt() {
        return noInt;
    }

    public void setNoInt(String noInt) {
        this.noInt = noInt;
    }

    public String getCiudad() {
        return ciudad;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getGiro() {
        return giro;
    }

    public void setGiro(String giro) {
        this.giro = giro;
    }

    public String getOtroGiro() {
        return otroGiro;
    }

    public void setOtroGiro(String otroGiro) {
        this.otroGiro = otroGiro;
    }

    // Returns the stored array itself, so a caller that changes its bytes changes the entity's
    // logo too.
    public byte[] getLogo() {
        return logo;
    }

    // Keeps the given array without copying it, and null clears the logo.
    public void setLogo(byte[] logo) {
        this.logo = logo;
    }

    @Override
    public int hashCode() {
        // Hash of empId, or 0 while the id is null.
        int hash = 0;
        hash += (empId != null ? empId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Empresa)) {
            return false;
        }
        Empresa other = (Empresa) object;
        if ((this.empId == null && other.empId != null) || (this.empId != null && !this.empId.equals(other.empId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "jalralio.smodulos.jpa.Empresa[ empId=" + empId + " ]";
    }
    
}
