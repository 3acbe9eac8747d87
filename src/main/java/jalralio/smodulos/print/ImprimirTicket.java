/*
 * Builds plain-text receipts from templates stored in the database and sends them to a printer.
 * Each imprimirTicket method except imprimirTicketPrueba loads a FormatoTicket's lines in sections
 * 0, 1 and 2 through the line and field controllers. Each LineaCampo either pads its own literal
 * text or reads a property from the entity named by its Campo class, by calling the getter "get"
 * plus the field name through reflection, and then aligns, wraps or formats the value. Section 1
 * repeats once per item, payment type or detail where the method has such a list. The finished
 * text goes to imprimir, which on Windows submits raw print jobs with optional drawer and cut
 * sequences, and elsewhere writes a text or PDF file under tmp and runs lp. Per-call state lives
 * in texto, footerCFDI and numeroColumnas, so one print call must finish before another starts on
 * the same instance.
 */
package jalralio.smodulos.print;

import com.google.common.io.ByteStreams;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.persistence.EntityManagerFactory;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.MediaPrintableArea;

import jalralio.smodulos.AbonoCredito;
import jalralio.smodulos.ArticuloCotizacion;
import jalralio.smodulos.CreditoDeuda;
import jalralio.smodulos.controller.CorteCajaController;
import jalralio.smodulos.controller.CreditoClienteController;
import jalralio.smodulos.controller.CuentaBancariaController;
import jalralio.smodulos.controller.EmpresaController;
import jalralio.smodulos.controller.FormatoTicketController;
import jalralio.smodulos.controller.ImpuestoController;
import jalralio.smodulos.controller.LineaCampoController;
import jalralio.smodulos.controller.LineaController;
import jalralio.smodulos.controller.LoteController;
import jalralio.smodulos.controller.VentaConfController;
import jalralio.smodulos.jpa.AbonoCliente;
import jalralio.smodulos.jpa.AbrirCajon;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Campo;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.CorteCaja;
import jalralio.smodulos.jpa.CorteTipoPago;
import jalralio.smodulos.jpa.Cotizacion;
import jalralio.smodulos.jpa.CreditoCliente;
import jalralio.smodulos.jpa.CreditoClienteNotCre;
import jalralio.smodulos.jpa.DetalleCot;
import jalralio.smodulos.jpa.DetalleCotPre;
import jalralio.smodulos.jpa.DetalleV;
import jalralio.smodulos.jpa.Empresa;
import jalralio.smodulos.jpa.Facturacfdi;
import jalralio.smodulos.jpa.FormatoTicket;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Impuesto;
import jalralio.smodulos.jpa.Linea;
import jalralio.smodulos.jpa.LineaCampo;
import jalralio.smodulos.jpa.Lote;
import jalralio.smodulos.jpa.Moneda;
import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.ResumenCorteCaja;
import jalralio.smodulos.jpa.ResumenTipoPago;
import jalralio.smodulos.jpa.Secuencia;
import jalralio.smodulos.jpa.Ticket;
import jalralio.smodulos.jpa.TipoPago;
import jalralio.smodulos.jpa.Usuario;
import jalralio.smodulos.jpa.Vendedor;
import jalralio.smodulos.jpa.Venta;
import jalralio.smodulos.jpa.VentaConf;
import jalralio.smodulos.jpa.VentaImp;
import jalralio.smodulos.jpa.VentaImpPK;
import jalralio.smodulos.jpa.VentaTipoPago;
import jalralio.smodulos.jpa.VentaTipoPagoPK;
import jalralio.sutil.Imagen;
import jalralio.sutil.exp.Evaluador;
import jalralio.sutil.exp.Variable;

/**
 * Holds one controller for each kind of lookup the print methods need, plus shared formatters and
 * the per-call output buffers; all controllers that the print paths query are wired to the same
 * EntityManagerFactory in the constructor.
 */
public class ImprimirTicket {

    private EntityManagerFactory emf = null;
    /**
     * Controllers are created without a factory; the constructor hands each one the shared emf
     * before any print method can use it, so building one outside the constructor would leave it
     * without a factory.
     */
    private FormatoTicketController formatoTicketController = new FormatoTicketController();
    private LineaController lineaController = new LineaController();
    private LineaCampoController lineaCampoController = new LineaCampoController();
    private CorteCajaController corteCajaController = new CorteCajaController();
    private EmpresaController empresaController = new EmpresaController();
    private CreditoClienteController creditoClienteController = new CreditoClienteController();
    private LoteController loteController = new LoteController();
    private CuentaBancariaController cuentaBancariaController = new CuentaBancariaController();
    /**
     * Shared formatters: formato and the lot lines call applyPattern before each use, so the
     * pattern last applied stays in effect until the next applyPattern on the same instance.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat();
    private DecimalFormat df = new DecimalFormat();
    /**
     * Empty parameter-type and argument arrays, passed to getMethod and invoke so that only
     * no-argument getters are looked up and called.
     */
    private Class[] clases = new Class[]{};
    private Object[] objects = new Object[]{};
    private String original = "áàäéèëíìïóòöúùuñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇ";
    private String ascii = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC";
    private VentaConfController ventaConfController = new VentaConfController();
    private ImpuestoController impuestoController = new ImpuestoController();
    /**
     * Maps a template field name to its Mon-prefixed getter name, e.g. ImporteCon to
     * MonImporteCon; filled by crearHashMap and read by reemplazarLineaCampo when a document's
     * currency id is not 1.
     */
    private HashMap<String, String> hmMon = new HashMap<>();
    /**
     * Footer of a CFDI ticket, built by imprimirTicketCFDI apart from texto so that imprimir can
     * print it after the CBB image; it is reset to empty at the start of each CFDI print and is
     * also echoed to the console by imprimir.
     */
    private String footerCFDI;
    /**
     * Template column count minus one, set first by every imprimirTicket method;
     * getTalonesCotizacion and the barcode caption in imprimir use it as their width, so they
     * depend on a print method having set it. With 42 columns it holds 41.
     */
    private int numeroColumnas;
    private static String URLSICAR = "\nwww.ticketpos.example";

    /**
     * Field initializers, including the class-name strings declared at the end of the class, all
     * run before this body, so cargarClases finds them filled and its assignments are not
     * overwritten by the null initializers of the Class fields.
     */
    public ImprimirTicket(EntityManagerFactory emf) {
        this.emf = emf;
        formatoTicketController.setEntityManagerFactory(emf);
        lineaCampoController.setEntityManagerFactory(emf);
        lineaController.setEntityManagerFactory(emf);
        corteCajaController.setEntityManagerFactory(emf);
        ventaConfController.setEntityManagerFactory(emf);
        impuestoController.setEntityManagerFactory(emf);
        empresaController.setEntityManagerFactory(emf);
        creditoClienteController.setEntityManagerFactory(emf);
        cuentaBancariaController.setEntityManagerFactory(emf);
        // Resolves the entity classes used for getter lookups, then fills the currency field map;
        // both must be done before any print method runs.
        cargarClases();
        crearHashMap();
    }

    /**
     * Exactly these thirteen names are renamed; any other field name has no entry, so
     * reemplazarLineaCampo leaves it unchanged.
     */
    private void crearHashMap() {
        hmMon.put("ImporteCon", "MonImporteCon");
        hmMon.put("ImporteSin", "MonImporteSin");
        hmMon.put("ImporteNorCon", "MonImporteNorCon");
        hmMon.put("ImporteNorSin", "MonImporteNorSin");
        hmMon.put("PrecioCon", "MonPrecioCon");
        hmMon.put("PrecioSin", "MonPrecioSin");
        hmMon.put("PrecioNorCon", "MonPrecioNorCon");
        hmMon.put("PrecioNorSin", "MonPrecioNorSin");
        hmMon.put("Letra", "MonLetra");
        hmMon.put("Cambio", "MonCambio");
        hmMon.put("Total", "MonTotal");
        hmMon.put("Descuento", "MonDescuento");
        hmMon.put("Subtotal0", "MonSubtotal0");
    }

    /**
     * Output buffer shared by imprimirTicketCajon, imprimirTicketVenta, imprimirTicketCFDI and
     * imprimirTicketPrueba; it is null until the first setTexto("new").
     */
    String texto;

    /**
     * Appends txt to texto, except that the exact string "new" clears the buffer instead of
     * appending. Callers start with setTexto("new"); without it, concatenation onto the initial
     * null would put the text null at the front of the ticket.
     */
    public void setTexto(String txt) {
        if (txt.equals("new")) {
            texto = "";
        } else {
            texto += txt;
        }
    }

