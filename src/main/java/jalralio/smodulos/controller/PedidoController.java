/*
 * Lists purchase orders page by page with native SQL, filtered by status, supplier, date range and
 * a text search, and offers inventory helpers: quantity on order per article, restock suggestions
 * and order deletion. Filter fields are bean properties whose setters fire change events and call
 * the inherited actualizarResultados. inicializarBusqueda and updateListaElementos build the same
 * WHERE clause, one counting the rows and one reading a page, so a change to one must be copied to
 * the other. The query methods close the EntityManager they open once their work is done.
 */
package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import jalralio.smodulos.SugerenciaInventario;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Pedido;
import jalralio.smodulos.jpa.Proveedor;

public class PedidoController extends AbstractFacadePaginado<Pedido, Pedido>{
    
    private final ProveedorController proveedorController;
    /**
     * Values of tipoSugerencia for getSugerenciasInv and getInventarioSugerido: below the minimum,
     * below the maximum, and below the average of both.
     */
    public static final int INVENTARIO_MINIMO = 0;
    public static final int INVENTARIO_MAXIMO = 1;
    public static final int INVENTARIO_PROMEDIO = 2; 
    private Proveedor proveedor;
    public static final String PROP_PROVEEDOR = "proveedor";
    /**
     * When true, the proveedor filter is skipped even if a supplier is set.
     */
    private boolean porProveedor = false;
    public static final String PROP_PORPROVEEDOR = "porProveedor";
    /**
     * 0 applies no status filter, and 1 to 4 select status 1, 0, 2 and -1 respectively.
     */
    private int tipo = 0;
    public static final String PROP_TIPO = "tipo";
    private Date fechaIni;
    public static final String PROP_FECHAINI = "fechaIni";
    private Date fechaFin;
    public static final String PROP_FECHAFIN = "fechaFin";

    public PedidoController() {
        super(Pedido.class);
        this.proveedorController = new ProveedorController();
    }
    
    @Override
    public int inicializarBusqueda() {
        int count = 0;
        
        EntityManager em = this.getEntityManager();
        if(em != null && em.isOpen()){
            String sql = "SELECT COUNT(*) FROM pedido p WHERE ";
            // Each fragment ends in AND so that the search clause appended last always closes the
            // WHERE; tipo values outside 1 to 4 add nothing.
            switch(tipo){
                case 1: sql += " p.status = 1 AND"; break;
                case 2: sql += " p.status = 0 AND"; break;
                case 3: sql += " p.status = 2 AND"; break;
                case 4: sql += " p.status = -1 AND"; break;
            }
            if(proveedor != null && !porProveedor){
                sql += " p.pro_id = ?2 AND";
            }
            if(fechaIni != null && fechaFin != null){
                // DATE() drops the time of day and the parameters are bound as TemporalType.DATE,
                // so both boundary days are included whole.
                sql += " DATE(p.fecha) BETWEEN ?4 AND ?5 AND";
            }
            // The term matches the order total or the order id read as text; for example, busqueda
            // "15" matches order ids 150 and 215.
            sql += " (p.total LIKE ?3 OR CONCAT(p.ped_id, '') LIKE ?3) ";
            
            Query q = em.createNativeQuery(sql);
            if(tipo != 0){
                q.setParameter(1, tipo);
            }
            if(proveedor != null && !porProveedor){
                q.setParameter(2, proveedor.getProId());
            }
            if(fechaIni != null && fechaFin != null){
                q.setParameter(4, fechaIni, TemporalType.DATE);
                q.setParameter(5, fechaFin, TemporalType.DATE);
            }
            // The % on both sides lets the term appear anywhere in the value.
            q.setParameter(3, "%" + this.getBusqueda() + "%");
            count = ((Long) q.getSingleResult()).intValue();
            em.close();
        }
        
        return count;
    }

    @Override
    public void updateListaElementos(int pagina, int tamPag) {
        EntityManager em = this.getEntityManager();
        this.setListaElementos(new ArrayList<>());
        if(em != null && em.isOpen()){
            String sql = "SELECT * FROM pedido p WHERE ";
            switch(tipo){
                case 1: sql += " p.status = 1 AND"; break;
                case 2: sql += " p.status = 0 AND"; break;
                case 3: sql += " p.status = 2 AND"; break;
                case 4: sql += " p.status = -1 AND"; break;
            }
            if(proveedor != null && !porProveedor){
                sql += " p.pro_id = ?2 AND";
            }
            if(fechaIni != null && fechaFin != null){
                sql += " DATE(p.fecha) BETWEEN ?4 AND ?5 AND";
            }
            sql += " (p.total LIKE ?3 OR CONCAT(p.ped_id, '') LIKE ?3)";
            
            // Mapping the native result to Pedido returns entities rather than raw column arrays.
            Query q = em.createNativeQuery(sql, Pedido.class);
            
            if(tipo != 0){
                q.setParameter(1, tipo);
            }
            if(proveedor != null && !porProveedor){
                q.setParameter(2, proveedor.getProId());
            }
            if(fechaIni != null && fechaFin != null){
                q.setParameter(4, fechaIni, TemporalType.DATE);
                q.setParameter(5, fechaFin, TemporalType.DATE);
            }
            q.setParameter(3, "%" + this.getBusqueda() + "%");
            // Pages are zero-based: pagina 3 with tamPag 10 skips the first 30 rows and reads the
            // next 10.
            q.setFirstResult(tamPag*pagina);
            q.setMaxResults(tamPag);
            
            this.setListaElementos(q.getResultList());
            em.close();
        }
    }
    
