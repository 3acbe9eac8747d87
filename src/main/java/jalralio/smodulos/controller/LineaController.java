/*
 * Queries the Linea rows of a FormatoTicket and rewrites their orden. The two obtenerLineas
 * overloads differ only in scope: the first returns one part of the ticket sorted by orden, the
 * second returns all parts sorted by parte and then orden. cambiarOrden updates a single line by
 * its linId.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.FormatoTicket;
import jalralio.smodulos.jpa.Linea;

public class LineaController extends AbstractFacade<Linea> {
    public LineaController()
    {
        super(Linea.class);
    }

    /**
     * Returns an empty list when no EntityManager is available. parte must equal the stored value
     * exactly.
     */
    public List<Linea> obtenerLineas(FormatoTicket ft, int parte)
    {
        List<Linea> lLin = new ArrayList<Linea>();
        EntityManager em = getEntityManager();
        if (em != null){
            String sql = "SELECT l FROM Linea l WHERE l.formatoTicket = :forTic AND l.parte = :parte ORDER BY l.orden";
            Query q = em.createQuery(sql);
            q.setParameter("forTic", ft);
            q.setParameter("parte", parte);
            lLin = q.getResultList();
        }
        return lLin;
    }

	public List<Linea> obtenerLineas(FormatoTicket ft)
	{
		List<Linea> lLin = new ArrayList<Linea>();
		EntityManager em = getEntityManager();
		if (em != null){
			String sql = "SELECT l FROM Linea l WHERE l.formatoTicket = :forTic ORDER BY l.parte, l.orden";
			Query q = em.createQuery(sql);
			q.setParameter("forTic", ft);
			lLin = q.getResultList();
		}
		return lLin;
	}

    /**
     * Bulk update in its own transaction. An unknown id changes no row and raises no error,
     * because executeUpdate simply affects zero rows.
     */
    public void cambiarOrden(Integer id, int ord)
    {
        EntityManager em = getEntityManager();
        if (em != null){
            em.getTransaction().begin();
			String sql = "UPDATE Linea l SET l.orden = :ord WHERE l.linId = :id";
            Query q = em.createQuery(sql);
            q.setParameter("ord", ord);
            q.setParameter("id", id);
            q.executeUpdate();
            em.getTransaction().commit();
            em.close();
        }
    }
}
