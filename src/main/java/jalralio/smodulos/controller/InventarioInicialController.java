/*
 * Pages through initial-inventory records that have a matching history row within a date range,
 * and also lists articles and resets stock. inicializarBusqueda counts the matches and
 * updateListaElementos loads one page. Both build the same day-widened bounds from fechaIni and
 * fechaFin and use the same join, so the count and the pages agree. Changing either date fires a
 * property change and then calls actualizarResultados. A factory set on this controller is also
 * handed to an inner ArticuloController.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.InventarioInicialHistorial;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.InventarioInicial;

public class InventarioInicialController extends AbstractFacadePaginado<InventarioInicial , InventarioInicialHistorial>{
    /**
     * Start of the date filter. Only its calendar day matters, because both queries move it back
     * to midnight.
     */
    private Date fechaIni = new Date();
	public final static String PROP_FECHAINI = "fechaIni";
	private Date fechaFin = new Date();
	public final static String PROP_FECHAFIN = "fechaFin";
	private ArticuloController articuloController = new ArticuloController();

    public InventarioInicialController()
    {
        super(InventarioInicial.class);
    }

    /**
     * Counts inventory rows joined to Historial rows whose tabla is 'InventarioInicial' and whose
     * id equals invId, so inventory rows without such a history row are not counted. Returns 0
     * when no EntityManager is available.
     */
    @Override
    public int inicializarBusqueda()
    {
        int count = 0;
        EntityManager em = getEntityManager();
        if (em != null){
            String sql = "SELECT COUNT(i) FROM InventarioInicial i, Historial h WHERE h.tabla = 'InventarioInicial' AND i.invId = h.id AND i.fecha BETWEEN :fini AND :ffin ";
            // Widens the range to whole days: a start at 14:30 becomes 00:00:00.000 of that day,
            // and an end at 09:15 becomes 23:59:59.999 of its day. A range whose two dates fall on
            // the same day therefore still covers that full day.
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
            q.setParameter("fini",calIni.getTime());
            q.setParameter("ffin",calFin.getTime());
            count = ((Long) q.getSingleResult()).intValue();
            em.close();
        }
        return count;
    }

    @Override
    public void updateListaElementos(int pagina, int tamPag)
    {
    	EntityManager em = getEntityManager();
        if (em != null){
            // Clears the list before querying, so listeners see an empty list before the new page.
            setListaElementos(new ArrayList<InventarioInicialHistorial>());
            String sql = "SELECT i, h FROM InventarioInicial i, Historial h WHERE h.tabla = 'InventarioInicial' AND i.invId = h.id AND " +
						 "i.fecha BETWEEN :fini AND :ffin ORDER BY i.fecha ";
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
            q.setParameter("fini",calIni.getTime());
            q.setParameter("ffin",calFin.getTime());
            // The offset is page times size: page 2 with 20 rows per page skips 40 rows and
            // returns rows 41 to 60 in date order.
            q.setFirstResult(tamPag * pagina);
            q.setMaxResults(tamPag);
            List<Object[]> lObjI = q.getResultList();
            List<InventarioInicialHistorial> lInvI = new ArrayList<InventarioInicialHistorial>();
            // Each result row is an Object[] with the InventarioInicial at index 0 and its
            // Historial at index 1, following the order of the SELECT.
            for (Object[] obj : lObjI){
                lInvI.add(new InventarioInicialHistorial((InventarioInicial) obj[0], (Historial) obj[1]));
            }
            setListaElementos(lInvI);
            em.close();
        }
    }

	public Date getFechaIni()
    {
        return fechaIni;
    }

    public void setFechaIni(Date fechaIni)
    {
        Date oldFechaIni = this.fechaIni;
        this.fechaIni = fechaIni;
        propertyChangeSupport.firePropertyChange(PROP_FECHAINI, oldFechaIni, fechaIni);
		// The property change fires first and the refresh runs right after, so setting both dates
		// in a row triggers the refresh twice.
		actualizarResultados();
    }

    public Date getFechaFin()
    {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin)
    {
        Date oldFechaFin = this.fechaFin;
        this.fechaFin = fechaFin;
        propertyChangeSupport.firePropertyChange(PROP_FECHAFIN, oldFechaFin, fechaFin);
		actualizarResultados();
    }

    /**
     * Lists non-service articles whose status is not -1. The inner joins drop articles lacking a
     * category or department. tipo 1 keeps articles with an empty paqueteList1, tipo 2 those with
     * a non-empty one, and other values add no filter. ord 0 sorts by department, category,
     * description and clave, ord 1 by location, description and clave, and other values leave the
     * order unset. Returns an empty list without an EntityManager.
     */
    public List<Articulo> obtenerListaArticulos(int ord, int tipo)
    {
        List<Articulo> lArt = new ArrayList<Articulo>();
        EntityManager em = getEntityManager();
        if (em != null){
            String sql = "SELECT a FROM Articulo a INNER JOIN a.categoria c INNER JOIN c.departamento d WHERE a.servicio = false AND a.status != -1 ";
            switch (tipo){
                case 1:
                    sql += "AND a.paqueteList1 IS EMPTY ";
                    break;
                case 2:
                    sql += "AND a.paqueteList1 IS NOT EMPTY ";
                    break;
                default:
                    break;
            }
            switch (ord){
                case 0:
                    sql += "ORDER BY d.nombre, c.nombre, a.descripcion, a.clave";
                    break;
                case 1:
                    sql += "ORDER BY a.localizacion, a.descripcion, a.clave";
                    break;
                default:
                    break;
            }
            Query q = em.createQuery(sql);
            lArt = q.getResultList();
            em.close();
        }
        return lArt;
    }

	/**
	 * Sets existencia to 0 on every non-service article through the caller's EntityManager. It
	 * neither begins, commits nor closes anything, so the caller must already have a transaction
	 * active, as JPA executeUpdate needs one.
	 */
	public void reestablecerInventario(EntityManager em)
    {
        String sql = "UPDATE Articulo a SET a.existencia = 0 WHERE a.servicio = false";
        Query q = em.createQuery(sql);
        q.executeUpdate();
    }

	/**
	 * Keeps the inner ArticuloController on the same factory as this controller.
	 */
	@Override
	public void setEntityManagerFactory(EntityManagerFactory emf)
	{
		super.setEntityManagerFactory(emf);
		articuloController.setEntityManagerFactory(emf);
	}

	@Override
	public List<InventarioInicialHistorial> getListaElementos()
	{
		return listaElementos;
	}
}
