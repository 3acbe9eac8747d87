/*
 * Holds a quantity for an ArticuloAuxiliar together with a selection flag. Only the full
 * constructor reshapes the quantity; setCantidad stores it as given.
 */
package jalralio.smodulos;

import java.math.BigDecimal;

public class InventarioFaltante {
    private BigDecimal cantidad;
    private ArticuloAuxiliar articuloAuxiliar;
    private boolean selected;

    public InventarioFaltante(){

    }

    public InventarioFaltante(BigDecimal cantidad, ArticuloAuxiliar articuloAuxiliar, boolean selected) {
        // The quantity passes through a double, so it must not be null and its scale may change.
        // For example, 2.50 becomes 2.5, and digits beyond double precision are lost.
        this.cantidad = BigDecimal.valueOf(cantidad.doubleValue());
        this.articuloAuxiliar = articuloAuxiliar;
        this.selected=selected;
    }

    /**
     * @return the selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * @param selected the selected to set
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public ArticuloAuxiliar getArticuloAuxiliar() {
        return articuloAuxiliar;
    }

    public void setArticuloAuxiliar(ArticuloAuxiliar articuloAuxiliar) {
        this.articuloAuxiliar = articuloAuxiliar;
    }

}
