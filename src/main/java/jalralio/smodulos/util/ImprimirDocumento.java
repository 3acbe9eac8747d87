/*
 * Connects a print job to a CanvasDocumento. Each page request sets the page index on the canvas,
 * paints onto the printer's Graphics and returns the canvas's answer.
 */
package jalralio.smodulos.util;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Prints a CanvasDocumento, one page per page index, for example through
 * PrinterJob.setPrintable. The layout coordinates are drawn as they are, from the corner of the
 * page.
 */
public class ImprimirDocumento implements Printable {

    private CanvasDocumento canvasDocumento;

    public ImprimirDocumento(CanvasDocumento canvasDocumento) {
        this.canvasDocumento = canvasDocumento;
    }

    /**
     * Paints the page on the canvas and returns whether it exists, as the canvas decides from its
     * rows per page. The page may be asked for more than once; each call paints it again.
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        // Set before painting, so paint draws the requested page and not the previous one.
        canvasDocumento.setPageIndex(pageIndex);
        canvasDocumento.paint(graphics);
        // Printable expects PAGE_EXISTS or NO_SUCH_PAGE here.
        return canvasDocumento.getPageReturn();
    }
}
