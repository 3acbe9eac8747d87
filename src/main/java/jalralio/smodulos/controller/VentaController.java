/*
 * Counts, lists and updates sales and the invoices built from them, using JPQL over JPA entities.
 * The filter fields (date range, document family, status, currency, article, unbilled flag) are
 * set through bean setters that fire property-change events and rerun the search.
 * inicializarBusqueda counts the matches and updateListaElementos loads one page; both assemble
 * the same joins and conditions, so the count and the page agree. Each result row becomes a
 * VentaGeneral holding the document, its client and the user from the matching Historial row.
 * Other methods fetch unbilled sales, the sales behind an invoice and single documents, or apply
 * bulk updates. Some of these work on an EntityManager the caller passes in, others on one from
 * getEntityManager.
 */
package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.VentaGeneral;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.DetalleV;
import jalralio.smodulos.jpa.Factura;
import jalralio.smodulos.jpa.Facturacbb;
import jalralio.smodulos.jpa.Facturacfdi;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Remision;
import jalralio.smodulos.jpa.Usuario;
import jalralio.smodulos.jpa.Vendedor;
import jalralio.smodulos.jpa.Venta;
import jalralio.smodulos.util.Propiedades;

/**
 * Paginated facade over Venta whose listed elements are VentaGeneral rows; it relies on the
 * inherited getBusqueda, setListaElementos, listaElementos, propertyChangeSupport and
 * actualizarResultados.
 */
public class VentaController extends AbstractFacadePaginado<Venta, VentaGeneral> {
    /**
     * Both dates start as the moment the controller is built. Queries widen fechaIni to the start
     * of its day and fechaFin to the end of its day, so the default search covers the current day.
     */
    private Date fechaIni = new Date();
    /**
     * Property names passed to propertyChangeSupport so listeners can tell which filter changed.
     */
    public static final String PROP_FECHAINI = "fechaIni";
    private Date fechaFin = new Date();
    public static final String PROP_FECHAFIN = "fechaFin";

    /**
     * Chooses the document family both searches query. It is compared with the plural labels from
     * Propiedades and with FACTURASCBB and FACTURASCFDI; a value that matches none of them falls
     * back to the ticket query built first.
     */
    private String tipo = "Tickets";
    public static final String PROP_TIPO = "tipo";
    
    /**
     * "Vigente" appends status = 1, "Cancelado" appends status = -1, and "Pago Pendiente" adds an
     * inner join on credit records with status 1 but no status condition. Any other text adds no
     * status filter at all.
     */
    private String estado = "Vigente";
    public static final String PROP_ESTADO = "estado";
    
    /**
     * When true, sale searches keep only sales that no Factura, Facturacbb or Facturacfdi is
     * linked to; invoice searches ignore it.
     */
    private boolean nofact = false;
    public static final String PROP_NOFACT = "nofact";
    
    /**
     * The article filter applies only when this flag is true and articulo is non-null. Either one
     * alone leaves the queries unchanged.
     */
    private boolean busArt = false;
    public static final String PROP_BUSART = "busArt";
    
    private Articulo articulo = null;
    public static final String PROP_ARTICULO = "articulo";
    
    /**
     * "Todas" turns the currency filter off; any other value is bound as :monAbr and compared with
     * the document's monAbr.
     */
    private String monAbr = "Todas";
    public static final String PROP_MONABR = "monAbr";
    
    /**
     * Display labels for the document families. TICKETS equals the default tipo, and tipo is
     * compared with FACTURASCBB and FACTURASCFDI to choose the Facturacbb and Facturacfdi queries.
     */
    public static final String TICKETS = "Tickets",
            NOTAS_VENTA = "Notas de Venta",
            FACTURAS = "Facturas",
            REMISIONES = "Remisiones",
            FACTURASCBB = "Facturas CBB",
            FACTURASCFDI = "Facturas CFDI";
    public static final int DOC_TIC = 1,
            DOC_FAC = 2,
            DOC_NOT = 3,
            DOC_REM = 4;
    
    /**
     * Hands Venta.class to the paginated base as the managed entity type.
     */
    public VentaController(){
        super(Venta.class);
    }

