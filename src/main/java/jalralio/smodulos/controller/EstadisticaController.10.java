package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import jalralio.smodulos.jpa.Unidad;
import jalralio.sutil.fx.interfaces.DataKind;

/**
 * Profit statistics built from native SQL over the sales, movement and credit-note tables. Every
 * query method returns an empty list, never null, when no EntityManager is available.
 */
public class EstadisticaController extends AbstractFacade<Unidad> {

  /**
   * Holds the range of the most recent query. The Time variant updates only this start date.
   */
  private LocalDate inicio;
  private LocalDate fin;

  /**
   * One result row keyed by an id and a name, such as a department, with its amount and optionally
   * a date.
   */
  public static class DataName implements DataKind {

    int id = -1;
    String name;
    BigDecimal money;
    LocalDate date;
    BigDecimal cotizacion;

    /**
     * The id given here replaces the -1 field default, so every constructed instance carries the
     * caller's id.
     */
    public DataName(int id, String name, BigDecimal money, LocalDate date) {
      this.id = id;
      this.name = name;
      this.money = money;
      this.date = date;
    }

    /**
     * This constructor leaves the date null. The cotizacion field stays null until setCotizacion
     * is called, and toString prints both as "null".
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
   * One dated amount, used for the profit totals per month or per year.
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
   * Returns profit summed per month. The date of each row is the DATE() of one sale within its
   * group.
   */
  public ArrayList<Data> getUtilidadVentasMes(LocalDate fechaInicial, LocalDate fechaFinal) {
    this.inicio = fechaInicial;
    this.fin = fechaFinal;
    EntityManager em = getEntityManager();
    // With no EntityManager, no SQL runs and an empty list is returned.
    if (em != null) {
      // The innermost query yields one row per sale, restricted to sales that have a 'Venta'
      // history entry and porPeriodo = FALSE. Credit-note lines only reduce profit when mantener =
      // FALSE; otherwise they add 0. The middle query joins the sale's detail lines, skips status
      // -1 sales and 'AJXRED1' lines, and computes profit = total - SUM(importeCompra) -
      // utilidadNC. For example, a total of 1000, line costs of 600 and a credit-note profit of 50
      // give 350. utilidadNC is NULL when a sale has no credit note, and the IF turns it into 0 so
      // the subtraction does not become NULL. The outer query adds the per-sale profits by
      // MONTH(fecha).
      String sql = "SELECT SUM(utilidad) as utilidad, DATE(fecha) as fecha "
              + "FROM ( "
              + "SELECT "
              + "     docOri, "
              + "    folio, "
              + "    v.ven_id, "
              + "    v.fecha, "
              + "    caja, "
              + "    usuario, "
              + "    folioFact, "
              + "    SUM(dv.importeCompra) AS totCom, "
              + "    v.total, "
              + "    (v.total - SUM(dv.importeCompra)) AS utilidad2, "
              + "    utilidadNC, "
              + "    (v.total - SUM(dv.importeCompra) - IF(utilidadNC IS NOT NULL, "
              + "        utilidadNC, "
              + "        0)) AS utilidad "
              + "FROM "
              + "    (SELECT  "
              + "         IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisión', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura', IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI', '-')))))) AS docOri, "
              + "            IF(v.tic_id IS NOT NULL, v.tic_id, IF(v.rem_id IS NOT NULL, v.rem_id, IF(v.not_id IS NOT NULL, v.not_id, IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, cod.serie + '-' + fc.folio, IF(fcf.fcf_id IS NOT NULL, fcf.serieFolio, - 1)))))) AS folio, "
              + "            v.ven_id, "
              + "            v.fecha, "
              + "            v.total, "
              + "            v.status, "
              + "            IF(v.status = - 1, 'X', 'V') AS estado, "
              + "            c.caj_id, "
              + "            c.nombre AS caja, "
              + "            u.usu_id, "
              + "            u.usuario, "
              + "            v.tic_id, "
              + "            v.not_id, "
              + "            v.rem_id, "
              + "            f.fac_id, "
              + "            fc.fcb_id, "
              + "            IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, cod.serie + '-' + fc.folio, fcf.serieFolio)) AS folioFact, "
              + "            SUM(IF(nc.mantener = FALSE, dn.importeCon - dn.importeCompra, 0)) AS utilidadNC, "
              + "            nc.mantener "
              + "    FROM "
              + "        historial h, usuario u, venta v "
              + "    INNER JOIN caja c ON c.caj_id = v.caj_id "
              + "    LEFT JOIN nota n ON n.not_id = v.not_id "
              + "    LEFT JOIN ticket t ON t.tic_id = v.tic_id "
              + "    LEFT JOIN remision r ON r.rem_id = v.rem_id "
              + "    LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
              + "    LEFT JOIN factura f ON fv.fac_id = f.fac_id "
              + "    LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
              + "    LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
              + "    LEFT JOIN facturacfdiVen fcfv ON fcfv.ven_id = v.ven_id "
              + "    LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fcfv.fcf_id "
              + "    LEFT JOIN codigo cod ON cod.cod_id = fc.cod_id "
              + "    LEFT JOIN notaCredito nc ON (nc.not_id = n.not_id "
              + "        OR nc.tic_id = t.tic_id "
              + "        OR nc.rem_id = r.rem_id "
              + "        OR nc.fac_id = f.fac_id "
              + "        OR nc.fcb_id = fc.fcb_id "
              + "        OR nc.fcf_id = fcf.fcf_id) "
              + "        AND nc.status != - 1 "
              + "    LEFT JOIN detalleN dn ON dn.ncr_id = nc.ncr_id "
              + "    WHERE "
              + "        v.ven_id = h.id AND h.tabla = 'Venta' "
              + "            AND h.usu_id = u.usu_id "
              + "            AND v.porPeriodo = FALSE "
              + "    GROUP BY v.ven_id) v "
              + "        INNER JOIN "
              + "    detalleV dv ON dv.ven_id = v.ven_id "
              + "WHERE "
              + "    CAST(v.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " "
              + "        AND v.status != - 1 "
              + "        AND dv.clave != 'AJXRED1' "
              + "GROUP BY v.ven_id "
              + "ORDER BY fecha ) as x GROUP BY MONTH(fecha) ORDER BY MONTH(fecha), DATE(fecha)";
      // Each row comes back as an Object[] in the select order: the profit sum, then the date.
      Query q = em.createNativeQuery(sql);
      return getResultSet(q.getResultList());
    }
    return new ArrayList<>();
  }

