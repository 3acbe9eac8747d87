/*
 * Adds to the inherited DetalleCot persistence an update that writes one detail's orden value
 * directly to the database.
 */
package jalralio.smodulos.controller;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.DetalleCot;

public class DetalleCotController extends AbstractFacade<DetalleCot> {

    public DetalleCotController(){
        super(DetalleCot.class);
    }
    
    //Actualiza el valor de orden para el detalle dc
    public void actualizarOrden(DetalleCot dc, EntityManager em){
        // Writes the orden already set on dc through the caller's EntityManager, which needs an
        // active transaction for executeUpdate; a null em does nothing.
        if(em != null){
            String sql = "UPDATE DetalleCot dc SET dc.orden = :ord WHERE dc = :dc";
            Query q = em.createQuery(sql);
            q.setParameter("dc", dc);
            q.setParameter("ord", dc.getOrden());
            q.executeUpdate();
        }
    }

}
