/*
 * Tests for customers through `ClienteController` and the controllers around it: creation with
 * history entries, lookup by clave, id, words or fingerprint, paging, debt from open credits, bank
 * accounts, and a mobile-number directory that also spans providers and users. The fingerprint
 * helper stores a template the same way the tests then search for it, so the lookup tests depend
 * on that encoding.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.codec.binary.Hex;
import org.jasypt.util.text.BasicTextEncryptor;
import org.junit.Before;
import org.junit.Test;

import com.digitalpersona.onetouch.DPFPSample;

import jalralio.smodulos.ClienteAux;
import jalralio.smodulos.ClienteSms;
import jalralio.smodulos.Datos;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.AbonoCliente;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.CreditoCliente;
import jalralio.smodulos.jpa.CuentaCliente;
import jalralio.smodulos.jpa.Proveedor;
import jalralio.smodulos.jpa.Usuario;

/**
 * Customers, their debt, bank accounts, phone directory and fingerprint lookup.
 */
public class ClienteControllerTest {

    private Datos d;
    /**
     * JUnit 4 makes a new test instance per method, so these controllers are fresh each time.
     * `setUp` connects them to the test database before any test body runs.
     */
    private final ClienteController clientes = new ClienteController();
    private final HistorialController historial = new HistorialController();

    @Before
    public void setUp() {
        d = new Datos();
        TestDB.con(clientes);
        TestDB.con(historial);
    }

    /**
     * Created through the controller, not `TestDB`, so a creation history entry is written; the
     * first test checks for it.
     */
    private Cliente cliente(String clave, String nombre, String celular) throws Exception {
        Cliente c = new Cliente();
        c.setClave(clave);
        c.setNombre(nombre);
        c.setRepresentante("");
        c.setCelular(celular);
        c.setPrecio(1);
        c.setStatus(1);
        clientes.create(c);
        return c;
    }

    /**
     * Persists a credit with the given status, then one payment per amount, all with the first
     * seeded payment type.
     */
    private CreditoCliente credito(Cliente c, String total, int status, String... abonos) {
        CreditoCliente cc = new CreditoCliente();
        cc.setCliente(c);
        cc.setTotal(new BigDecimal(total));
        cc.setStatus(status);
        TestDB.persistir(cc);
        for (String a : abonos) {
            AbonoCliente ab = new AbonoCliente(null, new Date(), new BigDecimal(a), "");
            ab.setCreditoCliente(cc);
            ab.setTipoPago(d.tiposPago.get(0));
            TestDB.persistir(ab);
        }
        return cc;
    }

    private static List<String> claves(List<ClienteAux> l) {
        return l.stream().map(ClienteAux::getClave).collect(Collectors.toList());
    }

    /**
     * The fingerprint as the enrolment screen stores it: the template's bytes in hex, encrypted
     * with the client's id as password.
     */
    private void huella(Cliente c, byte[] plantilla) throws Exception {
        BasicTextEncryptor bte = new BasicTextEncryptor();
        // The password is the client's id written in decimal, so the row must already have its id
        // before this runs.
        bte.setPassword("" + c.getCliId());
        c.setHuella(bte.encrypt(Hex.encodeHexString(plantilla)).getBytes());
        clientes.edit(c);
    }

    @Test
    public void clienteSeCreaYSeBuscaPorClaveYPorPalabras() throws Exception {
        Cliente juan = cliente("C1", "Juan Pérez López", "");
        Cliente maria = cliente("C2", "María López", "");
        cliente("C3", "Pedro Juárez", "");
        Cliente baja = cliente("C4", "Juan Baja", "");
        baja.setStatus(-1);
        clientes.edit(baja);
        // Creating logs `HIS_CREADO` and editing logs `HIS_EDITADO` under the entity name
        // "Cliente".
        assertNotNull(historial.getHistorial("Cliente", juan.getCliId(), HistorialController.HIS_CREADO));
        assertNotNull(historial.getHistorial("Cliente", baja.getCliId(), HistorialController.HIS_EDITADO));

        assertEquals(juan.getCliId(), clientes.buscarCliente("C1").getCliId());
        // Lookup by clave ignores the deleted C4.
        assertNull(clientes.buscarCliente("C4"));
        // Giving another client the clave C1 is caught; C1's own row is not a clash.
        assertEquals(juan.getCliId(), clientes.buscarCliente("C1", maria.getCliId()).getCliId());
        assertNull(clientes.buscarCliente("C1", juan.getCliId()));
        // A null clave yields null rather than matching anything.
        assertNull(clientes.buscarCliente((String) null, 0));

        // Words in any order, with or without accents, at the start of a word.
        clientes.setBusqueda("lopez perez");
        // Both words must match: María López has "López" but not "Pérez", so only Juan is counted.
        assertEquals(1, clientes.getMaxRes());
        ClienteAux aux = clientes.getListaElementos().get(0);
        assertEquals("Juan Pérez López", aux.getNombre());
        assertFalse(aux.getHuella());
        clientes.setBusqueda("juan");
        assertEquals(Arrays.asList("C1"), claves(clientes.getListaElementos()));
        // "ez" is inside "Pérez" but not at the start of a word, so nothing matches.
        clientes.setBusqueda("ez juan");
        assertEquals(0, clientes.getMaxRes());
        assertEquals(0, clientes.getListaElementos().size());

        clientes.setTamPag(2);
        clientes.setBusqueda("");
        // Three active clients (C4 is deleted) at two per page give 2 pages. The second page holds
        // 1 row.
        assertEquals(3, clientes.getMaxRes());
        assertEquals(2, clientes.getMaxPag());
        clientes.siguiente();
        assertEquals(1, clientes.getListaElementos().size());
        // A numeric search string finds the client with that id.
        clientes.setBusqueda(maria.getCliId().toString());
        assertEquals("C2", clientes.getListaElementos().get(0).getClave());

        // A clave changed in place is found under its new value.
        clientes.cambiarClave(maria.getCliId(), "C2B");
        assertEquals(maria.getCliId(), clientes.buscarCliente("C2B").getCliId());
    }

