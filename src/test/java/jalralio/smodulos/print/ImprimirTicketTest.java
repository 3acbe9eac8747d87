/*
 * Drives ImprimirTicket's kinds of ticket and checks the exact text each one leaves at a CUPS
 * queue: sale, cancelled sale, quote, cash cut, credit payment, cash movement, drawer opening and
 * test ticket. Each case builds a FormatoTicket with formato, then fills it with campo and texto
 * calls. Their section number picks header (0), body repeated per row (1) or footer (2), and their
 * line number picks the line. Printing goes to the queue that impresora finds, and leer reads the
 * result. The static queue and fixed-id helpers are shared with ImprimirEtiquetasZebraTest; vaciar
 * must empty a queue before a job so that leer waits for that job's output.
 */
package jalralio.smodulos.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import jalralio.smodulos.AbonoCredito;
import jalralio.smodulos.ArticuloCotizacion;
import jalralio.smodulos.CreditoDeuda;
import jalralio.smodulos.Datos;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.controller.HistorialController;
import jalralio.smodulos.jpa.AbonoCliente;
import jalralio.smodulos.jpa.AbrirCajon;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Campo;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.CorteCaja;
import jalralio.smodulos.jpa.CorteTipoPago;
import jalralio.smodulos.jpa.Cotizacion;
import jalralio.smodulos.jpa.CreditoCliente;
import jalralio.smodulos.jpa.DetalleCot;
import jalralio.smodulos.jpa.DetalleCotPK;
import jalralio.smodulos.jpa.DetalleV;
import jalralio.smodulos.jpa.Empresa;
import jalralio.smodulos.jpa.FormatoTicket;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Linea;
import jalralio.smodulos.jpa.LineaCampo;
import jalralio.smodulos.jpa.LineaCampoPK;
import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.Usuario;
import jalralio.smodulos.jpa.Venta;
import jalralio.smodulos.jpa.VentaTipoPago;

/**
 * Tickets built from their FormatoTicket layout and sent with lp to the CUPS queue "ticket"
 * (raw), read back from the queue's output file: plain text, or a PDF when the ticket carries an
 * image (watermark, barcode).
 */
public class ImprimirTicketTest {

    private static final String TICKET = "ticket";
    /**
     * Fully qualified class names stored as a Campo's class. They tell the printer which of the
     * objects passed to it a field is read from.
     */
    private static final String EMP = Empresa.class.getName(), VEN = Venta.class.getName(),
            DET = DetalleV.class.getName(), CLI = Cliente.class.getName(), TIC = jalralio.smodulos.jpa.Ticket.class.getName(),
            TIP = VentaTipoPago.class.getName(), USU = Usuario.class.getName(), CAJ = Caja.class.getName(),
            MOV = Movimiento.class.getName(), HIS = Historial.class.getName(), ACA = AbrirCajon.class.getName(),
            CCA = CorteCaja.class.getName(), CTP = CorteTipoPago.class.getName(), CCL = CreditoCliente.class.getName(),
            ABC = AbonoCliente.class.getName(), ABO = AbonoCredito.class.getName(), CDE = CreditoDeuda.class.getName(),
            COT = Cotizacion.class.getName(), DCO = DetalleCot.class.getName();

    private Datos d;
    private Empresa emp;
    private Usuario usu;
    private Cliente cli;
    private Articulo martillo, pinzas;
    private ImprimirTicket imp;
    private FormatoTicket ft;
    /**
     * Lines of the current format keyed "parte.linea", so several fields of one line share one
     * Linea row.
     */
    private final Map<String, Linea> lineas = new HashMap<>();
    /**
     * Never reset, so fields within a line keep the order of the campo calls. JUnit makes a new
     * instance for each case, so it starts at 0 every time.
     */
    private int orden;
    /**
     * Today as dd/MM/yyyy, the form that the DATE-dd/MM/yyyy fields print.
     */
    private final String hoy = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    @Before
    public void datos() throws Exception {
        d = new Datos();
        Empresa e = new Empresa();
        e.setNombre("Ferreteria Sol");
        e.setNombreFiscal("Sol SA");
        // Empresa is given id 1 because the printing code reads that record. emp is the copy read
        // back under that id.
        emp = conId(e, "empresa", "emp_id", 1);
        // The user that history rows record, printed as "Administrador" in the expected tickets.
        usu = HistorialAuxiliar.getUsuario();
        cli = d.cliente("C1", "Juan Perez");
        ArticuloController arts = TestDB.con(new ArticuloController());
        martillo = d.articulo("A1", "Martillo", "1234.50", "5");
        pinzas = d.articulo("A2", "Pinzas", "50.25", "5");
        arts.crearConHis(martillo);
        arts.crearConHis(pinzas);
        imp = new ImprimirTicket(TestDB.emf());
        vaciar(TICKET);
    }

