/*
 * Exercises the plain, CBB and CFDI invoice controllers against the test database. Each test
 * persists invoices through the builders here and TestDB.persistir, then checks the next-folio and
 * existence queries. It then runs cancellation and amount updates inside one TestDB.enTransaccion
 * call and rereads the rows with find. The static builders are package-visible, so other tests can
 * reuse them, while factura depends on the per-test fields that setUp fills.
 */
package jalralio.smodulos.controller;

import static jalralio.smodulos.controller.InventarioFaltanteTest.llenar;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;


import org.junit.Before;
import org.junit.Test;

import jalralio.smodulos.Datos;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.Codigo;
import jalralio.smodulos.jpa.Empresa;
import jalralio.smodulos.jpa.Factura;
import jalralio.smodulos.jpa.Facturacbb;
import jalralio.smodulos.jpa.Facturacfdi;
import jalralio.smodulos.jpa.SerieCfdi;
import jalralio.smodulos.jpa.Venta;
import jalralio.smodulos.jpa.XmlCfdi;

public class FacturaTest {

    /**
     * Persists a company with a fixed name so that CBB codes and CFDI series have an owner to
     * point to.
     */
    static Empresa empresa() {
        Empresa e = llenar(new Empresa());
        e.setNombre("Ferretería Centro");
        TestDB.persistir(e);
        return e;
    }

    /**
     * Persists a series with the given prefix; while it has no invoices, getNextFolio is expected
     * to return folioIni, as series "B" returning 500 shows.
     */
    static SerieCfdi serieCfdi(Empresa e, String serie, long folioIni) {
        SerieCfdi s = new SerieCfdi(null, serie, folioIni);
        s.setEmpresa(e);
        TestDB.persistir(s);
        return s;
    }

    /**
     * A CFDI invoice of the sales, with its (unstamped) XML row.
     */
    static Facturacfdi cfdi(Datos d, Cliente c, SerieCfdi s, long folio, Venta... ventas) {
        XmlCfdi x = new XmlCfdi(null, false);
        Facturacfdi f = llenar(new Facturacfdi());
        f.setFolio(folio);
        // The series prefix is glued to the folio, so "A" and 57 give "A57", the string the CFDI
        // existe lookup matches.
        f.setSerieFolio(s.getSerie() + folio);
        f.setStatus(1);
        f.setSerieCfdi(s);
        f.setXmlCfdi(x);
        f.setMoneda1(d.moneda);
        f.setCliente(c);
        f.setCaja(d.caja);
        f.setVentaList(Arrays.asList(ventas));
        // Persists the XML row together with the invoice, listed first since the invoice refers to
        // it.
        TestDB.persistir(x, f);
        return f;
    }

    /**
     * Rebuilt before every test; d supplies the currency and cash register that every invoice
     * built here uses.
     */
    private Datos d;
    private Cliente cli;

    @Before
    public void setUp() {
        d = new Datos();
        cli = d.cliente("C1", "Juan Pérez");
    }

    /**
     * Compares with compareTo rather than equals so scale is ignored: "10" matches a stored 10.00
     * and "0.5" matches 0.50.
     */
    private static void assertMonto(String esperado, BigDecimal real) {
        assertEquals(0, new BigDecimal(esperado).compareTo(real));
    }

    /**
     * Builds an active (status 1) plain invoice for the test's client; the folio is what
     * getNextFolio and existe read.
     */
    private Factura factura(long folio) {
        Factura f = llenar(new Factura());
        f.setFolio(folio);
        f.setStatus(1);
        f.setMoneda(d.moneda);
        f.setCaja(d.caja);
        f.setCliente(cli);
        TestDB.persistir(f);
        return f;
    }

