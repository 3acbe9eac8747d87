package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import jalralio.smodulos.ArticuloAjuste;
import jalralio.smodulos.jpa.Articulo;

public class ArticuloAjusteController extends AbstractFacadePaginado<Articulo, ArticuloAjuste> {

    /**
     * getListaArticulosPorAjustar hands out this same instance, so changes made to it from outside
     * are not followed by a refresh unless one of the methods here is then called.
     */
    private final List<ArticuloAjuste> listaArticulosPorAjustar;

    private boolean sinDiferencia;
    public final static String PROP_SINDIFERENCIA = "sinDiferencia";
    private boolean diferenciaNegativa;
    public final static String PROP_DIFERENCIANEGATIVA = "diferenciaNegativa";
    private boolean diferenciaPositiva;
    public final static String PROP_DIFERENCIAPOSITIVA = "diferenciaPositiva";
    private boolean todos;
    public final static String PROP_TODOS = "todos";
    private boolean noAgregados;
    public final static String PROP_NOAGREGADOS = "noAgregados";

    public ArticuloAjusteController() {
        super(Articulo.class);
        listaArticulosPorAjustar = new ArrayList<>();
        // The view starts unfiltered; every other flag starts false.
        todos = true;
    }

    @Override
    public int inicializarBusqueda() {
        if ((isTodos())) {
            return listaArticulosPorAjustar.size();
        } else if (isNoAgregados()) {
            return (int) listaArticulosPorAjustar.stream().filter(a -> a.isNuevo()).count();
        }
        // BigDecimal.compareTo ignores scale and returns -1, 0 or 1. So 0.00 counts as no
        // difference, and -2.5 matches only when diferenciaNegativa is set. Setting both positive
        // and negative shows every item that has a difference.
        return (int) listaArticulosPorAjustar
                .stream()
                .filter(a -> ((isSinDiferencia()) && (a.getDifeExist().compareTo(BigDecimal.ZERO) == 0))
                || (isDiferenciaPositiva() && (a.getDifeExist().compareTo(BigDecimal.ZERO) == 1))
                || (isDiferenciaNegativa() && (a.getDifeExist().compareTo(BigDecimal.ZERO) == -1)))
                .count();
    }

    @Override
    public void updateListaElementos(int pagina, int tamPag) {
        setListaElementos(new ArrayList<>());
        // For example, pagina 1 with tamPag 10 gives from 10 and to 20. With 15 filtered items, to
        // is clamped to 15 and the page holds items 10 to 14. from must not exceed the filtered
        // size, because subList rejects that.
        int from = tamPag * pagina;
        int to = from + tamPag;
        List<ArticuloAjuste> lArtFiltrada = null;
        if ((isTodos())) {
            lArtFiltrada = listaArticulosPorAjustar;
        } else if (isNoAgregados()) {
            lArtFiltrada = listaArticulosPorAjustar.stream().filter(a -> a.isNuevo()).collect(Collectors.toCollection(ArrayList::new));
        } else {
            lArtFiltrada = listaArticulosPorAjustar
                    .stream()
                    .filter(a -> ((isSinDiferencia()) && (a.getDifeExist().compareTo(BigDecimal.ZERO) == 0))
                    || (isDiferenciaPositiva() && (a.getDifeExist().compareTo(BigDecimal.ZERO) == 1))
                    || (isDiferenciaNegativa() && (a.getDifeExist().compareTo(BigDecimal.ZERO) == -1)))
                    .collect(Collectors.toCollection(ArrayList::new));
        }
        if (to > lArtFiltrada.size()) {
            to = lArtFiltrada.size();
        }
        List<ArticuloAjuste> lArtAjus = new ArrayList<>();
        // The page is copied into a new list, so it does not stay a subList view of the filtered
        // or backing list.
        lArtAjus.addAll(lArtFiltrada.subList(from, to));
        setListaElementos(lArtAjus);
    }

