/*
 * Declares one callback, setPaginaSeleccionada, that takes a single int and returns nothing.
 */
package jalralio.smodulos.inter;

public interface IRefrescarPagina {
    public void setPaginaSeleccionada(int paginaSeleccionada);
}
