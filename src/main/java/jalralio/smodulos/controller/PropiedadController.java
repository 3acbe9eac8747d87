package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Propiedad;

/**
 * Read-only lookups of the configurable singular and plural names of entity fields.
 */
public class PropiedadController extends AbstractFacade<Propiedad>{
    
    /**
     * Crea un nuevo controlador para la entidad Propiedad.
     */
    public PropiedadController(){
        super(Propiedad.class);
    }
    
    /**
     * Devuelve la lista de propiedades (campos de la entidad que pueden cambiar
     * de nombre).
     * @return Lista de propiedades.
     */
    public List<Propiedad> getListaPropiedades(){
        List<Propiedad> lista = new ArrayList<>();
        EntityManager em = getEntityManager();
        if(em != null){
            // All properties. The list is empty when no EntityManager is available.
            String sql = "SELECT p FROM Propiedad p";
            Query q = em.createQuery(sql, Propiedad.class);
            lista = q.getResultList();
            em.close();
        }
        return lista;
    }
    
    /**
     * Devuelve la propiedad con un nombre específico.
     * @param nombre Nombre de la propiedad.
     * @return Propiedad con el nombre indicado.
     */
    public Propiedad getPropiedad(String nombre){
        Propiedad prop = null;
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT p FROM Propiedad p WHERE p.nombre=:name ";
            Query q = em.createQuery(sql);
            q.setParameter("name", nombre);
            q.setMaxResults(1);
            prop = (Propiedad) q.getSingleResult();
            em.close();
        }
        return prop;
    }
    
    /**
     * Devuelve el valor en singular de una propiedad.
     * @param nombre Nombre de la propiedad.
     * @return Valor en singular de la propiedad.
     */
    public String getSingular(String nombre){
        // The empty string is returned only when no EntityManager is available. An unknown name
        // throws NoResultException.
        String singular = "";
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT p.valorSing FROM Propiedad p WHERE p.nombre=:name ";
            Query q = em.createQuery(sql);
            q.setParameter("name", nombre);
            q.setMaxResults(1);
            singular = (String) q.getSingleResult();
            em.close();
        }
        return singular;
    }
    
    /**
     * Devuelve el valor en plural de una propiedad.
     * @param nombre Nombre de la propiedad.
     * @return Valor en plural de la propiedad.
     */
    public String getPlural(String nombre){
        // The empty string is returned only when no EntityManager is available. An unknown name
        // throws NoResultException.
        String plural = "";
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT p.valorPlur FROM Propiedad p WHERE p.nombre=:name ";
            Query q = em.createQuery(sql);
            q.setParameter("name", nombre);
            q.setMaxResults(1);
            plural = (String) q.getSingleResult();
            em.close();
        }
        return plural;
    }
    
}
