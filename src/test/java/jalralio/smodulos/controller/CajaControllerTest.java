/*
 * Tests for the cash register controllers. `mov` writes one manual movement the way the register
 * screen does: it persists the `Movimiento`, moves the register's total through `movimientoCaja`,
 * and logs a `Historial` row, all in one transaction. The tests then check running totals, the
 * per-payment-type state of each register, searches, name clashes and drawer openings.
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
import jalralio.smodulos.EstadoCaja;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.AbrirCajon;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.CorteCaja;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Movimiento;

public class CajaControllerTest {

    /**
     * A manual movement as the register screen writes it: the Movimiento, the register's total
     * moved by CajaController.movimientoCaja, and its Historial dated fecha, in one transaction.
     */
    static Movimiento mov(Datos d, Caja caja, int tipo, int tpaId, String total, CorteCaja corte, Date fecha) {
        Movimiento m = new Movimiento();
        m.setTipo(tipo);
        m.setTotal(new BigDecimal(total));
        m.setStatus(1);
        m.setComentario("");
        // `tpaId` is 1-based: `tpaId` 1 picks the first seeded payment type. The tests use 1 as
        // cash, 2 cheque, 4 transfer, 5 voucher and 6 card, matching the `EstadoCaja` getters they
        // are checked against.
        m.setTipoPago(d.tiposPago.get(tpaId - 1));
        m.setCaja(caja);
        m.setCorteCaja(corte);
        EntityManager em = TestDB.emf().createEntityManager();
        em.getTransaction().begin();
        em.persist(m);
        // Flushing sends the insert before `movimientoCaja` runs in the same transaction and
        // before `getMovId()` is read for the `Historial` row.
        em.flush();
        TestDB.con(new CajaController()).movimientoCaja(caja, m, em);
        Historial h = new Historial(null, HistorialController.HIS_CREADO, fecha, "Movimiento", m.getMovId());
        h.setUsuario(HistorialAuxiliar.getUsuario());
        em.persist(h);
        em.getTransaction().commit();
        em.close();
        return m;
    }

    static void eq(String esperado, BigDecimal real) {
        // `setScale(2)` with no rounding mode throws on a value with more than two decimals. So
        // the comparison is always against a plain two-decimal string such as "-5.50".
        assertEquals(esperado, real.setScale(2).toPlainString());
    }

    @Test
    public void estadoDeCadaCajaPorTipoDePago() {
        Datos d = new Datos();
        Caja c1 = d.caja;
        Caja c2 = d.caja("Caja 2");
        Caja borrada = d.caja("Caja vieja");
        borrada.setStatus(-1);
        TestDB.guardar(borrada);
        // A cut for register 1. Movements tied to it count in the register total but, as the state
        // assertions below show, not in the open per-type state.
        CorteCaja corte = new CorteCaja(null, new Date(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
        corte.setCaja(c1);
        TestDB.persistir(corte);
        Date hoy = new Date();
        mov(d, c1, 1, 1, "1000.00", corte, hoy);
        mov(d, c1, 1, 1, "500.00", null, hoy);
        mov(d, c1, 2, 1, "120.00", null, hoy);
        mov(d, c1, 1, 2, "200.00", null, hoy);
        mov(d, c1, 1, 4, "60.00", null, hoy);
        mov(d, c1, 1, 5, "40.00", null, hoy);
        mov(d, c1, 1, 6, "80.00", null, hoy);
        mov(d, c2, 1, 1, "30.00", null, hoy);
        mov(d, c2, 2, 6, "5.50", null, hoy);

        CajaController cc = TestDB.con(new CajaController());
        // Type 1 adds and type 2 subtracts: 1000 + 500 − 120 + 200 + 60 + 40 + 80 = 1760 for
        // register 1. For register 2 the total is 30 − 5.50 = 24.50.
        eq("1760.00", cc.find(c1.getCajId()).getTotal());
        eq("24.50", cc.find(c2.getCajId()).getTotal());
        cc.updateListaEstadoCaja();
        // The register with status −1 is left out, so only the two live registers have a state
        // row.
        assertEquals(2, cc.getListaEstadoCaja().size());
        EstadoCaja e1 = cc.getListaEstadoCaja().get(0);
        assertEquals("Caja 1", e1.getCaja().getNombre());
        // Cash only counts movements with no cut: 500 − 120 = 380. The 1000 tied to the cut is
        // excluded here even though it is in the total.
        eq("380.00", e1.getEfectivo());
        eq("200.00", e1.getCheque());
        eq("60.00", e1.getTransferencia());
        eq("40.00", e1.getVale());
        eq("80.00", e1.getTarjeta());
        EstadoCaja e2 = cc.getListaEstadoCaja().get(1);
        eq("30.00", e2.getEfectivo());
        eq("0.00", e2.getCheque());
        eq("-5.50", e2.getTarjeta());
        // Filtering the state list by "2" keeps only "Caja 2".
        cc.setBusquedaEst("2");
        assertEquals(1, cc.getListaEstadoCaja().size());
        assertEquals(c2.getCajId(), cc.getListaEstadoCaja().get(0).getCaja().getCajId());
        cc.setBusqueda("Caja");
        // "Caja" matches all three names, but the deleted "Caja vieja" is not listed.
        assertEquals(2, cc.getListaCajas().size());
        assertTrue(cc.tieneMovimientos(c2.getCajId()));
        assertFalse(cc.tieneMovimientos(borrada.getCajId()));

        AbrirCajonController acc = TestDB.con(new AbrirCajonController());
        for (Caja c : new Caja[]{c1, c2}) {
            AbrirCajon ac = new AbrirCajon();
            ac.setFecha(hoy);
            ac.setCaja(c);
            ac.setUsuario(HistorialAuxiliar.getUsuario());
            acc.crear(ac);
        }
        // Drawer openings come back in creation order, so the second belongs to register 2.
        assertEquals(2, acc.findAll().size());
        assertEquals(c2.getCajId(), acc.findAll().get(1).getCaja().getCajId());
    }

    @Test
    public void unNombreDeCajaYaUsadoSeEncuentra() {
        Datos d = new Datos();
        Caja c2 = d.caja("Caja 2");
        CajaController cc = TestDB.con(new CajaController());
        // A new register (id 0) named like an existing one, and the same register keeping its name.
        assertEquals(c2.getCajId(), cc.buscarCaja("Caja 2", 0).getCajId());
        assertNull(cc.buscarCaja("Caja 2", c2.getCajId()));
        assertNull(cc.buscarCaja("Caja 3", 0));
    }
}
