package jalralio.smodulos.controller;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import jalralio.smodulos.jpa.Unidad;
import jalralio.sutil.fx.interfaces.DataKind;

public class EstadisticaController extends AbstractFacade<Unidad> {

    /**
     * Range of the latest call that got past the id checks. Every query method writes both fields.
     */
    private LocalDate inicio, fin;

    /**
     * One result row: an id, a label, a decimal value, an optional date and an optional
     * cotizacion.
     */
    public static class DataName implements DataKind {

        /**
         * Both constructors assign id, so the -1 default never survives construction.
         */
        int id = -1;
        String name;
        BigDecimal money;
        LocalDate date;
        BigDecimal cotizacion;


        /**
         * Every argument is stored as given, nulls included.
         */
        public DataName(int id, String name, BigDecimal money, LocalDate date) {
            this.id = id;
            this.name = name;
            this.money = money;
            this.date = date;
        }

        /**
         * The date stays null with this constructor, and toString then prints "Date: null".
         */
        public DataName(int id, String name, BigDecimal money) {
            this.id = id;
            this.name = name;
            this.money = money;
        }


        /**
         * No constructor sets cotizacion. It is null until setCotizacion is called.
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

        /**
         * Null fields print as "null", so this text is for logging, not parsing.
         */
        @Override
        public String toString() {
            return "Id: " + id + " Alias: " + name + " Money: " + money + " Date: " + date + " Extra: " + cotizacion;
        }
    }


    /**
     * Net sales amount per article and month for the given ids within fIni..fFin, with credit
     * notes subtracted. The result is never null. It is empty when ids is null or empty, or when
     * no entity manager is available.
     */
    public ArrayList<DataName> getVentasArticuloMes(ArrayList<Integer> ids, LocalDate fIni, LocalDate fFin) {

        // A null or empty id list returns a new empty list without building SQL and without
        // changing inicio or fin.
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }

        // The range is stored before the entity manager is checked, so it changes even when no
        // query runs. Calls on a shared instance overwrite each other's values.
        inicio = fIni;
        fin = fFin;

