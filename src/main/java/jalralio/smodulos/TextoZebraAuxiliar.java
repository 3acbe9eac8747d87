/*
 * Builds one printer text command for a label field. The field's TextoZebra names a source class
 * and a property; getTexto picks the matching object among the article, company, label entry and
 * lot it is given. It reads the property through that class's no-argument getter by reflection,
 * and writes the value into an "A" command with the field's position, rotation, font,
 * magnification and reverse flag. Prices go through Calculador to add taxes and the currency
 * symbol, dates are rendered by formato, and the text is trimmed to a per-font character limit
 * from caracteresTotales. The constructor loads the four source classes once, so later calls can
 * look up getters on them.
 */
package jalralio.smodulos;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Empresa;
import jalralio.smodulos.jpa.Lote;
import jalralio.smodulos.jpa.Moneda;
import jalralio.smodulos.jpa.TextoZebra;
import jalralio.smodulos.util.Calculador;

public class TextoZebraAuxiliar {
    
    TextoZebra textoZebra;
    /**
     * Empty parameter-type and argument arrays, so getMethod selects the getter that takes no
     * arguments and invoke calls it with none.
     */
    private Class[] clases = new Class[]{};
    private Object[] objects = new Object[]{};
    
    /**
     * getTexto compares the field's configured class name against these names to decide which
     * object to read.
     */
    private String sEmpresa = Empresa.class.getName();
    private String sArtiiculo = Articulo.class.getName();
    private String sArticuloEtiqueta = ArticuloEtiqueta.class.getName();
    private String sLote = Lote.class.getName();
    
    /**
     * Filled by cargarClases from the names above; a class that failed to load stays null.
     */
    private Class cEmpresa = null;
    private Class cArticulo = null;
    private Class cArticuloEtiqueta = null;
    private Class cLote = null;
    
    private Calculador calc = new Calculador();
    
    Moneda monedaActual;
    private int ancho;
    
    private SimpleDateFormat sdateformat = new SimpleDateFormat();
    
    /**
     * Dots per character for fonts 1 to 5; caracteresTotales divides 216 by these to get how many
     * characters fit.
     */
    public static final int DOTSxCHAR_FONT_1 = 10;
    public static final int DOTSxCHAR_FONT_2 = 12;
    public static final int DOTSxCHAR_FONT_3 = 14;
    public static final int DOTSxCHAR_FONT_4 = 16;
    public static final int DOTSxCHAR_FONT_5 = 32;
    
    public TextoZebraAuxiliar(TextoZebra textoZebra, Moneda mon, int ancho){
        this.textoZebra = textoZebra;
        this.monedaActual = mon;
        this.ancho = ancho;
        // Must run before getTexto, which calls getMethod on the loaded classes.
        cargarClases();
    }
    
