/*
 * Checks how TraspasoController and SolicitudTraspasoController filter stock transfers and
 * transfer requests. The filters used are branch, sent or received direction, status, folio or
 * alias search, article and date window. The tests also cover folio numbering, lookups by folio,
 * and the quantities in transit or sold. setUp stores two articles with history. The helpers then
 * save each header first, so its generated id can key the single detail line, before the
 * controller under test is built. Dates span yesterday to tomorrow, so records stamped with the
 * current time always fall inside.
 */
package jalralio.smodulos.controller;

import static jalralio.smodulos.controller.InventarioFaltanteTest.DIA;
import static jalralio.smodulos.controller.InventarioFaltanteTest.llenar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Date;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

import jalralio.smodulos.Datos;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.TraspasoChecker;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.DetalleST;
import jalralio.smodulos.jpa.DetalleT;
import jalralio.smodulos.jpa.SolicitudTraspaso;
import jalralio.smodulos.jpa.Traspaso;
import jalralio.smodulos.jpa.Venta;

public class TraspasoTest {

    private Datos d;
    private Articulo martillo, pinzas;
    /**
     * A day either side of now brackets every record created with new Date() during the test.
     */
    private final Date ayer = new Date(System.currentTimeMillis() - DIA);
    private final Date manana = new Date(System.currentTimeMillis() + DIA);

    @Before
    public void setUp() throws Exception {
        d = new Datos();
        ArticuloController arts = TestDB.con(new ArticuloController());
        martillo = d.articulo("A1", "Martillo", "100.00", "5");
        pinzas = d.articulo("A2", "Pinzas", "50.00", "7");
        arts.crearConHis(martillo);
        arts.crearConHis(pinzas);
    }

    /**
     * The origin alias is "Centro" for branch 1 and "Norte" otherwise; the header must be saved
     * before getTraId can key the detail.
     */
    private Traspaso traspaso(long folio, int ori, int des, String aliasDes, int status, Articulo a) {
        Traspaso t = new Traspaso(null, folio, ori, des, ori == 1 ? "Centro" : "Norte", aliasDes, new Date(), BigDecimal.ZERO, "", status);
        TestDB.persistir(t);
        DetalleT dt = llenar(new DetalleT(t.getTraId(), a.getArtId()));
        dt.setTraspaso(t);
        dt.setArticulo(a);
        TestDB.persistir(dt);
        return t;
    }

    /**
     * The destination is always the other of branches 1 and 2; the quantity is the only detail
     * value set here.
     */
    private SolicitudTraspaso solicitud(long folio, int ori, String aliasDes, int status, Articulo a, String cantidad) {
        SolicitudTraspaso s = new SolicitudTraspaso(null, folio, ori, ori == 1 ? 2 : 1, ori == 1 ? "Centro" : "Norte", aliasDes, new Date(), "", status);
        TestDB.persistir(s);
        DetalleST ds = llenar(new DetalleST(s.getStrId(), a.getArtId()));
        ds.setSolicitudTraspaso(s);
        ds.setArticulo(a);
        ds.setCantidad(new BigDecimal(cantidad));
        TestDB.persistir(ds);
        return s;
    }

    @Test
    public void traspasosPorFolioSucursalYArticulo() {
        // Branch 1 sends folios 1 and 2 active and folio 3 cancelled (status -1); branch 2 sends
        // its own folio 1 back to branch 1.
        traspaso(1, 1, 2, "Norte", 1, martillo);
        Traspaso t2 = traspaso(2, 1, 2, "Norte", 1, pinzas);
        traspaso(3, 1, 3, "Sur", -1, pinzas);
        traspaso(1, 2, 1, "Centro", 1, pinzas);
        TraspasoController tc = TestDB.con(new TraspasoController());
        tc.setSucursa_ID(1);
        tc.setFechaFin(manana);
        tc.setFechaIni(ayer);
        // Two, because the cancelled folio 3 and the transfer coming from branch 2 are left out
        // under the default filters.
        assertEquals(2, tc.getMaxRes());
        assertEquals(2, tc.getListaTraspasos().size());
        // Each checker wraps one listed transfer and starts unchecked.
        TraspasoChecker ch = tc.getListaTraspasos().get(0);
        assertFalse(ch.isChecked());
        assertTrue(tc.getListaElementos().contains(ch.getTraspaso()));

        // "2" matches folio 2 alone; "Oriente" matches no alias, so both the count and the checker
        // list go empty.
        tc.setBusquedaSal("2");
        assertEquals(1, tc.getMaxRes());
        assertEquals(t2, tc.getListaElementos().get(0));
        assertEquals(t2, tc.getListaTraspasos().get(0).getTraspaso());
        tc.setBusquedaSal("Oriente");
        assertEquals(0, tc.getMaxRes());
        assertTrue(tc.getListaTraspasos().isEmpty());

        tc.setBusquedaSal("");
        tc.setArticulo(pinzas);
        // With the article filter on, only the active pinzas transfer counts; clearing estado
        // brings back the cancelled folio 3, giving 2.
        tc.setBusArt(true);
        assertEquals(1, tc.getMaxRes());
        tc.setEstado("");
        assertEquals(2, tc.getMaxRes());
        assertEquals(2, tc.listaTraspasoRep().size());
        tc.setBusArt(false);
        // Received by branch 1 means the transfer from branch 2, whose destination alias is
        // Centro.
        tc.setType("Recibidos");
        tc.setEstado("Vigente");
        assertEquals(1, tc.getMaxRes());
        assertEquals("Centro", tc.getListaElementos().get(0).getAliasDes());

        // The next folio is the origin's highest folio plus one (3 + 1 = 4 for branch 1, 1 + 1 = 2
        // for branch 2); a branch with no transfers yields 0, not 1.
        assertEquals(4, tc.getNextFolio(1));
        assertEquals(2, tc.getNextFolio(2));
        assertEquals(0, tc.getNextFolio(9));
        assertTrue(tc.existe(2, 1));
        assertFalse(tc.existe(2, 2));
        // The lookup needs folio, origin and destination all to match; destination 3 finds
        // nothing.
        assertEquals(t2, tc.buscarTraspaso(2, 1, 2));
        assertNull(tc.buscarTraspaso(2, 1, 3));
    }

