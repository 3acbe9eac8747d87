package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

import jalralio.smodulos.Datos;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.VentaGeneral;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.Venta;

public class VentaControllerTest {

    @Test
    public void buscaLasVentasDelDia() throws Exception {
        Datos d = new Datos();
        ArticuloController arts = TestDB.con(new ArticuloController());
        Articulo a = d.articulo("A1", "Martillo", "100.00", "5");
        Articulo b = d.articulo("A2", "Pinzas", "50.50", "5");
        arts.crearConHis(a);
        arts.crearConHis(b);
        Cliente c = d.cliente("C1", "Juan Pérez");
        Venta v = d.venta(c, new Date(), 1, a, b);
        VentaController ventas = TestDB.con(new VentaController());
        ventas.setBusqueda("Juan");
        assertEquals(1, ventas.getMaxRes());
        VentaGeneral vg = ventas.getListaElementos().get(0);
        assertEquals(v.getVenId(), vg.getVenta().getVenId());
        assertEquals(0, new java.math.BigDecimal("150.50").compareTo(vg.getVenta().getTotal()));
    }
}
