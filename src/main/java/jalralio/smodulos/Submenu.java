/*
 * Submenu model holding a name and a list of Elemento, with bean property-change events for both
 * the name and the list. Whether any contained element has a selected action is worked out by
 * calcularAccionesSeleccionadas and kept in a flag. That method must run before
 * tieneAccionSeleccionada, which only reads the flag. Equality and hashing both use only the name.
 */
package jalralio.smodulos;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Clase modelo para los submenus, cada menu puede tener varios submenus y cada submenu tiene
 * una lista de elementos (Ventanas y JDialog - Los capos del programa)
 *
 */
public class Submenu {

    /**
     * transient keeps the listener support out of Java serialization.
     */
    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private String nombre;
    public static final String PROP_NOMBRE = "nombre";



    private List<Elemento> listaElementos = new ArrayList<Elemento>();
    public static final String PROP_LISTAELEMENTOS = "listaElementos";

    /**
     * Cached result, valid only as of the last calcularAccionesSeleccionadas call.
     */
    private boolean tieneSel = false;
    public Submenu(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        String oldNombre = this.nombre;
        this.nombre = nombre;
        propertyChangeSupport.firePropertyChange(PROP_NOMBRE, oldNombre, nombre);
    }

    /**
     * Prints the name and flag to standard output on every call, then returns the cached value
     * without recomputing.
     */
    public boolean tieneAccionSeleccionada() {
        System.out.println("Submenu: "+nombre + " - " +tieneSel);
        return tieneSel;
    }

    /**
     * Every element is visited, even after a selected one is found, so that each element's own
     * calcularAccionesSeleccionadas runs and its flag is refreshed.
     */
    public void calcularAccionesSeleccionadas() {
        tieneSel = false;
        for (Elemento e : listaElementos) {
            e.calcularAccionesSeleccionadas();
            if (e.tieneAccionSeleccionada()) {
                tieneSel = true;
            }
        }
    }

    /**
     * Two submenus are equal when their names match, whatever their elements; hashCode uses only
     * nombre to stay consistent with this.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Submenu)) {
            return false;
        }
        Submenu s = (Submenu) obj;
        if (getNombre().equals(s.getNombre())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 31 * hash + (this.nombre != null ? this.nombre.hashCode() : 0);
        return hash;
    }

    /**
     * Returns the live list; adding to it directly fires no property change.
     */
    public List<Elemento> getListaElementos() {
        return listaElementos;
    }

    /**
     * PropertyChangeSupport skips the event when the old and new values are equal and not null.
     */
    public void setListaElementos(List<Elemento> listaElementos) {
        List<Elemento> oldListaElementos = this.listaElementos;
        this.listaElementos = listaElementos;
        propertyChangeSupport.firePropertyChange(PROP_LISTAELEMENTOS, oldListaElementos, listaElementos);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
