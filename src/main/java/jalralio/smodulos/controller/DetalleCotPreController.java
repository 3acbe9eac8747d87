/*
 * Adds to the inherited DetalleCotPre persistence an update that writes one detail's orden value
 * directly to the database.
 */
package jalralio.smodulos.controller;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.DetalleCotPre;

public class DetalleCotPreController extends AbstractFacade<DetalleCotPre> {

    public DetalleCotPreController(){
        super(DetalleCotPre.class);
    }
    
    //Actualiza el valor de orden para el detalle dcp
    public void actualizarOrden(DetalleCotPre dcp, EntityManager em){
        // Writes the orden already set on dcp through the caller's EntityManager, which needs an
        // active transaction for executeUpdate; a null em does nothing.
        if(em != null){
            String sql = "UPDATE DetalleCotPre dcp SET dcp.orden = :ord WHERE dcp = :dcp";
            Query q = em.createQuery(sql);
            q.setParameter("dcp", dcp);
            q.setParameter("ord", dcp.getOrden());
            q.executeUpdate();
        }
    }

}
