package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Categoria;
import jalralio.smodulos.jpa.Compra;
import jalralio.smodulos.jpa.Departamento;
import jalralio.smodulos.jpa.Lote;

/**
 * Paginated listing and stock operations for Lote. Each filter field is a JavaBean property: its
 * setter fires a PropertyChangeEvent named by the matching PROP_ constant. All setters except
 * setDiasAlerta, setBy and setOrder then rerun the search.
 */
public class LoteController extends AbstractFacadePaginado<Lote, Lote> {
	// Propiedad modificada para informar cambios a la ventana
	/**
	 * Indica como ordenar el listado, si es {@code true} ordena en orden
	 * acendente.
	 */
	private boolean order = false;
	/** Propiedad representada por {@code order} */
	public static final String PROP_ORDER = "order";

	/**
	 * Indica por que columna se ordenara en el listado, las opciones son:
	 * <ol>
	 * <li>descripcion
	 * <li>fecha de fabricación
	 * <li>fecha de cadicidad
	 * <li>existencia inicial
	 * <li>exitencia actual
	 * <li>compra
	 * <li>traspaso
	 * <li>numero de lote (default)
	 * </ol>
	 * 
	 * @see getBy
	 * @see setBy
	 */
	private int by = 1;
	/** Propiedad representada por {@code by} */
	public static final String PROP_BY = "by";
	/** El departamento para filtrar los lotes */
	private Departamento departamento;
	/** La propiedad para {@code departamento} */
	public static final String PROP_DEPARTAMENTO = "departamento";
	/**
	 * Indica si se buscará en todos los departamentos. Campo complementario
	 * junto con {@code departamento}
	 */
	private boolean allDptos = true;
	/** Propiedad representada por (@code allDptos} */
	public static final String PROP_ALLDPTOS = "allDptos";
	/** La categoria para filtrar los lotes */
	private Categoria categoria;
	/** La propiedad para {@code categoria} */
	public static final String PROP_CATEGORIA = "categoria";
	/**
	 * Indica si se buscara en todas las categorias. Campo complementario junto
	 * con {@code categoria}
	 * 
	 * @see departamento
	 * @see allDptos
	 */
	private boolean allCats = true;
	/** Propiedad representada por {@code allCats} */
	public static final String PROP_ALLCATS = "allCats";
	/**
	 * Indica el tipo de busqueda, las opciones son:
	 * <ol>
	 * <li>mostrar todos
	 * <li>solo los que expiraran (lotes con tiempo menor a {@code diasAlerta})
	 * <li>solo los que han expirado
	 * </ol>
	 */
	private int tipoBusqueda = 0;
	/** Propiedad representada por {@code tipoBusqueda} */
	public static final String PROP_TIPOBUSQUEDA = "tipoBusqueda";
	/** Número de dias para una fecha de alerta */
	private int diasAlerta = 5;
	/** Propiedad representada por {@code diasAlrta} */
	public static final String PROP_DIASALERTA = "diasAlerta";
	/** Fecha inicial del rango de fechas de busqueda */
	private Date fechaIni;
	/** Propiedad representada por {@code fechaIni} */
	public static final String PROP_FECHAINI = "fechaIni";
	/** Fecha final del rango de fechas de busqueda */
	private Date fechaFin;
	/** Propiedad representada por {@code fechaFin} */
	public static final String PROP_FECHAFIN = "fechaFin";
	/** ¿Se filtro por fecha de cadición o por fecha de fabricación? */
	private int filtrarPor = 0;
	/** Propiedad representada por {@code filtrarPor} */
	public static final String PROP_FILTRARPOR = "filtrarPor";
	/** ¿Se muestran los lotes activos o dados de baja? */
	private int status = 0;
	/** ¿Se buscan los lotes por un artículo en específico? */
	private boolean byArticulo = false;
	/** Propiedad representada por {@code byArticulo} */
	public static final String PROP_BYARTICULO = "byArticulo";
	/** El articulo al que pertenecen los lotes para las busquedas */
	private Articulo articulo;
	/** Propiedad respresentada por {@code articulo} */
	public static final String PROP_ARTICULO = "articulo";
	/** Propiedad representada por {@code status} */
	public static final String PROP_STATUS = "status";
	/** ¿Se buscan los lotes con o sin existencias? */
	private int conExis = 0;
	/** Propiedad representada por {@code conExis} */
	public static final String PROP_CONEXIS = "conExis";
	/** Indicador conEx * Mostrar los lotes con existencias o sin existencias */
	public static final int TODOS = 0, CON_EXISTENCIAS = 1,
			SIN_EXISTENCIAS = 2;

	/**
	 * Constructor de la clase
	 */
	public LoteController() {
		super(Lote.class);
	}

