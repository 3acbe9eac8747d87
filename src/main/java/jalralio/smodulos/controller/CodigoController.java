/*
 * Keeps a search text and the matching list of Codigo records as bound properties that listeners
 * can observe. Setting busqueda fires its change and at once reloads the list, and the reload
 * fires listaCodigos twice, first with an empty list and then with the query results. existeCodigo
 * is an independent lookup by cadena.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Codigo;

public class CodigoController extends AbstractFacade<Codigo> {
    private List<Codigo> listaCodigos = new ArrayList<>();
    public static final String PROP_LISTACODIGOS = "listaCodigos";
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    private String busqueda = "";
    public static final String PROP_BUSQUEDA = "busqueda";        

    public CodigoController() {
        super(Codigo.class);
    }
    
    public String getBusqueda() {
        return busqueda;
    }

    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda, busqueda);
        // Reloading here means every change of search text queries the database straight away.
        updateListaCodigos();
    }

    public List<Codigo> getListaCodigos() {
        return listaCodigos;
    }

    public void setListaCodigos(List<Codigo> listaCodigos) {
        List<Codigo> oldListaCodigos = this.listaCodigos;
        this.listaCodigos = listaCodigos;
        propertyChangeSupport.firePropertyChange(PROP_LISTACODIGOS, oldListaCodigos, listaCodigos);
    }
    
    public void updateListaCodigos() {
        EntityManager em = getEntityManager();
        if (em != null) {
            setListaCodigos(new ArrayList<>());
            // Only codes whose vigencia is today or later are listed; folioIni and folioFin are
            // concatenated with '' to compare them as text, so typing 12 finds folio 1200 or 312.
            String sql = "SELECT c FROM Codigo c WHERE CURRENT_DATE <= c.vigencia AND (CONCAT('', c.folioIni) LIKE :bus OR CONCAT('', c.folioFin) LIKE :bus OR c.serie LIKE :bus)";
            Query q = em.createQuery(sql);
            q.setParameter("bus", "%" + busqueda +"%");
            setListaCodigos(q.getResultList());
            em.close();
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Checks cadena across all codes regardless of vigencia; no match or any query error gives
     * false, and setMaxResults(1) keeps duplicates from raising an error.
     */
    public boolean existeCodigo(String cad) {
        boolean c = false;
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT c FROM Codigo c WHERE c.cadena = :cad";
            Query q = em.createQuery(sql);
            q.setParameter("cad", cad);
            q.setMaxResults(1);
            try{
                Codigo cod = (Codigo) q.getSingleResult();
                c = true;
            }
            catch(Exception ex){
                c = false;
            }
            em.close();
        }
        return c;
    }
}
