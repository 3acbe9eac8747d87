/*
 * Holds a window's name and the role's permissions over its actions, plus a cached selection flag.
 * The needed order is: fill the list, call calcularAccionesSeleccionadas, then read
 * tieneAccionSeleccionada. Later changes to the list do not update the flag.
 */
package jalralio.smodulos;

import java.util.ArrayList;
import java.util.List;

import jalralio.smodulos.jpa.Permiso;

/**
 *
 * Clase modelo para los elementos de un submenu (Ventanas y JDialog), cada elemento tiene la
 * lista de permisos del rol sobre sus acciones.
 *
 */
public class Elemento {

    private String nombre;

    private List<Permiso> listaPermisos = new ArrayList<Permiso>();

    /**
     * Starts false, so an element never calculated reports no selected action.
     */
    private boolean tieneSel = false;

    public Elemento(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * Returns the element's own list, so callers add permissions to it directly.
     */
    public List<Permiso> getListaPermisos() {
        return listaPermisos;
    }

    /**
     * Returns the flag from the last calcularAccionesSeleccionadas call, not a fresh check.
     */
    public boolean tieneAccionSeleccionada() {
        return tieneSel;
    }

    /**
     * An action counts as selected when its permission is granted (permiso = true).
     */
    public void calcularAccionesSeleccionadas() {
        // Reset first, so a recount after every permission has been revoked yields false instead
        // of a stale true.
        tieneSel = false;
        for (Permiso p : listaPermisos) {
            if (p.getPermiso()) {
                tieneSel = true;
                // Stops at the first granted permission. An empty list leaves the flag false.
                break;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode use only nombre, as in Submenu.
        if (!(obj instanceof Elemento)) {
            return false;
        }
        Elemento e = (Elemento) obj;
        if (getNombre().equals(e.getNombre())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // Depends on nombre alone, matching equals. A null nombre yields 31 * 3 = 93.
        hash = 31 * hash + (this.nombre != null ? this.nombre.hashCode() : 0);
        return hash;
    }
}
