/*
 * Manages FormatoTicket entities and publishes listaTickets, the full list sorted by nombre, to
 * property change listeners. Both query methods open an EntityManager from getEntityManager and
 * close it after the query. Each time listaTickets is replaced, PROP_LISTATICKETS is fired.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.FormatoTicket;

public class FormatoTicketController extends AbstractFacade<FormatoTicket> {

    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private List<FormatoTicket> listaTickets = new ArrayList<>();
    public static final String PROP_LISTATICKETS = "listaTickets";

    public FormatoTicketController() {
        super(FormatoTicket.class);

    }

    /**
     * Reports whether any ticket format has exactly this nombre. When an EntityManager is
     * available, the method also resets listaTickets to an empty list and notifies listeners.
     * Without an EntityManager, it returns false.
     */
    public boolean isNombreUsado(String nombre) {
        EntityManager em = getEntityManager();
        List lista = new ArrayList();
        if (em != null) {

            setListaTickets(new ArrayList<FormatoTicket>());
            String sql = "SELECT t FROM FormatoTicket t  WHERE t.nombre = :nom";
            Query q = em.createQuery(sql);
            q.setParameter("nom", nombre);
            lista = q.getResultList();
            em.close();
        }
        if (lista.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads every ticket format with no filter. Listeners receive an empty-list event first and
     * then the loaded list.
     */
    public void updateListaTickets() {
        EntityManager em = getEntityManager();
        if (em != null) {

            setListaTickets(new ArrayList<FormatoTicket>());
            String sql = "SELECT t FROM FormatoTicket t ORDER BY t.nombre";
            Query q = em.createQuery(sql);
            setListaTickets(q.getResultList());
            em.close();
        }
    }

    /**
     * Get the value of listaTickets
     *
     * @return the value of listaTickets
     */
    public List<FormatoTicket> getListaTickets() {
        return listaTickets;
    }

    /**
     * Set the value of listaTickets
     *
     * @param listaTickets new value of listaTickets
     */
    public void setListaTickets(List<FormatoTicket> listaTickets) {
        List<FormatoTicket> oldListaTickets = this.listaTickets;
        this.listaTickets = listaTickets;
        propertyChangeSupport.firePropertyChange(PROP_LISTATICKETS, oldListaTickets, listaTickets);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

}