    /**
     * Adds up the article's quantities across order lines whose order has status 1.
     */
    public BigDecimal enTransito(Articulo a){
        EntityManager em = getEntityManager();
        BigDecimal response = BigDecimal.ZERO;
        
        if(em.isOpen()){
            String sql = "SELECT sum(dp.cantidad) FROM detallePed dp INNER JOIN pedido p ON p.ped_id = dp.ped_id WHERE dp.art_id = ?1 AND p.status = 1";
            Query q = em.createNativeQuery(sql);
            q.setParameter(1, a.getArtId());
            try{
                // When no line matches, SUM gives SQL NULL, so null is returned instead of zero;
                // any other failure is swallowed and keeps the zero default.
                response = (BigDecimal) q.getSingleResult();
            }catch(Exception e){
                
            }
            em.close();
        }
        
        return response;
    }
    
    public List<SugerenciaInventario> getSugerenciasInv(int tipoSugerencia){
        List<SugerenciaInventario> respuesta = new ArrayList<>();
        EntityManager em = this.getEntityManager();
        
        if(em.isOpen()){
            // Only articles with both limits above zero are read, and the thresholds match the
            // ones getInventarioSugerido uses; other tipoSugerencia values add no threshold, so
            // every such article is returned with a suggestion of zero.
            String sql = "SELECT * FROM articulo a  WHERE invMin > 0 AND invMax > 0 ";
            switch(tipoSugerencia){
                case 0: sql += " AND existencia < invMin"; break;
                case 1: sql += " AND existencia < invMax"; break;
                case 2: sql += " AND existencia < ROUND((invMax+invMin)/2,2)"; break;
            }

            Query q = em.createNativeQuery(sql, Articulo.class);
            try{
                List<Articulo> articulos = q.getResultList();

                for(Articulo a : articulos){
                    respuesta.add(new SugerenciaInventario(a, getInventarioSugerido(a, tipoSugerencia), true));
                }
            }catch (Exception e){
                Logger.getLogger(PedidoController.class.getName()).log(Level.SEVERE, null, e);
            }finally{
                // Closing in finally releases the EntityManager even when the query or a
                // suggestion fails.
                em.close();
            }
        }
        
        return respuesta;
    }
    
    public BigDecimal getInventarioSugerido(Articulo ar, int tipoSugerencia){
        double deseado = 0;
        double d = 0;
        
        // Example: invMin 10, invMax 30 and existencia 12 give 0 for type 0 (12 is not below 10),
        // 18 for type 1 (30 minus 12) and 8 for type 2 (average 20 minus 12).
        if(ar.getInvMin() != 0 && ar.getInvMax() != 0){
            switch(tipoSugerencia){
                case 0:
                    // compareTo equal to -1 means the stock is strictly below the threshold; at or
                    // above it the suggestion stays 0.
                    if(ar.getExistencia().compareTo(BigDecimal.valueOf(ar.getInvMin())) == -1){
                        d = BigDecimal.valueOf(ar.getInvMin()).subtract(ar.getExistencia()).doubleValue();
                    }
                    break;
                case 1:
                    if(ar.getExistencia().compareTo(BigDecimal.valueOf(ar.getInvMax())) == -1){
                        d = BigDecimal.valueOf(ar.getInvMax()).subtract(ar.getExistencia()).doubleValue();
                    }
                    break;
                case 2:
                    // The double cast keeps the half: limits 5 and 8 give 6.5, not 6.
                    double invProm = (double)(ar.getInvMax()+ar.getInvMin())/2;
                    if(ar.getExistencia().compareTo(BigDecimal.valueOf(invProm)) == -1){
                        d = BigDecimal.valueOf(invProm).subtract(ar.getExistencia()).doubleValue();
                    }
                    break;
            }
        }
        
        return BigDecimal.valueOf(d);
    }
    
    /**
     * Deletes the order row by id with a native statement in its own transaction, outside the
     * persistence context.
     */
    public void eliminarPedido(long pedId){
        EntityManager em = getEntityManager();
        if(em.isOpen()){
            em.getTransaction().begin();
            String sql = "DELETE FROM pedido WHERE ped_id = ?1";
            Query q = em.createNativeQuery(sql);
            q.setParameter(1, pedId);
            q.executeUpdate();
            em.getTransaction().commit();
            em.close();
        }
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        Date oldFechaFin = this.fechaFin;
        this.fechaFin = fechaFin;
        this.propertyChangeSupport.firePropertyChange(PROP_FECHAFIN, oldFechaFin, fechaFin);
        actualizarResultados();
    }

    public Date getFechaIni() {
        return fechaIni;
    }

    public void setFechaIni(Date fechaIni) {
        Date oldFechaIni = this.fechaIni;
        this.fechaIni = fechaIni;
        this.propertyChangeSupport.firePropertyChange(PROP_FECHAINI, oldFechaIni, fechaIni);
        actualizarResultados();
    }

    public boolean isPorProveedor() {
        return porProveedor;
    }

    public void setPorProveedor(boolean porProveedor) {
        boolean oldPorProveedor = this.porProveedor;
        this.porProveedor = porProveedor;
        this.propertyChangeSupport.firePropertyChange(PROP_PORPROVEEDOR, oldPorProveedor, porProveedor);
        actualizarResultados();
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        int oldTipo = this.tipo;
        this.tipo = tipo;
        this.propertyChangeSupport.firePropertyChange(PROP_TIPO, oldTipo, tipo);
        actualizarResultados();
    }

    public Proveedor getProveedor() {
        return proveedor;
    }

    public void setProveedor(Proveedor proveedor) {
        Proveedor oldProveedor = this.proveedor;
        this.proveedor = proveedor;
        this.propertyChangeSupport.firePropertyChange(PROP_PROVEEDOR, oldProveedor, proveedor);
        actualizarResultados();
    }

    @Override
    public List<Pedido> getListaElementos() {
        // Returns the inherited field itself, not a copy.
        return listaElementos;
    }
    
}
