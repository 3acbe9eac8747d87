/*
 * Paints a cash-count slip for a register onto an AWT canvas in a 9-point monospaced font. The
 * upper block lists the calculated, counted, difference and withdrawn amounts from CorteCaja. The
 * lower block lists the date and time taken from Historial, the register name from CorteCaja and
 * the user from Historial. Rows are 12 pixels apart in a 171-pixel box at x 12, and empty rows at
 * 24 and 84 separate the blocks.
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

import jalralio.smodulos.jpa.CorteCaja;
import jalralio.smodulos.jpa.Historial;

public class CanvasCorte extends Canvas {

    private SimpleDateFormat sdf = new SimpleDateFormat();
    private CorteCaja corteCaja;
    private Historial historial;

    /**
     * Both objects are required. paint dereferences each of them, plus their register and user,
     * without null checks.
     */
    public CanvasCorte(CorteCaja corteCaja, Historial historial) {
        this.corteCaja = corteCaja;
        this.historial = historial;
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);

        Graphics2D g2 = (Graphics2D) g;
        g2.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));

        DrawString.drawString("------CORTE DE CAJA------", 12, 12, 171, 12, SwingConstants.CENTER, g2);
        // The amounts are joined by plain string concatenation rather than formato, so each shows
        // exactly as its own toString renders it, with no rounding or fixed scale.
        DrawString.drawString("Calculado: "+corteCaja.getCalculado(), 12, 36, 171, 12, SwingConstants.LEFT, g2);
        DrawString.drawString("Contado: "+corteCaja.getContado(), 12, 48, 171, 12, SwingConstants.LEFT, g2);
        DrawString.drawString("Diferencia: "+corteCaja.getDiferencia(), 12, 60, 171, 12, SwingConstants.LEFT, g2);
        DrawString.drawString("Retirado: "+corteCaja.getRetiro(), 12, 72, 171, 12, SwingConstants.LEFT, g2);
        
        // The printed date and time come from the history record, not from the moment of printing.
        DrawString.drawString("Fecha: " + formato(historial.getFecha(), "DATE-dd/MM/yyyy"), 12, 96, 171, 12, SwingConstants.LEFT, g2);
        DrawString.drawString("Hora: " + formato(historial.getFecha(), "DATE-h:mm:ss a"), 12, 108, 171, 12, SwingConstants.LEFT, g2);
        DrawString.drawString("Caja: " + corteCaja.getCaja().getNombre(), 12, 120, 171, 12, SwingConstants.LEFT, g2);
        DrawString.drawString("Usuario: " + historial.getUsuario().getUsuario(), 12, 132, 171, 12, SwingConstants.LEFT, g2);
        
    }

    /**
     * Parses the "KIND-argument" spec: DATE applies the pattern to a Date, NUM rounds half-up to
     * the given scale, and anything else yields "". Only DATE is used here.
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
