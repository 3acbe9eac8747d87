/*
 * Single accessor through which an implementer exposes its Paginado instance.
 */
package jalralio.smodulos.util;

public interface IPanelPaginado {

    public Paginado getPaginado();
}
