/*
 * Tests the cash cut. The helper cortar builds a cut the way the cut screen does: it totals each
 * payment type 1 to 6 from the register's uncut movements, stores the cut with its Historial,
 * stores one row per type that has a non-zero total, and closes the open movements into the cut.
 * Because it attaches every uncut movement, a second cut on the same register finds nothing left.
 * The first test checks the per-type totals before and after a cut and the summary queries. The
 * second test checks paging and date filtering of the cut list.
 */
package jalralio.smodulos.controller;

import static jalralio.smodulos.controller.CajaControllerTest.eq;
import static jalralio.smodulos.controller.CajaControllerTest.mov;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

import org.junit.Test;

import jalralio.smodulos.CorteHistorial;
import jalralio.smodulos.Datos;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.Compra;
import jalralio.smodulos.jpa.CorteCaja;
import jalralio.smodulos.jpa.CorteTipoPago;
import jalralio.smodulos.jpa.CreditoCliente;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.Proveedor;
import jalralio.smodulos.jpa.ResumenCorteCaja;
import jalralio.smodulos.jpa.Venta;

public class CorteCajaControllerTest {

    /**
     * Milliseconds in one day, used to place cuts days apart.
     */
    private static final long DIA = 24L * 3600 * 1000;
    private static final BigDecimal CERO = BigDecimal.ZERO;

    /**
     * The cash cut as the cut screen writes it, in one transaction: the CorteCaja with its
     * Historial, one CorteTipoPago per payment type with movements, the register's uncut movements
     * moved into the cut, and the summary with the register's documents attached.
     */
    private static Object[] cortar(Caja caja, Date fecha, String contado) throws Exception {
        CorteCajaController ccc = TestDB.con(new CorteCajaController());
        BigDecimal calculado = CERO;
        // Seven slots so that payment type t is stored at index t; slot 0 stays null and is never
        // read.
        BigDecimal[] porTipo = new BigDecimal[7];
        for (int t = 1; t <= 6; t++) {
            // Mode 0 gives the net of a type; in the test below cash gives 270.50 in (mode 1) and
            // −110.00 out (mode 2), so 160.50 net.
            porTipo[t] = ccc.getTotalTipo(caja, t, 0);
            calculado = calculado.add(porTipo[t]);
        }
        BigDecimal cont = new BigDecimal(contado);
        // The difference is the amount counted minus the amount calculated, so counting 150.00
        // against 160.50 gives −10.50.
        CorteCaja cc = new CorteCaja(null, fecha, cont, calculado, cont.subtract(calculado), cont);
        cc.setCaja(caja);
        EntityManager em = TestDB.emf().createEntityManager();
        em.getTransaction().begin();
        // create stores the cut and returns its Historial; the cut's id is assigned here and is
        // used by each CorteTipoPago.
        Historial h = ccc.create(cc, em);
        for (int t = 1; t <= 6; t++) {
            // Types with a zero total get no row, which is why getCorteTipoPago for type 2 returns
            // null.
            if (porTipo[t].signum() != 0) {
                CorteTipoPago ctp = new CorteTipoPago(cc.getCorId(), t);
                ctp.setCalculado(porTipo[t]);
                // Only cash (type 1) takes the counted amount; every other type is taken as
                // counted exactly as calculated, with no difference.
                ctp.setContado(t == 1 ? cont : porTipo[t]);
                ctp.setDiferencia(t == 1 ? cont.subtract(porTipo[t]) : CERO);
                ctp.setRetiro(ctp.getContado());
                em.persist(ctp);
            }
        }
        // The movements of this register that are not in a cut are moved into this one, so
        // getTotalTipo reads zero afterwards; other registers are not touched.
        em.createQuery("UPDATE Movimiento m SET m.corteCaja = :cc WHERE m.caja = :caj AND m.corteCaja IS NULL")
                .setParameter("cc", cc).setParameter("caj", caja).executeUpdate();
        ResumenCorteCaja rcc = new ResumenCorteCaja(null, CERO, CERO, CERO, CERO, CERO, CERO, CERO, CERO, CERO, CERO,
                CERO, CERO, CERO, CERO, CERO, CERO, CERO, CERO, CERO, CERO);
        rcc.setCorteCaja(cc);
        em.persist(rcc);
        // The flush sends the summary's insert before registrarVentasCompras runs its own
        // statements in the same transaction.
        em.flush();
        TestDB.con(new ResumenCorteCajaController()).registrarVentasCompras(rcc, em);
        em.getTransaction().commit();
        em.close();
        // Returns the cut, its Historial and its summary, in that order.
        return new Object[]{cc, h, rcc};
    }

