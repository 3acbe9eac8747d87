/*
 * Reads and bulk-updates Factura rows. The read methods open and close their own entity manager
 * from the inherited facade. The update methods take the caller's entity manager and run inside
 * the caller's transaction, so the caller commits and closes it. The totals updates flush right
 * away, writing each change before later statements in that transaction.
 */
package jalralio.smodulos.controller;

import java.math.BigDecimal;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Factura;

public class FacturaController extends AbstractFacade<Factura>
{
    public FacturaController() 
    {
        super(Factura.class);
    }
    
    /**
     * Takes the highest folio plus one, e.g. folios 7 and 12 give 13. With no invoices,
     * getSingleResult throws and the result is 0.
     */
    public long getNextFolio()
    {
        long n = 0;
        EntityManager em = getEntityManager();
        if(em != null)
        {
            String sql = "SELECT f.folio+1 FROM Factura f ORDER BY f.folio DESC";
            Query q = em.createQuery(sql, Long.class);
            q.setMaxResults(1);
            try
            {
                n = (long)q.getSingleResult();
            }
            catch(Exception exc)
            {
                System.out.println(exc.getMessage());
                n = 0;
            }
            em.close();
        }       
        return n;
    }
    
    /**
     * existe starts true, so it stays true when no entity manager is obtained. Any query
     * exception, including no match, gives false.
     */
    public boolean existe(long folio)
    {
        boolean existe = true;
        EntityManager em = getEntityManager();
        if(em != null)
        {
            String sql = "SELECT f.folio FROM Factura f WHERE f.folio = :fol";
            Query q = em.createQuery(sql);
            q.setParameter("fol", folio);
            q.setMaxResults(1);
            try 
            {
                q.getSingleResult();
            } 
            catch(Exception ex) 
            {
                existe = false;
            }
            em.close();
        }
        return existe;
    }
    
    /**
     * SUM yields null when the invoice has no sale details, and query errors are not caught here.
     */
    public BigDecimal obtenerTotalCompra(Factura fac)
    {
        BigDecimal totCom = null;
        EntityManager em = getEntityManager();
        if(em != null)
        {
            String sql = "SELECT SUM(dv.importeCompra) FROM Factura f INNER JOIN f.ventaList v INNER JOIN v.detalleVList dv WHERE f = :fac";
            Query q = em.createQuery(sql);
            q.setParameter("fac", fac);
            q.setMaxResults(1);
            totCom = (BigDecimal)q.getSingleResult();
            em.close();
        }
        return totCom;
    }
    
    /**
     * Sets status to -1 without flushing, so the change reaches the database when the caller
     * flushes or commits.
     */
    public void cancelarFactura(Factura f, EntityManager em)
    {

        String sql = "UPDATE Factura f SET f.status = -1 WHERE f = :fac ";
        Query q = em.createQuery(sql);
        q.setParameter("fac", f);

        q.executeUpdate();

    }
    
    public void actualizarSubtotal(Long id, BigDecimal sub ,EntityManager em)
    {
        String sql = "UPDATE Factura f SET f.subtotal = :sub WHERE f.facId = :id";
        
        Query q = em.createQuery(sql);
        q.setParameter("sub", sub);
        q.setParameter("id", id);
        // n is the number of rows updated, which is 0 when no invoice has this id.
        int n = q.executeUpdate();
        System.out.println("UPD: " + n + " >> " + sub);
        em.flush();
    }
    
    /**
     * Sets the four discount and normal-subtotal fields together in one statement, matching by
     * facId.
     */
    public void actualizarDescuentosFacturas(Long id, BigDecimal subNor, BigDecimal desFac, BigDecimal monSubNor, BigDecimal monDesFac, EntityManager em)
    {
        String sql = "UPDATE Factura f SET f.subtotalNor = :subNor, f.descuentoFac = :desFac, f.monSubtotalNor = :monSubNor, f.monDescuentoFac = :monDesFac WHERE f.facId = :id";
        
        Query q = em.createQuery(sql);
        q.setParameter("subNor", subNor);
        q.setParameter("desFac", desFac);
        q.setParameter("monSubNor", monSubNor);
        q.setParameter("monDesFac", monDesFac);
        q.setParameter("id", id);
        q.executeUpdate();
        em.flush();
    }
    
    public void actualizarMonSubtotal(Long id, BigDecimal sub , EntityManager em)
    {
        String sql = "UPDATE Factura f SET f.monSubtotal = :sub WHERE f.facId = :id";
        
        Query q = em.createQuery(sql);
        q.setParameter("sub", sub);
        q.setParameter("id", id);
        int n = q.executeUpdate();
        System.out.println("UPD: " + n + " >> " + sub);
        em.flush();
    }
    
    public void actualizarSubtotal0(Long id, BigDecimal sub, BigDecimal monSub, EntityManager em)
    {
        String sql = "UPDATE Factura f SET f.subtotal0 = :sub, f.monSubtotal0 = :monSub WHERE f.facId = :id";
        
        Query q = em.createQuery(sql);
        q.setParameter("sub", sub);
        q.setParameter("monSub", monSub);
        q.setParameter("id", id);
        q.executeUpdate();
        em.flush();
        
    }
}
