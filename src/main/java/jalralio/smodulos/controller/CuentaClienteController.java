/*
 * Lists the bank accounts of one selected client, filtered by bank name, as a bound property.
 * Setting cliente or busqueda fires its change and reloads listaCuentasCliente, which stays empty
 * while no client is set. obtenerCuentas is a separate lookup by client id that changes no state.
 * Every query opens and closes its own EntityManager from the factory set through
 * setEntityManagerFactory.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.CuentaCliente;

public class CuentaClienteController extends AbstractFacade<CuentaCliente> {

    private EntityManagerFactory emf = null;
    // Propiedad change support
    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    //Lista Cuentas Clientes
    private List<CuentaCliente> listaCuentasCliente = new ArrayList<CuentaCliente>();
    public static final String PROP_LISTACUENTASCLIENTE = "listaCuentasCliente";
    //Busqueda
    private String busqueda = "";
    public static final String PROP_BUSQUEDA = "busqueda";
    //Cliente
    private Cliente cliente;
    public static final String PROP_CLIENTE = "cliente";

    public CuentaClienteController() {
        super(CuentaCliente.class);
    }

    /**
     * Resets the list to empty before querying, so a null cliente leaves listeners with an empty
     * list, not the previous client's accounts. Both the bank-name match and the client must hold.
     */
    public void updateListaCuentasCliente() {
        EntityManager em = getEntityManager();
        setListaCuentasCliente(new ArrayList<>());
        if (em != null && cliente != null) {
            String sql = "SELECT c FROM CuentaCliente c WHERE c.nombreBanco LIKE :bus AND c.cliente  = :cli";
            Query q = em.createQuery(sql);
            q.setParameter("bus", "%" + busqueda + "%");
            q.setParameter("cli", cliente);
            //Set lista a obtener por la consulta
            setListaCuentasCliente(q.getResultList());
        }
        //Cerramos em
        if (em != null) {
            // Runs even when cliente is null, so the EntityManager opened above is still released.
            em.close();
        }
    }

    public Cliente getCliente() {
        return cliente;
    }

    /**
     * Changing the client reloads its accounts, and setting null empties the list.
     */
    public void setCliente(Cliente cliente) {
        Cliente oldCliente = this.cliente;
        this.cliente = cliente;
        propertyChangeSupport.firePropertyChange(PROP_CLIENTE, oldCliente, cliente);
        //hay que actualizar la lista de cuentas del cliente
        updateListaCuentasCliente();
    }

    public String getBusqueda() {
        return busqueda;
    }

    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda, busqueda);
        updateListaCuentasCliente();
    }
    
    /**
     * Returns every account whose client has id cliId and ignores busqueda and cliente. The list
     * is empty when nothing matches or no EntityManager is available.
     */
    public List<CuentaCliente> obtenerCuentas(Integer cliId) {
        List<CuentaCliente> lcc = new ArrayList<>();
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT cc FROM CuentaCliente cc WHERE cc.cliente.cliId = :cliId";
            Query q = em.createQuery(sql);
            q.setParameter("cliId", cliId);
            lcc = q.getResultList();
            em.close();
        }
        return lcc;
    }

    public List<CuentaCliente> getListaCuentasCliente() {
        return listaCuentasCliente;
    }

    public void setListaCuentasCliente(List<CuentaCliente> listaCuentasCliente) {
        List<CuentaCliente> oldListaCuentasCliente = this.listaCuentasCliente;
        this.listaCuentasCliente = listaCuentasCliente;
        propertyChangeSupport.firePropertyChange(PROP_LISTACUENTASCLIENTE, oldListaCuentasCliente, listaCuentasCliente);
    }

//Funciones PropertyChange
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
