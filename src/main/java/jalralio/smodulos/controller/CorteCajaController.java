/*
 * Lists cash-register cuts (CorteCaja) in a date range, each paired with its Historial row. It
 * also answers the queries a cut needs: the total of not-yet-assigned movements per payment type,
 * whether a cut has movements of a type, and lookup of one cut with its history.
 * inicializarBusqueda returns the matching row count and updateListaElementos loads one page, both
 * over the same date filter. The date setters fire their property event and then call the
 * inherited actualizarResultados.
 */
package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.CorteHistorial;
import jalralio.smodulos.jpa.Caja;
import jalralio.smodulos.jpa.CorteCaja;
import jalralio.smodulos.jpa.Historial;

public class CorteCajaController extends AbstractFacadePaginado<CorteCaja,CorteHistorial>{
    
    private Date fechaIni = new Date(); //PROPERTY CHANGE2
    public static final String PROP_FECHAINI = "fechaIni";
    private Date fechaFin = new Date(); //PROPERTY CHANGE2
    public static final String PROP_FECHAFIN = "fechaFin";
           

    public CorteCajaController(){
        super (CorteCaja.class);
    }

    /**
     * Delegates to the inherited crearConHis with the caller's entity manager and returns the
     * Historial it yields. Any exception propagates to the caller.
     */
    public Historial create(CorteCaja cc, EntityManager em) throws Exception{
        return crearConHis(cc,em);
    }
    @Override
    public int inicializarBusqueda(){
        int count = 0;
        EntityManager em = getEntityManager();
        if(em!=null){
            // A Historial row belongs to a cut when h.id equals corId and h.tabla equals the
            // simple class name "CorteCaja". Unlike the purchase search, there is no text filter
            // here.
            String sql = "SELECT COUNT(c) FROM CorteCaja c, Historial h "
                    + "WHERE h.tabla = :tab AND c.corId = h.id AND c.fecha BETWEEN :fini AND :ffin ";
                    
            // The start is truncated to 00:00:00.000 and the end extended to 23:59:59.999, so
            // BETWEEN includes every cut on both boundary days.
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
            q.setParameter("tab", CorteCaja.class.getSimpleName());
            count = ((Long)q.getSingleResult()).intValue();
            em.close();
        }
        return count;
    }
    @Override
    public void updateListaElementos(int pagina, int tamPag){
        EntityManager em = getEntityManager();
        if(em!=null){
            setListaElementos(new ArrayList<CorteHistorial>());// PROPERTY CHANGE
            String sql = "SELECT c, h FROM CorteCaja c, Historial h WHERE h.tabla = :tab AND c.corId = h.id "
                    + "AND c.fecha BETWEEN :fini AND :ffin ORDER BY c.fecha ";
                    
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
            q.setParameter("tab", CorteCaja.class.getSimpleName());
            // Paging is zero-based: pagina 0 with tamPag 25 returns the first 25 cuts by date.
            q.setFirstResult(tamPag*pagina);
            q.setMaxResults(tamPag);
            List<Object[]> lObjC = q.getResultList();
            List<CorteHistorial> lCorHis = new ArrayList<CorteHistorial>();
            for(Object[] obj:lObjC){
                lCorHis.add( new CorteHistorial((CorteCaja)obj[0],(Historial)obj[1]) );
            }
            setListaElementos(lCorHis);// PROPERTY CHANGE2
            em.close();
        }
    }
    /**
     * METODO PARA OBTENER EL TOTAL DE VENTAS/EIMINAR POR TIPO
     */
    public BigDecimal getTotalTipo(Caja caja,int tipoPago, int tipoMov){
        // Starts at 0.00, so callers get a two-decimal zero when nothing matches, no entity
        // manager exists or the query fails.
        BigDecimal tot = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        EntityManager em = getEntityManager();
        if(em!=null){
            // Only movements not yet assigned to a cut are summed: type 1 adds its total and every
            // other type subtracts it. For example, if type 1 totals 500 and type 2 totals 120,
            // tipoMov 0 gives 380.00 and tipoMov 2 gives -120.00.
            String sql = "SELECT SUM(CASE WHEN m.tipo = 1 THEN m.total ELSE -m.total END) FROM Movimiento m WHERE m.corteCaja IS NULL AND m.caja = :caj AND m.tipoPago.tpaId = :t ";
            // tipoMov 0 means no restriction by movement type.
            if(tipoMov!=0)
                sql+="AND m.tipo = :tipoMov";
            
            Query q = em.createQuery(sql, BigDecimal.class);
            q.setParameter("caj",caja);
            q.setParameter("t",tipoPago);
            if(tipoMov!=0)
                q.setParameter("tipoMov",tipoMov);
            try{
                Object obj = q.getSingleResult();
                // SUM over no rows yields null, which keeps the 0.00 default.
                if(obj!=null)
                    tot = ((BigDecimal)obj).setScale(2, RoundingMode.HALF_UP);
            }catch(Exception ex){
                Logger.getLogger(CorteCajaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            em.close();
        }
        return tot;
    }
    /**
     * Returns true when the cut has at least one movement with the given payment type. A missing
     * entity manager or a failed query counts as zero and returns false.
     */
    public boolean tieneMovimientos(Long corId,Integer tpaId){
        Long count = null;
        EntityManager em = getEntityManager();
        if(em!=null){
            String sql = "SELECT COUNT(m) FROM Movimiento m "
                    + "WHERE m.corteCaja.corId = :corId AND m.tipoPago.tpaId = :tpaId";
            
            Query q = em.createQuery(sql);
            q.setParameter("corId", corId);
            q.setParameter("tpaId", tpaId);
            q.setMaxResults(1);
            
            try{
                count = (Long) q.getSingleResult();
            }catch(Exception ex){
                count = 0L;
            }
            em.close();
        }
        count = (count == null) ? 0 : count;
        return !count.equals(0L);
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
    
    /**
     * Returns the cut with its Historial row, or null when no such pair exists, the query fails or
     * no entity manager is available.
     */
    public CorteHistorial getCorteHistorial(Long corId){
        CorteHistorial ch = null;
        EntityManager em = getEntityManager();
        if(em!=null){
            String sql = "SELECT c, h FROM CorteCaja c, Historial h "
                    + "WHERE h.tabla = :tab AND c.corId = h.id AND c.corId = :corId";
            Query q = em.createQuery(sql);
            q.setParameter("corId", corId);
            q.setParameter("tab", CorteCaja.class.getSimpleName());
            q.setMaxResults(1);
            try{
                Object[] obj = (Object[]) q.getSingleResult();
                ch = new CorteHistorial((CorteCaja)obj[0],(Historial)obj[1]);
            }catch(Exception ex){
                ch = null;
            }
            em.close();
            
        }
        return ch;
    }
    @Override
    public List<CorteHistorial> getListaElementos(){// PROPERTY CHANGE4
        return listaElementos;
    }

}
