/*
 * Exercises the wallet controller on the test database. The helpers persist a client, then its
 * wallet or movements, encrypting every amount with that client's id as the key, so the controller
 * must decrypt them to produce the balances, points and history checked here. The test first calls
 * TestDB.limpiar, and its list order and counts rest on the rows it creates after that. The last
 * block shares one EntityManager transaction between history creation and the re-send marking.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.jasypt.util.text.BasicTextEncryptor;
import org.junit.Test;

import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.MonederoAux;
import jalralio.smodulos.MovimientoMonAux;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Monedero;
import jalralio.smodulos.jpa.MovimientoMon;
import jalralio.smodulos.jpa.NubeId;
import jalralio.smodulos.jpa.NubeIdPK;

public class MonederoControllerTest {

    /**
     * Shared by the helpers and the range query. The pattern has minutes but no seconds, so
     * "2020-03-31 18:00" parses to 18:00:00 in the default time zone.
     */
    private static final SimpleDateFormat F = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Encrypts as the wallet screens store amounts: jasypt text, the client's id as password.
     */
    private static String cifrar(Cliente c, String valor) {
        BasicTextEncryptor bte = new BasicTextEncryptor();
        // The id becomes text by concatenation, so the client must already be persisted when this
        // runs; monedero persists it first for that reason.
        bte.setPassword(c.getCliId() + "");
        return bte.encrypt(valor);
    }

    /**
     * The wallet's status comes from the caller. Carla's is 0, and she is then missing from the
     * controller's list, which holds only Ana and Beto.
     */
    private static Monedero monedero(String nombre, String saldo, int status) {
        Cliente c = new Cliente();
        c.setNombre(nombre);
        c.setPrecio(1);
        c.setStatus(1);
        TestDB.persistir(c);
        Monedero m = new Monedero();
        m.setCliente(c);
        m.setSaldo(cifrar(c, saldo));
        m.setStatus(status);
        TestDB.persistir(m);
        return m;
    }

    private static MovimientoMon movimiento(Monedero m, String fecha, String puntos, String monedas, String saldo) throws Exception {
        Cliente c = m.getCliente();
        MovimientoMon mm = new MovimientoMon(null, F.parse(fecha), cifrar(c, puntos), cifrar(c, monedas), cifrar(c, saldo),
                "Venta", MovimientoMonController.ENTRADA, 1);
        mm.setMonedero(m);
        TestDB.persistir(mm);
        return mm;
    }

    @Test
    public void clientesConMonederoYSusMovimientos() throws Exception {
        TestDB.limpiar();
        Monedero beto = monedero("Beto", "10", 1);
        Monedero ana = monedero("Ana", "125.50", 1);
        monedero("Carla", "99", 0);
        Cliente sinMonedero = new Cliente();
        sinMonedero.setStatus(1);
        TestDB.persistir(sinMonedero);

        MonederoController mc = TestDB.con(new MonederoController());
        // Without sale settings the wallets list with no points.
        List<MonederoAux> l = mc.consultarClientesConMonedero();
        // Even before the settings row exists, the first entry shows Ana's decrypted 125.50, but
        // its points are zero.
        assertEquals(new BigDecimal("125.50"), l.get(0).getMonedas());
        assertEquals(BigInteger.ZERO, l.get(0).getPuntos());
        // The sale settings row 1 gives 10 points a coin.
        TestDB.sql("INSERT INTO ventaConf (vcf_id, puntos, cotFooter, cotHeader, documento, unidadPeso, decimales, moneda, "
                + "precioCliente, salidaLote, mayoreo1, mayoreo2, mayoreo3, mayoreo4, monChe, monCre, monEfe, monTar, monTra, "
                + "monVal, porcentaje) VALUES (1, 10, '', '', 'Ticket', 'kg', 2, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)");
        l = mc.consultarClientesConMonedero();
        assertEquals(List.of(ana, beto), l.stream().map(MonederoAux::getMonedero).collect(Collectors.toList()));
        // The expected 1250 is 125 × 10, so the 0.50 fraction of Ana's balance is expected to add
        // no points.
        assertEquals(BigInteger.valueOf(1250), l.get(0).getPuntos());
        assertEquals(new BigDecimal("10"), l.get(1).getMonedas());
        assertEquals(ana, mc.buscarPorCliente(ana.getCliente()));
        assertNull(mc.buscarPorCliente(sinMonedero));

        MovimientoMon m1 = movimiento(ana, "2020-03-10 10:00", "50", "5.00", "5.00");
        MovimientoMon m2 = movimiento(ana, "2020-03-31 18:00", "1205", "120.50", "125.50");
        movimiento(ana, "2020-04-01 09:00", "10", "1", "126.50");
        movimiento(beto, "2020-03-15 09:00", "100", "10", "10");
        // The range ends at 23:59 on March 31. That keeps m2 at 18:00 that day and drops the April
        // 1 movement, and Beto's movement stays out because the query is per wallet.
        List<MovimientoMonAux> movs = TestDB.con(new MovimientoMonController())
                .consultarHistorial(ana, F.parse("2020-03-01 00:00"), F.parse("2020-03-31 23:59"));
        // Sorted by date here so the assertion holds whatever order the controller returns.
        movs.sort((x, y) -> x.getMovimientoMon().getFecha().compareTo(y.getMovimientoMon().getFecha()));
        assertEquals(List.of(m1, m2), movs.stream().map(MovimientoMonAux::getMovimientoMon).collect(Collectors.toList()));
        assertEquals(new BigDecimal("120.50"), movs.get(1).getMonedas());
        assertEquals(new BigDecimal("125.50"), movs.get(1).getSaldo());
        assertEquals(BigInteger.valueOf(1205), movs.get(1).getPuntos());

        // A wallet edit is marked to be sent again only once the wallet is in the cloud.
        NubeController nc = new NubeController();
        nc.setEntityManagerFactory(TestDB.emf());
        // The link is keyed by "Monedero" and the client's id, not the wallet's, matching the
        // client id later passed to registrarMonederoPorEditar; only Ana gets one.
        nc.crearNubeId(new NubeId(new NubeIdPK("Monedero", ana.getCliente().getCliId()), 900));
        // Each wallet's Historial and its re-send mark go into this one transaction, so both
        // wallets' rows commit together.
        EntityManager em = mc.getEntityManager();
        em.getTransaction().begin();
        for (Monedero m : List.of(ana, beto)) {
            Historial h = HistorialAuxiliar.historialController.createHistorial(HistorialController.HIS_EDITADO, "Monedero", m.getMonId(), em);
            mc.registrarMonederoPorEditar(m.getCliente().getCliId(), h, em);
        }
        em.getTransaction().commit();
        em.close();
        // Beto also got an edit Historial, but with no cloud link only Ana's wallet is counted.
        assertEquals(1, nc.monederoPorEditar());
        assertEquals(ana, nc.listaMonederoPorEditar(10).get(0).getEntidad());
    }
}
