/*
 * Counterpart of HistorialArticuloCliente with the roles swapped: one row per client for a given
 * article. It is a mutable bean filled through setters, and every field starts null until its
 * setter runs, so a skipped contact field reads back as null rather than an empty string.
 */
package jalralio.smodulos;

import java.math.BigDecimal;

/**
 * One client in the history of an article: the client's data and the quantity of the article
 * sold to it in a period.
 */
public class HistorialClienteArticulo {
    /**
     * The client's key; the other client fields are copies for display.
     */
    private Integer cliId;
    private String nombre;
    private String representante;
    private String telefono;
    private String celular;
    private String clave;
    /**
     * BigDecimal, so fractional quantities keep their exact decimal value when summed.
     */
    private BigDecimal cantidad;

    public Integer getCliId() {
        return cliId;
    }

    public void setCliId(Integer cliId) {
        this.cliId = cliId;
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

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }
}
