/*
 * Answers questions about the updates table for one version string: the highest update number,
 * whether a given number exists, and which rows to offer. It can return only the newest row per
 * name, or every row wrapped in UpdatesWrapper. Each query method opens its own EntityManager from
 * AbstractFacade and closes it before returning. checkIfDownloaded needs no database: it compares
 * a file under the modulos folder with the row's stored MD5 and marks the wrapper as downloaded
 * when they agree.
 */
package jalralio.smodulos.controller;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.UpdatesWrapper;
import jalralio.smodulos.jpa.Updates;
import jalralio.sutil.MD5Checksum;

public class UpdatesController extends AbstractFacade<Updates>
{

	public UpdatesController() {
		super(Updates.class);
	}
	
	// obtiene el número de la última actualización para la versión especificada	
	public int getLastUpdate(String ver)
	{
		int l = 0;
		EntityManager em = getEntityManager();
		if(em != null)
		{
			// The rows are sorted descending and capped at one, so the single result is the
			// highest updateNumber. When no row matches, getSingleResult throws, the empty catch
			// leaves l at 0, and 0 therefore means no update for that version.
			String sql = "SELECT u.updateNumber FROM updates u WHERE u.version = ?1 ORDER BY u.updateNumber DESC";
			Query q = em.createNativeQuery(sql);
			q.setParameter(1, ver);
			q.setMaxResults(1);
			try
			{
				l = (Integer) q.getSingleResult();
			}
			catch(Exception e)
			{}
			em.close();
		}
		return l;
	}
	
	// verifica si existe una actualización 
	public boolean existe(String ver, int upd)
	{
		boolean existe = false;
		EntityManager em = getEntityManager();
		if(em != null)
		{
			String sql = "SELECT u FROM Updates u WHERE u.version = :ver AND u.updateNumber = :upd";
			Query q = em.createQuery(sql);
			q.setParameter("ver", ver);
			q.setParameter("upd", upd);
			q.setMaxResults(1);
			try
			{
				// When no row matches, getSingleResult throws instead of returning null, and that
				// caught exception is what leaves existe false.
				existe = q.getSingleResult() != null;
			}
			catch(Exception e)
			{}
			em.close();
		}
		return existe;
	}
	
	// lista las actualizaciones excepto las superadas
	public List<Updates> listUpdates(String ver)
	{
		List<Updates> listaUpdates = new ArrayList<>();
		EntityManager em = getEntityManager();
		if(em != null)
		{
			// The correlated subquery keeps, for each name, only the row with that name's highest
			// updateNumber within the version. For example, rows A/3, A/5 and B/4 give B/4 and
			// then A/5.
			String sql = "SELECT * FROM updates u WHERE u.version = ?1 AND u.updateNumber = "
						+ "(SELECT MAX(s.updateNumber) "
						+ "FROM updates s WHERE s.version = u.version AND s.name = u.name) ORDER BY u.updateNumber ";
			Query q = em.createNativeQuery(sql, Updates.class);
			q.setParameter(1, ver);
			listaUpdates = q.getResultList();
			em.close();
		}
		return listaUpdates;
	}
	
	public List<UpdatesWrapper> listUpdatesWrapper(String ver)
	{
		List<UpdatesWrapper> listaUpdates = new ArrayList<>();
		EntityManager em = getEntityManager();
		if(em != null)
		{
			// Unlike listUpdates, this keeps superseded rows; the JPQL constructor expression
			// builds one UpdatesWrapper per row.
			String sql = "SELECT NEW jalralio.smodulos.UpdatesWrapper(u) FROM Updates u WHERE u.version = :ver ORDER BY u.updateNumber";
			Query q = em.createQuery(sql);
			q.setParameter("ver", ver);
			listaUpdates = q.getResultList();
			em.close();
		}
		return listaUpdates;
	}
	
	public static void checkIfDownloaded(UpdatesWrapper uw)
	{
		if(uw != null)
		{
			try{
				String name = uw.getUpdates().getName();
				String md5 = uw.getUpdates().getMd5();
				// The path is relative to the working directory, and the checksum comparison
				// ignores case. Any exception while reading or hashing is logged at SEVERE and
				// leaves the downloaded flag as it was.
				File f = new File("modulos"+File.separator+name);
				if(md5.equalsIgnoreCase(MD5Checksum.getMD5Checksum(f.getPath())))
					uw.setDownloaded(true);
			} catch (Exception ex) {
				Logger.getLogger(UpdatesController.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}

}
