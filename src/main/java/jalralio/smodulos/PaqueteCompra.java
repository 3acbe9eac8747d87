/*
 * Holds one article's purchase package as bindable values. These are a decimal count, the purchase
 * price with and without something, four margins, and two sets of four prices. Each setter stores
 * its value and fires a PropertyChangeEvent named by the matching PROP_ constant, so bound UI
 * components follow the changes. Nothing here derives prices from margins; callers set every
 * value. Identity rests only on the wrapped article: equals and hashCode read it and ignore all
 * amounts and the article list.
 */
package jalralio.smodulos;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

//Clase que contiene el articulo, sus margenes y sus precios,
//la caracterizamos por el artículo
public class PaqueteCompra {
    /**
     * Must be non-null with a non-null article before hashCode or equals is called, since both
     * dereference it without checks.
     */
    private ArticuloAuxiliar articuloAuxiliar;
    public static final String PROP_ARTICULOAUXILIAR = "articuloAuxiliar";
    
    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    
    /**
     * The constructor always overwrites this default with its argument, and later changes go
     * through setDec.
     */
    private int dec=2;
    public static final String PROP_DEC = "dec";
    /**
     * Starts at zero, unlike precioComCon, which stays null until its setter runs.
     */
    private BigDecimal precioComSin=BigDecimal.ZERO;
    public static final String PROP_PRECIOCOMSIN = "precioComSin";
    
    private BigDecimal mar1=BigDecimal.ZERO;
    public static final String PROP_MAR1 = "mar1";
    private BigDecimal mar2=BigDecimal.ZERO;
    public static final String PROP_MAR2 = "mar2";
    private BigDecimal mar3=BigDecimal.ZERO;
    public static final String PROP_MAR3 = "mar3";
    private BigDecimal mar4=BigDecimal.ZERO;
    public static final String PROP_MAR4 = "mar4";
    
    private BigDecimal prePub1=BigDecimal.ZERO;
    public static final String PROP_PREPUB1 = "prePub1";
    private BigDecimal prePub2=BigDecimal.ZERO;
    public static final String PROP_PREPUB2 = "prePub2";
    private BigDecimal prePub3=BigDecimal.ZERO;
    public static final String PROP_PREPUB3 = "prePub3";
    private BigDecimal prePub4=BigDecimal.ZERO;
    public static final String PROP_PREPUB4 = "prePub4";
    
    private BigDecimal pre1=BigDecimal.ZERO;
    public static final String PROP_PRE1 = "pre1";
    private BigDecimal pre2=BigDecimal.ZERO;
    public static final String PROP_PRE2 = "pre2";
    private BigDecimal pre3=BigDecimal.ZERO;
    public static final String PROP_PRE3 = "pre3";
    private BigDecimal pre4=BigDecimal.ZERO;
    public static final String PROP_PRE4 = "pre4";

/**
 * Public and mutable; it starts empty, and adding or removing entries fires no event and does not
 * affect equality.
 */
public List<ArticuloCompra> listaArticulos = new ArrayList<>();

    public PaqueteCompra(ArticuloAuxiliar articuloAuxiliar, int dec) {
        this.articuloAuxiliar = articuloAuxiliar;
        this.dec = dec;
        
    }
    
    public ArticuloAuxiliar getArticuloAuxiliar() {
        return articuloAuxiliar;
    }

    public void setArticuloAuxiliar(ArticuloAuxiliar articuloAuxiliar) {
        ArticuloAuxiliar oldArticuloAuxiliar = this.articuloAuxiliar;
        this.articuloAuxiliar = articuloAuxiliar;
        propertyChangeSupport.firePropertyChange(PROP_ARTICULOAUXILIAR, oldArticuloAuxiliar, articuloAuxiliar);
    }
    
    /**
     * Declared among the accessors but part of the same state; it starts null, so readers must
     * handle null until it is first set.
     */
    private BigDecimal precioComCon;
    public static final String PROP_PRECIOCOMCON = "precioComCon";

    public BigDecimal getPrecioComCon() {
        return precioComCon;
    }

    /**
     * BigDecimal equality compares scale too, so replacing 1.0 with 1.00 fires an event, while
     * setting the same value again does not.
     */
    public void setPrecioComCon(BigDecimal precioComCon) {
        BigDecimal oldPrecioComCon = this.precioComCon;
        this.precioComCon = precioComCon;
        propertyChangeSupport.firePropertyChange(PROP_PRECIOCOMCON, oldPrecioComCon, precioComCon);
    }
    
    public BigDecimal getPrecioComSin() {
        return precioComSin;
    }
    
    public void setPrecioComSin(BigDecimal precioComSin) {
        BigDecimal oldPrecioComSin = this.precioComSin;
        this.precioComSin = precioComSin;
        propertyChangeSupport.firePropertyChange(PROP_PRECIOCOMSIN, oldPrecioComSin, precioComSin);
    }

