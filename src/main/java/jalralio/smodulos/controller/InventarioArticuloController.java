/*
 * Pages through stockable articles: status 1, not a service, with an empty `paqueteList1`, and not
 * in a restricted department when the `NubeCfg` row with id 1 restricts inventory. Results can be
 * narrowed to one category or department and ordered by department or location.
 * `inicializarBusqueda` counts the matches and `updateListaElementos` fetches one page, both
 * building the same JPQL filter from the `porCategoria`/`porDepartamento` flags and the chosen
 * `categoria` or `departamento`. Setters fire property-change events and then call
 * `actualizarResultados` or `inicializarBusqueda`. Paging state, `listaElementos` and
 * `propertyChangeSupport` come from `AbstractFacadePaginado`. `siguiente` and `anterior` wrap the
 * inherited paging with the `ICambiarPagina` hooks, and each loaded page notifies
 * `IActualizaTabla`.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.inter.IActualizaTabla;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Categoria;
import jalralio.smodulos.jpa.Departamento;
import jalralio.smodulos.jpa.InventarioInicial;
import jalralio.smodulos.util.ICambiarPagina;

public class InventarioArticuloController extends
		AbstractFacadePaginado<InventarioInicial, Articulo> {

	private EntityManagerFactory emf = null;

	private String busqueda;
	public static final String PROP_BUSQUEDA = "busqueda";

	private List<Articulo> listaArticulos = new ArrayList<Articulo>();
	public static final String PROP_LISTAARTICULOS = "listaArticulos";

	/**
	 * Public as well as settable; assigning it directly skips the change event and the count query
	 * that `setDepartamento` triggers.
	 */
	public Departamento departamento;
	public static final String PROP_DEPARTAMENTO = "departamento";

	private Categoria categoria;
	public static final String PROP_CATEGORIA = "categoria";

	/**
	 * True means no narrowing at that level. The department clause is added only when this is
	 * false, a `departamento` is chosen and the category clause was not already added.
	 */
	private boolean porDepartamento = true;
	public static final String PROP_PORDEPARTAMENTO = "porDepartamento";

	/**
	 * True means no narrowing by category; the category clause needs this false and a `categoria`
	 * chosen, and then takes precedence over the department clause.
	 */
	private boolean porCategoria = true;
	public static final String PROP_PORCATEGORIA = "porCategoria";

	/**
	 * Compared against `ORDENAR_DEPARTAMENTO` (0) and `ORDENAR_LOCALIZACION` (1); any other value,
	 * such as `SIN_ORDENAR`, adds no ORDER BY.
	 */
	private int orden = 0;
	public static final String PROP_ORDEN = "orden";

	public static int ORDENAR_DEPARTAMENTO = 0;
	public static int ORDENAR_LOCALIZACION = 1;
	public static int SIN_ORDENAR = -1;

	/**
	 * Optional; when set, it is called after each loaded page and at the end of `reestablecer`.
	 */
	private IActualizaTabla iActualizarTabla;

	/**
	 * Optional hooks run before and after the page move in `siguiente` and `anterior`.
	 */
	ICambiarPagina iCambiarPagina;

	public InventarioArticuloController() {
		super(InventarioInicial.class);
	}

	public ICambiarPagina getICambiarPagina() {
		return iCambiarPagina;
	}

	public void setICambiarPagina(ICambiarPagina iCambiarPagina) {
		this.iCambiarPagina = iCambiarPagina;
	}

	public IActualizaTabla getIActualizarTabla() {
		return iActualizarTabla;
	}

	public void setIActualizarTabla(IActualizaTabla iTabla) {
		this.iActualizarTabla = iTabla;
	}

	public boolean isPorCategoria() {
		return porCategoria;
	}

	/**
	 * A change to either flag alters which filter clause the queries add, so
	 * `actualizarResultados` is called right after the event.
	 */
	public void setPorCategoria(boolean porCategoria) {
		boolean oldPorCategoria = this.porCategoria;
		this.porCategoria = porCategoria;
		propertyChangeSupport.firePropertyChange(PROP_PORCATEGORIA,
				oldPorCategoria, porCategoria);
		actualizarResultados();
	}

	public boolean isPorDepartamento() {
		return porDepartamento;
	}

	public void setPorDepartamento(boolean porDepartamento) {
		boolean oldPorDepartamento = this.porDepartamento;
		this.porDepartamento = porDepartamento;
		propertyChangeSupport.firePropertyChange(PROP_PORDEPARTAMENTO,
				oldPorDepartamento, porDepartamento);
		actualizarResultados();
	}

	public Categoria getCategoria() {
		return categoria;
	}

	/**
	 * The new category only narrows the queries while `porCategoria` is false; the count query
	 * runs here for the new selection.
	 */
	public void setCategoria(Categoria categoria) {
		Categoria oldCategoria = this.categoria;
		this.categoria = categoria;
		System.out.println("Categoria: "
				+ (categoria != null ? categoria.getNombre() : null));
		propertyChangeSupport.firePropertyChange(PROP_CATEGORIA, oldCategoria,
				categoria);
		inicializarBusqueda();
	}

	public Departamento getDepartamento() {
		return departamento;
	}

	public void setDepartamento(Departamento departamento) {
		Departamento oldDepartamento = this.departamento;
		this.departamento = departamento;
		System.out.println("Departamento: "
				+ (departamento != null ? departamento.getNombre() : null));
		propertyChangeSupport.firePropertyChange(PROP_DEPARTAMENTO,
				oldDepartamento, departamento);
		inicializarBusqueda();
	}

	public List<Articulo> getListaArticulos() {
		return listaArticulos;
	}

	public void setListaArticulos(List<Articulo> listaArticulos) {
		List<Articulo> oldListaArticulos = this.listaArticulos;
		this.listaArticulos = listaArticulos;
		propertyChangeSupport.firePropertyChange(PROP_LISTAARTICULOS,
				oldListaArticulos, listaArticulos);
	}

	public int getOrden() {
		return orden;
	}

	/**
	 * Only 0 and 1 change the ORDER BY; the value is used by `updateListaElementos` and
	 * `obtenerListaArticulos`, not by the count.
	 */
	public void setOrden(int orden) {
		int oldOrden = this.orden;
		this.orden = orden;
		propertyChangeSupport.firePropertyChange(PROP_ORDEN, oldOrden, orden);
		actualizarResultados();
	}

	@Override
	public void setEntityManagerFactory(EntityManagerFactory emf) {
		super.setEntityManagerFactory(emf);
	}

	/**
	 * Clears the page list, both selections and the paging counters, then asks the table to
	 * repaint. The names on the selected `departamento` and `categoria` objects are blanked before
	 * the references are dropped, so any other holder of those same instances sees an empty name.
	 * The fields are assigned directly, so no property-change events fire for them.
	 */
	public void reestablecer() {
		setListaElementos(new ArrayList<Articulo>());
		if (departamento != null) {
			departamento.setNombre("");
			departamento = null;

		}

		if (categoria != null) {
			categoria.setNombre("");
			categoria = null;

		}

		setMaxPag(0);
		setMaxRes(0);
		setPagina(0);

		if (iActualizarTabla != null)
			iActualizarTabla.actualizaTabla();
	}

	/**
	 * Returns every matching article without paging, in the same order `updateListaElementos`
	 * would use; returns null only when the `EntityManager` is not open.
	 */
	public List<Articulo> obtenerListaArticulos() {
		EntityManager em = getEntityManager();

		if (em.isOpen()) {
			// The inner join to `NubeCfg` with `ncfId` = 1 attaches that one config row to every
			// article so its `restringirInventario` flag can be tested. If that row does not
			// exist, no article matches. Example: a department with restringido true under a flag
			// of false makes the inner AND false, "!= TRUE" holds, and the article is kept.
			String sql = "SELECT a FROM Articulo a INNER JOIN NubeCfg n ON n.ncfId = 1 WHERE a.status = 1 AND a.servicio = FALSE AND a.paqueteList1 IS EMPTY ";

			// The category clause wins: when both flags are false and both selections are set,
			// only the category clause is added.
			if (!isPorCategoria() && categoria != null)
				sql += "AND a.categoria = :cat ";
			else if (!isPorDepartamento() && departamento != null)
				sql += "AND a.categoria.departamento = :dep ";

			// Excluye los departamentos restringidos cuando la
			// configuracion restringe el inventario.
			sql += "AND ((a.categoria.departamento.restringido = TRUE AND n.restringirInventario = TRUE) != TRUE) ";

			if (orden == ORDENAR_DEPARTAMENTO)
				sql += "ORDER BY a.categoria.departamento ";
			else if (orden == ORDENAR_LOCALIZACION)
				sql += "ORDER BY a.localizacion ";

			Query q = em.createQuery(sql);
			// This chain repeats the string-building conditions so each named parameter is bound
			// exactly when its clause was appended; changing one chain without the other leaves a
			// parameter unbound or unknown to the query.
			if (!isPorCategoria() && categoria != null)
				q.setParameter("cat", categoria);
			else if (!isPorDepartamento() && departamento != null)
				q.setParameter("dep", departamento);

			return q.getResultList();
		}

		return null;
	}

	@Override
	public int inicializarBusqueda() {
		int count = 0;
		EntityManager em = getEntityManager();

		if (em.isOpen()) {
			String sql = "SELECT COUNT(a) FROM Articulo a INNER JOIN NubeCfg n ON n.ncfId = 1 WHERE a.status = 1 AND a.servicio = FALSE AND a.paqueteList1 IS EMPTY ";

			if (!isPorCategoria() && categoria != null)
				sql += "AND a.categoria = :cat ";
			else if (!isPorDepartamento() && departamento != null)
				sql += "AND a.categoria.departamento = :dep ";

			// Excluye los departamentos restringidos cuando la
			// configuracion restringe el inventario.
			sql += "AND ((a.categoria.departamento.restringido = TRUE AND n.restringirInventario = TRUE) != TRUE) ";

			Query q = em.createQuery(sql);
			if (!isPorCategoria() && categoria != null)
				q.setParameter("cat", categoria);
			else if (!isPorDepartamento() && departamento != null)
				q.setParameter("dep", departamento);

			// COUNT yields a Long, which is unboxed and narrowed to int.
			count = (int) ((long) q.getSingleResult());
		}

		return count;
	}

	@Override
	public void updateListaElementos(int pagina, int tamPag) {

		EntityManager em = getEntityManager();
		// Cleared before the query, so an `EntityManager` that is not open leaves an empty page
		// rather than the previous one.
		setListaElementos(new ArrayList<Articulo>());

		if (em.isOpen()) {

			String sql = "SELECT a FROM Articulo a INNER JOIN NubeCfg n ON n.ncfId = 1 WHERE a.status = 1 AND a.servicio = FALSE AND a.paqueteList1 IS EMPTY ";

			if (!isPorCategoria() && categoria != null)
				sql += "AND a.categoria = :cat ";
			else if (!isPorDepartamento() && departamento != null)
				sql += "AND a.categoria.departamento = :dep ";

			// Excluye los departamentos restringidos cuando la
			// configuracion restringe el inventario.
			sql += "AND ((a.categoria.departamento.restringido = TRUE AND n.restringirInventario = TRUE) != TRUE) ";

			if (orden == ORDENAR_DEPARTAMENTO)
				sql += "ORDER BY a.categoria.departamento ";
			else if (orden == ORDENAR_LOCALIZACION)
				sql += "ORDER BY a.localizacion ";

			Query q = em.createQuery(sql);

			if (!isPorCategoria() && categoria != null)
				q.setParameter("cat", categoria);
			else if (!isPorDepartamento() && departamento != null)
				q.setParameter("dep", departamento);

			System.out.println("JPQL: " + sql);

			// The offset is `tamPag` × zero-based `pagina`: with `tamPag` 20 and `pagina` 2 it
			// skips 40 rows and returns rows 41 to 60.
			q.setFirstResult(tamPag * pagina);
			q.setMaxResults(tamPag);
			setListaElementos(q.getResultList());

			// Runs only after the new page has been set, so the table repaints from fresh data.
			if (iActualizarTabla != null)
				iActualizarTabla.actualizaTabla();
		}

		em.close();
	}

	@Override
	public List<Articulo> getListaElementos() {
		return listaElementos;
	}

	/**
	 * The hooks bracket the inherited page move and are skipped when no `ICambiarPagina` is set.
	 */
	public void siguiente() {

		if (iCambiarPagina != null)
			iCambiarPagina.antesDelCambio();

		super.siguiente();

		if (iCambiarPagina != null)
			iCambiarPagina.despuesDelCambio();

	}

	/**
	 * Same bracketing as `siguiente`, around the inherited move back one page.
	 */
	public void anterior() {

		if (iCambiarPagina != null)
			iCambiarPagina.antesDelCambio();

		super.anterior();

		if (iCambiarPagina != null)
			iCambiarPagina.despuesDelCambio();

	}
}
