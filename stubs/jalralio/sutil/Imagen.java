/*
 * Stand-in for the maker's jalralio.sutil library, which no registry serves: image helper
 * written from its only caller, ImprimirTicket, which sizes the printed images with it.
 */
package jalralio.sutil;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class Imagen {

    /**
     * Reads the image and returns its size scaled to width, keeping the aspect ratio, at (0, 0).
     * Throws IOException when the stream holds no image ImageIO can read.
     */
    public static Rectangle imageToRectangle(InputStream in, int width) throws IOException {
        BufferedImage img = ImageIO.read(in);
        if (img == null || img.getWidth() == 0) {
            throw new IOException("No se pudo leer la imagen");
        }
        int height = (int) Math.round((double) img.getHeight() * width / img.getWidth());
        return new Rectangle(0, 0, width, height);
    }
}
