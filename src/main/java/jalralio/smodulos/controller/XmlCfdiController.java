/*
 * Overwrites the stored XML of one XmlCfdi row, and in some methods also the cbb bytes and the
 * timbrado flag, using an EntityManager supplied by the caller. None of the methods begins,
 * commits or closes anything. The caller therefore owns the transaction, which must already be
 * active for executeUpdate, and decides when the change becomes permanent.
 */
package jalralio.smodulos.controller;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.XmlCfdi;

public class XmlCfdiController extends AbstractFacade<XmlCfdi>
{

	public XmlCfdiController() {
		super(XmlCfdi.class);
	}
        
	// actualiza el xml de un registro dado usando el EntityManager dado
	public void actualizarXML(Long id, byte[] xml, EntityManager em)
	{
		String sql = "UPDATE XmlCfdi x SET x.cfdi = :xml WHERE x.xcfId = :id";
		Query q = em.createQuery(sql);
		q.setParameter("xml", xml);
		q.setParameter("id", id);
		q.executeUpdate();
		// flush sends pending changes in the caller's context to the database. The bulk update
		// itself bypasses that context, so an XmlCfdi already loaded there keeps its old cfdi
		// until refreshed.
		em.flush();
	}
	
	// actualiza el xml y el estado de timbrado de un registro dado usando el EntityManager dado
	public void actualizarXML(Long id, byte[] xml, boolean tim, EntityManager em)
	{
		String sql = "UPDATE XmlCfdi x SET x.cfdi = :xml, x.timbrado = :tim WHERE x.xcfId = :id";
		Query q = em.createQuery(sql);
		q.setParameter("xml", xml);
		q.setParameter("tim", tim);
		q.setParameter("id", id);
		q.executeUpdate();
		em.flush();
	}
	
	// actualiza el xml, el cbb y el estado de timbrado de un registro dado usando el EntityManager dado
	public void actualizarXMLyCBB(Long id, byte[] xml, byte[] cbb, boolean tim, EntityManager em)
	{
		String sql = "UPDATE XmlCfdi x SET x.cfdi = :xml, x.cbb = :cbb, x.timbrado = :tim WHERE x.xcfId = :id";
		Query q = em.createQuery(sql);
		q.setParameter("xml", xml);
		q.setParameter("cbb", cbb);
		q.setParameter("tim", tim);
		q.setParameter("id", id);
		q.executeUpdate();
		em.flush();
	}
	
}
