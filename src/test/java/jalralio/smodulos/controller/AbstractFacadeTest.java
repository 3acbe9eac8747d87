/*
 * Tests the paging and history behaviour of AbstractFacade through TagController and
 * HistorialController. Before each test, setUp empties the database and wires both controllers to
 * the shared factory, so ids and history start fresh. crearConHis is expected to leave a
 * HIS_CREADO row signed by the admin user that TestDB.limpiar installs. The page getters are read
 * after each search or page move to check where the bounds stop.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Tag;

public class AbstractFacadeTest {

    private final TagController tags = new TagController();
    private final HistorialController historial = new HistorialController();

    @Before
    public void setUp() {
        TestDB.limpiar();
        TestDB.con(tags);
        TestDB.con(historial);
    }

    /**
     * Creation goes through crearConHis, not TestDB.persistir, so each tag also gets its creation
     * history row.
     */
    private Tag tag(String nombre) throws Exception {
        Tag t = new Tag();
        t.setNombre(nombre);
        t.setStatus(1);
        tags.crearConHis(t);
        return t;
    }

    @Test
    public void creaConHistorialYPaginaEnDosPaginas() throws Exception {
        List<Tag> creados = new ArrayList<>();
        for (String n : new String[]{"rojo", "verde", "rosa"}) {
            creados.add(tag(n));
        }
        Tag rosa = creados.get(2);
        assertEquals("rosa", tags.find(rosa.getTagId()).getNombre());
        Historial h = historial.getHistorial("Tag", rosa.getTagId(), HistorialController.HIS_CREADO);
        assertNotNull(h);
        assertEquals("admin", h.getUsuario().getUsuario());

        // Page size 2 and the search "r": rojo, verde and rosa all contain r, so 3 results make 2
        // pages (3 divided by 2, rounded up).
        tags.setTamPag(2);
        tags.setBusqueda("r");
        assertEquals(3, tags.getMaxRes());
        assertEquals(2, tags.getMaxPag());
        assertEquals(1, tags.getPagina());
        assertEquals(2, tags.getListaElementos().size());
        tags.siguiente();
        assertEquals(2, tags.getPagina());
        // The expected values follow name order: rojo and rosa are on page 1 and verde on page 2,
        // not creation order.
        assertEquals("verde", tags.getListaElementos().get(0).getNombre());
        // siguiente on the last page leaves the page at 2 instead of moving past it.
        tags.siguiente();
        assertEquals(2, tags.getPagina());
        tags.anterior();
        assertEquals("rojo", tags.getListaElementos().get(0).getNombre());

        // With no match, both the page count and the current page drop to 0, not 1.
        tags.setBusqueda("azul");
        assertEquals(0, tags.getMaxPag());
        assertEquals(0, tags.getPagina());
        assertEquals(0, tags.getListaElementos().size());
    }

    @Test
    public void editarNubeConHisMarcaElReenvio() throws Exception {
        Tag t = tag("azul");
        // editarNubeConHis is expected to write an HIS_EDITADO row and no HIS_ELIMINADO row.
        t.setNombre("celeste");
        tags.editarNubeConHis(t);
        assertEquals("celeste", tags.find(t.getTagId()).getNombre());
        assertNotNull(historial.getHistorial("Tag", t.getTagId(), HistorialController.HIS_EDITADO));
        assertNull(historial.getHistorial("Tag", t.getTagId(), HistorialController.HIS_ELIMINADO));
    }
}
