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
 * Statistics queries over the movimiento, historial and venta tables, run as native SQL. Each
 * query method stores its start date in inicio; getVentasSobreIngresoTime and getVentasACliente
 * also store the end date in fin.
 */
public class EstadisticaController extends AbstractFacade<Unidad> {

    private LocalDate inicio;
    private LocalDate fin;

    /**
     * One value per client or key. id is -1 until a constructor sets it. date is null when the
     * three-argument constructor is used. cotizacion is null until setCotizacion is called.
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
         * Leaves date null, so callers of getDate must handle a missing date.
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
     * Returns one DataTime per hour of the day that has at least one matching movement, holding
     * that hour's net amount. Hours with no movements are left out rather than given zero. Within
     * the range, the same hour on different days is merged into one value.
     */
    public ArrayList<DataTime> getVentasSobreIngresoTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        final ArrayList<DataTime> data = new ArrayList<>();
        if (em != null) {
            // Six branches, each tagged in the tabla column (EPV, EPAC, EPCC, SPVC, SPNC, EPNCC).
            // Because of the tag, UNION never merges rows from different branches even when their
            // total and time match. Within a branch, GROUP BY HOUR gives at most one row per hour.
            // The date range appears in all six branches, so a change must be made in each.
            // TIME(t1.fecha) is taken from one row of each hour group, and only its hour is used
            // below.
            String sql = "SELECT * FROM ( "
                    + "SELECT SUM(t0.total) as total, TIME(t1.fecha) as fecha, \"EPV\" as tabla FROM movimiento t0, historial t1" // Entradas en Ventas
                    + " WHERE (((NOT ((t0.ven_id IS NULL)) AND (t0.tipo = 1))" // Movimientos de tipo Entrada asociados a Venta
                    + "  AND (t1.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")" // Rango de fecha
                    + ")  AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))" // De la tabla 'Movimiento'
                    + ") GROUP BY HOUR(t1.fecha) UNION "
                    + " SELECT SUM(t0.total) as total, TIME(t1.fecha) as fecha, \"EPAC\" as tabla FROM movimiento t0, historial t1" // Entradas por Acciones
                    + " WHERE  (((NOT ((t0.acl_id IS NULL)) AND (t0.tipo = 1))" // Movimientos de tipo Entrada asociados a Accion
                    + " AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")" // Rango de fecha
                    + ")  AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))" // De la tabla 'Movimiento'
                    + ") GROUP BY HOUR(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, TIME(t1.fecha) as fecha, \"EPCC\" as tabla FROM movimiento t0, historial t1" // Entradas por Cuentas por cobrar
                    + "  WHERE (((NOT ((t0.com_id IS NULL)) AND (t0.tipo = 1))" // Movimientos de tipo Entrada asociados a Cuenta por Cobrar
                    + " AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")" // Rango de fecha
                    + ")  AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))" // De la tabla 'Movimiento'
                    + ") GROUP BY HOUR(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, TIME(t1.fecha) as fecha, \"SPVC\" as tabla FROM movimiento t0, historial t1" // Salidas por Devoluciones de venta
                    + "  WHERE (((NOT ((t0.ven_id IS NULL)) AND (t0.tipo = 2))" // Movimientos de tipo Salida asociados a Venta
                    + " AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")" // Rango de fecha
                    + ")  AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))" // De la tabla 'Movimiento'
                    + ")  GROUP BY HOUR(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, TIME(t1.fecha) as fecha, \"SPNC\" as tabla FROM movimiento t0, historial t1" // Salidas por Notas de credito
                    + "  WHERE (((NOT ((t0.ncr_id IS NULL)) AND (t0.tipo = 2))" // Movimientos de tipo Salida asociados a Nota de Credito
                    + " AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")" // Rango de fecha
                    + ")  AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))" // De la tabla 'Movimiento'
                    + ")  GROUP BY HOUR(t1.fecha) UNION "
                    + "SELECT SUM(t0.total) as total, TIME(t1.fecha) as fecha, \"EPNCC\" as tabla FROM movimiento t0, historial t1" // Entradas por Notas de credito por Cuentas por cobrar
                    + "  WHERE (((NOT ((t0.ncr_id IS NULL)) AND (t0.tipo = 1))" // Movimientos de tipo Entrada asociados a Nota de Credito
                    + " AND (t1.fecha  BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + ")" // Rango de fecha
                    + ")  AND ((t1.tabla = 'Movimiento') AND (t1.id = t0.mov_id))" // De la tabla 'Movimiento'
                    + ") GROUP BY HOUR(t1.fecha) ) c "
                    + " ORDER BY HOUR(fecha) ASC";

            Query query = em.createNativeQuery(sql);
            List list = query.getResultList();
            // With no rows, only a message is printed and an empty list is returned.
            if (list != null && !list.isEmpty()) {
                System.out.println("Resultset Size: " + list.size());
                final HashMap<LocalTime, ArrayList<DataNameTime>> hashInfo = new HashMap<>();
                final HashMap<String, ArrayList<BigDecimal>> hashClaves = new HashMap<>();
                list.stream().forEach(x -> {
                    if (x instanceof Object[]) {
                        Object[] d = (Object[]) x;
                        // d[1] is a TIME value such as "14:37:05", which becomes 14:00. The
                        // minutes and seconds are dropped to match the hourly grouping.
                        // LocalTime.of throws if the hour is outside 0-23.
                        String[] f = d[1].toString().split(":");
                        LocalTime time = LocalTime.of(Integer.parseInt(f[0]), 0, 0);
                        // The sum is read through its string form and a double before it becomes a
                        // BigDecimal.
                        BigDecimal feria = BigDecimal.valueOf(Double.valueOf(d[0].toString()));
                        String clave = d[2].toString();
                        // hashInfo collects the rows of each hour. hashClaves collects every row
                        // of each tag across all hours, for the totals below.
                        if (!hashInfo.containsKey(time)) {
                            hashInfo.put(time, new ArrayList<>());
                        }
                        if (!hashClaves.containsKey(clave)) {
                            hashClaves.put(clave, new ArrayList<>());
                        }
                        hashClaves.get(clave).add(feria);
                        hashInfo.get(time).add(new DataNameTime(0, clave, feria, time));
                    }
                });
                hashClaves.keySet().stream().forEach(key -> {
                    System.out.println("Key: " + key + " Total: " + hashClaves.get(key).stream().reduce(BigDecimal.ZERO, BigDecimal::add));
                });
                // Overall net, used only for the printed log; the returned values come from the
                // per-hour loop below. EPNCC, EPV and EPAC are added, and EPCC, SPVC and SPNC are
                // subtracted. Example: EPV 1000 + EPAC 200 + EPNCC 50 - EPCC 300 - SPVC 100 - SPNC
                // 20 = 830.
                BigDecimal op = BigDecimal.ZERO;
                if (hashClaves.containsKey("EPNCC")) {
                    op = op.add(hashClaves.get("EPNCC").stream().reduce(BigDecimal.ZERO, BigDecimal::add));
                }
                if (hashClaves.containsKey("EPV")) {
                    op = op.add(hashClaves.get("EPV").stream().reduce(BigDecimal.ZERO, BigDecimal::add));
                }
                if (hashClaves.containsKey("EPAC")) {
                    op = op.add(hashClaves.get("EPAC").stream().reduce(BigDecimal.ZERO, BigDecimal::add));
                }
                if (hashClaves.containsKey("EPCC")) {
                    op = op.subtract(hashClaves.get("EPCC").stream().reduce(BigDecimal.ZERO, BigDecimal::add));
                }
                if (hashClaves.containsKey("SPVC")) {
                    op = op.subtract(hashClaves.get("SPVC").stream().reduce(BigDecimal.ZERO, BigDecimal::add));
                }
                if (hashClaves.containsKey("SPNC")) {
                    op = op.subtract(hashClaves.get("SPNC").stream().reduce(BigDecimal.ZERO, BigDecimal::add));
                }
                System.out.println("Total: " + op);
                hashInfo.keySet().stream().forEach(key -> {
                    // Only the first item per tag is kept. Each branch yields at most one row per
                    // hour, so no amount is lost.
                    HashMap<String, DataNameTime> hashItems = new HashMap<>();
                    hashInfo.get(key).stream().forEach(item -> {
                        if (!hashItems.containsKey(item.getName())) {
                            hashItems.put(item.getName(), item);
                        }
                    });
                    // Same signs as the overall total, applied to one hour.
                    BigDecimal operacion = BigDecimal.ZERO;
                    if (hashItems.containsKey("EPNCC")) {
                        operacion = operacion.add(hashItems.get("EPNCC").getMoney());
                    }
                    if (hashItems.containsKey("EPV")) {
                        operacion = operacion.add(hashItems.get("EPV").getMoney());
                    }
                    if (hashItems.containsKey("EPAC")) {
                        operacion = operacion.add(hashItems.get("EPAC").getMoney());
                    }
                    if (hashItems.containsKey("EPCC")) {
                        operacion = operacion.subtract(hashItems.get("EPCC").getMoney());
                    }
                    if (hashItems.containsKey("SPVC")) {
                        operacion = operacion.subtract(hashItems.get("SPVC").getMoney());
                    }
                    if (hashItems.containsKey("SPNC")) {
                        operacion = operacion.subtract(hashItems.get("SPNC").getMoney());
                    }
                    DataTime dataTime = new DataTime(key, operacion);
                    dataTime.setFechaInicial(fechaInicial);
                    dataTime.setFechaFinal(fechaFinal);
                    data.add(dataTime);
                });
            } else {
                System.out.println("La lista esta vacia");
            }
        }
        // HashMap iteration order is unspecified, so the SQL ORDER BY is lost. The list is
        // re-sorted by hour, earliest first.
        data.sort((a, b) -> {
            if (a.getTime().isBefore(b.getTime())) {
                return -1;
            } else if (a.getTime().isAfter(b.getTime())) {
                return 1;
            }
            return 0;
        });
        return data;
    }

    /**
     * Returns, per client in ids, the hour-of-day sale totals in the range. A null or empty ids
     * list returns an empty list at once, so getSQLIN is never called with no ids.
     */
    public ArrayList<DataNameTime> getVentasAClienteTime(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        } else if (ids.isEmpty()) {
            System.out.println("Lista de IDs vac\u00eda");
            return new ArrayList<>();
        }
        inicio = fechaInicial;
        EntityManager em = getEntityManager();
        final ArrayList<DataNameTime> data = new ArrayList<>();
        if (em != null) {
            // The inner query builds one row per sale (GROUP BY v.ven_id collapses the rows that
            // the joins multiply). The document and client are taken in this order of precedence:
            // ticket, remision, nota, factura, facturacbb, facturacfdi. With none of them, docOri
            // is '-' and cliId is 0, and the outer WHERE drops such sales. Only the '-' value of
            // docOri is tested, so the other labels do not affect the result. Sales with status
            // -1, per-period sales and adjustment sales are excluded. The range filters the sale's
            // own fecha. The outer GROUP BY HOUR merges the same hour from different days.
            String sql = "SELECT cliId, cliente, SUM(total), TIME(fecha) FROM "
                    + "( SELECT IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisi\ufffdn', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura', IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI','-')))))) AS docOri,"
                    + " IF(v.tic_id IS NOT NULL, v.tic_id, IF(v.rem_id IS NOT NULL, v.rem_id, IF(v.not_id IS NOT NULL, v.not_id, IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, fc.folio, IF(fcf.fcf_id IS NOT NULL, fcf.folio, NULL)))))) AS folio, "
                    + "v.ven_id, v.fecha, v.total, "
                    + "v.status, IF(v.status = -1, 'X', 'V') AS estado, "
                    + "c.caj_id, c.nombre AS caja, u.usu_id, u.usuario, "
                    + "v.tic_id, v.not_id, v.rem_id, f.fac_id, fc.fcb_id, fcf.fcf_id, "
                    + "IF(f.fac_id IS NOT NULL, f.folio, IF(fc.folio IS NOT NULL,fc.folio,fcf.folio)) AS folioFact,"
                    + " IF(v.tic_id IS NOT NULL, t.cli_id, IF(v.rem_id IS NOT NULL, r.cli_id, IF(v.not_id IS NOT NULL, n.cli_id, IF(f.fac_id IS NOT NULL, f.cli_id, IF(fc.fcb_id IS NOT NULL, fc.cli_id, IF(fcf.fcf_id IS NOT NULL, fcf.cli_id,0)))))) AS cliId, "
                    + "IF(v.tic_id IS NOT NULL, ct.nombre, IF(v.rem_id IS NOT NULL, cr.nombre, IF(v.not_id IS NOT NULL, cn.nombre, IF(f.fac_id IS NOT NULL, cf.nombre, IF(fc.fcb_id IS NOT NULL, cfc.nombre, IF(fcf.fcf_id IS NOT NULL, cfcf.nombre,'-')))))) AS cliente, "
                    + "v.vnd_id "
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
                    + "GROUP BY v.ven_id ) v "
                    + "WHERE v.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND v.docOri != '-' "
                    + "AND cliId " + getSQLIN(ids) + " AND v.status != -1 "
                    + " GROUP BY cliId, HOUR(fecha) ORDER BY cliId, TIME(fecha)";
            // The selected columns are passed on in this order: cliId, cliente, sum, time.
            Query q = em.createNativeQuery(sql);
            return getResultSetDataNameTime(q.getResultList(), fechaInicial, fechaFinal);
        }
        // Reached only when no EntityManager is available.
        return data;
    }

    /**
     * Like getVentasAClienteTime, but grouped by calendar day, giving one row per client per date
     * ordered by client and then date. A null or empty ids list returns an empty list without
     * running a query.
     */
    public ArrayList<DataName> getVentasACliente(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        } else if (ids.isEmpty()) {
            System.out.println("Lista de IDs vac\u00eda");
            return new ArrayList<>();
        }
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        final ArrayList<DataName> data = new ArrayList<>();
        if (em != null) {
            // The inner query matches getVentasAClienteTime. Only the outer SELECT and GROUP BY
            // use DATE instead of HOUR/TIME.
            String sql = "SELECT cliId, cliente, SUM(total), DATE(fecha) FROM "
                    + "( SELECT IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisi\ufffdn', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura', IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI','-')))))) AS docOri,"
                    + " IF(v.tic_id IS NOT NULL, v.tic_id, IF(v.rem_id IS NOT NULL, v.rem_id, IF(v.not_id IS NOT NULL, v.not_id, IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, fc.folio, IF(fcf.fcf_id IS NOT NULL, fcf.folio, NULL)))))) AS folio, "
                    + "v.ven_id, v.fecha, v.total, "
                    + "v.status, IF(v.status = -1, 'X', 'V') AS estado, "
                    + "c.caj_id, c.nombre AS caja, u.usu_id, u.usuario, "
                    + "v.tic_id, v.not_id, v.rem_id, f.fac_id, fc.fcb_id, fcf.fcf_id, "
                    + "IF(f.fac_id IS NOT NULL, f.folio, IF(fc.folio IS NOT NULL,fc.folio,fcf.folio)) AS folioFact,"
                    + " IF(v.tic_id IS NOT NULL, t.cli_id, IF(v.rem_id IS NOT NULL, r.cli_id, IF(v.not_id IS NOT NULL, n.cli_id, IF(f.fac_id IS NOT NULL, f.cli_id, IF(fc.fcb_id IS NOT NULL, fc.cli_id, IF(fcf.fcf_id IS NOT NULL, fcf.cli_id,0)))))) AS cliId, "
                    + "IF(v.tic_id IS NOT NULL, ct.nombre, IF(v.rem_id IS NOT NULL, cr.nombre, IF(v.not_id IS NOT NULL, cn.nombre, IF(f.fac_id IS NOT NULL, cf.nombre, IF(fc.fcb_id IS NOT NULL, cfc.nombre, IF(fcf.fcf_id IS NOT NULL, cfcf.nombre,'-')))))) AS cliente, "
                    + "v.vnd_id "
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
                    + "GROUP BY v.ven_id ) v "
                    + "WHERE v.fecha BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND v.docOri != '-' "
                    + "AND cliId " + getSQLIN(ids) + " AND v.status != -1 "
                    + " GROUP BY cliId, DATE(fecha) ORDER BY cliId, fecha ";
            Query q = em.createNativeQuery(sql);
            return fillName(getResultSetName(q.getResultList()));
        }
        // Reached only when no EntityManager is available.
        return data;
    }

}