    public BigDecimal getPre4() {
        return pre4;
    }

    public void setPre4(BigDecimal pre4) {
        BigDecimal oldPre4 = this.pre4;
        this.pre4 = pre4;
        propertyChangeSupport.firePropertyChange(PROP_PRE4, oldPre4, pre4);
    }

    public BigDecimal getPre3() {
        return pre3;
    }

    public void setPre3(BigDecimal pre3) {
        BigDecimal oldPre3 = this.pre3;
        this.pre3 = pre3;
        propertyChangeSupport.firePropertyChange(PROP_PRE3, oldPre3, pre3);
    }

    public BigDecimal getPre2() {
        return pre2;
    }

    public void setPre2(BigDecimal pre2) {
        BigDecimal oldPre2 = this.pre2;
        this.pre2 = pre2;
        propertyChangeSupport.firePropertyChange(PROP_PRE2, oldPre2, pre2);
    }

    public BigDecimal getPre1() {
        return pre1;
    }

    public void setPre1(BigDecimal pre1) {
        BigDecimal oldPre1 = this.pre1;
        this.pre1 = pre1;
        propertyChangeSupport.firePropertyChange(PROP_PRE1, oldPre1, pre1);
    }

    public BigDecimal getPrePub4() {
        return prePub4;
    }

    public void setPrePub4(BigDecimal prePub4) {
        BigDecimal oldPrePub4 = this.prePub4;
        this.prePub4 = prePub4;
        propertyChangeSupport.firePropertyChange(PROP_PREPUB4, oldPrePub4, prePub4);
    }

    public BigDecimal getPrePub3() {
        return prePub3;
    }

    public void setPrePub3(BigDecimal prePub3) {
        BigDecimal oldPrePub3 = this.prePub3;
        this.prePub3 = prePub3;
        propertyChangeSupport.firePropertyChange(PROP_PREPUB3, oldPrePub3, prePub3);
    }

    public BigDecimal getPrePub2() {
        return prePub2;
    }

    public void setPrePub2(BigDecimal prePub2) {
        BigDecimal oldPrePub2 = this.prePub2;
        this.prePub2 = prePub2;
        propertyChangeSupport.firePropertyChange(PROP_PREPUB2, oldPrePub2, prePub2);
    }

    public BigDecimal getPrePub1() {
        return prePub1;
    }

    public void setPrePub1(BigDecimal prePub1) {
        BigDecimal oldPrePub1 = this.prePub1;
        this.prePub1 = prePub1;
        propertyChangeSupport.firePropertyChange(PROP_PREPUB1, oldPrePub1, prePub1);
    }

    public BigDecimal getMar4() {
        return mar4;
    }

    public void setMar4(BigDecimal mar4) {
        BigDecimal oldMar4 = this.mar4;
        this.mar4 = mar4;
        propertyChangeSupport.firePropertyChange(PROP_MAR4, oldMar4, mar4);
    }

    public BigDecimal getMar3() {
        return mar3;
    }

    public void setMar3(BigDecimal mar3) {
        BigDecimal oldMar3 = this.mar3;
        this.mar3 = mar3;
        propertyChangeSupport.firePropertyChange(PROP_MAR3, oldMar3, mar3);
    }

    public BigDecimal getMar2() {
        return mar2;
    }

    public void setMar2(BigDecimal mar2) {
        BigDecimal oldMar2 = this.mar2;
        this.mar2 = mar2;
        propertyChangeSupport.firePropertyChange(PROP_MAR2, oldMar2, mar2);
    }

    public BigDecimal getMar1() {
        return mar1;
    }

    public void setMar1(BigDecimal mar1) {
        BigDecimal oldMar1 = this.mar1;
        this.mar1 = mar1;
        propertyChangeSupport.firePropertyChange(PROP_MAR1, oldMar1, mar1);
    }

    public int getDec() {
        return dec;
    }

    /**
     * Fires only when the count actually changes, e.g. going from 2 to 4 notifies listeners and 2
     * to 2 does not.
     */
    public void setDec(int dec) {
        int oldDec = this.dec;
        this.dec = dec;
        propertyChangeSupport.firePropertyChange(PROP_DEC, oldDec, dec);
    }
    
    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the article id as an int, or 0 when the id is null, so an id of 42 gives
        // hash 42; all packages without an id share bucket 0.
        hash += (getArticuloAuxiliar().getArticulo().getArtId() != null ? getArticuloAuxiliar().getArticulo().getArtId().intValue() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
       
        // Also returns false for null, since instanceof is false for a null reference.
        if (!(object instanceof PaqueteCompra)) {
            return false;
        }
        PaqueteCompra other = (PaqueteCompra) object;
        // Two packages with the same article are equal even when their prices, margins, dec or
        // article lists differ.
        if (!getArticuloAuxiliar().getArticulo().equals(other.getArticuloAuxiliar().getArticulo())) {
            return false;
        }
        return true;
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
