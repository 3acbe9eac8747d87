package jalralio.smodulos.controller;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import jalralio.smodulos.jpa.Unidad;
import jalralio.sutil.fx.interfaces.DataKind;

/**
 * Statistics queries over sales, purchases and account movements, each turning native SQL rows
 * into chart points. Every query method stores its range in inicio/fin, so calls sharing one
 * instance overwrite each other's range.
 */
public class EstadisticaController extends AbstractFacade<Unidad> {

    private LocalDate inicio, fin;

    /**
     * One point of a date series: a date and the amount for that date, month or year.
     */
    public static class Data implements DataKind {

        LocalDate date;
        BigDecimal money;

        public Data(LocalDate date, BigDecimal money) {
            this.date = date;
            this.money = money;
        }

        public LocalDate getDate() {
            return date;
        }

        public BigDecimal getMoney() {
            return money;
        }

        @Override
        public String toString() {
            return "Money: " + money + " Date: " + date;
        }
    }

    /**
     * A labelled amount. In this class the name carries the UNION branch label (VENTA, COMPRA,
     * CANCEL), which is how the two halves of a query are told apart after they are merged.
     */
    public static class DataName implements DataKind {

        int id = -1;
        String name;
        BigDecimal money;
        LocalDate date;
        BigDecimal cotizacion;

        public DataName(int id, String name, BigDecimal money, LocalDate date) {
            this.id = id;
            this.name = name;
            this.money = money;
            this.date = date;
        }

        /**
         * Leaves date null, so toString prints "Date: null" for these instances.
         */
        public DataName(int id, String name, BigDecimal money) {
            this.id = id;
            this.name = name;
            this.money = money;
        }

        /**
         * Null until setCotizacion is called; no constructor sets it.
         */
        public BigDecimal getCotizacion() {
            return cotizacion;
        }

        public void setCotizacion(BigDecimal cotizacion) {
            this.cotizacion = cotizacion;
        }

        public int getId() {
            return id;
        }

        public BigDecimal getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public LocalDate getDate() {
            return date;
        }

        @Override
        public String toString() {
            return "Id: " + id + " Alias: " + name + " Money: " + money + " Date: " + date + " Extra: " + cotizacion;
        }

    }

