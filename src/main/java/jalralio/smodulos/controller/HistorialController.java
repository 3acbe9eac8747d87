/*
 * Records and looks up audit entries that link a movement code (created, edited, deleted), a table
 * name and a row id, stamped with getSystemDate and the user from HistorialAuxiliar. Entries are
 * written through the base crear, either on a new EntityManager or inside a caller's
 * EntityManager. The lookups return null when nothing matches. Queries run on EntityManagers from
 * this class's own factory, which must be set first.
 */
package jalralio.smodulos.controller;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.VentaGeneral;
import jalralio.smodulos.jpa.Factura;
import jalralio.smodulos.jpa.Facturacbb;
import jalralio.smodulos.jpa.Facturacfdi;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Venta;

public class HistorialController extends AbstractFacade<Historial> {

    private EntityManagerFactory emf = null;

    /**
     * Movement codes stored in Historial.movimiento and matched by getHistorial.
     */
    public static final int HIS_CREADO = 0;
    public static final int HIS_EDITADO = 1;
    public static final int HIS_ELIMINADO = 2;

    public HistorialController() {
        super(Historial.class);
    }

    public void create(int mov, String tabla, long id) {
        Historial h = new Historial(null, mov, getSystemDate(), tabla, id);
        h.setUsuario(HistorialAuxiliar.getUsuario());
        crear(h);
    }

    /**
     * Joins the caller's EntityManager so that the entry is written as part of the caller's work.
     */
    public void create(int mov, String tabla, long id, EntityManager em) {
        Historial historial = new Historial(null, mov, getSystemDate(), tabla, id);
        historial.setUsuario(HistorialAuxiliar.getUsuario());
        crear(historial, em);
    }

    /**
     * Same as the EntityManager overload of create, but returns the entry so the caller can use it
     * after persisting.
     */
    public Historial createHistorial(int mov, String tabla, long id, EntityManager em) {
        Historial historial = new Historial(null, mov, getSystemDate(), tabla, id);
        historial.setUsuario(HistorialAuxiliar.getUsuario());
        crear(historial, em);
        return historial;
    }

    /**
     * Returns the newest fecha across all entries. It returns null when the table is empty, the
     * query fails or no EntityManager is available.
     */
    public Date getLastDate() {
        EntityManager em = getEntityManager();
        Date fecha = null;
        if (em != null) {
            String sql = "SELECT h.fecha FROM Historial h ORDER BY h.fecha DESC";
            Query q = em.createQuery(sql);
            q.setMaxResults(1);
            try {
                fecha = (Date) q.getSingleResult();
            } catch (Exception ex) {
                fecha = null;
            }
            em.close();
        }
        return fecha;
    }

    /**
     * Returns the first entry for that table, movement and id. Errors and absent rows both give
     * null.
     */
    public Historial getHistorial(String tabla, long id, int mov) {
        Historial h = null;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT h FROM Historial h WHERE h.tabla = :tab AND h.movimiento = :mov AND h.id = :id";
            Query q = em.createQuery(sql);
            q.setParameter("tab", tabla);
            q.setParameter("mov", mov);
            q.setParameter("id", id);
            q.setMaxResults(1);
            try {
                h = (Historial) q.getSingleResult();
            } catch (Exception ex) {
                h = null;
            }
            em.close();
        }
        return h;
    }

    /**
     * Picks the first non-null document in the order venta, factura, facturacbb, facturacfdi, and
     * uses its entity's simple class name as the table. A VentaGeneral holding a Venta is searched
     * under "Venta" with getVenId. It returns null when all four are null.
     */
    public Historial getHistorialVenta(VentaGeneral vg, int mov) {
        if (vg.getVenta() != null) {
            return getHistorial(Venta.class.getSimpleName(), vg.getVenta().getVenId(), mov);
        } else if (vg.getFactura() != null) {
            return getHistorial(Factura.class.getSimpleName(), vg.getFactura().getFacId(), mov);
        } else if (vg.getFacturacbb() != null) {
            return getHistorial(Facturacbb.class.getSimpleName(), vg.getFacturacbb().getFcbId(), mov);
        } else if (vg.getFacturacfdi() != null) {
            return getHistorial(Facturacfdi.class.getSimpleName(), vg.getFacturacfdi().getFcfId(), mov);
        }
        return null;
    }

    /**
     * Deletes every entry for the table and id, whatever the movement, in a transaction of its
     * own.
     */
    public void eliminar(String tabla, long id) {
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "DELETE FROM Historial h WHERE h.tabla = :tab AND h.id = :id";
            Query q = em.createQuery(sql);
            q.setParameter("tab", tabla);
            q.setParameter("id", id);
            em.getTransaction().begin();
            q.executeUpdate();
            em.getTransaction().commit();
            em.close();
        }
    }

    @Override
    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    @Override
    public EntityManager getEntityManager() {
        return emf.createEntityManager();
    }

}
