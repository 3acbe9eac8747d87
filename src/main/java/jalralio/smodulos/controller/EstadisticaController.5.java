package jalralio.smodulos.controller;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import jalralio.smodulos.jpa.Unidad;
import jalralio.sutil.fx.interfaces.DataKind;

/**
 * Builds income/outflow statistics for the charts from the movimiento and historial tables. Each
 * query method stores its range in inicio and fin, so those fields always hold the range of the
 * most recent call.
 */
public class EstadisticaController extends AbstractFacade<Unidad> {

    private LocalDate inicio;
    private LocalDate fin;

    /**
     * One labelled amount at one date. In this class the name holds the branch tag of a query row
     * ("EPV", "SPNC" and so on), not a person or item name.
     */
    public static class DataName implements DataKind {

        int id = -1;
        String name;
        BigDecimal money;
        LocalDate date;
        /**
         * Set only through setCotizacion; stays null otherwise, and toString then prints "null".
         */
        BigDecimal cotizacion;

        public DataName(int id, String name, BigDecimal money, LocalDate date) {
            this.id = id;
            this.name = name;
            this.money = money;
            this.date = date;
        }

        /**
         * Leaves date and cotizacion null, so callers reading getDate() on such an instance must
         * handle null.
         */
        public DataName(int id, String name, BigDecimal money) {
            this.id = id;
            this.name = name;
            this.money = money;
        }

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
     * One point of the net series: a date and the signed sum for that date, month or year.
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
     * Returns one net amount per day in the range, sorted by date ascending, passed through fill
     * before it is returned. With no EntityManager or no rows, fill receives an empty list.
     */
    public ArrayList<Data> getVentasSobreIngreso(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        ArrayList<Data> data = new ArrayList<>();
        if(em != null) {
            // Six UNION branches, each tagged in its third column. Every row is (total, fecha,
            // tabla), and the loop below reads them as d[0], d[1] and d[2], so the column order
            // must stay. Each branch groups by calendar day, so a tag appears at most once per
            // day. Because the tags differ, UNION never folds rows from different branches
            // together. BETWEEN includes both bounds.
            String sql = "SELECT * FROM ( SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPV\" as tabla FROM "
                    + "movimiento t0, historial t1 WHERE (((NOT ((t0.ven_id IS NULL)) AND (t0.tipo = 1)) "
                    + " AND (t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY DATE(t1.fecha) UNION "
                    + " SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPAC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + "WHERE  (((NOT ((t0.acl_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY DATE(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPCC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + " WHERE (((NOT ((t0.com_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY DATE(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"SPVC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + " WHERE (((NOT ((t0.ven_id IS NULL)) AND (t0.tipo = 2)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))  GROUP BY DATE(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"SPNC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + " WHERE (((NOT ((t0.ncr_id IS NULL)) AND (t0.tipo = 2)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))  GROUP BY DATE(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPNCC\" as tabla FROM"
                    + " movimiento t0, historial t1 "
                    + " WHERE (((NOT ((t0.ncr_id IS NULL)) AND (t0.tipo = 1)) AND "
                    + "(t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  AND ((t1.tabla = 'Movimiento') AND "
                    + "(t1.id = t0.mov_id))) GROUP BY DATE(t1.fecha) ) c  ORDER BY DATE(fecha) ASC";
            Query query = em.createNativeQuery(sql);
            List list = query.getResultList();
            // A null or empty result leaves data empty; the sort and fill below still run.
            if(list != null && !list.isEmpty()) {
                System.out.println("Resultset Size: " + list.size());
                HashMap<LocalDate, ArrayList<DataName>> hashInfo = new HashMap<>();
                HashMap<String, ArrayList<BigDecimal>> hashClaves = new HashMap<>();
                list.stream()
                        .forEach((item) -> {
                            // Rows that are not Object[] (a single-column result) are skipped
                            // silently.
                            if(item instanceof Object[]) {
                                Object[] d = (Object[]) item;
                                // Relies on the date's text form being year-month-day split by
                                // '-', e.g. "2020-03-07" gives 2020, 3, 7. Any other shape throws
                                // here.
                                String[] f = d[1].toString().split("-");
                                LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                                // The sum may come back as any numeric type, so its text form is
                                // parsed as a double before wrapping. For example, "1250.5"
                                // becomes 1250.5.
                                BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[0].toString()));
                                String result = d[2].toString();
                                // Rows are bucketed by exact LocalDate. Only rows with equal dates
                                // are combined into one Data entry.
                                if(hashInfo.get(fecha) == null) {
                                    hashInfo.put(fecha, new ArrayList<>());
                                }
                                if(hashClaves.get(result) == null) {
                                    hashClaves.put(result, new ArrayList<>());
                                }
                                hashClaves.get(result).add(feria);
                                // Every DataName in a bucket is built with the bucket's own date,
                                // which is what makes the get(0) lookup below valid.
                                hashInfo.get(fecha).add(new DataName(0, result, feria, fecha));
                            }
                        });
                hashInfo.keySet().stream()
                        .forEach((key) -> {
                            // Keeps the first entry per tag and ignores later ones with the same
                            // tag. With the daily grouping there is only one per tag anyway.
                            HashMap<String, DataName> hashItems = new HashMap<>();
                            hashInfo.get(key).stream()
                                    .forEach((item) -> {
                                        if(hashItems.get(item.getName()) == null) {
                                            hashItems.put(item.getName(), item);
                                        }
                                    });
                            // Equals key, because every item in this list was created with fecha
                            // == key. get(0) cannot fail, since a bucket exists only after a row
                            // was added.
                            LocalDate date = hashInfo.get(key).get(0).getDate();
                            // Net = EPV + EPAC − EPCC − SPVC − SPNC + EPNCC, and a missing tag
                            // counts as zero. For example, EPV 100, EPAC 20, EPCC 30, SPVC 5 and
                            // EPNCC 10, with no SPNC, give 100 + 20 − 30 − 5 + 10 = 95.
                            BigDecimal operacion = BigDecimal.ZERO;
                            if(hashItems.get("EPV") != null) {
                                operacion = operacion.add(hashItems.get("EPV").getMoney());
                            }
                            if(hashItems.get("EPAC") != null) {
                                operacion = operacion.add(hashItems.get("EPAC").getMoney());
                            }
                            if(hashItems.get("EPCC") != null) {
                                operacion = operacion.subtract(hashItems.get("EPCC").getMoney());
                            }
                            if(hashItems.get("SPVC") != null) {
                                operacion = operacion.subtract(hashItems.get("SPVC").getMoney());
                            }
                            if(hashItems.get("SPNC") != null) {
                                operacion = operacion.subtract(hashItems.get("SPNC").getMoney());
                            }
                            if(hashItems.get("EPNCC") != null) {
                                operacion = operacion.add(hashItems.get("EPNCC").getMoney());
                            }
                            data.add(new Data(date, operacion));
                        });
            }
            else {
                System.out.println("La lista esta vacia");
            }
        }
        // Needed despite ORDER BY in the SQL, because data was filled by iterating a HashMap,
        // whose key order is unspecified. The result is ascending by date, and equal dates compare
        // as 0.
        data.sort((Data a, Data b) -> {
            if(a.getDate().isEqual(b.getDate())) {
                return 0;
            }
            else if(a.getDate().isBefore(b.getDate())) {
                return -1;
            }
            else if(a.getDate().isAfter(b.getDate())) {
                return 1;
            }
            return 0;
        });
        // Only the daily series goes through fill. The monthly and yearly methods return the
        // sorted list unchanged.
        return fill(data);
    }

    /**
     * Same processing as the daily method, but each branch sums one calendar month. Returns the
     * sorted list without calling fill.
     */
    public ArrayList<Data> getVentasSobreIngresoMes(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        ArrayList<Data> data = new ArrayList<>();
        if(em != null) {
            // Groups by YEAR and MONTH but still selects DATE(t1.fecha), so each row's date is one
            // day that the database returns from within that month. Rows are later merged only
            // when these dates are exactly equal.
            String sql = "SELECT * FROM ( SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPV\" as tabla FROM "
                    + "movimiento t0, historial t1 WHERE (((NOT ((t0.ven_id IS NULL)) AND (t0.tipo = 1)) "
                    + " AND (t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha), MONTH(t1.fecha) UNION "
                    + " SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPAC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + "WHERE  (((NOT ((t0.acl_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha), MONTH(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPCC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + " WHERE (((NOT ((t0.com_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha), MONTH(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"SPVC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + " WHERE (((NOT ((t0.ven_id IS NULL)) AND (t0.tipo = 2)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))  GROUP BY YEAR(t1.fecha), MONTH(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"SPNC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + " WHERE (((NOT ((t0.ncr_id IS NULL)) AND (t0.tipo = 2)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))  GROUP BY YEAR(t1.fecha), MONTH(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPNCC\" as tabla FROM"
                    + " movimiento t0, historial t1 "
                    + " WHERE (((NOT ((t0.ncr_id IS NULL)) AND (t0.tipo = 1)) AND "
                    + "(t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  AND ((t1.tabla = 'Movimiento') AND "
                    + "(t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha), MONTH(t1.fecha) ) c  ORDER BY DATE(fecha) ASC";
            Query query = em.createNativeQuery(sql);
            List list = query.getResultList();
            if(list != null && !list.isEmpty()) {
                System.out.println("Resultset Size: " + list.size());
                HashMap<LocalDate, ArrayList<DataName>> hashInfo = new HashMap<>();
                HashMap<String, ArrayList<BigDecimal>> hashClaves = new HashMap<>();
                list.stream()
                        .forEach((item) -> {
                            if(item instanceof Object[]) {
                                Object[] d = (Object[]) item;
                                String[] f = d[1].toString().split("-");
                                LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                                BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[0].toString()));
                                String result = d[2].toString();
                                if(hashInfo.get(fecha) == null) {
                                    hashInfo.put(fecha, new ArrayList<>());
                                }
                                if(hashClaves.get(result) == null) {
                                    hashClaves.put(result, new ArrayList<>());
                                }
                                hashClaves.get(result).add(feria);
                                hashInfo.get(fecha).add(new DataName(0, result, feria, fecha));
                            }
                        });
                // A month's tags are netted into one Data only if their rows carry the same date.
                // Otherwise each date becomes its own entry holding just the tags found on it.
                hashInfo.keySet().stream()
                        .forEach((key) -> {
                            HashMap<String, DataName> hashItems = new HashMap<>();
                            hashInfo.get(key).stream()
                                    .forEach((item) -> {
                                        if(hashItems.get(item.getName()) == null) {
                                            hashItems.put(item.getName(), item);
                                        }
                                    });
                            LocalDate date = hashInfo.get(key).get(0).getDate();
                            BigDecimal operacion = BigDecimal.ZERO;
                            if(hashItems.get("EPV") != null) {
                                operacion = operacion.add(hashItems.get("EPV").getMoney());
                            }
                            if(hashItems.get("EPAC") != null) {
                                operacion = operacion.add(hashItems.get("EPAC").getMoney());
                            }
                            if(hashItems.get("EPCC") != null) {
                                operacion = operacion.subtract(hashItems.get("EPCC").getMoney());
                            }
                            if(hashItems.get("SPVC") != null) {
                                operacion = operacion.subtract(hashItems.get("SPVC").getMoney());
                            }
                            if(hashItems.get("SPNC") != null) {
                                operacion = operacion.subtract(hashItems.get("SPNC").getMoney());
                            }
                            if(hashItems.get("EPNCC") != null) {
                                operacion = operacion.add(hashItems.get("EPNCC").getMoney());
                            }
                            data.add(new Data(date, operacion));
                        });
            }
            else {
                System.out.println("La lista esta vacia");
            }
        }
        data.sort((Data a, Data b) -> {
            if(a.getDate().isEqual(b.getDate())) {
                return 0;
            }
            else if(a.getDate().isBefore(b.getDate())) {
                return -1;
            }
            else if(a.getDate().isAfter(b.getDate())) {
                return 1;
            }
            return 0;
        });
        // Returned as sorted, with no fill step, unlike the daily series.
        return data;
    }

    /**
     * Same processing as the daily method, but each branch sums one calendar year. Returns the
     * sorted list without calling fill.
     */
    public ArrayList<Data> getVentasSobreIngresoAnio(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        ArrayList<Data> data = new ArrayList<>();
        if(em != null) {
            // One row per tag per year. The fecha column is a day that the database returns from
            // within that year, and it keys the merge below.
            String sql = "SELECT * FROM ( SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPV\" as tabla FROM "
                    + "movimiento t0, historial t1 WHERE (((NOT ((t0.ven_id IS NULL)) AND (t0.tipo = 1)) "
                    + " AND (t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha) UNION "
                    + " SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPAC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + "WHERE  (((NOT ((t0.acl_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha) "
                    + " UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPCC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + " WHERE (((NOT ((t0.com_id IS NULL)) AND (t0.tipo = 1)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha) "
                    + " UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"SPVC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + " WHERE (((NOT ((t0.ven_id IS NULL)) AND (t0.tipo = 2)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))  GROUP BY YEAR(t1.fecha) "
                    + " UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"SPNC\" as tabla FROM movimiento t0, "
                    + "historial t1 "
                    + " WHERE (((NOT ((t0.ncr_id IS NULL)) AND (t0.tipo = 2)) AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  "
                    + "AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id)))  GROUP BY YEAR(t1.fecha) "
                    + " UNION "
                    + "SELECT SUM(t0.total) as total, DATE(t1.fecha) as fecha, \"EPNCC\" as tabla FROM "
                    + "movimiento t0, historial t1 "
                    + " WHERE (((NOT ((t0.ncr_id IS NULL)) AND (t0.tipo = 1)) AND "
                    + "(t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + "))  AND ((t1.tabla = 'Movimiento') AND "
                    + "(t1.id = t0.mov_id))) GROUP BY YEAR(t1.fecha) "
                    + " ) c  ORDER BY DATE(fecha) ASC";
            Query query = em.createNativeQuery(sql);
            List list = query.getResultList();
            if(list != null && !list.isEmpty()) {
                System.out.println("Resultset Size: " + list.size());
                HashMap<LocalDate, ArrayList<DataName>> hashInfo = new HashMap<>();
                HashMap<String, ArrayList<BigDecimal>> hashClaves = new HashMap<>();
                list.stream()
                        .forEach((item) -> {
                            if(item instanceof Object[]) {
                                Object[] d = (Object[]) item;
                                String[] f = d[1].toString().split("-");
                                LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                                BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[0].toString()));
                                String result = d[2].toString();
                                if(hashInfo.get(fecha) == null) {
                                    hashInfo.put(fecha, new ArrayList<>());
                                }
                                if(hashClaves.get(result) == null) {
                                    hashClaves.put(result, new ArrayList<>());
                                }
                                hashClaves.get(result).add(feria);
                                hashInfo.get(fecha).add(new DataName(0, result, feria, fecha));
                            }
                        });
                hashInfo.keySet().stream()
                        .forEach((key) -> {
                            HashMap<String, DataName> hashItems = new HashMap<>();
                            // Entries combine into one yearly amount only when their dates match
                            // exactly, as in the monthly method.
                            hashInfo.get(key).stream()
                                    .forEach((item) -> {
                                        if(hashItems.get(item.getName()) == null) {
                                            hashItems.put(item.getName(), item);
                                        }
                                    });
                            LocalDate date = hashInfo.get(key).get(0).getDate();
                            BigDecimal operacion = BigDecimal.ZERO;
                            if(hashItems.get("EPV") != null) {
                                operacion = operacion.add(hashItems.get("EPV").getMoney());
                            }
                            if(hashItems.get("EPAC") != null) {
                                operacion = operacion.add(hashItems.get("EPAC").getMoney());
                            }
                            if(hashItems.get("EPCC") != null) {
                                operacion = operacion.subtract(hashItems.get("EPCC").getMoney());
                            }
                            if(hashItems.get("SPVC") != null) {
                                operacion = operacion.subtract(hashItems.get("SPVC").getMoney());
                            }
                            if(hashItems.get("SPNC") != null) {
                                operacion = operacion.subtract(hashItems.get("SPNC").getMoney());
                            }
                            if(hashItems.get("EPNCC") != null) {
                                operacion = operacion.add(hashItems.get("EPNCC").getMoney());
                            }
                            data.add(new Data(date, operacion));
                        });
            }
            else {
                System.out.println("La lista esta vacia");
            }
        }
        data.sort((Data a, Data b) -> {
            if(a.getDate().isEqual(b.getDate())) {
                return 0;
            }
            else if(a.getDate().isBefore(b.getDate())) {
                return -1;
            }
            else if(a.getDate().isAfter(b.getDate())) {
                return 1;
            }
            return 0;
        });
        return data;
    }

}
