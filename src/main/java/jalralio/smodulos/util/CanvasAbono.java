/*
 * Paints a customer's account statement onto an AWT canvas in a 9-point monospaced font. It draws
 * the company header, then the credit number, initial balance and customer, then one row per
 * payment with its date on the left and its amount on the right, then the totals, a signature line
 * with the user name and the current date and time. Every row goes through DrawString.drawString
 * in a 171-pixel-wide box at x 12, with rows 12 pixels apart. The payment list pushes a running y
 * down, so everything after it shifts with the number of payments. formato turns each date and
 * amount into text.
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

import jalralio.smodulos.CreditoDeuda;
import jalralio.smodulos.jpa.AbonoCliente;
import jalralio.smodulos.jpa.CreditoCliente;
import jalralio.smodulos.jpa.Empresa;

public class CanvasAbono extends Canvas {

    /**
     * Taken from creditoDeuda in the constructor, but the setters do not keep the two in step.
     * paint reads the initial total and the payment list from this field and the outstanding debt
     * from creditoDeuda.
     */
    private CreditoCliente creditoCliente;
    private Empresa empresa;
    /**
     * Shared by every formato call, and each call overwrites its pattern first. SimpleDateFormat
     * is not synchronized, so this instance is mutable state tied to whichever thread paints.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat();
    private String usuario;
    private CreditoDeuda creditoDeuda;

    public CanvasAbono(Empresa empresa, String usuario, CreditoDeuda creditoDeuda) {
        this.empresa = empresa;
        this.usuario = usuario;
        this.creditoDeuda = creditoDeuda;
        creditoCliente = creditoDeuda.getCreditoCliente();
    }

    /**
     * Recomputes the whole layout on each repaint from the current field values. Any null entity
     * or null payment list throws out of paint.
     */
    @Override
    public void paint(Graphics g) {
        super.paint(g);

        Graphics2D g2 = (Graphics2D) g;
        g2.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));

        DrawString.drawString(empresa.getNombre(), 12, 12, 171, 12, SwingConstants.CENTER, g2);
        DrawString.drawString(empresa.getDomicilio(), 12, 24, 171, 12, SwingConstants.CENTER, g2);
        DrawString.drawString(empresa.getCiudad(), 12, 36, 171, 12, SwingConstants.CENTER, g2);
        DrawString.drawString(empresa.getEstado(), 12, 48, 171, 12, SwingConstants.CENTER, g2);
        DrawString.drawString(empresa.getTelefono(), 12, 60, 171, 12, SwingConstants.CENTER, g2);

        DrawString.drawString("------ESTADO DE CUENTA------", 12, 84, 171, 12, SwingConstants.CENTER, g2);
        DrawString.drawString("No. de Credito: " + creditoCliente.getCclId(), 12, 96, 171, 12, SwingConstants.LEFT, g2);
        DrawString.drawString("Saldo Inicial: " + formato(creditoCliente.getTotal(), "NUM-2"), 12, 108, 171, 12, SwingConstants.LEFT, g2);
        DrawString.drawString("Cliente: " + creditoCliente.getCliente().getNombre(), 12, 120, 171, 12, SwingConstants.LEFT, g2);
        DrawString.drawString("-----------ABONOS-----------", 12, 144, 171, 12, SwingConstants.CENTER, g2);
        // The first payment row sits just under the "ABONOS" header at 144. Row n is drawn at 156
        // + n*12, so the third payment (n = 2) lands at 180.
        int y = 156;
        int n = 0;
        for (AbonoCliente ac : creditoCliente.getAbonoClienteList()) {
            DrawString.drawString(formato(ac.getFecha(), "DATE-dd/MM/yyyy"), 12, y + n * 12, 171, 12, SwingConstants.LEFT, g2);
            // The same box as the date, right-aligned, so the date and the amount share one
            // printed row.
            DrawString.drawString(formato(ac.getTotal(), "NUM-2"), 12, y + n * 12, 171, 12, SwingConstants.RIGHT, g2);
            n++;
        }
        // Moves y below the last payment row. With 3 payments y becomes 192; with an empty list n
        // stays 0 and the rule is drawn at 156, directly under the header.
        y += n * 12;
        DrawString.drawString("------------------------------------------------------------------", 12, y, 171, 12, SwingConstants.CENTER, g2);
        y += 12;
        // The payment total is derived rather than summed from the list: the initial total minus
        // the remaining debt. For example, 1000.00 - 350.00 prints 650.00.
        DrawString.drawString("Total de Abonos: " + formato(creditoCliente.getTotal().subtract(creditoDeuda.getDeuda()), "NUM-2"), 12, y, 171, 12, SwingConstants.RIGHT, g2);
        y += 12;
        DrawString.drawString("Saldo Final: " + formato(creditoDeuda.getDeuda(), "NUM-2"), 12, y, 171, 12, SwingConstants.RIGHT, g2);
        y += 12;
        DrawString.drawString("------------------------------------------------------------------", 12, y, 171, 12, SwingConstants.CENTER, g2);
        y += 24;
        DrawString.drawString("_____________________", 12, y, 171, 12, SwingConstants.CENTER, g2);
        y += 12;
        DrawString.drawString(usuario, 12, y, 171, 12, SwingConstants.CENTER, g2);
        y += 24;
        // A single Date feeds both the date and the time rows, so they describe the same instant.
        Date d = new Date();
        DrawString.drawString("Fecha: " + formato(d, "DATE-dd/MM/yyyy"), 12, y, 171, 12, SwingConstants.CENTER, g2);
        y += 12;
        DrawString.drawString("Hora: " + formato(d, "DATE-h:mm:ss a"), 12, y, 171, 12, SwingConstants.CENTER, g2);
        y += 12;
        DrawString.drawString("------------------------------------------------------------------", 12, y, 171, 12, SwingConstants.CENTER, g2);
    }

    /**
     * @return the usuario
     */
    public String getUsuario() {
        return usuario;
    }

    /**
     * @param usuario the usuario to set
     */
    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    /**
     * @return the creditoCliente
     */
    public CreditoCliente getCreditoCliente() {
        return creditoCliente;
    }

    /**
     * @param creditoCliente the creditoCliente to set
     */
    public void setCreditoCliente(CreditoCliente creditoCliente) {
        this.creditoCliente = creditoCliente;
    }

    /**
     * @return the creditoDeuda
     */
    public CreditoDeuda getCreditoDeuda() {
        return creditoDeuda;
    }

    /**
     * @param creditoDeuda the creditoDeuda to set
     */
    public void setCreditoDeuda(CreditoDeuda creditoDeuda) {
        this.creditoDeuda = creditoDeuda;
    }

    /**
     * @return the empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * @param empresa the empresa to set
     */
    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    /**
     * The spec is "KIND-argument", split on "-". "DATE-dd/MM/yyyy" formats v as a Date with that
     * pattern. "NUM-2" parses v.toString() as a BigDecimal and rounds half-up to 2 places, so
     * 12.345 gives "12.35" and 12.344 gives "12.34". Any other kind returns "". A pattern that
     * itself contains "-" would be cut at the dash.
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