    /**
     * A new 40-column layout; the fields that follow go into it.
     */
    private FormatoTicket formato() {
        // 40 columns; every expected line below adds up to 40 or less.
        ft = new FormatoTicket(null, "Formato", 40, false, 1);
        TestDB.persistir(ft);
        // Cleared so that fields of the new format get new Linea rows instead of joining lines of
        // the previous format.
        lineas.clear();
        return ft;
    }

    /**
     * One field of line `linea` in section `parte`: a literal text when clase is "", else a Campo.
     */
    private void campo(int parte, int linea, String clase, String campo, String formato, String operacion, String texto, int alin, int w) {
        // A Linea is created only the first time a section and line number are used in the current
        // format.
        Linea l = lineas.get(parte + "." + linea);
        if (l == null) {
            l = new Linea(null, parte, "", linea);
            l.setFormatoTicket(ft);
            TestDB.persistir(l);
            lineas.put(parte + "." + linea, l);
        }
        // Each field gets its own Campo. formato starts with a kind such as DATE-, NUM- or MON-.
        // For VentaTipoPago, what follows MON- names the payment type (Efectivo, Tarjeta).
        // operacion is an expression over the object's values.
        Campo c = new Campo(null, campo, clase, campo, formato, operacion, 0);
        TestDB.persistir(c);
        // Going by the expected strings, alin 0 centers the value, 2 left-aligns it and 4
        // right-aligns it, all within w columns. orden++ keeps the call order.
        LineaCampo lc = new LineaCampo(new LineaCampoPK(l.getLinId(), c.getCamId()), texto, alin, 0, w, orden++, false);
        lc.setLinea(l);
        lc.setCampo(c);
        TestDB.persistir(lc);
    }

    private void texto(int parte, int linea, String texto, int w) {
        // A literal is a field with an empty class, left-aligned.
        campo(parte, linea, "", "", "", "", texto, 2, w);
    }

    private static String izq(String s, int w) {
        // Left-aligned in w columns. w must be at least 1 for the format string to be valid.
        return String.format("%-" + w + "s", s);
    }

    private static String der(String s, int w) {
        return String.format("%" + w + "s", s);
    }

    private static <T> T leerFila(Class<T> c, Object id) {
        // A fresh EntityManager, so the row and its lists come from the database, including
        // columns changed by SQL.
        return TestDB.emf().createEntityManager().find(c, id);
    }

