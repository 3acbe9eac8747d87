/*
 * Pages through the articles whose descripcion contains the inherited busqueda text.
 * inicializarBusqueda counts the matches and updateListaElementos loads one page, both with the
 * same LIKE filter, so the count and the page agree.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Articulo;

public class ArticuloPagController extends AbstractFacadePaginado<Articulo, Articulo>{

    public ArticuloPagController() {
        super(Articulo.class);
    }

    @Override
    public int inicializarBusqueda() {
        int count = 0;
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT COUNT(a) FROM Articulo a WHERE a.descripcion LIKE :bus";
            Query q = em.createQuery(sql);
            // The text is wrapped in % for a substring match. Any % or _ typed by the user keeps
            // its LIKE meaning, and rows with a null descripcion never match.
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
            setListaElementos(new ArrayList<>());
            String sql = "SELECT a FROM Articulo a WHERE a.descripcion LIKE :bus";
            Query q = em.createQuery(sql);
            q.setParameter("bus", "%" + getBusqueda() + "%");
            // Pages start at zero: pagina 1 with tamPag 25 returns rows 25 to 49. No ORDER BY is
            // given, so the row order is left to the database.
            q.setFirstResult(tamPag * pagina);
            q.setMaxResults(tamPag);
            setListaElementos(q.getResultList());
            em.close();
        }
    }

    @Override
    public List<Articulo> getListaElementos() {
        return listaElementos;
    }

}