    @Test
    public void laDeudaSumaLosCreditosAbiertos() throws Exception {
        Cliente juan = cliente("C1", "Juan", "");
        Cliente ana = cliente("C2", "Ana", "");
        credito(juan, "1000", 1, "300", "100");
        credito(juan, "500", 1);
        credito(juan, "200", 2, "200");
        credito(ana, "80", -1);
        assertEquals(0, new BigDecimal("1100").compareTo(clientes.getClienteDeuda(juan)));
        assertTrue(clientes.tieneDeuda(juan));
        assertFalse(clientes.puedeRemoverse(juan.getCliId()));
        assertEquals(0, BigDecimal.ZERO.compareTo(clientes.getClienteDeuda(ana)));
        assertFalse(clientes.tieneDeuda(ana));
        assertTrue(clientes.puedeRemoverse(ana.getCliId()));
    }

    @Test
    public void cuentasBancariasDelCliente() throws Exception {
        Cliente juan = cliente("C1", "Juan", "");
        Cliente ana = cliente("C2", "Ana", "");
        CuentaClienteController cuentas = TestDB.con(new CuentaClienteController());
        String[][] datos = {{"Banamex", "1234"}, {"Bancomer", "5678"}, {"Banorte", "9012"}};
        for (int i = 0; i < datos.length; i++) {
            CuentaCliente cc = new CuentaCliente(null, datos[i][0], datos[i][1]);
            // The first two accounts belong to Juan, the third to Ana.
            cc.setCliente(i < 2 ? juan : ana);
            cuentas.crear(cc);
        }
        cuentas.setCliente(juan);
        assertEquals(2, cuentas.getListaCuentasCliente().size());
        // "mex" matches the bank name Banamex, leaving the account ending in 1234.
        cuentas.setBusqueda("mex");
        assertEquals("1234", cuentas.getListaCuentasCliente().get(0).getUltimosCuatro());
        // With no client set, the account list is empty.
        cuentas.setCliente(null);
        assertEquals(0, cuentas.getListaCuentasCliente().size());
        assertEquals(Arrays.asList("Banorte"), cuentas.obtenerCuentas(ana.getCliId()).stream()
                .map(CuentaCliente::getNombreBanco).collect(Collectors.toList()));
    }

    @Test
    public void directorioDeCelulares() throws Exception {
        cliente("C1", "Juan", "044 (55) 1234-5678");
        cliente("C2", "Ana", "");
        Proveedor p = new Proveedor();
        p.setNombre("Aceros del Norte");
        p.setRepresentante("Luis");
        p.setCelular("5587654321");
        p.setStatus(1);
        TestDB.persistir(p);
        Usuario u = new Usuario();
        u.setUsuario("caja1");
        u.setNombre("Cajero");
        u.setCelular("5511112222");
        TestDB.persistir(u);

        ClienteSmsController sms = TestDB.con(new ClienteSmsController());
        sms.setBusqueda("");
        // Only those with a mobile number: not Ana, not the signed-in admin.
        assertEquals(3, sms.getMaxRes());
        assertEquals(Arrays.asList("Cliente:Juan", "Proveedor:Aceros del Norte", "Usuario:Cajero"),
                sms.getListaElementos().stream().map(s -> s.getTipo() + ":" + s.getNombre()).collect(Collectors.toList()));
        // "Luis" matches the provider's representative, not its name.
        sms.setBusqueda("Luis");
        ClienteSms s = sms.getListaElementos().get(0);
        assertEquals("5587654321", s.getCelular());
        // A number is known with or without its prefix and punctuation.
        assertTrue(sms.existeCelular("5512345678"));
        assertTrue(sms.existeCelular("5511112222"));
        assertFalse(sms.existeCelular("5500000000"));
    }

    @Test
    public void buscaAlClientePorSuHuella() throws Exception {
        Cliente juan = cliente("C1", "Juan", "");
        Cliente ana = cliente("C2", "Ana", "");
        Cliente baja = cliente("C3", "Baja", "");
        huella(juan, new byte[]{1, 2, 3});
        huella(ana, new byte[]{4, 5, 6});
        huella(baja, new byte[]{7, 8, 9});
        baja.setStatus(-1);
        clientes.edit(baja);

        // The sample bytes equal Ana's stored template, so she is found among active clients.
        assertEquals(ana.getCliId(), clientes.buscarCliente(new DPFPSample(new byte[]{4, 5, 6}), ClienteController.ACTIVOS).getCliId());
        // A template stored for no one gives null even across all statuses.
        assertNull(clientes.buscarCliente(new DPFPSample(new byte[]{9, 9, 9}), ClienteController.TODOS));
        // A deleted client is found only when every status is asked for.
        assertNull(clientes.buscarCliente(new DPFPSample(new byte[]{7, 8, 9}), ClienteController.ACTIVOS));
        assertEquals(baja.getCliId(), clientes.buscarCliente(new DPFPSample(new byte[]{7, 8, 9}), ClienteController.TODOS).getCliId());
        // An empty capture is too poor to read.
        assertNull(clientes.buscarCliente(new DPFPSample(new byte[0]), ClienteController.TODOS));
        clientes.setBusqueda("Juan");
        // The list flags clients that have a stored fingerprint; compare `getHuella()` false for
        // Juan before enrolment.
        assertTrue(clientes.getListaElementos().get(0).getHuella());
    }
}
