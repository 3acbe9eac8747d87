/*
 * Draws a sale or invoice onto an AWT canvas from a stored layout (Formato). Each layout element
 * names an entity class, a getter suffix, a position, a size and an optional format. paint sorts
 * the elements into one list per entity. It then draws the detail rows of lDetV, either one page
 * slice at a time when pageMaxRow is positive or all at once. Labels, company, client, user and
 * configuration fields are drawn on every page; totals, taxes, payments and document fields only
 * on the last page. Values come from invoking "get"+campo reflectively on the matching entity,
 * optionally passed through formato. The caller sets pageIndex (and pageMaxRow) before paint and
 * reads pageReturn afterwards to learn whether that page exists.
 */
package jalralio.smodulos.util;

import java.awt.Graphics;
import java.awt.print.Printable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.CreditoCliente;
import jalralio.smodulos.jpa.DetalleP;
import jalralio.smodulos.jpa.DetalleV;
import jalralio.smodulos.jpa.Elemento;
import jalralio.smodulos.jpa.Empresa;
import jalralio.smodulos.jpa.Factura;
import jalralio.smodulos.jpa.FacturaImp;
import jalralio.smodulos.jpa.Formato;
import jalralio.smodulos.jpa.FormatoElemento;
import jalralio.smodulos.jpa.Nota;
import jalralio.smodulos.jpa.Remision;
import jalralio.smodulos.jpa.Ticket;
import jalralio.smodulos.jpa.Usuario;
import jalralio.smodulos.jpa.Venta;
import jalralio.smodulos.jpa.VentaConf;
import jalralio.smodulos.jpa.VentaImp;
import jalralio.smodulos.jpa.VentaTipoPago;

/**
 * Extends Canvas for its paint(Graphics) entry point; the same instance can be painted again for
 * each page by changing pageIndex between calls.
 */
public class CanvasDocumento extends java.awt.Canvas{
    
    /**
     * Fully qualified entity class names. paint compares each element's getClase() against them to
     * pick the entity it reads from, so an Elemento class string must match one of these exactly
     * or the element is never drawn.
     */
    private  String sDet = DetalleV.class.getName();
    private String sEmp = Empresa.class.getName();
    private String sCli = Cliente.class.getName();
    private String sVen = Venta.class.getName();
    private String sFac = Factura.class.getName();
    private String sFImp = FacturaImp.class.getName();
    private String sVImp = VentaImp.class.getName();
    private String sNot = Nota.class.getName();
    private String sTic = Ticket.class.getName();
    private String sRem = Remision.class.getName();
    private String sTip = VentaTipoPago.class.getName();
    private String sUsu = Usuario.class.getName();
    private String sVenConf = VentaConf.class.getName();

    
    /**
     * Class objects resolved from the names above by cargarClases; paint looks up the
     * zero-argument getters on them. They stay null if loading stops early.
     */
    private Class cDet = null;
    private Class cEmp = null;
    private Class cVen = null;
    private Class cCli = null;
    private Class cFac = null;
    private Class cFImp = null;
    private Class cVImp = null;
    private Class cNot = null; 
    private Class cRem = null; 
    private Class cTic = null; 
    private Class cTip = null; 
    private Class cUsu = null;
    private Class cVenConf = null;


    /**
     * Shared empty argument and parameter-type arrays for every reflective getter lookup and
     * invocation.
     */
    private Object[] noArgs = new Object[0];
    private Class[] noTypes = new Class[0];

    /**
     * Document inputs set by the constructors; each constructor sets either venta or factura, and
     * the other stays null.
     */
    private Formato formato;
    /**
     * Document label that selects the invoice or sale branch in paint and decides which fields
     * shift down with the detail list ("Ticket", "Nota de Venta", "Remision").
     */
    private String tipo;
    private Venta venta;
    private Empresa empresa;
    private Factura factura;
    private Cliente cliente;
    private Usuario usuario;
    private VentaConf vConf;
    
    /**
     * One formatter reused by every DATE format; formato re-applies the element's pattern on each
     * call before formatting.
     */
    private java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat();
    /**
     * When true, normal (non-paged) printing lists each detail's DetalleP components beneath its
     * Descripcion element.
     */
    private boolean impDetPaq = false;
    /**
     * Detail rows in print order; their count drives the page count in paged mode.
     */
    private java.util.List<jalralio.smodulos.jpa.DetalleV> lDetV;

    /**
     * Maps a getter suffix to its foreign-currency counterpart. No value in the map is also a key,
     * so applying it to fields that were already rewritten leaves them unchanged.
     */
    private HashMap<String, String> hmMon = new HashMap<String, String>();

