/*
 * Deletes the detail lines of an order for one article in a transaction of its own, using an
 * EntityManager from the factory set through setEntityManagerFactory.
 */
package jalralio.smodulos.controller;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.jpa.DetallePed;

public class DetallePedController extends AbstractFacade<DetallePed> {

    private EntityManagerFactory emf;

    public DetallePedController() {
        super(DetallePed.class);
    }

    @Override
    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    @Override
    public EntityManager getEntityManager() {
        return emf.createEntityManager();
    }
    
    //Elimina un detalle de un pedido en especifico
    public void eliminarDetalle(long pedId, int artId){
        // Removes every DetallePed row that matches both pedId and artId; matching nothing is not
        // an error.
        EntityManager em = getEntityManager();
        if(em.isOpen()){
            em.getTransaction().begin();
            //Create it's query
            String sql = "DELETE FROM DetallePed d WHERE d.pedido.pedId = :ped AND d.articulo.artId = :artId";
            Query q = em.createQuery(sql);
            q.setParameter("ped", pedId);
            q.setParameter("artId", artId);
            q.executeUpdate();
            // Commits before closing so the delete is written.
            em.getTransaction().commit();
            em.close();
        }
    }

}