    /**
     * Prints a drawer-open ticket. Section 0 reads company, user and till fields, section 1 reads
     * AbrirCajon fields, and section 2 reads the same sources as section 0. Text collects in texto
     * and goes to imprimir with no mark image, CBB, barcode or talones.
     */
    public void imprimirTicketCajon(PrintService ps, FormatoTicket ft,
            boolean open, Secuencia sec, boolean cut, Secuencia secCut,
            Empresa emp, AbrirCajon ac, Usuario usu, Caja caj, int copias,
            boolean proTra, boolean impLog, int wmm) {
        numeroColumnas = ft.getColumnas() - 1;
        // ft was already dereferenced on the line above, so this check only guards the rest of the
        // body.
        if (ft != null) {
            setTexto("new");
            List<Linea> listaLinea = new ArrayList<>();
            // Section 0 lines come in the order obtenerLineas returns them; each line's fields are
            // concatenated left to right and the line ends with a newline.
            listaLinea = lineaController.obtenerLineas(ft, 0);
            for (Linea l : listaLinea) {
                List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                for (LineaCampo lc : lCam) {
                    Campo c = lc.getCampo();
                    // A field whose Campo class is empty is a literal: its stored text is padded,
                    // or cut, to the field width W with the field's alignment.
                    if (c.getClase().equals("")) {
                        setTexto(alinear(lc.getTexto(), lc.getAlineacion(),
                                lc.getW(), true));
                    } else {
                        try {
                            if (c.getClase().equals(sEmp)) {
                                // DomicilioFiscal is joined with the exterior number and, when it
                                // is not empty, the interior number: Av. Juarez, 12 and B give
                                // "Av. Juarez 12 B", and an empty interior number gives "Av.
                                // Juarez 12".
                                if (c.getCampo().equals("DomicilioFiscal")) {
                                    Method m = cEmp.getMethod("get" + c.getCampo(), clases);
                                    if (lc.getMultilinea()) {
                                        // With Multilinea set, the composed address is passed
                                        // through formato when the Campo has a format and is then
                                        // wrapped at W, each chunk aligned with the field's
                                        // alignment.
                                        String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()) : formato("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), c.getFormato());
                                        setTexto(wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion()));
                                    } else {
                                        // On a single line with a format set, only the
                                        // getDomicilioFiscal value is formatted and the exterior
                                        // and interior numbers are left out; without a format the
                                        // composed address is aligned and truncated to W.
                                        setTexto(c.getFormato().equals("") ? alinear("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(emp, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true));
                                    }
                                } else {
                                    // Any other company field goes through llamarMetodo, which
                                    // calls the matching getter on emp and applies the field's
                                    // operation, format and layout.
                                    setTexto(llamarMetodo(c, emp, lc, true));
                                }
                            } else if (c.getClase().equals(sUsu)) {
                                setTexto(llamarMetodo(c, usu, lc, true));
                            } else if (c.getClase().equals(sCaj)) {
                                setTexto(llamarMetodo(c, caj, lc, true));
                            }
                        } catch (Exception ex) {
                            // A failure reading one field is logged and that field adds nothing;
                            // the other fields of the line, and the remaining lines, still print.
                            Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                // Each template line ends with a newline even when all its fields failed, so the
                // printed line count follows the template.
                setTexto("\n");
            }
            // Section 1 is printed once here, not repeated, and reads only AbrirCajon fields;
            // fields of other classes print nothing.
            listaLinea = lineaController.obtenerLineas(ft, 1);
            for (Linea l : listaLinea) {
                List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                for (LineaCampo lc : lCam) {
                    Campo c = lc.getCampo();
                    if (c.getClase().equals("")) {
                        setTexto(alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true));
                    } else {
                        try {
                            if (c.getClase().equals(sACa)) {
                                setTexto(llamarMetodo(c, ac, lc, true));
                            }
                        } catch (Exception ex) {
                            Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                setTexto("\n");
            }
            // Section 2 uses the same sources and address handling as section 0.
            listaLinea = lineaController.obtenerLineas(ft, 2);
            for (Linea l : listaLinea) {
                List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                for (LineaCampo lc : lCam) {
                    Campo c = lc.getCampo();
                    if (c.getClase().equals("")) {
                        setTexto(alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true));
                    } else {
                        try {
                            if (c.getClase().equals(sEmp)) {
                                if (c.getCampo().equals("DomicilioFiscal")) {
                                    Method m = cEmp.getMethod("get" + c.getCampo(), clases);
                                    if (lc.getMultilinea()) {
                                        String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()) : formato("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), c.getFormato());
                                        setTexto(wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion()));
                                    } else {
                                        setTexto(c.getFormato().equals("") ? alinear("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(emp, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true));
                                    }
                                } else {
                                    setTexto(llamarMetodo(c, emp, lc, true));
                                }
                            } else if (c.getClase().equals(sUsu)) {
                                setTexto(llamarMetodo(c, usu, lc, true));
                            } else if (c.getClase().equals(sCaj)) {
                                setTexto(llamarMetodo(c, caj, lc, true));
                            }
                        } catch (Exception ex) {
                            Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                setTexto("\n");
            }
            // No mark, CBB, barcode or talones and imprimirWeb false, so on systems other than
            // Windows this goes to the plain-text lp path unless a logo is printed.
            imprimir(ps, open, sec, cut, secCut, proTra, impLog, wmm, texto, copias, null, null, null, false, "");
        }
    }

    /**
     * Prints a cash-cut ticket into a local string rather than texto. Sections 0 and 2 read
     * company, CorteCaja, user and till fields, and section 1 repeats once for each payment type
     * of the cut that has movements. With impExt the extended summary from generarTicketCorteExt
     * follows after a blank line.
     */
    public void imprimirTicketCorte(PrintService ps, FormatoTicket ft,
            boolean open, Secuencia sec, boolean cut, Secuencia secCut,
            Empresa emp, CorteCaja cc, Usuario usu, Caja caj, int copias,
            FormatoTicket ftExt, boolean impExt, boolean proTra, boolean impLog, int wmm) {
        numeroColumnas = ft.getColumnas() - 1;
        if (ft != null) {
            // Replaces the argument with the entity found by its id; the payment-type loop and
            // every CorteCaja field below read this loaded instance.
            cc = corteCajaController.find(cc.getCorId());
            String txt = "";
            List<Linea> lLin = lineaController.obtenerLineas(ft, 0);
            for (Linea l : lLin) {
                List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                for (LineaCampo lc : lCam) {
                    Campo c = lc.getCampo();
                    if (c.getClase().equals("")) {
                        txt += alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true);
                    } else {
                        try {
                            if (c.getClase().equals(sEmp)) {
                                if (c.getCampo().equals("DomicilioFiscal")) {
                                    Method m = cEmp.getMethod("get" + c.getCampo(), clases);
                                    if (lc.getMultilinea()) {
                                        String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()) : formato("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), c.getFormato());
                                        txt += wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion());
                                    } else {
                                        txt += c.getFormato().equals("") ? alinear("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(emp, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                    }
                                } else {
                                    txt += llamarMetodo(c, emp, lc, true);
                                }
                            } else if (c.getClase().equals(sCCa)) {
                                txt += llamarMetodo(c, cc, lc, true);
                            } else if (c.getClase().equals(sUsu)) {
                                txt += llamarMetodo(c, usu, lc, true);
                            } else if (c.getClase().equals(sCaj)) {
                                txt += llamarMetodo(c, caj, lc, true);
                            }
                        } catch (Exception ex) {
                            Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                txt += "\n";
            }
            lLin = lineaController.obtenerLineas(ft, 1);
            // Section 1 is emitted once per CorteTipoPago: a cut with three payment types that all
            // have movements prints the whole section three times, each time with that payment
            // type's values.
            for (CorteTipoPago ctp : cc.getCorteTipoPagoList()) {
                // Payment types with no movements in this cut are skipped, so their lines never
                // appear.
                if (corteCajaController.tieneMovimientos(cc.getCorId(), ctp.getTipoPago().getTpaId())) {
                    for (Linea l : lLin) {
                        List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                        for (LineaCampo lc : lCam) {
                            Campo c = lc.getCampo();
                            if (c.getClase().equals("")) {
                                txt += alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true);
                            } else {
                                try {
                                    if (c.getClase().equals(sCTPa)) {
                                        // The TipoPago field prints the related payment type's
                                        // name rather than going through llamarMetodo; other
                                        // CorteTipoPago fields use the usual getter path.
                                        if (c.getCampo().equals("TipoPago")) {
                                            txt += alinear(ctp.getTipoPago().getNombre(), lc.getAlineacion(), lc.getW(), true);
                                        } else {
                                            txt += llamarMetodo(c, ctp, lc, true);
                                        }
                                    }
                                } catch (Exception ex) {
                                    Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }
                        txt += "\n";
                    }
                }
            }
            // Section 2 mirrors section 0 and may also show CorteCaja fields.
            lLin = lineaController.obtenerLineas(ft, 2);
            for (Linea l : lLin) {
                List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                for (LineaCampo lc : lCam) {
                    Campo c = lc.getCampo();
                    if (c.getClase().equals("")) {
                        txt += alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true);
                    } else {
                        try {
                            if (c.getClase().equals(sEmp)) {
                                if (c.getCampo().equals("DomicilioFiscal")) {
                                    Method m = cEmp.getMethod("get" + c.getCampo(), clases);
                                    if (lc.getMultilinea()) {
                                        String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()) : formato("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), c.getFormato());
                                        txt += wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion());
                                    } else {
                                        txt += c.getFormato().equals("") ? alinear("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(emp, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                    }
                                } else {
                                    txt += llamarMetodo(c, emp, lc, true);
                                }
                            } else if (c.getClase().equals(sCCa)) {
                                txt += llamarMetodo(c, cc, lc, true);
                            } else if (c.getClase().equals(sUsu)) {
                                txt += llamarMetodo(c, usu, lc, true);
                            } else if (c.getClase().equals(sCaj)) {
                                txt += llamarMetodo(c, caj, lc, true);
                            }
                        } catch (Exception ex) {
                            Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                txt += "\n";
            }
            if (impExt) {
                // The extended text is separated by one extra newline; when generarTicketCorteExt
                // returns an empty string only that newline is added.
                txt += "\n" + generarTicketCorteExt(ps, ftExt, cc, emp, usu, caj);
            }
            imprimir(ps, open, sec, cut, secCut, proTra, impLog, wmm, txt, copias, null, null, null, false, "");
        }
    }

    /**
     * Builds, without printing, the extended cut text from the first ResumenCorteCaja of the cut.
     * Sections 0 and 2 read company, summary, user and till fields, and section 1 repeats per
     * ResumenTipoPago whose payment type has movements in the cut, using the same movement check
     * as the base cut ticket.
     */
    public String generarTicketCorteExt(PrintService ps, FormatoTicket ft,
            CorteCaja cc, Empresa emp, Usuario usu, Caja caj) {
        ResumenCorteCaja rcc = null;
        // Only the first summary in the list is used; a null or empty list leaves rcc null.
        if (cc.getResumenCorteCajaList() != null && !cc.getResumenCorteCajaList().isEmpty()) {
            rcc = cc.getResumenCorteCajaList().get(0);
        }
        // Without a format or a summary the method returns an empty string, so the caller appends
        // only its separator.
        if (ft != null && rcc != null) {
            String txt = "";
            List<Linea> lLin = lineaController.obtenerLineas(ft, 0);
            for (Linea l : lLin) {
                List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                for (LineaCampo lc : lCam) {
                    Campo c = lc.getCampo();
                    if (c.getClase().equals("")) {
                        txt += alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true);
                    } else {
                        try {
                            if (c.getClase().equals(sEmp)) {
                                if (c.getCampo().equals("DomicilioFiscal")) {
                                    Method m = cEmp.getMethod("get" + c.getCampo(), clases);
                                    if (lc.getMultilinea()) {
                                        String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()) : formato("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), c.getFormato());
                                        txt += wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion());
                                    } else {
                                        txt += c.getFormato().equals("") ? alinear("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(emp, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                    }
                                } else {
                                    txt += llamarMetodo(c, emp, lc, true);
                                }
                            } else if (c.getClase().equals(sResCC)) {
                                // Summary fields read from the first ResumenCorteCaja, with its
                                // operation, format and layout applied by llamarMetodo.
                                txt += llamarMetodo(c, rcc, lc, true);
                            } else if (c.getClase().equals(sUsu)) {
                                txt += llamarMetodo(c, usu, lc, true);
                            } else if (c.getClase().equals(sCaj)) {
                                txt += llamarMetodo(c, caj, lc, true);
                            }
                        } catch (Exception ex) {
                            Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                txt += "\n";
            }
            lLin = lineaController.obtenerLineas(ft, 1);
            for (ResumenTipoPago rtp : rcc.getResumenTipoPagoList()) {
                // Movement check pairs the cut's id with each summary row's payment type id; rows
                // without movements print nothing.
                if (corteCajaController.tieneMovimientos(cc.getCorId(), rtp.getTipoPago().getTpaId())) {
                    for (Linea l : lLin) {
                        List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                        for (LineaCampo lc : lCam) {
                            Campo c = lc.getCampo();
                            if (c.getClase().equals("")) {
                                txt += alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true);
                            } else {
                                try {
                                    if (c.getClase().equals(sResTP)) {
                                        if (c.getCampo().equals("TipoPago")) {
                                            txt += alinear(rtp.getTipoPago().getNombre(), lc.getAlineacion(), lc.getW(), true);
                                        } else {
                                            txt += llamarMetodo(c, rtp, lc, true);
                                        }
                                    }
                                } catch (Exception ex) {
                                    Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }
                        txt += "\n";
                    }
                }
            }
            lLin = lineaController.obtenerLineas(ft, 2);
            for (Linea l : lLin) {
                List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                for (LineaCampo lc : lCam) {
                    Campo c = lc.getCampo();
                    if (c.getClase().equals("")) {
                        txt += alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true);
                    } else {
                        try {
                            if (c.getClase().equals(sEmp)) {
                                if (c.getCampo().equals("DomicilioFiscal")) {
                                    Method m = cEmp.getMethod("get" + c.getCampo(), clases);
                                    if (lc.getMultilinea()) {
                                        String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()) : formato("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), c.getFormato());
                                        txt += wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion());
                                    } else {
                                        txt += c.getFormato().equals("") ? alinear("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(emp, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                    }
                                } else {
                                    txt += llamarMetodo(c, emp, lc, true);
                                }
                            } else if (c.getClase().equals(sResCC)) {
                                txt += llamarMetodo(c, rcc, lc, true);
                            } else if (c.getClase().equals(sUsu)) {
                                txt += llamarMetodo(c, usu, lc, true);
                            } else if (c.getClase().equals(sCaj)) {
                                txt += llamarMetodo(c, caj, lc, true);
                            }
                        } catch (Exception ex) {
                            Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                txt += "\n";
            }
            return txt;
        }
        return "";
    }

    /**
     * Prints a credit-payment ticket for an AbonoCredito. The client, the CreditoCliente found by
     * the sale id and the latest AbonoCliente of that credit feed the three sections. Text is
     * built in a local string and printed with no images, barcode or talones.
     */
    public void imprimirTicketAbono(PrintService ps, FormatoTicket ft,
            boolean open, Secuencia sec, boolean cut, Secuencia secCut,
            Empresa emp, AbonoCredito ac, Usuario usu, Caja caj, int copias,
            boolean proTra, boolean impLog, int wmm) {
        numeroColumnas = ft.getColumnas() - 1;
        if (ft != null) {
            String txt = "";
            Cliente cli = ac.getCliente();
            // The credit is looked up by the sale id turned into a string; it supplies
            // CreditoCliente fields, the CreditoDeuda in section 2, and the list size used to pick
            // the latest payment.
            CreditoCliente cc = creditoClienteController.getCreditoCliente("" + ac.getVentaId());
            List<Linea> lLin = lineaController.obtenerLineas(ft, 0);
            for (Linea l : lLin) {
                List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                for (LineaCampo lc : lCam) {
                    Campo c = lc.getCampo();
                    if (c.getClase().equals("")) {
                        txt += alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true);
                    } else {
                        try {
                            if (c.getClase().equals(sEmp)) {
                                if (c.getCampo().equals("DomicilioFiscal")) {
                                    Method m = cEmp.getMethod("get" + c.getCampo(), clases);
                                    if (lc.getMultilinea()) {
                                        String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()) : formato("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), c.getFormato());
                                        txt += wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion());
                                    } else {
                                        txt += c.getFormato().equals("") ? alinear("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(emp, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                    }
                                } else {
                                    txt += llamarMetodo(c, emp, lc, true);
                                }
                            } else if (c.getClase().equals(sUsu)) {
                                txt += llamarMetodo(c, usu, lc, true);
                            } else if (c.getClase().equals(sCCl)) {
                                if (c.getCampo().equals("Total")) {
                                    // The CreditoCliente Total field prints the payment's starting
                                    // balance from getSaldoIni instead of the credit total.
                                    txt += alinear(ac.getSaldoIni().toString(), lc.getAlineacion(), lc.getW(), true);
                                } else {
                                    txt += llamarMetodo(c, cc, lc, true);
                                }
                            } else if (c.getClase().equals(sCaj)) {
                                txt += llamarMetodo(c, caj, lc, true);
                            } else if (c.getClase().equals(sCDe)) {
                                // In section 0 the debt comes from the first credit in the
                                // client's getCreditoClienteList; section 2 computes it from cc.
                                CreditoDeuda cd = creditoClienteController.getCreditoDeuda((CreditoCliente) cli.getCreditoClienteList().get(0));
                                txt += llamarMetodo(c, cd, lc, true);
                            } else if (c.getClase().equals(sCli)) {
                                if (c.getCampo().equals("Domicilio")) {
                                    // Client addresses are composed like the company's: Domicilio,
                                    // the exterior number and the interior number when it is not
                                    // empty.
                                    Method m = cCli.getMethod("get" + c.getCampo(), clases);
                                    if (lc.getMultilinea()) {
                                        String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(cli, objects) + " " + cli.getNoExt() + (cli.getNoInt().equals("") ? "" : " " + cli.getNoInt()) : formato("" + m.invoke(cli, objects) + " " + cli.getNoExt() + (cli.getNoInt().equals("") ? "" : " " + cli.getNoInt()), c.getFormato());
                                        txt += wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion());
                                    } else {
                                        txt += c.getFormato().equals("") ? alinear("" + m.invoke(cli, objects) + " " + cli.getNoExt() + (cli.getNoInt().equals("") ? "" : " " + cli.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(cli, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                    }
                                } else {
                                    txt += llamarMetodo(c, cli, lc, true);
                                }
                            }
                        } catch (Exception ex) {
                            Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                txt += "\n";
            }
            lLin = lineaController.obtenerLineas(ft, 1);
            // Fetches the credit again by sale id and takes the entry at the last index of cc's
            // payment list, e.g. index 3 when there are four payments. This runs outside any try,
            // so an empty list makes get(-1) throw out of the method.
            AbonoCliente abonoc = (AbonoCliente) creditoClienteController.getCreditoCliente("" + ac.getVentaId()).getAbonoClienteList().get(cc.getAbonoClienteList().size() - 1);
            for (Linea l : lLin) {
                List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                for (LineaCampo lc : lCam) {
                    Campo c = lc.getCampo();
                    if (c.getClase().equals("")) {
                        txt += alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true);
                    } else {
                        try {
                            if (c.getClase().equals(sAboCre)) {
                                // The AbonoCredito getter is invoked once for each console line
                                // and again for the ticket.
                                System.out.println("DETALLE: " + llamarMetodo(c, ac, lc, true));
                                System.out.println("AbonoC: " + ac.getOtrosCred());
                                txt += llamarMetodo(c, ac, lc, true);
                            } else if (c.getClase().equals(sAbC)) {
                                // Only Fecha and Total of the latest AbonoCliente are handled; any
                                // other AbonoCliente field prints nothing. A format, when set, is
                                // applied to the date object or to the total's string form.
                                if (c.getCampo().equals("Fecha")) {
                                    txt += alinear(c.getFormato().equals("") ? abonoc.getFecha().toString() : formato(abonoc.getFecha(), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                } else if (c.getCampo().equals("Total")) {
                                    txt += alinear(c.getFormato().equals("") ? abonoc.getTotal().toString() : formato(abonoc.getTotal().toString(), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                }
                            }
                        } catch (Exception ex) {
                            Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                txt += "\n";
            }
            lLin = lineaController.obtenerLineas(ft, 2);
            for (Linea l : lLin) {
                List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                for (LineaCampo lc : lCam) {
                    Campo c = lc.getCampo();
                    System.out.println("");
                    if (c.getClase().equals("")) {
                        txt += alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true);
                    } else {
                        try {
                            if (c.getClase().equals(sEmp)) {
                                if (c.getCampo().equals("DomicilioFiscal")) {
                                    Method m = cEmp.getMethod("get" + c.getCampo(), clases);
                                    if (lc.getMultilinea()) {
                                        String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()) : formato("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), c.getFormato());
                                        txt += wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion());
                                    } else {
                                        txt += c.getFormato().equals("") ? alinear("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(emp, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                    }
                                } else {
                                    txt += llamarMetodo(c, emp, lc, true);
                                }
                            } else if (c.getClase().equals(sUsu)) {
                                txt += llamarMetodo(c, usu, lc, true);
                            } else if (c.getClase().equals(sCaj)) {
                                txt += llamarMetodo(c, caj, lc, true);
                            } else if (c.getClase().equals("java.math.BigDecimal")) {
                                // A field whose class is java.math.BigDecimal and whose name is
                                // empty prints earlier payments plus the last payment, e.g. 300.00
                                // and 150.00 give 450.00.
                                if (c.getCampo().equals("")) {
                                    txt += alinear(ac.getAbonosAnt().add(ac.getUltimoAbo()).toString(), lc.getAlineacion(), lc.getW(), true);
                                }
                            } else if (c.getClase().equals(sCDe)) {
                                // The debt for section 2 is computed from the credit found by sale
                                // id.
                                CreditoDeuda cd = creditoClienteController.getCreditoDeuda(cc);
                                txt += llamarMetodo(c, cd, lc, true);
                            } else if (c.getClase().equals(sCli)) {
                                if (c.getCampo().equals("Domicilio")) {
                                    Method m = cCli.getMethod("get" + c.getCampo(), clases);
                                    if (lc.getMultilinea()) {
                                        String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(cli, objects) + " " + cli.getNoExt() + (cli.getNoInt().equals("") ? "" : " " + cli.getNoInt()) : formato("" + m.invoke(cli, objects) + " " + cli.getNoExt() + (cli.getNoInt().equals("") ? "" : " " + cli.getNoInt()), c.getFormato());
                                        txt += wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion());
                                    } else {
                                        txt += c.getFormato().equals("") ? alinear("" + m.invoke(cli, objects) + " " + cli.getNoExt() + (cli.getNoInt().equals("") ? "" : " " + cli.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(cli, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                    }
                                } else {
                                    txt += llamarMetodo(c, cli, lc, true);
                                }
                            }
                        } catch (Exception ex) {
                            Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                txt += "\n";
            }
            // Sent without images, barcode or talones; the console line follows the print call.
            imprimir(ps, open, sec, cut, secCut, proTra, impLog, wmm, txt, copias, null, null, null, false, "");
            System.out.println("IMPRIMIO DESDE SMODULOS");
        }
    }

    /**
     * Prints a cash-movement ticket: sections 0 and 2 read company, user, till and Historial
     * fields, and section 1 reads Movimiento fields. Text is built in a local string and printed
     * without images or barcode.
     */
    public void imprimirTicketMovimiento(PrintService ps, FormatoTicket ft,
            boolean open, Secuencia sec, boolean cut, Secuencia secCut,
            Empresa emp, Movimiento mov, Usuario usu, Caja caj, Historial his,
            int copias, boolean proTra, boolean impLog, int wmm) {
        numeroColumnas = ft.getColumnas() - 1;
        if (ft != null) {
            String txt = "";
            List<Linea> lLin = lineaController.obtenerLineas(ft, 0);
            for (Linea l : lLin) {
                List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                for (LineaCampo lc : lCam) {
                    Campo c = lc.getCampo();
                    if (c.getClase().equals("")) {
                        txt += alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true);
                    } else {
                        try {
                            if (c.getClase().equals(sEmp)) {
                                if (c.getCampo().equals("DomicilioFiscal")) {
                                    Method m = cEmp.getMethod("get" + c.getCampo(), clases);
                                    if (lc.getMultilinea()) {
                                        String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()) : formato("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), c.getFormato());
                                        txt += wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion());
                                    } else {
                                        txt += c.getFormato().equals("") ? alinear("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(emp, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                    }
                                } else {
                                    txt += llamarMetodo(c, emp, lc, true);
                                }
                            } else if (c.getClase().equals(sUsu)) {
                                txt += llamarMetodo(c, usu, lc, true);
                            } else if (c.getClase().equals(sCaj)) {
                                txt += llamarMetodo(c, caj, lc, true);
                            } else if (c.getClase().equals(sHis)) {
                                // Historial fields go through llamarMetodo on his.
                                txt += llamarMetodo(c, his, lc, true);
                            }
                        } catch (Exception ex) {
                            Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                txt += "\n";
            }
            lLin = lineaController.obtenerLineas(ft, 1);
            for (Linea l : lLin) {
                List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                for (LineaCampo lc : lCam) {
                    Campo c = lc.getCampo();
                    if (c.getClase().equals("")) {
                        txt += alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true);
                    } else {
                        try {
                            if (c.getClase().equals(sMov)) {
                                // The Tipo field prints a word instead of its value: a getter
                                // value whose string form is 1 prints ENTRADA, and any other value
                                // prints SALIDA.
                                if (c.getCampo().equals("Tipo")) {
                                    Method m = cMov.getMethod("get" + c.getCampo(), clases);
                                    String val = m.invoke(mov, objects).toString();
                                    if (val.equals("1")) {
                                        txt += alinear("ENTRADA", lc.getAlineacion(), lc.getW(), true);
                                    } else {
                                        txt += alinear("SALIDA", lc.getAlineacion(), lc.getW(), true);
                                    }
                                } else {
                                    txt += llamarMetodo(c, mov, lc, true);
                                }
                            }
                        } catch (Exception ex) {
                            Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                txt += "\n";
            }
            lLin = lineaController.obtenerLineas(ft, 2);
            for (Linea l : lLin) {
                List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                for (LineaCampo lc : lCam) {
                    Campo c = lc.getCampo();
                    if (c.getClase().equals("")) {
                        txt += alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true);
                    } else {
                        try {
                            if (c.getClase().equals(sEmp)) {
                                if (c.getCampo().equals("DomicilioFiscal")) {
                                    Method m = cEmp.getMethod("get" + c.getCampo(), clases);
                                    if (lc.getMultilinea()) {
                                        String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()) : formato("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), c.getFormato());
                                        txt += wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion());
                                    } else {
                                        txt += c.getFormato().equals("") ? alinear("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(emp, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                    }
                                } else {
                                    txt += llamarMetodo(c, emp, lc, true);
                                }
                            } else if (c.getClase().equals(sUsu)) {
                                txt += llamarMetodo(c, usu, lc, true);
                            } else if (c.getClase().equals(sCaj)) {
                                txt += llamarMetodo(c, caj, lc, true);
                            } else if (c.getClase().equals(sHis)) {
                                txt += llamarMetodo(c, his, lc, true);
                            }
                        } catch (Exception ex) {
                            Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                txt += "\n";
            }
            imprimir(ps, open, sec, cut, secCut, proTra, impLog, wmm, txt, copias, null, null, null, false, "");
        }
    }

    /**
     * For fields of the sale, detail, payment, tax and quotation classes, swaps the field name for
     * its Mon-prefixed name from hmMon, e.g. Total becomes MonTotal. The Campo objects are changed
     * in place, so every later use of the same Campo sees the new name; a second call changes
     * nothing, because the Mon names are not keys of hmMon.
     */
    private void reemplazarLineaCampo(List<LineaCampo> lCam) {
        for (LineaCampo lc : lCam) {
            if (lc.getCampo().getClase().equals("jalralio.smodulos.jpa.Venta")
                    || lc.getCampo().getClase().equals("jalralio.smodulos.jpa.DetalleV")
                    || lc.getCampo().getClase().equals("jalralio.smodulos.jpa.VentaTipoPago")
                    || lc.getCampo().getClase().equals("jalralio.smodulos.jpa.VentaImp")
                    || lc.getCampo().getClase().equals("jalralio.smodulos.jpa.Cotizacion")
                    || lc.getCampo().getClase().equals("jalralio.smodulos.jpa.DetalleCot")
                    || lc.getCampo().getClase().equals("jalralio.smodulos.jpa.DetalleCotPre")) {
                // Names without an entry, such as Descripcion, stay as they are.
                String val = hmMon.get(lc.getCampo().getCampo());
                if (val != null) {
                    lc.getCampo().setCampo(val);
                }
            }
        }
    }

    /**
     * Prints a sale ticket. Section 0 reads company, sale, client, user, till, payment, tax,
     * ticket and credit fields; section 2 adds seller, client debt and VentaConf fields. Section 1
     * repeats per DetalleV with optional lot and package lines, and a sale whose status is -1 adds
     * the tcancelado.png resource as the mark image. Output is built in texto.
     */
    public void imprimirTicketVenta(
            PrintService ps,
            FormatoTicket ft,
            boolean open,
            Secuencia sec,
            boolean cut,
            Secuencia secCut,
            Empresa emp,
            Venta ven,
            Cliente cli,
            Usuario usu,
            Caja caj,
            Ticket tic,
            boolean iDetPaq,
            boolean iLotes,
            List<TipoPago> lTipPag,
            List<DetalleV> lDet,
            int copias,
            boolean proTra,
            boolean impLog,
            int wmm,
            boolean imprimirWeb,
            boolean imprimirBarras) {
        numeroColumnas = ft.getColumnas() - 1;
        System.out.println("New Imprimir Ticket");
        CreditoCliente ccAux;
        try {
            // The first credit of the sale, or null when the list is null, empty or reading it
            // throws; credit fields, which print the promissory note, appear only when it is not
            // null.
            ccAux = ven.getCreditoClienteList() != null && ven.getCreditoClienteList().size() > 0
                    ? ven.getCreditoClienteList().get(0) : null;
        } catch (Exception ex) {
            ccAux = null;
        }
        // Copied into a final local so the stream lambdas below can read it.
        final CreditoCliente cc = ccAux;
        // Read from the VentaConf with id 1; when true, descriptions of details flagged by
        // getSinGravar get a leading asterisk.
        boolean impGrav = ventaConfController.find(1).getImprimirSub0();
        if (ft != null) {
            setTexto("new");
            List<Linea> lLin = lineaController.obtenerLineas(ft, 0);
            // In this sequential stream peek runs once per line before that line's fields flow
            // through flatMap, so a newline is written before each section 0 line rather than
            // after it.
            lLin.stream()
                    .map(l -> lineaCampoController.obtenerCampos(l))
                    .peek(x -> setTexto("\n"))
                    .flatMap(line -> line.stream())
                    .forEach(lc -> {
                        Campo c = lc.getCampo();
                        if (c.getClase().equals("")) {
                            setTexto(alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true));
                        } else {
                            try {
                                if (c.getClase().equals(sEmp)) {
                                    if (c.getCampo().equals("DomicilioFiscal")) {
                                        Method m = cEmp.getMethod("get" + c.getCampo(), clases);
                                        if (lc.getMultilinea()) {
                                            String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()) : formato("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), c.getFormato());
                                            setTexto(wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion()));
                                        } else {
                                            setTexto(c.getFormato().equals("") ? alinear("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(emp, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true));
                                        }
                                    } else {
                                        setTexto(llamarMetodo(c, emp, lc, true));
                                    }
                                } else if (c.getClase().equals(sVen)) {
                                    setTexto(llamarMetodo(c, ven, lc, true));
                                } else if (c.getClase().equals(sCli)) {
                                    if (c.getCampo().equals("Domicilio")) {
                                        Method m = cCli.getMethod("get" + c.getCampo(), clases);
                                        if (lc.getMultilinea()) {
                                            String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(cli, objects) + " " + cli.getNoExt() + (cli.getNoInt().equals("") ? "" : " " + cli.getNoInt()) : formato("" + m.invoke(cli, objects) + " " + cli.getNoExt() + (cli.getNoInt().equals("") ? "" : " " + cli.getNoInt()), c.getFormato());
                                            setTexto(wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion()));
                                        } else {
                                            setTexto(c.getFormato().equals("") ? alinear("" + m.invoke(cli, objects) + " " + cli.getNoExt() + (cli.getNoInt().equals("") ? "" : " " + cli.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(cli, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true));
                                        }
                                    } else {
                                        setTexto(llamarMetodo(c, cli, lc, true));
                                    }
                                } else if (c.getClase().equals(sUsu)) {
                                    setTexto(llamarMetodo(c, usu, lc, true));
                                } else if (c.getClase().equals(sCaj)) {
                                    setTexto(llamarMetodo(c, caj, lc, true));
                                } else if (c.getClase().equals(sTip)) {
                                    Method m = cTip.getMethod("get" + c.getCampo(), clases);
                                    // A VentaTipoPago field prints only for the payment type whose
                                    // name equals the field's format string; in section 0 the
                                    // format works as a selector and no number format is applied.
                                    for (TipoPago tp : lTipPag) {
                                        if (c.getFormato().equals(tp.getNombre())) {
                                            // Probe built with this sale's id, the payment type id
                                            // and two zero amounts at scale 2; if the sale has no
                                            // matching entry the probe itself is printed, so an
                                            // unused payment type shows zero amounts.
                                            VentaTipoPago vtp = new VentaTipoPago(new VentaTipoPagoPK(ven.getVenId().longValue(), tp.getTpaId()), BigDecimal.ZERO.setScale(2), BigDecimal.ZERO.setScale(2));
                                            // indexOf finds the sale's own entry equal to the
                                            // probe under VentaTipoPago.equals, and that entry
                                            // replaces the probe.
                                            int i = ven.getVentaTipoPagoList().indexOf(vtp);
                                            if (i != -1) {
                                                vtp = ven.getVentaTipoPagoList().get(i);
                                            }
                                            setTexto(alinear("" + m.invoke(vtp, objects), lc.getAlineacion(), lc.getW(), true));
                                            break;
                                        }
                                    }
                                } else if (c.getClase().equals(sVImp)) {
                                    // Tax fields choose the tax whose id, as a string, equals the
                                    // field's format; findAll loads all taxes each time such a
                                    // field is printed.
                                    Method m = cVImp.getMethod("get" + c.getCampo(), clases);
                                    List<Impuesto> lImp = impuestoController.findAll();
                                    for (Impuesto imp : lImp) {
                                        if (c.getFormato().equals(imp.getImpId().toString())) {
                                            VentaImp vi = new VentaImp(new VentaImpPK(ven.getVenId().longValue(), imp.getImpId()), BigDecimal.ZERO.setScale(2), imp.getTras(), 0);
                                            int i = ven.getVentaImpList().indexOf(vi);
                                            if (i != -1) {
                                                vi = ven.getVentaImpList().get(i);
                                            }
                                            // The tax value is always formatted with NUM-2, e.g.
                                            // 16.125 prints as 16.13; the field's format only
                                            // selects the tax.
                                            setTexto(alinear(formato(m.invoke(vi, objects), "NUM-2"), lc.getAlineacion(), lc.getW(), true));
                                            break;
                                        }
                                    }
                                } else if (c.getClase().equals(sTic)) {
                                    setTexto(llamarMetodo(c, tic, lc, true));
                                } else if (cc != null && c.getClase().equals(sCCl)) {
                                    // The credit field prints the whole promissory note from
                                    // getPagare rather than a single property, and only when the
                                    // sale has a credit.
                                    setTexto(getPagare(emp, cc, lc.getW(), lc.getAlineacion()));
                                }
                            } catch (Exception ex) {
                                Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    });
            // Section 1 lines are loaded once and reused for every detail.
            lLin = lineaController.obtenerLineas(ft, 1);
            String carRPS = "";
            // A single newline separates section 0 from the first detail; details themselves are
            // not separated by extra newlines.
            setTexto("\n");
            // Every detail prints all section 1 lines: three details and two lines give six lines
            // plus any lot and package lines.
            for (DetalleV dv : lDet) {
                // Keeps the characteristics of the last detail with a non-zero type and a
                // transaction; that text is appended after section 2.
                if (dv.getTipo() != 0 && dv.getTransaccionRpm() != null) {
                    carRPS = dv.getCaracteristicas();
                }
                for (Linea l : lLin) {
                    List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                    boolean detPaq = false, lotes = false;
                    // When the sale's currency id is not 1 and the format asks for it, this line's
                    // fields are renamed to their Mon-prefixed getters before printing.
                    if (ven.getMoneda().getMonId() != 1 && ft.getReemplazarMoneda()) {
                        reemplazarLineaCampo(lCam);
                    }
                    for (LineaCampo lc : lCam) {
                        Campo c = lc.getCampo();
                        if (c.getClase().equals("")) {
                            // Section 1 appends to texto directly instead of through setTexto, so
                            // a literal equal to new is printed rather than clearing the buffer.
                            texto += alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true);
                        } else {
                            try {
                                // Only DetalleV fields print in section 1; a Descripcion field
                                // also turns on the lot and package lines when iLotes or iDetPaq
                                // is set.
                                if (c.getClase().equals(sDet)) {
                                    if (iDetPaq && c.getCampo().equals("Descripcion")) {
                                        detPaq = true;
                                    }
                                    if (iLotes && c.getCampo().equals("Descripcion")) {
                                        lotes = true;
                                    }
                                    // With impGrav, Descripcion is read here so the asterisk can
                                    // be prefixed; in multi-line mode the field's format is not
                                    // applied.
                                    if (c.getCampo().equals("Descripcion") && impGrav) {
                                        String ast = dv.getSinGravar() ? "*" : "";
                                        Method m = cDet.getMethod("get" + c.getCampo(), clases);
                                        if (lc.getMultilinea()) {
                                            String txtMulLin = ast + m.invoke(dv, objects);
                                            texto += wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion());
                                        } else {
                                            texto += c.getFormato().equals("") ? alinear(ast + m.invoke(dv, objects), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(ast + m.invoke(dv, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                        }
                                    } else {
                                        texto += llamarMetodo(c, dv, lc, true);
                                    }
                                }
                            } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                                // This handler covers only reflection errors; any other exception
                                // from a detail field leaves imprimirTicketVenta before anything
                                // is printed.
                                Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                    texto += "\n";
                    if (lotes) {
                        // Lot lines use the shared formatter with a fixed day/month/year pattern.
                        sdf.applyPattern("dd/MM/yyyy");
                        dv.getDetalleVLoteList().stream().forEach(lote -> {
                            // Each lot prints as a bracketed entry, e.g. quantity 2 and lot L7
                            // give "[2.0 - L7 Cad. " followed by the expiry as dd/MM/yyyy and "]",
                            // wrapped left-aligned at the full column count.
                            String loteText = "[" + lote.getCantidad().doubleValue() + " - " + lote.getLote().getNumLote() + " Cad. " + sdf.format(lote.getLote().getFechaCad()) + "]";
                            texto += wrap(loteText, ft.getColumnas(), "\n", true, 2);
                            texto += "\n";
                        });
                    }
                    if (detPaq) {
                        dv.getDetallePList().stream().forEach(dp -> {
                            // Each package component prints as "  ( quantity description)" padded
                            // to the column count with alignment 2, one per line.
                            texto += alinear("  ( " + dp.getCantidad() + " " + dp.getArticulo1().getDescripcion() + ")", 2, ft.getColumnas(), true);
                            texto += "\n";
                        });
                    }
                }
            }
            lLin = lineaController.obtenerLineas(ft, 2);
            // Section 2 again writes a newline before each line, and renames currency fields in
            // peek so this happens before that line's fields are read.
            lLin.stream()
                    .map(l -> lineaCampoController.obtenerCampos(l))
                    .peek(aux -> {
                        setTexto("\n");
                        if (ven.getMoneda().getMonId() != 1 && ft.getReemplazarMoneda()) {
                            reemplazarLineaCampo(aux);
                        }
                    })
                    .flatMap(line -> line.stream())
                    .forEach(lc -> {
                        Campo c = lc.getCampo();
                        if (c.getClase().equals("")) {
                            setTexto(alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true));
                        } else {
                            try {
                                if (c.getClase().equals(sEmp)) {
                                    if (c.getCampo().equals("DomicilioFiscal")) {
                                        Method m = cEmp.getMethod("get" + c.getCampo(), clases);
                                        if (lc.getMultilinea()) {
                                            String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()) : formato("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), c.getFormato());
                                            setTexto(wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion()));
                                        } else {
                                            setTexto(c.getFormato().equals("") ? alinear("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(emp, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true));
                                        }
                                    } else {
                                        setTexto(llamarMetodo(c, emp, lc, true));
                                    }
                                } else if (c.getClase().equals(sVen)) {
                                    setTexto(llamarMetodo(c, ven, lc, true));
                                } else if (c.getClase().equals(sCli)) {
                                    if (c.getCampo().equals("Domicilio")) {
                                        Method m = cCli.getMethod("get" + c.getCampo(), clases);
                                        if (lc.getMultilinea()) {
                                            String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(cli, objects) + " " + cli.getNoExt() + (cli.getNoInt().equals("") ? "" : " " + cli.getNoInt()) : formato("" + m.invoke(cli, objects) + " " + cli.getNoExt() + (cli.getNoInt().equals("") ? "" : " " + cli.getNoInt()), c.getFormato());
                                            setTexto(wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion()));
                                        } else {
                                            setTexto(c.getFormato().equals("") ? alinear("" + m.invoke(cli, objects) + " " + cli.getNoExt() + (cli.getNoInt().equals("") ? "" : " " + cli.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(cli, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true));
                                        }
                                    } else {
                                        setTexto(llamarMetodo(c, cli, lc, true));
                                    }
                                } else if (c.getClase().equals(sUsu)) {
                                    setTexto(llamarMetodo(c, usu, lc, true));
                                } else if (c.getClase().equals(sVendedor)) {
                                    // The seller line prints only when the sale has a Vendedor;
                                    // otherwise the field adds nothing.
                                    if (ven.getVendedor() != null) {
                                        setTexto(llamarMetodo(c, ven.getVendedor(), lc, true));
                                    }
                                } else if (c.getClase().equals(sCreditoDeuda)) {
                                    // Prints the client's outstanding debt from getDeudaTotal,
                                    // passed through the field's format and wrapped at W; the
                                    // format must be one formato knows, such as NUM-2 or MON,
                                    // because an empty or unknown format gives an empty string.
                                    setTexto(wrap(formato(getDeudaTotal(cli), c.getFormato()), lc.getW(), "\n", true, lc.getAlineacion()));
                                } else if (c.getClase().equals(sVenConf)) {
                                    // Reads the VentaConf with id 1 each time such a field
                                    // appears.
                                    VentaConf vconf = ventaConfController.find(1);
                                    setTexto(llamarMetodo(c, vconf, lc, true));
                                } else if (c.getClase().equals(sCaj)) {
                                    setTexto(llamarMetodo(c, caj, lc, true));
                                } else if (c.getClase().equals(sTip)) {
                                    Method m = cTip.getMethod("get" + c.getCampo(), clases);
                                    for (TipoPago tp : lTipPag) {
                                        // In section 2 the payment type matches when the format
                                        // contains its name, so one format can carry both name and
                                        // number format: MON-Efectivo selects the type named
                                        // Efectivo and formats its amount with the MON pattern.
                                        // The first matching type in lTipPag wins.
                                        if (c.getFormato().contains(tp.getNombre())) {
                                            VentaTipoPago vtp = new VentaTipoPago(new VentaTipoPagoPK(ven.getVenId().longValue(), tp.getTpaId()), BigDecimal.ZERO.setScale(2), BigDecimal.ZERO.setScale(2));
                                            int i = ven.getVentaTipoPagoList().indexOf(vtp);
                                            if (i != -1) {
                                                vtp = ven.getVentaTipoPagoList().get(i);
                                            }
                                            setTexto(c.getFormato().equals("") ? alinear("" + m.invoke(vtp, objects), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(vtp, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true));
                                            break;
                                        }
                                    }
                                } else if (c.getClase().equals(sVImp)) {
                                    Method m = cVImp.getMethod("get" + c.getCampo(), clases);
                                    List<Impuesto> lImp = impuestoController.findAll();
                                    for (Impuesto imp : lImp) {
                                        if (c.getFormato().equals(imp.getImpId().toString())) {
                                            VentaImp vi = new VentaImp(new VentaImpPK(ven.getVenId().longValue(), imp.getImpId()), BigDecimal.ZERO.setScale(2), imp.getTras(), 0);
                                            int i = ven.getVentaImpList().indexOf(vi);
                                            if (i != -1) {
                                                vi = ven.getVentaImpList().get(i);
                                            }
                                            setTexto(alinear("" + formato(m.invoke(vi, objects), "NUM-2"), lc.getAlineacion(), lc.getW(), true));
                                            break;
                                        }
                                    }
                                } else if (c.getClase().equals(sTic)) {
                                    setTexto(llamarMetodo(c, tic, lc, true));
                                } else if (cc != null && c.getClase().equals(sCCl)) {
                                    setTexto(getPagare(emp, cc, lc.getW(), lc.getAlineacion()));
                                }
                            } catch (Exception ex) {
                                Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    });
            // Characteristics of the last qualifying detail are appended unwrapped after section
            // 2, followed by six newlines; the wrapped form is only written to the console.
            if (!carRPS.equals("")) {
                System.out.println("WRAP");
                System.out.println(ft.getColumnas());
                System.out.println(wrap(carRPS, ft.getColumnas(), "\n", true, 2));
                texto += carRPS;
                texto += "\n\n\n\n\n\n";
            }
            byte[] mark = null;
            try {
                // A sale whose status is -1 gets the tcancelado.png resource as the mark image,
                // printed after the logo and before the text.
                if (ven.getStatus() == -1) {
                    mark = ByteStreams.toByteArray(ImprimirTicket.class.getResourceAsStream("/jalralio/smodulos/resources/tcancelado.png"));
                }
            } catch (IOException ex) {
                Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The barcode text is TIC followed by the ticket id when imprimirBarras is set; no CBB
            // bytes or talones are passed.
            imprimir(ps, open, sec, cut, secCut, proTra, impLog, wmm, texto, copias, mark, null, imprimirBarras ? "TIC" + ven.getTicket().getTicId() : null, imprimirWeb, "");
        }

    }

    /**
     * Prints a CFDI invoice. Sections 0 and 2 read only Facturacfdi fields, and section 1 repeats
     * per DetalleV. Section 2 text goes to footerCFDI, so imprimir prints it after the CBB image
     * taken from the invoice XML.
     */
    public void imprimirTicketCFDI(PrintService ps, FormatoTicket ft,
            boolean open, Secuencia sec, boolean cut, Secuencia secCut,
            Facturacfdi facturaCFDI, List<DetalleV> lDet, int copias,
            boolean proTra, boolean impLog, int wmm, boolean imprimirWeb) {
        numeroColumnas = ft.getColumnas() - 1;
        System.out.println("Imprimir CFDI...");
        // Cleared before anything else so a previous invoice's footer is not reused.
        footerCFDI = "";
        boolean impGrav = ventaConfController.find(1).getImprimirSub0();
        if (ft != null) {
            setTexto("new");
            List<Linea> lLin = lineaController.obtenerLineas(ft, 0);
            lLin.stream()
                    .map(l -> lineaCampoController.obtenerCampos(l))
                    .peek(x -> setTexto("\n"))
                    .flatMap(line -> line.stream())
                    .forEach(lc -> {
                        Campo c = lc.getCampo();
                        if (c.getClase().equals("")) {
                            setTexto(alinear(lc.getTexto(), lc.getAlineacion(),
                                    lc.getW(), true));
                        } else {
                            try {
                                // Only Facturacfdi fields are supported in section 0; other field
                                // classes print nothing.
                                if (c.getClase().equals(sFacturaCFDI)) {
                                    setTexto(llamarMetodo(c, facturaCFDI, lc, true));
                                }
                            } catch (Exception ex) {
                                Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    });
            lLin = lineaController.obtenerLineas(ft, 1);
            String carRPS = "";
            for (DetalleV dv : lDet) {
                // Unlike the sale ticket, a newline comes before every detail, not only before the
                // first.
                setTexto("\n");
                if (dv.getTipo() != 0 && dv.getTransaccionRpm() != null) {
                    carRPS = dv.getCaracteristicas();
                }
                for (Linea l : lLin) {
                    List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                    boolean detPaq = false, lotes = false;
                    // The invoice's getMoneda1 currency decides the Mon-prefixed renaming.
                    if (facturaCFDI.getMoneda1().getMonId() != 1 && ft.getReemplazarMoneda()) {
                        reemplazarLineaCampo(lCam);
                    }
                    for (LineaCampo lc : lCam) {
                        Campo c = lc.getCampo();
                        if (c.getClase().equals("")) {
                            texto += alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true);
                        } else {
                            try {
                                if (c.getClase().equals(sDet)) {
                                    // Package and lot flags are not set in this method, so only
                                    // the description and the other detail fields print.
                                    if (c.getCampo().equals("Descripcion") && impGrav) {
                                        String ast = dv.getSinGravar() ? "*" : "";
                                        Method m = cDet.getMethod("get" + c.getCampo(), clases);
                                        if (lc.getMultilinea()) {
                                            String txtMulLin = ast + m.invoke(dv, objects);
                                            texto += wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion());
                                        } else {
                                            texto += c.getFormato().equals("") ? alinear(ast + m.invoke(dv, objects), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(ast + m.invoke(dv, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                        }
                                    } else {
                                        texto += llamarMetodo(c, dv, lc, true);
                                    }
                                }
                            } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                                Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                    texto += "\n";
                    if (lotes) {
                        sdf.applyPattern("dd/MM/yyyy");
                        dv.getDetalleVLoteList().stream().forEach(lote -> {
                            String loteText = "[" + lote.getCantidad().doubleValue() + " - " + lote.getLote().getNumLote() + " Cad. " + sdf.format(lote.getLote().getFechaCad()) + "]";
                            texto += wrap(loteText, ft.getColumnas(), "\n", true, 2);
                            texto += "\n";
                        });
                    }
                    if (detPaq) {
                        dv.getDetallePList().stream().forEach(dp -> {
                            texto += alinear("  ( " + dp.getCantidad() + " " + dp.getArticulo1().getDescripcion() + ")", 2, ft.getColumnas(), true);
                            texto += "\n";
                        });
                    }
                }
            }
            // Section 2 lines are built into footerCFDI, not texto; each line is preceded by a
            // newline added in peek.
            lLin = lineaController.obtenerLineas(ft, 2);
            lLin.stream()
                    .map(l -> lineaCampoController.obtenerCampos(l))
                    .peek(aux -> {
                        footerCFDI += "\n";
                        if (facturaCFDI.getMoneda1().getMonId() != 1 && ft.getReemplazarMoneda()) {
                            reemplazarLineaCampo(aux);
                        }
                    })
                    .flatMap(line -> line.stream())
                    .forEach(lc -> {
                        Campo c = lc.getCampo();
                        if (c.getClase().equals("")) {
                            footerCFDI += alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true);
                            System.out.println(footerCFDI);
                        } else {
                            try {
                                if (c.getClase().equals(sFacturaCFDI)) {
                                    footerCFDI += llamarMetodo(c, facturaCFDI, lc, true);
                                    System.out.println(footerCFDI);
                                }
                            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException ex) {
                                Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    });
            // A fixed legend is appended after the footer, wrapped at the full column count and
            // centered.
            footerCFDI += wrap("\nESTE DOCUMENTO ES UNA REPRESENTACION IMPRESA DE UN CFDI ", ft.getColumnas(), "\n", true, 0);
            if (!carRPS.equals("")) {
                System.out.println("WRAP");
                System.out.println(ft.getColumnas());
                System.out.println(wrap(carRPS, ft.getColumnas(), "\n", true, 2));
                texto += carRPS;
                texto += "\n\n\n\n\n\n";
            }
            byte[] mark = null;
            try {
                // A status of -1 adds the same tcancelado.png mark image as the sale ticket.
                if (facturaCFDI.getStatus() == -1) {
                    mark = ByteStreams.toByteArray(ImprimirTicket.class.getResourceAsStream("/jalralio/smodulos/resources/tcancelado.png"));
                }
            } catch (IOException ex) {
                Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The CBB image bytes come from the invoice XML; imprimir prints footerCFDI only
            // together with them.
            imprimir(ps, open, sec, cut, secCut, proTra, impLog, wmm, texto, copias, mark, facturaCFDI.getXmlCfdi().getCbb(), null, imprimirWeb, "");
        }
    }

    /**
     * Prints a quotation. Sections 0 and 2 read company, quotation, client and user fields,
     * section 2 also VentaConf, and section 1 repeats per ArticuloCotizacion. The header bytes go
     * to imprimir as the mark image, the barcode text is COT plus cotId, and bank-account talones
     * are added when imprimirTalones is set.
     */
    public void imprimirTicketCotizacion(PrintService ps, FormatoTicket ft,
            boolean open, Secuencia sec, boolean cut, Secuencia secCut,
            Empresa emp, Cotizacion cot, Cliente cli, Usuario usu,
            List<ArticuloCotizacion> lCot, int copias,
            boolean firmaVen, boolean impLog, int wmm, byte[] header,
            boolean proTra, long cotId, boolean imprimirWeb, boolean imprimirTalones) {
        numeroColumnas = ft.getColumnas() - 1;
        if (ft != null) {
            String txt = "";
            List<Linea> lLin = lineaController.obtenerLineas(ft, 0);
            for (Linea l : lLin) {
                List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                // Currency renaming is applied to every section here, keyed on the quotation's
                // currency.
                if (cot.getMoneda().getMonId() != 1 && ft.getReemplazarMoneda()) {
                    reemplazarLineaCampo(lCam);
                }
                for (LineaCampo lc : lCam) {
                    Campo c = lc.getCampo();
                    if (c.getClase().equals("")) {
                        txt += alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true);
                    } else {
                        try {
                            if (c.getClase().equals(sEmp)) {
                                if (c.getCampo().equals("DomicilioFiscal")) {
                                    Method m = cEmp.getMethod("get" + c.getCampo(), clases);
                                    if (lc.getMultilinea()) {
                                        String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()) : formato("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), c.getFormato());
                                        txt += wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion());
                                    } else {
                                        txt += c.getFormato().equals("") ? alinear("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(emp, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                    }
                                } else {
                                    txt += llamarMetodo(c, emp, lc, true);
                                }
                            } else if (c.getClase().equals(sCotizacion)) {
                                txt += llamarMetodo(c, cot, lc, true);
                            } else if (c.getClase().equals(sCli)) {
                                if (c.getCampo().equals("Domicilio")) {
                                    Method m = cCli.getMethod("get" + c.getCampo(), clases);
                                    if (lc.getMultilinea()) {
                                        String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(cli, objects) + " " + cli.getNoExt() + (cli.getNoInt().equals("") ? "" : " " + cli.getNoInt()) : formato("" + m.invoke(cli, objects) + " " + cli.getNoExt() + (cli.getNoInt().equals("") ? "" : " " + cli.getNoInt()), c.getFormato());
                                        txt += wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion());
                                    } else {
                                        txt += c.getFormato().equals("") ? alinear("" + m.invoke(cli, objects) + " " + cli.getNoExt() + (cli.getNoInt().equals("") ? "" : " " + cli.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(cli, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                    }
                                } else {
                                    txt += llamarMetodo(c, cli, lc, true);
                                }
                            } else if (c.getClase().equals(sUsu)) {
                                txt += llamarMetodo(c, usu, lc, true);
                            }
                        } catch (Exception ex) {
                            Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                txt += "\n";
            }
            lLin = lineaController.obtenerLineas(ft, 1);
            String carRPS = "";
            // Each article prints all section 1 lines, reading from its DetalleCot when present,
            // otherwise from its DetalleCotPre.
            for (ArticuloCotizacion dCot : lCot) {
                for (Linea l : lLin) {
                    List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                    boolean detPaq = false;
                    if (cot.getMoneda().getMonId() != 1 && ft.getReemplazarMoneda()) {
                        reemplazarLineaCampo(lCam);
                    }
                    for (LineaCampo lc : lCam) {
                        Campo c = lc.getCampo();
                        // PrecioVenta and ImporteVenta are aliases rewritten on the Campo itself:
                        // PrecioVenta to PrecioCon, or MonPrecioCon when the currency id is not 1,
                        // and ImporteVenta to ImporteCon; later articles see the rewritten names.
                        if (c.getCampo().equals("PrecioVenta")) {
                            if (cot.getMoneda().getMonId() == 1) {
                                c.setCampo("PrecioCon");
                            } else {
                                c.setCampo("MonPrecioCon");
                            }
                        } else if (c.getCampo().equals("ImporteVenta")) {
                            c.setCampo("ImporteCon");
                        }
                        if (c.getClase().equals("")) {
                            txt += alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true);
                        } else {
                            try {
                                // An article with a DetalleCot reads the field from it; the
                                // Descripcion getter is looked up on the DetalleCot class.
                                if (dCot.getDetalleCot() != null && c.getClase().equals(sDetalleCot)) {
                                    if (c.getCampo().equals("Descripcion")) {
                                        detPaq = true;
                                    }
                                    if (c.getCampo().equals("Descripcion")) {
                                        Method m = cDetalleCot.getMethod("get" + c.getCampo(), clases);
                                        if (lc.getMultilinea()) {
                                            String txtMulLin = "" + m.invoke(dCot.getDetalleCot(), objects);
                                            txt += wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion());
                                        } else {
                                            txt += c.getFormato().equals("") ? alinear("" + m.invoke(dCot.getDetalleCot(), objects), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato("" + m.invoke(dCot.getDetalleCot(), objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                        }
                                    } else {
                                        txt += llamarMetodo(c, dCot.getDetalleCot(), lc, true);
                                    }
                                } else if (c.getClase().equals(sDetalleCot)) {
                                    // Without a DetalleCot, fields declared with the DetalleCot
                                    // class are read from getDetalleCotPre, with Descripcion
                                    // looked up on the DetalleCotPre class.
                                    if (c.getCampo().equals("Descripcion")) {
                                        detPaq = true;
                                    }
                                    if (c.getCampo().equals("Descripcion")) {
                                        Method m = cDetalleCotPre.getMethod("get" + c.getCampo(), clases);
                                        if (lc.getMultilinea()) {
                                            String txtMulLin = "" + m.invoke(dCot.getDetalleCotPre(), objects);
                                            txt += wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion());
                                        } else {
                                            txt += c.getFormato().equals("") ? alinear("" + m.invoke(dCot.getDetalleCotPre(), objects), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato("" + m.invoke(dCot.getDetalleCotPre(), objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                        }
                                    } else {
                                        txt += llamarMetodo(c, dCot.getDetalleCotPre(), lc, true);
                                    }
                                }
                            } catch (Exception ex) {
                                Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                    txt += "\n";
                }
            }
            lLin = lineaController.obtenerLineas(ft, 2);
            for (Linea l : lLin) {
                List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
                if (cot.getMoneda().getMonId() != 1 && ft.getReemplazarMoneda()) {
                    reemplazarLineaCampo(lCam);
                }
                for (LineaCampo lc : lCam) {
                    Campo c = lc.getCampo();
                    if (c.getClase().equals("")) {
                        txt += alinear(lc.getTexto(), lc.getAlineacion(),
                                lc.getW(), true);
                    } else {
                        try {
                            if (c.getClase().equals(sEmp)) {
                                if (c.getCampo().equals("DomicilioFiscal")) {
                                    Method m = cEmp.getMethod("get" + c.getCampo(), clases);
                                    if (lc.getMultilinea()) {
                                        String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()) : formato("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), c.getFormato());
                                        txt += wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion());
                                    } else {
                                        txt += c.getFormato().equals("") ? alinear("" + m.invoke(emp, objects) + " " + emp.getNoExt() + (emp.getNoInt().equals("") ? "" : " " + emp.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(emp, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                    }
                                } else {
                                    txt += llamarMetodo(c, emp, lc, true);
                                }
                            } else if (c.getClase().equals(sCotizacion)) {
                                txt += llamarMetodo(c, cot, lc, true);
                            } else if (c.getClase().equals(sCli)) {
                                if (c.getCampo().equals("Domicilio")) {
                                    Method m = cCli.getMethod("get" + c.getCampo(), clases);
                                    if (lc.getMultilinea()) {
                                        String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(cli, objects) + " " + cli.getNoExt() + (cli.getNoInt().equals("") ? "" : " " + cli.getNoInt()) : formato("" + m.invoke(cli, objects) + " " + cli.getNoExt() + (cli.getNoInt().equals("") ? "" : " " + cli.getNoInt()), c.getFormato());
                                        txt += wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion());
                                    } else {
                                        txt += c.getFormato().equals("") ? alinear("" + m.invoke(cli, objects) + " " + cli.getNoExt() + (cli.getNoInt().equals("") ? "" : " " + cli.getNoInt()), lc.getAlineacion(), lc.getW(), true) : alinear("" + formato(m.invoke(cli, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), true);
                                    }
                                } else {
                                    txt += llamarMetodo(c, cli, lc, true);
                                }
                            } else if (c.getClase().equals(sUsu)) {
                                // With firmaVen and a seller on the quotation, the Nombre field
                                // switches to the Vendedor class and reads the seller's name; the
                                // class change is made on the Campo itself.
                                if (c.getCampo().equals("Nombre")) {
                                    System.out.println("Firma Ven: " + firmaVen);
                                    if (firmaVen && cot.getVendedor() != null) {
                                        c.setClase(sVendedor);
                                        txt += llamarMetodo(c, cot.getVendedor(), lc, true);
                                    } else {
                                        txt += llamarMetodo(c, usu, lc, true);
                                    }
                                } else {
                                    txt += llamarMetodo(c, usu, lc, true);
                                }
                            } else if (c.getClase().equals(sVenConf)) {
                                // Reads the VentaConf with id 1 each time such a field appears.
                                VentaConf vconf = ventaConfController.find(1);
                                txt += llamarMetodo(c, vconf, lc, true);
                            }
                        } catch (Exception ex) {
                            Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                txt += "\n";
            }
            if (!carRPS.equals("")) {
                System.out.println("WRAP");
                System.out.println(ft.getColumnas());
                System.out.println(wrap(carRPS, ft.getColumnas(), "\n", true, 2));
                txt += carRPS;
                txt += "\n\n\n\n\n\n";
            }

            // Talones are generated from the quotation total only when requested; otherwise an
            // empty string tells imprimir to skip them.
            imprimir(ps, open, sec, cut, secCut, proTra, impLog, wmm, txt, copias, header, null, "COT" + cotId, imprimirWeb, imprimirTalones ? getTalonesCotizacion(cot.getTotal()) : "");
        }
    }

    /**
     * Returns the text for one field read from o. With an operation expression, each variable in
     * it is read as get plus its name on o, converted to BigDecimal, and Evaluador.evaluar
     * computes the result, which is then formatted and aligned. Without an operation, get plus the
     * field name is invoked and the value is formatted, then wrapped when Multilinea is set or
     * aligned and optionally truncated.
     */
    private String llamarMetodo(Campo c, Object o, LineaCampo lc, boolean truncar) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException {

        if (!c.getOperacion().equals("")) {
            List<Variable> lVar = new ArrayList<>();
            String exp = c.getOperacion();
            String[] aVar = Evaluador.extraerVariables(exp);
            try {
                for (String var : aVar) {
                    if (!var.equals("")) {
                        Method m = o.getClass().getMethod("get" + var, clases);
                        // Each getter value goes through its string form into BigDecimal, so a
                        // null or non-numeric value makes the whole field print empty. An
                        // operation Cantidad*Precio on an object with values 2 and 10.50 is
                        // evaluated with those two variables.
                        lVar.add(new Variable(var, new BigDecimal("" + m.invoke(o, objects))));
                    }
                }
                // An expression with no named variables prints nothing.
                if (lVar.isEmpty()) {
                    return "";
                }
                BigDecimal res = Evaluador.evaluar(exp, lVar, 10);
                // Any failure while reading variables or evaluating is logged by the handler below
                // and the field prints as an empty string.
                return alinear(c.getFormato().equals("") ? res.toString() : formato(res.toString(), c.getFormato()), lc.getAlineacion(), lc.getW(), truncar);
            } catch (Exception ex) {
                Logger.getLogger(ImprimirTicket.class
                        .getName()).log(Level.SEVERE, null, ex);
                return "";
            }
        }
        // The getter is looked up on the runtime class of o, so a Campo whose name has no getter
        // on that class throws NoSuchMethodException to the caller, which logs it.
        Method m = o.getClass().getMethod("get" + c.getCampo(), clases);
        if (lc.getMultilinea()) {
            String txtMulLin = c.getFormato().equals("") ? "" + m.invoke(o, objects) : formato(m.invoke(o, objects), c.getFormato());
            return wrap(txtMulLin, lc.getW(), "\n", true, lc.getAlineacion());
        }
        return alinear(c.getFormato().equals("") ? "" + m.invoke(o, objects) : formato(m.invoke(o, objects), c.getFormato()), lc.getAlineacion(), lc.getW(), truncar);

    }

    /**
     * Builds the promissory-note text for a credit: a wrapped paragraph naming the company's
     * fiscal name, the due date as dd/MM/yyyy and the amount in digits and in words, then three
     * blank lines, a signature rule, the representative, the client name when it differs, and
     * FIRMA, all using width w and alignment a.
     */
    private String getPagare(Empresa e, CreditoCliente cc, int w, int a) throws Exception {
        String pag;
        Moneda mon = cc.getVenta().getMoneda();
        // getSingPlur holds the currency's singular and plural names separated by a colon; both
        // parts feed the amount in words.
        String[] sp = mon.getSingPlur().split(":");
        // For a currency id other than 1, the credit total is replaced in place by getMonTotal of
        // the sale's payment with type id 3, so the note states that amount.
        if (mon.getMonId() != 1) {
            List<VentaTipoPago> lVTP = cc.getVenta().getVentaTipoPagoList();
            for (VentaTipoPago vtp : lVTP) {
                if (vtp.getTipoPago().getTpaId() == 3) {
                    cc.setTotal(vtp.getMonTotal());
                    break;
                }
            }
        }
        // The amount in words gets the currency abbreviation, except that MXN is passed as MN; the
        // amount in digits uses NUM-2.
        pag = wrap("DEBO Y PAGARE INCONDICIONALMENTE A LA ORDEN DE "
                + "" + e.getNombreFiscal() + " EN ESTA CIUDAD O EN CUALQUIER OTRA QUE SE ME "
                + "REQUIERA EL DIA "
                + formato(cc.getFechaLimite(), "DATE-dd/MM/yyyy") + " "
                + "LA CANTIDAD DE " + formato(cc.getTotal(), "NUM-2") + " "
                + "(" + jalralio.sutil.Moneda.monedaEnLetra(cc.getTotal().toString(), sp[0], sp[1], mon.getAbr().equals("MXN") ? "MN" : mon.getAbr())
                + ")  "
                + "VALOR DE LAS MERCANCIAS O SERVICIOS RECIBIDOS A MI ENTERA CONFORMIDAD. "
                + "ESTE PAGARE "
                + "ES MERCANTIL Y ESTA REGIDO POR LA LEY GENERAL DE TITULOS Y OPERACIONES "
                + "DE CREDITO EN SUS ARTICULOS 172 Y 173 PARTE FINAL POR NO SER PAGARE "
                + "DOMICILIADO Y ARTICULOS CORRELATIVOS "
                + "QUEDA CONVENIDO QUE EN CASO DE MORA, EL PRESENTE TITULO CAUSARA UN INTERES "
                + "DEL 8% MENSUAL", w, "\n", true, a);
        pag += "\n\n\n";
        pag += alinear("______________________", a, w, true);
        pag += "\n";
        pag += wrap(cc.getCliente().getRepresentante(), w, "\n", true, a);
        pag += "\n";
        // The client name is added only when it differs from the representative.
        if (!cc.getCliente().getRepresentante().equals(cc.getCliente().getNombre())) {
            pag += wrap(cc.getCliente().getNombre(), w, "\n", true, a);
            pag += "\n";
        }
        pag += alinear("FIRMA", a, w, true);
        return pag;
    }

    /**
     * Sums, over the client's credits with status 1, the credit total minus its payments and its
     * notes with status 1, and returns the result rounded half-up to two decimals. A 1000.00
     * credit with payments of 200.00 and 300.00 and a 100.00 note leaves 400.00; with no
     * qualifying credits the result is 0.00.
     */
    public String getDeudaTotal(Cliente c) {
        System.out.println("####################################");
        System.out.println("Deuda Total de " + c.getNombre());
        System.out.println("####################################");
        BigDecimal deudaTotal = BigDecimal.ZERO;
        for (CreditoCliente cred : c.getCreditoClienteList()) {
            // Credits with any status other than 1 add nothing to the total.
            if (cred.getStatus() != 1) {
                continue;
            }
            System.out.println("Credito No." + cred.getCclId());
            BigDecimal deudaCredito = cred.getTotal();
            System.out.println("Deuda Total: " + cred.getTotal());
            BigDecimal abonos = new BigDecimal("0.00");
            System.out.println("  ********************");
            System.out.println("  Abonos");
            System.out.println("  ********************");
            for (AbonoCliente abono : cred.getAbonoClienteList()) {
                abonos = abonos.add(abono.getTotal());
                System.out.println("  " + abono.getFecha() + " $" + abono.getTotal());
            }
            System.out.println("  ********************");
            System.out.println("Abonos Total: $" + abonos.toString());
            BigDecimal notasCredito = new BigDecimal("0.00");
            System.out.println("  ********************");
            System.out.println("  Notas de Credito");
            System.out.println("  ********************");
            // Only notes with status 1 reduce the debt.
            for (CreditoClienteNotCre notac : cred.getCreditoClienteNotCreList()) {
                if (notac.getStatus() == 1) {
                    notasCredito = notasCredito.add(notac.getTotal());
                    System.out.println("  " + notac.getNotaCredito().getFecha() + " $" + notac.getTotal());
                }
            }
            System.out.println("  ********************");
            System.out.println("Notas de Credito Total: $" + notasCredito.toString());
            BigDecimal descuentos = abonos.add(notasCredito);
            System.out.println("Total Abonos/Notas: " + descuentos);
            deudaTotal = deudaTotal.add(deudaCredito.subtract(descuentos));
        }
        System.out.println("Deuda Total: " + deudaTotal);
        System.out.println("####################################");
        return deudaTotal.setScale(2, RoundingMode.HALF_UP).toString();
    }

    /**
     * Wraps a single line of text at spaces, aligning each resulting line
     * with {@link #alinear}. Leading spaces on a new line are skipped.
     *
     * @param str the text to wrap, may be null
     * @param wrapLength the column to wrap at, less than 1 is treated as 1
     * @param newLineStr the line separator, null means "\n"
     * @param wrapLongWords whether words longer than wrapLength are split
     * @param alin the alignment passed to alinear
     * @return the wrapped text, <code>null</code> if str is null
     */
    public String wrap(String str, int wrapLength, String newLineStr, boolean wrapLongWords, int alin) {
        if (str == null) {
            return null;
        }
        if (newLineStr == null) {
            newLineStr = "\n";
        }
        if (wrapLength < 1) {
            wrapLength = 1;
        }
        int inputLineLength = str.length();
        int offset = 0;
        StringBuffer wrappedLine = new StringBuffer(inputLineLength + 32);

        // "hola mundo feliz" at width 10 breaks at the space at index 10, giving "hola mundo"; the
        // remaining "feliz", 5 characters, is short enough and goes through the final append.
        while (inputLineLength - offset > wrapLength) {
            // Spaces at the start of a new line are consumed without output, which drops the space
            // after each break.
            if (str.charAt(offset) == ' ') {
                offset++;
                continue;
            }
            // Searches backwards from offset plus wrapLength, so a space exactly at the limit is
            // used and the line holds wrapLength characters.
            int spaceToWrapAt = str.lastIndexOf(' ', wrapLength + offset);

            if (spaceToWrapAt >= offset) {
                // normal case
                wrappedLine.append(alinear(str.substring(offset, spaceToWrapAt), alin, wrapLength, false));
                wrappedLine.append(newLineStr);
                offset = spaceToWrapAt + 1;
            } else {
                // really long word or URL
                if (wrapLongWords) {
                    // wrap really long word one line at a time
                    wrappedLine.append(alinear(str.substring(offset, wrapLength + offset), alin, wrapLength, false));
                    wrappedLine.append(newLineStr);
                    offset += wrapLength;
                } else {
                    // do not wrap really long word, just extend beyond limit
                    spaceToWrapAt = str.indexOf(' ', wrapLength + offset);
                    // Without a later space the rest of the text becomes one over-long final line.
                    if (spaceToWrapAt >= 0) {
                        wrappedLine.append(alinear(str.substring(offset, spaceToWrapAt), alin, wrapLength, false));
                        wrappedLine.append(newLineStr);
                        offset = spaceToWrapAt + 1;
                    } else {
                        wrappedLine.append(alinear(str.substring(offset), alin, wrapLength, false));
                        offset = inputLineLength;
                    }
                }
            }
        }

        // Whatever is left in line is short enough to just pass through
        wrappedLine.append(alinear(str.substring(offset), alin, wrapLength, false));

        // Each chunk is padded by alinear without truncation, so only the last chunk lacks a
        // trailing separator.
        return wrappedLine.toString();
    }

    /**
     * Returns one block per bank account from cuentaBancariaController, each between two hyphen
     * rules: bank name centered, then company fiscal name, account, branch and CLABE left-aligned
     * and wrapped, then the total formatted with NUM-2. Widths use numeroColumnas, so the calling
     * print method must have set it. No accounts give an empty string.
     */
    private String getTalonesCotizacion(BigDecimal total) {
        String collect = "";
        // Refreshes the account list before reading it.
        cuentaBancariaController.updateListaCuentas();
        collect = cuentaBancariaController.getListaCuentas()
                .stream()
                .map(cb -> {
                    String c = "\n";
                    // Each block starts on a new line and uses a rule one character shorter than
                    // numeroColumnas.
                    c += lineaCortar(numeroColumnas);
                    c += "\n";
                    c += alinear(cb.getBanco().getNombre(), 0, numeroColumnas, true);
                    c += "\n";
                    c += wrap("Razon Social: " + cb.getEmpresa().getNombreFiscal(), numeroColumnas, "\n", true, 2);
                    c += "\n";
                    c += wrap("Cuenta: " + cb.getCuenta(), numeroColumnas, "\n", true, 2);
                    c += "\n";
                    c += wrap("Sucursal: " + cb.getSucursal(), numeroColumnas, "\n", true, 2);
                    c += "\n";
                    c += wrap("CLABE: " + cb.getClabe(), numeroColumnas, "\n", true, 2);
                    c += "\n";
                    // TOTAL is left-aligned and truncated to numeroColumnas.
                    c += alinear("TOTAL: " + formato(total, "NUM-2"), 2, numeroColumnas, true);
                    c += "\n";
                    c += lineaCortar(numeroColumnas);
                    c += "\n";
                    System.out.println(c);
                    return c;
                })
                .collect(Collectors.joining(""));
        return collect;
    }

    /**
     * Returns lineas minus one hyphens: 41 gives 40, and 1 or less gives an empty string.
     */
    private String lineaCortar(int lineas) {
        String cortar = "";
        for (int i = 0; i < lineas - 1; i++) {
            cortar += "-";
        }
        return cortar;
    }

    /**
     * Sends a finished ticket with optional images and extras. On Windows it sends the drawer
     * sequence once, then for each copy submits separate jobs for logo, mark image, text, CBB
     * image with footerCFDI, barcode with its caption and talones, followed by the cut sequence
     * and a pause. Elsewhere it writes tmp/ftic.txt when there is no logo, mark, CBB or barcode,
     * otherwise tmp/ftic.pdf, and runs lp once per copy.
     */
    public void imprimir(PrintService service, boolean open, Secuencia secSel,
            boolean cut, Secuencia secCut, boolean proTra, boolean impLog,
            int wmm, String txt, int copias, byte[] mark, byte[] codCfdi, String barcode, boolean imprimirWeb, String talones) {
        byte[] logo = null;
        // Logo width is wmm minus 10, and images are sized to that width times 2.5; wmm 80 gives
        // 70 and 175.
        int wLogo = wmm - 10, hLogo = 0;
        Rectangle rec = null, recMark = null, recCBB = null, recBarras = null;
        // The logo always comes from the company with id 1.
        logo = empresaController.find(1).getLogo();
        // Without a stored logo impLog is forced off, so later branches never read rec for a
        // missing logo.
        if (impLog && logo == null) {
            impLog = false;
        } else {
            try {
                if (logo == null) {
                    impLog = false;
                } else {
                    // The rectangle returned for the logo gives the heights used for the printable
                    // area on Windows and the size used for scaling in the PDF.
                    rec = Imagen.imageToRectangle(new ByteArrayInputStream(logo), (int) (wLogo * 2.5));
                    System.out.println("------Rectangle-----");
                    System.out.println("Bounds: " + rec.getBounds());
                    System.out.println("---FIN-Rectangle----");
                    hLogo = (int) com.itextpdf.text.Image.getInstance(logo).getHeight();
                }
            } catch (IOException | BadElementException ex) {
                Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // The mark and CBB images are sized the same way as the logo.
        if (mark != null) {
            try {
                recMark = Imagen.imageToRectangle(new ByteArrayInputStream(mark), (int) (wLogo * 2.5));
            } catch (IOException ex) {
                Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        if (codCfdi != null) {
            try {
                recCBB = Imagen.imageToRectangle(new ByteArrayInputStream(codCfdi), (int) (wLogo * 2.5));
            } catch (IOException ex) {
                Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        //Barcode
        byte[] bytesBarcode = null;
        // A non-null barcode is rendered as a Code 128 image, drawn onto an RGB image and encoded
        // as PNG, so it can be sent like the other images.
        if (barcode != null) {

            com.itextpdf.text.pdf.Barcode128 code = new com.itextpdf.text.pdf.Barcode128();
            code.setCodeType(com.itextpdf.text.pdf.Barcode.CODE128);
            code.setCode(barcode);
            java.awt.Image rawImage = code.createAwtImage(Color.BLACK, Color.WHITE);

            System.out.println("RawImage Height: " + rawImage.getHeight(null));
            System.out.println("RawImage Widht: " + rawImage.getWidth(null));
            // The AWT image is copied into a BufferedImage because ImageIO.write needs a
            // RenderedImage.
            BufferedImage outImage = new BufferedImage(rawImage.getWidth(null), rawImage.getHeight(null), BufferedImage.TYPE_INT_RGB);
            outImage.getGraphics().drawImage(rawImage, 0, 0, null);
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            try {
                ImageIO.write(outImage, "png", bytesOut);
                bytesOut.flush();
                bytesBarcode = bytesOut.toByteArray();
                bytesOut.close();
            } catch (IOException ex) {
                Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
            }

            try {
                // If PNG encoding failed, bytesBarcode is still null here.
                recBarras = Imagen.imageToRectangle(new ByteArrayInputStream(bytesBarcode), (int) (wLogo * 2.5));
            } catch (IOException ex) {
                Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The drawer sequence is sent only on Windows, once before all copies.
        if (System.getProperty("os.name").toLowerCase().contains("windows")) {
            enviarSecuencia(open, secSel, proTra, service.getName());
        }
        if (System.getProperty("os.name").toLowerCase().contains("windows")) {
            // Each copy repeats every job, including logo and images.
            for (int i = 0; i < copias; i++) {
                try {
                    if (impLog) {
                        InputStream is = new ByteArrayInputStream(logo);
                        DocPrintJob pj = service.createPrintJob();
                        System.out.println("--------LOGO--------");
                        System.out.println("Printable Area =0,0," + wLogo + "," + (int) (rec.getHeight() / 2.5));
                        HashDocAttributeSet att = new HashDocAttributeSet();
                        // Printable area is wLogo wide and the rectangle height divided by 2.5
                        // high, in millimetres: a rectangle 175 high gives 70.
                        att.add(new MediaPrintableArea(0, 0, wLogo, (int) (rec.getHeight() / 2.5), MediaPrintableArea.MM));
                        att.add(Chromaticity.MONOCHROME);
                        DocFlavor flavorimg = DocFlavor.INPUT_STREAM.PNG;
                        Doc doc = new SimpleDoc(is, flavorimg, att);
                        pj.print(doc, null);
                        System.out.println("Size:" + logo.length);
                        System.out.println("------FIN-LOGO------");
                    }
                    if (mark != null) {
                        InputStream is = new ByteArrayInputStream(mark);
                        DocPrintJob pj = service.createPrintJob();
                        System.out.println("--------LOGO--------");
                        System.out.println("Printable Area =0,0," + wLogo + "," + (int) (recMark.getHeight() / 2.5));
                        HashDocAttributeSet att = new HashDocAttributeSet();
                        att.add(new MediaPrintableArea(0, 0, wLogo, (int) (recMark.getHeight() / 2.5), MediaPrintableArea.MM));
                        att.add(Chromaticity.MONOCHROME);
                        DocFlavor flavorimg = DocFlavor.INPUT_STREAM.PNG;
                        Doc doc = new SimpleDoc(is, flavorimg, att);
                        pj.print(doc, null);
                        System.out.println("Size:" + mark.length);
                        System.out.println("------FIN-LOGO------");
                    }
                    // Ticket text is encoded as ISO-8859-1 so accented letters map to single
                    // bytes; characters outside that set are replaced by the encoder.
                    byte[] bytes = txt.getBytes(Charset.forName("ISO_8859_1"));
                    DocPrintJob pj;
                    DocFlavor flavor;
                    Doc doc;
                    //Imprimir ticket
                    pj = service.createPrintJob();
                    // AUTOSENSE lets the print service detect the raw byte content; no attributes
                    // are set for the text.
                    flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
                    doc = new SimpleDoc(bytes, flavor, null);
                    InputStream is = new ByteArrayInputStream(bytes);
                    pj.print(doc, null);
                    System.out.println("bytesFooter:" + footerCFDI);
                    //Imprimir Codigo de Barras (Imagen CFDI)
                    if (codCfdi != null) {
                        is = new ByteArrayInputStream(codCfdi);
                        // The CBB image and footerCFDI print only together; without codCfdi the
                        // footer is not printed on this path.
                        DocPrintJob pj2 = service.createPrintJob();
                        System.out.println("--------CBB CFDI--------");
                        System.out.println("Printable Area =0,0," + wLogo + "," + (int) (recCBB.getHeight() / 2.5));
                        HashDocAttributeSet att = new HashDocAttributeSet();
                        att.add(new MediaPrintableArea(0, 0, wLogo, (int) (recCBB.getHeight() / 2.5), MediaPrintableArea.MM));
                        att.add(Chromaticity.MONOCHROME);
                        DocFlavor flavorimg = DocFlavor.INPUT_STREAM.PNG;
                        Doc doc2 = new SimpleDoc(is, flavorimg, att);
                        pj2.print(doc2, null);
                        //Imprimir Footer
                        byte[] bytesFooter = footerCFDI.getBytes();
                        DocPrintJob pj3 = service.createPrintJob();
                        Doc doc3;
                        DocFlavor flavor3;
                        flavor3 = DocFlavor.BYTE_ARRAY.AUTOSENSE;
                        doc3 = new SimpleDoc(bytesFooter, flavor3, null);
                        pj3.print(doc3, null);
                    }

                    //Imprimir código de barras cotización.
                    if (bytesBarcode != null) {
                        // Waits half a second before the barcode image.
                        Thread.sleep(500l);
                        System.out.println("Imprimir Barras Cotizazion");
                        is = new ByteArrayInputStream(bytesBarcode);
                        DocPrintJob pj4 = service.createPrintJob();
                        System.out.println("--------Barras Ventas/Cotización--------");
                        System.out.println("Printable Area =0,0," + recBarras.getWidth() + "," + recBarras.getHeight());
                        HashDocAttributeSet att = new HashDocAttributeSet();
                        // Unlike the other images, the width here is the rectangle width itself,
                        // in millimetres.
                        att.add(new MediaPrintableArea(0, 0, (int) recBarras.getWidth(), (int) (recBarras.getHeight() / 2.5), MediaPrintableArea.MM));
                        att.add(Chromaticity.MONOCHROME);
                        DocFlavor flavor4 = DocFlavor.INPUT_STREAM.PNG;
                        Doc doc4 = new SimpleDoc(is, flavor4, att);
                        pj4.print(doc4, null);
                        DocPrintJob job = service.createPrintJob();
                        // The barcode text is printed below its image, centered at numeroColumnas,
                        // as a separate job.
                        job.print(new SimpleDoc(alinear(barcode + "\n", 0, numeroColumnas, true).getBytes(), DocFlavor.BYTE_ARRAY.AUTOSENSE, null), null);
                    }

                    // Talones are printed as raw text in their own job, after the barcode.
                    if (!talones.isEmpty()) {
                        byte[] talons = talones.getBytes();
                        DocPrintJob pj6 = service.createPrintJob();
                        DocFlavor fl6 = DocFlavor.BYTE_ARRAY.AUTOSENSE;
                        Doc doc6 = new SimpleDoc(talons, fl6, null);
                        pj6.print(doc6, null);
                    }

                    // The cut sequence goes through enviarSecuencia, so it follows the same proTra
                    // rules as opening the drawer, and it is sent after every copy.
                    enviarSecuencia(cut, secCut, proTra, service.getName());
                    // Pauses 1.5 seconds between copies; an interruption is logged along with
                    // print errors.
                    Thread.sleep(1500l);
                } catch (PrintException | InterruptedException ex) {
                    Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        } else if (!impLog && mark == null && codCfdi == null && barcode == null) {
            FileWriter fw = null;
            System.out.println("TXT");
            try {
                File f = new File("tmp/ftic.txt");
                if (!f.exists()) {
                    // Creates the tmp directory on first use; the path is relative to the working
                    // directory.
                    f.getParentFile().mkdir();
                    f.createNewFile();
                }
                fw = new FileWriter(f);
                fw.write(txt);
                // The optional fixed web line and the talones follow the ticket text in the same
                // file.
                if (imprimirWeb) {
                    fw.write("www.ticketpos.example");
                }
                if (!talones.isEmpty()) {
                    fw.write(talones);
                }

                fw.close();
                // On macOS, spaces and hyphens in the printer name become underscores for lp -d;
                // other systems use the name as is.
                String sn = System.getProperty("os.name").toLowerCase().contains("mac") ? service.getName().replaceAll(" ", "_").replaceAll("-", "_") : service.getName();
                for (int i = 0; i < copias; i++) {
                    // lp gets cpi=15 and lpi=8 and is started once per copy; Runtime.exec does not
                    // wait for it to finish.
                    Runtime.getRuntime().exec(new String[]{"lp", "-d", sn, "-o", "cpi=15", "-o", "lpi=8", f.getAbsolutePath()});
                }
            } catch (Exception ex) {
                Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    if (fw != null) {
                        fw.close();
                    }
                } catch (IOException ex) {
                    Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        } else {
            // PDF path, used when a logo, mark, CBB or barcode must be printed on a system other
            // than Windows.
            System.out.println("PDF");
            try {
                File f = new File("tmp/ftic.pdf");
                if (!f.exists()) {
                    f.getParentFile().mkdir();
                    f.createNewFile();
                }

                // Page width is wmm times 3 points, e.g. wmm 80 gives 240; the height is fixed at
                // 3500 with 5-point margins.
                float width = Float.parseFloat((wmm * 3) + "");
                com.itextpdf.text.Rectangle pSize = new com.itextpdf.text.Rectangle(width, 3500);
                System.out.println("Width TICKET: " + width);
                com.itextpdf.text.Document doc = new com.itextpdf.text.Document(pSize);
                doc.setMargins(5, 5, 5, 5);
                PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(f));
                doc.open();
                PdfContentByte cb = writer.getDirectContent();
                // Images are scaled to the rectangles computed above and centered.
                if (impLog) {
                    com.itextpdf.text.Image imglogo = com.itextpdf.text.Image.getInstance(logo);
                    imglogo.scaleToFit((float) rec.getWidth(), (float) rec.getHeight());
                    imglogo.setAlignment(1);
                    doc.add(imglogo);
                }
                if (mark != null) {
                    com.itextpdf.text.Image imgMark = com.itextpdf.text.Image.getInstance(mark);
                    imgMark.scaleToFit((float) recMark.getWidth(), (float) recMark.getHeight());
                    imgMark.setAlignment(1);
                    doc.add(imgMark);
                }
                Chunk ch;
                // The text starts on a new line and uses 8-point Courier so the padded columns
                // stay aligned.
                ch = new Chunk("\n");
                ch.append(txt + "\n");

                ch.setFont(new Font(Font.FontFamily.COURIER, 8, Font.NORMAL));
                Paragraph parrafo = new Paragraph(ch);
                parrafo.setAlignment(Element.ALIGN_JUSTIFIED_ALL);
                doc.add(parrafo);
                // The CBB image and the footer follow the text, in that order.
                if (codCfdi != null) {
                    com.itextpdf.text.Image imgCodCfdi = com.itextpdf.text.Image.getInstance(codCfdi);
                    imgCodCfdi.scaleToFit((float) recCBB.getWidth(), (float) recCBB.getHeight());
                    imgCodCfdi.setAlignment(1);
                    doc.add(imgCodCfdi);

                    Chunk ch2;
                    ch2 = new Chunk("\n");
                    ch2.append(footerCFDI + "\n");

                    ch2.setFont(new Font(Font.FontFamily.COURIER, 8, Font.NORMAL));
                    Paragraph p2 = new Paragraph(ch2);
                    p2.setAlignment(Element.ALIGN_JUSTIFIED_ALL);
                    doc.add(p2);
                    System.out.println("Barcode= " + barcode);

                }


                //Crear barcode
                if (barcode != null) {
                    // The PDF barcode is drawn by iText with its text below it, instead of using
                    // the PNG built earlier.
                    com.itextpdf.text.pdf.Barcode128 code = new com.itextpdf.text.pdf.Barcode128();
                    code.setCodeType(com.itextpdf.text.pdf.Barcode.CODE128);
                    code.setCode(barcode);
                    Image codigoB = code.createImageWithBarcode(cb, null, null);
                    codigoB.setAlignment(1);
                    doc.add(codigoB);
                }
                // The fixed web line is added only on this path and the plain-text path.
                if (imprimirWeb) {
                    Chunk ch3;
                    ch3 = new Chunk();
                    ch3.append("www.ticketpos.example\n");
                    ch3.setFont(new Font(Font.FontFamily.COURIER, 8, Font.NORMAL));
                    Paragraph par = new Paragraph(ch3);
                    par.setAlignment(1);
                    doc.add(par);
                }

                if (!talones.isEmpty()) {
                    Chunk ch4 = new Chunk();
                    ch4.append(talones + "\n");
                    ch4.setFont(new Font(Font.FontFamily.COURIER, 8, Font.NORMAL));
                    Paragraph parr4 = new Paragraph(ch4);
                    parr4.setAlignment(1);
                    doc.add(parr4);
                }
                // The document is closed before lp runs so the file is complete.
                doc.close();

                String sn = System.getProperty("os.name").toLowerCase().contains("mac") ? service.getName().replaceAll(" ", "_").replaceAll("-", "_") : service.getName();
                for (int i = 0; i < copias; i++) {
                    // Unlike the text path, lp gets no cpi or lpi options here.
                    Runtime.getRuntime().exec(new String[]{"lp", "-d", sn, f.getAbsolutePath()});
                }


            } catch (Exception ex) {
                Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The ticket text is always echoed to the console at the end.
        System.out.println("-----TICKET-----");
        System.out.println(txt);
        System.out.println("----------------");
    }

    /**
     * When open is true, trims the sequence and sends it either to the printer's share path
     * (proTra false) or directly to the configured port (proTra true, Windows only). secSel must
     * not be null when open is true, because it is trimmed before any null check.
     */
    public static void enviarSecuencia(boolean open, Secuencia secSel, boolean proTra, String imp) {
        if (open) {
            secSel.setSecuencia(secSel.getSecuencia().trim());
            // With proTra true on other systems nothing is sent.
            if (!proTra) {
                enviarSecuenciaNueva(open, secSel, imp);
            } else if (proTra && System.getProperty("os.name").toLowerCase().contains("windows")) {
                enviarSecuenciaTradicional(open, secSel);
            }
        } else {
            System.out.println("NO ABRIR");
        }
    }

    /**
     * Splits the colon-separated decimal codes and writes each as one character to the file named
     * by getPuerto, e.g. 65:66 writes the characters with codes 65 and 66. An empty port skips
     * sending; a code that is not a number stops the write and is logged.
     */
    private static void enviarSecuenciaTradicional(boolean open, Secuencia secSel) {
        if (secSel != null) {
            if (open) {
                if (!secSel.getPuerto().equals("")) {
                    String[] sec = secSel.getSecuencia().split(":");
                    if (sec.length > 0) {
                        try {
                            FileWriter imp = new FileWriter(secSel.getPuerto());
                            for (String s : sec) {
                                // FileWriter.write(int) writes a single character, encoded with
                                // the platform default charset.
                                imp.write(Integer.parseInt(s));
                            }
                            imp.flush();
                            imp.close();
                        } catch (IOException | NumberFormatException ex) {
                            Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            }
        }
    }

    public char intToChar(int i) {
        return (char) i;
    }

    /**
     * Turns the colon-separated codes into characters and writes them, followed by CR LF, as
     * ISO-8859-1 bytes to the printer's Windows share path. The port must be non-empty to proceed,
     * but it is not the destination; the printer name is.
     */
    private static void enviarSecuenciaNueva(boolean open, Secuencia secSel, String nomImp) {
        if (secSel != null) {
            if (open) {
                if (System.getProperty("os.name").toLowerCase().contains("windows")) {
                    if (!secSel.getPuerto().equals("")) {
                        String[] sec = secSel.getSecuencia().split(":");
                        if (sec.length > 0) {
                            String ruta = "";
                            // A name that already contains a backslash is used as the path;
                            // otherwise it becomes \\host\name with the local host name. If the
                            // host lookup fails, ruta stays empty and the later open fails and is
                            // logged.
                            if (nomImp.contains("\\")) {
                                ruta = nomImp;
                            } else {
                                try {
                                    InetAddress addr = java.net.InetAddress.getLocalHost();
                                    String hostname = addr.getHostName();
                                    ruta = "\\\\" + hostname + "\\" + nomImp;
                                } catch (Exception ex) {
                                    Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                            String secChar = "";
                            for (String s : sec) {
                                int aux;
                                try {
                                    aux = Integer.parseInt(s);
                                } catch (NumberFormatException ex) {
                                    Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                                    // One code that is not an integer cancels the whole sequence.
                                    return;
                                }
                                // A code of 0 is sent as the digit character '0', not as a zero
                                // byte.
                                if (aux == 0) {
                                    secChar += '0';
                                } else {
                                    secChar += (char) aux;
                                }
                            }
                            try (FileOutputStream out = new FileOutputStream(ruta)) {
                                // The sequence is encoded as ISO-8859-1 so codes from 0 to 255 map
                                // to single bytes.
                                out.write((secChar + "\r\n").getBytes(Charset.forName("ISO_8859_1")));
                                out.flush();
                            } catch (IOException ex) {
                                Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Prints a test ticket holding only the literal texts of all the format's lines plus one
     * centered fixed line, after the user picks a printer in the system print dialog; a cancelled
     * dialog prints nothing.
     */
    public void imprimirTicketPrueba(FormatoTicket ft) {
        numeroColumnas = ft.getColumnas() - 1;
        setTexto("new");
        // Loads every line of the format regardless of section; field values are not read.
        List<Linea> lLin = lineaController.obtenerLineas(ft);
        for (Linea l : lLin) {
            List<LineaCampo> lCam = lineaCampoController.obtenerCampos(l);
            for (LineaCampo lc : lCam) {
                setTexto(alinear(lc.getTexto(), lc.getAlineacion(), lc.getW(), true));
            }
            setTexto("\n");
        }
        setTexto("\n" + alinear("www.ticketpos.example", 0, numeroColumnas, true));

        PrinterJob job = PrinterJob.getPrinterJob();
        if (job.printDialog()) {
            // open and cut are false, so no sequence is sent and the null Secuencia values are
            // never read; no logo is printed and imprimirWeb is true.
            imprimir(job.getPrintService(), false, null, false, null, true, false, 0, texto, 1, null, null, null, true, "");
        }
    }

    /**
     * Pads txt to width according to alin: 0 centers, 2 pads on the right, 4 pads on the left, and
     * any other value leaves it unpadded. With truncar the text is first cut to width characters;
     * without it, longer text comes back whole.
     */
    public String alinear(String txt, int alin, int width, boolean truncar) {
        if (truncar) {
            txt = txt.substring(0, txt.length() > width ? width : txt.length());
        }
        for (int i = 0; i < original.length(); i++) {
        }

        switch (alin) {
            case 0: {
                //Centrado
                int i = 0;
                // Spaces alternate starting on the left, so an odd shortfall puts the extra space
                // on the left: "AB" at width 5 becomes "  AB ".
                while (txt.length() < width) {
                    if (i % 2 == 0) {
                        txt = " " + txt;
                    } else {
                        txt += " ";
                    }
                    i++;
                }
                break;
            }
            // Left alignment: "AB" at width 5 becomes "AB   ".
            case 2: {
                //Izquierda
                while (txt.length() < width) {
                    txt += " ";
                }
                break;
            }
            // Right alignment: "AB" at width 5 becomes "   AB".
            case 4: {
                //Derecha
                while (txt.length() < width) {
                    txt = " " + txt;
                }
                break;
            }
        }
        return txt;
    }

    /**
     * Formats v by the prefix before the first hyphen: DATE uses the rest as a SimpleDateFormat
     * pattern and needs a Date, NUM rounds half-up to the given scale, CANT drops trailing zeros
     * through the double value, and any prefix containing MON uses #,##0.00. Any other prefix,
     * including an empty format, gives an empty string.
     */
    public String formato(Object v, String formato) {
        //Ejemplo DATE-dd/MM/yyyy
        String[] f = formato.split("-");
        // Only the text between the first and second hyphen is used as the pattern, so DATE
        // patterns must not contain a hyphen.
        if (f[0].equals("DATE")) {
            sdf.applyPattern(f[1]);
            return sdf.format((Date) v);
        } else if (f[0].equals("NUM")) {
            // 3.14159 with NUM-2 gives 3.14, and 2.5 with NUM-0 gives 3.
            return new BigDecimal(v.toString()).setScale(Integer.parseInt(f[1]), RoundingMode.HALF_UP).toString();
        } else if (f[0].equals("CANT")) {
            // v must be a BigDecimal; 2.50 becomes 2.5 and 3.00 becomes 3.0.
            return "" + (new BigDecimal("" + ((BigDecimal) v).doubleValue()));
        } else if (f[0].contains("MON")) {
            // String values are parsed first; 1234.5 gives 1,234.50 with the default locale's
            // grouping and decimal symbols.
            df.applyPattern("#,##0.00");
            if (v.getClass().equals(String.class)) {
                return df.format(new BigDecimal(v.toString()));
            } else {
                return df.format(v);
            }
        }
        return "";
    }

    /**
     * Resolves each class name to its Class; a missing class is logged and stops the remaining
     * assignments, leaving those fields null.
     */
    private void cargarClases() {
        try {
            cDet = Class.forName(sDet);
            cEmp = Class.forName(sEmp);
            cCli = Class.forName(sCli);
            cVen = Class.forName(sVen);
            cVImp = Class.forName(sVImp);
            cTic = Class.forName(sTic);
            cTip = Class.forName(sTip);
            cUsu = Class.forName(sUsu);
            cCaj = Class.forName(sCaj);
            cMov = Class.forName(sMov);
            cHis = Class.forName(sHis);
            cCCl = Class.forName(sCCl);
            cCDe = Class.forName(sCDe);
            cAbC = Class.forName(sAbC);
            cBde = Class.forName(sBde);
            cCCa = Class.forName(sCCa);
            cACa = Class.forName(sACa);
            cCTPa = Class.forName(sCTPa);
            cResCC = Class.forName(sResCC);
            cResTP = Class.forName(sResTP);
            cAboCre = Class.forName(sAboCre);
            cVenConf = Class.forName(sVenConf);
            cCotizacion = Class.forName(sCotizacion);
            cDetalleCot = Class.forName(sDetalleCot);
            cDetalleCotPre = Class.forName(sDetalleCotPre);
            cVendedor = Class.forName(sVendedor);
            cLote = Class.forName(sLote);
            cCreditoDeuda = Class.forName(sCreditoDeuda);
            cFacturaCFDI = Class.forName(sFacturaCFDI);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ImprimirTicket.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Fully qualified names compared with each Campo's stored class to decide which entity a field
     * reads from.
     */
    private String sDet = DetalleV.class.getName();
    private String sEmp = Empresa.class.getName();
    private String sCli = Cliente.class.getName();
    private String sVen = Venta.class.getName();
    private String sVImp = VentaImp.class.getName();
    private String sTic = Ticket.class.getName();
    /**
     * The payment field class is VentaTipoPago, so templates name the per-sale payment record, not
     * TipoPago.
     */
    private String sTip = VentaTipoPago.class.getName();
    private String sUsu = Usuario.class.getName();
    private String sCaj = Caja.class.getName();
    private String sMov = Movimiento.class.getName();
    private String sHis = Historial.class.getName();
    private String sCCl = CreditoCliente.class.getName();
    private String sCDe = CreditoDeuda.class.getName();
    private String sAbC = AbonoCliente.class.getName();
    private String sBde = BigDecimal.class.getName();
    private String sCCa = CorteCaja.class.getName();
    private String sACa = AbrirCajon.class.getName();
    private String sCTPa = CorteTipoPago.class.getName();
    private String sResCC = ResumenCorteCaja.class.getName();
    private String sResTP = ResumenTipoPago.class.getName();
    private String sAboCre = AbonoCredito.class.getName();
    private String sVenConf = VentaConf.class.getName();
    private String sCotizacion = Cotizacion.class.getName();
    private String sDetalleCot = DetalleCot.class.getName();
    private String sDetalleCotPre = DetalleCotPre.class.getName();
    private String sVendedor = Vendedor.class.getName();
    private String sLote = Lote.class.getName();
    private String sCreditoDeuda = CreditoDeuda.class.getName();
    private String sFacturaCFDI = Facturacfdi.class.getName();
    /**
     * Class objects filled by cargarClases; the address, detail, payment, tax, movement and
     * quotation lookups call getMethod on them.
     */
    private Class cDet = null, cEmp = null, cVen = null, cCli = null, cVImp = null;
    private Class cTic = null, cTip = null, cUsu = null, cCaj = null;
    private Class cMov = null, cHis = null, cCCl = null;
    private Class cCDe = null, cAbC = null, cBde = null, cCCa = null, cACa = null;
    private Class cCTPa = null, cResCC = null, cResTP = null, cAboCre = null;
    private Class cVenConf = null, cCotizacion = null, cDetalleCot = null, cDetalleCotPre = null;
    private Class cVendedor = null, cLote = null, cCreditoDeuda = null, cFacturaCFDI = null;
}
