package jalralio.smodulos;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import jalralio.smodulos.jpa.Lote;

/**
 * One purchase line for an article, published as a bean so bound views can follow each field.
 * importe and importeCon are derived fields: they are recomputed only from the setters that call
 * calcularImporte or calcularImporteCon.
 */
public class ArticuloCompra {

    /**
     * PropertyChangeSupport fires only when old and new values differ by equals. For BigDecimal
     * that includes scale, so changing 1.0 to 1.00 still notifies listeners.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private ArticuloAuxiliar articuloAuxiliar;
    public static final String PROP_ARTICULOAUXILIAR = "articuloAuxiliar";
    private BigDecimal cantidad = BigDecimal.ZERO;
    public static final String PROP_CANTIDAD = "cantidad";
    private BigDecimal precioComNot = BigDecimal.ZERO;
    public static final String PROP_PRECIOCOMNOT = "precioComNot";
    private BigDecimal precioComSin = BigDecimal.ZERO;
    public static final String PROP_PRECIOCOMSIN = "precioComSin";
    private BigDecimal precioComSFac = BigDecimal.ZERO;
    public static final String PROP_PRECIOCOMSFAC = "precioComSFac";
    private BigDecimal mar1 = BigDecimal.ZERO;
    public static final String PROP_MAR1 = "mar1";
    private BigDecimal mar2 = BigDecimal.ZERO;

    public static final String PROP_MAR2 = "mar2";
    private BigDecimal mar3 = BigDecimal.ZERO;
    public static final String PROP_MAR3 = "mar3";
    private BigDecimal mar4 = BigDecimal.ZERO;
    public static final String PROP_MAR4 = "mar4";
    private BigDecimal prePub1 = BigDecimal.ZERO;
    public static final String PROP_PREPUB1 = "prePub1";
    private BigDecimal prePub2 = BigDecimal.ZERO;
    public static final String PROP_PREPUB2 = "prePub2";
    private BigDecimal prePub3 = BigDecimal.ZERO;
    public static final String PROP_PREPUB3 = "prePub3";
    private BigDecimal prePub4 = BigDecimal.ZERO;
    public static final String PROP_PREPUB4 = "prePub4";
    private BigDecimal pre1 = BigDecimal.ZERO;
    public static final String PROP_PRE1 = "pre1";
    private BigDecimal pre2 = BigDecimal.ZERO;
    public static final String PROP_PRE2 = "pre2";
    private BigDecimal pre3 = BigDecimal.ZERO;
    public static final String PROP_PRE3 = "pre3";
    private BigDecimal pre4 = BigDecimal.ZERO;
    public static final String PROP_PRE4 = "pre4";
    private BigDecimal importe = BigDecimal.ZERO;
    public static final String PROP_IMPORTE = "importe";
    private BigDecimal importeCon = BigDecimal.ZERO;
    public static final String PROP_IMPORTECON = "importeCon";
    private boolean neto = false;
    public static final String PROP_NETO = "neto";
    private BigDecimal precioNeto = BigDecimal.ZERO;
    public static final String PROP_PRECIONETO = "precioNeto";
    /**
     * No default here, unlike the other amounts. The constructor copies it from the article, so it
     * is null whenever the article's factor is null.
     */
    private BigDecimal factor;
    public static final String PROP_FACTOR = "factor";
    private List<Lote> listaLotes = new ArrayList<Lote>();
    public static final String PROP_LISTALOTES = "listaLotes";
    /**
     * Scale used to round importe and importeCon; 2 unless the constructor or setDec changes it.
     */
    private int dec = 2;
    public static final String PROP_DEC= "dec";

    /**
     * Get the value of dec
     *
     * @return the value of dec
     */
    public int getDec() {
        return dec;
    }

    /**
     * Set the value of dec
     *
     * @param dec new value of dec
     */
    public void setDec(int dec) {
        // Changing the scale does not recompute importe or importeCon. They keep the old scale
        // until cantidad or a price setter runs again.
        int oldDec = this.dec;
        this.dec = dec;
        propertyChangeSupport.firePropertyChange(PROP_DEC, oldDec, dec);
    }

    /**
     * Get the value of listaLotes
     *
     * @return the value of listaLotes
     */
    public List<Lote> getListaLotes() {
        return listaLotes;
    }

    /**
     * Set the value of listaLotes
     *
     * @param listaLotes new value of listaLotes
     */
    public void setListaLotes(List<Lote> listaLotes) {
        // The caller's list is stored as is. Adding or removing lots in place fires no event, and
        // setting the same list instance again fires none either.
        List<Lote> oldListaLotes = this.listaLotes;
        this.listaLotes = listaLotes;
        propertyChangeSupport.firePropertyChange(PROP_LISTALOTES, oldListaLotes, listaLotes);
    }

