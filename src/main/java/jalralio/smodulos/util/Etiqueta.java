/*
 * Abstract canvas for labels; subclasses receive their page layout through setPageFormat.
 */
package jalralio.smodulos.util;

import java.awt.Canvas;
import java.awt.print.PageFormat;

public abstract class Etiqueta extends Canvas {

    public abstract void setPageFormat(PageFormat page);

}
