/*
 * Saves and edits Empresa records through the inherited facade; each edit is followed by a history
 * entry, and editarGiro changes only the two giro fields with a bulk JPQL update in its own
 * transaction. setEntityManagerFactory must run first, because getEntityManager dereferences the
 * stored factory.
 */
package jalralio.smodulos.controller;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.jpa.Empresa;

public class EmpresaController extends AbstractFacade<Empresa>
{
    private EntityManagerFactory emf = null;

    public EmpresaController() 
    {
        super(Empresa.class);
    }
        
     public void create(Empresa empresa) throws Exception 
    {
        crearConHis(empresa);
    }

    public void edit(Empresa empresa) throws Exception 
    {
        editar(empresa);      
        // The history entry is written only after editar returns, so a failed edit leaves no
        // entry.
        HistorialAuxiliar.historialController.create(1, Empresa.class.getSimpleName(), empresa.getEmpId());
    }
    
    public void editarGiro(Empresa e, String giro, String otroGiro)
    {
        EntityManager em = getEntityManager();
        if(em != null)
        {
            em.getTransaction().begin();
            
            // A bulk update bypasses the persistence context, so Empresa instances already loaded
            // elsewhere keep their old giro values until they are refreshed.
            Query q = em.createQuery("UPDATE Empresa e SET e.giro = :giro, e.otroGiro = :otroGiro WHERE e = :emp");
            q.setParameter("giro", giro);
            q.setParameter("otroGiro", otroGiro);
            q.setParameter("emp", e);
            q.executeUpdate();
            em.getTransaction().commit();
            em.close();
        }
    }

    
    @Override
    public void setEntityManagerFactory(EntityManagerFactory emf)
    {
        this.emf = emf;
    }

    @Override
    public EntityManager getEntityManager() 
    {
        return emf.createEntityManager();
    }
    
}