    /**
     * Returns the number of matches for the current filters and search text, or 0 when
     * getEntityManager gives null. The JPQL is built in three layers: a base query per document
     * family, then shared status, unbilled and currency conditions, then parameter binding.
     * COUNT(DISTINCT) is needed because the credit and article joins can return several rows for
     * one document.
     */
    @Override
    public int inicializarBusqueda() {
        int count = 0;
        EntityManager em = getEntityManager();
        if(em != null) {
            // Si la búsqueda es numérica también se compara contra el total
            boolean busTot = false;
            // Whether the text parses as BigDecimal decides busTot. For example, "150.50" parses,
            // so totals are compared too, while "ana" throws and only the LIKE comparisons remain.
            try {
                new BigDecimal(getBusqueda());
                busTot = true;
            } catch(Exception ex) {
                busTot = false;
            }

            // Ticket query, also the fallback. Venta is crossed with Historial and narrowed by
            // h.tabla = 'Venta' and v.venId = h.id, which pairs each sale with its history row and
            // user. The text matches client name, representative, mail or the ticket number turned
            // into text by CONCAT. When busTot holds, the closing parenthesis moves after the
            // total comparison so it stays inside the OR group. Currency id 1 compares total; any
            // other id compares monTotal.
            String sql = "SELECT COUNT(DISTINCT v) FROM Venta v, Historial h INNER JOIN v.ticket t INNER JOIN t.cliente c INNER JOIN h.usuario u " +
                (estado.equals("Pago Pendiente") ? "INNER JOIN v.creditoClienteList cc ON cc.status = 1 " : "") +
                    (busArt && articulo != null ? "INNER JOIN v.detalleVList dv LEFT JOIN dv.detallePList dp " : "") +
                    "WHERE t IS NOT NULL AND h.tabla = 'Venta' " +
                    "AND v.venId = h.id AND v.fecha BETWEEN :fini AND :ffin " +
                    "AND (c.nombre LIKE :bus OR c.representante LIKE :bus OR c.mail LIKE :bus OR CONCAT('', t.ticId) LIKE :bus " +
                    (busTot ? "OR (v.moneda.monId = 1 AND v.total = :busTot) " +
                    "OR (v.moneda.monId != 1 AND v.monTotal = :busTot)) " : ") ") +
                    (busArt && articulo != null ? "AND (dv.articulo = :art OR dp.articulo1 = :art) " : "");
            // The same shape for notes (v.nota, notId) and remisiones (v.remision, remId). The
            // invoice branches select f and search its folio. They reach sale data through
            // f.ventaList, using alias vl for pending credit and v for article lines, so both
            // joins can appear together. Factura reads its currency from moneda; Facturacbb and
            // Facturacfdi read it from moneda1.
            if(tipo.equals(Propiedades.properties.NOTA_VENTA.getPlural()))
                sql = "SELECT COUNT(DISTINCT v) FROM Venta v, Historial h INNER JOIN v.nota n INNER JOIN n.cliente c INNER JOIN h.usuario u " +
                    (estado.equals("Pago Pendiente") ? "INNER JOIN v.creditoClienteList cc ON cc.status = 1 " : "") +
                (busArt && articulo != null ? "INNER JOIN v.detalleVList dv LEFT JOIN dv.detallePList dp " : "") +
                        "WHERE n IS NOT NULL AND h.tabla = 'Venta' " +
                                "AND v.venId = h.id AND v.fecha BETWEEN :fini AND :ffin " +
                            "AND (c.nombre LIKE :bus OR c.representante LIKE :bus OR c.mail LIKE :bus OR CONCAT('', n.notId) LIKE :bus " +
                        (busTot ? "OR (v.moneda.monId = 1 AND v.total = :busTot) " +
                            "OR (v.moneda.monId != 1 AND v.monTotal = :busTot)) " : ") ") +
                (busArt && articulo != null ? "AND (dv.articulo = :art OR dp.articulo1 = :art) " : "");
            else if(tipo.equals(Propiedades.properties.REMISION.getPlural()))
                sql = "SELECT COUNT(DISTINCT v) FROM Venta v, Historial h INNER JOIN v.remision r INNER JOIN r.cliente c INNER JOIN h.usuario u " +
                    (estado.equals("Pago Pendiente") ? "INNER JOIN v.creditoClienteList cc ON cc.status = 1 " : "") +
                (busArt && articulo != null ? "INNER JOIN v.detalleVList dv LEFT JOIN dv.detallePList dp " : "") +
                        "WHERE r IS NOT NULL AND h.tabla = 'Venta' " +
                                "AND v.venId = h.id AND v.fecha BETWEEN :fini AND :ffin " +
                            "AND (c.nombre LIKE :bus OR c.representante LIKE :bus OR c.mail LIKE :bus OR CONCAT('', r.remId) LIKE :bus " +
                        (busTot ? "OR (v.moneda.monId = 1 AND v.total = :busTot) " +
                            "OR (v.moneda.monId != 1 AND v.monTotal = :busTot)) " : ") ") +
                (busArt && articulo != null ? "AND (dv.articulo = :art OR dp.articulo1 = :art) " : "");
                else if(tipo.equals(Propiedades.properties.FACTURA.getPlural()))
                    sql = "SELECT COUNT(DISTINCT f) FROM Factura f, Historial h INNER JOIN f.cliente c INNER JOIN h.usuario u " +
                        (estado.equals("Pago Pendiente") ? "INNER JOIN f.ventaList vl INNER JOIN vl.creditoClienteList cc ON cc.status = 1 " : "") +
                    (busArt && articulo != null ? "INNER JOIN f.ventaList v INNER JOIN v.detalleVList dv LEFT JOIN dv.detallePList dp " : "") +
                            "WHERE h.tabla = 'Factura' " +
                                    "AND f.facId = h.id AND f.fecha BETWEEN :fini AND :ffin " +
                            "AND (c.nombre LIKE :bus OR c.representante LIKE :bus OR c.mail LIKE :bus OR CONCAT('', f.folio) LIKE :bus " +
                                (busTot ? "OR (f.moneda.monId = 1 AND f.total = :busTot) " +
                                "OR (f.moneda.monId != 1 AND f.monTotal = :busTot)) " : ") ") +
                    (busArt && articulo != null ? "AND (dv.articulo = :art OR dp.articulo1 = :art) " : "");
                else if(tipo.equals(FACTURASCBB))
                    sql = "SELECT COUNT(DISTINCT f) FROM Facturacbb f, Historial h INNER JOIN f.cliente c INNER JOIN h.usuario u " +
                        (estado.equals("Pago Pendiente") ? "INNER JOIN f.ventaList vl INNER JOIN vl.creditoClienteList cc ON cc.status = 1 " : "") +
                    (busArt && articulo != null ? "INNER JOIN f.ventaList v INNER JOIN v.detalleVList dv LEFT JOIN dv.detallePList dp " : "") +
                            "WHERE h.tabla = 'Facturacbb' " +
                                    "AND f.fcbId = h.id AND f.fecha BETWEEN :fini AND :ffin " +
                            "AND (c.nombre LIKE :bus OR c.representante LIKE :bus OR c.mail LIKE :bus OR CONCAT('', f.folio) LIKE :bus " +
                                (busTot ? "OR (f.moneda1.monId = 1 AND f.total = :busTot) " +
                                "OR (f.moneda1.monId != 1 AND f.monTotal = :busTot)) " : ") ") +
                    (busArt && articulo != null ? "AND (dv.articulo = :art OR dp.articulo1 = :art) " : "");
                else
                    if(tipo.equals(FACTURASCFDI))
                        sql = "SELECT COUNT(DISTINCT f) FROM Facturacfdi f, Historial h INNER JOIN f.cliente c INNER JOIN h.usuario u " +
                            (estado.equals("Pago Pendiente") ? "INNER JOIN f.ventaList vl INNER JOIN vl.creditoClienteList cc ON cc.status = 1 " : "") +
                        (busArt && articulo != null ? "INNER JOIN f.ventaList v INNER JOIN v.detalleVList dv LEFT JOIN dv.detallePList dp " : "") +
                                "WHERE h.tabla = 'Facturacfdi' " +
                                        "AND f.fcfId = h.id AND f.fecha BETWEEN :fini AND :ffin " +
                                "AND (c.nombre LIKE :bus OR c.representante LIKE :bus OR c.mail LIKE :bus OR CONCAT('', f.folio) LIKE :bus " +
                                        (busTot ? "OR (f.moneda1.monId = 1 AND f.total = :busTot) " +
                                        "OR (f.moneda1.monId != 1 AND f.monTotal = :busTot)) " : ") ") +
                        (busArt && articulo != null ? "AND (dv.articulo = :art OR dp.articulo1 = :art) " : "");
            // Sale families filter on v and invoice families on f. Each fragment starts with AND
            // because every base query already ends inside its WHERE clause, and ends with a space
            // so the next fragment can be appended.
            if(!tipo.equals(Propiedades.properties.FACTURA.getPlural()) && !tipo.equals(FACTURASCBB) && !tipo.equals(FACTURASCFDI)) {
                if(estado.equals("Vigente"))
                    sql += "AND v.status = 1 ";
                else if(estado.equals("Cancelado"))
                    sql += "AND v.status = -1 ";
                // IS EMPTY on all three invoice lists keeps only sales that no invoice of any kind
                // covers.
                if(isNofact())
                    sql += "AND v.facturaList IS EMPTY AND v.facturacbbList IS EMPTY AND v.facturacfdiList IS EMPTY ";
                // Must stay in step with the monAbr binding below. The parameter is set only under
                // the same condition, because JPA rejects binding a name the query lacks and
                // running a query with an unbound parameter.
                if(!monAbr.equals("Todas"))
                    sql += "AND v.monAbr = :monAbr ";
            }
            else {
                // The invoice branch has no nofact condition; only status and currency apply.
                if(estado.equals("Vigente"))
                    sql += "AND f.status = 1 ";
                else if(estado.equals("Cancelado"))
                    sql += "AND f.status = -1 ";
                if(!monAbr.equals("Todas"))
                    sql += "AND f.monAbr = :monAbr ";
            }
            // The start is forced to 00:00:00.000 of fechaIni and the end to 23:59:59.999 of
            // fechaFin, in the default time zone, so BETWEEN includes both whole days. When the
            // two dates are equal, the range is that single day.
            Calendar calIni = Calendar.getInstance();
            calIni.setTime(fechaIni);
            calIni.set(Calendar.HOUR_OF_DAY, 0);
            calIni.set(Calendar.MINUTE, 0);
            calIni.set(Calendar.SECOND, 0);
            calIni.set(Calendar.MILLISECOND, 0);
            Calendar calFin = Calendar.getInstance();
            calFin.setTime(fechaFin);
            calFin.set(Calendar.HOUR_OF_DAY, 23);
            calFin.set(Calendar.MINUTE, 59);
            calFin.set(Calendar.SECOND, 59);
            calFin.set(Calendar.MILLISECOND, 999);
            Query q = em.createQuery(sql);
            q.setParameter("fini", calIni.getTime());
            q.setParameter("ffin", calFin.getTime());
            // The text is wrapped as %text%, so it matches anywhere within each field; one :bus
            // value serves every LIKE.
            q.setParameter("bus", "%" + getBusqueda() + "%");
            // Parsing again here cannot fail, because busTot became true only after the same parse
            // succeeded.
            if(busTot)
                q.setParameter("busTot", new BigDecimal(getBusqueda()));
            // Bound under exactly the condition that added the :art clauses.
            if(busArt && articulo != null)
                q.setParameter("art", articulo);
            if(!monAbr.equals("Todas"))
                q.setParameter("monAbr", monAbr);
            // The COUNT comes back as a Long and is narrowed to int for the paging base.
            count = ((Long)q.getSingleResult()).intValue();
            em.close();
        }
        return count;
    }

