/*
 * Checks supplier credit debts and payment deletion through CreditoProveedorController and
 * AbonoProveedorController. credito writes a purchase together with its credit, numbering folios
 * F-1, F-2 in creation order. abono writes a cash payment out of the register with its exit
 * Movimiento and two Historial rows, and lowers the register total by the same amount. Each test
 * builds its own fixture in d before calling the helpers, then reads debts, totals and lists back;
 * a debt is the credit total less its payments.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;

import org.junit.Test;

import jalralio.smodulos.Datos;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.AbonoProveedor;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Compra;
import jalralio.smodulos.jpa.CorteCaja;
import jalralio.smodulos.jpa.CreditoProveedor;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.Proveedor;

public class CreditoProveedorControllerTest {

    private static final long DIA = 24L * 3600 * 1000;
    private Datos d;
    /**
     * Folio counter for credito; JUnit makes a new instance for each test method, so each test's
     * first purchase is F-1.
     */
    private int folio;

    private Proveedor proveedor(String nombre) {
        Proveedor p = new Proveedor();
        p.setNombre(nombre);
        p.setStatus(1);
        TestDB.persistir(p);
        return p;
    }

    /** A purchase on credit of the given total, due in the given days. */
    private CreditoProveedor credito(Proveedor p, String total, int dias) {
        // The purchase and its credit carry the same total and are persisted in one call; a
        // negative dias makes the credit overdue.
        BigDecimal t = new BigDecimal(total);
        Compra c = new Compra(null, "F-" + (++folio), new Date(), t, t, BigDecimal.ONE, 2, 1);
        c.setProveedor(p);
        c.setCaja(d.caja);
        CreditoProveedor cp = new CreditoProveedor();
        cp.setProveedor(p);
        cp.setCompra(c);
        cp.setTotal(t);
        cp.setFechaLimite(new Date(System.currentTimeMillis() + dias * DIA));
        cp.setStatus(CreditoProveedorController.VIGENTE);
        TestDB.persistir(c, cp);
        return cp;
    }

    /** A cash payment out of the register, with its exit movement and both Historial rows. */
    private AbonoProveedor abono(CreditoProveedor cp, String total, CorteCaja corte) {
        AbonoProveedor a = new AbonoProveedor(null, new Date(), new BigDecimal(total), "");
        a.setCreditoProveedor(cp);
        a.setTipoPago(d.tiposPago.get(0));
        Movimiento m = new Movimiento();
        // Type 2 is a cash exit, the opposite of the customer payments.
        m.setTipo(2);
        m.setTotal(a.getTotal());
        m.setStatus(1);
        m.setAbonoProveedor(a);
        m.setTipoPago(a.getTipoPago());
        m.setCaja(d.caja);
        // A non-null corte puts the payment in a cash cut, which puedeEliminarse refuses.
        m.setCorteCaja(corte);
        TestDB.persistir(a, m);
        for (Object[] t : new Object[][]{{"AbonoProveedor", a.getAprId()}, {"Movimiento", m.getMovId()}}) {
            Historial h = new Historial(null, HistorialController.HIS_CREADO, new Date(), (String) t[0], (Long) t[1]);
            h.setUsuario(HistorialAuxiliar.getUsuario());
            TestDB.persistir(h);
        }
        // Lowers the register by the payment; with no sale made in these tests it goes negative,
        // e.g. -120 - 30 = -150.
        TestDB.sql("UPDATE caja SET total = total - ?1 WHERE caj_id = ?2", a.getTotal(), d.caja.getCajId());
        return a;
    }

    /**
     * Same two-decimal check as the customer tests; setScale(2) throws rather than rounds when
     * real has more decimals.
     */
    private static void eq(String esperado, BigDecimal real) {
        assertEquals(esperado, real.setScale(2).toPlainString());
    }

    /**
     * Acme owes 500 - (100 + 150) = 250 on c1 plus 300 on the overdue credit, 550; Bolt owes 400 -
     * 100 = 300. The supplier without credits is not listed, so the total is 850, and the overdue
     * filter leaves 300.
     */
    @Test
    public void deudasPorProveedorYPorCredito() {
        d = new Datos();
        Proveedor acme = proveedor("Acme");
        Proveedor bolt = proveedor("Bolt");
        proveedor("Sin créditos");
        CreditoProveedor c1 = credito(acme, "500.00", 10);
        abono(c1, "100.00", null);
        abono(c1, "150.00", null);
        credito(acme, "300.00", -5);
        abono(credito(bolt, "400.00", 10), "100.00", null);

        CreditoProveedorController cpc = TestDB.con(new CreditoProveedorController());
        cpc.updateListaCreditos();
        assertEquals(2, cpc.getListaCreditos().size());
        assertEquals("Acme", cpc.getListaCreditos().get(0).getProveedor().getNombre());
        eq("550.00", cpc.getListaCreditos().get(0).getDeuda());
        eq("300.00", cpc.getListaCreditos().get(1).getDeuda());
        eq("850.00", cpc.getTotal());
        cpc.setVencidos(true);
        assertEquals(1, cpc.getListaCreditos().size());
        eq("300.00", cpc.getTotal());

        cpc.updateListaCreditosProveedor(acme, false, false);
        assertEquals(2, cpc.getListaCreditosProveedor().size());
        eq("550.00", cpc.getTotalProveedor());
        cpc.updateListaCreditosProveedor(acme, true, false);
        assertEquals(1, cpc.getListaCreditosProveedor().size());
        eq("300.00", cpc.getTotalProveedor());

        // obtenerCreditoProveedor gives a supplier's debt, 0.00 rather than null for one with no
        // credits; obtenerAbonos sums c1's payments, 100 + 150 = 250.
        eq("550.00", cpc.obtenerCreditoProveedor(acme));
        eq("300.00", cpc.obtenerCreditoProveedor(bolt));
        eq("0.00", cpc.obtenerCreditoProveedor(proveedor("Otro")));
        eq("250.00", cpc.obtenerAbonos(c1));

        // creditoPagado works on the caller's EntityManager, so it runs here in its own committed
        // transaction.
        EntityManager em = TestDB.emf().createEntityManager();
        em.getTransaction().begin();
        cpc.creditoPagado(c1, em);
        em.getTransaction().commit();
        em.close();
        // The paid credit no longer counts toward Acme's debt, though 250 of it was never paid;
        // the history view totals that 250, and the paid credit's row carries its purchase folio
        // F-1.
        eq("300.00", cpc.obtenerCreditoProveedor(acme));
        cpc.setHistorial(true);
        cpc.setVencidos(false);
        eq("250.00", cpc.getTotal());
        cpc.updateListaCreditosProveedor(acme, true, true);
        assertEquals("F-1", cpc.getListaCreditosProveedor().get(0).getFolio());
    }

    /**
     * Payments of 120 (uncut) and 30 (in a cut) leave the register at -150; deleting the 120
     * payment puts it back, -150 + 120 = -30.
     */
    @Test
    public void eliminarAbonoDevuelveElDineroALaCaja() {
        d = new Datos();
        Proveedor acme = proveedor("Acme");
        CreditoProveedor cp = credito(acme, "500.00", 10);
        AbonoProveedor primero = abono(cp, "120.00", null);
        CorteCaja corte = new CorteCaja(null, new Date(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
        corte.setCaja(d.caja);
        TestDB.persistir(corte);
        AbonoProveedor cortado = abono(cp, "30.00", corte);
        AbonoProveedorController apc = TestDB.con(new AbonoProveedorController());
        Caja caja = TestDB.con(new CajaController()).find(d.caja.getCajId());
        eq("-150.00", caja.getTotal());

        assertFalse(apc.puedeEliminarse(apc.find(cortado.getAprId())));
        AbonoProveedor ap = apc.find(primero.getAprId());
        assertTrue(apc.puedeEliminarse(ap));
        apc.eliminarAbono(ap, caja);

        assertNull(apc.find(primero.getAprId()));
        eq("-30.00", TestDB.con(new CajaController()).find(d.caja.getCajId()).getTotal());
        EntityManager em = TestDB.emf().createEntityManager();
        // No sale is made here, so only the cut payment's movement and its two Historial rows
        // remain.
        assertEquals(1L, ((Number) em.createNativeQuery("SELECT COUNT(*) FROM movimiento").getSingleResult()).longValue());
        assertEquals(2L, ((Number) em.createNativeQuery("SELECT COUNT(*) FROM historial").getSingleResult()).longValue());
        em.close();
        // Acme's debt is now 500 - 30 = 470.
        eq("470.00", TestDB.con(new CreditoProveedorController()).obtenerCreditoProveedor(acme));
    }
}
