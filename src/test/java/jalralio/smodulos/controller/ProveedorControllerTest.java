/*
 * Tests the supplier controller and the supplier-article price controller: creation with history,
 * search, name and clave checks, price saving and debt. setUp wires both controllers to the test
 * database. guardar writes each price in its own EntityManager and commits before any assertion,
 * while credito persists credits and their payments directly. The debt asserted is each status-1
 * credit's total less its payments, summed per supplier.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.junit.Before;
import org.junit.Test;

import jalralio.smodulos.Datos;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.AbonoProveedor;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.CreditoProveedor;
import jalralio.smodulos.jpa.Proveedor;
import jalralio.smodulos.jpa.ProveedorArticulo;

/**
 * Suppliers, their price per article and their debt.
 */
public class ProveedorControllerTest {

    private Datos d;
    private final ProveedorController proveedores = new ProveedorController();
    /**
     * Both controllers are instance fields, wired to the test database in every setUp.
     */
    private final ProveedorArticuloController precios = new ProveedorArticuloController();

    @Before
    public void setUp() {
        d = new Datos();
        TestDB.con(proveedores);
        TestDB.con(precios);
    }

    /**
     * Creation goes through the controller, so a HIS_CREADO Historial is written; the phone fields
     * are left empty.
     */
    private Proveedor proveedor(String nombre, String representante, String alias) throws Exception {
        Proveedor p = new Proveedor();
        p.setNombre(nombre);
        p.setRepresentante(representante);
        p.setAlias(alias);
        p.setTelefono("");
        p.setCelular("");
        p.setStatus(1);
        proveedores.create(p);
        return p;
    }

    /**
     * Every payment uses the first payment type from Datos. The status decides whether the credit
     * counts toward the debt.
     */
    private void credito(Proveedor p, String total, int status, String... abonos) {
        CreditoProveedor cp = new CreditoProveedor();
        cp.setProveedor(p);
        cp.setTotal(new BigDecimal(total));
        cp.setStatus(status);
        TestDB.persistir(cp);
        for (String a : abonos) {
            AbonoProveedor ab = new AbonoProveedor(null, new Date(), new BigDecimal(a), "");
            ab.setCreditoProveedor(cp);
            ab.setTipoPago(d.tiposPago.get(0));
            TestDB.persistir(ab);
        }
    }

    /**
     * Saves the price as the purchase screen does: in its own EntityManager and transaction.
     */
    private ProveedorArticulo guardar(Articulo a, String clave, String costo, Proveedor p) {
        EntityManager em = TestDB.emf().createEntityManager();
        em.getTransaction().begin();
        ProveedorArticulo pa = precios.guardarProveedorArticulo(a.getArtId(), clave, new BigDecimal(costo), p.getProId(), em);
        // Committed before the close, so the controller's later queries see the row.
        em.getTransaction().commit();
        em.close();
        return pa;
    }

    private static List<String> nombres(List<Proveedor> l) {
        return l.stream().map(Proveedor::getNombre).collect(Collectors.toList());
    }

    @Test
    public void proveedorSeCreaYSeBusca() throws Exception {
        Proveedor norte = proveedor("Aceros del Norte", "Luis Gómez", "ACN");
        proveedor("Maderas Finas", "Ana Ruiz", "MF");
        Proveedor baja = proveedor("Aceros Viejos", "", "AV");
        // Status −1 set through edit, which drops the search count to 2.
        baja.setStatus(-1);
        proveedores.edit(baja);
        assertNotNull(TestDB.con(new HistorialController()).getHistorial("Proveedor", norte.getProId(), HistorialController.HIS_CREADO));

        proveedores.setBusqueda("");
        assertEquals(2, proveedores.getMaxRes());
        // Matches the alias "ACN" regardless of case.
        proveedores.setBusqueda("acn");
        assertEquals(Arrays.asList("Aceros del Norte"), nombres(proveedores.getListaElementos()));
        // Words at the start of words of the representative, accents aside.
        proveedores.setBusqueda("gomez lu");
        assertEquals(Arrays.asList("Aceros del Norte"), nombres(proveedores.getListaElementos()));
        // Every word must match the same supplier. These two words point to different ones, so
        // nothing matches.
        proveedores.setBusqueda("norte maderas");
        assertEquals(0, proveedores.getMaxRes());
        assertEquals(0, proveedores.getListaElementos().size());
        // A second supplier with a name already used is caught.
        assertTrue(proveedores.existeProveedor("Maderas Finas"));
        // Only the whole name counts; a prefix does not.
        assertFalse(proveedores.existeProveedor("Maderas"));
        // This list includes the status −1 supplier, ordered by name.
        assertEquals(Arrays.asList("Aceros del Norte", "Aceros Viejos", "Maderas Finas"), nombres(proveedores.getListaProveedores(2, true)));
    }

