/*
 * Pages through inventory adjustments whose fecha falls within a chosen range of days, each paired
 * with the Historial row recorded for it. inicializarBusqueda counts the matches and
 * updateListaElementos loads one page. Both use the same JPQL join and the same widening of the
 * bounds, so the count and the page agree. The two dates are shared state changed through bound
 * setters, which fire a property change and then call actualizarResultados, so changing either
 * bound runs the search again. Both bounds start as the current date, which shows only today's
 * adjustments.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.AjusteInventarioHistorial;
import jalralio.smodulos.jpa.AjusteInventario;
import jalralio.smodulos.jpa.Historial;

public class AjusteInventarioController extends AbstractFacadePaginado<AjusteInventario, AjusteInventarioHistorial> {

    /**
     * Only the calendar day of this value matters, because the queries reset its time to midnight
     * before using it.
     */
    private Date fechaIni;
    public final static String PROP_FECHAINI = "fechaIni";
    private Date fechaFin;
    public final static String PROP_FECHAFIN = "fechaFin";

    public AjusteInventarioController() {
        super(AjusteInventario.class);
        fechaIni = new Date();
        fechaFin = new Date();
    }

    @Override
    public int inicializarBusqueda() {
        int count = 0;
        EntityManager em = getEntityManager();
        if (em != null) {
            // An adjustment is counted only if a Historial row has tabla 'AjusteInventario' and an
            // id equal to its ainId; adjustments without such a row are left out.
            String sql = "SELECT COUNT(i) FROM AjusteInventario i, Historial h WHERE "
                    + "h.tabla = 'AjusteInventario' AND i.ainId = h.id AND i.fecha BETWEEN :fini AND :ffin ";
            // The start bound is truncated to 00:00:00.000 of fechaIni's day, in the default time
            // zone.
            Calendar calIni = Calendar.getInstance();
            calIni.setTime(fechaIni);
            calIni.set(Calendar.HOUR_OF_DAY, 0);
            calIni.set(Calendar.MINUTE, 0);
            calIni.set(Calendar.SECOND, 0);
            calIni.set(Calendar.MILLISECOND, 0);
            // The end bound is pushed to 23:59:59.999 so BETWEEN covers all of fechaFin's day. If
            // both dates fall on the same day, the window is exactly that day. If fechaFin is
            // before fechaIni, nothing matches and the count is 0.
            Calendar calFin = Calendar.getInstance();
            calFin.setTime(fechaFin);
            calFin.set(Calendar.HOUR_OF_DAY, 23);
            calFin.set(Calendar.MINUTE, 59);
            calFin.set(Calendar.SECOND, 59);
            calFin.set(Calendar.MILLISECOND, 999);
            Query q = em.createQuery(sql);
            q.setParameter("fini", calIni.getTime());
            q.setParameter("ffin", calFin.getTime());
            // A JPQL COUNT returns a Long, which is narrowed to int here.
            count = ((Long) q.getSingleResult()).intValue();
            em.close();
        }
        return count;
    }

    @Override
    public void updateListaElementos(int pagina, int tamPag) {
        EntityManager em = getEntityManager();
        if (em != null) {
            // The list is emptied first, so if the query below throws, the list stays empty
            // instead of showing the previous page.
            setListaElementos(new ArrayList<AjusteInventarioHistorial>());
            String sql = "SELECT i, h FROM AjusteInventario i, Historial h WHERE h.tabla = 'AjusteInventario' "
                    + "AND i.ainId = h.id AND i.fecha BETWEEN :fini AND :ffin ORDER BY i.fecha ";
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
            // Pages start at zero: pagina 2 with tamPag 20 skips 40 rows and returns rows 40 to
            // 59, in fecha order.
            q.setFirstResult(tamPag * pagina);
            q.setMaxResults(tamPag);
            List<AjusteInventarioHistorial> lAjuInvIni = new ArrayList<>();
            // Each row is an Object[] in the order of the select: [0] is the adjustment and [1] is
            // its Historial.
            List<Object[]> lObjA = q.getResultList();
            for (Object[] obj : lObjA) {
                lAjuInvIni.add(new AjusteInventarioHistorial(
                        (AjusteInventario) obj[0],
                        (Historial) obj[1])
                );
            }
            setListaElementos(lAjuInvIni);
            em.close();
        }
    }

    public Date getFechaIni() {
        return fechaIni;
    }

    public void setFechaIni(Date fechaIni) {
        Date oldFechaIni = this.fechaIni;
        this.fechaIni = fechaIni;
        // The event fires before the results are refreshed, so listeners see the new bound before
        // the list changes.
        propertyChangeSupport.firePropertyChange(PROP_FECHAINI, oldFechaIni, fechaIni);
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

    @Override
    public List<AjusteInventarioHistorial> getListaElementos() {
        return listaElementos;
    }

}
