/*
 * Two no-argument hooks an implementer supplies, named for before and after a page change.
 */
package jalralio.smodulos.util;

public interface ICambiarPagina {

    public void antesDelCambio();

    public void despuesDelCambio();
}
