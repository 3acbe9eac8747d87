/*
 * Supplier payment (AbonoProveedor) operations on AbstractFacade's getEntityManager, with every
 * method opening and closing its own EntityManager. puedeEliminarse tells whether the payment's
 * linked Movimiento has no corteCaja yet. eliminarAbono removes the payment, its first Movimiento
 * and both Historial entries, and raises the given Caja total by the movement total, all in a
 * single transaction.
 */
package jalralio.smodulos.controller;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import jalralio.smodulos.jpa.AbonoProveedor;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Movimiento;

public class AbonoProveedorController extends AbstractFacade<AbonoProveedor> {
    
    public AbonoProveedorController() {super(AbonoProveedor.class);}

    public boolean puedeEliminarse(AbonoProveedor ap){
        boolean e = false;
        EntityManager em = getEntityManager();
        // A missing EntityManager yields false.
        if(em != null){
            // The query returns true for each joined movement whose corteCaja is null. No movement
            // means no row, which is caught as true, while several movements make getSingleResult
            // throw and the result stays false.
            String sql = "SELECT CASE WHEN m.corteCaja IS NULL THEN true ELSE false END FROM AbonoProveedor a INNER JOIN a.movimientoList m WHERE a = :abo";
            Query q = em.createQuery(sql, Boolean.class);
            q.setParameter("abo", ap);
            try{
                e = (Boolean) q.getSingleResult();
            }catch(NoResultException ex){
                e = true;
            }catch(Exception ex){
                Logger.getLogger(AbonoProveedorController.class.getName()).log(Level.SEVERE, null, ex);
            }
            em.close();
        }
        return e;
    }
    
    public void eliminarAbono(AbonoProveedor ap, Caja c){
        EntityManager em = getEntityManager();
        if(em != null){
            try{
                em.getTransaction().begin();
                Movimiento m = null;
                // Only the first listed movement is removed and applied to the Caja.
                if(ap.getMovimientoList() != null && !ap.getMovimientoList().isEmpty()) m = ap.getMovimientoList().get(0);
                // Historial entries are matched by simple class name and id, and the statement is
                // reused for the movement below.
                String sql = "DELETE FROM Historial h WHERE h.tabla = :tab AND h.id = :id";
                Query q = em.createQuery(sql);
                q.setParameter("tab", AbonoProveedor.class.getSimpleName());
                q.setParameter("id", ap.getAprId());
                q.executeUpdate();
                if(m!= null){
                    q = em.createQuery(sql);
                    q.setParameter("tab", Movimiento.class.getSimpleName());
                    q.setParameter("id", m.getMovId());
                    q.executeUpdate();
                    // Unlike the customer case, the total is added back: a Caja at 500 with a 120
                    // movement ends at 620. The bulk update does not refresh the Caja object
                    // passed in.
                    sql = "UPDATE Caja c SET c.total = c.total + :tot WHERE c = :caj ";
                    q = em.createQuery(sql);
                    q.setParameter("caj", c);
                    q.setParameter("tot", m.getTotal());
                    q.executeUpdate();
                    sql = "DELETE FROM Movimiento m WHERE m = :mov";
                    q = em.createQuery(sql);
                    q.setParameter("mov", m);
                    q.executeUpdate();
                }
                sql = "DELETE FROM AbonoProveedor ap WHERE ap = :ap";
                q = em.createQuery(sql);
                q.setParameter("ap", ap);
                q.executeUpdate();
                em.getTransaction().commit();
            }catch(Exception ex){ 
                // Rolling back undoes all statements already executed. The exception is logged and
                // swallowed, so the caller gets no signal of failure.
                if(em.getTransaction().isActive()) em.getTransaction().rollback();
                Logger.getLogger(AbonoClienteController.class.getName()).log(Level.SEVERE, null, ex);
            }finally{
                em.close();
            }
        }
    }
}
