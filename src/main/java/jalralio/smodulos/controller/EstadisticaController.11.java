package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import jalralio.smodulos.jpa.Unidad;
import jalralio.sutil.fx.interfaces.DataKind;

/**
 * Builds native SQL profit statistics over cash movements and wraps the rows in DataName, DataTime
 * or Data objects. Every query method records its date range in inicio and fin before running.
 */
public class EstadisticaController extends AbstractFacade<Unidad> {

    /**
     * Hold the range of the most recent call. They are overwritten even when no EntityManager is
     * available, but not when getUtilidadPorDepartamentoAnio returns early on null or empty ids.
     */
    private LocalDate inicio;
    private LocalDate fin;

    /**
     * Profit per department and year for the given department ids. Each sale line's margin is
     * prorated by how much of the sale this movement covers: margin 50, movement 40 of a 100 sale
     * gives 50 * 40 / 100 = 20. A tipo other than 1 negates the amount, and a sale total of 0 uses
     * the full margin.
     */
    public ArrayList<DataName> getUtilidadPorDepartamentoAnio(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
        // Both guards return before the range fields or the database are touched, so a null or
        // empty list yields an empty result and leaves inicio and fin unchanged.
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }
        // Assigned before the EntityManager check, so the range is recorded even if the query
        // never runs.
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        // With no EntityManager the caller gets an empty list rather than an exception.
        if (em != null) {
            // Inner union: sale lines reached directly or through a credit payment, plus
            // credit-note lines, each grouped by day and clave, then regrouped by day and clave.
            // These are joined to the departments' categories and finally summed per department
            // and year. The det.fecha IS NOT NULL filter drops departments with no movements in
            // range, despite the LEFT JOIN. The date bounds and exclusions appear in both halves
            // of the union and must be changed together. Columns reach getResultSetName in the
            // order dep_id, name, total, date.
            String sql
                    = // Select data
                    "SELECT dep_id,nomDep,SUM(utilProp) as total, DATE(fecha) FROM "
                    // Open Union Group 1
                    + "( SELECT d.dep_id, d.nombre AS nomDep,"
                    + "IF(det.util IS NULL, 0.00, det.util) AS utilProp, det.fecha "
                    // FROM Group 1 && Open union Group 2
                    + "FROM departamento d "
                    + "INNER JOIN categoria c ON c.dep_id = d.dep_id "
                    + "LEFT JOIN (SELECT *, SUM(utilProp) AS util "
                    + "FROM (SELECT h.fecha as fecha, a.cat_id, h.usu_id, cj.caj_id, dv.art_id, dv.clave, dv.descripcion, SUM((dv.importeCon - dv.importeCompra)*IF(v.total=0,1,(IF(m.tipo = 1, m.total, -m.total) / v.total))) AS utilProp "
                    + "FROM movimiento m "
                    + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
                    + "INNER JOIN caja cj ON cj.caj_id = m.caj_id "
                    + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id "
                    + "LEFT JOIN abonoCliente ac ON ac.acl_id = m.acl_id "
                    + "LEFT JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id "
                    + "LEFT JOIN venta v ON v.ven_id = m.ven_id OR v.ven_id = cc.ven_id "
                    + "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id "
                    + "INNER JOIN articulo a ON a.art_id = dv.art_id "
                    + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " "
                    + "AND m.tpa_id != 3 "
                    + "AND dv.clave != 'AJXRED1' "
                    + "GROUP BY DATE(h.fecha), dv.clave "
                    // UNION
                    + "UNION "
                    // Select data Union
                    + "SELECT h.fecha as fecha, a.cat_id, h.usu_id, cj.caj_id, dn.art_id, dn.clave, dn.descripcion, SUM((dn.importeCon - dn.importeCompra)*IF(nc.total=0,1,(IF(m.tipo = 1, m.total, -m.total) / nc.total))) AS utilProp "
                    // from union
                    + "FROM movimiento m "
                    + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
                    + "INNER JOIN caja cj ON cj.caj_id = m.caj_id "
                    + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id "
                    + "LEFT JOIN notaCredito nc ON nc.ncr_id = m.ncr_id "
                    + "INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id "
                    + "INNER JOIN articulo a ON a.art_id = dn.art_id "
                    + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " "
                    + "AND m.tpa_id != 3 "
                    + "AND dn.clave != 'AJXRED1' "
                    + "GROUP BY DATE(h.fecha), dn.clave "
                    // Close union Group 2
                    + ") u "
                    + "GROUP BY DATE(u.fecha), u.clave "
                    // Close subquery det
                    + ") det ON c.cat_id = det.cat_id "
                    + "WHERE d.dep_id " + getSQLIN(ids) + " "
                    + "AND det.fecha IS NOT NULL "
                    + "ORDER BY DATE(det.fecha) "
                    // Close union Group 1
                    + ") a "
                    + "GROUP BY dep_id, YEAR(fecha)";
            // Uses MySQL functions such as IF, DATE and YEAR, so this must stay a native query
            // rather than JPQL.
            Query q = em.createNativeQuery(sql);
            return getResultSetName(q.getResultList());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * One named amount: an id, a label, money and an optional date. cotizacion is only set through
     * its setter and stays null otherwise.
     */
    public static class DataName implements DataKind {

        // Atributos
        int id = -1;
        String name;
        BigDecimal money;
        LocalDate date;
        BigDecimal cotizacion;

        // Constructor
        public DataName(int id, String name, BigDecimal money, LocalDate date) {
            // id starts at -1, but both constructors overwrite it.
            this.id = id;
            this.name = name;
            this.money = money;
            this.date = date;
        }

        // Constructor
        public DataName(int id, String name, BigDecimal money) {
            // This constructor leaves date null, which toString prints as "null".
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

        // Metodos Geter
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
     * Profit earned on income, bucketed by hour of day across the whole range. Sales at 10:15 on
     * different days land in the same bucket. utilEnt is the margin times the share paid: venta
     * 200, compra 150, entrada 100, tipo 1 gives 50 * (100 * 100 / 200 / 100) = 25. A venta of 0
     * uses the full margin. The range is passed on to getResultSetTime along with the rows.
     */
    public ArrayList<DataTime> getUtilidadSobreIngresoTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Column 0 is the summed utilEnt. Column 1 is the time, even though it carries the
            // alias total. The inner subqueries group by m.mov_id, so each movement is one row
            // with compra summed over its lines. UNION, not UNION ALL, merges a sale row and a
            // credit-note row only if every selected column matches.
            String sql
                    =
                    // Select data
                    "SELECT SUM(utilEnt),TIME(fecha) as total FROM "
                    // Consulta u
                    + "(SELECT ven_id, IF(tipo = 1, entrada, -entrada) AS entrada, formaPago, IF(tipo = 1, motEnt, CONCAT(motEnt, 'X')) AS motEnt, caja, u.usuario, docOri, fecha, fechaVen, venta, IF(mv.tic_id IS NOT NULL, mv.tic_id, IF(mv.rem_id IS NOT NULL, mv.rem_id, IF(mv.not_id IS NOT NULL, mv.not_id, IF(mv.folFac IS NOT NULL, mv.folFac, IF(mv.folCBB IS NOT NULL, mv.folCBB, IF(mv.folCFDI IS NOT NULL, mv.folCFDI, null)))))) AS folio, mv.venta-mv.compra AS utilTotal, (mv.venta-mv.compra)*IF(tipo = 1, 100, -100)/mv.venta AS utilPor, (mv.venta-mv.compra)*IF(mv.venta=0,1,(mv.entrada*IF(tipo = 1, 100, -100)/mv.venta/100)) AS utilEnt, IF(mv.folFac IS NOT NULL, mv.folFac, IF(mv.folCBB IS NOT NULL, mv.folCBB, IF(mv.folCFDI IS NOT NULL, mv.folCFDI, null))) AS folioFac, IF(mv.fechaFac IS NOT NULL, mv.fechaFac, IF(mv.fechaCBB IS NOT NULL, mv.fechaCBB, IF(mv.fechaCFDI IS NOT NULL, mv.fechaCFDI, null))) AS fechaFac "
                    // Subconsulta mv
                    + "FROM ( SELECT v.ven_id, IF(v.tic_id IS NOT NULL, 'TIC', IF(v.rem_id IS NOT NULL, 'REM', IF(v.not_id IS NOT NULL, 'NOT', IF(f.fac_id IS NOT NULL, 'FAC', IF(fc.fcb_id IS NOT NULL, 'CBB', IF(fcf.fcf_id IS NOT NULL,'CFDI','-')))))) AS docOri, IF(m.ven_id IS NOT NULL, 'VEN', IF(m.acl_id IS NOT NULL, 'ABO', '')) AS motEnt, h.fecha, m.acl_id, v.tic_id, v.not_id, v.rem_id, f.folio AS folFac, f.fecha AS fechaFac, c.serie + '-' + fc.folio AS folCBB, fc.fecha AS fechaCBB, fcf.serieFolio AS folCFDI, fcf.fecha AS fechaCFDI, v.total AS venta, SUM(dv.importeCompra) AS compra, m.total AS entrada, tp.abr AS formaPago, cj.nombre AS caja, v.fecha AS fechaVen, m.tipo, h.usu_id "
                    // From mv
                    + "FROM movimiento m "
                    + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
                    + "INNER JOIN caja cj ON cj.caj_id = m.caj_id "
                    + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id "
                    + "LEFT JOIN abonoCliente ac ON ac.acl_id = m.acl_id "
                    + "LEFT JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id "
                    + "LEFT JOIN venta v ON v.ven_id = m.ven_id OR v.ven_id = cc.ven_id "
                    + "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                    + "LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                    + "LEFT JOIN facturacbbVen fcv ON fcv.ven_id = v.ven_id "
                    + "LEFT JOIN facturacbb fc ON fcv.fcb_id = fc.fcb_id "
                    + "LEFT JOIN codigo c ON c.cod_id = fc.cod_id "
                    + "LEFT JOIN facturacfdiVen fcfv ON fcfv.ven_id = v.ven_id "
                    + "LEFT JOIN facturacfdi fcf ON fcfv.fcf_id = fcf.fcf_id "
                    + "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id "
                    + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " "
                    + "AND m.tpa_id != 3 "
                    + "AND dv.clave != 'AJXRED1' "
                    + "GROUP BY m.mov_id ORDER BY h.fecha, v.ven_id) mv "
                    // from consulta u
                    + "INNER JOIN usuario u ON u.usu_id = mv.usu_id "
                    // Union consulta u
                    + "UNION "
                    // select in union
                    + "SELECT ncr_id, IF(tipo = 1, entrada, -entrada) AS entrada, formaPago, IF(tipo = 1, motEnt, CONCAT(motEnt, 'X')) AS motEnt, caja, u.usuario, docOri, fecha, fechaVen, venta, IF(folioNC IS NULL, serieFolio, folioNC) AS folio, mn.venta-mn.compra AS utilTotal, (mn.venta-mn.compra)*IF(tipo = 1, 100, -100)/mn.venta AS utilPor, (mn.venta-mn.compra)*IF(mn.venta=0,1,(mn.entrada*IF(tipo = 1, 100, -100)/mn.venta/100)) AS utilEnt, IF(folioNC IS NULL, serieFolio, '') AS folioFac, fechaVen AS fechaFac "
                    // from in union
                    + "FROM ( SELECT nc.ncr_id, nc.folioNC, nc.serieFolio, nc.folio, 'NCR' AS docOri, 'NCR' AS motEnt, h.fecha, m.acl_id, nc.total AS venta, SUM(dn.importeCompra) AS compra, m.total AS entrada, tp.abr AS formaPago, cj.nombre AS caja, nc.fecha AS fechaVen, m.tipo, h.usu_id FROM movimiento m "
                    + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
                    + "INNER JOIN caja cj ON cj.caj_id = m.caj_id "
                    + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id "
                    + "LEFT JOIN notaCredito nc ON nc.ncr_id = m.ncr_id "
                    + "INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id "
                    + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " "
                    + "AND m.tpa_id != 3 "
                    + "AND dn.clave != 'AJXRED1' "
                    + "GROUP BY m.mov_id ORDER BY h.fecha, nc.ncr_id) mn "
                    // end from in union
                    + "INNER JOIN usuario u ON u.usu_id = mn.usu_id) u group by HOUR(u.fecha) ORDER BY u.fecha ASC";
            // Rows are ordered by u.fecha ascending, so hour buckets arrive in time order.
            Query q = em.createNativeQuery(sql);
            return getResultSetTime(q.getResultList(), fechaInicial, fechaFinal);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Same profit-on-income figure as getUtilidadSobreIngresoTime, grouped by calendar day instead
     * of hour. The rows pass through getResultSet and then fill.
     */
    public ArrayList<Data> getUtilidadSobreIngreso(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Identical to the query in getUtilidadSobreIngresoTime except for the outer SELECT
            // and GROUP BY. Edits to the joins, filters or utilEnt formula must be made in both.
            String sql
                    =
                    // Select data
                    "SELECT SUM(utilEnt),DATE(fecha) as total FROM "
                    // Consulta u
                    + "(SELECT ven_id, IF(tipo = 1, entrada, -entrada) AS entrada, formaPago, IF(tipo = 1, motEnt, CONCAT(motEnt, 'X')) AS motEnt, caja, u.usuario, docOri, fecha, fechaVen, venta, IF(mv.tic_id IS NOT NULL, mv.tic_id, IF(mv.rem_id IS NOT NULL, mv.rem_id, IF(mv.not_id IS NOT NULL, mv.not_id, IF(mv.folFac IS NOT NULL, mv.folFac, IF(mv.folCBB IS NOT NULL, mv.folCBB, IF(mv.folCFDI IS NOT NULL, mv.folCFDI, null)))))) AS folio, mv.venta-mv.compra AS utilTotal, (mv.venta-mv.compra)*IF(tipo = 1, 100, -100)/mv.venta AS utilPor, (mv.venta-mv.compra)*IF(mv.venta=0,1,(mv.entrada*IF(tipo = 1, 100, -100)/mv.venta/100)) AS utilEnt, IF(mv.folFac IS NOT NULL, mv.folFac, IF(mv.folCBB IS NOT NULL, mv.folCBB, IF(mv.folCFDI IS NOT NULL, mv.folCFDI, null))) AS folioFac, IF(mv.fechaFac IS NOT NULL, mv.fechaFac, IF(mv.fechaCBB IS NOT NULL, mv.fechaCBB, IF(mv.fechaCFDI IS NOT NULL, mv.fechaCFDI, null))) AS fechaFac "
                    // Subconsulta mv
                    + "FROM ( SELECT v.ven_id, IF(v.tic_id IS NOT NULL, 'TIC', IF(v.rem_id IS NOT NULL, 'REM', IF(v.not_id IS NOT NULL, 'NOT', IF(f.fac_id IS NOT NULL, 'FAC', IF(fc.fcb_id IS NOT NULL, 'CBB', IF(fcf.fcf_id IS NOT NULL,'CFDI','-')))))) AS docOri, IF(m.ven_id IS NOT NULL, 'VEN', IF(m.acl_id IS NOT NULL, 'ABO', '')) AS motEnt, h.fecha, m.acl_id, v.tic_id, v.not_id, v.rem_id, f.folio AS folFac, f.fecha AS fechaFac, c.serie + '-' + fc.folio AS folCBB, fc.fecha AS fechaCBB, fcf.serieFolio AS folCFDI, fcf.fecha AS fechaCFDI, v.total AS venta, SUM(dv.importeCompra) AS compra, m.total AS entrada, tp.abr AS formaPago, cj.nombre AS caja, v.fecha AS fechaVen, m.tipo, h.usu_id "
                    // From mv
                    + "FROM movimiento m "
                    + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
                    + "INNER JOIN caja cj ON cj.caj_id = m.caj_id "
                    + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id "
                    + "LEFT JOIN abonoCliente ac ON ac.acl_id = m.acl_id "
                    + "LEFT JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id "
                    + "LEFT JOIN venta v ON v.ven_id = m.ven_id OR v.ven_id = cc.ven_id "
                    + "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                    + "LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                    + "LEFT JOIN facturacbbVen fcv ON fcv.ven_id = v.ven_id "
                    + "LEFT JOIN facturacbb fc ON fcv.fcb_id = fc.fcb_id "
                    + "LEFT JOIN codigo c ON c.cod_id = fc.cod_id "
                    + "LEFT JOIN facturacfdiVen fcfv ON fcfv.ven_id = v.ven_id "
                    + "LEFT JOIN facturacfdi fcf ON fcfv.fcf_id = fcf.fcf_id "
                    + "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id "
                    + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " "
                    + "AND m.tpa_id != 3 "
                    + "AND dv.clave != 'AJXRED1' "
                    + "GROUP BY m.mov_id ORDER BY h.fecha, v.ven_id) mv "
                    // from consulta u
                    + "INNER JOIN usuario u ON u.usu_id = mv.usu_id "
                    // Union consulta u
                    + "UNION "
                    // select in union
                    + "SELECT ncr_id, IF(tipo = 1, entrada, -entrada) AS entrada, formaPago, IF(tipo = 1, motEnt, CONCAT(motEnt, 'X')) AS motEnt, caja, u.usuario, docOri, fecha, fechaVen, venta, IF(folioNC IS NULL, serieFolio, folioNC) AS folio, mn.venta-mn.compra AS utilTotal, (mn.venta-mn.compra)*IF(tipo = 1, 100, -100)/mn.venta AS utilPor, (mn.venta-mn.compra)*IF(mn.venta=0,1,(mn.entrada*IF(tipo = 1, 100, -100)/mn.venta/100)) AS utilEnt, IF(folioNC IS NULL, serieFolio, '') AS folioFac, fechaVen AS fechaFac "
                    // from in union
                    + "FROM ( SELECT nc.ncr_id, nc.folioNC, nc.serieFolio, nc.folio, 'NCR' AS docOri, 'NCR' AS motEnt, h.fecha, m.acl_id, nc.total AS venta, SUM(dn.importeCompra) AS compra, m.total AS entrada, tp.abr AS formaPago, cj.nombre AS caja, nc.fecha AS fechaVen, m.tipo, h.usu_id FROM movimiento m "
                    + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
                    + "INNER JOIN caja cj ON cj.caj_id = m.caj_id "
                    + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id "
                    + "LEFT JOIN notaCredito nc ON nc.ncr_id = m.ncr_id "
                    + "INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id "
                    + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " "
                    + "AND m.tpa_id != 3 "
                    + "AND dn.clave != 'AJXRED1' "
                    + "GROUP BY m.mov_id ORDER BY h.fecha, nc.ncr_id) mn "
                    // end from in union
                    + "INNER JOIN usuario u ON u.usu_id = mn.usu_id) u group by date(u.fecha) ORDER BY u.fecha ASC";
            // Column 0 is the day's summed utilEnt and column 1 is the date, aliased total.
            Query q = em.createNativeQuery(sql);
            return fill(getResultSet(q.getResultList()));
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * One day's amount, as produced by getUtilidadSobreIngreso.
     */
    public static class Data implements DataKind {

        // Atributos
        LocalDate date;
        BigDecimal money;

        // Constructor
        public Data(LocalDate date, BigDecimal money) {
            this.date = date;
            this.money = money;
        }

        // Metodos Geter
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
}