    private static String textoPdf(byte[] pdf) throws Exception {
        // Reads the first five bytes, so output shorter than that throws before the PDF header
        // check.
        assertTrue(new String(pdf, 0, 5, StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        PdfReader r = new PdfReader(pdf);
        String t = "";
        // iText numbers pages from 1.
        for (int i = 1; i <= r.getNumberOfPages(); i++) {
            t += PdfTextExtractor.getTextFromPage(r, i);
        }
        return t;
    }

    /**
     * The sale layout: company, ticket, date and client on top; per line quantity, description and
     * the computed amount; total, the cash paid, the card payment the sale has not and an
     * operation over a value the sale has not (both are printed empty-handed, not as errors).
     */
    private void formatoVenta() {
        // Widths add to 40 on every line: 7 + 13 + 20 and 8 + 32 in the header, 4 + 1 + 20 + 15 in
        // the body, and 25 + 15 in the footer.
        formato();
        campo(0, 0, EMP, "Nombre", "", "", "", 0, 40);
        texto(0, 1, "TICKET ", 7);
        campo(0, 1, TIC, "TicId", "", "", "", 2, 13);
        campo(0, 1, VEN, "Fecha", "DATE-dd/MM/yyyy", "", "", 4, 20);
        texto(0, 2, "CLIENTE ", 8);
        campo(0, 2, CLI, "Nombre", "", "", "", 2, 32);
        campo(1, 0, DET, "Cantidad", "NUM-0", "", "", 4, 4);
        texto(1, 0, " ", 1);
        campo(1, 0, DET, "Descripcion", "", "", "", 2, 20);
        // The amount is computed as Cantidad*PrecioCon instead of being read from a column: 1 ×
        // 1,234.50 = 1,234.50 for the Martillo.
        campo(1, 0, DET, "Importe", "MON-", "Cantidad*PrecioCon", "", 4, 15);
        texto(2, 0, "TOTAL", 25);
        campo(2, 0, VEN, "Total", "MON-", "", "", 4, 15);
        texto(2, 1, "EFECTIVO", 25);
        campo(2, 1, TIP, "Total", "MON-Efectivo", "", "", 4, 15);
        texto(2, 2, "TARJETA", 25);
        campo(2, 2, TIP, "Total", "MON-Tarjeta", "", "", 4, 15);
        texto(2, 3, "MONEDAS", 25);
        campo(2, 3, VEN, "Monedas", "", "Monedas*2", "", 4, 15);
    }

    private void imprimirVenta(Venta v, boolean barras) {
        // The sale is read back so its detail list, ticket and caja come from the database. The
        // lines are sorted by orden so they print in the order they were entered.
        Venta ven = leerFila(Venta.class, v.getVenId());
        List<DetalleV> det = ven.getDetalleVList();
        det.sort((a, b) -> a.getOrden() - b.getOrden());
        // The last two arguments are the barcode flags. false gives plain text; true adds a
        // barcode, so the output comes as a PDF.
        imp.imprimirTicketVenta(impresora(TICKET), ft, false, null, false, null, emp, ven, ven.getTicket().getCliente(), usu,
                ven.getCaja(), ven.getTicket(), false, false, d.tiposPago, det, 1, false, false, 80, barras, barras);
    }

    /**
     * Total is 1,234.50 + 50.25 = 1,284.75, paid in full with payment type 1, so EFECTIVO repeats
     * it and TARJETA is 0.00. The 14-character company name is centered in 40 columns with 13
     * spaces on each side. The sale ticket opens with an empty line, has one before the footer,
     * and ends after the MONEDAS label with no newline.
     */
    @Test
    public void imprimeUnaVentaDeDosLineas() throws Exception {
        Venta v = d.venta(cli, new Date(), 1, martillo, pinzas);
        formatoVenta();
        imprimirVenta(v, false);
        String ticket = new String(leer(TICKET), StandardCharsets.ISO_8859_1);
        assertEquals("\n" + der("", 13) + "Ferreteria Sol" + der("", 13)
                + "\nTICKET " + izq("" + v.getTicket().getTicId(), 13) + der(hoy, 20)
                + "\nCLIENTE " + izq("Juan Perez", 32) + "\n"
                + "   1 " + izq("Martillo", 20) + der("1,234.50", 15) + "\n"
                + "   1 " + izq("Pinzas", 20) + der("50.25", 15) + "\n"
                + "\n" + izq("TOTAL", 25) + der("1,284.75", 15)
                + "\n" + izq("EFECTIVO", 25) + der("1,284.75", 15)
                + "\n" + izq("TARJETA", 25) + der("0.00", 15)
                + "\n" + izq("MONEDAS", 25), ticket);
    }

    @Test
    public void unaVentaCanceladaSaleConLaMarcaDeAguaYSuCodigoDeBarras() throws Exception {
        Venta v = d.venta(cli, new Date(), 1, martillo, pinzas);
        // The sale is cancelled by SQL, so only its status changes, and that status alone brings
        // the watermark.
        TestDB.sql("UPDATE venta SET status = -1 WHERE ven_id = ?", v.getVenId());
        formatoVenta();
        imprimirVenta(v, true);
        byte[] pdf = leer(TICKET);
        String texto = textoPdf(pdf);
        assertTrue(texto, texto.contains("Martillo") && texto.contains("Pinzas") && texto.contains("1,284.75"));
        assertTrue(texto, texto.contains("TIC" + v.getTicket().getTicId()));
        assertTrue(texto, texto.contains("www.ticketpos.example"));
        // The watermark is the one raster image of the page (the barcode is drawn as vectors).
        assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).contains("/Subtype/Image"));
    }

