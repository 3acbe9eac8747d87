/*
 * Tracks customer credits and what is still owed on them. calcularDeuda computes one credit's debt
 * in memory as its total minus its payments and active credit notes. updateListaCreditos groups
 * that debt by client for a name search, and updateListaCreditosCliente lists one client's
 * credits; both publish their lists and totals as property changes. Status 1, 2 and -1 mark
 * active, paid and deleted credits, and the status methods write them through a caller-supplied
 * EntityManager. Setting busqueda or vencidos reruns the grouped search, while historial only
 * takes effect on the next call.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.ClienteDeuda;
import jalralio.smodulos.CreditoDeuda;
import jalralio.smodulos.jpa.AbonoCliente;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.CreditoCliente;

/**
 * JPA Controller creditoCliente
 */
public class CreditoClienteController extends AbstractFacade<CreditoCliente> {

    /**
     * Fábrica de entity managers
     */
    private EntityManagerFactory emf = null;
    /**
     * The queries below use literal status numbers, so editing these constants does not change
     * them.
     */
    public static final int VIGENTE = 1;
    public static final int PAGADO = 2;
    public static final int ELIMINADO = -1;
    /**
     * One entry per client, holding that client's summed debt.
     */
    private List<ClienteDeuda> listaCreditos = new ArrayList<>();
    /**
     * Creditos que aparecen en la busqueda
     */
    public static final String PROP_LISTACREDITOS = "listaCreditos";
    private String busqueda = "";
    public static final String PROP_BUSQUEDA = "busqueda";
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Sum of the debts in listaCreditos, at two decimals.
     */
    private BigDecimal total = BigDecimal.ZERO;
    public static final String PROP_TOTAL = "total";
    /**
     * Restricts the grouped search to credits whose fechaLimite is before today.
     */
    private boolean vencidos = false;
    public static final String PROP_VENCIDOS = "vencidos";
    private List<CreditoDeuda> listaCreditosCliente = new ArrayList<>();
    /**
     * Lista de créditos de un cliente
     */
    public static final String PROP_LISTACREDITOSCLIENTE = "listaCreditosCliente";
    private BigDecimal totalCliente = BigDecimal.ZERO;
    /**
     * Total de créditos de un cliente
     */
    public static final String PROP_TOTALCLIENTE = "totalCliente";
    /**
     * Switches the grouped search from active (1) to paid (2) credits; its setter does not rerun
     * the search.
     */
    private boolean historial = false;
    public static final String PROP_HISTORIAL = "historial";

    /**
     * Constructor
     */
    public CreditoClienteController() {
        super(CreditoCliente.class);
    }

    public boolean isHistorial() {
        return historial;
    }

    public void setHistorial(boolean historial) {
        boolean oldHistorial = this.historial;
        this.historial = historial;
        propertyChangeSupport.firePropertyChange(PROP_HISTORIAL, oldHistorial, historial);
    }

    /**
     *
     * @return
     */
    public BigDecimal getTotalCliente() {
        return totalCliente;
    }

    /**
     *
     * @param totalCliente
     */
    public void setTotalCliente(BigDecimal totalCliente) {
        BigDecimal oldTotalCliente = this.totalCliente;
        this.totalCliente = totalCliente;
        propertyChangeSupport.firePropertyChange(PROP_TOTALCLIENTE, oldTotalCliente, totalCliente);
    }

    /**
     * 
     * @return 
     */
    public List<CreditoDeuda> getListaCreditosCliente() {
        return listaCreditosCliente;
    }

    /**
     * 
     * @param listaCreditosCliente 
     */
    public void setListaCreditosCliente(List<CreditoDeuda> listaCreditosCliente) {
        List<CreditoDeuda> oldListaCreditosCliente = this.listaCreditosCliente;
        this.listaCreditosCliente = listaCreditosCliente;
        propertyChangeSupport.firePropertyChange(PROP_LISTACREDITOSCLIENTE, oldListaCreditosCliente, listaCreditosCliente);
    }

    /**
     *
     * @param cc
     * @return
     */
    public CreditoDeuda getCreditoDeuda(CreditoCliente cc) {
        // The debt is recalculated from the entity's lists on every call.
        return new CreditoDeuda(cc, calcularDeuda(cc));
    }