	/**
	 * Cuenta los lotes que coinciden con los filtros actuales
	 */
	@Override
	public int inicializarBusqueda() {
		// The WHERE clause built here is repeated in updateListaElementos and getListaReporte. The
		// count only matches the pages if all three stay identical. Returns 0 when no
		// EntityManager is available.
		int count = 0;
		EntityManager em = getEntityManager();
		if (em != null) {
			// status 0 selects lots with status 1, status 1 selects lots with -1, and any other
			// value selects both. Rows with status 0 never appear in this listing. When both a
			// department and a category are set, only the department is applied.
			String sql = "SELECT COUNT(DISTINCT l) FROM Lote l WHERE ";

			// Primero verificas si se buscan los eliminados o solo los activos
			if (status == 0)// Se buscan los activos
				sql += "l.status =  1 ";
			else if (status == 1)// Se buscan los que no estan activos
				sql += "l.status =  -1 ";
			else
				// Se buscan todos los estados
				sql += "l.status != 0 ";

			// Despues verificas si se buscan los que tienen existencias o solo
			// los que no tienen
			if (conExis == CON_EXISTENCIAS)
				sql += "AND l.exisActual > 0 ";
			else if (conExis == SIN_EXISTENCIAS)
				sql += "AND l.exisActual <= 0 ";

			// Primero verificas si se filtro por articulo pues esto conforma
			// una restricción
			if (byArticulo && articulo != null)
				sql += "AND l.articulo.artId = :artId ";

			// Verficas si se filtro por fechas y si se realizo lo agregas
			switch (filtrarPor) {
			case 1:// fInicial/fFinal fabricacion
				sql += " AND l.fechaFab BETWEEN :ini AND :fin ";
				break;
			case 2:// fInicial/fFinal caducidad
				sql += " AND l.fechaCad BETWEEN :ini AND :fin ";
				break;
			default:
				sql += " ";
			}

			// Sobre eso verificas lo que buscas
			sql += " AND (l.numLote LIKE :bus OR l.articulo.clave LIKE :bus OR l.articulo.descripcion LIKE :bus) ";

			// Luego verificas si se especifico algún tipo en especial
			switch (tipoBusqueda) {
			// Solo los que expiraran
			case 1:
				// Expiring soon: caducidad is after today and at most diasAlerta days from now.
				// fec1 is bound to that limit below.
				sql += " AND l.fechaCad <= :fec1  AND l.fechaCad > CURRENT_DATE ";
				break;
			// Solo los que ya expiraron
			case 2:
				// Expired: caducidad is at or before the current moment. Here fec1 is bound to
				// now, not to the alert limit.
				sql += " AND l.fechaCad <= :fec1 ";
				break;
			}

			// Verificas si se buscara por departamento o categoria
			if (!allDptos && departamento != null)
				sql += " AND l.articulo.categoria.departamento.depId = :dep";
			else if (!allCats && categoria != null)
				sql += " AND l.articulo.categoria.catId = :cat";

			// Y la creamos
			Query q = em.createQuery(sql);
			// The search text is wrapped in % so it matches anywhere inside the lot number, the
			// article clave or its description.
			q.setParameter("bus", "%" + getBusqueda() + "%");

			// Tenemos la fecha actual y le sumamos los dias de alerta para
			// definir un limite y verificarlo cuando sea necesario
			java.util.Date curDate = new Date();
			Calendar cal = new GregorianCalendar();
			cal.setTime(curDate);
			// Adding to DAY_OF_WEEK moves the date forward by whole days across week and month
			// ends and keeps the time of day. With diasAlerta 5 and now Monday 10:00, the limit is
			// Saturday 10:00.
			cal.add(Calendar.DAY_OF_WEEK, diasAlerta);
			// Each optional parameter below is bound under the same condition that added its
			// clause to sql. JPA rejects setting a name the query lacks and fails on a name left
			// unbound, so the two halves must change together.
			switch (tipoBusqueda) {
			// Solo los que expiraran
			case 1:
				q.setParameter("fec1", cal.getTime());
				break;
			// Solo los que ya expiraron
			case 2:
				q.setParameter("fec1", curDate);
				break;
			}

			// Verificas si se filtro por departamento o categoria
			if (!allDptos && departamento != null)
				q.setParameter("dep", departamento.getDepId());
			else if (!allCats && categoria != null)
				q.setParameter("cat", categoria.getCatId());

			// Luego verficas si se filtro por articulo
			if (byArticulo && articulo != null)
				q.setParameter("artId", articulo.getArtId());

			// Verficamos si se filtro por fechas
			if (filtrarPor > 0) {
				// fechaIni and fechaFin are bound as given.
				q.setParameter("ini", fechaIni);
				q.setParameter("fin", fechaFin);
			}

			// Obtenemos la cantidad total de registros que devolvio el query
			count = ((Long) q.getSingleResult()).intValue();
			// Cerramos el manager
			em.close();
		}
		return count;
	}

