/*
 * Defines a paged search over results of type S and supplies the paging logic on top of its
 * accessors. Counting sets maxRes and maxPag, and the page is then set or moved within those
 * limits. Implementations provide the count through inicializarBusqueda and the rows through
 * getListaElementos.
 */
package jalralio.smodulos.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.jdesktop.beansbinding.Converter;
import org.jdesktop.beansbinding.Validator;

/**
 * A paged search: the count of results, the pages of tamPag elements and the current page, which
 * starts at 1 (0 when there is nothing). A panel's search action recounts it.
 */
public interface Paginado<S> extends ActionListener {

    int inicializarBusqueda();

    List<S> getListaElementos();

    String getBusqueda();

    void setBusqueda(String busqueda);

    int getPagina();

    void setPagina(int pagina);

    int getTamPag();

    void setTamPag(int tamPag);

    int getMaxPag();

    void setMaxPag(int maxPag);

    int getMaxRes();

    void setMaxRes(int maxRes);

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);

    Validator getValidator();

    Converter getConverter();

    /**
     * Counts the results of the current search and shows its first page.
     */
    default void actualizarResultados() {
        contar();
        setPagina(getMaxPag() > 0 ? 1 : 0);
    }

    /**
     * Counts again and stays on the current page, kept within 1..maxPag.
     */
    default void actualizarResultadosPermancerEnPagina() {
        contar();
        // With maxPag 3, page 5 becomes 3. If the count drops to 0, the page becomes 0.
        setPagina(Math.max(getMaxPag() > 0 ? 1 : 0, Math.min(getPagina(), getMaxPag())));
    }

    private void contar() {
        int n = inicializarBusqueda();
        setMaxRes(n);
        // Pages round up: 23 results with tamPag 10 give (23 + 9) / 10 = 3. tamPag must be above
        // 0, or the division fails.
        setMaxPag(n == 0 ? 0 : (n + getTamPag() - 1) / getTamPag());
    }

    default void siguiente() {
        if (getPagina() < getMaxPag()) {
            setPagina(getPagina() + 1);
        }
    }

    default void anterior() {
        // Stops at page 1, and does nothing on page 0.
        if (getPagina() > 1) {
            setPagina(getPagina() - 1);
        }
    }

    @Override
    default void actionPerformed(ActionEvent e) {
        actualizarResultados();
    }
}
