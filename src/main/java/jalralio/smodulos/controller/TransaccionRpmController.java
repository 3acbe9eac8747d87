/*
 * Queries transaction records, through JPQL and native SQL, to list them by date and to decide
 * whether a new transaction should be blocked. Each method opens its own EntityManager from the
 * factory given to setEntityManagerFactory, runs its query and closes it, so the factory must be
 * set before any query method runs. The check methods start from a blocking answer (true) and turn
 * it false only when the query succeeds and shows the limit is not reached, so a logged failure
 * leaves the answer blocking. Time windows are measured against the database clock with
 * TIMESTAMPDIFF on the fecha column.
 */
package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import jalralio.smodulos.jpa.TransaccionRpm;

public class  TransaccionRpmController extends AbstractFacade<TransaccionRpm> {
    /**
     * Null until setEntityManagerFactory is called, and getEntityManager dereferences it directly.
     */
    private EntityManagerFactory emf = null;

    public TransaccionRpmController() {
        super(TransaccionRpm.class);
    }

    @Override
    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }
    
    @Override
    public EntityManager getEntityManager() {
        return emf.createEntityManager();
    } 
    
    /**
     * Returns the transactions whose transactionDate or fecha falls on any day from fIni through
     * fFin, ordered by trrId, or an empty list when no EntityManager is available.
     */
    public List<TransaccionRpm> listaTransaccionesRPM(Date fIni, Date fFin){
        List<TransaccionRpm> lRpm = new ArrayList<>();
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT t FROM TransaccionRpm t WHERE (t.transactionDate BETWEEN :fIni AND :fFin) OR "
                        + "(t.fecha BETWEEN :fIni AND :fFin) ORDER BY t.trrId";
            // The bounds are widened to whole days in the default time zone: fIni on day A and
            // fFin on day B become A 00:00:00.000 and B 23:59:59.999. Passing the same day twice
            // therefore returns that entire day.
            Calendar calIni = Calendar.getInstance();
            calIni.setTime(fIni);
            calIni.set(Calendar.HOUR_OF_DAY, 00);
            calIni.set(Calendar.MINUTE, 00);
            calIni.set(Calendar.SECOND, 00);
            calIni.set(Calendar.MILLISECOND, 000);
            Calendar calFin = Calendar.getInstance();
            calFin.setTime(fFin);
            calFin.set(Calendar.HOUR_OF_DAY, 23);
            calFin.set(Calendar.MINUTE, 59);
            calFin.set(Calendar.SECOND, 59);
            calFin.set(Calendar.MILLISECOND, 999);
            Query q = em.createQuery(sql);
            q.setParameter("fIni", calIni.getTime());
            q.setParameter("fFin", calFin.getTime());
            lRpm = q.getResultList();
            em.close();
        }
        return lRpm;
    }
    
    public boolean existeTransaccionDuplicada(Integer proId, String ref1, Integer min){
        // Starts true, so an unexpected query failure (logged below) is reported as a duplicate.
        boolean existe = true;
        EntityManager em = getEntityManager();
        if(em != null){
            // Only the latest approved transaction is compared
            String sql = "SELECT true FROM (SELECT t.productId, t.amount, t.reference1, t.fecha "
                    + "FROM transaccionRpm t WHERE t.responseCode = '000' ORDER BY t.trr_id DESC LIMIT 1) t WHERE "
                    + "t.productId = ?1 AND t.reference1 = ?2 AND TIMESTAMPDIFF(MINUTE, t.fecha, NOW()) < ?3";
            Query q = em.createNativeQuery(sql);
            q.setParameter(1, proId);
            q.setParameter(2, ref1);
            q.setParameter(3, min);
            q.setMaxResults(1);
            try{
                // A row means the latest approved transaction has the same product and reference
                // and is younger than min whole minutes. For example, with min = 5 a match made 4
                // min 59 s ago gives TIMESTAMPDIFF 4, so it counts as a duplicate.
                q.getSingleResult();
            }catch(NoResultException ex){
                // No row means either that no approved transaction exists or that the latest one
                // differs, so there is no duplicate.
                existe = false;
            }catch(Exception ex){
                Logger.getLogger(TransaccionRpmController.class.getName()).log(Level.SEVERE, null, ex);
            }
            em.close();
        }
        return existe;
    }
    
    /**
     * Blocks when noTra or more approved transactions with reference ref1 fall within the last min
     * minutes.
     */
    public boolean restringirMismaReferencia(String ref1, Integer min, long noTra){
        boolean restringir = true;
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT COUNT(*) AS transacciones FROM transaccionRpm t WHERE t.responseCode = '000' "
                    + "AND t.reference1 = ?1 AND TIMESTAMPDIFF(MINUTE, t.fecha, NOW()) < ?2";
            Query q = em.createNativeQuery(sql);
            q.setParameter(1, ref1);
            q.setParameter(2, min);
            q.setMaxResults(1);
            try{
                long res = (long) q.getSingleResult();
                // With noTra = 3, a count of 2 allows and a count of 3 blocks. If the query or the
                // cast fails, the default true stands.
                if(res < noTra)
                    restringir = false;
            }catch(Exception ex){
                Logger.getLogger(TransaccionRpmController.class.getName()).log(Level.SEVERE, null, ex);
            }
            em.close();
        }
        return restringir;
    }
    
    /**
     * Sums every approved transaction of amount at most 500, across all references, within the
     * last min minutes, and blocks once that sum reaches limite.
     */
    public boolean restringirPorMonto(Integer min, BigDecimal limite){
        boolean restringir = true;
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT SUM(t.amount) AS total FROM transaccionRpm t WHERE t.responseCode = '000' "
                    + "AND t.amount <= 500 AND TIMESTAMPDIFF(MINUTE, t.fecha, NOW()) < ?1";
            Query q = em.createNativeQuery(sql);
            q.setParameter(1, min);
            q.setMaxResults(1);
            try{
                Object obj = q.getSingleResult();
                // SUM over no rows is null, so an empty window never blocks.
                if(obj == null)
                    restringir = false;
                else{
                    BigDecimal tot = (BigDecimal) obj;
                    // Only a total strictly below limite allows. With limite 1000, a total of
                    // 999.99 allows and 1000.00 blocks.
                    if(tot.compareTo(limite) == -1)
                        restringir = false;
                }
            }catch(Exception ex){
                Logger.getLogger(TransaccionRpmController.class.getName()).log(Level.SEVERE, null, ex);
            }
            em.close();
        }
        return restringir;
    }
    
    /**
     * Uses the same count rule as restringirMismaReferencia with a fixed window: whole hours below
     * 24 keep rows up to 23 h 59 min old.
     */
    public boolean restringirMismaReferencia24Horas(String ref1, long noTra){
        boolean restringir = true;
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT COUNT(*) AS transacciones FROM transaccionRpm t WHERE t.responseCode = '000' "
                    + "AND t.reference1 = ?1 AND TIMESTAMPDIFF(HOUR, t.fecha, NOW()) < 24";
            Query q = em.createNativeQuery(sql);
            q.setParameter(1, ref1);
            q.setMaxResults(1);
            try{
                long res = (long) q.getSingleResult();
                if(res < noTra)
                    restringir = false;
            }catch(Exception ex){
                Logger.getLogger(TransaccionRpmController.class.getName()).log(Level.SEVERE, null, ex);
            }
            em.close();
        }
        return restringir;
    }
    
    /**
     * Blocks when the sum of approved amounts for ref1 in the last 24 hours is at least limite. No
     * rows gives a null sum, which allows.
     */
    public boolean restringirPorMontoMismaReferencia24Horas(String ref1, BigDecimal limite){
        boolean restringir = true;
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT SUM(t.amount) AS total FROM transaccionRpm t WHERE t.responseCode = '000' "
                    + "AND t.reference1 = ?1 AND TIMESTAMPDIFF(HOUR, t.fecha, NOW()) < 24";
            Query q = em.createNativeQuery(sql);
            q.setParameter(1, ref1);
            q.setMaxResults(1);
            try{
                Object obj = q.getSingleResult();
                if(obj == null)
                    restringir = false;
                else{
                    BigDecimal tot = (BigDecimal) obj;
                    if(tot.compareTo(limite) == -1)
                        restringir = false;
                }
            }catch(Exception ex){
                Logger.getLogger(TransaccionRpmController.class.getName()).log(Level.SEVERE, null, ex);
            }
            em.close();
        }
        return restringir;
    }
}
