/*
 * Exercises the purchase list screen against the test database. The helper compra builds each
 * purchase the way the purchase screen does: it persists the header, then in one transaction
 * writes a Historial, the lines, the stock increase, the register movement and the summed total.
 * The test makes three purchases, narrows the list with date, text, article and state filters, and
 * reads one purchase's lines. It then cancels that purchase and checks that the cash, the stock
 * and the status all move back.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.Test;

import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.ArticuloCompra;
import jalralio.smodulos.CompraHistorial;
import jalralio.smodulos.Datos;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Compra;
import jalralio.smodulos.jpa.DetalleC;
import jalralio.smodulos.jpa.DetalleCPK;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.Proveedor;

public class CompraControllerTest {

    /**
     * Both values are fixed once when the class loads; AYER is exactly 86400000 ms (24 hours)
     * before HOY, so the two dates fall on adjacent days.
     */
    static final Date HOY = new Date(), AYER = new Date(HOY.getTime() - 86400000L);

    /**
     * Persists an active provider (status 1) in its own step, so it has an id before any purchase
     * points to it.
     */
    static Proveedor proveedor(String nombre) {
        Proveedor p = new Proveedor();
        p.setNombre(nombre);
        p.setStatus(1);
        TestDB.persistir(p);
        return p;
    }

    /**
     * A purchase as the purchase screen records it: its lines (priced through ArticuloCompra),
     * the stock they bring in, the cash taken out of the register, and its Historial.
     */
    static Compra compra(Datos d, Proveedor p, String folio, Date fecha, Object... artCant) throws Exception {
        // The header starts with zero amounts and is persisted at once, because its generated id
        // is needed for each DetalleCPK and for the Historial; the real total is written at the
        // end.
        Compra c = new Compra(null, folio, fecha, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ONE, 2, 1);
        c.setProveedor(p);
        c.setCaja(d.caja);
        TestDB.persistir(c);
        BigDecimal total = BigDecimal.ZERO;
        EntityManager em = TestDB.emf().createEntityManager();
        em.getTransaction().begin();
        Historial h = HistorialAuxiliar.historialController.createHistorial(HistorialController.HIS_CREADO, "Compra", c.getComId(), em);
        // The Historial is stamped with the purchase's own date rather than now, so a purchase
        // made AYER also appears as dated AYER in the list.
        em.createQuery("UPDATE Historial h SET h.fecha = :f WHERE h = :h").setParameter("f", fecha).setParameter("h", h).executeUpdate();
        // artCant alternates an Articulo and its quantity as a String, so ("a", "3", "b", "1.5")
        // gives two lines; an odd count would index past the end.
        for (int i = 0; i < artCant.length; i += 2) {
            // Reloads the article by id, so that its price and stock come from the database and
            // not from a copy held by the caller.
            Articulo a = TestDB.con(new ArticuloController()).find(((Articulo) artCant[i]).getArtId());
            ArticuloCompra ac = new ArticuloCompra(new ArticuloAuxiliar(a, 1, 2), 2);
            ac.setCantidad(new BigDecimal((String) artCant[i + 1]));
            ac.setPrecioComSin(a.getPrecioCompra());
            DetalleC dc = new DetalleC(new DetalleCPK(c.getComId(), a.getArtId()), a.getClave(), a.getDescripcion(),
                    ac.getCantidad(), ac.getFactor(), "Pieza", ac.getPrecioComSin(), ac.getPrecioComSin(), ac.getImporte(),
                    ac.getImporte(), false, i / 2, 1, 1);
            dc.setCompra(c);
            dc.setArticulo(a);
            em.persist(dc);
            // The quantity is passed negated, and the stock goes up: a bought 2 then 3 ends at 5 +
            // 2 + 3 = 10, as checked below.
            TestDB.con(new ArticuloController()).updateExistencia(a, ac.getCantidad().negate(), h, em);
            total = total.add(ac.getImporte());
        }
        // A type 2 movement for the summed total takes the cash out of the register inside the
        // same transaction as the lines.
        Movimiento m = movimiento(2, total, c, d);
        em.persist(m);
        TestDB.con(new CajaController()).movimientoCaja(d.caja, m, em);
        // A bulk UPDATE writes the total directly, because the header c was persisted outside this
        // EntityManager.
        em.createQuery("UPDATE Compra c SET c.total = :t WHERE c = :c").setParameter("t", total).setParameter("c", c).executeUpdate();
        em.getTransaction().commit();
        em.close();
        return c;
    }

    static Movimiento movimiento(int tipo, BigDecimal total, Compra c, Datos d) {
        Movimiento m = new Movimiento();
        m.setTipo(tipo);
        m.setTotal(total);
        m.setStatus(1);
        m.setCompra(c);
        m.setCaja(c.getCaja());
        m.setTipoPago(d.tiposPago.get(0));
        return m;
    }

    static BigDecimal total(Caja c) {
        return TestDB.con(new CajaController()).find(c.getCajId()).getTotal();
    }

    @Test
    public void listaCancelaYDetalla() throws Exception {
        Datos d = new Datos();
        d.caja.setTotal(new BigDecimal(1000));
        TestDB.guardar(d.caja);
        ArticuloController arts = TestDB.con(new ArticuloController());
        Articulo a = d.articulo("A1", "Martillo", "100.00", "5");
        Articulo b = d.articulo("A2", "Pinzas", "50.50", "5");
        arts.crearConHis(a);
        arts.crearConHis(b);
        Proveedor acme = proveedor("Acme"), otro = proveedor("Ferretera Sur");
        Compra c1 = compra(d, acme, "F-100", AYER, a, "2");
        Compra c2 = compra(d, acme, "F-200", HOY, a, "3", b, "1.5");
        Compra c3 = compra(d, otro, "S-1", HOY, b, "4");
        // 1000 − 611.12 = 388.88, which is what the three purchases took from the register
        // together.
        assertEquals(0, new BigDecimal("611.12").compareTo(total(d.caja)));
        assertEquals(0, new BigDecimal("10").compareTo(arts.obtenerExistencia(a.getArtId())));

        CompraController compras = TestDB.con(new CompraController());
        compras.setFechaIni(AYER);
        // From AYER onward, all three purchases count.
        assertEquals(3, compras.getMaxRes());
        compras.setPagina(1);
        List<CompraHistorial> l = compras.getListaElementos();
        assertEquals(c1.getComId(), l.get(0).getCompra().getComId());
        // The list pairs each purchase with the Historial whose id equals the purchase's id.
        assertEquals(c1.getComId().longValue(), l.get(0).getHistorial().getId());
        assertEquals("admin", l.get(0).getHistorial().getUsuario().getUsuario());
        compras.setBusqueda("Acme");
        // The text search matches on the provider, so "Acme" keeps c1 and c2; moving the start to
        // HOY then drops c1.
        assertEquals(2, compras.getMaxRes());
        compras.setFechaIni(HOY);
        assertEquals(1, compras.getMaxRes());
        compras.setBusqueda("S-");
        compras.setPagina(1);
        assertEquals(c3.getComId(), compras.getListaElementos().get(0).getCompra().getComId());
        compras.setBusqueda("");
        // With an empty text and the article filter on, only purchases from HOY that contain a
        // remain: just c2.
        compras.setArticulo(a);
        compras.setBusArt(true);
        assertEquals(1, compras.getMaxRes());
        compras.setBusqueda("Nadie");
        assertEquals(0, compras.getMaxRes());

        List<DetalleC> det = compras.obtenerDetalle(c2);
        assertEquals(2, det.size());
        assertEquals("A1", det.get(0).getClave());
        // The second line is b at 1.5, and its amount is given at two decimals.
        assertEquals(new BigDecimal("37.88"), det.get(1).getImporteCon());

        // the cancel screen: mark it, put the cash back in the register, take its stock out
        Compra c = compras.find(c2.getComId());
        EntityManager em = TestDB.emf().createEntityManager();
        em.getTransaction().begin();
        Caja caja2 = d.caja("Caja 2");
        // cancelarCompra records caja2 as the register that cancelled; the cash itself goes back
        // through a type 1 movement on d.caja.
        compras.cancelarCompra(c, caja2, em);
        Historial h = HistorialAuxiliar.historialController.createHistorial(HistorialController.HIS_ELIMINADO, "Compra", c.getComId(), em);
        for (DetalleC dc : c.getDetalleCList())
            arts.updateExistenciaCancelar(dc, h, em);
        Movimiento m = movimiento(1, c.getTotal(), c, d);
        em.persist(m);
        TestDB.con(new CajaController()).movimientoCaja(d.caja, m, em);
        em.getTransaction().commit();
        em.close();
        Compra cc = compras.find(c2.getComId());
        assertEquals(-1, cc.getStatus());
        assertEquals(caja2.getCajId(), cc.getCaja1().getCajId());
        // 611.12 + 187.88 (c2's total) = 799.00.
        assertEquals(0, new BigDecimal("799.00").compareTo(total(d.caja)));
        assertEquals(0, new BigDecimal("7").compareTo(arts.obtenerExistencia(a.getArtId())));
        assertEquals(0, new BigDecimal("9").compareTo(arts.obtenerExistencia(b.getArtId())));
        compras.setBusArt(false);
        compras.setBusqueda("");
        // From HOY, c2 and c3 match, yet only one counts, because the default state leaves out the
        // cancelled c2; "Cancelado" then selects c2 alone.
        assertEquals(1, compras.getMaxRes());
        compras.setEstado("Cancelado");
        assertEquals(1, compras.getMaxRes());
    }
}