    /**
     * Worked amounts: 2 × 1,234.50 = 2,469.00 for the Martillo line, 1 × 50.25 for the Pinzas
     * line, and a 1,284.75 total. The output is read as a PDF and must carry "COT" plus the quote
     * id.
     */
    @Test
    public void imprimeUnaCotizacionConSusLineas() throws Exception {
        Cotizacion cot = new Cotizacion(null, new Date(), "", "", new BigDecimal("1284.75"), "MN", BigDecimal.ONE, 1,
                false, false, false, false, false, false, false, false, false);
        cot.setUsuario(usu);
        cot.setMoneda(d.moneda);
        cot.setCliente(cli);
        TestDB.persistir(cot);
        DetalleCot d1 = detalleCot(cot, martillo, "2", 0);
        DetalleCot d2 = detalleCot(cot, pinzas, "1", 1);
        formato();
        texto(0, 0, "COTIZACION ", 11);
        campo(0, 0, COT, "CotId", "", "", "", 2, 10);
        campo(0, 1, CLI, "Nombre", "", "", "", 2, 40);
        campo(1, 0, DCO, "Cantidad", "NUM-0", "", "", 4, 4);
        texto(1, 0, " ", 1);
        campo(1, 0, DCO, "Descripcion", "", "", "", 2, 20);
        campo(1, 0, DCO, "ImporteVenta", "MON-", "", "", 4, 15);
        texto(2, 0, "TOTAL", 25);
        campo(2, 0, COT, "Total", "MON-", "", "", 4, 15);
        imp.imprimirTicketCotizacion(impresora(TICKET), ft, false, null, false, null, emp, cot, cli, usu,
                Arrays.asList(new ArticuloCotizacion(d1), new ArticuloCotizacion(d2)), 1, false, false, 80, null, false,
                cot.getCotId(), false, false);
        String texto = textoPdf(leer(TICKET));
        for (String s : new String[]{"COTIZACION " + cot.getCotId(), "Juan Perez", "2 Martillo", "2,469.00", "1 Pinzas", "50.25",
            "1,284.75", "COT" + cot.getCotId()}) {
            assertTrue(s + " in " + texto, texto.contains(s));
        }
    }

    private DetalleCot detalleCot(Cotizacion cot, Articulo a, String cantidad, int orden) {
        // Purchase and sale amounts are the article's prices times the quantity. The key (cotId,
        // artId) allows one line per article in each quote.
        BigDecimal c = new BigDecimal(cantidad);
        DetalleCot dc = new DetalleCot(new DetalleCotPK(cot.getCotId(), a.getArtId()), a.getClave(), a.getDescripcion(), c, "Pieza",
                a.getPrecioCompra(), a.getPrecio1(), a.getPrecioCompra().multiply(c), a.getPrecio1().multiply(c),
                BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, orden);
        dc.setCotizacion(cot);
        dc.setArticulo(a);
        TestDB.persistir(dc);
        return dc;
    }

    /**
     * The cut's calculated total is 1,550.00. Cash counted 1,500.00 and the second payment type
     * 0.00. Only a cash movement of 1,550.00 is tied to the cut, so the body line prints once, for
     * Efectivo, and the other type is left out.
     */
    @Test
    public void imprimeElCorteSoloConLosTiposDePagoQueTuvieronMovimientos() throws Exception {
        Caja caja = d.caja;
        CorteCaja cc = new CorteCaja(null, new Date(), new BigDecimal("1500.00"), new BigDecimal("1550.00"),
                new BigDecimal("-50.00"), new BigDecimal("1000.00"));
        cc.setCaja(caja);
        TestDB.persistir(cc);
        // Keyed by the cut's id and the payment type number, so the cut is stored first to have
        // its id.
        CorteTipoPago efe = new CorteTipoPago(cc.getCorId(), 1);
        CorteTipoPago che = new CorteTipoPago(cc.getCorId(), 2);
        for (CorteTipoPago ctp : new CorteTipoPago[]{efe, che}) {
            ctp.setContado(new BigDecimal(ctp == efe ? "1500.00" : "0.00"));
            ctp.setCalculado(new BigDecimal(ctp == efe ? "1550.00" : "0.00"));
            ctp.setDiferencia(BigDecimal.ZERO);
            ctp.setRetiro(BigDecimal.ZERO);
            ctp.setCorteCaja(cc);
            ctp.setTipoPago(d.tiposPago.get(ctp == efe ? 0 : 1));
        }
        Movimiento m = movimiento(1, "1550.00", "Ventas");
        m.setCorteCaja(cc);
        TestDB.persistir(efe, che, m);
        formato();
        texto(0, 0, "CORTE CALCULADO", 25);
        campo(0, 0, CCA, "Calculado", "MON-", "", "", 4, 15);
        campo(1, 0, CTP, "TipoPago", "", "", "", 2, 25);
        campo(1, 0, CTP, "Contado", "MON-", "", "", 4, 15);
        campo(2, 0, CAJ, "Nombre", "", "", "", 2, 20);
        campo(2, 0, USU, "Nombre", "", "", "", 4, 20);
        imp.imprimirTicketCorte(impresora(TICKET), ft, false, null, false, null, emp, cc, usu, caja, 1, null, false, false, false, 80);
        // Unlike the sale ticket, this one has no leading empty line, and each line ends in a
        // newline.
        assertEquals(izq("CORTE CALCULADO", 25) + der("1,550.00", 15) + "\n"
                + izq("Efectivo", 25) + der("1,500.00", 15) + "\n"
                + izq("Caja 1", 20) + der("Administrador", 20) + "\n", new String(leer(TICKET), StandardCharsets.ISO_8859_1));
    }

