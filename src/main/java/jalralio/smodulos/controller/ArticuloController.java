/*
 * Serves the article screens of a paginated facade. The filter fields (search text and mode,
 * category or department, stock, profit, tags, compatibility, article or package type) are turned
 * by generarConsulta into one native SQL string. inicializarBusqueda counts that string and
 * updateListaElementos pages through it, wrapping each row in ArticuloAuxiliar. The positional
 * parameters written by generarConsulta and those bound by both readers share one numbering, so
 * the three must change together, and generarConsulta has to run (through inicializarBusqueda)
 * before a page is loaded. Stock, price, margin and key changes run as bulk JPQL updates, most of
 * them inside an EntityManager and transaction owned by the caller; the rest builds history,
 * prescription, client and shortage reports.
 */
package jalralio.smodulos.controller;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.HistorialArticulo;
import jalralio.smodulos.HistorialArticuloCliente;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.HistorialClienteArticulo;
import jalralio.smodulos.InventarioFaltante;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Categoria;
import jalralio.smodulos.jpa.Departamento;
import jalralio.smodulos.jpa.DetalleC;
import jalralio.smodulos.jpa.DetalleN;
import jalralio.smodulos.jpa.DetalleP;
import jalralio.smodulos.jpa.DetallePaqN;
import jalralio.smodulos.jpa.DetallePaqT;
import jalralio.smodulos.jpa.DetalleT;
import jalralio.smodulos.jpa.DetalleV;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Impuesto;
import jalralio.smodulos.jpa.NubeId;
import jalralio.smodulos.jpa.Paquete;
import jalralio.smodulos.jpa.Tag;
import jalralio.smodulos.util.HistorialArticuloReceta;
import jalralio.sutil.Variacion;
import jalralio.sutil.sql.AuxSQL;

/**
 * Paginated facade over the Articulo entity whose page rows are ArticuloAuxiliar wrappers. The
 * mutable filter fields below are instance state read by generarConsulta at query-build time, so
 * one controller instance holds one screen's filter set, and changing a field only affects the
 * next generated query.
 */
public class ArticuloController extends AbstractFacadePaginado<Articulo, ArticuloAuxiliar> {

    /**
     * Value for tipo and for the t parameter of the lookup methods: restricts results to rows that
     * are not packages. The JPQL lookups test for an empty paqueteList1, while generarConsulta
     * excludes ids found in the paquete table through a LEFT JOIN.
     */
    public static final int ARTICULO = 1;
    /**
     * Value for tipo and t that keeps only packages: a non-empty paqueteList1 in JPQL, or an
     * art_id present in the paquete column of the paquete table in native SQL.
     */
    public static final int PAQUETE = 2;
    /**
     * Value for tipo that adds no article/package restriction; it is the field's initial value. It
     * is also the case in generarConsulta where the stock filter must open its own WHERE, because
     * no earlier wrapper has written one.
     */
    public static final int TODOS = 3;

    /**
     * Passed unchanged as the second constructor argument of each ArticuloAuxiliar built in
     * updateListaElementos. The other places that build wrappers in this class pass a literal 1
     * instead of this field.
     */
    private int precio = 1;
    public static final String PROP_PRECIO = "precio";

    /**
     * Native SQL produced by generarConsulta and read back by inicializarBusqueda (wrapped in
     * COUNT) and updateListaElementos. It stays empty until generarConsulta has run once, so
     * loading a page before any count would send an empty statement.
     */
    private String sqlQuery = "";
    public static final String PROP_SQLQUERY = "sqlQuery";

    private int tipo = 3;
    public static final String PROP_TIPO = "tipo";

    private boolean contarImagenes = false;
    public static final String PROP_CONTARIMAGENES = "contarImagenes";

    /**
     * When true, updateListaElementos wraps the page query in joins to categoria and departamento
     * and orders by department name, then category name. The count in inicializarBusqueda never
     * applies this wrapper, and rows whose cat_id has no matching category are dropped by the
     * inner joins.
     */
    private boolean ordDep = false;
    public static final String PROP_ORDDEP = "ordDep";

    //Tipo de búsqueda: Like o regExp
    private int tipBus = 0;
    /**
     * tipBus 0 builds LIKE-based matching for individual words; 1 adds a REGEXP word-start match
     * and also searches caracteristicas. Any other value leaves generarConsulta's base query empty
     * and binds no parameters in the readers.
     */
    public static final String PROP_TIPBUS = "tipBus";

    /**
     * True means the department is ignored by the search query. Only when this is false,
     * departamento is non-null and the category filter is not already in use does generarConsulta
     * join categoria on dep_id.
     */
    private boolean busDep = true;
    public static final String PROP_BUSDEP = "busDep";

    /**
     * True means the category is ignored. When false and categoria is non-null, the category
     * filter is used, and it takes precedence over the department filter in both generarConsulta
     * and the parameter binding.
     */
    private boolean busCat = true;
    public static final String PROP_BUSCAT = "busCat";

    /**
     * Read both by the search query (gated by busDep) and by getListaFiltros (gated by its
     * byDepartamento argument), so the same selection serves two different filter paths.
     */
    private Departamento departamento = null;
    public static final String PROP_DEPARTAMENTO = "departamento";

    /**
     * Read by the search query (gated by busCat) and by getListaFiltros (gated by byCategoria).
     */
    private Categoria categoria = null;
    public static final String PROP_CATEGORIA = "categoria";

    /**
     * Together with sinExis this forms a three-state stock filter: both true means no filter, only
     * conExis means existencia > 0, only sinExis means existencia <= 0. The setters keep at least
     * one of the two true.
     */
    private boolean conExis = true;
    public static final String PROP_CONEXIS = "conExis";

    /**
     * The other half of the stock filter pair; see conExis.
     */
    private boolean sinExis = true;
    public static final String PROP_SINEXIS = "sinExis";
    
    /**
     * When true, generarConsulta keeps only rows where precio1 <= preCompraProm / factor, that is,
     * first price not above the average purchase cost divided by factor. Example: preCompraProm
     * 120, factor 12, precio1 9 gives 9 <= 10, so the row is kept. In MySQL a zero factor yields
     * NULL, so such rows do not pass.
     */
    private boolean sinGanancia = false;
    public static final String PROP_SINGANANCIA = "sinGanancia";

    /**
     * Lista de Tags para filtrar en sección de artículo
     */
    public List<Tag> listaTags = new ArrayList<>();

    /**
     * Articulo compatible. Cuando tiene algún valor y enCompatible está activo
     * se filtrarán los compatibles con este artículo, de lo contrario se
     * mostrarán todos.
     */
    private Articulo compCon;
    /**
     * compCon is consulted only by getSource, and only while enCompatible is also true; otherwise
     * the plain articulo table is searched.
     */
    public static final String PROP_COMPCON = "compCon";

    //Mostrar compatibles
    private boolean enCompatible = false;
    /**
     * Turns compatibility filtering on or off; the search source changes only when compCon is also
     * set.
     */
    public static final String PROP_ENCOMPATIBLE = "enCompatible";

    public boolean isEnCompatible() {
        return enCompatible;
    }

    /**
     * Fires the change and then calls actualizarResultados even when compCon is null, in which
     * case the generated source stays the plain articulo table.
     */
    public void setEnCompatible(boolean enCompatible) {
        boolean oldEnCompatible = this.enCompatible;
        this.enCompatible = enCompatible;
        propertyChangeSupport.firePropertyChange(PROP_ENCOMPATIBLE, oldEnCompatible, enCompatible);
        actualizarResultados();
    }

    public Articulo getCompCon() {
        return compCon;
    }

    /**
     * Like setEnCompatible, always calls actualizarResultados after the event, whatever the
     * enCompatible state.
     */
    public void setCompCon(Articulo compCon) {
        Articulo oldCompCon = this.compCon;
        this.compCon = compCon;
        propertyChangeSupport.firePropertyChange(PROP_COMPCON, oldCompCon, compCon);
        actualizarResultados();
    }

    /**
     * Hands Articulo.class to the paginated facade, which uses it as the entity class.
     */
    public ArticuloController() {
        super(Articulo.class);
    }

    /**
     * Rebuilds the SQL from the current filters, counts its rows and returns the total, or 0 when
     * no EntityManager is available. Parameters are bound exactly as updateListaElementos binds
     * them. ?1 is the whole search text, ?2 the text wrapped in %, ?3 onward one value per word
     * only when there are two or more words, and the category or department id takes the next free
     * position. Example: "tornillo acero" with a category filter binds ?3 "%tornillo%", ?4
     * "%acero%" and ?5 the category id.
     */
    @Override
    public int inicializarBusqueda() {
        int count = 0;
        EntityManager em = getEntityManager();
        if (em != null) {
            generarConsulta();
            // The generated statement becomes a derived table so COUNT(*) counts the final
            // filtered rows, including every UNION branch and wrapper.
            String sql = "SELECT COUNT(*) FROM (" + getSqlQuery() + ") a ";
            Query q = em.createNativeQuery(sql);
            // 1 selects the category id and 2 the department id for the last parameter. The
            // category wins when both filters are enabled, mirroring the order generarConsulta
            // uses when it writes the join.
            int catDep = 0;
            if (!busCat && categoria != null) {
                catDep = 1;
            } else if (!busDep && departamento != null) {
                catDep = 2;
            }
            // Only modes 0 and 1 bind anything; both bind ?1 and ?2 identically and differ only in
            // how each word is turned into a pattern.
            switch (tipBus) {
                case 0:
                    q.setParameter(1, getBusqueda());
                    q.setParameter(2, "%" + getBusqueda() + "%");
                    // Splitting on a single space keeps empty tokens: "a  b" yields three entries,
                    // the middle one empty, which binds "%%" and so counts as a word. An empty
                    // search yields one empty entry, so no word parameters are bound.
                    String[] pal = getBusqueda().split(" ");
                    // Word parameters exist only for two or more words, because generarConsulta
                    // writes the per-word placeholders only in that case; binding them for one
                    // word would refer to positions absent from the SQL.
                    if (pal.length >= 2) {
                        for (int i = 0; i < pal.length; i++) {
                            q.setParameter(i + 3, "%" + pal[i] + "%");
                        }
                    }
                    // The position is 3 plus the word count when words were bound, otherwise 3.
                    // This matches intCatDep in generarConsulta: three words put the id at ?6.
                    if (catDep > 0) {
                        q.setParameter(3 + (pal.length >= 2 ? pal.length : 0), (catDep == 1 ? categoria.getCatId() : departamento.getDepId()));
                    }
                    break;
                case 1:
                    q.setParameter(1, getBusqueda());
                    q.setParameter(2, "%" + getBusqueda() + "%");
                    String[] p = getBusqueda().split(" ");
                    if (p.length >= 2) {
                        for (int i = 0; i < p.length; i++) {
                            // Each word becomes "[[:<:]]" (MySQL's start-of-word marker in REGEXP)
                            // followed by the word as returned by AuxSQL.acentosRegexp, matched
                            // against descripcion by the REGEXP placeholders.
                            q.setParameter(i + 3, "[[:<:]]" + AuxSQL.acentosRegexp(p[i]));
                        }
                    }
                    if (catDep > 0) {
                        q.setParameter(3 + (p.length >= 2 ? p.length : 0), (catDep == 1 ? categoria.getCatId() : departamento.getDepId()));
                    }
                    break;
                default:
                    break;
            }
            // The native COUNT result is cast to Long before narrowing to int; the EntityManager
            // is closed after the count succeeds.
            count = ((Long) q.getSingleResult()).intValue();
            em.close();
        }
        return count;
    }

