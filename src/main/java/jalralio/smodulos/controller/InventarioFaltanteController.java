/*
 * Lists the articles whose recorded outflow is larger than their recorded inflow over a date
 * range, ranked by how large that shortfall is. It reads sales, purchases, package components,
 * transfers and credit notes through native SQL. A caller sets the date range and the optional
 * category, department, type and search filters through the setters. It then calls
 * inicializarBusqueda to get the total row count for the pager, and updateListaElementos to load
 * one page, or every row when all is true. Both methods build the same SQL and bind the same
 * parameters, so the count and the pages agree only while the two stay identical. After a load the
 * rows are stored with setListaElementos and the optional IActualizaTabla listener is told to
 * refresh.
 */
package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.InventarioFaltante;
import jalralio.smodulos.inter.IActualizaTabla;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Categoria;
import jalralio.smodulos.jpa.Departamento;

/**
 * Pages Articulo rows into InventarioFaltante results. Both query methods read the filter fields
 * below on every call, so changing a setter between the count and a page load makes the two
 * disagree.
 */
public class InventarioFaltanteController extends AbstractFacadePaginado<Articulo, InventarioFaltante> {

    /**
     * Start of the date range, bound as positional parameter 1 and compared as a TIMESTAMP in
     * every movement branch.
     */
    private Date fini;
    /**
     * End of the range, bound as parameter 2. BETWEEN includes both ends, so a movement stamped
     * exactly at ffin is counted.
     */
    private Date ffin;
    /**
     * Category filter, added as a.cat_id = ?3 only when d is null.
     */
    private Categoria c;
    /**
     * Department filter, matched through the article's category as c.dep_id = ?4, and added only
     * when c is null. When both c and d are set, neither filter is added.
     */
    private Departamento d;
    /**
     * Package filter. 1 keeps articles that do not appear in the paquete column of the paquete
     * table, 2 keeps only those that do, and 0 or any other value adds no condition.
     */
    private int tipo = 0;
    /**
     * When true, updateListaElementos does not call setFirstResult or setMaxResults and loads
     * every matching row, whatever page arguments it gets.
     */
    private boolean all = false;
    /**
     * Optional listener called after each list load. When null, no notification is sent.
     */
    private IActualizaTabla iTabla;

    public InventarioFaltanteController() {
        // Gives the paged facade base Articulo as its entity type.
        super(Articulo.class);
    }

    public IActualizaTabla getiTabla() {
        return iTabla;
    }

    public void setiTabla(IActualizaTabla iTabla) {
        this.iTabla = iTabla;
    }

    public Date getFini() {
        return fini;
    }

    public void setFini(Date fini) {
        this.fini = fini;
    }

    public Date getFfin() {
        return ffin;
    }

    public void setFfin(Date ffin) {
        this.ffin = ffin;
    }

    public Categoria getC() {
        return c;
    }

    public void setC(Categoria c) {
        this.c = c;
    }

    public Departamento getD() {
        return d;
    }