    /**
     * Get the value of factor
     *
     * @return the value of factor
     */
    public BigDecimal getFactor() {
        return factor;
    }

    /**
     * Set the value of factor
     *
     * @param factor new value of factor
     */
    public void setFactor(BigDecimal factor) {
        BigDecimal oldFactor = this.factor;
        this.factor = factor;
        propertyChangeSupport.firePropertyChange(PROP_FACTOR, oldFactor, factor);
    }

    /**
     * articuloAuxiliar and its article must be non-null, since factor is read from them here. No
     * events fire during construction, and importe stays zero until a setter recomputes it.
     */
    public ArticuloCompra(ArticuloAuxiliar articuloAuxiliar, int dec) {
        this.articuloAuxiliar = articuloAuxiliar;
        factor = articuloAuxiliar.getArticulo().getFactor();
        this.dec = dec;
    }

    /**
     * importe = cantidad × precioComSin, rounded HALF_UP to dec places. Example with dec 2: 3 ×
     * 10.555 = 31.665, stored as 31.67. A null cantidad or price throws here.
     */
    public void calcularImporte() {
        setImporte(cantidad.multiply(precioComSin).setScale(dec, RoundingMode.HALF_UP));
    }

    /**
     * importeCon = cantidad × precioNeto with the same rounding. Example with dec 2: 2.5 × 4.13 =
     * 10.325, stored as 10.33.
     */
    public void calcularImporteCon() {
        setImporteCon(cantidad.multiply(precioNeto).setScale(dec, RoundingMode.HALF_UP));
    }

    /**
     * Get the value of precioNeto
     *
     * @return the value of precioNeto
     */
    public BigDecimal getPrecioNeto() {
        return precioNeto;
    }

    /**
     * Set the value of precioNeto
     *
     * @param precioNeto new value of precioNeto
     */
    public void setPrecioNeto(BigDecimal precioNeto) {
        BigDecimal oldPrecioNeto = this.precioNeto;
        this.precioNeto = precioNeto;
        propertyChangeSupport.firePropertyChange(PROP_PRECIONETO, oldPrecioNeto, precioNeto);
        // The recompute runs after the precioNeto event, so listeners to that event still read the
        // previous importeCon.
        calcularImporteCon();
    }

    /**
     * Get the value of neto
     *
     * @return the value of neto
     */
    public boolean isNeto() {
        return neto;
    }

    /**
     * Set the value of neto
     *
     * @param neto new value of neto
     */
    public void setNeto(boolean neto) {
        boolean oldNeto = this.neto;
        this.neto = neto;
        propertyChangeSupport.firePropertyChange(PROP_NETO, oldNeto, neto);
    }

    /**
     * Get the value of importeCon
     *
     * @return the value of importeCon
     */
    public BigDecimal getImporteCon() {
        return importeCon;
    }

    /**
     * Set the value of importeCon
     *
     * @param importeCon new value of importeCon
     */
    public void setImporteCon(BigDecimal importeCon) {
        BigDecimal oldImporteCon = this.importeCon;
        this.importeCon = importeCon;
        propertyChangeSupport.firePropertyChange(PROP_IMPORTECON, oldImporteCon, importeCon);
    }

    /**
     * Get the value of importe
     *
     * @return the value of importe
     */
    public BigDecimal getImporte() {
        return importe;
    }

    /**
     * Set the value of importe
     *
     * @param importe new value of importe
     */
    public void setImporte(BigDecimal importe) {
        BigDecimal oldImporte = this.importe;
        this.importe = importe;
        propertyChangeSupport.firePropertyChange(PROP_IMPORTE, oldImporte, importe);
    }

    /**
     * Get the value of pre4
     *
     * @return the value of pre4
     */
    public BigDecimal getPre4() {
        return pre4;
    }

    /**
     * Set the value of pre4
     *
     * @param pre4 new value of pre4
     */
    public void setPre4(BigDecimal pre4) {
        BigDecimal oldPre4 = this.pre4;
        this.pre4 = pre4;
        propertyChangeSupport.firePropertyChange(PROP_PRE4, oldPre4, pre4);
    }

    /**
     * Get the value of pre3
     *
     * @return the value of pre3
     */
    public BigDecimal getPre3() {
        return pre3;
    }

    /**
     * Set the value of pre3
     *
     * @param pre3 new value of pre3
     */
    public void setPre3(BigDecimal pre3) {
        BigDecimal oldPre3 = this.pre3;
        this.pre3 = pre3;
        propertyChangeSupport.firePropertyChange(PROP_PRE3, oldPre3, pre3);
    }

