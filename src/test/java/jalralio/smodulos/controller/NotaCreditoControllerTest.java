/*
 * Tests the credit-note controller: folio sequences, list search and filters, cancellation,
 * stamping updates, and finding notes by sale or invoice. setUp builds two clients, a saved
 * article, a sale to Juan, a CFDI for that sale and an "NC" series starting at 100. nota then
 * creates notes with their Historial through the shared controller. Each filter set on nc stays in
 * force for later folios() calls until it is set again, so the tests reset busqueda, tipo and
 * estado as they go.
 */
package jalralio.smodulos.controller;

import static jalralio.smodulos.controller.InventarioFaltanteTest.llenar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;


import org.junit.Before;
import org.junit.Test;

import jalralio.smodulos.Datos;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.VentaGeneral;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.Empresa;
import jalralio.smodulos.jpa.Facturacfdi;
import jalralio.smodulos.jpa.NotaCredito;
import jalralio.smodulos.jpa.SerieNotaCredito;
import jalralio.smodulos.jpa.Venta;

public class NotaCreditoControllerTest {

    private Datos d;
    private Cliente juan, ana;
    private Venta venta;
    private Facturacfdi factura;
    private SerieNotaCredito serie;
    /**
     * One controller per test instance; setUp wires it to the test database before nota uses it.
     */
    private final NotaCreditoController nc = new NotaCreditoController();

    @Before
    public void setUp() throws Exception {
        d = new Datos();
        TestDB.con(nc);
        juan = d.cliente("C1", "Juan Pérez");
        ana = d.cliente("C2", "Ana López");
        Articulo a = d.articulo("A1", "Martillo", "100.00", "5");
        TestDB.con(new ArticuloController()).crearConHis(a);
        venta = d.venta(juan, new Date(), 1, a);
        Empresa e = FacturaTest.empresa();
        factura = FacturaTest.cfdi(d, juan, FacturaTest.serieCfdi(e, "A", 1), 9, venta);
        // Starts at 100, so getNextFolio(serie) gives 100 before any note and 102 after folios 100
        // and 101.
        serie = new SerieNotaCredito(null, "NC", 100);
        serie.setEmpresa(e);
        TestDB.persistir(serie);
    }

    /**
     * A credit note as the return screen writes it, with its Historial.
     */
    private NotaCredito nota(long folioNC, Cliente c, String total, SerieNotaCredito s, Long folio) throws Exception {
        NotaCredito n = llenar(new NotaCredito());
        n.setFolioNC(BigInteger.valueOf(folioNC));
        n.setFolio(folio == null ? null : BigInteger.valueOf(folio));
        // Without a series the text is the bare folioNC, e.g. "1". With one it is the series plus
        // the folio, e.g. "NC100", which the search for "NC100" finds.
        n.setSerieFolio(s == null ? String.valueOf(folioNC) : s.getSerie() + folio);
        n.setSerieNotaCredito(s);
        n.setTotal(new BigDecimal(total));
        n.setMonAbr("MN");
        n.setStatus(1);
        n.setCliente(c);
        n.setMoneda1(d.moneda);
        n.setCaja(d.caja);
        // crearConHis also records who created the note, and the list later shows it as the
        // "admin" user.
        nc.crearConHis(n);
        return n;
    }

    private List<Long> folios() {
        return nc.getListaElementos().stream().map(x -> x.getNotaCredito().getFolioNC().longValue()).collect(Collectors.toList());
    }

    @Test
    public void listaFoliosYCancelacion() throws Exception {
        // The plain sequence runs apart from the series one. It gives 1 now and 4 after notes 1 to
        // 3, while the series goes from 100 to 102.
        assertEquals(BigInteger.ONE, nc.getNextFolio());
        assertEquals(BigInteger.valueOf(100), nc.getNextFolio(serie));
        NotaCredito n1 = nota(1, juan, "150.50", null, null);
        NotaCredito n2 = nota(2, ana, "20.00", serie, 100L);
        nota(3, juan, "30.00", serie, 101L);
        assertEquals(BigInteger.valueOf(4), nc.getNextFolio());
        assertEquals(BigInteger.valueOf(102), nc.getNextFolio(serie));

        nc.setBusqueda("");
        assertEquals("[1, 2, 3]", folios().toString());
        assertEquals("admin", nc.getListaElementos().get(0).getUsuario().getUsuario());
        nc.setBusqueda("Juan");
        assertEquals("[1, 3]", folios().toString());
        // Matches note 1's total of 150.50. The same text with a trailing space is expected to
        // match nothing.
        nc.setBusqueda("150.50");
        assertEquals("[1]", folios().toString());
        nc.setBusqueda("150.50 ");
        assertEquals(0, nc.getMaxRes());
        nc.setBusqueda("NC100");
        assertEquals("[2]", folios().toString());
        nc.setBusqueda("Nadie");
        assertEquals(0, nc.getMaxRes());
        nc.setBusqueda("");
        // Keeps only the notes with a series, 2 and 3; note 1 has none.
        nc.setTipo("Nota de Crédito CFDI");
        assertEquals("[2, 3]", folios().toString());
        nc.setTipo("Todos");

        Caja otra = d.caja("Caja 2");
        // Cancelling from another register sets status −1, stores that register as caja1 and
        // writes an HIS_ELIMINADO Historial. Note 1 is left as it was.
        TestDB.enTransaccion(em -> assertNotNull(nc.cancelarNotaCredito(n2, otra, em)));
        NotaCredito cancelada = nc.find(n2.getNcrId());
        assertEquals(-1, cancelada.getStatus());
        assertEquals(otra.getCajId(), cancelada.getCaja1().getCajId());
        assertEquals(1, nc.find(n1.getNcrId()).getStatus());
        assertNotNull(TestDB.con(new HistorialController()).getHistorial("NotaCredito", n2.getNcrId(), HistorialController.HIS_ELIMINADO));
        nc.setEstado("Vigente");
        assertEquals("[1, 3]", folios().toString());
        nc.setEstado("Cancelado");
        assertEquals("[2]", folios().toString());
        nc.setEstado("Todos");
        nc.setCliente(ana);
        nc.setMonAbr("MN");
        assertEquals("[2]", folios().toString());
    }

