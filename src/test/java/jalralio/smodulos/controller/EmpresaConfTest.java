/*
 * Checks the controllers for company data, settings lists and print layouts, on a database cleared
 * before each test. Each controller is bound through TestDB.con and fed entities the way the
 * screens create them. Results are read back through the same controllers, often as name lists, so
 * that order and filtering are checked together. The shared HistorialController confirms the
 * HIS_CREADO and HIS_EDITADO rows that create and edit calls write. The layout tests store ticket
 * lines and their fields, or document formats and their elements, and read them back by part and
 * order.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jdesktop.beansbinding.BeanProperty;
import org.junit.Before;
import org.junit.Test;

import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Banco;
import jalralio.smodulos.jpa.Banner;
import jalralio.smodulos.jpa.Bascula;
import jalralio.smodulos.jpa.Campo;
import jalralio.smodulos.jpa.CompraConf;
import jalralio.smodulos.jpa.CuentaBancaria;
import jalralio.smodulos.jpa.DetalleV;
import jalralio.smodulos.jpa.Elemento;
import jalralio.smodulos.jpa.Empresa;
import jalralio.smodulos.jpa.Favorito;
import jalralio.smodulos.jpa.Formato;
import jalralio.smodulos.jpa.FormatoElemento;
import jalralio.smodulos.jpa.FormatoElementoPK;
import jalralio.smodulos.jpa.FormatoTicket;
import jalralio.smodulos.jpa.Linea;
import jalralio.smodulos.jpa.LineaCampo;
import jalralio.smodulos.jpa.LineaCampoPK;
import jalralio.smodulos.jpa.Medida;
import jalralio.smodulos.jpa.Miniprinter;
import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.Venta;

/**
 * Company data, settings lists and the ticket and document layouts.
 */
public class EmpresaConfTest {

    /**
     * Bound to the test database in setUp, then used to look up Historial rows written by the
     * other controllers.
     */
    private final HistorialController historial = new HistorialController();

    @Before
    public void setUp() {
        // Clearing first keeps counts such as findAll().size() and list orders independent of the
        // other tests.
        TestDB.limpiar();
        TestDB.con(historial);
    }

    /**
     * Maps a list to strings, so a whole result and its order are checked in one assertEquals.
     */
    private static <T> List<String> nombres(List<T> l, Function<T, String> f) {
        return l.stream().map(f).collect(Collectors.toList());
    }

    /**
     * Creates the company through the controller, so its Historial creation row is written too.
     */
    private Empresa empresa(EmpresaController emps) throws Exception {
        Empresa e = new Empresa();
        e.setNombre("Tienda");
        e.setNombreFiscal("Tienda SA de CV");
        e.setNoInt("");
        emps.create(e);
        return e;
    }

    /**
     * Creating writes only a creation row, and the edit adds a HIS_EDITADO row made by "admin".
     * editarGiro then changes giro and otroGiro without undoing the earlier name change, and there
     * is still exactly one company.
     */
    @Test
    public void empresaSeCreaYSeEditaConHistorial() throws Exception {
        EmpresaController emps = TestDB.con(new EmpresaController());
        Empresa e = empresa(emps);
        assertNotNull(historial.getHistorial("Empresa", e.getEmpId(), HistorialController.HIS_CREADO));
        assertNull(historial.getHistorial("Empresa", e.getEmpId(), HistorialController.HIS_EDITADO));
        e.setNombre("Tienda Centro");
        e.setTelefono("5551234567");
        emps.edit(e);
        assertEquals("Tienda Centro", emps.find(e.getEmpId()).getNombre());
        assertEquals("admin", historial.getHistorial("Empresa", e.getEmpId(), HistorialController.HIS_EDITADO).getUsuario().getUsuario());
        emps.editarGiro(e, "Otro", "Papelería");
        Empresa leida = emps.find(e.getEmpId());
        assertEquals("Otro", leida.getGiro());
        assertEquals("Papelería", leida.getOtroGiro());
        assertEquals("Tienda Centro", leida.getNombre());
        assertEquals(1, emps.findAll().size());
    }