    /**
     * Loads one page into the inherited list. It rebuilds the query of inicializarBusqueda but
     * selects document, client and user instead of a count, and appends GROUP BY plus an ORDER BY
     * on the document number. Any filter change has to be made in both methods, or the page and
     * the count drift apart.
     */
    @Override
    public void updateListaElementos(int pagina, int tamPag) {
        EntityManager em = getEntityManager();
        if(em != null) {
            // Si la búsqueda es numérica también se compara contra el total
            boolean busTot = false;
            try {
                new BigDecimal(getBusqueda());
                busTot = true;
            } catch(Exception ex) {
                busTot = false;
            }
            // The list is reset first, so if the query throws it is left empty rather than still
            // holding the previous page.
            setListaElementos(new ArrayList<VentaGeneral>());
            // Same base query as the count, selecting the sale, client and user in that order,
            // which the mapping loop relies on.
            String sql = "SELECT v, c, u FROM Venta v, Historial h " +
                    "INNER JOIN v.ticket t INNER JOIN t.cliente c INNER JOIN h.usuario u " +
                    (estado.equals("Pago Pendiente") ? "INNER JOIN v.creditoClienteList cc ON cc.status = 1 " : "") +
                    (busArt && articulo != null ? "INNER JOIN v.detalleVList dv LEFT JOIN dv.detallePList dp " : "") +
                    "WHERE t IS NOT NULL AND h.tabla = 'Venta' " +
                    "AND v.venId = h.id AND v.fecha BETWEEN :fini AND :ffin " +
                    "AND (c.nombre LIKE :bus OR c.representante LIKE :bus OR c.mail LIKE :bus OR CONCAT('', t.ticId) LIKE :bus " +
                    (busTot ? "OR (v.moneda.monId = 1 AND v.total = :busTot) " +
                    "OR (v.moneda.monId != 1 AND v.monTotal = :busTot)) " : ") ") +
                    (busArt && articulo != null ? "AND (dv.articulo = :art OR dp.articulo1 = :art) " : "");
            // These branches mirror the count query one for one; the invoice branches select f, c,
            // u.
            if(tipo.equals(Propiedades.properties.NOTA_VENTA.getPlural()))
                sql = "SELECT v, c, u FROM Venta v, Historial h INNER JOIN v.nota n INNER JOIN n.cliente c INNER JOIN h.usuario u " +
                        (estado.equals("Pago Pendiente") ? "INNER JOIN v.creditoClienteList cc ON cc.status = 1 " : "") +
                (busArt && articulo != null ? "INNER JOIN v.detalleVList dv LEFT JOIN dv.detallePList dp " : "") +
                            "WHERE n IS NOT NULL AND h.tabla = 'Venta' " +
                                    "AND v.venId = h.id AND v.fecha BETWEEN :fini AND :ffin " +
                                "AND (c.nombre LIKE :bus OR c.representante LIKE :bus OR c.mail LIKE :bus OR CONCAT('', n.notId) LIKE :bus " +
                            (busTot ? "OR (v.moneda.monId = 1 AND v.total = :busTot) " +
                                "OR (v.moneda.monId != 1 AND v.monTotal = :busTot)) " : ") ") +
                (busArt && articulo != null ? "AND (dv.articulo = :art OR dp.articulo1 = :art) " : "");
            else if(tipo.equals(Propiedades.properties.REMISION.getPlural()))
                sql = "SELECT v, c, u FROM Venta v, Historial h INNER JOIN v.remision r INNER JOIN r.cliente c INNER JOIN h.usuario u " +
                        (estado.equals("Pago Pendiente") ? "INNER JOIN v.creditoClienteList cc ON cc.status = 1 " : "") +
                (busArt && articulo != null ? "INNER JOIN v.detalleVList dv LEFT JOIN dv.detallePList dp " : "") +
                            "WHERE r IS NOT NULL AND h.tabla = 'Venta' " +
                                    "AND v.venId = h.id AND v.fecha BETWEEN :fini AND :ffin " +
                                "AND (c.nombre LIKE :bus OR c.representante LIKE :bus OR c.mail LIKE :bus OR CONCAT('', r.remId) LIKE :bus " +
                            (busTot ? "OR (v.moneda.monId = 1 AND v.total = :busTot) " +
                                "OR (v.moneda.monId != 1 AND v.monTotal = :busTot)) " : ") ") +
                (busArt && articulo != null ? "AND (dv.articulo = :art OR dp.articulo1 = :art) " : "");
                else if(tipo.equals(Propiedades.properties.FACTURA.getPlural()))
                    sql = "SELECT f, c, u FROM Factura f, Historial h INNER JOIN f.cliente c INNER JOIN h.usuario u " +
                            (estado.equals("Pago Pendiente") ? "INNER JOIN f.ventaList vl INNER JOIN vl.creditoClienteList cc ON cc.status = 1 " : "") +
                    (busArt && articulo != null ? "INNER JOIN f.ventaList v INNER JOIN v.detalleVList dv LEFT JOIN dv.detallePList dp " : "") +
                                "WHERE h.tabla = 'Factura' " +
                                        "AND f.facId = h.id AND f.fecha BETWEEN :fini AND :ffin " +
                                "AND (c.nombre LIKE :bus OR c.representante LIKE :bus OR c.mail LIKE :bus OR CONCAT('', f.folio) LIKE :bus " +
                                    (busTot ? "OR (f.moneda.monId = 1 AND f.total = :busTot) " +
                                    "OR (f.moneda.monId != 1 AND f.monTotal = :busTot)) " : ") ") +
                    (busArt && articulo != null ? "AND (dv.articulo = :art OR dp.articulo1 = :art) " : "");
                else if(tipo.equals(FACTURASCBB))
                    sql = "SELECT f, c, u FROM Facturacbb f, Historial h INNER JOIN f.cliente c INNER JOIN h.usuario u " +
                            (estado.equals("Pago Pendiente") ? "INNER JOIN f.ventaList vl INNER JOIN vl.creditoClienteList cc ON cc.status = 1 " : "") +
                    (busArt && articulo != null ? "INNER JOIN f.ventaList v INNER JOIN v.detalleVList dv LEFT JOIN dv.detallePList dp " : "") +
                                "WHERE h.tabla = 'Facturacbb' " +
                                        "AND f.fcbId = h.id AND f.fecha BETWEEN :fini AND :ffin " +
                                "AND (c.nombre LIKE :bus OR c.representante LIKE :bus OR c.mail LIKE :bus OR CONCAT('', f.folio) LIKE :bus " +
                                    (busTot ? "OR (f.moneda1.monId = 1 AND f.total = :busTot) " +
                                    "OR (f.moneda1.monId != 1 AND f.monTotal = :busTot)) " : ") ") +
                    (busArt && articulo != null ? "AND (dv.articulo = :art OR dp.articulo1 = :art) " : "");
                else if(tipo.equals(FACTURASCFDI))
                    sql = "SELECT f, c, u FROM Facturacfdi f, Historial h INNER JOIN f.cliente c INNER JOIN h.usuario u " +
                            (estado.equals("Pago Pendiente") ? "INNER JOIN f.ventaList vl INNER JOIN vl.creditoClienteList cc ON cc.status = 1 " : "") +
                    (busArt && articulo != null ? "INNER JOIN f.ventaList v INNER JOIN v.detalleVList dv LEFT JOIN dv.detallePList dp " : "") +
                                "WHERE h.tabla = 'Facturacfdi' " +
                                        "AND f.fcfId = h.id AND f.fecha BETWEEN :fini AND :ffin " +
                                "AND (c.nombre LIKE :bus OR c.representante LIKE :bus OR c.mail LIKE :bus OR CONCAT('', f.folio) LIKE :bus " +
                                    (busTot ? "OR (f.moneda1.monId = 1 AND f.total = :busTot) " +
                                    "OR (f.moneda1.monId != 1 AND f.monTotal = :busTot)) " : ") ") +
                    (busArt && articulo != null ? "AND (dv.articulo = :art OR dp.articulo1 = :art) " : "");
            // Sale families group by v and order by their own document number. A tipo that matched
            // no branch still runs the ticket query, but none of the three plural labels match it,
            // so it gets no GROUP BY or ORDER BY.
            if(!tipo.equals(Propiedades.properties.FACTURA.getPlural()) && !tipo.equals(FACTURASCBB) && !tipo.equals(FACTURASCFDI)) {
                if(estado.equals("Vigente"))
                    sql += "AND v.status = 1 ";
                else if(estado.equals("Cancelado"))
                    sql += "AND v.status = -1 ";
                if(!monAbr.equals("Todas"))
                    sql += "AND v.monAbr = :monAbr ";
                if(isNofact())
                    sql += "AND v.facturaList IS EMPTY AND v.facturacbbList IS EMPTY AND v.facturacfdiList IS EMPTY ";
                // GROUP BY v collapses the repeated rows produced by the credit and article joins,
                // so a sale occupies one slot of the page.
                if(tipo.equals(Propiedades.properties.TICKET.getPlural()))
                    sql += "GROUP BY v ORDER BY t.ticId ";
                else if(tipo.equals(Propiedades.properties.NOTA_VENTA.getPlural()))
                    sql += "GROUP BY v ORDER BY n.notId ";
                else if(tipo.equals(Propiedades.properties.REMISION.getPlural()))
                    sql += "GROUP BY v ORDER BY r.remId ";
            }
            else {
                if(estado.equals("Vigente"))
                    sql += "AND f.status = 1 ";
                else if(estado.equals("Cancelado"))
                    sql += "AND f.status = -1 ";
                if(!monAbr.equals("Todas"))
                    sql += "AND f.monAbr = :monAbr ";
                // Invoices are grouped per invoice and ordered by folio; the ORDER BY goes last
                // because nothing is appended after it.
                sql += "GROUP BY f ORDER BY f.folio";
            }
            // The same day-boundary widening as in the count, so both methods see the same range.
            Calendar calIni = Calendar.getInstance();
            calIni.setTime(fechaIni);
            calIni.set(Calendar.HOUR_OF_DAY, 0);
            calIni.set(Calendar.MINUTE, 0);
            calIni.set(Calendar.SECOND, 0);
            calIni.set(Calendar.MILLISECOND, 0);
            Calendar calFin = Calendar.getInstance();
            calFin.setTime(fechaFin);
            calFin.set(Calendar.HOUR_OF_DAY, 23);
            calFin.set(Calendar.MINUTE, 59);
            calFin.set(Calendar.SECOND, 59);
            calFin.set(Calendar.MILLISECOND, 999);
            Query q = em.createQuery(sql);
            q.setParameter("fini", calIni.getTime());
            q.setParameter("ffin", calFin.getTime());
            q.setParameter("bus", "%" + getBusqueda() + "%");
            if(busTot)
                q.setParameter("busTot", new BigDecimal(getBusqueda()));
            if(busArt && articulo != null)
                q.setParameter("art", articulo);
            if(!monAbr.equals("Todas"))
                q.setParameter("monAbr", monAbr);
            // pagina is zero-based: pagina 2 with tamPag 20 skips 40 rows and returns rows 40 to
            // 59.
            q.setFirstResult(tamPag * pagina);
            q.setMaxResults(tamPag);
            List<Object[]> lObj = q.getResultList();
            List<VentaGeneral> lVenGen = new ArrayList<VentaGeneral>();
            // The cast of obj[0] follows the same tipo test that chose the query, so the entity
            // type and the VentaGeneral constructor overload line up.
            for(Object[] obj : lObj)
                if(tipo.equals(Propiedades.properties.FACTURA.getPlural()))
                    lVenGen.add(new VentaGeneral((Factura)obj[0], (Cliente)obj[1], (Usuario)obj[2]));
                else if(tipo.equals(FACTURASCBB))
                    lVenGen.add(new VentaGeneral((Facturacbb)obj[0], (Cliente)obj[1], (Usuario)obj[2]));
                else if(tipo.equals(FACTURASCFDI))
                    lVenGen.add(new VentaGeneral((Facturacfdi)obj[0], (Cliente)obj[1], (Usuario)obj[2]));
                else
                    lVenGen.add(new VentaGeneral((Venta)obj[0], (Cliente)obj[1], (Usuario)obj[2]));
            // Only the finished list is published, replacing the empty one set earlier.
            setListaElementos(lVenGen);
            em.close();
        }
    }
    
