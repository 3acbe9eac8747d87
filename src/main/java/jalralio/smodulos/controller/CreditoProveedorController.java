/*
 * Computes how much is owed to suppliers on credit and publishes the results as bound properties
 * for listeners. Each query method opens its own EntityManager from the factory, runs JPQL that
 * sums credit totals minus their payments (abonos), and closes it, so setEntityManagerFactory must
 * be called before any of them. Changing busqueda or vencidos re-runs updateListaCreditos, which
 * fills listaCreditos and total, while updateListaCreditosProveedor fills the per-supplier list
 * and totalProveedor. Status 1 credits are open and status 2 are paid, picked by the historial
 * flag; the status-changing methods run inside an EntityManager the caller supplies.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.CreditoDeudaP;
import jalralio.smodulos.ProveedorDeuda;
import jalralio.smodulos.jpa.CreditoProveedor;
import jalralio.smodulos.jpa.Proveedor;

public class CreditoProveedorController extends AbstractFacade<CreditoProveedor> {

    private EntityManagerFactory emf = null;
    /**
     * Same numbers as the literal 1 and 2 written into the JPQL below and into creditoPagado and
     * creditoNoPagado.
     */
    public static final int VIGENTE = 1;
    public static final int PAGADO = 2;
    // Lista Creditos 
    private List<ProveedorDeuda> listaCreditos = new ArrayList<>();
    public static final String PROP_LISTACREDITOS = "listaCreditos";
    // Filtro busqueda
    private String busqueda = "";
    public static final String PROP_BUSQUEDA = "busqueda";
    //PropertyChangeSupport
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private BigDecimal total = BigDecimal.ZERO;
    public static final String PROP_TOTAL = "total";
    private boolean vencidos = false;
    public static final String PROP_VENCIDOS = "vencidos";
    //Lista de Creditos de un proveedor
    private List<CreditoDeudaP> listaCreditosProveedor = new ArrayList<>();
    public static final String PROP_LISTACREDITOSPROVEEDOR = "listaCreditosProveedor";
    //Total de Creditos de un proveedor
    private BigDecimal totalProveedor = BigDecimal.ZERO;
    public static final String PROP_TOTALPROVEEDOR = "totalProveedor";
    private boolean historial = false;
    public static final String PROP_HISTORIAL = "historial";
    
    public CreditoProveedorController(){
        super(CreditoProveedor.class);
    }

    public boolean isHistorial() {
        return historial;
    }

    /**
     * Unlike setBusqueda and setVencidos, this does not reload listaCreditos, so call
     * updateListaCreditos afterwards to see the other status.
     */
    public void setHistorial(boolean historial) {
        boolean oldHistorial = this.historial;
        this.historial = historial;
        propertyChangeSupport.firePropertyChange(PROP_HISTORIAL, oldHistorial, historial);
    }

    
    /**
     * Returns one supplier's outstanding balance: the sum of its status 1 credit totals minus the
     * sum of every payment on those credits, counting null totals and missing payments as 0.00.
     * Example: credits of 500 and 300 with payments of 200 give 600. If the supplier has no open
     * credit the grouped query yields no row, getSingleResult throws, and the result is zero.
     */
    public BigDecimal obtenerCreditoProveedor(Proveedor p){
        BigDecimal cre = BigDecimal.ZERO;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT SUM(CASE WHEN pp.total IS NULL THEN 0.00 ELSE pp.total END)-(SELECT COALESCE(SUM(apl.total), 0.00) FROM AbonoProveedor apl WHERE apl.creditoProveedor.proveedor = p AND apl.creditoProveedor.status = 1) "
                    + "FROM Proveedor p LEFT JOIN p.creditoProveedorList pp "
                    + "WHERE pp.status = 1 "
                    + "AND p = :pro "
                    + "GROUP BY p";
            Query q = em.createQuery(sql);
            q.setParameter("pro", p);
            try{
                cre = (BigDecimal) q.getSingleResult();
            }catch(Exception exc){
                cre = BigDecimal.ZERO;
            }
            em.close();
        }
        return cre;
    }
    
    public BigDecimal getTotalProveedor() {
        return totalProveedor;
    }

    public void setTotalProveedor(BigDecimal totalProveedor) {
        BigDecimal oldTotalProveedor = this.totalProveedor;
        this.totalProveedor = totalProveedor;
        propertyChangeSupport.firePropertyChange(PROP_TOTALPROVEEDOR, oldTotalProveedor, totalProveedor);
    }

    public List<CreditoDeudaP> getListaCreditosProveedor() {
        return listaCreditosProveedor;
    }

    public void setListaCreditosProveedor(List<CreditoDeudaP> listaCreditosProveedor) {
        List<CreditoDeudaP> oldListaCreditosProveedor = this.listaCreditosProveedor;
        this.listaCreditosProveedor = listaCreditosProveedor;
        propertyChangeSupport.firePropertyChange(PROP_LISTACREDITOSPROVEEDOR, oldListaCreditosProveedor, listaCreditosProveedor);
    }
    
    /**
     * Loads each credit of supplier p with its remaining debt, meaning its total minus the sum of
     * its payments, and sums those debts into totalProveedor rounded to two decimals. The LEFT
     * JOIN keeps credits with no payment at their full total. hist selects status 2 credits and
     * then v is ignored; otherwise status 1 credits are read and v keeps only those whose
     * fechaLimite is before today.
     */
    public void updateListaCreditosProveedor(Proveedor p, boolean v, boolean hist){
        EntityManager em = getEntityManager();
        if(em != null){
            // Listeners see an empty list before the new rows arrive.
            setListaCreditosProveedor(new ArrayList<CreditoDeudaP>());
            String sql = "SELECT cp, cp.total-SUM(CASE WHEN apl.total IS NULL THEN 0.00 ELSE apl.total END) "
                    + "FROM CreditoProveedor cp INNER JOIN cp.proveedor p "
                    + "LEFT JOIN cp.abonoProveedorList apl "
                    + "WHERE cp.status = "+(hist ? "2" : "1")+" "
                    + "AND p = :pro ";
            if(!hist){
                if(v){
                    sql += "AND cp.fechaLimite < CURRENT_DATE ";
                }
            }
            // Grouping by the credit makes SUM over the joined payments give one row per credit.
            sql += "GROUP BY cp ";
            Query q = em.createQuery(sql);
            q.setParameter("pro", p);
            List<Object[]> lObjC = q.getResultList();
            List<CreditoDeudaP> lCre = new ArrayList<>();
            for(Object[] obj : lObjC){
                lCre.add(new CreditoDeudaP((CreditoProveedor)obj[0], (BigDecimal)obj[1]));
            }
            setListaCreditosProveedor(lCre);
            BigDecimal tot = BigDecimal.ZERO;
            // Reads the field just set, so the total matches lCre.
            for(CreditoDeudaP cd : listaCreditosProveedor){
                tot = tot.add(cd.getDeuda());
            }
            setTotalProveedor(tot.setScale(2, RoundingMode.HALF_UP));
            em.close();
        }
    }
    
    public boolean isVencidos() {
        return vencidos;
    }

    /**
     * Toggling the overdue filter reloads the summary list and total at once.
     */
    public void setVencidos(boolean vencidos) {
        boolean oldVencidos = this.vencidos;
        this.vencidos = vencidos;
        propertyChangeSupport.firePropertyChange(PROP_VENCIDOS, oldVencidos, vencidos);
        updateListaCreditos();
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        BigDecimal oldTotal = this.total;
        this.total = total;
        propertyChangeSupport.firePropertyChange(PROP_TOTAL, oldTotal, total);
    }
    
    public String getBusqueda() {
        return busqueda;
    }

    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda, busqueda);
        updateListaCreditos();
    }

    public List<ProveedorDeuda> getListaCreditos() {
        return listaCreditos;
    }

    public void setListaCreditos(List<ProveedorDeuda> listaCreditos) {
        List<ProveedorDeuda> oldListaCreditos = this.listaCreditos;
        this.listaCreditos = listaCreditos;
        propertyChangeSupport.firePropertyChange(PROP_LISTACREDITOS, oldListaCreditos, listaCreditos);
    }
    
    /**
     * Builds one row per supplier with the amount still owed. The first query sums credit totals
     * and the second sums payments over the same credits. Both use identical filters and ORDER BY
     * p.nombre, so row i of each list is the same supplier, which the subtraction loop depends on.
     * Example: credits of 1000 and 250 with 400 paid give a debt of 850. busqueda may appear
     * anywhere in the supplier name.
     */
    public void updateListaCreditos(){
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT p, SUM(cp.total) "
                    + "FROM CreditoProveedor cp INNER JOIN cp.proveedor p "
                    + "WHERE cp.status = "+(historial ? "2" : "1")+" AND p.nombre LIKE :bus ";
            if(vencidos){
                sql += "AND cp.fechaLimite < CURRENT_DATE ";
            }
            sql += "GROUP BY p ORDER BY p.nombre";
            Query q = em.createQuery(sql);
            q.setParameter("bus", "%"+busqueda+"%");
            List<Object[]> lCre = q.getResultList();
            
            // LEFT JOIN keeps credits without payments, so every supplier from the first query
            // also appears here with 0.00 paid.
            sql = "SELECT p, SUM(CASE WHEN apl.total IS NULL THEN 0.00 ELSE apl.total END) "
                    + "FROM CreditoProveedor cp INNER JOIN cp.proveedor p "
                    + "LEFT JOIN cp.abonoProveedorList apl "
                    + "WHERE cp.status = "+(historial ? "2" : "1")+" AND p.nombre LIKE :bus ";
            if(vencidos){
                sql += "AND cp.fechaLimite < CURRENT_DATE ";
            }
            sql += "GROUP BY p ORDER BY p.nombre";
            q = em.createQuery(sql);
            q.setParameter("bus", "%"+busqueda+"%");
            List<Object[]> lAbo = q.getResultList();
            
            List<ProveedorDeuda> lcd = new ArrayList<>();
            for(int i = 0; i < lCre.size(); i++){
                // Pairs rows by position, relying on both queries returning the same suppliers in
                // the same order.
                BigDecimal d = ((BigDecimal)lCre.get(i)[1]).subtract((BigDecimal)lAbo.get(i)[1]);
                lcd.add(new ProveedorDeuda((Proveedor)lCre.get(i)[0], d));
            }
            setListaCreditos(lcd);
            BigDecimal tot = BigDecimal.ZERO;
            for(ProveedorDeuda pd : listaCreditos){
                tot = tot.add(pd.getDeuda());
            }
            setTotal(tot.setScale(2, RoundingMode.HALF_UP));
            em.close();
        }
    }
    
    /**
     * Sets the credit's status to 2 through the caller's EntityManager. executeUpdate needs a
     * transaction already active on em, so the caller begins it, commits it and closes em.
     */
    public void creditoPagado(CreditoProveedor cp, EntityManager em){
        String sql = "UPDATE CreditoProveedor cp SET cp.status = 2 WHERE cp = :cp";
        Query q = em.createQuery(sql);
        q.setParameter("cp", cp);
        q.executeUpdate();
    }
    
    /**
     * Returns a credit to status 1, under the same transaction rules as creditoPagado.
     */
    public void creditoNoPagado(CreditoProveedor cp, EntityManager em){
        String sql = "UPDATE CreditoProveedor cp SET cp.status = 1 WHERE cp = :cp";
        Query q = em.createQuery(sql);
        q.setParameter("cp", cp);
        q.executeUpdate();
    }
    
    /**
     * Sets status -1 instead of deleting the row; the list and balance queries read only status 1
     * or 2, so such a credit drops out of them.
     */
    public void eliminarCredito(CreditoProveedor cp, EntityManager em){
        String sql = "UPDATE CreditoProveedor cp SET cp.status = -1 WHERE cp = :cp";
        Query q = em.createQuery(sql);
        q.setParameter("cp", cp);
        q.executeUpdate();
    }
    
    /**
     * Sums every payment on one credit and rounds it to two decimals. A credit with no payments
     * gives 0.00 through the LEFT JOIN and CASE, and a failed query gives zero.
     */
    public BigDecimal obtenerAbonos(CreditoProveedor cp){
        BigDecimal abonos = BigDecimal.ZERO;
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT SUM(CASE WHEN ap.total IS NULL THEN 0.00 ELSE ap.total END) FROM CreditoProveedor cp LEFT JOIN cp.abonoProveedorList ap WHERE cp = :cp";
            Query q = em.createQuery(sql);
            q.setMaxResults(1);
            q.setParameter("cp", cp);
            try{
                abonos = (BigDecimal) q.getSingleResult();
            }catch(Exception ex){
                abonos = BigDecimal.ZERO;
            }
            em.close();
        }
        return abonos.setScale(2, RoundingMode.HALF_UP);
    }
    
    //PropertyChangeFunctions
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    @Override
    public EntityManager getEntityManager() {
        // Opens a new EntityManager on each call, and each query method here closes the one it
        // opened. A null factory throws NullPointerException.
        return emf.createEntityManager();
    }
}
