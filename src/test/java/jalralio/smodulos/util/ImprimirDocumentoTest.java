/*
 * Prints a sale's document to a real print queue and checks, from the PostScript that comes back,
 * which strings each page carries and where. Before every test, datos persists a company, a
 * client, four articles and a Formato whose FormatoElemento rows place each field. canvas then
 * records a sale of the given articles and reloads it in a fresh EntityManager, with its lines
 * sorted by orden, before building the CanvasDocumento. imprimir, Texto and cadenas are static and
 * keep no state, so they work without an instance of this test.
 */
package jalralio.smodulos.util;

import static jalralio.smodulos.print.ImprimirTicketTest.impresora;
import static jalralio.smodulos.print.ImprimirTicketTest.leer;
import static jalralio.smodulos.print.ImprimirTicketTest.vaciar;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

import jalralio.smodulos.Datos;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.DetalleV;
import jalralio.smodulos.jpa.Elemento;
import jalralio.smodulos.jpa.Empresa;
import jalralio.smodulos.jpa.Formato;
import jalralio.smodulos.jpa.FormatoElemento;
import jalralio.smodulos.jpa.FormatoElementoPK;
import jalralio.smodulos.jpa.Medida;
import jalralio.smodulos.jpa.Ticket;
import jalralio.smodulos.jpa.Venta;
import jalralio.smodulos.jpa.VentaConf;
import jalralio.smodulos.jpa.VentaTipoPago;

/**
 * A sale's document painted from its Formato by CanvasDocumento, printed page by page by
 * ImprimirDocumento through a PrinterJob on the CUPS queue "documento", whose PostScript is read
 * back: each page's strings with their place.
 */
public class ImprimirDocumentoTest {

    /**
     * One string the page drew, at x, y (its baseline).
     */
    public static class Texto {
        public final String s;
        public final double x, y;

        Texto(String s, double x, double y) {
            this.s = s;
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            return s + "@" + x + "," + y;
        }
    }

    /**
     * Matches one PostScript line that shows a hex string. Group 1 is the string's hex bytes; the
     * first number after it is skipped and the next two become x and y. The trailing newline is
     * required, so a string shown on a line of another form is not matched. An empty <> gives an
     * empty string.
     */
    private static final Pattern TEXTO = Pattern.compile("<([0-9a-fA-F]*)> [-0-9.E]+ ([-0-9.E]+) ([-0-9.E]+) S\n");

