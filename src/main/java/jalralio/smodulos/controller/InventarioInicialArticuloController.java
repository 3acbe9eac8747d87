/*
 * Pages through the articles of one `InventarioInicial`, matching a text against description or
 * clave, and writes stock levels back to `Articulo`. `inicializarBusqueda` counts the matches and
 * `updateListaElementos` loads one page sorted by department, category, description and clave.
 * Both read `invInicial` and the inherited busqueda, so `setInvInicial` must run before paging.
 * `updateExistencia` works inside the caller's `EntityManager` and also records the change through
 * `InventarioController`.
 */
package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.InventarioInicial;
import jalralio.smodulos.jpa.InventarioInicialArticulo;
import jalralio.smodulos.jpa.Usuario;

public class InventarioInicialArticuloController extends
	AbstractFacadePaginado<InventarioInicialArticulo, InventarioInicialArticulo> {

    private InventarioInicial invInicial;
    public static final String PROP_INVINICIAL = "invInicial";

    public InventarioInicialArticuloController() {
	super(InventarioInicialArticulo.class);
    }

    @Override
    public int inicializarBusqueda() {
	int count = 0;
	EntityManager em = getEntityManager();
	if (em != null) {
	    String sql = "SELECT COUNT(i) "
		    + "FROM InventarioInicialArticulo i INNER JOIN i.articulo a "
		    + "INNER JOIN a.categoria c INNER JOIN c.departamento d "
		    + "WHERE i.inventarioInicial = :invi AND "
		    + "(a.descripcion LIKE :bus OR a.clave LIKE :bus) ";
	    Query q = em.createQuery(sql);
	    q.setParameter("invi", invInicial);
	    // The same parameter fills both LIKE tests: the text "ab" matches any article whose
	    // description or clave contains "ab".
	    q.setParameter("bus", "%" + getBusqueda() + "%");

	    count = ((Long) q.getSingleResult()).intValue();
	    em.close();
	}
	return count;
    }

    @Override
    public void updateListaElementos(int pagina, int tamPag) {

	EntityManager em = getEntityManager();
	if (em != null) {
	    setListaElementos(new ArrayList<InventarioInicialArticulo>());
	    String sql = "SELECT i "
		    + "FROM InventarioInicialArticulo i INNER JOIN i.articulo a "
		    + "INNER JOIN a.categoria c INNER JOIN c.departamento d "
		    + "WHERE i.inventarioInicial = :invi AND "
		    + "(a.descripcion LIKE :bus OR a.clave LIKE :bus) "
		    + "ORDER BY d.nombre, c.nombre, a.descripcion, a.clave ";
	    Query q = em.createQuery(sql);
	    q.setParameter("invi", invInicial);
	    q.setParameter("bus", "%" + getBusqueda() + "%");
	    // Zero-based `pagina`: with `tamPag` 50 and `pagina` 1 this returns rows 51 to 100.
	    q.setFirstResult(tamPag * pagina);
	    q.setMaxResults(tamPag);

	    setListaElementos(q.getResultList());

	    em.close();
	}

    }

    /**
     * A bulk JPQL update, so it bypasses the persistence context: `Articulo` instances already
     * loaded in `em` keep their old existencia until refreshed. `executeUpdate` needs an active
     * transaction on `em`. Service articles are not changed, and the `NubeAct` is registered
     * whether or not a row matched.
     */
    public void updateExistencia(Integer id, BigDecimal exis, Historial his,
	    EntityManager em) {

	String sql = "UPDATE Articulo a SET a.existencia = :exis WHERE a.artId = :id AND a.servicio = false";
	Query q = em.createQuery(sql);
	q.setParameter("exis", exis);
	q.setParameter("id", id);

	q.executeUpdate();

	InventarioController.registrarInventarioPorEditar(id, his, em);

    }

    /**
     * Returns the user on the `Historial` row for this inventory. No row, or more than one, makes
     * `getSingleResult` throw, and that is returned as null.
     */
    public Usuario obtenerUsuario(InventarioInicial invIni) {
	Usuario u = null;
	EntityManager em = getEntityManager();

	if (em != null) {

	    String sql = "SELECT h.usuario FROM Historial h WHERE h.tabla = 'InventarioInicial' AND h.id = :invId";
	    Query q = em.createQuery(sql);
	    q.setParameter("invId", invIni.getInvId());

	    try {
		u = (Usuario) q.getSingleResult();
	    } catch (Exception ex) {
		u = null;
	    }

	    em.close();
	}

	return u;
    }

    public InventarioInicial getInvInicial() {
	return invInicial;
    }

    public void setInvInicial(InventarioInicial invInicial) {
	InventarioInicial oldInvInicial = this.invInicial;
	this.invInicial = invInicial;
	// The event fires first, then `actualizarResultados` runs with the new inventory already in
	// place for the queries.
	propertyChangeSupport.firePropertyChange(PROP_INVINICIAL,
		oldInvInicial, invInicial);
	actualizarResultados();
    }

    @Override
    public List<InventarioInicialArticulo> getListaElementos() {
	return super.listaElementos;
    }
}
