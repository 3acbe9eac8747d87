/*
 * Node of the menu tree: a name and its own mutable list of Submenu entries, which callers fill in
 * place. Two Menu objects with the same name are interchangeable in lists and hash sets.
 */
package jalralio.smodulos;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Clase modelo para los menus, cada menu tiene una lista de submenus.
 *
 */
public class Menu {

    private String nombre;

    private List<Submenu> listaSubmenu = new ArrayList<Submenu>();

    public Menu(String nombre) {
        this.nombre = nombre;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * Returns the menu's own list, so callers add submenus to it directly.
     */
    public List<Submenu> getListaSubmenu() {
        return listaSubmenu;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode use only nombre, as in Submenu, so indexOf finds a menu by name.
        if (!(obj instanceof Menu)) {
            return false;
        }
        Menu m = (Menu) obj;
        if (getNombre().equals(m.getNombre())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Depends on nombre alone, matching equals. A null nombre yields 93.
        int hash = 3;
        hash = 31 * hash + (this.nombre != null ? this.nombre.hashCode() : 0);
        return hash;
    }
}