    @Test
    public void corteConHistorialTotalesYResumen() throws Exception {
        Datos d = new Datos();
        Articulo a = d.articulo("A1", "Martillo", "100.00", "50");
        Articulo b = d.articulo("A2", "Pinzas", "50.50", "50");
        TestDB.persistir(a, b);
        Cliente cli = d.cliente("C1", "Ana");
        Caja otra = d.caja("Caja 2");
        d.venta(cli, new Date(), 1, a, b);
        Venta cancelada = d.venta(cli, new Date(), 1, a);
        // Setting caja1 marks this sale as cancelled from this register; the 100.00 type 2
        // movement below is its refund.
        cancelada.setCaja1(d.caja);
        TestDB.guardar(cancelada);
        Movimiento devolucion = mov(d, d.caja, 2, 1, "100.00", null, new Date());
        devolucion.setVenta(cancelada);
        TestDB.guardar(devolucion);
        d.venta(cli, new Date(), 6, b);
        CreditoCliente credito = new CreditoCliente();
        credito.setCliente(cli);
        credito.setVenta(d.venta(cli, new Date(), 3, a));
        credito.setTotal(new BigDecimal("100.00"));
        credito.setStatus(1);
        TestDB.persistir(credito);
        mov(d, d.caja, 1, 1, "20.00", null, new Date());
        mov(d, d.caja, 2, 1, "10.00", null, new Date());
        // This movement is on the other register, so none of its 999.00 reaches this cut.
        mov(d, otra, 1, 1, "999.00", null, new Date());
        Proveedor p = new Proveedor();
        p.setNombre("Acme");
        p.setStatus(1);
        // The purchase has no movement of its own, so salidasPorCompras stays 0.00 below.
        Compra c = new Compra(null, "F-1", new Date(), new BigDecimal("70.00"), new BigDecimal("70.00"), BigDecimal.ONE, 2, 1);
        c.setProveedor(p);
        c.setCaja(d.caja);
        TestDB.persistir(p, c);

        CorteCajaController ccc = TestDB.con(new CorteCajaController());
        eq("160.50", ccc.getTotalTipo(d.caja, 1, 0));
        // Cash in is 250.50 from sales (150.50 + 100.00) plus the 20.00 entry; cash out is the
        // 100.00 refund plus 10.00.
        eq("270.50", ccc.getTotalTipo(d.caja, 1, 1));
        eq("-110.00", ccc.getTotalTipo(d.caja, 1, 2));
        eq("50.50", ccc.getTotalTipo(d.caja, 6, 0));
        Object[] r = cortar(d.caja, new Date(), "150.00");
        CorteCaja cc = (CorteCaja) r[0];
        Historial h = (Historial) r[1];
        assertEquals("CorteCaja", h.getTabla());
        assertEquals((long) cc.getCorId(), h.getId());
        // The calculated total adds every type: 160.50 cash, 50.50 for type 6 and 100.00 for the
        // rest.
        eq("311.00", cc.getCalculado());
        eq("0.00", ccc.getTotalTipo(d.caja, 1, 0));
        assertTrue(ccc.tieneMovimientos(cc.getCorId(), 6));
        assertFalse(ccc.tieneMovimientos(cc.getCorId(), 2));

        CorteTipoPagoController ctpc = TestDB.con(new CorteTipoPagoController());
        CorteTipoPago efe = ctpc.getCorteTipoPago(cc, 1);
        eq("160.50", efe.getCalculado());
        eq("-10.50", efe.getDiferencia());
        eq("50.50", ctpc.getCorteTipoPago(cc, 6).getCalculado());
        assertNull(ctpc.getCorteTipoPago(cc, 2));

        ResumenCorteCajaController rc = TestDB.con(new ResumenCorteCajaController());
        Long rccId = ((ResumenCorteCaja) r[2]).getRccId();
        EntityManager em = TestDB.emf().createEntityManager();
        // All four sales count, the cancelled one included: 150.50 + 100.00 + 50.50 + 100.00 =
        // 401.00.
        eq("401.00", rc.totalVentas(em, rccId));
        eq("100.00", rc.totalVentasCanceladas(em, rccId));
        eq("70.00", rc.totalCompras(em, rccId));
        eq("401.00", rc.entradasPorVentas(em, cc.getCorId(), null));
        eq("250.50", rc.entradasPorVentas(em, cc.getCorId(), 1));
        eq("100.00", rc.salidasPorVentasCanceladas(em, cc.getCorId(), 1));
        eq("20.00", rc.entradasPorMovimientos(em, cc.getCorId(), 1));
        eq("10.00", rc.salidasPorMovimientos(em, cc.getCorId(), null));
        eq("100.00", rc.totalVentasCredito(em, rccId));
        eq("0.00", rc.salidasPorCompras(em, cc.getCorId(), null));
        em.close();

        // A second cut finds nothing left: its totals are zero, never null.
        Object[] r2 = cortar(d.caja, new Date(), "0.00");
        em = TestDB.emf().createEntityManager();
        Long rcc2 = ((ResumenCorteCaja) r2[2]).getRccId();
        eq("0.00", rc.totalVentas(em, rcc2));
        eq("0.00", rc.totalVentasCanceladas(em, rcc2));
        eq("0.00", rc.entradasPorVentas(em, ((CorteCaja) r2[0]).getCorId(), 1));
        em.close();
    }