    @Test
    public void listasDeConfiguracion() throws Exception {
        CompraConfController ccs = TestDB.con(new CompraConfController());
        // The change to three decimals is saved by editar and read back through findAll.
        CompraConf cc = new CompraConf(null, true, 2);
        ccs.crear(cc);
        cc.setDecimales(3);
        ccs.editar(cc);
        assertEquals(3, ccs.findAll().get(0).getDecimales());

        BannerController bans = TestDB.con(new BannerController());
        // With no banners stored, the random pick is null.
        assertNull(bans.getBannerAleatorio());
        // The third banner has no image; listarBanners returns only the two that have one, and the
        // random pick returned has an image.
        for (byte[] img : new byte[][]{{1, 2}, {3}, null}) {
            Banner b = new Banner();
            b.setImagen(img);
            bans.crear(b);
        }
        assertEquals(2, bans.listarBanners().size());
        assertNotNull(bans.getBannerAleatorio().getImagen());

        BasculaController bass = TestDB.con(new BasculaController());
        bass.crear(new Bascula(null, "Torrey L-EQ", "/dev/ttyS0", 9600, 100, "P", true, 8));
        bass.crear(new Bascula(null, "Rhino BAR-8", "/dev/ttyUSB0", 9600, 100, "W", false, 7));
        // The search ignores case: "rhino" finds "Rhino BAR-8".
        bass.setBusqueda("rhino");
        assertEquals(Arrays.asList("Rhino BAR-8"), nombres(bass.getListaBasculas(), Bascula::getNombre));
        bass.setBusqueda("");
        assertEquals(2, bass.getListaBasculas().size());

        MiniprinterController mins = TestDB.con(new MiniprinterController());
        String[][] imps = {{"0", "Epson", "TM-T20", "1B70"}, {"0", "Star", "TSP100", "07"}, {"1", "Epson", "TM-U220", "1B64"}};
        for (String[] m : imps) {
            Miniprinter mp = new Miniprinter();
            mp.setTipo(Integer.parseInt(m[0]));
            mp.setMarca(m[1]);
            mp.setModelo(m[2]);
            mp.setComando(m[3]);
            mins.crear(mp);
        }
        // The list filters by type as well as text. With the default type only TM-T20 matches
        // "epson"; after setTipo(1) and a refresh only TM-U220 does.
        mins.setBusqueda("epson");
        assertEquals(Arrays.asList("TM-T20"), nombres(mins.getListaMiniprinters(), Miniprinter::getModelo));
        mins.setTipo(1);
        mins.updateListaMiniprinter();
        assertEquals(Arrays.asList("TM-U220"), nombres(mins.getListaMiniprinters(), Miniprinter::getModelo));

        FavoritoController favs = TestDB.con(new FavoritoController());
        // Favorites are looked up by user and element id; an id never saved gives false.
        for (String clase : new String[]{"VentaPanel", "CompraPanel"}) {
            Favorito f = new Favorito();
            f.setElementid(clase);
            f.setUsuario(HistorialAuxiliar.getUsuario());
            favs.crear(f);
        }
        assertTrue(favs.existeFavorito(HistorialAuxiliar.getUsuario(), "CompraPanel"));
        assertFalse(favs.existeFavorito(HistorialAuxiliar.getUsuario(), "CortePanel"));

        ComplementoController cpls = TestDB.con(new ComplementoController());
        // Installed complements are bare rows: an id and nothing to map.
        TestDB.sql("INSERT INTO complemento VALUES ()");
        TestDB.sql("INSERT INTO complemento VALUES ()");
        cpls.updateListaComplementos();
        assertEquals(2, cpls.getListaComplementos().size());
    }

    @Test
    public void bancosYCuentasDeLaEmpresa() throws Exception {
        Empresa emp = empresa(TestDB.con(new EmpresaController()));
        BancoController bancos = TestDB.con(new BancoController());
        for (String n : new String[]{"Banamex", "Banorte", "HSBC"}) {
            Banco b = new Banco();
            b.setNombre(n);
            bancos.crear(b);
        }
        // A second bank with a name already used is caught.
        assertTrue(bancos.existeBanco("Banorte"));
        // existeBanco and buscarBanco match whole names only: "Banor" is not found, and an unknown
        // name gives null.
        assertFalse(bancos.existeBanco("Banor"));
        Banco banorte = bancos.buscarBanco("Banorte");
        assertNull(bancos.buscarBanco("Santander"));

        // The list is read the way a bound table reads it, under the name its event carries.
        List<Object> eventos = new ArrayList<>();
        // Records each property name fired, so the list's change event can be checked.
        bancos.addPropertyChangeListener(ev -> eventos.add(ev.getPropertyName()));
        bancos.setBusqueda("ban");
        assertTrue(eventos.contains(BancoController.PROP_LISTABANCOS));
        // BeanProperty reads the list through the getter its property name maps to; "ban" keeps
        // Banamex and Banorte in name order and leaves out HSBC.
        List<Banco> leidos = BeanProperty.<BancoController, List<Banco>>create(BancoController.PROP_LISTABANCOS).getValue(bancos);
        assertEquals(Arrays.asList("Banamex", "Banorte"), nombres(leidos, Banco::getNombre));

        CuentaBancariaController cuentas = TestDB.con(new CuentaBancariaController());
        String[][] datos = {{"0011", "Centro", "072180000000000011"}, {"0022", "Norte", "072180000000000022"}};
        for (String[] c : datos) {
            CuentaBancaria cb = new CuentaBancaria();
            cb.setCuenta(c[0]);
            cb.setSucursal(c[1]);
            cb.setClabe(c[2]);
            cb.setBanco(banorte);
            cb.setEmpresa(emp);
            cuentas.crear(cb);
        }
        // Both accounts belong to Banorte and the company; inicializarBusqueda fills the list
        // before any search.
        cuentas.inicializarBusqueda();
        assertEquals(2, cuentas.getListaCuentas().size());
        // The search looks at more than one field: "022" finds account 0022, and "centro" matches
        // the branch Centro regardless of case.
        cuentas.setBusqueda("022");
        assertEquals(Arrays.asList("0022"), nombres(cuentas.getListaCuentas(), CuentaBancaria::getCuenta));
        cuentas.setBusqueda("centro");
        assertEquals("Banorte", cuentas.getListaCuentas().get(0).getBanco().getNombre());
    }