  /**
   * Same per-sale profit as the monthly query, summed by YEAR(fecha) instead.
   */
  public ArrayList<Data> getUtilidadVentasAnio(LocalDate fechaInicial, LocalDate fechaFinal) {
    this.inicio = fechaInicial;
    this.fin = fechaFinal;
    EntityManager em = getEntityManager();
    if (em != null) {
      // Only the final GROUP BY differs from the monthly SQL, so any change to the profit formula
      // has to be made in both.
      String sql = "SELECT SUM(utilidad) as utilidad, DATE(fecha) as fecha "
              + "FROM ( "
              + "SELECT "
              + "     docOri, "
              + "    folio, "
              + "    v.ven_id, "
              + "    v.fecha, "
              + "    caja, "
              + "    usuario, "
              + "    folioFact, "
              + "    SUM(dv.importeCompra) AS totCom, "
              + "    v.total, "
              + "    (v.total - SUM(dv.importeCompra)) AS utilidad2, "
              + "    utilidadNC, "
              + "    (v.total - SUM(dv.importeCompra) - IF(utilidadNC IS NOT NULL, "
              + "        utilidadNC, "
              + "        0)) AS utilidad "
              + "FROM "
              + "    (SELECT  "
              + "         IF(v.tic_id IS NOT NULL, 'Ticket', IF(v.rem_id IS NOT NULL, 'Remisión', IF(v.not_id IS NOT NULL, 'Nota de Venta', IF(f.fac_id IS NOT NULL, 'Factura', IF(fc.fcb_id IS NOT NULL, 'Factura CBB', IF(fcf.fcf_id IS NOT NULL, 'Factura CFDI', '-')))))) AS docOri, "
              + "            IF(v.tic_id IS NOT NULL, v.tic_id, IF(v.rem_id IS NOT NULL, v.rem_id, IF(v.not_id IS NOT NULL, v.not_id, IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, cod.serie + '-' + fc.folio, IF(fcf.fcf_id IS NOT NULL, fcf.serieFolio, - 1)))))) AS folio, "
              + "            v.ven_id, "
              + "            v.fecha, "
              + "            v.total, "
              + "            v.status, "
              + "            IF(v.status = - 1, 'X', 'V') AS estado, "
              + "            c.caj_id, "
              + "            c.nombre AS caja, "
              + "            u.usu_id, "
              + "            u.usuario, "
              + "            v.tic_id, "
              + "            v.not_id, "
              + "            v.rem_id, "
              + "            f.fac_id, "
              + "            fc.fcb_id, "
              + "            IF(f.fac_id IS NOT NULL, f.folio, IF(fc.fcb_id IS NOT NULL, cod.serie + '-' + fc.folio, fcf.serieFolio)) AS folioFact, "
              + "            SUM(IF(nc.mantener = FALSE, dn.importeCon - dn.importeCompra, 0)) AS utilidadNC, "
              + "            nc.mantener "
              + "    FROM "
              + "        historial h, usuario u, venta v "
              + "    INNER JOIN caja c ON c.caj_id = v.caj_id "
              + "    LEFT JOIN nota n ON n.not_id = v.not_id "
              + "    LEFT JOIN ticket t ON t.tic_id = v.tic_id "
              + "    LEFT JOIN remision r ON r.rem_id = v.rem_id "
              + "    LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
              + "    LEFT JOIN factura f ON fv.fac_id = f.fac_id "
              + "    LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
              + "    LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
              + "    LEFT JOIN facturacfdiVen fcfv ON fcfv.ven_id = v.ven_id "
              + "    LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fcfv.fcf_id "
              + "    LEFT JOIN codigo cod ON cod.cod_id = fc.cod_id "
              + "    LEFT JOIN notaCredito nc ON (nc.not_id = n.not_id "
              + "        OR nc.tic_id = t.tic_id "
              + "        OR nc.rem_id = r.rem_id "
              + "        OR nc.fac_id = f.fac_id "
              + "        OR nc.fcb_id = fc.fcb_id "
              + "        OR nc.fcf_id = fcf.fcf_id) "
              + "        AND nc.status != - 1 "
              + "    LEFT JOIN detalleN dn ON dn.ncr_id = nc.ncr_id "
              + "    WHERE "
              + "        v.ven_id = h.id AND h.tabla = 'Venta' "
              + "            AND h.usu_id = u.usu_id "
              + "            AND v.porPeriodo = FALSE "
              + "    GROUP BY v.ven_id) v "
              + "        INNER JOIN "
              + "    detalleV dv ON dv.ven_id = v.ven_id "
              + "WHERE "
              + "    CAST(v.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false)
              + "        AND v.status != - 1 "
              + "        AND dv.clave != 'AJXRED1' "
              + "GROUP BY v.ven_id "
              + "ORDER BY fecha ) as x GROUP BY YEAR(fecha)";
      Query q = em.createNativeQuery(sql);
      return getResultSet(q.getResultList());
    }
    return new ArrayList<>();
  }

