/*
 * Renders the till slips and the article label, then checks the strings each one draws, their
 * order and some positions, and the barcode's pixels. Each test stores its entities through
 * TestDB, reloads them with leer and wraps them in the canvas classes. It then prints every canvas
 * as one page through ImprimirDocumentoTest.imprimir, and cadenas turns each page into its strings
 * in order. The barcode is checked separately by painting the label onto an in-memory image.
 */
package jalralio.smodulos.util;

import static jalralio.smodulos.util.ImprimirDocumentoTest.cadenas;
import static jalralio.smodulos.util.ImprimirDocumentoTest.imprimir;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.CreditoDeuda;
import jalralio.smodulos.Datos;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.controller.CreditoClienteController;
import jalralio.smodulos.controller.HistorialController;
import jalralio.smodulos.jpa.AbonoCliente;
import jalralio.smodulos.jpa.AbrirCajon;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.CorteCaja;
import jalralio.smodulos.jpa.CreditoCliente;
import jalralio.smodulos.jpa.Empresa;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.Venta;

/**
 * The slips and the article label, printed one a page through a PrinterJob on the CUPS queue
 * "documento" and read back from its PostScript; the label's barcode, an image, is read from a
 * painted page image.
 */
public class CanvasTest {

    /**
     * A rule of 66 dashes, which the payment statement draws above and below its totals.
     */
    private static final String RAYA = "-".repeat(66);

    /**
     * Each call opens a new EntityManager, so the slip gets a freshly loaded instance rather than
     * the object the test persisted.
     */
    private static <T> T leer(Class<T> c, Object id) {
        return TestDB.emf().createEntityManager().find(c, id);
    }

    /**
     * Persists a creation entry for the given table and id, stamped with the current date and
     * user; the cash cut and movement slips take it as their history.
     */
    private static Historial historial(String tabla, long id) {
        Historial h = new Historial(null, HistorialController.HIS_CREADO, new Date(), tabla, id);
        h.setUsuario(HistorialAuxiliar.getUsuario());
        TestDB.persistir(h);
        return h;
    }

    @Test
    public void losTalonesPintanSusDatos() throws Exception {
        Datos d = new Datos();
        String hoy = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        Empresa emp = new Empresa();
        emp.setNombre("Ferreteria Sol");
        emp.setNombreFiscal("Sol SA");
        emp.setDomicilio("Av. Juarez 10");
        emp.setCiudad("Oaxaca");
        emp.setEstado("Oax.");
        emp.setTelefono("951 000 0000");
        TestDB.persistir(emp);
        Cliente cli = d.cliente("C1", "Juan Perez");
        Articulo a = d.articulo("A1", "Martillo", "1234.50", "5");
        TestDB.con(new ArticuloController()).crearConHis(a);
        Venta v = d.venta(cli, new Date(), 3, a);
        CreditoCliente cc = new CreditoCliente();
        cc.setTotal(new BigDecimal("1234.50"));
        cc.setFechaLimite(new Date());
        cc.setStatus(1);
        cc.setCliente(cli);
        cc.setVenta(v);
        TestDB.persistir(cc);
        // Two payments of 300 and 200 against the 1234.50 credit, so the statement expects a total
        // of 500.00 and a final balance of 734.50.
        for (String t : new String[]{"300.00", "200.00"}) {
            AbonoCliente ab = new AbonoCliente(null, new Date(), new BigDecimal(t), "");
            ab.setTipoPago(d.tiposPago.get(0));
            ab.setCreditoCliente(cc);
            TestDB.persistir(ab);
        }
        CreditoDeuda deuda = TestDB.con(new CreditoClienteController()).getCreditoDeuda(leer(CreditoCliente.class, cc.getCclId()));
        AbrirCajon ac = new AbrirCajon();
        ac.setFecha(new Date());
        ac.setCaja(d.caja);
        ac.setUsuario(HistorialAuxiliar.getUsuario());
        // The slip prints 1550.00 as calculated and 1500.00 as counted, so the -50.00 difference
        // is counted minus calculated.
        CorteCaja corte = new CorteCaja(null, new Date(), new BigDecimal("1500.00"), new BigDecimal("1550.00"),
                new BigDecimal("-50.00"), new BigDecimal("1000.00"));
        corte.setCaja(d.caja);
        Movimiento salida = new Movimiento();
        // Type 2 prints as "Salida" on the fourth page.
        salida.setTipo(2);
        salida.setTotal(new BigDecimal("150.00"));
        salida.setComentario("Pago de luz");
        salida.setStatus(1);
        salida.setTipoPago(d.tiposPago.get(0));
        salida.setCaja(d.caja);
        TestDB.persistir(ac, corte, salida);
        Historial hCorte = historial("CorteCaja", corte.getCorId()), hMov = historial("Movimiento", salida.getMovId());
        // A second loaded copy, changed to type 3 only in memory, feeds the fifth slip. The copy
        // loaded for the fourth slip still reads type 2 from the database.
        Movimiento otro = leer(Movimiento.class, salida.getMovId());
        otro.setTipo(3);

        Canvas[] talones = {new CanvasAbono(emp, "admin", deuda), new CanvasCajon(leer(AbrirCajon.class, ac.getAcaId())),
            new CanvasCorte(leer(CorteCaja.class, corte.getCorId()), hCorte),
            new CanvasMovimiento(leer(Movimiento.class, salida.getMovId()), hMov), new CanvasMovimiento(otro, hMov)};
        // Page index i paints slip i, and the first index past the array ends the job, so exactly
        // five pages come back.
        List<List<ImprimirDocumentoTest.Texto>> paginas = imprimir((g, pf, i) -> {
            if (i >= talones.length) {
                return Printable.NO_SUCH_PAGE;
            }
            talones[i].paint(g);
            return Printable.PAGE_EXISTS;
        });
        assertEquals(5, paginas.size());

        List<String> abono = cadenas(paginas.get(0));
        assertEquals(Arrays.asList("Ferreteria Sol", "Av. Juarez 10", "Oaxaca", "Oax.", "951 000 0000",
                "------ESTADO DE CUENTA------", "No. de Credito: " + cc.getCclId(), "Saldo Inicial: 1234.50",
                "Cliente: Juan Perez", "-----------ABONOS-----------", hoy, "300.00", hoy, "200.00", RAYA,
                "Total de Abonos: 500.00", "Saldo Final: 734.50", RAYA, "_____________________", "admin", "Fecha: " + hoy),
                abono.subList(0, 21));
        // The time changes between runs, so only its prefix is checked.
        assertTrue(abono.get(21).startsWith("Hora: "));
        // Each payment on its own row, 12 apart, its amount right of its date.
        ImprimirDocumentoTest.Texto f1 = paginas.get(0).get(10), t1 = paginas.get(0).get(11), f2 = paginas.get(0).get(12);
        assertEquals(f1.y, t1.y, 0.01);
        assertTrue(t1.x > f1.x + 100);
        assertEquals(12.0, f2.y - f1.y, 0.01);

        List<String> cajon = cadenas(paginas.get(1));
        // The third string of this slip is not compared; the cut and movement slips likewise skip
        // one string before the till and user lines.
        assertEquals(Arrays.asList("------CAJÓN ABIERTO------", "Fecha: " + hoy), cajon.subList(0, 2));
        assertEquals(Arrays.asList("Caja: Caja 1", "Usuario: admin"), cajon.subList(3, 5));
        List<String> corteT = cadenas(paginas.get(2));
        assertEquals(Arrays.asList("------CORTE DE CAJA------", "Calculado: 1550.00", "Contado: 1500.00", "Diferencia: -50.00",
                "Retirado: 1000.00", "Fecha: " + hoy), corteT.subList(0, 6));
        assertEquals(Arrays.asList("Caja: Caja 1", "Usuario: admin"), corteT.subList(7, 9));
        List<String> mov = cadenas(paginas.get(3));
        assertEquals(Arrays.asList("------MOVIMIENTO DE CAJA------", "Movimiento: Salida  - Efectivo", "Comentario: Pago de luz",
                "Fecha: " + hoy), mov.subList(0, 4));
        assertEquals(Arrays.asList("Caja: Caja 1", "Usuario: admin"), mov.subList(5, 7));
        // A movement that is neither an entry nor an exit has no movement row.
        assertEquals(Arrays.asList("------MOVIMIENTO DE CAJA------", "Comentario: Pago de luz"), cadenas(paginas.get(4)).subList(0, 2));
    }