    @Test
    public void devolucionTimbradoYNotasDeUnaVenta() throws Exception {
        NotaCredito n1 = nota(1, juan, "100.00", null, null);
        // n1 is tied to the sale by its ticket and n2 to that sale's invoice. guardar stores these
        // changes, which were made after creation.
        n1.setTicket(venta.getTicket());
        NotaCredito n2 = nota(2, juan, "100.00", serie, 100L);
        n2.setFacturacfdi(factura);
        TestDB.guardar(n1, n2);
        nota(3, ana, "5.00", null, null);

        // Cut to whole seconds, e.g. 1234567 ms becomes 1234000 ms, so the date read back can
        // equal it even where milliseconds are not stored.
        Date cert = new Date(System.currentTimeMillis() / 1000 * 1000);
        long id = n2.getNcrId();
        TestDB.enTransaccion(em -> {
            // Marks n1's return as applied; n2 is never marked and reads back false.
            nc.actualizarDevolucion(n1, true, em);
            nc.actualizarTimbrado(id, "30001000000400002434", cert, "sello", "sello-sat", "UUID-NC-100", "||1.1|NC||", "0001", em);
            nc.actualizarSubtotal(id, new BigDecimal("86.21"), em);
            nc.actualizarMonSubtotal(id, new BigDecimal("4.31"), em);
            // The second amount is what getMonSubtotal0 returns afterwards, 0.05.
            nc.actualizarSubtotal0(id, new BigDecimal("1"), new BigDecimal("0.05"), em);
        });
        assertTrue(nc.find(n1.getNcrId()).getDevAplicada());
        NotaCredito t = nc.find(id);
        assertFalse(t.getDevAplicada());
        assertEquals("UUID-NC-100", t.getUuid());
        assertEquals("||1.1|NC||", t.getCadenaOriginal());
        assertEquals("sello-sat", t.getSelloSat());
        assertEquals(cert, t.getFechaCert());
        // compareTo ignores scale, so 86.21 matches however many decimals come back.
        assertEquals(0, new BigDecimal("86.21").compareTo(t.getSubtotal()));
        assertEquals(0, new BigDecimal("0.05").compareTo(t.getMonSubtotal0()));
        // Aplicada keeps only note 1, and Sin Aplicar keeps notes 2 and 3.
        nc.setDevolucion("Aplicada");
        assertEquals("[1]", folios().toString());
        nc.setDevolucion("Sin Aplicar");
        assertEquals("[2, 3]", folios().toString());

        Venta v = TestDB.con(new VentaController()).find(venta.getVenId());
        // From the sale, false finds only n1, through its ticket. True also brings in n2, through
        // that sale's invoice.
        assertEquals(new HashSet<>(List.of(n1.getNcrId())), ids(nc.buscarNotasPorVentaGeneral(new VentaGeneral(v, null, null), false)));
        assertEquals(new HashSet<>(List.of(n1.getNcrId(), n2.getNcrId())), ids(nc.buscarNotasPorVentaGeneral(new VentaGeneral(v, null, null), true)));
        Facturacfdi f = TestDB.con(new FacturacfdiController()).find(factura.getFcfId());
        // Starting from the invoice, true finds both notes as well.
        assertEquals(new HashSet<>(List.of(n2.getNcrId(), n1.getNcrId())), ids(nc.buscarNotasPorVentaGeneral(new VentaGeneral(f, null, null), true)));
        assertEquals(n1, nc.obtenerNotaCreditoAuxiliar(n1).getNotaCredito());
    }

    /**
     * The ids go into a set so the comparisons ignore order.
     */
    private static HashSet<Long> ids(List<NotaCredito> l) {
        return l.stream().map(NotaCredito::getNcrId).collect(Collectors.toCollection(HashSet::new));
    }
}
