/*
 * Identifies a menu element by its menu, submenu and element names, and defines equality on all
 * three so instances can be compared or used as keys in hash-based collections.
 */
package jalralio.smodulos;

public class ModuloLocal {

    private String nombreMenu;
    private String nombreSubmenu;
    private String nombreElemento;
    public ModuloLocal(String nombreMenu,String nombreSubmenu,String nombreElemento){
        this.nombreMenu=nombreMenu;
        this.nombreSubmenu=nombreSubmenu;
        this.nombreElemento=nombreElemento;
    }

    public String getNombreElemento() {
        return nombreElemento;
    }

    public void setNombreElemento(String nombreElemento) {
        this.nombreElemento = nombreElemento;
    }

    public String getNombreSubmenu() {
        return nombreSubmenu;
    }

    public void setNombreSubmenu(String nombreSubmenu) {
        this.nombreSubmenu = nombreSubmenu;
    }

    public String getNombreMenu() {
        return nombreMenu;
    }

    public void setNombreMenu(String nombreMenu) {
        this.nombreMenu = nombreMenu;
    }

    @Override
    public boolean equals(Object obj){
        if (!(obj instanceof ModuloLocal)){
            return false;
        }
        ModuloLocal ml=(ModuloLocal)obj;
        // All three names must match by String.equals; the argument may also be a subclass
        // instance.
        if(nombreMenu.equals(ml.getNombreMenu())&&nombreSubmenu.equals(ml.getNombreSubmenu())
                &&nombreElemento.equals(ml.getNombreElemento())){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Each step adds 83 times the running value plus that name's hash, wrapping on int
        // overflow. With all three names null the value goes 7, 588, 49392, 4148928. Equal objects
        // have equal names and so equal hashes.
        int hash = 7;
        hash += 83 * hash + (this.nombreMenu != null ? this.nombreMenu.hashCode() : 0);
        hash += 83 * hash + (this.nombreSubmenu != null ? this.nombreSubmenu.hashCode() : 0);
        hash += 83 * hash + (this.nombreElemento != null ? this.nombreElemento.hashCode() : 0);
        return hash;
    }
    
}
