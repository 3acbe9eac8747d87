/*
 * Tests LoteController's lot queries and stock changes on the test database: available lots, the
 * automatically chosen lot, total stock across lots, expiry alerts, and the paged list and report
 * with their filters. Lots are made by a helper with an expiry counted in days from now, so
 * expected orders rest on relative expiry, not on calendar dates.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.Test;

import jalralio.smodulos.Datos;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Lote;

public class LoteControllerTest {

    static Date dias(int n) {
        // n days from now, negative for the past; the long literal keeps n * 86400000L from
        // overflowing int.
        return new Date(System.currentTimeMillis() + n * 86400000L);
    }

    /** An active lot of the article, made 60 days ago, expiring in dias days. */
    static Lote lote(Articulo a, String num, int dias, String exis) {
        // The fifth value is exis raised to at least 10, e.g. 3 gives 10; the sixth is exis
        // itself, which getExisActual returns below.
        Lote l = new Lote(null, num, dias(-60), dias(dias), new BigDecimal(exis).max(BigDecimal.TEN), new BigDecimal(exis), 1);
        l.setArticulo(a);
        TestDB.persistir(l);
        return l;
    }

    static List<String> nums(List<Lote> lotes) {
        List<String> r = new ArrayList<>();
        lotes.forEach(l -> r.add(l.getNumLote()));
        return r;
    }

    @Test
    public void lotesDisponiblesAutomaticoYAlerta() throws Exception {
        Datos d = new Datos();
        ArticuloController arts = TestDB.con(new ArticuloController());
        Articulo a = d.articulo("A1", "Jarabe", "80.00", "10");
        Articulo b = d.articulo("A2", "Gasas", "20.00", "0");
        arts.crearConHis(a);
        arts.crearConHis(b);
        lote(a, "L-VENCIDO", -1, "1");
        Lote l30 = lote(a, "L30", 30, "3");
        Lote l3 = lote(a, "L3", 3, "2");
        lote(a, "L1", 1, "0");
        LoteController lotes = TestDB.con(new LoteController());

        // L3 is picked: the lot expiring soonest among those with stock and not yet expired, since
        // L1 is empty and L-VENCIDO is past its date.
        assertEquals(l3.getLotId(), lotes.getLoteAutomatico(a).getLotId());
        assertNull(lotes.getLoteAutomatico(b));
        // The expired lot is still available but the empty L1 is not; their stock sums to 1 + 2 +
        // 3 = 6.
        List<Lote> disp = lotes.getLotesDisponibles(a);
        assertEquals(List.of("L-VENCIDO", "L3", "L30"), nums(disp));
        BigDecimal suma = BigDecimal.ZERO;
        for (Lote l : disp)
            suma = suma.add(l.getExisActual());
        assertEquals(0, suma.compareTo(lotes.getExistenciaLotes(a)));
        assertEquals(0, new BigDecimal(6).compareTo(lotes.getExistenciaLotes(a)));
        assertTrue(lotes.tieneLotes(a));
        assertFalse(lotes.tieneLotes(b));

        // stock is taken off a lot only while it holds it
        EntityManager em = TestDB.emf().createEntityManager();
        em.getTransaction().begin();
        try {
            // Taking 2.5 from L3, which holds 2, fails; taking 2 empties it, and the NC update
            // adds 1 to L30, so the total goes 6 − 2 + 1 = 5 and L30 becomes the automatic lot.
            lotes.updateExistenciaActual(l3, new BigDecimal("2.5"), em);
            fail("took more than the lot holds");
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("no tiene suficiente existencia"));
        }
        lotes.updateExistenciaActual(l3, new BigDecimal(2), em);
        lotes.updateExistenciaActualNC(l30, BigDecimal.ONE, em);
        em.getTransaction().commit();
        em.close();
        assertEquals(List.of("L-VENCIDO", "L30"), nums(lotes.getLotesDisponibles(a)));
        assertEquals(l30.getLotId(), lotes.getLoteAutomatico(a).getLotId());
        assertEquals(0, new BigDecimal(5).compareTo(lotes.getExistenciaLotes(a)));

        // expiry: L1 and L3 expire within 5 days, L30 does not; L-VENCIDO has expired
        assertTrue(lotes.lanzarAlerta(5));
        assertFalse(lotes.lanzarAlerta(0));
        // Within diasAlerta 5, tipoBusqueda 1 lists L1 and L3 sorted by setBy(3) ascending, the
        // empty L1 included; with tipoBusqueda 0 and CON_EXISTENCIAS the two lots still holding
        // stock, L-VENCIDO and L30, remain.
        lotes.setDiasAlerta(5);
        lotes.setBy(3);
        lotes.setOrder(true);
        lotes.setTipoBusqueda(1);
        lotes.setPagina(1);
        assertEquals(List.of("L1", "L3"), nums(lotes.getListaElementos()));
        lotes.setTipoBusqueda(2);
        assertEquals(1, lotes.getMaxRes());
        lotes.setTipoBusqueda(0);
        lotes.setConExis(LoteController.CON_EXISTENCIAS);
        assertEquals(2, lotes.getMaxRes());
        lotes.setBusqueda("NOEXISTE");
        assertEquals(0, lotes.getMaxRes());
    }

    @Test
    public void reporteDeLotesSinTocarLaLista() throws Exception {
        Datos d = new Datos();
        Articulo a = d.articulo("A1", "Jarabe", "80.00", "10");
        Articulo b = d.articulo("B1", "Gasas", "20.00", "0");
        TestDB.con(new ArticuloController()).crearConHis(a);
        TestDB.con(new ArticuloController()).crearConHis(b);
        lote(a, "L30", 30, "3");
        lote(a, "L3", 3, "2");
        lote(b, "G1", 10, "0");
        LoteController lotes = TestDB.con(new LoteController());
        // Page 2 of size 1 holds L3, second of G1, L3, L30 in the order of their numbers;
        // getListaReporte returns all three and leaves that page as it was.
        lotes.setTamPag(1);
        lotes.setBy(0);
        lotes.setOrder(true);
        lotes.setBusqueda("");
        lotes.setPagina(2);
        assertEquals(List.of("L3"), nums(lotes.getListaElementos()));
        assertEquals(List.of("G1", "L3", "L30"), nums(lotes.getListaReporte()));
        assertEquals(List.of("L3"), nums(lotes.getListaElementos()));
        // setArticulo alone does not narrow the report; setByArticulo(true) does.
        lotes.setArticulo(a);
        lotes.setByArticulo(true);
        assertEquals(List.of("L3", "L30"), nums(lotes.getListaReporte()));
        lotes.setByArticulo(false);
        // SIN_EXISTENCIAS keeps only G1, the one lot made with zero stock.
        lotes.setConExis(LoteController.SIN_EXISTENCIAS);
        assertEquals(List.of("G1"), nums(lotes.getListaReporte()));

        // a screen binds the filter by its property name
        PropertyDescriptor conExis = null;
        // PROP_CONEXIS must equal the getter's bean property name; otherwise conExis stays null
        // and the next line fails.
        for (PropertyDescriptor p : Introspector.getBeanInfo(LoteController.class).getPropertyDescriptors())
            if (p.getName().equals(LoteController.PROP_CONEXIS))
                conExis = p;
        assertNotNull(conExis.getReadMethod());
        assertEquals(LoteController.SIN_EXISTENCIAS, conExis.getReadMethod().invoke(lotes));
    }
}