  /**
   * Hourly profit per department. Unlike the other department queries, this one has no null or
   * empty check on ids before getSQLIN is called.
   */
  public ArrayList<DataNameTime> getUtilidadPorDepartamentoTime(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
    this.inicio = fechaInicial;
    EntityManager em = getEntityManager();
    if (em != null) {
      // Same profit allocation as getUtilidadPorDepartamento. Here the inner groups use
      // HOUR(h.fecha), and the outer select returns TIME(fecha) instead of DATE(fecha).
      String sql = "SELECT dep_id,nomDep,SUM(utilProp) as total, TIME(fecha) "
              + "FROM ( "
              + "SELECT d.dep_id, d.nombre AS nomDep,IF(det.util IS NULL, 0.00, det.util) AS utilProp, det.fecha "
              + "FROM departamento d "
              + "INNER JOIN categoria c ON c.dep_id = d.dep_id "
              + "LEFT JOIN  "
              + "(SELECT *, SUM(utilProp) AS util FROM (  "
              + "SELECT h.fecha as fecha, a.cat_id, h.usu_id, cj.caj_id, dv.art_id, dv.clave, dv.descripcion,  "
              + "        SUM((dv.importeCon - dv.importeCompra)*IF(v.total=0,1,(IF(m.tipo = 1, m.total, -m.total) / v.total))) AS utilProp   "
              + "FROM movimiento m  "
              + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id  "
              + "INNER JOIN caja cj ON cj.caj_id = m.caj_id  "
              + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id  "
              + "LEFT JOIN abonoCliente ac ON ac.acl_id = m.acl_id  "
              + "LEFT JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id  "
              + "LEFT JOIN venta v ON v.ven_id = m.ven_id OR v.ven_id = cc.ven_id   "
              + "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id  "
              + "INNER JOIN articulo a ON a.art_id = dv.art_id  "
              + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND m.tpa_id != 3 AND dv.clave != 'AJXRED1'  "
              + "GROUP BY HOUR(h.fecha), dv.clave   "
              + "UNION   "
              + "    SELECT h.fecha as fecha, a.cat_id, h.usu_id, cj.caj_id, dn.art_id, dn.clave, dn.descripcion,  "
              + "        SUM((dn.importeCon - dn.importeCompra)*IF(nc.total=0,1,(IF(m.tipo = 1, m.total, -m.total) / nc.total))) AS utilProp   "
              + "FROM movimiento m  "
              + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id  "
              + "INNER JOIN caja cj ON cj.caj_id = m.caj_id  "
              + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id  "
              + "LEFT JOIN notaCredito nc ON nc.ncr_id = m.ncr_id  "
              + "INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id  "
              + "INNER JOIN articulo a ON a.art_id = dn.art_id  "
              + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND m.tpa_id != 3 AND dn.clave != 'AJXRED1'  "
              + "GROUP BY HOUR(h.fecha), dn.clave   ) u GROUP BY HOUR(u.fecha), u.clave  "
              + ") det ON c.cat_id = det.cat_id  "
              + "WHERE d.dep_id " + getSQLIN(ids) + " AND det.fecha IS NOT NULL  "
              + "ORDER BY DATE(det.fecha) ) a GROUP BY dep_id, HOUR(fecha)";
      Query q = em.createNativeQuery(sql);
      return getResultSetDataNameTime(q.getResultList(), fechaInicial, fechaFinal);
    }
    return new ArrayList<>();
  }