    /**
     * Prints through a PrinterJob on the queue "documento" and returns the strings of each page,
     * in the order they were drawn.
     */
    public static List<List<Texto>> imprimir(Printable p) throws Exception {
        vaciar("documento");
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintService(impresora("documento"));
        job.setPrintable(p);
        job.print();
        // ISO-8859-1 maps each byte to one char and back, so decoding never fails and the bytes
        // inside the hex strings survive unchanged.
        String ps = new String(leer("documento"), StandardCharsets.ISO_8859_1);
        List<List<Texto>> paginas = new ArrayList<>();
        // Part 0 is everything before the first %%Page: marker, hence the loop from 1. Every later
        // part is one page, and a page whose text matches nothing still adds an empty list, so the
        // page count stays right.
        String[] partes = ps.split("\n%%Page: ");
        for (int i = 1; i < partes.length; i++) {
            List<Texto> pagina = new ArrayList<>();
            Matcher m = TEXTO.matcher(partes[i]);
            while (m.find()) {
                // Each two hex digits make one byte, so 6 digits give 3 bytes; an odd trailing
                // digit is dropped by the integer division.
                byte[] b = new byte[m.group(1).length() / 2];
                for (int k = 0; k < b.length; k++) {
                    b[k] = (byte) Integer.parseInt(m.group(1).substring(2 * k, 2 * k + 2), 16);
                }
                pagina.add(new Texto(new String(b, StandardCharsets.ISO_8859_1), Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3))));
            }
            paginas.add(pagina);
        }
        return paginas;
    }

    /**
     * Keeps only the strings, in drawn order, so pages can be compared without their positions.
     */
    public static List<String> cadenas(List<Texto> pagina) {
        return pagina.stream().map(t -> t.s).collect(Collectors.toList());
    }

    private Datos d;
    private Empresa emp;
    private Cliente cli;
    private Articulo martillo, pinzas, clavos, ajuste;
    private Formato formato;

    /**
     * Runs before each test, so every test gets fresh rows. Each elemento call below needs formato
     * already persisted, because its key uses formato's id.
     */
    @Before
    public void datos() throws Exception {
        d = new Datos();
        emp = new Empresa();
        emp.setNombre("Ferreteria Sol");
        emp.setNombreFiscal("Sol SA");
        TestDB.persistir(emp);
        cli = d.cliente("C1", "Juan Perez");
        ArticuloController arts = TestDB.con(new ArticuloController());
        martillo = d.articulo("A1", "Martillo", "1234.50", "5");
        pinzas = d.articulo("A2", "Pinzas", "50.25", "5");
        clavos = d.articulo("A3", "Clavos", "1.00", "5");
        // The second test relies on this article's price: 1234.50 + 50.25 + 1.00 is 1285.75
        // without it, and 1286.00 with its 0.25 added.
        ajuste = d.articulo("AJXRED1", "Ajuste por redondeo", "0.25", "0");
        for (Articulo a : new Articulo[]{martillo, pinzas, clavos, ajuste}) {
            arts.crearConHis(a);
        }
        Medida carta = new Medida();
        carta.setNombre("Carta");
        formato = new Formato(null, "Nota", 0, 0, 0, 0);
        formato.setMedida(carta);
        TestDB.persistir(carta, formato);
        // A label, the company and client on every page; the lines in a band 15 high from y 100;
        // the total, the cash payment and the ticket on the last page; a field the sale has not.
        elemento("", "", "", "", "NOTA DE VENTA", 50, 40);
        elemento(Empresa.class.getName(), "Nombre", "", "", "", 250, 40);
        elemento(Cliente.class.getName(), "Nombre", "", "", "", 50, 60);
        elemento(DetalleV.class.getName(), "Cantidad", "", "", "", 50, 100);
        elemento(DetalleV.class.getName(), "Descripcion", "", "", "", 100, 100);
        elemento(DetalleV.class.getName(), "ImporteCon", "NUM-2", "", "", 250, 100);
        elemento(Venta.class.getName(), "Total", "NUM-2", "", "", 250, 300);
        // No expected list in either test holds a string from this element, not even an empty one,
        // so it draws nothing on any page.
        elemento(Venta.class.getName(), "Folio", "", "", "", 250, 320);
        elemento(VentaTipoPago.class.getName(), "Total", "NUM-2", "Efectivo", "", 250, 340);
        elemento(Ticket.class.getName(), "TicId", "", "", "", 450, 40);
    }

    private void elemento(String clase, String campo, String fmt, String adicional, String valor, int x, int y) {
        Elemento e = new Elemento(null, campo, campo, clase, campo, fmt, adicional, true, 0);
        TestDB.persistir(e);
        FormatoElemento fe = new FormatoElemento(new FormatoElementoPK(formato.getForId(), e.getEleId()), valor, 2, x, y, 150, 15, 10);
        fe.setElemento(e);
        fe.setFormato(formato);
        TestDB.persistir(fe);
    }

    /**
     * Reloads the sale and the Formato in a new EntityManager so the canvas sees them as stored.
     * The detail lines are copied and sorted by orden so they reach the canvas in the order the
     * tests expect them printed.
     */
    private CanvasDocumento canvas(Articulo... arts) {
        Venta v = d.venta(cli, new Date(), 1, arts);
        javax.persistence.EntityManager em = TestDB.emf().createEntityManager();
        Venta ven = em.find(Venta.class, v.getVenId());
        List<DetalleV> det = new ArrayList<>(ven.getDetalleVList());
        det.sort((a, b) -> a.getOrden() - b.getOrden());
        return new CanvasDocumento(ven, em.find(Formato.class, formato.getForId()), emp, cli, em.find(VentaConf.class, 1),
                "Nota de Venta", false, HistorialAuxiliar.getUsuario(), det);
    }

    @Test
    public void imprimeLaNotaDeUnaVentaEnDosPaginas() throws Exception {
        CanvasDocumento c = canvas(martillo, pinzas, clavos);
        c.setPageMaxRow(2);
        List<List<Texto>> paginas = imprimir(new ImprimirDocumento(c));
        assertEquals(2, paginas.size());
        // On each page the detail lines are drawn first, then the label, company and client. The
        // totals and ticket come after these, and only on the last page.
        assertEquals(Arrays.asList("1.0", "Martillo", "1234.50", "1.0", "Pinzas", "50.25", "NOTA DE VENTA", "Ferreteria Sol",
                "Juan Perez"), cadenas(paginas.get(0)));
        String tic = "" + c.getVenta().getTicket().getTicId();
        // 1234.50 + 50.25 + 1.00 = 1285.75, printed once as the sale's total and once as the cash
        // payment.
        assertEquals(Arrays.asList("1.0", "Clavos", "1.00", "NOTA DE VENTA", "Ferreteria Sol", "Juan Perez", "1285.75", "1285.75", tic),
                cadenas(paginas.get(1)));
        // Each field at its place; the second line one band (15) below the first.
        Texto martilloT = paginas.get(0).get(1), pinzasT = paginas.get(0).get(4), total = paginas.get(1).get(6);
        assertEquals(100.0, martilloT.x, 0.01);
        assertEquals(15.0, pinzasT.y - martilloT.y, 0.01);
        assertEquals(250.0, total.x, 0.01);
        // Index 1 of page 2 is Clavos, so the first line of each page is drawn at the same y and
        // the band restarts on every page.
        assertEquals(paginas.get(1).get(1).y, martilloT.y, 0.01);
        // There is no third page.
        BufferedImage img = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        // Page indices start at 0, so index 2 would be a third page. Each call uses a new
        // ImprimirDocumento on the same canvas and draws to an image instead of a queue.
        assertEquals(Printable.NO_SUCH_PAGE, new ImprimirDocumento(c).print(img.createGraphics(), new PageFormat(), 2));
        assertEquals(Printable.PAGE_EXISTS, new ImprimirDocumento(c).print(img.createGraphics(), new PageFormat(), 1));
    }

    @Test
    public void sinLimiteDeLineasTodoVaEnUnaPaginaYElAjusteDeRedondeoCierraLasLineas() throws Exception {
        // The rounding line comes third, before Clavos. The expected list stops after Pinzas, yet
        // the totals read 1286.00, that is 1234.50 + 50.25 + 0.25 + 1.00, so lines left off the
        // page still count in the total.
        CanvasDocumento c = canvas(martillo, pinzas, ajuste, clavos);
        List<List<Texto>> paginas = imprimir(new ImprimirDocumento(c));
        // With no page row limit set, all the printed lines fit on one page.
        assertEquals(1, paginas.size());
        // The rounding line and what follows it are left out, as the sale settings do not print it.
        assertEquals(Arrays.asList("1.0", "Martillo", "1234.50", "1.0", "Pinzas", "50.25", "NOTA DE VENTA", "Ferreteria Sol",
                "Juan Perez", "1286.00", "1286.00", "" + c.getVenta().getTicket().getTicId()), cadenas(paginas.get(0)));
    }
}