    @Test
    public void losCortesSeListanPorFecha() throws Exception {
        Datos d = new Datos();
        Caja otra = d.caja("Caja 2");
        Date hoy = new Date();
        CorteCaja viejo = (CorteCaja) cortar(d.caja, new Date(hoy.getTime() - 5 * DIA), "0.00")[0];
        CorteCaja c1 = (CorteCaja) cortar(d.caja, new Date(hoy.getTime() - 1000), "0.00")[0];
        CorteCaja c2 = (CorteCaja) cortar(otra, hoy, "0.00")[0];

        CorteCajaController ccc = TestDB.con(new CorteCajaController());
        // With one cut per page, two matching cuts give two pages.
        ccc.setTamPag(1);
        ccc.setFechaIni(hoy);
        // c1 is one second before hoy and still counts, so the start bound does not cut at hoy's
        // exact instant.
        assertEquals(2, ccc.getMaxRes());
        assertEquals(2, ccc.getMaxPag());
        CorteHistorial ch = ccc.getListaElementos().get(0);
        // The list runs oldest first and pairs each cut with the Historial that has the same id.
        assertEquals(c1.getCorId(), ch.getCorteCaja().getCorId());
        assertEquals((long) c1.getCorId(), ch.getHistorial().getId());
        ccc.siguiente();
        assertEquals(c2.getCorId(), ccc.getListaElementos().get(0).getCorteCaja().getCorId());
        ccc.setFechaIni(new Date(hoy.getTime() - 6 * DIA));
        assertEquals(3, ccc.getMaxRes());
        assertEquals(viejo.getCorId(), ccc.getListaElementos().get(0).getCorteCaja().getCorId());
        assertEquals(c2.getCorId(), ccc.getCorteHistorial(c2.getCorId()).getCorteCaja().getCorId());
        // An id one past the newest cut finds nothing and returns null.
        assertNull(ccc.getCorteHistorial(c2.getCorId() + 1));
    }
}