	/**
	 * Carga la página indicada de lotes que coinciden con los filtros actuales
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void updateListaElementos(int pagina, int tamPag) {
		EntityManager em = getEntityManager();

		// Primero verificas como se ordenara los registros
		String ord = order ? "ASC" : "DESC";
		String prop = "";
		// Values 1 to 7 pick the sort column; any other value sorts by numLote. With the initial
		// by of 1 the list sorts by article description, and the initial order false gives DESC.
		switch (by) {
		case 1:
			prop = "l.articulo.descripcion";
			break;
		case 2:
			prop = "l.fechaFab";
			break;
		case 3:
			prop = "l.fechaCad";
			break;
		case 4:
			prop = "l.exisInicial";
			break;
		case 5:
			prop = "l.exisActual";
			break;
		case 6:
			prop = "l.compra";
			break;
		case 7:
			prop = "l.traspaso";
			break;
		default:
			prop = "l.numLote";
			break;
		}

		if (em != null) {
			// The list is emptied before the query runs, so an exception while querying leaves an
			// empty list rather than the previous page.
			setListaElementos(new ArrayList<Lote>());

			String sql = "SELECT l FROM Lote l  WHERE ";

			// Primero verificas si se buscan los eliminados o solo los activos
			if (status == 0)// Se buscan los activos
				sql += "l.status =  1 ";
			else if (status == 1)// Se buscan los que no estan activos
				sql += "l.status =  -1 ";
			else
				// Se buscan todos los estados
				sql += "l.status != 0 ";

			// Despues verificas si se buscan los que tienen existencias o solo
			// los que no tienen
			if (conExis == CON_EXISTENCIAS)
				sql += "AND l.exisActual > 0 ";
			else if (conExis == SIN_EXISTENCIAS)
				sql += "AND l.exisActual <= 0 ";

			// Primero verificas si se filtro por articulo pues esto conforma
			// una restricción
			if (byArticulo && articulo != null)
				sql += "AND l.articulo.artId = :artId ";

			// Verficas si se filtro por fechas y si se realizo lo agregas
			switch (filtrarPor) {
			case 1:// fInicial/fFinal fabricacion
				sql += " AND l.fechaFab BETWEEN :ini AND :fin ";
				break;
			case 2:// fInicial/fFinal caducidad
				sql += " AND l.fechaCad BETWEEN :ini AND :fin ";
				break;
			default:
				sql += " ";
			}

			// Sobre eso verificas lo que buscas
			sql += " AND (l.numLote LIKE :bus OR l.articulo.clave LIKE :bus OR l.articulo.descripcion LIKE :bus) ";

			// Luego verificas si se especifico algún tipo en especial
			switch (tipoBusqueda) {
			// Solo los que expiraran
			case 1:
				sql += " AND l.fechaCad <= :fec1  AND l.fechaCad > CURRENT_DATE ";
				break;
			// Solo los que ya expiraron
			case 2:
				sql += " AND l.fechaCad <= :fec1 ";
				break;
			}

			// Verificas si se buscara por departamento o categoria
			if (!allDptos && departamento != null)
				sql += " AND l.articulo.categoria.departamento.depId = :dep ";
			else if (!allCats && categoria != null)
				sql += " AND l.articulo.categoria.catId = :cat ";

			// Agregamos la propiedad usada para ordenar la busqueda
			sql += "ORDER BY " + prop + " " + ord;

			// Y la creamos
			Query q = em.createQuery(sql);
			q.setParameter("bus", "%" + getBusqueda() + "%");

			// Tenemos la fecha actual y le sumamos los dias de alerta para
			// definir un limite y verificarlo cuando sea necesario
			java.util.Date curDate = new Date();
			Calendar cal = new GregorianCalendar();
			cal.setTime(curDate);
			// Same shift as in inicializarBusqueda: now plus diasAlerta days, with the time of day
			// kept.
			cal.add(Calendar.DAY_OF_WEEK, diasAlerta);
			switch (tipoBusqueda) {
			// Solo los que expiraran
			case 1:
				q.setParameter("fec1", cal.getTime());
				break;
			// Solo los que ya expiraron
			case 2:
				q.setParameter("fec1", curDate);
				break;
			}

			// Verificas si se filtro por departamento o categoria
			if (!allDptos && departamento != null)
				q.setParameter("dep", departamento.getDepId());
			else if (!allCats && categoria != null)
				q.setParameter("cat", categoria.getCatId());

			// Luego verficas si se filtro por articulo
			if (byArticulo && articulo != null)
				q.setParameter("artId", articulo.getArtId());

			// Verficamos si se filtro por fechas
			if (filtrarPor > 0) {
				q.setParameter("ini", fechaIni);
				q.setParameter("fin", fechaFin);
			}

			// Ajustamos la cantidad y la posición de los resultados
			q.setFirstResult(tamPag * pagina);
			q.setMaxResults(tamPag);

			// Y agregamos los resultados
			setListaElementos(q.getResultList());
			em.close();
		}
	}

	/**
	 * UPDATES, DELETES Y QUERIES
	 */
	/**
	 * Busca lotes de un artículo agregados a una compra
	 * 
	 * @param a
	 *            el artículo
	 * @param c
	 *            la compra
	 * @return la lista de los lotes encontrados
	 * */
	public List<Lote> getLotesPorArticulo(Articulo a, Compra c) {
		// Returns null, not an empty list, when no EntityManager is available; the same holds for
		// the other lookups below that return a list.
		EntityManager em = getEntityManager();
		if (em != null) {
			String sql = "SELECT l FROM Lote l WHERE l.articulo.artId = :art AND l.compra.comId = :comId";
			Query q = em.createQuery(sql);
			q.setParameter("art", a.getArtId());
			q.setParameter("comId", c.getComId());
			return q.getResultList();
		} else
			return null;
	}

	/**
	 * Busca lotes de un artículo con existencias
	 * 
	 * @param a
	 *            el artículo
	 * @return la lista de los lotes encontrados
	 * */
	public List<Lote> getLotesPorArticulo(Articulo a) {
		EntityManager em = getEntityManager();
		if (em != null) {
			// Unordered; getLotesDisponibles applies the same filter sorted by caducidad.
			String sql = "SELECT l FROM Lote l WHERE l.articulo.artId = :art AND l.status = 1 AND l.exisActual > 0";
			Query q = em.createQuery(sql);
			q.setParameter("art", a.getArtId());
			return q.getResultList();
		} else
			return null;
	}

	/**
	 * Obtiene los lotes de un articulo que tienen existencias
	 * 
	 * @param a
	 *            el articulo
	 * @return la lista de los lotes obtenidos
	 */
	public List<Lote> getLotesDisponibles(Articulo a) {
		EntityManager em = getEntityManager();
		if (em != null) {
			// Sorted by caducidad ascending, so the lot that expires first comes first.
			String sql = "SELECT l FROM Lote l WHERE l.articulo.artId "
					+ "= :art AND l.status = 1 AND l.exisActual > 0 ORDER BY l.fechaCad";
			Query q = em.createQuery(sql);
			q.setParameter("art", a.getArtId());
			return q.getResultList();
		} else
			return null;
	}

	/**
	 * Busca lotes de un artículo con existencias
	 * 
	 * @param busqueda
	 *            el número del lote de buscar
	 * @param a
	 *            el artículo
	 * @return la lista de los lotes encontrados
	 * */
	public List<Lote> getLotesPorArticulo(String busqueda, Articulo a) {
		EntityManager em = getEntityManager();
		if (em != null) {
			// Same filter as getLotesPorArticulo(Articulo), plus a substring match on the lot
			// number.
			String sql = "SELECT l FROM Lote l WHERE l.articulo.artId = :art AND l.status = 1 "
					+ "AND l.numLote LIKE :bus AND l.exisActual > 0";
			Query q = em.createQuery(sql);
			q.setParameter("bus", "%" + busqueda + "%");
			q.setParameter("art", a.getArtId());
			return q.getResultList();
		} else
			return null;
	}

