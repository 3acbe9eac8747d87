/*
 * Wraps a catalog item for display and price selection. On construction it computes, through
 * Calculador, the four sale prices with taxes and a purchase cost with taxes, then selects one of
 * the four price levels. The selected level drives precioSel, which includes taxes, and
 * precioSinSel, which excludes them; a chosen level whose price is zero falls back to a lower one.
 * Every setter publishes a PropertyChange event, so bound views follow these values. setArticulo
 * and recalcular do not reselect, so the selected prices change only when setPrecio receives a
 * different level.
 */
package jalralio.smodulos;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.math.RoundingMode;

import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.util.Calculador;

public final class ArticuloAuxiliar {

    private Articulo articulo;
    /**
     * Does all the tax arithmetic; this class only picks the inputs, the scale and which result to
     * keep.
     */
    private Calculador calc = new Calculador();
    private BigDecimal precio1;
    public static final String PROP_PRECIO1 = "precio1";
    private BigDecimal precio2;
    public static final String PROP_PRECIO2 = "precio2";
    private BigDecimal precio3;
    public static final String PROP_PRECIO3 = "precio3";
    private BigDecimal precio4;
    public static final String PROP_PRECIO4 = "precio4";
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Selected price level, 1 to 4. 0 means none yet, so the constructor's setPrecio always counts
     * as a change for levels 1 to 4.
     */
    private int precio = 0;
    public static final String PROP_PRECIO = "precio";
    private BigDecimal precioSel;
    public static final String PROP_PRECIOSEL = "precioSel";
    private BigDecimal precioSinSel;
    public static final String PROP_PRECIOSINSEL = "precioSinSel";
    private BigDecimal precioComCon;
    public static final String PROP_PRECIOCOMCON = "precioComCon";
    private boolean seleccionado = false;
    public static final String PROP_SELECCIONADO = "seleccionado";
    /**
     * Number of images of the item, filled by refreshImage, which the constructor does not call.
     */
    private int img = 0;
    public static final String PROP_IMG = "img";

    /**
     * Decimal places for the tax-inclusive prices and for the rounded stored price; the purchase
     * cost always uses 2.
     */
    private int dec = 2;

    /**
     * calcular must run before setPrecio, because the switch reads precio1 to precio4 and compares
     * them with zero. In the reverse order those fields would still be null. A pre outside 1 to 4
     * stores the number and selects nothing.
     */
    public ArticuloAuxiliar(Articulo articulo, int pre, int dec) {
        this.articulo = articulo;
        this.dec = dec;
        calcular();
        setPrecio(pre);
    }

    /**
     * Does nothing without an item; a null image list counts as zero images.
     */
    public final void refreshImage() {
        if (articulo != null) {
            if (articulo.getImagenList() == null) {
                setImg(0);
            } else {
                setImg(articulo.getImagenList().size());
            }
        }
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        int oldImg = this.img;
        this.img = img;
        propertyChangeSupport.firePropertyChange(PROP_IMG, oldImg, img);
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        boolean oldSeleccionado = this.seleccionado;
        this.seleccionado = seleccionado;
        propertyChangeSupport.firePropertyChange(PROP_SELECCIONADO, oldSeleccionado, seleccionado);
    }

    public BigDecimal getPrecioComCon() {
        return precioComCon;
    }

    public void setPrecioComCon(BigDecimal precioComCon) {
        BigDecimal oldPrecioComCon = this.precioComCon;
        this.precioComCon = precioComCon;
        propertyChangeSupport.firePropertyChange(PROP_PRECIOCOMCON, oldPrecioComCon, precioComCon);
    }

    public BigDecimal getPrecioSinSel() {
        return precioSinSel;
    }

    public void setPrecioSinSel(BigDecimal precioSinSel) {
        BigDecimal oldPrecioSinSel = this.precioSinSel;
        this.precioSinSel = precioSinSel;
        propertyChangeSupport.firePropertyChange(PROP_PRECIOSINSEL, oldPrecioSinSel, precioSinSel);
    }

    public BigDecimal getPrecioSel() {
        return precioSel;
    }

    public void setPrecioSel(BigDecimal precioSel) {
        BigDecimal oldPrecioSel = this.precioSel;
        this.precioSel = precioSel;
        propertyChangeSupport.firePropertyChange(PROP_PRECIOSEL, oldPrecioSel, precioSel);
    }

    public int getPrecio() {
        return precio;
    }

