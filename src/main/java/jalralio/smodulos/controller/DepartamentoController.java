/*
 * Manages departments through a bound, name-filtered list of those without status -1, plus create
 * and edit, a duplicate-name lookup and a check on whether one can be removed. setBusqueda, create
 * and edit all reload listaDepartamentos so listeners see the change. create and edit delegate to
 * the inherited crearConHis and editarNubeConHis before reloading. Each query opens and closes its
 * own EntityManager from the factory set through setEntityManagerFactory.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Departamento;

public class DepartamentoController extends AbstractFacade<Departamento> {

    private EntityManagerFactory emf = null;
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    //Contiene la lista de Departamentos
    private List<Departamento> listaDepartamentos = new ArrayList<Departamento>();
    public static final String PROP_LISTADEPARTAMENTOS = "listaDepartamentos";
    //Propiedad de Busqueda
    private String busqueda = "";
    public static final String PROP_BUSQUEDA = "busqueda";

    public DepartamentoController() {
        super(Departamento.class);
    }

    //Getters and Setters
    public String getBusqueda() {
        return busqueda;
    }

    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda, busqueda);
        updateListaDepartamentos();
    }

    /**
     * The list reloads only after crearConHis returns; if it throws, the exception propagates and
     * the list is unchanged.
     */
    public void create(Departamento dep) throws Exception {
        crearConHis(dep);
        updateListaDepartamentos();
    }

    public void edit(Departamento dep) throws Exception {
        editarNubeConHis(dep);
        updateListaDepartamentos();
    }

    /**
     * Finds a department other than id whose name is exactly nom, or null when there is none or no
     * EntityManager. Example: renaming department 4 to a name held by department 7 returns
     * department 7, while keeping its own name returns null. No status filter is applied, so a
     * status -1 department can match.
     */
    public Departamento buscarDepartamento(String nom, int id) {
        Departamento dep = null;
        //Obtenemos el entityManager
        EntityManager em = getEntityManager();
        //Verificamos que el entityManager no sea nulo
        if (em != null) {
            String sql = "SELECT d FROM Departamento d WHERE d.depId != :id AND d.nombre = :nom ";
            Query q = em.createQuery(sql);
            q.setParameter("nom", nom);
            q.setParameter("id", id);
            q.setMaxResults(1);
            try {
                dep = (Departamento) q.getSingleResult();
            } catch (Exception exc) {
                dep = null;
            }
            em.close();
        }
        return dep;
    }

    /**
     * Shows departments whose status is not -1 and whose name contains busqueda, sorted by name.
     */
    public void updateListaDepartamentos() {
        EntityManager em = getEntityManager();
        if (em != null) {//si el entitymanager no es nulo
            setListaDepartamentos(new ArrayList<Departamento>());
            String sql = "SELECT d FROM Departamento d WHERE d.status != -1 AND d.nombre LIKE :bus ORDER BY d.nombre";
            Query q = em.createQuery(sql);
            q.setParameter("bus", "%" + busqueda + "%");
            setListaDepartamentos(q.getResultList());
            //cerramos em
            em.close();
        }
    }

    /**
     * Returns true only when no category with status other than -1 points to department id, so one
     * live category blocks removal. It returns false without an EntityManager.
     */
    public boolean puedeRemoverse(Integer id) {
        boolean rem = false;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sqlArt = "SELECT COUNT(c) FROM Categoria c WHERE c.status != -1 AND c.departamento.depId = :id";
            Query q = em.createQuery(sqlArt);
            q.setParameter("id", id);
            // JPQL COUNT yields a Long, unboxed here.
            long res = (long) q.getSingleResult();
            rem = (res > 0 ? false : true);
            em.close();
        }
        return rem;
    }

    public List<Departamento> getListaDepartamentos() {
        return listaDepartamentos;
    }

    public void setListaDepartamentos(List<Departamento> listaDepartamentos) {
        List<Departamento> oldListaDepartamentos = this.listaDepartamentos;
        this.listaDepartamentos = listaDepartamentos;
        propertyChangeSupport.firePropertyChange(PROP_LISTADEPARTAMENTOS, oldListaDepartamentos, listaDepartamentos);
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
