/*
 * Turns a stored LineaZebra into one printer command line that starts with LO.
 */
package jalralio.smodulos;

import jalralio.smodulos.jpa.LineaZebra;

public class LineaZebraAuxiliar {
    LineaZebra lineaZ;

    public LineaZebraAuxiliar( LineaZebra lineaZ){
        this.lineaZ = lineaZ;
    }

    public String getLineaZebra(int plus){
        String line = "";
        line += "LO";
        // x is parsed as a decimal, shifted by plus, then truncated: x "10.7" with plus 5 gives
        // 15.
        line += (int) (Double.parseDouble(lineaZ.getX()) + plus) + ",";
        line += lineaZ.getY()+",";
        line += lineaZ.getAncho()+",";
        line += lineaZ.getAlto()+"\n";
        return line;
    }
}
