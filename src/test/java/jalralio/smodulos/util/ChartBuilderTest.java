/*
 * Feeds the sales statistics of one shared scenario through ChartBuilder and checks the series,
 * axis categories, tooltips and hover labels it puts on a JavaFX line chart. The data is queried
 * once per class in datos, after the toolkit has started. Before each test a new chart, axes and
 * builder are made, so no test sees another's series. Every chart step and its assertions run
 * inside fx on the JavaFX thread, and failures are carried back to the JUnit thread. series, punto
 * and tooltip turn the chart's state into strings for the tests to compare.
 */
package jalralio.smodulos.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import javafx.application.Platform;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;

import jalralio.smodulos.TestDB;
import jalralio.smodulos.controller.EstadisticaController;
import jalralio.smodulos.controller.EstadisticaController.Data;
import jalralio.smodulos.controller.EstadisticaController.DataName;
import jalralio.smodulos.controller.EstadisticaControllerTest;
import jalralio.sutil.fx.chart.TooltipContent;
import jalralio.sutil.fx.control.HoverLabel;
import jalralio.sutil.fx.util.Enumerators.Modo;

/**
 * Runs on the JavaFX toolkit, which it starts itself: needs a display (DISPLAY of a running
 * Xvfb on a machine without a screen).
 */
public class ChartBuilderTest {

    /**
     * The range every list is queried over; all the expected day, week, month and hour figures
     * come from March and April 2024.
     */
    static final LocalDate INI = LocalDate.of(2024, 3, 1);
    static final LocalDate FIN = LocalDate.of(2024, 4, 30);
    static ArrayList<Data> dias;
    static ArrayList<EstadisticaController.DataTime> horas;
    /**
     * Per-seller lists, all limited to the scenario's two sellers; porVendedorAJunio runs the same
     * query up to June 30.
     */
    static ArrayList<DataName> porVendedor, porVendedorAJunio, cotizaciones;
    static ArrayList<EstadisticaController.DataNameTime> porVendedorHora;
    static EstadisticaControllerTest.Escenario e;

    CategoryAxis x;
    LineChart<String, Number> grafica;
    ChartBuilder cb;

    /**
     * A step that may throw checked exceptions, which Runnable cannot, so fx can run blocks that
     * call throwing code.
     */
    interface Paso {
        void run() throws Exception;
    }

    @BeforeClass
    public static void datos() throws Exception {
        CountDownLatch listo = new CountDownLatch(1);
        // startup throws IllegalStateException when the toolkit is already running, for example
        // when another test class started it in the same JVM; in that case the latch is released
        // at once.
        try {
            Platform.startup(listo::countDown);
        } catch (IllegalStateException yaIniciado) {
            listo.countDown();
        }
        // Fails the class if the toolkit has not come up within 30 seconds.
        assertTrue(listo.await(30, TimeUnit.SECONDS));
        e = new EstadisticaControllerTest.Escenario();
        EstadisticaController ec = TestDB.con(new EstadisticaController());
        ArrayList<Integer> vnd = new ArrayList<>(Arrays.asList(e.ana.getVndId(), e.beto.getVndId()));
        dias = ec.getVentasTotalesDia(INI, FIN);
        horas = ec.getVentasTotalesTime(INI, FIN);
        porVendedor = ec.getVentasVendedores(vnd, INI, FIN);
        porVendedorAJunio = ec.getVentasVendedores(vnd, INI, LocalDate.of(2024, 6, 30));
        cotizaciones = ec.getCotizacionesVendedor(vnd, INI, FIN);
        porVendedorHora = ec.getVentasVendedorTime(vnd, INI, FIN);
    }

    /**
     * Runs the step on the JavaFX thread and waits for it.
     */
    static void fx(Paso paso) throws Exception {
        CountDownLatch fin = new CountDownLatch(1);
        // A one-element array carries the failure out of the lambda, since a captured local cannot
        // be reassigned.
        Throwable[] error = new Throwable[1];
        Platform.runLater(() -> {
            try {
                paso.run();
            } catch (Exception | AssertionError ex) {
                // Catching here keeps a failed assertion from being lost on the JavaFX thread, and
                // the finally always releases the latch so the wait below ends.
                error[0] = ex;
            } finally {
                fin.countDown();
            }
        });
        // The wait fails after 60 seconds; a stored failure is rethrown here so JUnit reports it
        // against the test.
        assertTrue(fin.await(60, TimeUnit.SECONDS));
        if (error[0] instanceof AssertionError) {
            throw (AssertionError) error[0];
        } else if (error[0] != null) {
            throw (Exception) error[0];
        }
    }

