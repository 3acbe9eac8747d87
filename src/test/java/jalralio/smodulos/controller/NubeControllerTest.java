/*
 * Tests how NubeController tracks which local rows still have to be uploaded or re-sent. They also
 * test how NubeLogController lists that log, and how NubeController writes package and compatible
 * rows. A local row is linked to its cloud id by a NubeId keyed by entity name and local id. Here
 * an unlinked unit counts as still to upload, and an edit counts as still to re-send only for the
 * linked unit. The first test clears the tables first, so its counts start from the three units it
 * creates.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.RollbackException;

import org.junit.Test;

import jalralio.smodulos.Datos;
import jalralio.smodulos.LogNube;
import jalralio.smodulos.NubeHistorial;
import jalralio.smodulos.NubeEntidad;
import jalralio.smodulos.NubeHistorialEditar;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Categoria;
import jalralio.smodulos.jpa.Compatible;
import jalralio.smodulos.jpa.CompatiblePK;
import jalralio.smodulos.jpa.NubeId;
import jalralio.smodulos.jpa.NubeIdPK;
import jalralio.smodulos.jpa.PermisoSync;
import jalralio.smodulos.jpa.Unidad;

public class NubeControllerTest {

    private static Unidad unidad(UnidadController uc, String nombre) throws Exception {
        Unidad u = new Unidad();
        u.setNombre(nombre);
        u.setStatus(1);
        // Creating through UnidadController gives each unit a creation row in the log.
        uc.create(u);
        return u;
    }

    private static String log(NubeLogController nl) {
        // Each entry reads description/movement/cloud id, with '-' when unlinked, sorted and
        // joined by commas.
        return nl.getListaElementos().stream().map(l -> l.getDescripcion() + "/" + l.getHistorial().getMovimiento() + "/"
                + (l.getNubeId() == null ? "-" : l.getNubeId().getNubId())).sorted().collect(Collectors.joining(","));
    }

    @Test
    public void registrosPorSubirYPorReenviarConSuBitacora() throws Exception {
        TestDB.limpiar();
        UnidadController uc = TestDB.con(new UnidadController());
        Unidad pieza = unidad(uc, "Pieza");
        Unidad caja = unidad(uc, "Caja");
        Unidad kilo = unidad(uc, "Kilo");
        NubeController nc = new NubeController();
        // NubeController is given the test factory directly instead of going through TestDB.con.
        nc.setEntityManagerFactory(TestDB.emf());
        assertEquals(3, nc.registrosPorSubir(Unidad.class));

        // The cloud gives its own id; the link is kept by the local one.
        long nubPieza = pieza.getUniId() + 1000;
        nc.crearNubeId(new NubeId(new NubeIdPK("Unidad", pieza.getUniId()), nubPieza));
        assertEquals(2, nc.registrosPorSubir(Unidad.class));
        assertEquals(1, nc.registrosPorSubir(Unidad.class, (long) caja.getUniId()));
        List<NubeHistorial<Unidad>> porSubir = nc.listaRegistrosPorSubir(Unidad.class, 10);
        // Sorted by local id, because the order of listaRegistrosPorSubir is not part of the
        // check.
        assertEquals(List.of(caja, kilo), porSubir.stream().map(NubeHistorial::getEntidad).sorted((a, b) -> a.getUniId() - b.getUniId())
                .collect(Collectors.toList()));
        assertEquals(HistorialController.HIS_CREADO, porSubir.get(0).getHistorial().getMovimiento());
        assertEquals((long) pieza.getUniId(), (long) nc.buscarPorNubeId(Unidad.class, nubPieza));
        // An unknown cloud id, or the same id under another entity, gives null.
        assertNull(nc.buscarPorNubeId(Unidad.class, nubPieza + 1));
        assertNull(nc.buscarPorNubeId(Categoria.class, nubPieza));
        assertEquals(pieza, nc.findEntidadLocal(Unidad.class, nubPieza));
        assertEquals(nubPieza, nc.findNubeEntidad(Unidad.class, (long) pieza.getUniId()).getNubeId().getNubId());
        // caja has no link, so there is no NubeEntidad for it.
        assertNull(nc.findNubeEntidad(Unidad.class, (long) caja.getUniId()));

        // UnidadController.edit saves with editarNubeConHis: only the linked unit is to re-send.
        pieza.setNombre("Pieza suelta");
        caja.setNombre("Caja chica");
        uc.edit(pieza);
        uc.edit(caja);
        assertEquals(1, nc.registrosPorEditar(Unidad.class));
        assertEquals(0, nc.registrosPorEditar(Unidad.class, (long) pieza.getUniId()));
        List<NubeHistorialEditar<Unidad>> porEditar = nc.listaRegistrosPorEditar(Unidad.class, 10);
        assertEquals(pieza, porEditar.get(0).getEntidad());
        assertEquals(HistorialController.HIS_EDITADO, porEditar.get(0).getNubeAct().getHistorial().getMovimiento());

        // With a sync permission for Unidad, it is the only entity getEntidadesDisponibles lists.
        TestDB.persistir(new PermisoSync(null, "Unidad", true, true));
        NubeLogController nl = TestDB.con(new NubeLogController());
        assertEquals(List.of("Unidad"), nl.getEntidadesDisponibles());
        nl.setEntidad("Unidad");
        // Five log rows: three creations and two edits.
        assertEquals(5, nl.getMaxRes());
        assertEquals("Caja chica/0/-,Caja chica/1/-,Kilo/0/-,Pieza suelta/0/" + nubPieza + ",Pieza suelta/1/" + nubPieza, log(nl));
        // porVincular keeps only the rows of units without a cloud id.
        nl.setPorVincular(true);
        assertEquals(3, nl.getMaxRes());
        assertEquals("Caja chica/0/-,Caja chica/1/-,Kilo/0/-", log(nl));
        // Filters stack: unlinked and edited leaves only caja's edit.
        nl.setMovimiento(HistorialController.HIS_EDITADO);
        assertEquals("Caja chica/1/-", log(nl));
        nl.setEntidad("Categoria");
        assertEquals(0, nl.getMaxRes());
    }

    private static String paquetes() {
        // Each row reads paquete/articulo/cantidad, and quantities print with three decimals, such
        // as 2.000.
        return TestDB.con(new PaqueteController()).findAll().stream().map(p -> p.getPaquetePK().getPaquete() + "/"
                + p.getPaquetePK().getArticulo() + "/" + p.getCantidad()).sorted().collect(Collectors.joining(","));
    }

    @Test
    public void paquetesEnSusColumnas() throws Exception {
        Datos d = new Datos();
        ArticuloController arts = TestDB.con(new ArticuloController());
        Articulo a1 = d.articulo("A1", "Martillo", "100.00", "5");
        Articulo a2 = d.articulo("A2", "Nivel", "70.00", "4");
        arts.crearConHis(a1);
        arts.crearConHis(a2);
        Articulo kit = d.articulo("PAQ-1", "Juego", "250.00", "0");
        NubeController nc = new NubeController();
        nc.setEntityManagerFactory(TestDB.emf());
        nc.crearPaquete(kit, List.of(a1.getArtId(), a2.getArtId()), List.of(new BigDecimal(2), BigDecimal.ONE));
        // The kit holds 2 of the first article and 1 of the second.
        assertEquals("3/1/2.000,3/2/1.000", paquetes());
        // editarPaquete replaces the contents: the first article's row goes, and the second's
        // quantity becomes 5.
        nc.editarPaquete(kit, List.of(a2.getArtId()), List.of(new BigDecimal(5)));
        assertEquals("3/2/5.000", paquetes());

        // The pairs' NubeId is keyed by the article written into the articulo column.
        nc.editaCompatibles(a1, List.of(a2));
        NubeEntidad<Compatible> par = nc.findNubeEntidadCompatible(Compatible.class, a1.getArtId().longValue());
        assertEquals(new CompatiblePK(a1.getArtId(), a2.getArtId()), par.getEntidad().getCompatiblePK());
        assertEquals(nc.findNubeId("Compatible", a1.getArtId().longValue()), par.getNubeId());
        // A repeated article fails at the commit, an unsaved one before it: the caller hears of
        // both, and the saved pair stays.
        try {
            // Repeating A2 fails only at commit, with a RollbackException.
            nc.editaCompatibles(a1, List.of(a2, a2));
            fail();
        } catch (RollbackException e) {
        }
        try {
            // A3 is never saved through crearConHis, and the call throws NullPointerException.
            nc.editaCompatibles(a1, List.of(d.articulo("A3", "Escuadra", "30.00", "0")));
            fail();
        } catch (NullPointerException e) {
        }
        assertEquals(new CompatiblePK(a1.getArtId(), a2.getArtId()), nc.findNubeEntidadCompatible(Compatible.class,
                a1.getArtId().longValue()).getEntidad().getCompatiblePK());
    }
}
