/*
 * Searches Miniprinter entities by tipo and a free-text filter and publishes the result list to
 * PropertyChangeListeners. setBusqueda reloads the list at once. setTipo only stores and announces
 * the new value, so updateListaMiniprinter must be called after changing tipo for the list to
 * reflect it.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Miniprinter;

public class MiniprinterController extends AbstractFacade<Miniprinter>
{
	private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	private String busqueda = "";
	public final static String PROP_BUSQUEDA = "busqueda";
	private List<Miniprinter> listaMiniprinters = new ArrayList<Miniprinter>();
	public final static String PROP_LISTAMINIPRINTERS = "listaMiniprinters";
	private int tipo = 0;
	public final static String PROP_TIPO = "tipo";

	/** Constructor */
	public MiniprinterController()
	{
		super(Miniprinter.class);
	}

	public int getTipo()
	{
		return tipo;
	}

	public void setTipo(int tipo)
	{
		int oldTipo = this.tipo;
		this.tipo = tipo;
		propertyChangeSupport.firePropertyChange(PROP_TIPO, oldTipo, tipo);
	}

	public void updateListaMiniprinter()
	{
		EntityManager em = getEntityManager();
		if (em != null){
			// Clears the list first, so listeners see an empty list before the new result.
			setListaMiniprinters(new ArrayList<Miniprinter>());
			// The same :bus value is tested against marca, modelo and comando, so a match in any
			// one column keeps the row. tipo must match exactly.
			String sql = "SELECT m FROM Miniprinter m WHERE m.tipo = :tipo AND (m.marca LIKE :bus OR m.modelo LIKE :bus OR m.comando LIKE :bus)";
			Query q = em.createQuery(sql);
			// An empty busqueda gives '%%', which matches any non-null column, so the query lists
			// that tipo's printers.
			q.setParameter("bus", "%" + busqueda + "%");
			q.setParameter("tipo", tipo);
			setListaMiniprinters(q.getResultList());
			em.close();
		}
	}

	public List<Miniprinter> getListaMiniprinters()
	{
		return listaMiniprinters;
	}

	public void setListaMiniprinters(List<Miniprinter> listaMiniprinters)
	{
		List<Miniprinter> oldListaMiniprinters = this.listaMiniprinters;
		this.listaMiniprinters = listaMiniprinters;
		propertyChangeSupport.firePropertyChange(PROP_LISTAMINIPRINTERS, oldListaMiniprinters, listaMiniprinters);
	}

	public String getBusqueda()
	{
		return busqueda;
	}

	public void setBusqueda(String busqueda)
	{
		String oldBusqueda = this.busqueda;
		this.busqueda = busqueda;
		propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda, busqueda);
		// The change fires before the reload, so busqueda listeners run while the list still holds
		// the previous result.
		updateListaMiniprinter();
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
}
