/*
 * Backs a cash-register movement view and report queries over Movimiento rows. A caller sets a
 * Caja, a date range and the corte flag, and each of those setters reruns updateListaMovimientos.
 * That method reloads the inflow and outflow lists, each movement paired with its Historial row,
 * and recomputes the totals, firing change events to the listeners registered here. Other methods
 * pair sales, credit notes and purchases per payment type with their movement, and build
 * running-balance lists for open or cut-closed movements through MySQL native queries.
 * setEntityManagerFactory must run before any query or any of those setters, because every query
 * opens its own EntityManager.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.CompraTipoPagoMov;
import jalralio.smodulos.MovimientoHistorial;
import jalralio.smodulos.MovimientoHistorialSaldo;
import jalralio.smodulos.NotaCreditoTipoPagoMov;
import jalralio.smodulos.VentaTipoPagoMov;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.CompraTipoPago;
import jalralio.smodulos.jpa.CorteCaja;
import jalralio.smodulos.jpa.CorteTipoPago;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Movimiento;
import jalralio.smodulos.jpa.NotaCreditoTipoPago;
import jalralio.smodulos.jpa.VentaTipoPago;

public class MovimientoController extends AbstractFacade<Movimiento> {

    /**
     * Source of the EntityManager each query opens; it stays null until setEntityManagerFactory is
     * called.
     */
    private EntityManagerFactory emf = null;

    /**
     * Codes stored in Movimiento.tipo. The JPQL filters use ENTRADA and SALIDA, the native balance
     * queries treat tipo 2 as an outflow and every other code as an inflow, while
     * totalPorFormaPago treats only tipo 1 as an inflow.
     */
    public static final int ENT_SAL = 0;
    public static final int ENTRADA = 1;
    public static final int SALIDA = 2;
    /**
     * Values of Movimiento.status; movimientosCorte(CorteCaja, int) keeps only rows with status 1.
     */
    public static final int ST_VIGENTE = 1;
    public static final int ST_ELIMINADO = 0;
    public static final String SAL_CORTE = "SALIDA POR CORTE DE CAJA";
    public static final String ENT_CORTE = "ENTRADA POR CORTE DE CAJA";

    /**
     * Delivers the events fired by every setter to the listeners added through
     * addPropertyChangeListener.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private Caja caja;
    public static final String PROP_CAJA = "caja";
    /**
     * Both dates start at the moment of construction, so the first reload covers that single day
     * once updateListaMovimientos widens it to whole days.
     */
    private Date fechaIni = new Date();
    public static final String PROP_FECHAINI = "fechaIni";
    private Date fechaFin = new Date();
    public static final String PROP_FECHAFIN = "fechaFin";
    /**
     * When true, updateListaMovimientos leaves out movements already assigned to a CorteCaja.
     */
    private boolean corte = false;
    public static final String PROP_CORTE = "corte";
    private List<MovimientoHistorial> listaMovimientosE;
    public static final String PROP_LISTAMOVIMIENTOSE = "listaMovimientosE";
    private List<MovimientoHistorial> listaMovimientosS;
    public static final String PROP_LISTAMOVIMIENTOSS = "listaMovimientosS";
    /**
     * Sums of the loaded inflow and outflow lists and their difference, rounded to two decimals
     * and written by updateListaMovimientos through the setters.
     */
    protected BigDecimal totalE;
    public static final String PROP_TOTALE = "totalE";
    private BigDecimal totalS;
    public static final String PROP_TOTALS = "totalS";
    private BigDecimal total;
    public static final String PROP_TOTAL = "total";
    private BigDecimal efectivoE;
    public static final String PROP_EFECTIVOE = "efectivoE";

    /**
     * Starts with empty lists and zero totals so the getters return non-null values before any
     * query runs; efectivoE alone stays null.
     */
    public MovimientoController() {
        super(Movimiento.class);
        listaMovimientosE = new ArrayList<>();
        listaMovimientosS = new ArrayList<>();
        totalE = BigDecimal.ZERO;
        totalS = BigDecimal.ZERO;
        total = BigDecimal.ZERO;
    }

    public BigDecimal getEfectivoE() {
        return efectivoE;
    }

    /**
     * Like every setter here, the event reaches listeners only when old and new values differ,
     * since PropertyChangeSupport skips equal non-null pairs.
     */
    public void setEfectivoE(BigDecimal efectivoE) {
        BigDecimal oldEfectivoE = this.efectivoE;
        this.efectivoE = efectivoE;
        this.propertyChangeSupport.firePropertyChange(PROP_EFECTIVOE, oldEfectivoE, efectivoE);
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        BigDecimal oldTotal = this.total;
        this.total = total;
        this.propertyChangeSupport.firePropertyChange(PROP_TOTAL, oldTotal, total);
    }

    public BigDecimal getTotalS() {
        return totalS;
    }

    public void setTotalS(BigDecimal totalS) {
        BigDecimal oldTotalS = this.totalS;
        this.totalS = totalS;
        this.propertyChangeSupport.firePropertyChange(PROP_TOTALS, oldTotalS, totalS);
    }

    public BigDecimal getTotalE() {
        return totalE;
    }

    public void setTotalE(BigDecimal totalE) {
        BigDecimal oldTotalE = this.totalE;
        this.totalE = totalE;
        this.propertyChangeSupport.firePropertyChange(PROP_TOTALE, oldTotalE, totalE);
    }

    public List<MovimientoHistorial> getListaMovimientosS() {
        return listaMovimientosS;
    }

    public void setListaMovimientosS(List<MovimientoHistorial> listaMovimientosS) {
        List<MovimientoHistorial> oldListaMovimientosS = this.listaMovimientosS;
        this.listaMovimientosS = listaMovimientosS;
        this.propertyChangeSupport.firePropertyChange(PROP_LISTAMOVIMIENTOSS, oldListaMovimientosS, listaMovimientosS);
    }

    public List<MovimientoHistorial> getListaMovimientosE() {
        return listaMovimientosE;
    }

    public void setListaMovimientosE(List<MovimientoHistorial> listaMovimientosE) {
        List<MovimientoHistorial> oldListaMovimientosE = this.listaMovimientosE;
        this.listaMovimientosE = listaMovimientosE;
        this.propertyChangeSupport.firePropertyChange(PROP_LISTAMOVIMIENTOSE, oldListaMovimientosE, listaMovimientosE);
    }

    public boolean isCorte() {
        return corte;
    }

    /**
     * Unlike the plain setters above, this one and the date and caja setters reload lists and
     * totals right after the event, so each call runs two queries when a caja is set.
     */
    public void setCorte(boolean corte) {
        boolean oldCorte = this.corte;
        this.corte = corte;
        this.propertyChangeSupport.firePropertyChange(PROP_CORTE, oldCorte, corte);
        updateListaMovimientos();
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        Date oldFechaFin = this.fechaFin;
        this.fechaFin = fechaFin;
        this.propertyChangeSupport.firePropertyChange(PROP_FECHAFIN, oldFechaFin, fechaFin);
        updateListaMovimientos();
    }

    public Date getFechaIni() {
        return fechaIni;
    }

    public void setFechaIni(Date fechaIni) {
        Date oldFechaIni = this.fechaIni;
        this.fechaIni = fechaIni;
        this.propertyChangeSupport.firePropertyChange(PROP_FECHAINI, oldFechaIni, fechaIni);
        updateListaMovimientos();
    }

    public Caja getCaja() {
        return caja;
    }

    public void setCaja(Caja caja) {
        Caja oldCaja = this.caja;
        this.caja = caja;
        this.propertyChangeSupport.firePropertyChange(PROP_CAJA, oldCaja, caja);
        updateListaMovimientos();
    }

    /**
     * Runs obtenerMovimientoVenta once per element, so n payment lines cost n queries; the result
     * keeps the input order and may hold null movements.
     */
    public List<VentaTipoPagoMov> obtenerVentaTipoPagoMov(List<VentaTipoPago> lVTP) {
        List<VentaTipoPagoMov> lVenTPM = new ArrayList<>();
        for (VentaTipoPago vtp : lVTP) {
            lVenTPM.add(new VentaTipoPagoMov(vtp, obtenerMovimientoVenta(vtp)));
        }
        return lVenTPM;
    }

    /**
     * Finds the movement with the same sale and payment type. setMaxResults(1) makes several
     * matches return one of them instead of failing, and no match throws inside getSingleResult
     * and becomes null.
     */
    public Movimiento obtenerMovimientoVenta(VentaTipoPago vtp) {
        Movimiento m = null;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT m FROM Movimiento m WHERE m.venta = :ven AND m.tipoPago = :tp";
            Query q = em.createQuery(sql);
            q.setParameter("ven", vtp.getVenta());
            q.setParameter("tp", vtp.getTipoPago());
            q.setMaxResults(1);
            try {
                m = (Movimiento) q.getSingleResult();
            } catch (Exception ex) {
                m = null;
            }
            em.close();
        }
        return m;
    }

    /**
     * Same per-element pairing as for sales, here for credit-note payment lines.
     */
    public List<NotaCreditoTipoPagoMov> obtenerNotaCreditoTipoPagoMov(List<NotaCreditoTipoPago> lNCTP) {
        List<NotaCreditoTipoPagoMov> lNotCreTPM = new ArrayList<>();
        for (NotaCreditoTipoPago nctp : lNCTP) {
            lNotCreTPM.add(new NotaCreditoTipoPagoMov(nctp, obtenerMovimientoNotaCredito(nctp)));
        }
        return lNotCreTPM;
    }

    /**
     * Same lookup as obtenerMovimientoVenta keyed on the credit note; null when no movement
     * matches.
     */
    public Movimiento obtenerMovimientoNotaCredito(NotaCreditoTipoPago nctp) {
        Movimiento m = null;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT m FROM Movimiento m WHERE m.notaCredito = :nc AND m.tipoPago = :tp";
            Query q = em.createQuery(sql);
            q.setParameter("nc", nctp.getNotaCredito());
            q.setParameter("tp", nctp.getTipoPago());
            q.setMaxResults(1);
            try {
                m = (Movimiento) q.getSingleResult();
            } catch (Exception ex) {
                m = null;
            }
            em.close();
        }
        return m;
    }

    /**
     * Same per-element pairing as for sales, here for purchase payment lines.
     */
    public List<CompraTipoPagoMov> obtenerCompraTipoPagoMov(List<CompraTipoPago> lCTP) {
        List<CompraTipoPagoMov> lComTPM = new ArrayList<>();
        for (CompraTipoPago ctp : lCTP) {
            lComTPM.add(new CompraTipoPagoMov(ctp, obtenerMovimientoCompra(ctp)));
        }
        return lComTPM;
    }

    /**
     * Same lookup keyed on the purchase and payment type; null when no movement matches.
     */
    public Movimiento obtenerMovimientoCompra(CompraTipoPago ctp) {
        Movimiento m = null;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT m FROM Movimiento m WHERE m.compra = :com AND m.tipoPago = :tp";
            Query q = em.createQuery(sql);
            q.setParameter("com", ctp.getCompra());
            q.setParameter("tp", ctp.getTipoPago());
            q.setMaxResults(1);
            try {
                m = (Movimiento) q.getSingleResult();
            } catch (Exception ex) {
                m = null;
            }
            em.close();
        }
        return m;
    }

    /**
     * Reloads both lists and the three totals. With a null caja the lists are emptied and every
     * total becomes 0.00.
     */
    public void updateListaMovimientos() {
        EntityManager em = getEntityManager();
        List<Object[]> lObj = new ArrayList<>();
        if (em != null) {
            // Clearing first means an exception from the queries leaves both lists empty rather
            // than holding the previous caja's rows.
            setListaMovimientosE(new ArrayList<MovimientoHistorial>());
            setListaMovimientosS(new ArrayList<MovimientoHistorial>());
            if (caja != null) {
                // Each movement is joined to its Historial row by table name and id, and the
                // Historial date is what the range filters and orders on.
                String sql = "SELECT m, h FROM Movimiento m, Historial h WHERE h.tabla = 'Movimiento' "
                        + "AND h.id = m.movId "
                        + "AND m.caja = :caja "
                        + "AND h.fecha BETWEEN :fini AND :ffin "
                        + "AND m.tipo = :tipo ";
                // Open movements only: those no cash cut has closed yet.
                if (corte) {
                    sql += "AND m.corteCaja IS NULL ";
                }
                sql += "ORDER BY h.fecha ";
                // Widens the range to whole days: with both dates on the 5th at 14:30, the query
                // spans 00:00:00.000 to 23:59:59.999 of the 5th. If fechaFin falls before
                // fechaIni, BETWEEN matches nothing.
                Calendar calIni = Calendar.getInstance();
                calIni.setTime(fechaIni);
                calIni.set(Calendar.HOUR_OF_DAY, 0);
                calIni.set(Calendar.MINUTE, 0);
                calIni.set(Calendar.SECOND, 0);
                calIni.set(Calendar.MILLISECOND, 0);
                Calendar calFin = Calendar.getInstance();
                calFin.setTime(fechaFin);
                calFin.set(Calendar.HOUR_OF_DAY, 23);
                calFin.set(Calendar.MINUTE, 59);
                calFin.set(Calendar.SECOND, 59);
                calFin.set(Calendar.MILLISECOND, 999);
                Query q = em.createQuery(sql);
                q.setParameter("fini", calIni.getTime());
                q.setParameter("ffin", calFin.getTime());
                q.setParameter("caja", caja);
                q.setParameter("tipo", ENTRADA);
                List<Object[]> lObjE = q.getResultList();
                List<MovimientoHistorial> lMovE = new ArrayList<>();
                for (Object[] obj : lObjE) {
                    lMovE.add(new MovimientoHistorial((Movimiento) obj[0], (Historial) obj[1]));
                }
                setListaMovimientosE(lMovE);
                // The same JPQL string runs again with tipo SALIDA; a fresh Query is built and
                // every parameter bound anew.
                q = em.createQuery(sql);
                q.setParameter("fini", calIni.getTime());
                q.setParameter("ffin", calFin.getTime());
                q.setParameter("caja", caja);
                q.setParameter("tipo", SALIDA);
                List<Object[]> lObjS = q.getResultList();
                List<MovimientoHistorial> lMovS = new ArrayList<>();
                for (Object[] obj : lObjS) {
                    lMovS.add(new MovimientoHistorial((Movimiento) obj[0], (Historial) obj[1]));
                }
                setListaMovimientosS(lMovS);
            }
            em.close();
        }
        // Totals are recomputed from whichever lists are held. Example: entries of 100.005 and 50
        // with one exit of 30 give totalE 150.01, totalS 30.00 and total 120.01.
        BigDecimal totE = BigDecimal.ZERO;
        for (MovimientoHistorial mh : listaMovimientosE) {
            totE = totE.add(mh.getMovimiento().getTotal());
        }
        setTotalE(totE.setScale(2, RoundingMode.HALF_UP));
        BigDecimal totS = BigDecimal.ZERO;
        for (MovimientoHistorial mh : listaMovimientosS) {
            totS = totS.add(mh.getMovimiento().getTotal());
        }
        setTotalS(totS.setScale(2, RoundingMode.HALF_UP));
        // The difference is rounded from the unrounded sums, so it can differ by a cent from the
        // rounded totals: 10.005 in and 0.004 out give totalE 10.01, totalS 0.00 but total 10.00.
        setTotal(totE.subtract(totS).setScale(2, RoundingMode.HALF_UP));
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Every movement of the given caja not yet closed by a cut, in no set order; an empty list
     * when no EntityManager is returned.
     */
    public List<Movimiento> movimientosSinCorte(Caja caja) {
        EntityManager em = getEntityManager();
        List<Movimiento> lMov = new ArrayList<>();
        if (em != null) {
            String sql = "SELECT m FROM Movimiento m WHERE m.corteCaja IS NULL AND m.caja = :caja ";
            Query q = em.createQuery(sql);
            q.setParameter("caja", caja);
            lMov = q.getResultList();
            em.close();
        }
        return lMov;
    }

    /**
     * Net open amount of one payment type in one caja: tipo 1 adds its total, any other tipo
     * subtracts it. SUM over no rows yields null, so the result stays 0.00; a failing query is
     * logged and also yields 0.00. Example: entries of 200 and 50 and an exit of 30 give 220.00.
     */
    private BigDecimal totalPorFormaPago(Integer cajId, Integer tpaId) {
        BigDecimal tot = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT "
                    + "SUM(CASE WHEN m.tipo = 1 THEN m.total ELSE -m.total END) "
                    + "FROM Movimiento m "
                    + "WHERE m.corteCaja IS NULL "
                    + "AND m.caja.cajId = :cajId "
                    + "AND m.tipoPago.tpaId = :tpaId ";
            Query q = em.createQuery(sql, BigDecimal.class);
            q.setParameter("cajId", cajId);
            q.setParameter("tpaId", tpaId);
            try {
                Object obj = q.getSingleResult();
                if (obj != null) {
                    tot = ((BigDecimal) obj).setScale(2, RoundingMode.HALF_UP);
                }
            } catch (Exception ex) {
                Logger.getLogger(MovimientoController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return tot;
    }

    /**
     * The cut's summary row for one payment type. No row or more than one makes getSingleResult
     * throw; the exception is logged and null returned.
     */
    private CorteTipoPago cortePorFormaPago(Long corId, Integer tpaId) {
        CorteTipoPago ctp = null;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT ctp "
                    + "FROM CorteTipoPago ctp "
                    + "WHERE ctp.corteCaja.corId = :corId "
                    + "AND ctp.tipoPago.tpaId = :tpaId ";
            Query q = em.createQuery(sql, CorteTipoPago.class);
            q.setParameter("corId", corId);
            q.setParameter("tpaId", tpaId);
            try {
                ctp = (CorteTipoPago) q.getSingleResult();
            } catch (Exception ex) {
                Logger.getLogger(MovimientoController.class.getName()).log(Level.SEVERE, null, ex);
            }
            em.close();
        }
        return ctp;
    }

    public List<MovimientoHistorialSaldo> movimientosSinCorte(Integer cajId) {
        List<MovimientoHistorialSaldo> lMov = new ArrayList<>();
        EntityManager em = getEntityManager();
        if (em != null) {
            // Running balance computed backwards from the current total with a MySQL session variable
            String sql = "SELECT h.*, mov.* "
                    + "FROM (SELECT m.*, "
                    + "@sal AS saldo, "
                    + "@sal := @sal - "
                    + "IF(m.tipo = 2, -m.total, m.total) AS calculo "
                    + "FROM movimiento m "
                    + "INNER JOIN (SELECT @sal := c.total FROM caja c WHERE c.caj_id = ?1) cc "
                    + "WHERE m.cor_id IS NULL "
                    + "AND m.caj_id = ?1 "
                    + "ORDER BY m.mov_id DESC) mov "
                    + "INNER JOIN historial h ON h.tabla = 'Movimiento' "
                    + "AND h.id = mov.mov_id "
                    + "ORDER BY mov.mov_id";
            // MovHisSal must yield Historial, Movimiento and the saldo column in that order to
            // match the casts below; saldo goes through toString so whatever numeric type the
            // driver returns becomes a BigDecimal.
            Query q = em.createNativeQuery(sql, "MovHisSal");
            q.setParameter(1, cajId);
            List<Object[]> resultList = q.getResultList();
            for (Object[] res : resultList) {
                lMov.add(new MovimientoHistorialSaldo((Movimiento) res[1], (Historial) res[0], new BigDecimal(res[2].toString())));
            }
            em.close();
        }
        return lMov;
    }

    /**
     * Same backwards walk for one payment type, seeded with the net open amount from
     * totalPorFormaPago instead of caja.total; that amount is computed first, through its own
     * EntityManager.
     */
    public List<MovimientoHistorialSaldo> movimientosSinCorte(Integer cajId, Integer tpaId) {
        List<MovimientoHistorialSaldo> lMov = new ArrayList<>();
        BigDecimal tot = totalPorFormaPago(cajId, tpaId);
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT h.*, mov.* "
                    + "FROM (SELECT m.*, "
                    + "@sal AS saldo, "
                    + "@sal := @sal - "
                    + "IF(m.tipo = 2, -m.total, m.total) AS calculo "
                    + "FROM movimiento m "
                    + "INNER JOIN (SELECT @sal := ?1) cc "
                    + "WHERE m.cor_id IS NULL "
                    + "AND m.tpa_id = ?2 "
                    + "AND m.caj_id = ?3 "
                    + "ORDER BY m.mov_id DESC) mov "
                    + "INNER JOIN historial h ON h.tabla = 'Movimiento' "
                    + "AND h.id = mov.mov_id "
                    + "ORDER BY mov.mov_id";
            Query q = em.createNativeQuery(sql, "MovHisSal");
            // ?1 seeds @sal, ?2 filters the payment type and ?3 the caja.
            q.setParameter(1, tot);
            q.setParameter(2, tpaId);
            q.setParameter(3, cajId);
            List<Object[]> resultList = q.getResultList();
            for (Object[] res : resultList) {
                lMov.add(new MovimientoHistorialSaldo((Movimiento) res[1], (Historial) res[0], new BigDecimal(res[2].toString())));
            }
            em.close();
        }
        return lMov;
    }

    public List<MovimientoHistorialSaldo> movimientosCorte(Long corId) {
        List<MovimientoHistorialSaldo> lMov = new ArrayList<>();
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT h.*, mov.* "
                    + "FROM (SELECT m.*, "
                    + "@sal AS saldo, "
                    + "@sal := @sal - "
                    + "IF(m.tipo = 2, -m.total, m.total) AS calculo "
                    + "FROM movimiento m "
                    + "INNER JOIN (SELECT @sal := -cc.diferencia FROM corteCaja cc WHERE cc.cor_id = ?1) cc "
                    + "WHERE m.cor_id = ?1 "
                    + "ORDER BY m.mov_id DESC) mov "
                    + "INNER JOIN historial h ON h.tabla = 'Movimiento' "
                    + "AND h.id = mov.mov_id "
                    + "ORDER BY mov.mov_id";
            Query q = em.createNativeQuery(sql, "MovHisSal");
            q.setParameter(1, corId);
            List<Object[]> resultList = q.getResultList();
            for (Object[] res : resultList) {
                lMov.add(new MovimientoHistorialSaldo((Movimiento) res[1], (Historial) res[0], new BigDecimal(res[2].toString())));
            }
            em.close();
        }
        return lMov;
    }

    /**
     * Per-payment-type trail of a closed cut, seeded with the calculado amount of its
     * CorteTipoPago; without that row the method returns an empty list and queries no movements.
     */
    public List<MovimientoHistorialSaldo> movimientosCorte(Long corId, Integer tpaId) {
        List<MovimientoHistorialSaldo> lMov = new ArrayList<>();
        CorteTipoPago corTP = cortePorFormaPago(corId, tpaId);
        if (corTP == null) {
            return lMov;
        }
        BigDecimal dif = corTP.getCalculado();
        System.out.println("DIF: " + dif);
        System.out.println("COR ID: " + corId);
        System.out.println("TPA ID: " + tpaId);
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT h.*, mov.* "
                    + "FROM (SELECT m.*, "
                    + "@sal AS saldo, "
                    + "@sal := @sal - "
                    + "IF(m.tipo = 2, -m.total, m.total) AS calculo "
                    + "FROM movimiento m "
                    + "INNER JOIN (SELECT @sal := ?1) cc "
                    + "WHERE m.cor_id = ?2 "
                    + "AND m.tpa_id = ?3 "
                    + "ORDER BY m.mov_id DESC) mov "
                    + "INNER JOIN historial h ON h.tabla = 'Movimiento' "
                    + "AND h.id = mov.mov_id "
                    + "ORDER BY mov.mov_id";
            Query q = em.createNativeQuery(sql, "MovHisSal");
            q.setParameter(1, dif);
            q.setParameter(2, corId);
            q.setParameter(3, tpaId);
            List<Object[]> resultList = q.getResultList();
            for (Object[] res : resultList) {
                lMov.add(new MovimientoHistorialSaldo((Movimiento) res[1], (Historial) res[0], new BigDecimal(res[2].toString())));
            }
            em.close();
        }
        return lMov;
    }

    /**
     * Loads the status-1 movements of a cut with one tipo, ordered by Historial date. Besides
     * returning them it replaces listaMovimientosS when tipoMov is SALIDA and listaMovimientosE
     * for any other code, firing the change event, but leaves the totals unchanged.
     */
    public List<MovimientoHistorial> movimientosCorte(CorteCaja corteCaja, int tipoMov) {
        EntityManager em = getEntityManager();
        List<MovimientoHistorial> lMov = new ArrayList<>();
        if (em != null) {
            String sql = "SELECT m, h FROM Movimiento m, Historial h "
                    + "WHERE h.tabla = :tab "
                    + "AND m.movId = h.id "
                    + "AND m.status = 1 "
                    + "AND m.corteCaja = :cc "
                    + "AND m.tipo = :tip "
                    + "ORDER BY h.fecha";
            Query q = em.createQuery(sql);
            q.setParameter("cc", corteCaja);
            // The simple class name is "Movimiento", the same table literal updateListaMovimientos
            // matches on.
            q.setParameter("tab", Movimiento.class.getSimpleName());
            q.setParameter("tip", tipoMov);
            List<Object[]> lObj = q.getResultList();
            for (Object[] obj : lObj) {
                lMov.add(new MovimientoHistorial((Movimiento) obj[0], (Historial) obj[1]));
            }
            if (tipoMov == SALIDA) {
                setListaMovimientosS(lMov);
            } else {
                setListaMovimientosE(lMov);
            }
            em.close();
        }
        return lMov;
    }

    /**
     * One movement with its Historial row, or null when the id has no such pair.
     */
    public MovimientoHistorial getMovimientoHistorial(Long movId) {
        MovimientoHistorial mh = null;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT m, h FROM Movimiento m, Historial h "
                    + "WHERE h.tabla = :tab "
                    + "AND m.movId = h.id "
                    + "AND m.movId = :movId";
            Query q = em.createQuery(sql);
            q.setParameter("movId", movId);
            q.setParameter("tab", Movimiento.class.getSimpleName());
            q.setMaxResults(1);
            try {
                Object[] obj = (Object[]) q.getSingleResult();
                mh = new MovimientoHistorial((Movimiento) obj[0], (Historial) obj[1]);
            } catch (Exception ex) {
                mh = null;
            }
            em.close();
        }
        return mh;
    }

    @Override
    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    /**
     * Opens a new EntityManager on every call rather than sharing one, and dereferences emf, so
     * setEntityManagerFactory must have run first.
     */
    @Override
    public EntityManager getEntityManager() {
        return emf.createEntityManager();
    }
}
