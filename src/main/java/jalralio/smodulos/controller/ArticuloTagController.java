/*
 * Pages through the other articles that share a given tag with the current article, using native
 * SQL on articuloTag. Callers set articulo and tag through plain setters, which neither fire
 * events nor refresh, and then the paging methods read both fields. After a page loads, an
 * optional IActualizaTabla callback is told to refresh its table. Query failures are logged at
 * SEVERE and leave the count at 0 or the list empty.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.inter.IActualizaTabla;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Tag;

public class ArticuloTagController extends AbstractFacadePaginado<Articulo, ArticuloAuxiliar> {

    private Articulo articulo;
    private Tag tag;
    /**
     * This callback is optional: when it is null, no table refresh is requested.
     */
    private IActualizaTabla iATabla;

    public ArticuloTagController() {
        super(Articulo.class);
    }

    @Override
    public int inicializarBusqueda() {
        EntityManager em = getEntityManager();
        int count = 0;
        // Without a tag the count is 0 and no query runs.
        if (tag != null) {
            if (em.isOpen()) {
                // t.art_id != ?2 leaves out the current article itself, so only the other articles
                // carrying the tag are counted.
                String sql = "SELECT COUNT(*) FROM articuloTag t WHERE t.tag_id = ?1 AND t.art_id != ?2 ";
                Query q = em.createNativeQuery(sql);
                q.setParameter(1, tag.getTagId());
                q.setParameter(2, articulo.getArtId());
                try {
                    // The native COUNT result is cast to Long; if the cast or the query fails, the
                    // exception is logged and count stays 0.
                    count = ((Long) q.getSingleResult()).intValue();
                } catch (Exception e) {
                    Logger.getLogger(ArticuloTagController.class.getName()).log(Level.SEVERE, null, e);
                }
            }
            em.close();
        }
        return count;
    }

    @Override
    public void updateListaElementos(int pagina, int tamPag) {
        EntityManager em = getEntityManager();
        int count = 0;
        // The list is emptied before querying, so a failed load leaves an empty page.
        setListaElementos(new ArrayList<>());
        if (em.isOpen()) {
            String sql = "SELECT a.* FROM articuloTag t INNER JOIN articulo a ON a.art_id = t.art_id WHERE t.tag_id = ?1 AND t.art_id != ?2 ";
            Query q = em.createNativeQuery(sql, Articulo.class);
            q.setParameter(1, tag.getTagId());
            q.setParameter(2, articulo.getArtId());
            q.setFirstResult(tamPag * pagina);
            q.setMaxResults(tamPag);
            try {
                List<Articulo> tmp = q.getResultList();
                List<ArticuloAuxiliar> result = new ArrayList<>();
                for (Articulo a : tmp) {
                    result.add(new ArticuloAuxiliar(a, 1, 2));
                }
                setListaElementos(result);
                // The callback runs only after a successful load, so the refreshed table sees the
                // new list.
                if(iATabla != null){
                    iATabla.actualizaTabla();
                }
            } catch (Exception e) {
                Logger.getLogger(ArticuloTagController.class.getName()).log(Level.SEVERE, null, e);
            }
        }
        em.close();
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
    }

    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    public IActualizaTabla getiATabla() {
        return iATabla;
    }

    public void setiATabla(IActualizaTabla iATabla) {
        this.iATabla = iATabla;
    }

    @Override
    public List<ArticuloAuxiliar> getListaElementos() {
        return listaElementos;
    }

}