    /**
     * An unstored cash movement on the first payment type and the shared caja. Type 2 prints as
     * SALIDA and type 1 as ENTRADA.
     */
    private Movimiento movimiento(int tipo, String total, String comentario) {
        Movimiento m = new Movimiento();
        m.setTipo(tipo);
        m.setTotal(new BigDecimal(total));
        m.setComentario(comentario);
        m.setStatus(1);
        m.setTipoPago(d.tiposPago.get(0));
        m.setCaja(d.caja);
        return m;
    }

    /**
     * A credit of 1,284.75 with payments of 300.00 and then 200.00. The ticket shows the last
     * payment as ABONO and the earlier one as ABONOS ANTERIORES. The BigDecimal field shows their
     * sum, 500.00, and SALDO shows 1,284.75 − 500.00 = 784.75. SALDO INICIAL has no MON- format,
     * so it prints as 1284.75 without a thousands separator.
     */
    @Test
    public void imprimeElAbonoDeUnCredito() throws Exception {
        Venta v = d.venta(cli, new Date(), 3, martillo, pinzas);
        CreditoCliente cc = new CreditoCliente();
        cc.setTotal(new BigDecimal("1284.75"));
        cc.setFechaLimite(new Date());
        cc.setStatus(1);
        cc.setCliente(cli);
        cc.setVenta(v);
        TestDB.persistir(cc);
        for (String t : new String[]{"300.00", "200.00"}) {
            AbonoCliente a = new AbonoCliente(null, new Date(), new BigDecimal(t), "");
            a.setTipoPago(d.tiposPago.get(0));
            a.setCreditoCliente(cc);
            TestDB.persistir(a);
        }
        // The credit is read back because the payments were stored after it. Setting the credit on
        // a payment does not add that payment to the in-memory credit's list.
        CreditoCliente credito = leerFila(CreditoCliente.class, cc.getCclId());
        AbonoCredito ac = new AbonoCredito(credito, new BigDecimal("784.75"), new BigDecimal("784.75"), new Date());
        formato();
        campo(0, 0, CLI, "Nombre", "", "", "", 2, 40);
        texto(0, 1, "SALDO INICIAL", 25);
        campo(0, 1, CCL, "Total", "", "", "", 4, 15);
        texto(1, 0, "ABONO", 25);
        campo(1, 0, ABC, "Total", "MON-", "", "", 4, 15);
        texto(1, 1, "ABONOS ANTERIORES", 25);
        campo(1, 1, ABO, "AbonosAnt", "MON-", "", "", 4, 15);
        texto(2, 0, "ABONADO", 25);
        campo(2, 0, BigDecimal.class.getName(), "", "", "", "", 4, 15);
        texto(2, 1, "SALDO", 25);
        campo(2, 1, CDE, "Deuda", "MON-", "", "", 4, 15);
        imp.imprimirTicketAbono(impresora(TICKET), ft, false, null, false, null, emp, ac, usu, d.caja, 1, false, false, 80);
        assertEquals(izq("Juan Perez", 40) + "\n" + izq("SALDO INICIAL", 25) + der("1284.75", 15) + "\n"
                + izq("ABONO", 25) + der("200.00", 15) + "\n" + izq("ABONOS ANTERIORES", 25) + der("300.00", 15) + "\n"
                + izq("ABONADO", 25) + der("500.00", 15) + "\n" + izq("SALDO", 25) + der("784.75", 15) + "\n",
                new String(leer(TICKET), StandardCharsets.ISO_8859_1));
    }

