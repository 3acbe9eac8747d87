/*
 * Manages tax records through JPA. `create` and `edit` save the tax and then keep matching
 * `Elemento` rows (one for `VentaImp`, one for `FacturaImp`) in step with its name, and `create`
 * also adds one `Campo` row. These methods depend on `setEntityManagerFactory` having first passed
 * the factory to both helper controllers. The query methods open a fresh `EntityManager` from the
 * stored factory and close it once their results are read. The filtered list and the active list
 * sit in fields whose setters fire property-change events, and `setBusqueda` reruns the filtered
 * query so listeners receive the new results.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Campo;
import jalralio.smodulos.jpa.Elemento;
import jalralio.smodulos.jpa.FacturaImp;
import jalralio.smodulos.jpa.Impuesto;
import jalralio.smodulos.jpa.VentaImp;

public class ImpuestoController extends AbstractFacade<Impuesto> {

    /**
     * Set only through `setEntityManagerFactory`; `getEntityManager` dereferences it, so that call
     * must come before any query method.
     */
    private EntityManagerFactory emf = null;

    /**
     * Rebuilt by `updateListaImpuestos` and replaced as a whole, not mutated, so listeners get
     * both the old and the new list in the event.
     */
    private List<Impuesto> listaImpuestos = new ArrayList<Impuesto>();
    public static final String PROP_LISTAIMPUESTOS = "listaImpuestos";

    private PropertyChangeSupport propertyChangeSupport = new java.beans.PropertyChangeSupport(
	    this);

    /**
     * Substring matched against the tax name; `updateListaImpuestos` wraps it in % on both sides.
     */
    private String busqueda = "";
    public static final String PROP_BUSQUEDA = "busqueda";

    /**
     * Both helpers receive the same factory in `setEntityManagerFactory`; `create` and `edit` use
     * them to keep the derived `Elemento` and `Campo` rows aligned with the tax.
     */
    private ElementoController elementoController = new ElementoController();
    private CampoController campoController = new CampoController();

    /**
     * Filled only by `updateListaImpuestosActivos`; no other method here refreshes it, so callers
     * must invoke that method themselves.
     */
    private List<Impuesto> listaImpuestosActivos = new ArrayList<Impuesto>();
    public static final String PROP_LISTAIMPUESTOSACTIVOS = "listaImpuestosActivos";

    public ImpuestoController() {
	super(Impuesto.class);
    }

    public void create(Impuesto imp) throws Exception {

	// The `Campo` below calls `imp.getImpId().toString()`, which throws if the id is still null at
	// that point, so the save runs before anything is derived from the tax.
	crearConHis(imp);
	// Names are the tax name plus a suffix: a tax named IVA yields "IVA Ven" and "IVA Fac", the
	// same strings `edit` rewrites when the name changes.
	Elemento e1 = new Elemento(null, imp.getNombre() + " Ven",
		"Impuesto " + imp.getNombre() + " de Venta",
		VentaImp.class.getName(), "Total", "", imp.getNombre(), true,
		255);
	Elemento e2 = new Elemento(null, imp.getNombre() + " Fac",
		"Impuesto " + imp.getNombre() + " de Factura",
		FacturaImp.class.getName(), "Total", "", imp.getNombre(),
		true, 255);

	elementoController.crear(e1);
	elementoController.crear(e2);
	// The `Campo` name records direction: `getTras()` true gives e.g. "IVA-Ven-Tras", false gives
	// "IVA-Ven-Ret". Only a `VentaImp` `Campo` is created here.
	Campo c1 = new Campo(null, imp.getNombre() + "-Ven-"
		+ (imp.getTras() ? "Tras" : "Ret"),
		VentaImp.class.getName(), "Total", imp.getImpId().toString(),
		"", 1);
	campoController.crear(c1);

	updateListaImpuestos();
    }

    public void edit(Impuesto imp) throws Exception {
	// Read before `editarNubeConHis` so that `i` carries the name stored ahead of the change; both
	// `Elemento` lookups below search with that earlier name, not the new one in `imp`.
	Impuesto i = find(imp.getImpId());
	editarNubeConHis(imp);

	Elemento e = elementoController.buscarElemento(i.getNombre(),
		VentaImp.class.getName(), "Total");
	// A missing `Elemento` is skipped without error, so editing a tax that has no derived rows
	// still succeeds.
	if (e != null) {
	    e.setNombre(imp.getNombre() + " Ven");
	    e.setDescripcion("Impuesto " + imp.getNombre() + " de Venta");
	    e.setAdicional(imp.getNombre());
	    elementoController.editar(e);
	}

	e = elementoController.buscarElemento(i.getNombre(),
		FacturaImp.class.getName(), "Total");

	if (e != null) {
	    e.setNombre(imp.getNombre() + " Fac");
	    e.setDescripcion("Impuesto " + imp.getNombre() + " de Factura");
	    e.setAdicional(imp.getNombre());
	    elementoController.editar(e);
	}

	updateListaImpuestos();
    }

    /**
     * Returns true when at least one article linked to this tax belongs to a department flagged
     * restringido. Any query failure is treated as a count of 0, so an error reads as
     * unrestricted.
     */
    public boolean tieneArticuloRestringido(Impuesto i) {
	boolean res = false;
	EntityManager em = getEntityManager();
	if (em != null) {
	    String sql = "SELECT COUNT(i) FROM Impuesto i INNER JOIN i.articuloList a WHERE i = :imp AND a.categoria.departamento.restringido = true";
	    Query q = em.createQuery(sql);
	    q.setParameter("imp", i);
	    q.setMaxResults(1);
	    long count = 0L;
	    try {
		count = (long) ((Long) q.getSingleResult());
	    } catch (Exception ex) {
		count = 0L;
	    }

	    if (count > 0)
		res = true;

	    em.close();
	}

	return res;
    }

    public String getBusqueda() {
	return busqueda;
    }

    /**
     * The requery runs on every call, even when the value is unchanged and `PropertyChangeSupport`
     * therefore sends no event.
     */
    public void setBusqueda(String busqueda) {
	String oldBusqueda = this.busqueda;
	this.busqueda = busqueda;
	propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda,
		busqueda);
	updateListaImpuestos();
    }

    public void updateListaImpuestos() {
	EntityManager em = getEntityManager();

	if (em != null) {
	    // Reset to an empty list before querying, so listeners first see an empty list and then
	    // the result. Rows with status -1 are left out and ordering is by orden, then impId. For
	    // example, busqueda "va" becomes the pattern "%va%".
	    setListaImpuestos(new ArrayList<Impuesto>());
	    String sql = "SELECT i FROM Impuesto i WHERE i.nombre LIKE :bus AND i.status != -1 ORDER BY i.orden, i.impId";
	    Query q = em.createQuery(sql);
	    q.setParameter("bus", "%" + busqueda + "%");

	    setListaImpuestos(q.getResultList());
	    em.close();
	}
    }

    public void updateListaImpuestosActivos() {
	EntityManager em = getEntityManager();
	if (em != null) {
	    setListaImpuestosActivos(new ArrayList<Impuesto>());
	    // Only status exactly 1 counts as active, unlike the filtered list, which keeps everything
	    // except -1; no ordering is applied.
	    String sql = "SELECT i FROM Impuesto i WHERE i.status = 1";
	    Query q = em.createQuery(sql);

	    setListaImpuestosActivos(q.getResultList());
	    em.close();
	}
    }

    /**
     * True when article `artId` has tax `impId` in its `articuloList`. `setMaxResults(1)` keeps
     * `getSingleResult` from failing on duplicate join rows, and no match throws, which is caught
     * as false.
     */
    public boolean existeImpuesto(Integer artId, Integer impId) {
	boolean existe = false;
	EntityManager em = getEntityManager();

	if (em != null) {
	    String sql = "SELECT i.impId FROM Impuesto i INNER JOIN i.articuloList a WHERE a.artId = :artId AND i.impId = :impId ";
	    Query q = em.createQuery(sql);
	    q.setMaxResults(1);
	    q.setParameter("artId", artId);
	    q.setParameter("impId", impId);

	    try {
		Object o = q.getSingleResult();
		if (o != null)
		    existe = true;
	    } catch (Exception ex) {
		existe = false;
	    }

	    em.close();
	}

	return existe;
    }

    public List<Impuesto> buscarImpuestos(List<Integer> lImpIds) {
	List<Impuesto> lImp = new ArrayList<Impuesto>();
	EntityManager em = getEntityManager();
	if (em != null) {
	    // Ids with no stored tax are simply absent from the result, and the order is whatever the
	    // database returns.
	    String sql = "SELECT i FROM Impuesto i WHERE i.impId IN :lista";
	    Query q = em.createQuery(sql);
	    q.setParameter("lista", lImpIds);

	    lImp = q.getResultList();

	    em.close();
	}

	return lImp;
    }

    public boolean puedeRemoverse(Integer id) {
	boolean rem = false;

	EntityManager em = getEntityManager();

	if (em != null) {
	    // Articles with status -1 are not counted, so only live articles block removal: a count of
	    // 0 gives true, anything above gives false.
	    String sqlArt = "SELECT COUNT(a) FROM Articulo a INNER JOIN a.impuestoList i WHERE a.status != -1 AND i.impId = :id";
	    Query q = em.createQuery(sqlArt);
	    q.setParameter("id", id);
	    long res = (long) q.getSingleResult();
	    rem = (res > 0) ? false : true;

	    em.close();
	}

	return rem;
    }

    public List<Impuesto> getListaImpuestosActivos() {
	return listaImpuestosActivos;
    }

    public void setListaImpuestosActivos(List<Impuesto> listaImpuestosActivos) {
	List<Impuesto> oldListaImpuestosActivos = this.listaImpuestosActivos;
	this.listaImpuestosActivos = listaImpuestosActivos;
	propertyChangeSupport.firePropertyChange(PROP_LISTAIMPUESTOSACTIVOS,
		oldListaImpuestosActivos, listaImpuestosActivos);
    }

    public List<Impuesto> getListaImpuestos() {
	return listaImpuestos;
    }

    /**
     * `PropertyChangeSupport` skips the event when old and new are equal by `equals`, so assigning
     * an equal list notifies nobody.
     */
    public void setListaImpuestos(List<Impuesto> listaImpuestos) {
	List<Impuesto> oldListaImpuestos = this.listaImpuestos;
	this.listaImpuestos = listaImpuestos;
	propertyChangeSupport.firePropertyChange(PROP_LISTAIMPUESTOS,
		oldListaImpuestos, listaImpuestos);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
	propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
	propertyChangeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void setEntityManagerFactory(EntityManagerFactory emf) {
	// Hands the same factory to both helper controllers, so the `Elemento` and `Campo` writes in
	// `create` and `edit` use the same persistence unit as the tax.
	this.emf = emf;
	elementoController.setEntityManagerFactory(emf);
	campoController.setEntityManagerFactory(emf);
    }

    @Override
    public EntityManager getEntityManager() {
	// A new `EntityManager` per call; each caller owns it and is expected to close it.
	return emf.createEntityManager();
    }

}
