/*
 * Reports sales income per seller over a date range and keeps a searchable list of sellers that
 * are not eliminated. Both reports add up signed movement totals reached through three paths:
 * direct sales, credit notes, and payments on customer credit. One report keeps only movements
 * with no seller, and the other groups them by seller. The list follows the busqueda property:
 * setting it fires a change and reloads listaVendedores, which fires its own change. The factory
 * must be set through setEntityManagerFactory before any call, and each method opens and closes
 * its own EntityManager.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.VendedorIngreso;
import jalralio.smodulos.jpa.Vendedor;

public class VendedorController extends AbstractFacade<Vendedor>
{
	private EntityManagerFactory emf = null;
	private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	
	private String busqueda = "";
	public static final String PROP_BUSQUEDA = "busqueda";
	private List<Vendedor> listaVendedores = new ArrayList<>();
	public static final String PROP_LISTAVENDEDORES = "listaVendedores";
	
	public VendedorController() {
		super(Vendedor.class);
	}
	
	// obtiene el total de ventas sin vendedor
	public BigDecimal totalVentasSinVendedor(Date fIni, Date fFin)
	{
		BigDecimal tot = null;
                EntityManager em = getEntityManager();
		if(em != null)
		{
			// Each movement is dated through its historial row. tipo 1 adds its total and any
			// other tipo subtracts it, so a tipo 1 movement of 100 and another of 30 give 70.
			// GROUP BY mov_id leaves one row per movement even when historial holds several for
			// it, and carrying mov_id keeps UNION from merging two movements of equal amount. Only
			// sales and credit notes with a null vnd_id count, and movements with tpa_id 3 are
			// left out.
			String sql = "SELECT SUM(me.entrada) AS totalEnt "
						+ "FROM( "
						+ "SELECT m.mov_id, IF(m.tipo = 1, m.total, -m.total) AS entrada, v.vnd_id "
						+ "FROM movimiento m "
						+ "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
						+ "INNER JOIN venta v ON v.ven_id = m.ven_id AND v.vnd_id IS NULL "
						+ "WHERE CAST(h.fecha AS DATE) BETWEEN ?1 AND ?2 AND m.tpa_id != 3 "
						+ "GROUP BY m.mov_id "
						+ "UNION "
						+ "SELECT m.mov_id, IF(m.tipo = 1, m.total, -m.total) AS entrada, nc.vnd_id "
						+ "FROM movimiento m "
						+ "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
						+ "INNER JOIN notaCredito nc ON nc.ncr_id = m.ncr_id AND nc.vnd_id IS NULL "
						+ "WHERE CAST(h.fecha AS DATE) BETWEEN ?1 AND ?2 AND m.tpa_id != 3 "
						+ "GROUP BY m.mov_id "
						+ "UNION "
						+ "SELECT m.mov_id, IF(m.tipo = 1, m.total, -m.total) AS entrada, v.vnd_id "
						+ "FROM movimiento m "
						+ "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
						+ "INNER JOIN abonoCliente ac ON ac.acl_id = m.acl_id "
						+ "INNER JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id "
						+ "INNER JOIN venta v ON v.ven_id = cc.ven_id AND v.vnd_id IS NULL "
						+ "WHERE CAST(h.fecha AS DATE) BETWEEN ?1 AND ?2 AND m.tpa_id != 3 "
						+ "GROUP BY m.mov_id) me ";
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			Query q = em.createNativeQuery(sql);
			try {
				// Formatting and parsing back at day precision drops the time of day, so a date at
				// 14:30 is passed as midnight of that day. This matches the CAST to DATE in the
				// query, and BETWEEN then includes both end days.
				q.setParameter(1, sdf.parse(sdf.format(fIni)));
				q.setParameter(2, sdf.parse(sdf.format(fFin)));
			} catch (ParseException ex) {
				Logger.getLogger(VendedorController.class.getName()).log(Level.SEVERE, null, ex);
			}
			q.setMaxResults(1);
			try
			{
				tot = (BigDecimal) q.getSingleResult();
			}
			catch(Exception ex)
			{
				tot = BigDecimal.ZERO;
			}
			em.close();
		}
		// SUM over no rows gives NULL, and a failed query is also turned into zero, so callers
		// always receive a number.
		return (tot == null ? BigDecimal.ZERO : tot);
	}
	
	// obtiene una lista de las ventas por vendedores en cierto periodo
	public List<VendedorIngreso> listaVentasPorIngresos(Date fIni, Date fFin)
	{
		List<VendedorIngreso> lVenIng = new ArrayList<>();
                EntityManager em = getEntityManager();
		if(em != null)
		{
			// Uses the same three movement paths as totalVentasSinVendedor without the null-seller
			// filter, summed per vnd_id. The inner join to vendedor drops the group with no
			// seller, which only totalVentasSinVendedor reports.
			String sql = "SELECT ven.*, me.totalEnt "
						+ "FROM ( "
						+ "SELECT me.vnd_id, SUM(me.entrada) AS totalEnt "
						+ "FROM( "
						+ "SELECT m.mov_id, IF(m.tipo = 1, m.total, -m.total) AS entrada, v.vnd_id "
						+ "FROM movimiento m "
						+ "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
						+ "INNER JOIN venta v ON v.ven_id = m.ven_id "
						+ "WHERE CAST(h.fecha AS DATE) BETWEEN ?1 AND ?2 AND m.tpa_id != 3 "
						+ "GROUP BY m.mov_id "
						+ "UNION "
						+ "SELECT m.mov_id, IF(m.tipo = 1, m.total, -m.total) AS entrada, nc.vnd_id "
						+ "FROM movimiento m "
						+ "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
						+ "INNER JOIN notaCredito nc ON nc.ncr_id = m.ncr_id "
						+ "WHERE CAST(h.fecha AS DATE) BETWEEN ?1 AND ?2 AND m.tpa_id != 3 "
						+ "GROUP BY m.mov_id "
						+ "UNION "
						+ "SELECT m.mov_id, IF(m.tipo = 1, m.total, -m.total) AS entrada, v.vnd_id "
						+ "FROM movimiento m "
						+ "INNER JOIN historial h ON h.tabla = 'Movimiento' AND h.id = m.mov_id "
						+ "INNER JOIN abonoCliente ac ON ac.acl_id = m.acl_id "
						+ "INNER JOIN creditoCliente cc ON cc.ccl_id = ac.ccl_id "
						+ "INNER JOIN venta v ON v.ven_id = cc.ven_id "
						+ "WHERE CAST(h.fecha AS DATE) BETWEEN ?1 AND ?2 AND m.tpa_id != 3 "
						+ "GROUP BY m.mov_id) me "
						+ "GROUP BY me.vnd_id) me "
						+ "INNER JOIN vendedor ven ON ven.vnd_id = me.vnd_id";
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			// The casts below take the Vendedor entity at index 0 and the summed total at index 1
			// from rows shaped by the VendedorIngreso result mapping.
			Query q = em.createNativeQuery(sql, "VendedorIngreso");
			try {
				q.setParameter(1, sdf.parse(sdf.format(fIni)));
				q.setParameter(2, sdf.parse(sdf.format(fFin)));
			} catch (ParseException ex) {
				Logger.getLogger(VendedorController.class.getName()).log(Level.SEVERE, null, ex);
			}
			List<Object[]> resultList = q.getResultList();
			for(Object[] res : resultList)
			{
				lVenIng.add(new VendedorIngreso((Vendedor)res[0], (BigDecimal)res[1]));
			}
			em.close();
		}
		return lVenIng;
	}
	
	public void updateListaVendedores()
	{
		EntityManager em = getEntityManager();
		if(em != null)
		{
			// Clearing the list fires a change before the query, unless the list was already
			// empty, since equal old and new values fire no event.
			setListaVendedores(new ArrayList<Vendedor>());
			// Sellers with status -1 are excluded. busqueda matches anywhere in nombre or alias,
			// or exactly as the numeric vndId.
			String sql = "SELECT v FROM Vendedor v WHERE v.status != -1 AND (v.nombre LIKE :bus OR v.alias LIKE :bus OR v.vndId = :id) ";
			Query q = em.createQuery(sql);
			q.setParameter("bus", "%"+busqueda+"%");
			try
			{
				// A non-numeric busqueda, such as an empty string, makes parseInt throw, so -1 is
				// bound and the id condition matches only a seller whose id is -1. The LIKE
				// conditions still apply.
				q.setParameter("id", Integer.parseInt(busqueda));
			}
			catch(Exception ex)
			{
				q.setParameter("id", -1);
			}
			setListaVendedores(q.getResultList());
			em.close();
		}
	}
	
	public String getBusqueda() {
		return busqueda;
	}

	public void setBusqueda(String busqueda) {
		String oldBusqueda = this.busqueda;
		this.busqueda = busqueda;
		// The busqueda event fires before the reload, so a listener on it still sees the previous
		// listaVendedores.
		propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda, busqueda);
		updateListaVendedores();
	}
	
	public List<Vendedor> getListaVendedores() {
		return listaVendedores;
	}

	public void setListaVendedores(List<Vendedor> listaVendedores) {
		List<Vendedor> oldListaVendedores = this.listaVendedores;
		this.listaVendedores = listaVendedores;
		propertyChangeSupport.firePropertyChange(PROP_LISTAVENDEDORES, oldListaVendedores, listaVendedores);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	@Override
	public void setEntityManagerFactory(EntityManagerFactory emf)
	{
		this.emf = emf;
	}
	
	@Override
	public EntityManager getEntityManager()
	{
		// Creates a new EntityManager on every call from emf, which stays null until
		// setEntityManagerFactory runs.
		return emf.createEntityManager();
	}
	
}