    /**
     * Get the value of pre2
     *
     * @return the value of pre2
     */
    public BigDecimal getPre2() {
        return pre2;
    }

    /**
     * Set the value of pre2
     *
     * @param pre2 new value of pre2
     */
    public void setPre2(BigDecimal pre2) {
        BigDecimal oldPre2 = this.pre2;
        this.pre2 = pre2;
        propertyChangeSupport.firePropertyChange(PROP_PRE2, oldPre2, pre2);
    }

    /**
     * Get the value of pre1
     *
     * @return the value of pre1
     */
    public BigDecimal getPre1() {
        return pre1;
    }

    /**
     * Set the value of pre1
     *
     * @param pre1 new value of pre1
     */
    public void setPre1(BigDecimal pre1) {
        BigDecimal oldPre1 = this.pre1;
        this.pre1 = pre1;
        propertyChangeSupport.firePropertyChange(PROP_PRE1, oldPre1, pre1);
    }

    /**
     * Get the value of prePub4
     *
     * @return the value of prePub4
     */
    public BigDecimal getPrePub4() {
        return prePub4;
    }

    /**
     * Set the value of prePub4
     *
     * @param prePub4 new value of prePub4
     */
    public void setPrePub4(BigDecimal prePub4) {
        BigDecimal oldPrePub4 = this.prePub4;
        this.prePub4 = prePub4;
        propertyChangeSupport.firePropertyChange(PROP_PREPUB4, oldPrePub4, prePub4);
    }

    /**
     * Get the value of prePub3
     *
     * @return the value of prePub3
     */
    public BigDecimal getPrePub3() {
        return prePub3;
    }

    /**
     * Set the value of prePub3
     *
     * @param prePub3 new value of prePub3
     */
    public void setPrePub3(BigDecimal prePub3) {
        BigDecimal oldPrePub3 = this.prePub3;
        this.prePub3 = prePub3;
        propertyChangeSupport.firePropertyChange(PROP_PREPUB3, oldPrePub3, prePub3);
    }

    /**
     * Get the value of prePub2
     *
     * @return the value of prePub2
     */
    public BigDecimal getPrePub2() {
        return prePub2;
    }

    /**
     * Set the value of prePub2
     *
     * @param prePub2 new value of prePub2
     */
    public void setPrePub2(BigDecimal prePub2) {
        BigDecimal oldPrePub2 = this.prePub2;
        this.prePub2 = prePub2;
        propertyChangeSupport.firePropertyChange(PROP_PREPUB2, oldPrePub2, prePub2);
    }

    /**
     * Get the value of prePub1
     *
     * @return the value of prePub1
     */
    public BigDecimal getPrePub1() {
        return prePub1;
    }

    /**
     * Set the value of prePub1
     *
     * @param prePub1 new value of prePub1
     */
    public void setPrePub1(BigDecimal prePub1) {
        BigDecimal oldPrePub1 = this.prePub1;
        this.prePub1 = prePub1;
        propertyChangeSupport.firePropertyChange(PROP_PREPUB1, oldPrePub1, prePub1);
    }

    /**
     * Get the value of mar4
     *
     * @return the value of mar4
     */
    public BigDecimal getMar4() {
        return mar4;
    }

    /**
     * Set the value of mar4
     *
     * @param mar4 new value of mar4
     */
    public void setMar4(BigDecimal mar4) {
        BigDecimal oldMar4 = this.mar4;
        this.mar4 = mar4;
        propertyChangeSupport.firePropertyChange(PROP_MAR4, oldMar4, mar4);
    }

    /**
     * Get the value of mar3
     *
     * @return the value of mar3
     */
    public BigDecimal getMar3() {
        return mar3;
    }

    /**
     * Set the value of mar3
     *
     * @param mar3 new value of mar3
     */
    public void setMar3(BigDecimal mar3) {
        BigDecimal oldMar3 = this.mar3;
        this.mar3 = mar3;
        propertyChangeSupport.firePropertyChange(PROP_MAR3, oldMar3, mar3);
    }

    /**
     * Get the value of mar2
     *
     * @return the value of mar2
     */
    public BigDecimal getMar2() {
        return mar2;
    }

    /**
     * Set the value of mar2
     *
     * @param mar2 new value of mar2
     */
    public void setMar2(BigDecimal mar2) {
        BigDecimal oldMar2 = this.mar2;
        this.mar2 = mar2;
        propertyChangeSupport.firePropertyChange(PROP_MAR2, oldMar2, mar2);
    }