    /**
     * Checks ticket formats, their lines and the fields on each line, read back by part and order
     * the way printing reads them.
     */
    @Test
    public void formatosDeTicketComoLosLeeLaImpresion() throws Exception {
        FormatoTicketController fts = TestDB.con(new FormatoTicketController());
        LineaController lins = TestDB.con(new LineaController());
        LineaCampoController lcs = TestDB.con(new LineaCampoController());
        CampoController cams = TestDB.con(new CampoController());
        FormatoTicket venta = new FormatoTicket(null, "Venta 58mm", 32, false, 0);
        fts.crear(venta);
        fts.crear(new FormatoTicket(null, "Caja 80mm", 48, true, 1));
        // Formats are listed by name, so Caja 80mm comes before Venta 58mm; isNombreUsado matches
        // the whole name only.
        fts.updateListaTickets();
        assertEquals(Arrays.asList("Caja 80mm", "Venta 58mm"), nombres(fts.getListaTickets(), FormatoTicket::getNombre));
        // A second format with a name already used is caught.
        assertTrue(fts.isNombreUsado("Venta 58mm"));
        assertFalse(fts.isNombreUsado("Venta"));

        Campo texto = new Campo(null, "Texto", "", "", "", "", 511);
        Campo nombreEmp = new Campo(null, "Empresa", Empresa.class.getName(), "Nombre", "", "", 1);
        Campo cantidad = new Campo(null, "Cantidad", DetalleV.class.getName(), "Cantidad", "#,##0.00", "", 1);
        Campo descripcion = new Campo(null, "Descripción", DetalleV.class.getName(), "Descripcion", "", "", 1);
        Campo movimiento = new Campo(null, "Total movimiento", Movimiento.class.getName(), "Total", "", "", 2);
        Campo fecha = new Campo(null, "Fecha", Venta.class.getName(), "Fecha", "dd/MM/yyyy", "", 3);
        Campo raya = new Campo(null, "Raya", "", "", "", "", 511);
        // Fields are persisted first, because each LineaCampo key is built from their generated
        // ids.
        for (Campo c : new Campo[]{texto, nombreEmp, cantidad, descripcion, movimiento, fecha, raya}) {
            cams.crear(c);
        }
        // Lines of the header (0) and the detail (1), in their order.
        Linea[] lineas = {new Linea(null, 0, "\n", 2), new Linea(null, 0, "\n", 1), new Linea(null, 1, "\n", 1)};
        // Lines are persisted before the LineaCampo rows that take their ids.
        for (Linea l : lineas) {
            l.setFormatoTicket(venta);
            lins.crear(l);
        }
        // Each row gives line, field, text and order on the line; the detail line holds
        // Descripción at order 2 and Texto at order 1.
        Object[][] enLinea = {{lineas[0], texto, "Gracias", 1}, {lineas[1], nombreEmp, "", 1}, {lineas[2], descripcion, "", 2}, {lineas[2], texto, "x", 1}};
        List<LineaCampo> creados = new ArrayList<>();
        for (Object[] x : enLinea) {
            Linea l = (Linea) x[0];
            Campo c = (Campo) x[1];
            LineaCampo lc = new LineaCampo(new LineaCampoPK(l.getLinId(), c.getCamId()), (String) x[2], 0, 0, 10, (Integer) x[3], false);
            lc.setLinea(l);
            lc.setCampo(c);
            lcs.crear(lc);
            creados.add(lc);
        }

        // Header lines come back by order, so the line with order 1 precedes the one with order 2,
        // and the detail line's fields come back as Texto then Descripción; the format has 3 lines
        // in all and none in part 2.
        List<Linea> cabecera = lins.obtenerLineas(venta, 0);
        assertEquals(Arrays.asList(lineas[1].getLinId(), lineas[0].getLinId()), cabecera.stream().map(Linea::getLinId).collect(Collectors.toList()));
        assertEquals("Empresa", lcs.obtenerCampos(cabecera.get(0)).get(0).getCampo().getNombre());
        assertEquals(Arrays.asList("Texto", "Descripción"), nombres(lcs.obtenerCampos(lineas[2]), lc -> lc.getCampo().getNombre()));
        assertEquals(3, lins.obtenerLineas(venta).size());
        assertEquals(0, lins.obtenerLineas(venta, 2).size());

        // Reordering is seen by the next read.
        lins.cambiarOrden(lineas[0].getLinId(), 0);
        assertEquals(lineas[0].getLinId(), lins.obtenerLineas(venta, 0).get(0).getLinId());
        lcs.cambiarOrden(creados.get(3), 3);
        assertEquals(Arrays.asList("Descripción", "Texto"), nombres(lcs.obtenerCampos(lineas[2]), lc -> lc.getCampo().getNombre()));

        // Fields still free for this format: of its detail class in the detail part, of other
        // classes elsewhere, never those of another kind of ticket.
        cams.setFormatoTicket(venta);
        // In the header, Texto, Empresa and Descripción are already placed, Cantidad belongs to
        // the detail class and Total movimiento to another kind of ticket, which leaves Raya and
        // Fecha. Part 1 offers Cantidad instead of Fecha, and with no format the list is empty.
        assertEquals(Arrays.asList("Raya", "Fecha"), nombres(cams.getListaCampos(), Campo::getNombre));
        cams.setParte(1);
        assertEquals(Arrays.asList("Raya", "Cantidad"), nombres(cams.getListaCampos(), Campo::getNombre));
        cams.setFormatoTicket(null);
        assertEquals(0, cams.getListaCampos().size());
        // existe checks by id; an id 100 past a real one is not found.
        assertTrue(cams.existe(movimiento.getCamId()));
        assertFalse(cams.existe(movimiento.getCamId() + 100));
    }

