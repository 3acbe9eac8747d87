/*
 * Manages Moneda (currency) records through JPA queries and keeps a cached currency list that
 * notifies registered listeners when it changes. Lookups, existence checks, the national-currency
 * flag and exchange-rate updates each obtain an EntityManager from the inherited facade.
 * updateListaMonedas reloads the cache through setListaMonedas, which fires the PROP_LISTAMONEDAS
 * event that bound listeners react to.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Moneda;

public class MonedaController extends AbstractFacade<Moneda> {
    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Cached result of updateListaMonedas; it starts as an empty list, so getListaMonedas never
     * returns null before the first load.
     */
    private List<Moneda> listaMonedas;
    public static final String PROP_LISTAMONEDAS = "listaMonedas";
    
    public MonedaController() {
        super(Moneda.class);
        listaMonedas = new ArrayList<>();
    }
    
    public Moneda buscarPorAbr(String abr) {
    	Moneda m = null;
    	String sql = "SELECT m FROM Moneda m WHERE m.abr = :abr";
    	Query q = getEntityManager().createQuery(sql);
        q.setParameter("abr", abr);
        // Capping the result at one row lets getSingleResult pick one of several currencies
        // sharing the abbreviation; when nothing matches, the thrown exception is swallowed and
        // null is returned.
        q.setMaxResults(1);
        try {
        	m = (Moneda) q.getSingleResult();
        }catch(Exception e) {}
    	
    	return m;
    }
    
    public void updateListaMonedas() {
    	EntityManager em = getEntityManager();
    	if(em != null) {
    		// Resetting to an empty list first means the second call always fires an event: with
    		// an old list [A,B], setting [] fires, then setting [A,B] fires again, even though the
    		// reloaded list equals the old one.
    		setListaMonedas(new ArrayList<>());
    		String sql = "SELECT m FROM Moneda m";
    		Query q = em.createQuery(sql);
    		setListaMonedas(q.getResultList());
    		em.close();
    	}
    }
    
    public void establecerMonedaNacional(Moneda mon) {
    	EntityManager em = getEntityManager();
    	if(em != null) {    		
    		// Both updates run in one transaction: every currency is cleared first and then only
    		// the given one is set, so at most one row keeps mn true after commit.
    		em.getTransaction().begin();
    		Query q = em.createQuery("UPDATE Moneda m SET m.mn = false");
    		q.executeUpdate();
    		q = em.createQuery("UPDATE Moneda m SET m.mn = true WHERE m = :mon");
            q.setParameter("mon", mon);
            q.executeUpdate();
            em.getTransaction().commit();
    		em.close();
    	}
    }
    
    public boolean existMoneda(String abr) {
    	EntityManager em = getEntityManager();
    	boolean exist = false;
    	if(em != null) {
	    	// Native SQL against the moneda table; if no row matches, getSingleResult throws, the
	    	// exception is swallowed and exist stays false.
	    	String sql = "SELECT mon_id FROM moneda m WHERE m.abr = ?1";
	        Query q = em.createNativeQuery(sql);
	        q.setParameter(1, abr);
	        try {
	        	exist = q.getSingleResult() != null;
	        }catch(Exception e) {}
    		em.close();	        
    	}
        
        return exist;
    }
    
    public void updateTipoCambio(int monId, BigDecimal tc) {
    	EntityManager em = getEntityManager();
    	if(em != null) {
			em.getTransaction().begin();
    		// Bulk JPQL update by id, so entities already loaded in other EntityManagers keep
    		// their old tipoCambio until reloaded.
    		String sql = "UPDATE Moneda m SET m.tipoCambio = :tc WHERE m.monId = :monId";
	    	Query q = em.createQuery(sql);
	    	q.setParameter("tc", tc);
	    	q.setParameter("monId", monId);
	    	q.executeUpdate();
	    	em.getTransaction().commit();
    	}
    }

    public List<Moneda> getListaMonedas() {
        return listaMonedas;
    }

    public void setListaMonedas(List<Moneda> listaMonedas) {
        List<Moneda> oldListaMonedas = this.listaMonedas;
        this.listaMonedas = listaMonedas;
        // PropertyChangeSupport skips the event when the old and new lists are equal and non-null.
        propertyChangeSupport.firePropertyChange(PROP_LISTAMONEDAS, oldListaMonedas, listaMonedas);
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
