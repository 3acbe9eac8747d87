/*
 * Customer payment (AbonoCliente) operations built on AbstractFacade's getEntityManager, with each
 * method opening and closing its own EntityManager. puedeEliminarse reports whether the payment's
 * linked Movimiento still has no corteCaja. eliminarAbono deletes the payment, its first
 * Movimiento and their Historial rows, and lowers the given Caja total, all inside one
 * transaction; it does not itself call puedeEliminarse.
 */
package jalralio.smodulos.controller;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import jalralio.smodulos.jpa.AbonoCliente;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Movimiento;

public class AbonoClienteController extends AbstractFacade<AbonoCliente> {
    
    public AbonoClienteController() {super(AbonoCliente.class);}

    public boolean puedeEliminarse(AbonoCliente ac){
        boolean e = false;
        EntityManager em = getEntityManager();
        // Without an EntityManager the answer stays false.
        if(em != null){
            // The query yields one boolean row per joined movement, true when that movement's
            // corteCaja is null. With no movement the inner join gives no row, which is treated as
            // true. With two or more movements getSingleResult throws, and the general catch
            // leaves the result false.
            String sql = "SELECT CASE WHEN m.corteCaja IS NULL THEN true ELSE false END FROM AbonoCliente a INNER JOIN a.movimientoList m WHERE a = :abo";
            Query q = em.createQuery(sql, Boolean.class);
            q.setParameter("abo", ac);
            try{
                e = (Boolean) q.getSingleResult();
            }catch(NoResultException ex){
                e = true;
            }catch(Exception ex){
                Logger.getLogger(AbonoClienteController.class.getName()).log(Level.SEVERE, null, ex);
            }
            em.close();
        }
        return e;
    }
    
    public void eliminarAbono(AbonoCliente ac, Caja c){
        EntityManager em = getEntityManager();
        if(em != null){ 
            try{
                em.getTransaction().begin();
                Movimiento m = null;
                // Only the first movement of the list is deleted and used for the Caja update.
                if(ac.getMovimientoList() != null && !ac.getMovimientoList().isEmpty()) m = ac.getMovimientoList().get(0);
                // Historial rows are keyed by the entity's simple class name plus its id, and the
                // same statement is reused below for the movement.
                String sql = "DELETE FROM Historial h WHERE h.tabla = :tab AND h.id = :id";
                Query q = em.createQuery(sql);
                q.setParameter("tab", AbonoCliente.class.getSimpleName());
                q.setParameter("id", ac.getAclId());
                q.executeUpdate();
                if(m!= null){
                    q = em.createQuery(sql);
                    q.setParameter("tab", Movimiento.class.getSimpleName());
                    q.setParameter("id", m.getMovId());
                    q.executeUpdate();
                    // This bulk update lowers the Caja total in the database by the movement
                    // total, so 500 minus 120 leaves 380. The Caja object passed in is not
                    // refreshed.
                    sql = "UPDATE Caja c SET c.total = c.total - :tot WHERE c = :caj ";
                    q = em.createQuery(sql);
                    q.setParameter("caj", c);
                    q.setParameter("tot", m.getTotal());
                    q.executeUpdate();
                    sql = "DELETE FROM Movimiento m WHERE m = :mov";
                    q = em.createQuery(sql);
                    q.setParameter("mov", m);
                    q.executeUpdate();
                }
                sql = "DELETE FROM AbonoCliente ac WHERE ac = :ac";
                q = em.createQuery(sql);
                q.setParameter("ac", ac);
                q.executeUpdate();
                em.getTransaction().commit();
            }catch(Exception ex){ 
                // Rollback discards every delete and the Caja update done so far. The error is
                // only logged, so the caller cannot tell that nothing changed.
                if(em.getTransaction().isActive()) em.getTransaction().rollback();
                Logger.getLogger(AbonoClienteController.class.getName()).log(Level.SEVERE, null, ex);
            }finally{
                em.close();
            }
        }
    }
    
}
