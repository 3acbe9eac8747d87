/*
 * Checks how VendedorController adds up each vendor's income over a date range, and the sales with
 * no vendor. Also checks how it and GrupoVendedorController filter their lists by a search text.
 * Sales are built through Datos. A vendor is then set on each sale with SQL, and a dated Historial
 * row is written for each of its cash movements. A credit payment and a refund are added as bare
 * movements with their own rows. Totals are then checked for today, for a range reaching two days
 * back, and for a day with nothing in it.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import jalralio.smodulos.Datos;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.AbonoCliente;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.CreditoCliente;
import jalralio.smodulos.jpa.GrupoVendedor;
import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.Vendedor;
import jalralio.smodulos.jpa.Venta;

public class VendedorControllerTest {

    /**
     * Milliseconds in one day (86,400,000), used to step dates back by whole days.
     */
    private static final long DIA = 24L * 3600 * 1000;

    private static Vendedor vendedor(String nombre, int status, GrupoVendedor g) {
        Vendedor v = new Vendedor();
        v.setNombre(nombre);
        // The alias is the first two characters of the name, so a name shorter than two characters
        // throws StringIndexOutOfBoundsException.
        v.setAlias(nombre.substring(0, 2));
        v.setStatus(status);
        v.setGrupoVendedor(g);
        TestDB.persistir(v);
        return v;
    }

    /**
     * The cash movement's own Historial, as the sale screen records it, dated fecha.
     */
    private static void historialMovimientos(String columna, Object id, Date fecha) {
        // Inserts one row for each movimiento whose columna equals id, each with movimiento 0,
        // table 'Movimiento' and the current user. If no movement matches, nothing is inserted.
        // columna goes into the SQL text itself, so it must be a real column of movimiento.
        TestDB.sql("INSERT INTO historial (movimiento, fecha, tabla, id, usu_id) SELECT 0, ?, 'Movimiento', mov_id, ? "
                + "FROM movimiento WHERE " + columna + " = ?", fecha, HistorialAuxiliar.getUsuario().getUsuId(), id);
    }

    private static Venta venta(Datos d, Cliente c, Vendedor v, Date fecha, int tpaId, Articulo... arts) {
        Venta venta = d.venta(c, fecha, tpaId, arts);
        if (v != null) {
            // The vendor is set with SQL after Datos has stored the sale. With v null nothing
            // changes, and the one sale below made that way counts in totalVentasSinVendedor.
            TestDB.sql("UPDATE venta SET vnd_id = ? WHERE ven_id = ?", v.getVndId(), venta.getVenId());
        }
        // This runs after the vendor is set, and gives every movement of the sale its dated
        // history row.
        historialMovimientos("ven_id", venta.getVenId(), fecha);
        return venta;
    }

    /**
     * Worked totals for today: ana has 100.00 cash + 50.50 with payment type 6 + 40.00 paid on her
     * credit sale − 20.00 refunded on vb = 170.50, and the credit sale's own 100.00 is not
     * counted. beto has 50.50, and the sale with no vendor is 100.00 + 50.50 = 150.50. Reaching
     * two days back adds ana's 100.00 from that day, giving 270.50.
     */
    @Test
    public void ventasDeCadaVendedorYLasQueNoTienen() throws Exception {
        Datos d = new Datos();
        ArticuloController arts = TestDB.con(new ArticuloController());
        Articulo a = d.articulo("A1", "Martillo", "100.00", "50");
        Articulo b = d.articulo("A2", "Pinzas", "50.50", "50");
        arts.crearConHis(a);
        arts.crearConHis(b);
        GrupoVendedor mostrador = new GrupoVendedor(null, "Mostrador", new BigDecimal("0.05"));
        TestDB.persistir(mostrador);
        Vendedor ana = vendedor("Ana", 1, mostrador);
        Vendedor beto = vendedor("Beto", 1, null);
        vendedor("Anabel", -1, null);
        Cliente c = d.cliente("C1", "Juan Pérez");
        Date hoy = new Date();
        Date antier = new Date(hoy.getTime() - 2 * DIA);

        venta(d, c, ana, hoy, 1, a);
        Venta vb = venta(d, c, ana, hoy, 6, b);
        venta(d, c, beto, hoy, 1, b);
        venta(d, c, null, hoy, 1, a, b);
        venta(d, c, ana, antier, 1, a);
        // A credit sale counts when it is paid: 40 of Ana's credit sale are paid today.
        Venta credito = venta(d, c, ana, hoy, 3, a);
        CreditoCliente cc = new CreditoCliente();
        cc.setTotal(new BigDecimal("100.00"));
        cc.setStatus(1);
        cc.setVenta(credito);
        AbonoCliente abono = new AbonoCliente(null, hoy, new BigDecimal("40.00"), "");
        abono.setCreditoCliente(cc);
        abono.setTipoPago(d.tiposPago.get(0));
        Movimiento pago = new Movimiento();
        pago.setTipo(1);
        pago.setTotal(new BigDecimal("40.00"));
        pago.setStatus(1);
        pago.setAbonoCliente(abono);
        pago.setTipoPago(d.tiposPago.get(0));
        pago.setCaja(d.caja);
        TestDB.persistir(cc, abono, pago);
        historialMovimientos("acl_id", abono.getAclId(), hoy);
        // Money given back on a sale is taken off.
        Movimiento devolucion = new Movimiento();
        devolucion.setTipo(2);
        devolucion.setTotal(new BigDecimal("20.00"));
        devolucion.setStatus(1);
        devolucion.setVenta(vb);
        devolucion.setTipoPago(d.tiposPago.get(0));
        devolucion.setCaja(d.caja);
        TestDB.persistir(devolucion);
        historialMovimientos("mov_id", devolucion.getMovId(), hoy);

        VendedorController vc = TestDB.con(new VendedorController());
        // Each entry becomes "name=amount" with trailing zeros stripped, so 170.50 shows as 170.5.
        // Sorting fixes the order, so the string compares the same whatever order the controller
        // returns.
        String ingresos = vc.listaVentasPorIngresos(hoy, hoy).stream()
                .map(vi -> vi.getVendedor().getNombre() + "=" + vi.getIngreso().stripTrailingZeros().toPlainString())
                .sorted().collect(Collectors.joining(","));
        assertEquals("Ana=170.5,Beto=50.5", ingresos);
        // compareTo is used rather than equals so that a different scale, such as 150.5 against
        // 150.50, still matches.
        assertEquals(0, new BigDecimal("150.50").compareTo(vc.totalVentasSinVendedor(hoy, hoy)));
        assertEquals("Ana=270.5,Beto=50.5", vc.listaVentasPorIngresos(antier, hoy).stream()
                .map(vi -> vi.getVendedor().getNombre() + "=" + vi.getIngreso().stripTrailingZeros().toPlainString())
                .sorted().collect(Collectors.joining(",")));
        Date ayer = new Date(hoy.getTime() - DIA);
        // Yesterday had no sales, so the list is empty and the total without vendor is zero rather
        // than null.
        assertTrue(vc.listaVentasPorIngresos(ayer, ayer).isEmpty());
        assertEquals(0, BigDecimal.ZERO.compareTo(vc.totalVentasSinVendedor(ayer, ayer)));

        // The third vendor's name also begins with this text and has status -1, yet only ana is
        // returned.
        vc.setBusqueda("Ana");
        assertEquals(List.of(ana), vc.getListaVendedores());
        // The vendor's id written as text finds that vendor as well.
        vc.setBusqueda(beto.getVndId().toString());
        assertEquals(List.of(beto), vc.getListaVendedores());
        GrupoVendedorController gc = TestDB.con(new GrupoVendedorController());
        // A lower-case fragment finds "Mostrador", so the group search is a partial match that
        // ignores case.
        gc.setBusqueda("mostr");
        assertEquals(List.of(mostrador), gc.getListaGruposVendedores());
        gc.setBusqueda("Ruta");
        assertTrue(gc.getListaGruposVendedores().isEmpty());
    }
}
