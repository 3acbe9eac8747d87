/*
 * Lists notifications page by page, matching the search text anywhere in their link and narrowing
 * them by read state. inicializarBusqueda counts the matches and updateListaElementos loads one
 * page, both with the same conditions, and setFiltro reruns the search.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Notificacion;

public class NotificacionController extends AbstractFacadePaginado<Notificacion, Notificacion> {
    
    /**
     * "No Leídas" shows only unseen notifications and "Leídas" only seen ones; any other value
     * shows all.
     */
    private String filtro = "No Leídas";
    public static final String PROP_FILTRO = "filtro";

    public NotificacionController(){
        super(Notificacion.class);
    }

    @Override
    public int inicializarBusqueda(){
        int count = 0;
        
        EntityManager em = getEntityManager();
        
        if(em != null){
            String sql = "SELECT COUNT(n) FROM Notificacion n WHERE n.link LIKE :bus ";
            
            if(filtro.equals("No Leídas"))
                sql += "AND n.visto = false";
            else
            if(filtro.equals("Leídas"))
                sql += "AND n.visto = true";
            
            Query q = em.createQuery(sql);
            q.setParameter("bus", "%"+getBusqueda()+"%");
            count = ((Long) q.getSingleResult()).intValue();
            em.close();
        }
        
        return count;
    }

    @Override
    public void updateListaElementos(int pagina, int tamPag){
        EntityManager em = getEntityManager();
        
        if(em != null){
            setListaElementos(new ArrayList<>());
            
            // The trailing space after each visto condition keeps it apart from the ORDER BY
            // clause appended next, which puts the newest notifications first.
            String sql = "SELECT n FROM Notificacion n WHERE n.link LIKE :bus ";
            
            if(filtro.equals("No Leídas"))
                sql += "AND n.visto = false ";
            else
            if(filtro.equals("Leídas"))
                sql += "AND n.visto = true ";
            
            sql += "ORDER BY n.fecha DESC";
            
            Query q = em.createQuery(sql);
            q.setParameter("bus", "%"+getBusqueda()+"%");
            // Pages are zero-based: page 0 with tamPag 10 returns rows 1 to 10, and page 1 returns
            // rows 11 to 20.
            q.setFirstResult(tamPag * pagina);
            q.setMaxResults(tamPag);
            setListaElementos(q.getResultList());
            
            em.close();
        }
    }

    /**
     * @return the filtro
     */
    public String getFiltro(){
        return filtro;
    }

    /**
     * @param filtro the filtro to set
     */
    public void setFiltro(String filtro){
        String oldFiltro = this.filtro;
        this.filtro = filtro;
        propertyChangeSupport.firePropertyChange(PROP_FILTRO, oldFiltro, filtro);
        // Changing the filter reruns the search at once.
        actualizarResultados();
    }
    
    @Override
    public List<Notificacion> getListaElementos(){
        return listaElementos;
    }
    
}