    @Test
    public void solicitudesPorFolioYEnTransito() {
        solicitud(7, 1, "Norte", 1, martillo, "2");
        SolicitudTraspaso s12 = solicitud(12, 1, "Norte", 1, martillo, "3.5");
        solicitud(13, 1, "Norte", -1, martillo, "10");
        solicitud(4, 2, "Centro", 1, pinzas, "1");
        SolicitudTraspasoController sc = TestDB.con(new SolicitudTraspasoController());
        sc.setFfin(manana);
        sc.setFini(ayer);
        // Four requests minus the cancelled folio 13 leaves 3.
        assertEquals(3, sc.getMaxRes());
        sc.setBusqueda("12");
        assertEquals(1, sc.getMaxRes());
        assertEquals(s12, sc.getListaElementos().get(0));
        sc.setBusqueda("Oriente");
        assertEquals(0, sc.getMaxRes());

        sc.setBusqueda("");
        // Requests sent by branch 2: only folio 4.
        sc.setSucursal_ID(2);
        sc.setType("Enviadas");
        assertEquals("[4]", sc.getListaElementos().stream().map(SolicitudTraspaso::getFolio).collect(Collectors.toList()).toString());
        // Received by branch 2, cancelled and containing the hammer: folio 13 from branch 1.
        sc.setArticulo(martillo);
        sc.setBusArt(true);
        sc.setType("Recibidas");
        sc.setEstado("Cancelado");
        assertEquals("[13]", sc.getListaElementos().stream().map(SolicitudTraspaso::getFolio).collect(Collectors.toList()).toString());

        // The cancelled folio 13 still counts, so numbering continues at 14.
        assertEquals(14, sc.getNextFolio(1));
        assertEquals(0, sc.getNextFolio(9));
        assertTrue(sc.existe(12, 1));
        assertFalse(sc.existe(12, 2));
        assertEquals(s12, sc.buscarSolicitudTraspaso(12, 1, 2));
        assertNull(sc.buscarSolicitudTraspaso(12, 2, 1));

        // Active hammer requests from branch 1 add 2 + 3.5 = 5.5; the cancelled 10 is excluded,
        // and with no matching rows the sum is null rather than zero.
        assertEquals(0, new BigDecimal("5.5").compareTo(sc.getEnTransito(martillo, 1)));
        assertNull(sc.getEnTransito(pinzas, 1));

        // sold in a period: 3 and 1 of the hammer today
        Cliente cli = d.cliente("C1", "Juan Pérez");
        Venta v = d.venta(cli, new Date(), 1, martillo, pinzas);
        // The first sale's hammer line is raised to 3 by SQL; the second sale adds 1, for 4 in the
        // window.
        TestDB.sql("UPDATE detalleV SET cantidad = 3 WHERE ven_id = ? AND art_id = ?", v.getVenId(), martillo.getArtId());
        d.venta(cli, new Date(), 1, martillo);
        assertEquals(0, new BigDecimal(4).compareTo(sc.getTotalVendidos(martillo, ayer, manana)));
        // A window ending yesterday contains no sales, so the sum is null.
        assertNull(sc.getTotalVendidos(martillo, new Date(0), ayer));
    }
}
