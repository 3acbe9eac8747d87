/*
 * Tests the inventory controllers on the test database: adjustment headers and their article
 * lines, the in-memory list of articles to adjust, the opening inventory and its reset, and the
 * paged physical count. Before each test, setUp creates with history two goods with stock 5 and 7
 * at locations B and A, and a service with stock 3. The tests rely on those values, for example
 * location order A2 before A1 and the service keeping 3 after a reset.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.junit.Before;
import org.junit.Test;

import jalralio.smodulos.ArticuloAjuste;
import jalralio.smodulos.Datos;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.AjusteInventario;
import jalralio.smodulos.jpa.AjusteInventarioArticulo;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.InventarioInicial;
import jalralio.smodulos.jpa.InventarioInicialArticulo;
import jalralio.smodulos.jpa.NubeAct;

public class InventarioTest {

    private Datos d;
    private Articulo martillo, pinzas, servicio;

    @Before
    public void setUp() throws Exception {
        d = new Datos();
        ArticuloController arts = TestDB.con(new ArticuloController());
        martillo = d.articulo("A1", "Martillo", "100.00", "5");
        martillo.setLocalizacion("B");
        pinzas = d.articulo("A2", "Pinzas", "50.00", "7");
        pinzas.setLocalizacion("A");
        servicio = d.articulo("S1", "Afilado", "20.00", "3");
        servicio.setServicio(true);
        arts.crearConHis(martillo);
        arts.crearConHis(pinzas);
        arts.crearConHis(servicio);
    }

    /**
     * Reads the stock back through a fresh controller, so the check sees the stored value rather
     * than the test's Articulo object.
     */
    private static BigDecimal existencia(Articulo a) {
        return TestDB.con(new ArticuloController()).find(a.getArtId()).getExistencia();
    }

    /**
     * Today at the given hour; minutes, seconds and milliseconds stay those of the current time.
     */
    private static Date hoyA(int hora) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, hora);
        return c.getTime();
    }

    private static AjusteInventario ajuste(Date fecha, String comentario) {
        AjusteInventario a = new AjusteInventario();
        a.setFecha(fecha);
        a.setComentario(comentario);
        return a;
    }

    @Test
    public void ajustesConHistorialYLineasPorClave() throws Exception {
        AjusteInventarioController ajustes = TestDB.con(new AjusteInventarioController());
        AjusteInventario aj = ajuste(hoyA(9), "Conteo de junio");
        // Two adjustments today at 9 and 10 and one five days back; a start date of today later
        // keeps only the first two.
        ajustes.crearConHis(aj);
        ajustes.crearConHis(ajuste(hoyA(10), "Conteo de julio"));
        ajustes.crearConHis(ajuste(new Date(System.currentTimeMillis() - 5 * 86400000L), "Viejo"));
        for (Articulo a : new Articulo[]{martillo, pinzas}) {
            AjusteInventarioArticulo l = new AjusteInventarioArticulo(aj.getAinId(), a.getArtId());
            l.setArticulo(a);
            l.setAjusteInventario(aj);
            // Each line records the created stock, 5 and 7, as the previous amount and 8 as the
            // counted one.
            l.setExisAnterior(a.getExistencia());
            l.setExisActual(new BigDecimal("8"));
            TestDB.persistir(l);
        }

        ajustes.setFechaIni(new Date());
        assertEquals(2, ajustes.getMaxRes());
        // The 9 o'clock adjustment is expected first, with the HIS_CREADO movement that
        // crearConHis recorded.
        assertEquals("Conteo de junio", ajustes.getListaElementos().get(0).getAjusteInventario().getComentario());
        assertEquals(HistorialController.HIS_CREADO, ajustes.getListaElementos().get(0).getHistorial().getMovimiento());

        // Lines are scoped by setAjusteInventario, and the search matches on clave.
        AjusteInventarioArticuloController lineas = TestDB.con(new AjusteInventarioArticuloController());
        lineas.setAjusteInventario(aj);
        assertEquals(2, lineas.getMaxRes());
        lineas.setBusqueda("A2");
        assertEquals(1, lineas.getMaxRes());
        assertEquals("Pinzas", lineas.getListaElementos().get(0).getArticulo().getDescripcion());
        lineas.setBusqueda("Tornillo");
        assertEquals(0, lineas.getMaxRes());
        assertEquals("admin", lineas.obtenerUsuario(aj).getUsuario());

        // updateExistencia writes the counted stock and marks the article for the cloud only
        // where it has a NubeId
        TestDB.sql("INSERT INTO nubeId (entidad, id, nub_id) VALUES ('Inventario', ?, 77)", martillo.getArtId());
        EntityManager em = TestDB.emf().createEntityManager();
        em.getTransaction().begin();
        // The Historial is looked up in em itself, by the id HistorialController reports, so both
        // updates work with an entity of the same transaction.
        Historial his = em.find(Historial.class, TestDB.con(new HistorialController())
                .getHistorial("AjusteInventario", aj.getAinId(), HistorialController.HIS_CREADO).getHisId());
        lineas.updateExistencia(martillo.getArtId(), new BigDecimal("8"), his, em);
        lineas.updateExistencia(pinzas.getArtId(), new BigDecimal("6.5"), his, em);
        em.getTransaction().commit();
        em.close();
        // The stored stock equals the counted value exactly, 6.5 included, and the single NubeAct
        // row belongs to martillo.
        assertEquals(0, new BigDecimal("8").compareTo(existencia(martillo)));
        assertEquals(0, new BigDecimal("6.5").compareTo(existencia(pinzas)));
        List<NubeAct> acts = TestDB.emf().createEntityManager().createQuery("SELECT n FROM NubeAct n", NubeAct.class).getResultList();
        assertEquals(1, acts.size());
        assertEquals(martillo.getArtId().longValue(), acts.get(0).getNubeId().getNubeIdPK().getId());
    }

    @Test
    public void articulosPorAjustarSeFiltranPorDiferencia() {
        // Runs in memory, without TestDB.con. In each ArticuloAjuste the third amount is the first
        // minus the second, e.g. 8 − 5 = 3 and 6 − 7 = −1; the boolean marks the entry picked out
        // by setNoAgregados and counted by articulosPendientes.
        ArticuloAjusteController aa = new ArticuloAjusteController();
        aa.setTamPag(2);
        ArticuloAjuste sube = new ArticuloAjuste("A1", "Martillo", new BigDecimal("8"), new BigDecimal("5"), new BigDecimal("3"), false);
        ArticuloAjuste baja = new ArticuloAjuste("A2", "Pinzas", new BigDecimal("6"), new BigDecimal("7"), new BigDecimal("-1"), false);
        ArticuloAjuste igual = new ArticuloAjuste("A3", "Lija", new BigDecimal("2"), new BigDecimal("2"), BigDecimal.ZERO, false);
        ArticuloAjuste nuevo = new ArticuloAjuste("A4", "Clavo", new BigDecimal("9"), BigDecimal.ZERO, BigDecimal.ZERO, true);
        aa.agregarArticulos(Arrays.asList(sube, baja, igual));
        aa.agregarArticulo(nuevo);
        assertEquals(4, aa.getMaxRes());
        // The flagged entry comes first though added last, so with page size 2 the second page
        // holds baja and igual.
        assertEquals(nuevo, aa.getListaElementos().get(0));
        aa.siguiente();
        assertEquals(Arrays.asList(baja, igual), aa.getListaElementos());
        // With setTodos(false) the sign filters select rows: both signs together keep the nonzero
        // differences 3 and −1 and drop the two zero ones.
        aa.setTodos(false);
        aa.setDiferenciaNegativa(true);
        aa.setDiferenciaPositiva(true);
        assertEquals(Arrays.asList(sube, baja), aa.getListaElementos());
        // Adding setNoAgregados(true) leaves just the flagged entry, the one pending article.
        aa.setNoAgregados(true);
        assertEquals(Arrays.asList(nuevo), aa.getListaElementos());
        assertEquals(1, aa.articulosPendientes());
    }

    @Test
    public void inventarioInicialOrdenaYReestablece() throws Exception {
        InventarioInicialController inis = TestDB.con(new InventarioInicialController());
        // The flags (0, 1) give A1 before A2, and (1, 0) sorts by location, A before B, giving A2
        // before A1; the service S1 is in neither list.
        List<String> porDepto = inis.obtenerListaArticulos(0, 1).stream().map(Articulo::getClave).collect(Collectors.toList());
        assertEquals(Arrays.asList("A1", "A2"), porDepto);
        List<String> porLocal = inis.obtenerListaArticulos(1, 0).stream().map(Articulo::getClave).collect(Collectors.toList());
        assertEquals(Arrays.asList("A2", "A1"), porLocal);

        InventarioInicial ini = new InventarioInicial(null, new Date(), "Apertura");
        inis.crearConHis(ini);
        for (Articulo a : new Articulo[]{martillo, pinzas}) {
            InventarioInicialArticulo l = new InventarioInicialArticulo(ini.getInvId(), a.getArtId());
            l.setArticulo(a);
            l.setInventarioInicial(ini);
            // Both lines record an opening amount of 4, yet the reset below brings stock to zero,
            // not to 4.
            l.setInicial(new BigDecimal("4"));
            TestDB.persistir(l);
        }
        inis.setFechaIni(new Date());
        assertEquals(1, inis.getMaxRes());
        assertEquals("Apertura", inis.getListaElementos().get(0).getInventarioInicial().getComentario());

        InventarioInicialArticuloController lineas = TestDB.con(new InventarioInicialArticuloController());
        lineas.setInvInicial(ini);
        assertEquals(2, lineas.getMaxRes());
        lineas.setBusqueda("A1");
        assertEquals("Martillo", lineas.getListaElementos().get(0).getArticulo().getDescripcion());
        lineas.setBusqueda("Tornillo");
        assertEquals(0, lineas.getMaxRes());
        assertEquals("admin", lineas.obtenerUsuario(ini).getUsuario());

        EntityManager em = TestDB.emf().createEntityManager();
        em.getTransaction().begin();
        // The reset runs in the caller's transaction, which the test commits; afterwards both
        // goods read zero.
        inis.reestablecerInventario(em);
        // a service article keeps its stock
        lineas.updateExistencia(servicio.getArtId(), new BigDecimal("9"), null, em);
        em.getTransaction().commit();
        em.close();
        assertEquals(0, existencia(martillo).signum());
        assertEquals(0, existencia(pinzas).signum());
        assertEquals(0, new BigDecimal("3").compareTo(existencia(servicio)));
    }

    @Test
    public void conteoPaginaLosArticulosContables() throws Exception {
        // The same configuration row as elsewhere except that restringirInventario is 1, which the
        // restricted-department check at the end needs.
        TestDB.sql("INSERT INTO nubeCfg (ncf_id, alias, tipo, wsdl, user, pass, sucId, upcId, upcIdCp, exeSynMin, exeResGloHora, "
                + "synCli, synPro, restringirArticulo, restringirVenta, restringirInventario, restringirCambioPrecio, "
                + "restringirNumPreCliente, consultarInventario) VALUES (1, 'Centro', 0, '', 'u', 'p', 1, 0, 0, 0, '', 0, 0, 0, 0, 1, 0, 0, 0)");
        ArticuloController arts = TestDB.con(new ArticuloController());
        // Of five articles three are expected in the count; the inactive A3 and the service S1 are
        // the ones set apart.
        Articulo baja = d.articulo("A3", "Lija", "5.00", "1");
        baja.setStatus(0);
        arts.crearConHis(baja);
        arts.crearConHis(d.articulo("A4", "Clavo", "1.00", "100"));
        InventarioArticuloController conteo = TestDB.con(new InventarioArticuloController());
        conteo.setTamPag(2);
        conteo.setOrden(InventarioArticuloController.ORDENAR_LOCALIZACION);
        // 3 rows at page size 2 make 2 pages, 3 / 2 rounded up; obtenerListaArticulos returns all
        // three unpaged.
        assertEquals(3, conteo.getMaxRes());
        assertEquals(2, conteo.getMaxPag());
        assertEquals(3, conteo.obtenerListaArticulos().size());
        List<Articulo> p1 = conteo.getListaElementos();
        assertEquals(2, p1.size());
        conteo.siguiente();
        assertEquals(2, conteo.getPagina());
        assertEquals(1, conteo.getListaElementos().size());
        // siguiente on the last page stays on page 2, and anterior goes back to a page equal to
        // the first.
        conteo.siguiente();
        assertEquals(2, conteo.getPagina());
        conteo.anterior();
        assertEquals(p1, conteo.getListaElementos());

        // a restricted department drops out of the count while the configuration restricts it
        d.categoria.getDepartamento().setRestringido(true);
        TestDB.guardar(d.categoria.getDepartamento());
        // Once the department is saved as restricted, every counted article, all sharing
        // d.categoria's department, drops out and the count is 0.
        conteo.setOrden(InventarioArticuloController.ORDENAR_DEPARTAMENTO);
        assertEquals(0, conteo.getMaxRes());
        assertTrue(conteo.getListaElementos().isEmpty());
    }
}
