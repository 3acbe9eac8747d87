package jalralio.smodulos.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Month;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Optional;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.chart.XYChart.Data;
import javafx.scene.chart.XYChart.Series;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Tooltip;

import jalralio.smodulos.controller.EstadisticaController;
import jalralio.sutil.fx.chart.ChartEngine;
import jalralio.sutil.fx.chart.DrillDown;
import jalralio.sutil.fx.chart.TooltipContent;
import jalralio.sutil.fx.control.HoverLabel;
import jalralio.sutil.fx.util.Enumerators;

public class ChartBuilder {

    /**
     * Money format used for point tooltips, HoverLabel texts and the totals that procesarRepetidos
     * stacks under shared category names; setFormatter swaps it for charts built afterwards.
     */
    private DecimalFormat formatter;
    /**
     * Week rules taken from the default locale at construction; they decide every weekOfMonth and
     * weekOfYear number below, so which dates count as one week follows the locale's first day of
     * week.
     */
    private WeekFields weekFields;
    private SimpleBooleanProperty simpleBooleanProperty;

    /**
     * HoverLabels made by data() and by createGroupData; dropHovers destroys and empties the list,
     * and analizeCollisionHover walks it from a background thread.
     */
    private ArrayList<HoverLabel> hovers;
    /**
     * Chart whose title each builder sets and whose series count gates analizeCollisionHover; the
     * series themselves are written through the ObservableValue each builder receives.
     */
    private XYChart<String, Number> chart;
    private ArrayList<DrillDown> drills;

    /**
     * Two-digit pattern used by getDiaAnio, so day 8 prints as "08" and March as "03".
     */
    private DecimalFormat numberFormatter = new DecimalFormat("00");
    /**
     * Word placed in every chart title, as in "Estadística de " + kindTitle + " por Meses"; it
     * stays empty until setKindTitle is called.
     */
    private String kindTitle = "";
    private boolean drilldown;
    /**
     * When true, data() gives each point with a non-zero amount a visible HoverLabel; when false,
     * only points carrying a quote amount get one, and its texts start hidden.
     */
    private boolean etiquetas = true;
    private boolean popover = false;
    /**
     * When true, procesarRepetidos returns at once and shared categories keep their plain names.
     */
    private boolean ignorarTotales = false;
    /**
     * When true, procesarRepetidos adds no totals while the choice box shows an area, line or bar
     * chart; when false, totals are added whatever chart type is selected.
     */
    private boolean discriminar = true;
    /**
     * Given to every HoverLabel for positioning; updateUpperLower fixes its bounds and dropHovers
     * hands it back to auto-ranging.
     */
    private NumberAxis numberAxis;
    /**
     * Axis given to every HoverLabel; dropHovers turns its tick labels back on, and several
     * builders pass this field's category list to procesarRepetidos.
     */
    private CategoryAxis categoryAxis;
    /**
     * Chart-type selector read by procesarRepetidos; it may be null, and then no chart type blocks
     * the totals.
     */
    private ChoiceBox<Enumerators.Grafica> choice;
    /**
     * Headroom bound computed by updateUpperLower from the largest DrillDown total; dropHovers
     * resets it to 0.
     */
    private double upper;
    /**
     * Only setLower moves this from 0, dropHovers resets it, and updateUpperLower uses it as the
     * axis floor only when it is negative.
     */
    private double lower;
    /**
     * Chooses the strategy in analizeCollisionHover: true asks HoverLabel.collision and shifts by
     * coordinate gaps, false asks collide and shifts by text height.
     */
    private boolean algoritmo = false;
    /**
     * Set to true at the start of each run of the private generarPorMeses and possibly cleared
     * there; true orders month categories by date, false by calendar month.
     */
    boolean crearTimeLine = false;
    /**
     * Default ordering compares series names as months, then as week ordinals, then character by
     * character; see serieSorter.
     */
    private Comparator<Series<String, Number>> serieComparator = this::serieSorter;
    /**
     * When true, the generar*Nombres wrappers send their series through createGroupData instead of
     * setting them on the chart as they are.
     */
    private SimpleBooleanProperty groupBy = new SimpleBooleanProperty(false);

    /**
     * Agrega guiones bajos en los extremos hasta alinearlo al centro
     */
    public static String center(String x, String y) {
        // Puts x over y on two lines and pads x with underscores on both sides so it spans the
        // width of y. Only x is ever padded: the loop runs only when y is longer, and each pass
        // adds two characters to x until it reaches or passes y's length. Example: x "Lunes" (5
        // chars), y "1,234.00" (8 chars) gives a difference of 3, rounded to 4, so two passes make
        // "__Lunes__" and the result is "__Lunes__\n1,234.00".
        String a = x;
        String b = y;

        // A first line that already holds a line break, such as the multi-year label
        // "Enero\n2016", is not padded; the total simply becomes a third line.
        if (a.contains("\n"))
            return a + "\n" + b;

        // Odd differences are rounded up so whole underscore pairs cover the gap; when x is longer
        // the difference is zero or negative, the pass count is not positive and nothing is
        // padded.
        int diferencia = b.length() - a.length();
        if (diferencia % 2 != 0) {
            diferencia++;
        }

        int dif = diferencia / 2;

        for (int i = 0; i < dif; i++) {
            if (a.length() < b.length())
                a = "_" + a + "_";
            else
                b = "_" + b + "_";
        }

        // An odd-length second line gets one leading space, so "12,350.00" (9 chars) under
        // "__Lunes__" becomes " 12,350.00".
        if (b.length() % 2 != 0)
            b = " " + b;

        return a + "\n" + b;
    }

    /**
     * Builds new records from each input's id, name, money and time plus its start and end dates,
     * so mergeTime can set quote amounts without touching the caller's list or records.
     */
    private static ArrayList<EstadisticaController.DataNameTime> copyDataNameTime(ArrayList<EstadisticaController.DataNameTime> data) {
        ArrayList<EstadisticaController.DataNameTime> copy = new ArrayList<>();
        for (EstadisticaController.DataNameTime d : data) {
            EstadisticaController.DataNameTime n = new EstadisticaController.DataNameTime(d.getId(), d.getName(), d.getMoney(), d.getTime());
            n.setFechaInicial(d.getFechaInicial());
            n.setFechaFinal(d.getFechaFinal());
            copy.add(n);
        }

        return copy;
    }

    /**
     * Daily counterpart of copyDataNameTime; each copy is built from id, name, money and date
     * alone, so merge writes its quote amounts only on these copies.
     */
    private static ArrayList<EstadisticaController.DataName> copyDataName(ArrayList<EstadisticaController.DataName> data) {
        ArrayList<EstadisticaController.DataName> copy = new ArrayList<>();
        for (EstadisticaController.DataName d : data) {
            EstadisticaController.DataName n = new EstadisticaController.DataName(d.getId(), d.getName(), d.getMoney(), d.getDate());
            copy.add(n);
        }

        return copy;
    }

    /**
     * Joins hourly quote amounts onto hourly sales of the same seller id and time and returns a
     * new list; the inputs are copied first, so neither list nor any of its records is changed.
     */
    public static ArrayList<EstadisticaController.DataNameTime> mergeTime(ArrayList<EstadisticaController.DataNameTime> ventasX, ArrayList<EstadisticaController.DataNameTime> cotizacionesX) {

        // Working on copies is what lets setCotizacion below run freely; the result holds these
        // copies plus newly made orphan records.
        ArrayList<EstadisticaController.DataNameTime> ventas = copyDataNameTime(ventasX);
        ArrayList<EstadisticaController.DataNameTime> cotizaciones = copyDataNameTime(cotizacionesX);

        //id Vendedor, <hora, Data>
        HashMap<Integer, HashMap<LocalTime, EstadisticaController.DataNameTime>> hashVendedor = new HashMap<>();
        //id Vendedor, <hora, Data>
        HashMap<Integer, HashMap<LocalTime, EstadisticaController.DataNameTime>> hashCotizacion = new HashMap<>();

        ArrayList<EstadisticaController.DataNameTime> result = new ArrayList<>();

        //Agregar
        ventas.stream().forEach((data) -> {
            // Records are indexed by seller id, then by time; when two records share both keys,
            // put keeps the later one and the earlier one takes no further part in the merge.
            hashVendedor.putIfAbsent(data.getId(), new HashMap<>());
            hashVendedor.get(data.getId()).put(data.getTime(), data);
        });

        cotizaciones.stream().forEach((data) -> {
            hashCotizacion.putIfAbsent(data.getId(), new HashMap<>());
            hashCotizacion.get(data.getId()).put(data.getTime(), data);
        });

        //Merge
        hashVendedor.keySet().stream().forEach((idVendedor) -> {

            // Only ids taken from the sales map are walked, so a seller that appears only among
            // quotes never reaches the result; a seller found in both maps has each quote time
            // checked against its sales times.
            if (hashCotizacion.containsKey(idVendedor)) {
                HashMap<LocalTime, EstadisticaController.DataNameTime> listaV = hashVendedor.get(idVendedor);
                HashMap<LocalTime, EstadisticaController.DataNameTime> listaC = hashCotizacion.get(idVendedor);

                listaC.keySet().stream().forEach((key) -> {
                    // Same seller and same hour: the quote money is stored as that sales record's
                    // cotizacion.
                    if (listaV.containsKey(key)) {
                        listaV.get(key).setCotizacion(listaC.get(key).getMoney());
                    } else {
                        System.out.println("Huerfano: " + listaC.get(key));

                        // A quote hour with no sale becomes a new record with zero money and the
                        // quote as its cotizacion, so the amount still shows at that hour.
                        EstadisticaController.DataNameTime huerfano = listaC.get(key);

                        EstadisticaController.DataNameTime huer = new EstadisticaController.DataNameTime(huerfano.getId(), huerfano.getName(), BigDecimal.ZERO, huerfano.getTime());
                        huer.setCotizacion(huerfano.getMoney());
                        result.add(huer);
                    }
                });

                // After its orphans, every indexed sales record of this seller is added, whether
                // or not a quote matched it.
                result.addAll(listaV.keySet().stream().map((i) -> listaV.get(i)).collect(Collectors.toCollection(ArrayList::new)));

            } else {
                // Seller with sales but no quotes: its sales records go into the result unchanged,
                // with no cotizacion set by this method.
                System.out.println("No contiene el ID: " + idVendedor);

                result.addAll(hashVendedor.get(idVendedor).values());

                if (hashCotizacion.containsKey(idVendedor)) {
                    hashCotizacion.get(idVendedor).keySet().stream().forEach((i) -> {
                        EstadisticaController.DataNameTime huerfano = hashCotizacion.get(idVendedor).get(i);
                        EstadisticaController.DataNameTime huer = new EstadisticaController.DataNameTime(huerfano.getId(), huerfano.getName(), BigDecimal.ZERO, huerfano.getTime());
                        huer.setCotizacion(huerfano.getMoney());
                        result.add(huer);
                    });
                }

            }
        });

        //Corroboraciones
        BigDecimal A = ventas.stream().map(EstadisticaController.DataNameTime::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add);
        // Console check of totals: A against B compares sales money before and after the merge, D
        // against C compares quote money; they differ when duplicate id-and-time pairs collapsed
        // or when quotes belonged to ids with no sales.
        BigDecimal B = result.stream().map(EstadisticaController.DataNameTime::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add);

        BigDecimal C = result.stream().filter((i) -> i.getCotizacion() != null).map(EstadisticaController.DataNameTime::getCotizacion).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal D = cotizaciones.stream().map(EstadisticaController.DataNameTime::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add);

        // Grouped two-decimal pattern used only for this printout, independent of the instance
        // formatter.
        DecimalFormat formatt = new DecimalFormat("#,##0.00");

        System.out.println("====================================================");
        System.out.println("Origin Ventas: " + formatt.format(A));
        System.out.println("Result Ventas: " + formatt.format(B));
        System.out.println(". . . . . . . . . . . . . . . . . . . . . . . . . . ");
        System.out.println("Origin  Cotiz: " + formatt.format(D));
        System.out.println("Result  Cotiz: " + formatt.format(C));
        System.out.println("====================================================");

        // Order follows HashMap iteration, not time; nothing here sorts the result, unlike merge.
        return result;

    }

    /**
     * @param ventasX Datos base de las ventas
     * @param cotizacionesX Cotizaciones a fusionar
     * @return Un arreglo con ambos datos fusionados
     */
    public static ArrayList<EstadisticaController.DataName> merge(ArrayList<EstadisticaController.DataName> ventasX, ArrayList<EstadisticaController.DataName> cotizacionesX) {

        //Copia los objetos para no modificar los originales
        ArrayList<EstadisticaController.DataName> ventas = copyDataName(ventasX);
        // Daily version of mergeTime keyed by seller id and date, with the same copying, matching
        // and orphan rules; unlike mergeTime it returns the records ordered by date.
        ArrayList<EstadisticaController.DataName> cotizaciones = copyDataName(cotizacionesX);

        //id Vendedor, <fecha, Data>
        HashMap<Integer, HashMap<LocalDate, EstadisticaController.DataName>> hashVendedor = new HashMap<>();
        //id Vendedor, <fecha, Data>
        HashMap<Integer, HashMap<LocalDate, EstadisticaController.DataName>> hashCotizacion = new HashMap<>();

        ArrayList<EstadisticaController.DataName> result = new ArrayList<>();

        //Agregar
        ventas.stream().forEach((data) -> {
            // Two records with the same id and date collapse, and put keeps the later one.
            hashVendedor.putIfAbsent(data.getId(), new HashMap<>());
            hashVendedor.get(data.getId()).put(data.getDate(), data);
        });

        cotizaciones.stream().forEach((data) -> {
            hashCotizacion.putIfAbsent(data.getId(), new HashMap<>());
            hashCotizacion.get(data.getId()).put(data.getDate(), data);
        });

        //Merge
        hashVendedor.keySet().forEach((idVendedor) -> {

            // As in mergeTime, only ids with sales are walked, so quotes of sellers without sales
            // are left out of the result.
            if (hashCotizacion.containsKey(idVendedor)) {
                HashMap<LocalDate, EstadisticaController.DataName> listaV = hashVendedor.get(idVendedor);
                HashMap<LocalDate, EstadisticaController.DataName> listaC = hashCotizacion.get(idVendedor);

                listaC.keySet().forEach((key) -> {
                    //Si existe, se inyecta
                    if (listaV.containsKey(key)) {
                        //Inyectar
                        listaV.get(key).setCotizacion(listaC.get(key).getMoney());
                    } else {
                        //Buscar Huerfanos
                        System.out.println("Huerfano: " + listaC.get(key));

                        EstadisticaController.DataName huerfano = listaC.get(key);

                        // Orphan quote: zero money with the quote amount as cotizacion, dated like
                        // the quote so it lands on the right day.
                        EstadisticaController.DataName huer = new EstadisticaController.DataName(huerfano.getId(), huerfano.getName(), BigDecimal.ZERO, huerfano.getDate());
                        huer.setCotizacion(huerfano.getMoney());
                        result.add(huer);
                    }
                });

                result.addAll(listaV.keySet().stream().map((i) -> listaV.get(i)).collect(Collectors.toCollection(ArrayList::new)));
                // The whole result, earlier sellers included, is re-sorted after each seller; the
                // sort is stable, so records on one date keep earlier sellers first and, within a
                // seller, orphans before sales.
                result.sort((A, B) -> A.getDate().compareTo(B.getDate()));
            } else {
                System.out.println("No contiene el ID: " + idVendedor);

                // Seller without quotes: its records are added as they are and the list is sorted
                // again by date.
                result.addAll(hashVendedor.get(idVendedor).values());
                result.sort((A, B) -> A.getDate().compareTo(B.getDate()));

                //Aqui se generan solo huerfanos
                if (hashCotizacion.containsKey(idVendedor)) {
                    hashCotizacion.get(idVendedor).keySet().stream().forEach((i) -> {
                        EstadisticaController.DataName huerfano = hashCotizacion.get(idVendedor).get(i);
                        EstadisticaController.DataName huer = new EstadisticaController.DataName(huerfano.getId(), huerfano.getName(), BigDecimal.ZERO, huerfano.getDate());
                        huer.setCotizacion(huerfano.getMoney());
                        result.add(huer);
                    });
                }

            }
        });

        //Corroboraciones
        BigDecimal A = ventas.stream().map(EstadisticaController.DataName::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add);
        // Same console totals as mergeTime: A and B for sales money before and after, D and C for
        // quote money before and after.
        BigDecimal B = result.stream().map(EstadisticaController.DataName::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add);

        BigDecimal C = result.stream().filter((i) -> i.getCotizacion() != null).map(EstadisticaController.DataName::getCotizacion).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal D = cotizaciones.stream().map(EstadisticaController.DataName::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add);

        DecimalFormat formatt = new DecimalFormat("#,##0.00");

        System.out.println("====================================================");
        System.out.println("Origin Ventas: " + formatt.format(A));
        System.out.println("Result Ventas: " + formatt.format(B));
        System.out.println(". . . . . . . . . . . . . . . . . . . . . . . . . . ");
        System.out.println("Origin  Cotiz: " + formatt.format(D));
        System.out.println("Result  Cotiz: " + formatt.format(C));
        System.out.println("====================================================");

        // Each seller's pass ends with a sort, so the returned list is ordered by date.
        return result;
    }

    /**
     * Delegates to the six-argument constructor; the two date pickers and the pane are not passed
     * on.
     */
    public ChartBuilder(ChoiceBox<Enumerators.Grafica> choice, DecimalFormat formatter, DatePicker inicio, DatePicker fin, SimpleBooleanProperty bol, XYChart<String, Number> chart, NumberAxis numberAxis, CategoryAxis categoryAxis, Parent chartPane) {
        this(choice, formatter, bol, chart, numberAxis, categoryAxis);
    }

    /**
     * Stores the collaborators the builders draw on; drills and hovers start empty and the week
     * rules come from the current default locale.
     */
    public ChartBuilder(ChoiceBox<Enumerators.Grafica> choice, DecimalFormat formatter, SimpleBooleanProperty bol, XYChart<String, Number> chart, NumberAxis numberAxis, CategoryAxis categoryAxis) {
        this.choice = choice;
        this.formatter = formatter;
        this.chart = chart;
        this.numberAxis = numberAxis;
        this.categoryAxis = categoryAxis;
        this.simpleBooleanProperty = bol;

        this.drills = new ArrayList<>();
        this.weekFields = WeekFields.of(Locale.getDefault());
        this.hovers = new ArrayList<>();
    }

    /**
     * Returns the property itself, so callers can bind or listen to it; isGroup reads its current
     * value when a wrapper runs.
     */
    public SimpleBooleanProperty getGroupBy() {
        return groupBy;
    }

    /**
     * Read by each generar*Nombres wrapper to choose between createGroupData and setting the
     * series directly.
     */
    public boolean isGroup() {
        return groupBy.get();
    }

    /**
     * Only charts built after this call show the new word in their title.
     */
    public void setKindTitle(String kindTitle) {
        this.kindTitle = kindTitle;
    }

    public String getKindTitle() {
        return kindTitle;
    }

