/*
 * Tests for the catalogue controllers: departments, categories, units, taxes, currencies, payment
 * methods, paper sizes, packages, codes, prescriptions, tags, pre-articles and document-name
 * properties. Each test starts from a fresh `Datos` seed, which supplies at least a "General"
 * department holding the "Varios" category, a "Pieza" unit, an "MN" currency and a register. The
 * tests check sorting and search rules, the "name already used by another row" lookups, and the
 * rule that a catalogue entry referenced by a live article, child tag or pre-article cannot be
 * removed. The helpers build articles, bare sales, taxes and tags through the same controllers or
 * `TestDB` calls the tests use.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

import jalralio.smodulos.Datos;
import jalralio.smodulos.PreArticuloAuxiliar;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Campo;
import jalralio.smodulos.jpa.Categoria;
import jalralio.smodulos.jpa.Codigo;
import jalralio.smodulos.jpa.Departamento;
import jalralio.smodulos.jpa.Elemento;
import jalralio.smodulos.jpa.Empresa;
import jalralio.smodulos.jpa.FacturaImp;
import jalralio.smodulos.jpa.Impuesto;
import jalralio.smodulos.jpa.Medida;
import jalralio.smodulos.jpa.MetodoPago;
import jalralio.smodulos.jpa.Moneda;
import jalralio.smodulos.jpa.Paquete;
import jalralio.smodulos.jpa.PreArticulo;
import jalralio.smodulos.jpa.Prescribe;
import jalralio.smodulos.jpa.Propiedad;
import jalralio.smodulos.jpa.Receta;
import jalralio.smodulos.jpa.Tag;
import jalralio.smodulos.jpa.Ticket;
import jalralio.smodulos.jpa.Unidad;
import jalralio.smodulos.jpa.Venta;
import jalralio.smodulos.jpa.VentaImp;
import jalralio.smodulos.util.Propiedades;

/**
 * The catalogues that articles rest on.
 */
public class CatalogoTest {

    /**
     * Seed data rebuilt before every test, so ids and counts in the assertions start from the same
     * base.
     */
    private Datos d;

    @Before
    public void setUp() {
        d = new Datos();
    }

    /**
     * Maps a result list to one string per row, so lists of entities can be compared with
     * `Arrays.asList` in their returned order.
     */
    private static <T> List<String> nombres(List<T> l, Function<T, String> f) {
        return l.stream().map(f).collect(Collectors.toList());
    }

    private Articulo articulo(String clave, Categoria cat, Unidad uni, Impuesto imp, Tag tag) {
        // Relies on the article from `d.articulo` already having its tax and tag lists. The
        // category and unit set afterwards replace whatever it had, and the article is persisted
        // only once everything is set.
        Articulo a = d.articulo(clave, "Artículo " + clave, "10", "1");
        a.setCategoria(cat);
        a.setUnidad(uni);
        if (imp != null) {
            a.getImpuestoList().add(imp);
        }
        if (tag != null) {
            a.getTagList().add(tag);
        }
        TestDB.persistir(a);
        return a;
    }

