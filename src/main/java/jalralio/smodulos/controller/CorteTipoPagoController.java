/*
 * Looks up the CorteTipoPago row for one cut and one payment type id.
 */
package jalralio.smodulos.controller;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.CorteCaja;
import jalralio.smodulos.jpa.CorteTipoPago;

public class CorteTipoPagoController extends AbstractFacade<CorteTipoPago>{
    
    public CorteTipoPagoController(){
        super(CorteTipoPago.class);
    }
    /**
     * Returns null when no row matches, when several match or when no entity manager is available,
     * because any exception from getSingleResult is caught.
     */
    public CorteTipoPago getCorteTipoPago(CorteCaja cc,int tp){
        CorteTipoPago ctp = null;
        EntityManager em = getEntityManager();
        if(em!=null){
            String sql = "SELECT t FROM CorteTipoPago t WHERE t.corteCaja = :cc AND t.tipoPago.tpaId = :tp";
            Query q = em.createQuery(sql);
            q.setParameter("cc", cc);
            q.setParameter("tp", tp);
            try{
                ctp = (CorteTipoPago)q.getSingleResult();
            }catch(Exception exc){
                ctp = null;
            }
            em.close();
        }
        return ctp;
    }
}
