/*
 * Writes and reads LineaCampo entities of a Linea. cambiarOrden stores a new orden value, and
 * obtenerCampos returns one line's fields sorted by that orden.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Linea;
import jalralio.smodulos.jpa.LineaCampo;

public class LineaCampoController extends AbstractFacade<LineaCampo> {
    public LineaCampoController()
    {
        super(LineaCampo.class);
    }

    /**
     * Runs a bulk JPQL UPDATE in its own transaction and matches the entity itself. Bulk updates
     * bypass the persistence context, so LineaCampo objects already loaded keep their old orden.
     */
    public void cambiarOrden(LineaCampo linCam, int ord)
    {
        EntityManager em = getEntityManager();
        if (em != null){
            em.getTransaction().begin();
			String sql = "UPDATE LineaCampo lc SET lc.orden = :ord WHERE lc = :linCam";
            Query q = em.createQuery(sql);
            q.setParameter("ord", ord);
            q.setParameter("linCam", linCam);
            q.executeUpdate();
            em.getTransaction().commit();
            em.close();
        }
    }

	/**
	 * Returns an empty list when no EntityManager is available.
	 */
	public List<LineaCampo> obtenerCampos(Linea l)
	{
		List<LineaCampo> lLCam = new ArrayList<LineaCampo>();
		EntityManager em = getEntityManager();
		if (em != null){
			String sql = "SELECT lc FROM LineaCampo lc WHERE lc.linea = :lin ORDER BY lc.orden";
			Query q = em.createQuery(sql);
			q.setParameter("lin", l);
			lLCam = q.getResultList();
		}
		return lLCam;
	}
}
