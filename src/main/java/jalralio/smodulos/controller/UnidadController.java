/*
 * Keeps a list of units whose status is not -1, filtered by the busqueda text, and publishes it
 * through this class's own PropertyChangeSupport. create, edit and setBusqueda each reload that
 * list after they act, with create and edit delegating to the inherited crearConHis and
 * editarNubeConHis. The other queries check a unit's links to articles and pre-articles, or look
 * units up by name. Every query opens an EntityManager from the factory given to
 * setEntityManagerFactory, which must be called first, and closes it before returning.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Unidad;

public class UnidadController extends AbstractFacade<Unidad> {
    private EntityManagerFactory emf = null;
    private List<Unidad> listaUnidades = new ArrayList<>();
    public static final String PROP_LISTAUNIDADES = "listaUnidades";
    /**
     * Listeners added through addPropertyChangeListener on this class receive the listaUnidades
     * and busqueda changes.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private String busqueda = "";
    public static final String PROP_BUSQUEDA = "busqueda";
    
    public UnidadController() {
        super(Unidad.class);
    }
    
    public void create(Unidad unidad) throws Exception{
        crearConHis(unidad);
        updateListaUnidades();
    }

    public void edit(Unidad unidad) throws Exception {
        editarNubeConHis(unidad);
        updateListaUnidades();
    }
    
    /**
     * True when any article linked through articuloList or articuloList1 belongs to a department
     * marked restringido. The second association is queried only when the first finds none, and a
     * failing query counts as zero.
     */
    public boolean tieneArticuloRestringido(Unidad u){
        boolean res = false;
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT COUNT(u) FROM Unidad u INNER JOIN u.articuloList a WHERE u = :uni "
                    + "AND a.categoria.departamento.restringido = true";
            Query q = em.createQuery(sql);
            q.setParameter("uni", u);
            q.setMaxResults(1);
            long count = 0;
            try{
               count = (long) q.getSingleResult();
            }catch(Exception ex){
                count = 0;
            }
                
            if(count > 0)
                res = true;
            else{
                sql = "SELECT COUNT(u) FROM Unidad u INNER JOIN u.articuloList1 a WHERE u = :uni AND "
                    + "a.categoria.departamento.restringido = true";
                q = em.createQuery(sql);
                q.setParameter("uni", u);
                q.setMaxResults(1);
                try{
                   count = (long) q.getSingleResult();
                }catch(Exception ex){
                    count = 0;
                }
                if(count > 0)
                    res = true;
            }
            em.close();
        }
        return res; 
    }
    
    /**
     * Returns a unit named exactly nom whose uniId differs from id, or null. Passing a unit's own
     * id excludes it, so only another unit with the same name is found.
     */
    public Unidad buscarUnidad(String nom, int id){
        Unidad uni = null;
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT u FROM Unidad u WHERE u.uniId != :id AND u.nombre = :nom ";
            Query q = em.createQuery(sql);
            q.setParameter("nom", nom);
            q.setParameter("id", id);
            q.setMaxResults(1);
            try{
                uni = (Unidad) q.getSingleResult();
            }catch(Exception exc){
                uni = null;
            }
            em.close();
        }
        return uni;
    }
    
    public String getBusqueda() {
        return busqueda;
    }

    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda, busqueda);
        updateListaUnidades();
    }
    
    /**
     * Returns the active unit with the lowest uniId, or null when none exists or the query fails.
     * The finally block closes the EntityManager on both return paths.
     */
    public Unidad obtenerPrimerUnidad(){
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT u FROM Unidad u WHERE u.status != -1 ORDER BY u.uniId";
            Query q = em.createQuery(sql);
            q.setMaxResults(1);
            try{
                return (Unidad) q.getSingleResult();
            }catch(Exception ex){
                return null;
            }finally{
                em.close();
            }
        }
        return null;
    }
    
    public void updateListaUnidades(){
        EntityManager em = getEntityManager();
        if(em != null){
            // PropertyChangeSupport skips events when the old and new lists are equal. Resetting
            // to an empty list first makes the reload fire even when its contents are unchanged,
            // unless the result is also empty.
            this.setListaUnidades(new ArrayList<>());
            String sql = "SELECT u FROM Unidad u WHERE u.status != -1 AND u.nombre LIKE :bus ORDER BY u.nombre";
            Query q = em.createQuery(sql);
            // The search is wrapped as %text%, so the empty default lists every unit whose status
            // is not -1.
            q.setParameter("bus", "%" + this.busqueda + "%");
            this.setListaUnidades(q.getResultList());
            em.close();
        }
    }
    
    /**
     * True only when no Articulo and no PreArticulo with status other than -1 refers to the unit
     * through unidad or unidad1. The PreArticulo count runs only when no article matched, and
     * without an EntityManager the answer is false.
     */
    public boolean puedeRemoverse(Integer id){
        boolean rem = false;
        EntityManager em = getEntityManager();
        if(em != null){
            String sqlArt = "SELECT COUNT(a) FROM Articulo a WHERE a.status != -1 AND (a.unidad.uniId = :id OR a.unidad1.uniId = :id)";  
            Query q = em.createQuery(sqlArt);
            q.setParameter("id", id);
            long res = (long) q.getSingleResult();
            if(res <= 0){
                String sqlPre = "SELECT COUNT(p) FROM PreArticulo p WHERE p.status != -1 AND (p.unidad.uniId = :id OR p.unidad1.uniId = :id)";
                q = em.createQuery(sqlPre);
                q.setParameter("id", id);
                res = (long) q.getSingleResult();
            }
            rem = res <= 0;
            em.close();
        }
        return rem;
    }

    public List<Unidad> getListaUnidades() {
        return listaUnidades;
    }

    public void setListaUnidades(List<Unidad> listaUnidades) {
        List<Unidad> oldListaUnidades = this.listaUnidades;
        this.listaUnidades = listaUnidades;
        propertyChangeSupport.firePropertyChange(PROP_LISTAUNIDADES, oldListaUnidades, listaUnidades);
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
        // Throws NullPointerException if setEntityManagerFactory has not been called.
        return emf.createEntityManager();
    }
    
}
