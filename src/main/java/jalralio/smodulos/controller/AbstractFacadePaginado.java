package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import org.jdesktop.beansbinding.Converter;
import org.jdesktop.beansbinding.Validator;

import jalralio.smodulos.util.Paginado;

/**
 * Adds paged searching over entity T, yielding elements of type S. Search text, result count, page
 * count, page and page size are bound properties.
 */
public abstract class AbstractFacadePaginado<T, S> extends AbstractFacade<T> implements Paginado<S>{
    protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private String busqueda = "";
    protected static final String PROP_BUSQUEDA = "busqueda";
    //cantidad maxima de resultados
    private int maxRes = 0;
    public static final String PROP_MAXRES = "maxRes";
    //paginas totales
    private int maxPag = 0;
    public static final String PROP_MAXPAG = "maxPag";
    //pagina actual
    private int pagina = 0;
    public static final String PROP_PAGINA = "pagina";
    //tamaño de la pagina
    private int tamPag = 20;
    public static final String PROP_TAMPAG = "tamPag";
    protected List<S> listaElementos = new ArrayList<>();
    public static final String PROP_LISTAELEMENTOS = "listaElementos";

    public AbstractFacadePaginado(Class<T> entityClass) {
        super(entityClass);
    }

    /**
     * Subclasses count the matches for the current search.
     */
    public abstract int inicializarBusqueda();

    /**
     * Here pagina is zero-based, because setPagina passes pagina - 1.
     */
    public abstract void updateListaElementos(int pagina, int tamPag);

    public abstract List<S> getListaElementos();

    public String getBusqueda() {
        return busqueda;
    }

    /**
     * A new search text triggers actualizarResultados.
     */
    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda,
                busqueda);
        actualizarResultados();
    }

    
    public int getPagina() {
        return pagina;
    }

    /**
     * Pages shown to the user start at 1. Any page outside 1..maxPag produces an empty list
     * without a query, including page 0 when maxPag is 0. With maxPag 3, page 4 gives an empty
     * list. The property event fires even for such pages.
     */
    public void setPagina(int pagina) {
        int oldPagina = this.pagina;
        this.pagina = pagina;
        propertyChangeSupport.firePropertyChange(PROP_PAGINA, oldPagina,
                pagina);
        if (pagina > 0 && pagina <= maxPag) {
            updateListaElementos(this.pagina - 1, tamPag);
        } else {
            setListaElementos(new ArrayList<S>());
        }
    }

    public int getTamPag() {
        return tamPag;
    }

    /**
     * This does not reload the list. The new size only applies on the next setPagina.
     */
    public void setTamPag(int tamPag) {
        int oldTamPag = this.tamPag;
        this.tamPag = tamPag;
        propertyChangeSupport.firePropertyChange(PROP_TAMPAG, oldTamPag, tamPag);
    }

    /**
     * maxPag is not derived from maxRes here, so whoever sets one must keep the other consistent.
     */
    public void setMaxPag(int maxPag) {
        int oldMaxPag = this.maxPag;
        this.maxPag = maxPag;
        propertyChangeSupport.firePropertyChange(PROP_MAXPAG, oldMaxPag, maxPag);
    }

    public int getMaxPag() {
        return maxPag;
    }

    public void setMaxRes(int maxRes) {
        int oldMaxRes = this.maxRes;
        this.maxRes = maxRes;
        propertyChangeSupport.firePropertyChange(PROP_MAXRES, oldMaxRes, maxRes);
    }

    public int getMaxRes() {
        return maxRes;
    }

    public void setListaElementos(List<S> listaElementos) {
        List<S> oldListaElementos = this.listaElementos;
        this.listaElementos = listaElementos;
        propertyChangeSupport.firePropertyChange(PROP_LISTAELEMENTOS,
                oldListaElementos, listaElementos);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /*
     * Validator que nos ayudara a verificar si la pagina introducida es valida
     * ** CONTROLADOR DE LA PAGINA **
     * PROBLEMA:
     * Si hay 0 maxima pagina solo se debe permitir 0
     * Si hay al menos 1 maxima pagina entonces no se debe permitir ni 0 ni
     * numero menores o mayores al maximo
     */
    private Validator validator = new Validator<Integer>() {
        @Override
        public Result validate(Integer pag) {
            if (getMaxPag() == 0 && pag != 0) {
                return new Result(null, "No. de página inválido");
            } else {
                // A null Result means the page is valid. With maxPag 5, pages 0 and 6 are rejected
                // and page 3 is accepted.
                if (!(getMaxPag() > 0 && (pag < 1 || pag > getMaxPag()))) {
                    return null;
                }
                return new Result(null, "No. de página inválido");
            }
        }
    };

    public Validator getValidator() {
        return validator;
    }
    /**
     * Converter para convertir a la forma en la que se quiere mostrar
     * InConvert el elemento se encuentra con su forma original
     * E.j. Si el origen es float entonces el reverse debe introducir un Float
     * OutConvert el elemento tiene la forma mostrar
     */
    private Converter converter = new Converter<Integer, String>() {
        @Override
        public String convertForward(Integer s) {
            return String.valueOf(s);
        }

        // Null or non-numeric text becomes -1, which the validator rejects whether maxPag is 0 or
        // greater than 0.
        @Override
        public Integer convertReverse(String t) {
            if (t == null) {
                return -1;
            } else {
                try {
                    return Integer.parseInt(t);
                } catch (NumberFormatException ex) {
                    return -1;
                }
            }
        }
    };

    public Converter getConverter() {
        return converter;
    }
}
