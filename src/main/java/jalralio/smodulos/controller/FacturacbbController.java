/*
 * Reads and bulk-updates Facturacbb invoices, each tied to a Codigo whose first folio is
 * getInicial. The count, folio and existence queries open and close their own entity manager. The
 * updates use the caller's entity manager and transaction and match rows by fcbId. Folio numbering
 * and counting are filtered per code, so each code keeps its own sequence.
 */
package jalralio.smodulos.controller;

import java.math.BigDecimal;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Codigo;
import jalralio.smodulos.jpa.Facturacbb;

public class FacturacbbController extends AbstractFacade<Facturacbb>
{

    public FacturacbbController() 
    {
        super(Facturacbb.class);
    }
    
    /**
     * COUNT returns a single row, so setMaxResults does not affect the result. It
     * counts every invoice issued under this code, and returns 0 if the query fails.
     */
    public long facturasUsadas(Codigo cod)
    {
        long n = 0;
        EntityManager em = getEntityManager();
        if(em != null)
        {
            String sql = "SELECT COUNT(f) FROM Facturacbb f WHERE f.codigo = :cod ";
            Query q = em.createQuery(sql);
            q.setParameter("cod", cod);
            q.setMaxResults(1);
            try
            {
                n = (Long)q.getSingleResult();
            }
            catch(Exception ex)
            {
                n = 0;
            }
            
            em.close();
        }
        
        return n;
    }
    
    
    /**
     * The next folio is the code's highest folio plus one, e.g. folios 100 to 104 give 105. When
     * no invoice uses the code, getSingleResult throws and the catch returns getInicial, so the
     * first invoice starts at the code's initial folio.
     */
    public long getNextFolio(Codigo cod)
    {
        long n = 0;
        EntityManager em = getEntityManager();
        if(em != null)
        {
            String sql = "SELECT f.folio+1 FROM Facturacbb f WHERE f.codigo = :cod ORDER BY f.folio DESC ";
            Query q = em.createQuery(sql);
            q.setParameter("cod", cod);
            q.setMaxResults(1);
            try
            {
                n = (Long)q.getSingleResult();
                System.out.println("COD: " + n);
            }
            catch(Exception ex)
            {
                n = cod.getInicial();
                System.out.println("COD INI");
            }
            em.close();
        }
        
        return n;
    }
    
    /**
     * Matches on the full cadena string rather than a folio. It returns true when an invoice holds
     * that string and false on no match or an error, and it stays true when no entity manager is
     * obtained.
     */
    public boolean existe(String cadena)
    {
        boolean existe = true;
        EntityManager em = getEntityManager();
        if(em != null)
        {
            String sql = "SELECT f.cadena FROM Facturacbb f WHERE f.cadena = :cad";
            Query q = em.createQuery(sql);
            q.setParameter("cad", cadena);
            q.setMaxResults(1);
            try
            {
                q.getSingleResult();
            }
            catch(Exception exc)
            {
                existe = false;
            }            
            em.close();
        }
        return existe;
    }
    
    /**
     * Sums the purchase amounts of every sale detail on the invoice's sales. The result is null
     * when there are none, and exceptions propagate to the caller.
     */
    public BigDecimal obtenerTotalCompra(Facturacbb fac)
    {
        BigDecimal totCom = null;
        EntityManager em = getEntityManager();
        if(em != null)
        {
            String sql = "SELECT SUM(dv.importeCompra) FROM Facturacbb f INNER JOIN f.ventaList v INNER JOIN v.detalleVList dv WHERE f = :fac";
            Query q = em.createQuery(sql);
            q.setParameter("fac", fac);
            q.setMaxResults(1);
            totCom = (BigDecimal)q.getSingleResult();
            em.close();
        }
        return totCom;
    }
    
    /**
     * Runs in the caller's transaction without flushing, so it takes effect when the caller
     * flushes or commits.
     */
    public void cancelarFactura(Facturacbb f, EntityManager em)
    {
        String sql = "UPDATE Facturacbb f SET f.status = -1 WHERE f = :fac ";
        Query q = em.createQuery(sql);
        q.setParameter("fac", f);
        q.executeUpdate();

    }
    
    /**
     * Flushes so the new subtotal is written before later statements in the same transaction run.
     */
    public void actualizarSubtotal(Long id, BigDecimal sub ,EntityManager em)
    {
        String sql = "UPDATE Facturacbb f SET f.subtotal = :sub WHERE f.fcbId = :id";
        
        Query q = em.createQuery(sql);
        q.setParameter("sub", sub);
        q.setParameter("id", id);
        q.executeUpdate();
        em.flush();
    }
    
    /**
     * Updates all four discount and normal-subtotal fields in one statement for the invoice with
     * this fcbId.
     */
    public void actualizarDescuentosFacturas(Long id, BigDecimal subNor, BigDecimal desFac, BigDecimal monSubNor, BigDecimal monDesFac, EntityManager em)
    {
        String sql = "UPDATE Facturacbb f SET f.subtotalNor = :subNor, f.descuentoFac = :desFac, f.monSubtotalNor = :monSubNor, f.monDescuentoFac = :monDesFac WHERE f.fcbId = :id";
        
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
        String sql = "UPDATE Facturacbb f SET f.monSubtotal = :sub WHERE f.fcbId = :id";
        
        Query q = em.createQuery(sql);
        q.setParameter("sub", sub);
        q.setParameter("id", id);
        q.executeUpdate();
        em.flush();
    }
    
    /**
     * Sets subtotal0 and monSubtotal0 together, then flushes like the other updates.
     */
    public void actualizarSubtotal0(Long id, BigDecimal sub, BigDecimal monSub, EntityManager em)
    {
        String sql = "UPDATE Facturacbb f SET f.subtotal0 = :sub, f.monSubtotal0 = :monSub WHERE f.fcbId = :id";
        
        Query q = em.createQuery(sql);
        q.setParameter("sub", sub);
        q.setParameter("monSub", monSub);
        q.setParameter("id", id);
        q.executeUpdate();
        em.flush();
        
    }
    
}
