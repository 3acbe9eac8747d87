/*
 * Converts millimetre sizes and positions into dot counts at 8 dots per mm and joins them into
 * comma-separated text for label commands. The font helpers parse width and height out of the
 * TAMANO_n strings. getTextoAjustado and centrarTexto use those widths to fit or center text
 * between inicio and fin, which must be in the same units as the widths.
 */
package jalralio.smodulos;

public class EtiquetaZebraAuxiliar {
    private static final int dotsPerMm=8;
    //Códigos de barra.
    public static String CODABAR="K";
    public static String EAN_13="E30";
    public static String EAN_8="E80";
    public static String UCC_EAN_128="1E";
    public static String CODE_128_AUTO="1";
    public static String CODE_39="3";
    public static String UPC_A="UA0";
    public static String UPC_E="UE0";
    
    //Tamaños de fuente (ancho x alto).
    public static String TAMANO_1="12x20";
    public static String TAMANO_2="16x28";
    public static String TAMANO_3="20x36";
    public static String TAMANO_4="24x44";
    public static String TAMANO_5="48x80";

    /**
     * Alto 50 and gap 3 give "400,24".
     */
    public static String getAlto(int alto, int gap){
        String q="";
        q+=alto*dotsPerMm+",";
        q+=gap*dotsPerMm;
        return q;
    }

    /**
     * Se refiere a el alto de la etiqueta primero es el alto total de la impresion y segundo es el alto de margen
     * que existe para la otra etiqueta.*/
    public static String getAlto(int alto, int gap1, int gap2){
        // Alto 50, gap1 2 and gap2 1 give "400,16+8".
        String q="";
        q+=alto*dotsPerMm+",";
        q+=gap1*dotsPerMm+"+";
        q+=gap2*dotsPerMm;
        return q;
    }

    /**Calcula en puntos el points of reference.*/
    public static String getPuntoDeReferencia(int x, int y){
        return (x*dotsPerMm)+","+(y*dotsPerMm);
    }

    /**Convierte mm a puntos pues etique impresion da pre-purebas en mm y zebra trabaja con puntos
     * */
    public static String convertirMmAPuntos(int milimetros){
        return milimetros*dotsPerMm+"";
    }
    
    /**
     * Keeps as many leading characters as fit in the span. With font 2 (16 wide), inicio 0 and fin
     * 200, 200/16 = 12 characters are kept. A shorter text is returned whole, and fin below inicio
     * gives a negative end index, so substring throws.
     */
    public static String getTextoAjustado(String texto,int tamFuente,int inicio, int fin){
        return texto.substring(0,Math.min(texto.length(),(fin-inicio)/getAnchoFuente(tamFuente)));
    }
    
    /**
     * Returns an offset from inicio, not an absolute position. A span of 200 and five characters
     * in font 1 (12 wide) give (200-60)/2 = 70; text wider than the span gives a negative offset.
     */
    public static int centrarTexto(String texto, int tamFuente, int inicio, int fin){
        return ((fin-inicio)-(texto.length()*getAnchoFuente(tamFuente)))/2;
    }
    
    /**
     * Reads the number after the x; any font outside 1 to 5 gets 28. The TAMANO fields are not
     * final, so a reassigned value must keep the width x height form or parseInt throws.
     */
    public static int getAltoFuente(int fuente){
        String []separado;
        switch(fuente){
            case 1: separado=TAMANO_1.split("x"); return Integer.parseInt(separado[1]);
            case 2: separado=TAMANO_2.split("x"); return Integer.parseInt(separado[1]); 
            case 3: separado=TAMANO_3.split("x"); return Integer.parseInt(separado[1]); 
            case 4: separado=TAMANO_4.split("x"); return Integer.parseInt(separado[1]); 
            case 5: separado=TAMANO_5.split("x"); return Integer.parseInt(separado[1]); 
        }
        return 28;
    }
    
    public static int getAnchoFuente(int fuente){
        String []separado;
        switch(fuente){
            case 1: separado=TAMANO_1.split("x"); return Integer.parseInt(separado[0]);
            case 2: separado=TAMANO_2.split("x"); return Integer.parseInt(separado[0]); 
            case 3: separado=TAMANO_3.split("x"); return Integer.parseInt(separado[0]); 
            case 4: separado=TAMANO_4.split("x"); return Integer.parseInt(separado[0]); 
            case 5: separado=TAMANO_5.split("x"); return Integer.parseInt(separado[0]); 
        }
        return 28;
    }
}
