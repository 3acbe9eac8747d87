package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.Datos;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Articulo;

public class ArticuloControllerTest {

    @Test
    public void explora() throws Exception {
        Datos d = new Datos();
        ArticuloController arts = TestDB.con(new ArticuloController());
        Articulo a = d.articulo("A1", "Café Molido", "100.00", "5");
        Articulo b = d.articulo("A2", "Cafetera Eléctrica", "50.50", "0");
        Articulo c = d.articulo("A3", "Martillo", "50.50", "3");
        arts.crearConHis(a);
        arts.crearConHis(b);
        arts.crearConHis(c);
        arts.setTipBus(1);
        for (String s : new String[]{"cafe", "café", "cafe molido", "Café Molido", "molido cafe", "CAF", ""}) {
            arts.setBusqueda(s);
            System.out.println("XX '" + s + "' maxRes=" + arts.getMaxRes() + " rows=" + arts.getListaElementos().size());
        }
        arts.setTipBus(0);
        for (String s : new String[]{"cafe", "café", "cafe molido", "Café Molido", "molido cafe", "CAF", ""}) {
            arts.setBusqueda(s);
            System.out.println("XX0 '" + s + "' maxRes=" + arts.getMaxRes() + " rows=" + arts.getListaElementos().size());
        }
    }
}
