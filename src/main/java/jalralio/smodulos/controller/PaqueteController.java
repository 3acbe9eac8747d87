/*
 * Creates and edits Paquete entities by delegating to the inherited crear and editar, and opens a
 * new EntityManager from the injected factory on each getEntityManager call, so
 * setEntityManagerFactory must be called before any other use.
 */
package jalralio.smodulos.controller;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import jalralio.smodulos.jpa.Paquete;

public class PaqueteController extends AbstractFacade<Paquete>{
    
    private EntityManagerFactory emf = null;
    
    public PaqueteController() {
        super(Paquete.class);
    }
    
    public void create(Paquete p){
        this.crear(p);
    }
    
    public void edit(Paquete p){
        this.editar(p);
    }
    
    @Override
    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    @Override
    public EntityManager getEntityManager() {
        return this.emf.createEntityManager();
    }

}
