/*
 * Gives access to recipes (Receta) through an EntityManagerFactory set by setEntityManagerFactory,
 * which must run before any query because getEntityManager builds a new EntityManager from it on
 * each call.
 */
package jalralio.smodulos.controller;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Receta;

public class RecetaController extends AbstractFacade<Receta> {

    private EntityManagerFactory emf;

    public RecetaController() {
        super(Receta.class);
    }

    public Receta getLastReceta() {
        // Highest rec_id first, one row; the result is null when the table is empty or the query
        // throws.
        String sql = "SELECT * FROM receta r ORDER BY r.rec_id DESC LIMIT 0, 1";
        EntityManager em = getEntityManager();
        Receta r = null;
        if (em.isOpen()) {
            Query q = em.createNativeQuery(sql, Receta.class);
            try {
                r = (Receta) q.getSingleResult();
            } catch (Exception e) {

            } finally {
                em.close();
            }
        }
        return r;
    }

    @Override
    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    @Override
    public EntityManager getEntityManager() {
        return emf.createEntityManager();
    }

}
