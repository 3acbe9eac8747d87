/*
 * Provides paged search over pre-articles that have no linked article (art_id null) and are not
 * marked status -1, using native SQL. inicializarBusqueda builds the query text for the current
 * search type, stores it in sqlQuery and counts its rows. updateListaElementos then reuses that
 * stored text, so it must run after inicializarBusqueda. Search type 0 unions an exact match, a
 * whole-text LIKE match and per-word description matches. Type 1 uses a single LIKE on clave or
 * descripcion. Results are wrapped in PreArticuloAuxiliar for display.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.PreArticuloAuxiliar;
import jalralio.smodulos.jpa.PreArticulo;
import jalralio.sutil.Variacion;

public class PrearticuloController extends AbstractFacadePaginado<PreArticulo, PreArticuloAuxiliar> {
    
    private String sqlQuery = "";
    public static final String PROP_SQLQUERY = "sqlQuery";
    
    /**
     * Search type: 0 builds the multi-word union query, 1 builds the single LIKE query.
     */
    private int tipBus = 0;
    public static final String PROP_TIPBUS = "tipBus";
    
    /** Creates a new instance of PrearticuloController */
    public PrearticuloController() {
        super(PreArticulo.class);
    }
    
    /**
     * Crea el preartículo.
     * @param preArticulo preartículo.
     */
    public void create(PreArticulo preArticulo) throws Exception {
        crearConHis(preArticulo);
        // A new record may change the search results, so they are refreshed after creation; edit
        // does not refresh.
        actualizarResultados();
    }
    
    /**
     * Se actualiza el preartículo.
     * @param preArticulo preartículo.
     */
    public void edit(PreArticulo preArticulo) throws Exception {
        editarConHis(preArticulo);
    }

    /**
     * Ejecuta la consulta de búsqueda y devuelve el número de resultados.
     * @return Número de resultados.
     */
    @Override
    public int inicializarBusqueda() {
        int count = 0;
        EntityManager em = getEntityManager();
        if(em != null){
            generarConsulta();
            // The generated union is wrapped as a subquery so COUNT covers the combined rows; the
            // result is cast to Long, which the native count is expected to return.
            String sql = "SELECT COUNT(*) FROM (" + getSqlQuery() + ") a ";
            Query q = em.createNativeQuery(sql);
            switch(tipBus){
                case 0:
                    // The bindings must match the numbering in generarConsulta: ?1 is the exact
                    // text, ?2 the whole text as a LIKE pattern, and ?3 onward one pattern per
                    // space-separated word, bound only when there are two or more words.
                    q.setParameter(1, getBusqueda());
                    q.setParameter(2, "%" + getBusqueda() + "%");
                    String[] pal = getBusqueda().split(" ");
                    if(pal.length >= 2){
                        for(int i = 0; i < pal.length; i++)
                            q.setParameter(i + 3, "%" + pal[i] + "%");
                    }
                    break;
                case 1:
                    q.setParameter(1, "%" + getBusqueda() + "%");
                    break;
            }
            count = ((Long) q.getSingleResult()).intValue();
            em.close();
        }
        return count;
    }
    
    /**
     * Se hace la consulta y se trae el elemento a mostrar.
     * @param pagina número de página .
     * @param tamPag tamaño de página.
     */
    @Override
    public void updateListaElementos(int pagina, int tamPag) {
        EntityManager em = getEntityManager();
        if(em != null){
            setListaElementos(new ArrayList<>());
            // ORDER BY is appended only for types other than 0, whose query is a single SELECT.
            String sql = getSqlQuery() + (tipBus != 0 ? "ORDER BY descripcion " : "");
            Query q = em.createNativeQuery(sql, PreArticulo.class);
            switch(tipBus){
                case 0:
                    q.setParameter(1, getBusqueda());
                    q.setParameter(2, "%" + getBusqueda() + "%");
                    String[] pal = getBusqueda().split(" ");
                    if(pal.length >= 2){
                        for(int i = 0; i < pal.length; i++)
                            q.setParameter(i + 3, "%" + pal[i] + "%");
                    }
                    break;
                case 1:
                    q.setParameter(1, "%" + getBusqueda() + "%");
                    break;
            }
            // Pages are zero-based: page 2 with size 20 skips 40 rows and returns up to 20.
            q.setFirstResult(tamPag * pagina);
            q.setMaxResults(tamPag);
            List<PreArticulo> lPre = q.getResultList();
            List<PreArticuloAuxiliar> lAux = new ArrayList<>();
            for(PreArticulo pre : lPre)
                lAux.add(new PreArticuloAuxiliar(pre));
            setListaElementos(lAux);
            em.close();
        }
    }

    /**
     * Devuelve la lista de los elementos a mostrar del preartículo.
     * @return Lista de elementos.
     */
    @Override
    public List<PreArticuloAuxiliar> getListaElementos() {
        return listaElementos;
    }
    
    public int getTipBus() {
        return tipBus;
    }
    
    public void setTipBus(int tipBus) {
        int oldTipBus = this.tipBus;
        this.tipBus = tipBus;
        propertyChangeSupport.firePropertyChange(PROP_TIPBUS, oldTipBus, tipBus);
    }
    
    /**
     * Unlike setTipBus this fires no property change, and it refreshes results only when ini is
     * true and the type really changed.
     */
    public void setTipBusIni(int tipBus, boolean ini) {
        int oldTipBus = this.tipBus;
        this.tipBus = tipBus;
        if(ini && oldTipBus != tipBus)
            actualizarResultados();
    }
    
    private void generarConsulta(){
        StringBuilder sql = new StringBuilder("");
        switch(tipBus){
            case 0:
                sql = new StringBuilder("SELECT * FROM preArticulo WHERE art_id IS NULL AND status != -1 AND (clave = ?1 OR descripcion = ?1) "
                        + "UNION SELECT * FROM preArticulo WHERE art_id IS NULL AND status != -1 AND (clave LIKE ?2 OR descripcion LIKE ?2) ");
                String[] p = getBusqueda().split(" ");
                if(p.length >= 2){
                    // For every group size from all the words down to one, a UNION branch is added
                    // in which each index combination from Variacion.sinRepetir becomes an AND
                    // group of descripcion LIKE tests, and the groups are joined with OR. Word
                    // index k maps to parameter k + 3; e.g. "caja roja" yields parameters ?3 and
                    // ?4.
                    for(int i = p.length; i > 0; i--){
                        StringBuilder sqlOr = new StringBuilder("UNION SELECT * FROM preArticulo WHERE art_id IS NULL AND status != -1 AND (");
                        int[][] pos = Variacion.sinRepetir(p.length, i);
                        for(int r = 0; r < pos.length; r++){
                            sqlOr.append("(");
                            for(int c = 0; c < pos[r].length; c++){
                                sqlOr.append("descripcion LIKE ?").append(pos[r][c] + 3);
                                if(c != pos[r].length - 1)
                                    sqlOr.append(" AND ");
                            }
                            sqlOr.append(") ");
                            if(r != pos.length - 1)
                                sqlOr.append(" OR ");
                        }
                        sql.append(sqlOr).append(") ");
                    }
                }
                break;
            case 1:
                sql = new StringBuilder("SELECT * FROM preArticulo WHERE art_id IS NULL AND status != -1 AND (clave LIKE ?1 OR descripcion LIKE ?1) ");
                break;
        }
        setSqlQuery(sql.toString());
    }
    
    public PreArticulo buscarPreArticulo(String cla, int id){
        PreArticulo pre = null;
        EntityManager em = getEntityManager();
        if(em != null){
            // Finds another pre-article with the same clave while excluding the record with the
            // given id, so it returns null when the clave is unused elsewhere or no manager is
            // available.
            String sql = "SELECT p FROM PreArticulo p WHERE p.parId != :id AND p.clave = :cla ";
            Query q = em.createQuery(sql);
            q.setParameter("cla", cla);
            q.setParameter("id", id);
            q.setMaxResults(1);
            try {
                pre = (PreArticulo) q.getSingleResult();
            } catch(Exception exc){
                pre = null;
            }
            em.close();
        }
        return pre;
    }

    public String getSqlQuery() {
        return sqlQuery;
    }

    public void setSqlQuery(String sqlQuery) {
        String oldSqlQuery = this.sqlQuery;
        this.sqlQuery = sqlQuery;
        // Listeners receive the generated SQL each time generarConsulta runs.
        propertyChangeSupport.firePropertyChange(PROP_SQLQUERY, oldSqlQuery, sqlQuery);
    }
    
}
