/*
 * Draws one line of text aligned inside a box. It measures the string with the current font,
 * shifts x by the horizontal slack for CENTER or RIGHT (any other value leaves x unchanged), and
 * moves y down to a baseline that centers the text vertically in the box height. Each receipt
 * canvas calls it for every row.
 */
package jalralio.smodulos.util;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.SwingConstants;

public class DrawString {

    public static void drawString(String txt, int x, int y, int w, int h, int alin, Graphics2D g) {
        Rectangle2D bounds = g.getFontMetrics().getStringBounds(txt, g);
        String[] words = txt.split(" ");
        int startX = x;
        int startY = y;
        int boxWidth = w;
        int boxHeight = h;

        int firstWord = 0;
        int lastWord = words.length - 1;
        StringBuilder drawLine = new StringBuilder();

        for (String s : words) {

        }

        switch (alin) {
            case SwingConstants.CENTER:
                // Half the leftover width. With w = 171 and a text width of 71, x moves from 12 to
                // 62. Text wider than the box gives negative slack and starts left of x. The
                // compound assignment truncates the double back to int.
                x += (double) (w - (double) bounds.getWidth()) / 2;
                break;
            case SwingConstants.RIGHT:
                x += (double) (w - bounds.getWidth());
                break;
        }
        // Converts the box top into a baseline: half the spare height plus the text height. For h
        // = 12 and a height of 11, y gains 11.5, which truncates to 11.
        y += ((double) (h - (double) bounds.getHeight()) / 2 + bounds.getHeight());
        g.drawString(txt, x, y);
    }

    private int ajustar(FontMetrics fm, String[] t, int startIndex, int endIndex, int w) {
        StringBuilder sb = new StringBuilder();
        for (int i = startIndex; i < endIndex; i++) {
            sb.append(t[i]).append(" ");
        }
        int ws = fm.stringWidth(sb.toString());
        if (ws > w) {
            return ajustar(fm, t, startIndex, endIndex - 1, w);
        } else {
            return endIndex;
        }
    }
}