    /**
     * Returns active (status 1) ticket sales in the given currency and day range that no invoice
     * of any kind covers, optionally for one client. The inner join on detail lines plus HAVING
     * SUM(dv.iepsActivo) = 0 drops any sale whose joined lines sum to a nonzero iepsActivo. With
     * omitirRpm, the join keeps only lines whose article has no servicioRpm and whose clave
     * differs from the literal, so a sale left with no such lines disappears.
     */
    public List<VentaGeneral> obtenerTicketsSinFacturar(String monAbr, Date fechaIni, Date fechaFin, Cliente cli, boolean omitirRet, boolean omitirRpm) {
        EntityManager em = getEntityManager();
        List<VentaGeneral> lVenGen = new ArrayList<VentaGeneral>();
        if(em != null) {
            // monAbr is always bound here, with no "Todas" case, so that text would match only
            // documents whose monAbr literally equals it. With omitirRet, the left join to
            // non-transferred taxes plus the WHERE test keeps only rows whose tax is missing or
            // zero.
            String sql = "SELECT v, c, u FROM Venta v INNER JOIN Historial h " +
                "ON h.id = v.venId AND h.tabla = 'Venta' INNER JOIN v.ticket t INNER JOIN t.cliente c " +
                "INNER JOIN h.usuario u INNER JOIN v.detalleVList dv " +
                    (omitirRpm ? "ON dv.articulo.servicioRpm IS NULL AND dv.clave != 'ARTCOMRPS' " : "") +
                    (omitirRet ? "LEFT JOIN v.ventaImpList vi ON vi.tras = false " : "") +
                         "WHERE v.facturaList IS EMPTY " +
                                "AND v.facturacbbList IS EMPTY " +
                                "AND v.facturacfdiList IS EMPTY " +
                                "AND v.status = 1 " +
                                "AND v.monAbr = :monAbr " +
                                "AND v.fecha BETWEEN :fini AND :ffin " + (cli != null ? "AND c = :cli " : "") +
                                (omitirRet ? "AND (vi.total IS NULL OR vi.total = 0) " : "") +
                         "GROUP BY v HAVING SUM(dv.iepsActivo) = 0";
            // Same widening to whole days as the paged search.
            Calendar calIni = Calendar.getInstance();
            calIni.setTime(fechaIni);
            calIni.set(Calendar.HOUR_OF_DAY, 0);
            calIni.set(Calendar.MINUTE, 0);
            calIni.set(Calendar.SECOND, 0);
            calIni.set(Calendar.MILLISECOND, 0);
            Calendar calFin = Calendar.getInstance();
            calFin.setTime(fechaFin);
            calFin.set(Calendar.HOUR_OF_DAY, 23);
            calFin.set(Calendar.MINUTE, 59);
            calFin.set(Calendar.SECOND, 59);
            calFin.set(Calendar.MILLISECOND, 999);
            Query q = em.createQuery(sql);
            q.setParameter("fini", calIni.getTime());
            q.setParameter("ffin", calFin.getTime());
            q.setParameter("monAbr", monAbr);
            // Bound only when the ":cli" clause was added above.
            if(cli != null)
                q.setParameter("cli", cli);
            // Each row is the sale, the ticket's client and the user from the sale's Historial
            // row.
            List<Object[]> lObj = q.getResultList();
            for(Object[] obj : lObj)
                lVenGen.add(new VentaGeneral((Venta)obj[0], (Cliente)obj[1], (Usuario)obj[2]));
        }
        return lVenGen;
    }
    