	/**
	 * Obtiene los lotes correspondientes a los parametros cargados para generar
	 * el reporte
	 * 
	 * @return Lista de lotes
	 * */
	public List<Lote> getListaReporte() {
		EntityManager em = getEntityManager();
		// Stays null when no EntityManager is available. Otherwise it holds every matching lot,
		// unpaged, with the listing's filters and sort.
		List<Lote> res = null;

		// Primero verificas como se ordenara los registros
		String ord = order ? "ASC" : "DESC";
		String prop = "";
		switch (by) {
		case 1:
			prop = "l.articulo.descripcion";
			break;
		case 2:
			prop = "l.fechaFab";
			break;
		case 3:
			prop = "l.fechaCad";
			break;
		case 4:
			prop = "l.exisInicial";
			break;
		case 5:
			prop = "l.exisActual";
			break;
		case 6:
			prop = "l.compra";
			break;
		case 7:
			prop = "l.traspaso";
			break;
		default:
			prop = "l.numLote";
			break;
		}

		if (em != null) {
			String sql = "SELECT l FROM Lote l  WHERE ";

			// Primero verificas si se buscan los eliminados o solo los activos
			if (status == 0)// Se buscan los activos
				sql += "l.status =  1 ";
			else if (status == 1)// Se buscan los que no estan activos
				sql += "l.status =  -1 ";
			else
				// Se buscan todos los estados
				sql += "l.status != 0 ";

			// Despues verificas si se buscan los que tienen existencias o solo
			// los que no tienen
			if (conExis == CON_EXISTENCIAS)
				sql += "AND l.exisActual > 0 ";
			else if (conExis == SIN_EXISTENCIAS)
				sql += "AND l.exisActual <= 0 ";

			// Primero verificas si se filtro por articulo pues esto conforma
			// una restricción
			if (byArticulo && articulo != null)
				sql += "AND l.articulo.artId = :artId ";

			// Verficas si se filtro por fechas y si se realizo lo agregas
			switch (filtrarPor) {
			case 1:// fInicial/fFinal fabricacion
				sql += " AND l.fechaFab BETWEEN :ini AND :fin ";
				break;
			case 2:// fInicial/fFinal caducidad
				sql += " AND l.fechaCad BETWEEN :ini AND :fin ";
				break;
			default:
				sql += " ";
			}

			// Sobre eso verificas lo que buscas
			sql += " AND (l.numLote LIKE :bus OR l.articulo.clave LIKE :bus OR l.articulo.descripcion LIKE :bus) ";

			// Luego verificas si se especifico algún tipo en especial
			switch (tipoBusqueda) {
			// Solo los que expiraran
			case 1:
				sql += " AND l.fechaCad <= :fec1  AND l.fechaCad > CURRENT_DATE ";
				break;
			// Solo los que ya expiraron
			case 2:
				sql += " AND l.fechaCad <= :fec1 ";
				break;
			}

			// Verificas si se buscara por departamento o categoria
			if (!allDptos && departamento != null)
				sql += " AND l.articulo.categoria.departamento.depId = :dep ";
			else if (!allCats && categoria != null)
				sql += " AND l.articulo.categoria.catId = :cat ";

			// Agregamos la propiedad usada para ordenar la busqueda
			sql += "ORDER BY " + prop + " " + ord;

			// Y la creamos
			Query q = em.createQuery(sql);
			q.setParameter("bus", "%" + getBusqueda() + "%");

			// Tenemos la fecha actual y le sumamos los dias de alerta para
			// definir un limite y verificarlo cuando sea necesario
			java.util.Date curDate = new Date();
			Calendar cal = new GregorianCalendar();
			cal.setTime(curDate);
			// Same day shift as in inicializarBusqueda.
			cal.add(Calendar.DAY_OF_WEEK, diasAlerta);
			switch (tipoBusqueda) {
			// Solo los que expiraran
			case 1:
				q.setParameter("fec1", cal.getTime());
				break;
			// Solo los que ya expiraron
			case 2:
				q.setParameter("fec1", curDate);
				break;
			}

			// Verificas si se filtro por departamento o categoria
			if (!allDptos && departamento != null)
				q.setParameter("dep", departamento.getDepId());
			else if (!allCats && categoria != null)
				q.setParameter("cat", categoria.getCatId());

			// Luego verficas si se filtro por articulo
			if (byArticulo && articulo != null)
				q.setParameter("artId", articulo.getArtId());

			// Verficamos si se filtro por fechas
			if (filtrarPor > 0) {
				q.setParameter("ini", fechaIni);
				q.setParameter("fin", fechaFin);
			}
			res = q.getResultList();
			em.close();
		}
		return res;
	}

	/**
	 * Suma la existencia actual de los lotes según el artículo
	 * 
	 * @param a
	 *            el artículo
	 * @return la suma de las existencias de los lotes
	 * */
	public BigDecimal getExistenciaLotes(Articulo a) {
		EntityManager em = getEntityManager();
		if (em != null) {
			String sql = "SELECT SUM(l.exisActual) FROM Lote l WHERE l.articulo.artId =  :art AND l.status = 1 AND l.exisActual > 0";
			Query q = em.createQuery(sql);
			q.setParameter("art", a.getArtId());
			try {
				// SUM over no matching rows yields null, and that null is returned as is. ZERO
				// comes back only on an exception or without an EntityManager.
				return (BigDecimal) q.getSingleResult();
			} catch (Exception e) {
				return BigDecimal.ZERO;
			}
		} else
			return BigDecimal.ZERO;
	}

