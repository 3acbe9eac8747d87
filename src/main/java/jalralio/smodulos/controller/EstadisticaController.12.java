package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import jalralio.smodulos.jpa.Unidad;
import jalralio.sutil.fx.interfaces.DataKind;

/**
 * Builds chart series of summed amounts using native SQL queries. Every query method returns an
 * empty list, never null, when getEntityManager gives no EntityManager.
 */
public class EstadisticaController extends AbstractFacade<Unidad> {
    
    /**
     * Every query method overwrites this field and fin with the range of the latest request. The
     * SQL text itself is built from the method parameters, not from these fields.
     */
    private LocalDate inicio;
    private LocalDate fin;
    /**
     * One chart point: a date and the amount summed for its group. When rows are grouped by month
     * or year, the date is taken from one of the grouped rows, so it is not necessarily the first
     * day of the period.
     */
    public static class Data implements DataKind{
        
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
            return "Money: "+money+" Date: "+date;
        }
    }
    
    /**
     * Monthly profit over sale movements and credit-note movements. Each movement's profit is
     * weighted by the share of the document total that the movement actually moved.
     */
    public ArrayList<Data> getUtilidadSobreIngresoMes(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){
        // Only utilEnt and fecha from the inner rows reach the result; changing the other columns
        // does not change the sums. utilEnt = (venta - compra) * entrada / venta, negated when
        // tipo is not 1. When venta is 0 the factor is 1, so utilEnt never divides by zero.
        // Example: venta 200, compra 150, entrada 100, tipo 1 gives 50 * 0.5 = 25; any other tipo
        // gives -25. Each inner branch groups by m.mov_id, which yields one row per movement. In
        // that row, compra is the sum of importeCompra over the detail lines. Detail lines whose
        // clave is 'AJXRED1' and movements with tpa_id 3 are left out. Detail lines are INNER
        // joined, so a movement without a sale or credit note that has details never appears.
        // Abono movements reach their sale through abonoCliente and creditoCliente. The UNION
        // joins credit-note rows to sale rows before the outer query sums by month.
        String sql=
                "SELECT SUM(utilEnt),DATE(fecha) as total FROM (" +
                "SELECT ven_id, IF(tipo = 1, entrada, -entrada) AS entrada, formaPago, " +
                "IF(tipo = 1, motEnt, CONCAT(motEnt, 'X')) AS motEnt, caja, u.usuario, docOri, fecha, fechaVen, venta, " +
                "IF(mv.tic_id IS NOT NULL, mv.tic_id, IF(mv.rem_id IS NOT NULL, mv.rem_id, IF(mv.not_id IS NOT NULL, mv.not_id, " +
                "IF(mv.folFac IS NOT NULL, mv.folFac, IF(mv.folCBB IS NOT NULL, mv.folCBB, IF(mv.folCFDI IS NOT NULL, mv.folCFDI, null)))))) AS folio, " +
                "mv.venta-mv.compra AS utilTotal, (mv.venta-mv.compra)*IF(tipo = 1, 100, -100)/mv.venta AS utilPor, " +
                "(mv.venta-mv.compra)*IF(mv.venta=0,1,(mv.entrada*IF(tipo = 1, 100, -100)/mv.venta/100)) AS utilEnt, " +
                "IF(mv.folFac IS NOT NULL, mv.folFac, IF(mv.folCBB IS NOT NULL, mv.folCBB, IF(mv.folCFDI IS NOT NULL, mv.folCFDI, null))) AS folioFac, " +
                "IF(mv.fechaFac IS NOT NULL, mv.fechaFac, IF(mv.fechaCBB IS NOT NULL, mv.fechaCBB, IF(mv.fechaCFDI IS NOT NULL, mv.fechaCFDI, null))) AS fechaFac " +

                /** Consulta alterna para movimientos con Ticket o Factura **/
                "FROM ( " +
                "SELECT v.ven_id, IF(v.tic_id IS NOT NULL, 'TIC', " +
                "IF(v.rem_id IS NOT NULL, 'REM', IF(v.not_id IS NOT NULL, 'NOT', " +
                "IF(f.fac_id IS NOT NULL, 'FAC', IF(fc.fcb_id IS NOT NULL, 'CBB', IF(fcf.fcf_id IS NOT NULL,'CFDI','-')))))) AS docOri, " +
                "IF(m.ven_id IS NOT NULL, 'VEN', IF(m.acl_id IS NOT NULL, 'ABO', '')) AS motEnt, " +
                "h.fecha, m.acl_id, v.tic_id, v.not_id, v.rem_id, f.folio AS folFac, f.fecha AS fechaFac, c.serie + '-' + fc.folio AS folCBB, " +
                "fc.fecha AS fechaCBB, fcf.serieFolio AS folCFDI, fcf.fecha AS fechaCFDI, v.total AS venta, " +
                "SUM(dv.importeCompra) AS compra, m.total AS entrada, tp.abr AS formaPago, cj.nombre AS caja, " +
                "v.fecha AS fechaVen, m.tipo, h.usu_id FROM movimiento m " +
                "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id " +
                "INNER JOIN caja cj ON cj.caj_id = m.caj_id " +
                "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id " +
                "LEFT JOIN abonoCliente ac ON ac.acl_id = m.acl_id " +
                "LEFT JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id " +
                "LEFT JOIN venta v ON v.ven_id = m.ven_id OR v.ven_id = cc.ven_id " +
                "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id " +
                "LEFT JOIN factura f ON fv.fac_id = f.fac_id " +
                "LEFT JOIN facturacbbVen fcv ON fcv.ven_id = v.ven_id " +
                "LEFT JOIN facturacbb fc ON fcv.fcb_id = fc.fcb_id " +
                "LEFT JOIN codigo c ON c.cod_id = fc.cod_id " +
                "LEFT JOIN facturacfdiVen fcfv ON fcfv.ven_id = v.ven_id " +
                "LEFT JOIN facturacfdi fcf ON fcfv.fcf_id = fcf.fcf_id " +
                "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id " +
                "WHERE CAST(h.fecha AS DATE) BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+" AND " +
                "m.tpa_id != 3 AND dv.clave != 'AJXRED1' " + 
                " GROUP BY m.mov_id " +
                "ORDER BY h.fecha, v.ven_id) mv " +
                "INNER JOIN usuario u ON u.usu_id = mv.usu_id " +

                /** Consulta alterna para movimientos con Nota de Credito **/
                "UNION " +
                "SELECT ncr_id, IF(tipo = 1, entrada, -entrada) AS entrada, formaPago, " +
                "IF(tipo = 1, motEnt, CONCAT(motEnt, 'X')) AS motEnt, caja, u.usuario, docOri, fecha, fechaVen, venta, " +
                "IF(folioNC IS NULL, serieFolio, folioNC) AS folio, mn.venta-mn.compra AS utilTotal, " +
                "(mn.venta-mn.compra)*IF(tipo = 1, 100, -100)/mn.venta AS utilPor, (mn.venta-mn.compra)*IF(mn.venta=0,1,(mn.entrada*IF(tipo = 1, 100, -100)/mn.venta/100)) AS utilEnt, " +
                "IF(folioNC IS NULL, serieFolio, '') AS folioFac, " +
                "fechaVen AS fechaFac FROM ( " +
                "SELECT nc.ncr_id, nc.folioNC, nc.serieFolio, nc.folio, 'NCR' AS docOri, 'NCR' AS motEnt, " +
                "h.fecha, m.acl_id, nc.total AS venta, " +
                "SUM(dn.importeCompra) AS compra, m.total AS entrada, tp.abr AS formaPago, cj.nombre AS caja, " +
                "nc.fecha AS fechaVen, m.tipo, h.usu_id FROM movimiento m " +
                "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id " +
                "INNER JOIN caja cj ON cj.caj_id = m.caj_id " +
                "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id " +
                "LEFT JOIN notaCredito nc ON nc.ncr_id = m.ncr_id " +
                "INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id " +
                "WHERE CAST(h.fecha AS DATE) BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+" AND " +
                "m.tpa_id != 3 AND dn.clave != 'AJXRED1' " +
                " GROUP BY m.mov_id " +
                "ORDER BY h.fecha, nc.ncr_id) mn " +
                "INNER JOIN usuario u ON u.usu_id = mn.usu_id) u " +
                "group by MONTH(u.fecha) " +
                "ORDER BY u.fecha ASC";
                // Both bounds are already embedded in the SQL text via format(start, true) and
                // format(end, false), so the query takes no parameters.
                Query q=em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }

    /**
     * The SQL is identical to getUtilidadSobreIngresoMes except that the outer query groups by
     * YEAR. An edit to either inner query must be copied to the other method to keep the monthly
     * and yearly series consistent.
     */
    public ArrayList<Data> getUtilidadSobreIngresoAnio(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){      
            String sql=
            "SELECT SUM(utilEnt),DATE(fecha) as total FROM (" +
            "SELECT ven_id, IF(tipo = 1, entrada, -entrada) AS entrada, formaPago, " +
            "IF(tipo = 1, motEnt, CONCAT(motEnt, 'X')) AS motEnt, caja, u.usuario, docOri, fecha, fechaVen, venta, " +
            "IF(mv.tic_id IS NOT NULL, mv.tic_id, IF(mv.rem_id IS NOT NULL, mv.rem_id, IF(mv.not_id IS NOT NULL, mv.not_id, " +
            "IF(mv.folFac IS NOT NULL, mv.folFac, IF(mv.folCBB IS NOT NULL, mv.folCBB, IF(mv.folCFDI IS NOT NULL, mv.folCFDI, null)))))) AS folio, " +
            "mv.venta-mv.compra AS utilTotal, (mv.venta-mv.compra)*IF(tipo = 1, 100, -100)/mv.venta AS utilPor, " +
            "(mv.venta-mv.compra)*IF(mv.venta=0,1,(mv.entrada*IF(tipo = 1, 100, -100)/mv.venta/100)) AS utilEnt, " +
            "IF(mv.folFac IS NOT NULL, mv.folFac, IF(mv.folCBB IS NOT NULL, mv.folCBB, IF(mv.folCFDI IS NOT NULL, mv.folCFDI, null))) AS folioFac, " +
            "IF(mv.fechaFac IS NOT NULL, mv.fechaFac, IF(mv.fechaCBB IS NOT NULL, mv.fechaCBB, IF(mv.fechaCFDI IS NOT NULL, mv.fechaCFDI, null))) AS fechaFac " +

            /** Consulta alterna para movimientos con Ticket o Factura **/
            "FROM ( " +
            "SELECT v.ven_id, IF(v.tic_id IS NOT NULL, 'TIC', " +
            "IF(v.rem_id IS NOT NULL, 'REM', IF(v.not_id IS NOT NULL, 'NOT', " +
            "IF(f.fac_id IS NOT NULL, 'FAC', IF(fc.fcb_id IS NOT NULL, 'CBB', IF(fcf.fcf_id IS NOT NULL,'CFDI','-')))))) AS docOri, " +
            "IF(m.ven_id IS NOT NULL, 'VEN', IF(m.acl_id IS NOT NULL, 'ABO', '')) AS motEnt, " +
            "h.fecha, m.acl_id, v.tic_id, v.not_id, v.rem_id, f.folio AS folFac, f.fecha AS fechaFac, c.serie + '-' + fc.folio AS folCBB, " +
            "fc.fecha AS fechaCBB, fcf.serieFolio AS folCFDI, fcf.fecha AS fechaCFDI, v.total AS venta, " +
            "SUM(dv.importeCompra) AS compra, m.total AS entrada, tp.abr AS formaPago, cj.nombre AS caja, " +
            "v.fecha AS fechaVen, m.tipo, h.usu_id FROM movimiento m " +
            "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id " +
            "INNER JOIN caja cj ON cj.caj_id = m.caj_id " +
            "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id " +
            "LEFT JOIN abonoCliente ac ON ac.acl_id = m.acl_id " +
            "LEFT JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id " +
            "LEFT JOIN venta v ON v.ven_id = m.ven_id OR v.ven_id = cc.ven_id " +
            "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id " +
            "LEFT JOIN factura f ON fv.fac_id = f.fac_id " +
            "LEFT JOIN facturacbbVen fcv ON fcv.ven_id = v.ven_id " +
            "LEFT JOIN facturacbb fc ON fcv.fcb_id = fc.fcb_id " +
            "LEFT JOIN codigo c ON c.cod_id = fc.cod_id " +
            "LEFT JOIN facturacfdiVen fcfv ON fcfv.ven_id = v.ven_id " +
            "LEFT JOIN facturacfdi fcf ON fcfv.fcf_id = fcf.fcf_id " +
            "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id " +
            "WHERE CAST(h.fecha AS DATE) BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+" AND " +
            "m.tpa_id != 3 AND dv.clave != 'AJXRED1' " + 
            " GROUP BY m.mov_id " +
            "ORDER BY h.fecha, v.ven_id) mv " +
            "INNER JOIN usuario u ON u.usu_id = mv.usu_id " +

            /** Consulta alterna para movimientos con Nota de Credito **/
            "UNION " +
            "SELECT ncr_id, IF(tipo = 1, entrada, -entrada) AS entrada, formaPago, " +
            "IF(tipo = 1, motEnt, CONCAT(motEnt, 'X')) AS motEnt, caja, u.usuario, docOri, fecha, fechaVen, venta, " +
            "IF(folioNC IS NULL, serieFolio, folioNC) AS folio, mn.venta-mn.compra AS utilTotal, " +
            "(mn.venta-mn.compra)*IF(tipo = 1, 100, -100)/mn.venta AS utilPor, (mn.venta-mn.compra)*IF(mn.venta=0,1,(mn.entrada*IF(tipo = 1, 100, -100)/mn.venta/100)) AS utilEnt, " +
            "IF(folioNC IS NULL, serieFolio, '') AS folioFac, " +
            "fechaVen AS fechaFac FROM ( " +
            "SELECT nc.ncr_id, nc.folioNC, nc.serieFolio, nc.folio, 'NCR' AS docOri, 'NCR' AS motEnt, " +
            "h.fecha, m.acl_id, nc.total AS venta, " +
            "SUM(dn.importeCompra) AS compra, m.total AS entrada, tp.abr AS formaPago, cj.nombre AS caja, " +
            "nc.fecha AS fechaVen, m.tipo, h.usu_id FROM movimiento m " +
            "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id " +
            "INNER JOIN caja cj ON cj.caj_id = m.caj_id " +
            "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id " +
            "LEFT JOIN notaCredito nc ON nc.ncr_id = m.ncr_id " +
            "INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id " +
            "WHERE CAST(h.fecha AS DATE) BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+" AND " +
            "m.tpa_id != 3 AND dn.clave != 'AJXRED1' " +
            " GROUP BY m.mov_id " +
            "ORDER BY h.fecha, nc.ncr_id) mn " +
            "INNER JOIN usuario u ON u.usu_id = mn.usu_id) u " +
            "group by YEAR(u.fecha) " +
            "ORDER BY u.fecha ASC ";
            Query q=em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }
    
    /**
     * Hourly series. Rows of resumen are grouped by the hour of fechaFin across the whole range,
     * so the same hour on different days is summed into one row. The TIME column comes from one
     * row of that hour. getResultSetTime also receives the range.
     */
    public ArrayList<DataTime> getInventarioCompraTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){      
            String sql=
            "SELECT SUM(r.totInvCom), TIME(r.fechaFin) FROM resumen  r " +
            "WHERE fechaFin BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+"  " +
            "GROUP BY HOUR(fechaFin)";
            Query q=em.createNativeQuery(sql);
            return getResultSetTime(q.getResultList(),fechaInicial,fechaFinal);
        }
        return new ArrayList<>();
    }
    /**
     * Daily series. Among the resumen queries, only the daily variants pass through fill. The
     * monthly and yearly lists are returned as getResultSet builds them from the rows.
     */
    public ArrayList<Data> getInventarioCompra(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){      
            String sql=
            "SELECT SUM(r.totInvCom), DATE(r.fechaFin) FROM resumen  r " +
            "WHERE fechaFin BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+" "+
            "GROUP BY DATE(fechaFin)";
            Query q=em.createNativeQuery(sql);
            return fill(getResultSet(q.getResultList()));
        }
        return new ArrayList<>();
    }
    /**
     * Groups by MONTH(fechaFin), and the DATE column is taken from one row of that month.
     */
    public ArrayList<Data> getInventarioCompraMes(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){      
            String sql=
            "SELECT SUM(r.totInvCom), DATE(r.fechaFin) FROM resumen  r " +
            "WHERE fechaFin BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+" " +
            " GROUP BY MONTH(fechaFin)";
            Query q=em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }
    /**
     * Groups by YEAR(fechaFin), and the DATE column is taken from one row of that year.
     */
    public ArrayList<Data> getInventarioCompraAnio(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){      
            String sql=
            "SELECT SUM(r.totInvCom), DATE(r.fechaFin) FROM resumen  r " +
            "WHERE fechaFin BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+"  " +
            "GROUP BY YEAR(fechaFin)";
            Query q=em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }
    
    /**
     * Same query shape as getInventarioCompraTime, but it sums totInvVen instead of totInvCom.
     */
    public ArrayList<DataTime> getInventarioVentaTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){      
            String sql=
            "SELECT SUM(r.totInvVen), TIME(r.fechaFin) FROM resumen  r " +
            "WHERE fechaFin BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+"  " +
            "GROUP BY HOUR(fechaFin)";
            Query q=em.createNativeQuery(sql);
            return getResultSetTime(q.getResultList(),fechaInicial,fechaFinal);
        }
        return new ArrayList<>();
    }
    /**
     * Same query shape as getInventarioCompra, but it sums totInvVen. Like the other daily series,
     * the result passes through fill.
     */
    public ArrayList<Data> getInventarioVenta(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){      
            String sql=
            "SELECT SUM(r.totInvVen), DATE(r.fechaFin) FROM resumen  r " +
            "WHERE fechaFin BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+"  " +
            "GROUP BY DATE(fechaFin)";
            Query q=em.createNativeQuery(sql);
            return fill(getResultSet(q.getResultList()));
        }
        return new ArrayList<>();
    }
    public ArrayList<Data> getInventarioVentaMes(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){      
            String sql=
            "SELECT SUM(r.totInvVen), DATE(r.fechaFin) FROM resumen  r " +
            "WHERE fechaFin BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+"  " +
            "GROUP BY MONTH(fechaFin)";
            Query q=em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }
    public ArrayList<Data> getInventarioVentaAnio(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){      
            String sql=
            "SELECT SUM(r.totInvVen), DATE(r.fechaFin) FROM resumen  r " +
            "WHERE fechaFin BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+"  " +
            "GROUP BY YEAR(fechaFin)";
            Query q=em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }
    
    /**
     * Hourly quote totals over the range, ordered by hour. The same hour on different days is
     * summed into one row.
     */
    public ArrayList<DataTime> getCotizacionesTime(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaInicial;
        EntityManager em = getEntityManager();
        if(em!=null){
            String sql = "SELECT SUM(cot.total), TIME(h.fecha) FROM cotizacion cot " +
                         "INNER JOIN historial h ON h.id = cot.cot_id " +
                         "WHERE h.fecha BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+"  " +
                         "GROUP BY HOUR(h.fecha)  " +
                         "ORDER BY HOUR(h.fecha) ";
            Query q=em.createNativeQuery(sql);
            return getResultSetTime(q.getResultList(),fechaInicial,fechaFinal);
        }
        return new ArrayList<>();
    }
    /**
     * Daily quote totals ordered by date. The result passes through fill, like the daily resumen
     * series.
     */
    public ArrayList<Data> getCotizaciones(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){
            String sql = "SELECT SUM(cot.total), DATE(h.fecha) FROM cotizacion cot " +
                         "INNER JOIN historial h ON h.id = cot.cot_id " +
                         "WHERE h.fecha BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+"  " +
                         "GROUP BY DATE(h.fecha)  " +
                         "ORDER BY DATE(h.fecha) ";
            Query q=em.createNativeQuery(sql);
            return fill(getResultSet(q.getResultList()));
        }
        return new ArrayList<>();
    }
    /**
     * Monthly quote totals ordered by month number. The DATE column is taken from one row of each
     * month.
     */
    public ArrayList<Data> getCotizacionesMes(LocalDate fechaInicial, LocalDate fechaFinal) {
        inicio=fechaInicial; fin=fechaFinal;
        EntityManager em = getEntityManager();
        if(em!=null){
            String sql = "SELECT SUM(cot.total), DATE(h.fecha) FROM cotizacion cot " +
                         "INNER JOIN historial h ON h.id = cot.cot_id " +
                         "WHERE h.fecha BETWEEN "+format(fechaInicial,true)+" AND "+format(fechaFinal,false)+"  " +
                         "GROUP BY MONTH(h.fecha)  " +
                         "ORDER BY MONTH(h.fecha) ";
            Query q=em.createNativeQuery(sql);
            return getResultSet(q.getResultList());
        }
        return new ArrayList<>();
    }
    
}
