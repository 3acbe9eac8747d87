/*
 * Tests purchase-order suggestions, in-transit quantities, the list filters and deletion. pedido
 * persists an order and then one line for each article–quantity pair. sugerencias flattens the
 * suggestions into "clave=qty" text so they can be compared exactly.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import jalralio.smodulos.Datos;
import jalralio.smodulos.SugerenciaInventario;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.DetallePed;
import jalralio.smodulos.jpa.DetallePedPK;
import jalralio.smodulos.jpa.Pedido;

public class PedidoControllerTest {

    /**
     * artCant alternates an Articulo and an Integer quantity; anything else fails the casts. The
     * total is just 10 per argument (e.g. 40 for two pairs), and each line's position is i / 2.
     */
    static Pedido pedido(int status, Object... artCant) {
        Pedido p = new Pedido();
        p.setFecha(new Date());
        p.setTotal(new BigDecimal(10 * artCant.length));
        p.setStatus(status);
        TestDB.persistir(p);
        for (int i = 0; i < artCant.length; i += 2) {
            Articulo a = (Articulo) artCant[i];
            DetallePed dp = new DetallePed(new DetallePedPK(p.getPedId(), a.getArtId()), a.getClave(), a.getDescripcion(),
                    new BigDecimal((Integer) artCant[i + 1]), "Pieza", a.getPrecioCompra(), a.getPrecioCompra(), i / 2);
            dp.setPedido(p);
            dp.setArticulo(a);
            TestDB.persistir(dp);
        }
        return p;
    }

    static String sugerencias(List<SugerenciaInventario> l) {
        StringBuilder s = new StringBuilder();
        for (SugerenciaInventario si : l)
            s.append(si.getArticulo().getClave()).append('=').append(si.getSugerencia().stripTrailingZeros().toPlainString()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void sugiereEnTransitoYElimina() throws Exception {
        Datos d = new Datos();
        ArticuloController arts = TestDB.con(new ArticuloController());
        // Stock is 2 for A1, 10 for A2 and 0 for A3. The min/max set below are 5/20, 5/20 and
        // 0/20.
        Articulo a = d.articulo("A1", "Martillo", "100.00", "2");
        Articulo b = d.articulo("A2", "Pinzas", "50.00", "10");
        Articulo c = d.articulo("A3", "Clavos", "1.00", "0");
        arts.crearConHis(a);
        arts.crearConHis(b);
        arts.crearConHis(c);
        arts.actualizarInventarioMinMax(a.getArtId(), 5, 20);
        arts.actualizarInventarioMinMax(b.getArtId(), 5, 20);
        arts.actualizarInventarioMinMax(c.getArtId(), 0, 20);

        PedidoController pedidos = TestDB.con(new PedidoController());
        // Minimum: A1 needs 5 − 2 = 3, while A2 already has 10. A3 is not suggested in any of the
        // three modes.
        assertEquals("A1=3", sugerencias(pedidos.getSugerenciasInv(PedidoController.INVENTARIO_MINIMO)));
        // Maximum less stock: 20 − 2 = 18 for A1 and 20 − 10 = 10 for A2.
        assertEquals("A1=18 A2=10", sugerencias(pedidos.getSugerenciasInv(PedidoController.INVENTARIO_MAXIMO)));
        // The average of min and max is 12.5; less stock, that gives 10.5 for A1 and 2.5 for A2.
        assertEquals("A1=10.5 A2=2.5", sugerencias(pedidos.getSugerenciasInv(PedidoController.INVENTARIO_PROMEDIO)));

        Pedido p1 = pedido(1, a, 4, b, 1);
        Pedido p2 = pedido(1, a, 6);
        pedido(0, a, 100);
        // Only status-1 orders count, so A1 has 4 + 6 = 10. The status-0 order's 100 is ignored,
        // and an article on no order gives null, not zero.
        assertEquals(0, new BigDecimal(10).compareTo(pedidos.enTransito(a)));
        assertNull(pedidos.enTransito(c));

        pedidos.setBusqueda("");
        assertEquals(3, pedidos.getMaxRes());
        pedidos.setTipo(1);
        // setTipo(1) keeps the two status-1 orders and stays in force for the final count.
        assertEquals(2, pedidos.getMaxRes());
        pedidos.setBusqueda("" + p2.getPedId());
        pedidos.setPagina(1);
        assertEquals(p2.getPedId(), pedidos.getListaElementos().get(0).getPedId());

        // the order screen deletes the lines, then the order
        DetallePedController detalles = TestDB.con(new DetallePedController());
        detalles.eliminarDetalle(p1.getPedId(), a.getArtId());
        detalles.eliminarDetalle(p1.getPedId(), b.getArtId());
        pedidos.eliminarPedido(p1.getPedId());
        // An id with no order is expected to pass without an exception.
        pedidos.eliminarPedido(999999);
        assertNull(pedidos.find(p1.getPedId()));
        // With p1 deleted, only p2's 6 remain in transit.
        assertEquals(0, new BigDecimal(6).compareTo(pedidos.enTransito(a)));
        pedidos.setBusqueda("");
        // Only p2 is left under the tipo 1 filter.
        assertEquals(1, pedidos.getMaxRes());
    }
}