  /**
   * Daily profit per department for the given department ids, based on the payment movements
   * recorded in the range.
   */
  public ArrayList<DataName> getUtilidadPorDepartamento(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
    // A null or empty ids list returns an empty list before any query is built. The getSQLIN
    // clause below is never reached with such a list.
    if (ids == null) {
      System.out.println("Lista de Ids nula!");
      return new ArrayList<>();
    }
    if (ids.isEmpty()) {
      System.out.println("Lista de IDs vacía");
      return new ArrayList<>();
    }
    this.inicio = fechaInicial;
    this.fin = fechaFinal;
    EntityManager em = getEntityManager();
    if (em != null) {
      // Each movement gets the share of the sale profit that it paid. The formula is (importeCon -
      // importeCompra) * (±m.total / v.total), where tipo 1 adds and any other tipo subtracts. For
      // example, a line profit of 200 on a sale of 1000 with a tipo-1 payment of 250 gives 50.
      // When the sale total is 0, the factor is 1, which avoids a division by zero. A movement
      // reaches its sale either directly through m.ven_id or through abonoCliente and
      // creditoCliente, so payments on credit count on the date they are recorded. The second
      // branch applies the same proration to credit-note lines against nc.total. Movements with
      // tpa_id 3 and 'AJXRED1' lines are excluded in both branches. UNION drops rows that are
      // identical across or within the branches. The check det.fecha IS NOT NULL removes
      // categories that had no movement, so departments without activity in the range return no
      // row rather than a zero.
      String sql = "SELECT dep_id,nomDep,SUM(utilProp) as total, DATE(fecha) "
              + "FROM ( "
              + "SELECT d.dep_id, d.nombre AS nomDep,IF(det.util IS NULL, 0.00, det.util) AS utilProp, det.fecha "
              + "FROM departamento d "
              + "INNER JOIN categoria c ON c.dep_id = d.dep_id "
              + "LEFT JOIN  "
              + "(SELECT *, SUM(utilProp) AS util FROM (  "
              + "SELECT h.fecha as fecha, a.cat_id, h.usu_id, cj.caj_id, dv.art_id, dv.clave, dv.descripcion,  "
              + "        SUM((dv.importeCon - dv.importeCompra)*IF(v.total=0,1,(IF(m.tipo = 1, m.total, -m.total) / v.total))) AS utilProp   "
              + "FROM movimiento m  "
              + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id  "
              + "INNER JOIN caja cj ON cj.caj_id = m.caj_id  "
              + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id  "
              + "LEFT JOIN abonoCliente ac ON ac.acl_id = m.acl_id  "
              + "LEFT JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id  "
              + "LEFT JOIN venta v ON v.ven_id = m.ven_id OR v.ven_id = cc.ven_id   "
              + "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id  "
              + "INNER JOIN articulo a ON a.art_id = dv.art_id  "
              + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND m.tpa_id != 3 AND dv.clave != 'AJXRED1'  "
              + "GROUP BY DATE(h.fecha), dv.clave   "
              + "UNION   "
              + "    SELECT h.fecha as fecha, a.cat_id, h.usu_id, cj.caj_id, dn.art_id, dn.clave, dn.descripcion,  "
              + "        SUM((dn.importeCon - dn.importeCompra)*IF(nc.total=0,1,(IF(m.tipo = 1, m.total, -m.total) / nc.total))) AS utilProp   "
              + "FROM movimiento m  "
              + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id  "
              + "INNER JOIN caja cj ON cj.caj_id = m.caj_id  "
              + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id  "
              + "LEFT JOIN notaCredito nc ON nc.ncr_id = m.ncr_id  "
              + "INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id  "
              + "INNER JOIN articulo a ON a.art_id = dn.art_id  "
              + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND m.tpa_id != 3 AND dn.clave != 'AJXRED1'  "
              + "GROUP BY DATE(h.fecha), dn.clave   ) u GROUP BY DATE(u.fecha), u.clave  "
              + ") det ON c.cat_id = det.cat_id  "
              + "WHERE d.dep_id " + getSQLIN(ids) + " AND det.fecha IS NOT NULL  "
              + "ORDER BY DATE(det.fecha) ) a GROUP BY dep_id, DATE(fecha)";
      Query q = em.createNativeQuery(sql);
      // Rows are read in select order: dep_id, nomDep, total, and then the date.
      return getResultSetName(q.getResultList());
    }
    return new ArrayList<>();
  }