    public List<ArticuloAjuste> getListaVistaPrevia() {
        if ((isTodos())) {
            return listaArticulosPorAjustar;
        } else if (isNoAgregados()) {
            return listaArticulosPorAjustar.stream().filter(a -> a.isNuevo()).collect(Collectors.toCollection(ArrayList::new));
        }
        return listaArticulosPorAjustar
                .stream()
                .filter(a -> ((isSinDiferencia()) && (a.getDifeExist().compareTo(BigDecimal.ZERO) == 0))
                || (isDiferenciaPositiva() && (a.getDifeExist().compareTo(BigDecimal.ZERO) == 1))
                || (isDiferenciaNegativa() && (a.getDifeExist().compareTo(BigDecimal.ZERO) == -1)))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Counts isNuevo items whatever filter is active.
     */
    public long articulosPendientes() {
        return listaArticulosPorAjustar.stream().filter(a -> a.isNuevo()).count();
    }

    public List<ArticuloAjuste> getListaArticulosPorAjustar() {
        return listaArticulosPorAjustar;
    }

    public void removerArticulo(ArticuloAjuste aa) {
        listaArticulosPorAjustar.remove(aa);
        // Removal refreshes while staying on the current page, whereas the add methods call
        // actualizarResultados.
        actualizarResultadosPermancerEnPagina();
    }

    public void agregarArticulo(ArticuloAjuste aa) {
        listaArticulosPorAjustar.add(0, aa);
        actualizarResultados();
    }

    public void agregarArticulos(Collection<? extends ArticuloAjuste> c) {
        // Bulk additions are appended at the end, unlike agregarArticulo.
        listaArticulosPorAjustar.addAll(c);
        actualizarResultados();
    }

    public void limpiarLista() {
        listaArticulosPorAjustar.clear();
        actualizarResultados();
    }

    public boolean isSinDiferencia() {
        return sinDiferencia;
    }

    public void setSinDiferencia(boolean sinDiferencia) {
        boolean oldsinDiferencia = this.sinDiferencia;
        this.sinDiferencia = sinDiferencia;
        propertyChangeSupport.firePropertyChange(PROP_SINDIFERENCIA, oldsinDiferencia, sinDiferencia);
        actualizarResultados();
    }

    public boolean isDiferenciaNegativa() {
        return diferenciaNegativa;
    }

    public void setDiferenciaNegativa(boolean diferenciaNegativa) {
        boolean olddiferenciaNegativa = this.diferenciaNegativa;
        this.diferenciaNegativa = diferenciaNegativa;
        propertyChangeSupport.firePropertyChange(PROP_DIFERENCIANEGATIVA, olddiferenciaNegativa, diferenciaNegativa);
        actualizarResultados();
    }

    public boolean isDiferenciaPositiva() {
        return diferenciaPositiva;
    }

    public void setDiferenciaPositiva(boolean diferenciaPositiva) {
        boolean olddiferenciaPositiva = this.diferenciaPositiva;
        this.diferenciaPositiva = diferenciaPositiva;
        propertyChangeSupport.firePropertyChange(PROP_DIFERENCIAPOSITIVA, olddiferenciaPositiva, diferenciaPositiva);
        actualizarResultados();
    }

    public boolean isTodos() {
        return todos;
    }

    public void setTodos(boolean todos) {
        boolean oldTodos = this.todos;
        this.todos = todos;
        propertyChangeSupport.firePropertyChange(PROP_TODOS, oldTodos, todos);
        actualizarResultados();
    }

    public boolean isNoAgregados() {
        return noAgregados;
    }

    public void setNoAgregados(boolean noAgregados) {
        boolean oldNoAgregados = this.noAgregados;
        this.noAgregados = noAgregados;
        propertyChangeSupport.firePropertyChange(PROP_NOAGREGADOS, oldNoAgregados, noAgregados);
        actualizarResultados();
    }

    @Override
    public List<ArticuloAjuste> getListaElementos() {
        return listaElementos;
    }

}
