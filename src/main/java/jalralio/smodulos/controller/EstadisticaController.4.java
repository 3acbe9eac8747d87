package jalralio.smodulos.controller;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import jalralio.smodulos.jpa.Unidad;
import jalralio.sutil.fx.interfaces.DataKind;

/**
 * Every method here runs native SQL over sales and credit-note tables and maps the rows to chart
 * series. None of them loads Unidad entities.
 */
public class EstadisticaController extends AbstractFacade<Unidad> {
    
    /**
     * Each query method overwrites inicio and fin with the range it was last called with,
     * including calls that return early on an empty result.
     */
    private LocalDate inicio;
    private LocalDate fin;
    
    /**
     * One point of a date series: a date and an amount. The cancelled-sales queries return lists
     * of these.
     */
    public static class Data implements DataKind{
        
        LocalDate date;
        BigDecimal money;
        
        public Data( LocalDate _date, BigDecimal _money ){
            date = _date;
            money = _money;
        }
        
        public LocalDate getDate(){
            return this.date;
        }
        
        public BigDecimal getMoney(){
            return this.money;
        }
        
        @Override
        public String toString(){
            return "Money: "+this.money+" Date: "+this.date;
        }
        
    }
    
    /**
     * Returns money sold per article and hour of day, net of credit notes, for the given article
     * ids and date range.
     */
    public ArrayList<DataNameTime> getVentasArticuloTime( ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal ){
        // A null or empty list returns an empty list before any SQL is built, so the IN clause is
        // never generated from no ids.
        if( ids == null ){
			System.out.println("Lista de Ids nula!");
			return new ArrayList<>();
		}else if( ids.isEmpty() ){
			System.out.println("Lista de IDs vacía");
			return new ArrayList<>();
		}
        
		inicio = fechaInicial;
		fin = fechaFinal;
        ArrayList<DataNameTime> ventas = new ArrayList<>();
        EntityManager em = getEntityManager();
        // Without an EntityManager the method returns the empty list instead of failing.
        if (em != null) {
            // The inner union nets sales against credit notes. Sale lines keep their quantity, and
            // credit-note lines enter with a negated quantity; each branch is grouped by hour,
            // article and unit price. The outer query then sums cantidad * precioCon per article
            // and hour. For example, 3 units sold at 10.00 plus 1 unit on a credit note at 10.00
            // in the same hour give 3 * 10 + (-1) * 10 = 20.
            String sql = "SELECT "
                    + "     art_id,"
                    + "     descripcion,"
                    + "     SUM(cantidad * precioCon) AS total,"
                    + "     TIME(fecha) "
                    + "FROM "
                    + "    (SELECT "
                    + "         TIME(h.fecha) as fecha,"
                    + "            a.art_id,"
                    + "            dv.clave,"
                    + "            dv.descripcion,"
                    + "            SUM(IF(v.status = - 1, - dv.cantidad, dv.cantidad)) AS cantidad,"
                    + "            dv.precioCon,"
                    + "            ca.nombre AS categoria,"
                    + "            d.nombre AS departamento,"
                    + "            ca.cat_id,"
                    + "            d.dep_id "
                    + "    FROM"
                    + "        venta v "
                    + "    INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' "
                    + "    INNER JOIN detalleV dv ON dv.ven_id = v.ven_id "
                    + "    INNER JOIN articulo a ON a.art_id = dv.art_id "
                    + "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id "
                    + "    INNER JOIN departamento d ON d.dep_id = ca.dep_id "
                    + "    INNER JOIN usuario u ON h.usu_id = u.usu_id "
                    + "    INNER JOIN caja c ON c.caj_id = v.caj_id "
                    + "    LEFT JOIN nota n ON n.not_id = v.not_id "
                    + "    LEFT JOIN cliente cn ON cn.cli_id = n.cli_id "
                    + "    LEFT JOIN ticket t ON t.tic_id = v.tic_id "
                    + "    LEFT JOIN cliente ct ON ct.cli_id = t.cli_id "
                    + "    LEFT JOIN remision r ON r.rem_id = v.rem_id "
                    + "    LEFT JOIN cliente cr ON cr.cli_id = r.cli_id "
                    + "    LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                    + "    LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                    + "    LEFT JOIN cliente cf ON cf.cli_id = f.cli_id "
                    + "    LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
                    + "    LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
                    + "    LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id "
                    + "    LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id "
                    + "    LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id "
                    + "    LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id "
                    + "    WHERE "
                    + "        dv.clave != 'AJXRED1'"
                    + "            AND dv.clave != 'AJXPER1'"
                    + "            AND dv.clave != 'AJXPER2'"
                    + "            AND v.fecha BETWEEN "+ format( fechaInicial, true )+" AND "+ format( fechaFinal, false )+" "
                    + "            AND v.status != - 1"
                    + "            AND a.art_id "+ getSQLIN( ids )+" "
                    + "    GROUP BY HOUR(h.fecha), a.art_id "
                    + ", dv.precioCon "
                    + "UNION SELECT "
                    + "         TIME(h.fecha) as fecha,"
                    + "            a.art_id,"
                    + "            dn.clave,"
                    + "            dn.descripcion,"
                    + "            SUM(- dn.cantidad) AS cantidad,"
                    + "            dn.precioCon,"
                    + "            ca.nombre AS categoria,"
                    + "            d.nombre AS departamento,"
                    + "            ca.cat_id,"
                    + "            d.dep_id "
                    + "    FROM "
                    + "        notaCredito nc "
                    + "    INNER JOIN historial h ON h.id = nc.ncr_id "
                    + "        AND h.tabla = 'NotaCredito' "
                    + "    INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id "
                    + "    INNER JOIN articulo a ON a.art_id = dn.art_id "
                    + "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id "
                    + "    INNER JOIN departamento d ON d.dep_id = ca.dep_id "
                    + "    INNER JOIN usuario u ON h.usu_id = u.usu_id "
                    + "    INNER JOIN caja c ON c.caj_id = nc.caj_id "
                    + "    INNER JOIN cliente cli ON cli.cli_id = nc.cli_id "
                    + "    WHERE "
                    + "        dn.dv_ven_id IS NOT NULL "
                    + "            AND dn.clave != 'AJXRED1'"
                    + "            AND dn.clave != 'AJXPER1'"
                    + "            AND dn.clave != 'AJXPER2'"
                    + "            AND nc.status = 1 "
                    + "            AND nc.fecha BETWEEN "+ format( fechaInicial, true )+" AND "+ format( fechaFinal, false )+" "
                    + "            AND a.art_id "+getSQLIN( ids )+" "
                    + "    GROUP BY HOUR(h.fecha), a.art_id "
                    + ", dn.precioCon) t "
                    + "GROUP BY art_id, HOUR(fecha)"
                    + " ORDER BY art_id, HOUR(fecha)";
            Query q = em.createNativeQuery(sql);
            // The mapping receives the requested range together with the rows. The ventas list
            // above is returned only when em is null.
            return getResultSetDataNameTime(q.getResultList(), fechaInicial, fechaFinal);
        }
        return ventas;
    }
    