    /**
     * The PROP_PRECIO event fires before the selected prices are updated, so its listeners read
     * the old precioSel. Passing the current level again skips the switch, so it cannot refresh
     * prices after recalcular.
     */
    public void setPrecio(int precio) {
        int oldPrecio = this.precio;
        this.precio = precio;
        propertyChangeSupport.firePropertyChange(PROP_PRECIO, oldPrecio, precio);
        if (oldPrecio != precio) {
            switch (precio) {
                case 1:
                    setPrecioSel(precio1);
                    // With IEPS active, the untaxed price is derived back from the tax-inclusive
                    // one at 6 decimals. Otherwise the item's stored price is rounded HALF_UP to
                    // dec places, e.g. 10.125 with dec 2 gives 10.13.
                    if (articulo.getIepsActivo()) {
                        setPrecioSinSel(calc.calcularPrecioSinImpuestos(precio1, articulo.getImpuestoList(), articulo.getIepsActivo(), articulo.getCuotaIeps(), 6));
                    } else {
                        setPrecioSinSel(articulo.getPrecio1().setScale(dec, RoundingMode.HALF_UP));
                    }
                    break;
                // Levels 2 to 4 step down one level at a time when their tax-inclusive price is
                // zero by compareTo, so 0.00 counts too. Asking for 4 with precio4 and precio3
                // zero and precio2 15.00 calls setPrecio(3), then setPrecio(2). It ends at level 2
                // with precioSel 15.00, after events 0→4, 4→3 and 3→2. Level 1 has no fallback and
                // is used even when zero.
                case 2:
                    if (precio2.compareTo(BigDecimal.ZERO) == 0) {
                        setPrecio(1);
                    } else {
                        setPrecioSel(precio2);
                        if (articulo.getIepsActivo()) {
                            setPrecioSinSel(calc.calcularPrecioSinImpuestos(precio2, articulo.getImpuestoList(), articulo.getIepsActivo(), articulo.getCuotaIeps(), 6));
                        } else {
                            setPrecioSinSel(articulo.getPrecio2().setScale(dec,RoundingMode.HALF_UP));
                        }
                    }
                    break;
                case 3:
                    if (precio3.compareTo(BigDecimal.ZERO) == 0) {
                        setPrecio(2);
                    } else {
                        setPrecioSel(precio3);
                        if (articulo.getIepsActivo()) {
                            setPrecioSinSel(calc.calcularPrecioSinImpuestos(precio3, articulo.getImpuestoList(), articulo.getIepsActivo(), articulo.getCuotaIeps(), 6));
                        } else {
                            setPrecioSinSel(articulo.getPrecio3().setScale(dec,RoundingMode.HALF_UP));
                        }
                    }
                    break;
                case 4:
                    if (precio4.compareTo(BigDecimal.ZERO) == 0) {
                        setPrecio(3);
                    } else {
                        setPrecioSel(precio4);
                        if (articulo.getIepsActivo()) {
                            setPrecioSinSel(calc.calcularPrecioSinImpuestos(precio4, articulo.getImpuestoList(), articulo.getIepsActivo(), articulo.getCuotaIeps(), 6));
                        } else {
                            setPrecioSinSel(articulo.getPrecio4().setScale(dec,RoundingMode.HALF_UP));
                        }
                    }
                    break;
            }
        }
    }

    public BigDecimal getPrecio1() {
        return precio1;
    }

    public void setPrecio1(BigDecimal precio1) {
        BigDecimal oldPrecio1 = this.precio1;
        this.precio1 = precio1;
        propertyChangeSupport.firePropertyChange(PROP_PRECIO1, oldPrecio1, precio1);
    }

    public BigDecimal getPrecio2() {
        return precio2;
    }

    public void setPrecio2(BigDecimal precio2) {
        BigDecimal oldPrecio2 = this.precio2;
        this.precio2 = precio2;
        propertyChangeSupport.firePropertyChange(PROP_PRECIO2, oldPrecio2, precio2);
    }

    public BigDecimal getPrecio3() {
        return precio3;
    }

    public void setPrecio3(BigDecimal precio3) {
        BigDecimal oldPrecio3 = this.precio3;
        this.precio3 = precio3;
        propertyChangeSupport.firePropertyChange(PROP_PRECIO3, oldPrecio3, precio3);
    }

    public BigDecimal getPrecio4() {
        return precio4;
    }

    public void setPrecio4(BigDecimal precio4) {
        BigDecimal oldPrecio4 = this.precio4;
        this.precio4 = precio4;
        propertyChangeSupport.firePropertyChange(PROP_PRECIO4, oldPrecio4, precio4);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public Articulo getArticulo() {
        return articulo;
    }

    /**
     * Only swaps the reference. The prices, image count and selection keep describing the previous
     * item until recalcular, refreshImage and a different setPrecio are called.
     */
    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    /**
     * Overwrites the four tax-inclusive prices at dec places and resets precioComCon from
     * getPreCompraProm, replacing any value set by calculcarConPrecioCompra.
     */
    private void calcular() {
        setPrecio1(calc.calcularPrecioConImpuestos(articulo.getPrecio1(), articulo.getImpuestoList(), articulo.getIepsActivo(), articulo.getCuotaIeps(), dec));
        setPrecio2(calc.calcularPrecioConImpuestos(articulo.getPrecio2(), articulo.getImpuestoList(), articulo.getIepsActivo(), articulo.getCuotaIeps(), dec));
        setPrecio3(calc.calcularPrecioConImpuestos(articulo.getPrecio3(), articulo.getImpuestoList(), articulo.getIepsActivo(), articulo.getCuotaIeps(), dec));
        setPrecio4(calc.calcularPrecioConImpuestos(articulo.getPrecio4(), articulo.getImpuestoList(), articulo.getIepsActivo(), articulo.getCuotaIeps(), dec));
        setPrecioComCon(calc.calcularPrecioCompraConImpuestos(articulo.getPreCompraProm(), articulo.getImpuestoList(), 2));
    }

    /**
     * Replaces the cost with one based on getPrecioCompra instead of getPreCompraProm, at 2
     * decimals; the next recalcular switches it back.
     */
    public void calculcarConPrecioCompra() {
        setPrecioComCon(calc.calcularPrecioCompraConImpuestos(articulo.getPrecioCompra(), articulo.getImpuestoList(), 2));
    }

    public void recalcular() {
        calcular();
    }

    /**
     * The answer comes from Calculador and depends only on the item's tax list.
     */
    public boolean getGravaImp() {
        return calc.gravaImpuesto(articulo.getImpuestoList());
    }

    /**
     * Based on the wrapped item only, matching equals; with no item the hash is 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (articulo != null ? articulo.hashCode() : 0);
        return hash;
    }

    /**
     * Two wrappers are equal when their items are equal, whatever level is selected or prices
     * computed. The instanceof check makes null and other types give false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ArticuloAuxiliar)) {
            return false;
        }
        ArticuloAuxiliar other = (ArticuloAuxiliar) obj;
        if (!other.getArticulo().equals(this.articulo)) {
            return false;
        }
        return true;
    }
}
