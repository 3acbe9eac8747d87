/*
 * Keeps a searchable list of bank accounts as a bound property. setBusqueda stores the text, fires
 * its change and reloads listaCuentas with every CuentaBancaria whose sucursal or clabe contains
 * that text. inicializarBusqueda runs the same load with the current text. Each load opens and
 * closes its own EntityManager from the factory set through setEntityManagerFactory.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.jpa.CuentaBancaria;

public class CuentaBancariaController extends AbstractFacade<CuentaBancaria> {

    //ATRIBUTOS
    private EntityManagerFactory emf = null;

    //cambiar el evento
    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    private String busqueda = "";
    public static final String PROP_BUSQUEDA = "busqueda";

    //Contiene la lista de cuentas de acuerdo a la busqueda
    private List<CuentaBancaria> listaCuentas;
    public static final String PROP_LISTACUENTAS = "listaCuentas";

    public CuentaBancariaController() {
        super(CuentaBancaria.class);
    }

    /**
     * Starts from an empty list, so listeners get a non-null list even without an EntityManager.
     * The list size is printed to standard output on every call.
     */
    public void updateListaCuentas() {
        //Create empty list
        List<CuentaBancaria> lcc = new ArrayList<>();
        //Obtenemos el entity manager
        EntityManager em = getEntityManager();
        if (em != null) {
            //Create the query string
            String sql = "SELECT cb FROM CuentaBancaria cb WHERE cb.sucursal LIKE :bus OR cb.clabe LIKE :bus ";
            Query q = em.createQuery(sql);
            q.setParameter("bus", "%" + busqueda + "%");
            lcc = q.getResultList();
            em.close();
        }
        System.out.println("Tamaño Lista: "+lcc.size());
        setListaCuentas(lcc);

    }

    /**
     * Loads the list with whatever filter is current, before the user has typed anything.
     */
    public void inicializarBusqueda() {
        updateListaCuentas();
    }

    //BUSQUEDA
    public String getBusqueda() {
        return busqueda;
    }

    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda, busqueda);
        updateListaCuentas();
    }

    //getters, setters y jpacontroller
    public List<CuentaBancaria> getListaCuentas() {
        return listaCuentas;
    }

    public void setListaCuentas(List<CuentaBancaria> listaCuentas) {
        List<CuentaBancaria> oldListaCuentas = this.listaCuentas;
        this.listaCuentas = listaCuentas;
        propertyChangeSupport.firePropertyChange(PROP_LISTACUENTAS, oldListaCuentas, listaCuentas);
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