    public void setD(Departamento d) {
        this.d = d;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    /**
     * Returns how many articles the report holds under the current filters, so the pager can size
     * its pages. It wraps the same derived table used by updateListaElementos in COUNT(*). When
     * the EntityManager is not open it skips the query and returns 0.
     */
    @Override
    public int inicializarBusqueda() {
        // Each call takes its own EntityManager and closes it before returning, so no persistence
        // context carries over between calls.
        EntityManager em = getEntityManager();
        int count = 0;
        if (em.isOpen()) {
            // Derived table t holds one row per movement line dated in the range, with its
            // quantity placed in either entrada or salida. Sales and sold package components go
            // out; purchases (cantidad times factor) come in. Credit notes come in, and their
            // package components (detallePaqN) come in with them. A historial row with movimiento
            // 2 puts the same quantity on the side opposite to its movimiento 0 counterpart, which
            // cancels it in the sums. The adjustment, initial inventory, article and import
            // branches carry only nulls, so they add the article to the grouping without adding
            // any quantity.
            String sql = "SELECT COUNT(*) as total FROM (" +
                    "    SELECT t.art_id, if(SUM(t.salida) IS NULL,0,SUM(t.salida)) as salidas , IF(SUM(t.entrada) IS NULL, 0,SUM(t.entrada)) as entradas, t.fecha FROM (" +
                    "                            SELECT dv.art_id,  null AS entrada, dv.cantidad AS salida, h.fecha FROM detalleV dv" +
                    "                                INNER JOIN venta v ON  v.ven_id = dv.ven_id" +
                    "                                INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 0" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dc.art_id, dc.cantidad*dc.factor AS entrada, null AS salida, h.fecha FROM detalleC dc" +
                    "                                INNER JOIN compra c ON  c.com_id = dc.com_id" +
                    "                                INNER JOIN historial h ON h.id = c.com_id AND h.tabla = 'Compra' AND h.movimiento = 0" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dv.art_id, dv.cantidad AS entrada, null AS salida, h.fecha FROM detalleV dv" +
                    "                                INNER JOIN venta v ON  v.ven_id = dv.ven_id" +
                    "                                INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 2" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dc.art_id, null AS entrada, dc.cantidad*dc.factor AS salida, h.fecha FROM detalleC dc" +
                    "                                INNER JOIN compra c ON  c.com_id = dc.com_id" +
                    "                                INNER JOIN historial h ON h.id = c.com_id AND h.tabla = 'Compra' AND h.movimiento = 2" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dp.articulo, null AS entrada, dp.cantidad AS salida, h.fecha FROM detalleP dp" +
                    "                                INNER JOIN detalleV dv ON dv.ven_id = dp.ven_id AND dv.art_id = dp.paquete" +
                    "                                INNER JOIN venta v ON  v.ven_id = dv.ven_id" +
                    "                                INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 0" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dp.articulo, dp.cantidad AS entrada, null AS salida, h.fecha FROM detalleP dp" +
                    "                                INNER JOIN detalleV dv ON dv.ven_id = dp.ven_id AND dv.art_id = dp.paquete" +
                    "                                INNER JOIN venta v ON  v.ven_id = dv.ven_id" +
                    "                                INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 2" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT aia.art_id,  null, null, h.fecha FROM ajusteInventarioArticulo aia" +
                    "                                INNER JOIN ajusteInventario ai ON ai.ain_id = aia.ain_id" +
                    "                                INNER JOIN historial h ON h.id = ai.ain_id AND h.tabla = 'AjusteInventario'" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT iia.art_id, null, null, h.fecha FROM inventarioInicialArticulo iia" +
                    "                                INNER JOIN inventarioInicial ii ON ii.inv_id = iia.inv_id" +
                    "                                INNER JOIN historial h ON h.id = ii.inv_id AND h.tabla = 'InventarioInicial'" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT a.art_id, null, null, h.fecha FROM articulo a" +
                    "                                INNER JOIN historial h ON h.id = a.art_id AND h.tabla = 'Articulo' AND h.movimiento = 0" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT iad.art_id, null, null, h.fecha FROM importarArticuloDetalle iad" +
                    "                                INNER JOIN importarArticulo ia ON ia.ima_id = iad.ima_id" +
                    "                                INNER JOIN historial h ON h.id = ia.ima_id AND h.tabla = 'ImportarArticulo' AND h.movimiento = 0" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dt.art_id, null AS entrada, dt.cantidad AS salida, t.fecha FROM detalleT dt" +
                    "                                INNER JOIN traspaso t ON t.tra_id = dt.tra_id" +
                    "                                INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 0" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "                                INNER JOIN nubeCfg n ON 1 = 1" +
                    "                            WHERE  t.sucOri = n.sucId AND t.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dt.art_id, dt.cantidad AS entrada, null AS salida, t.fechaCan FROM detalleT dt" +
                    "                                INNER JOIN traspaso t ON t.tra_id = dt.tra_id" +
                    "                                INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 2" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "                                INNER JOIN nubeCfg n ON 1 = 1" +
                    "                            WHERE  t.sucOri = n.sucId AND t.fechaCan BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dt.art_id, dt.cantidad AS entrada, null AS salida, t.fechaApl FROM detalleT dt" +
                    "                                INNER JOIN traspaso t ON t.tra_id = dt.tra_id" +
                    "                                INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 0" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "                                INNER JOIN nubeCfg n ON 1 = 1" +
                    "                            WHERE  t.sucDes = n.sucId AND t.fechaApl BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dt.art_id, null AS entrada, dt.cantidad AS salida, t.fechaCan FROM detalleT dt" +
                    "                                INNER JOIN traspaso t ON t.tra_id = dt.tra_id" +
                    "                                INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 2" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "                                INNER JOIN nubeCfg n ON 1 = 1" +
                    "                            WHERE  t.sucDes = n.sucId AND t.fechaCan BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dn.art_id, dn.cantidad AS entrada, null AS salida, h.fecha FROM detalleN dn" +
                    "                                INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id" +
                    "                                INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 0" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dn.art_id, null AS entrada, dn.cantidad AS salida, h.fecha FROM detalleN dn" +
                    "                                INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id" +
                    "                                INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 2" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dp.articulo, dp.cantidad AS entrada, null AS salida, h.fecha FROM detallePaqN dp" +
                    "                                INNER JOIN detalleN dn ON dn.ncr_id = dp.ncr_id AND dn.art_id = dp.paquete" +
                    "                                INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id" +
                    "                                INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 0" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dp.articulo, null AS entrada, dp.cantidad AS salida, h.fecha FROM detallePaqN dp" +
                    "                                INNER JOIN detalleN dn ON dn.ncr_id = dp.ncr_id AND dn.art_id = dp.paquete" +
                    "                                INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id" +
                    "                                INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 2" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "    ) as t GROUP BY t.art_id) as z INNER JOIN articulo a ON a.art_id = z.art_id INNER JOIN categoria c ON a.cat_id = c.cat_id WHERE a.servicio = 0 AND ";
            // The category and department filters exclude each other. Category applies only when
            // no department is set, department only when no category is set, and with both or
            // neither set nothing is added. The binding block repeats the same conditions, so each
            // placeholder that appears in the SQL gets a value.
            if (c != null && d == null) {
                sql += "a.cat_id = ?3 AND ";
            } else if (d != null && c == null) {
                sql += "c.dep_id = ?4 AND ";
            }

            // A null or empty search adds nothing. Otherwise ?5 must equal the clave exactly, or
            // ?6 must match the description through LIKE.
            if (getBusqueda() != null && !"".equals(getBusqueda())) {
                sql += "(a.clave = ?5 OR  a.descripcion LIKE ?6) AND ";
            }
            // Keeps only articles whose salidas exceed their entradas. Example: 10 sold, 4 bought
            // and one cancelled sale of 2 give salidas 10 and entradas 6, a shortfall of 4, so the
            // article is kept. An article that was only bought 5 gets salidas 0 (its null sum
            // becomes 0) and entradas 5, and is dropped. Every earlier fragment ends in AND, so
            // this term closes the chain.
            sql += "salidas - entradas > 0 ";
            // tipo 1 excludes articles listed as paquete, and tipo 2 keeps only those. The
            // condition is appended after the shortfall term, so it begins with its own AND.
            if (tipo == 1) {
                sql += " AND a.art_id NOT IN (SELECT paquete FROM paquete) ";
            } else if (tipo == 2) {
                sql += " AND a.art_id IN (SELECT paquete FROM paquete) ";
            }

            // Native SQL with positional placeholders. ?1 and ?2 appear in every UNION branch but
            // are bound only once each.
            Query q = em.createNativeQuery(sql);

            // Both ends of the range are bound as TIMESTAMP, so the time of day takes part in the
            // comparison, not only the date.
            q.setParameter(1, fini, TemporalType.TIMESTAMP);
            q.setParameter(2, ffin, TemporalType.TIMESTAMP);
            // Mirrors the choice that added ?3 or ?4, so only the placeholder present in the SQL
            // is bound.
            if (d != null && c == null) {
                q.setParameter(4, d.getDepId());
            } else if (c != null && d == null) {
                q.setParameter(3, c.getCatId());
            }
            // Same blank test as when the SQL was built, so ?5 and ?6 are bound exactly when they
            // appear.
            if (getBusqueda() != null && !"".equals(getBusqueda())) {
                q.setParameter(5, getBusqueda());
                // The search text is wrapped in percent signs to match anywhere in the
                // description. Example: tor binds ?5 to tor and ?6 to %tor%.
                q.setParameter(6, "%" + getBusqueda() + "%");
            }
            // The single COUNT(*) value is cast to Long and narrowed to int.
            count = ((Long) q.getSingleResult()).intValue();
        }
        em.close();
        return count;
    }

    /**
     * Loads one page of the report into listaElementos, largest shortfall first, then notifies
     * iTabla. pagina is zero-based: with pagina 2 and tamPag 20 the query skips 40 rows and
     * returns at most 20. When all is true the page arguments are ignored and every row is loaded.
     */
    @Override
    public void updateListaElementos(int pagina, int tamPag) {
        EntityManager em = getEntityManager();
        // Starts empty, so when the EntityManager is not open the stored list becomes empty and
        // the listener still fires.
        List<InventarioFaltante> resultado = new ArrayList<>();

        if (em.isOpen()) {
            // Same derived table, joins and filters as the count query, but it selects each
            // article id with salidas - entradas as faltante. A change to either query has to be
            // copied to the other, or the pager's total and the rows loaded will differ.
            String sql4 = "SELECT a.art_id, (salidas - entradas) as faltante FROM (" +
                    "    SELECT t.art_id, if(SUM(t.salida) IS NULL,0,SUM(t.salida)) as salidas , IF(SUM(t.entrada) IS NULL, 0,SUM(t.entrada)) as entradas, t.fecha FROM (" +
                    "                            SELECT dv.art_id,  null AS entrada, dv.cantidad AS salida, h.fecha FROM detalleV dv" +
                    "                                INNER JOIN venta v ON  v.ven_id = dv.ven_id" +
                    "                                INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 0" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dc.art_id, dc.cantidad*dc.factor AS entrada, null AS salida, h.fecha FROM detalleC dc" +
                    "                                INNER JOIN compra c ON  c.com_id = dc.com_id" +
                    "                                INNER JOIN historial h ON h.id = c.com_id AND h.tabla = 'Compra' AND h.movimiento = 0" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dv.art_id, dv.cantidad AS entrada, null AS salida, h.fecha FROM detalleV dv" +
                    "                                INNER JOIN venta v ON  v.ven_id = dv.ven_id" +
                    "                                INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 2" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dc.art_id, null AS entrada, dc.cantidad*dc.factor AS salida, h.fecha FROM detalleC dc" +
                    "                                INNER JOIN compra c ON  c.com_id = dc.com_id" +
                    "                                INNER JOIN historial h ON h.id = c.com_id AND h.tabla = 'Compra' AND h.movimiento = 2" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dp.articulo, null AS entrada, dp.cantidad AS salida, h.fecha FROM detalleP dp" +
                    "                                INNER JOIN detalleV dv ON dv.ven_id = dp.ven_id AND dv.art_id = dp.paquete" +
                    "                                INNER JOIN venta v ON  v.ven_id = dv.ven_id" +
                    "                                INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 0" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dp.articulo, dp.cantidad AS entrada, null AS salida, h.fecha FROM detalleP dp" +
                    "                                INNER JOIN detalleV dv ON dv.ven_id = dp.ven_id AND dv.art_id = dp.paquete" +
                    "                                INNER JOIN venta v ON  v.ven_id = dv.ven_id" +
                    "                                INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 2" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT aia.art_id,  null, null, h.fecha FROM ajusteInventarioArticulo aia" +
                    "                                INNER JOIN ajusteInventario ai ON ai.ain_id = aia.ain_id" +
                    "                                INNER JOIN historial h ON h.id = ai.ain_id AND h.tabla = 'AjusteInventario'" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT iia.art_id, null, null, h.fecha FROM inventarioInicialArticulo iia" +
                    "                                INNER JOIN inventarioInicial ii ON ii.inv_id = iia.inv_id" +
                    "                                INNER JOIN historial h ON h.id = ii.inv_id AND h.tabla = 'InventarioInicial'" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT a.art_id, null, null, h.fecha FROM articulo a" +
                    "                                INNER JOIN historial h ON h.id = a.art_id AND h.tabla = 'Articulo' AND h.movimiento = 0" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT iad.art_id, null, null, h.fecha FROM importarArticuloDetalle iad" +
                    "                                INNER JOIN importarArticulo ia ON ia.ima_id = iad.ima_id" +
                    "                                INNER JOIN historial h ON h.id = ia.ima_id AND h.tabla = 'ImportarArticulo' AND h.movimiento = 0" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dt.art_id, null AS entrada, dt.cantidad AS salida, t.fecha FROM detalleT dt" +
                    "                                INNER JOIN traspaso t ON t.tra_id = dt.tra_id" +
                    "                                INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 0" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "                                INNER JOIN nubeCfg n ON 1 = 1" +
                    "                            WHERE  t.sucOri = n.sucId AND t.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dt.art_id, dt.cantidad AS entrada, null AS salida, t.fechaCan FROM detalleT dt" +
                    "                                INNER JOIN traspaso t ON t.tra_id = dt.tra_id" +
                    "                                INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 2" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "                                INNER JOIN nubeCfg n ON 1 = 1" +
                    "                            WHERE  t.sucOri = n.sucId AND t.fechaCan BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dt.art_id, dt.cantidad AS entrada, null AS salida, t.fechaApl FROM detalleT dt" +
                    "                                INNER JOIN traspaso t ON t.tra_id = dt.tra_id" +
                    "                                INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 0" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "                                INNER JOIN nubeCfg n ON 1 = 1" +
                    "                            WHERE  t.sucDes = n.sucId AND t.fechaApl BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dt.art_id, null AS entrada, dt.cantidad AS salida, t.fechaCan FROM detalleT dt" +
                    "                                INNER JOIN traspaso t ON t.tra_id = dt.tra_id" +
                    "                                INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 2" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "                                INNER JOIN nubeCfg n ON 1 = 1" +
                    "                            WHERE  t.sucDes = n.sucId AND t.fechaCan BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dn.art_id, dn.cantidad AS entrada, null AS salida, h.fecha FROM detalleN dn" +
                    "                                INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id" +
                    "                                INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 0" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dn.art_id, null AS entrada, dn.cantidad AS salida, h.fecha FROM detalleN dn" +
                    "                                INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id" +
                    "                                INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 2" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dp.articulo, dp.cantidad AS entrada, null AS salida, h.fecha FROM detallePaqN dp" +
                    "                                INNER JOIN detalleN dn ON dn.ncr_id = dp.ncr_id AND dn.art_id = dp.paquete" +
                    "                                INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id" +
                    "                                INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 0" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "                        UNION ALL" +
                    "                            SELECT dp.articulo, null AS entrada, dp.cantidad AS salida, h.fecha FROM detallePaqN dp" +
                    "                                INNER JOIN detalleN dn ON dn.ncr_id = dp.ncr_id AND dn.art_id = dp.paquete" +
                    "                                INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id" +
                    "                                INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 2" +
                    "                                INNER JOIN usuario u ON u.usu_id = h.usu_id" +
                    "			    WHERE h.fecha BETWEEN ?1 AND ?2" +
                    "    ) as t GROUP BY t.art_id) as z INNER JOIN articulo a ON a.art_id = z.art_id INNER JOIN categoria c ON a.cat_id = c.cat_id WHERE a.servicio = 0 AND ";

                // Same exclusive category or department choice as the count query, so the same
                // placeholder is present in both.
                if (c != null && d == null) sql4 += "a.cat_id = ?3 AND ";
        else if (d != null && c == null) sql4 +=
            "c.dep_id = ?4 AND ";

        // A null or empty search adds nothing, as in the count query. Otherwise an exact clave
        // match or a LIKE on the description is required.
        if (getBusqueda() != null && !"".equals(getBusqueda())) {
            sql4 += "(a.clave = ?5 OR  a.descripcion LIKE ?6) AND ";
        }
        // Same positive-shortfall condition as the count query. It closes the AND chain opened by
        // the fragments above.
        sql4 += "salidas - entradas > 0 ";
        // Same package filter as the count query: tipo 1 excludes articles listed as paquete, tipo
        // 2 keeps only them, and other values add nothing.
        if(tipo==1)
        sql4

        +=" AND a.art_id NOT IN (SELECT paquete FROM paquete) ";

        else

        if(tipo==2)
        sql4

        +=" AND a.art_id IN (SELECT paquete FROM paquete) ";
        // Orders by the computed faltante, largest first. Rows with equal faltante have no second
        // sort key.
        sql4 +=" ORDER BY faltante DESC";

            // trim only removes the whitespace around the assembled text. The placeholders are
            // unchanged.
            Query q = em.createNativeQuery(sql4.trim());
            // The range is bound as TIMESTAMP, matching the count query, so both count the same
            // movements.
            q.setParameter(1, fini, TemporalType.TIMESTAMP);
            q.setParameter(2, ffin, TemporalType.TIMESTAMP);
            // Mirrors the choice that added ?3 or ?4 to sql4, so only the placeholder that appears
            // gets a value.
            if (d != null && c == null) {
                q.setParameter(4, d.getDepId());
            } else if (c != null && d == null) {
                q.setParameter(3, c.getCatId());
            }
            // Same blank test as when sql4 was built. ?6 gets the text wrapped in percent signs
            // for the LIKE.
            if (getBusqueda() != null && !"".equals(getBusqueda())) {
                q.setParameter(5, getBusqueda());
                q.setParameter(6, "%" + getBusqueda() + "%");
            }
            // Paging uses an offset of tamPag * pagina rows and a limit of tamPag. Skipping both
            // returns the full result.
            if (!all) {
                q.setFirstResult(tamPag * pagina);
                q.setMaxResults(tamPag);
            }

            // Each row comes back as an Object array: index 0 is the art_id and index 1 is the
            // faltante value.
            List<Object> result = q.getResultList();
            // A transaction is opened around the loop that builds the results. It is committed
            // after the loop only if it is still active.
            em.getTransaction().begin();
            result.stream().forEach((ob) -> {
                try {
                    // A row that is not an Object array fails this cast, and the catch below
                    // handles it like any other conversion failure.
                    Object[] obs = (Object[]) ob;
                    if (obs != null) {
                        // faltante must be a BigDecimal. The article is wrapped in an
                        // ArticuloAuxiliar around the result of getReference, which can return a
                        // proxy without loading the row yet. The final false goes to the
                        // InventarioFaltante constructor.
                        resultado.add(new InventarioFaltante(
                                (BigDecimal) obs[1],
                                new ArticuloAuxiliar((Articulo) em.getReference(Articulo.class, obs[0]), 1, 2), false));
                    }
                } catch (Exception e) {
                    // When a row fails to convert, the active transaction is rolled back and the
                    // error is logged. The forEach then moves on to the next row, so the rows that
                    // do convert are still added to the list.
                    if (em.getTransaction().isActive()) {
                        em.getTransaction().rollback();
                    }
                    Logger.getLogger(InventarioFaltanteController.class.getName()).log(Level.SEVERE, null, e);
                }
            });
            // Commits only if no failed row has already rolled the transaction back.
            if (em.getTransaction().isActive()) {
                em.getTransaction().commit();
            }

        }
        // The new list is stored before iTabla is called, so the listener reads the page that was
        // just loaded.
        setListaElementos(resultado);
        if (iTabla != null) {
            iTabla.actualizaTabla();
        }
        // The EntityManager is closed last, after the listener has run.
        em.close();
    }

    /**
     * Returns the inherited listaElementos field directly. It holds whatever the last call to
     * updateListaElementos stored.
     */
    @Override
    public List<InventarioFaltante> getListaElementos() {
        return listaElementos;
    }

}
