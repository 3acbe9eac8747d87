/*
 * Links a cash register's sales, purchases and credit notes to a cash-cut summary, then adds up
 * their amounts with JPQL aggregate queries. registrarVentasCompras first stamps the summary onto
 * every matching record that has no summary yet. The total methods then sum the records linked by
 * summary id, through either resumenCorteCaja or resumenCorteCaja1. The entradas and salidas
 * methods sum Movimiento rows by cut id instead, with tipo 1 or tipo 2, and can filter by payment
 * type. The caller supplies the EntityManager and its transaction, and each query turns a null sum
 * or any query exception into zero.
 */
package jalralio.smodulos.controller;

import java.math.BigDecimal;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.jpa.ResumenCorteCaja;

/**
 * Facade over ResumenCorteCaja entities, with extra summary queries that take the caller's
 * EntityManager rather than opening their own.
 */
public class ResumenCorteCajaController extends AbstractFacade<ResumenCorteCaja> {

    /**
     * Stays null until setEntityManagerFactory is called, so getEntityManager fails with a
     * NullPointerException before that call.
     */
    private EntityManagerFactory emf = null;

    public ResumenCorteCajaController() {
        super(ResumenCorteCaja.class);
    }

    /**
     * Runs six bulk updates, two each for Venta, Compra and NotaCredito, all keyed by the register
     * of rcc's cut. The IS NULL guard leaves records already tied to an earlier summary untouched,
     * so a second call only picks up records created since. executeUpdate needs an active
     * transaction, and rcc.getCorteCaja() must not be null. Bulk updates go straight to the
     * database, so Venta, Compra or NotaCredito objects already loaded in em keep their old link
     * values until refreshed.
     */
    public void registrarVentasCompras(ResumenCorteCaja rcc, EntityManager em) {

        //Registrando todas las vetas:
        String sql = "UPDATE Venta v SET v.resumenCorteCaja = :rcc WHERE v.caja = :caja AND v.resumenCorteCaja IS NULL";
        Query q = em.createQuery(sql);
        q.setParameter("rcc", rcc);
        q.setParameter("caja", rcc.getCorteCaja().getCaja());
        q.executeUpdate();
        // Flushing after each statement writes any pending changes in em to the database before
        // the next bulk update runs.
        em.flush();

        // The second pair of fields is handled on its own: a Venta whose caja and caja1 both equal
        // this register gets both resumenCorteCaja and resumenCorteCaja1 set to rcc.
        sql = "UPDATE Venta v SET v.resumenCorteCaja1 = :rcc WHERE v.caja1 = :caja AND v.resumenCorteCaja1 IS NULL";
        q = em.createQuery(sql);
        q.setParameter("rcc", rcc);
        q.setParameter("caja", rcc.getCorteCaja().getCaja());
        q.executeUpdate();
        em.flush();
        //Registrando todas las compras:
        sql = "UPDATE Compra c SET c.resumenCorteCaja = :rcc WHERE c.caja = :caja AND c.resumenCorteCaja IS NULL";
        q = em.createQuery(sql);
        q.setParameter("rcc", rcc);
        q.setParameter("caja", rcc.getCorteCaja().getCaja());
        q.executeUpdate();
        em.flush();

        sql = "UPDATE Compra c SET c.resumenCorteCaja1 = :rcc WHERE c.caja1 = :caja AND c.resumenCorteCaja1 IS NULL";
        q = em.createQuery(sql);
        q.setParameter("rcc", rcc);
        q.setParameter("caja", rcc.getCorteCaja().getCaja());
        q.executeUpdate();
        em.flush();
        //Registrando todas las notas de credito:
        sql = "UPDATE NotaCredito n SET n.resumenCorteCaja = :rcc WHERE n.caja = :caja AND n.resumenCorteCaja IS NULL";
        q = em.createQuery(sql);
        q.setParameter("rcc", rcc);
        q.setParameter("caja", rcc.getCorteCaja().getCaja());
        q.executeUpdate();
        em.flush();

        sql = "UPDATE NotaCredito n SET n.resumenCorteCaja1 = :rcc WHERE n.caja1 = :caja AND n.resumenCorteCaja1 IS NULL";
        q = em.createQuery(sql);
        q.setParameter("rcc", rcc);
        q.setParameter("caja", rcc.getCorteCaja().getCaja());
        q.executeUpdate();
        em.flush();

    }

