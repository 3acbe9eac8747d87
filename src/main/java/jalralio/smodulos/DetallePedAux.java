package jalralio.smodulos;

import java.math.BigDecimal;

import jalralio.smodulos.jpa.DetallePed;
import jalralio.smodulos.jpa.ProveedorArticulo;

/**
 * One line of an order proposal: a pedido detail, its supplier-article link, a selection flag and
 * figures used to suggest quantities. No change events are fired.
 */
public class DetallePedAux {
    /**
     * Modes for completing inventory up to the maximum, the minimum or the average. These are
     * plain ints, so callers compare them by value.
     */
    public static final int COMPLETAR_INV_MAX = 0;
    public static final int COMPLETAR_INV_MIN = 1;
    public static final int COMPLETAR_INV_PROMEDIO = 2;

    private DetallePed detallePed;
    /**
     * Neither constructor sets this; it stays null until setProveedorArticulo is called.
     */
    private ProveedorArticulo proveedorArticulo;
    private boolean selected;
    /**
     * The figures start at zero rather than null, so sums work without checks. The setters still
     * accept null.
     */
    private BigDecimal invSugerido = BigDecimal.ZERO;
    private BigDecimal enTransito = BigDecimal.ZERO;
    private BigDecimal porCotizacion = BigDecimal.ZERO;
    private BigDecimal salidas = BigDecimal.ZERO;
    private BigDecimal maxMin = BigDecimal.ZERO;
    private BigDecimal solicitudes = BigDecimal.ZERO;


    /**
     * Leaves detallePed and proveedorArticulo null and selected false.
     */
    public DetallePedAux() {
    }

    public DetallePedAux(DetallePed detallePed, boolean selected) {
        this.detallePed = detallePed;
        this.selected = selected;
    }



    /**
     * Get the value of enTransito
     *
     * @return the value of enTransito
     */
    public BigDecimal getEnTransito() {
        return enTransito;
    }

    /**
     * Set the value of enTransito
     *
     * @param enTransito new value of enTransito
     */
    public void setEnTransito(BigDecimal enTransito) {
        this.enTransito = enTransito;
    }

    public DetallePed getDetallePed() {
        return detallePed;
    }

    public void setDetallePed(DetallePed detallePed){
        this.detallePed = detallePed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Get the value of invSugerido
     *
     * @return the value of invSugerido
     */
    public BigDecimal getInvSugerido() {
        return invSugerido;
    }

    /**
     * Set the value of invSugerido
     *
     * @param invSugerido new value of invSugerido
     */
    public void setInvSugerido(BigDecimal invSugerido) {
        this.invSugerido = invSugerido;
    }

    /**
     * Get the value of porCotizacion
     *
     * @return the value of porCotizacion
     */
    public BigDecimal getPorCotizacion() {
        return porCotizacion;
    }

    /**
     * Set the value of porCotizacion
     *
     * @param porCotizacion new value of porCotizacion
     */
    public void setPorCotizacion(BigDecimal porCotizacion) {
        this.porCotizacion = porCotizacion;
    }

    /**
     * Get the value of salidas
     *
     * @return the value of salidas
     */
    public BigDecimal getSalidas() {
        return salidas;
    }

    /**
     * Set the value of salidas
     *
     * @param salidas new value of salidas
     */
    public void setSalidas(BigDecimal salidas) {
        this.salidas = salidas;
    }

    /**
     * Get the value of maxMin
     *
     * @return the value of maxMin
     */
    public BigDecimal getMaxMin() {
        return maxMin;
    }

    /**
     * Set the value of maxMin
     *
     * @param maxMin new value of maxMin
     */
    public void setMaxMin(BigDecimal maxMin) {
        this.maxMin = maxMin;
    }

    /**
     * Get the value of solicitudes
     *
     * @return the value of solicitudes
     */
    public BigDecimal getSolicitudes() {
        return solicitudes;
    }

    /**
     * Set the value of solicitudes
     *
     * @param solicitudes new value of solicitudes
     */
    public void setSolicitudes(BigDecimal solicitudes) {
        this.solicitudes = solicitudes;
    }

    /**
     * Get the value of proveedorArticulo
     *
     * @return the value of proveedorArticulo
     */
    public ProveedorArticulo getProveedorArticulo() {
        return proveedorArticulo;
    }

    /**
     * Set the value of proveedorArticulo
     *
     * @param proveedorArticulo new value of proveedorArticulo
     */
    public void setProveedorArticulo(ProveedorArticulo proveedorArticulo) {
        this.proveedorArticulo = proveedorArticulo;
    }


}
