/*
 * Holds a searchable, name-ordered list of GrupoVendedor entities for a bound user interface. This
 * class creates EntityManagers from its own factory instead of the base one, so
 * setEntityManagerFactory must be called before any query. Setting busqueda fires a property
 * change and reloads listaGruposVendedores, and every list replacement is announced to registered
 * listeners.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.jpa.GrupoVendedor;

public class GrupoVendedorController extends AbstractFacade<GrupoVendedor> {

    /**
     * Stays null until setEntityManagerFactory is called. Until then, getEntityManager throws
     * NullPointerException.
     */
    private EntityManagerFactory emf = null;
    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private String busqueda = "";
    public static final String PROP_BUSQUEDA = "busqueda";
    private List<GrupoVendedor> listaGruposVendedores = new ArrayList<>();
    public static final String PROP_LISTAGRUPOSVENDEDORES = "listaGruposVendedores";

    public GrupoVendedorController() {
        super(GrupoVendedor.class);
    }

    public void updateListaGruposVendedores() {
        EntityManager em = getEntityManager();
        if (em != null) {
            setListaGruposVendedores(new ArrayList<GrupoVendedor>());
            // The busqueda text is wrapped in % for a substring match on nombre, so an empty
            // search returns every group with a nombre that is not null.
            String sql = "SELECT gv FROM GrupoVendedor gv WHERE gv.nombre LIKE :bus ORDER BY gv.nombre ";
            Query q = em.createQuery(sql);
            q.setParameter("bus", "%" + busqueda + "%");
            setListaGruposVendedores(q.getResultList());
            em.close();
        }
    }

    public String getBusqueda() {
        return busqueda;
    }

    /**
     * Refreshes the list immediately after firing the busqueda change.
     */
    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda, busqueda);
        updateListaGruposVendedores();
    }

    public List<GrupoVendedor> getListaGruposVendedores() {
        return listaGruposVendedores;
    }

    public void setListaGruposVendedores(List<GrupoVendedor> listaGruposVendedores) {
        List<GrupoVendedor> oldListaGruposVendedores = this.listaGruposVendedores;
        this.listaGruposVendedores = listaGruposVendedores;
        propertyChangeSupport.firePropertyChange(PROP_LISTAGRUPOSVENDEDORES, oldListaGruposVendedores, listaGruposVendedores);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    /**
     * Returns a new EntityManager on each call, so every query method closes the one it receives.
     */
    @Override
    public EntityManager getEntityManager() {
        return emf.createEntityManager();
    }

}
