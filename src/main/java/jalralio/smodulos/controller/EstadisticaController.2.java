package jalralio.smodulos.controller;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import jalralio.smodulos.jpa.Unidad;
import jalralio.sutil.fx.interfaces.DataKind;

/**
 * Reporting queries run as native SQL through the facade's EntityManager. Whenever
 * getEntityManager returns null, a method returns an empty list (or null for the description
 * lookup) without querying.
 */
public class EstadisticaController extends AbstractFacade<Unidad> {

    /**
     * These hold the range of the last call that passes the id checks. They are set before the
     * EntityManager is fetched, so they change even when no query runs.
     */
    private LocalDate inicio;
    private LocalDate fin;

    /**
     * A result row of an id, a label, an amount and an optional date. cotizacion is never set by a
     * constructor and stays null until setCotizacion is called.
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
         * This constructor leaves date null.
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
            // Fields that were never set print as "null".
            return "Id: " + id + " Alias: " + name + " Money: " + money + " Date: " + date + " Extra: " + cotizacion;
        }
    }

    // Net income per seller, grouped by hour of the day
    public ArrayList<DataNameTime> getVentasVendedorTime(ArrayList<Integer> ids, LocalDate fechaInicial, LocalDate fechaFinal) {
        // A null or empty id list returns an empty list before any state changes or SQL is built,
        // so the IN clause is only ever built from at least one id.
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }
        // The range is stored on the instance, so concurrent calls on one controller overwrite
        // each other's range.
        this.inicio = fechaInicial;
        this.fin = fechaFinal;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Movements of all three kinds are attributed to a seller: those tied to a sale, those
            // tied to a credit note, and client credit payments traced back through creditoCliente
            // to the original sale. The outer GROUP BY uses only seller and HOUR, so the same hour
            // on different days of the range lands in one bucket. For example, 10:15 on one day
            // and 10:40 on the next add up to a single 10 o'clock row.
            String sql = "SELECT       *  FROM      (SELECT           ven.vnd_id, ven.alias, me.totalEnt, fecha      FROM          (SELECT           TIME(me.fecha) AS fecha,              me.vnd_id,              SUM(me.entrada) AS totalEnt      FROM          (SELECT           h.fecha,              m.mov_id,              IF(m.tipo = 1, m.total, - m.total) AS entrada,              v.vnd_id      FROM          movimiento m      INNER JOIN historial h ON h.tabla = 'Movimiento'          AND h.id = m.mov_id      INNER JOIN venta v ON v.ven_id = m.ven_id      WHERE          CAST(h.fecha AS DATE) BETWEEN  "
                    + format(fechaInicial, true) + " AND " + format(fechaFinal, false)
                    + "            AND m.tpa_id != 3              AND v.vnd_id " + getSQLIN(ids)
                    + "     GROUP BY m.mov_id UNION SELECT           h.fecha,              m.mov_id,              IF(m.tipo = 1, m.total, - m.total) AS entrada,              nc.vnd_id      FROM          movimiento m      INNER JOIN historial h ON h.tabla = 'Movimiento'          AND h.id = m.mov_id      INNER JOIN notaCredito nc ON nc.ncr_id = m.ncr_id      WHERE          CAST(h.fecha AS DATE) BETWEEN "
                    + format(fechaInicial, true) + " AND " + format(fechaFinal, false)
                    + "            AND m.tpa_id != 3              AND nc.vnd_id " + getSQLIN(ids)
                    + "     GROUP BY m.mov_id UNION SELECT           h.fecha,              m.mov_id,              IF(m.tipo = 1, m.total, - m.total) AS entrada,              v.vnd_id      FROM          movimiento m      INNER JOIN historial h ON h.tabla = 'Movimiento'          AND h.id = m.mov_id      INNER JOIN abonoCliente ac ON ac.acl_id = m.acl_id      INNER JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id      INNER JOIN venta v ON v.ven_id = cc.ven_id      WHERE          CAST(h.fecha AS DATE) BETWEEN "
                    + format(fechaInicial, true) + " AND " + format(fechaFinal, false)
                    + "            AND m.tpa_id != 3              AND v.vnd_id " + getSQLIN(ids)
                    + "     GROUP BY m.mov_id , HOUR(h.fecha)) me      GROUP BY me.vnd_id , HOUR(me.fecha)      ORDER BY TIME(me.fecha)) me      INNER JOIN vendedor ven ON ven.vnd_id = me.vnd_id      ORDER BY vnd_id , (fecha)) r";
            Query q = em.createNativeQuery(sql);
            // The raw rows and the requested range both go to getResultSetDataNameTime.
            return getResultSetDataNameTime(q.getResultList(), fechaInicial, fechaFinal);
        }
        return new ArrayList<>();
    }

    // Net income per seller, grouped by day
    public ArrayList<DataName> getVentasVendedores(ArrayList<Integer> ids, LocalDate fIni, LocalDate fFin) {
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }
        this.inicio = fIni;
        this.fin = fFin;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Each movement counts as +total when tipo is 1 and as -total for any other tipo. For
            // example, movements of 150 (tipo 1) and 40 (another tipo) on one day give 110. Rows
            // with tpa_id 3 are left out. Days are compared on the date part only, and BETWEEN
            // includes both ends.
            String sql = "SELECT * FROM (" + " SELECT ven.vnd_id,ven.alias,"
                    + " me.totalEnt,fecha"
                    + " FROM (" + " SELECT DATE(me.fecha) as fecha, me.vnd_id,"
                    + " SUM(me.entrada) AS totalEnt"
                    + " FROM(" + " SELECT h.fecha, m.mov_id,"
                    + " IF(m.tipo = 1, m.total, -m.total) AS entrada, v.vnd_id"
                    + " FROM movimiento m"
                    + " INNER JOIN historial h ON h.tabla = 'Movimiento'"
                    + " AND h.id = m.mov_id"
                    + " INNER JOIN venta v ON v.ven_id = m.ven_id"
                    + " WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) + " AND m.tpa_id != 3 AND v.vnd_id " + getSQLIN(ids)
                    + " GROUP BY m.mov_id" + " UNION SELECT h.fecha, m.mov_id,"
                    + " IF(m.tipo = 1, m.total, -m.total) AS entrada, nc.vnd_id"
                    + " FROM movimiento m"
                    + " INNER JOIN historial h ON h.tabla = 'Movimiento'"
                    + " AND h.id = m.mov_id"
                    + " INNER JOIN notaCredito nc ON nc.ncr_id = m.ncr_id"
                    + " WHERE CAST(h.fecha AS DATE) BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) + " AND m.tpa_id != 3 AND nc.vnd_id " + getSQLIN(ids)
                    + " GROUP BY m.mov_id" + " UNION SELECT h.fecha,"
                    + " m.mov_id, IF(m.tipo = 1, m.total, -m.total) AS entrada,"
                    + " v.vnd_id"
                    + " FROM movimiento m"
                    + " INNER JOIN historial h ON h.tabla = 'Movimiento'"
                    + " AND h.id = m.mov_id"
                    + " INNER JOIN abonoCliente ac ON ac.acl_id = m.acl_id"
                    + " INNER JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id"
                    + " INNER JOIN venta v ON v.ven_id = cc.ven_id"
                    + " WHERE CAST(h.fecha AS DATE) BETWEEN "
                    + format(fIni, true) + " AND " + format(fFin, false) + " AND m.tpa_id != 3 AND v.vnd_id " + getSQLIN(ids)
                    + " GROUP BY m.mov_id, DATE(h.fecha)) me"
                    + " GROUP BY me.vnd_id, DATE(me.fecha)"
                    + " ORDER BY DATE(me.fecha)) me"
                    + " INNER JOIN vendedor ven ON ven.vnd_id = me.vnd_id"
                    + " ORDER BY vnd_id, (fecha)) r";
            Query q = em.createNativeQuery(sql);
            // Rows go through getResultSetName and then fillName. getVentasArticulo does the same,
            // while getNumeroVentasArticulo skips fillName.
            return fillName(getResultSetName(q.getResultList()));
        }
        return new ArrayList<>();
    }

    // Top "numero" best-selling articles in the period
    public ArrayList<DataName> getVentasArticulos(LocalDate fIni, LocalDate fFin, int numero) {
        this.inicio = fIni;
        this.fin = fFin;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Only sales with status 1 count. Rows are excluded when the article description is
            // the rounding adjustment, or when letra is empty or the rounding-adjustment label.
            // The date filter is on v.fecha, not on the history row.
            String sql = "SELECT a.art_id,"
                    + " a.descripcion, SUM(d.importeCon) as total, Date(h.fecha)"
                    + " FROM venta v"
                    + " INNER JOIN detalleV d ON d.ven_id = v.ven_id"
                    + " INNER JOIN articulo a ON a.art_id = d.art_id"
                    + " INNER JOIN categoria c ON c.cat_id = a.cat_id"
                    + " INNER JOIN historial h ON h.tabla = 'Venta' AND h.id = v.ven_id"
                    + " INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + " WHERE a.descripcion != 'AJUSTE POR REDONDEO' AND v.fecha"
                    + " BETWEEN " + format(fIni, true) + " AND " + format(fFin, false) + " AND v.status = 1"
                    + " AND v.letra != ''"
                    + " AND v.letra != 'VENTA AJUSTE POR REDONDEO'"
                    + " GROUP BY a.art_id"
                    + " ORDER BY total DESC LIMIT " + numero;
            // numero is used directly as the LIMIT. A value of 0 yields an empty list, and rows
            // come back highest total first.
            Query q = em.createNativeQuery(sql);
            return getResultSetName(q.getResultList());
        }
        return new ArrayList<>();
    }

    // Daily sales amount per article, net of credit notes
    public ArrayList<DataName> getVentasArticulo(ArrayList<Integer> ids, LocalDate fIni, LocalDate fFin) {
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }
        this.inicio = fIni;
        this.fin = fFin;
        EntityManager em = getEntityManager();
        if (em != null) {
            // The total is SUM(cantidad * precioCon) over rows already split by price, so one
            // article sold at several prices is valued correctly. For example, 3 units at 10 plus
            // 2 at 12, minus a credit note returning 1 at 10, gives 30 + 24 - 10 = 44. Credit-note
            // lines count only when linked to a sale detail (dv_ven_id set) and the note has
            // status 1.
            String sql = "SELECT      art_id,     descripcion,     SUM(cantidad * precioCon) AS total,     DATE(fecha) FROM     (SELECT          DATE(h.fecha) as fecha,             a.art_id,             dv.clave,             dv.descripcion,             SUM(IF(v.status = - 1, - dv.cantidad, dv.cantidad)) AS cantidad,             dv.precioCon,             ca.nombre AS categoria,             d.nombre AS departamento,             ca.cat_id,             d.dep_id     FROM         venta v     INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta'     INNER JOIN detalleV dv ON dv.ven_id = v.ven_id     INNER JOIN articulo a ON a.art_id = dv.art_id     INNER JOIN categoria ca ON ca.cat_id = a.cat_id     INNER JOIN departamento d ON d.dep_id = ca.dep_id     INNER JOIN usuario u ON h.usu_id = u.usu_id     INNER JOIN caja c ON c.caj_id = v.caj_id     LEFT JOIN nota n ON n.not_id = v.not_id     LEFT JOIN cliente cn ON cn.cli_id = n.cli_id     LEFT JOIN ticket t ON t.tic_id = v.tic_id     LEFT JOIN cliente ct ON ct.cli_id = t.cli_id     LEFT JOIN remision r ON r.rem_id = v.rem_id     LEFT JOIN cliente cr ON cr.cli_id = r.cli_id     LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id     LEFT JOIN factura f ON fv.fac_id = f.fac_id     LEFT JOIN cliente cf ON cf.cli_id = f.cli_id     LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id     LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id     LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id     LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id     LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id     LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id     WHERE         dv.clave != 'AJXRED1'             AND dv.clave != 'AJXPER1'             AND dv.clave != 'AJXPER2'             AND v.fecha BETWEEN "
                    + format(fIni, true) + " AND " + format(fFin, false)
                    + "             AND v.status != - 1             AND a.art_id " + getSQLIN(ids)
                    + "    GROUP BY DATE(h.fecha), a.art_id , dv.precioCon UNION SELECT          DATE(h.fecha) as fecha,             a.art_id,             dn.clave,             dn.descripcion,             SUM(- dn.cantidad) AS cantidad,             dn.precioCon,             ca.nombre AS categoria,             d.nombre AS departamento,             ca.cat_id,             d.dep_id     FROM         notaCredito nc     INNER JOIN historial h ON h.id = nc.ncr_id         AND h.tabla = 'NotaCredito'     INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id     INNER JOIN articulo a ON a.art_id = dn.art_id     INNER JOIN categoria ca ON ca.cat_id = a.cat_id     INNER JOIN departamento d ON d.dep_id = ca.dep_id     INNER JOIN usuario u ON h.usu_id = u.usu_id     INNER JOIN caja c ON c.caj_id = nc.caj_id     INNER JOIN cliente cli ON cli.cli_id = nc.cli_id     WHERE         dn.dv_ven_id IS NOT NULL             AND dn.clave != 'AJXRED1'             AND dn.clave != 'AJXPER1'             AND dn.clave != 'AJXPER2'             AND nc.status = 1             AND nc.fecha BETWEEN "
                    + format(fIni, true) + " AND " + format(fFin, false) + "             AND a.art_id " + getSQLIN(ids)
                    + "    GROUP BY DATE(h.fecha), a.art_id , dn.precioCon) t GROUP BY art_id, DATE(fecha)  ORDER BY art_id, DATE(fecha)";
            Query q = em.createNativeQuery(sql);
            // Rows are ordered by article and then day before conversion.
            ArrayList<DataName> result = fillName(getResultSetName(q.getResultList()));
            return result;
        }
        return new ArrayList<>();
    }

    /**
     * Returns the art_id of every paquete row whose paquete equals paqueteID. A duplicate row in
     * paquete gives a duplicate id, and no match gives an empty list.
     */
    public ArrayList<Integer> getArticulosEnPaquete(int paqueteID) {
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT a.art_id FROM articulo a "
                    + "INNER JOIN paquete p ON p.articulo = a.art_id WHERE "
                    + "a.art_id = p.articulo AND p.paquete = " + paqueteID;
            Query q = em.createNativeQuery(sql);
            List list = q.getResultList();
            if (!list.isEmpty()) {
                // Each value is parsed through toString, so this works with whichever numeric type
                // the driver returns for art_id.
                return list.stream().mapToInt(i -> Integer.parseInt(i.toString())).boxed().collect(Collectors.toCollection(ArrayList::new));
            }
        }
        return new ArrayList<>();
    }

    public String getDescripcionArticulo(int artid) {
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT "
                    + "descripcion "
                    + "FROM "
                    + "articulo a "
                    + "WHERE "
                    + "a.art_id = " + artid;
            Query q = em.createNativeQuery(sql);
            // getSingleResult throws when no article has this id, and a NULL description fails on
            // toString. Null is returned only when there is no EntityManager.
            String descripcion = q.getSingleResult().toString();
            return descripcion;
        }
        return null;
    }

    // Units sold per article and sale timestamp, net of credit notes
    public ArrayList<DataName> getNumeroVentasArticulo(ArrayList<Integer> ids, LocalDate fIni, LocalDate fFin) {
        if (ids == null) {
            System.out.println("Lista de Ids nula!");
            return new ArrayList<>();
        }
        if (ids.isEmpty()) {
            System.out.println("Lista de IDs vacía");
            return new ArrayList<>();
        }
        this.inicio = fIni;
        this.fin = fFin;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Both the inner and outer grouping use the full h.fecha timestamp, even though only
            // DATE(fecha) is selected. Two sales of one article at different times on the same day
            // therefore yield two rows with the same date. There is no ORDER BY, so the row order
            // is whatever the database returns.
            String sql = "SELECT      art_id, descripcion, SUM(cantidad) AS cantidad, DATE(fecha) FROM     (SELECT          h.fecha as fecha,             a.art_id,             dv.clave,             dv.descripcion,             SUM(IF(v.status = - 1, - dv.cantidad, dv.cantidad)) AS cantidad,             dv.precioCon,             ca.nombre AS categoria,             d.nombre AS departamento,             ca.cat_id,             d.dep_id     FROM         venta v     INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta'     INNER JOIN detalleV dv ON dv.ven_id = v.ven_id     INNER JOIN articulo a ON a.art_id = dv.art_id     INNER JOIN categoria ca ON ca.cat_id = a.cat_id     INNER JOIN departamento d ON d.dep_id = ca.dep_id     INNER JOIN usuario u ON h.usu_id = u.usu_id     INNER JOIN caja c ON c.caj_id = v.caj_id     LEFT JOIN nota n ON n.not_id = v.not_id     LEFT JOIN cliente cn ON cn.cli_id = n.cli_id     LEFT JOIN ticket t ON t.tic_id = v.tic_id     LEFT JOIN cliente ct ON ct.cli_id = t.cli_id     LEFT JOIN remision r ON r.rem_id = v.rem_id     LEFT JOIN cliente cr ON cr.cli_id = r.cli_id     LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id     LEFT JOIN factura f ON fv.fac_id = f.fac_id     LEFT JOIN cliente cf ON cf.cli_id = f.cli_id     LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id     LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id     LEFT JOIN cliente cfc ON cfc.cli_id = fc.cli_id     LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id     LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id     LEFT JOIN cliente cfcf ON cfcf.cli_id = fcf.cli_id     WHERE         dv.clave != 'AJXRED1'             AND dv.clave != 'AJXPER1'             AND dv.clave != 'AJXPER2'             AND v.fecha BETWEEN "
                    + format(fIni, true) + " AND " + format(fFin, false)
                    + "             AND v.status != - 1             AND a.art_id " + getSQLIN(ids)
                    + "    GROUP BY a.art_id ,h.fecha, dv.precioCon UNION SELECT          h.fecha as fecha,             a.art_id,             dn.clave,             dn.descripcion,             SUM(- dn.cantidad) AS cantidad,             dn.precioCon,             ca.nombre AS categoria,             d.nombre AS departamento,             ca.cat_id,             d.dep_id     FROM         notaCredito nc     INNER JOIN historial h ON h.id = nc.ncr_id         AND h.tabla = 'NotaCredito'     INNER JOIN detalleN dn ON dn.ncr_id = nc.ncr_id     INNER JOIN articulo a ON a.art_id = dn.art_id     INNER JOIN categoria ca ON ca.cat_id = a.cat_id     INNER JOIN departamento d ON d.dep_id = ca.dep_id     INNER JOIN usuario u ON h.usu_id = u.usu_id     INNER JOIN caja c ON c.caj_id = nc.caj_id     INNER JOIN cliente cli ON cli.cli_id = nc.cli_id     WHERE         dn.dv_ven_id IS NOT NULL             AND dn.clave != 'AJXRED1'             AND dn.clave != 'AJXPER1'             AND dn.clave != 'AJXPER2'             AND nc.status = 1             AND nc.fecha BETWEEN "
                    + format(fIni, true) + " AND " + format(fFin, false) + "             AND a.art_id " + getSQLIN(ids)
                    + "    GROUP BY a.art_id , h.fecha, dn.precioCon) t GROUP BY fecha, art_id";
            Query q = em.createNativeQuery(sql);
            return getResultSetName(q.getResultList());
        }
        return new ArrayList<>();
    }

}
