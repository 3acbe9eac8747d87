/*
 * Computes the totals and counts for a business summary report: stock value, open and overdue
 * client and supplier credit, sales, purchases, credit notes, invoices, cash movements, margins,
 * and how many documents of each kind were generated or cancelled. Every public query method takes
 * an EntityManager from the caller and runs one query. The queries are JPQL or native SQL, and
 * most are filtered by a date range. Each method has the same shape: build the query, bind the
 * range, read a single aggregate, and return zero when the query fails or yields null. The methods
 * share no state, so they can be called in any order. The only field is a factory, set through
 * setEntityManagerFactory and read by getEntityManager.
 */
package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.jpa.CreditoCliente;

/**
 * Holds no per-report data between calls. Each result depends only on the EntityManager and the
 * dates passed in, so a report can call any subset of these methods on one shared EntityManager.
 */
public class ConcentradorController {

    /**
     * Set only through setEntityManagerFactory and read only by getEntityManager. The query
     * methods ignore it and use the EntityManager they receive as a parameter.
     */
    private EntityManagerFactory emf;

    /**
     * Values all stock at cost including taxes. It runs one native query and returns the sum, or
     * zero if the query fails or finds no matching articles.
     */
    public BigDecimal totalInventarioCompra(EntityManager em) {
        // For each article with non-zero stock and status other than -1, the inner query
        // multiplies the stock by the unit cost (preCompraProm / factor) with two tax factors
        // applied, rounded to two decimals. The outer query adds these up. Example: preCompraProm
        // 100 and factor 2 give 50; taxes of 8 and 16 give 50 * 1.08 * 1.16 = 62.64; stock 3 gives
        // 187.92. Negative stock is not excluded, so it lowers the total.
        String sql = "SELECT SUM(pc.tot) FROM ( "
                + "SELECT a.existencia * ROUND((a.preCompraProm / a.factor * (1+SUM(IF(i.aplicarIVA = true AND regex_replace('[^A-Za-z]+','',i.nombre) != 'IVA', i.impuesto, 0.00))/100)*(1+SUM(IF(i.aplicarIVA = false OR regex_replace('[^A-Za-z]+','',i.nombre) = 'IVA', i.impuesto, 0.00))/100)), 2) AS tot "
                + "FROM articulo a LEFT JOIN articuloImpuesto ai ON ai.art_id = a.art_id LEFT JOIN impuesto i ON i.imp_id = ai.imp_id AND i.tras = true "
                + "WHERE a.existencia != 0 AND a.status != -1 GROUP BY a.art_id ORDER BY a.descripcion) pc";
        // The taxes are split into two sums. The first holds taxes with aplicarIVA true whose name
        // is not 'IVA' once passed through regex_replace with pattern [^A-Za-z]+ and an empty
        // replacement. The second holds every other tax. The two factors are multiplied, so the
        // second is applied on top of the first. Only taxes with tras = true join. An article with
        // no taxes gets one all-NULL row, both IF conditions are NULL, and both factors become 1.
        Query q = em.createNativeQuery(sql);
        // The outer SUM already returns one row, so this limit changes nothing in the result.
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            // Any exception here turns into a zero total with nothing logged, including a failed
            // cast if the driver returns a numeric type other than BigDecimal.
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        // SUM returns NULL when no article matches, for example when all stock is zero. This maps
        // that case to zero so callers never receive null.
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Values all stock at sale price instead of cost. It uses the same article filter, tax
     * grouping and zero fallback as totalInventarioCompra.
     */
    public BigDecimal totalInventarioVenta(EntityManager em) {
        // Unit value = cuotaIeps (only if iepsActivo) + precio1 * (1 + A/100) * (1 + B/100),
        // rounded to two decimals and multiplied by stock. The cuota is added after the taxes and
        // is not taxed itself. Example: precio1 10, A 0, B 16, cuota 1.5 gives 1.5 + 11.6 = 13.10;
        // stock 4 gives 52.40.
        String sql = "SELECT SUM(pv.tot) FROM ( "
                + "SELECT a.existencia * ROUND(IF(a.iepsActivo = true, a.cuotaIeps, 0.00) + (a.precio1 * (1+SUM(IF(i.aplicarIVA = true AND regex_replace('[^A-Za-z]+','',i.nombre) != 'IVA', i.impuesto, 0.00))/100)*(1+SUM(IF(i.aplicarIVA = false OR regex_replace('[^A-Za-z]+','',i.nombre) = 'IVA', i.impuesto, 0.00))/100)),2) AS tot "
                + "FROM articulo a LEFT JOIN articuloImpuesto ai ON ai.art_id = a.art_id LEFT JOIN impuesto i ON i.imp_id = ai.imp_id AND i.tras = true "
                + "WHERE a.existencia != 0 AND a.status != -1 GROUP BY a.art_id ORDER BY a.descripcion) pv";
        Query q = em.createNativeQuery(sql);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Adds the outstanding debt of every client credit with status 1. The debt of each credit is
     * computed in Java by CreditoClienteController.calcularDeuda, not in SQL.
     */
    public BigDecimal totalCreditosClientes(EntityManager em) {
        // Loads every matching CreditoCliente entity into memory, so the cost grows with the
        // number of open credits.
        String sql = "SELECT cc FROM CreditoCliente cc WHERE cc.status = 1 ";
        Query q = em.createQuery(sql);
        List<CreditoCliente> lCre = q.getResultList();
        // Each credit is mapped to its debt and the results are added pairwise with
        // BigDecimal.add. reduce without an identity value returns an empty Optional when the list
        // is empty.
        Optional<BigDecimal> optTot = lCre.stream().map(CreditoClienteController::calcularDeuda).reduce(BigDecimal::add);
        // An empty list, meaning no credits with status 1, gives zero instead of an empty result.
        return optTot.isPresent() ? optTot.get() : BigDecimal.ZERO;
    }

    /**
     * Open client balance, limited to status-1 credits whose fechaLimite is before today's date in
     * the database.
     */
    public BigDecimal totalCreditosVencidosClientes(EntityManager em) {
        // Per client: SUM of the credit totals minus aboTot. The derived table computes aboTot
        // from the same filtered credits, treating credits with no payments as 0.00. The outer
        // query adds all client balances. Example: a client with overdue credits of 500 and 300
        // and payments of 200 contributes 600. Both the inner and outer parts must keep the same
        // date filter, or payments on credits not yet due would be subtracted from overdue totals.
        String sql = "SELECT SUM(cred) AS tot FROM ("
                + "SELECT SUM(cc.total)-aboTot AS cred "
                + "FROM creditoCliente cc "
                + "LEFT JOIN (SELECT cc.cli_id, SUM(IF(ac.total IS NULL, 0.00, ac.total)) AS aboTot FROM creditoCliente cc LEFT JOIN abonoCliente ac ON ac.ccl_id = cc.ccl_id WHERE cc.status = 1 AND cc.fechaLimite < CURRENT_DATE GROUP BY cc.cli_id) a ON a.cli_id = cc.cli_id "
                + "WHERE cc.status = 1 AND cc.fechaLimite < CURRENT_DATE GROUP BY cc.cli_id) cr";
        Query q = em.createNativeQuery(sql);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Open supplier balance over creditoProveedor rows with status 1 and no date filter. It has
     * the same structure as totalCreditosVencidosClientes, grouped by pro_id.
     */
    public BigDecimal totalCreditosProveedores(EntityManager em) {
        // The derived table gives one row per supplier, so joining it on pro_id does not repeat
        // credit rows in SUM(cp.total). Example: credits of 1000 and 400 with payments of 900 give
        // 500 for that supplier.
        String sql = "SELECT SUM(cred) AS tot FROM ("
                + "SELECT SUM(cp.total)-aboTot AS cred "
                + "FROM creditoProveedor cp "
                + "LEFT JOIN (SELECT cp.pro_id, SUM(IF(ap.total IS NULL, 0.00, ap.total)) AS aboTot FROM creditoProveedor cp LEFT JOIN abonoProveedor ap ON ap.cpr_id = cp.cpr_id WHERE cp.status = 1 GROUP BY cp.pro_id) a ON a.pro_id = cp.pro_id "
                + "WHERE cp.status = 1 GROUP BY cp.pro_id) cr";
        Query q = em.createNativeQuery(sql);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Same as totalCreditosProveedores, but both the credit sum and the payment sum keep only
     * credits whose fechaLimite is before CURRENT_DATE.
     */
    public BigDecimal totalCreditosVencidosProveedores(EntityManager em) {
        String sql = "SELECT SUM(cred) AS tot FROM ("
                + "SELECT SUM(cp.total)-aboTot AS cred "
                + "FROM creditoProveedor cp "
                + "LEFT JOIN (SELECT cp.pro_id, SUM(IF(ap.total IS NULL, 0.00, ap.total)) AS aboTot FROM creditoProveedor cp LEFT JOIN abonoProveedor ap ON ap.cpr_id = cp.cpr_id WHERE cp.status = 1 AND cp.fechaLimite < CURRENT_DATE GROUP BY cp.pro_id) a ON a.pro_id = cp.pro_id "
                + "WHERE cp.status = 1 AND cp.fechaLimite < CURRENT_DATE GROUP BY cp.pro_id) cr";
        Query q = em.createNativeQuery(sql);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Calcula la utilidad proporcional a los ingresos por ventas y por abonos
     * a créditos de clientes.
     */
    public BigDecimal utilidadPorIngresos(EntityManager em, Date fIni, Date fFin) {
        // Per movement in the range: entrada is the movement total, venta is the linked sale
        // total, compra is the summed importeCompra of its detail lines. The outer expression
        // reduces to ±entrada * (venta - compra) / venta, with the sign + for tipo 1 and -
        // otherwise. Example: venta 1000, compra 600, a tipo-1 payment of 250 gives 250 * 400 /
        // 1000 = 100. The sale is found directly through m.ven_id or through the credit the
        // payment belongs to.
        String sql = "SELECT SUM(mv.entrada*(mv.venta-mv.compra)*IF(tipo = 1, 100, -100)/mv.venta/100) AS utilEnt FROM ("
                + "SELECT m.total AS entrada, v.total AS venta, SUM(dv.importeCompra) AS compra, m.tipo "
                + "FROM movimiento m "
                + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
                + "LEFT JOIN abonoCliente ac ON ac.acl_id = m.acl_id "
                + "LEFT JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id "
                + "LEFT JOIN venta v ON v.ven_id = m.ven_id OR v.ven_id = cc.ven_id "
                + "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id "
                + "WHERE CAST(h.fecha AS DATE) BETWEEN ?1 AND ?2 AND m.tpa_id != 3 AND dv.clave != 'AJXRED1' GROUP BY m.mov_id) mv";
        // Native queries take positional parameters here. ?1 and ?2 are each used once, and
        // h.fecha is cast to DATE so both bounds include whole days.
        Query q = em.createNativeQuery(sql);
        // fIni binds to ?1 and fFin to ?2, and BETWEEN includes both ends.
        q.setParameter(1, fIni);
        q.setParameter(2, fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Calcula la utilidad Por Ingresos a Credito.
     */
    public BigDecimal utilidadPorIngresosCredito(EntityManager em, Date fIni, Date fFin) {
        // Same per-movement columns, but the sale is reached only through abonoCliente ->
        // creditoCliente. Each row gives (venta - compra) * (±entrada / venta). When venta is 0
        // the IF replaces the ratio with 1, so the row contributes venta - compra, which is
        // -compra. Example: venta 1000, compra 600, entrada 250, tipo 1 gives 400 * 0.25 = 100.
        // Movements with no linked detail lines drop out through the inner join on detalleV.
        String sql = "SELECT SUM((mv.venta-mv.compra)*IF(mv.venta=0,1,(mv.entrada*IF(tipo = 1, 100, -100)/mv.venta/100))) AS utilEnt FROM ("
                + "SELECT m.mov_id, m.total AS entrada, v.total AS venta, SUM(dv.importeCompra) AS compra, m.tipo "
                + "FROM movimiento m "
                + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
                + "LEFT JOIN abonoCliente ac ON ac.acl_id = m.acl_id "
                + "LEFT JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id "                
                + "LEFT JOIN venta v ON v.ven_id = cc.ven_id "
                + "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id "
                + "WHERE CAST(h.fecha AS DATE) BETWEEN ?1 AND ?2 AND m.tpa_id != 3 AND dv.clave != 'AJXRED1' GROUP BY m.mov_id) mv";
        Query q = em.createNativeQuery(sql);
        q.setParameter(1, fIni);
        q.setParameter(2, fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Calcula la utilidad Por Ingresos de contado de los movimiento registrados con este tipo de pago
     */
    public BigDecimal utilidadPorIngresosContado(EntityManager em, Date fIni, Date fFin) {
        // Two branches joined by UNION. The first branch links the movement directly to a sale and
        // its detalleV lines. The second links it to a credit note, uses the note total as venta
        // and its detalleN importeCompra as compra. Both branches apply the same per-row formula
        // and zero guard as utilidadPorIngresosCredito. mov_id is selected in both branches, so
        // two movements with equal amounts stay separate rows and are not merged by UNION's
        // duplicate removal.
        String sql = "SELECT SUM((mv.venta-mv.compra)*IF(mv.venta=0,1,(mv.entrada*IF(tipo = 1, 100, -100)/mv.venta/100))) AS utilEnt FROM ("
                + "SELECT m.mov_id, m.total AS entrada, v.total AS venta, SUM(dv.importeCompra) AS compra, m.tipo "
                + "FROM movimiento m "
                + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "                
                + "LEFT JOIN venta v ON v.ven_id = m.ven_id "
                + "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id "
                + "WHERE CAST(h.fecha AS DATE) BETWEEN ?1 AND ?2 AND m.tpa_id != 3 AND dv.clave != 'AJXRED1' GROUP BY m.mov_id "
                + "UNION "
                + "SELECT m.mov_id, m.total AS entrada, nc.total AS venta, SUM(dn.importeCompra) AS compra, m.tipo "
                + "FROM movimiento m "
                + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
                + "LEFT JOIN notaCredito nc ON nc.ncr_id = m.ncr_id "
                + "INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id "
                + "WHERE CAST(h.fecha AS DATE) BETWEEN ?1 AND ?2 AND m.tpa_id != 3 AND dn.clave != 'AJXRED1' GROUP BY m.mov_id) mv";
        Query q = em.createNativeQuery(sql);
        q.setParameter(1, fIni);
        q.setParameter(2, fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Margin of sales recorded in the range with historial movimiento 0. The total is sale totals
     * minus their purchase cost, with a credit-note branch added through UNION.
     */
    public BigDecimal utilidadPorVentas(EntityManager em, Date fIni, Date fFin) {
        // First branch: per sale, venta = v.total and compra = summed importeCompra, skipping
        // detail lines with clave 'AJXRED1', 'AJXPER1' or 'AJXPER2' and sales whose letra is empty
        // or equal to the quoted literal. Second branch: per credit note linked to the sale
        // through its nota, ticket, remision, factura, facturacbb or facturacfdi, it sums
        // importeCompra and importeCon of the note's lines when mantener is false, and 0
        // otherwise. Only notes with status other than -1 are joined. v.ven_id in both selects
        // keeps UNION from merging rows that differ only by sale.
        String sql = "SELECT SUM(mv.venta-mv.compra) AS utilVen FROM ("
                + "SELECT v.ven_id, v.total AS venta, SUM(dv.importeCompra) AS compra "
                + "FROM venta v "
                + "INNER JOIN historial h ON h.tabla = 'Venta' AND h.id = v.ven_id AND h.movimiento = 0 "
                + "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id "
                + "WHERE CAST(v.fecha AS DATE) BETWEEN ?1 AND ?2 AND v.letra != '' AND v.letra != 'VENTA AJUSTE POR REDONDEO' AND dv.clave != 'AJXRED1' AND dv.clave != 'AJXPER1' AND dv.clave != 'AJXPER2' "
                + "GROUP BY v.ven_id "
                + "UNION "
                + "SELECT v.ven_id, SUM(IF(nc.mantener = false, dn.importeCompra, 0)) AS compra, SUM(IF(nc.mantener = false, dn.importeCon, 0)) AS venta "
                + "FROM venta v "
                + "INNER JOIN historial h ON h.tabla = 'Venta' AND h.id = v.ven_id AND h.movimiento = 0 "
                + "LEFT JOIN nota n ON n.not_id = v.not_id "
                + "LEFT JOIN ticket t ON t.tic_id = v.tic_id "
                + "LEFT JOIN remision r ON r.rem_id = v.rem_id "
                + "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                + "LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                + "LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
                + "LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
                + "LEFT JOIN facturacfdiVen fcfv ON fcfv.ven_id = v.ven_id "
                + "LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fcfv.fcf_id "
                + "LEFT JOIN notaCredito nc ON (nc.not_id = n.not_id OR nc.tic_id = t.tic_id OR nc.rem_id = r.rem_id OR nc.fac_id = f.fac_id OR nc.fcb_id = fc.fcb_id OR nc.fcf_id =fcf.fcf_id) AND nc.status != -1 "
                + "LEFT JOIN detalleN dn ON dn.ncr_id = nc.ncr_id "
                + "WHERE CAST(v.fecha AS DATE) BETWEEN ?1 AND ?2 AND v.letra != '' AND v.letra != 'VENTA AJUSTE POR REDONDEO' AND dn.clave != 'AJXRED1' "
                + "GROUP BY nc.ncr_id) mv";
        Query q = em.createNativeQuery(sql);
        q.setParameter(1, fIni);
        q.setParameter(2, fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Same margin as the first branch of utilidadPorVentas, but for sales whose historial entry
     * has movimiento = 2. There is no credit-note branch.
     */
    public BigDecimal utilidadPorVentasCanceladas(EntityManager em, Date fIni, Date fFin) {
        // Example: a sale with total 1200 and detail costs of 500 and 300 gives 1200 - 800 = 400.
        // Its detail lines with any of the three excluded clave values are left out of compra.
        String sql = "SELECT SUM(mv.venta-mv.compra) AS utilVen FROM ("
                + "SELECT v.total AS venta, SUM(dv.importeCompra) AS compra "
                + "FROM venta v "
                + "INNER JOIN historial h ON h.tabla = 'Venta' AND h.id = v.ven_id AND h.movimiento = 2 "
                + "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id "
                + "WHERE CAST(v.fecha AS DATE) BETWEEN ?1 AND ?2 AND v.letra != '' AND v.letra != 'VENTA AJUSTE POR REDONDEO' AND dv.clave != 'AJXRED1' AND dv.clave != 'AJXPER1' AND dv.clave != 'AJXPER2' "
                + "GROUP BY v.ven_id) mv";
        Query q = em.createNativeQuery(sql);
        q.setParameter(1, fIni);
        q.setParameter(2, fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Sum of sale totals for historial movimiento 0. JPQL is used here, so entity and field names
     * (venId, Historial) are used rather than column names.
     */
    public BigDecimal totalVentas(EntityManager em, Date fIni, Date fFin) {
        // The letra conditions sit in the join ON clause, which for an inner join filters the same
        // way as WHERE. The range is checked against v.fecha without a cast. If fecha holds a
        // time, a sale later than fFin's own time on the last day falls outside the range.
        String sql = "SELECT SUM(v.total) FROM Venta v INNER JOIN Historial h ON h.id = v.venId AND h.tabla = 'Venta' AND h.movimiento = 0 AND v.letra != '' AND v.letra != 'VENTA AJUSTE POR REDONDEO' WHERE v.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Credit portion of the same sales. Each sale is replaced by the totals of its
     * creditoClienteList entries.
     */
    public BigDecimal totalVentasCredito(EntityManager em, Date fIni, Date fFin) {
        // The inner join drops sales with no client credit. A sale with several credits
        // contributes each of their totals once.
        String sql = "SELECT SUM(cc.total) FROM Venta v INNER JOIN Historial h ON h.id = v.venId AND h.tabla = 'Venta' AND h.movimiento = 0 AND v.letra != '' AND v.letra != 'VENTA AJUSTE POR REDONDEO' INNER JOIN v.creditoClienteList cc WHERE v.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Same as totalVentas, but for historial movimiento = 2.
     */
    public BigDecimal totalVentasCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(v.total) FROM Venta v INNER JOIN Historial h ON h.id = v.venId AND h.tabla = 'Venta' AND h.movimiento = 2 AND v.letra != '' AND v.letra != 'VENTA AJUSTE POR REDONDEO' WHERE v.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Same as totalVentasCredito, but for sales whose historial movimiento is 2.
     */
    public BigDecimal totalVentasCreditoCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(cc.total) FROM Venta v INNER JOIN Historial h ON h.id = v.venId AND h.tabla = 'Venta' AND h.movimiento = 2 AND v.letra != '' AND v.letra != 'VENTA AJUSTE POR REDONDEO' INNER JOIN v.creditoClienteList cc WHERE v.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Sum of credit-note totals. Unlike the sale totals, this filters on the historial date
     * h.fecha instead of the document's own date.
     */
    public BigDecimal totalNotasCredito(EntityManager em, Date fIni, Date fFin) {
        // A note with more than one historial row of movimiento 0 would be counted once per row,
        // since the join is not deduplicated.
        String sql = "SELECT SUM(n.total) FROM NotaCredito n INNER JOIN Historial h ON h.id = n.ncrId AND h.tabla = 'NotaCredito' AND h.movimiento = 0 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            // Unlike most methods here, a failure is logged at SEVERE before falling back to zero,
            // so query errors on this report line are visible in the log.
            Logger.getLogger(ConcentradorController.class.getName()).log(Level.SEVERE, null, ex);
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Same as totalNotasCredito, but for historial movimiento = 2.
     */
    public BigDecimal totalNotasCreditoCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(n.total) FROM NotaCredito n INNER JOIN Historial h ON h.id = n.ncrId AND h.tabla = 'NotaCredito' AND h.movimiento = 2 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
            // Here the zero is assigned before logging. The result is the same as logging first,
            // because logging does not affect tot.
            Logger.getLogger(ConcentradorController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Sum of tipo-1 movements linked to a sale, dated by their historial entry.
     */
    public BigDecimal entradasPorVentas(EntityManager em, Date fIni, Date fFin) {
        // Unlike the native margin queries, this does not exclude any tpa_id, so every tipo-1 sale
        // movement in the range counts.
        String sql = "SELECT SUM(m.total) FROM Movimiento m INNER JOIN Historial h ON h.tabla = 'Movimiento' AND h.id = m.movId WHERE m.venta IS NOT NULL AND m.tipo = 1 AND h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Tipo-1 movements linked to a purchase. Only the direction and the link separate this from
     * salidasPorCompras.
     */
    public BigDecimal entradasPorComprasCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(m.total) FROM Movimiento m INNER JOIN Historial h ON h.tabla = 'Movimiento' AND h.id = m.movId WHERE m.compra IS NOT NULL AND m.tipo = 1 AND h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Tipo-1 movements linked to a credit note. Failures are logged before returning zero.
     */
    public BigDecimal entradasPorNotasCreditoCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(m.total) FROM Movimiento m INNER JOIN Historial h ON h.tabla = 'Movimiento' AND h.id = m.movId WHERE m.notaCredito IS NOT NULL AND m.tipo = 1 AND h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
            Logger.getLogger(ConcentradorController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Tipo-1 movements linked to a client payment.
     */
    public BigDecimal entradasPorAbonosClientes(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(m.total) FROM Movimiento m INNER JOIN Historial h ON h.tabla = 'Movimiento' AND h.id = m.movId WHERE m.abonoCliente IS NOT NULL AND m.tipo = 1 AND h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Tipo-1 movements linked to none of the five document kinds that the other entradas and
     * salidas methods split on.
     */
    public BigDecimal entradasPorMovimientos(EntityManager em, Date fIni, Date fFin) {
        // Because this excludes every link checked elsewhere, entradasPorVentas +
        // entradasPorComprasCanceladas + entradasPorNotasCreditoCanceladas +
        // entradasPorAbonosClientes + this method covers each tipo-1 movement once. That holds
        // only when a movement carries at most one link. If a movement could carry two links, the
        // four linked methods would count it twice.
        String sql = "SELECT SUM(m.total) FROM Movimiento m INNER JOIN Historial h ON h.tabla = 'Movimiento' AND h.id = m.movId "
                + "WHERE m.abonoCliente IS NULL AND m.venta IS NULL AND m.compra IS NULL AND m.abonoProveedor IS NULL AND m.notaCredito IS NULL "
                + "AND m.tipo = 1 AND h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Sum of purchase totals with historial movimiento 0, filtered on the purchase's own fecha.
     */
    public BigDecimal totalCompras(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(c.total) FROM Compra c INNER JOIN Historial h ON h.id = c.comId AND h.tabla = 'Compra' AND h.movimiento = 0 WHERE c.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Credit portion of those purchases. Each purchase is replaced by its creditoProveedorList
     * totals, and purchases without supplier credit drop out.
     */
    public BigDecimal totalComprasCredito(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(cp.total) FROM Compra c INNER JOIN Historial h ON h.id = c.comId AND h.tabla = 'Compra' AND h.movimiento = 0 INNER JOIN c.creditoProveedorList cp WHERE c.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Same as totalCompras, but for historial movimiento = 2.
     */
    public BigDecimal totalComprasCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(c.total) FROM Compra c INNER JOIN Historial h ON h.id = c.comId AND h.tabla = 'Compra' AND h.movimiento = 2 WHERE c.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Same as totalComprasCredito, but for purchases with historial movimiento = 2.
     */
    public BigDecimal totalComprasCreditoCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(cp.total) FROM Compra c INNER JOIN Historial h ON h.id = c.comId AND h.tabla = 'Compra' AND h.movimiento = 2 INNER JOIN c.creditoProveedorList cp WHERE c.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Tipo-2 movements linked to a purchase, dated by historial.
     */
    public BigDecimal salidasPorCompras(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(m.total) FROM Movimiento m INNER JOIN Historial h ON h.tabla = 'Movimiento' AND h.id = m.movId WHERE m.compra IS NOT NULL AND m.tipo = 2 AND h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Tipo-2 movements linked to a credit note. Failures are logged at SEVERE.
     */
    public BigDecimal salidasPorNotasCredito(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(m.total) FROM Movimiento m INNER JOIN Historial h ON h.tabla = 'Movimiento' AND h.id = m.movId WHERE m.notaCredito IS NOT NULL AND m.tipo = 2 AND h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
            Logger.getLogger(ConcentradorController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Tipo-2 movements linked to a sale. This is the counterpart of entradasPorVentas.
     */
    public BigDecimal salidasPorVentasCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(m.total) FROM Movimiento m INNER JOIN Historial h ON h.tabla = 'Movimiento' AND h.id = m.movId WHERE m.venta IS NOT NULL AND m.tipo = 2 AND h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Tipo-2 movements linked to a supplier payment.
     */
    public BigDecimal salidasPorAbonosProveedores(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(m.total) FROM Movimiento m INNER JOIN Historial h ON h.tabla = 'Movimiento' AND h.id = m.movId WHERE m.abonoProveedor IS NOT NULL AND m.tipo = 2 AND h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Tipo-2 movements with none of the five links. This mirrors entradasPorMovimientos.
     */
    public BigDecimal salidasPorMovimientos(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(m.total) FROM Movimiento m INNER JOIN Historial h ON h.tabla = 'Movimiento' AND h.id = m.movId "
                + "WHERE m.abonoCliente IS NULL AND m.venta IS NULL AND m.compra IS NULL AND m.abonoProveedor IS NULL AND m.notaCredito IS NULL "
                + "AND m.tipo = 2 AND h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Counts purchases whose historial movimiento 0 entry falls in the range. Here the range is on
     * h.fecha, while totalCompras uses c.fecha, so the count and the total can cover different
     * sets when the dates differ.
     */
    public Long comprasGeneradas(EntityManager em, Date fIni, Date fFin) {
        // COUNT always yields a row, so an empty range gives 0 rather than null.
        String sql = "SELECT COUNT(c) FROM Compra c INNER JOIN Historial h ON h.id = c.comId AND h.tabla = 'Compra' AND h.movimiento = 0 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            // JPQL COUNT returns Long. Any failure, including the cast, gives 0.
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Same as comprasGeneradas, but for historial movimiento = 2.
     */
    public Long comprasCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(c) FROM Compra c INNER JOIN Historial h ON h.id = c.comId AND h.tabla = 'Compra' AND h.movimiento = 2 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Counts credit notes by historial movimiento 0 in the range, logging failures.
     */
    public Long notasCreditoGeneradas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(n) FROM NotaCredito n INNER JOIN Historial h ON h.id = n.ncrId AND h.tabla = 'NotaCredito' AND h.movimiento = 0 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
            Logger.getLogger(ConcentradorController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return count == null ? 0L : count;
    }
    
    /**
     * Counts credit notes with historial movimiento 2, logging failures.
     */
    public Long notasCreditoCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(n) FROM NotaCredito n INNER JOIN Historial h ON h.id = n.ncrId AND h.tabla = 'NotaCredito' AND h.movimiento = 2 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
            Logger.getLogger(ConcentradorController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return count == null ? 0L : count;
    }

    /**
     * Counts sales that reference a ticket, with historial movimiento 0. The nota and remision
     * counts below differ only in which reference must be non-null.
     */
    public Long ticketsGenerados(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(v) FROM Venta v INNER JOIN Historial h ON h.id = v.venId AND h.tabla = 'Venta' AND h.movimiento = 0 WHERE v.ticket IS NOT NULL AND h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Ticket-linked sales with historial movimiento 2.
     */
    public Long ticketsCancelados(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(v) FROM Venta v INNER JOIN Historial h ON h.id = v.venId AND h.tabla = 'Venta' AND h.movimiento = 2 WHERE v.ticket IS NOT NULL AND h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Counts sales with a nota reference and historial movimiento 0.
     */
    public Long notasGeneradas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(v) FROM Venta v INNER JOIN Historial h ON h.id = v.venId AND h.tabla = 'Venta' AND h.movimiento = 0 WHERE v.nota IS NOT NULL AND h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Nota-linked sales with historial movimiento 2.
     */
    public Long notasCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(v) FROM Venta v INNER JOIN Historial h ON h.id = v.venId AND h.tabla = 'Venta' AND h.movimiento = 2 WHERE v.nota IS NOT NULL AND h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Counts sales with a remision reference and historial movimiento 0.
     */
    public Long remisionesGeneradas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(v) FROM Venta v INNER JOIN Historial h ON h.id = v.venId AND h.tabla = 'Venta' AND h.movimiento = 0 WHERE v.remision IS NOT NULL AND h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Remision-linked sales with historial movimiento 2.
     */
    public Long remisionesCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(v) FROM Venta v INNER JOIN Historial h ON h.id = v.venId AND h.tabla = 'Venta' AND h.movimiento = 2 WHERE v.remision IS NOT NULL AND h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Counts Factura rows through their own historial entries with tabla 'Factura', not through
     * the related sale.
     */
    public Long facturasGeneradas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(f) FROM Factura f INNER JOIN Historial h ON h.id = f.facId AND h.tabla = 'Factura' AND h.movimiento = 0 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);        
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Same as facturasGeneradas, but for historial movimiento = 2.
     */
    public Long facturasCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(f) FROM Factura f INNER JOIN Historial h ON h.id = f.facId AND h.tabla = 'Factura' AND h.movimiento = 2 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Counts Facturacbb rows through historial entries with tabla 'Facturacbb' and movimiento 0.
     */
    public Long facturasCbbGeneradas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(f) FROM Facturacbb f INNER JOIN Historial h ON h.id = f.fcbId AND h.tabla = 'Facturacbb' AND h.movimiento = 0 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Facturacbb rows with historial movimiento 2.
     */
    public Long facturasCbbCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(f) FROM Facturacbb f INNER JOIN Historial h ON h.id = f.fcbId AND h.tabla = 'Facturacbb' AND h.movimiento = 2 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Counts Facturacfdi rows through historial entries with tabla 'Facturacfdi' and movimiento 0.
     */
    public Long facturasCfdiGeneradas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(f) FROM Facturacfdi f INNER JOIN Historial h ON h.id = f.fcfId AND h.tabla = 'Facturacfdi' AND h.movimiento = 0  WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Facturacfdi rows with historial movimiento 2.
     */
    public Long facturasCfdiCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(f) FROM Facturacfdi f INNER JOIN Historial h ON h.id = f.fcfId AND h.tabla = 'Facturacfdi' AND h.movimiento = 2 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Counts Cotizacion rows with historial movimiento 0 in the range.
     */
    public Long cotizacionesGeneradas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(c) FROM Cotizacion c INNER JOIN Historial h ON h.id = c.cotId AND h.tabla = 'Cotizacion' AND h.movimiento = 0 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Cotizacion rows with historial movimiento 2.
     */
    public Long cotizacionesCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(c) FROM Cotizacion c INNER JOIN Historial h ON h.id = c.cotId AND h.tabla = 'Cotizacion' AND h.movimiento = 2 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Counts AjusteInventario rows with historial movimiento 0. No movimiento-2 counterpart
     * appears in this class.
     */
    public Long ajustesInventarioGenerados(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(a) FROM AjusteInventario a INNER JOIN Historial h ON h.id = a.ainId AND h.tabla = 'AjusteInventario' AND h.movimiento = 0 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Counts InventarioInicial rows with historial movimiento 0.
     */
    public Long inventariosInicialesGenerados(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(i) FROM InventarioInicial i INNER JOIN Historial h ON h.id = i.invId AND h.tabla = 'InventarioInicial' AND h.movimiento = 0 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Counts Traspaso rows with historial movimiento 0.
     */
    public Long traspasosGenerados(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(t) FROM Traspaso t INNER JOIN Historial h ON h.id = t.traId AND h.tabla = 'Traspaso' AND h.movimiento = 0 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Traspaso rows with historial movimiento 2.
     */
    public Long traspasosCancelados(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT COUNT(t) FROM Traspaso t INNER JOIN Historial h ON h.id = t.traId AND h.tabla = 'Traspaso' AND h.movimiento = 2 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        Long count;
        try {
            count = (Long) q.getSingleResult();
        } catch (Exception ex) {
            count = 0L;
        }
        return count == null ? 0L : count;
    }

    /**
     * Sum of Factura totals, dated by their historial entry.
     */
    public BigDecimal totalFacturas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(f.total) FROM Factura f INNER JOIN Historial h ON h.id = f.facId AND h.tabla = 'Factura' AND h.movimiento = 0 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Same as totalFacturas, but for historial movimiento = 2.
     */
    public BigDecimal totalFacturasCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(f.total) FROM Factura f INNER JOIN Historial h ON h.id = f.facId AND h.tabla = 'Factura' AND h.movimiento = 2 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Credit issued on invoiced sales. It sums creditoClienteList totals of sales with historial
     * movimiento 0 whose facturaList is not empty.
     */
    public BigDecimal totalFacturasCredito(EntityManager em, Date fIni, Date fFin) {
        // IS NOT EMPTY checks that the sale has at least one Factura. A sale with two invoices is
        // still one row, so its credit is not doubled. Here the range is on h.fecha, unlike
        // totalVentasCredito, which uses v.fecha.
        String sql = "SELECT SUM(cc.total) FROM Venta v INNER JOIN Historial h ON h.id = v.venId AND h.tabla = 'Venta' AND h.movimiento = 0 AND v.facturaList IS NOT EMPTY INNER JOIN v.creditoClienteList cc WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Same as totalFacturasCredito, but for sales whose historial movimiento is 2.
     */
    public BigDecimal totalFacturasCreditoCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(cc.total) FROM Venta v INNER JOIN Historial h ON h.id = v.venId AND h.tabla = 'Venta' AND h.movimiento = 2 AND v.facturaList IS NOT EMPTY INNER JOIN v.creditoClienteList cc WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Sum of Facturacbb totals with historial movimiento 0.
     */
    public BigDecimal totalFacturasCbb(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(f.total) FROM Facturacbb f INNER JOIN Historial h ON h.id = f.fcbId AND h.tabla = 'Facturacbb' AND h.movimiento = 0 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Facturacbb totals with historial movimiento 2.
     */
    public BigDecimal totalFacturasCbbCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(f.total) FROM Facturacbb f INNER JOIN Historial h ON h.id = f.fcbId AND h.tabla = 'Facturacbb' AND h.movimiento = 2 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Client credit on sales that have at least one Facturacbb, with historial movimiento 0.
     */
    public BigDecimal totalFacturasCbbCredito(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(cc.total) FROM Venta v INNER JOIN Historial h ON h.id = v.venId AND h.tabla = 'Venta' AND h.movimiento = 0 AND v.facturacbbList IS NOT EMPTY INNER JOIN v.creditoClienteList cc WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Same as totalFacturasCbbCredito, but for historial movimiento 2.
     */
    public BigDecimal totalFacturasCbbCreditoCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(cc.total) FROM Venta v INNER JOIN Historial h ON h.id = v.venId AND h.tabla = 'Venta' AND h.movimiento = 2 AND v.facturacbbList IS NOT EMPTY INNER JOIN v.creditoClienteList cc WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Sum of Facturacfdi totals with historial movimiento 0.
     */
    public BigDecimal totalFacturasCfdi(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(f.total) FROM Facturacfdi f INNER JOIN Historial h ON h.id = f.fcfId AND h.tabla = 'Facturacfdi' AND h.movimiento = 0 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Facturacfdi totals with historial movimiento 2.
     */
    public BigDecimal totalFacturasCfdiCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(f.total) FROM Facturacfdi f INNER JOIN Historial h ON h.id = f.fcfId AND h.tabla = 'Facturacfdi' AND h.movimiento = 2 WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Client credit on sales that have at least one Facturacfdi, with historial movimiento 0.
     */
    public BigDecimal totalFacturasCfdiCredito(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(cc.total) FROM Venta v INNER JOIN Historial h ON h.id = v.venId AND h.tabla = 'Venta' AND h.movimiento = 0 AND v.facturacfdiList IS NOT EMPTY INNER JOIN v.creditoClienteList cc WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Same as totalFacturasCfdiCredito, but for historial movimiento 2.
     */
    public BigDecimal totalFacturasCfdiCreditoCanceladas(EntityManager em, Date fIni, Date fFin) {
        String sql = "SELECT SUM(cc.total) FROM Venta v INNER JOIN Historial h ON h.id = v.venId AND h.tabla = 'Venta' AND h.movimiento = 2 AND v.facturacfdiList IS NOT EMPTY INNER JOIN v.creditoClienteList cc WHERE h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }
    
    /**
     * Tipo-1 movements that pay off client credit on a sale carrying at least one invoice of any
     * of the three kinds.
     */
    public BigDecimal creditosRecuperadosFacturados(EntityManager em, Date fIni, Date fFin) {
        // The path movement -> abonoCliente -> creditoCliente -> venta uses inner joins, so
        // movements without a client payment are excluded. The OR counts a sale once even if it
        // has invoices of several kinds. Example: payments of 100 and 50 on an invoiced sale's
        // credit in the range give 150.
        String sql = "SELECT SUM(m.total) FROM Movimiento m INNER JOIN Historial h ON h.tabla = 'Movimiento' AND h.id = m.movId INNER JOIN m.abonoCliente ac INNER JOIN ac.creditoCliente cc INNER JOIN cc.venta v WHERE (v.facturaList IS NOT EMPTY OR v.facturacbbList IS NOT EMPTY OR v.facturacfdiList IS NOT EMPTY) AND m.tipo = 1 AND h.fecha BETWEEN :fIni AND :fFin";
        Query q = em.createQuery(sql);
        q.setParameter("fIni", fIni);
        q.setParameter("fFin", fFin);        
        q.setMaxResults(1);
        BigDecimal tot;
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Must be called before getEntityManager. Until then the field is null.
     */
    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    /**
     * Returns a new EntityManager on each call. Under JPA it is application-managed, so the caller
     * must close it.
     */
    public EntityManager getEntityManager() {
        // Throws NullPointerException if setEntityManagerFactory has not been called.
        return emf.createEntityManager();
    }
}
