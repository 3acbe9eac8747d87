/*
 * Integration tests that run ArticuloController and the article controllers next to it against the
 * test database. Each test builds rows through Datos and TestDB and creates articles with
 * crearConHis. It then checks searches and filters, lookups, stock and price updates, the
 * per-article stock card and the prescription log. The controller keeps its filter state between
 * calls, so each check in a test runs with whatever filters the earlier steps left set. Tests that
 * open their own EntityManager begin, commit and close it before reading back through the
 * controller.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.junit.Test;

import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.Datos;
import jalralio.smodulos.HistorialArticulo;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Categoria;
import jalralio.smodulos.jpa.Compatible;
import jalralio.smodulos.jpa.CompatiblePK;
import jalralio.smodulos.jpa.Departamento;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.InventarioInicial;
import jalralio.smodulos.jpa.InventarioInicialArticulo;
import jalralio.smodulos.jpa.InventarioInicialArticuloPK;
import jalralio.smodulos.jpa.NubeId;
import jalralio.smodulos.jpa.Paquete;
import jalralio.smodulos.jpa.PaquetePK;
import jalralio.smodulos.jpa.Prescribe;
import jalralio.smodulos.jpa.Receta;
import jalralio.smodulos.jpa.Tag;
import jalralio.smodulos.jpa.Venta;
import jalralio.smodulos.util.HistorialArticuloReceta;

public class ArticuloControllerTest {

    /**
     * The shared rows, with the sale settings in two decimals.
     */
    private static Datos datos() {
        Datos d = new Datos();
        TestDB.filas("UPDATE ventaConf SET decimales = 2 WHERE vcf_id = 1");
        return d;
    }

    private static List<String> claves(List<ArticuloAuxiliar> l) {
        // Sorting the keys makes comparisons independent of the order the controller returns rows
        // in. Duplicates are kept, so a row returned twice still fails an equality check.
        return l.stream().map(a -> a.getArticulo().getClave()).sorted().collect(Collectors.toList());
    }

    /**
     * Searches; the count must agree with the rows of the page.
     */
    private static List<String> buscar(ArticuloController arts, String texto) {
        arts.setBusqueda(texto);
        // getMaxRes is the total count of matches. It equals the page size only while every match
        // fits on one page, so buscar is not used once setTamPag shrinks the pages.
        assertEquals(arts.getMaxRes(), arts.getListaElementos().size());
        return claves(arts.getListaElementos());
    }

    private static Tag tag(String nombre) {
        Tag t = new Tag();
        t.setNombre(nombre);
        t.setStatus(1);
        // The tag is persisted here, before any article that lists it is created with crearConHis.
        TestDB.persistir(t);
        return t;
    }

    private static Historial historial(String tabla, long id, int mov, Date fecha) {
        // Builds a log row for record id of table tabla, with the given movement and date, owned
        // by the user that HistorialAuxiliar returns.
        Historial h = new Historial(null, mov, fecha, tabla, id);
        h.setUsuario(HistorialAuxiliar.getUsuario());
        TestDB.persistir(h);
        return h;
    }

    private static Date en(int minutos) {
        // The offset is in minutes from now, and the long literal keeps the product in long. For
        // example, en(2) is now plus 120000 ms, and en(-60) is one hour back.
        return new Date(System.currentTimeMillis() + minutos * 60000L);
    }

    /**
     * Creates three articles with history, checks clave uniqueness and an edit of a cloud-linked
     * article, then searches by words, tag, category, department and pages.
     */
    @Test
    public void altaEdicionConHistorialYBusquedaPaginada() throws Exception {
        Datos d = datos();
        ArticuloController arts = TestDB.con(new ArticuloController());
        Departamento dep = new Departamento();
        dep.setNombre("Construcción");
        dep.setStatus(1);
        Categoria fer = new Categoria();
        fer.setNombre("Ferretería");
        fer.setStatus(1);
        fer.setDepartamento(dep);
        TestDB.persistir(dep, fer);
        Tag herr = tag("Herramienta");
        Articulo cafe = d.articulo("A1", "Café Molido", "100.00", "5");
        Articulo cafetera = d.articulo("A2", "Cafetera Eléctrica", "50.50", "0");
        Articulo martillo = d.articulo("A3", "Martillo de Uña", "80.00", "3");
        martillo.setCategoria(fer);
        martillo.getTagList().add(herr);
        // crearConHis gives each article the artId that the later lookups, the NubeId row and the
        // history query rely on.
        arts.crearConHis(cafe);
        arts.crearConHis(cafetera);
        arts.crearConHis(martillo);
        // the clave check the article form makes, and the row the database refuses
        assertEquals(cafe.getArtId(), arts.buscarArticulo("A1", 0, ArticuloController.TODOS).getArtId());
        // Passing the article's own id excludes it, so its own clave is not reported as taken.
        assertNull(arts.buscarArticulo("A1", cafe.getArtId(), ArticuloController.TODOS));
        try {
            // A second A1 must throw, and the catch accepts any exception type.
            arts.crearConHis(d.articulo("A1", "Otro", "1.00", "0"));
            fail();
        } catch (Exception e) {
        }
        // With cafe linked to a cloud id, editarNubeConHis leaves exactly one NubeAct for the edit
        // movement.
        TestDB.persistir(new NubeId("Articulo", cafe.getArtId()));
        cafe.setPrecio1(new BigDecimal("110.00"));
        arts.editarNubeConHis(cafe);
        EntityManager em = arts.getEntityManager();
        // the edit is marked to be sent to the cloud again
        assertEquals(1L, em.createQuery("SELECT COUNT(n) FROM NubeAct n WHERE n.historial.movimiento = 1").getSingleResult());
        // Movements for cafe by user admin, in the order they were written.
        List<?> movs = em.createQuery("SELECT h.movimiento FROM Historial h WHERE h.tabla = 'Articulo' AND h.id = :id "
                + "AND h.usuario.usuario = 'admin' ORDER BY h.hisId").setParameter("id", cafe.getArtId().longValue()).getResultList();
        em.close();
        assertEquals(Arrays.asList(HistorialController.HIS_CREADO, HistorialController.HIS_EDITADO), movs);
        // compareTo ignores scale, so 110 equals the stored 110.00.
        assertEquals(0, new BigDecimal("110").compareTo(arts.find(cafe.getArtId()).getPrecio1()));

        // words in any order, with or without accents, go through REGEXP
        arts.setTipBus(1);
        assertEquals(Arrays.asList("A1"), buscar(arts, "molido cafe"));
        assertEquals(Arrays.asList("A1"), buscar(arts, "MOLIDO CAFÉ"));
        assertEquals(Arrays.asList("A1", "A2"), buscar(arts, "cafe"));
        // Every word must match the same article; no article holds both cafe and martillo, so
        // nothing is found.
        assertEquals(Arrays.asList(), buscar(arts, "cafe martillo"));
        // With no results the page count is 0, not 1.
        assertEquals(0, arts.getMaxPag());
        // a tag, a category, a department
        arts.listaTags.add(herr);
        // With empty text, the tag alone narrows the list to A3, the only tagged article.
        assertEquals(Arrays.asList("A3"), buscar(arts, ""));
        arts.listaTags.clear();
        arts.setCategoria(fer);
        arts.setBusCat(false);
        // The category applies while busCat is false. It is turned back to true and the category
        // cleared before the department check.
        assertEquals(Arrays.asList("A3"), buscar(arts, ""));
        arts.setBusCat(true);
        arts.setCategoria(null);
        arts.setDepartamento(d.categoria.getDepartamento());
        arts.setBusDep(false);
        // A1 and A2 belong to the department of d.categoria, while A3 sits in Ferretería under
        // Construcción and drops out.
        assertEquals(Arrays.asList("A1", "A2"), buscar(arts, ""));
        arts.setBusDep(true);
        // pages of one
        arts.setTamPag(1);
        arts.setTipBus(0);
        // The text is set directly, not through buscar, because with one row per page the page
        // size no longer equals the count. Café and Cafetera match, giving 2 pages.
        arts.setBusqueda("caf");
        assertEquals(2, arts.getMaxPag());
        String primera = arts.getListaElementos().get(0).getArticulo().getClave();
        // siguiente moves to page 2, whose only row must differ from the row on page 1.
        arts.siguiente();
        assertEquals(2, arts.getPagina());
        assertFalse(primera.equals(arts.getListaElementos().get(0).getArticulo().getClave()));
    }

    /**
     * Checks the type, stock and compatible filters, plus the tag, compatible and paged search
     * controllers.
     */
    @Test
    public void filtrosDePaqueteExistenciaCompatiblesYTags() throws Exception {
        Datos d = datos();
        ArticuloController arts = TestDB.con(new ArticuloController());
        Tag t = tag("Cocina");
        Articulo a1 = d.articulo("A1", "Café Molido", "100.00", "5");
        Articulo a2 = d.articulo("A2", "Cafetera", "50.00", "0");
        Articulo a3 = d.articulo("A3", "Taza", "20.00", "3");
        Articulo p = d.articulo("P1", "Paquete Café", "150.00", "0");
        a2.getTagList().add(t);
        a3.getTagList().add(t);
        for (Articulo a : Arrays.asList(a1, a2, a3, p)) {
            arts.crearConHis(a);
        }
        // P1 becomes a package holding one A1. The pair is stored only as (A1, A2).
        TestDB.persistir(new Paquete(new PaquetePK(p.getArtId(), a1.getArtId()), BigDecimal.ONE),
                new Compatible(new CompatiblePK(a1.getArtId(), a2.getArtId()), false));
        arts.setTipo(ArticuloController.PAQUETE);
        // PAQUETE keeps only articles that head a package row; ARTICULO keeps the other three.
        assertEquals(Arrays.asList("P1"), buscar(arts, ""));
        arts.setTipo(ArticuloController.ARTICULO);
        assertEquals(Arrays.asList("A1", "A2", "A3"), buscar(arts, ""));
        arts.setTipo(ArticuloController.TODOS);
        arts.setSinExis(false);
        // With sinExis false, the zero-stock articles A2 and P1 drop out.
        assertEquals(Arrays.asList("A1", "A3"), buscar(arts, ""));
        // At this point sinExis is false, so switching conExis off as well would hide everything.
        arts.setConExis(false); // both off is refused
        assertTrue(arts.isConExis());
        arts.setSinExis(true);
        arts.setConExis(false);
        // Only the zero-stock articles remain.
        assertEquals(Arrays.asList("A2", "P1"), buscar(arts, ""));
        // Both stock options are back on, so the compatible filter below sees every article.
        arts.setConExis(true);
        // compatibles, stored one way, found both ways
        arts.setCompCon(a1);
        arts.setEnCompatible(true);
        assertEquals(Arrays.asList("A2"), buscar(arts, ""));
        ArticuloCompatibleController comp = TestDB.con(new ArticuloCompatibleController());
        comp.setArticulo(a2);
        assertEquals(1, comp.getMaxRes());
        assertEquals(Arrays.asList("A1"), claves(comp.getListaElementos()));
        // getArticulosCompatibles returns the same pair seen from A1.
        assertEquals(Arrays.asList("A2"), claves(arts.getArticulosCompatibles(a1)));
        // the other articles with the same tag
        ArticuloTagController tags = TestDB.con(new ArticuloTagController());
        tags.setArticulo(a2);
        tags.setTag(t);
        // actualizarResultados runs after both setters. A2 itself is left out, leaving A3.
        tags.actualizarResultados();
        assertEquals(1, tags.getMaxRes());
        assertEquals(Arrays.asList("A3"), claves(tags.getListaElementos()));
        ArticuloPagController pag = TestDB.con(new ArticuloPagController());
        pag.setBusqueda("café");
        // Café Molido, Cafetera and Paquete Café all match, so accents are ignored.
        assertEquals(3, pag.getMaxRes());
        assertEquals(3, pag.getListaElementos().size());
        // the compatibles come one page at a time
        TestDB.persistir(new Compatible(new CompatiblePK(a3.getArtId(), a2.getArtId()), false));
        comp.setTamPag(1);
        // Results are refreshed after the new row and page size, giving two pages of one row.
        comp.actualizarResultados();
        assertEquals(2, comp.getMaxPag());
        List<String> vistas = claves(comp.getListaElementos());
        comp.setPagina(2);
        vistas.addAll(claves(comp.getListaElementos()));
        // Across both pages, each compatible is shown once.
        assertEquals(Arrays.asList("A1", "A3"), vistas.stream().sorted().collect(Collectors.toList()));
    }

    /**
     * Covers lookups by alternate key and type, the price lookup, removal checks, and the stock,
     * price, minimum/maximum and clave updates.
     */
    @Test
    public void consultasYCambiosDeExistenciaYPrecio() throws Exception {
        Datos d = datos();
        ArticuloController arts = TestDB.con(new ArticuloController());
        Articulo a = d.articulo("A1", "Café", "100.00", "5");
        a.setClaveAlterna("750100");
        Articulo b = d.articulo("A2", "Taza", "20.00", "0");
        Articulo p = d.articulo("P1", "Paquete", "150.00", "0");
        for (Articulo x : Arrays.asList(a, b, p)) {
            arts.crearConHis(x);
        }
        // P1 holds 2 of A1.
        TestDB.persistir(new Paquete(new PaquetePK(p.getArtId(), a.getArtId()), new BigDecimal(2)));
        assertEquals(a.getArtId(), arts.buscarArticulo("750100", ArticuloController.ARTICULO).getArtId());
        // P1 is a package, so an ARTICULO lookup returns null.
        assertNull(arts.buscarArticulo("P1", ArticuloController.ARTICULO));
        assertEquals(p.getArtId(), arts.buscarArticulo("P1", ArticuloController.PAQUETE).getArtId());
        // With A2's id excluded, A1 still holds 750100, so the alternate key counts as taken.
        assertTrue(arts.existeArticuloClaveAlterna("750100", b.getArtId(), ArticuloController.TODOS));
        // With true the result is an Object array whose first element is the artId; with false,
        // nothing is returned here.
        Object[] precios = (Object[]) arts.buscarArticulo("A1", true);
        assertEquals(a.getArtId(), precios[0]);
        assertNull(arts.buscarArticulo("A1", false));
        // Only A1 and A2 count as articles; P1 is not counted.
        assertEquals(2, arts.getTotalArticulos(ArticuloController.ARTICULO));
        // A1 is in a package and has stock, A2 may go
        assertFalse(arts.puedeRemoverse(a.getArtId()));
        assertTrue(arts.puedeRemoverse(b.getArtId()));

        EntityManager em = arts.getEntityManager();
        em.getTransaction().begin();
        // One log row is shared by all three updates.
        Historial his = historial("Venta", 1, HistorialController.HIS_CREADO, new Date());
        arts.updateExistencia(arts.find(p.getArtId()), BigDecimal.ONE, his, em); // takes 2 of A1
        arts.updateExistencia(arts.find(b.getArtId()), new BigDecimal("-4"), his, em);
        arts.updatePreciosMargenes(b.getArtId(), "Taza Grande", new BigDecimal("7"), his, new BigDecimal("50"),
                BigDecimal.ONE, BigDecimal.ONE, BigDecimal.ONE, new BigDecimal("30"), new BigDecimal("29"),
                new BigDecimal("28"), new BigDecimal("27"), new BigDecimal("15"), em);
        em.getTransaction().commit();
        em.close();
        // A1 went from 5 to 3: one P1 times the 2 it holds.
        assertEquals(0, new BigDecimal("3").compareTo(arts.obtenerExistencia(a.getArtId())));
        Articulo b2 = arts.find(b.getArtId());
        assertEquals("Taza Grande", b2.getDescripcion());
        // The stock ends at the 7 passed to updatePreciosMargenes.
        assertEquals(0, new BigDecimal("7").compareTo(b2.getExistencia()));
        // Of the four prices passed (30, 29, 28, 27), precio1 is the first, and the final 15
        // becomes the purchase price.
        assertEquals(0, new BigDecimal("30").compareTo(b2.getPrecio1()));
        assertEquals(0, new BigDecimal("15").compareTo(b2.getPrecioCompra()));
        // Sets minimum 2 and maximum 20, then changes the clave; both are read back with a fresh
        // find.
        arts.actualizarInventarioMinMax(b.getArtId(), 2, 20);
        arts.cambiarClave(b.getArtId(), "A2-N");
        b2 = arts.find(b.getArtId());
        assertEquals(2, b2.getInvMin());
        assertEquals("A2-N", b2.getClave());
    }

    /**
     * Builds A1's stock card from its creation and two sales, checks the running balance, then the
     * credit-note rows for a package.
     */
    @Test
    public void tarjetaDeAlmacenConSaldo() throws Exception {
        Datos d = datos();
        ArticuloController arts = TestDB.con(new ArticuloController());
        Articulo a = d.articulo("A1", "Café", "100.00", "5");
        Articulo p = d.articulo("P1", "Paquete", "150.00", "0");
        arts.crearConHis(a);
        arts.crearConHis(p);
        for (int m = 1; m <= 2; m++) {
            // The sales are dated 1 and 2 minutes ahead so the date ranges below can split them.
            // The stock itself is lowered by updateExistencia with no log row.
            Venta v = d.venta(null, en(m), 1, a);
            EntityManager em = arts.getEntityManager();
            em.getTransaction().begin();
            arts.updateExistencia(arts.find(a.getArtId()), BigDecimal.ONE, null, em);
            em.getTransaction().commit();
            em.close();
        }
        // With false and no dates, all three rows come back.
        List<HistorialArticulo> l = arts.listaHistorialArticulo(a.getArtId(), false, null, null);
        assertEquals(Arrays.asList("Alta de Artículo", "Venta", "Venta"),
                l.stream().map(HistorialArticulo::getTipo).collect(Collectors.toList()));
        assertEquals("admin", l.get(1).getUsuario());
        assertEquals(0, BigDecimal.ONE.compareTo(l.get(1).getSalida()));
        // the running balance, back from the stock now
        assertEquals(0, new BigDecimal("4").compareTo(l.get(1).getSaldo()));
        assertEquals(0, new BigDecimal("3").compareTo(l.get(2).getSaldo()));
        // Between en(0) and en(1), only the first sale is in range.
        assertEquals(1, arts.listaHistorialArticulo(a.getArtId(), true, en(0), en(1)).size());

        // a credit note that put 2 of A1 back in stock inside package P1, cancelled later
        // without taking them out: each row shows its own stock flag
        TestDB.filas("INSERT INTO notaCredito (ncr_id) VALUES (1)",
                "INSERT INTO detalleN (ncr_id, ven_id, art_id, cantidad) VALUES (1, 1, " + p.getArtId() + ", 1)",
                "INSERT INTO detallePaqN (ncr_id, ven_id, paquete, articulo, cantidad, movNot, movNotC) VALUES (1, 1, "
                + p.getArtId() + ", " + a.getArtId() + ", 2, 1, 0)");
        // Creation and cancellation log rows fall inside the en(2) to en(5) window, which leaves
        // both sales out.
        historial("NotaCredito", 1, HistorialController.HIS_CREADO, en(3));
        historial("NotaCredito", 1, HistorialController.HIS_ELIMINADO, en(4));
        l = arts.listaHistorialArticulo(a.getArtId(), true, en(2), en(5));
        assertEquals(Arrays.asList("Nota de Crédito Paquete", "Nota de Crédito Paquete Cancelado"),
                l.stream().map(HistorialArticulo::getTipo).collect(Collectors.toList()));
        // getRegistro shows movNot (1) on the creation row and movNotC (0) on the cancelled row.
        assertEquals(1, l.get(0).getRegistro().intValue());
        assertEquals(0, l.get(1).getRegistro().intValue());
    }

    /**
     * Checks that the prescription log sorts by description and that an initial inventory row
     * appears with its quantity.
     */
    @Test
    public void bitacoraDeRecetasOrdenadaPorDescripcion() throws Exception {
        Datos d = datos();
        ArticuloController arts = TestDB.con(new ArticuloController());
        Articulo a = d.articulo("A1", "Amoxicilina", "100.00", "5");
        Articulo b = d.articulo("A2", "Zinc", "50.00", "5");
        arts.crearConHis(a);
        arts.crearConHis(b);
        Venta v = d.venta(d.cliente("C1", "Juan"), new Date(), 1, b, a);
        // Marks every sale detail row with receta = 1, so both sold articles enter the log.
        TestDB.sql("UPDATE detalleV SET receta = 1");
        Prescribe p = new Prescribe();
        p.setNombre("Dra. Ruiz");
        p.setCedula("123");
        p.setDomicilio("Centro 1");
        p.setLocalidad("Colima");
        p.setEstado("Colima");
        Receta r = new Receta(null, "R-1", false);
        r.setPrescribe(p);
        r.setVenta(v);
        TestDB.persistir(p, r);
        // Both order constants run over the same two-hour window around now.
        for (String orden : new String[]{ArticuloController.DESCRIPCION_ASC, ArticuloController.DESCRIPCION_DESC}) {
            List<String> l = arts.getListaHistorialReceta(en(-60), en(60), "", orden).stream()
                    .map(HistorialArticuloReceta::getDescripcion).collect(Collectors.toList());
            assertEquals(orden.equals(ArticuloController.DESCRIPCION_ASC) ? Arrays.asList("Amoxicilina", "Zinc")
                    : Arrays.asList("Zinc", "Amoxicilina"), l);
        }
        // An initial inventory carries its new stock, and the rows after it stay in the log.
        TestDB.sql("UPDATE articulo SET receta = 1");
        InventarioInicial ii = new InventarioInicial(null, new Date(), "");
        TestDB.persistir(ii);
        TestDB.persistir(new InventarioInicialArticulo(new InventarioInicialArticuloPK(ii.getInvId(), b.getArtId()),
                new BigDecimal("9")));
        // The creation log row, dated now, places the inventory inside the window.
        historial("InventarioInicial", ii.getInvId(), HistorialController.HIS_CREADO, new Date());
        List<HistorialArticuloReceta> l = arts.getListaHistorialReceta(en(-60), en(60), "", ArticuloController.DESCRIPCION_ASC);
        // Sorted codes: one II row and the two V sale lines.
        assertEquals("[II, V, V]", l.stream().map(HistorialArticuloReceta::getMov).sorted().collect(Collectors.toList())
                .toString());
        // The II row carries the 9 given to A2.
        assertEquals(0, new BigDecimal("9").compareTo(l.stream().filter(h -> "II".equals(h.getMov())).findFirst().get()
                .getCantidad()));
    }
}
