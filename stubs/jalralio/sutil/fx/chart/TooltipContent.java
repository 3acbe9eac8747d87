/*
 * Stand-in for the maker's jalralio.sutil library, which no registry serves: the tooltip graphic
 * ChartBuilder shows on points that carry a quote, with the value and the quote.
 */
package jalralio.sutil.fx.chart;

import java.text.DecimalFormat;

import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

public class TooltipContent extends VBox {

    public TooltipContent(double value, double cotizacion, DecimalFormat formatter) {
        getChildren().addAll(
                new Label(formatter.format(value)),
                new Label("Cotización: " + formatter.format(cotizacion)));
    }
}
