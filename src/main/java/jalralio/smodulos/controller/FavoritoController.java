/*
 * Answers whether a user already has a Favorito whose elementid equals the given string. The query
 * opens its own EntityManager, which is closed after the query.
 */
package jalralio.smodulos.controller;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Favorito;
import jalralio.smodulos.jpa.Usuario;

public class FavoritoController extends AbstractFacade<Favorito> {

    public FavoritoController() {
        super(Favorito.class);
    }

    public boolean existeFavorito(Usuario usu, String clazz) {
        boolean existe = false;
        EntityManager em = getEntityManager();
        if (em != null) {
            Query q = em.createQuery("SELECT f FROM Favorito f WHERE f.usuario = :usu AND f.elementid = :ele");
            q.setParameter("usu", usu);
            q.setParameter("ele", clazz);
            q.setMaxResults(1);
            try {
                // An absent row raises NoResultException and yields false. Other exceptions
                // propagate, and the result is false when no EntityManager is available.
                existe = !(q.getSingleResult() == null);
            } catch (NoResultException exc) {
                existe = false;
            }
            em.close();
        }
        return existe;
    }

}