    /**
     * Affects tooltips, labels and totals of points created after the call; existing tooltips keep
     * their text.
     */
    public void setFormatter(DecimalFormat formatter) {
        this.formatter = formatter;
    }

    /**
     * Encapsula los Datos y activa las Flags correspondientes
     *
     * @param nombre Nombre de la categoria
     * @param money Valores a colocar, se lee directamente de la BD, sin
     * modificacion
     * @param inicio Fecha inicial para el filtro del DrillDown
     * @param fin Fecha final para el filtro del DrillDown
     */
    private Data<String, Number> data(String nombre, BigDecimal money, LocalDate inicio, LocalDate fin) {
        // Form for points without a quote amount: the DrillDown is marked as having no quote, and
        // with labels off no HoverLabel is made for the point.
        return data(nombre, money, inicio, fin, null);
    }

    /**
     * Encapsula los Datos y activa las Flags correspondientes
     *
     * @param nombre Nombre de la categoria
     * @param money Valores a colocar, se lee directamente de la BD, sin
     * modificacion
     * @param inicio Fecha inicial para el filtro del DrillDown
     * @param fin Fecha final para el filtro del DrillDown
     * @param extra Dato extra - Cotizacion...
     * @return Data correspondiente con todas las Flags activas
     */
    private Data<String, Number> data(String nombre, BigDecimal money, LocalDate inicio, LocalDate fin, BigDecimal extra) {

        //Objeto DrillDown aun no inyectado
        DrillDown drill = new DrillDown(inicio, fin, extra != null);
        // Builds one chart point whose extra value is a DrillDown holding the dates, the money and
        // any quote; createGroupData, updateUpperLower, tip and drillDownToolTip later read it
        // back by casting the extra value.
        drill.setMoney(money.doubleValue());

        // The quote is stored as a double; with a null extra the DrillDown keeps no quote.
        if (extra != null)
            drill.setCotizacion(extra.doubleValue());

        //Se inyecta DrillDown
        Data<String, Number> data = new Data<>(nombre, money, drill);

        //Type 1: Sin fechas solo se instala el tooltip con el valor
        if (fin == null && inicio == null) {
            // Both dates null, as the hour builders pass, gives a tooltip with the value only,
            // even when a quote amount is also passed.
            Tooltip tool = new Tooltip(formatter.format(data.getYValue().doubleValue()));
            // The chart creates the point's node later, so the tooltip is installed from a
            // listener on nodeProperty each time a node is assigned.
            data.nodeProperty().addListener((observable, oldValue, node) -> Tooltip.install(node, tool));
        } else
            //Type 2: En caso contario se genera el tooltip del DrillDown
            drillDownToolTip(data, extra);

        //Type 3: Etiquetas segun esten activas o no
        if (etiquetas) {
            // Points worth exactly zero get no label, so empty periods carry no text.
            if (money.compareTo(BigDecimal.ZERO) != 0) {

                // The label shows the formatted amount; the boolean tells it whether a quote is
                // present, and the formatter is handed over for any further text it prints.
                HoverLabel tempHover = new HoverLabel(data, numberAxis, categoryAxis, formatter.format(money), extra != null, formatter);

                if (extra != null)
                    tempHover.setCotizacion(extra.doubleValue());

                hovers.add(tempHover);
            }
        } else if (extra != null) {//Solo es necesario si hay cotizacion

            // With labels off, a point with a quote still gets a HoverLabel holding the quote,
            // kept in hovers like the others, with both of its texts hidden.
            HoverLabel tempHover = new HoverLabel(data, numberAxis, categoryAxis, formatter.format(money), true, formatter);
            tempHover.setCotizacion(extra.doubleValue());

            hovers.add(tempHover);

            tempHover.getDataText().setVisible(false);
            tempHover.getTextCotizacion().setVisible(false);
        }

        return data;
    }

    /**
     * Strategy flag read by analizeCollisionHover; see the algoritmo field.
     */
    public boolean isAlgoritmo() {
        return algoritmo;
    }

    public boolean isDrilldown() {
        return drilldown;
    }

    public boolean isEtiquetas() {
        return etiquetas;
    }

    public boolean isPopover() {
        return popover;
    }

    /**
     * A run of analizeCollisionHover reads this flag after its two-second pause, so a change made
     * during the pause still applies to that run.
     */
    public void setAlgoritmo(boolean algoritmo) {
        this.algoritmo = algoritmo;
    }

    public void setPopover(boolean popover) {
        this.popover = popover;
    }

    /**
     * Recupera los Hovers generados en la grafica
     *
     * @return Hovers de las grafica
     */
    public ArrayList<HoverLabel> getHovers() {
        return hovers;
    }

    public void setDrilldown(boolean drilldown) {
        this.drilldown = drilldown;
    }

    /**
     * data() reads this flag while building points, so it changes only charts built afterwards.
     */
    public void setEtiquetas(boolean etiquetas) {
        this.etiquetas = etiquetas;
    }

    public boolean isIgnorarTotales() {
        return ignorarTotales;
    }

    /**
     * Checked on every procesarRepetidos call.
     */
    public void setIgnorarTotales(boolean ignorarTotales) {
        this.ignorarTotales = ignorarTotales;
    }

