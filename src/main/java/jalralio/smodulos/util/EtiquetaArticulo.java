/*
 * Paints a product price label onto a canvas laid out against a PageFormat. It prints a small
 * heading line and the article description, then renders a Code 128 barcode of the article key
 * into an 89x29 image. That image is centered in the right 70% of the imageable width, with the
 * key printed underneath. The first price, formatted as currency, is centered in the left 30%.
 * setPageFormat must be called before painting, since paint dereferences page at once. Any
 * exception inside paint is logged at SEVERE and stops the rest of the label. Page and font
 * measurements are printed to standard output along the way.
 */
package jalralio.smodulos.util;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.File;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.jpa.Articulo;

public class EtiquetaArticulo extends Etiqueta {

    private ArticuloAuxiliar articuloAux;

    public static final String PROP_ARTICULOAUX = "articuloAux";

    private PageFormat page;
    private DecimalFormat df = new DecimalFormat("\u00A4#,##0.00");

    public EtiquetaArticulo(ArticuloAuxiliar articuloAux) {
        this.articuloAux = articuloAux;
    }

    @Override
    public void paint(Graphics g) {
        try {
            super.paint(g);
            Graphics2D g2 = (Graphics2D) g;

            // Moves the origin to the imageable area, so every coordinate below is relative to the
            // printable region.
            g2.translate(page.getImageableX(), page.getImageableY());

            FontMetrics fMet;

            Font font6 = new Font(Font.DIALOG, Font.PLAIN, 6);
            Font font8 = new Font(Font.DIALOG, Font.PLAIN, 8);
            Font font10 = new Font(Font.DIALOG, Font.BOLD, 10);
            Font font12 = new Font(Font.DIALOG, Font.BOLD, 12);
            Font font16 = new Font(Font.DIALOG, Font.BOLD, 16);

            System.out.println((page.getOrientation() == PageFormat.LANDSCAPE) ? "LANDSCAPE" : "PORTRAIT");
            System.out.println("WIDTH: " + page.getWidth());
            System.out.println("HEIGHT: " + page.getHeight());
            System.out.println("IMG WIDTH: " + page.getImageableWidth());
            System.out.println("IMG HEIGHT: " + page.getImageableHeight());

            Articulo art = articuloAux.getArticulo();
            // Running baseline for the left column: the heading sits at 15 and the description at
            // 23.
            int y = 15;

            g2.setFont(font6);
            g2.drawString("Nombre de la Empresa", 5, y);
            y += 8;
            g2.setFont(font8);
            g2.drawString(art.getDescripcion(), 5, y);
            fMet = g2.getFontMetrics(font8);
            System.out.println("FONT SIZE HEIGHT 8: " + fMet.getHeight());
            fMet = g2.getFontMetrics(font6);
            System.out.println("FONT SIZE HEIGHT 6: " + fMet.getHeight());

            // Throws when the key cannot be encoded. The outer catch logs it and nothing after
            // this point is drawn.
            Barcode barcode = BarcodeFactory.createCode128B(art.getClave());
            barcode.setDrawingText(false);
            barcode.setBarHeight(29);
            barcode.setBarWidth(0);
            barcode.setDrawingQuietSection(true);

            // The image has a fixed 89x29 size and the barcode is drawn from its origin, so any
            // part of the barcode wider than 89 pixels is clipped.
            BufferedImage bi = new BufferedImage(89, 29, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2d = (Graphics2D) bi.createGraphics();
            barcode.draw(g2d, 0, 0);
            // Writes a PNG copy of the barcode image to disk. Any failure is ignored so the label
            // still prints.
            try {
                ImageIO.write(bi, "PNG", new File("/home/operador/PDF/barcode.PNG"));
            } catch (Exception ex) {

            }

            BufferedImage imgClave = bi;
            System.out.println("CENTER: " + (int) ((page.getImageableWidth() / 2.0) - (imgClave.getWidth() / 2)));
            System.out.println("IMG BC WIDTH: " + imgClave.getWidth());
            System.out.println("IMG BC HEIGHT: " + imgClave.getHeight());

            // Center of the right 70%, minus half the image width. With an imageable width of 200,
            // this gives 60 + 70 - 44 = 86.
            int xCla = (int) (page.getImageableWidth() * 0.3 + (page.getImageableWidth() * .7 / 2.0) - (imgClave.getWidth() / 2));
            y += 10;
            g2.drawImage(imgClave, xCla, y, null);
            g2.setFont(font6);
            // Starts from the image top at 33 and moves past the 29-pixel image, putting the key's
            // baseline at 63.
            y += 30;
            g2.drawString(art.getClave(), xCla, y);

            g2.setFont(font10);
            fMet = g2.getFontMetrics(font10);
            // Centers the price text within the left 30%. With a width of 200, the center is 30,
            // less half the text width.
            int xPre = ((int) (page.getImageableWidth() * 0.3 / 2.0)) - fMet.stringWidth(df.format(articuloAux.getPrecio1())) / 2;
            // A baseline fixed relative to 25 rather than to the running y. For a font height of
            // 13, this gives 25 + (19 - 6) + 13 = 51.
            int yPre = 25 + ((19 - fMet.getHeight() / 2)) + fMet.getHeight();

            g2.drawString(df.format(articuloAux.getPrecio1()), xPre, yPre);

            fMet = g2.getFontMetrics(font10);
            System.out.println("TEXT SIZE 10: " + fMet.stringWidth(df.format(12345.05)));

            fMet = g2.getFontMetrics(font12);
            System.out.println("TEXT SIZE 12: " + fMet.stringWidth(df.format(12345.05)));
        } catch (Exception ex) {
            Logger.getLogger(EtiquetaArticulo.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Getter de articuloAux
     *
     * @return articuloAux Valor articuloAux
     */
    public ArticuloAuxiliar getArticuloAux() {
        return articuloAux;
    }

    /**
     * Setter de articuloAux
     *
     * @param articuloAux Valor articuloAux
     */
    public void setArticuloAux(ArticuloAuxiliar articuloAux) {
        ArticuloAuxiliar oldArticuloAux = this.articuloAux;
        this.articuloAux = articuloAux;
        // Notifies the component's property listeners under "articuloAux". AWT skips the event
        // when the old and new values are equal and non-null.
        firePropertyChange(PROP_ARTICULOAUX, oldArticuloAux, articuloAux);
    }

    @Override
    public void setPageFormat(PageFormat page) {
        this.page = page;
    }

}