    /**
     * Same rules as obtenerTicketsSinFacturar, applied to sales linked to a nota; the client comes
     * from the nota.
     */
    public List<VentaGeneral> obtenerNotasSinFacturar(String monAbr, Date fechaIni, Date fechaFin, Cliente cli, boolean omitirRet, boolean omitirRpm) {
        EntityManager em = getEntityManager();
        List<VentaGeneral> lVenGen = new ArrayList<VentaGeneral>();
        if(em != null) {
            // Identical conditions to the ticket variant, with only the join to v.nota and its
            // client changed.
            String sql = "SELECT v, c, u FROM Venta v INNER JOIN Historial h " +
                "ON h.id = v.venId AND h.tabla = 'Venta' INNER JOIN v.nota n INNER JOIN n.cliente c " +
                "INNER JOIN h.usuario u INNER JOIN v.detalleVList dv " +
                (omitirRpm ? "ON dv.articulo.servicioRpm IS NULL AND dv.clave != 'ARTCOMRPS' " : "") +
                (omitirRet ? "LEFT JOIN v.ventaImpList vi ON vi.tras = false " : "") +
                         "WHERE v.facturaList IS EMPTY " +
                                "AND v.facturacbbList IS EMPTY " +
                                "AND v.facturacfdiList IS EMPTY " +
                                "AND v.status = 1 " +
                                "AND v.monAbr = :monAbr " +
                                "AND v.fecha BETWEEN :fini AND :ffin " + (cli != null ? "AND c = :cli " : "") +
                                (omitirRet ? "AND (vi.total IS NULL OR vi.total = 0) " : "") +
                         "GROUP BY v HAVING SUM(dv.iepsActivo) = 0";
            Calendar calIni = Calendar.getInstance();
            calIni.setTime(fechaIni);
            calIni.set(Calendar.HOUR_OF_DAY, 0);
            calIni.set(Calendar.MINUTE, 0);
            calIni.set(Calendar.SECOND, 0);
            calIni.set(Calendar.MILLISECOND, 0);
            Calendar calFin = Calendar.getInstance();
            calFin.setTime(fechaFin);
            calFin.set(Calendar.HOUR_OF_DAY, 23);
            calFin.set(Calendar.MINUTE, 59);
            calFin.set(Calendar.SECOND, 59);
            calFin.set(Calendar.MILLISECOND, 999);
            Query q = em.createQuery(sql);
            q.setParameter("fini", calIni.getTime());
            q.setParameter("ffin", calFin.getTime());
            q.setParameter("monAbr", monAbr);
            if(cli != null)
                q.setParameter("cli", cli);
            List<Object[]> lObj = q.getResultList();
            for(Object[] obj : lObj)
                lVenGen.add(new VentaGeneral((Venta)obj[0], (Cliente)obj[1], (Usuario)obj[2]));
        }
        return lVenGen;
    }
    
