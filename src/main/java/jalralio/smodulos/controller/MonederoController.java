/*
 * Reads and links Monedero (client wallet) records through JPA. Every EntityManager comes from the
 * factory injected through setEntityManagerFactory, and each call to getEntityManager creates a
 * new one that the calling method closes. registrarMonederoPorEditar instead works inside the
 * caller's EntityManager and transaction, using findNubeId to decide whether a NubeAct row is
 * needed.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.MonederoAux;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Monedero;
import jalralio.smodulos.jpa.NubeAct;
import jalralio.smodulos.jpa.NubeId;

public class MonederoController extends AbstractFacade<Monedero> {
    private EntityManagerFactory emf = null;

    public MonederoController() {
        super(Monedero.class);
    }
    
    public List<MonederoAux> consultarClientesConMonedero(){
    	List<MonederoAux> lMon = null;
    	EntityManager em = getEntityManager();
    	if(em != null) {
    		// Each wallet with status 1 becomes a MonederoAux that pairs it with the puntos of the
    		// VentaConf row whose vcfId is 1; results are ordered by client name. A query failure
    		// yields an empty list, but a missing EntityManager yields null.
    		String sql = "SELECT NEW jalralio.smodulos.MonederoAux(m, vc.puntos)"
    				+ " FROM Monedero m"
    				+ " LEFT JOIN VentaConf vc ON vc.vcfId = 1"
    				+ " WHERE m.status = 1 ORDER BY m.cliente.nombre ASC";
			Query q = em.createQuery(sql);
			try {
				lMon = q.getResultList();
			}catch(Exception ex) {
				lMon = new ArrayList<>();
			}
    		em.close();
    	}
    	return lMon;
    }
    
    public Monedero buscarPorCliente(Cliente c) {
    	Monedero mon = null;
    	EntityManager em = getEntityManager();
    	if(em != null) {
    		Query q = em.createQuery("SELECT m FROM Monedero m WHERE m.cliente = :cli");
    		q.setParameter("cli", c);
    		q.setMaxResults(1);
    		try {
    			mon = (Monedero) q.getSingleResult();
    		}catch(Exception ex) {
    			mon = null;    			
    		}
    		em.close();
    	}    	
    	return mon;
    }
    
    /**
     * Never begins or commits a transaction, so the caller must own it; cliId must be non-null
     * because longValue is called on it. A NubeAct is persisted only when a 'Monedero' NubeId
     * exists for that id.
     */
    public void registrarMonederoPorEditar(Integer cliId, Historial his, EntityManager em) {
    	NubeId ni = findNubeId(cliId.longValue(), em);
    	if(ni != null) {
    		NubeAct na = new NubeAct(null, false);
    		na.setNubeId(ni);
    		na.setHistorial(his);
    		em.persist(na);
    	}
    }
    
    private NubeId findNubeId(Long cliId, EntityManager em) {
    	NubeId ni = null;
    	if(em != null) {
    		String sql = "SELECT n FROM NubeId n WHERE n.nubeIdPK.entidad = 'Monedero' AND n.nubeIdPK.id = :id";
    		Query q = em.createQuery(sql);
    		q.setParameter("id", cliId);
    		q.setMaxResults(1);
    		try {
    			ni = (NubeId) q.getSingleResult();
    		}catch(Exception ex) {
    			ni = null;
    		}    		
    	}    	
    	return ni;
    }
    
    @Override
	public void setEntityManagerFactory(EntityManagerFactory em) {
    	this.emf = em;
	}
	
	@Override    
    public EntityManager getEntityManager() {
		// setEntityManagerFactory must run before this method, because emf starts as null.
		return emf.createEntityManager();
    }
    
}
