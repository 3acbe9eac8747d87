/*
 * Fills the test database with sales, purchases, transfers, adjustments, opening counts and
 * prescriptions, then checks two reports over a date range: the per-article shortage list of
 * InventarioFaltanteController and the prescription log of HistorialInventarioArticuloController.
 * Each document is persisted through TestDB and paired with a Historial row carrying its date,
 * written by his. Before each test, setUp inserts a cloud configuration for branch 1 and creates
 * three articles with history, one of which needs a prescription.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.EmbeddedId;
import javax.persistence.Id;

import org.junit.Before;
import org.junit.Test;

import jalralio.smodulos.Datos;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.InventarioFaltante;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.AjusteInventario;
import jalralio.smodulos.jpa.AjusteInventarioArticulo;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Categoria;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.Compra;
import jalralio.smodulos.jpa.DetalleC;
import jalralio.smodulos.jpa.DetalleCPK;
import jalralio.smodulos.jpa.DetalleT;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.InventarioInicial;
import jalralio.smodulos.jpa.InventarioInicialArticulo;
import jalralio.smodulos.jpa.InventarioInicialArticuloPK;
import jalralio.smodulos.jpa.Lote;
import jalralio.smodulos.jpa.Prescribe;
import jalralio.smodulos.jpa.Proveedor;
import jalralio.smodulos.jpa.Receta;
import jalralio.smodulos.jpa.Traspaso;
import jalralio.smodulos.jpa.Venta;
import jalralio.smodulos.util.HistorialArticuloReceta;

public class InventarioFaltanteTest {

    /**
     * Milliseconds in a day, 24 × 60 × 60 × 1000, as a long so multiples such as 3 * DIA stay in
     * long arithmetic.
     */
    static final long DIA = 86400000L;

    /**
     * Gives every still-empty text, amount and date column of a row a blank value, so a test
     * sets only the columns it is about. Ids and relations are left alone.
     */
    static <T> T llenar(T o) {
        try {
            // Walks up to Object so fields declared in superclasses are filled too.
            for (Class<?> c = o.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Id.class) || f.isAnnotationPresent(EmbeddedId.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    Class<?> t = f.getType();
                    // Only String, BigDecimal, BigInteger and Date get a blank: empty text, zero
                    // or the current time; any other type maps to null and is skipped, which
                    // leaves relations and primitives as they are.
                    Object v = t == String.class ? "" : t == BigDecimal.class ? BigDecimal.ZERO
                            : t == BigInteger.class ? BigInteger.ZERO : t == Date.class ? new Date() : null;
                    // A field already holding a value is never overwritten, so llenar may run on a
                    // partly built object.
                    if (v != null && f.get(o) == null) {
                        f.set(o, v);
                    }
                }
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
        return o;
    }

    /**
     * The Historial row a screen writes with a document, by the current user.
     */
    static Historial his(String tabla, long id, int mov, Date fecha) {
        Historial h = new Historial(null, mov, fecha, tabla, id);
        h.setUsuario(HistorialAuxiliar.getUsuario());
        TestDB.persistir(h);
        return h;
    }

    /**
     * Writes the one configuration row, ncf_id 1, with every sync and restriction flag at 0; only
     * the branch id varies between callers.
     */
    static void nubeCfg(int sucId) {
        TestDB.sql("INSERT INTO nubeCfg (ncf_id, alias, tipo, wsdl, user, pass, sucId, upcId, upcIdCp, exeSynMin, exeResGloHora, "
                + "synCli, synPro, restringirArticulo, restringirVenta, restringirInventario, restringirCambioPrecio, "
                + "restringirNumPreCliente, consultarInventario) VALUES (1, 'Centro', 0, '', 'u', 'p', ?, 0, 0, 0, '', 0, 0, 0, 0, 0, 0, 0, 0)", sucId);
    }

    private Datos d;
    private Articulo martillo, pinzas, amoxi;
    private Cliente cli;
    /**
     * Fixed when JUnit creates the instance for each test, so all rows of one test share the same
     * reference times: a day, two hours and one hour back.
     */
    private final Date ayer = new Date(System.currentTimeMillis() - DIA);
    private final Date hace2h = new Date(System.currentTimeMillis() - 7200000L);
    private final Date hace1h = new Date(System.currentTimeMillis() - 3600000L);

    @Before
    public void setUp() throws Exception {
        d = new Datos();
        nubeCfg(1);
        ArticuloController arts = TestDB.con(new ArticuloController());
        martillo = d.articulo("A1", "Martillo", "100.00", "5");
        pinzas = d.articulo("A2", "Pinzas", "50.00", "7");
        amoxi = d.articulo("A5", "Amoxicilina", "80.00", "10");
        // The prescription flag is set before creation, and the compra and traspaso helpers copy
        // it to their lines through getReceta.
        amoxi.setReceta(true);
        arts.crearConHis(martillo);
        arts.crearConHis(pinzas);
        arts.crearConHis(amoxi);
        cli = d.cliente("C1", "Juan Pérez");
    }

    private Compra compra(String folio, Date fecha, Articulo a, String cantidad) {
        // Supplier and purchase get blanks from llenar and are persisted first, because the line's
        // DetalleCPK needs the purchase id that exists only after persisting.
        Proveedor p = llenar(new Proveedor());
        p.setNombre("Farmacia Sur");
        Compra c = llenar(new Compra());
        c.setFolio(folio);
        c.setFecha(fecha);
        c.setProveedor(p);
        c.setCaja(d.caja);
        TestDB.persistir(p, c);
        DetalleC dc = llenar(new DetalleC(new DetalleCPK(c.getComId(), a.getArtId())));
        dc.setCompra(c);
        dc.setArticulo(a);
        dc.setCantidad(new BigDecimal(cantidad));
        dc.setFactor(BigDecimal.ONE);
        dc.setReceta(a.getReceta());
        TestDB.persistir(dc);
        his("Compra", c.getComId(), 0, fecha);
        return c;
    }

    private Traspaso traspaso(long folio, Articulo a, String cantidad) {
        // Every transfer gets the same fixed values and today's date, so only the folio tells two
        // transfers apart; its history row is always dated one hour back.
        Traspaso t = new Traspaso(null, folio, 1, 2, "Centro", "Norte", new Date(), BigDecimal.ZERO, "", 1);
        TestDB.persistir(t);
        DetalleT dt = llenar(new DetalleT(t.getTraId(), a.getArtId()));
        dt.setTraspaso(t);
        dt.setArticulo(a);
        dt.setCantidad(new BigDecimal(cantidad));
        dt.setReceta(a.getReceta());
        TestDB.persistir(dt);
        his("Traspaso", t.getTraId(), 0, hace1h);
        return t;
    }

    @Test
    public void faltantesPorVentasComprasYTraspasos() throws Exception {
        // Sales at three, two and one hour back fall inside the range set below, which starts
        // yesterday; the pinzas sale three days back falls outside it.
        d.venta(cli, new Date(System.currentTimeMillis() - 3 * 3600000L), 1, martillo, pinzas);
        d.venta(cli, hace2h, 1, martillo);
        d.venta(cli, hace1h, 1, martillo);
        d.venta(cli, new Date(System.currentTimeMillis() - 3 * DIA), 1, pinzas);
        compra("F-1", hace1h, martillo, "1");
        // two equal transfers on one day are two movements
        traspaso(3, pinzas, "3");
        traspaso(5, pinzas, "3");

        InventarioFaltanteController f = TestDB.con(new InventarioFaltanteController());
        f.setFini(ayer);
        f.setFfin(new Date());
        // Expected shortages: A1 is sold three times in range and bought once, 3 − 1 = 2; A2 is
        // sold once in range and transferred twice by 3, 1 + 3 + 3 = 7. Amoxi has no movement and
        // is absent, so there are two rows.
        f.actualizarResultados();
        assertEquals(2, f.getMaxRes());
        Map<String, BigDecimal> faltan = f.getListaElementos().stream().collect(Collectors.toMap(
                i -> i.getArticuloAuxiliar().getArticulo().getClave(), InventarioFaltante::getCantidad));
        // A2 is expected first, ahead of A1, so the list is not in clave order.
        assertEquals("A2", f.getListaElementos().get(0).getArticuloAuxiliar().getArticulo().getClave());
        assertEquals(0, new BigDecimal("7").compareTo(faltan.get("A2")));
        assertEquals(0, new BigDecimal("2").compareTo(faltan.get("A1")));

        // Setting the search changes the count without another actualizarResultados call; a clave
        // matches one row, an unknown word none.
        f.setBusqueda("A1");
        assertEquals(1, f.getMaxRes());
        assertEquals("Martillo", f.getListaElementos().get(0).getArticuloAuxiliar().getArticulo().getDescripcion());
        f.setBusqueda("Tornillo");
        assertEquals(0, f.getMaxRes());
        assertTrue(f.getListaElementos().isEmpty());

        // another category narrows the list to its own articles
        f.setBusqueda("");
        // A new active category in the same department holds none of the articles, so filtering by
        // it gives nothing.
        Categoria otra = new Categoria();
        otra.setNombre("Otra");
        otra.setStatus(1);
        otra.setDepartamento(d.categoria.getDepartamento());
        TestDB.persistir(otra);
        f.setC(otra);
        f.actualizarResultados();
        assertEquals(0, f.getMaxRes());
        // Filtering by the department instead brings both rows back: page size 1 makes two pages,
        // while setAll(true) makes the list hold both rows anyway.
        f.setC(null);
        f.setD(d.categoria.getDepartamento());
        f.setTamPag(1);
        f.setAll(true);
        f.actualizarResultados();
        assertEquals(2, f.getMaxPag());
        assertEquals(2, f.getListaElementos().size());
    }

    private void receta(Venta v, Prescribe dr, String folio, boolean retener) {
        Receta r = new Receta(null, folio, retener);
        r.setVenta(v);
        r.setPrescribe(dr);
        TestDB.persistir(r);
    }

    @Test
    public void bitacoraDeRecetasConSusMovimientos() throws Exception {
        Prescribe dr = llenar(new Prescribe());
        dr.setNombre("Dra. Ruiz");
        dr.setCedula("CED-77");
        TestDB.persistir(dr);
        // The first amoxi sale, two hours back, keeps its ticket and has prescription R-1 with
        // retain set.
        receta(d.venta(cli, hace2h, 1, amoxi), dr, "R-1", true);
        // a sale invoiced straight as a CFDI, without a ticket
        Venta facturada = d.venta(cli, hace1h, 1, amoxi);
        // With tic_id cleared and the CFDI made below numbered 12, the log describes this sale by
        // that CFDI number instead of a ticket; it reports no retain because R-2 has it off.
        TestDB.sql("UPDATE venta SET tic_id = NULL WHERE ven_id = ?", facturada.getVenId());
        receta(facturada, dr, "R-2", false);
        FacturaTest.cfdi(d, cli, FacturaTest.serieCfdi(FacturaTest.empresa(), "A", 1), 12, facturada);
        // Marks every amoxi sale line as a prescription line directly in the table, whatever the
        // Datos helper stored.
        TestDB.sql("UPDATE detalleV SET receta = 1 WHERE art_id = ?", amoxi.getArtId());
        // A purchase of 6 with lot L-7 starting at 6: its log line is expected to show supplier
        // and folio, tipo 1, quantity 6, and the lot's number and starting stock.
        Compra c = compra("F-9", hace2h, amoxi, "6");
        Lote lote = llenar(new Lote());
        lote.setNumLote("L-7");
        lote.setExisInicial(new BigDecimal("6"));
        lote.setCompra(c);
        lote.setArticulo(amoxi);
        TestDB.persistir(lote);
        traspaso(4, amoxi, "2");
        // Adjustment from 10 to 7: the log's quantity is the size of the change, 10 − 7 = 3, with
        // the comment as its text.
        AjusteInventario aj = new AjusteInventario();
        aj.setFecha(hace1h);
        aj.setComentario("Merma");
        TestDB.persistir(aj);
        AjusteInventarioArticulo aia = new AjusteInventarioArticulo(aj.getAinId(), amoxi.getArtId());
        aia.setExisAnterior(new BigDecimal("10"));
        aia.setExisActual(new BigDecimal("7"));
        TestDB.persistir(aia);
        his("AjusteInventario", aj.getAinId(), 0, hace1h);
        InventarioInicial ii = new InventarioInicial(null, hace1h, "");
        TestDB.persistir(ii);
        TestDB.persistir(new InventarioInicialArticulo(new InventarioInicialArticuloPK(ii.getInvId(), amoxi.getArtId()), new BigDecimal("9")));
        his("InventarioInicial", ii.getInvId(), 0, hace1h);
        // Martillo needs no prescription, so this sale leaves the log at six rows, all for amoxi.
        d.venta(cli, hace1h, 1, martillo);

        HistorialInventarioArticuloController h = TestDB.con(new HistorialInventarioArticuloController());
        // The last two arguments are SQL fragments, an extra condition and an ORDER BY; sorting by
        // movement code then date gives AI, C, II, T, V, V, with the ticket sale two hours back
        // ahead of the invoiced one an hour back.
        List<HistorialArticuloReceta> l = h.getListaHistorialReceta(ayer, new Date(), "", "ORDER BY mov, fecha");
        assertEquals("[AI, C, II, T, V, V]", l.stream().map(HistorialArticuloReceta::getMov).collect(Collectors.toList()).toString());
        assertEquals(0, new BigDecimal("9").compareTo(l.get(2).getCantidad()));
        HistorialArticuloReceta ticket = l.get(4);
        assertEquals("Dra. Ruiz", ticket.getNombre());
        assertEquals("R-1", ticket.getFolio());
        assertEquals(Long.valueOf(0), ticket.getTipo());
        assertTrue(ticket.getInfo().startsWith("VENTA TICKET: "));
        assertTrue(ticket.isRetener());
        assertEquals(0, BigDecimal.ONE.compareTo(ticket.getCantidad()));
        assertEquals("VENTA FACTURA CFDI: 12", l.get(5).getInfo());
        assertFalse(l.get(5).isRetener());
        HistorialArticuloReceta compra = l.get(1);
        assertEquals("Farmacia Sur, FOLIO: F-9", compra.getInfo());
        assertEquals(Long.valueOf(1), compra.getTipo());
        assertEquals(0, new BigDecimal("6").compareTo(compra.getCantidad()));
        assertEquals("L-7", compra.getNumLote());
        assertEquals(0, new BigDecimal("6").compareTo(compra.getCantLote()));
        assertEquals("Norte, FOLIO: 4", l.get(3).getInfo());
        assertEquals(0, new BigDecimal("3").compareTo(l.get(0).getCantidad()));
        assertEquals("Merma", l.get(0).getInfo());

        // The condition uses the history alias h; limiting it to Compra keeps the one purchase.
        assertEquals(1, h.getListaHistorialReceta(ayer, new Date(), "AND h.tabla = 'Compra'", "").size());
        assertTrue(h.getListaHistorialReceta(new Date(0), ayer, "", "").isEmpty());
        // a query the database refuses is logged and gives an empty log
        assertTrue(h.getListaHistorialReceta(ayer, new Date(), "", "ORDER BY nada").isEmpty());
    }
}