    /**
     * Same rules as obtenerTicketsSinFacturar, applied to sales linked to a remision; the client
     * comes from the remision.
     */
    public List<VentaGeneral> obtenerRemisionesSinFacturar(String monAbr, Date fechaIni, Date fechaFin, Cliente cli, boolean omitirRet, boolean omitirRpm) {
        EntityManager em = getEntityManager();
        List<VentaGeneral> lVenGen = new ArrayList<VentaGeneral>();
        if(em != null) {
            // Identical conditions to the ticket variant, with only the join to v.remision and its
            // client changed.
            String sql = "SELECT v, c, u FROM Venta v INNER JOIN Historial h " +
                "ON h.id = v.venId AND h.tabla = 'Venta' INNER JOIN v.remision r INNER JOIN r.cliente c " +
                "INNER JOIN h.usuario u INNER JOIN v.detalleVList dv " +
                (omitirRpm ? "ON dv.articulo.servicioRpm IS NULL AND dv.clave != 'ARTCOMRPS' " : "") +
                (omitirRet ? "LEFT JOIN v.ventaImpList vi ON vi.tras = false " : "") +
                         "WHERE v.facturaList IS EMPTY " +
                                "AND v.facturacbbList IS EMPTY " +
                                "AND v.facturacfdiList IS EMPTY " +
                                "AND v.status = 1 " +
                                "AND v.monAbr = :monAbr " +
                                "AND v.fecha BETWEEN :fini AND :ffin " + (cli != null ? "AND c = :cli " : "") +
                                (omitirRet ? "AND (vi.total IS NULL OR vi.total = 0) " : "") +
                         "GROUP BY v HAVING SUM(dv.iepsActivo) = 0";
            Calendar calIni = Calendar.getInstance();
            calIni.setTime(fechaIni);
            calIni.set(Calendar.HOUR_OF_DAY, 0);
            calIni.set(Calendar.MINUTE, 0);
            calIni.set(Calendar.SECOND, 0);
            calIni.set(Calendar.MILLISECOND, 0);
            Calendar calFin = Calendar.getInstance();
            calFin.setTime(fechaFin);
            calFin.set(Calendar.HOUR_OF_DAY, 23);
            calFin.set(Calendar.MINUTE, 59);
            calFin.set(Calendar.SECOND, 59);
            calFin.set(Calendar.MILLISECOND, 999);
            Query q = em.createQuery(sql);
            q.setParameter("fini", calIni.getTime());
            q.setParameter("ffin", calFin.getTime());
            q.setParameter("monAbr", monAbr);
            if(cli != null)
                q.setParameter("cli", cli);
            List<Object[]> lObj = q.getResultList();
            for(Object[] obj : lObj)
                lVenGen.add(new VentaGeneral((Venta)obj[0], (Cliente)obj[1], (Usuario)obj[2]));
        }
        return lVenGen;
    }
	
	/**
	 * Returns the sales one Facturacbb covers, each with the user from its Historial row. The
	 * client is read from the ticket, then the remision, then the nota, so a sale linked to
	 * several of them takes the ticket's client, and a sale linked to none is left out.
	 */
	public List<VentaGeneral> listarDocumentos(Facturacbb f) {
        List<VentaGeneral> lVenGen = new ArrayList<>();
        EntityManager em = getEntityManager();
        if(em != null) {
            // The invoice id sits in the ON clause of the collection join, so only sales whose
            // facturacbbList holds that invoice survive.
            String sql = "SELECT v, u FROM Venta v INNER JOIN v.facturacbbList f ON f.fcbId = :id " +
                    "INNER JOIN Historial h ON h.tabla = 'Venta' AND v.venId = h.id INNER JOIN h.usuario u ";
            Query q = em.createQuery(sql);
            q.setParameter("id", f.getFcbId());
            List<Object[]> lObj = q.getResultList();
            for(Object[] obj : lObj) {
                Venta v = (Venta)obj[0];
                if(v.getTicket() != null)
                    lVenGen.add(new VentaGeneral(v, v.getTicket().getCliente(), (Usuario)obj[1]));
                else if(v.getRemision() != null)
                    lVenGen.add(new VentaGeneral(v, v.getRemision().getCliente(), (Usuario)obj[1]));
                else if(v.getNota() != null)
                    lVenGen.add(new VentaGeneral(v, v.getNota().getCliente(), (Usuario)obj[1]));
            }
            em.close();
        }
        return lVenGen;
    }

    /**
     * Same as the Facturacbb overload, matching the Factura by facId through facturaList.
     */
    public List<VentaGeneral> listarDocumentos(Factura f) {
        List<VentaGeneral> lVenGen = new ArrayList<>();
        EntityManager em = getEntityManager();
        if(em != null) {
            // The facId filter sits in the join's ON clause, as in the other overloads.
            String sql = "SELECT v, u FROM Venta v INNER JOIN v.facturaList f ON f.facId = :id " +
                    "INNER JOIN Historial h ON h.tabla = 'Venta' AND v.venId = h.id INNER JOIN h.usuario u ";
            Query q = em.createQuery(sql);
            q.setParameter("id", f.getFacId());
            List<Object[]> lObj = q.getResultList();
            for(Object[] obj : lObj) {
                Venta v = (Venta)obj[0];
                if(v.getTicket() != null)
                    lVenGen.add(new VentaGeneral(v, v.getTicket().getCliente(), (Usuario)obj[1]));
                else if(v.getRemision() != null)
                    lVenGen.add(new VentaGeneral(v, v.getRemision().getCliente(), (Usuario)obj[1]));
                else if(v.getNota() != null)
                    lVenGen.add(new VentaGeneral(v, v.getNota().getCliente(), (Usuario)obj[1]));
            }
            em.close();
        }
        return lVenGen;
    }
    
    /**
     * Same as the Facturacbb overload, matching the Facturacfdi by fcfId through facturacfdiList.
     */
    public List<VentaGeneral> listarDocumentos(Facturacfdi f) {
        List<VentaGeneral> lVenGen = new ArrayList<>();
        EntityManager em = getEntityManager();
        if(em != null) {
            // The fcfId filter sits in the join's ON clause, as in the other overloads.
            String sql = "SELECT v, u FROM Venta v INNER JOIN v.facturacfdiList f ON f.fcfId = :id " +
                    "INNER JOIN Historial h ON h.tabla = 'Venta' AND v.venId = h.id INNER JOIN h.usuario u ";
            Query q = em.createQuery(sql);
            q.setParameter("id", f.getFcfId());
            List<Object[]> lObj = q.getResultList();
            for(Object[] obj : lObj) {
                Venta v = (Venta)obj[0];
                if(v.getTicket() != null)
                    lVenGen.add(new VentaGeneral(v, v.getTicket().getCliente(), (Usuario)obj[1]));
                else if(v.getRemision() != null)
                    lVenGen.add(new VentaGeneral(v, v.getRemision().getCliente(), (Usuario)obj[1]));
                else if(v.getNota() != null)
                    lVenGen.add(new VentaGeneral(v, v.getNota().getCliente(), (Usuario)obj[1]));
            }
            em.close();
        }
        return lVenGen;
    }
    