    /**
     * Returns units sold per article and hour of day, net of credit notes, for the given article
     * ids and date range.
     */
    public ArrayList<DataNameTime> getNumeroVentasArticuloTime( ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal ){
        // A null or empty list returns an empty list before any SQL is built, so the IN clause is
        // never generated from no ids.
        if( ids == null ){
			System.out.println("Lista de Ids nula!");
			return new ArrayList<>();
		}else if( ids.isEmpty() ){
			System.out.println("Lista de IDs vacía");
			return new ArrayList<>();
		}
        
		inicio = fechaInicial;
		fin = fechaFinal;
        ArrayList<DataNameTime> ventas = new ArrayList<>();
        EntityManager em = getEntityManager();
        if (em != null) {
            // This is the same union as getVentasArticuloTime, but the outer query sums units
            // instead of money. The precioCon grouping only splits rows that are added back
            // together here. There is no ORDER BY, so row order depends on the database.
            String sql = "SELECT "
                    + "     art_id, descripcion, SUM(cantidad) AS cantidad, TIME(fecha) "
                    + "FROM "
                    + "    (SELECT "
                    + "         TIME(h.fecha) as fecha,"
                    + "            a.art_id,"
                    + "            dv.clave,"
                    + "            dv.descripcion,"
                    + "            SUM(IF(v.status = - 1, - dv.cantidad, dv.cantidad)) AS cantidad,"
                    + "            dv.precioCon,"
                    + "            ca.nombre AS categoria,"
                    + "            d.nombre AS departamento,"
                    + "            ca.cat_id,"
                    + "            d.dep_id "
                    + "    FROM"
                    + "        venta v "
                    + "    INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' "
                    + "    INNER JOIN detalleV dv ON dv.ven_id = v.ven_id "
                    + "    INNER JOIN articulo a ON a.art_id = dv.art_id "
                    + "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id "
                    + "    INNER JOIN departamento d ON d.dep_id = ca.dep_id "
                    + "    INNER JOIN usuario u ON h.usu_id = u.usu_id "
                    + "    INNER JOIN caja c ON c.caj_id = v.caj_id "
                    + "    LEFT JOIN nota n ON n.not_id = v.not_id "
                    + "    LEFT JOIN cliente cn ON cn.cli_id = n.cli_id "
                    + "    LEFT JOIN ticket t ON t.tic_id = v.tic_id "
                    + "    LEFT JOIN cliente ct ON ct.cli_id = t.cli_id "
                    + "    LEFT JOIN remision r ON r.rem_id = v.rem_id "
                    + "    LEFT JOIN cliente cr ON cr.cli_id = r.cli_id "
                    + "    LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                    + "    LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                    + "    LEFT JOIN cliente cf ON cf.cli_id = f.cli_id "
                    + "    LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
                    + "    LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
                    + "    LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id "
                    + "    LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id "
                    + "    LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id "
                    + "    LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id "
                    + "    WHERE "
                    + "        dv.clave != 'AJXRED1'"
                    + "            AND dv.clave != 'AJXPER1'"
                    + "            AND dv.clave != 'AJXPER2'"
                    + "            AND v.fecha BETWEEN "+format( fechaInicial, true )+" AND "+format( fechaFinal, false )+" "
                    + "            AND v.status != - 1 "
                    + "            AND a.art_id "+getSQLIN( ids )+" "
                    + "    GROUP BY a.art_id "
                    + ",HOUR(h.fecha), dv.precioCon "
                    + "UNION SELECT "
                    + "         TIME(h.fecha) as fecha,"
                    + "            a.art_id,"
                    + "            dn.clave,"
                    + "            dn.descripcion,"
                    + "            SUM(- dn.cantidad) AS cantidad,"
                    + "            dn.precioCon,"
                    + "            ca.nombre AS categoria,"
                    + "            d.nombre AS departamento,"
                    + "            ca.cat_id,"
                    + "            d.dep_id "
                    + "    FROM "
                    + "        notaCredito nc "
                    + "    INNER JOIN historial h ON h.id = nc.ncr_id "
                    + "        AND h.tabla = 'NotaCredito' "
                    + "    INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id "
                    + "    INNER JOIN articulo a ON a.art_id = dn.art_id "
                    + "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id "
                    + "    INNER JOIN departamento d ON d.dep_id = ca.dep_id "
                    + "    INNER JOIN usuario u ON h.usu_id = u.usu_id "
                    + "    INNER JOIN caja c ON c.caj_id = nc.caj_id "
                    + "    INNER JOIN cliente cli ON cli.cli_id = nc.cli_id "
                    + "    WHERE "
                    + "        dn.dv_ven_id IS NOT NULL "
                    + "            AND dn.clave != 'AJXRED1'"
                    + "            AND dn.clave != 'AJXPER1'"
                    + "            AND dn.clave != 'AJXPER2'"
                    + "            AND nc.status = 1 "
                    + "            AND nc.fecha BETWEEN "+format( fechaInicial, true )+" AND "+format( fechaFinal, false )+" "
                    + "            AND a.art_id "+getSQLIN( ids )+" "
                    + "    GROUP BY a.art_id "
                    + ", HOUR(h.fecha), dn.precioCon) t "
                    + "GROUP BY HOUR(fecha), art_id";
            Query q = em.createNativeQuery(sql);
            // The mapping receives the requested range together with the rows. The ventas list
            // above is returned only when em is null.
            return getResultSetDataNameTime(q.getResultList(), fechaInicial, fechaFinal);
        }
        return ventas;
    }
    
