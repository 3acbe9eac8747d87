/*
 * Checks JPanelImg and ComboBoxMonedaRenderer by painting them into a BufferedImage instead of on
 * screen and sampling pixels. Articles and their Imagen rows are persisted through TestDB and
 * looked up again by id before they are wrapped in ArticuloAuxiliar for the panel. Each stored
 * image is a solid PNG of its own colour, so the middle pixel of a slot shows which image landed
 * there and in what order. The renderer test reads the label's text, icon and colours after each
 * call, then checks one painted pixel.
 */
package jalralio.smodulos.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JList;

import org.jdesktop.swingx.JXHyperlink;
import org.junit.Test;

import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.Datos;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.controller.MonedaController;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Imagen;
import jalralio.smodulos.jpa.Moneda;
import jalralio.smodulos.renderer.ComboBoxMonedaRenderer;

/**
 * The article image panel and the currency renderer, painted off screen.
 */
public class JPanelImgTest {

    private static byte[] png(Color c) throws Exception {
        // The square is one solid colour, so the middle of a slot shows that colour whatever
        // scaling the panel applies.
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 16, 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the colour that is read back equals the one written.
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static Articulo articulo(Datos d, String clave, String desc, byte[]... imagenes) throws Exception {
        Articulo a = d.articulo(clave, desc, "10.00", "1");
        TestDB.con(new ArticuloController()).crearConHis(a);
        for (byte[] b : imagenes) {
            Imagen i = new Imagen(null, b, false);
            i.setArticulo(a);
            TestDB.persistir(i);
        }
        // The article is looked up again by id after its images are stored, and that instance is
        // the one the panel receives.
        return TestDB.con(new ArticuloController()).find(a.getArtId());
    }

    private static void acomodar(Container c) {
        // The panel is never shown, so nothing lays it out. doLayout on every nested container
        // gives each slot its bounds before painting and before positions are read.
        c.doLayout();
        for (Component h : c.getComponents()) {
            if (h instanceof Container) {
                acomodar((Container) h);
            }
        }
    }

    /**
     * The colour at the middle of each of the four slots, as the panel paints them.
     */
    private static List<Color> ranuras(JPanelImg p) {
        acomodar(p);
        // The image has the panel's own size, 560×148 as set by the test, so every slot's middle
        // falls inside it.
        BufferedImage img = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        p.paint(g);
        g.dispose();
        Color[] c = new Color[4];
        JPImg[] slots = {p.jPImg1, p.jPImg2, p.jPImg3, p.jPImg4};
        for (int i = 0; i < 4; i++) {
            // Slot coordinates are relative to pImagenes, so its offset in the panel is added. A
            // slot at x 10, 120 wide, inside pImagenes at x 5 is sampled at 5 + 10 + 60 = 75.
            int x = p.pImagenes.getX() + slots[i].getX() + slots[i].getWidth() / 2;
            int y = p.pImagenes.getY() + slots[i].getY() + slots[i].getHeight() / 2;
            c[i] = new Color(img.getRGB(x, y));
        }
        return Arrays.asList(c);
    }

    /**
     * The title is the text of the first JXHyperlink among the panel's direct children, or null if
     * there is none.
     */
    private static String titulo(JPanelImg p) {
        for (Component c : p.getComponents()) {
            if (c instanceof JXHyperlink) {
                return ((JXHyperlink) c).getText();
            }
        }
        return null;
    }

    @Test
    public void muestraElTituloYHastaCuatroImagenesYLasLimpia() throws Exception {
        Datos d = new Datos();
        // Five images for four slots: the fifth one, magenta, must not show.
        Articulo martillo = articulo(d, "A1", "Martillo", png(Color.RED), png(Color.GREEN), png(Color.BLUE), png(Color.YELLOW),
                png(Color.MAGENTA));
        // Bytes that are no image leave their slot empty.
        Articulo pinzas = articulo(d, "A2", "Pinzas", png(Color.CYAN), "no es imagen".getBytes());
        JPanelImg p = new JPanelImg();
        p.setSize(560, 148);
        p.setArticuloAuxiliar(new ArticuloAuxiliar(martillo, 1, 2));
        assertEquals("[A1] Martillo", titulo(p));
        assertEquals(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW), ranuras(p));
        // Changing articles must clear the slots the new one does not fill. The three empty slots
        // read white, so nothing of the previous images remains.
        p.setArticuloAuxiliar(new ArticuloAuxiliar(pinzas, 1, 2));
        assertEquals("[A2] Pinzas", titulo(p));
        assertEquals(Arrays.asList(Color.CYAN, Color.WHITE, Color.WHITE, Color.WHITE), ranuras(p));
        // null resets the title to "-" and leaves every slot empty.
        p.setArticuloAuxiliar(null);
        assertEquals("-", titulo(p));
        assertEquals(Arrays.asList(Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE), ranuras(p));
    }

    @Test
    public void elRenderizadorMuestraLaMoneda() throws Exception {
        Datos d = new Datos();
        Moneda dolar = new Moneda(null, "Dolar", "USD", new java.math.BigDecimal("17.50"), "DOLAR:DOLARES", "$", false, 1);
        dolar.setImg16(png(Color.GREEN));
        TestDB.persistir(dolar);
        MonedaController monedas = TestDB.con(new MonedaController());
        ComboBoxMonedaRenderer r = new ComboBoxMonedaRenderer();
        JList<Object> lista = new JList<>();
        // The cell is rendered as selected at index 0, so the label takes the selection colours
        // checked below.
        JLabel l = (JLabel) r.getListCellRendererComponent(lista, monedas.find(dolar.getMonId()), 0, true, false);
        assertEquals("USD", l.getText());
        assertEquals(16, l.getIcon().getIconWidth());
        assertEquals(new Color(57, 105, 138), l.getBackground());
        assertEquals(Color.WHITE, l.getForeground());
        // The currency without a picture has no icon; a value that is no currency shows nothing.
        r.getListCellRendererComponent(lista, monedas.find(d.moneda.getMonId()), 1, false, false);
        assertEquals("MN", l.getText());
        assertNull(l.getIcon());
        assertEquals(Color.WHITE, l.getBackground());
        r.getListCellRendererComponent(lista, monedas.find(dolar.getMonId()), 0, false, false);
        // The dollar, with its icon, is rendered just before, so this call must clear both the
        // icon and the text it set.
        r.getListCellRendererComponent(lista, null, 2, false, false);
        assertEquals("", l.getText());
        assertNull(l.getIcon());
        // Painted, the icon shows at the left margin.
        r.getListCellRendererComponent(lista, monedas.find(dolar.getMonId()), 0, false, false);
        // The label has no parent, so its size is set by hand before painting.
        l.setSize(80, 20);
        BufferedImage img = new BufferedImage(80, 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        l.paint(g);
        g.dispose();
        // Sampling at x 12, y 10 lands inside a 16-pixel icon even after a small left margin, at
        // the middle of the 20-pixel height.
        assertEquals(Color.GREEN, new Color(img.getRGB(12, 10)));
    }
}
