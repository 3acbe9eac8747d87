/*
 * Checks how ProcesoLoteVenta spreads sold units over an article's lots and takes them back. Four
 * lots with different expiry offsets and stocks are persisted, LoteController lists the available
 * ones, and the sale detail gets one DetalleVLote line per lot used. The same lot list and the
 * same detail are reused through every later call, so each step starts from the stock and lines
 * the previous one left. The lineas helper renders the lines as "num=qty" text, so a whole
 * placement is compared in one assertion.
 */
package jalralio.smodulos;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.controller.LoteController;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.DetalleV;
import jalralio.smodulos.jpa.DetalleVLote;
import jalralio.smodulos.jpa.Lote;

public class ProcesoLoteVentaTest {

    static Lote lote(Articulo a, String num, int dias, int exis) {
        // The expiry is now plus dias whole days. The long literal keeps the product from
        // overflowing int: 30 days is 2,592,000,000 ms, which is past Integer.MAX_VALUE.
        Date cad = new Date(System.currentTimeMillis() + dias * 86400000L);
        Lote l = new Lote(null, num, new Date(), cad, new BigDecimal(exis), new BigDecimal(exis), 1);
        l.setArticulo(a);
        TestDB.persistir(l);
        return l;
    }

    /**
     * Joins the detail's lines in list order as "numLote=cantidad" separated by spaces and drops
     * the trailing space; an empty list gives "".
     */
    static String lineas(DetalleV dv) {
        StringBuilder s = new StringBuilder();
        for (DetalleVLote dvl : dv.getDetalleVLoteList())
            s.append(dvl.getLote().getNumLote()).append('=').append(dvl.getCantidad().intValue()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void colocaLaLineaEnLosLotesQueCaducanPrimero() throws Exception {
        Datos d = new Datos();
        Articulo a = d.articulo("A1", "Jarabe", "80.00", "9");
        TestDB.con(new ArticuloController()).crearConHis(a);
        lote(a, "L30", 30, 4);
        lote(a, "L10", 10, 2);
        lote(a, "L5", 5, 0);
        lote(a, "L20", 20, 3);
        // L5 has no stock, and the assertions below treat index 0 as L10 and index 1 as L20, so
        // the list is expected in expiry order without L5.
        List<Lote> lotes = TestDB.con(new LoteController()).getLotesDisponibles(a);

        DetalleV dv = new DetalleV();
        dv.setDetalleVLoteList(new ArrayList<>());
        // Four units: L10 gives its 2 and L20 gives 2 of its 3. Nothing is left over, so zero
        // comes back.
        assertEquals(0, BigDecimal.ZERO.compareTo(ProcesoLoteVenta.agregarArticulos(dv, lotes, new BigDecimal(4))));
        assertEquals("L10=2 L20=2", lineas(dv));
        assertEquals(0, lotes.get(0).getExisActual().signum());
        assertEquals(1, lotes.get(1).getExisActual().intValue());
        // one more unit goes on the same line of L20; asking more than the lots hold returns the rest
        assertEquals(3, ProcesoLoteVenta.agregarArticulos(dv, lotes, new BigDecimal(8)).intValue());
        assertEquals("L10=2 L20=3 L30=4", lineas(dv));

        // taking units back starts with the last placed
        assertEquals(0, ProcesoLoteVenta.removerArticulos(dv, new BigDecimal(5)).signum());
        assertEquals("L10=2 L20=2", lineas(dv));
        // The remaining L10 and L20 lines are dropped, and the call returns zero.
        assertEquals(0, ProcesoLoteVenta.removerArticulosNoEtiquetados(dv).signum());
        assertEquals("", lineas(dv));
    }
}
