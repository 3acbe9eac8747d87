/*
 * Looks up and lists banks by name, keeping its own property change support and entity manager
 * factory. setBusqueda fires a change and at once runs updateListaBancos, which replaces
 * listaBancos through its setter so listeners are notified of the new result. A factory must be
 * supplied through setEntityManagerFactory before any query, because getEntityManager creates a
 * new manager from it on each call, and each query method closes the manager it opened.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Banco;

public class BancoController extends AbstractFacade<Banco> {

    private EntityManagerFactory emf = null;
    /**
     * Marked transient so the listener registry is left out of serialization.
     */
    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    private String busqueda;
    public final static String PROP_BUSQUEDA = "busqueda";
    private List<Banco> listaBancos;
    public final static String PROP_LISTABANCOS = "listaBancos";

    public BancoController() {
        super(Banco.class);
        // The search text starts empty rather than null.
        busqueda = "";
    }

    /**
     * Método que se encarga de regresar si existe en la BD un banco con el
     * nombre indicado.
     *
     * @param nombre nombre Banco a buscar.
     * @return true si existe, false si no existe.
     */
    public boolean existeBanco(String nombre) {
        boolean existe = false;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT b FROM Banco b WHERE b.nombre = :bus ";
            Query q = em.createQuery(sql);
            q.setParameter("bus", nombre);
            // A limit of one row keeps duplicate names from failing getSingleResult. When nothing
            // matches, getSingleResult throws; the exception is caught and the result is false.
            q.setMaxResults(1);
            try {
                q.getSingleResult();
                existe = true;
            } catch (Exception e) {
                existe = false;
            }
            em.close();
        }
        return existe;
    }

    public Banco buscarBanco(String nombre) {
        Banco banco = null;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT b FROM Banco b WHERE b.nombre = :bus ";
            Query q = em.createQuery(sql);
            q.setParameter("bus", nombre);
            q.setMaxResults(1);
            try {
                // Returns the first bank with exactly this name, or null when none matches or the
                // query fails.
                banco = (Banco) q.getSingleResult();
            } catch (Exception e) {
            }
            em.close();
        }
        return banco;
    }

    /**
     * Método que se encarga de buscar los bancos cuyo nombre contiene el
     * texto de búsqueda y asignarlos a la lista.
     */
    public void updateListaBancos() {
        List<Banco> lbancos = new ArrayList<>();
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT b FROM Banco b WHERE b.nombre LIKE :bus ";
            Query q = em.createQuery(sql);
            // Substring match: a search for "Na" also matches any longer name that contains it.
            q.setParameter("bus", "%" + busqueda + "%");
            // When no manager is obtained, lbancos stays an empty list, so the setter still
            // receives a non-null list.
            lbancos = q.getResultList();
            em.close();
        }
        System.out.println("Tamaño Lista: " + lbancos.size());
        setListaBancos(lbancos);
    }

    public String getBusqueda() {
        return busqueda;
    }

    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda, busqueda);
        updateListaBancos();
    }

    public List<Banco> getListaBancos() {
        return listaBancos;
    }

    public void setListaBancos(List<Banco> listaCuentas) {
        // PropertyChangeSupport skips the event when the old and new values are both non-null and
        // equal. A new list with the same banks in the same order equals the old one, so in that
        // case no listaBancos event fires.
        List<Banco> oldListaCuentas = this.listaBancos;
        this.listaBancos = listaCuentas;
        propertyChangeSupport.firePropertyChange(PROP_LISTABANCOS, oldListaCuentas, listaCuentas);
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

    @Override
    public EntityManager getEntityManager() {
        return emf.createEntityManager();
    }
}
