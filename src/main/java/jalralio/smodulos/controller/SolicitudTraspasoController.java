/*
 * Filters, counts and pages transfer requests (SolicitudTraspaso) for a paginated view, and offers
 * lookups for folio numbering, existence checks and per-article quantity totals. The filter state
 * lives in fields: the fini–ffin date range, type, estado, articulo with busArt, and sucursal_ID.
 * The filter setters fire a property change and then call the inherited actualizarResultados;
 * setSucursal_ID, setSucursalDest and setListaSolicitudesRecibidas only fire the change.
 * inicializarBusqueda and updateListaElementos build the same JPQL WHERE clause, one returning the
 * total count and the other one page of rows, so a change to one query must be copied to the
 * other.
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

import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.SolicitudTraspaso;

public class SolicitudTraspasoController extends AbstractFacadePaginado<SolicitudTraspaso, SolicitudTraspaso>{
    /**
     * Branch id bound to :suc when type is Enviadas or Recibidas; it starts at 0.
     */
    private int sucursal_ID = 0;
    public static final String PROP_SUCURSAL_ID = "sucursal_ID";
    private List<SolicitudTraspaso> listaSolicitudesRecibidas;
    public static final String PROP_LISTASOLICITUDESRECIBIDAS = "listaSolicitudesRecibidas";
    private int sucursalDest;
    public static final String PROP_SUCURSALDEST = "sucursalDest";
    private String busquedaDestino;
    public static final String PROP_BUSQUEDADESTINO = "busquedaDestino";
    /**
     * Direction filter: Enviadas matches the origin branch (st.sucOri), Recibidas matches the
     * destination (st.sucDes), and Todas or a blank value adds no branch condition.
     */
    private String type;
    public static final String PROP_TYPE = "type";
    /**
     * The article filter applies only while busArt is also true; either one alone leaves the
     * detail joins and the :art condition out of both queries.
     */
    private Articulo articulo;
    public static final String PROP_ARTICULO = "articulo";
    private boolean busArt;
    public static final String PROP_BUSART = "busArt";
    /**
     * fini and ffin are the inclusive bounds of the BETWEEN test on st.fecha.
     */
    private Date fini;
    public static final String PROP_FINI = "fini";
    private Date ffin;
    public static final String PROP_FFIN = "ffin";
    /**
     * Vigente adds status 1, Cancelado adds status -1, and an empty string or any other value adds
     * no status condition.
     */
    private String estado;
    public static final String PROP_ESTADO = "estado";

    /**
     * The defaults search current (Vigente) requests of every direction whose fecha lies between
     * two timestamps taken at construction, with the article filter off.
     */
    public SolicitudTraspasoController() {
        super(SolicitudTraspaso.class);
        listaSolicitudesRecibidas = new ArrayList<SolicitudTraspaso>();
        busArt = false;
        fini = new Date();
        ffin = new Date();
        estado = "Vigente";
        type = "Todas";
        sucursalDest = 0;
    }

    @Override
    public int inicializarBusqueda(){
        int count = 0;
        EntityManager em = getEntityManager();
        if(em != null){
            // COUNT(DISTINCT st) is needed because the joins yield one row per detail or package
            // line: a request holding the article on three lines would otherwise count three
            // times. The LEFT JOIN on package lines keeps details without packages, so they can
            // still match through dst.articulo.
            String sql = "SELECT COUNT(DISTINCT st) FROM SolicitudTraspaso st "
                    + (getArticulo() != null && busArt ? "INNER JOIN st.detalleSTList dst LEFT JOIN dst.detallePaqSTList dstp " : "") +
                    "WHERE  st.fecha BETWEEN :fini AND :ffin ";

            if (!getType().equals("Todas") && !getType().trim().isEmpty()) {
                if(getType().equals("Enviadas"))
                    sql += "AND st.sucOri = :suc ";
                else if(getType().equals("Recibidas"))
                    sql += "AND st.sucDes = :suc ";
            } 
            // The search text is matched against the folio, which CONCAT turns into a string so
            // LIKE can apply, and against both aliases. With busqueda "12", the pattern %12%
            // matches folio 312 or an alias containing 12.
            sql += (getArticulo() != null && busArt ? "AND (dst.articulo = :art OR dstp.articulo1 = :art) " : "") +
                    " AND (CONCAT('',st.folio) LIKE :bus OR st.aliasDes LIKE :bus OR st.aliasOri LIKE :bus) ";
            
            // estado must not be null here, since equals is called on it directly.
            if(!estado.equals("")){
                if(estado.equals("Vigente"))
                    sql += "AND st.status = 1 ";
                else if(estado.equals("Cancelado"))
                    sql += "AND st.status = -1 ";
            }
            Query q = em.createQuery(sql);
            // Wraps the inherited search text in % so it matches anywhere in the field.
            q.setParameter("bus", "%" + getBusqueda() + "%");
            // Parameters are bound under exactly the conditions that added them to the string;
            // binding a name the query lacks, or leaving one unbound, makes JPA reject the query.
            if (!getType().equals("Todas") && !getType().trim().isEmpty()) {
                if(getType().equals("Enviadas"))
                    q.setParameter("suc", sucursal_ID);
                else if(getType().equals("Recibidas"))
                    q.setParameter("suc", sucursal_ID);
            } 
            q.setParameter("fini", fini);
            q.setParameter("ffin", ffin);
            if(getArticulo() != null && busArt)
                q.setParameter("art", getArticulo());
            // JPQL COUNT yields a Long, which is narrowed to int for the pager.
            count = ((Long)q.getSingleResult()).intValue();
            em.close();
        }
        return count;
    }
    
    @Override
    public void updateListaElementos(int pagina, int tamPag){
         EntityManager em = getEntityManager();
         if(em != null){
            setListaElementos(new ArrayList<SolicitudTraspaso>());            
            // DISTINCT removes the repeated rows that the article joins produce, as in the count
            // query.
            String sql = "SELECT DISTINCT st FROM SolicitudTraspaso st "
                    + (getArticulo() != null && busArt ? "INNER JOIN st.detalleSTList dst LEFT JOIN dst.detallePaqSTList dstp " : "") +
                    "WHERE  st.fecha BETWEEN :fini AND :ffin ";

            if (!getType().equals("Todas") && !getType().trim().isEmpty()) {
                if(getType().equals("Enviadas"))
                    sql += "AND st.sucOri = :suc ";
                else if(getType().equals("Recibidas"))
                    sql += "AND st.sucDes = :suc ";
            } 
            sql += (getArticulo() != null && busArt ? "AND (dst.articulo = :art OR dstp.articulo1 = :art )" : "") +
                    " AND (CONCAT('',st.folio) LIKE :bus OR st.aliasDes LIKE :bus OR st.aliasOri LIKE :bus) ";            
            
            if(!estado.equals("")){
                if(estado.equals("Vigente"))
                    sql += "AND st.status = 1 ";
                else if(estado.equals("Cancelado"))
                    sql += "AND st.status = -1 ";
            }
            Query q = em.createQuery(sql);
            q.setParameter("bus", "%" + getBusqueda() + "%");
            if (!getType().equals("Todas") && !getType().trim().isEmpty()) {
                if(getType().equals("Enviadas"))
                    q.setParameter("suc", sucursal_ID);
                else if(getType().equals("Recibidas"))
                    q.setParameter("suc", sucursal_ID);
            } 
            q.setParameter("fini", fini);
            q.setParameter("ffin", ffin);
            if(getArticulo() != null && busArt)
                q.setParameter("art", getArticulo());
            // The offset and limit must follow the same filters as inicializarBusqueda, or the
            // page count and the pages will disagree.
            q.setFirstResult(tamPag * pagina);
            q.setMaxResults(tamPag);
            setListaElementos(q.getResultList());            
            em.close();
        }
    }
 
    /**
     * Next folio for an origin branch: it sorts that branch's folios in descending order and takes
     * the first folio+1, so a highest folio of 57 gives 58. With no requests for the branch,
     * getSingleResult throws and the method returns 0; it also returns 0 when there is no
     * EntityManager.
     */
    public long getNextFolio(long suc_id){
        long n = 0L;
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT st.folio+1 FROM SolicitudTraspaso st WHERE st.sucOri = :suc ORDER BY st.folio DESC";
            Query q = em.createQuery(sql, Long.class);
            q.setParameter("suc", suc_id);
            q.setMaxResults(1);
            try{
                n = (long) q.getSingleResult();
            } catch(Exception exc){
                System.out.println(exc.getMessage());
                n = 0L;
            }
            em.close();
        }
        return n;
    }
 
    /**
     * Reports whether a folio is taken for the origin branch. A found row keeps true; when no row
     * exists, getSingleResult throws NoResultException and the catch sets false.
     */
    public boolean existe(long folio, long suc_id){
        boolean existe = true;
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT st.folio FROM SolicitudTraspaso st WHERE st.folio = :fol AND st.sucOri = :suc";
            Query q = em.createQuery(sql);
            q.setParameter("fol", folio);
            q.setParameter("suc", suc_id);
            q.setMaxResults(1);
            try{
                q.getSingleResult();
            } catch(Exception ex){
                existe = false;
            }           
        }
        return existe;
    }
 
    /**
     * Finds a request by folio plus both origin and destination branches; any exception, including
     * no match, yields null.
     */
    public SolicitudTraspaso buscarSolicitudTraspaso(long folio, int sucOri, int sucDes){
        SolicitudTraspaso str = null;
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT st FROM SolicitudTraspaso st WHERE st.folio = :fol AND st.sucOri = :sucOri AND st.sucDes = :sucDes ";
            Query q = getEntityManager().createQuery(sql);
            q.setParameter("fol", folio);
            q.setParameter("sucOri", sucOri);
            q.setParameter("sucDes", sucDes);
            q.setMaxResults(1);
            try{
                str = (SolicitudTraspaso) q.getSingleResult();
            } catch(Exception ex){
                str = null;
            }
            em.close();
        }
        return str;
    }
    
    /**
     * Sums the article's sale-line (DetalleV) quantities whose sale date lies in the given range.
     * The parameters shadow the controller's own fini and ffin, so the filter dates play no part.
     * JPQL SUM over no rows returns null rather than zero; the ZERO return only applies when the
     * EntityManager is not open.
     */
    public BigDecimal getTotalVendidos(Articulo a, Date fini, Date ffin){
        EntityManager em = getEntityManager();
        if(em.isOpen()){
            String s = "SELECT SUM(d.cantidad) FROM DetalleV d WHERE d.venta.fecha BETWEEN :ini AND :fin AND d.articulo.artId = :artId";
            Query q = em.createQuery(s);
            q.setParameter("ini", fini);
            q.setParameter("fin", ffin);
            q.setParameter("artId", a.getArtId());
            BigDecimal tot = (BigDecimal) q.getSingleResult();
            em.close();
            return tot;
        }
               
        return BigDecimal.ZERO;
    }
        
    /**
     * Native SQL total of detalleST quantities for the article across active (status 1) requests
     * leaving branch sucId. When no rows match, SUM yields null and that null is returned; any
     * exception is logged and the result stays zero.
     */
    public BigDecimal getEnTransito(Articulo a, int sucId){
        EntityManager em = getEntityManager();
        BigDecimal respuesta = BigDecimal.ZERO;
        if(em.isOpen()){
            String sql = "SELECT SUM(cantidad) as tot FROM detalleST d INNER JOIN solicitudTraspaso st ON st.str_id = d.str_id WHERE d.art_id = ?1 AND st.status = 1 AND st.sucOri = ?2 ";
            Query q = em.createNativeQuery(sql);
            System.out.println("SUC_ID: " + sucId);
            q.setParameter(1, a.getArtId());
            q.setParameter(2, sucId);
            try{
                respuesta = (BigDecimal)q.getSingleResult();
            } catch(Exception e){
                Logger.getLogger(SolicitudTraspaso.class.getName()).log(Level.SEVERE, null, e);
            }
        }
        return respuesta;
    }
    
    public String getEstado() {
        return estado;
    }

    /**
     * Each filter setter follows this pattern: store the value, fire the change with the old and
     * new values, then call actualizarResultados.
     */
    public void setEstado(String estado) {
        String oldEstado = this.estado;
        this.estado = estado;
        propertyChangeSupport.firePropertyChange(PROP_ESTADO, oldEstado, estado);
        actualizarResultados();
    }

    public Date getFfin() {
        return ffin;
    }

    public void setFfin(Date ffin) {
        Date oldFfin = this.ffin;
        this.ffin = ffin;
        propertyChangeSupport.firePropertyChange(PROP_FFIN, oldFfin, ffin);
        actualizarResultados();
    }

    public Date getFini() {
        return fini;
    }

    public void setFini(Date fini) {
        Date oldFini = this.fini;
        this.fini = fini;
        propertyChangeSupport.firePropertyChange(PROP_FINI, oldFini, fini);
        actualizarResultados();
    }

    public boolean isBusArt() {
        return busArt;
    }

    public void setBusArt(boolean busArt) {
        boolean oldBusArt = this.busArt;
        this.busArt = busArt;
        propertyChangeSupport.firePropertyChange(PROP_BUSART, oldBusArt, busArt);
        actualizarResultados();
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo articulo) {
        Articulo oldArticulo = this.articulo;
        this.articulo = articulo;
        propertyChangeSupport.firePropertyChange(PROP_ARTICULO, oldArticulo, articulo);
        actualizarResultados();
    }
    
    

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String oldType = this.type;
        this.type = type;
        propertyChangeSupport.firePropertyChange(PROP_TYPE, oldType, type);
        actualizarResultados();
    }

    public String getBusquedaDestino() {
        return busquedaDestino;
    }

    public void setBusquedaDestino(String busquedaDestino) {
        String oldBusquedaDestino = this.busquedaDestino;
        this.busquedaDestino = busquedaDestino;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDADESTINO, oldBusquedaDestino, busquedaDestino);
        actualizarResultados();
    }

    public int getSucursalDest() {
        return sucursalDest;
    }

    /**
     * Unlike the filter setters, this one only fires the property change and does not call
     * actualizarResultados.
     */
    public void setSucursalDest(int sucursalDest) {
        int oldSucursalDest = this.sucursalDest;
        this.sucursalDest = sucursalDest;
        propertyChangeSupport.firePropertyChange(PROP_SUCURSALDEST, oldSucursalDest, sucursalDest);
    }

    public List<SolicitudTraspaso> getListaSolicitudesRecibidas() {
        return listaSolicitudesRecibidas;
    }

    public void setListaSolicitudesRecibidas(List<SolicitudTraspaso> listaSolicitudesRecibidas) {
        List<SolicitudTraspaso> oldListaSolicitudesRecibidas = this.listaSolicitudesRecibidas;
        this.listaSolicitudesRecibidas = listaSolicitudesRecibidas;
        propertyChangeSupport.firePropertyChange(PROP_LISTASOLICITUDESRECIBIDAS, oldListaSolicitudesRecibidas, listaSolicitudesRecibidas);
    }
    
    public int getSucursal_ID() {
        return sucursal_ID;
    }

    public void setSucursal_ID(int sucursal_ID) {
        int oldSucursal_ID = this.sucursal_ID;
        this.sucursal_ID = sucursal_ID;
        propertyChangeSupport.firePropertyChange(PROP_SUCURSAL_ID, oldSucursal_ID, sucursal_ID);
    }

    /**
     * Returns the inherited list field itself, so callers see the page that updateListaElementos
     * stored last.
     */
    @Override
    public List<SolicitudTraspaso> getListaElementos() {
        return listaElementos;
    }
}