    @Test
    public void precioPorArticuloSeGuardaYSeActualiza() throws Exception {
        Proveedor norte = proveedor("Aceros del Norte", "", "");
        Proveedor sur = proveedor("Aceros del Sur", "", "");
        Articulo clavo = d.articulo("A1", "Clavo", "10", "5");
        Articulo tornillo = d.articulo("A2", "Tornillo", "20", "5");
        TestDB.persistir(clavo, tornillo);

        guardar(clavo, "N-CL", "4.50", norte);
        guardar(tornillo, "N-TO", "9", norte);
        // Sur's 4.20 is below Norte's 4.50, so Sur is the best supplier for Clavo.
        guardar(clavo, "S-CL", "4.20", sur);
        assertEquals(0, new BigDecimal("4.5").compareTo(precios.getUltimoPrecio(norte.getProId(), clavo.getArtId()).getPrecioCompra()));
        assertEquals("S-CL", precios.getMejorProveedorArticulo(clavo).getClaveProveedor());

        // The same supplier and article again updates the row instead of adding one.
        guardar(clavo, "N-CL2", "3.90", norte);
        // Still two rows for Clavo, one per supplier, and Norte's updated row comes first.
        List<ProveedorArticulo> l = precios.getUltimosPrecio(clavo.getArtId());
        assertEquals(2, l.size());
        assertEquals("N-CL2", l.get(0).getClaveProveedor());
        assertEquals(0, new BigDecimal("3.9").compareTo(l.get(0).getPrecioCompra()));
        // At 3.90 Norte now undercuts Sur's 4.20.
        assertEquals("N-CL2", precios.getMejorProveedorArticulo(clavo).getClaveProveedor());
        assertEquals(tornillo.getArtId(), precios.getPorClaveProveedor("N-TO", norte.getProId()).getArticulo().getArtId());
        // A supplier's clave already used is caught; another supplier may use it.
        assertTrue(precios.existeClaveProveedor("N-TO", norte.getProId()));
        assertFalse(precios.existeClaveProveedor("N-TO", sur.getProId()));
        // Sur has no price for Tornillo, so the result is null.
        assertNull(precios.getUltimoPrecio(sur.getProId(), tornillo.getArtId()));
    }

    @Test
    public void laDeudaSumaLosCreditosAbiertos() throws Exception {
        Proveedor norte = proveedor("Aceros del Norte", "", "");
        Proveedor sur = proveedor("Aceros del Sur", "", "");
        credito(norte, "1000", 1, "300", "100");
        credito(norte, "500", 1);
        credito(norte, "700", 2, "700");
        credito(sur, "90", -1);
        // Norte owes 1000 − 300 − 100 = 600, plus 500, for 1100. The status-2 credit of 700, with
        // 700 paid, adds nothing.
        assertEquals(0, new BigDecimal("1100").compareTo(proveedores.getProveedorDeuda(norte)));
        // Norte's debt of 1100 is expected to block its removal.
        assertFalse(proveedores.puedeRemoverse(norte.getProId()));
        // Sur's only credit has status −1, so its debt is zero and it may be removed.
        assertEquals(0, BigDecimal.ZERO.compareTo(proveedores.getProveedorDeuda(sur)));
        assertTrue(proveedores.puedeRemoverse(sur.getProId()));
    }
}