    /**
     * The date line comes from the Historial, not the movement. The same movement, changed in
     * memory to type 1 and not stored again, prints ENTRADA instead of SALIDA.
     */
    @Test
    public void imprimeMovimientosDeEntradaYSalidaYLaAperturaDelCajon() throws Exception {
        Movimiento m = movimiento(2, "150.00", "Pago de luz");
        TestDB.persistir(m);
        Historial h = new Historial(null, HistorialController.HIS_CREADO, new Date(), "Movimiento", m.getMovId());
        h.setUsuario(usu);
        TestDB.persistir(h);
        formato();
        campo(0, 0, HIS, "Fecha", "DATE-dd/MM/yyyy", "", "", 2, 40);
        campo(1, 0, MOV, "Tipo", "", "", "", 2, 10);
        campo(1, 0, MOV, "Total", "MON-", "", "", 4, 10);
        campo(1, 1, MOV, "Comentario", "", "", "", 2, 40);
        campo(2, 0, USU, "Nombre", "", "", "", 2, 20);
        campo(2, 0, CAJ, "Nombre", "", "", "", 4, 20);
        // The user on the left and the caja on the right, each in 20 columns; the drawer ticket
        // below uses the same footer.
        String pie = izq("Administrador", 20) + der("Caja 1", 20) + "\n";
        imp.imprimirTicketMovimiento(impresora(TICKET), ft, false, null, false, null, emp, m, usu, d.caja, h, 1, false, false, 80);
        assertEquals(izq(hoy, 40) + "\n" + izq("SALIDA", 10) + der("150.00", 10) + "\n" + izq("Pago de luz", 40) + "\n" + pie,
                new String(leer(TICKET), StandardCharsets.ISO_8859_1));
        // Emptied before each new job so that leer waits for the new output rather than returning
        // the last one.
        vaciar(TICKET);
        m.setTipo(1);
        imp.imprimirTicketMovimiento(impresora(TICKET), ft, false, null, false, null, emp, m, usu, d.caja, h, 1, false, false, 80);
        assertTrue(new String(leer(TICKET), StandardCharsets.ISO_8859_1).contains(izq("ENTRADA", 10) + der("150.00", 10)));

        vaciar(TICKET);
        AbrirCajon ac = new AbrirCajon();
        ac.setFecha(new Date());
        ac.setCaja(d.caja);
        ac.setUsuario(usu);
        TestDB.persistir(ac);
        formato();
        campo(0, 0, EMP, "Nombre", "", "", "", 0, 40);
        texto(1, 0, "CAJON ABIERTO", 20);
        campo(1, 0, ACA, "Fecha", "DATE-dd/MM/yyyy", "", "", 4, 20);
        campo(2, 0, USU, "Nombre", "", "", "", 2, 20);
        campo(2, 0, CAJ, "Nombre", "", "", "", 4, 20);
        imp.imprimirTicketCajon(impresora(TICKET), ft, false, null, false, null, emp, ac, usu, d.caja, 1, false, false, 80);
        assertEquals(der("", 13) + "Ferreteria Sol" + der("", 13) + "\n" + izq("CAJON ABIERTO", 20) + der(hoy, 20) + "\n" + pie,
                new String(leer(TICKET), StandardCharsets.ISO_8859_1));
    }

