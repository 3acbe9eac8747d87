/*
 * Read-only row: values enter only through the constructor and leave through getters. A column
 * added to or dropped from the search therefore means changing the mapping and this constructor
 * together.
 */
package jalralio.smodulos;

/**
 * One row of the paged client search, built by the "ClienteAux" result set mapping in
 * controller.Auxiliar. The constructor parameters follow the mapping's column order, and their
 * types must be exactly the classes handed in for each column: INT columns arrive as Integer,
 * text columns as String, and foto/huella (IS NOT NULL) are converted to Boolean by the mapping.
 */
public class ClienteAux {
    private Integer cliId;
    private String clave;
    private String nombre;
    private String representante;
    private String telefono;
    private String celular;
    private String mail;
    private Integer precio;
    private Boolean foto;/**< The client has a photo */
    private Boolean huella;/**< The client has a fingerprint */
    private Integer status;

    /**
     * Parameters are matched by position, not name. Swapping two String columns in the mapping,
     * such as telefono and celular, still compiles and silently exchanges their values. A column
     * type differing from the parameter type fails when the mapping builds the row.
     */
    public ClienteAux(Integer cliId, String clave, String nombre, String representante, String telefono,
            String celular, String mail, Integer precio, Boolean foto, Boolean huella, Integer status) {
        this.cliId = cliId;
        this.clave = clave;
        this.nombre = nombre;
        this.representante = representante;
        this.telefono = telefono;
        this.celular = celular;
        this.mail = mail;
        this.precio = precio;
        this.foto = foto;
        this.huella = huella;
        this.status = status;
    }

    public Integer getCliId() {
        return cliId;
    }

    public String getClave() {
        return clave;
    }

    public String getNombre() {
        return nombre;
    }

    public String getRepresentante() {
        return representante;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getCelular() {
        return celular;
    }

    public String getMail() {
        return mail;
    }

    public Integer getPrecio() {
        return precio;
    }

    public Boolean getFoto() {
        return foto;
    }

    public Boolean getHuella() {
        return huella;
    }

    public Integer getStatus() {
        return status;
    }
}
