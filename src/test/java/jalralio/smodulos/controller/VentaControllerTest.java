/*
 * Exercises VentaController's paged sale listing and its filters: start date, search text, state,
 * document type and not-invoiced. Also covers finding a sale by its printed code through
 * IBuscadorVentas, and cancelling a sale inside one caller-owned transaction. The lists of
 * tickets, notas and remisiones not yet invoiced are checked too, as are direct updates of
 * subtotals and VentaConf. Each case builds its rows with Datos and the helpers here, sets
 * filters, and reads counts with getMaxRes. A page is read with getListaElementos only after
 * setPagina.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.Test;

import jalralio.smodulos.Datos;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.VentaGeneral;
import jalralio.smodulos.jpa.AbonoCliente;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.CreditoCliente;
import jalralio.smodulos.jpa.DetalleV;
import jalralio.smodulos.jpa.Factura;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Nota;
import jalralio.smodulos.jpa.Remision;
import jalralio.smodulos.jpa.Vendedor;
import jalralio.smodulos.jpa.Venta;
import jalralio.smodulos.jpa.VentaConf;
import jalralio.smodulos.util.IBuscadorVentas;

public class VentaControllerTest {

    /**
     * AYER is exactly 24 hours before HOY. Both are fixed once when the class loads and are shared
     * by every case.
     */
    static final Date HOY = new Date(), AYER = new Date(HOY.getTime() - 86400000L);

    static void eq(String esperado, BigDecimal real) {
        // setScale(2) adds zeros but never rounds, so 150.5 reads as "150.50", while a value with
        // more than two decimals throws ArithmeticException.
        assertEquals(esperado, real.setScale(2).toPlainString());
    }

    static Articulo articulo(Datos d, String clave, String desc, String precio, String exis) throws Exception {
        Articulo a = d.articulo(clave, desc, precio, exis);
        // The article goes through ArticuloController.crearConHis. The stock given here (5 in
        // these cases) is what cancellation later adds back to.
        TestDB.con(new ArticuloController()).crearConHis(a);
        return a;
    }

    /** Turns a ticket sale of Datos into a nota or remision sale of the same client. */
    static void comoDocumento(Venta v, Object doc) {
        // The document is stored first so it has an id to link. The sale then loses its ticket, so
        // ticket lists and ticket lookups stop seeing it. Anything that is not a Nota is cast to
        // Remision, so only these two types may be passed.
        TestDB.persistir(doc);
        if (doc instanceof Nota)
            TestDB.sql("UPDATE venta SET tic_id = NULL, not_id = ?1 WHERE ven_id = ?2", ((Nota) doc).getNotId(), v.getVenId());
        else
            TestDB.sql("UPDATE venta SET tic_id = NULL, rem_id = ?1 WHERE ven_id = ?2", ((Remision) doc).getRemId(), v.getVenId());
    }

    /**
     * Three sales: yesterday's cash sale of 100.00, today's credit sale v2 of 100.00 + 50.50 =
     * 150.50, and today's cash sale v3 of 50.50. v2 has one payment of 50, leaving a balance of
     * 100.50. From yesterday all three are listed, and v2 is the second row. Searching the first
     * client's name keeps his two sales; from today only v2 is left.
     */
    @Test
    public void buscaLasVentasDeDosDiasConSusSaldos() throws Exception {
        Datos d = new Datos();
        Articulo a = articulo(d, "A1", "Martillo", "100.00", "5");
        Articulo b = articulo(d, "A2", "Pinzas", "50.50", "5");
        Cliente juan = d.cliente("C1", "Juan Pérez");
        Cliente ana = d.cliente("C2", "Ana López");
        d.venta(juan, AYER, 1, a);
        Venta v2 = d.venta(juan, HOY, 3, a, b);
        Venta v3 = d.venta(ana, HOY, 1, b);
        // v2 is on credit, with one payment of 50, and was made by a vendor
        Vendedor vnd = new Vendedor();
        vnd.setNombre("Pedro");
        vnd.setStatus(1);
        CreditoCliente cc = new CreditoCliente();
        cc.setTotal(new BigDecimal("150.50"));
        cc.setStatus(1);
        cc.setCliente(juan);
        cc.setVenta(v2);
        AbonoCliente ab = new AbonoCliente(null, HOY, new BigDecimal("50"), "");
        ab.setCreditoCliente(cc);
        ab.setTipoPago(d.tiposPago.get(0));
        // The vendor is persisted before the UPDATE below so that its generated id exists to write
        // into vnd_id.
        TestDB.persistir(vnd, cc, ab);
        TestDB.sql("UPDATE venta SET vnd_id = ?1 WHERE ven_id = ?2", vnd.getVndId(), v2.getVenId());

        VentaController ventas = TestDB.con(new VentaController());
        ventas.setFechaIni(AYER);
        // getMaxRes counts the rows the current filters give. A page of rows is read only after
        // setPagina.
        assertEquals(3, ventas.getMaxRes());
        ventas.setPagina(1);
        List<VentaGeneral> l = ventas.getListaElementos();
        assertEquals(3, l.size());
        VentaGeneral g = l.get(1);
        assertEquals(v2.getVenId(), g.getVenta().getVenId());
        assertEquals("Juan Pérez", g.getCliente().getNombre());
        assertEquals("admin", g.getUsuario().getUsuario());
        eq("150.50", g.getTotal());
        eq("100.50", g.getSaldo());
        // The first row is a cash sale with no credit, so its balance is null rather than zero.
        assertNull(l.get(0).getSaldo());
        // the Venta read back carries its Caja, Vendedor and CreditoCliente
        assertEquals("Caja 1", g.getVenta().getCaja().getNombre());
        assertEquals("Pedro", g.getVenta().getVendedor().getNombre());
        assertEquals(cc.getCclId(), g.getVenta().getCreditoClienteList().get(0).getCclId());

        ventas.setBusqueda("Juan");
        assertEquals(2, ventas.getMaxRes());
        ventas.setFechaIni(HOY);
        assertEquals(1, ventas.getMaxRes());
        // The ticket number written as text finds that one sale.
        ventas.setBusqueda("" + v3.getTicket().getTicId());
        ventas.setPagina(1);
        assertEquals(v3.getVenId(), ventas.getListaElementos().get(0).getVenta().getVenId());
        ventas.setBusqueda("Nadie");
        assertEquals(0, ventas.getMaxRes());
        // An amount typed as search text matches nothing, even one equal to v2's total.
        ventas.setBusqueda("150.50 ");
        assertEquals(0, ventas.getMaxRes());
        ventas.setBusqueda("");
        // With the search emptied, the pending-payment state leaves only v2, whose balance is
        // 100.50.
        ventas.setEstado("Pago Pendiente");
        assertEquals(1, ventas.getMaxRes());
    }

    /**
     * "tic" plus the ticket id finds the sale whatever the case of the prefix. A ticket id that
     * does not exist, the right id with the nota prefix, or a bare prefix all give null.
     * Cancelling adds each line's quantity back: both articles start at 5 and end at 6. The second
     * article was in two sales and still ends at 6, so the Datos sales did not lower stock here.
     */
    @Test
    public void encuentraPorCodigoYCancelaDevolviendoExistencia() throws Exception {
        Datos d = new Datos();
        Articulo a = articulo(d, "A1", "Martillo", "100.00", "5");
        Articulo b = articulo(d, "A2", "Pinzas", "50.50", "5");
        Cliente juan = d.cliente("C1", "Juan Pérez");
        Venta v = d.venta(juan, HOY, 1, a, b);
        d.venta(juan, HOY, 1, b);
        TestDB.sql("UPDATE detalleV SET movVenC = 1");
        // An empty anonymous class, so everything the finder does comes from IBuscadorVentas's own
        // default methods once it has the EntityManagerFactory.
        IBuscadorVentas buscador = new IBuscadorVentas() {
        };
        buscador.setEMF(TestDB.emf());
        VentaGeneral g = buscador.getVenta("tic" + v.getTicket().getTicId());
        assertEquals(v.getVenId(), g.getVenta().getVenId());
        assertEquals("Juan Pérez", g.getCliente().getNombre());
        assertNull(buscador.getVenta("TIC999999"));
        assertNull(buscador.getVenta("NOT" + v.getTicket().getTicId()));
        assertNull(buscador.getVenta("TI"));

        // the cancel screen: mark it, write the Historial, give each line's stock back
        VentaController ventas = TestDB.con(new VentaController());
        ArticuloController arts = TestDB.con(new ArticuloController());
        Venta ven = g.getVenta();
        List<DetalleV> lineas = ventas.obtenerDetalle(ven);
        assertEquals(2, lineas.size());
        Historial h;
        // cancelarVenta and every updateExistenciaCancelar call share this EntityManager and
        // transaction. Each stock update receives the Historial that the cancel returned, and
        // nothing is stored until the commit.
        EntityManager em = TestDB.emf().createEntityManager();
        em.getTransaction().begin();
        h = ventas.cancelarVenta(ven, d.caja, em);
        for (DetalleV dv : lineas)
            arts.updateExistenciaCancelar(dv, h, em);
        em.getTransaction().commit();
        em.close();
        assertEquals(HistorialController.HIS_ELIMINADO, h.getMovimiento());
        assertEquals("Venta", h.getTabla());
        assertEquals((long) v.getVenId(), h.getId());
        // Read back after the commit: the sale has status -1, and caja1 holds the caja that
        // cancelled it.
        Venta c = ventas.find(v.getVenId());
        assertEquals(-1, c.getStatus());
        assertEquals(d.caja.getCajId(), c.getCaja1().getCajId());
        eq("6.00", arts.obtenerExistencia(a.getArtId()));
        eq("6.00", arts.obtenerExistencia(b.getArtId()));
        // Under the default filters one of the day's two sales is counted, and the Cancelado state
        // counts one.
        ventas.setBusqueda("");
        assertEquals(1, ventas.getMaxRes());
        ventas.setEstado("Cancelado");
        assertEquals(1, ventas.getMaxRes());
    }

    /**
     * Five sales today and one yesterday, each of one Martillo. n1 and r1 become a nota and a
     * remision, and fac goes on a factura with folio 7. So today's not-invoiced tickets in "MN"
     * are t1 and t2, in that order. Filtering by the second client leaves one, "USD" gives none,
     * and yesterday's sale is outside the range.
     */
    @Test
    public void listaLosDocumentosSinFacturarYLasFacturas() throws Exception {
        Datos d = new Datos();
        Articulo a = articulo(d, "A1", "Martillo", "100.00", "5");
        Cliente juan = d.cliente("C1", "Juan Pérez");
        Cliente ana = d.cliente("C2", "Ana López");
        Venta t1 = d.venta(juan, HOY, 1, a);
        Venta t2 = d.venta(ana, HOY, 1, a);
        Venta fac = d.venta(juan, HOY, 1, a);
        Venta n1 = d.venta(ana, HOY, 1, a);
        Venta r1 = d.venta(juan, HOY, 1, a);
        d.venta(juan, AYER, 1, a);
        Nota n = new Nota();
        n.setCliente(ana);
        comoDocumento(n1, n);
        Remision r = new Remision();
        r.setCliente(juan);
        comoDocumento(r1, r);
        // ticket fac is on an invoice
        BigDecimal cien = new BigDecimal(100);
        // Folio 7 is what the invoice listing is checked against below. The sale is tied to this
        // factura only through ventaList.
        Factura f = new Factura(null, 7, "A", HOY, cien, cien, BigDecimal.ZERO, cien, "", "MN", BigDecimal.ONE, "", 2, false, 1);
        f.setMoneda(d.moneda);
        f.setCaja(d.caja);
        f.setCliente(juan);
        f.setVentaList(List.of(fac));
        TestDB.persistir(f);
        // The factura also gets a creation Historial by the current user, dated today.
        Historial h = new Historial(null, HistorialController.HIS_CREADO, HOY, "Factura", f.getFacId());
        h.setUsuario(HistorialAuxiliar.getUsuario());
        TestDB.persistir(h);

        VentaController ventas = TestDB.con(new VentaController());
        List<VentaGeneral> tic = ventas.obtenerTicketsSinFacturar("MN", HOY, HOY, null, false, false);
        List<Long> ids = new ArrayList<>();
        tic.forEach(g -> ids.add(g.getVenta().getVenId()));
        assertEquals(List.of(t1.getVenId(), t2.getVenId()), ids);
        assertEquals(1, ventas.obtenerTicketsSinFacturar("MN", HOY, HOY, ana, false, false).size());
        assertEquals(0, ventas.obtenerTicketsSinFacturar("USD", HOY, HOY, null, false, false).size());
        List<VentaGeneral> not = ventas.obtenerNotasSinFacturar("MN", HOY, HOY, null, false, false);
        assertEquals(n1.getVenId(), not.get(0).getVenta().getVenId());
        assertEquals("Ana López", not.get(0).getCliente().getNombre());
        List<VentaGeneral> rem = ventas.obtenerRemisionesSinFacturar("MN", HOY, HOY, null, false, false);
        assertEquals(r1.getVenId(), rem.get(0).getVenta().getVenId());
        assertEquals(1, rem.size());

        // With nofact on and the default type, t1 and t2 are counted. NOTAS_VENTA counts n1.
        // FACTURAS counts the single factura, whose row carries folio 7 and lists fac as its
        // document.
        ventas.setNofact(true);
        ventas.setBusqueda("");
        assertEquals(2, ventas.getMaxRes());
        ventas.setTipo(VentaController.NOTAS_VENTA);
        assertEquals(1, ventas.getMaxRes());
        ventas.setTipo(VentaController.FACTURAS);
        assertEquals(1, ventas.getMaxRes());
        ventas.setPagina(1);
        VentaGeneral g = ventas.getListaElementos().get(0);
        assertEquals(7, g.getFolio());
        assertEquals("Juan Pérez", g.getCliente().getNombre());
        assertEquals(fac.getVenId(), ventas.listarDocumentos(g.getFactura()).get(0).getVenta().getVenId());
    }

    /**
     * Each update changes the row by id inside the caller's transaction, so the values are checked
     * on a fresh find after the commit. The purchase total of the sale's one Martillo line comes
     * to 50.00. A caja's last sale is the one just made, and a new caja with no sales gives null.
     * VentaConfController writes straight to record 1 of VentaConf.
     */
    @Test
    public void subtotalesYConfiguracionDeVenta() throws Exception {
        Datos d = new Datos();
        Articulo a = articulo(d, "A1", "Martillo", "100.00", "5");
        Venta v = d.venta(d.cliente("C1", "Juan"), HOY, 1, a);
        VentaController ventas = TestDB.con(new VentaController());
        EntityManager em = TestDB.emf().createEntityManager();
        em.getTransaction().begin();
        ventas.actualizarSubtotal(v.getVenId(), new BigDecimal("86.21"), em);
        ventas.actualizarMonSubtotal(v.getVenId(), new BigDecimal("4.31"), em);
        ventas.actualizarSubtotal0(v.getVenId(), new BigDecimal("1.50"), new BigDecimal("0.08"), em);
        em.getTransaction().commit();
        em.close();
        Venta l = ventas.find(v.getVenId());
        eq("86.21", l.getSubtotal());
        eq("4.31", l.getMonSubtotal());
        eq("1.50", l.getSubtotal0());
        eq("0.08", l.getMonSubtotal0());
        eq("50.00", ventas.obtenerTotalCompra(l));
        assertEquals(v.getVenId(), ventas.obtenerUltimaVenta(d.caja).getVenId());
        assertNull(ventas.obtenerUltimaVenta(d.caja("Vacía")));

        VentaConfController conf = new VentaConfController();
        // This controller is given the factory through a setter rather than TestDB.con.
        conf.setEntityManagerFactory(TestDB.emf());
        conf.updateEfectosCfdi(true);
        conf.updateMoneda(2);
        conf.updateMailEnviadoDesdeJALRALIO(true);
        VentaConf c = conf.find(1);
        assertEquals(true, c.getEfectosCfdi());
        assertEquals(2, c.getMoneda());
        assertEquals(true, c.getMailEnvJALRALIO());
    }
}
