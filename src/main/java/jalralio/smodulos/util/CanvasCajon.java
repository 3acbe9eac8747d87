/*
 * Paints a small drawer-opening slip onto an AWT canvas in a 9-point monospaced font. It shows a
 * title, then the date and the 12-hour time of the AbrirCajon event, the register name and the
 * user, each in a 171-pixel box at x 12 on rows 12 pixels apart. formato supplies the date text.
 */
package jalralio.smodulos.util;

import java.awt.Canvas;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingConstants;

import jalralio.smodulos.jpa.AbrirCajon;

public class CanvasCajon extends Canvas {

    private SimpleDateFormat sdf = new SimpleDateFormat();
    private AbrirCajon abrirCajon;

    /**
     * The stored entity is read only when paint runs, so setAbrirCajon followed by a repaint shows
     * the new event.
     */
    public CanvasCajon(AbrirCajon abrirCajon) {
        this.abrirCajon = abrirCajon;
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);

        Graphics2D g2 = (Graphics2D) g;
        g2.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));

        DrawString.drawString("------CAJÓN ABIERTO------", 12, 12, 171, 12, SwingConstants.CENTER, g2);
        DrawString.drawString("Fecha: " + formato(abrirCajon.getFecha(), "DATE-dd/MM/yyyy"), 12, 24, 171, 12, SwingConstants.LEFT, g2);
        // The same timestamp formatted on a 12-hour clock with an AM/PM marker, for example
        // "3:07:09 PM". The marker text depends on the default locale.
        DrawString.drawString("Hora: " + formato(abrirCajon.getFecha(), "DATE-h:mm:ss a"), 12, 36, 171, 12, SwingConstants.LEFT, g2);
        DrawString.drawString("Caja: " + abrirCajon.getCaja().getNombre(), 12, 48, 171, 12, SwingConstants.LEFT, g2);
        DrawString.drawString("Usuario: " + abrirCajon.getUsuario().getUsuario(), 12, 60, 171, 12, SwingConstants.LEFT, g2);

    }

    /**
     * @return the AbrirCajon
     */
    public AbrirCajon getAbrirCajon() {
        return abrirCajon;
    }

    /**
     * @param abrirCajon the AbrirCajon to set
     */
    public void setAbrirCajon(AbrirCajon abrirCajon) {
        this.abrirCajon = abrirCajon;
    }

    /**
     * Same "KIND-argument" scheme as the other canvases. This class only uses the DATE kind. The
     * shared sdf has its pattern replaced on every call.
     */
    public String formato(Object v, String formato) {
        String[] f = formato.split("-");
        if (f[0].equals("DATE")) {
            sdf.applyPattern(f[1]);
            return sdf.format((Date) v);
        } else if (f[0].equals("NUM")) {
            return new BigDecimal(v.toString()).setScale(Integer.parseInt(f[1]), RoundingMode.HALF_UP).toString();
        } else {
            return "";
        }
    }
}