	/**
	 * Busca lotes cuyas fechas de cadicidad esten cerca
	 * 
	 * @param dias
	 *            el numero de días que se tomará en cuenta como margen para
	 *            buscar los lotes cercanos a su fecha de cadicidad
	 * @return {@code true} si existe al menos un lote
	 * */
	@SuppressWarnings("rawtypes")
	public boolean lanzarAlerta(int dias) {
		EntityManager em = getEntityManager();
		if (em != null) {
			// Native MySQL query. It counts active lots whose caducidad falls from today through
			// today plus dias, both ends included: dias 5 on day 10 covers days 10 to 15. Through
			// the inner join, only lots whose article row exists are counted.
			String sql = "SELECT count(*) as tot FROM lote l INNER JOIN articulo a ON a.art_id = l.art_id WHERE l.status = 1 AND fechaCad BETWEEN CURDATE() AND DATE_ADD(CURDATE(), INTERVAL ?1 DAY) ";
			Query q = em.createNativeQuery(sql);
			q.setParameter("1", dias);

			return ((Long) q.getSingleResult() > 0) ? true : false;
		} else
			return false;
	}

	/**
	 * Obtiene un lote buscado según el número de lote ingresado
	 * 
	 * @param num
	 *            el número del lote a buscar
	 * @param artId
	 *            el id del articulo al que pertenece el lote
	 * @return el lote desde la BD
	 */
	public Lote getLoteByNum(String num, long artId) {
		EntityManager em = getEntityManager();
		Lote l = null;
		if (em != null) {
			String sql = "SELECT l FROM Lote l WHERE " + "l.numLote = :num AND "
					+ "l.articulo.artId = :art AND l.status = 1";
			Query q = em.createQuery(sql);
			q.setParameter("num", num);
			q.setParameter("art", artId);
			q.setMaxResults(1);
			// getSingleResult throws NoResultException when no active lot of this article has this
			// number. setMaxResults(1) keeps a repeated number from raising
			// NonUniqueResultException.
			l = (Lote) q.getSingleResult();
		}
		return l;
	}

	/**
	 * Obtiene el lote que se agregará de manera automática al vender un
	 * artículo.
	 * 
	 * @param a
	 *            el articulo
	 * @return el lote que se usará para la venta, o null si no existen lotes
	 *         con existencias
	 */
	public Lote getLoteAutomatico(Articulo a) {
		EntityManager em = getEntityManager();

		Lote l = null;
		if (em != null) {
			// Picks the active lot with stock that expires soonest, skipping lots whose caducidad
			// is today or earlier.
			String sql = "SELECT l FROM Lote l WHERE l.articulo.artId = :id "
					+ "AND l.exisActual > 0 AND l.status = 1 "
					+ "AND l.fechaCad > CURRENT_DATE ORDER BY l.fechaCad ASC";
			Query q = em.createQuery(sql);
			q.setParameter("id", a.getArtId());
			q.setMaxResults(1);
			// Si no existe avanzamos
			try {
				// The NoResultException thrown when nothing qualifies is swallowed, leaving l
				// null.
				l = (Lote) q.getSingleResult();
			} catch (Exception e) {
			}
		}
		return l;
	}

	/**
	 * Obtiene la existencia actual de un articulo
	 * 
	 * @param a
	 *            el articulo
	 * @return la existencia actual, o null si no se pudo obtener
	 */
	public BigDecimal getExistenciaActualArticulo(Articulo a) {
		EntityManager em = getEntityManager();
		if (em != null) {
			String sql = "SELECT a.existencia FROM Articulo a WHERE a.artId = :id";
			Query q = em.createQuery(sql);
			q.setParameter("id", a.getArtId());
			try {
				// Returns null when the article is not found or the query fails.
				return (BigDecimal) q.getSingleResult();
			} catch (Exception e) {
				return null;
			}
		} else
			return null;
	}

	/**
	 * Obtiene el estado (status) de un lote
	 * 
	 * @param lotId
	 *            el ID del lote
	 * @return el estado del lote. Regresara 0 si no hay EntityManager
	 */
	public int getStatusLote(long lotId) {
		EntityManager em = getEntityManager();
		int i = 0;
		if (em != null) {
			String sql = "SELECT l.status FROM Lote l WHERE l.lotId = :lot";
			Query q = em.createQuery(sql);
			q.setParameter("lot", lotId);
			q.setMaxResults(1);
			// The Object result is cast through Integer. A missing lot throws NoResultException
			// instead of returning. The 0 returned without an EntityManager is a status the
			// listing queries never select.
			i = (int) q.getSingleResult();
		}
		return i;
	}

	/**
	 * Actualiza la existencia actual de un lote
	 * 
	 * @param lotId
	 *            el identificador del lote a cambiar
	 * @param cantidad
	 *            la cantidad a descontar
	 * @param em
	 *            el EntityManager usado para este método
	 **/
	public void updateExistenciaActual(long lotId, BigDecimal cantidad,
			EntityManager em) {
		// Bulk JPQL update with no stock check, so exisActual can go below zero. It needs an
		// active transaction on the caller's em, and it does not refresh Lote instances already
		// loaded in a persistence context.
		if (em != null) {
			String sql = "UPDATE Lote l SET l.exisActual = "
					+ "l.exisActual - :cantidad WHERE l.lotId = :lotid";
			Query q = em.createQuery(sql);
			q.setParameter("cantidad", cantidad);
			System.out.println("CANT: " + cantidad);
			q.setParameter("lotid", lotId);
			System.out.println("lot: " + lotId);
			q.executeUpdate();
		}
	}

