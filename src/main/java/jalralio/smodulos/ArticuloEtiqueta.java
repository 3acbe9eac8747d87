package jalralio.smodulos;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

/**
 * One article line for label printing, with its quantity, purchase key, date and a selection flag,
 * published with change events.
 */
public class ArticuloEtiqueta {

    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private ArticuloAuxiliar articuloAux;
    public static final String PROP_ARTICULOAUX = "articuloAux";
    /**
     * Boxed, so the quantity may be null; both constructors store it as given.
     */
    private Integer cantidad;
    public static final String PROP_CANTIDAD = "cantidad";
    private String claveCompra;
    public static final String PROP_CLAVECOMPRA = "claveCompra";
    private boolean seleccionado;
    public static final String PROP_SELECCIONADO = "seleccionado";
    private Date fecha;
    public static final String PROP_FECHA = "fecha";

    public ArticuloEtiqueta(ArticuloAuxiliar articuloAux, Integer cantidad, String claveCompra, Date fecha, boolean seleccionado) {
        this.articuloAux = articuloAux;
        this.cantidad = cantidad;
        this.claveCompra = claveCompra;
        this.seleccionado = seleccionado;
        this.fecha = fecha;
    }

    /**
     * Leaves seleccionado false. No events fire from either constructor.
     */
    public ArticuloEtiqueta(ArticuloAuxiliar articuloAux, Integer cantidad, String claveCompra, Date fecha) {
        this.articuloAux = articuloAux;
        this.cantidad = cantidad;
        this.claveCompra = claveCompra;
        this.fecha = fecha;
    }

    /**
     * Get the value of fecha
     *
     * @return the value of fecha
     */
    public Date getFecha() {
        return fecha;
    }

    /**
     * Set the value of fecha
     *
     * @param fecha new value of fecha
     */
    public void setFecha(Date fecha) {
        Date oldFecha = this.fecha;
        this.fecha = fecha;
        propertyChangeSupport.firePropertyChange(PROP_FECHA, oldFecha, fecha);
    }

    /**
     * Get the value of seleccionado
     *
     * @return the value of seleccionado
     */
    public boolean isSeleccionado() {
        return seleccionado;
    }

    /**
     * Set the value of seleccionado
     *
     * @param seleccionado new value of seleccionado
     */
    public void setSeleccionado(boolean seleccionado) {
        boolean oldSeleccionado = this.seleccionado;
        this.seleccionado = seleccionado;
        propertyChangeSupport.firePropertyChange(PROP_SELECCIONADO, oldSeleccionado, seleccionado);
    }

    /**
     * Get the value of claveCompra
     *
     * @return the value of claveCompra
     */
    public String getClaveCompra() {
        return claveCompra;
    }

    /**
     * Set the value of claveCompra
     *
     * @param claveCompra new value of claveCompra
     */
    public void setClaveCompra(String claveCompra) {
        String oldClaveCompra = this.claveCompra;
        this.claveCompra = claveCompra;
        propertyChangeSupport.firePropertyChange(PROP_CLAVECOMPRA, oldClaveCompra, claveCompra);
    }

    /**
     * Get the value of cantidad
     *
     * @return the value of cantidad
     */
    public Integer getCantidad() {
        return cantidad;
    }

    /**
     * Set the value of cantidad
     *
     * @param cantidad new value of cantidad
     */
    public void setCantidad(Integer cantidad) {
        Integer oldCantidad = this.cantidad;
        this.cantidad = cantidad;
        propertyChangeSupport.firePropertyChange(PROP_CANTIDAD, oldCantidad, cantidad);
    }

    /**
     * Get the value of articuloAux
     *
     * @return the value of articuloAux
     */
    public ArticuloAuxiliar getArticuloAux() {
        return articuloAux;
    }

    /**
     * Set the value of articuloAux
     *
     * @param articuloAux new value of articuloAux
     */
    public void setArticuloAux(ArticuloAuxiliar articuloAux) {
        ArticuloAuxiliar oldArticuloAux = this.articuloAux;
        this.articuloAux = articuloAux;
        propertyChangeSupport.firePropertyChange(PROP_ARTICULOAUX, oldArticuloAux, articuloAux);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Based only on articuloAux, matching equals; a null articuloAux hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (articuloAux != null ? articuloAux.hashCode() : 0);
        return hash;
    }

    /**
     * Only articuloAux decides equality; quantity, purchase key, date and selection are ignored.
     * If the other object's articuloAux is null this throws, while a null on this side gives
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ArticuloEtiqueta)) {
            return false;
        }
        ArticuloEtiqueta other = (ArticuloEtiqueta) obj;
        if (!other.getArticuloAux().equals(this.articuloAux)) {
            return false;
        }
        return true;
    }
}
