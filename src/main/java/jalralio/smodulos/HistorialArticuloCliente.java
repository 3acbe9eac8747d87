/*
 * Mutable bean filled one field at a time through setters. Every field starts null, so a value
 * whose setter was never called reads back as null, not zero.
 */
package jalralio.smodulos;

import java.math.BigDecimal;

/**
 * One article in the history of a client: the article's data and the quantity of it sold to the
 * client in a period.
 */
public class HistorialArticuloCliente {
    private Integer artId;
    private String clave;
    private String descripcion;
    /**
     * BigDecimal, so fractional quantities keep their exact decimal value.
     */
    private BigDecimal cantidad;

    public Integer getArtId() {
        return artId;
    }

    public void setArtId(Integer artId) {
        this.artId = artId;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }
}