    /**
     * Checks elements and document formats: the layout editor's save, the Historial row on edit,
     * search by name, and reading a format's elements back.
     */
    @Test
    public void formatosDeDocumentoComoLosLeeLaImpresion() throws Exception {
        FormatoController fors = TestDB.con(new FormatoController());
        ElementoController eles = TestDB.con(new ElementoController());
        Medida carta = new Medida();
        carta.setNombre("Carta");
        TestDB.persistir(carta);
        Elemento folio = new Elemento(null, "Folio", "Folio de la venta", Venta.class.getName(), "Folio", "", "", true, 1);
        Elemento total = new Elemento(null, "Total", "Total de la venta", Venta.class.getName(), "Total", "$#,##0.00", "", true, 1);
        eles.crear(folio);
        eles.crear(total);
        // buscarElemento matches on class name and property, giving null for a property that has
        // no element.
        assertEquals(total.getEleId(), eles.buscarElemento("", Venta.class.getName(), "Total").getEleId());
        assertNull(eles.buscarElemento("", Venta.class.getName(), "Subtotal"));

        Formato factura = null;
        // Both formats are created with Historial; the loop leaves factura on the last, "Factura
        // carta".
        for (String n : new String[]{"Remisión carta", "Factura carta"}) {
            Formato f = new Formato(null, n, 10, 10, 20, 20);
            f.setMedida(carta);
            f.setFormatoElementoList(new ArrayList<>());
            fors.crearConHis(f);
            factura = f;
        }
        // The layout editor places the elements and saves the format.
        for (Elemento e : new Elemento[]{folio, total}) {
            // The key is built from the format's and element's ids, so both were persisted first;
            // each entry goes into the format's own list, which editarConHis saves.
            FormatoElemento fe = new FormatoElemento(new FormatoElementoPK(factura.getForId(), e.getEleId()), "", 0, 10, 10, 100, 12, 10);
            fe.setFormato(factura);
            fe.setElemento(e);
            factura.getFormatoElementoList().add(fe);
        }
        fors.editarConHis(factura);
        assertNotNull(historial.getHistorial("Formato", factura.getForId(), HistorialController.HIS_EDITADO));

        // Formats are listed by name and searched ignoring case: "fact" finds Factura carta with
        // its measure and both elements.
        fors.setBusqueda("");
        assertEquals(Arrays.asList("Factura carta", "Remisión carta"), nombres(fors.getListaFormatos(), Formato::getNombre));
        fors.setBusqueda("fact");
        Formato leido = fors.getListaFormatos().get(0);
        assertEquals("Carta", leido.getMedida().getNombre());
        List<String> enFormato = nombres(fors.find(leido.getForId()).getFormatoElementoList(), fe -> fe.getElemento().getNombre());
        // Sorted so the check does not depend on the order in which the elements come back.
        enFormato.sort(null);
        assertEquals(Arrays.asList("Folio", "Total"), enFormato);
        // No format name contains "ticket", so the list is empty.
        fors.setBusqueda("ticket");
        assertEquals(0, fors.getListaFormatos().size());
    }
}
