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

public class EstadisticaController extends AbstractFacade<Unidad> {

    /**
     * This flag is static and mutable. Setting it affects every instance and takes all three
     * credit methods off the database.
     */
    public static boolean testing = false;
    
    /**
     * Every public query method overwrites inicio and fin with its period before querying, so
     * these fields hold only the most recent call's range.
     */
    private LocalDate inicio;
    private LocalDate fin;

    /**
     * This holds one labelled amount: id, name and money, plus an optional date and a cotizacion
     * value that toString prints as Extra.
     */
    public static class DataName implements DataKind {
        
        BigDecimal cotizacion;
        int id = -1;
        String name;
        BigDecimal money;
        LocalDate date;
        
        public DataName(int id, String name, BigDecimal money, LocalDate date) {
            this.id = id;
            this.name = name;
            this.money = money;
            this.date = date;
        }
        
        /**
         * This constructor leaves date null. In both constructors, cotizacion stays null until
         * setCotizacion is called.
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
            return "Id: " + id +
                    " Alias: " + name +
                    " Money: " + money +
                    " Date: " + date +
                    " Extra: " + cotizacion;
        }
        
    }

    /**
     * This holds a dated amount. The credit methods return one per date key, with VENTA minus
     * CANCEL as the money.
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
            return "Money: " + money +
                    " Date: " + date;
        }
        
    }

    //<editor-fold defaultstate="collapsed" desc="Ventas por cliente">
    /**
     * En un periodo regresa lista de ventas clasificada por  cliente y mes
     * @param ids - Ids de los clientes
     * @param fechaInicial - LocalDate Inicial
     * @param fechaFinal - LocalDate Final
     * @return - Lista de Ventas por Cliente y mes
     */
    public ArrayList<DataName> getVentasAClienteMes(ArrayList<Integer> ids, 
            LocalDate fechaInicial, LocalDate fechaFinal) {
        // Null and empty id lists both print a message and return a new empty list before the
        // period is stored. Because of this, getSQLIN never receives an empty list.
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vac\u00eda");
            return new ArrayList<>();
        }
        inicio = fechaInicial;
        fin = fechaFinal;
        ArrayList<DataName> data = new ArrayList<>();
        EntityManager em = getEntityManager();
        // Without an EntityManager, the method returns the empty list created above.
        if (em != null) {
            // The inner query yields one row per sale (GROUP BY v.ven_id), so a sale joined to
            // several history or invoice rows is summed only once. Its document type, client id
            // and client name come from the first linked document, checked in the order ticket,
            // remision, nota, factura, CBB, CFDI. A sale with none of these gets docOri '-' and is
            // dropped by the outer filter. Sales with status -1 are dropped too, as are sales
            // flagged porPeriodo or ventaPorAjuste. A sale counts only if it has a history row
            // with tabla 'Venta'. format gets true for the start bound and false for the end
            // bound.
            String sql = ""
                + "SELECT cliId, cliente, SUM(total), DATE(fecha) "
                + "FROM ( "
                + "SELECT IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisi\uFFFDn', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura', IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI','-')))))) AS docOri, "
                + "IF(v.tic_id IS NOT NULL, v.tic_id, IF(v.rem_id IS NOT NULL, v.rem_id, IF(v.not_id IS NOT NULL, v.not_id, IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, fc.folio, IF(fcf.fcf_id IS NOT NULL, fcf.folio, NULL)))))) AS folio, "
                + "v.ven_id, v.fecha, v.total, v.status, IF(v.status = -1, 'X', 'V') AS estado, "
                + "c.caj_id, c.nombre AS caja, u.usu_id, u.usuario, "
                + "v.tic_id, v.not_id, v.rem_id, "
                + "f.fac_id, fc.fcb_id, fcf.fcf_id, IF(f.fac_id IS NOT NULL, f.folio, IF(fc.folio IS NOT NULL,fc.folio,fcf.folio)) AS folioFact, "
                + "IF(v.tic_id IS NOT NULL, t.cli_id, IF(v.rem_id IS NOT NULL, r.cli_id, IF(v.not_id IS NOT NULL, n.cli_id, IF(f.fac_id IS NOT NULL, f.cli_id, IF(fc.fcb_id IS NOT NULL, fc.cli_id, IF(fcf.fcf_id IS NOT NULL, fcf.cli_id,0)))))) AS cliId, "
                + "IF(v.tic_id IS NOT NULL, ct.nombre, IF(v.rem_id IS NOT NULL, cr.nombre, IF(v.not_id IS NOT NULL, cn.nombre, IF(f.fac_id IS NOT NULL, cf.nombre, IF(fc.fcb_id IS NOT NULL, cfc.nombre, IF(fcf.fcf_id IS NOT NULL, cfcf.nombre,'-')))))) AS cliente, v.vnd_id "
                + "FROM historial h, usuario u, venta v "
                + "INNER JOIN caja c ON c.caj_id = v.caj_id "
                + "LEFT JOIN nota n ON n.not_id = v.not_id "
                + "LEFT JOIN cliente cn ON cn.cli_id = n.cli_id "
                + "LEFT JOIN ticket t ON t.tic_id = v.tic_id "
                + "LEFT JOIN cliente ct ON ct.cli_id = t.cli_id "
                + "LEFT JOIN remision r ON r.rem_id = v.rem_id "
                + "LEFT JOIN cliente cr ON cr.cli_id = r.cli_id "
                + "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                + "LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                + "LEFT JOIN cliente cf ON cf.cli_id = f.cli_id "
                + "LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
                + "LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
                + "LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id "
                + "LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id "
                + "LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id "
                + "LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id "
                + "WHERE v.ven_id = h.id AND h.tabla = 'Venta' AND h.usu_id = u.usu_id AND v.porPeriodo = false AND v.ventaPorAjuste = false "
                + "GROUP BY v.ven_id "
                + ") v "
                + "WHERE v.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND v.docOri != '-' "
                + "AND cliId " + getSQLIN(ids) + " AND v.status != -1 "
                + " GROUP BY cliId, MONTH(fecha) ORDER BY cliId, fecha ";
            // getResultSetName receives each row as client id, client name, summed total and date,
            // in the order of the SELECT.
            Query q = em.createNativeQuery(sql);
            return getResultSetName(q.getResultList());
        }
        return data;
    }

