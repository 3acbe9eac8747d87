/*
 * JPA entity for the cliente table. It holds contact and tax data, a price list number, a status,
 * two binary large object columns for a photo and a fingerprint, and the inverse side of a
 * one-to-many link to CreditoCliente. Most text columns are nullable, while precio and status are
 * required integers. Equality and hashing use only cliId, and @XmlRootElement allows JAXB
 * marshalling, with the credit list left out of the XML.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Entity class.
 */
@Entity
@Table(name = "cliente")
@XmlRootElement
@NamedQueries({
    // findAll returns all clients, including deleted ones, and loads every column.
    @NamedQuery(name = "Cliente.findAll", query = "SELECT c FROM Cliente c")})
public class Cliente implements Serializable {
    private static final long serialVersionUID = 1L;
    // Null on a new client until the IDENTITY column assigns it on insert. This matters because
    // the fingerprint encryption needs the final id.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "cli_id", nullable = false)
    private Integer cliId;
    // Optional client code, up to 45 characters; the mapping adds no uniqueness constraint.
    @Column(name = "clave", length = 45)
    private String clave;
    @Column(name = "nombre", length = 255)
    private String nombre;
    @Column(name = "representante", length = 255)
    private String representante;
    // Optional, up to 45 characters.
    @Column(name = "rfc", length = 45)
    private String rfc;
    // The street only; the printers append noExt and, when not empty, noInt.
    @Column(name = "domicilio", length = 255)
    private String domicilio;
    // The exterior number, kept apart from domicilio so that printers can place it after the
    // street.
    @Column(name = "noExt", length = 45)
    private String noExt;
    // The interior number; it may be null or empty, and printers leave it out when it is empty.
    @Column(name = "noInt", length = 45)
    private String noInt;
    @Column(name = "localidad", length = 120)
    private String localidad;
    @Column(name = "telefono", length = 45)
    private String telefono;
    @Column(name = "celular", length = 45)
    private String celular;
    @Column(name = "mail", length = 255)
    private String mail;
    // Number of the price list applied to this client.
    @Basic(optional = false)
    @Column(name = "precio", nullable = false)
    private int precio;
    // Optional image bytes, mapped as a binary large object and loaded along with the rest of the
    // row.
    @Lob
    @Column(name = "foto")
    private byte[] foto;
    // Fingerprint template, hex encoded and then encrypted with the client id as password
    // (see ClienteController.buscarCliente).
    @Lob
    @Column(name = "huella")
    private byte[] huella;
    // 1 active, -1 deleted.
    @Basic(optional = false)
    @Column(name = "status", nullable = false)
    private int status;
    // This is the inverse side, owned by CreditoCliente.cliente. Adding to or removing from this
    // list alone writes nothing; the CreditoCliente's own cliente field must be set for the link
    // to be stored.
    @OneToMany(mappedBy = "cliente")
    private List<CreditoCliente> creditoClienteList;

    public Cliente() {
    }

    // Key-only instance; precio and status default to 0, so a client saved from it would be
    // neither active nor deleted.
    public Cliente(Integer cliId) {
        this.cliId = cliId;
    }

    public Integer getCliId() {
        return cliId;
    }

    public void setCliId(Integer cliId) {
        this.cliId = cliId;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getRepresentante() {
        return representante;
    }

    public void setRepresentante(String representante) {
        this.representante = representante;
    }

    public String getRfc() {
        return rfc;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public String getDomicilio() {
        return domicilio;
    }

    public void setDomicilio(String domicilio) {
        this.domicilio = domicilio;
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

    public String getLocalidad() {
        return localidad;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    // Returns the price list number, which is never null because the field is a primitive int.
    public int getPrecio() {
        return precio;
    }

    public void setPrecio(int precio) {
        this.precio = precio;
    }

    public byte[] getFoto() {
        return foto;
    }

    public void setFoto(byte[] foto) {
        this.foto = foto;
    }

    // Returns the stored bytes as they are; they are still encrypted, so reading the template
    // requires the client id.
    public byte[] getHuella() {
        return huella;
    }

    public void setHuella(byte[] huella) {
        this.huella = huella;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // @XmlTransient keeps the credit list out of the JAXB output, so marshalling a client does not
    // pull in its credits.
    @XmlTransient
    public List<CreditoCliente> getCreditoClienteList() {
        return creditoClienteList;
    }

    public void setCreditoClienteList(List<CreditoCliente> creditoClienteList) {
        this.creditoClienteList = creditoClienteList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (cliId != null ? cliId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Cliente)) {
            return false;
        }
        Cliente other = (Cliente) object;
        if ((this.cliId == null && other.cliId != null) || (this.cliId != null && !this.cliId.equals(other.cliId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the class name and key only.
        return "jalralio.smodulos.jpa.Cliente[ cliId=" + cliId + " ]";
    }
    
}