    /**
     * Get the value of mar1
     *
     * @return the value of mar1
     */
    public BigDecimal getMar1() {
        return mar1;
    }

    /**
     * Set the value of mar1
     *
     * @param mar1 new value of mar1
     */
    public void setMar1(BigDecimal mar1) {
        BigDecimal oldMar1 = this.mar1;
        this.mar1 = mar1;
        propertyChangeSupport.firePropertyChange(PROP_MAR1, oldMar1, mar1);
    }

    /**
     * Get the value of precioComSFac
     *
     * @return the value of precioComSFac
     */
    public BigDecimal getPrecioComSFac() {
        return precioComSFac;
    }

    /**
     * Set the value of precioComSFac
     *
     * @param precioComSFac new value of precioComSFac
     */
    public void setPrecioComSFac(BigDecimal precioComSFac) {
        BigDecimal oldPrecioComSFac = this.precioComSFac;
        this.precioComSFac = precioComSFac;
        propertyChangeSupport.firePropertyChange(PROP_PRECIOCOMSFAC, oldPrecioComSFac, precioComSFac);
    }

    /**
     * Get the value of precioComSin
     *
     * @return the value of precioComSin
     */
    public BigDecimal getPrecioComSin() {
        return precioComSin;
    }

    /**
     * Set the value of precioComSin
     *
     * @param precioComSin new value of precioComSin
     */
    public void setPrecioComSin(BigDecimal precioComSin) {
        BigDecimal oldPrecioComSin = this.precioComSin;
        this.precioComSin = precioComSin;
        propertyChangeSupport.firePropertyChange(PROP_PRECIOCOMSIN, oldPrecioComSin, precioComSin);
        // Only importe depends on this price. importeCon is left unchanged.
        calcularImporte();
    }

    /**
     * Get the value of precioComNot
     *
     * @return the value of precioComNot
     */
    public BigDecimal getPrecioComNot() {
        return precioComNot;
    }

    /**
     * Set the value of precioComNot
     *
     * @param precioComNot new value of precioComNot
     */
    public void setPrecioComNot(BigDecimal precioComNot) {
        // Neither this price nor precioComSFac feeds importe or importeCon.
        BigDecimal oldPrecioComNot = this.precioComNot;
        this.precioComNot = precioComNot;
        propertyChangeSupport.firePropertyChange(PROP_PRECIOCOMNOT, oldPrecioComNot, precioComNot);
    }

    /**
     * Get the value of cantidad
     *
     * @return the value of cantidad
     */
    public BigDecimal getCantidad() {
        return cantidad;
    }

    /**
     * Set the value of cantidad
     *
     * @param cantidad new value of cantidad
     */
    public void setCantidad(BigDecimal cantidad) {
        BigDecimal oldCantidad = this.cantidad;
        this.cantidad = cantidad;
        propertyChangeSupport.firePropertyChange(PROP_CANTIDAD, oldCantidad, cantidad);
        // Quantity feeds both amounts, so both are recomputed, importe first.
        calcularImporte();
        calcularImporteCon();
    }

    /**
     * Get the value of articuloAuxiliar
     *
     * @return the value of articuloAuxiliar
     */
    public ArticuloAuxiliar getArticuloAuxiliar() {
        return articuloAuxiliar;
    }

    /**
     * Set the value of articuloAuxiliar
     *
     * @param articuloAuxiliar new value of articuloAuxiliar
     */
    public void setArticuloAuxiliar(ArticuloAuxiliar articuloAuxiliar) {
        // factor is not refreshed from the new article; it keeps the value copied in the
        // constructor.
        ArticuloAuxiliar oldArticuloAuxiliar = this.articuloAuxiliar;
        this.articuloAuxiliar = articuloAuxiliar;
        propertyChangeSupport.firePropertyChange(PROP_ARTICULOAUXILIAR, oldArticuloAuxiliar, articuloAuxiliar);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Hash is the article id's int value, or 0 when the id is null. The article chain must be
     * non-null.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (this.getArticuloAuxiliar().getArticulo().getArtId() != null ? this.getArticuloAuxiliar().getArticulo().getArtId().intValue() : 0);
        return hash;
    }

    /**
     * Two lines are equal when their articles are equal, whatever their quantity, prices or lots,
     * so list lookups find a line by article. A null article on this side throws.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ArticuloCompra)) {
            return false;
        }
        ArticuloCompra other = (ArticuloCompra) object;
        return (this.getArticuloAuxiliar().getArticulo()).equals(other.getArticuloAuxiliar().getArticulo());
    }
}
