/*
 * Tests the quote list and the reordering of quote lines. The helpers persist quotes with a client
 * and the current user, and lines priced from the article's purchase price and price 1. The test
 * filters the list by text, by date and by a typed code. It then moves a pre-article line ahead of
 * the two article lines and writes the new order and a subtotal in one transaction.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.Test;

import jalralio.smodulos.Datos;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.Cotizacion;
import jalralio.smodulos.jpa.DetalleCot;
import jalralio.smodulos.jpa.DetalleCotPK;
import jalralio.smodulos.jpa.DetalleCotPre;
import jalralio.smodulos.jpa.DetalleCotPrePK;
import jalralio.smodulos.jpa.PreArticulo;

public class CotizacionControllerTest {

    /**
     * Every flag passed to the constructor is false, and the total is taken from the given text.
     */
    static Cotizacion cotizacion(Datos d, Cliente c, String total) {
        Cotizacion q = new Cotizacion(null, new Date(), "", "", new BigDecimal(total), "MN", BigDecimal.ONE, 1, false,
                false, false, false, false, false, false, false, false);
        q.setCliente(c);
        q.setMoneda(d.moneda);
        q.setUsuario(HistorialAuxiliar.getUsuario());
        TestDB.persistir(q);
        return q;
    }

    /**
     * A quantity of 1 at the article's purchase and sale prices, placed at position orden.
     */
    static DetalleCot linea(Cotizacion q, Articulo a, int orden) {
        BigDecimal p = a.getPrecio1();
        DetalleCot dc = new DetalleCot(new DetalleCotPK(q.getCotId(), a.getArtId()), a.getClave(), a.getDescripcion(),
                BigDecimal.ONE, "Pieza", a.getPrecioCompra(), p, a.getPrecioCompra(), p, BigDecimal.ZERO, BigDecimal.ZERO,
                BigDecimal.ZERO, BigDecimal.ZERO, orden);
        dc.setCotizacion(q);
        dc.setArticulo(a);
        TestDB.persistir(dc);
        return dc;
    }

    @Test
    public void listaBuscaPorCodigoYActualiza() throws Exception {
        Datos d = new Datos();
        ArticuloController arts = TestDB.con(new ArticuloController());
        Articulo a = d.articulo("A1", "Martillo", "100.00", "5");
        Articulo b = d.articulo("A2", "Pinzas", "50.00", "5");
        arts.crearConHis(a);
        arts.crearConHis(b);
        Cotizacion q1 = cotizacion(d, d.cliente("C1", "Juan Pérez"), "150.00");
        Cotizacion q2 = cotizacion(d, d.cliente("C2", "Ana María López"), "80.00");
        Cotizacion q3 = cotizacion(d, d.cliente("C3", "Luis"), "10.00");
        // The status is set to −1 with raw SQL, after the quote was persisted.
        TestDB.sql("UPDATE cotizacion SET status = -1 WHERE cot_id = ?1", q3.getCotId());

        CotizacionController cots = TestDB.con(new CotizacionController());
        cots.setBusqueda("");
        // A blank search counts two, so the quote with status −1 is left out of the list.
        assertEquals(2, cots.getMaxRes());
        cots.setPagina(1);
        // q2, created after q1, comes first.
        assertEquals(q2.getCotId(), cots.getListaElementos().get(0).getCotId());
        // "lopez ana" matches "Ana María López", regardless of word order, letter case or the
        // accent.
        cots.setBusqueda("lopez ana");
        assertEquals(1, cots.getMaxRes());
        cots.setBusqueda("Juan");
        cots.setPagina(1);
        assertEquals(q1.getCotId(), cots.getListaElementos().get(0).getCotId());
        List<String> avisos = new ArrayList<>();
        // The listener records property names, so the test can see which change events the setters
        // fire.
        cots.addPropertyChangeListener(e -> avisos.add(e.getPropertyName()));
        cots.setIsPorFecha(true);
        assertEquals(1, cots.getMaxRes());
        assertTrue(avisos.contains(CotizacionController.PROP_ISPORFECHA));
        // A start date of tomorrow leaves no quote inside the range.
        cots.setFechaIni(new Date(System.currentTimeMillis() + 86400000L));
        assertEquals(0, cots.getMaxRes());

        // A code of "COT" plus the id selects that quote. For the quote with status −1, the code
        // is still accepted but the list comes back empty. Another prefix is rejected.
        assertTrue(cots.buscarPorCodigo("COT" + q1.getCotId()));
        assertEquals(q1.getCotId(), cots.getListaElementos().get(0).getCotId());
        assertTrue(cots.buscarPorCodigo("COT" + q3.getCotId()));
        assertEquals(0, cots.getListaElementos().size());
        assertFalse(cots.buscarPorCodigo("TIC" + q1.getCotId()));

        // the quote's lines: two articles and a pre-article, moved to P, A, B
        DetalleCot la = linea(q1, a, 0), lb = linea(q1, b, 1);
        PreArticulo pa = new PreArticulo(null);
        pa.setClave("P1");
        pa.setDescripcion("Por pedido");
        pa.setFactor(BigDecimal.ONE);
        pa.setPrecioCompra(BigDecimal.ONE);
        pa.setPrecioVenta(BigDecimal.TEN);
        pa.setStatus(1);
        pa.setUnidad(d.unidad);
        pa.setUnidad1(d.unidad);
        TestDB.persistir(pa);
        DetalleCotPre lp = new DetalleCotPre(new DetalleCotPrePK(q1.getCotId(), pa.getParId()), "P1", "Por pedido",
                BigDecimal.ONE, "Pieza", BigDecimal.ONE, BigDecimal.TEN, BigDecimal.ONE, BigDecimal.TEN, BigDecimal.ZERO,
                BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, 2);
        lp.setCotizacion(q1);
        lp.setPreArticulo(pa);
        TestDB.persistir(lp);
        // These new positions are set only in memory; the three actualizarOrden calls below write
        // them.
        lp.setOrden(0);
        la.setOrden(1);
        lb.setOrden(2);
        EntityManager em = TestDB.emf().createEntityManager();
        em.getTransaction().begin();
        // The subtotal is written inside the same transaction as the new order, so both are
        // committed together.
        cots.actualizarSubtotal(q1.getCotId(), new BigDecimal("129.31"), em);
        TestDB.con(new DetalleCotController()).actualizarOrden(la, em);
        TestDB.con(new DetalleCotController()).actualizarOrden(lb, em);
        TestDB.con(new DetalleCotPreController()).actualizarOrden(lp, em);
        em.getTransaction().commit();
        em.close();
        Cotizacion l = cots.find(q1.getCotId());
        assertEquals(new BigDecimal("129.31"), l.getSubtotal());
        // The pre-article line now comes first, ahead of the two article lines.
        assertEquals(0, l.getDetalleCotPreList().get(0).getOrden());
        assertEquals(1, TestDB.con(new DetalleCotController()).find(la.getDetalleCotPK()).getOrden());
        assertEquals(2, TestDB.con(new DetalleCotController()).find(lb.getDetalleCotPK()).getOrden());
    }
}