    @Test
    public void facturaFolioExisteCancelaYSubtotales() {
        FacturaController fc = TestDB.con(new FacturaController());
        // With no invoices the next folio is 0; after folios 41 and 42 it is 43, one past the
        // highest stored.
        assertEquals(0, fc.getNextFolio());
        Factura f41 = factura(41);
        Factura f42 = factura(42);
        assertEquals(43, fc.getNextFolio());
        assertTrue(fc.existe(42));
        assertFalse(fc.existe(99));

        // All updates share one EntityManager and transaction, and the find calls afterwards see
        // the committed values.
        TestDB.enTransaccion(em -> {
            fc.cancelarFactura(f41, em);
            fc.actualizarSubtotal(f42.getFacId(), new BigDecimal("86.21"), em);
            fc.actualizarMonSubtotal(f42.getFacId(), new BigDecimal("4.31"), em);
            fc.actualizarSubtotal0(f42.getFacId(), new BigDecimal("10.00"), new BigDecimal("0.50"), em);
            // Of the four amounts, only the second and fourth are checked here: 3.79 lands in
            // descuentoFac and 0.19 in monDescuentoFac.
            fc.actualizarDescuentosFacturas(f42.getFacId(), new BigDecimal("90"), new BigDecimal("3.79"), new BigDecimal("4.5"), new BigDecimal("0.19"), em);
        });
        // Cancelling sets status to -1, and f41's subtotal still reads 0, so the updates keyed by
        // f42's id left f41 alone.
        assertEquals(-1, fc.find(f41.getFacId()).getStatus());
        Factura f = fc.find(f42.getFacId());
        assertEquals(1, f.getStatus());
        assertMonto("86.21", f.getSubtotal());
        assertMonto("4.31", f.getMonSubtotal());
        assertMonto("10", f.getSubtotal0());
        assertMonto("0.5", f.getMonSubtotal0());
        assertMonto("3.79", f.getDescuentoFac());
        assertMonto("0.19", f.getMonDescuentoFac());
        assertMonto("0", fc.find(f41.getFacId()).getSubtotal());
    }

    @Test
    public void cbbFolioPorCodigoExisteCancelaYSubtotales() {
        // Two codes of the same company with different starting folios show that the next folio is
        // counted per code.
        Empresa e = empresa();
        Codigo cod = llenar(new Codigo());
        cod.setCadena("||CBB A||");
        cod.setInicial(100);
        cod.setCbb(new byte[0]);
        cod.setEmpresa(e);
        Codigo otro = llenar(new Codigo());
        otro.setCadena("||CBB B||");
        otro.setInicial(1);
        otro.setCbb(new byte[0]);
        otro.setEmpresa(e);
        TestDB.persistir(cod, otro);
        FacturacbbController fc = TestDB.con(new FacturacbbController());
        // With no invoices the next folio is cod's inicial, 100; after folios 100 and 101 it
        // becomes 102, while otro still returns its own inicial, 1.
        assertEquals(100, fc.getNextFolio(cod));
        Facturacbb[] fs = new Facturacbb[2];
        for (int i = 0; i < 2; i++) {
            fs[i] = llenar(new Facturacbb());
            fs[i].setFolio(100 + i);
            // CBB existence is looked up by this cadena string rather than by folio.
            fs[i].setCadena("||CBB|" + (100 + i) + "||");
            fs[i].setStatus(1);
            fs[i].setCodigo(cod);
            fs[i].setMoneda1(d.moneda);
            fs[i].setCliente(cli);
            fs[i].setCaja(d.caja);
            TestDB.persistir(fs[i]);
        }
        assertEquals(102, fc.getNextFolio(cod));
        assertEquals(1, fc.getNextFolio(otro));
        assertEquals(2, fc.facturasUsadas(cod));
        assertTrue(fc.existe("||CBB|101||"));
        assertFalse(fc.existe("||CBB|999||"));

        long id = fs[1].getFcbId();
        TestDB.enTransaccion(em -> {
            fc.cancelarFactura(fs[0], em);
            fc.actualizarSubtotal(id, new BigDecimal("20.5"), em);
            fc.actualizarMonSubtotal(id, new BigDecimal("1.02"), em);
            fc.actualizarSubtotal0(id, new BigDecimal("3"), new BigDecimal("0.15"), em);
            // For CBB invoices the first amount ends up in subtotalNor (22) and the fourth in
            // monDescuentoFac (0.08).
            fc.actualizarDescuentosFacturas(id, new BigDecimal("22"), new BigDecimal("1.5"), new BigDecimal("1.1"), new BigDecimal("0.08"), em);
        });
        assertEquals(-1, fc.find(fs[0].getFcbId()).getStatus());
        Facturacbb f = fc.find(id);
        assertEquals(1, f.getStatus());
        assertMonto("20.5", f.getSubtotal());
        assertMonto("1.02", f.getMonSubtotal());
        assertMonto("0.15", f.getMonSubtotal0());
        assertMonto("22", f.getSubtotalNor());
        assertMonto("0.08", f.getMonDescuentoFac());
    }

