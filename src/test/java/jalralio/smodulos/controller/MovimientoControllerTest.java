/*
 * Checks the register-movement controller's period lists, totals and running balances. Rows come
 * from CajaControllerTest.mov. The totals show that its third argument, 1 or 2, files a movement
 * as an entry or an exit. Its fourth argument is the key that the filtered overloads take, the
 * same 1 that the CorteTipoPago row uses. Setters change what later getter calls return, so each
 * assertion sees every setter called before it.
 */
package jalralio.smodulos.controller;

import static jalralio.smodulos.controller.CajaControllerTest.eq;
import static jalralio.smodulos.controller.CajaControllerTest.mov;
import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import jalralio.smodulos.Datos;
import jalralio.smodulos.MovimientoHistorial;
import jalralio.smodulos.MovimientoHistorialSaldo;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.CorteCaja;
import jalralio.smodulos.jpa.CorteTipoPago;
import jalralio.smodulos.jpa.Movimiento;

public class MovimientoControllerTest {

    /**
     * Milliseconds in a day. Every date is shifted from one "now" by whole multiples of it, so
     * their order is fixed.
     */
    private static final long DIA = 24L * 3600 * 1000;

    private static void saldos(List<MovimientoHistorialSaldo> l, String... esperados) {
        assertEquals(esperados.length, l.size());
        for (int i = 0; i < esperados.length; i++) {
            eq(esperados[i], l.get(i).getSaldo());
        }
    }

    @Test
    public void entradasYSalidasDeUnaCajaEnUnPeriodo() {
        Datos d = new Datos();
        Caja c1 = d.caja;
        Caja c2 = d.caja("Caja 2");
        CorteCaja corte = new CorteCaja(null, new Date(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
        corte.setCaja(c1);
        TestDB.persistir(corte);
        Date hoy = new Date();
        Date antier = new Date(hoy.getTime() - 2 * DIA);
        // Ten days back, before the three-day window, so only movimientosSinCorte sees it.
        mov(d, c1, 1, 1, "100.00", null, new Date(hoy.getTime() - 10 * DIA));
        mov(d, c1, 1, 1, "250.00", corte, antier);
        mov(d, c1, 1, 2, "300.00", null, hoy);
        mov(d, c1, 2, 1, "40.00", null, antier);
        mov(d, c1, 2, 1, "15.00", null, hoy);
        // A different register, so setCaja(c1) keeps this 999.00 out of every result.
        mov(d, c2, 1, 1, "999.00", null, hoy);

        MovimientoController mc = TestDB.con(new MovimientoController());
        mc.setFechaIni(new Date(hoy.getTime() - 3 * DIA));
        mc.setCaja(c1);
        assertEquals(2, mc.getListaMovimientosE().size());
        assertEquals(2, mc.getListaMovimientosS().size());
        // Ordered by the Historial's date.
        eq("250.00", mc.getListaMovimientosE().get(0).getMovimiento().getTotal());
        eq("550.00", mc.getTotalE());
        eq("55.00", mc.getTotalS());
        // 550.00 of entries (250 + 300) minus 55.00 of exits (40 + 15).
        eq("495.00", mc.getTotal());
        // Only movements without a cut stay. The 250.00 entry drops, giving 300 − 55 = 245.
        mc.setCorte(true);
        assertEquals(1, mc.getListaMovimientosE().size());
        eq("245.00", mc.getTotal());
        // With the end at antier no entry is left, since 250 is in the cut and 300 is today. Of
        // the exits, only the 40.00 dated exactly antier remains.
        mc.setFechaFin(antier);
        eq("0.00", mc.getTotalE());
        eq("40.00", mc.getTotalS());
        // All four of c1's movements without a cut, whatever the date filters: 100, 300, 40 and
        // 15.
        assertEquals(4, mc.movimientosSinCorte(c1).size());
    }

    @Test
    public void saldoCorrienteSinCorteYEnElCorte() {
        Datos d = new Datos();
        Caja c1 = d.caja;
        Date hoy = new Date();
        // Counted 370 and calculated 380 (the 500 entry less the 120 exit), a difference of −10.
        // The 370 withdrawn is also recorded below as the 370.00 exit.
        CorteCaja corte = new CorteCaja(null, hoy, new BigDecimal("370.00"), new BigDecimal("380.00"),
                new BigDecimal("-10.00"), new BigDecimal("370.00"));
        corte.setCaja(c1);
        TestDB.persistir(corte);
        CorteTipoPago ctp = new CorteTipoPago(corte.getCorId(), 1);
        ctp.setContado(new BigDecimal("370.00"));
        ctp.setCalculado(new BigDecimal("380.00"));
        ctp.setDiferencia(new BigDecimal("-10.00"));
        ctp.setRetiro(new BigDecimal("370.00"));
        TestDB.persistir(ctp);
        Movimiento e1 = mov(d, c1, 1, 1, "500.00", corte, hoy);
        mov(d, c1, 2, 1, "120.00", corte, hoy);
        mov(d, c1, 2, 1, "370.00", corte, hoy);
        mov(d, c1, 1, 1, "50.00", null, hoy);
        mov(d, c1, 1, 2, "200.00", null, hoy);
        mov(d, c1, 2, 1, "20.00", null, hoy);

        MovimientoController mc = TestDB.con(new MovimientoController());
        // The register holds 10 left after the cut, then 50, 200 and -20.
        saldos(mc.movimientosSinCorte(c1.getCajId()), "60.00", "260.00", "240.00");
        // With key 1 the running balance starts at zero: 50, then 50 − 20 = 30. The 200.00 row,
        // with key 2, is skipped.
        saldos(mc.movimientosSinCorte(c1.getCajId(), 1), "50.00", "30.00");
        List<MovimientoHistorialSaldo> enCorte = mc.movimientosCorte(corte.getCorId());
        // Inside the cut the balance starts at zero: 500, then 500 − 120 = 380, then 380 − 370 =
        // 10.
        saldos(enCorte, "500.00", "380.00", "10.00");
        assertEquals(e1.getMovId(), enCorte.get(0).getMovimiento().getMovId());
        assertEquals("MOV", enCorte.get(0).getOperacion());
        // With key 1 the cut's balance starts from 370: 370 + 500 = 870, − 120 = 750, − 370 = 380.
        saldos(mc.movimientosCorte(corte.getCorId(), 1), "870.00", "750.00", "380.00");

        List<MovimientoHistorial> entradas = mc.movimientosCorte(corte, MovimientoController.ENTRADA);
        List<MovimientoHistorial> salidas = mc.movimientosCorte(corte, MovimientoController.SALIDA);
        assertEquals(1, entradas.size());
        assertEquals(2, salidas.size());
        // With no register or dates set on this controller, the getters are expected to equal the
        // per-cut lists just fetched.
        assertEquals(entradas, mc.getListaMovimientosE());
        assertEquals(salidas, mc.getListaMovimientosS());
        assertEquals(e1.getMovId(), mc.getMovimientoHistorial(e1.getMovId()).getMovimiento().getMovId());
    }
}