    /**
     * Marks the sale cancelled with status -1, the value the "Cancelado" filter looks for, and
     * stores the given Caja in caja1. It then records a Historial entry through HistorialAuxiliar
     * on the same EntityManager. The caller supplies em and any transaction around it; neither is
     * opened nor closed here. As a JPQL bulk update it bypasses the persistence context, so an
     * already loaded v still shows its old status.
     */
    public Historial cancelarVenta(Venta v, Caja c, EntityManager em) {
        String sql = "UPDATE Venta v SET v.status = -1, v.caja1 = :caja WHERE v = :ven ";
        Query q = em.createQuery(sql);
        q.setParameter("ven", v);
        q.setParameter("caja", c);
        q.executeUpdate();
        // Returns the Historial created for this sale's id under the table name Venta.
        return HistorialAuxiliar.historialController.createHistorial(2, Venta.class.getSimpleName(),
                v.getVenId(), em);
    }
    
    /**
     * Writes subtotal by id through the caller's EntityManager. The flush pushes pending changes
     * to the database, but em stays open and uncommitted for the caller. An id that matches no row
     * updates nothing and raises no error.
     */
    public void actualizarSubtotal(Long id, BigDecimal sub, EntityManager em) {
        String sql = "UPDATE Venta v SET v.subtotal = :sub WHERE v.venId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("sub", sub);
        q.setParameter("id", id);
        q.executeUpdate();
        em.flush();
    }
    
    /**
     * Like actualizarSubtotal but for monSubtotal. It also prints the number of updated rows and
     * the value to standard output.
     */
    public void actualizarMonSubtotal(Long id, BigDecimal sub, EntityManager em) {
        String sql = "UPDATE Venta v SET v.monSubtotal = :sub WHERE v.venId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("sub", sub);
        q.setParameter("id", id);
        int n = q.executeUpdate();
        System.out.println("UPD: " + n + " >> " + sub);
        em.flush();
    }
    
    /**
     * Both zero-rate subtotals are written in one statement, so they change together.
     */
    public void actualizarSubtotal0(Long id, BigDecimal sub, BigDecimal monSub, EntityManager em) {
        String sql = "UPDATE Venta v SET v.subtotal0 = :sub, v.monSubtotal0 = :monSub WHERE v.venId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("sub", sub);
        q.setParameter("monSub", monSub);
        q.setParameter("id", id);
        q.executeUpdate();
        em.flush();
    }
    
    /**
     * Returns the sale's detail lines ordered by orden; without an EntityManager the list comes
     * back empty.
     */
    public List<DetalleV> obtenerDetalle(Venta ven) {
        List<DetalleV> lDet = new ArrayList<DetalleV>();
        EntityManager em = getEntityManager();
        if(em != null) {
            String sql = "SELECT dv FROM DetalleV dv WHERE dv.venta = :ven ORDER BY dv.orden";
            Query q = em.createQuery(sql);
            q.setParameter("ven", ven);
            lDet = q.getResultList();
            em.close();
        }
        return lDet;
    }
    
    /**
     * Sums importeCompra over the sale's detail lines. JPQL SUM over no rows yields null, so
     * callers get null both for a sale without lines and when no EntityManager is available.
     */
    public BigDecimal obtenerTotalCompra(Venta ven) {
        BigDecimal totCom = null;
        EntityManager em = getEntityManager();
        if(em != null) {
            String sql = "SELECT SUM(dv.importeCompra) FROM DetalleV dv WHERE dv.venta = :ven";
            Query q = em.createQuery(sql);
            q.setParameter("ven", ven);
            q.setMaxResults(1);
            totCom = (BigDecimal)q.getSingleResult();
            em.close();
        }
        return totCom;
    }

    /**
     * Finds a Remision by remId. getSingleResult throws NoResultException when nothing matches, so
     * null is returned only when getEntityManager gives null.
     */
    public Remision getRemisionById(long id) {
        EntityManager em = getEntityManager();
        if(em != null) {
            String sql = "SELECT r FROM Remision r WHERE r.remId = :rem";
            Query q = em.createQuery(sql);
            q.setParameter("rem", id);
            q.setMaxResults(1);
            return ((Remision) q.getSingleResult());
        }
        return null;
    }

    /**
     * Runs its own transaction on a fresh EntityManager, so unlike cancelarVenta it commits right
     * away and cannot take part in a caller's transaction.
     */
    public void editarVendedor(Venta venta, Vendedor vendedor) {
        EntityManager em = getEntityManager();
        if(em != null) {
            em.getTransaction().begin();
            Query q = em.createQuery("UPDATE Venta v SET v.vendedor = :vendedor WHERE v = :venta");
            q.setParameter("vendedor", vendedor);
            q.setParameter("venta", venta);
            q.executeUpdate();
            em.getTransaction().commit();
            em.close();
        }
    }

