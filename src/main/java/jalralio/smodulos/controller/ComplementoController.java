/*
 * Keeps an in-memory list of all Complemento entities, loaded through the inherited entity
 * manager, and announces each replacement of that list to registered PropertyChangeListeners.
 * Callers register listeners and then call updateListaComplementos to reload. Every reload goes
 * through setListaComplementos, which is the one place that fires the listaComplementos event.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Complemento;

public class ComplementoController extends AbstractFacade<Complemento> {
    
    /**
     * Starts as an empty list rather than null, so getListaComplementos returns a usable list
     * before the first reload.
     */
    private List<Complemento> listaComplementos;

    public ComplementoController(){
        super (Complemento.class);
        listaComplementos = new ArrayList<Complemento>();// PROPERTY CHANGE3
    }
    /**
     * METODO PARA ACTUALIZAR LA LISTA DE LOS COMPLEMENTOS
     */
    public void updateListaComplementos(){
        // When no entity manager is available, the list is left as it was and no event fires.
        EntityManager em = getEntityManager();
        if(em!=null){
            // Listeners see an emptied list before the results arrive. PropertyChangeSupport skips
            // the event when the old and new lists are equal, so this first event is not sent if
            // the list was already empty.
            setListaComplementos(new ArrayList<Complemento>());// PROPERTY CHANGE

            Query q = em.createQuery("SELECT c FROM Complemento c");
            setListaComplementos(q.getResultList()); // PROPERTY CHANGE

            em.close();
        }
    }
    public List<Complemento> getListaComplementos(){
        return listaComplementos;
    }
    
    public void setListaComplementos(List<Complemento> listaComplementos) {// PROPERTY CHANGE2
        List<Complemento> oldListaComplementos = this.listaComplementos;
        this.listaComplementos = listaComplementos;
        propertyChangeSupport.firePropertyChange(PROP_LISTACOMPLEMENTOS, oldListaComplementos, listaComplementos);
    }
   
    // PROPERTY CHANGE SUPPORT
    public static final String PROP_LISTACOMPLEMENTOS = "listaComplementos";// PROPERTY CHANGE SUPPORT1

    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this); //PROPERTY CHANGE SUPPORT1


    public void addPropertyChangeListener(PropertyChangeListener listener) { //PROPERTY CHANGE SUPPORT2
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {// PROPERTY CHANGE SUPPORT3
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

}