    /**
     * Actualiza la lista de créditos
     *
     * @param c
     * @param v
     * @param hist
     */
    public void updateListaCreditosCliente(Cliente c, boolean v, boolean hist) {
        EntityManager em = getEntityManager();
        if (em != null) {
            setListaCreditosCliente(new ArrayList<>());
            // hist selects paid credits, otherwise active ones; the overdue filter applies only to
            // active credits.
            String sql = "SELECT cc FROM CreditoCliente cc INNER JOIN cc.cliente c WHERE cc.status = " + (hist ? "2" : "1") + " AND c = :cli ";
            if (!hist && v) {
                // Strictly before CURRENT_DATE, so a credit due today is not overdue.
                sql += "AND cc.fechaLimite < CURRENT_DATE ";
            }
            Query q = em.createQuery(sql);
            q.setParameter("cli", c);
            List<CreditoCliente> lCre = q.getResultList();
            // calcularDeuda walks the entity's related lists, so it runs before em is closed.
            List<CreditoDeuda> lcd = lCre.stream()
                    .map((cc) -> new CreditoDeuda(cc, calcularDeuda(cc)))
                    .collect(Collectors.toList());
            setListaCreditosCliente(lcd);
            Optional<BigDecimal> optTot = listaCreditosCliente.stream()
                    .map(CreditoDeuda::getDeuda)
                    .reduce(BigDecimal::add);
            // The total is reset to 0.00 first, so a client with no credits shows zero and not the
            // previous client's total. For example, debts of 10.005 and 5 give 15.005, which is
            // stored as 15.01.
            setTotalCliente(BigDecimal.ZERO.setScale(2));
            if (optTot.isPresent()) {
                setTotalCliente(optTot.get().setScale(2, RoundingMode.HALF_UP));
            }
            em.close();
        }
    }

    /**
     * Cancelar credito
     *
     * @param cc
     * @param em
     */
    public void eliminarCredito(CreditoCliente cc, EntityManager em) {
        // Soft delete through the caller's EntityManager and transaction; the row stays in the
        // table.
        String sql = "UPDATE CreditoCliente cc SET cc.status = -1 WHERE cc = :cc";
        Query q = em.createQuery(sql);
        q.setParameter("cc", cc);
        q.executeUpdate();
    }

