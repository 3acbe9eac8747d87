/*
 * Declares one callback, actualizaTabla, that takes no arguments and returns nothing.
 */
package jalralio.smodulos.inter;

public interface IActualizaTabla {
    public void actualizaTabla(); 
}
