package jalralio.smodulos.controller;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.jpa.PermisoSync;

/**
 * Controla las operaciones con la entidad PermisoSync.
 */
public class PermisoSyncController extends AbstractFacade<PermisoSync> {
    
    /**
     * setEntityManagerFactory must be called before any query, or getEntityManager fails on null.
     */
    private EntityManagerFactory emf = null;
    
    /** Crea un nuevo objeto de la clase PermisoSyncController. */
    public PermisoSyncController() {
        super(PermisoSync.class);
    }
    
    /**
     * Busca el registro del permiso por nombre de clase.
     * @param clase Nombre de la clase.
     * @return Permiso por nombre de clase. Nulo si no existe.
     */
    public PermisoSync buscarPermiso(String clase){
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT ps FROM PermisoSync ps WHERE ps.clase = :clase";
            Query q = em.createQuery(sql);
            q.setParameter("clase", clase);
            q.setMaxResults(1);
            try {
                return (PermisoSync) q.getSingleResult();
            } catch(Exception ex){
                return null;
            } finally {
                em.close();
            }
        }
        return null;
    }
    
    @Override
    public void setEntityManagerFactory(EntityManagerFactory emf){
        this.emf = emf;
    }
    
    /**
     * Creates a new EntityManager on every call, and the caller must close it.
     */
    @Override
    public EntityManager getEntityManager(){
        return emf.createEntityManager();
    }
    
}
