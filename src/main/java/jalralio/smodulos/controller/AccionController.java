/*
 * Looks up the Accion entities that belong to a given Modulo, using an EntityManager that is
 * closed after the query.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Accion;
import jalralio.smodulos.jpa.Modulo;

public class AccionController extends AbstractFacade<Accion> {
    
    public AccionController() {super(Accion.class);}
    
    public List<Accion> listaAcciones(Modulo m){
        EntityManager em = getEntityManager();
        // This empty list is returned unchanged when no EntityManager is available.
        List<Accion> lAccion = new ArrayList<>();
        if(em != null){
            String sql = "SELECT a FROM Accion a WHERE a.modulo = :mod";
            Query q = em.createQuery(sql);
            q.setParameter("mod", m);
            lAccion = q.getResultList();
            em.close();
        }
        return lAccion;
    }
}
