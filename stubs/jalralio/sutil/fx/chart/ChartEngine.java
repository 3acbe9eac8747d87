/*
 * Stand-in for the maker's jalralio.sutil library, which no registry serves: picks the time
 * scale of ChartBuilder's automatic charts from the span of the data.
 */
package jalralio.sutil.fx.chart;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import jalralio.sutil.fx.util.Enumerators.Modo;

public class ChartEngine {

    /**
     * Up to 62 days gives DIAS (ChartBuilder draws a few months as day-of-month series), up to
     * 124 days SEMANAS, up to two years MESES (one series per year), anything longer ANIOS. The
     * order of the two dates does not matter.
     */
    public static Modo getModo(LocalDate from, LocalDate to) {
        long dias = Math.abs(ChronoUnit.DAYS.between(from, to));
        if (dias <= 62) {
            return Modo.DIAS;
        }
        if (dias <= 124) {
            return Modo.SEMANAS;
        }
        if (dias <= 731) {
            return Modo.MESES;
        }
        return Modo.ANIOS;
    }
}
