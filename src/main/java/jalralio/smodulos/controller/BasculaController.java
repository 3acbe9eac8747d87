/*
 * Keeps a searchable list of Bascula entities that listeners can watch through
 * PropertyChangeSupport. Setting the search text fires a change event and then reloads the list.
 * The reload matches names against the text with a fresh EntityManager from the inherited
 * getEntityManager, then closes it. Each reload notifies listeners twice: first with an empty
 * list, then with the query results.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Bascula;

public class BasculaController extends AbstractFacade<Bascula> {

    public BasculaController() {
        super(Bascula.class);
    }

    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    private List<Bascula> listaBasculas = new ArrayList<>();
    public static final String PROP_LISTABASCULAS = "listaBasculas";

    private String busqueda = "";
    public static final String PROP_BUSQUEDA = "busqueda";

    public List<Bascula> getListaBasculas() {
        return listaBasculas;
    }

    public void setListaBasculas(List<Bascula> listaBasculas) {
        List<Bascula> oldListaBasculas = this.listaBasculas;
        this.listaBasculas = listaBasculas;
        propertyChangeSupport.firePropertyChange(PROP_LISTABASCULAS, oldListaBasculas, listaBasculas);
    }

    public void updateListaBasculas() {
        EntityManager em = getEntityManager();
        if (em != null) {
            // Setting an empty list first means listeners always get a change event, even when the
            // new results equal the old list.
            setListaBasculas(new ArrayList<>());
            String sql = "SELECT b FROM Bascula b WHERE b.nombre LIKE :bus";
            Query q = em.createQuery(sql);
            // The % on both sides matches the text anywhere in the name; an empty search becomes
            // "%%", which matches every row whose nombre is not null.
            q.setParameter("bus", "%" + busqueda + "%");
            setListaBasculas(q.getResultList());
            em.close();
        }
    }

    public String getBusqueda() {
        return busqueda;
    }

    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda, busqueda);
        // The event for the new text fires before the reload, so listeners see PROP_BUSQUEDA and
        // then the two list events.
        updateListaBasculas();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

}