    @Before
    public void grafica() throws Exception {
        fx(() -> {
            x = new CategoryAxis();
            NumberAxis y = new NumberAxis();
            grafica = new LineChart<>(x, y);
            // The formatter gives dollar amounts with US separators, as in the expected $170.00.
            // ISO week fields put 4 March 2024 in week 10.
            cb = new ChartBuilder(null, new DecimalFormat("$#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)), new SimpleBooleanProperty(), grafica, y, x);
            cb.setWeekFields(WeekFields.ISO);
        });
    }

    /**
     * The chart's series as "name: category=value ..." with the non-zero points, sorted.
     */
    String series() {
        // Newlines in categories become | and values lose trailing zeros, so 170.00 reads 170.
        // Points and series are sorted as strings, giving for example "Ana: 10=100 14=60; Beto:
        // 10=70 14=40".
        return grafica.getData().stream().map(s -> s.getName().trim() + ":" + s.getData().stream()
                .filter(d -> d.getYValue().doubleValue() != 0)
                .map(d -> " " + d.getXValue().replace("\n", "|") + "=" + new BigDecimal(d.getYValue().toString()).stripTrailingZeros().toPlainString())
                .sorted().collect(Collectors.joining())).sorted().collect(Collectors.joining("; "));
    }

    XYChart.Data<String, Number> punto(String serie, double valor) {
        // Returns the first point of that series whose value exactly equals the given one; get
        // throws when there is none, which fails the test.
        return grafica.getData().stream().filter(s -> s.getName().trim().equals(serie)).flatMap(s -> s.getData().stream())
                .filter(d -> d.getYValue().doubleValue() == valor).findFirst().get();
    }

    static String tooltip(XYChart.Data<String, Number> d) {
        // Tooltip.install keeps a node's tooltip in its properties under this key; a node without
        // one gives null.
        Tooltip t = (Tooltip) d.getNode().getProperties().get("javafx.scene.control.Tooltip");
        if (t == null) {
            return null;
        }
        // A TooltipContent graphic is read as its labels joined by |, and a plain tooltip as its
        // text with newlines turned into |, so both forms compare the same way.
        if (t.getGraphic() instanceof TooltipContent) {
            return ((TooltipContent) t.getGraphic()).getChildren().stream().map(l -> ((Label) l).getText()).collect(Collectors.joining("|"));
        }
        return t.getText().replace("\n", "|");
    }

    @Test
    public void dibujaLasVentasPorDiaSemanaMesAnioYHora() throws Exception {
        fx(() -> {
            // March and April: one series per month over the day numbers
            cb.generarAutomaticamente(dias, grafica.dataProperty(), x);
            // These sums sit behind the later views: March 170 + 140 = 310, April 110, and 420 in
            // all.
            assertEquals("Abril: 2=110; Marzo: 4=170 6=140", series());
            // The axis also holds days with no non-zero point, such as 1 and 5, which series
            // leaves out.
            assertEquals("[1, 2, 4, 5, 6]", x.getCategories().subList(0, 5).toString());
            assertEquals("Lunes 4 de Marzo, 2024|$170.00", tooltip(punto("Marzo", 170)));
            // One hover label per non-zero point, each formatted with the builder's dollar format.
            assertEquals("[$110.00, $140.00, $170.00]", cb.getHovers().stream().map(h -> h.getDataText().getText()).sorted().collect(Collectors.toList()).toString());
            assertTrue(punto("Marzo", 170).getNode() instanceof HoverLabel);

            cb.generarPorSemanas(dias, grafica.dataProperty(), x);
            // 4 and 6 March fall in ISO week 10, so 170 + 140 = 310; 2 April is in week 14.
            assertEquals("2024: 10=310 14=110", series());
            assertEquals("Lunes 4 de Marzo, 2024 - Domingo 10 de Marzo, 2024|$310.00", tooltip(punto("2024", 310)));
            cb.generarPorMeses(dias, grafica.dataProperty(), x, Modo.MESES);
            assertEquals("2024: Abril=110 Marzo=310", series());
            assertEquals("[Marzo, Abril]", x.getCategories().toString());
            cb.generarPorAnios(dias, grafica.dataProperty(), x);
            assertEquals("Años: 2024=420", series());

            cb.generarDataTime(horas, INI, FIN, grafica.dataProperty(), x);
            // The hour series is named after the whole range, and its 240 + 110 + 70 also add up
            // to 420.
            assertEquals("Viernes 1 de Marzo del 2024 a Martes 30 de Abril del 2024: 10:00=240 11:00=110 12:00=70", series());
            assertEquals("[10:00, 11:00, 12:00]", x.getCategories().toString());
            assertEquals("$240.00", tooltip(punto("Viernes 1 de Marzo del 2024 a Martes 30 de Abril del 2024", 240)));
        });
    }

    @Test
    public void dibujaLasSeriesPorVendedor() throws Exception {
        fx(() -> {
            // With totals ignored the categories stay plain, as the third test shows.
            cb.setIgnorarTotales(true);
            cb.generarPorSemanasNombres(porVendedor, grafica.dataProperty(), x);
            // Ana has 100 + 60 = 160 and Beto 70 + 40 = 110, the yearly figures checked two steps
            // below.
            assertEquals("Ana: 10=100 14=60; Beto: 10=70 14=40", series());
            cb.generarPorMesesNombre(porVendedor, grafica.dataProperty(), x, Modo.MESES);
            assertEquals("Ana: Abril=60 Marzo=100; Beto: Abril=40 Marzo=70", series());
            cb.generarPorAniosNombres(porVendedor, grafica.dataProperty(), x);
            assertEquals("Ana: 2024=160; Beto: 2024=110", series());
            cb.generarDataTimeName(porVendedorHora, INI, FIN, grafica.dataProperty(), x);
            // A negative total, here -70 at 18:00, is drawn as its own point; 16:00 is on the axis
            // without a non-zero point.
            assertEquals("Ana: 09:00=60 10:00=100; Beto: 11:00=110 12:00=70 18:00=-70", series());
            assertEquals("[09:00, 10:00, 11:00, 12:00, 16:00, 18:00]", x.getCategories().toString());

            // March to June (91 days) is drawn by weeks
            String semanas = "Ana: 10=100 14=60 23=100; Beto: 10=70 14=40";
            cb.generarAutomaticamenteName(porVendedorAJunio, grafica.dataProperty(), x);
            assertEquals(semanas, series());
            ArrayList<DataName> ana = porVendedorAJunio.stream().filter(d -> d.getId() == e.ana.getVndId())
                    .collect(Collectors.toCollection(ArrayList::new));
            // getAutomaticamenteName only returns the series, so they are set on the chart by
            // hand.
            grafica.getData().setAll(cb.getAutomaticamenteName(ana, grafica.dataProperty(), x));
            assertEquals("Ana: 10=100 14=60 23=100", series());

            // each day's sales with that day's quotes: the quote shows on the label and tooltip
            cb.generarPorDiasNombres(ChartBuilder.merge(porVendedor, cotizaciones), grafica.dataProperty(), x);
            // The categories match the day of the year: 4 March 2024 is day 64, and 5 April, the
            // date named in the 60 point's tooltip, is day 96.
            assertEquals("Ana: 64=100 96=60; Beto: 64=70 93=110 95=-70", series());
            XYChart.Data<String, Number> d = punto("Ana", 100);
            assertEquals("$250.00", ((HoverLabel) d.getNode()).getTextCotizacion().getText());
            assertEquals("$100.00|Cotización: $250.00", tooltip(d));
            assertEquals("Viernes 5 de Abril, 2024|$60.00", tooltip(punto("Ana", 60)));

            // with no quotes at all, every sale stays
            cb.generarPorDiasNombres(ChartBuilder.merge(porVendedor, new ArrayList<>()), grafica.dataProperty(), x);
            assertEquals("Ana: 64=100 96=60; Beto: 64=70 93=110 95=-70", series());
            // mergeTime with no quotes keeps one entry per hourly sale, as merge does for days.
            assertEquals(porVendedorHora.size(), ChartBuilder.mergeTime(porVendedorHora, new ArrayList<>()).size());
        });
    }

    @Test
    public void lasCategoriasCompartidasLlevanSuTotalSalvoQueSeIgnoren() throws Exception {
        fx(() -> {
            cb.generarPorMesesNombre(porVendedor, grafica.dataProperty(), x, Modo.MESES);
            // Unless totals are ignored, each category adds the sum of all sellers on a second
            // line: March 100 + 70 = 170 and April 60 + 40 = 100.
            assertEquals("[_Marzo_\n $170.00, _Abril_\n $100.00]", x.getCategories().toString());
            assertEquals("Ana: _Abril_| $100.00=60 _Marzo_| $170.00=100; Beto: _Abril_| $100.00=40 _Marzo_| $170.00=70", series());
            cb.setIgnorarTotales(true);
            cb.generarPorMesesNombre(porVendedor, grafica.dataProperty(), x, Modo.MESES);
            assertEquals("[Marzo, Abril]", x.getCategories().toString());
        });
    }

    @Test
    public void unaSerieVaciaDejaLaGraficaVacia() throws Exception {
        fx(() -> {
            cb.generarAutomaticamente(dias, grafica.dataProperty(), x);
            // An empty list removes the series drawn before rather than leaving them on the chart.
            cb.generarAutomaticamente(new ArrayList<>(), grafica.dataProperty(), x);
            assertTrue(grafica.getData().isEmpty());
            cb.generarPorDiasNombres(porVendedor, grafica.dataProperty(), x);
            cb.generarAutomaticamenteName(new ArrayList<>(), grafica.dataProperty(), x);
            assertTrue(grafica.getData().isEmpty());
            // The hover labels from the earlier draw are dropped as well.
            assertTrue(cb.getHovers().isEmpty());
        });
    }
}