    /**
     * Loads one page of the query last built by generarConsulta. It reads the decimal setting,
     * optionally wraps the query for department ordering, binds the same parameters as
     * inicializarBusqueda, applies offset and limit, and wraps each Articulo in an
     * ArticuloAuxiliar with the current precio and decimal count. Because sqlQuery is read and not
     * rebuilt, filter changes affect pages only after inicializarBusqueda (or another
     * generarConsulta call) has run.
     */
    @Override
    public void updateListaElementos(int pagina, int tamPag) {
        EntityManager em = getEntityManager();
        if (em != null) {
            // Default decimal count, kept when the VentaConf lookup below fails.
            int dec = 2;
            try {
                // Reads decimales from the VentaConf row with id 1; a missing row or a wrong type
                // throws, which is logged, and the default 2 stays.
                String sqlVcf = "SELECT vc.decimales FROM VentaConf vc WHERE vc.vcfId = 1";
                dec = (Integer) em.createQuery(sqlVcf).getSingleResult();
            } catch (Exception ex) {
                Logger.getLogger(ArticuloController.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The visible list is replaced with an empty one before querying, so the list is empty
            // rather than stale while the page loads.
            setListaElementos(new ArrayList<>());
            String sql = "";
            // The ordering wrapper joins categoria and departamento outside the generated query,
            // so it changes only the order and the membership of rows without a category;
            // parameter positions are unaffected.
            if (ordDep) {
                sql = "SELECT a.* FROM ("
                        + getSqlQuery()
                        + ") a "
                        + "INNER JOIN categoria c ON c.cat_id = a.cat_id "
                        + "INNER JOIN departamento d ON d.dep_id = c.dep_id "
                        + "ORDER BY d.nombre, c.nombre";
            } else {
                sql = getSqlQuery();
            }
            // Native query mapped to Articulo, so each row must carry all of the entity's articulo
            // columns; every wrapper in generarConsulta selects a.* for that reason.
            Query q = em.createNativeQuery(sql, Articulo.class);
            //Criterios de Búsqueda: Like o Regular Expression
            int catDep = 0;
            // Same category-over-department precedence as in inicializarBusqueda and
            // generarConsulta; all three must agree or the id lands on the wrong placeholder.
            if (!busCat && categoria != null) {
                catDep = 1;
            } else if (!busDep && departamento != null) {
                catDep = 2;
            }
            switch (tipBus) {
                case 0:
                    q.setParameter(1, getBusqueda());
                    q.setParameter(2, "%" + getBusqueda() + "%");
                    String[] pal = getBusqueda().split(" ");
                    if (pal.length >= 2) {
                        for (int i = 0; i < pal.length; i++) {
                            q.setParameter(i + 3, "%" + pal[i] + "%");
                        }
                    }
                    if (catDep > 0) {
                        q.setParameter(3 + (pal.length >= 2 ? pal.length : 0), (catDep == 1 ? categoria.getCatId() : departamento.getDepId()));
                    }
                    break;
                case 1:
                    q.setParameter(1, getBusqueda());
                    q.setParameter(2, "%" + getBusqueda() + "%");
                    String[] p = getBusqueda().split(" ");
                    if (p.length >= 2) {
                        for (int i = 0; i < p.length; i++) {
                            q.setParameter(i + 3, "[[:<:]]" + AuxSQL.acentosRegexp(p[i]));
                        }
                    }
                    if (catDep > 0) {
                        q.setParameter(3 + (p.length >= 2 ? p.length : 0), (catDep == 1 ? categoria.getCatId() : departamento.getDepId()));
                    }
                    break;
                default:
                    break;
            }
            // Pages are zero-based: pagina 2 with tamPag 20 skips 40 rows and returns rows 40 to
            // 59.
            q.setFirstResult(tamPag * pagina);
            q.setMaxResults(tamPag);
            List<Articulo> lArt = q.getResultList();
            List<ArticuloAuxiliar> lArtA = new ArrayList<>();
            for (Articulo a : lArt) {
                // The package component list is fetched and touched with size() while the
                // EntityManager is still open; after close at the end of this method an unloaded
                // lazy collection could no longer be read.
                List<Paquete> lp = a.getPaqueteList1();
                lp.size();
                // Every wrapper gets the controller's current precio and the decimal count read
                // above; refreshImage runs on each wrapper before it joins the page.
                ArticuloAuxiliar aa = new ArticuloAuxiliar(a, precio, dec);
                aa.refreshImage();
                lArtA.add(aa);
            }
            // The finished page replaces the list in one call, so observers see either the empty
            // list or the full page.
            setListaElementos(lArtA);
            em.close();
        }
    }

    /**
     * Returns the inherited list itself, not a copy.
     */
    @Override
    public List<ArticuloAuxiliar> getListaElementos() {
        return listaElementos;
    }

    public boolean isSinGanancia() {
        return sinGanancia;
    }

    /**
     * Fires the event and calls actualizarResultados; the profit filter is applied the next time
     * generarConsulta runs.
     */
    public void setSinGanancia(boolean sinGanancia) {
        boolean oldSinGanancia = this.sinGanancia;
        this.sinGanancia = sinGanancia;
        propertyChangeSupport.firePropertyChange(PROP_SINGANANCIA, oldSinGanancia, sinGanancia);
        actualizarResultados();
    }

    public boolean isSinExis() {
        return sinExis;
    }

    /**
     * Refuses a state with both stock flags false: when the caller would clear sinExis while
     * conExis is already false, sinExis is set true and no event fires and no refresh happens.
     * Example: conExis false and setSinExis(false) leaves sinExis true.
     */
    public void setSinExis(boolean sinExis) {
        // The check uses the incoming value together with the current conExis, so it only ever
        // blocks the call that would clear the last remaining flag.
        if (!sinExis && !conExis) {
            this.sinExis = true;
        } else {
            boolean oldSinExis = this.sinExis;
            this.sinExis = sinExis;
            propertyChangeSupport.firePropertyChange(PROP_SINEXIS, oldSinExis, sinExis);
            actualizarResultados();
        }
    }

    public boolean isConExis() {
        return conExis;
    }

    /**
     * Mirror of setSinExis: clearing conExis while sinExis is false forces conExis back to true
     * without an event or refresh.
     */
    public void setConExis(boolean conExis) {
        if (!sinExis && !conExis) {
            this.conExis = true;
        } else {
            boolean oldConExis = this.conExis;
            this.conExis = conExis;
            propertyChangeSupport.firePropertyChange(PROP_CONEXIS, oldConExis, conExis);
            actualizarResultados();
        }
    }

    public Categoria getCategoria() {
        return categoria;
    }

    /**
     * Unlike setDepartamento, this does not call actualizarResultados; the new category takes
     * effect the next time the query is generated, for example through setBusCat or another
     * refreshing setter.
     */
    public void setCategoria(Categoria categoria) {
        Categoria oldCategoria = this.categoria;
        this.categoria = categoria;
        propertyChangeSupport.firePropertyChange(PROP_CATEGORIA, oldCategoria, categoria);
        System.out.println("Categoria: " + categoria);
    }

    public Departamento getDepartamento() {
        return departamento;
    }

    /**
     * Fires the event every time but refreshes only for a non-null department; clearing the
     * department leaves the current results until something else refreshes.
     */
    public void setDepartamento(Departamento departamento) {
        Departamento oldDepartamento = this.departamento;
        this.departamento = departamento;
        propertyChangeSupport.firePropertyChange(PROP_DEPARTAMENTO, oldDepartamento, departamento);
        if (departamento != null) {
            System.out.println("Departamento: " + departamento);
            actualizarResultados();
        }
    }

    public boolean isBusCat() {
        return busCat;
    }

    /**
     * Refreshes only when a category is selected, since with a null categoria busCat has no effect
     * on the generated SQL.
     */
    public void setBusCat(boolean busCat) {
        boolean oldBusCat = this.busCat;
        this.busCat = busCat;
        propertyChangeSupport.firePropertyChange(PROP_BUSCAT, oldBusCat, busCat);
        if (categoria != null) {
            actualizarResultados();
        }
    }

    public boolean isBusDep() {
        return busDep;
    }

    /**
     * Refreshes only when a department is selected, because busDep alone changes nothing in the
     * query.
     */
    public void setBusDep(boolean busDep) {
        boolean oldBusDep = this.busDep;
        this.busDep = busDep;
        propertyChangeSupport.firePropertyChange(PROP_BUSDEP, oldBusDep, busDep);
        if (departamento != null) {
            actualizarResultados();
        }
    }

    public int getTipBus() {
        return tipBus;
    }

    /**
     * Changes the search mode without refreshing; setTipBusIni is the variant that can refresh.
     */
    public void setTipBus(int tipBus) {
        int oldTipBus = this.tipBus;
        this.tipBus = tipBus;
        propertyChangeSupport.firePropertyChange(PROP_TIPBUS, oldTipBus, tipBus);
    }

    //Método para establecer el tipo de búsqueda al inicializar la página.
    //El parámetro ini indica que se está inicializando la página; solo
    //entonces, y si el tipo cambió, se actualizan los resultados
    public void setTipBusIni(int tipBus, boolean ini) {
        int oldTipBus = this.tipBus;
        // Unlike setTipBus, no property change event is fired here, so bound listeners are not
        // told about the new mode.
        this.tipBus = tipBus;
        if (ini && oldTipBus != tipBus) {
            actualizarResultados();
        }
    }

    public boolean isOrdDep() {
        return ordDep;
    }

    /**
     * Only affects updateListaElementos; nothing is refreshed here, so the new order shows on the
     * next page load.
     */
    public void setOrdDep(boolean ordDep) {
        boolean oldOrdDep = this.ordDep;
        this.ordDep = ordDep;
        propertyChangeSupport.firePropertyChange(PROP_ORDDEP, oldOrdDep, ordDep);
    }

    public boolean isContarImagenes() {
        return contarImagenes;
    }

    public void setContarImagenes(boolean contarImagenes) {
        boolean oldContarImagenes = this.contarImagenes;
        this.contarImagenes = contarImagenes;
        propertyChangeSupport.firePropertyChange(PROP_CONTARIMAGENES, oldContarImagenes, contarImagenes);
    }

    public int getTipo() {
        return tipo;
    }

    /**
     * Changes the article/package restriction without refreshing; it is read by generarConsulta
     * the next time it runs.
     */
    public void setTipo(int tipo) {
        int oldTipo = this.tipo;
        this.tipo = tipo;
        propertyChangeSupport.firePropertyChange(PROP_TIPO, oldTipo, tipo);
    }

    /**
     * Persists through crearConHis and then calls actualizarResultados; an exception from
     * crearConHis propagates and skips the refresh.
     */
    public void create(Articulo art) throws Exception {
        crearConHis(art);
        this.actualizarResultados();
    }

    /**
     * Delegates to editarNubeConHis; no refresh is triggered here, unlike create.
     */
    public void edit(Articulo art) throws Exception {
        editarNubeConHis(art);
    }

    /**
     * Runs in its own transaction: writes a Historial row, updates invMin and invMax with a bulk
     * JPQL statement, then passes that history row to
     * InventarioController.registrarInventarioPorEditar. Any exception rolls the transaction back
     * and is not rethrown, so the method returns normally whether or not anything was saved; the
     * EntityManager is closed in every case.
     */
    public void actualizarInventarioMinMax(Integer artId, int invMin, int invMax) {
        EntityManager em = getEntityManager();
        if (em != null) {
            try {
                em.getTransaction().begin();
                // The Historial is created with a null first argument, 0, the system date, the
                // label "Inventario" and the article id, and is tagged with the user from
                // HistorialAuxiliar.
                Historial his = new Historial(null, 0, getSystemDate(), "Inventario", artId.intValue());
                his.setUsuario(HistorialAuxiliar.getUsuario());
                em.persist(his);
                // The flush sends the history insert to the database before the bulk update and
                // before registrarInventarioPorEditar receives the same Historial object.
                em.flush();
                // A bulk JPQL update goes straight to the database and bypasses the persistence
                // context, so managed Articulo instances in this EntityManager are not refreshed
                // with the new values.
                String sql = "UPDATE Articulo a SET a.invMin = :invMin, a.invMax = :invMax WHERE a.artId = :id";
                Query q = em.createQuery(sql);
                q.setParameter("invMin", invMin);
                q.setParameter("invMax", invMax);
                q.setParameter("id", artId);
                q.executeUpdate();
                // Called after the update so that it runs with the new minimum and maximum already
                // written in the same transaction.
                InventarioController.registrarInventarioPorEditar(artId, his, em);
                em.getTransaction().commit();
            } catch (Exception ex) {
                try {
                    em.getTransaction().rollback();
                } catch (Exception e) {
                }
            } finally {
                em.close();
            }
        }
    }

    /**
     * Updates only the clave column in its own transaction; uniqueness of the new key is not
     * checked here. buscarArticulo(cla, id, t) can be used beforehand to find another article that
     * already holds the key.
     */
    public void cambiarClave(Integer artId, String clave) {
        EntityManager em = getEntityManager();
        if (em != null) {
            em.getTransaction().begin();
            String sql = "UPDATE Articulo a SET a.clave = :cla WHERE a.artId = :artId";
            Query q = em.createQuery(sql);
            q.setParameter("cla", clave);
            q.setParameter("artId", artId);
            q.executeUpdate();
            em.getTransaction().commit();
            em.close();
        }
    }

    public int getPrecio() {
        return precio;
    }

    /**
     * Only affects wrappers built by later calls to updateListaElementos; nothing is refreshed
     * here.
     */
    public void setPrecio(int precio) {
        int oldPrecio = this.precio;
        this.precio = precio;
        propertyChangeSupport.firePropertyChange(PROP_PRECIO, oldPrecio, precio);
    }

    /**
     * Reverses a sale line inside the caller's transaction. The statement subtracts :dif, so
     * binding the negated quantity adds it back: existencia 10 with cantidad 3 becomes 13. A plain
     * line is applied only when movVenC is 1. A package line skips the package itself and restores
     * each DetalleP component whose venPaqC is 1, using that component's own quantity. Each
     * changed article is then passed to registrarInventarioPorEditar with the same Historial.
     */
    public void updateExistenciaCancelar(DetalleV dv, Historial his, EntityManager em) {
        // Every stock update in this class shares this subtracting form; the sign of the bound
        // value, or the operator chosen in the DetalleT overload, decides whether stock goes up or
        // down.
        String sql = "UPDATE Articulo a SET a.existencia = a.existencia - :dif WHERE a.artId = :id";
        // An empty component list means a plain article line; otherwise the line is a package and
        // only its components carry stock.
        if (dv.getDetallePList().isEmpty()) {
            if (dv.getMovVenC() == 1) {
                Query q = em.createQuery(sql);
                // negate() turns the subtraction into an addition; the detail's stored quantity is
                // not modified.
                q.setParameter("dif", dv.getCantidad().negate());
                q.setParameter("id", dv.getArticulo().getArtId());
                q.executeUpdate();
                InventarioController.registrarInventarioPorEditar(dv.getArticulo().getArtId(), his, em);
            }
        } else {
            // Each component is handled independently, so a component with a different flag value
            // is left untouched while the others are restored.
            for (DetalleP p : dv.getDetallePList()) {
                if (p.getVenPaqC() == 1) {
                    Query q = em.createQuery(sql);
                    q.setParameter("dif", p.getCantidad().negate());
                    q.setParameter("id", p.getArticulo1().getArtId());
                    q.executeUpdate();
                    InventarioController.registrarInventarioPorEditar(p.getArticulo1().getArtId(), his, em);
                }
            }
        }
    }

    /**
     * Applies the reverse of updateExistenciaNC: the quantity is bound as is, so stock drops by
     * it. Example: existencia 10 with cantidad 2 becomes 8. A plain line needs movNotC equal to 1;
     * a package line updates each DetallePaqN component whose movNotC is 1.
     */
    public void updateExistenciaCancelarNC(DetalleN dn, Historial his, EntityManager em) {
        String sql = "UPDATE Articulo a SET a.existencia = a.existencia - :dif WHERE a.artId = :id";
        if (dn.getDetallePaqNList().isEmpty()) {
            if (dn.getMovNotC() == 1) {
                Query q = em.createQuery(sql);
                // Positive binding, so this subtracts; compare with the negated binding in
                // updateExistenciaNC.
                q.setParameter("dif", dn.getCantidad());
                q.setParameter("id", dn.getArticulo().getArtId());
                q.executeUpdate();
                InventarioController.registrarInventarioPorEditar(dn.getArticulo().getArtId(), his, em);
            }
        } else {
            for (DetallePaqN p : dn.getDetallePaqNList()) {
                if (p.getMovNotC() == 1) {
                    Query q = em.createQuery(sql);
                    q.setParameter("dif", p.getCantidad());
                    q.setParameter("id", p.getArticulo1().getArtId());
                    q.executeUpdate();
                    InventarioController.registrarInventarioPorEditar(p.getArticulo1().getArtId(), his, em);
                }
            }
        }
    }

    /**
     * Raises stock by each quantity (the value is negated against the subtracting statement). A
     * plain line is applied when movNot is 1; a package line updates each component whose movNot
     * is 1. Example: existencia 4 and cantidad 6 give 10.
     */
    public void updateExistenciaNC(DetalleN dn, Historial his, EntityManager em) {
        String sql = "UPDATE Articulo a SET a.existencia = a.existencia - :dif WHERE a.artId = :id";
        if (dn.getDetallePaqNList().isEmpty()) {
            if (dn.getMovNot() == 1) {
                Query q = em.createQuery(sql);
                // negate() makes the shared statement add the quantity.
                q.setParameter("dif", dn.getCantidad().negate());
                q.setParameter("id", dn.getArticulo().getArtId());
                q.executeUpdate();
                InventarioController.registrarInventarioPorEditar(dn.getArticulo().getArtId(), his, em);
            }
        } else {
            for (DetallePaqN p : dn.getDetallePaqNList()) {
                if (p.getMovNot() == 1) {
                    Query q = em.createQuery(sql);
                    q.setParameter("dif", p.getCantidad().negate());
                    q.setParameter("id", p.getArticulo1().getArtId());
                    q.executeUpdate();
                    InventarioController.registrarInventarioPorEditar(p.getArticulo1().getArtId(), his, em);
                }
            }
        }
    }

    /**
     * Raises stock by the transfer quantity when movTra is 1, or for each DetallePaqT component
     * when its paqTra is 1; runs in the caller's transaction and registers each changed article
     * with the given Historial.
     */
    public void updateExistenciaTras(DetalleT dt, Historial his, EntityManager em) {
        String sql = "UPDATE Articulo a SET a.existencia = a.existencia - :dif WHERE a.artId = :id";
        if (dt.getDetallePaqTList().isEmpty()) {
            if (dt.getMovTra() == 1) {
                Query q = em.createQuery(sql);
                q.setParameter("dif", dt.getCantidad().negate());
                q.setParameter("id", dt.getArticulo().getArtId());
                q.executeUpdate();
                InventarioController.registrarInventarioPorEditar(dt.getArticulo().getArtId(), his, em);
            }
        } else {
            for (DetallePaqT p : dt.getDetallePaqTList()) {
                if (p.getPaqTra() == 1) {
                    Query q = em.createQuery(sql);
                    q.setParameter("dif", p.getCantidad().negate());
                    q.setParameter("id", p.getArticulo1().getArtId());
                    q.executeUpdate();
                    InventarioController.registrarInventarioPorEditar(p.getArticulo1().getArtId(), his, em);
                }
            }
        }
    }

    /**
     * Lowers stock by the transfer quantity (bound positive) when movTraC is 1, or per component
     * when paqTraC is 1; it is the reverse of updateExistenciaTras.
     */
    public void updateExistenciaCancelarTras(DetalleT dt, Historial his, EntityManager em) {
        String sql = "UPDATE Articulo a SET a.existencia = a.existencia - :dif WHERE a.artId = :id";
        if (dt.getDetallePaqTList().isEmpty()) {
            if (dt.getMovTraC() == 1) {
                Query q = em.createQuery(sql);
                q.setParameter("dif", dt.getCantidad());
                q.setParameter("id", dt.getArticulo().getArtId());
                q.executeUpdate();
                InventarioController.registrarInventarioPorEditar(dt.getArticulo().getArtId(), his, em);
            }
        } else {
            for (DetallePaqT p : dt.getDetallePaqTList()) {
                if (p.getPaqTraC() == 1) {
                    Query q = em.createQuery(sql);
                    q.setParameter("dif", p.getCantidad());
                    q.setParameter("id", p.getArticulo1().getArtId());
                    q.executeUpdate();
                    InventarioController.registrarInventarioPorEditar(p.getArticulo1().getArtId(), his, em);
                }
            }
        }
    }

    /**
     * Same flags as updateExistenciaCancelarTras, but the caller picks the direction: ent true
     * writes "-" and lowers stock, ent false writes "+" and raises it, with the quantity always
     * bound positive. Example: existencia 10 and cantidad 4 give 6 when ent is true and 14 when
     * false.
     */
    public void updateExistenciaCancelar(DetalleT dt, boolean ent, Historial his, EntityManager em) {
        // The operator is concatenated into the JPQL text; only the two literal signs can appear,
        // and the quantity still travels as a parameter.
        String sql = "UPDATE Articulo a SET a.existencia = a.existencia " + (ent ? "-" : "+") + " :dif WHERE a.artId = :id";
        if (dt.getDetallePaqTList().isEmpty()) {
            if (dt.getMovTraC() == 1) {
                Query q = em.createQuery(sql);
                q.setParameter("dif", dt.getCantidad());
                q.setParameter("id", dt.getArticulo().getArtId());
                q.executeUpdate();
                InventarioController.registrarInventarioPorEditar(dt.getArticulo().getArtId(), his, em);
            }
        } else {
            for (DetallePaqT p : dt.getDetallePaqTList()) {
                if (p.getPaqTraC() == 1) {
                    Query q = em.createQuery(sql);
                    q.setParameter("dif", p.getCantidad());
                    q.setParameter("id", p.getArticulo1().getArtId());
                    q.executeUpdate();
                    InventarioController.registrarInventarioPorEditar(p.getArticulo1().getArtId(), his, em);
                }
            }
        }
    }

    /**
     * Reverses a purchase line by subtracting cantidad multiplied by factor, applied when movComC
     * is 1. Example: 2 units with factor 12 remove 24 from existencia. There is no package branch,
     * so the line's own article is always the one updated.
     */
    public void updateExistenciaCancelar(DetalleC dc, Historial his, EntityManager em) {
        String sql = "UPDATE Articulo a SET a.existencia = a.existencia - :dif WHERE a.artId = :id";
        if (dc.getMovComC() == 1) {
            Query q = em.createQuery(sql);
            // The multiplication gives the quantity in the same unit the purchase added, matching
            // the cantidad*factor used for purchases in the history queries.
            q.setParameter("dif", dc.getCantidad().multiply(dc.getFactor()));
            q.setParameter("id", dc.getArticulo().getArtId());
            q.executeUpdate();
            InventarioController.registrarInventarioPorEditar(dc.getArticulo().getArtId(), his, em);
        }
    }

    /**
     * Subtracts dif from stock in the caller's transaction; a null article is ignored. A plain
     * article is updated only when it is not a service. For a package, the package row itself is
     * never changed; each non-service component loses dif times its quantity in the package.
     * Example: dif 2 and a component quantity of 3 remove 6. A negative dif raises stock instead.
     */
    public void updateExistencia(Articulo a, BigDecimal dif, Historial his, EntityManager em) {
        if (a != null) {
            String sql = "UPDATE Articulo a SET a.existencia = a.existencia - :dif WHERE a.artId = :id";
            // An empty paqueteList1 means the article is not a package, the same test the JPQL
            // lookups use for ARTICULO.
            if (a.getPaqueteList1().isEmpty()) {
                if (!a.getServicio()) {
                    Query q = em.createQuery(sql);
                    q.setParameter("dif", dif);
                    q.setParameter("id", a.getArtId());
                    q.executeUpdate();
                    InventarioController.registrarInventarioPorEditar(a.getArtId(), his, em);
                }
            } else {
                // Services inside a package are skipped one by one, so a package of only services
                // changes no stock and registers nothing.
                for (Paquete p : a.getPaqueteList1()) {
                    if (!p.getArticulo1().getServicio()) {
                        Query q = em.createQuery(sql);
                        // Scales the sold package quantity by how many units of this component one
                        // package holds.
                        q.setParameter("dif", dif.multiply(p.getCantidad()));
                        q.setParameter("id", p.getArticulo1().getArtId());
                        q.executeUpdate();
                        InventarioController.registrarInventarioPorEditar(p.getArticulo1().getArtId(), his, em);
                    }
                }
            }
        }
    }

    /**
     * The servicio = false condition makes the update a no-op for services; the method returns
     * normally either way, and the caller is not told how many rows changed.
     */
    public void updatePrecioCompraProm(Integer id, BigDecimal pcp, EntityManager em) {
        String sql = "UPDATE Articulo a SET a.preCompraProm = :pcp WHERE a.artId = :id AND a.servicio = false";
        Query q = em.createQuery(sql);
        q.setParameter("pcp", pcp);
        q.setParameter("id", id);
        q.executeUpdate();
    }

    /**
     * Single-column bulk update inside the caller's EntityManager and transaction; as with the
     * other bulk updates, loaded entities in that EntityManager keep their old value.
     */
    public void updateFactor(Integer id, BigDecimal fac, EntityManager em) {
        String sql = "UPDATE Articulo a SET a.factor = :fac WHERE a.artId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("fac", fac);
        q.setParameter("id", id);
        q.executeUpdate();
    }

    /**
     * Moves the article to another Categoria entity by bulk update; the Categoria is bound as an
     * entity parameter.
     */
    public void updateCategorias(Integer id, Categoria cat, EntityManager em) {
        String sql = "UPDATE Articulo a SET a.categoria = :cat WHERE a.artId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("cat", cat);
        q.setParameter("id", id);
        q.executeUpdate();
    }

    /**
     * Bulk update of the localizacion text for one article within the caller's transaction.
     */
    public void updateLocalizacion(Integer id, String loc, EntityManager em) {
        String sql = "UPDATE Articulo a SET a.localizacion = :loc WHERE a.artId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("loc", loc);
        q.setParameter("id", id);
        q.executeUpdate();
    }

    /**
     * Writes all four margins, all four prices and precioCompra in one statement; any of them
     * bound as null is stored as null.
     */
    public void updatePreciosMargenes(Integer id, BigDecimal mar1, BigDecimal mar2, BigDecimal mar3, BigDecimal mar4, BigDecimal pre1, BigDecimal pre2, BigDecimal pre3, BigDecimal pre4, BigDecimal preCom, EntityManager em) {
        String sql = "UPDATE Articulo a SET a.margen1 = :mar1, a.margen2 = :mar2, a.margen3 = :mar3, a.margen4 = :mar4, a.precio1 = :pre1, a.precio2 = :pre2, a.precio3 = :pre3, a.precio4 = :pre4, a.precioCompra = :preCom WHERE a.artId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("mar1", mar1);
        q.setParameter("mar2", mar2);
        q.setParameter("mar3", mar3);
        q.setParameter("mar4", mar4);
        q.setParameter("pre1", pre1);
        q.setParameter("pre2", pre2);
        q.setParameter("pre3", pre3);
        q.setParameter("pre4", pre4);
        q.setParameter("preCom", preCom);
        q.setParameter("id", id);
        q.executeUpdate();
    }

    /**
     * Variant that can also change the description and set stock. des must be non-null, since
     * equals is called on it; an empty des leaves the description alone. exis below zero leaves
     * stock alone, while zero or more replaces existencia with that absolute value: exis -1 keeps
     * the stock, exis 0 sets it to 0. The JPQL text and the bound parameters are built with the
     * same two conditions, so they always match.
     */
    public void updatePreciosMargenes(Integer id, String des, BigDecimal exis, Historial his, BigDecimal mar1, BigDecimal mar2, BigDecimal mar3, BigDecimal mar4, BigDecimal pre1, BigDecimal pre2, BigDecimal pre3, BigDecimal pre4, BigDecimal preCom, EntityManager em) {
        String sql = "UPDATE Articulo a SET a.margen1 = :mar1, a.margen2 = :mar2, a.margen3 = :mar3, a.margen4 = :mar4, a.precio1 = :pre1, a.precio2 = :pre2, a.precio3 = :pre3, a.precio4 = :pre4, a.precioCompra = :preCom ";
        // Each optional column adds a ", column = :param" fragment before the WHERE, and the
        // identical test below decides whether that parameter is bound.
        if (!des.equals("")) {
            sql += ", a.descripcion = :des ";
        }
        if (exis.compareTo(BigDecimal.ZERO) >= 0) {
            sql += ", a.existencia = :exis ";
            // registrarInventarioPorEditar is invoked while the statement is still being
            // assembled, so it runs before executeUpdate writes the new existencia.
            InventarioController.registrarInventarioPorEditar(id, his, em);
        }
        sql += "WHERE a.artId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("mar1", mar1);
        q.setParameter("mar2", mar2);
        q.setParameter("mar3", mar3);
        q.setParameter("mar4", mar4);
        q.setParameter("pre1", pre1);
        q.setParameter("pre2", pre2);
        q.setParameter("pre3", pre3);
        q.setParameter("pre4", pre4);
        q.setParameter("preCom", preCom);
        if (!des.equals("")) {
            q.setParameter("des", des);
        }
        if (exis.compareTo(BigDecimal.ZERO) >= 0) {
            q.setParameter("exis", exis);
        }
        q.setParameter("id", id);
        q.executeUpdate();
    }

    /**
     * Changes only the four margins, leaving prices and purchase price as they are.
     */
    public void updateMargenes(Integer id, BigDecimal mar1, BigDecimal mar2, BigDecimal mar3, BigDecimal mar4, EntityManager em) {
        String sql = "UPDATE Articulo a SET a.margen1 = :mar1, a.margen2 = :mar2, a.margen3 = :mar3, a.margen4 = :mar4 WHERE a.artId = :id";
        Query q = em.createQuery(sql);
        q.setParameter("mar1", mar1);
        q.setParameter("mar2", mar2);
        q.setParameter("mar3", mar3);
        q.setParameter("mar4", mar4);
        q.setParameter("id", id);
        q.executeUpdate();
    }

    public String getSqlQuery() {
        return sqlQuery;
    }

    /**
     * Fires the change for every rebuild of the query, even when the text is unchanged.
     */
    public void setSqlQuery(String sqlQuery) {
        String oldSqlQuery = this.sqlQuery;
        this.sqlQuery = sqlQuery;
        propertyChangeSupport.firePropertyChange(PROP_SQLQUERY, oldSqlQuery, sqlQuery);
    }

    /**
     * Advances the shortage page unless the current page is already the last index computed by
     * inicializarArticulosFaltantes; pages are zero-based.
     */
    public void siguinteFaltante() {
        if (getPagina() < getMaxPag()) {
            setPaginaFaltantes(getPagina() + 1);
        }
    }

    /**
     * Steps back one shortage page, stopping at page 0.
     */
    public void anteriorFaltante() {
        if (getPagina() > 0) {
            setPaginaFaltantes(getPagina() - 1);
        }
    }

    /**
     * Sets the page through the inherited setter and fires a change named "pagina" with the old
     * and new values; no query runs here.
     */
    public void setPaginaFaltantes(int pagina) {
        int oldPagina = this.getPagina();
        this.setPagina(pagina);
        propertyChangeSupport.firePropertyChange("pagina", oldPagina, pagina);
    }

    /**
     * Returns the first article other than id whose clave equals cla, whatever its status,
     * optionally restricted by t to plain articles or packages. It returns null when there is
     * none, when no EntityManager is available, or when the query fails; the failure message is
     * printed.
     */
    public Articulo buscarArticulo(String cla, int id, int t) {
        Articulo art = null;
        EntityManager em = this.getEntityManager();
        if (em != null) {
            // artId != :id excludes the article being edited, so an article never collides with
            // its own key.
            String sql = "SELECT a FROM Articulo a WHERE a.artId != :id AND a.clave = :cla ";
            switch (t) {
                case ARTICULO:
                    sql += "AND a.paqueteList1 IS EMPTY ";
                    break;
                case PAQUETE:
                    sql += "AND a.paqueteList1 IS NOT EMPTY ";
                    break;
                default:
                    break;
            }
            Query q = em.createQuery(sql);
            q.setParameter("cla", cla);
            q.setParameter("id", id);
            // With the limit set to 1, getSingleResult does not fail when several articles share
            // the key; which one comes back is not fixed, since there is no ORDER BY.
            q.setMaxResults(1);
            try {
                art = (Articulo) q.getSingleResult();
            } catch (Exception exc) {
                art = null;
                System.out.println("ERROR_" + exc.getMessage());
            }
            em.close();
        }
        return art;
    }
    /**
     * True only when some other article (artId != id) already has this alternate key, optionally
     * restricted by t. Any exception, including the no-result case, yields false, so a failing
     * query is indistinguishable from "not found".
     */
    public boolean existeArticuloClaveAlterna(String cla, int id, int t) {
        boolean existe = false;
        EntityManager em = this.getEntityManager();
        if (em != null) {
            String sql = "SELECT a.claveAlterna FROM Articulo a WHERE a.artId != :id AND a.claveAlterna = :cla ";
            switch (t) {
                case ARTICULO:
                    sql += "AND a.paqueteList1 IS EMPTY ";
                    break;
                case PAQUETE:
                    sql += "AND a.paqueteList1 IS NOT EMPTY ";
                    break;
                default:
                    break;
            }
            Query q = em.createQuery(sql);
            System.out.println("SQL: "+sql+ "\nID="+id+", CLAVEALT="+cla);
            q.setParameter("cla", cla);
            q.setParameter("id", id);
            q.setMaxResults(1);
            try {
                // The value itself is discarded; reaching the next line without an exception is
                // what means a match exists.
                q.getSingleResult();
                existe = true;
                System.out.println("NOT EXC True");
            } catch (Exception exc) {
                System.out.println("EXC: "+exc.getMessage());
                existe = false;
            }
            em.close();
        }
        return existe;
    }
    /**
     * Same search as existeArticuloClaveAlterna but returns the matching artId, or null when there
     * is none or the query fails.
     */
    public Integer buscarArticuloClaveAlterna(String cla, int id, int t) {
        Integer artId = null;
        EntityManager em = this.getEntityManager();
        if (em != null) {
            String sql = "SELECT a.artId FROM Articulo a WHERE a.artId != :id AND a.claveAlterna = :cla ";
            switch (t) {
                case ARTICULO:
                    sql += "AND a.paqueteList1 IS EMPTY ";
                    break;
                case PAQUETE:
                    sql += "AND a.paqueteList1 IS NOT EMPTY ";
                    break;
                default:
                    break;
            }
            Query q = em.createQuery(sql);
            q.setParameter("cla", cla);
            q.setParameter("id", id);
            q.setMaxResults(1);
            try {
                artId = (Integer) q.getSingleResult();
            } catch (Exception exc) {
                artId = null;
            }
            em.close();
        }
        return artId;
    }
    
    /**
     * Clears the alternate key of one article to an empty string in its own transaction.
     */
    public void ponerClaveAlternaEnBlanco(Integer artId) {
        EntityManager em = this.getEntityManager();
        if (em != null) {
            em.getTransaction().begin();
            String sql = "UPDATE Articulo a SET a.claveAlterna = '' WHERE a.artId = :artId";
            Query q = em.createQuery(sql);
            q.setParameter("artId", artId);
            q.executeUpdate();
            em.getTransaction().commit();
            em.close();
        }
    }

    /**
     * Finds a non-deleted article (status not -1) whose clave or claveAlterna equals the given
     * text. An empty text returns null without touching the database. t uses the literal values 1
     * and 2, the same as ARTICULO and PAQUETE; setSaldoHistorialReceta calls it with 1.
     */
    public Articulo buscarArticulo(String clave, int t) {
        Articulo a = null;
        // clave must not be null, since equals is called on it.
        if (clave.equals("")) {
            return a;
        }
        EntityManager em = this.getEntityManager();
        if (em != null) {
            // One parameter serves both key columns, so a text that is one article's clave and
            // another's alternate key matches both, and only one is returned.
            String sql = "SELECT a FROM Articulo a WHERE a.status != -1 AND (a.clave = :cla OR a.claveAlterna = :cla) ";
            switch (t) {
                case 1:
                    sql += "AND a.paqueteList1 IS EMPTY ";
                    break;
                case 2:
                    sql += "AND a.paqueteList1 IS NOT EMPTY ";
                    break;
                default:
                    break;
            }
            Query q = em.createQuery(sql, Articulo.class);
            q.setParameter("cla", clave);
            q.setMaxResults(1);
            try {
                a = (Articulo) q.getSingleResult();
            } catch (Exception exc) {
                a = null;
            }
            em.close();
        }
        return a;
    }

    /**
     * Busca id, precios, márgenes y factor de un artículo por su clave.
     * Estado: Activo = 1, Inactivo = -1
     *
     * @param clave clave del artículo
     * @param act true para buscar activos, false para inactivos
     * @return arreglo con los valores o null si no existe
     */
    public Object buscarArticulo(String clave, boolean act) {
        Object obj = null;
        if (clave.equals("")) {
            return obj;
        }
        EntityManager em = this.getEntityManager();
        if (em != null) {
            // A multi-column JPQL select returns an Object[] of 11 values in the listed order:
            // artId, precioCompra, precio1 to precio4, margen1 to margen4, factor.
            String sql = "SELECT a.artId, a.precioCompra, "
                    + "a.precio1, a.precio2, a.precio3, a.precio4, "
                    + "a.margen1, a.margen2, a.margen3, a.margen4, a.factor "
                    + "FROM Articulo a "
                    + "WHERE a.status = :act "
                    + "AND a.clave = :cla ";
            Query q = em.createQuery(sql);
            q.setParameter("cla", clave);
            // Only statuses 1 and -1 can be selected, so an article with any other status is never
            // found by this overload.
            q.setParameter("act", act ? 1 : -1);
            q.setMaxResults(1);
            try {
                obj = q.getSingleResult();
            } catch (Exception exc) {
                obj = null;
            }
            em.close();
        }
        return obj;
    }

    /**
     * Returns the taxes linked to the article through Impuesto.articuloList, or an empty list when
     * no EntityManager is available.
     */
    public List<Impuesto> obtenerImpuestos(Integer id) {
        List<Impuesto> lImp = new ArrayList<>();
        EntityManager em = this.getEntityManager();
        if (em != null) {
            String sql = "SELECT i FROM Impuesto i INNER JOIN i.articuloList a WHERE a.artId = :id";
            Query q = em.createQuery(sql);
            q.setParameter("id", id);
            lImp = q.getResultList();
            em.close();
        }
        return lImp;
    }

    /**
     * Counterpart of buscarArticulo for deleted articles: it matches status -1 and only the main
     * clave, not claveAlterna. There is no empty-key shortcut here, so an empty clave is sent to
     * the database.
     */
    public Articulo buscarArticuloEliminado(String clave, int t) {
        Articulo a = null;
        EntityManager em = this.getEntityManager();
        if (em != null) {
            String sql = "SELECT a FROM Articulo a WHERE a.status = -1 AND a.clave = :cla ";
            switch (t) {
                case ARTICULO:
                    sql += "AND a.paqueteList1 IS EMPTY ";
                    break;
                case PAQUETE:
                    sql += "AND a.paqueteList1 IS NOT EMPTY ";
                    break;
                default:
                    break;
            }
            Query q = em.createQuery(sql, Articulo.class);
            q.setParameter("cla", clave);
            q.setMaxResults(1);
            try {
                a = (Articulo) q.getSingleResult();
            } catch (Exception exc) {
                a = null;
            }
            em.close();
        }
        return a;
    }

    /**
     * Builds its own native query from the arguments plus the departamento, categoria and
     * listaTags fields, ignoring busCat, busDep and the search text. Only status 1 articles are
     * returned. Ids are concatenated into the SQL as numbers, and nothing is bound.
     */
    public List<Articulo> getListaFiltros(boolean byCategoria, boolean byDepartamento, boolean conExist, boolean sinExis, boolean sinUtilidad) {
        List<Articulo> listaRetorno = new ArrayList<>();
        EntityManager em = this.getEntityManager();

        if (departamento != null) {
            System.out.println("Departamento Seleccionado: " + departamento.getNombre());
        } else if (categoria != null) {
            System.out.println("Categoria Seleccionada: " + categoria.getNombre());
        }
        if (em != null) {
            // The tag join is added only when tags are selected, because the tag IN list further
            // down refers to its alias.
            String sql = "SELECT a.* FROM articulo a";
            if (listaTags.size() != 0) {
                sql += " INNER JOIN articuloTag at ON at.art_id=a.art_id";
            }
            //Departamento
            if (departamento != null) {
                // The department join applies only when department filtering is requested and
                // category filtering is not; it limits rows to categories of that department
                // through the join condition itself.
                if (byDepartamento && !byCategoria) {
                    sql += " INNER JOIN categoria c on c.dep_id = " + departamento.getDepId() + " and c.cat_id=a.cat_id";
                }
            }
            sql += " WHERE a.status = 1";
            //Especificar Categoria
            if (categoria != null) {
                // The category condition is independent of the department join: with both flags
                // true, only the category condition is written.
                if (byCategoria) {
                    sql += " AND a.cat_id=" + categoria.getCatId();
                }
            }
            // conExist with sinExis gives the same three states as the conExis/sinExis fields:
            // exactly one true adds a stock condition, equal flags add none.
            if (conExist && !sinExis) {
                sql += " AND a.existencia > 0";
            } else if (!conExist && sinExis) {
                sql += " AND a.existencia <= 0";
            }

            // sinUtilidad true keeps only rows whose margen1 is above zero.
            if (sinUtilidad) {
                sql += " AND a.margen1 > 0";
            }
            // Any selected tag is enough to match. Rows are not deduplicated, so an article
            // carrying two of the listed tags comes back once per matching tag; the search query
            // built by generarConsulta instead requires every tag.
            if (!listaTags.isEmpty()) {
                sql += " AND at.tag_id IN (";
                for (int k = 0; k < listaTags.size(); k++) {
                    if (k == 0) {
                        sql += listaTags.get(k).getTagId();
                    } else {
                        sql += "," + listaTags.get(k).getTagId();
                    }
                }
                sql += ")";
            }
            System.out.println("Query: " + sql);
            Query q = em.createNativeQuery(sql, Articulo.class);
            listaRetorno = q.getResultList();
            em.close();
        }
        return listaRetorno;
    }

    /**
     * Chooses the FROM source aliased ar. While compCon is set and enCompatible is true, it is a
     * derived table of active (status 1) articles linked to compCon through the compatible table
     * in either direction; otherwise it is the plain articulo table. Example: compCon with id 42
     * matches rows with compatible.articulo = 42, through their compatible column, and rows with
     * compatible.compatible = 42, through their articulo column, merged by UNION.
     */
    private String getSource() {
        String articulo = "articulo ar ";
        // The compatible source is assembled even when it will not be returned; the id is written
        // into the SQL text rather than bound, so it adds no positional parameter and the
        // numbering stays intact.
        String comp = "(SELECT a.* FROM "
                + "( "
                + "SELECT c.compatible as art_id FROM compatible c WHERE c.articulo = "
                + (compCon != null ? compCon.getArtId() : "")
                + " UNION "
                + "SELECT c.articulo FROM compatible c WHERE c.compatible = "
                + (compCon != null ? compCon.getArtId() : "")
                + " "
                + ") as t INNER JOIN articulo a ON a.art_id = t.art_id WHERE a.status = 1) "
                + "AS ar ";
        // Both conditions are needed: a set compCon alone, or enCompatible alone, leaves the plain
        // table.
        return compCon != null && enCompatible ? comp : articulo;
    }

    /**
     * Assembles the search SQL in layers. First a UNION of text-matching branches over
     * getSource(), with tag conditions repeated in each branch. Then optional wrappers for
     * article/package type, profit, stock and category or department, each as "SELECT a.* FROM (
     * ... ) a". The result goes to setSqlQuery. Placeholders ?1, ?2, ?3 onward and ?intCatDep must
     * line up with the binding in inicializarBusqueda and updateListaElementos.
     */
    private void generarConsulta() {
        StringBuilder sql = new StringBuilder("");
        // Position of the category/department id placeholder: 3 when the search has fewer than two
        // words, 3 plus the word count otherwise, because the words occupy ?3 onward.
        int intCatDep = 3;
        System.out.println("TIPO BUSQUEDA: " + tipBus);
        // Mode 0 matches by LIKE; mode 1 matches keys exactly or by LIKE and adds REGEXP word
        // matching on descripcion; any other mode leaves sql empty.
        switch (tipBus) {
            case 0:
                // Each SELECT takes ar.* from the source, so every UNION branch has the same
                // articulo columns and UNION can merge and deduplicate them.
                sql = new StringBuilder("SELECT ar.* FROM " + getSource());
                StringBuilder tags = new StringBuilder();
                // Each tag adds "AND tagId IN (tags of this article)", so an article must carry
                // every selected tag; the same text is appended after each branch's WHERE.
                if (listaTags != null && !listaTags.isEmpty()) {
                    for (Tag t : listaTags) {
                        tags.append(" AND ");
                        tags.append(t.getTagId());
                        tags.append(" IN (SELECT tag_id FROM articuloTag ta WHERE ar.art_id = ta.art_id) ");
                    }
                }
                // First branch: exact equality of the whole search text (?1) with clave,
                // descripcion or claveAlterna; deleted articles (status -1) are excluded here and
                // in every branch.
                sql.append("WHERE status != -1 AND (clave = ?1 OR descripcion = ?1 OR claveAlterna = ?1) ");
                sql.append(tags.toString());
                sql.append("UNION SELECT ar.* FROM " + getSource());
                if (listaTags != null && !listaTags.isEmpty()) {
                    tags = new StringBuilder();
                    for (Tag t : listaTags) {
                        tags.append( " AND ");
                        tags.append(t.getTagId());
                        tags.append(" IN (SELECT tag_id FROM articuloTag ta WHERE ar.art_id = ta.art_id) ");
                    }
                }
                // Second branch: the whole text as a substring (?2 is bound as %text%) of the same
                // three columns.
                sql.append("WHERE status != -1 AND (clave LIKE ?2 OR descripcion LIKE ?2 OR claveAlterna LIKE ?2) ");
                sql.append(tags.toString());
                // Words come from splitting on single spaces, the same split the binding code
                // uses, so both sides agree on the word count.
                String[] p = getBusqueda().split(" ");
                System.out.println("LENGTH OF P: " + p.length);
                // For two or more words, further branches match word combinations against
                // descripcion only.
                if (p.length >= 2) {
                    intCatDep += p.length;
                    // One branch per value of i from the word count down to 1; the combinations
                    // come from Variacion.sinRepetir(word count, i).
                    for (int i = p.length; i > 0; i--) {
                        StringBuilder sqlOr = new StringBuilder("UNION SELECT ar.* FROM " + getSource());
                        if (listaTags != null && !listaTags.isEmpty()) {
                            tags = new StringBuilder();
                            for (Tag t : listaTags) {
                                tags.append(" AND ");
                                tags.append(t.getTagId());
                                tags.append(" IN (SELECT tag_id FROM articuloTag ta WHERE ar.art_id = ta.art_id) ");
                            }
                        }
                        sqlOr.append("WHERE status != -1 AND ");
                        sqlOr.append("(");
                        // Each row of pos is read as a list of word positions: words in one row
                        // are joined with AND, and rows are joined with OR inside the branch.
                        int[][] pos = Variacion.sinRepetir(p.length, i);
                        System.out.println("Sin REPETIR");

                        // Example: for two words the branches can only reference ?3 and ?4, the
                        // placeholders bound to the first and second word.
                        for (int r = 0; r < pos.length; r++) {
                            sqlOr.append("(");
                            for (int c = 0; c < pos[r].length; c++) {
                                // A zero-based word position plus 3 gives its placeholder, so
                                // position 0 uses ?3, the first word bound by the readers.
                                sqlOr.append("descripcion LIKE ?").append(pos[r][c] + 3);
                                if (c != pos[r].length - 1) {
                                    sqlOr.append(" AND ");
                                }
                            }
                            sqlOr.append(") ");
                            if (r != pos.length - 1) {
                                sqlOr.append(" OR ");
                            }
                        }
                        sql.append(sqlOr);
                        sql.append(")");
                        sql.append(tags.toString());
                    }
                }
                break;
            // Mode 1 differs from mode 0: exact match covers only clave and claveAlterna, the
            // substring branch also looks in caracteristicas, and the multi-word part is a single
            // branch of REGEXP conditions.
            case 1:
                sql = new StringBuilder("SELECT ar.* FROM " + getSource());
                tags = new StringBuilder();
                if (listaTags != null && !listaTags.isEmpty()) {
                    for (Tag t : listaTags) {
                        tags.append( " AND ");
                        tags.append(t.getTagId());
                        tags.append(" IN (SELECT tag_id FROM articuloTag ta WHERE ar.art_id = ta.art_id) ");
                    }
                }
                // Exact equality of ?1 with either key column; descripcion is not compared exactly
                // in this mode.
                sql.append("WHERE status != -1 AND (clave = ?1 OR claveAlterna = ?1) ");
                sql.append(tags.toString());
                sql.append("UNION SELECT ar.* FROM " + getSource());
                tags = new StringBuilder();
                if (listaTags != null && !listaTags.isEmpty()) {
                    for (Tag t : listaTags) {
                        tags.append( " AND ");
                        tags.append(t.getTagId());
                        tags.append(" IN (SELECT tag_id FROM articuloTag ta WHERE ar.art_id = ta.art_id) ");

                    }
                }
                // Substring match of ?2 over four columns, including caracteristicas, which mode 0
                // does not search.
                sql.append("WHERE status != -1 AND "
                        + "(clave LIKE ?2 OR "
                        + "descripcion LIKE ?2 OR "
                        + "claveAlterna LIKE ?2 OR "
                        + "caracteristicas LIKE ?2) ");
                sql.append(tags.toString());
                String[] pal = getBusqueda().split(" ");
                // With two or more words, one branch requires descripcion to match every word's
                // REGEXP (AND), each bound by the readers as a start-of-word pattern.
                if (pal.length >= 2) {
                    intCatDep = pal.length + 3;
                    // The REGEXP branch is appended after the substring branch and also takes its
                    // rows from getSource().
                    StringBuilder sqlRegExp = new StringBuilder("UNION SELECT ar.* FROM " + getSource());
                    if (listaTags != null && !listaTags.isEmpty()) {
                        for (Tag t : listaTags) {
                            tags.append( " AND ");
                            tags.append(t.getTagId());
                            tags.append(" IN (SELECT tag_id FROM articuloTag ta WHERE ar.art_id = ta.art_id) ");
                        }
                    }
                    sqlRegExp.append("WHERE status != -1 ");
                    for (int i = 0; i < pal.length; i++) {
                        // Word i uses placeholder ?(i+3), matching the readers' loop, which binds
                        // index i at position i + 3.
                        sqlRegExp.append("AND descripcion REGEXP ?" + (i + 3) + " ");
                    }
                    sqlRegExp.append(tags.toString());
                    sql.append(sqlRegExp);
                } else {
                    // A single word writes no word placeholders, so the category or department id
                    // stays at ?3.
                    intCatDep = 3;
                }
                break;
            default:
                break;
        }
        //Search by Category or Department        
        String sqlCatDep = "";
        // Set when a category or department join is pending; each wrapper that appends the join
        // clears it so the join is written exactly once.
        boolean catDep = false;
        // Category is checked before department; only one join is ever written, filtering on
        // c.cat_id or on c.dep_id through the intCatDep placeholder.
        if (!busCat && categoria != null) {
            sqlCatDep = "INNER JOIN categoria c ON c.cat_id = a.cat_id AND c.cat_id = ?" + intCatDep + " ";
            catDep = true;
        } else if (!busDep && departamento != null) {
            sqlCatDep = "INNER JOIN categoria c ON c.cat_id = a.cat_id AND c.dep_id = ?" + intCatDep + " ";
            catDep = true;
        }

        switch (tipo) {
            case ARTICULO:
                // Wrapping makes the union a derived table aliased a, so outer joins and
                // conditions can refer to a.* columns.
                sql.insert(0, "SELECT a.* FROM ( ");
                sql.append(" ) a ");
                if (catDep) {
                    sql.append(sqlCatDep);
                    catDep = false;
                }
                // A LEFT JOIN with IS NULL keeps only articles that never appear as a package in
                // the paquete table, i.e. plain articles.
                sql.append("LEFT JOIN paquete p ON p.paquete = a.art_id WHERE p.paquete IS NULL ");
                break;
            case PAQUETE:
                sql.insert(0, "SELECT a.* FROM ( ");
                sql.append(" ) a ");
                if (catDep) {
                    sql.append(sqlCatDep);
                    catDep = false;
                }
                // Keeps articles whose id appears in the paquete column, i.e. packages; the WHERE
                // opened here is what the later stock "AND" attaches to.
                sql.append("WHERE a.art_id IN (SELECT paquete FROM paquete GROUP BY paquete) ");
                break;
            default:
                break;
        }
       // The profit filter always wraps with its own WHERE, so for ARTICULO and PAQUETE the stock
       // condition below extends this WHERE instead of the type one.
       if (sinGanancia) {
            sql.insert(0, "SELECT a.* FROM ( ");
            // precio1 is compared with average purchase cost divided by factor, the per-unit cost.
            sql.append(" ) a WHERE a.precio1 <= (a.preCompraProm / a.factor) ");
        }
        // Unequal flags mean exactly one stock state was chosen; conExis true writes "> 0",
        // otherwise "<= 0".
        if (conExis != sinExis) {
            String cmp = conExis ? ">" : "<=";
            if (tipo == TODOS) {
                sql.insert(0, "SELECT a.* FROM ( ");
                sql.append(" ) a ");
                if (catDep) {
                    sql.append(sqlCatDep);
                    catDep = false;
                }
                sql.append("WHERE a.existencia " + cmp + " 0 ");
            } else {
                // For ARTICULO and PAQUETE, the type wrapper (or the profit wrapper after it) has
                // already opened a WHERE, so the condition is appended with AND.
                sql.append("AND a.existencia " + cmp + " 0 ");
            }
        }
        if (catDep) {
            sql.insert(0, "SELECT a.* FROM ( ");
            sql.append(" ) a " + sqlCatDep);
        }
        setSqlQuery(sql.toString());
    }

    /**
     * Reads the current existencia of one article, or ZERO when no EntityManager is available; a
     * missing article makes getSingleResult throw to the caller.
     */
    public BigDecimal obtenerExistencia(Integer artId) {
        EntityManager em = this.getEntityManager();
        BigDecimal exis = BigDecimal.ZERO;
        if (em != null) {
            String sql = "SELECT a.existencia FROM Articulo a WHERE a.artId = :artId";
            Query q = em.createQuery(sql);
            q.setParameter("artId", artId);
            q.setMaxResults(1);
            // The cast assumes existencia maps to BigDecimal.
            exis = (BigDecimal) q.getSingleResult();
            em.close();
        }
        return exis;
    }

    /**
     * Assigns each history row the stock balance after it, walking backward from the article's
     * current existencia; lista must be ordered newest first, as listaHistorialArticulo returns
     * it. Example: existencia 10, then a sale of 3 gets saldo 10 and leaves 13, a purchase of 5
     * gets 13 and leaves 8, and an adjustment from 4 to 8 gets 8 and leaves 4. Finally the list is
     * sorted oldest first. Any exception is caught and its cause printed.
     */
    public void obtenerSaldo(List<HistorialArticulo> lista, int artID) {
        try {
            Articulo art = find(artID);
            // The running balance starts from the stored stock, so the newest row's saldo equals
            // the current existencia.
            cambiarSaldo(art.getExistencia());
            lista.stream().forEach((his) -> {
                // Rows carrying antes (adjustments and imports) state their own before and after
                // values: saldo becomes despues, and the walk continues from antes instead of
                // computed arithmetic.
                if (his.getAntes() != null) {
                    his.setSaldo(his.getDespues());
                    cambiarSaldo(his.getAntes());
                } else if (his.getSalida() != null) {
                    his.setSaldo(saldo);
                    cambiarSaldo(saldo.add(his.getSalida()));

                } else if (his.getEntrada() != null) {
                    // An entry ends at the running balance; before it, the balance was lower by
                    // that amount.
                    his.setSaldo(saldo);
                    cambiarSaldo(saldo.subtract(his.getEntrada()));
                } else {
                    // Rows with none of antes, salida or entrada, such as "Inventario Inicial" and
                    // "Alta de Artículo", which carry only despues, get no saldo and leave the
                    // running balance unchanged.
                    System.out.println("Is Nothing??");
                }
            });
            // The final sort puts the oldest first, after all balances were computed on the
            // newest-first order.
            Collections.sort(lista, new Comparator<HistorialArticulo>() {
                @Override
                public int compare(HistorialArticulo o1, HistorialArticulo o2) {
                    if (o1.getFecha().before(o2.getFecha())) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });
        } catch (Exception e) {
            System.out.println(e.getCause());
        }
    }

    /**
     * Running balance for obtenerSaldo. It is a field because the lambda there cannot reassign a
     * local variable; it is shared instance state, so one controller computes one history at a
     * time.
     */
    BigDecimal saldo = BigDecimal.ZERO;

    /**
     * Only writer of the running balance; the parameter shadows the field, hence the explicit
     * this.
     */
    private void cambiarSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

    /**
     * Builds the prescription movement report. Lines flagged receta=1 from sales, package sales,
     * purchases, transfers, package transfers, credit notes and package credit notes, each with
     * its cancellation, plus inventory adjustments, article imports and initial inventory, are
     * gathered in one native UNION over the window ?1 to ?2 on the history date. Each row then
     * gets the article's stock at that moment through setSaldoHistorialReceta and is sorted by
     * orden. Rows come back empty when no EntityManager is available, and query errors are logged,
     * leaving the list with whatever was added before the error.
     */
    public List<HistorialArticuloReceta> getListaHistorialReceta(Date fechaIni, Date fechaFin, String filtro, String orden) {
        List<HistorialArticuloReceta> listaReturn = new ArrayList<>();
        EntityManager em = this.getEntityManager();
        // Appended after the last UNION branch, so it orders the whole result; the Java sort
        // chosen by orden replaces this order afterwards anyway.
        String orderBy = " ORDER BY descripcion,clave,fecha DESC";
        if (em != null) {
            // Every branch yields 17 columns in the same order: fecha, clave, descripcion,
            // caracteristicas, cantidad, nombre, cedula, domicilio, folio, tipo, mov, info,
            // folioInterno, retener, numLote, fechaCad, cantLote. tipo is 1 when the movement
            // raises stock and 0 when it lowers it; an adjustment from exisAnterior 5 to
            // exisActual 8 gives cantidad 3 and tipo 1. info names the first document found,
            // checking ticket, remision, nota, CBB and factura before falling back to CFDI.
            // Cancellation branches join history rows with movimiento 2.
            String sql = "select h.fecha,dv.clave,dv.descripcion,dv.caracteristicas,dv.cantidad,nombre,cedula,concat(domicilio,\", \",localidad,\", \",estado) as domicilio,re.folio,0 as tipo,\"V\" as mov ,if(tic_id is null,if(rem_id is null,if(not_id is null,if(cbb.folio is null,if(fac.folio is null,concat(\"V CFDI: \",fcfd.folio),concat(\" V FACT : \",fac.folio)),concat(\"V CBB: \",cbb.folio)),concat(\"V NOTA: \",not_id)),concat(\"V REM: \",rem_id)),concat(\"V TIC: \",tic_id)) as info,re.rec_id as folioInterno,re.retener,l.numLote,l.fechaCad,dvl.cantidad as cantLote from detalleV dv "
                    + "inner join venta v on dv.ven_id=v.ven_id "
                    + "inner join receta re on dv.ven_id=re.ven_id "
                    + "inner join prescribe pr on re.prs_id=pr.prs_id "
                    + "inner join articulo art on dv.art_id=art.art_id "
                    + "inner join historial h on h.tabla='Venta' and h.id=v.ven_id and h.movimiento = 0 "
                    + "left join detalleVLote dvl on dvl.ven_id=v.ven_id and dvl.art_id=dv.art_id "
                    + "left join lote l on l.lot_id=dvl.lot_id "
                    + "left join facturacbbVen cbbv on v.ven_id=cbbv.ven_id "
                    + "left join facturacbb cbb on cbbv.fcb_id=cbb.fcb_id "
                    + "left join facturaVen facv on v.ven_id=facv.ven_id "
                    + "left join factura fac on fac.fac_id=facv.fac_id "
                    + "left join facturacfdiVen fcfdv on v.ven_id=fcfdv.ven_id "
                    + "left join facturacfdi fcfd on fcfd.fcf_id=fcfdv.fcf_id "
                    + "where dv.receta=1 "
                    + "AND h.fecha BETWEEN ?1 AND ?2 :filtro "
                    + "UNION "
                    + "select h.fecha,dv.clave,dv.descripcion,dv.caracteristicas,dv.cantidad,\"\",\"\",\"\",\"\",1 as tipo,\"VC\" as mov ,if(tic_id is null,if(rem_id is null,if(not_id is null,if(cbb.folio is null,if(fac.folio is null,concat(\"CFDI: \",fcfd.folio),concat(\"FACTURA : \",fac.folio)),concat(\"CBB: \",cbb.folio)),concat(\"NOTA: \",not_id)),concat(\"REMISION: \",rem_id)),concat(\"TICKET: \",tic_id)) as info,re.rec_id as folioInterno,re.retener,l.numLote,l.fechaCad,dvl.cantidad from detalleV dv "
                    + "inner join venta v on dv.ven_id=v.ven_id "
                    + "inner join receta re on dv.ven_id=re.ven_id "
                    + "inner join prescribe pr on re.prs_id=pr.prs_id "
                    + "inner join articulo art on dv.art_id=art.art_id "
                    + "inner join historial h on h.tabla='Venta' and h.id=v.ven_id and h.movimiento = 2 "
                    + "left join detalleVLote dvl on dvl.ven_id=v.ven_id and dvl.art_id=dv.art_id "
                    + "left join lote l on l.lot_id=dvl.lot_id "
                    + "left join facturacbbVen cbbv on v.ven_id=cbbv.ven_id "
                    + "left join facturacbb cbb on cbbv.fcb_id=cbb.fcb_id "
                    + "left join facturaVen facv on v.ven_id=facv.ven_id "
                    + "left join factura fac on fac.fac_id=facv.fac_id "
                    + "left join facturacfdiVen fcfdv on v.ven_id=fcfdv.ven_id "
                    + "left join facturacfdi fcfd on fcfd.fcf_id=fcfdv.fcf_id "
                    + "where dv.receta=1 "
                    + "AND h.fecha BETWEEN ?1 AND ?2 :filtro "
                    //Ventas paquete.
                    + "UNION "
                    + "select h.fecha,dp.clave,dp.descripcion,art.caracteristicas,dp.cantidad,nombre,cedula,concat(domicilio,\", \",localidad,\", \",estado) as domicilio,re.folio,0 as tipo,\"VP\" as mov ,if(tic_id is null,if(rem_id is null,if(not_id is null,if(cbb.folio is null,if(fac.folio is null,concat(\"V CFDI: \",fcfd.folio),concat(\"V FACT : \",fac.folio)),concat(\"V CBB: \",cbb.folio)),concat(\"V NOTA: \",not_id)),concat(\"V REM: \",rem_id)),concat(\"V TIC: \",tic_id)) as info,re.rec_id as folioInterno,re.retener,l.numLote,l.fechaCad,dpl.cantidad from detalleP dp "
                    + "inner join venta v on dp.ven_id=v.ven_id "
                    + "inner join receta re on dp.ven_id=re.ven_id "
                    + "inner join prescribe pr on re.prs_id=pr.prs_id "
                    + "inner join articulo art on dp.articulo=art.art_id "
                    + "INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 0 "
                    + "left join detallePLote dpl on dpl.ven_id=v.ven_id and dpl.articulo=dp.articulo "
                    + "left join lote l on l.lot_id=dpl.lot_id "
                    + "left join facturacbbVen cbbv on v.ven_id=cbbv.ven_id "
                    + "left join facturacbb cbb on cbbv.fcb_id=cbb.fcb_id "
                    + "left join facturaVen facv on v.ven_id=facv.ven_id "
                    + "left join factura fac on fac.fac_id=facv.fac_id "
                    + "left join facturacfdiVen fcfdv on v.ven_id=fcfdv.ven_id "
                    + "left join facturacfdi fcfd on fcfd.fcf_id=fcfdv.fcf_id "
                    + "where dp.receta=1 "
                    + "AND h.fecha BETWEEN ?1 AND ?2 :filtro "
                    + "UNION "
                    + "select h.fecha,dp.clave,dp.descripcion,art.caracteristicas,dp.cantidad,\"\",\"\",\"\",\"\",1 as tipo,\"VPC\" as mov ,if(tic_id is null,if(rem_id is null,if(not_id is null,if(cbb.folio is null,if(fac.folio is null,concat(\"CFDI: \",fcfd.folio),concat(\"FACTURA : \",fac.folio)),concat(\"CBB: \",cbb.folio)),concat(\"NOTA: \",not_id)),concat(\"REMISION: \",rem_id)),concat(\"TICKET: \",tic_id)) as info,re.rec_id as folioInterno,re.retener,l.numLote,l.fechaCad,dpl.cantidad from detalleP dp "
                    + "inner join venta v on dp.ven_id=v.ven_id "
                    + "inner join receta re on dp.ven_id=re.ven_id "
                    + "inner join prescribe pr on re.prs_id=pr.prs_id "
                    + "inner join articulo art on dp.articulo=art.art_id "
                    + "INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 2 "
                    + "left join detallePLote dpl on dpl.ven_id=v.ven_id and dpl.articulo=dp.articulo "
                    + "left join lote l on l.lot_id=dpl.lot_id "
                    + "left join facturacbbVen cbbv on v.ven_id=cbbv.ven_id "
                    + "left join facturacbb cbb on cbbv.fcb_id=cbb.fcb_id "
                    + "left join facturaVen facv on v.ven_id=facv.ven_id "
                    + "left join factura fac on fac.fac_id=facv.fac_id "
                    + "left join facturacfdiVen fcfdv on v.ven_id=fcfdv.ven_id "
                    + "left join facturacfdi fcfd on fcfd.fcf_id=fcfdv.fcf_id "
                    + "where dp.receta=1 "
                    + "AND h.fecha BETWEEN ?1 AND ?2 :filtro "
                    //Fin de Ventas
                    + "UNION "
                    //Compras
                    + "select h.fecha,dc.clave,dc.descripcion,art.caracteristicas,dc.cantidad*dc.factor,\"\",\"\",\"\",\"\",1 as tipo,\"C\" as mov,concat( p.nombre,\", FOLIO: \",c.folio) as info,\"\",\"\",l.numLote,l.fechaCad,l.exisInicial as cantLote from detalleC dc "
                    + "inner join compra c on dc.com_id=c.com_id "
                    + "inner join articulo art on dc.art_id=art.art_id "
                    + "INNER JOIN historial h ON h.id = c.com_id AND h.tabla = 'Compra' AND h.movimiento = 0 "
                    + "inner join proveedor p on c.pro_id=p.pro_id "
                    + "left join lote l on l.com_id=c.com_id and  l.art_id=dc.art_id "
                    + "where dc.receta=1 "
                    + "AND h.fecha BETWEEN ?1 AND ?2 :filtro "
                    + "UNION "
                    + "select h.fecha,dc.clave,dc.descripcion,art.caracteristicas,dc.cantidad*dc.factor,\"\",\"\",\"\",\"\",0 as tipo,\"CC\" as mov,concat( p.nombre,\", FOLIO: \",c.folio) as info,\"\",\"\",l.numLote,l.fechaCad,l.exisInicial as cantLote from detalleC dc "
                    + "inner join compra c on dc.com_id=c.com_id "
                    + "inner join articulo art on dc.art_id=art.art_id "
                    + "INNER JOIN historial h ON h.id = c.com_id AND h.tabla = 'Compra' AND h.movimiento = 2 "
                    + "inner join proveedor p on c.pro_id=p.pro_id "
                    + "left join lote l on l.com_id=c.com_id and l.art_id=dc.art_id "
                    + "where dc.receta=1 "
                    + "AND h.fecha BETWEEN ?1 AND ?2 :filtro "
                    //Traspaso
                    + "UNION "
                    + "select if(t.sucOri = ncf.sucId,h.fecha,t.fechaApl),dt.clave,dt.descripcion,art.caracteristicas,dt.cantidad,\"\",\"\",\"\",\"\",if(ncf.sucId=t.sucOri,0,1) as tipo,\"T\" as mov,if(ncf.sucId=t.sucOri,concat(aliasdes,\", FOLIO: \",t.folio),concat(aliasori,\", FOLIO: \",t.folio)) as info,\"\",\"\",l.numLote,l.fechaCad,dtl.cantidad as cantLote from detalleT dt "
                    + "inner join traspaso t on dt.tra_id=t.tra_id "
                    + "inner join nubeCfg ncf on ncf.ncf_id=1 "
                    + "inner join articulo art on dt.art_id=art.art_id "
                    + "INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 0 "
                    + "left join detalleTLote dtl ON dtl.tra_id=t.tra_id "
                    + "left join lote l ON l.lot_id=dtl.lot_id and l.art_id=dt.art_id "
                    + "where dt.receta=1 "
                    + "AND h.fecha BETWEEN ?1 AND ?2 :filtro "
                    + "UNION "
                    + "select t.fechaCan,dt.clave,dt.descripcion,art.caracteristicas,dt.cantidad,\"\",\"\",\"\",\"\",if(ncf.sucId=t.sucOri,1,0) as tipo,\"TC\" as mov,if(ncf.sucId=t.sucOri,concat(aliasdes,\", FOLIO: \",t.folio),concat(aliasori,\", FOLIO: \",t.folio)) as info,\"\",\"\",l.numLote,l.fechaCad,dtl.cantidad as cantLote from detalleT dt "
                    + "inner join traspaso t on dt.tra_id=t.tra_id "
                    + "inner join nubeCfg ncf on ncf.ncf_id=1 "
                    + "inner join articulo art on dt.art_id=art.art_id "
                    + "INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 2 "
                    + "left join detalleTLote dtl ON dtl.tra_id=t.tra_id "
                    + "left join lote l ON l.lot_id=dtl.lot_id and l.art_id=dt.art_id "
                    + "where dt.receta=1 "
                    + "AND h.fecha BETWEEN ?1 AND ?2 :filtro "
                    //Traspaso Paquetes
                    + "UNION "
                    + "select if(t.sucOri = ncf.sucId,h.fecha,t.fechaApl),dpt.clave,dpt.descripcion,art.caracteristicas,dpt.cantidad,\"\",\"\",\"\",\"\",if(ncf.sucId=t.sucOri,0,1) as tipo,\"TP\" as mov,if(ncf.sucId=t.sucOri,concat(aliasdes,\", FOLIO: \",t.folio),concat(aliasori,\", FOLIO: \",t.folio)) as info,\"\",\"\",l.numLote,l.fechaCad,dptl.cantidad as cantLote from detallePaqT dpt "
                    + "inner join traspaso t on dpt.tra_id=t.tra_id "
                    + "inner join nubeCfg ncf on ncf.ncf_id=1 "
                    + "inner join articulo art on dpt.articulo=art.art_id "
                    + "INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 0 "
                    + "left join detallePaqTLote dptl ON dptl.tra_id=t.tra_id "
                    + "left join lote l ON dptl.lot_id=l.lot_id and l.art_id=dpt.articulo "
                    + "where dpt.receta=1 "
                    + "AND h.fecha BETWEEN ?1 AND ?2 :filtro "
                    + "UNION "
                    + "select t.fechaCan,dpt.clave,dpt.descripcion,art.caracteristicas,dpt.cantidad,\"\",\"\",\"\",\"\",if(ncf.sucId=t.sucOri,1,0) as tipo,\"TPC\" as mov,if(ncf.sucId=t.sucOri,concat(aliasdes,\", FOLIO: \",t.folio),concat(aliasori,\", FOLIO: \",t.folio)) as info,\"\",\"\",l.numLote,l.fechaCad,dptl.cantidad as cantLote from detallePaqT dpt "
                    + "inner join traspaso t on dpt.tra_id=t.tra_id "
                    + "inner join nubeCfg ncf on ncf.ncf_id=1 "
                    + "inner join articulo art on dpt.articulo=art.art_id "
                    + "INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 2 "
                    + "left join detallePaqTLote dptl ON dptl.tra_id=t.tra_id "
                    + "left join lote l ON dptl.lot_id=l.lot_id and  l.art_id=dpt.articulo "
                    + "where dpt.receta=1 "
                    + "AND h.fecha BETWEEN ?1 AND ?2 :filtro "
                    //Fin Traspaso
                    //Notas de Crédito
                    + "UNION "
                    + "select h.fecha,dn.clave,dn.descripcion,art.caracteristicas,dn.cantidad,\"\",\"\",\"\",\"\",1 as tipo,\"N\" as mov,nc.folioNC as info,\"\",\"\",l.numLote,l.fechaCad,dnl.cantidad as cantlote from detalleN dn "
                    + "inner join notaCredito nc on dn.ncr_id=nc.ncr_id "
                    + "inner join articulo art on dn.art_id=art.art_id "
                    + "inner join detalleV dv on dn.ven_id=dv.ven_id and dn.art_id=dv.art_id "
                    + "INNER JOIN historial h ON h.id = nc.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 0 "
                    + "left join detalleNLote dnl ON dnl.ncr_id=nc.ncr_id "
                    + "left join lote l on l.lot_id=dnl.lot_id and l.art_id=dn.art_id "
                    + "where dv.receta=1 "
                    + "AND h.fecha BETWEEN ?1 AND ?2 :filtro "
                    + "UNION "
                    + "select h.fecha,dn.clave,dn.descripcion,art.caracteristicas,dn.cantidad,\"\",\"\",\"\",\"\",0 as tipo,\"NC\" as mov,nc.folioNC as info,\"\",\"\",l.numLote,l.fechaCad,dnl.cantidad as cantlote from detalleN dn "
                    + "inner join notaCredito nc on dn.ncr_id=nc.ncr_id "
                    + "inner join articulo art on dn.art_id=art.art_id "
                    + "inner join detalleV dv on dn.ven_id=dv.ven_id and dn.art_id=dv.art_id "
                    + "INNER JOIN historial h ON h.id = nc.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 2 "
                    + "left join detalleNLote dnl ON dnl.ncr_id=nc.ncr_id "
                    + "left join lote l on l.lot_id=dnl.lot_id and l.art_id=dn.art_id "
                    + "where dv.receta=1 "
                    + "AND h.fecha BETWEEN ?1 AND ?2 :filtro "
                    //Fin Notas de Crédito
                    //Notas de Crédito de Paquete
                    + "UNION "
                    + "select h.fecha,dpn.clave,dpn.descripcion,art.caracteristicas,dpn.cantidad,\"\",\"\",\"\",\"\",1 as tipo,\"NP\" as mov,nc.folioNC as info,\"\",\"\",l.numLote,l.fechaCad,dpnl.cantidad as cantlote from detallePaqN dpn "
                    + "inner join notaCredito nc on dpn.ncr_id=nc.ncr_id "
                    + "inner join articulo art on dpn.articulo=art.art_id "
                    + "inner join detalleP dp on dpn.ven_id=dp.ven_id "
                    + "and dpn.paquete=dp.paquete and dpn.articulo=dp.articulo "
                    + "INNER JOIN historial h ON h.id = nc.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 0 "
                    + "left join detallePaqNLote dpnl on dpnl.ncr_id=nc.ncr_id "
                    + "left join lote l on l.lot_id=dpnl.lot_id and l.art_id=dpn.articulo "
                    + "where dp.receta=1 "
                    + "AND h.fecha BETWEEN ?1 AND ?2 :filtro "
                    + "UNION "
                    + "select h.fecha,dpn.clave,dpn.descripcion,art.caracteristicas,dpn.cantidad,\"\",\"\",\"\",\"\",0 as tipo,\"NPC\" as mov,nc.folioNC as info,\"\",\"\",l.numLote,l.fechaCad,dpnl.cantidad as cantLote from detallePaqN dpn "
                    + "inner join notaCredito nc on dpn.ncr_id=nc.ncr_id "
                    + "inner join articulo art on dpn.articulo=art.art_id "
                    + "inner join detalleP dp on dpn.ven_id=dp.ven_id "
                    + "and dpn.paquete=dp.paquete and dpn.articulo=dp.articulo "
                    + "INNER JOIN historial h ON h.id = nc.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 2 "
                    + "left join detallePaqNLote dpnl on dpnl.ncr_id=nc.ncr_id "
                    + "left join lote l on l.lot_id=dpnl.lot_id and l.art_id=dpn.articulo "
                    + "where dp.receta=1 "
                    + "AND h.fecha BETWEEN ?1 AND ?2 :filtro "
                    //Fin Notas de Crédito Paquete
                    + "UNION "
                    + "select h.fecha,art.clave,art.descripcion,art.caracteristicas,if(exisAnterior-exisActual<0,(exisAnterior-exisActual)*-1,exisAnterior-exisActual) as cantidad ,\"\",\"\",\"\",\"\",if(exisAnterior-exisActual<0,1,0) as tipo,\"AI\" as mov,ai.comentario as info,\"\",\"\",null,null,null from ajusteInventarioArticulo aia "
                    + "INNER JOIN ajusteInventario ai ON ai.ain_id =aia.ain_id "
                    + "INNER JOIN historial h ON h.id = ai.ain_id AND h.tabla = 'AjusteInventario' "
                    + "INNER JOIN articulo art on aia.art_id=art.art_id "
                    + "where art.receta=1 "
                    + "AND h.fecha BETWEEN ?1 AND ?2 :filtro "
                    + "UNION "
                    + "select h.fecha,art.clave,art.descripcion,art.caracteristicas,if(exisAnterior-exisActual<0,(exisAnterior-exisActual)*-1,exisAnterior-exisActual) as cantidad ,\"\",\"\",\"\",\"\",if(exisAnterior-exisActual<0,1,0) as tipo,\"IA\" as mov,\"DIFERENCIA AL IMPORTAR ARTICULOS DESDE EXCEL\" as info,\"\",\"\",null,null,null from importarArticuloDetalle iad "
                    + "INNER JOIN importarArticulo ia ON ia.ima_id = iad.ima_id "
                    + "INNER JOIN historial h ON h.id = ia.ima_id AND h.tabla = 'ImportarArticulo' AND h.movimiento = 0 "
                    + "INNER JOIN articulo art ON iad.art_id=art.art_id "
                    + "where art.receta=1 "
                    + "AND h.fecha BETWEEN ?1 AND ?2 :filtro "
                    + "UNION "
                    //Inventario Incial
                    + "select h.fecha,art.clave,art.descripcion,art.caracteristicas,inicial,\"\",\"\",\"\",\"\",1 as tipo,\"II\" as mov,concat(\"AJUSTE POR INVENTARIO INICIAL, NUEVA EXISTENCIA: \",inicial) as info,\"\",\"\",null,null,null from inventarioInicialArticulo iia "
                    + "INNER JOIN inventarioInicial ii ON ii.inv_id =iia.inv_id "
                    + "INNER JOIN historial h ON h.id = ii.inv_id AND h.tabla = 'InventarioInicial' "
                    + "INNER JOIN articulo art ON iia.art_id=art.art_id "
                    + "WHERE art.receta=1 "
                    + "AND h.fecha BETWEEN ?1 AND ?2 :filtro "
                    + orderBy + " ";
            try {
                // filtro is spliced verbatim as SQL after every date condition, so it must be SQL
                // that can follow "h.fecha BETWEEN ?1 AND ?2". String.replaceAll reads the
                // replacement with its own escaping, so a $ or backslash in filtro is interpreted
                // rather than copied.
                sql = sql.replaceAll(":filtro", filtro);
                Query q = em.createNativeQuery(sql);
                // Both dates are bound as timestamps, so the time of day counts at both ends of
                // the BETWEEN window.
                q.setParameter(1, fechaIni, TemporalType.TIMESTAMP);
                q.setParameter(2, fechaFin, TemporalType.TIMESTAMP);
                System.out.println("Query: " + q);
                // Each Object[] holds the 17 columns in the branch order described above; the
                // indexes below depend on that order.
                List<Object[]> lObj = q.getResultList();
                lObj.stream().forEach((Object[] objeto) -> {
                    boolean ret = false;
                    HistorialArticuloReceta hr = new HistorialArticuloReceta();
                    hr.setFecha((Timestamp) objeto[0]);
                    hr.setClave((String) objeto[1]);
                    hr.setDescripcion((String) objeto[2]);
                    hr.setCaracteristicas((String) objeto[3]);
                    // Converting through the value's text accepts whatever numeric type the driver
                    // returns for the quantity, including the computed cantidad*factor and the
                    // adjustment difference.
                    hr.setCantidad(new BigDecimal("" + objeto[4]));
                    hr.setNombre((String) objeto[5]);
                    hr.setCedula((String) objeto[6]);
                    hr.setDomicilio((String) objeto[7]);
                    hr.setFolio((String) objeto[8]);
                    // Read through Number because the driver may return tipo as different integer
                    // types depending on the branch.
                    hr.setTipo(((Number) objeto[9]).longValue());
                    hr.setMov((String) objeto[10]);
                    hr.setInfo((String) objeto[11]);
                    hr.setFolioInterno((String) objeto[12]);
                    System.out.println("RET:" + (String) objeto[13]);
                    // Sale branches return re.retener as text, which is parsed and counts as true
                    // only when equal to 1; the other branches select an empty string, which gives
                    // false without parsing.
                    if (!((String) objeto[13]).isEmpty() && Integer.parseInt((String) objeto[13]) == 1) {
                        ret = true;
                    } else {
                        ret = false;
                    }
                    System.out.println("xRET:" + ret);
                    hr.setRetener(ret);
                    // Lot columns come from LEFT JOINs and are null for movements without a lot,
                    // so they are set only when present.
                    if (objeto[14] != null) {
                        hr.setNumLote((String) objeto[14]);
                    }
                    if (objeto[15] != null) {
                        hr.setFechaCad((Date) objeto[15]);
                    }
                    if (objeto[16] != null) {
                        hr.setCantLote(new BigDecimal("" + objeto[16]));
                    }
                    listaReturn.add(hr);
                });
            } catch (Exception e) {
                Logger.getLogger(ArticuloController.class.getName()).log(Level.SEVERE, null, e);
            }

            System.out.println("Lista Retorno:" + listaReturn.size());
            // Runs after all rows are built and before sorting, because it matches rows to history
            // by date, not by position.
            setSaldoHistorialReceta(listaReturn, fechaIni);
            Comparator comparator=null;
            // orden must be one of the four constants; any other value, including an unknown text,
            // sorts by descripcion descending. A null orden would make the switch throw.
            switch (orden) {
                case ArticuloController.DESCRIPCION_ASC:
                    comparator = orderByDescripcionAsc;
                    break;
                case ArticuloController.DESCRIPCION_DESC:
                    comparator = orderByDescripcionDesc;
                    break;
                case ArticuloController.FECHA_ASC:
                    comparator = orderByDateAsc;
                    break;
                case ArticuloController.FECHA_DESC:
                    comparator = orderByDateDesc;
                    break;
                default:
                    comparator =orderByDescripcionDesc;
                    break;
            }
            // A raw Comparator is used because the variable is declared without a type argument;
            // all four choices compare HistorialArticuloReceta.
            Collections.sort(listaReturn, comparator);
            em.close();
        }
        return listaReturn;
    }
    
    /**
     * Despite the name, rows are grouped by descripcion ascending first; within one description
     * the newer fecha comes first.
     */
    private Comparator<HistorialArticuloReceta> orderByDateDesc = new Comparator<HistorialArticuloReceta>(){
               @Override
               public int compare(HistorialArticuloReceta o1, HistorialArticuloReceta o2) {
                   int sCom = o1.getDescripcion().compareTo(o2.getDescripcion());
                   if (sCom != 0) {
                       return sCom;
                   }
                   if (o1.getFecha().before(o2.getFecha())) {
                       return 1;
                   } else {
                       return -1;
                   }
               }
  };
   /**
    * Groups by descripcion ascending, then older fecha first within one description.
    */
   private Comparator<HistorialArticuloReceta> orderByDateAsc = new Comparator<HistorialArticuloReceta>(){
               @Override
               public int compare(HistorialArticuloReceta o1, HistorialArticuloReceta o2) {
                   int sCom = o1.getDescripcion().compareTo(o2.getDescripcion());
                   if (sCom != 0) {
                       return sCom;
                   }
                   if (o1.getFecha().before(o2.getFecha())) {
                       return -1;
                   } else {
                       return 1;
                   }
               }
    };       
    /**
     * Compares descripcion only; rows with equal descriptions keep their relative order, since
     * Collections.sort is stable.
     */
    private Comparator<HistorialArticuloReceta> orderByDescripcionAsc = new Comparator<HistorialArticuloReceta>(){
               @Override
               public int compare(HistorialArticuloReceta o1, HistorialArticuloReceta o2) {
                   return o1.getDescripcion().compareTo(o2.getDescripcion());
               }
            };
            
    /**
     * Reverses the descripcion comparison by multiplying by -1.
     */
    private Comparator<HistorialArticuloReceta> orderByDescripcionDesc = new Comparator<HistorialArticuloReceta>(){
               @Override
               public int compare(HistorialArticuloReceta o1, HistorialArticuloReceta o2) {
                   return o1.getDescripcion().compareTo(o2.getDescripcion())* -1;
               }
            };

    /**
     * The orden values accepted by getListaHistorialReceta; the switch compares them as string
     * constants.
     */
    public static final String FECHA_ASC = "FechaAscendente";
    public static final String FECHA_DESC = "FechaDescendente";
    public static final String DESCRIPCION_ASC = "DescripcionAscendente";
    public static final String DESCRIPCION_DESC = "DescripcionDescendente";

    /**
     * Fills existencia on report rows. Rows are grouped by clave; each key is looked up as an
     * active non-package article; that article's full movement history from fechaIni to now is
     * loaded, and its balances are computed by obtenerSaldo. Each row takes the saldo of the first
     * history row with an identical fecha. Keys with no matching article, and rows with no date
     * match, keep existencia unset. Every distinct key costs one lookup and one history query.
     */
    private void setSaldoHistorialReceta(List<HistorialArticuloReceta> listaReceta, Date fechaIni) {
        // Grouping by clave makes each article's history load once, however many report rows it
        // has.
        Map<String, List<HistorialArticuloReceta>> hm = listaReceta.stream().collect(Collectors.groupingBy(HistorialArticuloReceta::getClave));
        hm.keySet().stream()
                .forEach((key) -> {
                    // t = 1 restricts the lookup to non-packages, and status -1 articles are
                    // skipped; the key may match either clave or claveAlterna.
                    Articulo art = buscarArticulo(key, 1);
                    if (art == null) {
                        return;
                    }
                    // The end date is the current moment, so balances reflect every movement up to
                    // now, not just those inside the report window.
                    List<HistorialArticulo> lista = listaHistorialArticulo(art.getArtId(), true, fechaIni, new Date());
                    hm.get(key).stream().forEach((HistorialArticuloReceta har) -> {
                        // Matching is by exact fecha equality, so a report row whose date differs
                        // even slightly from the history row's date gets no balance.
                        int index = indexMismoHistorial(har, lista);
                        if (index != -1) {
                            har.setExistencia(lista.get(index).getSaldo());
                        }
                    });
                });
    }

    /**
     * Linear scan returning the first history row with an equal fecha, or -1 when none matches.
     */
    private int indexMismoHistorial(HistorialArticuloReceta har, List<HistorialArticulo> lista) {
        int index = -1;
        for (int k = 0; k < lista.size(); k++) {
            if (har.getFecha().equals(lista.get(k).getFecha())) {
                return k;
            }
        }
        return index;
    }

    /**
     * Returns an article's movement history with a balance on every row. A native UNION of 22
     * branches, numbered by the id column, covers sales, purchases, package sales, adjustments,
     * initial inventory, creation, imports, transfers out and in, credit notes and package credit
     * notes, with their cancellations. When filFecha is set, the outer query limits fecha to the
     * given range. Rows are read newest first, the order obtenerSaldo needs, and are returned
     * oldest first after its sort.
     */
    public List<HistorialArticulo> listaHistorialArticulo(int artId, boolean filFecha, Date fechaIni, Date fechaFin) {
        List<HistorialArticulo> lHis = new ArrayList<>();
        EntityManager em = this.getEntityManager();
        if (em != null) {
            // Every branch yields: id, tipo label, fecha, antes, despues, entrada, salida, the
            // line's movement flag, usuario, movimiento and the related document id. Quantities go
            // in entrada or salida according to the direction of the movement. Transfers use the
            // nubeCfg sucId to decide whether this branch was the origin (exit on fecha) or the
            // destination (entry on fechaApl), and cancellations use fechaCan. UNION also removes
            // fully identical rows.
            String sql = "SELECT * "
                    + "FROM ("
                    + "SELECT 1 AS id, 'Venta' AS tipo, h.fecha, null AS antes, null AS desp, null AS entrada, dv.cantidad AS salida, dv.movVen AS movConsulta, u.usuario, h.movimiento, v.ven_id "
                    + "FROM detalleV dv "
                    + "INNER JOIN venta v ON  v.ven_id = dv.ven_id "
                    + "INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 0 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "WHERE dv.art_id = ?1 "
                    + "UNION "
                    + "SELECT 2 AS id, 'Compra' as tipo, h.fecha, null AS antes, null AS desp, dc.cantidad*dc.factor AS entrada, null AS salida, dc.movCom AS movConsulta, u.usuario, h.movimiento, c.com_id "
                    + "FROM detalleC dc "
                    + "INNER JOIN compra c ON  c.com_id = dc.com_id "
                    + "INNER JOIN historial h ON h.id = c.com_id AND h.tabla = 'Compra' AND h.movimiento = 0 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "WHERE dc.art_id = ?1 "
                    + "UNION "
                    + "SELECT 3 AS id, 'Venta Cancelada' AS tipo, h.fecha, null AS antes, null AS desp, dv.cantidad AS entrada, null AS salida, dv.movVenC AS movConsulta, u.usuario, h.movimiento, v.ven_id "
                    + "FROM detalleV dv "
                    + "INNER JOIN venta v ON  v.ven_id = dv.ven_id "
                    + "INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 2 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "WHERE dv.art_id = ?1 "
                    + "UNION "
                    + "SELECT 4 AS id, 'Compra Cancelada' as tipo, h.fecha, null AS antes, null AS desp, null AS entrada, dc.cantidad*dc.factor AS salida, dc.movComC AS movConsulta, u.usuario, h.movimiento, c.com_id "
                    + "FROM detalleC dc "
                    + "INNER JOIN compra c ON  c.com_id = dc.com_id "
                    + "INNER JOIN historial h ON h.id = c.com_id AND h.tabla = 'Compra' AND h.movimiento = 2 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "WHERE dc.art_id = ?1 "
                    + "UNION "
                    + "SELECT 5 AS id, 'Venta Paquete' AS tipo, h.fecha, null AS antes, null AS desp, null AS entrada, dp.cantidad AS salida, dp.venPaq AS movConsulta, u.usuario, h.movimiento, v.ven_id "
                    + "FROM detalleP dp "
                    + "INNER JOIN detalleV dv ON dv.ven_id = dp.ven_id AND dv.art_id = dp.paquete "
                    + "INNER JOIN venta v ON  v.ven_id = dv.ven_id "
                    + "INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 0 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "WHERE dp.articulo = ?1 "
                    + "UNION "
                    + "SELECT 6 AS id, 'Venta Paquete Cancelado' AS tipo, h.fecha, null AS antes, null AS desp, dp.cantidad AS entrada, null AS salida, dp.venPaqC AS movConsulta, u.usuario, h.movimiento, v.ven_id "
                    + "FROM detalleP dp "
                    + "INNER JOIN detalleV dv ON dv.ven_id = dp.ven_id AND dv.art_id = dp.paquete "
                    + "INNER JOIN venta v ON  v.ven_id = dv.ven_id "
                    + "INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 2 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "WHERE dp.articulo = ?1 "
                    + "UNION "
                    + "SELECT 7 AS id, 'Ajuste de Inventario' AS tipo, h.fecha, aia.exisAnterior, aia.exisActual, null, null, null, u.usuario, null, ai.ain_id "
                    + "FROM ajusteInventarioArticulo aia "
                    + "INNER JOIN ajusteInventario ai ON ai.ain_id = aia.ain_id "
                    + "INNER JOIN historial h ON h.id = ai.ain_id AND h.tabla = 'AjusteInventario' "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "WHERE aia.art_id = ?1 "
                    + "UNION "
                    + "SELECT 8 AS id, 'Inventario Inicial' AS tipo, h.fecha, null AS antes, iia.inicial, null, null, null, u.usuario, null, ii.inv_id "
                    + "FROM inventarioInicialArticulo iia "
                    + "INNER JOIN inventarioInicial ii ON ii.inv_id = iia.inv_id "
                    + "INNER JOIN historial h ON h.id = ii.inv_id AND h.tabla = 'InventarioInicial' "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "WHERE iia.art_id = ?1 "
                    + "UNION "
                    + "SELECT 9 AS id, 'Alta de Artículo' AS tipo, h.fecha, null, 0, null, null, null, u.usuario, null, a.art_id "
                    + "FROM articulo a "
                    + "INNER JOIN historial h ON h.id = a.art_id AND h.tabla = 'Articulo' AND h.movimiento = 0 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "WHERE a.art_id = ?1 "
                    + "UNION "
                    + "SELECT 10 AS id, 'Importar Artículo' AS tipo, h.fecha, iad.exisAnterior, iad.exisActual, null, null, null, u.usuario, null, ia.ima_id "
                    + "FROM importarArticuloDetalle iad "
                    + "INNER JOIN importarArticulo ia ON ia.ima_id = iad.ima_id "
                    + "INNER JOIN historial h ON h.id = ia.ima_id AND h.tabla = 'ImportarArticulo' AND h.movimiento = 0 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "WHERE iad.art_id = ?1 "
                    //Traspaso
                    + "UNION "
                    + "SELECT 11 AS id, 'Traspaso Salida' AS tipo, h.fecha, null AS antes, null AS desp, null AS entrada, dt.cantidad AS salida, dt.movTra AS movConsulta, u.usuario, h.movimiento, t.tra_id "
                    + "FROM detalleT dt "
                    + "INNER JOIN traspaso t ON t.tra_id = dt.tra_id "
                    + "INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 0 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "INNER JOIN nubeCfg n ON 1 = 1 "
                    + "WHERE dt.art_id = ?1 AND t.sucOri = n.sucId "
                    + "UNION "
                    + "SELECT 12 AS id, 'Traspaso Salida Cancelado' AS tipo, t.fechaCan, null AS antes, null AS desp, dt.cantidad AS entrada, null AS salida, dt.movTraC AS movConsulta, u.usuario, h.movimiento, t.tra_id "
                    + "FROM detalleT dt "
                    + "INNER JOIN traspaso t ON t.tra_id = dt.tra_id "
                    + "INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 2 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "INNER JOIN nubeCfg n ON 1 = 1 "
                    + "WHERE dt.art_id = ?1 AND t.sucOri = n.sucId "
                    + "UNION "
                    + "SELECT 13 AS id, 'Traspaso Entrada' AS tipo, t.fechaApl, null AS antes, null AS desp, dt.cantidad AS entrada, null AS salida, dt.movTra AS movConsulta, u.usuario, h.movimiento, t.tra_id "
                    + "FROM detalleT dt "
                    + "INNER JOIN traspaso t ON t.tra_id = dt.tra_id "
                    + "INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 0 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "INNER JOIN nubeCfg n ON 1 = 1 "
                    + "WHERE dt.art_id = ?1 AND t.sucDes = n.sucId "
                    + "UNION "
                    + "SELECT 14 AS id, 'Traspaso Entrada Cancelado' AS tipo, t.fechaCan, null AS antes, null AS desp, null AS entrada, dt.cantidad AS salida, dt.movTraC AS movConsulta, u.usuario, h.movimiento, t.tra_id "
                    + "FROM detalleT dt "
                    + "INNER JOIN traspaso t ON t.tra_id = dt.tra_id "
                    + "INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 2 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "INNER JOIN nubeCfg n ON 1 = 1 "
                    + "WHERE dt.art_id = ?1 AND t.sucDes = n.sucId "
                    //Nota de Crédito
                    + "UNION "
                    + "SELECT 15 AS id, 'Nota de Crédito' AS tipo, h.fecha, null AS antes, null AS desp, dn.cantidad AS entrada, null AS salida, dn.movNot AS movConsulta, u.usuario, h.movimiento, n.ncr_id "
                    + "FROM detalleN dn "
                    + "INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id "
                    + "INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 0 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "WHERE dn.art_id = ?1 "
                    + "UNION "
                    + "SELECT 16 AS id, 'Nota de Crédito Cancelada' AS tipo, h.fecha, null AS antes, null AS desp, null AS entrada, dn.cantidad AS salida, dn.movNotC AS movConsulta, u.usuario, h.movimiento, n.ncr_id "
                    + "FROM detalleN dn "
                    + "INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id "
                    + "INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 2 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "WHERE dn.art_id = ?1 "
                    //Nota de Crédito Paquete
                    + "UNION "
                    + "SELECT 17 AS id, 'Nota de Crédito Paquete' AS tipo, h.fecha, null AS antes, null AS desp, dp.cantidad AS entrada, null AS salida, dp.movNot AS movConsulta, u.usuario, h.movimiento, n.ncr_id "
                    + "FROM detallePaqN dp "
                    + "INNER JOIN detalleN dn ON dn.ncr_id = dp.ncr_id AND dn.art_id = dp.paquete "
                    + "INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id "
                    + "INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 0 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "WHERE dp.articulo = ?1 "
                    + "UNION "
                    + "SELECT 18 AS id, 'Nota de Crédito Paquete Cancelado' AS tipo, h.fecha, null AS antes, null AS desp, null AS entrada, dp.cantidad AS salida, dp.movNotC AS movConsulta, u.usuario, h.movimiento, n.ncr_id "
                    + "FROM detallePaqN dp "
                    + "INNER JOIN detalleN dn ON dn.ncr_id = dp.ncr_id AND dn.art_id = dp.paquete "
                    + "INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id "
                    + "INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 2 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "WHERE dp.articulo = ?1 "
                    //Traspaso Paquetes
                    + "UNION "
                    + "SELECT 19 AS id, 'Traspaso Salida Paquete' AS tipo, h.fecha, null AS antes, null AS desp, null AS entrada, dpt.cantidad AS salida, dpt.paqTra AS movConsulta, u.usuario, h.movimiento, t.tra_id "
                    + "FROM detallePaqT dpt "
                    + "INNER JOIN traspaso t ON t.tra_id = dpt.tra_id "
                    + "INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 0 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "INNER JOIN nubeCfg n ON 1 = 1 "
                    + "WHERE dpt.articulo = ?1 AND t.sucOri = n.sucId "
                    + "UNION "
                    + "SELECT 20 AS id, 'Traspaso Salida Paquete Cancelado' AS tipo, t.fechaCan, null AS antes, null AS desp, dpt.cantidad AS entrada, null AS salida, dpt.paqTraC AS movConsulta, u.usuario, h.movimiento, t.tra_id "
                    + "FROM detallePaqT dpt "
                    + "INNER JOIN traspaso t ON t.tra_id = dpt.tra_id "
                    + "INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 2 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "INNER JOIN nubeCfg n ON 1 = 1 "
                    + "WHERE dpt.articulo = ?1 AND t.sucOri = n.sucId "
                    + "UNION "
                    + "SELECT 21 AS id, 'Traspaso Entrada Paquete' AS tipo, t.fechaApl, null AS antes, null AS desp, dpt.cantidad AS entrada, null AS salida, dpt.paqTra AS movConsulta, u.usuario, h.movimiento, t.tra_id "
                    + "FROM detallePaqT dpt "
                    + "INNER JOIN traspaso t ON t.tra_id = dpt.tra_id "
                    + "INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 0 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "INNER JOIN nubeCfg n ON 1 = 1 "
                    + "WHERE dpt.articulo = ?1 AND t.sucDes = n.sucId "
                    + "UNION "
                    + "SELECT 22 AS id, 'Traspaso Entrada Paquete Cancelado' AS tipo, t.fechaCan, null AS antes, null AS desp, null AS entrada, dpt.cantidad AS salida, dpt.paqTraC AS movConsulta, u.usuario, h.movimiento, t.tra_id "
                    + "FROM detallePaqT dpt "
                    + "INNER JOIN traspaso t ON t.tra_id = dpt.tra_id "
                    + "INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 2 "
                    + "INNER JOIN usuario u ON u.usu_id = h.usu_id "
                    + "INNER JOIN nubeCfg n ON 1 = 1 "
                    + "WHERE dpt.articulo = ?1 AND t.sucDes = n.sucId "
                    + ") his " //Fin de Historial
                    + "";
            // Filters on the outer alias his, so the range applies to whichever date each branch
            // exposes as fecha.
            if (filFecha) {
                sql += "WHERE his.fecha BETWEEN ?2 AND ?3 ";
            }
            // Newest first is required: obtenerSaldo walks from current stock backward in list
            // order.
            sql += "ORDER BY his.fecha DESC " + "";
            Query q = em.createNativeQuery(sql);
            q.setParameter(1, artId);
            if (filFecha) {
                q.setParameter(2, fechaIni);
                q.setParameter(3, fechaFin);
            }
            // Each Object[] follows the column order above; nulls are kept as nulls field by
            // field.
            List<Object[]> lRes = q.getResultList();
            for (Object[] o : lRes) {
                HistorialArticulo ha = new HistorialArticulo();
                // Read through Number because the driver type of a literal numeric column can
                // vary.
                ha.setId(o[0] == null ? null : ((Number) o[0]).longValue());
                ha.setTipo(o[1] == null ? null : (String) o[1]);
                ha.setFecha(o[2] == null ? null : (Date) o[2]);
                ha.setAntes(o[3] == null ? null : (BigDecimal) o[3]);
                ha.setDespues(o[4] == null ? null : (BigDecimal) o[4]);
                ha.setEntrada(o[5] == null ? null : (BigDecimal) o[5]);
                ha.setSalida(o[6] == null ? null : (BigDecimal) o[6]);
                ha.setRegistro(o[7] == null ? null : (Integer) o[7]);
                ha.setUsuario(o[8] == null ? null : (String) o[8]);
                ha.setMovimiento(o[9] == null ? null : (Integer) o[9]);
                ha.setRelId(o[10] == null ? null : (Long) o[10]);
                lHis.add(ha);
            }
            em.close();
        }
        System.out.println("Cantidad Historial: " + lHis.size());
        // Runs even when no EntityManager was available, in which case the empty list is returned
        // after the article lookup inside obtenerSaldo.
        obtenerSaldo(lHis, artId);
        System.out.println("Cantidad Historial Despues: " + lHis.size());
        return lHis;
    }

    /**
     * Totals how much of one article each client bought between the two dates, over sales whose
     * status is not -1. A package sale counts through its component rows, so an article sold
     * inside a package adds the component quantity. The client is taken from the first document
     * found, checking ticket, remision, nota, factura, CBB, then CFDI; sales with none get client
     * 0, which only appears in the result if a cliente row with that id exists.
     */
    public List<HistorialClienteArticulo> listaHistorialClienteArticulo(int artId, Date fechaIni, Date fechaFin, String orderBy, boolean asc) {
        List<HistorialClienteArticulo> lHis = new ArrayList<>();
        EntityManager em = this.getEntityManager();
        if (em != null) {
            // The LEFT JOIN to detalleP yields one row per component for package lines, and the
            // articulo join then picks dv.art_id for plain lines or dp.articulo for components, so
            // ?1 matches the article either way.
            String sql = 
                    "SELECT c.cli_id, c.nombre, c.representante, c.telefono, c.celular, tot.cantidad, c.clave "
                    + "FROM ("
                    + "SELECT SUM(IF(dp.paquete IS NULL, dv.cantidad, dp.cantidad)) AS cantidad, "
                    + "IF(v.tic_id IS NOT NULL, t.cli_id, IF(v.rem_id IS NOT NULL, r.cli_id, IF(v.not_id IS NOT NULL, n.cli_id, IF(f.fac_id IS NOT NULL, f.cli_id, IF(fc.fcb_id IS NOT NULL, fc.cli_id, IF(fcf.fcf_id IS NOT NULL, fcf.cli_id,0)))))) AS cliId "
                    + "FROM venta v "
                    + "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id AND v.status != -1 "
                    + "LEFT JOIN detalleP dp ON dp.ven_id = dv.ven_id AND dp.paquete = dv.art_id "
                    + "INNER JOIN articulo a ON (dp.paquete IS NULL AND a.art_id = dv.art_id) OR (dp.paquete IS NOT NULL AND a.art_id = dp.articulo) "
                    + "LEFT JOIN nota n ON n.not_id = v.not_id "
                    + "LEFT JOIN ticket t ON t.tic_id = v.tic_id "
                    + "LEFT JOIN remision r ON r.rem_id = v.rem_id "
                    + "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                    + "LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                    + "LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
                    + "LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
                    + "LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id "
                    + "LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id "
                    + "WHERE a.art_id = ?1 AND v.fecha BETWEEN ?2 AND ?3 "
                    + "GROUP BY cliId"
                    + ") tot "
                    + "INNER JOIN cliente c ON c.cli_id = tot.cliId "
                    + "";
            // orderBy accepts the display texts "No. de Cliente" and "Cantidad"; anything else
            // orders by client name, then asc picks the direction.
            if (orderBy.equals("No. de Cliente")) {
                sql += "ORDER BY c.cli_id ";
            } else if (orderBy.equals("Cantidad")) {
                sql += "ORDER BY tot.cantidad ";
            } else {
                sql += "ORDER BY c.nombre ";
            }
            // The direction is appended after whichever column was chosen, so it always applies to
            // exactly one sort key.
            sql += asc ? "ASC " : "DESC ";
            Query q = em.createNativeQuery(sql);
            q.setParameter(1, artId);
            q.setParameter(2, fechaIni);
            q.setParameter(3, fechaFin);
            List<Object[]> lRes = q.getResultList();
            for (Object[] o : lRes) {
                HistorialClienteArticulo hca = new HistorialClienteArticulo();
                hca.setCliId(o[0] == null ? null : (Integer) o[0]);
                hca.setNombre(o[1] == null ? null : (String) o[1]);
                hca.setRepresentante(o[2] == null ? null : (String) o[2]);
                hca.setTelefono(o[3] == null ? null : (String) o[3]);
                hca.setCelular(o[4] == null ? null : (String) o[4]);
                hca.setCantidad(o[5] == null ? null : (BigDecimal) o[5]);
                hca.setClave(o[6] == null ? null : (String) o[6]);
                lHis.add(hca);
            }
            em.close();
        }
        return lHis;
    }
    
    /**
     * Inverse of listaHistorialClienteArticulo: totals each article bought by one client in the
     * date range. A sale belongs to the client when any of its ticket, remision, nota, factura,
     * CBB or CFDI documents has that cli_id; components of packages count as their own articles.
     */
    public List<HistorialArticuloCliente> listaHistorialArticuloCliente(int cliId, Date fechaIni, Date fechaFin, String orderBy, boolean asc) {
        List<HistorialArticuloCliente> lHis = new ArrayList<>();
        EntityManager em = this.getEntityManager();
        if (em != null) {
            // The client test is an OR over all six document tables, unlike the ordered IF chain
            // in the per-article report.
            String sql = 
                    "SELECT a.art_id, a.clave, a.descripcion, SUM(IF(dp.paquete IS NULL, dv.cantidad, dp.cantidad)) AS cantidad "
                    + "FROM venta v "
                    + "INNER JOIN detalleV dv ON dv.ven_id = v.ven_id AND v.status != -1 "
                    + "LEFT JOIN detalleP dp ON dp.ven_id = dv.ven_id AND dp.paquete = dv.art_id "
                    + "INNER JOIN articulo a ON (dp.paquete IS NULL AND a.art_id = dv.art_id) OR (dp.paquete IS NOT NULL AND a.art_id = dp.articulo) "
                    + "LEFT JOIN nota n ON n.not_id = v.not_id "
                    + "LEFT JOIN ticket t ON t.tic_id = v.tic_id "
                    + "LEFT JOIN remision r ON r.rem_id = v.rem_id "
                    + "LEFT JOIN facturaVen fv ON fv.ven_id = v.ven_id "
                    + "LEFT JOIN factura f ON fv.fac_id = f.fac_id "
                    + "LEFT JOIN facturacbbVen fvc ON fvc.ven_id = v.ven_id "
                    + "LEFT JOIN facturacbb fc ON fc.fcb_id = fvc.fcb_id "
                    + "LEFT JOIN facturacfdiVen fvcf ON fvcf.ven_id = v.ven_id "
                    + "LEFT JOIN facturacfdi fcf ON fcf.fcf_id = fvcf.fcf_id "
                    + "WHERE (n.cli_id = ?1 OR t.cli_id = ?1 OR r.cli_id = ?1 OR f.cli_id = ?1 OR fc.cli_id = ?1 OR fcf.cli_id = ?1) "
                    + "AND v.fecha BETWEEN ?2 AND ?3 "
                    + "GROUP BY a.art_id "
                    + "";
            // "Clave" and "Cantidad" select those sort columns; anything else orders by
            // description.
            if (orderBy.equals("Clave")) {
                sql += "ORDER BY a.clave ";
            } else if (orderBy.equals("Cantidad")) {
                sql += "ORDER BY cantidad ";
            } else {
                sql += "ORDER BY a.descripcion ";
            }
            sql += asc ? "ASC " : "DESC ";
            Query q = em.createNativeQuery(sql);
            q.setParameter(1, cliId);
            q.setParameter(2, fechaIni);
            q.setParameter(3, fechaFin);
            List<Object[]> lRes = q.getResultList();
            for (Object[] o : lRes) {
                HistorialArticuloCliente hac = new HistorialArticuloCliente();
                hac.setArtId(o[0] == null ? null : (Integer) o[0]);
                hac.setClave(o[1] == null ? null : (String) o[1]);
                hac.setDescripcion(o[2] == null ? null : (String) o[2]);
                hac.setCantidad(o[3] == null ? null : (BigDecimal) o[3]);
                lHis.add(hac);
            }
            em.close();
        }
        return lHis;
    }

    /**
     * An article can be removed only when no non-deleted package contains it as a component and
     * its stock is exactly zero. Example: stock 0.5 blocks removal even with no packages. Returns
     * false when no EntityManager is available.
     */
    public boolean puedeRemoverse(Integer id) {
        boolean rem = false;
        EntityManager em = this.getEntityManager();
        if (em != null) {
            // articulo1 is the component side and articulo2 the package side of Paquete; packages
            // with status -1 do not block removal.
            String sql = "SELECT COUNT(p) FROM Paquete p WHERE p.articulo2.status != -1 AND p.articulo1.artId = :id";
            Query q = em.createQuery(sql);
            q.setParameter("id", id);
            long res = (Long) q.getSingleResult();
            // The stock is read only when no package blocks removal; a nonzero stock sets res to 1
            // so the single test below covers both conditions.
            if (res <= 0) {
                sql = "SELECT a.existencia FROM Articulo a WHERE a.artId = :id";
                q = em.createQuery(sql);
                q.setParameter("id", id);
                BigDecimal exis = (BigDecimal) q.getSingleResult();
                // compareTo ignores scale, so 0.00 counts as zero.
                if (exis.compareTo(BigDecimal.ZERO) != 0) {
                    res = 1;
                }
            }
            rem = res <= 0;
            em.close();
        }
        return rem;
    }

    /**
     * Lists articles whose exits exceeded their entries in the window fini to ffin, largest
     * shortage first. Non-service articles only; optional category (only when no department is
     * given) or department (only when no category is given) filters, so passing both applies
     * neither. busqueda matches an exact clave or a description substring, tipo 1 or 2 restricts
     * to plain articles or packages, and all false applies the controller's page. Example: salidas
     * 12 and entradas 5 give faltante 7.
     */
    public List<InventarioFaltante> listaArticulosFaltantes(String busqueda, Date fini, Date ffin, Categoria c, Departamento d, boolean all, int tipo) {
        EntityManager em = this.getEntityManager();
        List<InventarioFaltante> resultado = new ArrayList<>();
        // isOpen is called directly, so this method requires a non-null EntityManager.
        if (em.isOpen()) {
            // The inner UNION lists entries and exits per article for each movement type in the
            // window; z sums them per article, with null sums turned to 0. Adjustment, initial
            // inventory, creation and import rows carry no quantity; they only add the article to
            // the set. UNION drops identical rows, so two movements with the same article,
            // quantities and date count once.
            String sql = "SELECT a.art_id, (salidas - entradas) as faltante FROM "
                    + "(    SELECT t.art_id, if(SUM(t.salida) IS NULL,0,SUM(t.salida)) as salidas , IF(SUM(t.entrada) IS NULL, 0,SUM(t.entrada)) as entradas, t.fecha FROM ( "
                    //Venta
                    + "                           SELECT dv.art_id,  null AS entrada, dv.cantidad AS salida, h.fecha FROM detalleV dv "
                    + "                               INNER JOIN venta v ON  v.ven_id = dv.ven_id "
                    + "                               INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 0 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Compra
                    + "                           SELECT dc.art_id, dc.cantidad*dc.factor AS entrada, null AS salida, h.fecha FROM detalleC dc "
                    + "                               INNER JOIN compra c ON  c.com_id = dc.com_id "
                    + "                               INNER JOIN historial h ON h.id = c.com_id AND h.tabla = 'Compra' AND h.movimiento = 0 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Venta Cancelada
                    + "                           SELECT dv.art_id, dv.cantidad AS entrada, null AS salida, h.fecha FROM detalleV dv "
                    + "                               INNER JOIN venta v ON  v.ven_id = dv.ven_id "
                    + "                               INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 2 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Compra Cancelada
                    + "                           SELECT dc.art_id, null AS entrada, dc.cantidad*dc.factor AS salida, h.fecha FROM detalleC dc "
                    + "                               INNER JOIN compra c ON  c.com_id = dc.com_id "
                    + "                               INNER JOIN historial h ON h.id = c.com_id AND h.tabla = 'Compra' AND h.movimiento = 2 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Venta Paquete
                    + "                           SELECT dp.articulo, null AS entrada, dp.cantidad AS salida, h.fecha FROM detalleP dp "
                    + "                               INNER JOIN detalleV dv ON dv.ven_id = dp.ven_id AND dv.art_id = dp.paquete "
                    + "                               INNER JOIN venta v ON  v.ven_id = dv.ven_id "
                    + "                               INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 0 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Venta Paquete Cancelada
                    + "                           SELECT dp.articulo, dp.cantidad AS entrada, null AS salida, h.fecha FROM detalleP dp "
                    + "                               INNER JOIN detalleV dv ON dv.ven_id = dp.ven_id AND dv.art_id = dp.paquete "
                    + "                               INNER JOIN venta v ON  v.ven_id = dv.ven_id "
                    + "                               INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 2 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Ajuste de Inventario
                    + "                           SELECT aia.art_id,  null, null, h.fecha FROM ajusteInventarioArticulo aia "
                    + "                               INNER JOIN ajusteInventario ai ON ai.ain_id = aia.ain_id "
                    + "                               INNER JOIN historial h ON h.id = ai.ain_id AND h.tabla = 'AjusteInventario' "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Inventario Inicial
                    + "                           SELECT iia.art_id, null, null, h.fecha FROM inventarioInicialArticulo iia "
                    + "                               INNER JOIN inventarioInicial ii ON ii.inv_id = iia.inv_id "
                    + "                               INNER JOIN historial h ON h.id = ii.inv_id AND h.tabla = 'InventarioInicial' "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Artículo
                    + "                           SELECT a.art_id, null, null, h.fecha FROM articulo a "
                    + "                               INNER JOIN historial h ON h.id = a.art_id AND h.tabla = 'Articulo' AND h.movimiento = 0 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Existencia Importar Artículo
                    + "                           SELECT iad.art_id, null, null, h.fecha FROM importarArticuloDetalle iad "
                    + "                               INNER JOIN importarArticulo ia ON ia.ima_id = iad.ima_id "
                    + "                               INNER JOIN historial h ON h.id = ia.ima_id AND h.tabla = 'ImportarArticulo' AND h.movimiento = 0 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Traspaso
                    + "                           SELECT dt.art_id, null AS entrada, dt.cantidad AS salida, t.fecha FROM detalleT dt "
                    + "                               INNER JOIN traspaso t ON t.tra_id = dt.tra_id "
                    + "                               INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 0 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "                                INNER JOIN nubeCfg n ON 1 = 1"
                    + "                            WHERE  t.sucOri = n.sucId AND t.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    + "                           SELECT dt.art_id, dt.cantidad AS entrada, null AS salida, t.fechaCan FROM detalleT dt "
                    + "                               INNER JOIN traspaso t ON t.tra_id = dt.tra_id "
                    + "                               INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 2 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "                                INNER JOIN nubeCfg n ON 1 = 1"
                    + "                            WHERE  t.sucOri = n.sucId AND t.fechaCan BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    + "                           SELECT dt.art_id, dt.cantidad AS entrada, null AS salida, t.fechaApl FROM detalleT dt "
                    + "                               INNER JOIN traspaso t ON t.tra_id = dt.tra_id "
                    + "                               INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 0 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "                                INNER JOIN nubeCfg n ON 1 = 1"
                    + "                            WHERE  t.sucDes = n.sucId AND t.fechaApl BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    + "                           SELECT dt.art_id, null AS entrada, dt.cantidad AS salida, t.fechaCan FROM detalleT dt "
                    + "                               INNER JOIN traspaso t ON t.tra_id = dt.tra_id "
                    + "                               INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 2 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "                                INNER JOIN nubeCfg n ON 1 = 1"
                    + "                            WHERE  t.sucDes = n.sucId AND t.fechaCan BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    + "                           SELECT dn.art_id, dn.cantidad AS entrada, null AS salida, h.fecha FROM detalleN dn "
                    + "                               INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id "
                    + "                               INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 0 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    + "                           SELECT dn.art_id, null AS entrada, dn.cantidad AS salida, h.fecha FROM detalleN dn "
                    + "                               INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id "
                    + "                               INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 2 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    + "                           SELECT dp.articulo, dp.cantidad AS entrada, null AS salida, h.fecha FROM detallePaqN dp "
                    + "                               INNER JOIN detalleN dn ON dn.ncr_id = dp.ncr_id AND dn.art_id = dp.paquete "
                    + "                               INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id "
                    + "                               INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 0 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    + "                           SELECT dp.articulo, null AS entrada, dp.cantidad AS salida, h.fecha FROM detallePaqN dp "
                    + "                               INNER JOIN detalleN dn ON dn.ncr_id = dp.ncr_id AND dn.art_id = dp.paquete "
                    + "                               INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id "
                    + "                               INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 2 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    //Final Union
                    + "   ) as t GROUP BY t.art_id) as z "
                    + "INNER JOIN articulo a ON a.art_id = z.art_id "
                    + "INNER JOIN categoria c ON a.cat_id = c.cat_id "
                    //Condiciones Artículos Disponibles
                    + "WHERE a.servicio = 0 AND ";
            //Filtro Categoría
            if (c != null && d == null) {
                // The category and department ids use fixed placeholders ?3 and ?4, set below
                // under the same conditions; the date placeholders ?1 and ?2 are always bound.
                sql += "a.cat_id = ?3 AND ";
            } else if (d != null && c == null) {
                sql += "c.dep_id = ?4 AND ";
            }
            //Filtro Busqueda
            if (busqueda != null && !"".equals(busqueda)) {
                // ?5 is the exact key and ?6 the text wrapped in % for the description.
                sql += "(a.clave = ?5 OR  a.descripcion LIKE ?6) AND ";
            }
            //Es faltante              
            sql += "salidas - entradas > 0 ";
            //Tipo Artículo o Paquete
            if (tipo == 1) {
                // Plain articles are those whose id never appears in the paquete column; 2 keeps
                // only those that do, and any other tipo adds nothing.
                sql += " AND a.art_id NOT IN (SELECT paquete FROM paquete)";
            } else if (tipo == 2) {
                sql += " AND a.art_id IN (SELECT paquete FROM paquete)";
            }
            // Sorting by the shortage keeps the largest gaps on the first page, and the same order
            // is used for every page.
            sql += "ORDER BY faltante DESC";
            Query q = em.createNativeQuery(sql);
            // Dates are bound as timestamps so times of day count at both ends of the window.
            q.setParameter(1, fini, TemporalType.TIMESTAMP);
            q.setParameter(2, ffin, TemporalType.TIMESTAMP);
            // Binding conditions mirror the SQL conditions above exactly, so a placeholder is
            // bound only when it was written.
            if (d != null && c == null) {
                q.setParameter(4, d.getDepId());
            } else if (c != null && d == null) {
                q.setParameter(3, c.getCatId());
            }
            if (busqueda != null && !"".equals(busqueda)) {
                q.setParameter(5, busqueda);
                q.setParameter(6, "%" + busqueda + "%");
            }
            // The offset and limit use the page set by setPaginaFaltantes, with page size from the
            // facade.
            if (!all) {
                q.setFirstResult(getTamPag() * getPagina());
                q.setMaxResults(getTamPag());
            }
            // Each element is an Object[] of art_id and faltante.
            List<Object> result = q.getResultList();
            // The transaction only wraps building the wrappers; nothing is written here.
            em.getTransaction().begin();
            for (Object ob : result) {
                try {
                    Object[] obs = (Object[]) ob;
                    if (obs != null) {
                        // getReference gives the article by id without a separate query here; each
                        // wrapper uses 1 and 2 as its other constructor arguments, and the
                        // shortage flag starts false.
                        resultado.add(new InventarioFaltante((BigDecimal) obs[1], new ArticuloAuxiliar((Articulo) em.getReference(Articulo.class, obs[0]), 1, 2), false));
                    }
                } catch (Exception e) {
                    // A failing row rolls the transaction back and is logged; the loop continues
                    // with the next row, which is then handled outside a transaction.
                    if (em.getTransaction().isActive()) {
                        em.getTransaction().rollback();
                    }
                    Logger.getLogger(ArticuloController.class.getName()).log(Level.SEVERE, null, e);
                }
            }
            // Commits only when a transaction is still active, i.e. when no row failed.
            if (em.getTransaction().isActive()) {
                em.getTransaction().commit();
            }
            em.close();
        }
        return resultado;
    }

    /**
     * Counts the rows listArticulosFaltantes would return with the same filters and sets the
     * shortage paging from it: maxRes is the count, maxPag the last zero-based page, and the page
     * is reset to 0. Its SQL and bindings must stay identical to that method's, minus ORDER BY and
     * paging, or page counts will not match. Requires a non-null EntityManager.
     */
    public void inicializarArticulosFaltantes(String busqueda, Date fini, Date ffin, Categoria c, Departamento d, int tipo) {
        EntityManager em = this.getEntityManager();
        List<InventarioFaltante> resultado = new ArrayList<>();
        if (em.isOpen()) {
            // Same UNION and filters as in listaArticulosFaltantes, with the outer select replaced
            // by COUNT(*).
            String sql = "SELECT COUNT(*) as total FROM "
                    + "(    SELECT t.art_id, if(SUM(t.salida) IS NULL,0,SUM(t.salida)) as salidas , IF(SUM(t.entrada) IS NULL, 0,SUM(t.entrada)) as entradas, t.fecha FROM ( "
                    //Venta
                    + "                           SELECT dv.art_id,  null AS entrada, dv.cantidad AS salida, h.fecha FROM detalleV dv "
                    + "                               INNER JOIN venta v ON  v.ven_id = dv.ven_id "
                    + "                               INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 0 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Compra
                    + "                           SELECT dc.art_id, dc.cantidad*dc.factor AS entrada, null AS salida, h.fecha FROM detalleC dc "
                    + "                               INNER JOIN compra c ON  c.com_id = dc.com_id "
                    + "                               INNER JOIN historial h ON h.id = c.com_id AND h.tabla = 'Compra' AND h.movimiento = 0 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Venta Cancelada
                    + "                           SELECT dv.art_id, dv.cantidad AS entrada, null AS salida, h.fecha FROM detalleV dv "
                    + "                               INNER JOIN venta v ON  v.ven_id = dv.ven_id "
                    + "                               INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 2 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Compra Cancelada
                    + "                           SELECT dc.art_id, null AS entrada, dc.cantidad*dc.factor AS salida, h.fecha FROM detalleC dc "
                    + "                               INNER JOIN compra c ON  c.com_id = dc.com_id "
                    + "                               INNER JOIN historial h ON h.id = c.com_id AND h.tabla = 'Compra' AND h.movimiento = 2 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Venta Paquete
                    + "                           SELECT dp.articulo, null AS entrada, dp.cantidad AS salida, h.fecha FROM detalleP dp "
                    + "                               INNER JOIN detalleV dv ON dv.ven_id = dp.ven_id AND dv.art_id = dp.paquete "
                    + "                               INNER JOIN venta v ON  v.ven_id = dv.ven_id "
                    + "                               INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 0 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Venta Paquete Cancelada
                    + "                           SELECT dp.articulo, dp.cantidad AS entrada, null AS salida, h.fecha FROM detalleP dp "
                    + "                               INNER JOIN detalleV dv ON dv.ven_id = dp.ven_id AND dv.art_id = dp.paquete "
                    + "                               INNER JOIN venta v ON  v.ven_id = dv.ven_id "
                    + "                               INNER JOIN historial h ON h.id = v.ven_id AND h.tabla = 'Venta' AND h.movimiento = 2 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Ajuste de Inventario
                    + "                           SELECT aia.art_id,  null, null, h.fecha FROM ajusteInventarioArticulo aia "
                    + "                               INNER JOIN ajusteInventario ai ON ai.ain_id = aia.ain_id "
                    + "                               INNER JOIN historial h ON h.id = ai.ain_id AND h.tabla = 'AjusteInventario' "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Inventario Inicial
                    + "                           SELECT iia.art_id, null, null, h.fecha FROM inventarioInicialArticulo iia "
                    + "                               INNER JOIN inventarioInicial ii ON ii.inv_id = iia.inv_id "
                    + "                               INNER JOIN historial h ON h.id = ii.inv_id AND h.tabla = 'InventarioInicial' "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Artículo
                    + "                           SELECT a.art_id, null, null, h.fecha FROM articulo a "
                    + "                               INNER JOIN historial h ON h.id = a.art_id AND h.tabla = 'Articulo' AND h.movimiento = 0 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Existencia Importar Artículo
                    + "                           SELECT iad.art_id, null, null, h.fecha FROM importarArticuloDetalle iad "
                    + "                               INNER JOIN importarArticulo ia ON ia.ima_id = iad.ima_id "
                    + "                               INNER JOIN historial h ON h.id = ia.ima_id AND h.tabla = 'ImportarArticulo' AND h.movimiento = 0 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    //Traspaso
                    + "                           SELECT dt.art_id, null AS entrada, dt.cantidad AS salida, t.fecha FROM detalleT dt "
                    + "                               INNER JOIN traspaso t ON t.tra_id = dt.tra_id "
                    + "                               INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 0 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "                                INNER JOIN nubeCfg n ON 1 = 1"
                    + "                            WHERE  t.sucOri = n.sucId AND t.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    + "                           SELECT dt.art_id, dt.cantidad AS entrada, null AS salida, t.fechaCan FROM detalleT dt "
                    + "                               INNER JOIN traspaso t ON t.tra_id = dt.tra_id "
                    + "                               INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 2 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "                                INNER JOIN nubeCfg n ON 1 = 1"
                    + "                            WHERE  t.sucOri = n.sucId AND t.fechaCan BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    + "                           SELECT dt.art_id, dt.cantidad AS entrada, null AS salida, t.fechaApl FROM detalleT dt "
                    + "                               INNER JOIN traspaso t ON t.tra_id = dt.tra_id "
                    + "                               INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 0 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "                                INNER JOIN nubeCfg n ON 1 = 1"
                    + "                            WHERE  t.sucDes = n.sucId AND t.fechaApl BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    + "                           SELECT dt.art_id, null AS entrada, dt.cantidad AS salida, t.fechaCan FROM detalleT dt "
                    + "                               INNER JOIN traspaso t ON t.tra_id = dt.tra_id "
                    + "                               INNER JOIN historial h ON h.id = t.tra_id AND h.tabla = 'Traspaso' AND h.movimiento = 2 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "                                INNER JOIN nubeCfg n ON 1 = 1"
                    + "                            WHERE  t.sucDes = n.sucId AND t.fechaCan BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    + "                           SELECT dn.art_id, dn.cantidad AS entrada, null AS salida, h.fecha FROM detalleN dn "
                    + "                               INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id "
                    + "                               INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 0 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    + "                           SELECT dn.art_id, null AS entrada, dn.cantidad AS salida, h.fecha FROM detalleN dn "
                    + "                               INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id "
                    + "                               INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 2 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    + "                           SELECT dp.articulo, dp.cantidad AS entrada, null AS salida, h.fecha FROM detallePaqN dp "
                    + "                               INNER JOIN detalleN dn ON dn.ncr_id = dp.ncr_id AND dn.art_id = dp.paquete "
                    + "                               INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id "
                    + "                               INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 0 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    + "                       UNION "
                    + "                           SELECT dp.articulo, null AS entrada, dp.cantidad AS salida, h.fecha FROM detallePaqN dp "
                    + "                               INNER JOIN detalleN dn ON dn.ncr_id = dp.ncr_id AND dn.art_id = dp.paquete "
                    + "                               INNER JOIN notaCredito n ON n.ncr_id = dn.ncr_id "
                    + "                               INNER JOIN historial h ON h.id = n.ncr_id AND h.tabla = 'NotaCredito' AND h.movimiento = 2 "
                    + "                               INNER JOIN usuario u ON u.usu_id = h.usu_id"
                    + "\t\t\t    WHERE h.fecha BETWEEN ?1 AND ?2 "
                    //Final Union
                    + "   ) as t GROUP BY t.art_id) as z "
                    + "INNER JOIN articulo a ON a.art_id = z.art_id "
                    + "INNER JOIN categoria c ON a.cat_id = c.cat_id "
                    //Condiciones Artículos Disponibles
                    + "WHERE a.servicio = 0 AND ";
            //Filtro Categoría
            if (c != null && d == null) {
                sql += "a.cat_id = ?3 AND ";
            } else if (d != null && c == null) {
                sql += "c.dep_id = ?4 AND ";
            }
            //Filtro Busqueda
            if (busqueda != null && !"".equals(busqueda)) {
                sql += "(a.clave = ?5 OR  a.descripcion LIKE ?6) AND ";
            }
            //Es faltante              
            sql += "salidas - entradas > 0 ";
            //Tipo Artículo o Paquete
            if (tipo == 1) {
                sql += " AND a.art_id NOT IN (SELECT paquete FROM paquete)";
            } else if (tipo == 2) {
                sql += " AND a.art_id IN (SELECT paquete FROM paquete)";
            }
            // Placeholders ?3 to ?6 are bound under exactly the conditions that wrote them.
            Query q = em.createNativeQuery(sql);
            q.setParameter(1, fini, TemporalType.TIMESTAMP);
            q.setParameter(2, ffin, TemporalType.TIMESTAMP);
            if (d != null && c == null) {
                q.setParameter(4, d.getDepId());
            } else if (c != null && d == null) {
                q.setParameter(3, c.getCatId());
            }
            if (busqueda != null && !"".equals(busqueda)) {
                q.setParameter(5, busqueda);
                q.setParameter(6, "%" + busqueda + "%");
            }
            // The count is cast to Long and narrowed to int before being stored in maxRes.
            setMaxRes(((Long) q.getSingleResult()).intValue());
            System.out.println(getMaxRes());
            // The last page index is count divided by page size, minus one when the division is
            // exact. Example with page size 20: 40 rows give 1, 41 rows give 2, and 0 rows give
            // -1.
            if (getMaxRes() % getTamPag() == 0) {
                setMaxPag((getMaxRes() / getTamPag()) - 1);
            } else {
                setMaxPag(getMaxRes() / getTamPag());
            }
            // Resetting to page 0 fires the "pagina" change, so observers are told that the
            // shortage paging restarted.
            setPaginaFaltantes(0);
            em.close();
        }
    }

    /**
     * Returns active non-service articles absent from every listed inventory adjustment. Each id
     * adds its own NOT IN clause, concatenated by the reduce onto the base query, so ids [4, 7]
     * produce two clauses and an empty list returns every active non-service article. Query errors
     * are logged and give an empty list.
     */
    public List<Articulo> getListaArticulosSinAjuste(List<Integer> ain_id) {
        List<Articulo> lreturn = new ArrayList<>();
        EntityManager em = this.getEntityManager();
        if (em.isOpen()) {
            // status 1 and servicio 0 are required for every result.
            String sql = "SELECT * FROM articulo WHERE status=1 AND servicio = 0 ";
            // Ids are written into the SQL as their text rather than bound, so the list length
            // changes the statement text, not the parameters.
            sql = ain_id.stream().map((ain_id1) -> "AND art_id NOT IN(SELECT art_id FROM ajusteInventarioArticulo WHERE ain_id=" + ain_id1 + ") ").reduce(sql, String::concat);
            System.out.println("SQL: " + sql);
            try {
                Query q = em.createNativeQuery(sql, Articulo.class);
                lreturn = q.getResultList();

            } catch (Exception e) {
                Logger.getLogger(ArticuloController.class.getName()).log(Level.SEVERE, null, e);
            } finally {
                em.close();
            }
        }
        return lreturn;
    }

    /**
     * Counts active non-service articles, optionally only plain ones or only packages, by loading
     * every matching entity and taking the list size. Requires a non-null EntityManager.
     */
    public int getTotalArticulos(int t) {
        EntityManager em = this.getEntityManager();
        String sql = "SELECT a FROM Articulo a WHERE a.status=1 AND a.servicio = FALSE ";
        switch (t) {
            case ArticuloController.ARTICULO:
                sql += " AND a.paqueteList1 IS EMPTY ";
                break;
            case ArticuloController.PAQUETE:
                sql += " AND a.paqueteList1 IS NOT EMPTY ";
                break;
            default:
                break;
        }
        Query q = em.createQuery(sql);
        // The count is the size of the fully loaded list, so every matching Articulo is
        // materialised to count it.
        int total = q.getResultList().size();
        em.close();
        return total;
    }

    /**
     * Looks up a NubeId by the two parts of its embedded key, entity name and id; returns null
     * when there is no such row, when no EntityManager is available or when the query fails.
     */
    public NubeId findNubeId(String entidad, Long id) {
        NubeId ni = null;
        EntityManager em = this.getEntityManager();
        if (em != null) {
            // Both parts of the embedded key are compared, so the same id under another entity
            // name is not matched.
            String sql = "SELECT n FROM NubeId n WHERE n.nubeIdPK.entidad = :ent AND n.nubeIdPK.id = :id";
            Query q = em.createQuery(sql);
            q.setParameter("ent", entidad);
            q.setParameter("id", id);
            q.setMaxResults(1);
            try {
                ni = (NubeId) q.getSingleResult();
            } catch (Exception ex) {
                ni = null;
            }
            em.close();
        }
        return ni;
    }

    //Lista los artículos compatibles con uno en específico
    public List<ArticuloAuxiliar> getArticulosCompatibles(Articulo a) {
        // Requires a non-null EntityManager, since isOpen is called directly and close follows the
        // if block.
        List<ArticuloAuxiliar> tmp = new ArrayList<>();
        EntityManager em = this.getEntityManager();
        if (em.isOpen()) {
            // Same two-way compatibility relation as getSource, but with the id bound as ?1 and
            // only status 1 articles returned; UNION removes an article listed in both directions.
            String sql = "SELECT a.* FROM ( "
                    + "SELECT c.compatible as art_id FROM compatible c WHERE c.articulo = ?1 "
                    + " UNION "
                    + "SELECT c.articulo FROM compatible c WHERE c.compatible = ?1 "
                    + " ) as t INNER JOIN articulo a ON a.art_id = t.art_id WHERE a.status = 1";
            Query q = em.createNativeQuery(sql, Articulo.class);
            q.setParameter(1, a.getArtId());
            List<Articulo> ars = q.getResultList();
            if (ars != null && !ars.isEmpty()) {
                for (Articulo ar : ars) {
                    // Wrappers here use 1 and 2 as constructor arguments rather than the
                    // controller's precio and the configured decimals.
                    tmp.add(new ArticuloAuxiliar(ar, 1, 2));
                }
            }
        }
        em.close();
        return tmp;
    }

}