    @Test
    public void laEtiquetaDelArticuloPintaSusTextosYSuCodigoDeBarras() throws Exception {
        Datos d = new Datos();
        Articulo a = d.articulo("A1", "Martillo", "1234.50", "5");
        TestDB.con(new ArticuloController()).crearConHis(a);
        EtiquetaArticulo et = new EtiquetaArticulo(new ArticuloAuxiliar(leer(Articulo.class, a.getArtId()), 1, 2));
        List<List<ImprimirDocumentoTest.Texto>> paginas = imprimir((g, pf, i) -> {
            if (i > 0) {
                return Printable.NO_SUCH_PAGE;
            }
            // The label gets the job's page format before each paint.
            et.setPageFormat(pf);
            et.paint(g);
            return Printable.PAGE_EXISTS;
        });
        List<String> textos = cadenas(paginas.get(0));
        assertEquals(Arrays.asList("Nombre de la Empresa", "Martillo", "A1"), textos.subList(0, 3));
        // Only the end of the price string is checked: 1234.50 printed with a thousands comma.
        assertTrue(textos.get(3), textos.get(3).endsWith("1,234.50"));

        // On a 200 x 100 label the barcode is 89 x 29 at x 86, y 33: its bars alternate dark and light.
        PageFormat pf = new PageFormat();
        Paper p = new Paper();
        p.setSize(200, 100);
        p.setImageableArea(0, 0, 200, 100);
        pf.setPaper(p);
        et.setPageFormat(pf);
        // The image is filled white first, so every pixel the label leaves unpainted counts as
        // light in the scan below.
        BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 100);
        g.setColor(Color.BLACK);
        et.paint(g);
        int cambios = 0;
        // Scans row 45, inside the barcode's 33 to 62 height, from x 87 to 174, comparing each
        // pixel with the one to its left. A blue byte below 128 counts as dark, which is enough
        // for black on white.
        for (int x = 87; x < 86 + 89; x++) {
            boolean oscuro = (img.getRGB(x, 45) & 0xFF) < 128;
            boolean antes = (img.getRGB(x - 1, 45) & 0xFF) < 128;
            cambios += oscuro != antes ? 1 : 0;
        }
        // Requiring at least 10 dark-light edges rules out an empty or solid box where the barcode
        // should be.
        assertTrue("bar edges: " + cambios, cambios >= 10);
    }
}
