/*
 * Backs a paged, filterable view of transfers between branches, plus lookups by folio. Three
 * queries share the filter fields (branch, date range, sent or received, optional article, search
 * text and status) and are built the same way. inicializarBusqueda counts the matches,
 * updateListaElementos loads one page into the inherited element list and wraps each transfer in a
 * TraspasoChecker, and listaTraspasoRep returns all matches unpaged. Most filter setters fire a
 * property change and then call actualizarResultados, but setSucursa_ID, setType and setTipo only
 * fire the change. Each query method opens and closes its own EntityManager.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.TraspasoChecker;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Traspaso;

public class TraspasoController extends AbstractFacadePaginado<Traspaso, Traspaso> {
    /**
     * Branch id compared with sucOri or sucDes, depending on type. It is exposed as getSucursa_ID
     * and setSucursa_ID.
     */
    private int sucursal_ID = 0;
    public static final String PROP_SUCURSA_ID = "sucursa_ID";
    private Date fechaIni = new java.util.Date();
    public static final String PROP_FECHAINI = "fechaIni";
    private Date fechaFin = new java.util.Date();
    public static final String PROP_FECHAFIN = "fechaFin";
    /**
     * The article filter applies only when busArt is true and articulo is non-null. Either
     * condition alone leaves the detail joins out.
     */
    private boolean busArt = false;
    public static final String PROP_BUSART = "busArt";
    private Articulo articulo;
    public static final String PROP_ARTICULO = "articulo";
    /**
     * tipo starts at -1, which matches neither ENTRADA nor SALIDA, and none of the queries here
     * read it.
     */
    public static final int ENTRADA = 0;
    public static final int SALIDA = 1;
    private int tipo = -1;
    public static final String PROP_TIPO = "tipo";
    private String busquedaSal = "";
    public static final String PROP_BUSQUEDASAL = "busquedaSal";
    /**
     * Chooses the status filter: Vigente, Cancelado and Aplicado map to status 1, -1 and 2. Any
     * other text, including the empty string, adds no status condition.
     */
    private String estado = "Vigente";
    public static final String PROP_ESTADO = "estado";
    /**
     * Exactly "Enviados" (after trimming) filters on the origin branch. Any other value filters on
     * the destination branch.
     */
    private String type = "Enviados";
    public static final String PROP_TYPE = "type";
    private List<TraspasoChecker> listaTraspasos = new ArrayList<>();
    public static final String PROP_LISTATRASPASOS = "listaTraspasos";
    
    public TraspasoController() {
        super(Traspaso.class);
    }
    
    @Override
    public int inicializarBusqueda(){
        int count = 0;
        EntityManager em = getEntityManager();
        this.setListaTraspasos(new ArrayList<>());
        if(em !=  null){
        // COUNT(DISTINCT t) is needed because the detail joins can yield one row per matching
        // detail or package line of the same transfer.
        String sql = "SELECT COUNT(DISTINCT t) FROM Traspaso t "
                   + (this.articulo != null && busArt ? "INNER JOIN t.detalleTList dt LEFT JOIN dt.detallePaqTList dtp " : "")
                   + "WHERE t.fecha BETWEEN :fini AND :ffin ";
        if(this.getType().trim().equals("Enviados"))
            sql += "AND t.sucOri = :suc ";
        else
            sql += "AND t.sucDes = :suc ";
        sql +=  (this.articulo != null && busArt ? "AND (dt.articulo = :art OR dtp.articulo1 = :art) " : "")
                + "AND (CONCAT('', t.folio) LIKE :bus OR t.aliasDes LIKE :bus OR t.aliasOri LIKE :bus) ";
        if(!estado.equals("")){
            switch (estado) {
                case "Vigente":
                    sql += "AND t.status = 1 "; 
                    break;
                case "Cancelado":
                    sql += "AND t.status = -1 "; 
                    break;
                case "Aplicado":
                    sql += "AND t.status = 2 "; 
                    break;
                default:
                    break;
            }
        }
        Query q = em.createQuery(sql);
        // The dates are bound unchanged, so the times of day in fechaIni and fechaFin limit the
        // range.
        q.setParameter("fini", this.fechaIni);
        q.setParameter("ffin", this.fechaFin);
        q.setParameter("suc", this.sucursal_ID);
        q.setParameter("bus", "%" + this.busquedaSal + "%");
        if(this.articulo != null && busArt)
            q.setParameter("art", articulo);
        // JPQL COUNT yields a Long, which is narrowed here to int.
        count = ((Long)q.getSingleResult()).intValue();
        em.close();
      }
      return count;
    }
    
    @Override
    public void updateListaElementos(int pagina, int tamPag){
        EntityManager em = getEntityManager();
        if(em !=  null){
            this.setListaElementos(new ArrayList<>());
            String sql = "SELECT DISTINCT t FROM Traspaso t "
                    + (this.articulo != null && busArt ? "INNER JOIN t.detalleTList dt LEFT JOIN dt.detallePaqTList dtp " : "")
                    + "WHERE t.fecha BETWEEN :fini AND :ffin ";
            if(this.getType().trim().equals("Enviados"))
                sql += "AND t.sucOri = :suc ";
            else
                sql += "AND t.sucDes = :suc ";
            sql +=  (this.articulo != null && busArt ? "AND (dt.articulo = :art OR dtp.articulo1 = :art) " : "")
                    + "AND (CONCAT('', t.folio) LIKE :bus OR t.aliasDes LIKE :bus OR t.aliasOri LIKE :bus ) ";
            // This switch has no empty check, but an empty estado reaches default and adds
            // nothing, so it filters the same way as the count query.
            switch (estado) {
                case "Vigente":
                    sql += "AND t.status = 1 "; 
                    break;
                case "Cancelado":
                    sql += "AND t.status = -1 "; 
                    break;
                case "Aplicado":
                    sql += "AND t.status = 2 "; 
                    break;
                default:
                    break;
            }
            Query q = em.createQuery(sql);
            q.setParameter("fini", this.fechaIni);
            q.setParameter("ffin", this.fechaFin);
            q.setParameter("suc", this.sucursal_ID);
            q.setParameter("bus", "%" + this.busquedaSal + "%");
            if(this.articulo != null && busArt)
                q.setParameter("art", articulo);
            // Page 2 with tamPag 20 skips 40 rows and returns rows 40 to 59. No ORDER BY is given,
            // so the database decides the row order across pages.
            q.setFirstResult(tamPag * pagina);
            q.setMaxResults(tamPag);
            this.setListaElementos(q.getResultList());
            // Must follow setListaElementos, because cargarTraspasosTracker reads the element list
            // that was just stored.
            cargarTraspasosTracker();
            em.close();
        }
    }
    
    /**
     * Returns every match of the current filters without paging, or an empty list when no
     * EntityManager is available.
     */
    public List<Traspaso> listaTraspasoRep(){
        List<Traspaso> listaTraspasosRep = new ArrayList<>();
        EntityManager em = this.getEntityManager();
        if(em != null){
            String sql = "SELECT DISTINCT t FROM Traspaso t "
                    + (articulo != null && busArt ? "INNER JOIN t.detalleTList dt LEFT JOIN dt.detallePaqTList dtp " : "")
                    + "WHERE t.fecha BETWEEN :fini AND :ffin ";
            if(this.getType().trim().equals("Enviados"))
                sql += "AND t.sucOri = :suc ";
            else
                sql += "AND t.sucDes = :suc ";
            sql += (articulo != null && busArt ? "AND (dt.articulo = :art OR dtp.articulo1 = :art) " : "")
                    + "AND (CONCAT('', t.folio) LIKE :bus OR t.aliasDes LIKE :bus OR t.aliasOri LIKE :bus ) ";
            if(!estado.equals("")){
                switch (estado) {
                    case "Vigente":
                        sql += "AND t.status = 1 "; 
                        break;
                    case "Cancelado":
                        sql += "AND t.status = -1 "; 
                        break;
                    case "Aplicado":
                        sql += "AND t.status = 2 "; 
                        break;
                    default:
                        break;
                }
            }
            Query q = em.createQuery(sql);
            q.setParameter("fini", this.fechaIni);
            q.setParameter("ffin", this.fechaFin);
            q.setParameter("suc", sucursal_ID);
            q.setParameter("bus", "%" + busquedaSal + "%");
            if(this.articulo != null && busArt)
                q.setParameter("art", articulo);
            listaTraspasosRep = q.getResultList();
            em.close();
        }
        return listaTraspasosRep;
    }
    
    /**
     * Replaces the checker list with one TraspasoChecker per loaded transfer, in the same order.
     * Setting an empty list first makes the final set fire even when the new list equals the old
     * one, because PropertyChangeSupport skips equal values.
     */
    public void cargarTraspasosTracker(){
        List<TraspasoChecker> tmp = new ArrayList<>();
        this.setListaTraspasos(new ArrayList<>());
        for (Traspaso t : super.listaElementos)
            tmp.add(new TraspasoChecker(t));
        this.setListaTraspasos(tmp);
    }
    
    /**
     * Returns the highest existing origin folio for branch suc_id plus one, so with folios 7 and
     * 12 it returns 13. With no transfers from that branch, getSingleResult throws, the message is
     * printed and 0 is returned. It also returns 0 when no EntityManager is available.
     */
    public long getNextFolio(long suc_id){
        long n = 0;
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT t.folio+1 FROM Traspaso t WHERE t.sucOri = :suc ORDER BY t.folio DESC";
            Query q = em.createQuery(sql, Long.class);
            q.setParameter("suc", suc_id);
            q.setMaxResults(1);
            try{
                n = (long) q.getSingleResult();
            }catch(Exception exc){
                System.out.println(exc.getMessage());
                n = 0;
            }
            em.close();
        }
        return n;
    }
    
    /**
     * True when a transfer with this folio leaves branch suc_id. Any query failure, including
     * finding no row, gives false; only a missing EntityManager leaves the default true.
     */
    public boolean existe(long folio, long suc_id){
        boolean existe = true;
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT t.folio FROM Traspaso t WHERE t.folio = :fol AND t.sucOri = :suc";
            Query q = em.createQuery(sql);
            q.setParameter("fol", folio);
            q.setParameter("suc", suc_id);
            q.setMaxResults(1);
            try{
                q.getSingleResult();
            }catch(Exception ex){
                existe = false;
            }
            em.close();
        }
        return existe;
    }
    
    /**
     * Finds the transfer by folio and both branches, returning null when none matches or the query
     * fails.
     */
    public Traspaso buscarTraspaso(long folio, int sucOri, int sucDes){
        Traspaso tra = null;
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT t FROM Traspaso t WHERE t.folio = :fol AND t.sucOri = :sucOri AND t.sucDes = :sucDes ";
            Query q = em.createQuery(sql);
            q.setParameter("fol", folio);
            q.setParameter("sucOri", sucOri);
            q.setParameter("sucDes", sucDes);
            q.setMaxResults(1);
            try{
                tra = (Traspaso)q.getSingleResult();
            }catch(Exception ex){
                tra = null;
            }
            em.close();
        }
        return tra;
    }

    public List<TraspasoChecker> getListaTraspasos() {
        return listaTraspasos;
    }

    public void setListaTraspasos(List<TraspasoChecker> listaTraspasos) {
        List<TraspasoChecker> oldListaTraspasos = this.listaTraspasos;
        this.listaTraspasos = listaTraspasos;
        propertyChangeSupport.firePropertyChange(PROP_LISTATRASPASOS, oldListaTraspasos, listaTraspasos);
    }
    
    public String getType() {
        return type;
    }

    public void setType(String type) {
        String oldType = this.type;
        this.type = type;
        propertyChangeSupport.firePropertyChange(PROP_TYPE, oldType, type);
    }
    
    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        String oldEstado = this.estado;
        this.estado = estado;
        propertyChangeSupport.firePropertyChange(PROP_ESTADO, oldEstado, estado);
        // Changing the status filter triggers actualizarResultados, as do the search text,
        // article, busArt and both date setters.
        actualizarResultados();
    }

    public String getBusquedaSal() {
        return busquedaSal;
    }

    public void setBusquedaSal(String busquedaSal) {
        String oldBusquedaSal = this.busquedaSal;
        this.busquedaSal = busquedaSal;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDASAL, oldBusquedaSal, busquedaSal);
        actualizarResultados();
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        int oldTipo = this.tipo;
        this.tipo = tipo;
        propertyChangeSupport.firePropertyChange(PROP_TIPO, oldTipo, tipo);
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

    public boolean isBusArt() {
        return busArt;
    }

    public void setBusArt(boolean busArt) {
        boolean oldBusArt = this.busArt;
        this.busArt = busArt;
        propertyChangeSupport.firePropertyChange(PROP_BUSART, oldBusArt, busArt);
        actualizarResultados();
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        Date oldFechaFin = this.fechaFin;
        this.fechaFin = fechaFin;
        propertyChangeSupport.firePropertyChange(PROP_FECHAFIN, oldFechaFin, fechaFin);
        actualizarResultados();
    }

    public Date getFechaIni() {
        return fechaIni;
    }

    public void setFechaIni(Date fechaIni) {
        Date oldFechaIni = this.fechaIni;
        this.fechaIni = fechaIni;
        propertyChangeSupport.firePropertyChange(PROP_FECHAINI, oldFechaIni, fechaIni);
        actualizarResultados();
    }

    public int getSucursa_ID() {
        return sucursal_ID;
    }

    /**
     * Does not call actualizarResultados, unlike the date and search setters.
     */
    public void setSucursa_ID(int sucursa_ID) {
        int oldSucursa_ID = this.sucursal_ID;
        this.sucursal_ID = sucursa_ID;
        propertyChangeSupport.firePropertyChange(PROP_SUCURSA_ID, oldSucursa_ID, sucursa_ID);
    }

    @Override
    public List<Traspaso> getListaElementos() {
        return this.listaElementos;
    }
}