    /**
     * documento picks the entity. "NOT", "REM" and "TIC" find a sale by the id of its nota,
     * remision or ticket, while "FAC", "CBB" and "CFD" find the invoice by its own id. The request
     * and the result are printed to standard output.
     */
    public VentaGeneral obtenerVentaDocumento(String documento, Long id) {
        System.out.println("Obtener Venta de Documento\n" + documento + " : " + id);
        VentaGeneral v = null;
        Cliente cli = null;
        EntityManager em = getEntityManager();
        if(em != null) {
            String sql = "";
            if(documento.equals("NOT"))
                sql = "SELECT v,u FROM Venta v, Historial h INNER JOIN v.nota n INNER JOIN h.usuario u " +
                    "WHERE n IS NOT NULL AND h.tabla = 'Venta' " +
                    "AND v.venId = h.id AND n.notId = :id";
            else if(documento.equals("REM"))
                sql = "SELECT v, u FROM Venta v, Historial h INNER JOIN v.remision r INNER JOIN h.usuario u " +
                    "WHERE r IS NOT NULL AND h.tabla = 'Venta' " +
                    "AND v.venId = h.id AND r.remId = :id";
            else if(documento.equals("TIC"))
                sql = "SELECT v, u FROM Venta v, Historial h INNER JOIN v.ticket t INNER JOIN h.usuario u " +
                    "WHERE t IS NOT NULL AND h.tabla = 'Venta' " +
                    "AND v.venId = h.id AND t.ticId = :id";
            else if(documento.equals("FAC"))
                sql = "SELECT f, u FROM Factura f, Historial h INNER JOIN h.usuario u " +
                    "WHERE h.tabla = 'Factura' " +
                    "AND f.facId = h.id AND f.facId = :id ";
            else if(documento.equals("CBB"))
                sql = "SELECT f, u FROM Facturacbb f, Historial h INNER JOIN h.usuario u " +
                    "WHERE h.tabla = 'Facturacbb' " +
                    "AND f.fcbId = h.id AND f.fcbId = :id ";
            else if(documento.equals("CFD"))
                sql = "SELECT f, u FROM Facturacfdi f, Historial h INNER JOIN h.usuario u " +
                    "WHERE h.tabla = 'Facturacfdi' " +
                    "AND f.fcfId = h.id AND f.fcfId = :id ";
            // Only the first row is needed, since each id identifies one document.
            Query q = em.createQuery(sql);
            q.setMaxResults(1);
            q.setParameter("id", id);
            List<Object[]> lObj = q.getResultList();
            // Any exception while reading the row yields null, including an empty result where
            // get(0) fails and a missing nota, remision or ticket link.
            try {
                if(documento.equals("FAC")) {
                    Factura fac = (Factura)lObj.get(0)[0];
                    v = new VentaGeneral(fac, fac.getCliente(), (Usuario)lObj.get(0)[1]);
                }
                else if(documento.equals("CBB")) {
                    Facturacbb fac = (Facturacbb)lObj.get(0)[0];
                    v = new VentaGeneral(fac, fac.getCliente(), (Usuario)lObj.get(0)[1]);
                }
                else if(documento.equals("CFD")) {
                    Facturacfdi fac = (Facturacfdi)lObj.get(0)[0];
                    v = new VentaGeneral(fac, fac.getCliente(), (Usuario)lObj.get(0)[1]);
                }
                else {
                    Venta ven = (Venta)lObj.get(0)[0];
                    // The client is taken from the same link the query joined on, so it matches
                    // the kind of document requested.
                    switch(documento) {
                        case "NOT":
                            cli = ven.getNota().getCliente();
                            break;
                        case "REM":
                            cli = ven.getRemision().getCliente();
                            break;
                        case "TIC":
                            cli = ven.getTicket().getCliente();
                            break;
                    }
                    v = new VentaGeneral(ven, cli, (Usuario)lObj.get(0)[1]);
                }
            } catch(Exception ex) {
                v = null;
            }
            em.close();
        }
        System.out.println("Retorno: " + v);
        return v;
    }
    
    /**
     * Returns the sale with the highest venId. An empty table makes getSingleResult throw
     * NoResultException, which is caught and turned into null.
     */
    public Venta obtenerUltimaVenta() {
        Venta v = null;
        EntityManager em = getEntityManager();
        if(em!= null) {
            String sql = "SELECT v FROM Venta v ORDER BY v.venId DESC";
            Query q = em.createQuery(sql);
            q.setMaxResults(1);
            try {
                v = (Venta)q.getSingleResult();
            } catch(Exception ex) {
                v = null;
            }
            em.close();
        }
        return v;
    }
    
    /**
     * Same as the overload without arguments, limited to sales whose caja field equals the given
     * Caja; cancelarVenta writes caja1, which this filter does not read.
     */
    public Venta obtenerUltimaVenta(Caja caja) {
        Venta v = null;
        EntityManager em = getEntityManager();
        if(em!= null) {
            String sql = "SELECT v FROM Venta v ";
            sql += " WHERE v.caja=:caja";
            sql += " ORDER BY v.venId DESC";
            Query q = em.createQuery(sql);
            q.setMaxResults(1);
            q.setParameter("caja", caja);
            try {
                v = (Venta)q.getSingleResult();
            } catch(Exception ex) {
                v = null;
            }
            em.close();
        }
        return v;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    /**
     * The filter setters store the new value, fire a property change with the old and new values,
     * then call actualizarResultados to rerun the search with the changed filter.
     */
    public void setArticulo(Articulo articulo) {
        Articulo oldArticulo = this.articulo;
        this.articulo = articulo;
        propertyChangeSupport.firePropertyChange(PROP_ARTICULO, oldArticulo, articulo);
        actualizarResultados();
    }

    public String getMonAbr() {
        return monAbr;
    }

    /**
     * Setting "Todas" removes the currency condition from the next search.
     */
    public void setMonAbr(String monAbr) {
        String oldMonAbr = this.monAbr;
        this.monAbr = monAbr;
        propertyChangeSupport.firePropertyChange(PROP_MONABR, oldMonAbr, monAbr);
        actualizarResultados();
    }

    public boolean isBusArt() {
        return busArt;
    }

    /**
     * Toggling reruns the search even when articulo is null, although the query then stays the
     * same.
     */
    public void setBusArt(boolean busArt) {
        boolean oldBusArt = this.busArt;
        this.busArt = busArt;
        propertyChangeSupport.firePropertyChange(PROP_BUSART, oldBusArt, busArt);
        actualizarResultados();
    }

    public boolean isNofact() {
        return nofact;
    }

    /**
     * Fires the change event but does not call actualizarResultados, so the list reflects this
     * flag only once a search runs again.
     */
    public void setNofact(boolean nofact) {
        boolean oldNofact = this.nofact;
        this.nofact = nofact;
        propertyChangeSupport.firePropertyChange(PROP_NOFACT, oldNofact, nofact);
    }

    public String getEstado() {
        return estado;
    }

    /**
     * Takes the estado texts described at the field; other texts drop the status filter on the
     * rerun.
     */
    public void setEstado(String estado) {
        String oldEstado = this.estado;
        this.estado = estado;
        propertyChangeSupport.firePropertyChange(PROP_ESTADO, oldEstado, estado);
        actualizarResultados();
    }

    public String getTipo() {
        return tipo;
    }

    /**
     * Also prints a trace line before rerunning; the new tipo selects a different query and result
     * mapping.
     */
    public void setTipo(String tipo) {
        String oldTipo = this.tipo;
        this.tipo = tipo;
        propertyChangeSupport.firePropertyChange(PROP_TIPO, oldTipo, tipo);
        System.out.println("Setting TIPO");
        actualizarResultados();
    }

    public Date getFechaIni() {
        return fechaIni;
    }

    /**
     * Only the day of this date matters to the queries; its time is replaced by midnight.
     */
    public void setFechaIni(Date fechaIni) {
        Date oldFechaIni = this.fechaIni;
        this.fechaIni = fechaIni;
        propertyChangeSupport.firePropertyChange(PROP_FECHAINI, oldFechaIni, fechaIni);
        actualizarResultados();
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    /**
     * Only the day of this date matters to the queries; its time is replaced by the last
     * millisecond of the day.
     */
    public void setFechaFin(Date fechaFin) {
        Date oldFechaFin = this.fechaFin;
        this.fechaFin = fechaFin;
        propertyChangeSupport.firePropertyChange(PROP_FECHAFIN, oldFechaFin, fechaFin);
        actualizarResultados();
    }
    
    /**
     * Returns the inherited list directly, the one last set by updateListaElementos.
     */
    @Override
    public List<VentaGeneral> getListaElementos() {
        return listaElementos;
    }
}