	/**
	 * Actualiza la existencia actual de un lote
	 * 
	 * @param l
	 *            el lote a cambiar
	 * @param cant
	 *            la cantidad a descontar
	 * @param em
	 *            el EntityManager usado por este método
	 * @throws Exception
	 *             si el lote no es encontrado o no tiene suficiente existencia
	 **/
	public void updateExistenciaActual(Lote l, BigDecimal cant, EntityManager em)
			throws Exception {
		if (em != null) {
			// Stock is read through find, not through em; the decrement then runs on em. Only a
			// cant strictly greater than stock throws, so taking exactly the remaining stock is
			// allowed: stock 10 accepts 10 and leaves 0, while 10.5 throws. compareTo ignores
			// scale, so 10.00 counts as equal to 10.
			Lote lote = this.find(l.getLotId());
			if (lote != null) {
				// Verificamos que exista suficiente existencia
				if (cant.compareTo(lote.getExisActual()) == 1)
					throw new Exception("El lote con el ID " + l.getLotId()
							+ " no tiene suficiente existencia");
				// Same bulk update as the lotId overload. It requires a transaction on em and
				// leaves loaded Lote entities unchanged in memory.
				Query q = em
						.createQuery("UPDATE Lote l SET l.exisActual = l.exisActual - :cant WHERE l = :lote");
				q.setParameter("lote", l);
				q.setParameter("cant", cant);
				q.executeUpdate();
			} else
				throw new Exception("El lote con el ID " + l.getLotId()
						+ " no fue encontrado");
		}
	}

	/**
	 * Regresa una cantidad a la existencia actual de un lote
	 * 
	 * @param l
	 *            el lote a cambiar
	 * @param cant
	 *            la cantidad a regresar
	 * @param em
	 *            el EntityManager usado por este método
	 **/
	public void updateExistenciaActualNC(Lote l, BigDecimal cant, EntityManager em)
			throws Exception {
		if (em != null) {
			Query q = em
					.createQuery("UPDATE Lote l SET l.exisActual = l.exisActual - :cant WHERE l = :lote");
			q.setParameter("lote", l);
			// Subtracting the negated amount adds it back, so stock 7 with cant 3 becomes 10. No
			// upper bound is checked.
			q.setParameter("cant", cant.negate());
			q.executeUpdate();
		}
	}

