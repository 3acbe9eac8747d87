/*
 * Loads all payment methods and keeps them both as entities and as a parallel list of their method
 * names, announcing each list change to registered listeners. It keeps its own
 * EntityManagerFactory, set through setEntityManagerFactory without passing it to the parent, and
 * opens a fresh EntityManager from it on every getEntityManager call.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.jpa.MetodoPago;

public class MetodoPagoController extends AbstractFacade<MetodoPago>
{
	private EntityManagerFactory emf = null;
	/**
	 * transient keeps the listener registry out of serialized state.
	 */
	private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	private List<MetodoPago> listaMetodos = new ArrayList<MetodoPago>();
	public final static String PROP_LISTAMETODOS = "listaMetodos";
	private List<String> listaMetodosS = new ArrayList<String>();
	public final static String PROP_LISTAMETODOSS = "listaMetodosS";

	/** Constructor */
	public MetodoPagoController()
    {
        super(MetodoPago.class);
    }

	public List<String> getListaMetodosS(){
		return listaMetodosS;
	}

    public void setListaMetodosS(List<String> listaMetodosS) {
        java.util.List<String> oldListaMetodosS = this.listaMetodosS;
        this.listaMetodosS = listaMetodosS;
        propertyChangeSupport.firePropertyChange(PROP_LISTAMETODOSS, oldListaMetodosS, listaMetodosS);
    }

	/**
	 * Both lists are reset before the null check, so listeners are notified even when no
	 * EntityManager exists. The names are built after setListaMetodos because the loop reads the
	 * listaMetodos field. The name at index i belongs to the entity at index i.
	 */
	public void updateListaMetodos()
	{
		EntityManager em = getEntityManager();
		setListaMetodos(new ArrayList<MetodoPago>());
		setListaMetodosS(new ArrayList<String>());
        if (em != null){
			String sql = "SELECT m FROM MetodoPago m";
			Query q = em.createQuery(sql);
			setListaMetodos(q.getResultList());
			System.out.println("Obteniendo metodos de pago");
			List<String> lMet = new ArrayList<String>();
			for (MetodoPago mp : listaMetodos){
				lMet.add(mp.getMetodo());
			}
			setListaMetodosS(lMet);
			em.close();
        }
	}

	public List<MetodoPago> getListaMetodos()
	{
		return listaMetodos;
	}

	public void setListaMetodos(List<MetodoPago> listaMetodos)
	{
		List<MetodoPago> oldListaMetodos = this.listaMetodos;
		this.listaMetodos = listaMetodos;
		propertyChangeSupport.firePropertyChange(PROP_LISTAMETODOS, oldListaMetodos, listaMetodos);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	@Override
	public void setEntityManagerFactory(EntityManagerFactory emf)
	{
		this.emf = emf;
	}

	/**
	 * Opens a new EntityManager on each call, which the caller closes, as updateListaMetodos does.
	 */
	@Override
	public EntityManager getEntityManager()
	{
		return emf.createEntityManager();
	}
}
