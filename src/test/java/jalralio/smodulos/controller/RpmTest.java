/*
 * Exercises the checks that TransaccionRpmController runs before a payment is charged, and the
 * date-filtered lists of payment notifications and general notifications. Transactions are stored
 * directly with a product, reference, amount, response code and dates. Some are dated relative to
 * the controller's own clock, so the minute windows line up with what the controller measures.
 * Each restriction method is then probed on both sides of its threshold. The notification test
 * checks reversed-time bounds, the read/unread filter, text search and getMaxRes agreeing with the
 * list.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Notificacion;
import jalralio.smodulos.jpa.NotificacionPagoRpm;
import jalralio.smodulos.jpa.TransaccionRpm;

public class RpmTest {

    /**
     * Parses in the JVM's default time zone; every date built here shares it, so comparisons stay
     * consistent.
     */
    private static final SimpleDateFormat F = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Saves at once; "000" is the approved code in these calls, and any other code, such as "05",
     * is a declined one.
     */
    private static TransaccionRpm transaccion(int producto, String ref, String monto, String codigo, Date fecha, Date fechaServicio) {
        TransaccionRpm t = new TransaccionRpm();
        t.setProductId(producto);
        t.setReference1(ref);
        t.setAmount(new BigDecimal(monto));
        t.setResponseCode(codigo);
        t.setFecha(fecha);
        t.setTransactionDate(fechaServicio);
        TestDB.persistir(t);
        return t;
    }

    @Test
    public void revisaLasTransaccionesAntesDeCobrar() throws Exception {
        TestDB.limpiar();
        TransaccionRpmController tc = TestDB.con(new TransaccionRpmController());
        TransaccionRpm a = transaccion(10, "5550001", "50", "000", F.parse("2020-03-10 09:00"), null);
        TransaccionRpm b = transaccion(10, "5550002", "60", "000", F.parse("2020-03-11 01:00"), F.parse("2020-03-10 23:30"));
        transaccion(10, "5550003", "70", "000", F.parse("2020-03-12 09:00"), null);
        // Minutes before the server's clock: 30, 300, 2 and (declined) 1.
        long ahora = tc.getSystemDate().getTime();
        transaccion(10, "5559999", "200", "000", new Date(ahora - 30 * 60000), null);
        transaccion(10, "5551234", "600", "000", new Date(ahora - 300 * 60000), null);
        transaccion(10, "5551234", "100", "000", new Date(ahora - 2 * 60000), null);
        transaccion(10, "5551234", "300", "05", new Date(ahora - 60000), null);

        // The bounds are passed with 18:00 before 08:00, yet both 10 March records come back; b's
        // fecha is after midnight, but its service date of 23:30 on the 10th matches.
        assertEquals(List.of(a, b), tc.listaTransaccionesRPM(F.parse("2020-03-10 18:00"), F.parse("2020-03-10 08:00")));

        // Only the latest approved one counts as a repeat, within the minutes given.
        assertTrue(tc.existeTransaccionDuplicada(10, "5551234", 5));
        assertFalse(tc.existeTransaccionDuplicada(10, "5551234", 1));
        assertFalse(tc.existeTransaccionDuplicada(11, "5551234", 5));
        assertFalse(tc.existeTransaccionDuplicada(10, "5559999", 60));

        // Arguments read as reference, minutes, limit: the last 10 minutes hold one approved
        // transaction (the declined one is not counted), so a limit of 2 gives false and a limit
        // of 1 gives true.
        assertFalse(tc.restringirMismaReferencia("5551234", 10, 2));
        assertTrue(tc.restringirMismaReferencia("5551234", 10, 1));
        // Within 400 minutes the approved 600 and 100 make two, reaching the limit of 2.
        assertTrue(tc.restringirMismaReferencia("5551234", 400, 2));
        assertFalse(tc.restringirMismaReferencia("5550000", 400, 1));

        // Approved amounts up to 500: 100 + 200 in the last hour.
        assertTrue(tc.restringirPorMonto(60, new BigDecimal("300")));
        assertFalse(tc.restringirPorMonto(60, new BigDecimal("300.01")));
        // In the last minute only the declined transaction exists, so the total is zero.
        assertFalse(tc.restringirPorMonto(1, new BigDecimal("1")));

        // Over 24 hours 5551234 has two approved transactions (600 and 100), so a limit of 3 is
        // not reached but 2 is.
        assertFalse(tc.restringirMismaReferencia24Horas("5551234", 3));
        assertTrue(tc.restringirMismaReferencia24Horas("5551234", 2));
        // The 2020 transaction lies far outside the 24-hour window.
        assertFalse(tc.restringirMismaReferencia24Horas("5550001", 1));

        // 600 + 100 = 700 approved for this reference; the declined 300 is excluded, so 700.01
        // tips the result.
        assertTrue(tc.restringirPorMontoMismaReferencia24Horas("5551234", new BigDecimal("700")));
        assertFalse(tc.restringirPorMontoMismaReferencia24Horas("5551234", new BigDecimal("700.01")));
        assertFalse(tc.restringirPorMontoMismaReferencia24Horas("5550000", BigDecimal.ONE));
    }

    /**
     * Stores a notification whose link text is what the search matches.
     */
    private static Notificacion notificacion(String link, boolean visto, String fecha) throws Exception {
        Notificacion n = new Notificacion();
        n.setLink(link);
        n.setVisto(visto);
        n.setFecha(F.parse(fecha));
        TestDB.persistir(n);
        return n;
    }

    /**
     * Stores a payment notification that carries only a date.
     */
    private static NotificacionPagoRpm pago(String fecha) throws Exception {
        NotificacionPagoRpm n = new NotificacionPagoRpm();
        n.setFecha(F.parse(fecha));
        TestDB.persistir(n);
        return n;
    }

    @Test
    public void listaLasNotificacionesPorFecha() throws Exception {
        TestDB.limpiar();
        NotificacionPagoRpm p1 = pago("2020-03-10 08:00");
        NotificacionPagoRpm p2 = pago("2020-03-10 22:00");
        pago("2020-03-11 00:00");
        pago("2020-03-09 23:59");
        NotificacionPagoRpmController npc = TestDB.con(new NotificacionPagoRpmController());
        // The start is later than the end on the same day, yet every 10 March entry is listed
        // while 23:59 on the 9th and 00:00 on the 11th are not, so the bounds act as whole days.
        npc.setFechaIni(F.parse("2020-03-10 15:00"));
        npc.setFechaFin(F.parse("2020-03-10 09:00"));
        // The list is sorted here because its own order is not asserted.
        assertEquals(List.of(p1, p2), npc.getListaNotificaciones().stream()
                .sorted((x, y) -> x.getFecha().compareTo(y.getFecha())).collect(Collectors.toList()));

        Notificacion n1 = notificacion("pagos/1", false, "2020-03-10 08:00");
        Notificacion n2 = notificacion("pagos/2", true, "2020-03-11 08:00");
        Notificacion n3 = notificacion("ventas/3", false, "2020-03-12 08:00");
        NotificacionController nc = TestDB.con(new NotificacionController());
        // With an empty search and the default filter, only unread notifications come back, newest
        // first.
        nc.setBusqueda("");
        assertEquals(List.of(n3, n1), nc.getListaElementos());
        nc.setFiltro("Leídas");
        assertEquals(List.of(n2), nc.getListaElementos());
        nc.setFiltro("Todas");
        assertEquals(List.of(n3, n2, n1), nc.getListaElementos());
        // The search matches the link text, and getMaxRes counts the same rows that the list
        // shows.
        nc.setBusqueda("pagos");
        assertEquals(2, nc.getMaxRes());
        assertEquals(List.of(n2, n1), nc.getListaElementos());
        nc.setBusqueda("compras");
        assertEquals(0, nc.getMaxRes());
        assertTrue(nc.getListaElementos().isEmpty());
    }
}
