/*
 * Checks that ResumenController totals a period's sales, purchases, cash flows, profits and
 * document counts into a Resumen, and that saved summaries are then found by date range. Each test
 * first fills the database through the Escenario constructor. It then calls generarResumen and
 * compares each group of figures as one space-joined string, so a single failure shows the whole
 * group. Only after crear does existeResumen or the statistics controller see the summary. The
 * second test shows that stock and credit totals ignore the range, and that a manual summary is
 * never found.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;

import org.junit.Test;

import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Resumen;

public class ResumenControllerTest {

    /**
     * Normalises a BigDecimal for text comparison; 320.00 strips to 3.2E+2, which toString would
     * print in that form, so toPlainString is needed to get "320".
     */
    static String n(BigDecimal b) {
        return b.stripTrailingZeros().toPlainString();
    }

    @Test
    public void generaElResumenDelPeriodoYLoEncuentraGuardado() throws Exception {
        // Only the constructor's effect on the database is used; the instance itself is dropped.
        new EstadisticaControllerTest.Escenario();
        ResumenController rc = TestDB.con(new ResumenController());
        Date ini = EstadisticaControllerTest.fecha("2024-03-01T00:00");
        // Ending at 23:59:59 keeps every sale of 30 April inside the range.
        Date fin = EstadisticaControllerTest.fecha("2024-04-30T23:59:59");
        Resumen r = rc.generarResumen(ini, fin, ResumenController.TIPO_MENSUAL);
        // cash = total less credit; cancellations and credit notes apart
        assertEquals("320 140 40 0", n(r.getVenCon()) + " " + n(r.getVenCre()) + " " + n(r.getVenConC()) + " " + n(r.getVenCreC()));
        assertEquals("700 300 200 70", n(r.getComCon()) + " " + n(r.getComCre()) + " " + n(r.getComConC()) + " " + n(r.getNotCre()));
        assertEquals("460 60 200 30", n(r.getEntVen()) + " " + n(r.getEntCre()) + " " + n(r.getEntComC()) + " " + n(r.getEntMov()));
        assertEquals("700 100 40 70 10", n(r.getSalCom()) + " " + n(r.getSalCre()) + " " + n(r.getSalVenC()) + " " + n(r.getSalNot()) + " " + n(r.getSalMov()));
        assertEquals("105 30 195 20", n(r.getUtiVenCon()) + " " + n(r.getUtiCreRec()) + " " + n(r.getUtiVen()) + " " + n(r.getUtiVenCan()));
        // The document counts are compared without n, so their plain string form is what is
        // matched.
        assertEquals("5 1 3 1 2 1", r.getDocTic() + " " + r.getDocTicC() + " " + r.getDocCom() + " " + r.getDocComC() + " " + r.getDocCot() + " " + r.getDocNotCre());
        assertEquals("653.2 1306.4 80 200", n(r.getTotInvCom()) + " " + n(r.getTotInvVen()) + " " + n(r.getTotCreCli()) + " " + n(r.getTotCrePro()));

        // Generating a summary does not store it; only crear does.
        assertFalse(rc.existeResumen(ini, fin));
        rc.crear(r);
        // any time of the same two days finds it
        assertTrue(rc.existeResumen(EstadisticaControllerTest.fecha("2024-03-01T12:00"), EstadisticaControllerTest.fecha("2024-04-30T08:00")));
        // Ending on 29 April misses the saved 1 March to 30 April summary, so both calendar days
        // must match.
        assertFalse(rc.existeResumen(ini, EstadisticaControllerTest.fecha("2024-04-29T00:00")));
        // the saved summary feeds the inventory series of the statistics
        EstadisticaController ec = TestDB.con(new EstadisticaController());
        // compareTo is used because the stored scale may differ from "653.2"; April's first point
        // equals the saved totInvCom.
        assertEquals(0, new BigDecimal("653.2").compareTo(
                ec.getInventarioCompraMes(LocalDate.of(2024, 4, 1), LocalDate.of(2024, 4, 30)).get(0).getMoney()));
    }

    @Test
    public void unRangoVacioDaCerosYUnResumenManualNoCuenta() throws Exception {
        new EstadisticaControllerTest.Escenario();
        ResumenController rc = TestDB.con(new ResumenController());
        Date ini = EstadisticaControllerTest.fecha("2023-01-01T00:00");
        Date fin = EstadisticaControllerTest.fecha("2023-01-31T23:59:59");
        Resumen r = rc.generarResumen(ini, fin, ResumenController.TIPO_MANUAL);
        assertEquals("0 0 0 0 0", n(r.getVenCon()) + " " + n(r.getComCon()) + " " + n(r.getEntVen()) + " " + n(r.getUtiVen()) + " " + r.getDocTic());
        // stock and credit balances are taken as they stand now, whatever the range
        assertEquals("653.2 80", n(r.getTotInvCom()) + " " + n(r.getTotCreCli()));
        rc.crear(r);
        // Even saved, a TIPO_MANUAL summary is not reported for its own exact range.
        assertFalse(rc.existeResumen(ini, fin));
    }
}