        EntityManager em = getEntityManager();
        // A missing entity manager yields an empty list with no message, so an empty result by
        // itself does not show which case occurred.
        if (em != null) {
            // Each branch yields one row per day, article and unit price. Sale lines carry a
            // positive quantity and credit note lines a negated one, so the outer SUM(cantidad *
            // precioCon) nets returns against sales. For example, 3 units sold at 10.00 and 1
            // returned at 10.00 in the same month give 3 * 10.00 + (-1) * 10.00 = 20.00. Both
            // branches of the UNION must keep the same ten columns in the same order, and they
            // repeat the same three excluded claves, the same id filter and the same date range,
            // so an edit to one branch belongs in the other too.
            String sql = "SELECT " +
                    "     art_id, " +
                    "    descripcion, " +
                    "    SUM(cantidad * precioCon) AS total, " +
                    "    DATE(fecha) " +
                    "FROM " +
                    "    (SELECT " +
                    "         DATE(h.fecha) as fecha, " +
                    "            a.art_id, " +
                    "            dv.clave, " +
                    "            dv.descripcion, " +
                    "            SUM(IF(v.status = - 1, - dv.cantidad, dv.cantidad)) AS cantidad, " +
                    "            dv.precioCon, " +
                    "            ca.nombre AS categoria, " +
                    "            d.nombre AS departamento, " +
                    "            ca.cat_id, " +
                    "            d.dep_id " +
                    "    FROM " +
                    "        venta v " +
                    "    INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' " +
                    "    INNER JOIN detalleV dv ON dv.ven_id = v.ven_id " +
                    "    INNER JOIN articulo a ON a.art_id = dv.art_id " +
                    "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id " +
                    "    INNER JOIN departamento d ON d.dep_id = ca.dep_id " +
                    "    INNER JOIN usuario u ON h.usu_id = u.usu_id " +
                    "    INNER JOIN caja c ON c.caj_id = v.caj_id " +
                    "    LEFT JOIN nota n ON n.not_id = v.not_id " +
                    "    LEFT JOIN cliente cn ON cn.cli_id = n.cli_id " +
                    "    LEFT JOIN ticket t ON t.tic_id = v.tic_id " +
                    "    LEFT JOIN cliente ct ON ct.cli_id = t.cli_id " +
                    "    LEFT JOIN remision r ON r.rem_id = v.rem_id " +
                    "    LEFT JOIN cliente cr ON cr.cli_id = r.cli_id " +
                    "    LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id " +
                    "    LEFT JOIN factura f ON fv.fac_id = f.fac_id " +
                    "    LEFT JOIN cliente cf ON cf.cli_id = f.cli_id " +
                    "    LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id " +
                    "    LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id " +
                    "    LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id " +
                    "    LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id " +
                    "    LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id " +
                    "    LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id " +
                    "    WHERE " +
                    "        dv.clave != 'AJXRED1' " +
                    "            AND dv.clave != 'AJXPER1' " +
                    "            AND dv.clave != 'AJXPER2' " +
                    "            AND v.fecha BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) +
                    "             AND v.status != - 1 " +
                    "            AND a.art_id " + getSQLIN(ids) +
                    "    GROUP BY DATE(h.fecha), a.art_id , dv.precioCon UNION SELECT " +
                    "         DATE(h.fecha) as fecha, " +
                    "            a.art_id, " +
                    "            dn.clave, " +
                    "            dn.descripcion, " +
                    "            SUM(- dn.cantidad) AS cantidad, " +
                    "            dn.precioCon, " +
                    "            ca.nombre AS categoria, " +
                    "            d.nombre AS departamento, " +
                    "            ca.cat_id, " +
                    "            d.dep_id " +
                    "    FROM " +
                    "        notaCredito nc " +
                    "    INNER JOIN historial h ON h.id = nc.ncr_id " +
                    "        AND h.tabla = 'NotaCredito' " +
                    "    INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id " +
                    "    INNER JOIN articulo a ON a.art_id = dn.art_id " +
                    "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id " +
                    "    INNER JOIN departamento d ON d.dep_id = ca.dep_id " +
                    "    INNER JOIN usuario u ON h.usu_id = u.usu_id " +
                    "    INNER JOIN caja c ON c.caj_id = nc.caj_id " +
                    "    INNER JOIN cliente cli ON cli.cli_id = nc.cli_id " +
                    "    WHERE " +
                    "        dn.dv_ven_id IS NOT NULL " +
                    "            AND dn.clave != 'AJXRED1' " +
                    "            AND dn.clave != 'AJXPER1' " +
                    "            AND dn.clave != 'AJXPER2' " +
                    "            AND nc.status = 1 " +
                    "            AND nc.fecha BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) +
                    "             AND a.art_id " + getSQLIN(ids) +
                    "    GROUP BY DATE(h.fecha), a.art_id , dn.precioCon) t " +
                    "GROUP BY art_id, MONTH(fecha) " +
                    " ORDER BY art_id, DATE(fecha)";
            // The SQL is sent as a native query, so column names and functions must match the
            // database rather than JPA entities. Each result row holds the four outer columns.
            Query q = em.createNativeQuery(sql);
            return getResultSetName(q.getResultList());
        }
        return new ArrayList<>();
    }

    /**
     * Net units sold per article and month for the given ids within fIni..fFin, with credit note
     * units subtracted. The null, empty and no-entity-manager cases return an empty list, as in
     * getVentasArticuloMes.
     */
    public ArrayList<DataName> getNumeroVentasArticuloMes(ArrayList<Integer> ids, LocalDate fIni, LocalDate fFin) {
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }

        // The range is overwritten here as well, before the entity manager check.
        inicio = fIni;
        fin = fFin;

        EntityManager em = getEntityManager();
        if (em != null) {
            // Here the inner grouping uses the full h.fecha instead of DATE(h.fecha), and the
            // outer SUM adds quantities without price, so the third column is a net unit count,
            // not money. For example, 3 sold and 1 returned gives 2. The filters match the amount
            // queries. With no ORDER BY, rows come back in whatever order the database produces.
            String sql = "SELECT      art_id, descripcion, SUM(cantidad) AS cantidad, DATE(fecha) " +
                    "FROM " +
                    "    (SELECT " +
                    "         h.fecha as fecha, " +
                    "            a.art_id, " +
                    "            dv.clave, " +
                    "            dv.descripcion, " +
                    "            SUM(IF(v.status = - 1, - dv.cantidad, dv.cantidad)) AS cantidad, " +
                    "            dv.precioCon, " +
                    "            ca.nombre AS categoria, " +
                    "            d.nombre AS departamento, " +
                    "            ca.cat_id, " +
                    "            d.dep_id " +
                    "    FROM " +
                    "        venta v " +
                    "    INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' " +
                    "    INNER JOIN detalleV dv ON dv.ven_id = v.ven_id " +
                    "    INNER JOIN articulo a ON a.art_id = dv.art_id " +
                    "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id " +
                    "    INNER JOIN departamento d ON d.dep_id = ca.dep_id " +
                    "    INNER JOIN usuario u ON h.usu_id = u.usu_id " +
                    "    INNER JOIN caja c ON c.caj_id = v.caj_id " +
                    "    LEFT JOIN nota n ON n.not_id = v.not_id " +
                    "    LEFT JOIN cliente cn ON cn.cli_id = n.cli_id " +
                    "    LEFT JOIN ticket t ON t.tic_id = v.tic_id " +
                    "    LEFT JOIN cliente ct ON ct.cli_id = t.cli_id " +
                    "    LEFT JOIN remision r ON r.rem_id = v.rem_id " +
                    "    LEFT JOIN cliente cr ON cr.cli_id = r.cli_id " +
                    "    LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id " +
                    "    LEFT JOIN factura f ON fv.fac_id = f.fac_id " +
                    "    LEFT JOIN cliente cf ON cf.cli_id = f.cli_id " +
                    "    LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id " +
                    "    LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id " +
                    "    LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id " +
                    "    LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id " +
                    "    LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id " +
                    "    LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id " +
                    "    WHERE " +
                    "        dv.clave != 'AJXRED1' " +
                    "            AND dv.clave != 'AJXPER1' " +
                    "            AND dv.clave != 'AJXPER2' " +
                    "            AND v.fecha BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) +
                    "             AND v.status != - 1 " +
                    "            AND a.art_id " + getSQLIN(ids) +
                    "    GROUP BY a.art_id ,h.fecha, dv.precioCon UNION SELECT " +
                    "         h.fecha as fecha, " +
                    "            a.art_id, " +
                    "            dn.clave, " +
                    "            dn.descripcion, " +
                    "            SUM(- dn.cantidad) AS cantidad, " +
                    "            dn.precioCon, " +
                    "            ca.nombre AS categoria, " +
                    "            d.nombre AS departamento, " +
                    "            ca.cat_id, " +
                    "            d.dep_id " +
                    "    FROM " +
                    "        notaCredito nc " +
                    "    INNER JOIN historial h ON h.id = nc.ncr_id " +
                    "        AND h.tabla = 'NotaCredito' " +
                    "    INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id " +
                    "    INNER JOIN articulo a ON a.art_id = dn.art_id " +
                    "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id " +
                    "    INNER JOIN departamento d ON d.dep_id = ca.dep_id " +
                    "    INNER JOIN usuario u ON h.usu_id = u.usu_id " +
                    "    INNER JOIN caja c ON c.caj_id = nc.caj_id " +
                    "    INNER JOIN cliente cli ON cli.cli_id = nc.cli_id " +
                    "    WHERE " +
                    "        dn.dv_ven_id IS NOT NULL " +
                    "            AND dn.clave != 'AJXRED1' " +
                    "            AND dn.clave != 'AJXPER1' " +
                    "            AND dn.clave != 'AJXPER2' " +
                    "            AND nc.status = 1 " +
                    "            AND nc.fecha BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) +
                    "             AND a.art_id " + getSQLIN(ids) +
                    "    GROUP BY a.art_id , h.fecha, dn.precioCon) t " +
                    "GROUP BY MONTH(fecha), art_id";
            // Rows reach the same mapping as the amount queries, so the quantity lands where the
            // others put money.
            Query q = em.createNativeQuery(sql);
            return getResultSetName(q.getResultList());
        }
        return new ArrayList<>();
    }

    /**
     * Net sales amount per article and year for the given ids within fIni..fFin. Empty input and a
     * missing entity manager give an empty list.
     */
    public ArrayList<DataName> getVentasArticuloAnio(ArrayList<Integer> ids, LocalDate fIni, LocalDate fFin) {

        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }

        // The range is overwritten before the entity manager check.
        inicio = fIni;
        fin = fFin;

        EntityManager em = getEntityManager();
        if (em != null) {
            // This is the same query as in getVentasArticuloMes, except that the outer grouping is
            // per YEAR(fecha). The per-month example holds per year: 3 * 10.00 - 1 * 10.00 =
            // 20.00.
            String sql = "SELECT " +
                    "     art_id, " +
                    "    descripcion, " +
                    "    SUM(cantidad * precioCon) AS total, " +
                    "    DATE(fecha) " +
                    "FROM " +
                    "    (SELECT " +
                    "         DATE(h.fecha) as fecha, " +
                    "            a.art_id, " +
                    "            dv.clave, " +
                    "            dv.descripcion, " +
                    "            SUM(IF(v.status = - 1, - dv.cantidad, dv.cantidad)) AS cantidad, " +
                    "            dv.precioCon, " +
                    "            ca.nombre AS categoria, " +
                    "            d.nombre AS departamento, " +
                    "            ca.cat_id, " +
                    "            d.dep_id " +
                    "    FROM " +
                    "        venta v " +
                    "    INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' " +
                    "    INNER JOIN detalleV dv ON dv.ven_id = v.ven_id " +
                    "    INNER JOIN articulo a ON a.art_id = dv.art_id " +
                    "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id " +
                    "    INNER JOIN departamento d ON d.dep_id = ca.dep_id " +
                    "    INNER JOIN usuario u ON h.usu_id = u.usu_id " +
                    "    INNER JOIN caja c ON c.caj_id = v.caj_id " +
                    "    LEFT JOIN nota n ON n.not_id = v.not_id " +
                    "    LEFT JOIN cliente cn ON cn.cli_id = n.cli_id " +
                    "    LEFT JOIN ticket t ON t.tic_id = v.tic_id " +
                    "    LEFT JOIN cliente ct ON ct.cli_id = t.cli_id " +
                    "    LEFT JOIN remision r ON r.rem_id = v.rem_id " +
                    "    LEFT JOIN cliente cr ON cr.cli_id = r.cli_id " +
                    "    LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id " +
                    "    LEFT JOIN factura f ON fv.fac_id = f.fac_id " +
                    "    LEFT JOIN cliente cf ON cf.cli_id = f.cli_id " +
                    "    LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id " +
                    "    LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id " +
                    "    LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id " +
                    "    LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id " +
                    "    LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id " +
                    "    LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id " +
                    "    WHERE " +
                    "        dv.clave != 'AJXRED1' " +
                    "            AND dv.clave != 'AJXPER1' " +
                    "            AND dv.clave != 'AJXPER2' " +
                    "            AND v.fecha BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) +
                    "             AND v.status != - 1 " +
                    "            AND a.art_id " + getSQLIN(ids) +
                    "    GROUP BY DATE(h.fecha), a.art_id , dv.precioCon UNION SELECT " +
                    "         DATE(h.fecha) as fecha, " +
                    "            a.art_id, " +
                    "            dn.clave, " +
                    "            dn.descripcion, " +
                    "            SUM(- dn.cantidad) AS cantidad, " +
                    "            dn.precioCon, " +
                    "            ca.nombre AS categoria, " +
                    "            d.nombre AS departamento, " +
                    "            ca.cat_id, " +
                    "            d.dep_id " +
                    "    FROM " +
                    "        notaCredito nc " +
                    "    INNER JOIN historial h ON h.id = nc.ncr_id " +
                    "        AND h.tabla = 'NotaCredito' " +
                    "    INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id " +
                    "    INNER JOIN articulo a ON a.art_id = dn.art_id " +
                    "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id " +
                    "    INNER JOIN departamento d ON d.dep_id = ca.dep_id " +
                    "    INNER JOIN usuario u ON h.usu_id = u.usu_id " +
                    "    INNER JOIN caja c ON c.caj_id = nc.caj_id " +
                    "    INNER JOIN cliente cli ON cli.cli_id = nc.cli_id " +
                    "    WHERE " +
                    "        dn.dv_ven_id IS NOT NULL " +
                    "            AND dn.clave != 'AJXRED1' " +
                    "            AND dn.clave != 'AJXPER1' " +
                    "            AND dn.clave != 'AJXPER2' " +
                    "            AND nc.status = 1 " +
                    "            AND nc.fecha BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) +
                    "             AND a.art_id " + getSQLIN(ids) +
                    "    GROUP BY DATE(h.fecha), a.art_id , dn.precioCon) t " +
                    "GROUP BY art_id, YEAR(fecha) " +
                    " ORDER BY art_id, DATE(fecha)";
            Query q = em.createNativeQuery(sql);
            return getResultSetName(q.getResultList());
        }
        return new ArrayList<>();
    }

    /**
     * Net units sold per article and year for the given ids within fIni..fFin. Empty input and a
     * missing entity manager give an empty list.
     */
    public ArrayList<DataName> getNumeroVentasArticuloAnio(ArrayList<Integer> ids, LocalDate fIni, LocalDate fFin) {
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }

        // The range is overwritten before the entity manager check.
        inicio = fIni;
        fin = fFin;

        EntityManager em = getEntityManager();
        if (em != null) {
            // This is the same query as in getNumeroVentasArticuloMes, grouped per YEAR(fecha).
            // The third column is a net unit count, and rows have no guaranteed order.
            String sql = "SELECT      art_id, descripcion, SUM(cantidad) AS cantidad, DATE(fecha) " +
                    "FROM " +
                    "    (SELECT " +
                    "         h.fecha as fecha, " +
                    "            a.art_id, " +
                    "            dv.clave, " +
                    "            dv.descripcion, " +
                    "            SUM(IF(v.status = - 1, - dv.cantidad, dv.cantidad)) AS cantidad, " +
                    "            dv.precioCon, " +
                    "            ca.nombre AS categoria, " +
                    "            d.nombre AS departamento, " +
                    "            ca.cat_id, " +
                    "            d.dep_id " +
                    "    FROM " +
                    "        venta v " +
                    "    INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' " +
                    "    INNER JOIN detalleV dv ON dv.ven_id = v.ven_id " +
                    "    INNER JOIN articulo a ON a.art_id = dv.art_id " +
                    "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id " +
                    "    INNER JOIN departamento d ON d.dep_id = ca.dep_id " +
                    "    INNER JOIN usuario u ON h.usu_id = u.usu_id " +
                    "    INNER JOIN caja c ON c.caj_id = v.caj_id " +
                    "    LEFT JOIN nota n ON n.not_id = v.not_id " +
                    "    LEFT JOIN cliente cn ON cn.cli_id = n.cli_id " +
                    "    LEFT JOIN ticket t ON t.tic_id = v.tic_id " +
                    "    LEFT JOIN cliente ct ON ct.cli_id = t.cli_id " +
                    "    LEFT JOIN remision r ON r.rem_id = v.rem_id " +
                    "    LEFT JOIN cliente cr ON cr.cli_id = r.cli_id " +
                    "    LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id " +
                    "    LEFT JOIN factura f ON fv.fac_id = f.fac_id " +
                    "    LEFT JOIN cliente cf ON cf.cli_id = f.cli_id " +
                    "    LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id " +
                    "    LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id " +
                    "    LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id " +
                    "    LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id " +
                    "    LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id " +
                    "    LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id " +
                    "    WHERE " +
                    "        dv.clave != 'AJXRED1' " +
                    "            AND dv.clave != 'AJXPER1' " +
                    "            AND dv.clave != 'AJXPER2' " +
                    "            AND v.fecha BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) +
                    "             AND v.status != - 1 " +
                    "            AND a.art_id " + getSQLIN(ids) +
                    "    GROUP BY a.art_id ,h.fecha, dv.precioCon UNION SELECT " +
                    "         h.fecha as fecha, " +
                    "            a.art_id, " +
                    "            dn.clave, " +
                    "            dn.descripcion, " +
                    "            SUM(- dn.cantidad) AS cantidad, " +
                    "            dn.precioCon, " +
                    "            ca.nombre AS categoria, " +
                    "            d.nombre AS departamento, " +
                    "            ca.cat_id, " +
                    "            d.dep_id " +
                    "    FROM " +
                    "        notaCredito nc " +
                    "    INNER JOIN historial h ON h.id = nc.ncr_id " +
                    "        AND h.tabla = 'NotaCredito' " +
                    "    INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id " +
                    "    INNER JOIN articulo a ON a.art_id = dn.art_id " +
                    "    INNER JOIN categoria ca ON ca.cat_id = a.cat_id " +
                    "    INNER JOIN departamento d ON d.dep_id = ca.dep_id " +
                    "    INNER JOIN usuario u ON h.usu_id = u.usu_id " +
                    "    INNER JOIN caja c ON c.caj_id = nc.caj_id " +
                    "    INNER JOIN cliente cli ON cli.cli_id = nc.cli_id " +
                    "    WHERE " +
                    "        dn.dv_ven_id IS NOT NULL " +
                    "            AND dn.clave != 'AJXRED1' " +
                    "            AND dn.clave != 'AJXPER1' " +
                    "            AND dn.clave != 'AJXPER2' " +
                    "            AND nc.status = 1 " +
                    "            AND nc.fecha BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) +
                    "             AND a.art_id " + getSQLIN(ids) +
                    "    GROUP BY a.art_id , h.fecha, dn.precioCon) t " +
                    "GROUP BY YEAR(fecha), art_id";
            Query q = em.createNativeQuery(sql);
            return getResultSetName(q.getResultList());
        }
        return new ArrayList<>();
    }

}