    /**
     * Evaluador general de colisiones entre Hovers, corre en un hilo separado
     */
    public void analizeCollisionHover() {
        // Runs only with at least one and fewer than 50 labels and more than one series on the
        // chart; otherwise nothing is checked or moved.
        if (!hovers.isEmpty() && hovers.size() < 50 && chart.getData().size() > 1) {
            new Thread(() -> {
                try {
                    // The pause comes before any position is read; an interrupt is logged and the
                    // scan goes on.
                    Thread.sleep(2000);
                } catch (InterruptedException ex) {
                    Logger.getLogger(ChartBuilder.class.getName()).log(Level.SEVERE, null, ex);
                }

                // Every ordered pair with i different from j is visited, so a colliding pair is
                // handled twice, once with each label as A.
                for (int i = 0; i < hovers.size(); i++) {

                    for (int j = 0; j < hovers.size(); j++) {

                        if (i != j) {
                            // Labels already destroyed, for example by a dropHovers that ran
                            // during the pause, are skipped.
                            if (!hovers.get(i).isDestroyed() && !hovers.get(j).isDestroyed()) {
                                try {
                                    HoverLabel A = hovers.get(i);
                                    HoverLabel B = hovers.get(j);

                                    // NATIN means no overlap; any other result selects which
                                    // coordinate of A gets a fixed offset.
                                    if (algoritmo) {
                                        HoverLabel.Colision c = hovers.get(i).collision(hovers.get(j));

                                        if (c != HoverLabel.Colision.NATIN) {
                                            System.out.println("Colision de A: " + A.getDataText().getText() + " Y B: " + B.getDataText().getText() + " " + c.name());

                                            switch (c) {
                                                case X:
                                                    // A is offset by its gap to B plus 2: A.getX() of
                                                    // 120 and B.getX() of 110 give a fixed X of 12.
                                                    A.setFixedX((float) (A.getX() - B.getX()) + 2);
                                                    break;
                                                case XL:
                                                    A.setFixedX((float) (A.getXL() - B.getXL()) + 2);
                                                    break;
                                                case Y:
                                                    // Same rule on the vertical coordinate: A.getY() of
                                                    // 40 and B.getY() of 35 give a fixed Y of 7.
                                                    A.setFixedY((float) (A.getY() - B.getY()) + 2);
                                                    break;
                                                case YL:
                                                    A.setFixedY((float) (A.getYL() - B.getYL()) + 2);
                                                    break;
                                            }
                                        }
                                    } else {
                                        // Simple strategy: when two labels overlap, the one with
                                        // the larger value is moved; B goes up by the height of
                                        // A's text, or else A moves by the height of B's text.
                                        if (A.collide(B)) {

                                            System.out.println("Colision de A: " + A.getDataText().getText() + " Y B: " + B.getDataText().getText());
                                            // For values 100 and 300 with a 15-pixel text, B (300)
                                            // gets a fixed Y of -15; in the reverse order the same
                                            // pair gives A a fixed Y of +15.
                                            if (A.getValue() < B.getValue()) {
                                                B.setFixedY((float) -A.getDataText().prefHeight(-1));
                                            } else {
                                                A.setFixedY((float) B.getDataText().prefHeight(-1));
                                            }
                                        }

                                    }
                                } catch (Exception ex) {
                                    // The first exception is logged and ends the whole thread, so
                                    // pairs not yet reached are left as they are.
                                    Logger.getLogger(ChartBuilder.class.getName()).log(Level.SEVERE, null, ex);
                                    return;
                                }
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Agrega el total a las categorias compartidas por varias series; no se
     * aplica a las graficas de areas, lineas y barras
     *
     * @param series
     * @param categorias
     */
    public void procesarRepetidos(ObservableList<XYChart.Series<String, Number>> series, ObservableList<String> categorias) {

        //Se debe ignorar por que esta flag esta activada
        if (ignorarTotales)
            return;

        //Estos tipos se excluyen
        if (discriminar && choice != null && choice.getSelectionModel().getSelectedIndex() != -1)
            switch (choice.getSelectionModel().getSelectedItem()) {
                // Before any work, totals are skipped for area, line and bar charts while
                // discriminar is on and the choice box has a selection; with no selection or no
                // choice box, the chart type does not block them.
                case AREACHART:
                case LINECHART:
                case BARCHART:
                    return;
            }

        //<Nombre, Lista>
        HashMap<String, ArrayList<Data<String, Number>>> hashCategorias = new HashMap<>();

        //Se generan las relaciones
        series.stream().forEach((serie) -> {

            // Indexes every point by its category across all series; a category counts as shared
            // when more than one point carries it, which also covers two points of one series with
            // the same name.
            serie.getData().stream().forEach((data) -> {
                hashCategorias.putIfAbsent(data.getXValue(), new ArrayList<>());
                hashCategorias.get(data.getXValue()).add(data);
            });
        });

        //Buscar repetidos
        /*
        Tener en cuenta que se estan modificando las colecciones
        que se analizan!
         */
        ArrayList<String> compartidos = hashCategorias.keySet().stream().filter((key) -> (hashCategorias.get(key).size() > 1)).collect(Collectors.toCollection(ArrayList::new));

        // With no shared category nothing is renamed and the lists are left untouched.
        if (compartidos.isEmpty()) {
            System.out.println("No hay categorias compartidas");
            return;
        }

        /*
        Para este Hash, se guardan las nuevas categorias
        <Categoria original, Categoria con el total formateado>
         */
        HashMap<String, String> hashTotales = new HashMap<>();

        hashCategorias.keySet().stream().forEach((key) -> {

            // Shared category: the Y values of its points are summed as doubles, formatted and
            // stacked under the name through center; "Lunes" with 100 and 250, formatted as
            // "350.00", becomes "_Lunes_\n350.00".
            if (hashCategorias.get(key).size() > 1) {

                //Suma de los DoubleValue por cada nombre
                double total = hashCategorias.get(key).stream().mapToDouble((i) -> i.getYValue().doubleValue()).sum();
                String formato = formatter.format(total);

                hashTotales.put(key, ChartBuilder.center(key, formato));
            } else
                hashTotales.put(key, key);

        });

        //Inyectar datos
        hashCategorias.keySet().stream().forEach((key) -> {
            // Every point's X value is reassigned from the map, so points and categories end up
            // with identical strings.
            hashCategorias.get(key).stream().forEach((data) -> {
                data.setXValue(hashTotales.get(key));
            });
        });

        //Inyectar categorias
        for (int i = 0; i < categorias.size(); i++) {
            // Only entries naming a category that has points are rewritten; quickFix blanks and
            // days without points keep their text.
            if (hashTotales.containsKey(categorias.get(i)))//Modificacion a la escucha
                categorias.set(i, hashTotales.get(categorias.get(i)));
        }
    }

    /**
     * Gives every point that has an extra value its own category, named from its series index and
     * item index, and keeps the original category and index in the point's DrillDown before the
     * series are set on the chart.
     */
    public void createGroupData(ObservableList<XYChart.Series<String, Number>> data, CategoryAxis categoryAxis, ObservableValue<? extends ObservableList<Series<String, Number>>> chart) {
        // Tick labels are hidden because the categories become index strings; dropHovers turns
        // them back on.
        categoryAxis.setTickLabelsVisible(false);
        ObservableList<String> categorias = FXCollections.observableArrayList();

        //La categoria se forma con el indice de la serie y el indice del dato
        for (int i = 0; i < data.size(); i++) {

            for (int j = 0; j < data.get(i).getData().size(); j++) {

                // Points with no extra value keep their X value and get no category in this list.
                if (data.get(i).getData().get(j).getExtraValue() != null) {
                    Data<String, Number> d = (Data) data.get(i).getData().get(j);
                    DrillDown drill = (DrillDown) d.getExtraValue();
                    drill.setOriginalIndex(j);
                    drill.setOriginalXvalue(d.getXValue());
                    // The name joins the series index and the item index as text: series 2, item 5
                    // becomes "25".
                    categorias.add(i + "" + j);
                    d.setXValue(i + "" + j);
                }
            }
        }

        // The axis receives exactly the generated names, in series order and then item order.
        categoryAxis.setCategories(categorias);

        // Existing HoverLabels are told to add their bottom text; when none exist, one HoverLabel
        // per point is made with the original category as its text.
        if (!hovers.isEmpty()) {
            //Inyectar datos
            for (HoverLabel h : hovers) {
                h.injectBottomText();
            }
        } else {
            //Generar datos
            //Compatibilidad cuando no hay hoovers
            data.stream()
                    .flatMap((d) -> d.getData().stream())
                    .forEach((i) -> {
                        DrillDown d = (DrillDown) i.getExtraValue();
                        HoverLabel h = new HoverLabel(i, numberAxis, categoryAxis, d.getOriginalXvalue());
                        hovers.add(h);
                    });
        }

        // Replaces the chart's series with the renamed ones, all at once.
        chart.getValue().setAll(data);
    }

    /**
     * Genera el tooltip especifico de la grafica
     *
     * @param data
     */
    private void tip(Data<String, Number> data) {
        // Fallback tooltip for points without a non-zero quote: one day shows the date over the
        // value, a range shows both ends, and missing dates show the value alone; 2016-03-08 to
        // 2016-03-08 shows "Martes 8 de Marzo, 2016" over the amount.
        try {
            DrillDown drill = (DrillDown) data.getExtraValue();

            if (drill.getInicio() != null && drill.getFin() != null) {
                if (drill.getInicio().equals(drill.getFin())) {

                    Tooltip tool = new Tooltip(toSpanish(drill.getInicio()) + "\n" + formatter.format(data.getYValue().doubleValue()));
                    Tooltip.install(data.getNode(), tool);

                    // Only the one-day tooltip is also stored on the DrillDown.
                    drill.setTooltip(tool);
                } else {
                    Tooltip tool = new Tooltip(toSpanish(drill.getInicio()) + " - " + toSpanish(drill.getFin()) + "\n" + formatter.format(data.getYValue().doubleValue()));
                    Tooltip.install(data.getNode(), tool);
                }
            } else {
                // Missing start or end date: the tooltip holds the formatted value and nothing
                // else.
                Tooltip tool = new Tooltip(formatter.format(data.getYValue().doubleValue()));
                Tooltip.install(data.getNode(), tool);
            }
        } catch (NullPointerException ex) {
            // A point with no extra value leaves drill null; the NullPointerException that follows
            // is printed and logged, not thrown.
            System.out.println(ex.getMessage() + " " + ex.getCause());
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Instala el tooltip del dato cuando se genera su nodo
     *
     * @param data
     * @param cotizacion
     */
    private void drillDownToolTip(Data<String, Number> data, BigDecimal cotizacion) {
        // Registers a listener that, once the point's node exists and the extra value is a
        // DrillDown, installs a value-and-quote tooltip for a non-zero quote and otherwise falls
        // back to tip.
        if (data != null)
            data.nodeProperty().addListener((ObservableValue<? extends Node> observable, Node oldValue, Node node) -> {

                if (node != null)
                    if (data.getExtraValue() != null)
                        if (data.getExtraValue() instanceof DrillDown) {
                            if (cotizacion != null) {
                                // A quote that sums to zero, as the period builders produce when
                                // no record has one, falls back to tip.
                                if (cotizacion.compareTo(BigDecimal.ZERO) != 0) {
                                    DrillDown drill = (DrillDown) data.getExtraValue();

                                    Tooltip tooltip = new Tooltip();
                                    // The quote shown comes from the DrillDown, not from the
                                    // argument; the argument only selects the branch.
                                    tooltip.setGraphic(new TooltipContent(data.getYValue().doubleValue(), drill.getCotizacion(), formatter));

                                    Tooltip.install(node, tooltip);
                                } else
                                    tip(data);
                            } else
                                tip(data);
                        } else
                            System.out.println("Tipo desconocido de ExtraValue: " + data.getExtraValue());

                    else
                        verbose("Data Extra value null");
                else
                    verbose("Data Node null");
            });
        else
            verbose("Data null");
    }

    /**
     * Todos los DrillDown de esta grafica que fueron registrados
     */
    public ArrayList<DrillDown> getDrills() {
        // Returns the list object itself, so callers see its later changes.
        return drills;
    }

    /**
     * Genera String de LocalDate
     */
    private String toSpanish(LocalDate date) {
        // Builds text such as "Martes 8 de Marzo, 2016" for 2016-03-08, using the Spanish day and
        // month names below.
        String dia = toSpanish(date.getDayOfWeek());
        String mes = toSpanish(date.getMonth(), false);

        return dia + " " + date.getDayOfMonth() + " de " + mes + ", " + date.getYear();
    }

    /**
     * Dropea todos los Hovers y restablece los ejes
     */
    public void dropHovers() {
        // Clears per-chart state: both bounds go to 0, the number axis auto-ranges again, tick
        // labels reappear after createGroupData, and every label is destroyed and forgotten, so
        // the next chart starts without old labels.
        upper = 0;
        lower = 0;
        numberAxis.setAutoRanging(true);
        categoryAxis.setTickLabelsVisible(true);
        hovers.stream().forEach(HoverLabel::destroy);
        hovers.clear();
    }

    /**
     * Hourly chart with a single series of unnamed amounts; empty input clears the chart's series
     * and stops.
     */
    public void generarDataTime(ArrayList<EstadisticaController.DataTime> data, LocalDate fechaInicial, LocalDate fechaFinal, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis axis) {

        // Runs before the empty check, so a cleared chart also loses its old labels.
        dropHovers();

        if (data.isEmpty()) {
            chart.getValue().clear();
            return;
        }

        // The title is set before any series exist and stays even if the later steps throw.
        this.chart.setTitle("Estadística de " + kindTitle + " por Horas");

        // A one-day range names that day in the axis label; any wider range is labelled "Horas".
        if (fechaInicial.equals(fechaFinal))
            axis.setLabel("Gráfica por horas del dia " + toSpanish(fechaInicial));
        else
            axis.setLabel("Horas");

        verbose("Size DataTime: " + data.size());

        ObservableList<XYChart.Series<String, Number>> series = FXCollections.observableArrayList();

        if (!data.isEmpty()) {

            // The same "00" format names both categories and points, so the two match exactly.
            DecimalFormat f = new DecimalFormat("00");
            // The current list is emptied first, then a fresh list is set, so no earlier
            // categories carry over.
            axis.getCategories().clear();
            axis.setCategories(FXCollections.observableArrayList());

            ObservableList<String> categorias = FXCollections.observableArrayList();

            // One category per record in input order; repeated hours are not removed here.
            data.stream().map(i -> i.getFormatedTime(f)).forEach(categorias::add);
            axis.setCategories(quickFix(categorias));

            //Solamente es una serie
            XYChart.Series<String, Number> serieTime = new XYChart.Series<>();

            // Series name: one day gives "Marzo 8, 2016"; a range gives "Martes 8 de Marzo del
            // 2016 a " followed by the end date in the same form.
            if (fechaInicial.equals(fechaFinal))
                serieTime.setName(toSpanish(fechaInicial.getMonth(), false) + " " + fechaInicial.getDayOfMonth() + ", " + fechaInicial.getYear());
            else {
                String inicio = toSpanish(fechaInicial.getDayOfWeek()) + " " + fechaInicial.getDayOfMonth() + " de " + toSpanish(fechaInicial.getMonth(), false) + " del " + fechaInicial.getYear();
                String fin = toSpanish(fechaFinal.getDayOfWeek()) + " " + fechaFinal.getDayOfMonth() + " de " + toSpanish(fechaFinal.getMonth(), false) + " del " + fechaFinal.getYear();
                serieTime.setName(inicio + " a " + fin);
            }

            series.add(serieTime);

            data.stream().forEach((item) -> {

                // Null dates make data() take the value-only tooltip path, with no DrillDown
                // range.
                serieTime.getData().add(data(item.getFormatedTime(f), item.getDinero(), null, null));

            });

            verbose("Numero de elementos: " + serieTime.getData().size());
        }

        try {
            // Totals for shared hours are added before the series are set; a ClassCastException is
            // swallowed and the chart keeps its previous series.
            procesarRepetidos(series, categoryAxis.getCategories());
            chart.getValue().setAll(series);
        } catch (ClassCastException e) {
        }
    }

    /**
     * Fixes the number axis from the largest DrillDown total plus 30% headroom, leaving it
     * auto-ranging when there are no DrillDowns or the bound is not positive.
     */
    private void updateUpperLower(ObservableList<Series<String, Number>> series) {

        ArrayList<Data<String, Number>> data = new ArrayList<>();

        series.stream().forEach(i -> {
            i.getData().stream().forEach(a -> data.add(a));
        });

        // upper restarts at 0; lower keeps whatever setLower or dropHovers left.
        upper = 0;
        // Totals of every point that has an extra value, sorted ascending so the last is the
        // largest; each extra value is cast to DrillDown.
        ArrayList<Double> tempDrills = data.stream().filter(i -> i.getExtraValue() != null).map(o -> ((DrillDown) o.getExtraValue()).getTotal()).sorted().collect(Collectors.toCollection(ArrayList::new));

        // Takes one Y value from the sorted stream of all points to compare against the bound
        // below.
        Optional<Double> opMax = data.stream().map(i -> i.getYValue().doubleValue()).sorted().findAny();

        // Without any DrillDown the axis keeps its auto-ranging.
        if (!tempDrills.isEmpty()) {
            upper = tempDrills.get(tempDrills.size() - 1);
            // Largest total 2500 gives an upper value of 3250.
            upper *= 1.3;

            if (opMax.isPresent()) {
                // When that Y value is above the bound, the axis is left auto-ranging, though
                // upper keeps the computed number.
                if (opMax.get() > upper) {
                    return;
                }
            }

            System.out.println("Upper: " + upper + " Lower: " + lower);
            if (upper > 0) {
                numberAxis.setAutoRanging(false);
                numberAxis.setUpperBound(Math.round(upper));
                // The floor is 0 unless lower was set negative; both bounds are rounded to whole
                // numbers.
                numberAxis.setLowerBound(Math.round(lower < 0 ? lower : 0d));
                // Ten ticks across the range: an upper of 3250 gives a tick unit of 325.
                numberAxis.setTickUnit(Math.round(upper / 10d));
            }
        }
    }

    /**
     * Soluciona problemas al hacer Layout con una sola categoria
     *
     * @param categorias
     * @return
     */
    private ObservableList<String> quickFix(ObservableList<String> categorias) {
        // A lone category is padded to five: ["Marzo"] becomes [" ", "  ", "Marzo", "   ", "
        // "], and the different space counts keep all five names distinct. The list passed in is
        // changed in place and also returned.
        if (categorias.size() == 1) {
            categorias.add(0, " ");
            categorias.add(1, "  ");

            // Indices 3 and 4 count the two blanks already inserted ahead of the real category.
            categorias.add(3, "   ");
            categorias.add(4, "    ");
        }

        return categorias;
    }

    /**
     * Nombre a Ventas por hora
     */
    public ObservableList<Series<String, Number>> getDataTimeName(ArrayList<EstadisticaController.DataNameTime> data, LocalDate fechaInicial, LocalDate fechaFinal, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis axis) {
        // Hourly chart with one series per seller id; it returns the series and leaves setting
        // them to the caller, except for empty input, which clears the chart's series and returns
        // an empty list.
        dropHovers();

        if (data.isEmpty()) {
            chart.getValue().clear();
            return FXCollections.observableArrayList();
        }

        verbose("Size DataTime: " + data.size());

        ObservableList<XYChart.Series<String, Number>> series = FXCollections.observableArrayList();

        //Establecemos titulo del ChartView
        this.chart.setTitle("Estadística de " + kindTitle + " por Horas");

        //Establecemos titulo de la categoria
        if (fechaInicial.equals(fechaFinal))
            axis.setLabel("Gráfica por horas del dia " + toSpanish(fechaInicial.getDayOfWeek()));
        else
            axis.setLabel("Horas");

        if (!data.isEmpty()) {

            // getFormatedTime with this "00" format names both categories and points, so they
            // match.
            DecimalFormat f = new DecimalFormat("00");
            axis.getCategories().clear();
            axis.setCategories(FXCollections.observableArrayList());

            ObservableList<String> categorias = FXCollections.observableArrayList();

            // Hours are sorted by time and repeated hours dropped, since several records and
            // sellers share the same hour.
            data.stream()
                    .sorted((A, B) -> A.getTime().compareTo(B.getTime()))
                    .map(i -> i.getFormatedTime(f))
                    //Para no sobrecargar el eje X
                    .distinct()
                    .forEach(categorias::add);

            // The hour list goes through quickFix, so a single hour still gets padding around it.
            axis.setCategories(quickFix(categorias));

            //<ID, List<DataNameTime>
            HashMap<Integer, ArrayList<EstadisticaController.DataNameTime>> hashNombres = new HashMap<>();

            // Groups records by seller id, keeping input order inside each seller.
            data.stream().forEach((i) -> {
                if (!hashNombres.containsKey(i.getId()))
                    hashNombres.put(i.getId(), new ArrayList<>());

                hashNombres.get(i.getId()).add(i);
            });

            hashNombres.keySet().forEach((key) -> {

                XYChart.Series<String, Number> serieTime = new XYChart.Series<>();
                // Each series takes the name of its seller's first record.
                serieTime.setName(hashNombres.get(key).get(0).getName());
                series.add(serieTime);

                hashNombres.get(key).stream().forEach((item) -> {
                    // Null dates give a value-only tooltip; the quote is still passed, so the
                    // DrillDown is marked as quoted and, with labels off, a hidden HoverLabel is
                    // made.
                    serieTime.getData().add(data(item.getFormatedTime(f), item.getMoney(), null, null, item.getCotizacion()));
                });
            });
        }

        // The axis bound is computed before the zero filler points are added.
        updateUpperLower(series);
        // Fills gaps so every hour appears in every series.
        compartirCategorias(series);
        // With two or more series, the fill makes every hour shared, so every hour label gains a
        // total.
        procesarRepetidos(series, categoryAxis.getCategories());

        // Series are not sorted here; their order is the HashMap order of seller ids.
        return series;
    }

    /**
     * Builds the hourly per-seller series and, with groupBy on, passes them through
     * createGroupData; otherwise it sets them on the chart. A ClassCastException is swallowed.
     */
    public void generarDataTimeName(ArrayList<EstadisticaController.DataNameTime> data, LocalDate fechaInicial, LocalDate fechaFinal, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis axis) {

        try {
            if (isGroup())
                createGroupData(getDataTimeName(data, fechaInicial, fechaFinal, chart, axis), axis, chart);
            else
                chart.getValue().setAll(getDataTimeName(data, fechaInicial, fechaFinal, chart, axis));
        } catch (ClassCastException e) {
        }
    }

    /**
     * Gives every series a zero point for each category it lacks: with series A holding "09" and
     * "10" and B holding only "10", B gains a point ("09", 0.0).
     */
    public void compartirCategorias(ObservableList<Series<String, Number>> series) {
        HashMap<String, ArrayList<Series<String, Number>>> hashMapSeries = new HashMap<>();

        //Series que contienen cada categoria
        for (Series<String, Number> serie : series) {
            for (Data<String, Number> data : serie.getData()) {

                // Maps each category to the series that hold it; a series holding one category
                // twice appears twice, which does not change the check below.
                hashMapSeries.putIfAbsent(data.getXValue(), new ArrayList<>());
                hashMapSeries.get(data.getXValue()).add(serie);
            }
        }

        //Completar series
        hashMapSeries.keySet().forEach(key -> {
            for (Series<String, Number> sery : series) {
                // Filler points are appended at the end of the series, after its real points.
                if (!hashMapSeries.get(key).contains(sery)) {
                    System.out.println("Agregando categoria: " + key + " a " + sery.getName());
                    // The filler is not built through data(), so it gets no tooltip and no
                    // HoverLabel.
                    Data<String, Number> dummy = new Data<>(key, 0.0);
                    // The filler carries a DrillDown dated today and marked as quoted, so code
                    // that reads extra values finds one on it.
                    dummy.setExtraValue(new DrillDown(LocalDate.now(), LocalDate.now(), true));
                    sery.getData().add(dummy);
                }
            }
        });
    }

    /**
     * Daily chart with one series per seller id, whose categories depend on the span: weekdays
     * inside one week, days of the month inside one month, days of the year inside one year, and
     * dd/MM/yy dates across years.
     */
    public ObservableList<Series<String, Number>> getPorDiasNombres(ArrayList<EstadisticaController.DataName> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {
        // Empty input clears the chart's series and returns before any other state is touched.
        if (data.isEmpty()) {
            chart.getValue().clear();
            return FXCollections.observableArrayList();
        }

        this.chart.setTitle("Estadística de " + kindTitle + " por Días");

        // Old labels are removed before the category list is emptied and replaced.
        dropHovers();
        categoryAxis.getCategories().clear();
        categoryAxis.setCategories(FXCollections.observableArrayList());

        ObservableList<Series<String, Number>> series = FXCollections.observableArrayList();

        if (!data.isEmpty()) {

            HashMap<Integer, ArrayList<EstadisticaController.DataName>> nombres = new HashMap<>();

            // Groups records by seller id, keeping input order inside each seller.
            data.stream().map((item) -> {
                if (!nombres.containsKey(item.getId()))
                    nombres.put(item.getId(), new ArrayList<>());

                return item;
            }).forEach(item -> {
                nombres.get(item.getId()).add(item);
            });

            // Sorting gives the real first and last day; fechas has one entry per record, so
            // data.size() - 1 is its last index.
            ArrayList<LocalDate> fechas = data.stream().map(EstadisticaController.DataName::getDate).sorted(LocalDate::compareTo).collect(Collectors.toCollection(ArrayList::new));

            LocalDate inicio = fechas.get(0);
            LocalDate fin = fechas.get(data.size() - 1);

            verbose("Fecha inicial: " + inicio.toString() + " Fecha Final: " + fin.toString());

            // Same year and month: the week-of-month numbers decide between the weekday and
            // day-of-month layouts.
            if (inicio.getYear() == fin.getYear()) {
                // A span that stays inside one week of the month uses the fixed weekday
                // categories.
                if (inicio.getMonthValue() == fin.getMonthValue()) {
                    //Dias de la semana
                    if (fin.get(weekFields.weekOfMonth()) - inicio.get(weekFields.weekOfMonth()) == 0) {
                        // Fixed categories Domingo to Sábado; points are named with
                        // toSpanish(DayOfWeek), which returns the same strings.
                        categoryAxis.setCategories(generarDiasSemana());
                        // Axis label such as "Segunda semana de Marzo", built from the start
                        // date's week-of-month and month.
                        categoryAxis.setLabel(getLugarSemana(inicio.get(weekFields.weekOfMonth())) + toSpanish(inicio.getMonth(), false));
                        verbose("Generando por dias de la semana");

                        nombres.keySet().stream().forEach((item) -> {
                            XYChart.Series<String, Number> serie = new XYChart.Series<>();
                            serie.setName(nombres.get(item).get(0).getName());
                            series.add(serie);

                            // One point per record, so two records of one seller on one date make
                            // two points with the same category.
                            nombres.get(item).stream()
                                    .map(i -> data(toSpanish(i.getDate().getDayOfWeek()), i.getMoney(),
                                            i.getDate(), i.getDate(), i.getCotizacion()))
                                    .forEach(a -> serie.getData().add(a));
                        });
                    } else {

                        // Same month over several weeks: the categories are every day from first
                        // to last date, days without records included.
                        verbose("Generando dias con dia del mes");
                        //Interpretar como dias con numeros
                        categoryAxis.setCategories(generarDiasDelMes(inicio, fin));
                        categoryAxis.setLabel(toSpanish(inicio.getMonth(), false) + " del " + inicio.getYear());

                        nombres.keySet().stream().forEach((item) -> {
                            XYChart.Series<String, Number> serie = new XYChart.Series<>();
                            serie.setName(nombres.get(item).get(0).getName());
                            series.add(serie);

                            // Points are named with the day of the month, matching the
                            // generarDiasDelMes categories.
                            nombres.get(item).stream()
                                    .map(i -> data(i.getDate().getDayOfMonth() + "", i.getMoney(), i.getDate(), i.getDate(), i.getCotizacion()))
                                    .forEach(a -> serie.getData().add(a));
                        });
                    }
                } else {
                    // Same year, different months: categories are days of the year, so dates of
                    // different months never share one.
                    verbose("Generando dias con diferente mes");
                    //Numero del dia del anio ej: 8 de enero -> 8 | 22 de febrero -> 53
                    ObservableList<String> categorias = FXCollections.observableArrayList();

                    // Days are sorted as numbers before they become text, so 53 follows 8.
                    data.stream()
                            .map(i -> i.getDate().getDayOfYear())
                            .sorted((a, b) -> a < b ? -1 : a > b ? 1 : 0)
                            .distinct() //No se deben repetir las categorias
                            .map(s -> s + "").forEach(categorias::add);

                    // A single distinct day is padded by quickFix.
                    categoryAxis.setCategories(quickFix(categorias));
                    categoryAxis.setLabel("Días del año " + inicio.getYear());

                    nombres.keySet().stream().forEach((item) -> {
                        XYChart.Series<String, Number> serie = new XYChart.Series<>();
                        serie.setName(nombres.get(item).get(0).getName());
                        series.add(serie);

                        nombres.get(item).stream()
                                .map(i -> data(i.getDate().getDayOfYear() + "", i.getMoney(), i.getDate(), i.getDate(), i.getCotizacion()))
                                .forEach(a -> serie.getData().add(a));
                    });
                }
            } else {
                // Different years: each distinct date becomes its own "dd/MM/yy" category.
                verbose("Generando dias con diferente anio");
                //dias/mes/anio

                ObservableList<String> categorias = FXCollections.observableArrayList();

                // Distinct dates in date order, formatted by getDiaAnio: 2016-03-08 becomes
                // "08/03/16".
                fechas.stream().distinct().forEach(i -> categorias.add(getDiaAnio(i)));
                categoryAxis.setCategories(quickFix(categorias));

                // More than 20 date labels are tilted 35 degrees.
                if (categorias.size() > 20) {
                    categoryAxis.setTickLabelRotation(-35);
                }

                nombres.keySet().stream().forEach((item) -> {
                    XYChart.Series<String, Number> serie = new XYChart.Series<>();
                    series.add(serie);
                    serie.setName(nombres.get(item).get(0).getName());

                    // Within a seller, records are grouped by year so points are added year by
                    // year.
                    HashMap<Integer, ArrayList<EstadisticaController.DataName>> hashAnios = new HashMap<>();

                    nombres.get(item).stream().forEach(obj -> {
                        if (!hashAnios.containsKey(obj.getDate().getYear())) {
                            hashAnios.put(obj.getDate().getYear(), new ArrayList<>());
                        }
                        hashAnios.get(obj.getDate().getYear()).add(obj);
                    });

                    // Years ascending; inside a year the points follow input order.
                    hashAnios.keySet().stream()
                            .sorted()
                            .forEach((obj) -> {
                                hashAnios.get(obj).stream()
                                        .map(i -> data(getDiaAnio(i.getDate()), i.getMoney(), i.getDate(), i.getDate(), i.getCotizacion()))
                                        .forEach(a -> serie.getData().add(a));
                            });
                });

            }
        }

        // The axis bound is set once all series exist and before totals rename any category.
        updateUpperLower(series);
        // Series are ordered by serieSorter before the totals step.
        series.sort(serieComparator);

        try {
            // Shared days get totals; a ClassCastException is swallowed and the series are still
            // returned.
            procesarRepetidos(series, categoryAxis.getCategories());
        } catch (ClassCastException e) {
        }

        return series;
    }

    /**
     * Weekly chart with one series per seller id, summing money and quotes per week of year;
     * single-year spans use bare week numbers and multi-year spans "Sem N" plus the year.
     */
    public ObservableList<Series<String, Number>> getPorSemanasNombres(ArrayList<EstadisticaController.DataName> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {
        if (data.isEmpty()) {
            chart.getValue().clear();
            return FXCollections.observableArrayList();
        }

        // Old labels are cleared only for non-empty input, after the empty check.
        dropHovers();
        categoryAxis.getCategories().clear();
        categoryAxis.setCategories(FXCollections.observableArrayList());
        this.chart.setTitle("Estadística de " + kindTitle + " por Semanas");

        ObservableList<Series<String, Number>> series = FXCollections.observableArrayList();
        HashMap<Integer, ArrayList<EstadisticaController.DataName>> nombres = new HashMap<>();

        data.stream().forEach((item) -> {
            if (!nombres.containsKey(item.getId())) {
                nombres.put(item.getId(), new ArrayList<>());
            }
            nombres.get(item.getId()).add(item);
        });

        // Sorted dates give the overall first and last day.
        ArrayList<LocalDate> fechas = data.stream().map(EstadisticaController.DataName::getDate).sorted(LocalDate::compareTo).collect(Collectors.toCollection(ArrayList::new));

        LocalDate inicio = fechas.get(0);
        LocalDate fin = fechas.get(fechas.size() - 1);

        if (inicio.getYear() == fin.getYear()) {
            ObservableList<String> categorias = FXCollections.observableArrayList();
            // Same-year categories: week numbers taken in date order, each once.
            fechas.stream().map(i -> (i.get(weekFields.weekOfYear()) + "")).distinct().forEach(categorias::add);

            categoryAxis.setCategories(quickFix(categorias));
            categoryAxis.setLabel("Semanas del año " + fin.getYear());

            nombres.keySet().stream().forEach(id -> {
                // Per seller, records are grouped by week of year.
                HashMap<Integer, ArrayList<EstadisticaController.DataName>> hashSemanas = new HashMap<>();

                nombres.get(id).stream().forEach(item -> {
                    if (!hashSemanas.containsKey(item.getDate().get(weekFields.weekOfYear()))) {
                        hashSemanas.put(item.getDate().get(weekFields.weekOfYear()), new ArrayList<>());
                    }

                    hashSemanas.get(item.getDate().get(weekFields.weekOfYear())).add(item);
                });

                XYChart.Series<String, Number> serie = new XYChart.Series<>();
                serie.setName(nombres.get(id).get(0).getName());
                series.add(serie);

                // Weeks are added in ascending order.
                hashSemanas.keySet().stream().sorted().forEach(semana -> {

                    // Null amounts are skipped when summing quotes; a week with none still yields
                    // a ZERO quote, which data() treats as present while drillDownToolTip falls
                    // back to tip.
                    BigDecimal money = hashSemanas.get(semana).stream().map(EstadisticaController.DataName::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add);
                    BigDecimal cotizacion = hashSemanas.get(semana).stream().filter(i -> i.getCotizacion() != null).map(EstadisticaController.DataName::getCotizacion).reduce(BigDecimal.ZERO, BigDecimal::add);

                    // The DrillDown range runs from the first to the last record of the week in
                    // input order; these are the earliest and latest dates only when the input is
                    // date-ordered.
                    serie.getData().add(data(semana + "", money, hashSemanas.get(semana).get(0).getDate(),
                            hashSemanas.get(semana).get(hashSemanas.get(semana).size() - 1).getDate(), cotizacion));
                });
            });

        } else {
            //anio/semana
            ObservableList<String> categorias = FXCollections.observableArrayList();
            // Multi-year categories such as "Sem 10\n2016", in date order and each once.
            fechas.stream().map(i -> "Sem " + (i.get(weekFields.weekOfYear()) + "") + "\n" + i.getYear()).distinct().forEach(categorias::add);

            // More than 25 week labels are tilted 35 degrees.
            if (categorias.size() > 25) {
                categoryAxis.setTickLabelRotation(-35);
            }

            categoryAxis.setCategories(quickFix(categorias));

            nombres.keySet().stream().forEach((id) -> {
                XYChart.Series<String, Number> serie = new XYChart.Series<>();
                serie.setName(nombres.get(id).get(0).getName());
                series.add(serie);

                HashMap<Integer, ArrayList<EstadisticaController.DataName>> hashAnios = new HashMap<>();
                nombres.get(id).stream().forEach(item -> {
                    if (!hashAnios.containsKey(item.getDate().getYear())) {
                        hashAnios.put(item.getDate().getYear(), new ArrayList<>());
                    }
                    hashAnios.get(item.getDate().getYear()).add(item);
                });

                // Years ascending, then weeks ascending within each year.
                hashAnios.keySet().stream().sorted().forEach((anio) -> {
                    //generar fechas por semana.
                    HashMap<Integer, ArrayList<EstadisticaController.DataName>> hashSemanas = new HashMap<>();

                    hashAnios.get(anio).stream().forEach(item -> {
                        if (!hashSemanas.containsKey(item.getDate().get(weekFields.weekOfYear()))) {
                            hashSemanas.put(item.getDate().get(weekFields.weekOfYear()), new ArrayList<>());
                        }

                        hashSemanas.get(item.getDate().get(weekFields.weekOfYear())).add(item);
                    });

                    hashSemanas.keySet().stream().sorted().forEach((semana) -> {
                        BigDecimal money = hashSemanas.get(semana).stream().map(EstadisticaController.DataName::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal cotizacion = hashSemanas.get(semana).stream().filter(i -> i.getCotizacion() != null).map(EstadisticaController.DataName::getCotizacion).reduce(BigDecimal.ZERO, BigDecimal::add);

                        // The point name is built exactly like its category, "Sem " + week + "\n"
                        // + year, so the two match.
                        serie.getData().add(data("Sem " + semana + "\n" + anio,
                                money,
                                hashSemanas.get(semana).get(0).getDate(),
                                hashSemanas.get(semana).get(hashSemanas.get(semana).size() - 1).getDate(),
                                cotizacion));
                    });
                });
            });
        }

        // Bound, series order and totals follow the same sequence as the daily builder.
        updateUpperLower(series);
        series.sort(serieComparator);

        try {
            procesarRepetidos(series, categoryAxis.getCategories());
        } catch (ClassCastException e) {
        }

        return series;
    }

    /**
     * Chooses a per-seller builder from the span of the data and returns its series without
     * setting them on the chart.
     */
    public ObservableList<Series<String, Number>> getAutomaticamenteName(ArrayList<EstadisticaController.DataName> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {

        // Labels are cleared here, so the trimester and bimester builders, which do not clear
        // them, start clean.
        dropHovers();

        if (!data.isEmpty()) {

            // Uses the first and last records as given, so the input is expected in date order;
            // the same year and month always leads to the daily builder.
            if (data.get(0).getDate().getYear() == data.get(data.size() - 1).getDate().getYear())
                if (data.get(0).getDate().getMonth().equals(data.get(data.size() - 1).getDate().getMonth()))
                    return getPorDiasNombres(data, chart, categoryAxis);

            // ChartEngine.getModo turns the first and last dates into a granularity.
            switch (ChartEngine.getModo(data.get(0).getDate(), data.get(data.size() - 1).getDate())) {
                case DIAS:
                    return getPorDiasNombres(data, chart, categoryAxis);
                case MESES:
                    return getPorMesesNombres(data, chart, categoryAxis);
                case BIMESTRES:
                    return getPorBimestresNombres(data, chart, categoryAxis);
                case TRIMESTRES:
                    return getPorTrimestresNombres(data, chart, categoryAxis);
                case SEMESTRES:
                    return getPorSemestresNombres(data, chart, categoryAxis);
                case ANIOS:
                    return getPorAniosNombres(data, chart, categoryAxis);
                case SEMANAS:
                    return getPorSemanasNombres(data, chart, categoryAxis);
                // An unlisted mode is only logged, and an empty list is returned.
                default:
                    verbose("BRUTAL ERROR OVER 9000!!!");
                    break;
            }

        }

        // Empty input also returns an empty list, without clearing the chart.
        return FXCollections.observableArrayList();
    }

    /**
     * Yearly chart with one series per seller id, summing money and quotes per calendar year.
     */
    public ObservableList<Series<String, Number>> getPorAniosNombres(ArrayList<EstadisticaController.DataName> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {
        if (data.isEmpty()) {
            chart.getValue().clear();
            return FXCollections.observableArrayList();
        }

        this.chart.setTitle("Estadística de " + kindTitle + " por Años");

        dropHovers();
        categoryAxis.getCategories().clear();
        categoryAxis.setCategories(FXCollections.observableArrayList());

        // Distinct years in ascending order.
        ArrayList<Integer> anios = data.stream().map(i -> i.getDate().getYear()).distinct().sorted().collect(Collectors.toCollection(ArrayList::new));

        final ObservableList<String> categorias = FXCollections.observableArrayList();

        // One to three years are framed by two blanks on each side: [2015, 2016] becomes [" ", "
        // ", "2015", "2016", "   ", "    "], and quickFix then sees more than one entry and adds
        // nothing.
        if (anios.size() >= 1 && anios.size() <= 3) {
            categorias.add(" ");
            categorias.add("  ");
            anios.stream().sorted().forEach(i -> categorias.add(i + ""));
            categorias.add("   ");
            categorias.add("    ");
        } else
            anios.stream().sorted().forEach(i -> categorias.add(i + ""));

        categoryAxis.setCategories(quickFix(categorias));

        ObservableList<Series<String, Number>> series = FXCollections.observableArrayList();
        HashMap<Integer, ArrayList<EstadisticaController.DataName>> nombres = new HashMap<>();

        data.stream().forEach(item -> {
            if (!nombres.containsKey(item.getId())) {
                nombres.put(item.getId(), new ArrayList<>());
            }

            nombres.get(item.getId()).add(item);
        });

        nombres.keySet().stream().forEach(item -> {
            HashMap<Integer, ArrayList<EstadisticaController.DataName>> hashAnios = new HashMap<>();
            Series<String, Number> serie = new Series<>();
            series.add(serie);
            serie.setName(nombres.get(item).get(0).getName());

            // Per seller, records are grouped by year.
            nombres.get(item).stream().forEach(d -> {
                if (!hashAnios.containsKey(d.getDate().getYear())) {
                    hashAnios.put(d.getDate().getYear(), new ArrayList<>());
                }

                hashAnios.get(d.getDate().getYear()).add(d);
            });

            // Years are visited in HashMap order; the axis order comes from the categories, not
            // from point order.
            hashAnios.keySet().stream().forEach(anio -> {

                BigDecimal money = hashAnios.get(anio).stream().map(EstadisticaController.DataName::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add);
                BigDecimal cotizacion = hashAnios.get(anio).stream().filter(i -> i.getCotizacion() != null).map(EstadisticaController.DataName::getCotizacion).reduce(BigDecimal.ZERO, BigDecimal::add);

                // Each year becomes one point named with the year number, dated from the first to
                // the last record of that year in input order.
                serie.getData().add(data(anio + "", money, hashAnios.get(anio).get(0).getDate(), hashAnios.get(anio).get(hashAnios.get(anio).size() - 1).getDate(), cotizacion));
            });

        });

        // Bound, series order and totals are applied once all sellers are done.
        updateUpperLower(series);
        series.sort(serieComparator);

        try {
            procesarRepetidos(series, categoryAxis.getCategories());
        } catch (ClassCastException e) {
        }

        return series;
    }

    /**
     * Half-year chart with one series per seller id; one year uses "1er" and "2do", several years
     * add the year and trim halves outside the span.
     */
    private ObservableList<Series<String, Number>> getPorSemestresNombres(ArrayList<EstadisticaController.DataName> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {
        if (data.isEmpty()) {
            chart.getValue().clear();
            return FXCollections.observableArrayList();
        }

        this.chart.setTitle("Estadística de " + kindTitle + " por Semestres");

        dropHovers();
        categoryAxis.getCategories().clear();
        // Preset "1er" and "2do" serve the single-year case; the multi-year branch replaces them.
        categoryAxis.setCategories(generarSemestres());

        ObservableList<Series<String, Number>> series = FXCollections.observableArrayList();
        HashMap<Integer, ArrayList<EstadisticaController.DataName>> nombres = new HashMap<>();

        data.stream().forEach(item -> {
            if (!nombres.containsKey(item.getId())) {
                nombres.put(item.getId(), new ArrayList<>());
            }

            nombres.get(item.getId()).add(item);
        });

        ArrayList<LocalDate> fechas = data.stream().map(EstadisticaController.DataName::getDate).sorted(LocalDate::compareTo).collect(Collectors.toCollection(ArrayList::new));

        LocalDate inicio = fechas.get(0);
        LocalDate fin = fechas.get(fechas.size() - 1);

        // Compares the years of the sorted first and last dates.
        if (inicio.getYear() == fin.getYear()) {

            categoryAxis.setLabel("Semestres del año " + inicio.getYear());

            nombres.keySet().stream().forEach((key) -> {
                HashMap<Integer, ArrayList<EstadisticaController.DataName>> semestres = new HashMap<>();
                nombres.get(key).stream().forEach((item) -> {
                    // getSemestre(Month) gives 0 for January to June and 1 for July to December.
                    if (!semestres.containsKey(getSemestre(item.getDate().getMonth())))
                        semestres.put(getSemestre(item.getDate().getMonth()), new ArrayList<>());

                    semestres.get(getSemestre(item.getDate().getMonth())).add(item);
                });

                XYChart.Series<String, Number> serie = new XYChart.Series<>();
                serie.setName(nombres.get(key).get(0).getName());
                series.add(serie);

                semestres.keySet().stream().sorted().forEach((semestre) -> {
                    BigDecimal money = semestres.get(semestre).stream().map(EstadisticaController.DataName::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add);
                    BigDecimal cotizacion = semestres.get(semestre).stream().filter(i -> i.getCotizacion() != null).map(EstadisticaController.DataName::getCotizacion).reduce(BigDecimal.ZERO, BigDecimal::add);

                    // getBimestre(int) returns "1er" for 0 and "2do" for 1, matching the half-year
                    // categories.
                    serie.getData().add(data(getBimestre(semestre),
                            money,
                            semestres.get(semestre).get(0).getDate(),
                            semestres.get(semestre).get(semestres.get(semestre).size() - 1).getDate(),
                            cotizacion));
                });
            });

        } else {
            //1er semestre 2016 2do semestre 2016
            ObservableList<String> categorias = FXCollections.observableArrayList();
            categoryAxis.setLabel("Semestres");

            int anioInicial;
            int anioFinal;
            boolean first;
            boolean last;

            anioInicial = inicio.getYear();
            anioFinal = fin.getYear();

            // first is true when the span starts in the first half; last is true when it ends in
            // the second half.
            first = getSemestre(inicio.getMonth()) == 0;
            last = getSemestre(fin.getMonth()) == 1;

            System.out.println("Primer semestre existente: " + first);
            System.out.println("Ultimo semestre existente: " + last);

            // Both halves of every year are listed, then trimmed: August 2015 to March 2017 lists
            // six, drops "1er\n2015" because the start is in the second half, drops "2do\n2017"
            // because the end is in the first half, and keeps four.
            for (int i = anioInicial; i <= anioFinal; i++) {
                categorias.add("1er\n" + i);
                categorias.add("2do\n" + i);
            }

            if (!first)
                categorias.remove(0);

            if (!last)
                categorias.remove(categorias.size() - 1);

            categoryAxis.setCategories(quickFix(categorias));

            nombres.keySet().stream().forEach((key) -> {
                XYChart.Series<String, Number> serie = new XYChart.Series<>();
                serie.setName(nombres.get(key).get(0).getName());
                series.add(serie);

                HashMap<Integer, ArrayList<EstadisticaController.DataName>> hashAnios = new HashMap<>();
                nombres.get(key).stream().forEach(item -> {
                    if (!hashAnios.containsKey(item.getDate().getYear()))
                        hashAnios.put(item.getDate().getYear(), new ArrayList<>());

                    hashAnios.get(item.getDate().getYear()).add(item);
                });

                // Per seller, years ascending, then halves ascending within each year.
                hashAnios.keySet().stream().sorted().forEach((k) -> {
                    HashMap<Integer, ArrayList<EstadisticaController.DataName>> semestres = new HashMap<>();

                    hashAnios.get(k).stream().forEach((i) -> {
                        if (!semestres.containsKey(getSemestre(i.getDate().getMonth())))
                            semestres.put(getSemestre(i.getDate().getMonth()), new ArrayList<>());

                        semestres.get(getSemestre(i.getDate().getMonth())).add(i);
                    });

                    semestres.keySet().stream().sorted().forEach(semestre -> {
                        BigDecimal money = semestres.get(semestre).stream().map(EstadisticaController.DataName::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal cotizacion = semestres.get(semestre).stream().filter(i -> i.getCotizacion() != null).map(EstadisticaController.DataName::getCotizacion).reduce(BigDecimal.ZERO, BigDecimal::add);

                        // Point names such as "2do\n2016" are built like the categories above.
                        serie.getData().add(data(getBimestre(semestre) + "\n" + k, money,
                                semestres.get(semestre).get(0).getDate(),
                                semestres.get(semestre).get(semestres.get(semestre).size() - 1).getDate(),
                                cotizacion));
                    });
                });
            });
        }

        // Bound, series order and totals are applied last.
        updateUpperLower(series);
        series.sort(serieComparator);

        try {
            procesarRepetidos(series, categoryAxis.getCategories());
        } catch (ClassCastException e) {
        }

        return series;
    }

    /**
     * Monthly chart with one series per seller id; one year uses month names, several years use
     * month-and-year labels trimmed to the span.
     */
    private ObservableList<Series<String, Number>> getPorMesesNombres(ArrayList<EstadisticaController.DataName> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {
        if (data.isEmpty()) {
            chart.getValue().clear();
            return FXCollections.observableArrayList();
        }

        this.chart.setTitle("Estadística de " + kindTitle + " por Meses");

        dropHovers();
        categoryAxis.getCategories().clear();
        categoryAxis.setCategories(FXCollections.observableArrayList());

        ObservableList<Series<String, Number>> series = FXCollections.observableArrayList();
        HashMap<Integer, ArrayList<EstadisticaController.DataName>> nombres = new HashMap<>();

        data.stream().forEach((item) -> {
            if (!nombres.containsKey(item.getId())) {
                nombres.put(item.getId(), new ArrayList<>());
            }

            nombres.get(item.getId()).add(item);
        });

        // Sorted dates give the overall first and last day.
        ArrayList<LocalDate> fechas = data.stream().map(EstadisticaController.DataName::getDate).sorted(LocalDate::compareTo).collect(Collectors.toCollection(ArrayList::new));

        LocalDate inicio = fechas.get(0);
        LocalDate fin = fechas.get(fechas.size() - 1);

        verbose("Generando por Meses, Fecha Inicial: " + inicio.toString() + " FechaFinal: " + fin.toString());

        //Comprobar si sera el mismo anio
        if (inicio.getYear() == fin.getYear()) {

            // Same-year categories: the distinct months present, in calendar order, as full names.
            ObservableList<String> catMeses = FXCollections.observableArrayList();

            //Ordenados en base al numero del mes y el distinct
            fechas.stream().map(LocalDate::getMonth).distinct().sorted().map(m -> toSpanish(m, false)).forEach(catMeses::add);

            categoryAxis.setCategories(quickFix(catMeses));
            categoryAxis.setLabel("Meses del año " + inicio.getYear());

            nombres.keySet().stream().forEach((item) -> {
                XYChart.Series<String, Number> serie = new XYChart.Series<>();
                serie.setName(nombres.get(item).get(0).getName());
                series.add(serie);

                // Per seller, records are grouped by month.
                HashMap<Month, ArrayList<EstadisticaController.DataName>> meses = new HashMap<>();
                nombres.get(item).stream().forEach((i) -> {
                    if (!meses.containsKey(i.getDate().getMonth()))
                        meses.put(i.getDate().getMonth(), new ArrayList<>());

                    meses.get(i.getDate().getMonth()).add(i);
                });

                // Months are visited in HashMap order; the point sort at the end puts them in
                // calendar order.
                meses.keySet().stream().forEach((month) -> {
                    BigDecimal money = meses.get(month).stream().map(EstadisticaController.DataName::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add);
                    BigDecimal cotizacion = meses.get(month).stream().filter(i -> i.getCotizacion() != null).map(EstadisticaController.DataName::getCotizacion).reduce(BigDecimal.ZERO, BigDecimal::add);

                    // The point name is the full month name, identical to its category.
                    serie.getData().add(data(toSpanish(month, false),
                            money,
                            meses.get(month).get(0).getDate(),
                            meses.get(month).get(meses.get(month).size() - 1).getDate(),
                            cotizacion));
                });
            });

        } else {
            //ENERO 2015 FEBRERO 2015 ,...
            categoryAxis.setLabel("");
            categoryAxis.getCategories().clear();
            categoryAxis.setCategories(FXCollections.observableArrayList());

            ObservableList<String> mesesCat = FXCollections.observableArrayList();
            int anioInicial = inicio.getYear();
            int anioFinal = fin.getYear();

            // Spans whose end year is at least two after the start year use short names: 2014 to
            // 2016 gives "Ene\n2014" instead of "Enero\n2014".
            boolean reduce = (anioFinal - anioInicial) >= 2;

            // Twelve categories per year, trimmed afterwards to the real first and last month.
            for (int i = anioInicial; i <= anioFinal; i++) {
                mesesCat.add(toSpanish(Month.JANUARY, reduce) + "\n" + i);
                mesesCat.add(toSpanish(Month.FEBRUARY, reduce) + "\n" + i);
                mesesCat.add(toSpanish(Month.MARCH, reduce) + "\n" + i);
                mesesCat.add(toSpanish(Month.APRIL, reduce) + "\n" + i);
                mesesCat.add(toSpanish(Month.MAY, reduce) + "\n" + i);
                mesesCat.add(toSpanish(Month.JUNE, reduce) + "\n" + i);
                mesesCat.add(toSpanish(Month.JULY, reduce) + "\n" + i);
                mesesCat.add(toSpanish(Month.AUGUST, reduce) + "\n" + i);
                mesesCat.add(toSpanish(Month.SEPTEMBER, reduce) + "\n" + i);
                mesesCat.add(toSpanish(Month.OCTOBER, reduce) + "\n" + i);
                mesesCat.add(toSpanish(Month.NOVEMBER, reduce) + "\n" + i);
                mesesCat.add(toSpanish(Month.DECEMBER, reduce) + "\n" + i);
            }

            //Conseguir Mes inicial y final
            int mesInicial = inicio.getMonthValue() - 1;
            // Month indexes are zero-based, so January is 0 and December is 11.
            int mesFinal = fin.getMonthValue() - 1;
            System.out.println("Mes inicial: " + mesInicial);
            System.out.println("Mes Final: " + mesFinal);

            // October 2015 to February 2016 builds 24 categories, removes 9 from the front
            // (mesInicial 9) and 10 from the back (pop = 11 - 1), leaving five, from
            // "Octubre\n2015" to "Febrero\n2016".
            int pop = 11 - mesFinal;

            for (int i = 0; i < mesInicial; i++) {
                mesesCat.remove(0);
            }

            for (int i = 0; i < pop; i++) {
                mesesCat.remove(mesesCat.size() - 1);
            }

            // The trimmed list goes through quickFix for the single-month case.
            categoryAxis.setCategories(quickFix(mesesCat));

            nombres.keySet().stream().forEach(item -> {
                Series<String, Number> serie = new Series<>();
                serie.setName(nombres.get(item).get(0).getName());
                series.add(serie);

                HashMap<Integer, ArrayList<EstadisticaController.DataName>> hashAnios = new HashMap<>();
                nombres.get(item).stream().forEach(i -> {
                    if (!hashAnios.containsKey(i.getDate().getYear())) {
                        hashAnios.put(i.getDate().getYear(), new ArrayList<>());
                    }

                    hashAnios.get(i.getDate().getYear()).add(i);
                });

                // Per seller, records are split by year, then by month within each year.
                hashAnios.keySet().stream().forEach((anio) -> {
                    HashMap<Month, ArrayList<EstadisticaController.DataName>> meses = new HashMap<>();

                    hashAnios.get(anio).stream().forEach((i) -> {
                        if (!meses.containsKey(i.getDate().getMonth())) {
                            meses.put(i.getDate().getMonth(), new ArrayList<>());
                        }

                        meses.get(i.getDate().getMonth()).add(i);
                    });

                    meses.keySet().stream().forEach((month) -> {
                        BigDecimal money = meses.get(month).stream().map(EstadisticaController.DataName::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal cotizacion = meses.get(month).stream().filter(i -> i.getCotizacion() != null).map(EstadisticaController.DataName::getCotizacion).reduce(BigDecimal.ZERO, BigDecimal::add);

                        // The point name is built like the category, month text plus newline plus
                        // year, with the same short or full form.
                        serie.getData().add(
                                data(toSpanish(month, reduce) + "\n" + anio, money,
                                        meses.get(month).get(0).getDate(),
                                        meses.get(month).get(meses.get(month).size() - 1).getDate(),
                                        cotizacion));
                    });//FIN meses

                });
            });
        }

        // Bound and series order are set before the per-series point sort.
        updateUpperLower(series);
        series.sort(serieComparator);

        // Orders each series' points by year, then month; this runs before procesarRepetidos,
        // whose renamed labels would no longer map back to a month.
        series.stream().forEach((serie) -> {
            serie.getData().sort((A, B) -> {

                if (A.getXValue().contains("\n") && B.getXValue().contains("\n")) {
                    // StringTokenizer splits on whitespace, newline included, so "Marzo\n2016"
                    // yields "Marzo" then "2016".
                    StringTokenizer tokenizerA = new StringTokenizer(A.getXValue());
                    StringTokenizer tokenizerB = new StringTokenizer(B.getXValue());

                    int x = getMonthValue(tokenizerA.nextToken());
                    int y = getMonthValue(tokenizerB.nextToken());

                    int anioX = Integer.parseInt(tokenizerA.nextToken());
                    int anioY = Integer.parseInt(tokenizerB.nextToken());

                    // Same year: the month number decides; otherwise the year does.
                    if (Integer.compare(anioX, anioY) == 0) {
                        return Integer.compare(x, y);
                    } else {
                        return Integer.compare(anioX, anioY);
                    }
                } else {
                    // Single-year labels are bare month names and compare by month number alone.
                    int x = getMonthValue(A.getXValue());
                    int y = getMonthValue(B.getXValue());
                    return Integer.compare(x, y);
                }
            });
        });

        try {
            procesarRepetidos(series, categoryAxis.getCategories());
        } catch (ClassCastException e) {
        }
        return series;
    }

    /**
     * Quarterly chart with one series per seller id; this method does not clear labels, and each
     * caller in this class calls dropHovers before reaching it.
     */
    private ObservableList<Series<String, Number>> getPorTrimestresNombres(ArrayList<EstadisticaController.DataName> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {
        if (data.isEmpty()) {
            chart.getValue().clear();
            return FXCollections.observableArrayList();
        }

        this.chart.setTitle("Estadística de " + kindTitle + " por Trimestres");

        // The category list is emptied and replaced before the new categories are chosen.
        categoryAxis.getCategories().clear();
        categoryAxis.setCategories(FXCollections.observableArrayList());

        HashMap<Integer, ArrayList<EstadisticaController.DataName>> nombres = new HashMap<>();
        ObservableList<Series<String, Number>> series = FXCollections.observableArrayList();

        data.stream().forEach(item -> {
            if (!nombres.containsKey(item.getId())) {
                nombres.put(item.getId(), new ArrayList<>());
            }

            nombres.get(item.getId()).add(item);
        });

        ArrayList<LocalDate> fechas = data.stream().map(EstadisticaController.DataName::getDate).sorted(LocalDate::compareTo).collect(Collectors.toCollection(ArrayList::new));

        LocalDate inicio = fechas.get(0);
        LocalDate fin = fechas.get(fechas.size() - 1);

        if (inicio.getYear() == fin.getYear()) {
            ObservableList<String> categorias = FXCollections.observableArrayList();
            // One year: four fixed quarter categories.
            categorias.add("1er");
            categorias.add("2do");
            categorias.add("3er");
            categorias.add("4to");

            categoryAxis.setCategories(quickFix(categorias));
            categoryAxis.setLabel("Trimestres del año " + inicio.getYear());

            nombres.keySet().stream().forEach((id) -> {
                XYChart.Series<String, Number> serie = new XYChart.Series<>();
                serie.setName(nombres.get(id).get(0).getName());
                series.add(serie);

                HashMap<Integer, ArrayList<EstadisticaController.DataName>> hashTrimestres = new HashMap<>();

                nombres.get(id).stream().forEach(item -> {
                    // getTrimestre gives 0 for January to March, up to 3 for October to December.
                    if (!hashTrimestres.containsKey(getTrimestre(item.getDate().getMonth()))) {
                        hashTrimestres.put(getTrimestre(item.getDate().getMonth()), new ArrayList<>());
                    }

                    hashTrimestres.get(getTrimestre(item.getDate().getMonth())).add(item);
                });

                hashTrimestres.keySet().stream().sorted().forEach((trimestre) -> {
                    BigDecimal money = hashTrimestres.get(trimestre).stream().map(EstadisticaController.DataName::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add);
                    BigDecimal cotizacion = hashTrimestres.get(trimestre).stream().filter(i -> i.getCotizacion() != null).map(EstadisticaController.DataName::getCotizacion).reduce(BigDecimal.ZERO, BigDecimal::add);

                    // getBimestre(int) names indexes 0 to 3 "1er" to "4to", the same strings as
                    // the quarter categories.
                    serie.getData().add(data(getBimestre(trimestre), money,
                            hashTrimestres.get(trimestre).get(0).getDate(),
                            hashTrimestres.get(trimestre).get(hashTrimestres.get(trimestre).size() - 1).getDate(), cotizacion));
                });
            });

        } else {
            categoryAxis.getCategories().clear();
            categoryAxis.setLabel("Trimestres");

            ObservableList<String> trimcat = FXCollections.observableArrayList();
            int anioInicial = inicio.getYear();
            int anioFinal = fin.getYear();

            // Several years: four categories per year, trimmed to the span.
            for (int i = anioInicial; i <= anioFinal; i++) {
                trimcat.add("1er\n" + i);
                trimcat.add("2do\n" + i);
                trimcat.add("3er\n" + i);
                trimcat.add("4to\n" + i);
            }

            // May 2015 to November 2016: primerTrimestre 1 removes "1er\n2015", and
            // ultimoTrimestre 3 gives pop 0, leaving seven categories from "2do\n2015".
            int primerTrimestre = getTrimestre(inicio.getMonth());
            int ultimoTrimestre = getTrimestre(fin.getMonth());
            int pop = 3 - ultimoTrimestre;

            for (int i = 0; i < primerTrimestre; i++) {
                trimcat.remove(0);
            }

            for (int i = 0; i < pop; i++) {
                trimcat.remove(trimcat.size() - 1);
            }

            System.out.println("Trimestre inicial: " + primerTrimestre);
            System.out.println("Ultimo Trimestre: " + ultimoTrimestre);

            categoryAxis.setCategories(quickFix(trimcat));

            nombres.keySet().stream().forEach((id) -> {
                HashMap<Integer, ArrayList<EstadisticaController.DataName>> hashAnios = new HashMap<>();
                XYChart.Series<String, Number> serie = new XYChart.Series<>();
                serie.setName(nombres.get(id).get(0).getName());
                series.add(serie);

                nombres.get(id).stream().forEach(item -> {
                    if (!hashAnios.containsKey(item.getDate().getYear())) {
                        hashAnios.put(item.getDate().getYear(), new ArrayList<>());
                    }

                    hashAnios.get(item.getDate().getYear()).add(item);
                });

                // Per seller, years ascending, then quarters ascending within each year.
                hashAnios.keySet().stream().sorted().forEach((anio) -> {
                    HashMap<Integer, ArrayList<EstadisticaController.DataName>> trimestres = new HashMap<>();
                    hashAnios.get(anio).stream().forEach(d -> {
                        if (!trimestres.containsKey(getTrimestre(d.getDate().getMonth()))) {
                            trimestres.put(getTrimestre(d.getDate().getMonth()), new ArrayList<>());
                        }

                        trimestres.get(getTrimestre(d.getDate().getMonth())).add(d);
                    });

                    trimestres.keySet().stream().sorted().forEach(trimestre -> {
                        BigDecimal money = trimestres.get(trimestre).stream().map(EstadisticaController.DataName::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal cotizacion = trimestres.get(trimestre).stream().filter(i -> i.getCotizacion() != null).map(EstadisticaController.DataName::getCotizacion).reduce(BigDecimal.ZERO, BigDecimal::add);

                        // Point names such as "3er\n2016" match the multi-year categories.
                        serie.getData().add(data(getBimestre(trimestre) + "\n" + anio, money,
                                trimestres.get(trimestre).get(0).getDate(),
                                trimestres.get(trimestre).get(trimestres.get(trimestre).size() - 1).getDate(),
                                cotizacion));
                    });
                });
            });
        }

        updateUpperLower(series);
        series.sort(serieComparator);

        try {
            procesarRepetidos(series, categoryAxis.getCategories());
        } catch (ClassCastException e) {
        }
        return series;
    }

    /**
     * Bimonthly chart with one series per seller id; like the quarterly builder, it relies on its
     * callers to have cleared labels.
     */
    private ObservableList<Series<String, Number>> getPorBimestresNombres(ArrayList<EstadisticaController.DataName> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {
        if (data.isEmpty()) {
            chart.getValue().clear();
            return FXCollections.observableArrayList();
        }

        this.chart.setTitle("Estadística de " + kindTitle + " por Bimestres");

        categoryAxis.getCategories().clear();
        categoryAxis.setCategories(FXCollections.observableArrayList());
        // Six preset categories "1er" to "6to" serve the single-year case.
        categoryAxis.getCategories().setAll(generarBimestres());

        HashMap<Integer, ArrayList<EstadisticaController.DataName>> nombres = new HashMap<>();
        ObservableList<XYChart.Series<String, Number>> series = FXCollections.observableArrayList();

        data.stream().forEach(item -> {
            if (!nombres.containsKey(item.getId())) {
                nombres.put(item.getId(), new ArrayList<>());
            }

            nombres.get(item.getId()).add(item);
        });

        ArrayList<LocalDate> fechas = data.stream().map(EstadisticaController.DataName::getDate).sorted(LocalDate::compareTo).collect(Collectors.toCollection(ArrayList::new));

        LocalDate inicio = fechas.get(0);
        LocalDate fin = fechas.get(fechas.size() - 1);

        if (inicio.getYear() == fin.getYear()) {
            categoryAxis.setLabel("Bimestres del año " + inicio.getYear());

            nombres.keySet().stream().forEach(id -> {
                XYChart.Series<String, Number> serie = new XYChart.Series<>();
                serie.setName(nombres.get(id).get(0).getName());
                series.add(serie);
                HashMap<Integer, ArrayList<EstadisticaController.DataName>> hashBimestres = new HashMap<>();

                nombres.get(id).stream().forEach(item -> {
                    // getBimestre(Month) gives the period index 0 to 5, January-February being 0.
                    if (!hashBimestres.containsKey(getBimestre(item.getDate().getMonth()))) {
                        hashBimestres.put(getBimestre(item.getDate().getMonth()), new ArrayList<>());
                    }

                    hashBimestres.get(getBimestre(item.getDate().getMonth())).add(item);
                });

                // Periods are visited in HashMap order; the axis order comes from the categories.
                hashBimestres.keySet().stream().forEach(bimestre -> {
                    BigDecimal money = hashBimestres.get(bimestre).stream().map(EstadisticaController.DataName::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add);
                    BigDecimal cotizacion = hashBimestres.get(bimestre).stream().filter(i -> i.getCotizacion() != null).map(EstadisticaController.DataName::getCotizacion).reduce(BigDecimal.ZERO, BigDecimal::add);

                    // getBimestre(int) turns the index back into the "1er" to "6to" text that
                    // matches the categories.
                    serie.getData().add(data(getBimestre(bimestre), money,
                            hashBimestres.get(bimestre).get(0).getDate(),
                            hashBimestres.get(bimestre).get(hashBimestres.get(bimestre).size() - 1).getDate(), cotizacion));
                });
            });
        } else {
            //2do bimestre 2016 etc
            categoryAxis.getCategories().clear();
            categoryAxis.setCategories(FXCollections.observableArrayList());

            ObservableList<String> bimcat = FXCollections.observableArrayList();
            categoryAxis.setLabel("Bimestres");

            int anioInicial = inicio.getYear();
            int anioFinal = fin.getYear();

            // Several years: six categories per year, trimmed to the span.
            for (int i = anioInicial; i <= anioFinal; i++) {
                bimcat.add("1er\n" + i);
                bimcat.add("2do\n" + i);
                bimcat.add("3er\n" + i);
                bimcat.add("4to\n" + i);
                bimcat.add("5to\n" + i);
                bimcat.add("6to\n" + i);
            }

            int bimestreInicial = getBimestre(inicio.getMonth());
            int bimestreFinal = getBimestre(fin.getMonth());

            System.out.println("Bimestre Inicial: " + bimestreInicial);
            System.out.println("Bimestre Final: " + bimestreFinal);

            // March 2015 (index 1) to June 2016 (index 2) builds 12 categories, removes one from
            // the front and 5 - 2 = 3 from the back, leaving eight.
            int pop = 5 - bimestreFinal;

            for (int i = 0; i < bimestreInicial; i++) {
                bimcat.remove(0);
            }

            for (int i = 0; i < pop; i++) {
                bimcat.remove(bimcat.size() - 1);
            }

            categoryAxis.setCategories(quickFix(bimcat));

            nombres.keySet().stream().forEach((id) -> {
                XYChart.Series<String, Number> serie = new XYChart.Series<>();
                serie.setName(nombres.get(id).get(0).getName());
                series.add(serie);

                HashMap<Integer, ArrayList<EstadisticaController.DataName>> hashAnios = new HashMap<>();

                nombres.get(id).stream().forEach(item -> {
                    if (!hashAnios.containsKey(item.getDate().getYear())) {
                        hashAnios.put(item.getDate().getYear(), new ArrayList<>());
                    }

                    hashAnios.get(item.getDate().getYear()).add(item);
                });

                hashAnios.keySet().stream().sorted().forEach((anio) -> {
                    HashMap<Integer, ArrayList<EstadisticaController.DataName>> bimestres = new HashMap<>();
                    hashAnios.get(anio).stream().forEach(d -> {
                        if (!bimestres.containsKey(getBimestre(d.getDate().getMonth()))) {
                            bimestres.put(getBimestre(d.getDate().getMonth()), new ArrayList<>());
                        }

                        bimestres.get(getBimestre(d.getDate().getMonth())).add(d);
                    });

                    // Per seller, years ascending, then periods ascending within each year.
                    bimestres.keySet().stream().sorted().forEach((bimestre) -> {
                        BigDecimal money = bimestres.get(bimestre).stream().map(EstadisticaController.DataName::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add);
                        BigDecimal cotizacion = bimestres.get(bimestre).stream().filter(i -> i.getCotizacion() != null).map(EstadisticaController.DataName::getCotizacion).reduce(BigDecimal.ZERO, BigDecimal::add);
                        // Point names such as "4to\n2016" match the multi-year categories.
                        serie.getData().add(data(getBimestre(bimestre) + "\n" + anio, money,
                                bimestres.get(bimestre).get(0).getDate(), bimestres.get(bimestre).get(bimestres.get(bimestre).size() - 1).getDate(), cotizacion));
                    });
                });
            });
        }

        updateUpperLower(series);
        series.sort(serieComparator);

        try {
            procesarRepetidos(series, categoryAxis.getCategories());
        } catch (ClassCastException e) {
        }
        return series;
    }

    /**
     * Builds the daily per-seller series and, with groupBy on, passes them through
     * createGroupData; otherwise sets them on the chart. ClassCastException is ignored, and other
     * exceptions are logged instead of thrown.
     */
    public void generarPorDiasNombres(ArrayList<EstadisticaController.DataName> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {

        try {
            if (isGroup())
                createGroupData(getPorDiasNombres(data, chart, categoryAxis), categoryAxis, chart);
            else
                chart.getValue().setAll(getPorDiasNombres(data, chart, categoryAxis));
        } catch (ClassCastException e) {
            //Ignorada
        } catch (NullPointerException ex) {
            // The log message records whether grouping was on when the NullPointerException
            // happened.
            Logger.getLogger(ChartBuilder.class.getName()).log(Level.SEVERE, "Posible Error: isGroup ? " + isGroup(), ex);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, "WTF Error en ChartBuilder! ", ex);
        }
    }

    /**
     * Weekly counterpart of generarPorDiasNombres with the same grouping choice and exception
     * handling.
     */
    public void generarPorSemanasNombres(ArrayList<EstadisticaController.DataName> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {
        try {
            if (isGroup())
                createGroupData(getPorSemanasNombres(data, chart, categoryAxis), categoryAxis, chart);
            else
                chart.getValue().setAll(getPorSemanasNombres(data, chart, categoryAxis));
        } catch (ClassCastException e) {
            //Ignorada
        } catch (NullPointerException ex) {
            Logger.getLogger(ChartBuilder.class.getName()).log(Level.SEVERE, "Posible Error: isGroup ? " + isGroup(), ex);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, "WTF Error en ChartBuilder! ", ex);
        }
    }

    /**
     * Monthly counterpart, reached through generarAutomaticamenteName and generarPorMesesNombre.
     */
    private void generarPorMesesNombres(ArrayList<EstadisticaController.DataName> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {
        try {
            if (isGroup())
                createGroupData(getPorMesesNombres(data, chart, categoryAxis), categoryAxis, chart);
            else
                chart.getValue().setAll(getPorMesesNombres(data, chart, categoryAxis));
        } catch (ClassCastException e) {
            //Ignorada
        } catch (NullPointerException ex) {
            Logger.getLogger(ChartBuilder.class.getName()).log(Level.SEVERE, "Posible Error: isGroup ? " + isGroup(), ex);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, "WTF Error en ChartBuilder! ", ex);
        }
    }

    /**
     * Bimonthly counterpart; its callers in this class clear labels before it runs.
     */
    private void generarPorBimestresNombres(ArrayList<EstadisticaController.DataName> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {
        try {
            if (isGroup())
                createGroupData(getPorBimestresNombres(data, chart, categoryAxis), categoryAxis, chart);
            else
                chart.getValue().setAll(getPorBimestresNombres(data, chart, categoryAxis));
        } catch (ClassCastException e) {
            //Ignorada
        } catch (NullPointerException ex) {
            Logger.getLogger(ChartBuilder.class.getName()).log(Level.SEVERE, "Posible Error: isGroup ? " + isGroup(), ex);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, "WTF Error en ChartBuilder! ", ex);
        }
    }

    /**
     * Quarterly counterpart; its callers in this class clear labels before it runs.
     */
    private void generarPorTrimestresNombres(ArrayList<EstadisticaController.DataName> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {
        try {
            if (isGroup())
                createGroupData(getPorTrimestresNombres(data, chart, categoryAxis), categoryAxis, chart);
            else
                chart.getValue().setAll(getPorTrimestresNombres(data, chart, categoryAxis));
        } catch (ClassCastException e) {
            //Ignorada
        } catch (NullPointerException ex) {
            Logger.getLogger(ChartBuilder.class.getName()).log(Level.SEVERE, "Posible Error: isGroup ? " + isGroup(), ex);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, "WTF Error en ChartBuilder! ", ex);
        }
    }

    /**
     * Half-year counterpart with the same grouping choice and exception handling.
     */
    private void generarPorSemestresNombres(ArrayList<EstadisticaController.DataName> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {
        try {
            if (isGroup())
                createGroupData(getPorSemestresNombres(data, chart, categoryAxis), categoryAxis, chart);
            else
                chart.getValue().setAll(getPorSemestresNombres(data, chart, categoryAxis));
        } catch (ClassCastException e) {
            //Ignorada
        } catch (NullPointerException ex) {
            Logger.getLogger(ChartBuilder.class.getName()).log(Level.SEVERE, "Posible Error: isGroup ? " + isGroup(), ex);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, "WTF Error en ChartBuilder! ", ex);
        }

    }

    /**
     * Yearly counterpart with the same grouping choice and exception handling.
     */
    public void generarPorAniosNombres(ArrayList<EstadisticaController.DataName> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {
        try {
            if (isGroup())
                createGroupData(getPorAniosNombres(data, chart, categoryAxis), categoryAxis, chart);
            else
                chart.getValue().setAll(getPorAniosNombres(data, chart, categoryAxis));
        } catch (ClassCastException e) {
            //Ignorada
        } catch (NullPointerException ex) {
            Logger.getLogger(ChartBuilder.class.getName()).log(Level.SEVERE, "Posible Error: isGroup ? " + isGroup(), ex);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, "WTF Error en ChartBuilder! ", ex);
        }
    }

    /**
     * Picks a per-seller builder from the span of the data and lets the matching wrapper set the
     * chart; empty input sets an empty series list.
     */
    public void generarAutomaticamenteName(ArrayList<EstadisticaController.DataName> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {
        dropHovers();
        if (!data.isEmpty()) {
            // Dates are sorted first, so the mode comes from the real earliest and latest day
            // whatever the input order.
            ArrayList<LocalDate> fechas = data.stream().map(EstadisticaController.DataName::getDate).sorted().collect(Collectors.toCollection(ArrayList::new));
            // No same-month shortcut here; ChartEngine.getModo alone decides the granularity.
            switch (ChartEngine.getModo(fechas.get(0), fechas.get(data.size() - 1))) {
                case DIAS:
                    generarPorDiasNombres(data, chart, categoryAxis);
                    break;
                case MESES:
                    generarPorMesesNombres(data, chart, categoryAxis);
                    break;
                case BIMESTRES:
                    generarPorBimestresNombres(data, chart, categoryAxis);
                    break;
                case TRIMESTRES:
                    generarPorTrimestresNombres(data, chart, categoryAxis);
                    break;
                case SEMESTRES:
                    generarPorSemestresNombres(data, chart, categoryAxis);
                    break;
                case ANIOS:
                    generarPorAniosNombres(data, chart, categoryAxis);
                    break;
                case SEMANAS:
                    generarPorSemanasNombres(data, chart, categoryAxis);
                    break;
                default:
                    // An unlisted mode is only logged and the chart keeps its current series.
                    verbose("????: " + ChartEngine.getModo(fechas.get(0), fechas.get(data.size() - 1)));
            }
        } else
            chart.getValue().setAll(FXCollections.observableArrayList());
    }

    /**
     * Chooses an unnamed-amount builder from the span of the data; these builders set the chart
     * themselves.
     */
    public void generarAutomaticamente(ArrayList<EstadisticaController.Data> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {
        // Labels are cleared before any branch runs.
        dropHovers();

        if (data.isEmpty()) {
            chart.getValue().clear();
            return;
        }

        if (!data.isEmpty()) {

            // Uses the first and last records as given; the same year and month always leads to
            // the daily builder.
            if (data.get(0).getDate().getYear() == data.get(data.size() - 1).getDate().getYear()
                    && data.get(0).getDate().getMonth().equals(data.get(data.size() - 1).getDate().getMonth()))
                generarPorDias(data, chart, categoryAxis);
            else
                switch (ChartEngine.getModo(data.get(0).getDate(), data.get(data.size() - 1).getDate())) {
                    // Otherwise ChartEngine.getModo chooses, and each case hands the same data and
                    // axis to its builder.
                    case DIAS:
                        generarPorDias(data, chart, categoryAxis);
                        break;
                    case MESES:
                        generarPorMeses(data, chart, categoryAxis);
                        break;
                    case BIMESTRES:
                        generarPorBimestres(data, chart, categoryAxis);
                        break;
                    case TRIMESTRES:
                        generarPorTrimestres(data, chart, categoryAxis);
                        break;
                    case SEMESTRES:
                        verbose("Generando Semestres");
                        generarPorSemestres(data, chart, categoryAxis);
                        break;
                    case ANIOS:
                        generarPorAnios(data, chart, categoryAxis);
                        break;
                    case SEMANAS:
                        generarPorSemanas(data, chart, categoryAxis);
                        break;
                    default:
                        verbose("???? " + ChartEngine.getModo(data.get(0).getDate(), data.get(data.size() - 1).getDate()).toString());
                        break;
                }
        } else
            chart.getValue().setAll(FXCollections.observableArrayList());
    }

    /**
     * Daily chart of unnamed amounts: weekdays per week inside a short span of one month, days of
     * the month otherwise within one month, days of the month per month across months, and days of
     * the year per year across years.
     */
    public void generarPorDias(ArrayList<EstadisticaController.Data> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {
        dropHovers();
        if (data.isEmpty()) {
            chart.getValue().clear();
            return;
        }

        this.chart.setTitle("Estadística de " + kindTitle + " por Días");

        verbose("Size: " + data.size());

        ObservableList<Series<String, Number>> series = FXCollections.observableArrayList();

        // The category list is emptied and replaced before any layout is chosen.
        categoryAxis.getCategories().clear();
        categoryAxis.setCategories(FXCollections.observableArrayList());

        if (!data.isEmpty()) {

            // Compares the years of the first and last records as given, so date-ordered input is
            // expected.
            if (data.get(0).getDate().getYear() == data.get(data.size() - 1).getDate().getYear()) {
                verbose("Mismo año");

                if (data.get(0).getDate().getMonth() == data.get(data.size() - 1).getDate().getMonth()) {

                    // A week-of-month gap of at most 2, such as week 2 to week 4, uses the weekday
                    // layout with one series per week.
                    if ((data.get(data.size() - 1).getDate().get(weekFields.weekOfMonth()) - data.get(0).getDate().get(weekFields.weekOfMonth())) <= 2) {

                        categoryAxis.setCategories(generarDiasSemana());
                        HashMap<Integer, ArrayList<EstadisticaController.Data>> hashSemanas = new HashMap<>();

                        data.stream().forEach((item) -> {
                            // Records are grouped by their week of the month.
                            int semana = item.getDate().get(weekFields.weekOfMonth());
                            hashSemanas.putIfAbsent(semana, new ArrayList<>());
                            hashSemanas.get(semana).add(item);
                        });

                        // Weeks ascending; each series is named like "Primera semana de Marzo",
                        // which serieSorter later orders by the ordinal word.
                        hashSemanas.keySet().stream().sorted((A, B) -> A.compareTo(B)).forEach(semana -> {
                            XYChart.Series<String, Number> serieSemana = new XYChart.Series<>();
                            serieSemana.setName(getLugarSemana(semana) + toSpanish(data.get(0).getDate().getMonth(), false));
                            series.add(serieSemana);

                            hashSemanas.get(semana).stream().forEach((i) -> {
                                // The four-argument data() is used, so these points carry no
                                // quote.
                                serieSemana.getData().add(data(toSpanish(i.getDate().getDayOfWeek()), i.getMoney(), i.getDate(), i.getDate()));
                            });
                        });
                    } else {
                        //generar categorias
                        ObservableList<String> catDias = FXCollections.observableArrayList();
                        // These day categories are replaced a few lines below by
                        // generarDiasDelMes.
                        data.stream().map(i -> i.getDate().getDayOfMonth()).distinct().sorted().forEach((n) -> {
                            catDias.add(n + "");
                        });
                        categoryAxis.setCategories(quickFix(catDias));

                        verbose("Generar Dias numero");
                        XYChart.Series<String, Number> serieMes = new XYChart.Series<>();
                        serieMes.setName(toSpanish(data.get(0).getDate().getMonth(), false));
                        // The final categories are every day from the first to the last record,
                        // days without records included.
                        categoryAxis.setCategories(generarDiasDelMes(data.get(0).getDate(), data.get(data.size() - 1).getDate()));
                        // A single series named after the month, one point per record named with
                        // its day of the month.
                        data.stream().forEach((item) -> serieMes.getData().add(data(item.getDate().getDayOfMonth() + "", item.getMoney(), item.getDate(), item.getDate())));
                        series.add(serieMes);
                    }

                } else {
                    //Meses distintos, mostrar categorias de dias con indices de dias a traves de meses
                    //Generar series a traves de hashes
                    HashMap<Month, ArrayList<EstadisticaController.Data>> hashMeses = new HashMap<>();

                    ObservableList<String> categorias = FXCollections.observableArrayList();

                    // Across months, categories are days of the month, so 5 January and 5 February
                    // share the category "5" in different series.
                    data.stream().map(i -> i.getDate().getDayOfMonth())
                            .distinct()
                            .sorted()
                            .map(i -> i + "")
                            .forEach(categorias::add);
                    // A single distinct day is padded by quickFix.
                    categoryAxis.setCategories(quickFix(categorias));

                    data.stream().forEach((item) -> {
                        hashMeses.putIfAbsent(item.getDate().getMonth(), new ArrayList<>());
                        hashMeses.get(item.getDate().getMonth()).add(item);
                    });

                    //Generar series

                    hashMeses.keySet().stream().forEach((item) -> {
                        // One series per month, named with the full month name, which serieSorter
                        // later orders by month number.
                        XYChart.Series<String, Number> serieMes = new XYChart.Series<>();
                        serieMes.setName(toSpanish(item, false));
                        hashMeses.get(item).stream().forEach((i) -> {
                            serieMes.getData().add(data(i.getDate().getDayOfMonth() + "", i.getMoney(), i.getDate(), i.getDate()));
                        });

                        series.add(serieMes);
                    });

                }

            } else {
                verbose("Diferente año");
                // Different years: one series per year.
                HashMap<Integer, ArrayList<EstadisticaController.Data>> hashAnios = new HashMap<>();

                data.stream().forEach((item) -> {
                    if (!hashAnios.containsKey(item.getDate().getYear())) {
                        hashAnios.put(item.getDate().getYear(), new ArrayList<>());
                    }

                    hashAnios.get(item.getDate().getYear()).add(item);
                });

                // Collects day-of-year numbers from every series to build the categories
                // afterwards.
                ArrayList<Integer> dias = new ArrayList<>();

                hashAnios.keySet().stream().forEach((key) -> {
                    XYChart.Series<String, Number> serie = new XYChart.Series<>();
                    serie.setName(key + "");

                    hashAnios.get(key).stream().forEach((i) -> {
                        // Points are named with their day of the year.
                        serie.getData().add(data(i.getDate().getDayOfYear() + "", i.getMoney(), i.getDate(), i.getDate()));
                        dias.add(i.getDate().getDayOfYear());
                    });

                    series.add(serie);
                });

                // Days are sorted as numbers, then turned into distinct text categories.
                dias.sort((A, B) -> A > B ? 1 : A < B ? -1 : 0);
                ObservableList<String> categoryDias = FXCollections.observableArrayList();
                dias.stream().distinct().map(i -> i + "")
                        .forEach(categoryDias::add);

                categoryAxis.setCategories(quickFix(categoryDias));
            }
        }

        // Series are ordered by serieSorter before totals are applied.
        series.sort(serieComparator);
        try {
            // Totals are added before the series are set; a ClassCastException leaves the chart
            // with its previous series.
            procesarRepetidos(series, categoryAxis.getCategories());

            chart.getValue().setAll(series);
        } catch (ClassCastException e) {
        }

    }

    /**
     * Weekly chart of unnamed amounts with one series per year; this method does not call
     * dropHovers.
     */
    public void generarPorSemanas(ArrayList<EstadisticaController.Data> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {
        if (data.isEmpty()) {
            chart.getValue().clear();
            return;
        }

        this.chart.setTitle("Estadística de " + kindTitle + " por Semanas");

        ObservableList<Series<String, Number>> series = FXCollections.observableArrayList();
        if (!data.isEmpty()) {
            // Records are grouped by year.
            HashMap<Integer, ArrayList<EstadisticaController.Data>> hashAnios = new HashMap<>();

            data.stream().forEach((item) -> {
                if (!hashAnios.containsKey(item.getDate().getYear())) {
                    hashAnios.put(item.getDate().getYear(), new ArrayList<>());
                }

                hashAnios.get(item.getDate().getYear()).add(item);
            });

            categoryAxis.getCategories().clear();
            categoryAxis.setCategories(FXCollections.observableArrayList());
            categoryAxis.setLabel("Semanas");

            ObservableList<String> categorias = FXCollections.observableArrayList();

            // Week numbers from all years merge into one category list, sorted as numbers, so the
            // same week of different years shares a category.
            data.stream().map(i -> i.getDate().get(weekFields.weekOfYear()))
                    .sorted()
                    .distinct()
                    .map(i -> i + "")
                    .forEach(categorias::add);

            categoryAxis.setCategories(quickFix(categorias));

            // Per year, records are grouped by week of year.
            hashAnios.keySet().stream().forEach((key) -> {
                HashMap<Integer, ArrayList<EstadisticaController.Data>> semanas = new HashMap<>();

                hashAnios.get(key).stream().forEach((item) -> {
                    if (!semanas.containsKey(item.getDate().get(weekFields.weekOfYear()))) {
                        semanas.put(item.getDate().get(weekFields.weekOfYear()), new ArrayList<>());
                    }

                    semanas.get(item.getDate().get(weekFields.weekOfYear())).add(item);
                });

                XYChart.Series<String, Number> serie = new XYChart.Series<>();
                serie.setName(key + "");
                series.add(serie);

                // Each week becomes one point with the summed amount, dated from its first to its
                // last record in input order.
                semanas.keySet().stream().forEach((semana) -> {
                    BigDecimal money = semanas.get(semana).stream().map(EstadisticaController.Data::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add);
                    serie.getData().add(data(semana + "", money, semanas.get(semana).get(0).getDate(), semanas.get(semana).get(semanas.get(semana).size() - 1).getDate()));
                });
            });
        }

        series.sort(serieComparator);
        // Orders points by week number; this must run before procesarRepetidos, since renamed
        // labels would no longer parse as integers.
        series.stream().forEach(serie -> {

            serie.getData().sort((A, B) -> {
                int x = Integer.parseInt(A.getXValue());
                int y = Integer.parseInt(B.getXValue());
                return Integer.compare(x, y);
            });
        });

        // Totals are added and the series set; a ClassCastException is swallowed.
        try {
            procesarRepetidos(series, categoryAxis.getCategories());
            chart.getValue().setAll(series);
        } catch (ClassCastException e) {
        }
    }

    /**
     * Public entry for the month-based layouts of unnamed amounts: the mode picks months,
     * bimonths, quarters or halves, and any other mode only clears labels.
     */
    public void generarPorMeses(ArrayList<EstadisticaController.Data> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis, Enumerators.Modo modo) {
        dropHovers();
        if (data.isEmpty()) {
            chart.getValue().clear();
            return;
        }

        // Each case reaches a builder that clears labels again and sets the chart itself.
        switch (modo) {
            case MESES:
                generarPorMeses(data, chart, categoryAxis);
                break;
            case BIMESTRES:
                generarPorBimestres(data, chart, categoryAxis);
                break;
            case TRIMESTRES:
                generarPorTrimestres(data, chart, categoryAxis);
                break;
            case SEMESTRES:
                generarPorSemestres(data, chart, categoryAxis);
                break;
        }
    }

    /**
     * Named counterpart of the dispatcher above, sending per-seller data to the matching wrapper.
     */
    public void generarPorMesesNombre(ArrayList<EstadisticaController.DataName> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis, Enumerators.Modo modo) {
        dropHovers();
        if (data.isEmpty()) {
            chart.getValue().clear();
            return;
        }

        switch (modo) {
            case MESES:
                generarPorMesesNombres(data, chart, categoryAxis);
                break;
            case BIMESTRES:
                generarPorBimestresNombres(data, chart, categoryAxis);
                break;
            case TRIMESTRES:
                generarPorTrimestresNombres(data, chart, categoryAxis);
                break;
            case SEMESTRES:
                generarPorSemestresNombres(data, chart, categoryAxis);
                break;
        }
    }

    /**
     * Genera la grafica por meses
     */
    private void generarPorMeses(ArrayList<EstadisticaController.Data> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {
        // Monthly chart of unnamed amounts with one series per year; month categories follow the
        // dates when no month repeats across the span, and calendar order otherwise.
        dropHovers();
        if (data.isEmpty()) {
            chart.getValue().clear();
            return;
        }

        // The title is set before the categories are rebuilt.
        this.chart.setTitle("Estadística de " + kindTitle + " por Meses");

        categoryAxis.getCategories().clear();
        categoryAxis.setCategories(FXCollections.observableArrayList());

        ObservableList<Series<String, Number>> series = FXCollections.observableArrayList();

        ObservableList<String> categorias = FXCollections.observableArrayList();

        //La cuestion radica en saber si necesitamos crear series indexadas con año
        ArrayList<LocalDate> fechas = data.stream().map(EstadisticaController.Data::getDate).sorted().collect(Collectors.toCollection(ArrayList::new));

        //Comprobar categorias, distinct
        crearTimeLine = true;

        //Comprobar generar series en base a año
        if (fechas.get(0).getYear() != fechas.get(fechas.size() - 1).getYear()) {
            //separar fechas por objetos
            HashMap<Integer, ArrayList<LocalDate>> hashMapDates = new HashMap<>();
            // Dates of a multi-year span are grouped by year before being counted per month.
            fechas.stream().forEach(i -> {
                hashMapDates.putIfAbsent(i.getYear(), new ArrayList<>());
                hashMapDates.get(i.getYear()).add(i);
            });

            //generar segmentacion por Meses
            HashMap<Month, ArrayList<Boolean>> hashMeses = new HashMap<>();
            // Counts dates per month across all years; any month with more than one date, even
            // twice in one year, turns the timeline off.
            hashMapDates.keySet().stream()
                    .forEach(i -> {
                        hashMapDates.get(i).stream().forEach(o -> {

                            hashMeses.putIfAbsent(o.getMonth(), new ArrayList<>());
                            hashMeses.get(o.getMonth()).add(true);
                        });
                    });

            /*
            Evaluar tamanios mayores a 1, lo que indica a mas de un registro por mes, lo que
                señala que talvez se repita toda una timeLine en base a meses.
             */
            hashMeses.keySet().stream().forEach(i -> {
                // November 2015 to January 2016 with one date each keeps the timeline; November
                // 2015 together with November 2016 clears it.
                if (hashMeses.get(i).size() > 1) {
                    crearTimeLine = false;
                }
            });
        }

        //Recalcular categorias en base a crearTimeLine
        if (crearTimeLine) {
            // Timeline on: month names in date order, so that example gives Noviembre, Diciembre,
            // Enero.
            fechas.stream()
                    .map(i -> getMonthName(i.getMonth().getValue()))
                    .distinct()
                    .forEach(categorias::add);
        } else
            data.stream()
                    .map(i -> i.getDate().getMonth())
                    .sorted((A, B) -> {
                        // Timeline off: months in calendar order, each once.
                        return (A.getValue() < B.getValue()) ? -1 : (A.getValue() > B.getValue()) ? 1 : 0;
                    })
                    .distinct()
                    .map(i -> getMonthName(i.getValue()))
                    .forEach(categorias::add);

        // The category list goes through quickFix for the single-month case.
        categoryAxis.setCategories(quickFix(categorias));

        HashMap<Integer, ArrayList<EstadisticaController.Data>> hashAnios = new HashMap<>();

        data.stream().forEach((item) -> {
            if (!hashAnios.containsKey(item.getDate().getYear())) {
                hashAnios.put(item.getDate().getYear(), new ArrayList<>());
            }

            hashAnios.get(item.getDate().getYear()).add(item);
        });

        // One series per year, named with the year.
        hashAnios.keySet().stream().forEach(key -> {
            XYChart.Series<String, Number> serie = new XYChart.Series<>();
            serie.setName(key + "");
            series.add(serie);

            HashMap<Month, ArrayList<EstadisticaController.Data>> hashMeses = new HashMap<>();

            hashAnios.get(key).stream().forEach(i -> {
                if (!hashMeses.containsKey(i.getDate().getMonth()))
                    hashMeses.put(i.getDate().getMonth(), new ArrayList<>());

                hashMeses.get(i.getDate().getMonth()).add(i);
            });

            hashMeses.keySet().stream()
                    .forEach(mes -> {

                        BigDecimal money = hashMeses.get(mes).stream()
                                .map(EstadisticaController.Data::getMoney)
                                .reduce(BigDecimal.ZERO, BigDecimal::add);

                        // Point names are full month names, the same strings getMonthName gives
                        // the categories.
                        serie.getData().add(data(toSpanish(mes, false), money,
                                hashMeses.get(mes).get(0).getDate(),
                                hashMeses.get(mes).get(hashMeses.get(mes).size() - 1).getDate()));
                    });
        });

        // Points are ordered by month number through getMonthValue before totals can rename them.
        series.stream().forEach(serie -> {
            serie.getData().sort((A, B) -> {
                int x = getMonthValue(A.getXValue());
                int y = getMonthValue(B.getXValue());

                return Integer.compare(x, y);
            });
        });

        // Series are ordered by serieSorter after the point sort.
        series.sort(serieComparator);

        try {
            procesarRepetidos(series, categoryAxis.getCategories());
            chart.getValue().setAll(series);
        } catch (ClassCastException e) {
        }
    }

    /**
     * Bimonthly chart of unnamed amounts; a single year gives one series, several years give one
     * series per year over the same six categories.
     */
    private void generarPorBimestres(ArrayList<EstadisticaController.Data> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {

        dropHovers();
        if (data.isEmpty()) {
            chart.getValue().clear();
            return;
        }

        this.chart.setTitle("Estadística de " + kindTitle + " por Bimestres");
        ObservableList<XYChart.Series<String, Number>> series = FXCollections.observableArrayList();

        categoryAxis.getCategories().clear();
        categoryAxis.setCategories(FXCollections.observableArrayList());

        if (!data.isEmpty()) {

            // Compares the years of the first and last records as given.
            if (data.get(0).getDate().getYear() == data.get(data.size() - 1).getDate().getYear()) {
                HashMap<Integer, ArrayList<EstadisticaController.Data>> hashBimestres = new HashMap<>();

                data.stream().forEach((item) -> {

                    // January-February is index 0, up to November-December as index 5.
                    switch (item.getDate().getMonth()) {
                        case JANUARY:
                        case FEBRUARY:
                            hashBimestres.putIfAbsent(0, new ArrayList<>());
                            hashBimestres.get(0).add(item);
                            break;
                        case MARCH:
                        case APRIL:
                            hashBimestres.putIfAbsent(1, new ArrayList<>());
                            hashBimestres.get(1).add(item);
                            break;
                        case MAY:// 5
                        case JUNE:// 6
                            hashBimestres.putIfAbsent(2, new ArrayList<>());
                            hashBimestres.get(2).add(item);
                            break;
                        case JULY:// 7
                        case AUGUST:// 8
                            hashBimestres.putIfAbsent(3, new ArrayList<>());
                            hashBimestres.get(3).add(item);
                            break;
                        case SEPTEMBER:// 9
                        case OCTOBER:// 10
                            hashBimestres.putIfAbsent(4, new ArrayList<>());
                            hashBimestres.get(4).add(item);
                            break;
                        case NOVEMBER:// 11
                        case DECEMBER:// 12
                            hashBimestres.putIfAbsent(5, new ArrayList<>());
                            hashBimestres.get(5).add(item);
                            break;
                    }
                });

                // The single series is named with the year of the first record.
                XYChart.Series<String, Number> serieBimestre = new XYChart.Series<>();
                serieBimestre.setName(data.get(0).getDate().getYear() + "");

                // Fixed categories "1er" to "6to".
                categoryAxis.setCategories(generarBimestres());

                // Periods are visited in HashMap order; each point's name comes from
                // getBimestre(int) and matches a category.
                hashBimestres.keySet().stream()
                        .forEach((key) -> {
                            serieBimestre.getData().add(data(getBimestre(key),
                                    hashBimestres.get(key).stream().map(EstadisticaController.Data::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add),
                                    hashBimestres.get(key).get(0).getDate(),
                                    hashBimestres.get(key).get(hashBimestres.get(key).size() - 1).getDate()));
                        });

                series.add(serieBimestre);
            } else {
                // Several years: records are grouped by year first.
                HashMap<Integer, ArrayList<EstadisticaController.Data>> hashAnios = new HashMap<>();

                data.stream().forEach(item -> {
                    hashAnios.putIfAbsent(item.getDate().getYear(), new ArrayList<>());
                    hashAnios.get(item.getDate().getYear()).add(item);
                });

                // The same six categories serve every year, so each year's periods land in shared
                // slots of different series.
                categoryAxis.setCategories(generarBimestres());

                hashAnios.keySet().stream().forEach((key) -> {
                    HashMap<Integer, ArrayList<EstadisticaController.Data>> hashBimestres = new HashMap<>();

                    hashAnios.get(key).stream().forEach((item) -> {
                        switch (item.getDate().getMonth()) {
                            case JANUARY:
                            case FEBRUARY:
                                hashBimestres.putIfAbsent(0, new ArrayList<>());
                                hashBimestres.get(0).add(item);
                                break;
                            case MARCH:
                            case APRIL:
                                hashBimestres.putIfAbsent(1, new ArrayList<>());
                                hashBimestres.get(1).add(item);
                                break;
                            case MAY:// 5
                            case JUNE:// 6
                                hashBimestres.putIfAbsent(2, new ArrayList<>());
                                hashBimestres.get(2).add(item);
                                break;
                            case JULY:// 7
                            case AUGUST:// 8
                                hashBimestres.putIfAbsent(3, new ArrayList<>());
                                hashBimestres.get(3).add(item);
                                break;
                            case SEPTEMBER:// 9
                            case OCTOBER:// 10
                                hashBimestres.putIfAbsent(4, new ArrayList<>());
                                hashBimestres.get(4).add(item);
                                break;
                            case NOVEMBER:// 11
                            case DECEMBER:// 12
                                hashBimestres.putIfAbsent(5, new ArrayList<>());
                                hashBimestres.get(5).add(item);
                                break;
                        }
                    });

                    XYChart.Series<String, Number> serieBimestre = new XYChart.Series<>();
                    // Each series is named with the year of its first record.
                    serieBimestre.setName(hashAnios.get(key).get(0).getDate().getYear() + "");

                    verbose(hashBimestres.keySet().size() + "");

                    hashBimestres.keySet().stream()
                            .forEach((k) -> {
                                // In this branch amounts are summed as doubles and turned back
                                // into a BigDecimal with BigDecimal.valueOf.
                                serieBimestre.getData().add(data(getBimestre(k),
                                        BigDecimal.valueOf(hashBimestres.get(k).stream().mapToDouble(i -> i.getMoney().doubleValue()).sum()),
                                        hashBimestres.get(k).get(0).getDate(),
                                        hashBimestres.get(k).get(hashBimestres.get(k).size() - 1).getDate()));
                            });

                    series.add(serieBimestre);
                });
            }
        }

        series.sort(serieComparator);

        try {
            procesarRepetidos(series, categoryAxis.getCategories());
            chart.getValue().setAll(series);
        } catch (ClassCastException e) {
        }
    }

    /**
     * Genera Grafica por trimestres
     */
    private void generarPorTrimestres(ArrayList<EstadisticaController.Data> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis axis) {
        // Quarterly chart of unnamed amounts; a single year gives one series, several years give
        // one series per year over the same four categories.
        dropHovers();
        if (data.isEmpty()) {
            chart.getValue().clear();
            return;
        }

        this.chart.setTitle("Estadística de " + kindTitle + " por Trimestres");
        ObservableList<XYChart.Series<String, Number>> series = FXCollections.observableArrayList();

        axis.getCategories().clear();
        axis.setCategories(FXCollections.observableArrayList());

        //Trimestres
        if (!data.isEmpty()) {
            // Compares the years of the first and last records as given.
            if (data.get(0).getDate().getYear() == data.get(data.size() - 1).getDate().getYear()) {
                HashMap<Integer, ArrayList<EstadisticaController.Data>> hashTrimestres = new HashMap<>();

                // The single series is named with the year of the first record.
                XYChart.Series<String, Number> serieTrimestres = new XYChart.Series<>();
                serieTrimestres.setName(data.get(0).getDate().getYear() + "");
                series.add(serieTrimestres);
                // Fixed categories "1er" to "4to".
                axis.setCategories(generarTrimestres());

                data.stream().forEach(item -> {

                    // Month numbers 1 to 3 map to quarter 0, up to 10 to 12 mapping to quarter 3.
                    switch (item.getDate().getMonthValue()) {
                        case 1:
                        case 2:
                        case 3:
                            if (!hashTrimestres.containsKey(0)) {
                                hashTrimestres.put(0, new ArrayList<>());
                            }
                            hashTrimestres.get(0).add(item);
                            break;
                        case 4:
                        case 5:
                        case 6:
                            if (!hashTrimestres.containsKey(1)) {
                                hashTrimestres.put(1, new ArrayList<>());
                            }
                            hashTrimestres.get(1).add(item);
                            break;
                        case 7:
                        case 8:
                        case 9:
                            if (!hashTrimestres.containsKey(2)) {
                                hashTrimestres.put(2, new ArrayList<>());
                            }
                            hashTrimestres.get(2).add(item);
                            break;
                        case 10:
                        case 11:
                        case 12:
                            if (!hashTrimestres.containsKey(3)) {
                                hashTrimestres.put(3, new ArrayList<>());
                            }
                            hashTrimestres.get(3).add(item);
                            break;
                    }
                });

                hashTrimestres.keySet().forEach(key -> {

                    // getBimestre(int) names quarter indexes 0 to 3 "1er" to "4to", matching the
                    // categories.
                    serieTrimestres.getData().add(data(getBimestre(key),
                            hashTrimestres.get(key).stream().map(EstadisticaController.Data::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add),
                            hashTrimestres.get(key).get(0).getDate(),
                            hashTrimestres.get(key).get(hashTrimestres.get(key).size() - 1).getDate()));

                });
            } else {
                // Several years: records are grouped by year first.
                HashMap<Integer, ArrayList<EstadisticaController.Data>> hashAnios = new HashMap<>();

                data.stream().forEach((item) -> {
                    hashAnios.putIfAbsent(item.getDate().getYear(), new ArrayList<>());
                    hashAnios.get(item.getDate().getYear()).add(item);
                });
                axis.setCategories(generarTrimestres());

                hashAnios.keySet().stream().forEach((key) -> {

                    ArrayList<EstadisticaController.Data> datar = hashAnios.get(key);
                    HashMap<Integer, ArrayList<EstadisticaController.Data>> hashTrimestres = new HashMap<>();

                    // Each year's series is named with the year of its first record.
                    XYChart.Series<String, Number> serieTrimestres = new XYChart.Series<>();
                    serieTrimestres.setName(datar.get(0).getDate().getYear() + "");
                    series.add(serieTrimestres);

                    datar.stream().forEach((item) -> {

                        switch (item.getDate().getMonthValue()) {
                            case 1:
                            case 2:
                            case 3:
                                if (!hashTrimestres.containsKey(0)) {
                                    hashTrimestres.put(0, new ArrayList<>());
                                }
                                hashTrimestres.get(0).add(item);
                                break;
                            case 4:
                            case 5:
                            case 6:
                                if (!hashTrimestres.containsKey(1)) {
                                    hashTrimestres.put(1, new ArrayList<>());
                                }
                                hashTrimestres.get(1).add(item);
                                break;
                            case 7:
                            case 8:
                            case 9:
                                if (!hashTrimestres.containsKey(2)) {
                                    hashTrimestres.put(2, new ArrayList<>());
                                }
                                hashTrimestres.get(2).add(item);
                                break;
                            case 10:
                            case 11:
                            case 12:
                                if (!hashTrimestres.containsKey(3)) {
                                    hashTrimestres.put(3, new ArrayList<>());
                                }
                                hashTrimestres.get(3).add(item);
                                break;
                        }
                    });

                    // Each quarter becomes one point with its summed amount, dated from its first
                    // to its last record in input order.
                    hashTrimestres.keySet().forEach(k -> {
                        serieTrimestres.getData().add(data(getBimestre(k),
                                hashTrimestres.get(k).stream().map(EstadisticaController.Data::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add),
                                hashTrimestres.get(k).get(0).getDate(),
                                hashTrimestres.get(k).get(hashTrimestres.get(k).size() - 1).getDate()));
                    });

                });

            }
        }

        series.sort(serieComparator);

        try {
            procesarRepetidos(series, categoryAxis.getCategories());
            chart.getValue().setAll(series);
        } catch (ClassCastException e) {
        }
    }

    /**
     * Half-year chart of unnamed amounts with one series per year over the two categories "1er"
     * and "2do".
     */
    private void generarPorSemestres(ArrayList<EstadisticaController.Data> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis categoryAxis) {

        dropHovers();
        if (data.isEmpty()) {
            chart.getValue().clear();
            return;
        }

        this.chart.setTitle("Estadística de " + kindTitle + "  por Semestres");

        ObservableList<XYChart.Series<String, Number>> series = FXCollections.observableArrayList();
        categoryAxis.getCategories().clear();
        categoryAxis.setCategories(FXCollections.observableArrayList());
        // The two fixed half-year categories are set whatever the span.
        categoryAxis.setCategories(generarSemestres());

        HashMap<Integer, ArrayList<EstadisticaController.Data>> hashAnios = new HashMap<>();

        data.stream().forEach(item -> {
            if (!hashAnios.containsKey(item.getDate().getYear())) {
                hashAnios.put(item.getDate().getYear(), new ArrayList<>());
            }

            hashAnios.get(item.getDate().getYear()).add(item);
        });

        // One series per year, named with the year.
        hashAnios.keySet().stream().forEach(anio -> {
            HashMap<Integer, ArrayList<EstadisticaController.Data>> hashSemestres = new HashMap<>();
            hashAnios.get(anio).stream().forEach(i -> {
                // getSemestre(Month) gives 0 for January to June and 1 for July to December.
                if (!hashSemestres.containsKey(getSemestre(i.getDate().getMonth())))
                    hashSemestres.put(getSemestre(i.getDate().getMonth()), new ArrayList<>());

                hashSemestres.get(getSemestre(i.getDate().getMonth())).add(i);
            });

            XYChart.Series<String, Number> serie = new XYChart.Series<>();
            serie.setName(anio + "");
            series.add(serie);

            hashSemestres.keySet().stream()
                    .forEach((semestre) -> {
                        BigDecimal money = hashSemestres.get(semestre).stream()
                                .map(EstadisticaController.Data::getMoney)
                                .reduce(BigDecimal.ZERO, BigDecimal::add);

                        // getSemestre(int) turns the index into "1er" or "2do", the category
                        // names.
                        serie.getData().add(data(getSemestre(semestre),
                                money,
                                hashSemestres.get(semestre).get(0).getDate(),
                                hashSemestres.get(semestre).get(hashSemestres.get(semestre).size() - 1).getDate()));
                    });

        });

        series.sort(serieComparator);

        try {
            procesarRepetidos(series, categoryAxis.getCategories());
            chart.getValue().setAll(series);
        } catch (ClassCastException e) {
        }
    }

    /**
     * Yearly chart of unnamed amounts in a single series whose points are the yearly totals.
     */
    public void generarPorAnios(ArrayList<EstadisticaController.Data> data, ObservableValue<? extends ObservableList<Series<String, Number>>> chart, CategoryAxis axis) {
        dropHovers();
        if (data.isEmpty()) {
            chart.getValue().clear();
            return;
        }

        this.chart.setTitle("Estadística de " + kindTitle + " por Años");
        ObservableList<Series<String, Number>> series = FXCollections.observableArrayList();
        axis.getCategories().clear();
        axis.setCategories(FXCollections.observableArrayList());

        HashMap<Integer, ArrayList<EstadisticaController.Data>> hashAnios = new HashMap<>();

        data.stream().forEach(item -> {
            hashAnios.putIfAbsent(item.getDate().getYear(), new ArrayList<>());
            hashAnios.get(item.getDate().getYear()).add(item);
        });

        //Generar categorias
        ObservableList<String> categorias = FXCollections.observableArrayList();

        // One to three years are framed by two blanks on each side, as in the per-seller yearly
        // builder.
        if (hashAnios.keySet().size() >= 1 && hashAnios.keySet().size() <= 3) {
            categorias.add(" ");
            categorias.add("  ");
            hashAnios.keySet().stream().sorted().forEach(i -> categorias.add(i + ""));
            categorias.add("   ");
            categorias.add("    ");
        } else
            hashAnios.keySet().stream().sorted().forEach(i -> categorias.add(i + ""));

        axis.setCategories(quickFix(categorias));
        // A single series named "Años", with years added in ascending order.
        XYChart.Series<String, Number> serie = new XYChart.Series<>();
        serie.setName("Años");

        //Generar serie
        hashAnios.keySet().stream()
                .sorted()
                .forEach((key) -> serie.getData().add(data(key + "", hashAnios.get(key).stream()
                        .map(EstadisticaController.Data::getMoney).reduce(BigDecimal.ZERO, BigDecimal::add),
                        hashAnios.get(key).get(0).getDate(),
                        hashAnios.get(key).get(hashAnios.get(key).size() - 1).getDate())));

        // Only one series exists, so the sort leaves it unchanged.
        series.add(serie);
        series.sort(serieComparator);

        try {
            procesarRepetidos(series, categoryAxis.getCategories());
            chart.getValue().setAll(series);
        } catch (ClassCastException e) {
        }
    }

    /**
     * Formats a date as "dd/MM/yy" through numberFormatter: 2016-03-08 becomes "08/03/16".
     */
    private String getDiaAnio(LocalDate date) {
        String anio = date.getYear() + "";
        // substring(2) keeps the last two digits of a four-digit year.
        return numberFormatter.format(date.getDayOfMonth()) + "/" + numberFormatter.format(date.getMonthValue()) + "/" + anio.substring(2);
    }

    /**
     * Half-year index to label: 0 gives "1er", 1 gives "2do", anything else "?".
     */
    private String getSemestre(int x) {
        switch (x) {
            case 0:
                return "1er";
            case 1:
                return "2do";
            default:
                return "?";
        }
    }

    /**
     * Period index to ordinal label, 0 to 5; the quarter and half-year code also uses it, since
     * their first labels are the same strings.
     */
    private String getBimestre(int x) {
        switch (x) {
            case 0:
                return "1er";
            case 1:
                return "2do";
            case 2:
                return "3er";
            case 3:
                return "4to";
            case 4:
                return "5to";
            case 5:
                return "6to";
            default:
                return "?";
        }
    }

    /**
     * Weekday categories starting on Sunday; the strings match toSpanish(DayOfWeek) so points land
     * in the right slot.
     */
    private ObservableList<String> generarDiasSemana() {
        ObservableList<String> semana = FXCollections.observableArrayList();
        semana.add("Domingo");
        semana.add("Lunes");
        semana.add("Martes");
        semana.add("Miércoles");
        semana.add("Jueves");
        semana.add("Viernes");
        semana.add("Sábado");
        return semana;
    }

    /**
     * The two half-year categories.
     */
    private ObservableList<String> generarSemestres() {
        ObservableList<String> semestres = FXCollections.observableArrayList();
        semestres.add("1er");
        semestres.add("2do");
        return semestres;
    }

    /**
     * The four quarter categories.
     */
    private ObservableList<String> generarTrimestres() {
        ObservableList<String> trimestres = FXCollections.observableArrayList();
        trimestres.add("1er");
        trimestres.add("2do");
        trimestres.add("3er");
        trimestres.add("4to");
        return trimestres;
    }

    /**
     * The six bimonthly categories.
     */
    private ObservableList<String> generarBimestres() {
        ObservableList<String> bimestres = FXCollections.observableArrayList();
        bimestres.add("1er");
        bimestres.add("2do");
        bimestres.add("3er");
        bimestres.add("4to");
        bimestres.add("5to");
        bimestres.add("6to");
        return bimestres;
    }

    /**
     * Lists every day-of-month number from inicio to fin, both included, sorted as numbers and
     * padded by quickFix when only one day results.
     */
    private ObservableList<String> generarDiasDelMes(LocalDate inicio, LocalDate fin) {
        ObservableList<String> dias = FXCollections.observableArrayList();

        ArrayList<Integer> d = new ArrayList<>();
        // isBefore(fin.plusDays(1)) makes the loop include fin itself.
        while (inicio.isBefore(fin.plusDays(1))) {
            d.add(inicio.getDayOfMonth());
            inicio = inicio.plusDays(1);
        }

        //arreglar en caso de que sea lo contrario
        d.sort((A, B) -> A > B ? 1 : A < B ? -1 : 0);

        // A range crossing a month end, 30 January to 2 February, gives 30, 31, 1, 2, which the
        // sort turns into 1, 2, 30, 31.
        d.stream().map(i -> i + "").forEach(dias::add);

        // quickFix changes the list in place, so its return value is not needed.
        quickFix(dias);
        return dias;
    }

    /**
     * Spanish month name: three-letter form such as "Ene" when reduce is true, full form such as
     * "Enero" otherwise.
     */
    private String toSpanish(Month month, boolean reduce) {

        if (reduce)
            switch (month) {
                case JANUARY:
                    return "Ene";
                case FEBRUARY:
                    return "Feb";
                case MARCH:
                    return "Mar";
                case APRIL:
                    return "Abr";
                case MAY:
                    return "May";
                case JUNE:
                    return "Jun";
                case JULY:
                    return "Jul";
                case AUGUST:
                    return "Ago";
                case SEPTEMBER:
                    return "Sep";
                case OCTOBER:
                    return "Oct";
                case NOVEMBER:
                    return "Nov";
                case DECEMBER:
                    return "Dic";
                default:
                    return "";
            }

        // The full names here are the strings getMonthName returns and getMonthValue reads back.
        switch (month) {
            case JANUARY:
                return "Enero";
            case FEBRUARY:
                return "Febrero";
            case MARCH:
                return "Marzo";
            case APRIL:
                return "Abril";
            case MAY:
                return "Mayo";
            case JUNE:
                return "Junio";
            case JULY:
                return "Julio";
            case AUGUST:
                return "Agosto";
            case SEPTEMBER:
                return "Septiembre";
            case OCTOBER:
                return "Octubre";
            case NOVEMBER:
                return "Noviembre";
            case DECEMBER:
                return "Diciembre";
            default:
                return "";
        }
    }

    /**
     * Month number 1 to 12 to its full Spanish name; any other number gives an empty string.
     */
    private String getMonthName(int x) {
        switch (x) {
            case 1:
                return "Enero";
            case 2:
                return "Febrero";
            case 3:
                return "Marzo";
            case 4:
                return "Abril";
            case 5:
                return "Mayo";
            case 6:
                return "Junio";
            case 7:
                return "Julio";
            case 8:
                return "Agosto";
            case 9:
                return "Septiembre";
            case 10:
                return "Octubre";
            case 11:
                return "Noviembre";
            case 12:
                return "Diciembre";
            default:
                return "";
        }
    }

    /**
     * Spanish weekday name; the strings equal the entries of generarDiasSemana.
     */
    private String toSpanish(DayOfWeek dayOfWeek) {
        switch (dayOfWeek) {
            case MONDAY:
                return "Lunes";
            case TUESDAY:
                return "Martes";
            case WEDNESDAY:
                return "Miércoles";
            case THURSDAY:
                return "Jueves";
            case FRIDAY:
                return "Viernes";
            case SATURDAY:
                return "Sábado";
            case SUNDAY:
                return "Domingo";
        }
        // Reached only if no case matched.
        return "";
    }

    /**
     * Month to bimonthly index 0 to 5, in pairs of consecutive months.
     */
    private int getBimestre(Month month) {
        switch (month) {
            case JANUARY:// 1
            case FEBRUARY:// 2
                return 0;
            case MARCH:// 3
            case APRIL:// 4
                return 1;
            case MAY:// 5
            case JUNE:// 6
                return 2;
            case JULY:// 7
            case AUGUST:// 8
                return 3;
            case SEPTEMBER:// 9
            case OCTOBER:// 10
                return 4;
            case NOVEMBER:// 11
            case DECEMBER:// 12
                return 5;
        }
        // Reached only if no case matched, in which case the first period is used.
        return 0;
    }

    /**
     * Week-of-month number 1 to 5 to an ordinal prefix such as "Primera semana de "; any other
     * number gives an empty prefix.
     */
    private String getLugarSemana(int i) {
        switch (i) {
            case 1:
                return "Primera semana de ";
            case 2:
                return "Segunda semana de ";
            case 3:
                return "Tercera semana de ";
            case 4:
                return "Cuarta semana de ";
            case 5:
                return "Quinta semana de ";
        }
        // Week numbers outside 1 to 5 end here, and the series name then starts directly with the
        // month.
        return "";
    }

    /**
     * Month to quarter index 0 to 3, three months each.
     */
    private int getTrimestre(Month month) {
        switch (month) {
            case JANUARY:// 1
            case FEBRUARY:// 2
            case MARCH:// 3
                return 0;
            case APRIL:// 4
            case MAY:// 5
            case JUNE:// 6
                return 1;
            case JULY:// 7
            case AUGUST:// 8
            case SEPTEMBER:// 9
                return 2;
            case OCTOBER:// 10
            case NOVEMBER:// 11
            case DECEMBER:// 12
                return 3;
        }
        return 0;
    }

    /**
     * Month to half-year index: 0 for January to June, 1 for July to December.
     */
    private int getSemestre(Month month) {
        switch (month) {
            case JANUARY:// 1
            case FEBRUARY:// 2
            case MARCH:// 3
            case APRIL:// 4
            case MAY:// 5
            case JUNE:// 6
                return 0;
            case JULY:// 7
            case AUGUST:// 8
            case SEPTEMBER:// 9
            case OCTOBER:// 10
            case NOVEMBER:// 11
            case DECEMBER:// 12
                return 1;
        }
        return 0;
    }

    /**
     *
     * @param A Serie X
     * @param B Serie Y
     * @return integer entre -1, 0, 1
     */
    private int serieSorter(XYChart.Series<String, Number> A, XYChart.Series<String, Number> B) {
        // Orders series by name: names that are both months compare by month number, as "Marzo"
        // before "Octubre".
        int x = getMonthValue(A.getName());
        int y = getMonthValue(B.getName());

        // If either name is not a month, the first word of each is tried as a week ordinal.
        if (x == -1 || y == -1) {
            StringTokenizer tokenizerA = new StringTokenizer(A.getName());
            StringTokenizer tokenizerB = new StringTokenizer(B.getName());

            String primerToken = tokenizerA.nextToken();
            String segundoToken = tokenizerB.nextToken();

            // "Primera semana de Marzo" gives "Primera", worth 0, so week series sort by week.
            int q = getStepValue(primerToken.trim());
            int w = getStepValue(segundoToken.trim());

            // Both ordinals known: they compare as numbers.
            if (q != -1 && w != -1) {
                if (q < w) {
                    return -1;
                } else if (q > w) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                // Otherwise the names are compared character by character: "2015" comes before
                // "2016" because '5' is less than '6'.
                char[] a = A.getName().toCharArray();
                char[] b = B.getName().toCharArray();

                // When the shorter name matches the start of the longer, the shorter comes first:
                // "Juan" before "Juana".
                if (a.length < b.length) {
                    for (int i = 0; i < a.length; i++) {
                        if (a[i] < b[i]) {
                            return -1;
                        } else if (a[i] > b[i]) {
                            return 1;
                        }
                    }
                    return -1;
                } else {
                    for (int i = 0; i < b.length; i++) {
                        if (a[i] < b[i]) {
                            return -1;
                        } else if (a[i] > b[i]) {
                            return 1;
                        }
                    }
                    // When no character differs and the first name is at least as long, the result
                    // is 1.
                    return 1;
                }
            }
        } else
            return Integer.compare(x, y);
    }

    /**
     *
     * @param A Nombre del mes
     * @return Numero del mes
     */
    private int getMonthValue(String A) {
        // Reads a month name, short or full, back into its number 1 to 12, so category and series
        // texts can be ordered by month.
        switch (A) {
            case "Ene":
            case "Enero":
                return 1;
            case "Feb":
            case "Febrero":
                return 2;
            case "Mar":
            case "Marzo":
                return 3;
            case "Abr":
            case "Abril":
                return 4;
            case "May":
            case "Mayo":
                return 5;
            case "Jun":
            case "Junio":
                return 6;
            case "Jul":
            case "Julio":
                return 7;
            case "Ago":
            case "Agosto":
                return 8;
            case "Sep":
            case "Septiembre":
                return 9;
            case "Oct":
            case "Octubre":
                return 10;
            case "Nov":
            case "Noviembre":
                return 11;
            case "Dic":
            case "Diciembre":
                return 12;
        }

        // Any other text, including a label renamed with a total, gives -1.
        return -1;
    }

    /**
     * Reads the first word of a week series name into 0 for "Primera" through 4 for "Quinta".
     */
    private int getStepValue(String s) {
        switch (s) {
            case "Primera":
                return 0;
            case "Segunda":
                return 1;
            case "Tercera":
                return 2;
            case "Cuarta":
                return 3;
            case "Quinta":
                return 4;

        }

        // Any other word gives -1, which sends serieSorter to character comparison.
        return -1;
    }

    /**
     * Prints the message to standard output.
     */
    private void verbose(String mensaje) {
        System.out.println(mensaje);
    }

    /**
     * Replaces the chart whose title is set and whose series count gates analizeCollisionHover.
     */
    public void setChart(XYChart<String, Number> chart) {
        this.chart = chart;
    }

    public WeekFields getWeekFields() {
        return weekFields;
    }

    /**
     * Later builds group weeks with these rules instead of the locale ones taken at construction.
     */
    public void setWeekFields(WeekFields weekFields) {
        this.weekFields = weekFields;
    }

    public SimpleBooleanProperty getSimpleBooleanProperty() {
        return simpleBooleanProperty;
    }

    public void setSimpleBooleanProperty(SimpleBooleanProperty simpleBooleanProperty) {
        this.simpleBooleanProperty = simpleBooleanProperty;
    }

    public DecimalFormat getNumberFormatter() {
        return numberFormatter;
    }

    /**
     * Changes how getDiaAnio pads day and month numbers in later builds.
     */
    public void setNumberFormatter(DecimalFormat numberFormatter) {
        this.numberFormatter = numberFormatter;
    }

    public boolean isDiscriminar() {
        return discriminar;
    }

    /**
     * Read by procesarRepetidos on each call.
     */
    public void setDiscriminar(boolean discriminar) {
        this.discriminar = discriminar;
    }

    public NumberAxis getNumberAxis() {
        return numberAxis;
    }

    /**
     * Existing HoverLabels keep the axis they were created with; only later points and bound
     * changes use the new one.
     */
    public void setNumberAxis(NumberAxis numberAxis) {
        this.numberAxis = numberAxis;
    }

    public CategoryAxis getCategoryAxis() {
        return categoryAxis;
    }

    /**
     * Affects later HoverLabels, dropHovers and the calls that pass this field's categories to
     * procesarRepetidos.
     */
    public void setCategoryAxis(CategoryAxis categoryAxis) {
        this.categoryAxis = categoryAxis;
    }

    public ChoiceBox<Enumerators.Grafica> getChoice() {
        return choice;
    }

    /**
     * A null choice box is accepted; procesarRepetidos then blocks no chart type.
     */
    public void setChoice(ChoiceBox<Enumerators.Grafica> choice) {
        this.choice = choice;
    }

    public double getUpper() {
        return upper;
    }

    /**
     * updateUpperLower overwrites this on its next run, and dropHovers sets it back to 0.
     */
    public void setUpper(double upper) {
        this.upper = upper;
    }

    public double getLower() {
        return lower;
    }

    /**
     * updateUpperLower uses this as the axis floor only when it is negative; dropHovers sets it
     * back to 0.
     */
    public void setLower(double lower) {
        this.lower = lower;
    }

    public boolean isCrearTimeLine() {
        return crearTimeLine;
    }

    /**
     * The private generarPorMeses resets this to true at its start, so a value set here lasts only
     * until that builder runs.
     */
    public void setCrearTimeLine(boolean crearTimeLine) {
        this.crearTimeLine = crearTimeLine;
    }

    public Comparator<Series<String, Number>> getSerieComparator() {
        return serieComparator;
    }

    /**
     * Every builder that sorts its series uses the comparator set here on its next run.
     */
    public void setSerieComparator(Comparator<Series<String, Number>> serieComparator) {
        this.serieComparator = serieComparator;
    }

}