    /**
     * Net customer credit per hour: credit sales minus cancelled credit sales. The range filters
     * on the sale date (venta.fecha), while the hour bucket comes from the historial record, so a
     * cancellation logged later is still counted when its sale falls in range. Only fin is left
     * unchanged here.
     */
    public ArrayList<DataTime> getCreditoAClientesTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        EntityManager em = getEntityManager();
        ArrayList<DataTime> data = new ArrayList<>();
        // Without an EntityManager, or when the query returns nothing, the result is an empty
        // list, never null.
        if (em != null) {
            // UNION takes its column names from the first SELECT, so the outer ORDER BY on fecha
            // sees the aliases of the CANCEL branch. The two branches carry different tabla
            // labels, so UNION's duplicate removal never merges a VENTA row with a CANCEL row.
            // Empty letra and the rounding adjustment sale are excluded from both branches.
            String sql = ""
                    + "SELECT "
                    + "fecha, total, tabla "
                    + "FROM ("
                    + "  SELECT SUM(t0.total) as total, TIME(t2.fecha) as fecha, \"CANCEL\" as tabla "
                    + "FROM creditoCliente t0, historial t2, venta t1 "
                    + "WHERE ((t1.fecha  "
                    + " BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ") "
                    + "  AND ((t0.ven_id = t1.ven_id) AND (((((t2.id = t1.ven_id)   "
                    + "AND (t2.tabla = 'Venta')) AND (t2.movimiento = 2))   "
                    + "AND (t1.letra <> '')) AND (t1.letra <> 'VENTA AJUSTE POR REDONDEO')))) "
                    + "  GROUP BY HOUR(t2.fecha)"
                    + " "
                    + " UNION"
                    + " "
                    + " SELECT SUM(t0.total) as total, TIME(t2.fecha) as fecha, \"VENTA\" as tabla FROM creditoCliente t0, historial t2, venta t1 "
                    + "  WHERE ((t1.fecha"
                    + " BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ") "
                    + "  AND ((t0.ven_id = t1.ven_id) AND (((((t2.id = t1.ven_id)"
                    + " AND (t2.tabla = 'Venta'))"
                    + "   AND (t2.movimiento = 0)) AND (t1.letra <> ''))"
                    + " AND (t1.letra <> 'VENTA AJUSTE POR REDONDEO')))) GROUP BY HOUR(t2.fecha)"
                    + " "
                    + " ) as x ORDER BY TIME(fecha) ASC";
            Query q = em.createNativeQuery(sql);
            List l = q.getResultList();
            if (l != null && !l.isEmpty()) {
                HashMap<LocalTime, ArrayList<DataNameTime>> hashData = new HashMap<>();
                l.stream().forEach(item -> {
                    if (item instanceof Object[]) {
                        Object d[] = (Object[]) item;
                        // The outer SELECT lists fecha first, so d[0] is the time. It must split
                        // into exactly three whole-number fields (hours, minutes, seconds);
                        // anything else makes parseInt or the index throw.
                        String f[] = d[0].toString().split(":");
                        LocalTime fecha = LocalTime.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                        // Going through the text form makes the conversion independent of the
                        // numeric type the driver returns for SUM.
                        BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[1].toString()));
                        String result = d[2].toString();
                        if (hashData.get(fecha) == null) {
                            hashData.put(fecha, new ArrayList<>());
                        }
                        hashData.get(fecha).add(new DataNameTime(0, result, feria, fecha));
                    }
                });
                // Each time key nets its labels: VENTA adds and CANCEL subtracts. VENTA 500 and
                // CANCEL 120 give 380; a lone CANCEL 120 gives -120.
                hashData.keySet().stream().forEach(key -> {
                    HashMap<String, DataNameTime> hashItem = new HashMap<>();
                    hashData.get(key).stream().forEach(item -> {
                        // Each branch yields one row per hour, so at most one item per label
                        // shares a key. A second item with the same label would replace the first.
                        hashItem.put(item.getName(), item);
                    });
                    BigDecimal result = BigDecimal.ZERO;
                    if (hashItem.get("VENTA") != null) {
                        result = result.add(hashItem.get("VENTA").getMoney());
                    }
                    if (hashItem.get("CANCEL") != null) {
                        result = result.subtract(hashItem.get("CANCEL").getMoney());
                    }
                    DataTime dataTime = new DataTime(key, result);
                    dataTime.setFechaInicial(fechaInicial);
                    dataTime.setFechaFinal(fechaFinal);
                    data.add(dataTime);
                });
                // The HashMap loses the SQL ORDER BY, so the points are put back into time order
                // here.
                data.sort((a, b) -> {
                    if (a.getTime().isBefore(b.getTime())) {
                        return -1;
                    } else if (a.getTime().isAfter(b.getTime())) {
                        return 1;
                    } else {
                        return 0;
                    }
                });
                return data;
            }
        }
        return new ArrayList<>();
    }

    public ArrayList<Data> getAbonoClientes(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Rows count only when the movement has an acl_id and tipo 1, joined to the historial
            // entry of table 'Movimiento'. Both the range and the grouping use the historial date.
            String sql = ""
                    + "SELECT SUM(t0.total), DATE(t1.fecha) "
                    + "FROM movimiento t0, historial t1 "
                    + "WHERE (((NOT ((t0.acl_id IS NULL)) AND (t0.tipo = 1))"
                    + " AND (t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))"
                    + " AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))"
                    + " GROUP BY DATE(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            // Only the day-grouped variants pass the rows through fill; the month and year
            // variants return getResultSet's output directly.
            return fill(getResultSet(q.getResultList()));
        }
        return new ArrayList<>();
    }

    public ArrayList<Data> getAbonoClientesMes(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // DATE(t1.fecha) is not part of the GROUP BY, so each month's date comes from one row
            // of that month. Only its year and month are meaningful.
            String sql = ""
                    + "SELECT SUM(t0.total), DATE(t1.fecha) "
                    + "FROM movimiento t0, historial t1 "
                    + "WHERE (((NOT ((t0.acl_id IS NULL)) AND (t0.tipo = 1))"
                    + " AND (t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))"
                    + " AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))"
                    + " GROUP BY YEAR(t1.fecha), MONTH(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }

    public ArrayList<Data> getAbonoClientesAnio(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // As in the month query, the returned date is taken from one row of the year, so only
            // the year is meaningful.
            String sql = ""
                    + "SELECT SUM(t0.total), DATE(t1.fecha) "
                    + "FROM movimiento t0, historial t1 "
                    + "WHERE (((NOT ((t0.acl_id IS NULL)) AND (t0.tipo = 1))"
                    + " AND (t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))"
                    + " AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))"
                    + " GROUP BY YEAR(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }

    public ArrayList<DataTime> getAbonoClientesTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // TIME(t1.fecha) is taken from one row of each hour group, not from the start of the
            // hour.
            String sql = ""
                    + "SELECT SUM(t0.total), TIME(t1.fecha) "
                    + "FROM movimiento t0, historial t1 "
                    + "WHERE (((NOT ((t0.acl_id IS NULL)) AND (t0.tipo = 1))"
                    + " AND (t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))"
                    + " AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))"
                    + " GROUP BY HOUR(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            return getResultSetTime(q.getResultList(), fechaInicial, fechaFinal);
        }
        return new ArrayList<>();
    }

    public ArrayList<DataTime> getAbonoProveedoresTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Supplier payments use apr_id and tipo 2, mirroring the customer queries, which use
            // acl_id and tipo 1.
            String sql = ""
                    + "SELECT SUM(t0.total), TIME(t1.fecha) FROM movimiento t0, historial t1 "
                    + "  WHERE (((NOT ((t0.apr_id IS NULL)) AND (t0.tipo = 2))"
                    + " AND (t1.fecha  "
                    + " BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + " AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) "
                    + " GROUP BY HOUR(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            return getResultSetTime(q.getResultList(), fechaInicial, fechaFinal);
        }
        return new ArrayList<>();
    }

    public ArrayList<Data> getAbonoProveedores(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = ""
                    + "SELECT SUM(t0.total), DATE(t1.fecha) FROM movimiento t0, historial t1 "
                    + "  WHERE (((NOT ((t0.apr_id IS NULL)) AND (t0.tipo = 2))"
                    + " AND (t1.fecha  "
                    + " BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + " AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) "
                    + " GROUP BY DATE(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            return fill(getResultSet(q.getResultList()));
        }
        return new ArrayList<>();
    }

    public ArrayList<Data> getAbonoProveedoresMes(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = ""
                    + "SELECT SUM(t0.total), DATE(t1.fecha) FROM movimiento t0, historial t1 "
                    + "  WHERE (((NOT ((t0.apr_id IS NULL)) AND (t0.tipo = 2))"
                    + " AND (t1.fecha  "
                    + " BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + " AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) "
                    + " GROUP BY YEAR(t1.fecha), MONTH(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }

    public ArrayList<Data> getAbonoProveedoresAnio(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = ""
                    + "SELECT SUM(t0.total), DATE(t1.fecha) FROM movimiento t0, historial t1 "
                    + "  WHERE (((NOT ((t0.apr_id IS NULL)) AND (t0.tipo = 2))"
                    + " AND (t1.fecha  "
                    + " BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + " AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) "
                    + " GROUP BY YEAR(t1.fecha)";
            Query q = em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }

    /**
     * Net supplier credit per hour: credit purchases (movimiento 0, labelled COMPRA) minus
     * cancelled ones (movimiento 2, labelled CANCEL). The range filters on compra.fecha and the
     * buckets come from historial.fecha.
     */
    public ArrayList<DataTime> getCreditoRecibidoProveedorTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        ArrayList<DataTime> data = new ArrayList<>();
        if (em != null) {
            // SELECT * keeps the branch column order total, fecha, tabla. This is the reverse of
            // getCreditoAClientesTime, so the parsing below reads d[0] as the amount.
            String sql = ""
                    + "SELECT "
                    + "  * "
                    + "FROM "
                    + "    (SELECT "
                    + "         SUM(t0.total) AS total, "
                    + "            TIME(t2.fecha) AS fecha, "
                    + "            'COMPRA' AS tabla "
                    + "    FROM "
                    + "        creditoProveedor t0, historial t2, compra t1 "
                    + "    WHERE "
                    + "        ((t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ") "
                    + "            AND ((t0.com_id = t1.com_id) "
                    + "            AND (((t2.id = t1.com_id) "
                    + "            AND (t2.tabla = 'Compra')) "
                    + "            AND (t2.movimiento = 0)))) "
                    + "    GROUP BY HOUR(t2.fecha) "
                    + "UNION "
                    + "SELECT "
                    + "         SUM(t0.total), TIME(t2.fecha), 'CANCEL' AS tabla "
                    + "    FROM "
                    + "        creditoProveedor t0, historial t2, compra t1 "
                    + "    WHERE "
                    + "        ((t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ") "
                    + "            AND ((t0.com_id = t1.com_id) "
                    + "            AND (((t2.id = t1.com_id) "
                    + "            AND (t2.tabla = 'Compra')) "
                    + "            AND (t2.movimiento = 2)))) "
                    + "    GROUP BY HOUR(t2.fecha)) AS X "
                    + "ORDER BY HOUR(fecha) ASC";
            Query q = em.createNativeQuery(sql);
            List l = q.getResultList();
            if (l != null && !l.isEmpty()) {
                HashMap<LocalTime, ArrayList<DataNameTime>> hashData = new HashMap<>();
                // The range is attached to these intermediate items only. The DataTime points
                // returned below do not get it.
                l.stream().forEach(item -> {
                    if (item instanceof Object[]) {
                        Object d[] = (Object[]) item;
                        BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[0].toString()));
                        String f[] = d[1].toString().split(":");
                        LocalTime fecha = LocalTime.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                        String tabla = d[2].toString();
                        if (!hashData.containsKey(fecha)) {
                            hashData.put(fecha, new ArrayList<>());
                        }
                        DataNameTime datar = new DataNameTime(0, tabla, feria, fecha);
                        datar.setFechaInicial(fechaInicial);
                        datar.setFechaFinal(fechaFinal);
                        hashData.get(fecha).add(datar);
                    }
                });
                // Points are not sorted afterwards, so they come out in HashMap iteration order,
                // not in the SQL order.
                hashData.keySet().stream().forEach(key -> {
                    HashMap<String, DataNameTime> hashItems = new HashMap<>();
                    hashData.get(key).stream().forEach(item -> {
                        hashItems.put(item.getName(), item);
                    });
                    BigDecimal suma = BigDecimal.ZERO;
                    if (hashItems.containsKey("COMPRA")) {
                        suma = suma.add(hashItems.get("COMPRA").getMoney());
                    }
                    if (hashItems.containsKey("CANCEL")) {
                        suma = suma.subtract(hashItems.get("CANCEL").getMoney());
                    }
                    DataTime d = new DataTime(key, suma);
                    data.add(d);
                });
                return data;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Daily net supplier credit. Each entry is COMPRA minus CANCEL for one date key; COMPRA 800
     * and CANCEL 300 give 500.
     */
    public ArrayList<Data> getCreditoRecibidoProveedor(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        ArrayList<Data> data = new ArrayList<>();
        if (em != null) {
            // The literals use double quotes, which the SQL dialect must accept as strings.
            String sql = ""
                    + "SELECT * FROM ("
                    + "  SELECT SUM(t0.total) as total, DATE(t2.fecha) as fecha, \"COMPRA\" as tabla FROM creditoProveedor t0, historial t2, compra t1 "
                    + "  WHERE ((t1.fecha "
                    + "BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ") "
                    + "  AND ((t0.com_id = t1.com_id) AND (((t2.id = t1.com_id) "
                    + "  AND (t2.tabla = 'Compra')) AND (t2.movimiento = 0)))) "
                    + " GROUP BY DATE(t2.fecha) "
                    + " UNION "
                    + " SELECT SUM(t0.total), DATE(t2.fecha), \"CANCEL\" as tabla FROM creditoProveedor t0, historial t2, compra t1 "
                    + "  WHERE ((t1.fecha "
                    + "BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ") "
                    + "  AND ((t0.com_id = t1.com_id) AND (((t2.id = t1.com_id) AND (t2.tabla = 'Compra')) "
                    + "  AND (t2.movimiento = 2)))) "
                    + "  GROUP BY DATE(t2.fecha) "
                    + " ) as X ORDER BY DATE(fecha) ASC";
            Query q = em.createNativeQuery(sql);
            List l = q.getResultList();
            if (l != null && !l.isEmpty()) {
                HashMap<LocalDate, ArrayList<DataName>> hashData = new HashMap<>();
                l.stream().forEach(item -> {
                    if (item instanceof Object[]) {
                        Object d[] = (Object[]) item;
                        BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[0].toString()));
                        // DATE() text is expected as year-month-day with three numeric fields
                        // separated by '-'.
                        String f[] = d[1].toString().split("-");
                        LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                        String tabla = d[2].toString();
                        if (!hashData.containsKey(fecha)) {
                            hashData.put(fecha, new ArrayList<>());
                        }
                        hashData.get(fecha).add(new DataName(0, tabla, feria, fecha));
                    }
                });
                // Entries follow HashMap iteration order, not date order.
                hashData.keySet().stream().forEach(key -> {
                    HashMap<String, DataName> hashItems = new HashMap<>();
                    hashData.get(key).stream().forEach(item -> {
                        hashItems.put(item.getName(), item);
                    });
                    BigDecimal suma = BigDecimal.ZERO;
                    if (hashItems.containsKey("COMPRA")) {
                        suma = suma.add(hashItems.get("COMPRA").getMoney());
                    }
                    if (hashItems.containsKey("CANCEL")) {
                        suma = suma.subtract(hashItems.get("CANCEL").getMoney());
                    }
                    Data d = new Data(key, suma);
                    data.add(d);
                });
                return data;
            }
        }
        // Same empty list as on the non-empty path's start, returned when there is no
        // EntityManager or no rows.
        return data;
    }

    /**
     * Monthly net supplier credit. The date key of each month comes from one row of that month's
     * group, so a COMPRA row and a CANCEL row for the same month can carry different dates.
     */
    public ArrayList<Data> getCreditoRecibidoProveedorMes(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        ArrayList<Data> data = new ArrayList<>();
        if (em != null) {
            String sql = ""
                    + "SELECT * FROM ("
                    + "  SELECT SUM(t0.total) as total, DATE(t2.fecha) as fecha, \"COMPRA\" as tabla FROM creditoProveedor t0, historial t2, compra t1 "
                    + "  WHERE ((t1.fecha "
                    + "BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ") "
                    + "  AND ((t0.com_id = t1.com_id) AND (((t2.id = t1.com_id) "
                    + "  AND (t2.tabla = 'Compra')) AND (t2.movimiento = 0)))) "
                    + " GROUP BY YEAR(t2.fecha), MONTH(t2.fecha) "
                    + " UNION "
                    + " SELECT SUM(t0.total), DATE(t2.fecha), \"CANCEL\" as tabla FROM creditoProveedor t0, historial t2, compra t1 "
                    + "  WHERE ((t1.fecha "
                    + "BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ") "
                    + "  AND ((t0.com_id = t1.com_id) AND (((t2.id = t1.com_id) AND (t2.tabla = 'Compra')) "
                    + "  AND (t2.movimiento = 2)))) "
                    + "  GROUP BY YEAR(t2.fecha), MONTH(t2.fecha)"
                    + " ) as X ORDER BY DATE(fecha) ASC";
            Query q = em.createNativeQuery(sql);
            List l = q.getResultList();
            if (l != null && !l.isEmpty()) {
                HashMap<LocalDate, ArrayList<DataName>> hashData = new HashMap<>();
                l.stream().forEach(item -> {
                    if (item instanceof Object[]) {
                        Object d[] = (Object[]) item;
                        BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[0].toString()));
                        String f[] = d[1].toString().split("-");
                        LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                        String tabla = d[2].toString();
                        if (!hashData.containsKey(fecha)) {
                            hashData.put(fecha, new ArrayList<>());
                        }
                        hashData.get(fecha).add(new DataName(0, tabla, feria, fecha));
                    }
                });
                hashData.keySet().stream().forEach(key -> {
                    HashMap<String, DataName> hashItems = new HashMap<>();
                    hashData.get(key).stream().forEach(item -> {
                        hashItems.put(item.getName(), item);
                    });
                    BigDecimal suma = BigDecimal.ZERO;
                    if (hashItems.containsKey("COMPRA")) {
                        suma = suma.add(hashItems.get("COMPRA").getMoney());
                    }
                    if (hashItems.containsKey("CANCEL")) {
                        suma = suma.subtract(hashItems.get("CANCEL").getMoney());
                    }
                    Data d = new Data(key, suma);
                    data.add(d);
                });
                return data;
            }
        }
        return data;
    }

}