    /**
     * A bare ticket sale, enough for a prescription to point at.
     */
    private Venta venta() {
        Ticket t = new Ticket();
        // Persisted in one `persistir` call with the ticket first, because the sale points at it.
        Venta v = new Venta(null, new Date(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                BigDecimal.ZERO, "", "MN", BigDecimal.ONE, "", 2, false, false, 1);
        v.setMonSubtotal0(BigDecimal.ZERO);
        v.setPuntos(BigInteger.ZERO);
        v.setMoneda(d.moneda);
        v.setCaja(d.caja);
        v.setTicket(t);
        TestDB.persistir(t, v);
        return v;
    }

    private Impuesto impuesto(ImpuestoController imps, String nombre, String tasa, boolean tras, int orden) throws Exception {
        Impuesto i = new Impuesto(null, nombre, new BigDecimal(tasa), true, tras, false, false, orden, 1);
        // Created through the controller rather than `TestDB` because creation has side effects.
        // `impuestoEscribeSusElementosYSuCampo` shows each tax gets layout elements and a field.
        imps.create(i);
        return i;
    }

    private Tag tag(TagController tags, String nombre, Tag padre) throws Exception {
        Tag t = new Tag();
        t.setNombre(nombre);
        t.setStatus(1);
        t.setTag(padre);
        // `crearConHis` is the path used for every tag here, including children whose parent was
        // made by an earlier call.
        tags.crearConHis(t);
        return t;
    }

    @Test
    public void catalogosSeCreanListanYBuscanPorNombre() throws Exception {
        DepartamentoController deps = TestDB.con(new DepartamentoController());
        Departamento general = d.categoria.getDepartamento();
        Departamento fer = new Departamento();
        fer.setNombre("Ferretería");
        fer.setStatus(1);
        deps.create(fer);
        // Departments are listed by name, so the new "Ferretería" sorts before the seeded
        // "General".
        assertEquals(Arrays.asList("Ferretería", "General"), nombres(deps.getListaDepartamentos(), Departamento::getNombre));
        // A second department called "General" is caught; its own name is not a clash.
        assertEquals(general.getDepId(), deps.buscarDepartamento("General", fer.getDepId()).getDepId());
        assertNull(deps.buscarDepartamento("Ferretería", fer.getDepId()));

        CategoriaController cats = TestDB.con(new CategoriaController());
        Categoria tor = new Categoria();
        tor.setNombre("Tornillos");
        tor.setStatus(1);
        tor.setDepartamento(fer);
        cats.create(tor);
        // Categories are also listed by name: "Tornillos" before "Varios".
        assertEquals(Arrays.asList("Tornillos", "Varios"), nombres(cats.getListaCategorias(), Categoria::getNombre));
        // The search reaches the department name: "ferre" finds "Tornillos" through "Ferretería",
        // not through its own name.
        cats.setBusqueda("ferre");
        assertEquals(Arrays.asList("Tornillos"), nombres(cats.getListaCategorias(), Categoria::getNombre));
        // The category name lookup is scoped to a department, so the same name under "General"
        // gives null.
        assertEquals(tor.getCatId(), cats.buscarCategoria("Tornillos", fer.getDepId()).getCatId());
        assertNull(cats.buscarCategoria("Tornillos", general.getDepId()));
        // With the category's own id as the one to ignore, no clash is reported inside its own
        // department.
        assertNull(cats.buscarCategoriaDep("Tornillos", tor.getCatId(), fer.getDepId()));
        assertEquals(Arrays.asList("Varios"), nombres(cats.obtenerCategorias(general), Categoria::getNombre));

        UnidadController unis = TestDB.con(new UnidadController());
        Unidad caja = new Unidad();
        caja.setNombre("Caja");
        caja.setStatus(1);
        unis.create(caja);
        assertEquals(Arrays.asList("Caja", "Pieza"), nombres(unis.getListaUnidades(), Unidad::getNombre));
        assertEquals(d.unidad.getUniId(), unis.buscarUnidad("Pieza", caja.getUniId()).getUniId());
        // The first unit is the seeded "Pieza", not the "Caja" just created.
        assertEquals(d.unidad.getUniId(), unis.obtenerPrimerUnidad().getUniId());

        ImpuestoController imps = TestDB.con(new ImpuestoController());
        impuesto(imps, "IEPS", "0.08", true, 2);
        Impuesto iva = impuesto(imps, "IVA", "0.16", true, 1);
        imps.setBusqueda("");
        // Taxes are ordered by their `orden` argument: IVA (1) comes before IEPS (2) although it
        // was created second.
        assertEquals(Arrays.asList("IVA", "IEPS"), nombres(imps.getListaImpuestos(), Impuesto::getNombre));
        assertEquals(Arrays.asList("IVA"), nombres(imps.buscarImpuestos(Arrays.asList(iva.getImpId())), Impuesto::getNombre));

        MonedaController mons = TestDB.con(new MonedaController());
        Moneda usd = new Moneda(null, "Dólar", "USD", new BigDecimal("17.5"), "DÓLAR:DÓLARES", "$", false, 1);
        mons.crear(usd);
        mons.updateListaMonedas();
        assertEquals(Arrays.asList("MN", "USD"), nombres(mons.getListaMonedas(), Moneda::getAbr));
        assertTrue(mons.existMoneda("USD"));
        assertFalse(mons.existMoneda("EUR"));
        // Only one currency holds the national flag. Marking USD moves it off MN, as the next two
        // assertions check.
        mons.establecerMonedaNacional(usd);
        mons.updateTipoCambio(usd.getMonId(), new BigDecimal("18.25"));
        assertTrue(mons.buscarPorAbr("USD").getMn());
        assertFalse(mons.buscarPorAbr("MN").getMn());
        // `compareTo` is used because the stored exchange rate may come back with a different
        // scale than "18.25".
        assertEquals(0, new BigDecimal("18.25").compareTo(mons.find(usd.getMonId()).getTipoCambio()));

        MetodoPagoController mets = TestDB.con(new MetodoPagoController());
        mets.crear(new MetodoPago(null, "Tarjeta de crédito", true, 4));
        mets.crear(new MetodoPago(null, "Efectivo", false, 1));
        mets.updateListaMetodos();
        // The methods come back with "Tarjeta de crédito" first, so this list is neither
        // alphabetical nor ascending by the last constructor argument.
        assertEquals(Arrays.asList("Tarjeta de crédito", "Efectivo"), mets.getListaMetodosS());

        MedidaController meds = TestDB.con(new MedidaController());
        for (String n : new String[]{"Oficio", "Carta"}) {
            Medida m = new Medida();
            m.setNombre(n);
            meds.crear(m);
        }
        meds.updateListaMedidas();
        // Paper sizes are sorted by name, so "Carta" precedes "Oficio" although it was created
        // second.
        assertEquals(Arrays.asList("Carta", "Oficio"), nombres(meds.getListaMedidas(), Medida::getNombre));

        // Packages: one article made of two units of another.
        Articulo tornillo = articulo("T1", tor, caja, null, null);
        Articulo bolsa = articulo("B1", tor, caja, null, null);
        PaqueteController paqs = TestDB.con(new PaqueteController());
        // The package key is the pair of the containing article and the contained one. Editing
        // changes the quantity from 2 to 3 under the same key.
        Paquete p = new Paquete(bolsa.getArtId(), tornillo.getArtId());
        p.setCantidad(new BigDecimal(2));
        paqs.create(p);
        p.setCantidad(new BigDecimal(3));
        paqs.edit(p);
        assertEquals(0, new BigDecimal(3).compareTo(paqs.find(p.getPaquetePK()).getCantidad()));
    }

    @Test
    public void codigosVigentesYRecetas() throws Exception {
        Empresa emp = new Empresa();
        emp.setNombre("Tienda");
        emp.setNombreFiscal("Tienda SA");
        TestDB.persistir(emp);
        CodigoController cods = TestDB.con(new CodigoController());
        Date hoy = new Date();
        // The `400L` literal keeps the arithmetic in `long`. 400 · 24 · 3600 · 1000 =
        // 34,560,000,000 would overflow `int`.
        Date pasado = new Date(hoy.getTime() - 400L * 24 * 3600 * 1000);
        Date futuro = new Date(hoy.getTime() + 400L * 24 * 3600 * 1000);
        // Each row gives the code string, a letter, a numeric range and an expiry date. CAD0's
        // expiry is 400 days in the past.
        for (Object[] c : new Object[][]{{"CAD1", "A", 1L, 100L, futuro}, {"CAD2", "B", 101L, 200L, futuro}, {"CAD0", "A", 500L, 600L, pasado}}) {
            Codigo cod = new Codigo(null, (String) c[0], "XAXX010101000", "123", 1, (Long) c[2], (Long) c[3], (String) c[1], pasado, (Date) c[4], new byte[]{1});
            cod.setEmpresa(emp);
            cods.crear(cod);
        }
        cods.setBusqueda("");
        // The expired CAD0 is not listed with an empty search.
        assertEquals(Arrays.asList("CAD1", "CAD2"), nombres(cods.getListaCodigos(), Codigo::getCadena));
        cods.setBusqueda("A");
        // "A" matches CAD1 through its letter; CAD0 has the same letter but is expired.
        assertEquals(Arrays.asList("CAD1"), nombres(cods.getListaCodigos(), Codigo::getCadena));
        cods.setBusqueda("20");
        // "20" appears in no code string, so CAD2 is matched through its range, which ends at 200.
        assertEquals(Arrays.asList("CAD2"), nombres(cods.getListaCodigos(), Codigo::getCadena));
        // The existence check still sees the expired CAD0, so an expired string cannot be
        // registered again.
        assertTrue(cods.existeCodigo("CAD0"));
        assertFalse(cods.existeCodigo("CAD9"));

        RecetaController recs = TestDB.con(new RecetaController());
        // With no prescriptions yet the last one is null, not an error.
        assertNull(recs.getLastReceta());
        Prescribe doc = new Prescribe();
        doc.setNombre("Dra. Ruiz");
        doc.setCedula("123");
        doc.setDomicilio("");
        doc.setLocalidad("");
        doc.setEstado("");
        TestDB.persistir(doc);
        for (String folio : new String[]{"R-1", "R-2"}) {
            Receta r = new Receta(null, folio, false);
            // Each prescription gets its own bare sale from the helper.
            r.setVenta(venta());
            r.setPrescribe(doc);
            recs.crear(r);
        }
        // The last prescription is the one created most recently.
        assertEquals("R-2", recs.getLastReceta().getFolio());
    }

    @Test
    public void noSeRemueveLoQueEstaEnUso() throws Exception {
        DepartamentoController deps = TestDB.con(new DepartamentoController());
        CategoriaController cats = TestDB.con(new CategoriaController());
        UnidadController unis = TestDB.con(new UnidadController());
        ImpuestoController imps = TestDB.con(new ImpuestoController());
        TagController tags = TestDB.con(new TagController());
        Categoria varios = d.categoria;
        Departamento vacio = new Departamento();
        vacio.setNombre("Vacío");
        vacio.setStatus(1);
        deps.create(vacio);
        Unidad caja = new Unidad();
        caja.setNombre("Caja");
        caja.setStatus(1);
        unis.create(caja);
        Unidad kilo = new Unidad();
        kilo.setNombre("Kilo");
        kilo.setStatus(1);
        unis.create(kilo);
        Impuesto iva = impuesto(imps, "IVA", "0.16", true, 1);
        Impuesto ieps = impuesto(imps, "IEPS", "0.08", true, 2);
        Tag color = tag(tags, "Color", null);
        Tag rojo = tag(tags, "Rojo", color);
        Tag talla = tag(tags, "Talla", null);

        // Before any article exists, every catalogue entry can be removed.
        assertTrue(cats.puedeRemoverse(varios.getCatId()));
        assertTrue(unis.puedeRemoverse(caja.getUniId()));
        assertTrue(imps.puedeRemoverse(iva.getImpId()));
        assertTrue(tags.puedeRemoverse(rojo.getTagId()));

        Articulo a = articulo("A1", varios, caja, iva, rojo);
        // A department is in use when one of its categories holds a live article. The empty
        // "Vacío" department stays removable.
        assertFalse(deps.puedeRemoverse(varios.getDepartamento().getDepId()));
        assertTrue(deps.puedeRemoverse(vacio.getDepId()));
        assertFalse(cats.puedeRemoverse(varios.getCatId()));
        assertFalse(unis.puedeRemoverse(caja.getUniId()));
        assertFalse(imps.puedeRemoverse(iva.getImpId()));
        // Only IVA is attached to the article, so IEPS stays free.
        assertTrue(imps.puedeRemoverse(ieps.getImpId()));
        assertFalse(tags.puedeRemoverse(rojo.getTagId()));
        // A parent with a live child is in use; without children or articles it is free.
        assertFalse(tags.puedeRemoverse(color.getTagId()));
        assertTrue(tags.puedeRemoverse(talla.getTagId()));

        // A unit used only by a pre-article is in use too.
        assertTrue(unis.puedeRemoverse(kilo.getUniId()));
        PreArticulo pre = new PreArticulo();
        pre.setClave("P1");
        pre.setDescripcion("Clavo");
        pre.setFactor(BigDecimal.ONE);
        pre.setPrecioCompra(BigDecimal.ONE);
        pre.setPrecioVenta(BigDecimal.TEN);
        pre.setStatus(1);
        // The pre-article holds two unit references. "Kilo" is only in the second, so the check
        // must look at both columns.
        pre.setUnidad(d.unidad);
        pre.setUnidad1(kilo);
        TestDB.persistir(pre);
        assertFalse(unis.puedeRemoverse(kilo.getUniId()));

        // Deleted articles do not hold their catalogues.
        a.setStatus(-1);
        // With status −1 the article no longer counts, so its category, tax and tag become
        // removable again.
        TestDB.guardar(a);
        assertTrue(cats.puedeRemoverse(varios.getCatId()));
        assertTrue(imps.puedeRemoverse(iva.getImpId()));
        assertTrue(tags.puedeRemoverse(rojo.getTagId()));
    }

    @Test
    public void impuestoEscribeSusElementosYSuCampo() throws Exception {
        ImpuestoController imps = TestDB.con(new ImpuestoController());
        ElementoController eles = TestDB.con(new ElementoController());
        CampoController cams = TestDB.con(new CampoController());
        Impuesto iva = impuesto(imps, "IVA", "0.16", true, 1);
        Impuesto isr = impuesto(imps, "ISR", "0.10", false, 2);

        // Creating a tax produced one "Total" element per tax for each of the sale-tax and
        // invoice-tax classes, named with the tax name plus "Ven" or "Fac".
        Elemento ven = eles.buscarElemento("IVA", VentaImp.class.getName(), "Total");
        Elemento fac = eles.buscarElemento("IVA", FacturaImp.class.getName(), "Total");
        assertEquals("IVA Ven", ven.getNombre());
        assertEquals("IVA Fac", fac.getNombre());
        assertEquals("Impuesto IVA de Factura", fac.getDescripcion());
        // Two taxes times two document classes gives four elements.
        assertEquals(4, eles.findAll().size());
        List<Campo> campos = cams.findAll();
        // One field per tax. The suffix follows the `tras` argument: IVA (true) gets "Tras", ISR
        // (false) gets "Ret". The format holds the tax id as text.
        assertEquals(Arrays.asList("IVA-Ven-Tras", "ISR-Ven-Ret"), nombres(campos, Campo::getNombre));
        assertEquals(Arrays.asList(iva.getImpId().toString(), isr.getImpId().toString()), nombres(campos, Campo::getFormato));

        // A renamed tax keeps its layout elements, found (and printed) under the new name.
        iva.setNombre("IVA 16");
        imps.edit(iva);
        assertEquals("IVA 16", imps.find(iva.getImpId()).getNombre());
        // After the rename, the old name no longer finds the element.
        assertNull(eles.buscarElemento("IVA", VentaImp.class.getName(), "Total"));
        assertEquals(ven.getEleId(), eles.buscarElemento("IVA 16", VentaImp.class.getName(), "Total").getEleId());
        assertEquals(fac.getEleId(), eles.buscarElemento("IVA 16", FacturaImp.class.getName(), "Total").getEleId());
        // The element's display name is rebuilt from the new tax name.
        assertEquals("IVA 16 Fac", eles.buscarElemento("IVA 16", FacturaImp.class.getName(), "Total").getNombre());
        iva.setNombre("IVA16");
        imps.edit(iva);
        assertEquals(ven.getEleId(), eles.buscarElemento("IVA16", VentaImp.class.getName(), "Total").getEleId());
        // Renaming twice reused the same elements; there are still exactly four.
        assertEquals(4, eles.findAll().size());
    }

    @Test
    public void tagsSeBuscanPorPadreEHijoYNoSeRepiten() throws Exception {
        TagController tags = TestDB.con(new TagController());
        Tag color = tag(tags, "Color", null);
        tag(tags, "Rojo", color);
        tag(tags, "Azul", color);
        Tag talla = tag(tags, "Talla", null);
        Tag viejo = tag(tags, "Marca", null);
        viejo.setStatus(-1);
        // Disabling goes through `editar` with status −1. The test later relies on this disabled
        // "Marca" being offered for reuse.
        tags.editar(viejo);

        // A parent is found through a child's name.
        tags.setBusqueda("roj");
        assertEquals(Arrays.asList("Color"), nombres(tags.getListaElementos(), Tag::getNombre));
        tags.setBusqueda("");
        // The count covers only active top-level tags, Color and Talla. Children and the disabled
        // "Marca" are excluded.
        assertEquals(2, tags.getMaxRes());
        assertEquals(Arrays.asList("Color", "Talla"), nombres(tags.getListaElementos(), Tag::getNombre));
        // buscarTag lists matching tags and the children of a matching parent.
        List<String> b = nombres(tags.buscarTag("Color"), Tag::getNombre);
        // Sorted before comparing because the order from `buscarTag` is not part of what is
        // checked.
        b.sort(null);
        assertEquals(Arrays.asList("Azul", "Color", "Rojo"), b);

        // Names already used under the same parent are refused; case matters.
        Tag otroRojo = new Tag();
        otroRojo.setNombre("Rojo");
        otroRojo.setTag(color);
        // Same name under the same parent is refused. Under another parent, or with different
        // case, it is allowed.
        assertFalse(tags.puedeEditar(otroRojo));
        otroRojo.setTag(talla);
        assertTrue(tags.puedeEditar(otroRojo));
        otroRojo.setNombre("rojo");
        otroRojo.setTag(color);
        assertTrue(tags.puedeEditar(otroRojo));
        // A disabled tag of that name is offered for reuse.
        Tag marca = new Tag();
        marca.setNombre("Marca");
        // With no parent the disabled "Marca" is returned. Under "Color" there is no such tag, so
        // the result is null.
        assertEquals(viejo.getTagId(), tags.existeTag(marca).getTagId());
        marca.setTag(color);
        assertNull(tags.existeTag(marca));
    }

    @Test
    public void preArticulosSeBuscanPorPalabras() throws Exception {
        PrearticuloController pres = TestDB.con(new PrearticuloController());
        String[][] datos = {{"P1", "Clavo de acero"}, {"P2", "Tornillo de acero inoxidable"}, {"P3", "Tornillo de madera"}};
        List<PreArticulo> creados = new ArrayList<>();
        for (String[] x : datos) {
            PreArticulo p = new PreArticulo();
            p.setClave(x[0]);
            p.setDescripcion(x[1]);
            p.setFactor(BigDecimal.ONE);
            p.setPrecioCompra(BigDecimal.ONE);
            // A sale price of 100 with an empty tax list makes the net price exactly 100 in the
            // assertions below.
            p.setPrecioVenta(new BigDecimal("100"));
            p.setStatus(1);
            p.setUnidad(d.unidad);
            p.setUnidad1(d.unidad);
            p.setImpuestoList(new ArrayList<>());
            pres.create(p);
            creados.add(p);
        }
        assertEquals(3, pres.getMaxRes());
        // Words in any order: the row with every word comes first, then rows with some of them.
        pres.setBusqueda("acero tornillo");
        // Every row matches at least one word (acero or tornillo), so all three count. P2, with
        // both words, is ranked first.
        assertEquals(3, pres.getMaxRes());
        assertEquals("P2", pres.getListaElementos().get(0).getPreArticulo().getClave());
        pres.setBusqueda("acero pino");
        // P3 has neither word, since its description still says "madera" here, so only P1 and P2
        // come back.
        assertEquals(Arrays.asList("P1", "P2"), nombres(pres.getListaElementos(), x -> x.getPreArticulo().getClave()));
        assertEquals(0, new BigDecimal("100").compareTo(pres.getListaElementos().get(0).getPrecioNeto()));
        PreArticulo otro = new PreArticulo();
        otro.setPrecioVenta(new BigDecimal("250"));
        otro.setImpuestoList(new ArrayList<>());
        PreArticuloAuxiliar aux = pres.getListaElementos().get(0);
        // Swapping in another pre-article recomputes the net price from it: 250 with no taxes.
        aux.setPreArticulo(otro);
        assertEquals(0, new BigDecimal("250").compareTo(aux.getPrecioNeto()));
        pres.setTipBusIni(1, true);
        // After `setTipBusIni(1, true)` the current search "acero pino" counts no rows, since no
        // description holds both words.
        assertEquals(0, pres.getMaxRes());
        pres.setBusqueda("de");
        List<String> claves = nombres(pres.getListaElementos(), x -> x.getPreArticulo().getClave());
        // "de" is in all three descriptions, so all three still come back.
        assertEquals(Arrays.asList("P1", "P2", "P3"), claves);
        pres.setTamPag(2);
        pres.setBusqueda("tornillo");
        // The page size of 2 is set before the search. "tornillo" matches exactly P2 and P3, which
        // fill one page.
        assertEquals(Arrays.asList("P2", "P3"), nombres(pres.getListaElementos(), x -> x.getPreArticulo().getClave()));
        // A repeated clave is caught; the row's own clave is not.
        assertEquals(creados.get(0).getParId(), pres.buscarPreArticulo("P1", creados.get(1).getParId()).getParId());
        // The second argument is the id to ignore, as in the other clash lookups.
        assertNull(pres.buscarPreArticulo("P1", creados.get(0).getParId()));
        PreArticulo p3 = creados.get(2);
        p3.setDescripcion("Tornillo de pino");
        pres.edit(p3);
        pres.setBusqueda("pino");
        // The edit is visible to search: "pino" now matches P3 alone.
        assertEquals(1, pres.getMaxRes());
        // A deleted one stays out of every group of words.
        TestDB.sql("UPDATE preArticulo SET status = -1 WHERE par_id = ?", p3.getParId());
        pres.setTipBusIni(0, false);
        pres.setBusqueda("tornillo pino");
        // Under `setTipBusIni(0, false)` a row with only some of the words still counts, yet P3 is
        // excluded although it has both words. Deleted rows never appear.
        assertEquals(Arrays.asList("P2"), nombres(pres.getListaElementos(), x -> x.getPreArticulo().getClave()));
    }

    @Test
    public void propiedadesCarganLosNombresDeDocumentos() {
        // `Propiedades.properties` is a shared static instance. The rename below changes what
        // every later reader of it sees after reloading.
        Propiedades pr = Propiedades.properties;
        assertEquals("Remisión", pr.getREMISION().getSingular());
        assertEquals("FAC", pr.getFACTURA().getApocope());
        assertEquals(Arrays.asList("Tickets", "Facturas", "Notas de Venta", "Remisiones", "Facturas CBB", "Facturas CFDI"), pr.getListaDocumentosPlurNor());
        assertEquals(Arrays.asList("Ticket", "Nota de Venta", "Remisión"), pr.getListaDocumentosSingFac());
        // Index 7 of the ticket-type list is "Cotización".
        assertEquals("Cotización", pr.getListaTiposTicket().get(7));
        assertEquals("RFC", pr.getRFC().getSingular());

        // A renamed document is seen after reloading; a short name keeps a fixed apocope.
        PropiedadController props = TestDB.con(new PropiedadController());
        // Seven document-name properties are stored.
        assertEquals(7, props.getListaPropiedades().size());
        Propiedad nota = props.getPropiedad("Nota de Venta");
        nota.setValorSing("NV");
        nota.setValorPlur("NVs");
        props.editar(nota);
        // The controller reads the stored plural straight away. The shared `Propiedades` only
        // picks up the change after `recargarPropiedades`.
        assertEquals("NVs", props.getPlural("Nota de Venta"));
        pr.recargarPropiedades();
        assertEquals("NV", pr.getNOTA_VENTA().getSingular());
        assertEquals("NOT", pr.getNOTA_VENTA().getApocope());
        // The format list uses the renamed singular "NV" in place of "Nota de Venta".
        assertEquals(Arrays.asList("Ticket", "Factura", "NV", "Remisión"), pr.getListaDocumentosFormatos());
    }
}
