/*
 * Searches, pages and checks Tag rows. Tags form a tree through the padre column, where top-level
 * tags have padre NULL, and are disabled with status -1. inicializarBusqueda and
 * updateListaElementos run matching native SQL that lists active top-level tags whose own name or
 * a child's name contains the search text; one counts and one fetches a page, after which the
 * optional IActualizaTabla callback is told to refresh. existeTag, puedeEditar and puedeRemoverse
 * back create, edit and delete decisions by checking for disabled duplicates, active duplicates
 * and active dependents.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.inter.IActualizaTabla;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.jpa.Tag;

public class TagController extends AbstractFacadePaginado<Tag, Tag> {

    private IActualizaTabla itabla;
    
    public TagController() {
        super(Tag.class);
    }    
    
    @Override
    public int inicializarBusqueda(){
        int count = 0;
        EntityManager em = getEntityManager();
        if(em != null){
            // Counting the DISTINCT subquery instead of the joined rows makes a parent with
            // several matching children count once.
            String sql = "SELECT COUNT(*) FROM (SELECT DISTINCT t.* FROM tag t "
                    + "LEFT JOIN tag tt ON t.tag_id = tt.padre "
                    + "WHERE t.status = 1 AND t.padre IS NULL "
                    + "AND (t.nombre LIKE ?1 OR tt.nombre LIKE ?1 ) ORDER BY t.nombre ASC) AS f";
            Query q = em.createNativeQuery(sql);
            q.setParameter(1, "%" + getBusqueda() + "%");
            count = ((Long)q.getSingleResult()).intValue();
            
        }
        em.close();
        return count;
    }
    
    @Override
    public void updateListaElementos(int pagina, int tamPag){
        EntityManager em = getEntityManager();
        setListaElementos(new ArrayList<Tag>());
        if(em != null){
            String sql = "SELECT DISTINCT t.* FROM tag t LEFT JOIN tag tt ON t.tag_id = tt.padre "
                    + "WHERE t.status = 1 AND t.padre IS NULL AND (t.nombre LIKE ?1 OR tt.nombre LIKE ?1 ) "
                    + "ORDER BY t.nombre ASC";
            // The native rows are mapped to Tag so that entities come back. pagina is zero-based,
            // so pagina 1 with tamPag 10 returns rows 11 to 20.
            Query q = em.createNativeQuery(sql, Tag.class);
            q.setParameter(1, "%" + getBusqueda() + "%");
            q.setFirstResult(tamPag * pagina);
            q.setMaxResults(tamPag);
            setListaElementos(q.getResultList());
            // The table callback runs only after the new page is stored, and only when one was set
            // through setITabla.
            if(itabla != null) itabla.actualizaTabla();
        }
        em.close();
    }

    /**
     * Comprueba si el tag ya existe, pero deshabilitado
     * @param t el tag
     * @return el tag existente o null
     */
    public Tag existeTag(Tag t){
        // Looks for a disabled (status -1) tag with the same parent and the same case-sensitive
        // name, so that creating a tag can reuse it; it returns null when none is found or when
        // the query fails.
        Tag tag = null;
        EntityManager em = getEntityManager();
        
        if(em.isOpen()){
            // IS NULL is used for a top-level tag because padre = NULL never matches in SQL, and
            // ?1 is bound only in the other branch. The latin1_general_cs collation makes the name
            // comparison case-sensitive, so Rojo and rojo count as different tags.
            String sql = "SELECT * FROM tag t WHERE "
                    + "t.padre" + (t.getTag() != null ? "= ?1 " : " IS NULL ")
                    + "AND t.nombre COLLATE latin1_general_cs = ?2 AND t.status = -1";
			
            Query q = em.createNativeQuery(sql, Tag.class);
			
            if(t.getTag() != null){
                q.setParameter(1, t.getTag().getTagId());
            }
            q.setParameter(2, t.getNombre());
            q.setMaxResults(1);
			
            try{
                tag = (Tag)q.getSingleResult();
            } catch(Exception e){ }
			
        }
        em.close();
        return tag;
    }
    
    /**
     * Comprueba que no existe el tag
     * @param t tag
     * @return el status puede editarse
     */
    public boolean puedeEditar(Tag t){
        EntityManager em = getEntityManager();
        // Returns true when no active tag under the same parent already has this exact name. A
        // found row sets response to false; with no row, getSingleResult throws NoResultException
        // and the empty catch leaves response true.
        boolean response = true;
		
        if(em.isOpen()){
            String sql = "";
            if(t.getTag() != null){
                sql = "SELECT * FROM tag t WHERE "
                        + "t.status = 1 "
                        + "AND t.padre = ?2 "
                        + "AND t.nombre COLLATE latin1_general_cs = ?1";
            } else {
                sql = "SELECT * FROM tag t WHERE "
                        + "t.status = 1 "
                        + "AND t.padre IS NULL "
                        + "AND t.nombre COLLATE latin1_general_cs = ?1";
            }
			
            Query q = em.createNativeQuery(sql);
            q.setParameter(1, t.getNombre());
            if(t.getTag() != null){
                q.setParameter(2, t.getTag().getTagId());
            }
            q.setMaxResults(1);
            try{
                response = q.getSingleResult() == null;
            } catch(Exception e){ }
        }
        em.close();
        return response;
    }
    
    /**
     * Busca los tags hijos o padre
     * @param t tag
     * @return lista de resultados
     */
    public List<Tag> buscarTag(String t){
        EntityManager em = getEntityManager();
        List<Tag> result = new ArrayList();
        
        // A single space becomes %, which turns the pattern into %%% and matches every active tag.
        t = " ".equals(t) ? "%" : t;
        
        if(em.isOpen()){
            // The UNION returns active tags matching by name plus the active children of parents
            // matching by name, and it drops rows that appear in both.
            String sql = "SELECT t.* FROM tag t WHERE t.status = 1 AND t.nombre LIKE ?1 "
                    + "UNION "
                    + "SELECT t.* FROM tag t INNER JOIN tag p ON t.padre = p.tag_id "
                    + "WHERE p.nombre LIKE ?1 AND t.status = 1";
            Query q = em.createNativeQuery(sql, Tag.class);
            q.setParameter(1, "%" + t + "%");
            result = q.getResultList();
        }
        em.close();
        return result;
    }
    
    /**
     * Determina si el tag puede ser removido
     * @param id identificador del tag
     * @return puede o no ser removido
     */
    public boolean puedeRemoverse(Integer id){
        // A tag is removable only when every linked article and every child tag has status -1. The
        // first active one stops its loop, and the child loop runs only if no active article was
        // found.
        boolean rem = true;
        Tag tag = find(id);
        if(tag.getArticuloList() != null){
            for(Articulo a : tag.getArticuloList()){
                if(a.getStatus() == -1){ continue; }
                rem = false;
                break;
            }
        }
		
        if(rem && tag.getTagList() != null){
            for(Tag t : tag.getTagList()){
                if(t.getStatus() == -1){ continue; }
                rem = false;
                break;
            }
        }
        return rem;
    }
    
    /**
     * Busca una lista de tags
     * @param lTagIds lista de ids de tags a buscar
     * @return lista de Tags
     */
    public List<Tag> buscarTags(List<Integer> lTagIds){
        // Loads all tags whose ids are in the list with one IN query; the query sets no order, so
        // results need not follow lTagIds.
        List<Tag> lTag = new ArrayList();
        EntityManager em = getEntityManager();
        if(em != null){
            String sql = "SELECT t FROM Tag t WHERE t.tagId IN :lista";
            Query q = em.createQuery(sql);
            q.setParameter("lista", lTagIds);
            lTag = q.getResultList();
            em.close();
        }
        return lTag;
    }
    
    public IActualizaTabla getITabla() {
        return itabla;
    }

    public void setITabla(IActualizaTabla itabla) {
        this.itabla = itabla;
    }

    @Override
    public List<Tag> getListaElementos() {
        return listaElementos;
    }
}