	/**
	 * Verifica si un artículo cuenta con lotes con existencias
	 * 
	 * @param a
	 *            el articulo
	 * @return {@code true} si el artículo tiene lotes con existencias
	 * */
	public boolean tieneLotes(Articulo a) {
		EntityManager em = getEntityManager();
		try {
			if (em == null)
				return false;
			// Any failure, including a null article, returns false. All matching lots are loaded
			// only to test whether at least one exists.
			Query q = em
					.createQuery("SELECT l FROM Lote l WHERE l.articulo.artId = :art AND l.status = 1 AND l.exisActual > 0");
			q.setParameter("art", a.getArtId());
			return q.getResultList().size() > 0;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Obtiene el historial de entradas/salidas de un lote de un rango de fechas especificado
	 * @param l el lote
	 * @param fIni fecha inicial del rango
	 * @param fFin fecha final del rango
	 * @return lista de los registros o movimientos
	 * */
	public List<Object> getMovimientosLote(Lote l, Date fIni, Date fFin) {
		List<Object> listaHistorial = new ArrayList<>();
		EntityManager em = getEntityManager();
		if (em.isOpen()) {
			// Each result row is an Object[] of his_id, fecha, tipo, anterior, actual, entrada,
			// salida and usuario, so every UNION branch must keep that column count and order. ?1,
			// the lot id, is reused by all branches. UNION without ALL drops rows that are
			// identical in every column. Transfer branches only include transfers whose sucOri
			// equals the sucId in nubeCfg row 1.
			String sql = "SELECT * FROM ("
					+ "SELECT h.his_id, h.fecha, 'Lote creado' as tipo, 0 as anterior,l.exisInicial"
					+ " as actual, 0 as entrada, 0 as salida, u.usuario  FROM historial h INNER JOIN "
					+ "lote l ON l.lot_id = h.id INNER JOIN usuario u ON u.usu_id = h.usu_id "
					+ "WHERE tabla = 'Lote' AND id = ?1 AND h.movimiento = 0 "

					+ "UNION "
					+ // Agregamos las ventas normales
					"SELECT h.his_id, h.fecha, h.tabla as tipo, 0 as anterior,0 as actual, 0 as "
					+ "entrada, d.cantidad as salida, u.usuario FROM detalleVLote d INNER JOIN "
					+ "historial h ON h.tabla = 'Venta' AND h.id = d.ven_id AND h.movimiento = 0 "
					+ "INNER JOIN usuario u ON u.usu_id = h.usu_id WHERE d.lot_id = ?1 "
					+ "UNION "
					+ // Agregamos las ventas de paquetería
					"SELECT h.his_id, h.fecha, h.tabla as tipo, 0 as anterior,0 as actual, 0 as "
					+ "entrada, d.cantidad as salida, u.usuario FROM detallePLote d INNER JOIN "
					+ "historial h ON h.tabla = 'Venta' AND h.id = d.ven_id AND h.movimiento = 0 "
					+ "INNER JOIN usuario u ON u.usu_id = h.usu_id WHERE d.lot_id = ?1 "

					+ "UNION "
					+ // Agregamos las ventas canceladas normales
					"SELECT h.his_id, h.fecha, 'Venta Cancelada' as tipo, 0 as anterior,0 as "
					+ "actual, d.cantidad as entrada, 0 as salida, u.usuario FROM detalleVLote d "
					+ "INNER JOIN historial h ON h.tabla = 'Venta' AND h.id = "
					+ "d.ven_id AND h.movimiento = 2 INNER JOIN usuario u ON u.usu_id = h.usu_id "
					+ "WHERE d.lot_id = ?1 "
					+ "UNION "
					+ // Agregamos las ventas canceladas de paquetería
					"SELECT h.his_id, h.fecha, 'Venta Cancelada' as tipo, 0 as anterior,0 as "
					+ "actual, d.cantidad as entrada,  0 as salida, u.usuario FROM detallePLote d "
					+ "INNER JOIN historial h ON h.tabla = 'Venta' AND h.id = "
					+ "d.ven_id AND h.movimiento = 2 INNER JOIN usuario u ON u.usu_id = h.usu_id "
					+ "WHERE d.lot_id = ?1 "

					+ "UNION "
					+ // Agregamos las notas de credito
					"SELECT h.his_id, h.fecha, 'Nota de Crédito' as tipo, 0 as anterior,0 as actual, "
					+ "d.cantidad as entrada, 0 as salida, u.usuario FROM "
					+ "detalleNLote d INNER JOIN historial h ON h.tabla = 'NotaCredito' AND h.id"
					+ " = d.ncr_id AND h.movimiento = 0 INNER JOIN usuario u ON u.usu_id = "
					+ "h.usu_id WHERE d.lot_id = ?1 "
					+ "UNION "
					+ // Agregamos las notas de credito de paquetería
					"SELECT h.his_id, h.fecha, 'Nota de Crédito' as tipo, 0 as anterior,0 as actual, "
					+ "d.cantidad as entrada, 0 as salida, u.usuario FROM detallePaqNLote d INNER JOIN"
					+ " historial h ON h.tabla = 'NotaCredito' AND h.id = d.ncr_id AND h.movimiento = 0"
					+ " INNER JOIN usuario u ON u.usu_id = h.usu_id WHERE d.lot_id = ?1 "

					+ "UNION "
					+ // Agregamos los traspasos normales
					"SELECT h.his_id, h.fecha, 'Traspaso de Salida' as tipo, 0 as anterior,0 as "
					+ "actual, 0 as entrada, d.cantidad as salida, u.usuario FROM detalleTLote d"
					+ " INNER JOIN historial h ON h.tabla = 'Traspaso' AND h.id = d.tra_id AND "
					+ "h.movimiento = 0 INNER JOIN traspaso t on t.tra_id = h.id INNER JOIN "
					+ "usuario u ON u.usu_id = h.usu_id "
					+ "WHERE d.lot_id = ?1 AND t.sucOri = (SELECT sucId FROM nubeCfg WHERE ncf_id = 1) "
					+ "UNION "
					+ // Agregamos los traspasos de paquetería
					"SELECT h.his_id, h.fecha, 'Traspaso de Salida' as tipo, 0 as anterior,0 as "
					+ "actual, 0 as entrada, d.cantidad as salida, u.usuario FROM detallePaqTLote"
					+ " d INNER JOIN historial h ON h.tabla = 'Traspaso' AND h.id = d.tra_id "
					+ " AND h.movimiento = 0 INNER JOIN traspaso t on t.tra_id = h.id INNER JOIN "
					+ "usuario u ON u.usu_id = h.usu_id "
					+ "WHERE d.lot_id = ?1 AND t.sucOri = (SELECT sucId FROM nubeCfg WHERE ncf_id = 1) "

					+ "UNION "
					+ // Agregamos los traspasos cancelados normales
					"SELECT h.his_id, h.fecha, 'Traspaso de Salida Cancelado' as tipo, 0 as anterior"
					+ ",0 as actual, 0 as entrada, d.cantidad as salida, u.usuario FROM detalleTLote d"
					+ " INNER JOIN historial h ON h.tabla = 'Traspaso' AND h.id = d.tra_id AND h.movimiento"
					+ " = 2 INNER JOIN traspaso t on t.tra_id = h.id INNER JOIN "
					+ "usuario u ON u.usu_id = h.usu_id "
					+ "WHERE d.lot_id = ?1 AND t.sucOri = (SELECT sucId FROM nubeCfg WHERE ncf_id = 1) "
					+ "UNION "
					+ // Agregamos los traspasos cancelados de paquetería
					"SELECT h.his_id, h.fecha, 'Traspaso de Salida Cancelado' as tipo, 0 as anterior"
					+ ",0 as actual, 0 as entrada, d.cantidad as salida, u.usuario FROM detallePaqTLote "
					+ "d INNER JOIN historial h ON h.tabla = 'Traspaso' AND h.id = d.tra_id AND h.movimiento"
					+ " = 2 INNER JOIN traspaso t on t.tra_id = h.id INNER JOIN "
					+ "usuario u ON u.usu_id = h.usu_id "
					+ "WHERE d.lot_id = ?1 AND t.sucOri = (SELECT sucId FROM nubeCfg WHERE ncf_id = 1) "
					
					+ "UNION "
					// Agregamos el movimiento de ELIMINAR un lote
					+ "SELECT h.his_id, h.fecha, 'Lote Eliminado' as tipo, l.exisActual as anterior, 0 as "
					+ "actual, 0 as entrada, l.exisActual as salida, u.usuario  FROM historial h "
					+ "INNER JOIN lote l on l.lot_id = h.id INNER JOIN usuario u ON u.usu_id = "
					+ "h.usu_id WHERE h.tabla = 'Lote' AND h.id = ?1 AND h.movimiento = 2 "
					
					+ "UNION " 
					// Agregamos los registros por ajuste de existencia
					+ "SELECT h.his_id, h.fecha, 'Ajuste de Existencias' as tipo, a.exisAnterior,"
					+ " a.exisActual as actual, 0 as entrada, 0 as salida, u.usuario FROM ajusteLote "
					+ "a INNER JOIN historial h on h.tabla = 'AjusteLote' AND h.id = a.alo_id"
					+ " INNER JOIN usuario u ON u.usu_id = h.usu_id WHERE lot_id = ?1"
					+ " ORDER BY fecha"

			+ ") as t ";
			
			// The date range applies only when both ends are given. They are bound as TIMESTAMP,
			// so the time of day counts: an fFin at midnight excludes movements later that day.
			if (fIni != null && fFin != null)
				sql += "WHERE t.fecha BETWEEN ?2 AND ?3 ";
			 
			Query q = em.createNativeQuery(sql);
			
			q.setParameter(1, l.getLotId());
			if (fIni != null && fFin != null) {
				q.setParameter(2, fIni, TemporalType.TIMESTAMP);
				q.setParameter(3, fFin, TemporalType.TIMESTAMP);
			}
			listaHistorial = q.getResultList();
		}

		return listaHistorial;
	}

	public Articulo getArticulo() {
		return articulo;
	}

	public int getConExis() {
		return conExis;
	}

	public void setConExis(int conExis) {
		int oldConExis = this.conExis;
		this.conExis = conExis;
		// Fires the change for the window, then reruns the search with the new filter; the other
		// refreshing setters follow the same order.
		propertyChangeSupport.firePropertyChange(LoteController.PROP_CONEXIS, oldConExis, conExis);
		actualizarResultados();
	}

	public void setArticulo(Articulo articulo) {
		Articulo oldArticulo = this.articulo;
		this.articulo = articulo;
		propertyChangeSupport.firePropertyChange(LoteController.PROP_ARTICULO, oldArticulo, articulo);
		actualizarResultados();
	}

	public boolean isByArticulo() {
		return byArticulo;
	}

	public void setByArticulo(boolean byArticulo) {
		boolean oldByArticulo = this.byArticulo;
		this.byArticulo = byArticulo;
		propertyChangeSupport.firePropertyChange(LoteController.PROP_BYARTICULO, oldByArticulo, byArticulo);
		actualizarResultados();
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		int oldStatus = this.status;
		this.status = status;
		propertyChangeSupport.firePropertyChange(LoteController.PROP_STATUS, oldStatus, status);
		actualizarResultados();
	}

	public int getFiltrarPor() {
		return filtrarPor;
	}

	public void setFiltrarPor(int filtrarPor) {
		int oldFiltrarPor = this.filtrarPor;
		this.filtrarPor = filtrarPor;
		propertyChangeSupport.firePropertyChange(LoteController.PROP_FILTRARPOR, oldFiltrarPor, filtrarPor);
		actualizarResultados();
	}

	public Date getFechaFin() {
		return fechaFin;
	}

	public void setFechaFin(Date fechaFin) {
		Date oldFechaFin = this.fechaFin;
		this.fechaFin = fechaFin;
		propertyChangeSupport.firePropertyChange(LoteController.PROP_FECHAFIN, oldFechaFin, fechaFin);
		actualizarResultados();
	}

	public Date getFechaIni() {
		return fechaIni;
	}

	public void setFechaIni(Date fechaIni) {
		Date oldFechaIni = this.fechaIni;
		this.fechaIni = fechaIni;
		propertyChangeSupport.firePropertyChange(LoteController.PROP_FECHAINI, oldFechaIni, fechaIni);
		actualizarResultados();
	}

	public int getDiasAlerta() {
		return diasAlerta;
	}

	public void setDiasAlerta(int diasAlerta) {
		int oldDiasAlerta = this.diasAlerta;
		this.diasAlerta = diasAlerta;
		// Does not rerun the search; the new margin applies from the next query.
		propertyChangeSupport.firePropertyChange(LoteController.PROP_DIASALERTA, oldDiasAlerta, diasAlerta);
	}

	public int getTipoBusqueda() {
		return tipoBusqueda;
	}

	public void setTipoBusqueda(int tipoBusqueda) {
		int oldTipoBusqueda = this.tipoBusqueda;
		this.tipoBusqueda = tipoBusqueda;
		propertyChangeSupport.firePropertyChange(LoteController.PROP_TIPOBUSQUEDA, oldTipoBusqueda, tipoBusqueda);
		actualizarResultados();
	}

	public boolean isAllCats() {
		return allCats;
	}

	public void setAllCats(boolean allCats) {
		boolean oldAllCats = this.allCats;
		this.allCats = allCats;
		propertyChangeSupport.firePropertyChange(LoteController.PROP_ALLCATS, oldAllCats, allCats);
		actualizarResultados();
	}

	public Categoria getCategoria() {
		return categoria;
	}

	public void setCategoria(Categoria categoria) {
		Categoria oldCategoria = this.categoria;
		this.categoria = categoria;
		propertyChangeSupport.firePropertyChange(LoteController.PROP_CATEGORIA, oldCategoria, categoria);
		actualizarResultados();
	}

	public boolean isAllDptos() {
		return allDptos;
	}

	public void setAllDptos(boolean allDptos) {
		boolean oldAllDptos = this.allDptos;
		this.allDptos = allDptos;
		propertyChangeSupport.firePropertyChange(LoteController.PROP_ALLDPTOS, oldAllDptos, allDptos);
		actualizarResultados();
	}

	public Departamento getDepartamento() {
		return departamento;
	}

	public void setDepartamento(Departamento departamento) {
		Departamento oldDepartamento = this.departamento;
		this.departamento = departamento;
		propertyChangeSupport.firePropertyChange(LoteController.PROP_DEPARTAMENTO, oldDepartamento, departamento);
		actualizarResultados();
	}

	public int getBy() {
		return by;
	}

	public void setBy(int by) {
		int oldBy = this.by;
		this.by = by;
		// Does not rerun the search; the new sort column applies on the next page load or report.
		propertyChangeSupport.firePropertyChange(LoteController.PROP_BY, oldBy, by);
	}

	public boolean isOrder() {
		return order;
	}

	public void setOrder(boolean order) {
		boolean oldOrder = this.order;
		this.order = order;
		// Does not rerun the search; the new direction applies on the next page load or report.
		propertyChangeSupport.firePropertyChange(LoteController.PROP_ORDER, oldOrder, order);
	}

	@Override
	public List<Lote> getListaElementos() {
		// Returns the current field reference, which updateListaElementos replaces on each load.
		return listaElementos;
	}
}