    /**
     * En un periodo regresa lista de ventas clasificada por  cliente y anio
     * @param ids - Ids de los clientes
     * @param fechaInicial - LocalDate Inicial
     * @param fechaFinal - LocalDate Final
     * @return - Lista de Ventas por Cliente y anio
     */
    public ArrayList<DataName> getVentasAClientesAnio(ArrayList<Integer> ids,
            LocalDate fechaInicial, LocalDate fechaFinal) {
        // These are the same guards as in the monthly variant. An empty or null list skips the
        // query and leaves inicio and fin unchanged.
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vac\u00eda");
            return new ArrayList<>();
        }
        inicio = fechaInicial;
        fin = fechaFinal;
        ArrayList<DataName> data = new ArrayList<>();
        EntityManager em = getEntityManager();
        if (em != null) {
            // This is the same inner query as the monthly variant. Only the outer grouping
            // differs: by client and YEAR(fecha).
            String sql = ""
                + "SELECT cliId, cliente, SUM(total), DATE(fecha) "
                + "FROM ( "
                + "SELECT IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisi\uFFFDn', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura', IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI','-')))))) AS docOri, "
                + "IF(v.tic_id IS NOT NULL, v.tic_id, IF(v.rem_id IS NOT NULL, v.rem_id, IF(v.not_id IS NOT NULL, v.not_id, IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, fc.folio, IF(fcf.fcf_id IS NOT NULL, fcf.folio, NULL)))))) AS folio, "
                + "v.ven_id, v.fecha, v.total, v.status, IF(v.status = -1, 'X', 'V') AS estado, "
                + "c.caj_id, c.nombre AS caja, u.usu_id, u.usuario, "
                + "v.tic_id, v.not_id, v.rem_id, "
                + "f.fac_id, fc.fcb_id, fcf.fcf_id, IF(f.fac_id IS NOT NULL, f.folio, IF(fc.folio IS NOT NULL,fc.folio,fcf.folio)) AS folioFact, "
                + "IF(v.tic_id IS NOT NULL, t.cli_id, IF(v.rem_id IS NOT NULL, r.cli_id, IF(v.not_id IS NOT NULL, n.cli_id, IF(f.fac_id IS NOT NULL, f.cli_id, IF(fc.fcb_id IS NOT NULL, fc.cli_id, IF(fcf.fcf_id IS NOT NULL, fcf.cli_id,0)))))) AS cliId, "
                + "IF(v.tic_id IS NOT NULL, ct.nombre, IF(v.rem_id IS NOT NULL, cr.nombre, IF(v.not_id IS NOT NULL, cn.nombre, IF(f.fac_id IS NOT NULL, cf.nombre, IF(fc.fcb_id IS NOT NULL, cfc.nombre, IF(fcf.fcf_id IS NOT NULL, cfcf.nombre,'-')))))) AS cliente, v.vnd_id "
                + "FROM historial h, usuario u, venta v "
                + "INNER JOIN caja c ON c.caj_id = v.caj_id "
                + "LEFT JOIN nota n ON n.not_id = v.not_id "
                + "LEFT JOIN cliente cn ON cn.cli_id = n.cli_id "
                + "LEFT JOIN ticket t ON t.tic_id = v.tic_id "
                + "LEFT JOIN cliente ct ON ct.cli_id = t.cli_id "
                + "LEFT JOIN remision r ON r.rem_id = v.rem_id "
                + "LEFT JOIN cliente cr ON cr.cli_id = r.cli_id "
                + "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                + "LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                + "LEFT JOIN cliente cf ON cf.cli_id = f.cli_id "
                + "LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
                + "LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
                + "LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id "
                + "LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id "
                + "LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id "
                + "LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id "
                + "WHERE v.ven_id = h.id AND h.tabla = 'Venta' AND h.usu_id = u.usu_id AND v.porPeriodo = false AND v.ventaPorAjuste = false "
                + "GROUP BY v.ven_id "
                + ") v "
                + "WHERE v.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND v.docOri != '-' "
                + "AND cliId " + getSQLIN(ids) + " AND v.status != -1 "
                + " GROUP BY cliId, YEAR(fecha) ORDER BY cliId, fecha ";
            Query q = em.createNativeQuery(sql);
            return getResultSetName(q.getResultList());
        }
        return data;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Estados de Cuenta Clientes">
    public ArrayList<Data> getCreditoAClientes(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio = fechaInicial;
        fin = fechaFinal;
        // When the static testing flag is set, no query runs and getResultSet(null) supplies the
        // result. The period has already been stored by then.
        if (testing) {
            return getResultSet(null);
        }
        EntityManager em = getEntityManager();
        ArrayList<Data> data = new ArrayList<>();
        if (em != null) {
            // Two aggregates are joined by UNION. History movement 2 is labelled CANCEL and
            // movement 0 is labelled VENTA, and each sums creditoCliente totals per history date.
            // Sales are picked by their own fecha within the period but grouped by the history
            // fecha. Sales whose letra is empty or is the rounding-adjustment text are left out.
            String sql = ""
                + "SELECT fecha, total, tabla FROM (  "
                + "SELECT SUM(t0.total) as total, Date(t2.fecha) as fecha, \"CANCEL\" as tabla "
                + "FROM creditoCliente t0, historial t2, venta t1 "
                + "WHERE ((t1.fecha   "
                + "BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")   "
                + "AND ((t0.ven_id = t1.ven_id) "
                + "AND (((((t2.id = t1.ven_id)   "
                + "AND (t2.tabla = 'Venta')) "
                + "AND (t2.movimiento = 2))   "
                + "AND (t1.letra <> '')) "
                + "AND (t1.letra <> 'VENTA AJUSTE POR REDONDEO'))))   "
                + "GROUP BY DATE(t2.fecha) "
                + " UNION  "
                + "SELECT SUM(t0.total) as total, DATE(t2.fecha) as fecha, \"VENTA\" as tabla "
                + "FROM creditoCliente t0, historial t2, venta t1   "
                + "WHERE ((t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")   "
                + "AND ((t0.ven_id = t1.ven_id) "
                + "AND (((((t2.id = t1.ven_id) AND (t2.tabla = 'Venta'))   "
                + "AND (t2.movimiento = 0)) "
                + "AND (t1.letra <> '')) "
                + "AND (t1.letra <> 'VENTA AJUSTE POR REDONDEO')))) "
                + "GROUP BY DATE(t2.fecha) "
                + " ) as x ORDER BY DATE(fecha) ASC";
            Query q = em.createNativeQuery(sql);
            List l = q.getResultList();
            if (l != null && !l.isEmpty()) {
                HashMap<LocalDate, ArrayList<DataName>> hashData = new HashMap<>();
                l.stream().forEach(item -> {
                    if (item instanceof Object[]) {
                        Object[] d = (Object[]) item;
                        // The first column is read as text and split on hyphens into year, month
                        // and day, so it must print as yyyy-MM-dd. Any other form throws here.
                        String[] f = d[0].toString().split("-");
                        LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]),
                                Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                        // The total passes through a double before BigDecimal.valueOf, so it takes
                        // the double's shortest decimal form and drops trailing zeros. A column
                        // value of 150.50 becomes 150.5.
                        BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[1].toString()));
                        String result = d[2].toString();
                        // Rows are bucketed by date, so a VENTA row and a CANCEL row are netted
                        // only when the query gives them the same date.
                        if (hashData.get(fecha) == null) {
                            hashData.put(fecha, new ArrayList<>());
                        }
                        hashData.get(fecha).add(
                                new DataName(0, result, feria, fecha));
                    }
                });
                // Por fecha: ventas a credito menos cancelaciones
                hashData.keySet().stream().forEach(key -> {
                    // Each date holds at most one row per label, because each SQL branch yields
                    // one row per group. A repeated label would keep only the last row put.
                    HashMap<String, DataName> hashItem = new HashMap<>();
                    hashData.get(key).stream().forEach(item -> {
                        hashItem.put(item.getName(), item);
                    });
                    // The net for one date is VENTA minus CANCEL, with an absent label counting as
                    // zero. VENTA 1200.00 and CANCEL 200.00 give 1000.00, and a date with only
                    // CANCEL 200.00 gives -200.00.
                    BigDecimal result = BigDecimal.ZERO;
                    if (hashItem.get("VENTA") != null) {
                        result = result.add(hashItem.get("VENTA").getMoney());
                    }
                    if (hashItem.get("CANCEL") != null) {
                        result = result.subtract(hashItem.get("CANCEL").getMoney());
                    }
                    data.add(new Data(key, result));
                });
                // HashMap key order is unspecified, which discards the SQL ORDER BY, so this sort
                // restores ascending date order. Equal dates cannot occur, since each key adds
                // exactly one entry.
                data.sort((a, b) -> {
                    if (a.getDate().isBefore(b.getDate())) {
                        return -1;
                    } else if (a.getDate().isAfter(b.getDate())) {
                        return 1;
                    }
                    return 0;
                });
                // Only the daily variant passes its list through fill before returning. The
                // monthly and yearly variants return the sorted list as is.
                return fill(data);
            }
        }
        // This is also reached when the query returns no rows. Callers get a fresh empty list,
        // never null.
        return new ArrayList<>();
    }

    /**
     * This is the monthly counterpart of getCreditoAClientes. It also honours the testing flag,
     * and it returns the sorted list without fill.
     */
    public ArrayList<Data> getCreditoAClientesMes(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio = fechaInicial;
        fin = fechaFinal;
        if (testing) {
            return getResultSet(null);
        }
        EntityManager em = getEntityManager();
        ArrayList<Data> data = new ArrayList<>();
        if (em != null) {
            // This is the daily query, except that each branch groups by year and month instead of
            // by day.
            String sql = ""
                + "SELECT fecha, total, tabla FROM (  "
                + "SELECT SUM(t0.total) as total, Date(t2.fecha) as fecha, \"CANCEL\" as tabla "
                + "FROM creditoCliente t0, historial t2, venta t1 "
                + "WHERE ((t1.fecha   "
                + "BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")   "
                + "AND ((t0.ven_id = t1.ven_id) "
                + "AND (((((t2.id = t1.ven_id)   "
                + "AND (t2.tabla = 'Venta')) "
                + "AND (t2.movimiento = 2))   "
                + "AND (t1.letra <> '')) "
                + "AND (t1.letra <> 'VENTA AJUSTE POR REDONDEO'))))   "
                + "GROUP BY YEAR(t2.fecha), MONTH(t2.fecha) "
                + " UNION  "
                + "SELECT SUM(t0.total) as total, DATE(t2.fecha) as fecha, \"VENTA\" as tabla "
                + "FROM creditoCliente t0, historial t2, venta t1   "
                + "WHERE ((t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")   "
                + "AND ((t0.ven_id = t1.ven_id) "
                + "AND (((((t2.id = t1.ven_id) AND (t2.tabla = 'Venta'))   "
                + "AND (t2.movimiento = 0)) "
                + "AND (t1.letra <> '')) "
                + "AND (t1.letra <> 'VENTA AJUSTE POR REDONDEO')))) "
                + "GROUP BY YEAR(t2.fecha), MONTH(t2.fecha) "
                + " ) as x ORDER BY DATE(fecha) ASC";
            Query q = em.createNativeQuery(sql);
            List l = q.getResultList();
            if (l != null && !l.isEmpty()) {
                HashMap<LocalDate, ArrayList<DataName>> hashData = new HashMap<>();
                l.stream().forEach(item -> {
                    if (item instanceof Object[]) {
                        Object[] d = (Object[]) item;
                        String[] f = d[0].toString().split("-");
                        LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]),
                                Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                        BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[1].toString()));
                        String result = d[2].toString();
                        if (hashData.get(fecha) == null) {
                            hashData.put(fecha, new ArrayList<>());
                        }
                        hashData.get(fecha).add(
                                new DataName(0, result, feria, fecha));
                    }
                });
                hashData.keySet().stream().forEach(key -> {
                    HashMap<String, DataName> hashItem = new HashMap<>();
                    hashData.get(key).stream().forEach(item -> {
                        hashItem.put(item.getName(), item);
                    });
                    BigDecimal result = BigDecimal.ZERO;
                    if (hashItem.get("VENTA") != null) {
                        result = result.add(hashItem.get("VENTA").getMoney());
                    }
                    if (hashItem.get("CANCEL") != null) {
                        result = result.subtract(hashItem.get("CANCEL").getMoney());
                    }
                    data.add(new Data(key, result));
                });
                data.sort((a, b) -> {
                    if (a.getDate().isBefore(b.getDate())) {
                        return -1;
                    } else if (a.getDate().isAfter(b.getDate())) {
                        return 1;
                    }
                    return 0;
                });
                return data;
            }
        }
        return new ArrayList<>();
    }

    /**
     * This is the yearly counterpart of getCreditoAClientes. Its date keys come from the query's
     * year groups, and it returns the sorted list without fill.
     */
    public ArrayList<Data> getCreditoAClientesAnio(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio = fechaInicial;
        fin = fechaFinal;
        if (testing) {
            return getResultSet(null);
        }
        EntityManager em = getEntityManager();
        ArrayList<Data> data = new ArrayList<>();
        if (em != null) {
            // This is the daily query, except that each branch groups by year only.
            String sql = ""
                + "SELECT fecha, total, tabla FROM (  "
                + "SELECT SUM(t0.total) as total, Date(t2.fecha) as fecha, \"CANCEL\" as tabla "
                + "FROM creditoCliente t0, historial t2, venta t1 "
                + "WHERE ((t1.fecha   "
                + "BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")   "
                + "AND ((t0.ven_id = t1.ven_id) "
                + "AND (((((t2.id = t1.ven_id)   "
                + "AND (t2.tabla = 'Venta')) "
                + "AND (t2.movimiento = 2))   "
                + "AND (t1.letra <> '')) "
                + "AND (t1.letra <> 'VENTA AJUSTE POR REDONDEO'))))   "
                + "GROUP BY YEAR(t2.fecha) "
                + " UNION  "
                + "SELECT SUM(t0.total) as total, DATE(t2.fecha) as fecha, \"VENTA\" as tabla "
                + "FROM creditoCliente t0, historial t2, venta t1   "
                + "WHERE ((t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")   "
                + "AND ((t0.ven_id = t1.ven_id) "
                + "AND (((((t2.id = t1.ven_id) AND (t2.tabla = 'Venta'))   "
                + "AND (t2.movimiento = 0)) "
                + "AND (t1.letra <> '')) "
                + "AND (t1.letra <> 'VENTA AJUSTE POR REDONDEO')))) "
                + "GROUP BY YEAR(t2.fecha) "
                + " ) as x ORDER BY DATE(fecha) ASC";
            Query q = em.createNativeQuery(sql);
            List l = q.getResultList();
            if (l != null && !l.isEmpty()) {
                HashMap<LocalDate, ArrayList<DataName>> hashData = new HashMap<>();
                l.stream().forEach(item -> {
                    if (item instanceof Object[]) {
                        Object[] d = (Object[]) item;
                        String[] f = d[0].toString().split("-");
                        LocalDate fecha = LocalDate.of(Integer.parseInt(f[0]),
                                Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                        BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[1].toString()));
                        String result = d[2].toString();
                        if (hashData.get(fecha) == null) {
                            hashData.put(fecha, new ArrayList<>());
                        }
                        hashData.get(fecha).add(
                                new DataName(0, result, feria, fecha));
                    }
                });
                hashData.keySet().stream().forEach(key -> {
                    HashMap<String, DataName> hashItem = new HashMap<>();
                    hashData.get(key).stream().forEach(item -> {
                        hashItem.put(item.getName(), item);
                    });
                    BigDecimal result = BigDecimal.ZERO;
                    if (hashItem.get("VENTA") != null) {
                        result = result.add(hashItem.get("VENTA").getMoney());
                    }
                    if (hashItem.get("CANCEL") != null) {
                        result = result.subtract(hashItem.get("CANCEL").getMoney());
                    }
                    data.add(new Data(key, result));
                });
                data.sort((a, b) -> {
                    if (a.getDate().isBefore(b.getDate())) {
                        return -1;
                    } else if (a.getDate().isAfter(b.getDate())) {
                        return 1;
                    }
                    return 0;
                });
                return data;
            }
        }
        return new ArrayList<>();
    }
    //</editor-fold>

}
