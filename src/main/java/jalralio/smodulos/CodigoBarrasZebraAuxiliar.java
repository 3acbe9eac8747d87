/*
 * Builds one barcode command line from a stored CodigoBarrasZebra layout, shifting x by the
 * caller's offset and quoting the given text.
 */
package jalralio.smodulos;

import jalralio.smodulos.jpa.CodigoBarrasZebra;

public class CodigoBarrasZebraAuxiliar {

    CodigoBarrasZebra barcode;

    public CodigoBarrasZebraAuxiliar(CodigoBarrasZebra barcode) {
        this.barcode = barcode;
    }

    public String getCodigoBarras(String texto, int plus){
        String barc = "";
        String impNum;
        if (barcode.getImpNumero())
            impNum = "B";
        else
            impNum = "N";
        // Fields join by commas: x+plus and y cast to int, rotation, type, narrow, wide, height,
        // then "B" or "N" from getImpNumero, ending in a newline.
        barc = "B" + (int)(barcode.getX() + plus) + "," + (int)(barcode.getY())
                + "," + barcode.getRotacion() + "," + barcode.getTipo() + ","
                + barcode.getEstrecho() + ","
                + barcode.getAncho() + "," + barcode.getAlto()+ ","
                + impNum + ",\"" + texto + "\"\n";
        return barc;
    }

}
