/*
 * Checks customer credit debts and payment deletion against the test database, through
 * CreditoClienteController and AbonoClienteController. The helpers write rows directly, as the
 * sale and payment screens would. credito ties each credit to a fresh sale of art. abono adds a
 * cash payment with its Movimiento and two Historial rows, and raises the register total by the
 * same amount. datos must run first in each test, since both helpers read d and art; the tests
 * then read debts, totals and filtered lists back, a debt being a credit's total less its
 * payments.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Date;
import java.util.function.BiConsumer;

import javax.persistence.EntityManager;

import org.junit.Test;

import jalralio.smodulos.Datos;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.AbonoCliente;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.CorteCaja;
import jalralio.smodulos.jpa.CreditoCliente;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Movimiento;

public class CreditoClienteControllerTest {

    /**
     * Milliseconds in one day, 86,400,000; the long literal keeps dias * DIA in long arithmetic,
     * so -10 days is 864,000,000 ms before now with no int overflow.
     */
    private static final long DIA = 24L * 3600 * 1000;
    /**
     * Fixture and article set by datos; both are null until it runs, so the helpers cannot be
     * called before it.
     */
    private Datos d;
    private Articulo art;

    /**
     * Persists a VIGENTE credit for c due dias days from now; a negative dias makes it overdue at
     * once, which is how a test gets a credit that setVencidos(true) keeps. The credit points at a
     * new sale of art made with payment type 3.
     */
    private CreditoCliente credito(Cliente c, String total, int dias) {
        CreditoCliente cc = new CreditoCliente();
        cc.setCliente(c);
        cc.setVenta(d.venta(c, new Date(), 3, art));
        cc.setTotal(new BigDecimal(total));
        cc.setFechaLimite(new Date(System.currentTimeMillis() + dias * DIA));
        cc.setStatus(CreditoClienteController.VIGENTE);
        TestDB.persistir(cc);
        return cc;
    }

    /** A payment in cash as the payment screen writes it: its movement and both Historial rows. */
    private AbonoCliente abono(CreditoCliente cc, String total, CorteCaja corte) {
        // The null id is filled in on persist; the Historial loop below needs both generated ids,
        // so it runs after persistir.
        AbonoCliente a = new AbonoCliente(null, new Date(), new BigDecimal(total), "");
        a.setCreditoCliente(cc);
        a.setTipoPago(d.tiposPago.get(0));
        Movimiento m = new Movimiento();
        // Type 1 is a cash entry, the same value the statistics fixture uses for money coming in.
        m.setTipo(1);
        m.setTotal(a.getTotal());
        m.setStatus(1);
        m.setAbonoCliente(a);
        m.setTipoPago(a.getTipoPago());
        m.setCaja(d.caja);
        // A null corte leaves the payment outside any cash cut; passing a cut makes
        // puedeEliminarse refuse it, as the deletion test checks.
        m.setCorteCaja(corte);
        TestDB.persistir(a, m);
        // Writes one HIS_CREADO row for the payment and one for its movement, each keyed by table
        // name and id; the deletion test expects the payment's rows to go with it.
        for (Object[] t : new Object[][]{{"AbonoCliente", a.getAclId()}, {"Movimiento", m.getMovId()}}) {
            Historial h = new Historial(null, HistorialController.HIS_CREADO, new Date(), (String) t[0], (Long) t[1]);
            h.setUsuario(HistorialAuxiliar.getUsuario());
            TestDB.persistir(h);
        }
        // Raises the register by the payment in plain SQL, so in the deletion test it reaches 100
        // (the sale) + 300 + 120 + 80 = 600.
        TestDB.sql("UPDATE caja SET total = total + ?1 WHERE caj_id = ?2", a.getTotal(), d.caja.getCajId());
        return a;
    }

    /**
     * Compares at two decimals, so 700 becomes "700.00"; setScale(2) with no rounding mode throws
     * ArithmeticException when real has more non-zero decimals, so such a value fails instead of
     * being rounded.
     */
    private static void eq(String esperado, BigDecimal real) {
        assertEquals(esperado, real.setScale(2).toPlainString());
    }

    /**
     * Runs a native COUNT and reads it through Number, since the driver may return a Long or a
     * BigInteger.
     */
    private static long cuenta(String sql) {
        return ((Number) TestDB.emf().createEntityManager().createNativeQuery(sql).getSingleResult()).longValue();
    }

    /**
     * Article A1 priced 100 with stock 50, persisted so credito can sell it.
     */
    private void datos() throws Exception {
        d = new Datos();
        art = d.articulo("A1", "Martillo", "100.00", "50");
        TestDB.persistir(art);
    }

    /**
     * Ana owes 1000 - (300 + 200) = 500 on the overdue credit plus 200 on the current one, 700 in
     * all; Beto owes 150 - 50 = 100, so the total is 800. The search keeps Beto only (total 100),
     * and the overdue filter keeps only Ana's 500.
     */
    @Test
    public void deudasPorClienteYPorCredito() throws Exception {
        datos();
        Cliente ana = d.cliente("C1", "Ana López");
        Cliente beto = d.cliente("C2", "Beto Ruiz");
        CreditoCliente vencido = credito(ana, "1000.00", -10);
        abono(vencido, "300.00", null);
        abono(vencido, "200.00", null);
        credito(ana, "200.00", 10);
        CreditoCliente deBeto = credito(beto, "150.00", 10);
        abono(deBeto, "50.00", null);

        CreditoClienteController ccc = TestDB.con(new CreditoClienteController());
        ccc.updateListaCreditos();
        assertEquals(2, ccc.getListaCreditos().size());
        assertEquals("Ana López", ccc.getListaCreditos().get(0).getCliente().getNombre());
        eq("700.00", ccc.getListaCreditos().get(0).getDeuda());
        eq("100.00", ccc.getListaCreditos().get(1).getDeuda());
        eq("800.00", ccc.getTotal());
        ccc.setBusqueda("Beto");
        assertEquals(1, ccc.getListaCreditos().size());
        eq("100.00", ccc.getTotal());
        ccc.setBusqueda("");
        ccc.setVencidos(true);
        assertEquals(1, ccc.getListaCreditos().size());
        eq("500.00", ccc.getTotal());

        // Per customer, both of Ana's credits give 700; with the overdue flag only the first is
        // left, owing 500, with document "TIC" and 500 already paid on it.
        ccc.updateListaCreditosCliente(ana, false, false);
        assertEquals(2, ccc.getListaCreditosCliente().size());
        eq("700.00", ccc.getTotalCliente());
        ccc.updateListaCreditosCliente(ana, true, false);
        assertEquals(1, ccc.getListaCreditosCliente().size());
        assertEquals(vencido.getCclId(), ccc.getListaCreditosCliente().get(0).getCreditoCliente().getCclId());
        eq("500.00", ccc.getTotalCliente());
        assertEquals("TIC", ccc.getListaCreditosCliente().get(0).getDocumento());
        eq("500.00", ccc.obtenerAbonos(vencido));
        eq("700.00", ccc.getClienteDeuda(ana));
    }

    /**
     * Beto's 150 credit is paid in full. Once marked paid it leaves the default list and shows
     * only with setHistorial(true), owing 0; marked unpaid it returns among the current credits;
     * deleted, it is hidden everywhere while its row stays with status ELIMINADO.
     */
    @Test
    public void pagadoNoPagadoYEliminadoCambianElEstado() throws Exception {
        datos();
        Cliente ana = d.cliente("C1", "Ana López");
        Cliente beto = d.cliente("C2", "Beto Ruiz");
        credito(ana, "200.00", 10);
        CreditoCliente cb = credito(beto, "150.00", 10);
        abono(cb, "150.00", null);
        CreditoClienteController ccc = TestDB.con(new CreditoClienteController());
        // creditoPagado, creditoNoPagado and eliminarCredito work on the caller's EntityManager,
        // so each call runs in its own transaction, committed before the next read.
        BiConsumer<CreditoCliente, BiConsumer<CreditoCliente, EntityManager>> enTx = (cc, op) -> {
            EntityManager em = TestDB.emf().createEntityManager();
            em.getTransaction().begin();
            op.accept(cc, em);
            em.getTransaction().commit();
            em.close();
        };

        enTx.accept(cb, ccc::creditoPagado);
        ccc.updateListaCreditos();
        assertEquals(1, ccc.getListaCreditos().size());
        assertEquals("Ana López", ccc.getListaCreditos().get(0).getCliente().getNombre());
        ccc.setHistorial(true);
        ccc.updateListaCreditos();
        assertEquals("Beto Ruiz", ccc.getListaCreditos().get(0).getCliente().getNombre());
        eq("0.00", ccc.getTotal());
        ccc.updateListaCreditosCliente(beto, true, true);
        assertEquals(1, ccc.getListaCreditosCliente().size());

        // After creditoNoPagado the credit is listed with the third flag false and no longer with
        // it true.
        enTx.accept(cb, ccc::creditoNoPagado);
        ccc.updateListaCreditosCliente(beto, false, true);
        assertEquals(0, ccc.getListaCreditosCliente().size());
        ccc.updateListaCreditosCliente(beto, false, false);
        assertEquals(1, ccc.getListaCreditosCliente().size());

        enTx.accept(cb, ccc::eliminarCredito);
        ccc.updateListaCreditosCliente(beto, false, false);
        assertEquals(0, ccc.getListaCreditosCliente().size());
        ccc.setHistorial(false);
        ccc.updateListaCreditos();
        assertEquals(1, ccc.getListaCreditos().size());
        assertEquals(CreditoClienteController.ELIMINADO, ccc.find(cb.getCclId()).getStatus());
    }

    /**
     * Three payments of 300, 120 and 80, the last inside a cash cut; only payments outside a cut
     * may be deleted.
     */
    @Test
    public void eliminarAbonoQuitaMovimientoHistorialYBajaLaCaja() throws Exception {
        datos();
        Cliente ana = d.cliente("C1", "Ana López");
        CreditoCliente cc = credito(ana, "1000.00", 10);
        AbonoCliente primero = abono(cc, "300.00", null);
        abono(cc, "120.00", null);
        // A cut with zero totals on the same register; the 80 payment is attached to it.
        CorteCaja corte = new CorteCaja(null, new Date(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
        corte.setCaja(d.caja);
        TestDB.persistir(corte);
        AbonoCliente cortado = abono(cc, "80.00", corte);
        // The register holds the sale (100) and the three payments.
        AbonoClienteController acc = TestDB.con(new AbonoClienteController());
        Caja caja = TestDB.con(new CajaController()).find(d.caja.getCajId());
        eq("600.00", caja.getTotal());

        // The 80 payment lies in the cut, so puedeEliminarse is false for it.
        assertFalse(acc.puedeEliminarse(acc.find(cortado.getAclId())));
        AbonoCliente ac = acc.find(primero.getAclId());
        assertTrue(acc.puedeEliminarse(ac));
        // eliminarAbono removes the payment, its movement (three linked movements become two) and
        // its two Historial rows, leaving 4 for the two remaining payments, and lowers the
        // register 600 - 300 = 300.
        acc.eliminarAbono(ac, caja);

        assertEquals(null, acc.find(primero.getAclId()));
        eq("300.00", TestDB.con(new CajaController()).find(d.caja.getCajId()).getTotal());
        assertEquals(2, cuenta("SELECT COUNT(*) FROM movimiento WHERE acl_id IS NOT NULL"));
        assertEquals(0, cuenta("SELECT COUNT(*) FROM historial WHERE tabla = 'AbonoCliente' AND id = " + primero.getAclId()));
        assertEquals(4, cuenta("SELECT COUNT(*) FROM historial WHERE tabla IN ('AbonoCliente', 'Movimiento')"));
        CreditoClienteController ccc = TestDB.con(new CreditoClienteController());
        ccc.updateListaCreditosCliente(ana, false, false);
        // The debt is now 1000 - 120 - 80 = 800, both in the customer list and from calcularDeuda
        // on the reloaded credit.
        eq("800.00", ccc.getTotalCliente());
        eq("800.00", CreditoClienteController.calcularDeuda(ccc.find(cc.getCclId())));
    }
}