    /**
     * Sums v.total over sales linked through resumenCorteCaja. With no matching rows, SUM returns
     * null and the final check turns that into zero.
     */
    public BigDecimal totalVentas(EntityManager em, Long rccId) {
        BigDecimal tot;
        String sql = "SELECT SUM(v.total) FROM Venta v WHERE v.resumenCorteCaja.rccId = :rccId ";
        Query q = em.createQuery(sql);
        q.setParameter("rccId", rccId);
        // An aggregate without GROUP BY yields a single row, so this limit does not change the
        // result.
        q.setMaxResults(1);

        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }

        return tot == null ? BigDecimal.ZERO : tot;
    }

    public BigDecimal totalVentasCredito(EntityManager em, Long rccId) {
        BigDecimal tot;
        // The inner join adds every credit entry of each linked sale, and sales with no entries
        // add nothing. For example, one sale with entries of 100 and 50 plus one cash-only sale
        // gives 150.
        String sql = "SELECT SUM(cc.total) FROM Venta v INNER JOIN v.creditoClienteList cc WHERE v.resumenCorteCaja.rccId = :rccId";
        Query q = em.createQuery(sql);
        q.setParameter("rccId", rccId);
        q.setMaxResults(1);
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }

        return tot == null ? BigDecimal.ZERO : tot;
    }

    public BigDecimal totalVentasCanceladas(EntityManager em, Long rccId) {
        BigDecimal tot;
        // Same sum as totalVentas, but over sales linked through resumenCorteCaja1, which
        // registrarVentasCompras fills from caja1.
        String sql = "SELECT SUM(v.total) FROM Venta v WHERE v.resumenCorteCaja1.rccId = :rccId ";
        Query q = em.createQuery(sql);
        q.setParameter("rccId", rccId);
        q.setMaxResults(1);
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }

        return tot == null ? BigDecimal.ZERO : tot;
    }

    public BigDecimal totalVentasCreditoCanceladas(EntityManager em, Long rccId) {
        BigDecimal tot;
        // Same credit-entry join as totalVentasCredito, restricted to sales linked through
        // resumenCorteCaja1.
        String sql = "SELECT SUM(cc.total) FROM Venta v INNER JOIN v.creditoClienteList cc WHERE v.resumenCorteCaja1.rccId = :rccId";
        Query q = em.createQuery(sql);
        q.setParameter("rccId", rccId);
        q.setMaxResults(1);
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }

        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Filters by cut id (corId), not by summary id, and counts only tipo 1 movements that
     * reference a sale. A null tpaId means every payment type is summed.
     */
    public BigDecimal entradasPorVentas(EntityManager em, Long corId, Integer tpaId) {
        BigDecimal tot;
        String sql = "SELECT SUM(m.total) FROM Movimiento m WHERE m.corteCaja.corId = :corId AND m.venta IS NOT NULL AND m.tipo = 1 ";
        if (tpaId != null) {
            // The base string ends in a space so that the appended clause stays a valid query.
            sql += "AND m.tipoPago.tpaId = :tpaId";
        }
        Query q = em.createQuery(sql);
        q.setParameter("corId", corId);
        // This check must mirror the one above. Binding tpaId when the clause was not appended
        // throws IllegalArgumentException, and it does so outside the try, so the caller would see
        // it.
        if (tpaId != null) {
            q.setParameter("tpaId", tpaId);
        }
        q.setMaxResults(1);
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }

        return tot == null ? BigDecimal.ZERO : tot;
    }

    public BigDecimal entradasPorComprasCanceladas(EntityManager em, Long corId, Integer tpaId) {
        BigDecimal tot;
        // Same pattern as entradasPorVentas, for tipo 1 movements that reference a purchase.
        String sql = "SELECT SUM(m.total) FROM Movimiento m WHERE m.corteCaja.corId = :corId AND m.compra IS NOT NULL AND m.tipo = 1 ";
        if (tpaId != null) {
            sql += "AND m.tipoPago.tpaId = :tpaId";
        }
        Query q = em.createQuery(sql);
        q.setParameter("corId", corId);
        if (tpaId != null) {
            q.setParameter("tpaId", tpaId);
        }
        q.setMaxResults(1);
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }

        return tot == null ? BigDecimal.ZERO : tot;
    }

    public BigDecimal entradasPorNotasCreditoCanceladas(EntityManager em, Long corId, Integer tpaId) {
        BigDecimal tot;
        // Same pattern, for tipo 1 movements that reference a credit note.
        String sql = "SELECT SUM(m.total) FROM Movimiento m WHERE m.corteCaja.corId = :corId AND m.notaCredito IS NOT NULL AND m.tipo = 1 ";
        if (tpaId != null) {
            sql += "AND m.tipoPago.tpaId = :tpaId";
        }
        Query q = em.createQuery(sql);
        q.setParameter("corId", corId);
        if (tpaId != null) {
            q.setParameter("tpaId", tpaId);
        }
        q.setMaxResults(1);
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }

        return tot == null ? BigDecimal.ZERO : tot;
    }

    public BigDecimal entradasPorAbonosClientes(EntityManager em, Long corId, Integer tpaId) {
        BigDecimal tot;
        // Same pattern, for tipo 1 movements that reference a customer payment (abonoCliente).
        String sql = "SELECT SUM(m.total) FROM Movimiento m WHERE m.corteCaja.corId = :corId AND m.abonoCliente IS NOT NULL AND m.tipo = 1 ";
        if (tpaId != null) {
            sql += "AND m.tipoPago.tpaId = :tpaId";
        }
        Query q = em.createQuery(sql);
        q.setParameter("corId", corId);
        if (tpaId != null) {
            q.setParameter("tpaId", tpaId);
        }
        q.setMaxResults(1);
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }

        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Counts only tipo 1 movements that reference none of the five document kinds. A tipo 1
     * movement with a venta is summed by entradasPorVentas and never here, so the two sums do not
     * overlap.
     */
    public BigDecimal entradasPorMovimientos(EntityManager em, Long corId, Integer tpaId) {
        BigDecimal tot;
        String sql = "SELECT SUM(m.total) FROM Movimiento m WHERE m.corteCaja.corId = :corId AND m.abonoCliente IS NULL AND m.venta IS NULL AND m.compra IS NULL AND m.abonoProveedor IS NULL AND m.notaCredito IS NULL AND m.tipo = 1 ";
        if (tpaId != null) {
            sql += "AND m.tipoPago.tpaId = :tpaId";
        }
        Query q = em.createQuery(sql);
        q.setParameter("corId", corId);
        if (tpaId != null) {
            q.setParameter("tpaId", tpaId);
        }
        q.setMaxResults(1);
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }

        return tot == null ? BigDecimal.ZERO : tot;
    }

    public BigDecimal totalCompras(EntityManager em, Long rccId) {
        BigDecimal tot;
        // Sums purchase totals over purchases linked through resumenCorteCaja, with null or
        // failure giving zero.
        String sql = "SELECT SUM(c.total) FROM Compra c WHERE c.resumenCorteCaja.rccId = :rccId";
        Query q = em.createQuery(sql);
        q.setParameter("rccId", rccId);
        q.setMaxResults(1);

        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    public BigDecimal totalComprasCredito(EntityManager em, Long rccId) {
        BigDecimal tot;
        // Adds every creditoProveedorList entry of each linked purchase. Purchases without entries
        // drop out of the inner join.
        String sql = "SELECT SUM(cp.total) FROM Compra c INNER JOIN c.creditoProveedorList cp WHERE c.resumenCorteCaja.rccId = :rccId";
        Query q = em.createQuery(sql);
        q.setParameter("rccId", rccId);
        q.setMaxResults(1);

        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    public BigDecimal totalComprasCanceladas(EntityManager em, Long rccId) {
        BigDecimal tot;
        // Same as totalCompras, but over the resumenCorteCaja1 link, which is filled from caja1.
        String sql = "SELECT SUM(c.total) FROM Compra c WHERE c.resumenCorteCaja1.rccId = :rccId";
        Query q = em.createQuery(sql);
        q.setParameter("rccId", rccId);
        q.setMaxResults(1);

        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    public BigDecimal totalComprasCreditoCanceladas(EntityManager em, Long rccId) {
        BigDecimal tot;
        // Credit-entry sum over purchases linked through resumenCorteCaja1.
        String sql = "SELECT SUM(cp.total) FROM Compra c INNER JOIN c.creditoProveedorList cp WHERE c.resumenCorteCaja1.rccId = :rccId";
        Query q = em.createQuery(sql);
        q.setParameter("rccId", rccId);
        q.setMaxResults(1);

        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }
        return tot == null ? BigDecimal.ZERO : tot;
    }

    public BigDecimal totalNotasCredito(EntityManager em, Long rccId) {
        BigDecimal tot;
        // Sums credit-note totals linked through resumenCorteCaja.
        String sql = "SELECT SUM(n.total) FROM NotaCredito n WHERE n.resumenCorteCaja.rccId = :rccId";
        Query q = em.createQuery(sql);
        q.setParameter("rccId", rccId);
        q.setMaxResults(1);

        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }

        return tot == null ? BigDecimal.ZERO : tot;
    }

    public BigDecimal totalNotasCreditoCanceladas(EntityManager em, Long rccId) {
        BigDecimal tot;
        // Sums credit-note totals linked through resumenCorteCaja1.
        String sql = "SELECT SUM(n.total) FROM NotaCredito n WHERE n.resumenCorteCaja1.rccId = :rccId";
        Query q = em.createQuery(sql);
        q.setParameter("rccId", rccId);
        q.setMaxResults(1);

        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }

        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Mirror of entradasPorComprasCanceladas with tipo 2: tipo 2 movements that reference a
     * purchase, for this cut, optionally filtered by payment type.
     */
    public BigDecimal salidasPorCompras(EntityManager em, Long corId, Integer tpaId) {
        BigDecimal tot;
        String sql = "SELECT SUM(m.total) FROM Movimiento m WHERE m.corteCaja.corId = :corId AND m.compra IS NOT NULL AND m.tipo = 2 ";
        if (tpaId != null) {
            sql += "AND m.tipoPago.tpaId = :tpaId";
        }
        Query q = em.createQuery(sql);
        q.setParameter("corId", corId);
        if (tpaId != null) {
            q.setParameter("tpaId", tpaId);
        }
        q.setMaxResults(1);
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }

        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Tipo 2 movements that reference a credit note, for this cut.
     */
    public BigDecimal salidasPorNotasCredito(EntityManager em, Long corId, Integer tpaId) {
        BigDecimal tot;
        String sql = "SELECT SUM(m.total) FROM Movimiento m WHERE m.corteCaja.corId = :corId AND m.notaCredito IS NOT NULL AND m.tipo = 2 ";
        if (tpaId != null) {
            sql += "AND m.tipoPago.tpaId = :tpaId";
        }
        Query q = em.createQuery(sql);
        q.setParameter("corId", corId);
        if (tpaId != null) {
            q.setParameter("tpaId", tpaId);
        }
        q.setMaxResults(1);
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }

        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Tipo 2 movements that reference a sale. Sale movements of tipo 1 are counted by
     * entradasPorVentas instead.
     */
    public BigDecimal salidasPorVentasCanceladas(EntityManager em, Long corId, Integer tpaId) {
        BigDecimal tot;
        String sql = "SELECT SUM(m.total) FROM Movimiento m WHERE m.corteCaja.corId = :corId AND m.venta IS NOT NULL AND m.tipo = 2 ";
        if (tpaId != null) {
            sql += "AND m.tipoPago.tpaId = :tpaId";
        }
        Query q = em.createQuery(sql);
        q.setParameter("corId", corId);
        if (tpaId != null) {
            q.setParameter("tpaId", tpaId);
        }
        q.setMaxResults(1);
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }

        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Tipo 2 movements that reference a supplier payment (abonoProveedor).
     */
    public BigDecimal salidasPorAbonosProveedores(EntityManager em, Long corId, Integer tpaId) {
        BigDecimal tot;
        String sql = "SELECT SUM(m.total) FROM Movimiento m WHERE m.corteCaja.corId = :corId AND m.abonoProveedor IS NOT NULL AND m.tipo = 2 ";
        if (tpaId != null) {
            sql += "AND m.tipoPago.tpaId = :tpaId";
        }
        Query q = em.createQuery(sql);
        q.setParameter("corId", corId);
        if (tpaId != null) {
            q.setParameter("tpaId", tpaId);
        }
        q.setMaxResults(1);
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }

        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Tipo 2 counterpart of entradasPorMovimientos: movements that reference none of the five
     * document kinds.
     */
    public BigDecimal salidasPorMovimientos(EntityManager em, Long corId, Integer tpaId) {
        BigDecimal tot;
        String sql = "SELECT SUM(m.total) FROM Movimiento m WHERE m.corteCaja.corId = :corId AND m.abonoCliente IS NULL AND m.venta IS NULL AND m.compra IS NULL AND m.abonoProveedor IS NULL AND m.notaCredito IS NULL AND m.tipo = 2 ";
        if (tpaId != null) {
            sql += "AND m.tipoPago.tpaId = :tpaId";
        }
        Query q = em.createQuery(sql);
        q.setParameter("corId", corId);
        if (tpaId != null) {
            q.setParameter("tpaId", tpaId);
        }
        q.setMaxResults(1);
        try {
            tot = (BigDecimal) q.getSingleResult();
        } catch (Exception ex) {
            tot = BigDecimal.ZERO;
        }

        return tot == null ? BigDecimal.ZERO : tot;
    }

    /**
     * Must be called before getEntityManager. Replacing the factory affects only EntityManagers
     * created afterwards.
     */
    @Override
    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    /**
     * Builds a new EntityManager on every call, so the caller owns it and must close it. Nothing
     * here caches or reuses it.
     */
    @Override
    public EntityManager getEntityManager() {
        return emf.createEntityManager();
    }
}