  /**
   * Same as getUtilidadPorDepartamento, but the daily rows are summed per department by
   * MONTH(fecha).
   */
  public ArrayList<DataName> getUtilidadPorDepartamentoMes(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
    if (ids == null) {
      System.out.println("Lista de Ids nula!");
      return new ArrayList<>();
    }
    if (ids.isEmpty()) {
      System.out.println("Lista de IDs vacía");
      return new ArrayList<>();
    }
    this.inicio = fechaInicial;
    this.fin = fechaFinal;
    EntityManager em = getEntityManager();
    if (em != null) {
      // This SQL is identical to the daily query except for the final GROUP BY. DATE(fecha)
      // therefore reports one day taken from each month group.
      String sql = "SELECT dep_id,nomDep,SUM(utilProp) as total, DATE(fecha) "
              + "FROM ( "
              + "SELECT d.dep_id, d.nombre AS nomDep,IF(det.util IS NULL, 0.00, det.util) AS utilProp, det.fecha "
              + "FROM departamento d "
              + "INNER JOIN categoria c ON c.dep_id = d.dep_id "
              + "LEFT JOIN  "
              + "(SELECT *, SUM(utilProp) AS util FROM (  "
              + "SELECT h.fecha as fecha, a.cat_id, h.usu_id, cj.caj_id, dv.art_id, dv.clave, dv.descripcion,  "
              + "        SUM((dv.importeCon - dv.importeCompra)*IF(v.total=0,1,(IF(m.tipo = 1, m.total, -m.total) / v.total))) AS utilProp   "
              + "FROM movimiento m  "
              + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id  "
              + "INNER JOIN caja cj ON cj.caj_id = m.caj_id  "
              + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id  "
              + "LEFT JOIN abonoCliente ac ON ac.acl_id = m.acl_id  "
              + "LEFT JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id  "
              + "LEFT JOIN venta v ON v.ven_id = m.ven_id OR v.ven_id = cc.ven_id   "
              + "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id  "
              + "INNER JOIN articulo a ON a.art_id = dv.art_id  "
              + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND m.tpa_id != 3 AND dv.clave != 'AJXRED1'  "
              + "GROUP BY DATE(h.fecha), dv.clave   "
              + "UNION   "
              + "    SELECT h.fecha as fecha, a.cat_id, h.usu_id, cj.caj_id, dn.art_id, dn.clave, dn.descripcion,  "
              + "        SUM((dn.importeCon - dn.importeCompra)*IF(nc.total=0,1,(IF(m.tipo = 1, m.total, -m.total) / nc.total))) AS utilProp   "
              + "FROM movimiento m  "
              + "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id  "
              + "INNER JOIN caja cj ON cj.caj_id = m.caj_id  "
              + "INNER JOIN tipoPago tp ON tp.tpa_id = m.tpa_id  "
              + "LEFT JOIN notaCredito nc ON nc.ncr_id = m.ncr_id  "
              + "INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id  "
              + "INNER JOIN articulo a ON a.art_id = dn.art_id  "
              + "WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fechaInicial, true) + " AND " + format(fechaFinal, false) + " AND m.tpa_id != 3 AND dn.clave != 'AJXRED1'  "
              + "GROUP BY DATE(h.fecha), dn.clave   ) u GROUP BY DATE(u.fecha), u.clave  "
              + ") det ON c.cat_id = det.cat_id  "
              + "WHERE d.dep_id " + getSQLIN(ids) + " AND det.fecha IS NOT NULL  "
              + "ORDER BY DATE(det.fecha) ) a GROUP BY dep_id, MONTH(fecha)";
      Query q = em.createNativeQuery(sql);
      return getResultSetName(q.getResultList());
    }
    return new ArrayList<>();
  }

}
