/*
 * Pages through articles that are compatible with a chosen articulo; a compatibility pair in the
 * compatible table may be stored in either direction. setArticulo fires a property change and,
 * when the article is not null, calls actualizarResultados. inicializarBusqueda counts and
 * updateListaElementos loads one page with the same native SQL, and both read the article id from
 * the field. Results are wrapped in ArticuloAuxiliar.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.jpa.Articulo;

public class ArticuloCompatibleController extends AbstractFacadePaginado<Articulo, ArticuloAuxiliar>{

    private Articulo articulo;
    public final static String PROP_ARTICULO = "articulo";

    public ArticuloCompatibleController() {
        super(Articulo.class);
    }

    public Articulo getArticulo() {
        return this.articulo;
    }

    public void setArticulo(Articulo articulo) {
        Articulo oldArticulo = this.articulo;
        this.articulo = articulo;
        propertyChangeSupport.firePropertyChange(PROP_ARTICULO, oldArticulo, articulo);
        // Setting null clears the article without running a search; the queries read the id from
        // this field.
        if (articulo != null) {
            actualizarResultados();
        }
    }

    @Override
    public int inicializarBusqueda() {
        EntityManager em = getEntityManager();
        int count = 0;
        if (em.isOpen()) {
            // Compatibilidad en ambos sentidos, solo artículos activos
            String sql = "SELECT COUNT(*) FROM "
                    + "("
                    + " SELECT c.compatible as art_id FROM compatible c WHERE c.articulo = ?1"
                    + " UNION"
                    + " SELECT c.articulo FROM compatible c WHERE c.compatible = ?1"
                    + " ) as t "
                    + "INNER JOIN articulo a ON a.art_id = t.art_id "
                    + "WHERE a.status = 1";
            // UNION removes duplicate ids, so an article linked in both directions is counted only
            // once. Only rows with a.status = 1 remain.
            Query q = em.createNativeQuery(sql);
            // The positional parameter ?1 appears twice in the SQL but is bound once.
            q.setParameter(1, articulo.getArtId());
            try {
                // The native COUNT result is read as any Number; a failed query leaves the count at 0.
                count = ((Number) q.getSingleResult()).intValue();
            } catch (Exception e) {
            }
            em.close();
        }
        return count;
    }

    @Override
    public void updateListaElementos(int pagina, int tamPag) {
        EntityManager em = getEntityManager();
        setListaElementos(new ArrayList<>());
        if (em.isOpen()) {
            // The same union as the count, but it selects a.* so each row maps to an Articulo
            // entity.
            String sql = "SELECT a.* FROM "
                    + "("
                    + " SELECT c.compatible as art_id FROM compatible c WHERE c.articulo = ?1"
                    + " UNION"
                    + " SELECT c.articulo FROM compatible c WHERE c.compatible = ?1"
                    + " ) as t "
                    + "INNER JOIN articulo a ON a.art_id = t.art_id "
                    + "WHERE a.status = 1";
            Query q = em.createNativeQuery(sql, Articulo.class);
            q.setParameter(1, articulo.getArtId());
            // The offset and limit are applied to the native query: pagina 3 with tamPag 10 starts
            // at row 30.
            q.setFirstResult(tamPag * pagina);
            q.setMaxResults(tamPag);
            List<Articulo> tmp = q.getResultList();
            List<ArticuloAuxiliar> articulos = new ArrayList<>();
            // Each article is wrapped with the fixed constructor arguments 1 and 2, as
            // ArticuloTagController does.
            tmp.stream().forEach(a -> {articulos.add(new ArticuloAuxiliar(a, 1, 2));});
            setListaElementos(new ArrayList<>());
            setListaElementos(articulos);
        }
        em.close();
    }

    @Override
    public List<ArticuloAuxiliar> getListaElementos() {
        return listaElementos;
    }

}
