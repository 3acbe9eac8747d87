/*
 * Searches purchases (Compra) in a date range and pairs each one with its Historial row; it also
 * cancels purchases and loads their detail lines. inicializarBusqueda returns the total row count
 * and updateListaElementos loads one page. Both build the same filter from the search text, the
 * date range, estado and the optional article, so count and pages agree. Each filter setter fires
 * its property event and then calls the inherited actualizarResultados.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.CompraHistorial;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.Compra;
import jalralio.smodulos.jpa.DetalleC;
import jalralio.smodulos.jpa.Historial;

public class CompraController extends AbstractFacadePaginado<Compra,CompraHistorial>{
    private Date fechaIni = new Date(); // PROPERTY CHANGE2
    public static final String PROP_FECHAINI = "fechaIni";
    private Date fechaFin = new Date(); // PROPERTY CHANGE2
    public static final String PROP_FECHAFIN = "fechaFin";
    /**
     * "Vigente" keeps only status 1 and "Cancelado" keeps only status -1. Any other value applies
     * no status filter.
     */
    private String estado = "Vigente"; // PROPERTY CHANGE2
    public static final String PROP_ESTADO = "estado";
    /**
     * The article filter applies only when busArt is true and articulo is non-null; either one
     * alone leaves it off.
     */
    private boolean busArt = false; //PROPERTY CHANGE2
    public static final String PROP_BUSART = "busArt";
    private Articulo articulo = null; //PROPERTY CHANGE2
    public static final String PROP_ARTICULO = "articulo";

    public CompraController(){
        super(Compra.class);
    }
    @Override
    public int inicializarBusqueda(){
        int count = 0;
        EntityManager em = getEntityManager();
        if(em!=null){
            // DISTINCT is needed because the join with detalleCList yields one row per detail
            // line. Without it, a purchase with three lines of the chosen article would count
            // three times.
            String sql = "SELECT COUNT(DISTINCT c) FROM Compra c, Historial h " +
                    "INNER JOIN c.proveedor p " +
                    ((busArt&&articulo!=null)?"INNER JOIN c.detalleCList dc ":"") +
                    "WHERE h.tabla = 'Compra' AND c.comId = h.id AND c.fecha BETWEEN :fini AND :ffin AND "
                    + "(p.nombre LIKE :bus OR c.folio LIKE :bus) " +
                    ((busArt&&articulo!=null)?"AND dc.articulo = :art ":"");
            
            if(estado.equals("Vigente")){
                sql+="AND c.status = 1 ";
            }else if(estado.equals("Cancelado")){
                sql+="AND c.status = -1 ";
            }

            // The start date is truncated to 00:00:00.000 and the end date is pushed to
            // 23:59:59.999 in the default time zone, so BETWEEN covers both whole days. For
            // example, with both dates on one day at 15:30, the range spans that entire day.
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
            // The surrounding % signs match the text anywhere inside the provider name or the
            // folio.
            q.setParameter("bus", "%"+getBusqueda()+"%");
            if(busArt&&articulo!=null){
                q.setParameter("art", articulo);
            }
            count = ((Long)q.getSingleResult()).intValue();
            em.close();
        }
        return count;
    }
    @Override
    public void updateListaElementos(int pagina, int tamPag){
        EntityManager em = getEntityManager();
        if(em!=null){
            // Listeners first see an empty list and then the loaded page.
            setListaElementos(new ArrayList<CompraHistorial>());// PROPERTY CHANGE
            String sql = "SELECT c, h FROM Compra c, Historial h " +
                    "INNER JOIN c.proveedor p " +
                    ((busArt&&articulo!=null)?"INNER JOIN c.detalleCList dc ":"") +
                    "WHERE h.tabla = 'Compra' AND c.comId = h.id AND c.fecha BETWEEN :fini AND :ffin " +
                    "AND (p.nombre LIKE :bus OR c.folio LIKE :bus) " +
                    ((busArt&&articulo!=null)?"AND dc.articulo = :art ":"");
            if(estado.equals("Vigente")){
                sql+="AND c.status = 1 ";
            }else if(estado.equals("Cancelado")){
                sql+="AND c.status = -1 ";
            }
            // GROUP BY c collapses the duplicate rows from the detail join, the same way DISTINCT
            // does in the count query.
            sql+="GROUP BY c ORDER BY c.fecha";
            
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
            q.setParameter("bus", "%"+getBusqueda()+"%");
            if(busArt&&articulo!=null){
                q.setParameter("art", articulo);
            }
            // pagina is zero-based: pagina 2 with tamPag 20 skips 40 rows and returns rows 41 to
            // 60.
            q.setFirstResult(tamPag*pagina);
            q.setMaxResults(tamPag);
            List<Object[]> lObjC = q.getResultList();
            List<CompraHistorial> lComHis = new ArrayList<CompraHistorial>();
            // Each row holds the Compra at index 0 and its Historial at index 1, in SELECT order.
            for(Object[] obj:lObjC){
                lComHis.add(new CompraHistorial((Compra)obj[0],(Historial)obj[1]));
            }
            setListaElementos(lComHis);// PROPERTY CHANGE2
            em.close();
        }
        
        
    }

    /**
     * Bulk update that sets status -1, which the "Cancelado" filter matches, and stores the given
     * caja in caja1. It runs on the caller's entity manager: the caller owns it, must have an
     * active transaction for executeUpdate, and closes it. A bulk update bypasses the persistence
     * context, so a Compra already loaded there keeps its old status.
     */
    public void cancelarCompra(Compra c,Caja caja,EntityManager em){
        String sql = "UPDATE Compra c " +
                "SET c.status = -1, " +
                "c.caja1 = :caja " +
                "WHERE c = :com ";
        
        Query q = em.createQuery(sql);
        q.setParameter("com", c);
        q.setParameter("caja", caja);
        q.executeUpdate();
    }
    /**
     * Returns the purchase's detail lines sorted by orden, or an empty list when no entity manager
     * is available.
     */
    public List<DetalleC> obtenerDetalle(Compra com){
        List<DetalleC> lDet = new ArrayList<DetalleC>();
        EntityManager em = getEntityManager();
        if(em!=null){
            String sql = "SELECT dc FROM DetalleC dc WHERE dc.compra = :com ORDER BY dc.orden";
            Query q = em.createQuery(sql);
            q.setParameter("com",com);
            lDet = q.getResultList();
            em.close();
        }
        return lDet;
    }
    public Articulo getArticulo() { // PROPERTY CHANGE3
        return articulo;
    }

    /**
     * Each filter setter stores the value and fires its event with the old and new values before
     * calling actualizarResultados.
     */
    public void setArticulo(Articulo articulo) {// PROPERTY CHANGE2
        Articulo oldArticulo = this.articulo;
        this.articulo = articulo;
        propertyChangeSupport.firePropertyChange(PROP_ARTICULO, oldArticulo, articulo);
        actualizarResultados();
    }

    public boolean isBusArt() { // PROPERTY CHANGE3
        return busArt;
    }

    public void setBusArt(boolean busArt) { // PROPERTY CHANGE2
        boolean oldBusArt = this.busArt;
        this.busArt = busArt;
        propertyChangeSupport.firePropertyChange(PROP_BUSART, oldBusArt, busArt);
        actualizarResultados();
    }

    public String getEstado() {// PROPERTY CHANGE3
        return estado;
    }

    public void setEstado(String estado) {// PROPERTY CHANGE2
        String oldEstado = this.estado;
        this.estado = estado;
        propertyChangeSupport.firePropertyChange(PROP_ESTADO, oldEstado, estado);
        actualizarResultados();
    }

    public Date getFechaIni() {// PROPERTY CHANGE3
        return fechaIni;
    }

    public void setFechaIni(Date fechaIni) {// PROPERTY CHANGE2
        Date oldFechaIni = this.fechaIni;
        this.fechaIni = fechaIni;
        propertyChangeSupport.firePropertyChange(PROP_FECHAINI, oldFechaIni, fechaIni);
        actualizarResultados();
    }

    public Date getFechaFin() {// PROPERTY CHANGE3
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {// PROPERTY CHANGE2
        Date oldFechaFin = this.fechaFin;
        this.fechaFin = fechaFin;
        propertyChangeSupport.firePropertyChange(PROP_FECHAFIN, oldFechaFin, fechaFin);
        actualizarResultados();
    }
    @Override
    public List<CompraHistorial> getListaElementos(){// PROPERTY CHANGE4
        return listaElementos;
    }

}