    /**
     * Returns the total of cancelled sales per day within the range.
     */
    public ArrayList<Data> getVentasCanceladas( LocalDate fechaInicial, LocalDate fechaFinal ){
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // The inner query collapses the joins to one row per sale (GROUP BY v.ven_id), so
            // v.total is counted once even when a sale matches several historial or invoice rows.
            // docOri takes the first linked document in the order ticket, remisión, nota, factura,
            // CBB, CFDI, and '-' when there is none. Sales with '-' are dropped, as are porPeriodo
            // and ventaPorAjuste sales.
            String sql = "SELECT SUM(total), DATE(fecha) FROM ("
                    + "SELECT IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisión', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura',  IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI','-')))))) AS docOri, "
                    + "v.fecha, "
                    + "v.total, "
                    + "v.status "
                    + "FROM "
                    + "historial h, "
                    + "usuario u, "
                    + "venta v "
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
                    + "WHERE "
                    + "v.ven_id = h.id "
                    + "AND h.tabla = 'Venta' "
                    + "AND h.usu_id = u.usu_id "
                    + "AND v.porPeriodo = false "
                    + "AND v.ventaPorAjuste = false "
                    + "GROUP BY v.ven_id "
                    + ") v "
                    + "WHERE "
                    + "v.fecha BETWEEN "+format( fechaInicial, true )+" AND "+format( fechaFinal, false )+" "
                    + "AND v.docOri != '-' "
                    + "AND v.status = -1 "
                    + "GROUP BY DATE(fecha) ORDER BY fecha";
            Query query = em.createNativeQuery(sql);
            return getResultSet(query.getResultList());
        }
        return new ArrayList<>();
    }
    
    /**
     * Returns the total of cancelled sales per month within the range.
     */
    public ArrayList<Data> getVentasCanceladasMes( LocalDate fechaInicial, LocalDate fechaFinal ){
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // This differs from getVentasCanceladas only in grouping by MONTH(fecha) alone. The
            // same month of different years lands in one group, and the DATE column holds some
            // date from within that group, not the first day of the month.
            String sql = "SELECT SUM(total), DATE(fecha) FROM ("
                    + "SELECT IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisión', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura',  IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI','-')))))) AS docOri, "
                    + "v.fecha, "
                    + "v.total, "
                    + "v.status "
                    + "FROM "
                    + "historial h, "
                    + "usuario u, "
                    + "venta v "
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
                    + "WHERE "
                    + "v.ven_id = h.id "
                    + "AND h.tabla = 'Venta' "
                    + "AND h.usu_id = u.usu_id "
                    + "AND v.porPeriodo = false "
                    + "AND v.ventaPorAjuste = false "
                    + "GROUP BY v.ven_id "
                    + ") v "
                    + "WHERE "
                    + "v.fecha BETWEEN "+format( fechaInicial, true )+" AND "+format( fechaFinal, false )+" "
                    + "AND v.docOri != '-' "
                    + "AND v.status = -1 "
                    + "GROUP BY MONTH(fecha) ORDER BY fecha";
            Query query = em.createNativeQuery(sql);
            return getResultSet(query.getResultList());
        }
        return new ArrayList<>();
    }
    
    /**
     * Returns the total of cancelled sales per year within the range.
     */
    public ArrayList<Data> getVentasCanceladasAnio( LocalDate fechaInicial, LocalDate fechaFinal ){
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Groups by YEAR(fecha). The DATE column holds some date from within that year's
            // group.
            String sql = "SELECT SUM(total), DATE(fecha) FROM ("
                    + "SELECT IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisión', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura',  IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI','-')))))) AS docOri, "
                    + "v.fecha, "
                    + "v.total, "
                    + "v.status "
                    + "FROM "
                    + "historial h, "
                    + "usuario u, "
                    + "venta v "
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
                    + "WHERE "
                    + "v.ven_id = h.id "
                    + "AND h.tabla = 'Venta' "
                    + "AND h.usu_id = u.usu_id "
                    + "AND v.porPeriodo = false "
                    + "AND v.ventaPorAjuste = false "
                    + "GROUP BY v.ven_id "
                    + ") v "
                    + "WHERE "
                    + "v.fecha BETWEEN "+format( fechaInicial, true )+" AND "+format( fechaFinal, false )+" "
                    + "AND v.docOri != '-' "
                    + "AND v.status = -1 "
                    + "GROUP BY YEAR(fecha) ORDER BY fecha";
            Query query = em.createNativeQuery(sql);
            return getResultSet(query.getResultList());
        }
        return new ArrayList<>();
    }
    
    /**
     * Returns the total of cancelled sales per hour of day within the range.
     */
    public ArrayList<DataTime> getVentasCanceladasTime( LocalDate fechaInicial, LocalDate fechaFinal ){
        inicio = fechaInicial;
        fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Groups by HOUR(fecha) across every day in the range, so 09:05 on one day and 09:50
            // on another share a row. The TIME column holds one time from within that hour.
            String sql = "SELECT SUM(total),TIME(fecha) FROM ("
                    + "SELECT IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisión', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura',  IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI','-')))))) AS docOri, "
                    + "v.fecha, "
                    + "v.total, "
                    + "v.status "
                    + "FROM "
                    + "historial h, "
                    + "usuario u, "
                    + "venta v "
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
                    + "WHERE "
                    + "v.ven_id = h.id "
                    + "AND h.tabla = 'Venta' "
                    + "AND h.usu_id = u.usu_id "
                    + "AND v.porPeriodo = false "
                    + "AND v.ventaPorAjuste = false "
                    + "GROUP BY v.ven_id "
                    + ") v "
                    + "WHERE "
                    + "v.fecha BETWEEN "+format( fechaInicial, true )+" AND "+format( fechaFinal, false )+" "
                    + "AND v.docOri != '-' "
                    + "AND v.status = -1 "
                    + "GROUP BY HOUR(fecha) ORDER BY fecha";
            Query query = em.createNativeQuery(sql);
            // Unlike the date-based variants, this passes the requested range to the mapping along
            // with the rows.
            return getResultSetTime(query.getResultList(), fechaInicial, fechaFinal);
        }
        return new ArrayList<>();
    }
    
}