    /**
     * Funcion para generar el texto
     * @param isCompra boolean que indica si el texto es para un formato de compra o no
     * @param plus desplazamiento extra en X
     * @return linea de comando de texto para la impresora
     */
    public String getTexto(Articulo art,Empresa em,ArticuloEtiqueta artEtiqueta,Lote lot, boolean isCompra, int plus){
        String rev;
        if (textoZebra.getReverse()) {
            rev = "R";
        } else {
            rev = "N";
        }
        // Stays empty if the configured class matches no branch or the reflective call fails, and
        // an empty quoted text is still emitted.
        String valor = "";
        String texto = "";
        if(textoZebra.getCampoZebra().getClase().equals(sArtiiculo)){
            try {
                //El precio se imprime con impuestos y signo de moneda
                if (textoZebra.getCampoZebra().getCampo().equals("Precio1")) {
                    Method metodo = cArticulo.getMethod("get" + textoZebra.getCampoZebra().getCampo(), clases);
                    valor = getPrecioImprimir(art, String.valueOf(metodo.invoke(art, objects)), monedaActual.getCaracter());
                } else {
                    Method metodo = cArticulo.getMethod("get" + textoZebra.getCampoZebra().getCampo(), clases);
                    valor = String.valueOf(metodo.invoke(art, objects));
                }
            } catch (SecurityException ex) {
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(TextoZebra.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
                Logger.getLogger(TextoZebraAuxiliar.class.getName()).log(Level.SEVERE, null, ex);
            }
        }else if(textoZebra.getCampoZebra().getClase().equals(sEmpresa)){
            try {
                Method metodo = cEmpresa.getMethod("get" + textoZebra.getCampoZebra().getCampo(), clases);
                valor = String.valueOf(metodo.invoke(em, objects));
            } catch (SecurityException | IllegalArgumentException ex) {
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
                Logger.getLogger(TextoZebraAuxiliar.class.getName()).log(Level.SEVERE, null, ex);
            }
        }else if(textoZebra.getCampoZebra().getClase().equals(sArticuloEtiqueta) && isCompra){
            try {
                if (textoZebra.getCampoZebra().getCampo().equals("Fecha")) {
                    Method metodo = cArticuloEtiqueta.getMethod("get" + textoZebra.getCampoZebra().getCampo(), clases);
                    // The field's format string, e.g. DATE-dd/MM/yyyy, decides how the date is
                    // rendered.
                    valor = formato(metodo.invoke(artEtiqueta, objects), textoZebra.getCampoZebra().getFormato());
                } else {
                    Method metodo = cArticuloEtiqueta.getMethod("get" + textoZebra.getCampoZebra().getCampo(), clases);
                    valor = String.valueOf(metodo.invoke(artEtiqueta, objects));
                }
            } catch (NoSuchMethodException | SecurityException ex) {
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                Logger.getLogger(TextoZebraAuxiliar.class.getName()).log(Level.SEVERE, null, ex);
            }
        }else if(textoZebra.getCampoZebra().getClase().equals(sLote)){
            System.out.println("Campo Lote");
            try {
                if (textoZebra.getCampoZebra().getCampo().equals("FechaFab")) {
                    Method metodo = cLote.getMethod("get" + textoZebra.getCampoZebra().getCampo(), clases);
                    // Lot dates and lot number get a fixed label in front, e.g. "Lote: " followed
                    // by the value; any other Lote property is printed bare.
                    valor = "Fecha Fabricacion: "+formato(metodo.invoke(lot, objects), textoZebra.getCampoZebra().getFormato());
                } else if(textoZebra.getCampoZebra().getCampo().equals("FechaCad")) {
                    Method metodo = cLote.getMethod("get" + textoZebra.getCampoZebra().getCampo(), clases);
                    valor = "Fecha Caducidad: "+formato(metodo.invoke(lot, objects), textoZebra.getCampoZebra().getFormato());
                }else if(textoZebra.getCampoZebra().getCampo().equals("NumLote")) {
                    Method metodo = cLote.getMethod("get" + textoZebra.getCampoZebra().getCampo(), clases);
                    valor = "Lote: "+String.valueOf(metodo.invoke(lot, objects));
                }else {
                    Method metodo = cLote.getMethod("get" + textoZebra.getCampoZebra().getCampo(), clases);
                    valor = String.valueOf(metodo.invoke(lot, objects));
                }
            } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                Logger.getLogger(TextoZebraAuxiliar.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Example: x 30, plus 200, y 50, rotation 0, font 3, magnifications 1 and 1, normal, value
        // "Azucar" gives A230,50,0,3,1,1,N,"Azucar" and a newline; font 3 allows 216/14 = 15
        // characters.
        texto += "A" + (int) (textoZebra.getX()+ plus) + ","
                + (int) textoZebra.getY() + ","
                + textoZebra.getRotacion() + ","
                + textoZebra.getFuente() + ","
                + textoZebra.getMultH() + ","
                + textoZebra.getMultV() + ","
                + rev + ",\""
                + acotarCaracteres(valor, caracteresTotales(textoZebra.getFuente())) + "\"\n";
        return texto;
    }
    
    /**
     * Cuts text to chars - 1 characters whenever its length reaches chars: with chars 15, a 15- or
     * 20-character value becomes 14 characters, while a 14-character one is kept whole.
     */
    public String acotarCaracteres(String texto, int chars) {
        if (texto.length() >= chars) {
            return texto.substring(0, chars - 1);
        } else {
            return texto;
        }
    }
    
    /**
     * Uses integer division of 216 by the dots per character: font 1 gives 21, font 5 gives 6, and
     * any other font number falls back to 14 dots, giving 15.
     */
    public int caracteresTotales(int tamFuente) {
        int dotsXChar;
        switch (tamFuente) {
            case 1:
                dotsXChar = DOTSxCHAR_FONT_1;
                break;
            case 2:
                dotsXChar = DOTSxCHAR_FONT_2;
                break;
            case 3:
                dotsXChar = DOTSxCHAR_FONT_3;
                break;
            case 4:
                dotsXChar = DOTSxCHAR_FONT_4;
                break;
            case 5:
                dotsXChar = DOTSxCHAR_FONT_5;
                break;
            default:
                dotsXChar = 14;
                break;
        }
        return 216 / dotsXChar;
    }
    
    /**
     * Loads the four classes in order; if one is not found the exception is logged, and that class
     * and the ones after it stay null.
     */
    public void cargarClases(){
        try {
            cEmpresa = Class.forName(sEmpresa);
            cArticulo = Class.forName(sArtiiculo);
            cArticuloEtiqueta = Class.forName(sArticuloEtiqueta);
            cLote = Class.forName(sLote);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(TextoZebraAuxiliar.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * precio must be a decimal string such as "12.50", since it is parsed with new BigDecimal; the
     * symbol is placed before the taxed price returned by Calculador.
     */
    public String getPrecioImprimir(Articulo art, String precio, String signo) {
        String precioneto = "";
        precioneto += signo;
        precioneto += calc.calcularPrecioConImpuestos(new BigDecimal(precio), art.getImpuestoList(), art.getIepsActivo(), art.getCuotaIeps(), 2);
        return precioneto;
    }
    
    /**
     * Splits on '-': the first piece picks the kind and the second is the pattern, so
     * "DATE-dd/MM/yyyy" formats obj as dd/MM/yyyy; a pattern containing '-' keeps only its part
     * before the first hyphen, and any kind other than DATE yields an empty string.
     */
    public String formato(Object obj, String formato){
        String[] cadenas = formato.split("-");
        switch (cadenas[0]) {
            case "DATE":
                // obj must be a Date or the cast throws ClassCastException; the shared formatter
                // is re-patterned on every call.
                sdateformat.applyPattern(cadenas[1]);
                return sdateformat.format((Date) obj);
            default:
                return "";
        }
    }
}
