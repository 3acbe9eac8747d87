/*
 * Paints a cash movement slip onto an AWT canvas in a 9-point monospaced font. It shows the
 * movement direction and payment type, the comment, then the date and time from Historial, the
 * register name from Movimiento and the user from Historial. Rows are 12 pixels apart in a
 * 171-pixel box at x 12, with empty rows at 36 and 60 between the blocks.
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

import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Movimiento;

public class CanvasMovimiento extends Canvas {

    private SimpleDateFormat sdf = new SimpleDateFormat();
    private Movimiento movimiento;
    private Historial historial;

    /**
     * Both objects must be non-null, along with their payment type, register and user. paint reads
     * all of them directly.
     */
    public CanvasMovimiento(Movimiento movimiento, Historial historial) {
        this.movimiento = movimiento;
        this.historial = historial;
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);

        Graphics2D g2 = (Graphics2D) g;
        g2.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));

        DrawString.drawString("------MOVIMIENTO DE CAJA------", 12, 12, 171, 12, SwingConstants.CENTER, g2);
        // Type 1 prints as an entry and type 2 as an exit. Any other value draws nothing at row
        // 24, which is left blank, while the remaining rows keep their fixed positions.
        if (movimiento.getTipo() == 1) {
            DrawString.drawString("Movimiento: Entrada  - " + movimiento.getTipoPago().getNombre(), 12, 24, 171, 12, SwingConstants.LEFT, g2);
        } else if (movimiento.getTipo() == 2) {
            DrawString.drawString("Movimiento: Salida  - " + movimiento.getTipoPago().getNombre(), 12, 24, 171, 12, SwingConstants.LEFT, g2);
        }
        // A null comment is concatenated as the text "null".
        DrawString.drawString("Comentario: " + movimiento.getComentario(), 12, 48, 171, 12, SwingConstants.LEFT, g2);

        // The timestamp shown is the one stored in Historial, formatted twice: once as a date and
        // once as a 12-hour time.
        DrawString.drawString("Fecha: " + formato(historial.getFecha(), "DATE-dd/MM/yyyy"), 12, 72, 171, 12, SwingConstants.LEFT, g2);
        DrawString.drawString("Hora: " + formato(historial.getFecha(), "DATE-h:mm:ss a"), 12, 84, 171, 12, SwingConstants.LEFT, g2);
        DrawString.drawString("Caja: " + movimiento.getCaja().getNombre(), 12, 96, 171, 12, SwingConstants.LEFT, g2);
        DrawString.drawString("Usuario: " + historial.getUsuario().getUsuario(), 12, 108, 171, 12, SwingConstants.LEFT, g2);

    }

    /**
     * Same spec scheme as the other canvases: "DATE-pattern" formats a Date, "NUM-n" rounds
     * half-up to n places, and any other kind returns "".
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
