/*
 * Changes single fields of the sales configuration row whose vcfId is 1. Each change runs in its
 * own short transaction on a fresh EntityManager, which is then closed, and the factory must be
 * set with setEntityManagerFactory first.
 */
package jalralio.smodulos.controller;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.jpa.VentaConf;

public class VentaConfController extends AbstractFacade<VentaConf>
{
	private EntityManagerFactory emf = null;
	public static final int SAL_AUTOMATICA = 0;
	public static final int SAL_MANUAL = 1;
	
	public VentaConfController() {
		super(VentaConf.class);
	}
	
	// actualiza el indicador efectosCfdi de la configuración de venta
	public void updateEfectosCfdi(boolean efectos)
	{
		EntityManager em = getEntityManager();
		if(em != null)
		{
			// A bulk JPQL UPDATE needs an active transaction and writes straight to the database,
			// so VentaConf instances already loaded elsewhere keep their old values until
			// reloaded.
			em.getTransaction().begin();
			String sql = "UPDATE VentaConf v SET v.efectosCfdi = :efe WHERE v.vcfId = 1";
			Query q = em.createQuery(sql);
			q.setParameter("efe", efectos);
			q.executeUpdate();
			em.getTransaction().commit();
			em.close();
		}
	}
	
	// actualiza la moneda
	public void updateMoneda(int id)
	{
		EntityManager em = getEntityManager();
		if(em != null)
		{
			em.getTransaction().begin();
			// id is stored as the moneda value exactly as given; nothing here checks that such a
			// currency exists.
			String sql = "UPDATE VentaConf v SET v.moneda = :mon WHERE v.vcfId = 1";
			Query q = em.createQuery(sql);
			q.setParameter("mon", id);
			q.executeUpdate();
			em.getTransaction().commit();
			em.close();
		}
	}
	
	public void updateMailEnviadoDesdeJALRALIO(boolean env)
	{
		EntityManager em = getEntityManager();
		if(em != null)
		{
			em.getTransaction().begin();
			String sql = "UPDATE VentaConf v SET v.mailEnvJALRALIO = :env WHERE v.vcfId = 1";
			Query q = em.createQuery(sql);
			q.setParameter("env", env);
			q.executeUpdate();
			em.getTransaction().commit();
			em.close();
		}
	}
	
	@Override
	public void setEntityManagerFactory(EntityManagerFactory emf)
	{
		this.emf = emf;
	}
	
	@Override
	public EntityManager getEntityManager()
	{
		return emf.createEntityManager();
	}
	
}
