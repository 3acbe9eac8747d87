/*
 * Reads and updates Facturacfdi rows through JPQL. The read methods (next folio, existence by
 * serieFolio, purchase total) each open their own EntityManager from getEntityManager and close it
 * before returning. The actualizar* methods and cancelarFactura run bulk UPDATE statements on an
 * EntityManager the caller passes in, so the caller owns that EntityManager's transaction and
 * closing.
 */
package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Facturacfdi;
import jalralio.smodulos.jpa.SerieCfdi;

public class FacturacfdiController extends AbstractFacade<Facturacfdi> {

    public FacturacfdiController() {
        super(Facturacfdi.class);
    }

    /**
     * Gets the next folio for a series by asking for the highest existing folio plus one. With
     * folios 5, 6 and 7 in the series, the descending sort and setMaxResults(1) leave 8. Returns 0
     * when no EntityManager is available.
     */
    public long getNextFolio(SerieCfdi serCfdi) {
        long n = 0;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT f.folio+1 FROM Facturacfdi f WHERE f.serieCfdi = :sc ORDER BY f.folio DESC ";
            Query q = em.createQuery(sql);
            q.setParameter("sc", serCfdi);
            q.setMaxResults(1);
            try {
                n = (Long) q.getSingleResult();
                System.out.println("COD: " + n);
            } catch (Exception ex) {
                // A series with no invoices makes getSingleResult throw NoResultException, so the
                // first folio falls back to the series' starting folio. Any other exception from
                // the query takes the same path.
                n = serCfdi.getFolioIni();
                System.out.println("COD INI");
            }
            em.close();
        }
        return n;
    }

    /**
     * The result starts as true, so it is also true when no EntityManager is available. Only a
     * failed lookup turns it false.
     */
    public boolean existe(String serieFolio) {
        boolean existe = true;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT f.serieFolio FROM Facturacfdi f WHERE f.serieFolio = :sf";
            Query q = em.createQuery(sql);
            q.setParameter("sf", serieFolio);
            q.setMaxResults(1);
            try {
                // Only whether a row comes back matters; NoResultException or any other exception
                // counts as no invoice having that serieFolio.
                q.getSingleResult();
            } catch (Exception ex) {
                existe = false;
            }
            em.close();
        }
        return existe;
    }

    public BigDecimal obtenerTotalCompra(Facturacfdi fac) {
        BigDecimal totCom = null;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Adds up importeCompra over every detail line of every sale linked to this invoice.
            // When nothing joins, SUM yields null, and that null is returned unchanged. The method
            // has no try block, so query errors reach the caller.
            String sql = "SELECT SUM(dv.importeCompra) FROM Facturacfdi f INNER JOIN f.ventaList v INNER JOIN v.detalleVList dv WHERE f = :fac";
            Query q = em.createQuery(sql);
            q.setParameter("fac", fac);
            q.setMaxResults(1);
            totCom = (BigDecimal) q.getSingleResult();
            em.close();
        }
        return totCom;
    }

    /**
     * Like the update methods below, this needs the caller's EntityManager to be in an active
     * transaction for executeUpdate, and it leaves committing and closing to the caller. Bulk
     * updates skip the persistence context, so a Facturacfdi already loaded in that EntityManager
     * keeps its old field values until it is refreshed.
     */
    public void actualizarSubtotal(Long id, BigDecimal sub, EntityManager em) {
        String sql = "UPDATE Facturacfdi f SET f.subtotal = :sub WHERE f.fcfId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("sub", sub);
        q.setParameter("id", id);
        q.executeUpdate();
        em.flush();
    }
    
    public void actualizarDescuentosFacturas(Long id, BigDecimal subNor, BigDecimal desFac, BigDecimal monSubNor, BigDecimal monDesFac, EntityManager em) {
        String sql = "UPDATE Facturacfdi f SET f.subtotalNor = :subNor, f.descuentoFac = :desFac, f.monSubtotalNor = :monSubNor, f.monDescuentoFac = :monDesFac WHERE f.fcfId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("subNor", subNor);
        q.setParameter("desFac", desFac);
        q.setParameter("monSubNor", monSubNor);
        q.setParameter("monDesFac", monDesFac);
        q.setParameter("id", id);
        q.executeUpdate();
        em.flush();
    }
    
    public void actualizarMonSubtotal(Long id, BigDecimal sub, EntityManager em) {
        String sql = "UPDATE Facturacfdi f SET f.monSubtotal = :sub WHERE f.fcfId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("sub", sub);
        q.setParameter("id", id);
        q.executeUpdate();
        em.flush();
    }
    
    public void actualizarSubtotal0(Long id, BigDecimal sub, BigDecimal monSub, EntityManager em) {
        String sql = "UPDATE Facturacfdi f SET f.subtotal0 = :sub, f.monSubtotal0 = :monSub WHERE f.fcfId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("sub", sub);
        q.setParameter("monSub", monSub);
        q.setParameter("id", id);
        q.executeUpdate();
        em.flush();
    }
    
    /**
     * Writes all stamping results in one statement. The cadSat argument goes into cadenaOriginal
     * and noSerCert goes into noSerieCert.
     */
    public void actualizarTimbrado(Long id, String noSerCert, Date fechaCert, String selloDigital, String selloSat, String uuid, String cadSat, String noCer, EntityManager em) {
        String sql = "UPDATE Facturacfdi f SET f.noSerieCert = :nsc, f.fechaCert = :fc, f.selloDigital = :sd, f.selloSat = :ss, f.cadenaOriginal = :cadSat, f.uuid = :uuid, f.noCertificado = :noCer WHERE f.fcfId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("nsc", noSerCert);
        q.setParameter("fc", fechaCert);
        q.setParameter("sd", selloDigital);
        q.setParameter("ss", selloSat);
        q.setParameter("uuid", uuid);
        q.setParameter("cadSat", cadSat);
        q.setParameter("noCer", noCer);
        q.setParameter("id", id);
        q.executeUpdate();
        em.flush();
    }

    public void actualizarNoCertificado(Long id, String noCer, EntityManager em) {
        String sql = "UPDATE Facturacfdi f SET f.noCertificado = :noCer WHERE f.fcfId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("noCer", noCer);
        q.setParameter("id", id);
        q.executeUpdate();
        em.flush();
    }
//le actualizo el status
public void cancelarFactura(Facturacfdi f, EntityManager em) {
     // Matches the invoice by entity rather than by id. It does not flush, so the new status
     // reaches the database when the caller flushes or commits.
     String sql = "UPDATE Facturacfdi f SET f.status = -1 WHERE f = :fac ";
        Query q = em.createQuery(sql);
        q.setParameter("fac", f);
        q.executeUpdate();
    }

}
