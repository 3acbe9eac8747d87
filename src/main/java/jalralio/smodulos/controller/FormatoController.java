/*
 * Keeps a searchable list of Formato entities for a bound user interface. Setting busqueda fires a
 * property change and reloads listaFormatos, ordered by nombre and filtered by a substring match
 * on nombre. Each list replacement is announced to listeners registered through
 * add/removePropertyChangeListener.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Formato;

public class FormatoController extends AbstractFacade<Formato> {

    private List<Formato> listaFormatos = new ArrayList<>();
    public static final String PROP_LISTAFORMATOS = "listaFormatos";
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private String busqueda = "";
    public static final String PROP_BUSQUEDA = "busqueda";

    public FormatoController() {
        super(Formato.class);
    }

    /**
     * Only delegates to the base implementation.
     */
    @Override
    public void editarConHis(Formato entity) throws Exception {
        super.editarConHis(entity);
    }

    public String getBusqueda() {
        return busqueda;
    }

    /**
     * Changing the search text reloads the list right away, so listeners see a busqueda event
     * followed by list events.
     */
    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda, busqueda);
        updateListaFormatos();
    }

    public void updateListaFormatos() {
        EntityManager em = getEntityManager();
        if (em != null) {
            // The list is first replaced by an empty one, and then by the results, so listeners
            // receive two listaFormatos changes per refresh.
            setListaFormatos(new ArrayList<Formato>());
            String sql = "SELECT f FROM Formato f WHERE f.nombre LIKE :bus ORDER BY f.nombre";
            Query q = em.createQuery(sql);
            // Wrapping the text in % makes it a substring match. With the default empty busqueda,
            // the pattern "%%" matches every nombre that is not null.
            q.setParameter("bus", "%" + busqueda + "%");
            setListaFormatos(q.getResultList());
            em.close();
        }
    }

    /**
     * Get the value of listaFormatos
     *
     * @return the value of listaFormatos
     */
    public List<Formato> getListaFormatos() {
        return listaFormatos;
    }

    /**
     * Set the value of listaFormatos
     *
     * @param listaFormatos new value of listaFormatos
     */
    public void setListaFormatos(List<Formato> listaFormatos) {
        List<Formato> oldListaFormatos = this.listaFormatos;
        this.listaFormatos = listaFormatos;
        propertyChangeSupport.firePropertyChange(PROP_LISTAFORMATOS, oldListaFormatos, listaFormatos);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

}
