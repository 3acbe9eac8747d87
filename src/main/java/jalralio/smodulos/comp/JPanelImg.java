/*
 * Displays one ArticuloAuxiliar as a title link, holding its article's key and description, above
 * a row of four JPImg image slots. setArticuloAuxiliar fills the title and hands the article's
 * images, in list order, to the slots. Clicking the title opens a Google image search for the
 * description in the system browser. initComponents runs in the constructor and creates every
 * widget that setArticuloAuxiliar and the click handler use, so it must come first.
 */
package jalralio.smodulos.comp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;
import java.net.URLEncoder;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.accessibility.Accessible;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXHyperlink;

import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.jpa.Imagen;

public class JPanelImg extends JPanel implements Accessible {
    private ArticuloAuxiliar articuloAuxiliar;
    public static final String PROP_ARTICULOAUXILIAR = "articuloAuxiliar";
    /**
     * Creates new form JPanelImg
     */
    public JPanelImg() {
        initComponents();
    }
    
    public ArticuloAuxiliar getArticuloAuxiliar() {
        return articuloAuxiliar;
    }
    
    public void setArticuloAuxiliar(ArticuloAuxiliar articuloAuxiliar) {
        ArticuloAuxiliar oldArticuloAuxiliar = this.articuloAuxiliar;
        this.articuloAuxiliar = articuloAuxiliar;
        // Listeners are notified before the title and slots change, so they run while the old
        // article is still displayed.
        firePropertyChange(PROP_ARTICULOAUXILIAR, oldArticuloAuxiliar, articuloAuxiliar);
        // A null article shows a dash as the title and empties all four slots.
        if(articuloAuxiliar == null) {
            lTit.setText("-");
            this.jPImg1.setImagen(null);
            this.jPImg2.setImagen(null);
            this.jPImg3.setImagen(null);
            this.jPImg4.setImagen(null);
        }else{
            lTit.setText("");
            lTit.setText("[" + articuloAuxiliar.getArticulo().getClave() + "] " + articuloAuxiliar.getArticulo().getDescripcion());
            // All slots are cleared first so that images of a previous article never remain; for
            // example, going from four images to two leaves slots three and four empty.
            this.jPImg1.setImagen(null);
            this.jPImg2.setImagen(null);
            this.jPImg3.setImagen(null);
            this.jPImg4.setImagen(null);
            List<Imagen> lImg = articuloAuxiliar.getArticulo().getImagenList();
            // A null image list skips the loop and leaves every slot empty.
            for(int i = 0 ; lImg != null && i < lImg.size() ; i++){
                // Images past the panel's child count are dropped, so with the four slots built in
                // initComponents a list of six images fills slots one to four only. The cast below
                // holds because pImagenes contains only JPImg children.
                if(i < pImagenes.getComponentCount()){
                    Imagen img = lImg.get(i);
                    JPImg jpImg = (JPImg)pImagenes.getComponent(i);
                    jpImg.setImagen(img);
                }
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")    
    private void initComponents() {

        pImagenes = new javax.swing.JPanel();
        jPImg1 = new jalralio.smodulos.comp.JPImg();
        jPImg2 = new jalralio.smodulos.comp.JPImg();
        jPImg3 = new jalralio.smodulos.comp.JPImg();
        jPImg4 = new jalralio.smodulos.comp.JPImg();
        lTit = new org.jdesktop.swingx.JXHyperlink();

        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(500, 148));
        setLayout(new java.awt.BorderLayout());

        pImagenes.setBackground(new java.awt.Color(255, 255, 255));
        pImagenes.setName("pImagenes"); // NOI18N
        pImagenes.setPreferredSize(new java.awt.Dimension(545, 128));

        jPImg1.setName("jPImg1"); // NOI18N
        pImagenes.add(jPImg1);

        jPImg2.setName("jPImg2"); // NOI18N
        pImagenes.add(jPImg2);

        jPImg3.setName("jPImg3"); // NOI18N
        pImagenes.add(jPImg3);

        jPImg4.setName("jPImg4"); // NOI18N
        pImagenes.add(jPImg4);

        add(pImagenes, java.awt.BorderLayout.CENTER);

        lTit.setBackground(new java.awt.Color(235, 235, 235));
        lTit.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        lTit.setText("jXHyperlink1");
        lTit.setToolTipText("Click para buscar el producto en google");
        lTit.setBorderPainted(true);
        lTit.setClickedColor(new java.awt.Color(0, 51, 255));
        // 0 is SwingConstants.CENTER, which centres both the text and its position in the link.
        lTit.setHorizontalAlignment(0);
        lTit.setHorizontalTextPosition(0);
        lTit.setName("lTit"); // NOI18N
        lTit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                lTitActionPerformed(evt);
            }
        });
        add(lTit, java.awt.BorderLayout.PAGE_START);
    }

    private void lTitActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // Quotes and backticks are stripped from the description, which is then URL-encoded as
            // UTF-8 into the q parameter, and tbm=isch asks for image results. For example,
            // Tornillo 1/2" becomes Tornillo 1/2 and then Tornillo+1%2F2.
            URI uri = new URI("http://www.google.com.mx/search?tbm=isch&q=" + URLEncoder.encode(articuloAuxiliar.getArticulo().getDescripcion().replaceAll("['\"`]", ""), "UTF-8"));
            Desktop.getDesktop().browse(uri);
            
        } catch (Exception ex) {
            Logger.getLogger(JPanelImg.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    public jalralio.smodulos.comp.JPImg jPImg1;
    public jalralio.smodulos.comp.JPImg jPImg2;
    public jalralio.smodulos.comp.JPImg jPImg3;
    public jalralio.smodulos.comp.JPImg jPImg4;
    private org.jdesktop.swingx.JXHyperlink lTit;
    public javax.swing.JPanel pImagenes;
}