    @Test
    public void cfdiFolioPorSerieTimbradoYXml() {
        Empresa e = empresa();
        SerieCfdi a = serieCfdi(e, "A", 1);
        SerieCfdi b = serieCfdi(e, "B", 500);
        FacturacfdiController fc = TestDB.con(new FacturacfdiController());
        // Series a starts at 1; after folios 56 and 57 it gives 58, while the untouched series b
        // still gives 500.
        assertEquals(1, fc.getNextFolio(a));
        Facturacfdi f56 = cfdi(d, cli, a, 56);
        Facturacfdi f57 = cfdi(d, cli, a, 57);
        assertEquals(58, fc.getNextFolio(a));
        assertEquals(500, fc.getNextFolio(b));
        // Lookup is by serie plus folio: folio 57 exists only under "A", so "B57" is absent.
        assertTrue(fc.existe("A57"));
        assertFalse(fc.existe("B57"));

        // Truncated to whole seconds so that the equality check on fechaCert after rereading does
        // not depend on milliseconds being kept.
        Date cert = new Date(System.currentTimeMillis() / 1000 * 1000);
        long id = f57.getFcfId();
        byte[] xml = "<cfdi:Comprobante Folio=\"57\"/>".getBytes();
        byte[] cbb = {1, 2, 3};
        XmlCfdiController xc = TestDB.con(new XmlCfdiController());
        TestDB.enTransaccion(em -> {
            fc.cancelarFactura(f56, em);
            fc.actualizarSubtotal(id, new BigDecimal("100"), em);
            fc.actualizarMonSubtotal(id, new BigDecimal("5"), em);
            fc.actualizarSubtotal0(id, new BigDecimal("7"), new BigDecimal("0.35"), em);
            fc.actualizarDescuentosFacturas(id, new BigDecimal("110"), new BigDecimal("10"), new BigDecimal("5.5"), new BigDecimal("0.5"), em);
            // Of these values, the test checks uuid, cadena original, certificate number, SAT seal
            // and certification date; the first argument and the issuer seal go unchecked.
            fc.actualizarTimbrado(id, "30001000000400002434", cert, "sello-emisor", "sello-sat",
                    "6F1A2B3C-0000-4000-8000-000000000057", "||1.1|6F1A||", "00001000000500000001", em);
            // With true, f57's XML row becomes stamped; actualizarXMLyCBB also stores the cbb
            // bytes, and with false it leaves f56's row unstamped.
            xc.actualizarXML(f57.getXmlCfdi().getXcfId(), xml, true, em);
            xc.actualizarXMLyCBB(f56.getXmlCfdi().getXcfId(), xml, cbb, false, em);
        });
        assertEquals(-1, fc.find(f56.getFcfId()).getStatus());
        Facturacfdi f = fc.find(id);
        assertEquals(1, f.getStatus());
        assertMonto("100", f.getSubtotal());
        assertMonto("5", f.getMonSubtotal());
        assertMonto("7", f.getSubtotal0());
        assertMonto("10", f.getDescuentoFac());
        assertEquals("6F1A2B3C-0000-4000-8000-000000000057", f.getUuid());
        assertEquals("||1.1|6F1A||", f.getCadenaOriginal());
        assertEquals("00001000000500000001", f.getNoCertificado());
        assertEquals("sello-sat", f.getSelloSat());
        assertEquals(cert, f.getFechaCert());
        assertTrue(f.getXmlCfdi().getTimbrado());
        assertArrayEquals(xml, f.getXmlCfdi().getCfdi());
        XmlCfdi x56 = xc.find(f56.getXmlCfdi().getXcfId());
        assertArrayEquals(cbb, x56.getCbb());
        assertFalse(x56.getTimbrado());
        // f56 never went through actualizarTimbrado, and its uuid reads back as empty.
        assertEquals("", fc.find(f56.getFcfId()).getUuid());

        // The overload without the flag is checked only for replacing the XML bytes.
        TestDB.enTransaccion(em -> xc.actualizarXML(f56.getXmlCfdi().getXcfId(), xml, em));
        assertArrayEquals(xml, xc.find(f56.getXmlCfdi().getXcfId()).getCfdi());
    }
}