    /**
     * Sale-based document: factura stays null, and paint reads venta on its non-invoice branch.
     * Class loading and the currency map are prepared here so paint can use both.
     */
    public CanvasDocumento(Venta venta, Formato formato, Empresa empresa, Cliente cliente, jalralio.smodulos.jpa.VentaConf ventaConf, String tipo, boolean iDetPaq, Usuario usuario, java.util.List<jalralio.smodulos.jpa.DetalleV> lDet) {
        this.formato = formato;
        this.tipo = tipo;
        this.venta = venta;
        this.empresa =empresa;
        this.cliente =cliente;
        this.impDetPaq = iDetPaq;
        this.usuario = usuario;
        this.lDetV = lDet;
        vConf = ventaConf;
        cargarClases();
        crearHashMap();
    }
    /**
     * Invoice-based document: venta stays null, so paint reads factura only on the branch it
     * selects when tipo equals the invoice label. The detail rows still come from lDet.
     */
    public CanvasDocumento(Factura factura, Formato formato, Empresa empresa, Cliente cliente, jalralio.smodulos.jpa.VentaConf ventaConf, String tipo, boolean iDetPaq, Usuario usuario, java.util.List<jalralio.smodulos.jpa.DetalleV> lDet) {
        this.formato = formato;
        this.tipo = tipo;
        this.factura= factura;
        this.empresa =empresa;
        this.cliente =cliente;
        vConf = ventaConf;
        this.impDetPaq = iDetPaq;
        this.usuario = usuario;
        this.lDetV = lDet;

        cargarClases();
        crearHashMap();
    }
    /**
     * Fills hmMon with fourteen pairs, each key X mapping to "Mon"+X, e.g. Total to MonTotal, so
     * foreign-currency documents call getMonTotal instead of getTotal.
     */
    private void crearHashMap() {
        //Cargar HashMap de Monedas Extranjeras;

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
        hmMon.put("Subtotal", "MonSubtotal");
        hmMon.put("Subtotal0", "MonSubtotal0");
    }
    /**
     * Looks each class up by name. A ClassNotFoundException is logged once and ends the sequence,
     * leaving that class field and every later one null.
     */
    private void cargarClases(){
        try {
            cDet = Class.forName(sDet);
            cEmp = Class.forName(sEmp);
            cCli = Class.forName(sCli);
            cVen = Class.forName(sVen);
            cFac = Class.forName(sFac);
            cFImp = Class.forName(sFImp);
            cVImp = Class.forName(sVImp);
            cNot = Class.forName(sNot);
            cRem = Class.forName(sRem);
            cTic = Class.forName(sTic);
            cTip= Class.forName(sTip);
            cUsu = Class.forName(sUsu);
            cVenConf = Class.forName(sVenConf);

        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(CanvasDocumento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }
     /**
      * Rewrites the campo, in place on the layout's own Elemento objects, of every Venta,
      * DetalleV, Factura, VentaImp or FacturaImp element that has an hmMon entry. Later getter
      * lookups then call the Mon-prefixed getter, e.g. a Factura element with campo Subtotal
      * becomes MonSubtotal. Because the layout objects themselves change, the rewrite persists
      * after paint returns.
      */
     private void reemplazarLineaCampo(java.util.List<FormatoElemento> lFor) {
            for(FormatoElemento fe : lFor){
                if(fe.getElemento().getClase().equals("jalralio.smodulos.jpa.Venta") ||
                   fe.getElemento().getClase().equals("jalralio.smodulos.jpa.DetalleV") ||
                   fe.getElemento().getClase().equals("jalralio.smodulos.jpa.Factura") ||
                   fe.getElemento().getClase().equals("jalralio.smodulos.jpa.VentaImp") ||
                   fe.getElemento().getClase().equals("jalralio.smodulos.jpa.FacturaImp")){
                    // Fields without an entry, such as dates or folios, keep their name.
                    String val = hmMon.get(fe.getElemento().getCampo());
                    if(val != null) fe.getElemento().setCampo(val);
                }

            }
    }
    /**
     * Draws one page. In paged mode pageIndex selects the slice of detail rows, and pageReturn is
     * set to PAGE_EXISTS or NO_SUCH_PAGE for the caller. Drawing order is detail rows; then
     * labels, configuration, company, client and user; then, on the last page only, totals and
     * document fields.
     */
    public void paint(Graphics g) {
        super.paint(g);
        java.awt.Graphics2D g2 = (java.awt.Graphics2D) g;

        // The layout's elements are split into the per-entity lists below; the list an element
        // lands in decides which object its getter is invoked on.
        java.util.List<jalralio.smodulos.jpa.FormatoElemento> lFel = formato.getFormatoElementoList();
        java.util.List<jalralio.smodulos.jpa.FormatoElemento> lDet = new java.util.ArrayList<FormatoElemento>();
        java.util.List<jalralio.smodulos.jpa.FormatoElemento> lEti = new java.util.ArrayList<FormatoElemento>();
        java.util.List<jalralio.smodulos.jpa.FormatoElemento> lEmp = new java.util.ArrayList<FormatoElemento>();
        java.util.List<jalralio.smodulos.jpa.FormatoElemento> lCli = new java.util.ArrayList<FormatoElemento>();
        java.util.List<jalralio.smodulos.jpa.FormatoElemento> lVen = new java.util.ArrayList<FormatoElemento>();
        java.util.List<jalralio.smodulos.jpa.FormatoElemento> lFac = new java.util.ArrayList<FormatoElemento>();
        java.util.List<jalralio.smodulos.jpa.FormatoElemento> lRem = new java.util.ArrayList<FormatoElemento>();
        java.util.List<jalralio.smodulos.jpa.FormatoElemento> lNot = new java.util.ArrayList<FormatoElemento>();
        java.util.List<jalralio.smodulos.jpa.FormatoElemento> lTic = new java.util.ArrayList<FormatoElemento>();
        java.util.List<jalralio.smodulos.jpa.FormatoElemento> lFImp = new java.util.ArrayList<FormatoElemento>();
        java.util.List<jalralio.smodulos.jpa.FormatoElemento> lVImp = new java.util.ArrayList<FormatoElemento>();
        java.util.List<jalralio.smodulos.jpa.FormatoElemento> lTip = new java.util.ArrayList<FormatoElemento>();
        java.util.List<jalralio.smodulos.jpa.FormatoElemento> lUsu= new java.util.ArrayList<FormatoElemento>();
        java.util.List<jalralio.smodulos.jpa.FormatoElemento> lVenConf= new java.util.ArrayList<FormatoElemento>();


	// The detail Descripcion element, kept so package components can reuse its position, width,
	// height and alignment.
	FormatoElemento feDesc = null;

        // Foreign-currency documents switch their amount fields to the Mon variants before the
        // elements are sorted; only currency id 1 keeps the plain getters.
        if(factura != null){
            if(factura.getMoneda().getMonId() != 1){
                reemplazarLineaCampo(lFel);
            }
        }
        if(venta != null){
            if(venta.getMoneda().getMonId() != 1){
                reemplazarLineaCampo(lFel);
            }
        }
        // Order matters: the class names are tested first, so the SEP format test only catches
        // elements whose class is none of the five before it. Those separators join the detail
        // list and repeat on every row. Elements whose class matches no branch are never drawn.
        for(FormatoElemento fe : lFel){
            if(fe.getElemento().getClase().equals(sDet)) {
                lDet.add(fe);
	    	if(fe.getElemento().getCampo().equals("Descripcion")){
			feDesc = fe;
		}
            } else if(fe.getElemento().getClase().equals(sCli)) {
                lCli.add(fe);
            } else if(fe.getElemento().getClase().equals(sVen)) {
                System.out.println(fe.getElemento().getCampo());
                lVen.add(fe);
            } else if(fe.getElemento().getClase().equals(sFac)) {
                lFac.add(fe);
            } else if(fe.getElemento().getClase().equals(sEmp)) {
                lEmp.add(fe);
            } else if(fe.getElemento().getFormato().equals("SEP")) {
                lDet.add(fe);
            } else if(fe.getElemento().getClase().equals("")) {
                lEti.add(fe);
            } else if(fe.getElemento().getClase().equals(sFImp)) {
                lFImp.add(fe);
            } else if(fe.getElemento().getClase().equals(sVImp)) {
                lVImp.add(fe);
            } else if(fe.getElemento().getClase().equals(sTic)) {
                lTic.add(fe);
            } else if(fe.getElemento().getClase().equals(sNot)) {
                lNot.add(fe);
            } else if(fe.getElemento().getClase().equals(sRem)) {
                lRem.add(fe);
            } else if(fe.getElemento().getClase().equals(sTip)) {
                lTip.add(fe);
            } else if(fe.getElemento().getClase().equals(sUsu)) {
                System.out.println("Usuario: "+usuario.getUsuario());
                lUsu.add(fe);
            } else if(fe.getElemento().getClase().equals(sVenConf)){
                lVenConf.add(fe);
            }
           
        }
        // Rows per page; zero or less selects normal mode, where all rows go on one page.
        // Otherwise numPag rounds the row count up to whole pages, e.g. 25 rows at 10 per page
        // gives 2 full pages plus 1 for the remaining 5, so 3. An empty detail list still gives
        // one page.
        int lineas = getPageMaxRow();
        int numPag = 0;
        if(lineas > 0){
            if(lDetV.size() > 0){
                numPag = lDetV.size() / lineas;
                if(lDetV.size() % lineas != 0){
                    numPag++;
                }
            } else {
                numPag = 1;
            }
        } else {
            numPag = 1;
        }
        
        // min and max bound the detail band: the topmost y and the lowest bottom edge of all
        // detail elements. Their difference dif is the row pitch. Example: elements at y 100 with
        // heights 12 and 10 give min 100, max 112 and dif 12, so the row with index 3 is drawn at
        // y 136.
        int max = -1;
        int min = 10000;
        for(FormatoElemento fe : lDet){
            if(fe.getY() < min){
                min = fe.getY();
            }
            if((fe.getY() + fe.getH()) > max){
                max = (fe.getY() + fe.getH());
            }
        }

        int dif = max - min;
        // Counts row slots used in normal mode and later offsets Ticket fields below the list; in
        // paged mode it stays 0, so nothing after the detail band shifts.
        int i = 0;
        if(lineas > 0){
            System.out.println("Impresion por Lineas");
            // For an index past the last page no row is drawn either, because ren then already
            // reaches or exceeds the list size.
            if(getPageIndex() < numPag){
                setPageReturn(Printable.PAGE_EXISTS);
            } else {
                setPageReturn(Printable.NO_SUCH_PAGE);
            }

            int r = 0;
            // Absolute index into lDetV for row r of the current page, e.g. with 10 lines page 1
            // covers rows 10 to 19 or up to the end of the list.
            int ren = r + (getPageIndex() * lineas);
            while(r < lineas && ren < lDetV.size())
            {
                DetalleV dv = lDetV.get(ren);
                // When the configuration disables printing AJXRED1, reaching that row leaves the
                // loop, so neither it nor any later row on this page is drawn.
                if(dv.getClave().equals("AJXRED1") && !vConf.getImpAjusteRed())
                {
                    break;
                }

                for(FormatoElemento fe : lDet){

                    try {
                        Elemento e = fe.getElemento();
                        g2.setFont(new java.awt.Font("Monospaced",0,fe.getTam()));
                        // SEP elements with an empty class draw their fixed text on every row;
                        // every other detail element is read through a DetalleV getter.
                        if(e.getClase().equals("")){
                            jalralio.smodulos.util.DrawString.drawString(fe.getValor(),fe.getX(),fe.getY() + (r *dif),fe.getW(),fe.getH(),fe.getAlineacion(), g2);
                        } else {
                          
                            Method m = cDet.getMethod("get"+fe.getElemento().getCampo(), noTypes);
                            String valor = "";
                                // Cantidad ignores the layout format and prints its double value,
                                // e.g. 2.500 prints as 2.5. If the getter fails or returns null,
                                // the cell is drawn blank rather than skipped.
                                if(e.getCampo().equals("Cantidad")){
                                    try {
                                        BigDecimal val = (BigDecimal)m.invoke(dv, noArgs);
                                        valor = ""+val.doubleValue();
                                    } catch(Exception ex){

                                    }
                                } else {
                                    // Other fields use the layout format when one is given and
                                    // plain string concatenation otherwise, so a null value prints
                                    // as the text null.
                                    valor = e.getFormato().equals("")?""+m.invoke(dv, noArgs):formato(m.invoke(dv, noArgs), e.getFormato());
                                }
			    jalralio.smodulos.util.DrawString.drawString(valor,fe.getX(),fe.getY() + (r * dif),fe.getW(),fe.getH(),fe.getAlineacion(), g2);
                        }
                    } catch (Exception ex) {
                        // A failure on one element is logged and only that element is skipped; the
                        // row still advances.
                        java.util.logging.Logger.getLogger(ImprimirDocumento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    }
                }
                r++;
                ren = r + (getPageIndex() * lineas);
            }
        } else {
            if(getPageIndex() < numPag){
                setPageReturn(Printable.PAGE_EXISTS);
            } else {
                setPageReturn(Printable.NO_SUCH_PAGE);
            }
            System.out.println("Impresion Normal");
            // Normal mode draws every row regardless of pageIndex. Each row is placed by i rather
            // than by its list position, so package lines can take up extra row slots.
            for(DetalleV dv: lDetV){
                if(dv.getClave().equals("AJXRED1") && !vConf.getImpAjusteRed())
                {
                    break;
                }
                for(FormatoElemento fe : lDet){

                    try {
                        Elemento e = fe.getElemento();
                        g2.setFont(new java.awt.Font("Monospaced",0,fe.getTam()));
                        if(e.getClase().equals("")){
                            jalralio.smodulos.util.DrawString.drawString(fe.getValor(),fe.getX(),fe.getY() + (i*dif),fe.getW(),fe.getH(),fe.getAlineacion(), g2);
                        } else {
                            Method m = cDet.getMethod("get"+fe.getElemento().getCampo(), noTypes);
                            String valor = "";
                                if(e.getCampo().equals("Cantidad")){
                                    try {
                                        BigDecimal val = (BigDecimal)m.invoke(dv, noArgs);
                                        valor = ""+val.doubleValue();
                                    } catch(Exception ex){

                                    }
                                } else {
                                    valor = e.getFormato().equals("")?""+m.invoke(dv, noArgs):formato(m.invoke(dv, noArgs), e.getFormato());
                                }
                            jalralio.smodulos.util.DrawString.drawString(valor,fe.getX(),fe.getY() + (i*dif),fe.getW(),fe.getH(),fe.getAlineacion(), g2);
                        }
                    } catch (Exception ex) {
                        java.util.logging.Logger.getLogger(ImprimirDocumento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    }
                }
                i++;
                // Component lines start at the Descripcion position of the next row slot (i is
                // already incremented) and step down by the Descripcion height. i then skips as
                // many row pitches as those lines cover, rounded up. Example: 3 components, height
                // 10, dif 12 give esp 30; 30/12 is 2 with 6 left over, so i advances by 3.
                if(feDesc != null && this.impDetPaq){
		    int pi = 0;

		    int pdif = feDesc.getH();
                    int py = feDesc.getY() + (i*dif);
		    for(DetalleP dp: dv.getDetallePList()){
			    String txt=" ("+dp.getCantidad().doubleValue()+" "+dp.getArticulo1().getDescripcion()+")";
			  jalralio.smodulos.util.DrawString.drawString(txt,feDesc.getX(), py + (pi*pdif),feDesc.getW(),feDesc.getH(),feDesc.getAlineacion(), g2);
			  pi++;
		    }
		    int esp = pi*pdif;
		    i+= (esp / dif) + (((esp % dif) !=0)?1:0);

	        }
                
            }
            i--;//Para compensar el incremento dei de mas que se hace en el ultimo ciclo.
        }

        // Labels are fixed text. On a Ticket, every element placed at or below the top of the
        // detail band moves down by i*dif to follow the variable-length list, while elements above
        // the band stay put. Other document types print at the layout's coordinates; the same rule
        // recurs for the lists below.
        for(FormatoElemento fe : lEti){
                g2.setFont(new java.awt.Font("Monospaced",0,fe.getTam()));
                int y = tipo.equals("Ticket")?fe.getY() + (fe.getY()<min?0:(i*dif)):fe.getY();
			jalralio.smodulos.util.DrawString.drawString(fe.getValor(),fe.getX(),y,fe.getW(),fe.getH(),fe.getAlineacion(), g2);
        }
        
        // Configuration values are drawn with a trailing space; only the listed reflective
        // exceptions are caught here.
        for(FormatoElemento fe : lVenConf){
            try {
                Method m = cVenConf.getMethod("get"+fe.getElemento().getCampo(), noTypes);
                g2.setFont(new java.awt.Font("Monospaced",0,(fe.getTam())));
                int y = tipo.equals("Ticket")?fe.getY() + (fe.getY()<min?0:(i*dif)):fe.getY();
                String valor = ""+m.invoke(vConf, noArgs)+" ";
                jalralio.smodulos.util.DrawString.drawString(valor,fe.getX(),y,fe.getW(),fe.getH(),fe.getAlineacion(), g2);
            } catch (NoSuchMethodException ex) {
                java.util.logging.Logger.getLogger(CanvasDocumento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            } catch (SecurityException ex) {
                java.util.logging.Logger.getLogger(CanvasDocumento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                java.util.logging.Logger.getLogger(CanvasDocumento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            } catch (IllegalArgumentException ex) {
                java.util.logging.Logger.getLogger(CanvasDocumento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                java.util.logging.Logger.getLogger(CanvasDocumento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            }

        }

        // DomicilioFiscal is joined with the exterior number and, only when it is non-empty, the
        // interior number, each separated by one space.
        for(FormatoElemento fe : lEmp){
            try {
                Elemento e = fe.getElemento();
                g2.setFont(new java.awt.Font("Monospaced",0,fe.getTam()));

                if(fe.getElemento().getCampo().equals("DomicilioFiscal")){
                    Method m = cEmp.getMethod("get"+fe.getElemento().getCampo(), noTypes);
                    int y = tipo.equals("Ticket")?fe.getY() + (fe.getY()<min?0:(i*dif)):fe.getY();
                    String valor = ""+m.invoke(empresa, noArgs)+" "+empresa.getNoExt()+(empresa.getNoInt().equals("")?"":" "+empresa.getNoInt());
                    jalralio.smodulos.util.DrawString.drawString(valor,fe.getX(),y,fe.getW(),fe.getH(),fe.getAlineacion(), g2);
                }else{
                    Method m = cEmp.getMethod("get"+fe.getElemento().getCampo(), noTypes);
                    int y = tipo.equals("Ticket")?fe.getY() + (fe.getY()<min?0:(i*dif)):fe.getY();
                    String valor = ""+m.invoke(empresa, noArgs);
                    jalralio.smodulos.util.DrawString.drawString(valor,fe.getX(),y,fe.getW(),fe.getH(),fe.getAlineacion(), g2);
                }
            } catch (Exception ex) {
                java.util.logging.Logger.getLogger(ImprimirDocumento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            }
        }

        // The client Domicilio is built the same way from the client's exterior and interior
        // numbers.
        for(FormatoElemento fe : lCli){
            try {
                Elemento e = fe.getElemento();
                g2.setFont(new java.awt.Font("Monospaced",0,fe.getTam()));

                if(fe.getElemento().getCampo().equals("Domicilio")){
                    Method m = cCli.getMethod("get"+fe.getElemento().getCampo(), noTypes);
                    int y = tipo.equals("Ticket")?fe.getY() + (fe.getY()<min?0:(i*dif)):fe.getY();
                    String valor = ""+m.invoke(cliente, noArgs)+" "+cliente.getNoExt()+(cliente.getNoInt().equals("")?"":" "+cliente.getNoInt());
                    jalralio.smodulos.util.DrawString.drawString(valor,fe.getX(),y,fe.getW(),fe.getH(),fe.getAlineacion(), g2);
                }else{
                    Method m = cCli.getMethod("get"+fe.getElemento().getCampo(), noTypes);
                    int y = tipo.equals("Ticket")?fe.getY() + (fe.getY()<min?0:(i*dif)):fe.getY();
                    String valor = ""+m.invoke(cliente, noArgs);
                    jalralio.smodulos.util.DrawString.drawString(valor,fe.getX(),y,fe.getW(),fe.getH(),fe.getAlineacion(), g2);
                }
            } catch (Exception ex) {
                java.util.logging.Logger.getLogger(ImprimirDocumento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            }
        }
        // One getter per element, invoked on the user passed in.
        for(FormatoElemento fe : lUsu){
            try {
                Elemento e = fe.getElemento();
                g2.setFont(new java.awt.Font("Monospaced",0,fe.getTam()));

                    Method m = cUsu.getMethod("get"+fe.getElemento().getCampo(), noTypes);
                    int y = tipo.equals("Ticket")?fe.getY() + (fe.getY()<min?0:(i*dif)):fe.getY();
                    String valor = ""+m.invoke(usuario, noArgs);
                    jalralio.smodulos.util.DrawString.drawString(valor,fe.getX(),y,fe.getW(),fe.getH(),fe.getAlineacion(), g2);
            
            } catch (Exception ex) {
                java.util.logging.Logger.getLogger(ImprimirDocumento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            }
        }

        // Totals, taxes, payments and document numbers appear only on the last page. In normal
        // mode numPag is 1, so they appear when pageIndex is 0.
        if(getPageIndex() + 1 == numPag){
        

        // The branch is chosen by comparing tipo with the invoice label: this side reads factura,
        // the other side reads venta.
        if(tipo.equals(jalralio.smodulos.util.Propiedades.properties.FACTURA.getSingular())){

            for(FormatoElemento fe : lFac){
                try {
                    Elemento e = fe.getElemento();
                    g2.setFont(new java.awt.Font("Monospaced",0,fe.getTam()));
                    // FormaPago has no getter and is computed. It is drawn only when the invoice
                    // covers exactly one sale, and shows either the credit term or the payment
                    // type names.
                    if(e.getCampo().equals("") && e.getAdicional().equals("FormaPago")){
                        List<Venta> lisVen = factura.getVentaList();
                        String txt = "";
                        if(lisVen.size() == 1){
                            Venta vv = lisVen.get(0);
                            if(!vv.getCreditoClienteList().isEmpty()){
                                // Credit days run from the sale timestamp to the last millisecond
                                // of the first credit's deadline day, truncated by integer
                                // division by the milliseconds in a day. Example: a sale at 10:00
                                // with a deadline 30 days later gives 30 days plus almost 14
                                // hours, so 30.
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(((CreditoCliente) vv.getCreditoClienteList().get(0)).getFechaLimite());
                                cal.set(Calendar.HOUR_OF_DAY, 23);
                                cal.set(Calendar.MINUTE, 59);
                                cal.set(Calendar.SECOND, 59);
                                cal.set(Calendar.MILLISECOND, 999);
                                long difms = cal.getTimeInMillis() - vv.getFecha().getTime();
                                long d = difms / (86400000);
                                txt = txt+"CR\u00c9DITO ";
                                txt+="( "+d+" DIAS )";
                            } else {
                                // Each payment type name gets a trailing comma and space, the last
                                // one included.
                                for(VentaTipoPago vtp : vv.getVentaTipoPagoList()){
                                    txt += vtp.getTipoPago().getNombre()+", ";
                                }
                            }
                            // Invoice fields never take the Ticket offset and print at their
                            // layout y.
                            jalralio.smodulos.util.DrawString.drawString(txt,fe.getX(),fe.getY(),fe.getW(),fe.getH(),fe.getAlineacion(), g2);
                        }
                       
                    } else {
                        Method m = cFac.getMethod("get"+fe.getElemento().getCampo(), noTypes);
                        String valor = e.getFormato().equals("")?""+m.invoke(factura, noArgs):formato(m.invoke(factura, noArgs), e.getFormato());
                        jalralio.smodulos.util.DrawString.drawString(valor,fe.getX(),fe.getY(),fe.getW(),fe.getH(),fe.getAlineacion(), g2);
                    }
                } catch (Exception ex) {
                    java.util.logging.Logger.getLogger(ImprimirDocumento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                }
            }

            // Each invoice tax is drawn by the first FacturaImp element whose adicional equals the
            // tax name. The break follows a successful draw, so if that element throws, the next
            // matching element gets a turn.
            for(FacturaImp fi : factura.getFacturaImpList()){
                for(FormatoElemento fe : lFImp){
                    Elemento e = fe.getElemento();
                    if(e.getAdicional().equals(fi.getImpuesto().getNombre())){
                        try {
                            g2.setFont(new java.awt.Font("Monospaced",0,fe.getTam()));
                            Method m = cFImp.getMethod("get"+fe.getElemento().getCampo(), noTypes);
                            String valor = e.getFormato().equals("")?""+m.invoke(fi, noArgs):formato(m.invoke(fi, noArgs), e.getFormato());
                            jalralio.smodulos.util.DrawString.drawString(valor,fe.getX(),fe.getY(),fe.getW(),fe.getH(),fe.getAlineacion(), g2);
                            break;
                        } catch (Exception ex) {
                            java.util.logging.Logger.getLogger(ImprimirDocumento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                        }
                    }
                }
            }
        } else {
            // Each sale getter is invoked twice: once for the console line and once for the drawn
            // value.
            for(FormatoElemento fe : lVen){
                try {
                    Elemento e = fe.getElemento();
                    g2.setFont(new java.awt.Font("Monospaced",0,fe.getTam()));
                    Method m = cVen.getMethod("get"+fe.getElemento().getCampo(), noTypes);
                    System.out.println("VALOR: "+m.invoke(venta, noArgs));
                    String valor = e.getFormato().equals("")?""+m.invoke(venta, noArgs):formato(m.invoke(venta, noArgs), e.getFormato());
                    int y = tipo.equals("Ticket")?fe.getY() + (fe.getY()<min?0:(i*dif)):fe.getY();
                    jalralio.smodulos.util.DrawString.drawString(valor,fe.getX(),y,fe.getW(),fe.getH(),fe.getAlineacion(), g2);
                } catch (Exception ex) {
                    java.util.logging.Logger.getLogger(ImprimirDocumento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                }
            }
            // Same matching as the invoice taxes, but these fields take the Ticket offset.
            for(VentaImp vi : venta.getVentaImpList()){
                for(FormatoElemento fe : lVImp){
                    Elemento e = fe.getElemento();
                    if(e.getAdicional().equals(vi.getImpuesto().getNombre())){
                        try {
                            g2.setFont(new java.awt.Font("Monospaced",0,fe.getTam()));
                            Method m = cVImp.getMethod("get"+fe.getElemento().getCampo(), noTypes);
                            int y = tipo.equals("Ticket")?fe.getY() + (fe.getY()<min?0:(i*dif)):fe.getY();
                            String valor = e.getFormato().equals("")?""+m.invoke(vi, noArgs):formato(m.invoke(vi, noArgs), e.getFormato());
                            jalralio.smodulos.util.DrawString.drawString(valor,fe.getX(),y,fe.getW(),fe.getH(),fe.getAlineacion(), g2);
                            break;
                        } catch (Exception ex) {
                            java.util.logging.Logger.getLogger(ImprimirDocumento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                        }
                    }
                }
            }
            // Each payment of the sale is drawn by the first payment element whose adicional
            // equals that payment type's name; unmatched payments draw nothing.
            for(VentaTipoPago vtp : venta.getVentaTipoPagoList()){
                for(FormatoElemento fe : lTip){
                    Elemento e = fe.getElemento();
                    System.out.println("Adicional: "+e.getAdicional());
                    System.out.println("TipoPago: "+vtp.getTipoPago().getNombre());
                    if(e.getAdicional().equals(vtp.getTipoPago().getNombre())){
                        try {
                            g2.setFont(new java.awt.Font("Monospaced",0,fe.getTam()));
                            Method m = cTip.getMethod("get"+fe.getElemento().getCampo(), noTypes);
                            int y = tipo.equals("Ticket")?fe.getY() + (fe.getY()<min?0:(i*dif)):fe.getY();
                            String valor = e.getFormato().equals("")?""+m.invoke(vtp, noArgs):formato(m.invoke(vtp, noArgs), e.getFormato());
                            jalralio.smodulos.util.DrawString.drawString(valor,fe.getX(),y,fe.getW(),fe.getH(),fe.getAlineacion(), g2);
                            break;
                        } catch (Exception ex) {
                            java.util.logging.Logger.getLogger(ImprimirDocumento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                        }
                    }
                }
            }
            // At most one document kind is drawn: a ticket takes precedence over a nota, and a
            // nota over a remision.
            if(venta.getTicket() != null){
                Ticket t = venta.getTicket();
                for(FormatoElemento fe : lTic){
                    try {
                        Elemento e = fe.getElemento();
                        g2.setFont(new java.awt.Font("Monospaced",0,fe.getTam()));
                        Method m = cTic.getMethod("get"+fe.getElemento().getCampo(), noTypes);
                        String valor = e.getFormato().equals("")?""+m.invoke(t, noArgs):formato(m.invoke(t, noArgs), e.getFormato());
                        int y = tipo.equals("Ticket")?fe.getY() + (fe.getY()<min?0:(i*dif)):fe.getY();
                        jalralio.smodulos.util.DrawString.drawString(valor,fe.getX(),y,fe.getW(),fe.getH(),fe.getAlineacion(), g2);
                    } catch (Exception ex) {
                        java.util.logging.Logger.getLogger(ImprimirDocumento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    }
                }
            } else if(venta.getNota() != null) {
                Nota n = venta.getNota();
                for(FormatoElemento fe : lNot){
                    try {
                        Elemento e = fe.getElemento();
                        g2.setFont(new java.awt.Font("Monospaced",0,fe.getTam()));
                        Method m = cNot.getMethod("get"+fe.getElemento().getCampo(), noTypes);
                        String valor = e.getFormato().equals("")?""+m.invoke(n, noArgs):formato(m.invoke(n, noArgs), e.getFormato());
                        // Nota fields shift with the list only when tipo is "Nota de Venta";
                        // remision fields below shift only when tipo is "Remision".
                        int y = tipo.equals("Nota de Venta")?fe.getY() + (fe.getY()<min?0:(i*dif)):fe.getY();
                        jalralio.smodulos.util.DrawString.drawString(valor,fe.getX(),y,fe.getW(),fe.getH(),fe.getAlineacion(), g2);
                    } catch (Exception ex) {
                        java.util.logging.Logger.getLogger(ImprimirDocumento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    }
                }
            } else if(venta.getRemision() != null) {
                Remision r = venta.getRemision();
                for(FormatoElemento fe : lRem){
                    try {
                        Elemento e = fe.getElemento();
                        g2.setFont(new java.awt.Font("Monospaced",0,fe.getTam()));
                        Method m = cRem.getMethod("get"+fe.getElemento().getCampo(), noTypes);
                        String valor = e.getFormato().equals("")?""+m.invoke(r, noArgs):formato(m.invoke(r, noArgs), e.getFormato());
                        int y = tipo.equals("Remision")?fe.getY() + (fe.getY()<min?0:(i*dif)):fe.getY();
                        jalralio.smodulos.util.DrawString.drawString(valor,fe.getX(),y,fe.getW(),fe.getH(),fe.getAlineacion(), g2);
                    } catch (Exception ex) {
                        java.util.logging.Logger.getLogger(ImprimirDocumento.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    }
                }
            }
	}
        }

    }

    /**
     * Format strings have the shape KIND-argument. DATE-dd/MM/yyyy applies that pattern to a Date.
     * NUM-2 rounds the value's decimal text half-up to 2 places, so 12.345 becomes 12.35. Only the
     * piece between the first and second hyphen is used, and any other kind yields an empty
     * string. A missing argument, a non-Date value or non-numeric text throws, which paint's
     * per-element catch blocks log.
     */
    public String formato(Object v, String formato){
        String[] f = formato.split("-");
        if(f[0].equals("DATE")){
            sdf.applyPattern(f[1]);
            return sdf.format((java.util.Date)v);
        } else if(f[0].equals("NUM")){

            return new BigDecimal(v.toString()).setScale(Integer.parseInt(f[1]),RoundingMode.HALF_UP).toString();
        }
        return "";
    }

    
    public int getPageReturn() {
        return pageReturn;
    }

    public void setPageReturn(int pageReturn) {
        this.pageReturn = pageReturn;
    }

    /**
     * Zero-based page that the next paint draws in paged mode; set it before each paint.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
    /**
     * Page state shared with the caller: pageIndex and pageMaxRow feed paint, and pageReturn is
     * what paint reports back.
     */
    private int pageReturn;
    private int pageIndex;
    private int pageMaxRow;
    /**
     * @return the usuario
     */
    public Usuario getUsuario() {
        return usuario;
    }

    /**
     * @param usuario the usuario to set
     */
    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    /**
     * @return the empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * @param empresa the empresa to set
     */
    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    /**
     * @return the venta
     */
    public Venta getVenta() {
        return venta;
    }

    /**
     * @param venta the venta to set
     */
    public void setVenta(Venta venta) {
        this.venta = venta;
    }

    /**
     * @return the tipo
     */
    public String getTipo() {
        return tipo;
    }

    /**
     * @param tipo the tipo to set
     */
    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * @return the formato
     */
    public Formato getFormato() {
        return formato;
    }

    /**
     * @param formato the formato to set
     */
    public void setFormato(Formato formato) {
        this.formato = formato;
    }

    /**
     * @return the pageMaxRow
     */
    public int getPageMaxRow() {
        return pageMaxRow;
    }

    /**
     * @param pageMaxRow the pageMaxRow to set
     */
    public void setPageMaxRow(int pageMaxRow) {
        // A positive value switches paint to paged mode with that many detail rows per page.
        this.pageMaxRow = pageMaxRow;
    }
}
