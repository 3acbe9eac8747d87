/*
 * Stand-in for the maker's jalralio.sutil library, which no registry serves: the extra value
 * that ChartBuilder attaches to each chart point (its date range, amount and quote).
 */
package jalralio.sutil.fx.chart;

import java.time.LocalDate;

import javafx.scene.control.Tooltip;

public class DrillDown {

    private final LocalDate inicio;
    private final LocalDate fin;
    private final boolean conCotizacion;
    private double money;
    private double cotizacion;
    private Tooltip tooltip;
    private int originalIndex;
    private String originalXvalue;

    public DrillDown(LocalDate inicio, LocalDate fin, boolean conCotizacion) {
        this.inicio = inicio;
        this.fin = fin;
        this.conCotizacion = conCotizacion;
    }

    public LocalDate getInicio() {
        return inicio;
    }

    public LocalDate getFin() {
        return fin;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getCotizacion() {
        return cotizacion;
    }

    public void setCotizacion(double cotizacion) {
        this.cotizacion = cotizacion;
    }

    /**
     * The amount plus the quote, when the point was created with one.
     */
    public double getTotal() {
        return conCotizacion ? money + cotizacion : money;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public void setOriginalIndex(int originalIndex) {
        this.originalIndex = originalIndex;
    }

    public String getOriginalXvalue() {
        return originalXvalue;
    }

    public void setOriginalXvalue(String originalXvalue) {
        this.originalXvalue = originalXvalue;
    }
}
