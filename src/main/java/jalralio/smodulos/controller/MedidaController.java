/*
 * Holds the Medida entities sorted by name and reports each replacement of that list to
 * PropertyChangeListeners registered on this controller.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Medida;

public class MedidaController extends AbstractFacade<Medida>
{
	private List<Medida> listaMedidas = new ArrayList<Medida>();
	public final static String PROP_LISTAMEDIDAS = "listaMedidas";
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	public MedidaController()
    {
        super(Medida.class);
    }

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Replaces the list with an empty one before querying, so listeners get two events: one for
	 * the empty list, then one for the query result. Nothing changes when no EntityManager is
	 * available.
	 */
	public void updateListaMedidas()
	{
		EntityManager em = getEntityManager();
        if(em != null)
		{
			setListaMedidas(new ArrayList <Medida>());
			String sql = "SELECT m FROM Medida m ORDER BY m.nombre";
			Query q = em.createQuery(sql);
			setListaMedidas(q.getResultList());
			em.close();
		}
	}

	public List<Medida> getListaMedidas()
	{
		return listaMedidas;
	}

	/**
	 * PropertyChangeSupport sends no event when the old and new lists are equal and non-null, so
	 * reloading identical rows after a previous load may notify nobody.
	 */
	public void setListaMedidas(List<Medida> listaMedidas)
	{
		List<Medida> oldListaMedidas = this.listaMedidas;
		this.listaMedidas = listaMedidas;
		propertyChangeSupport.firePropertyChange(PROP_LISTAMEDIDAS, oldListaMedidas, listaMedidas);
	}
}