    /**
     * 
     * @param cc
     * @return 
     */
    public BigDecimal obtenerAbonos(CreditoCliente cc) {
        BigDecimal abonos = BigDecimal.ZERO;
        EntityManager em = getEntityManager();
        if (em != null) {
            // The LEFT JOIN and CASE turn a credit with no payments into 0.00 instead of a null
            // sum.
            String sql = "SELECT SUM(CASE WHEN ac.total IS NULL THEN 0.00 ELSE ac.total END) FROM CreditoCliente cc LEFT JOIN cc.abonoClienteList ac WHERE cc = :cc";
            Query q = em.createQuery(sql);
            q.setMaxResults(1);
            q.setParameter("cc", cc);
            try {
                abonos = ((BigDecimal) q.getSingleResult());
            } catch (Exception ex) {
                abonos = BigDecimal.ZERO;
            }
            em.close();
        }
        // Rounded HALF_UP to two decimals, e.g. 12.345 becomes 12.35.
        return abonos.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * 
     * @return 
     */
    public boolean isVencidos() {
        return vencidos;
    }

    /**
     * 
     * @param vencidos 
     */
    public void setVencidos(boolean vencidos) {
        boolean oldVencidos = this.vencidos;
        this.vencidos = vencidos;
        propertyChangeSupport.firePropertyChange(PROP_VENCIDOS, oldVencidos, vencidos);
        // A change to the overdue flag rebuilds the grouped list at once.
        updateListaCreditos();
    }

    /**
     * 
     * @return 
     */
    public BigDecimal getTotal() {
        return total;
    }

    /**
     * 
     * @param total 
     */
    public void setTotal(BigDecimal total) {
        BigDecimal oldTotal = this.total;
        this.total = total;
        propertyChangeSupport.firePropertyChange(PROP_TOTAL, oldTotal, total);
    }

    /**
     * 
     * @return 
     */
    public String getBusqueda() {
        return busqueda;
    }

    /**
     *
     * @param busqueda
     */
    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda, busqueda);
        // Each change to the text reruns the grouped search.
        updateListaCreditos();
    }

    /**
     * 
     * @return 
     */
    public List<ClienteDeuda> getListaCreditos() {
        return listaCreditos;
    }

    /**
     * 
     * @param listaCreditos 
     */
    public void setListaCreditos(List<ClienteDeuda> listaCreditos) {
        List<ClienteDeuda> oldListaCreditos = this.listaCreditos;
        this.listaCreditos = listaCreditos;
        propertyChangeSupport.firePropertyChange(PROP_LISTACREDITOS, oldListaCreditos, listaCreditos);
    }

    /**
     * 
     * @param venta
     * @return 
     */
    public CreditoCliente getCreditoCliente(String venta) {
        CreditoCliente cc = null;
        EntityManager em = getEntityManager();
        if (em != null) {
            // Looks the credit up by its sale id. getSingleResult throws if there is no row or
            // more than one, and the exception reaches the caller after em is closed.
            String sql = "SELECT * FROM creditoCliente cc WHERE cc.ven_id = ?1";
            Query q = em.createNativeQuery(sql, CreditoCliente.class);
            q.setParameter(1, venta);
            try {
                cc = (CreditoCliente) q.getSingleResult();
            } finally {
                em.close();
            }
        }
        return cc;
    }

    /**
     * Calcula la deuda corriente del cliente
     *
     * @param c
     * @return La deuda corriente
     */
    public BigDecimal getClienteDeuda(Cliente c) {
        // 0.00 is returned when the query fails.
        BigDecimal d = BigDecimal.ZERO.setScale(2);
        EntityManager em = getEntityManager();
        if (em != null) {
            try {
                String sql = "SELECT cc FROM CreditoCliente cc INNER JOIN cc.cliente c WHERE cc.status = 1 AND c = :cli ";
                Query q = em.createQuery(sql);
                q.setParameter("cli", c);
                List<CreditoCliente> lCre = q.getResultList();
                Optional<BigDecimal> deuda = lCre.stream()
                        .map(CreditoClienteController::calcularDeuda)
                        .reduce(BigDecimal::add);
                // Unlike d, an empty result gives an unscaled zero, and the sum is not rounded.
                return deuda.isPresent() ? deuda.get() : BigDecimal.ZERO;
            } catch (Exception e) {
                return d;
            } finally {
                em.close();
            }
        }
        return d;
    }

    /**
     * Calcula la deuda a partir de un crédito
     * @param cc
     * @return 
     */
    public static BigDecimal calcularDeuda(CreditoCliente cc) {
        // Example: total 100, payments 30 and 20, and credit notes of 10 (status 1) and 5 (another
        // status) give 100 - 60 = 40; only status-1 notes count.
        Optional<BigDecimal> totAbo = cc.getAbonoClienteList().stream()
                .map(AbonoCliente::getTotal)
                .reduce(BigDecimal::add);
        Optional<BigDecimal> totNot = cc.getCreditoClienteNotCreList().stream()
                .filter(ccnc -> ccnc.getStatus() == 1)
                .map(ccnc -> ccnc.getTotal())
                .reduce(BigDecimal::add);
        BigDecimal tot = BigDecimal.ZERO;
        if (totAbo.isPresent()) {
            tot = tot.add(totAbo.get());
        }
        if (totNot.isPresent()) {
            tot = tot.add(totNot.get());
        }
        return cc.getTotal().subtract(tot);
    }

    /**
     * Obtiene lista de créditos en base a un filtro
     */
    public void updateListaCreditos() {
        EntityManager em = getEntityManager();
        if (em != null) {
            // The search text is bound as a parameter and matched anywhere in the client name.
            String sql = "SELECT cc FROM CreditoCliente cc INNER JOIN cc.cliente c WHERE cc.status = " + (historial ? "2" : "1") + " AND c.nombre LIKE :bus ";
            if (vencidos) {
                sql += "AND cc.fechaLimite < CURRENT_DATE ";
            }
            Query q = em.createQuery(sql);
            q.setParameter("bus", "%" + busqueda + "%");
            List<CreditoCliente> lCre = q.getResultList();
            // Credits are grouped by their Cliente, so Cliente equality decides the groups. Each
            // group's debts are summed, wrapped as ClienteDeuda and sorted by client name, so
            // credits of 40 and 25 for one client become a single entry of 65.
            List<ClienteDeuda> lcd = lCre.stream()
                    .collect(Collectors.groupingBy(
                            CreditoCliente::getCliente,
                            Collectors.reducing(BigDecimal.ZERO, CreditoClienteController::calcularDeuda, BigDecimal::add)
                    )).entrySet().stream()
                    .map(ClienteDeuda::new)
                    .sorted((cd1, cd2) -> cd1.getCliente().getNombre().compareTo(cd2.getCliente().getNombre()))
                    .collect(Collectors.toList());
            setListaCreditos(lcd);
            // Reset to 0.00 so an empty search shows zero.
            setTotal(BigDecimal.ZERO.setScale(2));
            Optional<BigDecimal> optTot = listaCreditos.stream()
                    .map(ClienteDeuda::getDeuda)
                    .reduce(BigDecimal::add);
            if (optTot.isPresent()) {
                setTotal(optTot.get().setScale(2, RoundingMode.HALF_UP));
            }
            em.close();
        }
    }

    /**
     * Marcar el crédito como pagado
     *
     * @param cc CreditoCliente a editar
     * @param em
     */
    public void creditoPagado(CreditoCliente cc, EntityManager em) {
        // Sets status 2 without checking the remaining debt; the caller's transaction must be
        // active.
        String sql = "UPDATE CreditoCliente cc SET cc.status = 2 WHERE cc = :cc";
        Query q = em.createQuery(sql);
        q.setParameter("cc", cc);
        q.executeUpdate();
    }

    /**
     *
     * @param cc
     * @param em
     */
    public void creditoNoPagado(CreditoCliente cc, EntityManager em) {
        // Returns a credit to active (1), e.g. after a payment is undone.
        String sql = "UPDATE CreditoCliente cc SET cc.status = 1 WHERE cc = :cc";
        Query q = em.createQuery(sql);
        q.setParameter("cc", cc);
        q.executeUpdate();
    }

    /**
     * 
     * @param listener 
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * 
     * @param listener 
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Setea el entity manager factory
     *
     * @param emf
     */
    @Override
    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    /**
     * Obtiene un entity manager
     *
     * @return
     */
    @Override
    public EntityManager getEntityManager() {
        // setEntityManagerFactory must be called first. Each call opens a new EntityManager that
        // the method using it closes.
        return emf.createEntityManager();
    }
}