    @Test
    public void elTicketDePruebaLlevaCadaTextoUnaVez() throws Exception {
        formato();
        texto(0, 0, "ENCABEZADO", 40);
        texto(1, 0, "LINEA", 40);
        texto(2, 0, "PIE", 10);
        // It asks for the printer in a dialog: headless that throws; on a display the dialog is
        // closed, which cancels the print. The ticket's text is built before.
        Thread cerrar = new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing()) {
                        SwingUtilities.invokeLater(w::dispose);
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    return;
                }
            }
        });
        // As a daemon, the thread does not keep the JVM alive if the print call returns first.
        cerrar.setDaemon(true);
        cerrar.start();
        try {
            imp.imprimirTicketPrueba(ft);
        } catch (java.awt.HeadlessException ex) {
            // no display
        }
        // The ticket's text is kept in imp.texto whether or not printing went ahead. The fields
        // are followed by an empty line and a closing line centered with 9 spaces on each side.
        cerrar.interrupt();
        assertEquals(izq("ENCABEZADO", 40) + "\n" + izq("LINEA", 40) + "\n" + izq("PIE", 10) + "\n\n"
                + der("", 9) + "www.ticketpos.example" + der("", 9), imp.texto);
    }


    /**
     * The CUPS queue of that name, found as a host program finds its printer.
     */
    public static PrintService impresora(String nombre) {
        // Checks every service the JVM sees, with no flavor or attribute filter, for an exact name
        // match. An absent queue fails with an AssertionError that names it.
        for (PrintService ps : PrintServiceLookup.lookupPrintServices(null, null)) {
            if (ps.getName().equals(nombre)) {
                return ps;
            }
        }
        throw new AssertionError("no CUPS queue named " + nombre);
    }

    /**
     * The file the queue's device writes to, from "lpstat -v".
     */
    public static File salida(String nombre) throws Exception {
        Process p = new ProcessBuilder("lpstat", "-v", nombre).redirectErrorStream(true).start();
        String s = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        String uri = s.substring(s.indexOf(": ") + 2).replaceFirst("^file:", "").replaceFirst("^/+", "/");
        return new File(uri);
    }

    /**
     * Forgets what the queue printed before.
     */
    public static void vaciar(String nombre) throws Exception {
        File f = salida(nombre);
        // The device writes to this file, so its absence is how leer knows that no job has arrived
        // yet.
        f.delete();
        assertTrue(!f.exists());
    }

    /**
     * Waits until a job has reached the device and the queue is idle, then returns what it wrote.
     * Null when nothing arrived within the wait (segundos).
     */
    public static byte[] leer(String nombre, int segundos) throws Exception {
        File f = salida(nombre);
        // segundos*10 rounds of at least 100 ms each, plus the time each lpstat call takes, so the
        // wait is at least segundos seconds.
        for (int i = 0; i < segundos * 10; i++) {
            // The file existing is not enough; the job must also have left the queue. The extra
            // 200 ms gives the device time to finish writing.
            if (f.exists() && pendientes(nombre).isEmpty()) {
                Thread.sleep(200);
                return Files.readAllBytes(f.toPath());
            }
            Thread.sleep(100);
        }
        return null;
    }

    public static byte[] leer(String nombre) throws Exception {
        byte[] b = leer(nombre, 20);
        // Waits 20 seconds by default, and a job that never arrives fails the case instead of
        // returning null.
        assertNotNull("nothing reached " + nombre, b);
        return b;
    }

    private static String pendientes(String nombre) throws Exception {
        // lpstat -o lists the queue's pending jobs; empty output means the queue is idle.
        Process p = new ProcessBuilder("lpstat", "-o", nombre).redirectErrorStream(true).start();
        String s = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return s;
    }

    /**
     * Persists the row, then gives it the id the code looks it up by (the code reads record 1 of
     * Empresa, Moneda and VentaConf, and fixed records of EtiquetaZebra), and reads it back.
     */
    public static <T> T conId(T fila, String tabla, String columna, Object id) {
        // Persisted first so that it has a generated id to replace.
        TestDB.persistir(fila);
        return fijarId(fila, tabla, columna, id);
    }

    /**
     * Gives a stored row (with no rows pointing at it yet) the id the code looks it up by.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fijarId(T fila, String tabla, String columna, Object id) {
        // The id JPA assigned on persist. The UPDATE runs only when that id differs from the one
        // wanted, and the wanted id must not already be taken.
        Object actual = TestDB.emf().getPersistenceUnitUtil().getIdentifier(fila);
        if (!actual.equals(id)) {
            TestDB.sql("UPDATE " + tabla + " SET " + columna + " = ? WHERE " + columna + " = ?", id, actual);
        }
        // The object passed in still holds its old id, so callers must use this copy, read under
        // the new id through a fresh EntityManager.
        return (T) TestDB.emf().createEntityManager().find(fila.getClass(), id);
    }
}
