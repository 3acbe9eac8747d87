package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Proveedor;
import jalralio.smodulos.jpa.ProveedorArticulo;
import jalralio.smodulos.jpa.ProveedorArticuloPK;

/**
 * Purchase prices per supplier and article, keyed by ProveedorArticuloPK(pro_id, art_id).
 * setEntityManagerFactory must be called before any query.
 */
public class ProveedorArticuloController extends AbstractFacade<ProveedorArticulo>{
    
    private EntityManagerFactory emf;
    
    /**
     * Creates a new instance of ProveedorArticuloController. 
     */
    public ProveedorArticuloController() {
        super(ProveedorArticulo.class);
    }
    
    @Override
    public void setEntityManagerFactory(EntityManagerFactory emf){
        this.emf = emf;
    }
    
    @Override
    public EntityManager getEntityManager(){
        // Creates a new EntityManager on every call.
        return emf.createEntityManager();
    }
    
    /**
     * Obtiene el último precio de compra del artículo solicitado.
     * @param pro_id id del proveedor que surtió el artículo
     * @param art_id id del artículo solicitado
     * @return el ProveedorArticulo encontrado, o null si no existe
     */
    public ProveedorArticulo getUltimoPrecio(int pro_id, int art_id){
        EntityManager em = getEntityManager();
        ProveedorArticulo pa = null;
        if(em.isOpen()){
            String sql = "SELECT * FROM proveedorArticulo pa WHERE pa.pro_id = ?1 AND pa.art_id = ?2";
            Query q = em.createNativeQuery(sql, ProveedorArticulo.class);
            q.setParameter(1, pro_id);
            q.setParameter(2, art_id);
            q.setMaxResults(1);
            try {
                pa = (ProveedorArticulo) q.getSingleResult();
            } catch(Exception e){}
            em.close();
        }
        return pa;
    }
    
    /**
     * Obtiene la lista de precios del artículo de todos los proveedores.
     * @param art_id id del artículo.
     * @return lista de ProveedorArticulo ordenada por precio de compra ascendente.
     */
    public List<ProveedorArticulo> getUltimosPrecio(int art_id){
        EntityManager em = getEntityManager();
        List<ProveedorArticulo> pa = new ArrayList<>();
        if(em.isOpen()){
            String sql = "SELECT * FROM proveedorArticulo pa "
                    + "WHERE pa.art_id = ?1 ORDER BY pa.precioCompra ASC";
            Query q = em.createNativeQuery(sql, ProveedorArticulo.class);
            q.setParameter(1, art_id);
            try{
                pa = q.getResultList();
            } catch(Exception exc){
                Logger.getLogger(ProveedorArticuloController.class.getName()).log(Level.SEVERE, null, exc);
            }
            em.close();
        }
        return pa;
    }
    
    /**
     * Devuelve el ProveedorArticulo con el menor precio de compra del artículo.
     */
    public ProveedorArticulo getMejorProveedorArticulo(Articulo a){
        ProveedorArticulo pa = null;
        EntityManager em = getEntityManager();
        if(em.isOpen()){
            String sql = "SELECT * FROM proveedorArticulo pa "
                    + "WHERE pa.art_id = ?1 ORDER BY precioCompra ASC";
            Query q = em.createNativeQuery(sql, ProveedorArticulo.class);
            q.setParameter(1, a.getArtId());
            q.setMaxResults(1);
            try{
                pa = (ProveedorArticulo) q.getSingleResult();
            } catch(Exception e){}
            em.close();
        }
        return pa;
    }
    
    /**
     * Devuelve el ProveedorArticulo con la fecha más reciente del artículo.
     */
    public ProveedorArticulo getUltimoPrecioProveedorArticulo(Articulo a){
        ProveedorArticulo pa = null;
        EntityManager em = getEntityManager();
        if(em.isOpen()){
            String sql = "SELECT * FROM proveedorArticulo pa WHERE pa.art_id = ?1 ORDER BY fecha DESC";
            Query q = em.createNativeQuery(sql, ProveedorArticulo.class);
            q.setParameter(1, a.getArtId());
            q.setMaxResults(1);
            try {
                pa = (ProveedorArticulo) q.getSingleResult();
            } catch(Exception e){
                Logger.getLogger(ProveedorArticuloController.class.getName()).log(Level.SEVERE, null, e);
            }
            em.close();
        }
        return pa;
    }

    /**
     * Busca si existe una clave de proveedor y devuelve si existe.
     * @param clave Clave del proveedor.
     * @param pro_id id del proveedor.
     * @return Existencia.
     */
    public boolean existeClaveProveedor(String clave, int pro_id){
        EntityManager em = getEntityManager();
        if(em.isOpen()){
            String sql = "SELECT * FROM proveedorArticulo pa "
                    + "WHERE pro_id = ?1 AND claveProveedor = ?2";
            Query q = em.createNativeQuery(sql);
            q.setParameter(1, pro_id);
            q.setParameter(2, clave);
            boolean existe = q.getResultList().size() > 0;
            em.close();
            return existe;
        }
        // When the EntityManager is not open, the key is reported as existing, so callers treat it
        // as taken.
        return true;
    }
    
    /**
     * Updates or inserts the price for (pro_id, art_id), setting fecha to the system date in both
     * cases. Writes go through the caller's em, so the caller owns the transaction and the commit.
     */
    public ProveedorArticulo guardarProveedorArticulo(int art_id, String claveProv, 
            BigDecimal costo, int pro_id, EntityManager em){
        if(em.isOpen()){
            ProveedorArticulo pa = find(new ProveedorArticuloPK(pro_id, art_id));
            if(pa != null){
                pa.setPrecioCompra(costo);
                pa.setClaveProveedor(claveProv);
                pa.setFecha(getSystemDate());
                em.merge(pa);
            } else {
                pa = new ProveedorArticulo(new ProveedorArticuloPK(pro_id, art_id), 
                        claveProv, costo, getSystemDate());
                pa.setProveedor(em.getReference(Proveedor.class, pro_id));
                pa.setArticulo(em.getReference(Articulo.class, art_id));
                em.persist(pa);
            }
            return pa;
        }
        // Returned only when em is not open.
        return null;
    }
    
    /**
     * Busca el artículo/proveedor por clave.
     * @param claveProv clave del proovedor.
     * @param proId id del proovedor.
     * @return ProveedorArticulo que coincida con la clave buscada.
     */
    public ProveedorArticulo getPorClaveProveedor(String claveProv, int proId){
        ProveedorArticulo pa = null;
        EntityManager em = getEntityManager();
        if(em.isOpen()){
            String sql = "SELECT p FROM ProveedorArticulo p WHERE p.claveProveedor = :cla " 
                    + "AND p.proveedor.proId = :proId";
            Query q = em.createQuery(sql);
            q.setParameter("cla", claveProv);
            q.setParameter("proId", proId);
            q.setMaxResults(1);
            try {
                pa = (ProveedorArticulo) q.getSingleResult();
            } finally {
                em.close();
            }
        }
        return pa;
    }
}
