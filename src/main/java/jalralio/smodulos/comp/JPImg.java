/*
 * Swing panel that decodes an Imagen's bytes once, in setImagen, and keeps the decoded picture.
 * Each repaint only scales and draws it. The decode runs on every setImagen call, so showing a new
 * image or clearing the slot always goes through that method.
 */
package jalralio.smodulos.comp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jalralio.smodulos.jpa.Imagen;

/**
 * One image slot of JPanelImg. Paints the image scaled to fit the panel, keeping its proportions
 * and centred. A null Imagen, one without bytes, or bytes that are not a readable image leave the
 * slot empty.
 */
public class JPImg extends JPanel {

    /**
     * Decoded once per setImagen call and reused on every paint.
     */
    private BufferedImage img;

    public JPImg() {
        setBackground(new Color(255, 255, 255));
        setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        setPreferredSize(new Dimension(120, 120));
    }

    public void setImagen(Imagen imagen) {
        // Cleared before decoding, so a null Imagen or a failed decode removes the previous
        // picture instead of leaving it shown.
        img = null;
        if (imagen != null && imagen.getImagen() != null) {
            try {
                // ImageIO.read returns null when no reader recognises the bytes, which leaves the
                // slot empty without an exception.
                img = ImageIO.read(new ByteArrayInputStream(imagen.getImagen()));
            } catch (IOException ex) {
                Logger.getLogger(JPImg.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (img != null) {
            // The 4 pixels leave a margin of 2 on each side, inside the 1-pixel border.
            int w = getWidth() - 4;
            int h = getHeight() - 4;
            if (w <= 0 || h <= 0) {
                return;
            }
            // Scale factor of the side that fits first, so the whole image shows; small images
            // are enlarged too.
            double esc = Math.min((double) w / img.getWidth(), (double) h / img.getHeight());
            // Example: a 120x120 panel gives w = h = 116. A 400x200 image gives esc = min(0.29,
            // 0.58) = 0.29, so iw = 116 and ih = 58, drawn at x = (120 - 116) / 2 = 2 and y = (120
            // - 58) / 2 = 31.
            int iw = (int) Math.round(img.getWidth() * esc);
            int ih = (int) Math.round(img.getHeight() * esc);
            // Works on a copy of the Graphics, so the interpolation hint does not leak into later
            // painting of other components.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g2.drawImage(img, (getWidth() - iw) / 2, (getHeight() - ih) / 2, iw, ih, null);
            g2.dispose();
        }
    }
}
