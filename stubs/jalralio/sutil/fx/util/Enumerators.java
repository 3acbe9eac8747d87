/*
 * Stand-in for the maker's jalralio.sutil library, which no registry serves: the chart kinds and
 * time scales that ChartBuilder chooses between.
 */
package jalralio.sutil.fx.util;

public class Enumerators {

    public enum Grafica {
        AREACHART, LINECHART, BARCHART
    }

    public enum Modo {
        DIAS, SEMANAS, MESES, BIMESTRES, TRIMESTRES, SEMESTRES, ANIOS
    }
}
