package jalralio.smodulos.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import jalralio.smodulos.jpa.Moneda;

/**
 * Shows a Moneda in a list or combo box as its abbreviation and its small image. One label
 * instance is reused for every cell.
 */
public class ComboBoxMonedaRenderer extends JLabel
        implements ListCellRenderer {

    public ComboBoxMonedaRenderer() {
        // JLabel is transparent by default; without this the selection background would not be
        // painted.
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.LEFT);
        setVerticalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getListCellRendererComponent(JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {
        Color selected = new Color(57, 105, 138);
        //Set the background color depending on the selection
        if (isSelected) {
            setBackground(selected);
            setForeground(Color.WHITE);
        } else {
            setBackground(Color.WHITE);
            setForeground(list.getForeground());
        }

        // Any other value, such as null, clears the text and icon left by the last cell painted,
        // because the label is reused.
        if (value instanceof Moneda) {
            Moneda m = (Moneda) value;
            setText(m.getAbr());

            //set the left margin
            setBorder(new EmptyBorder(0, 5, 0, 0));

            //load the icon
            if (m.getImg16() != null) {
                setIcon(new ImageIcon(m.getImg16()));
            } else {
                setIcon(null);
            }
        } else {
            setText("");
            setIcon(null);
        }

        return this;
    }
}
