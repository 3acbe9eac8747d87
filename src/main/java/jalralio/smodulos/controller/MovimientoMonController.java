/*
 * Reads a wallet's movement history for a date range, wrapping each MovimientoMon row in a
 * MovimientoMonAux through a JPQL constructor expression; setEntityManagerFactory must be called
 * before querying, since getEntityManager opens a new EntityManager from that factory each time.
 */
package jalralio.smodulos.controller;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import jalralio.smodulos.MovimientoMonAux;
import jalralio.smodulos.jpa.Monedero;
import jalralio.smodulos.jpa.MovimientoMon;

public class MovimientoMonController extends AbstractFacade<MovimientoMon> {
    
    private EntityManagerFactory emf = null;
    
    /**
     * Wallet movement codes; these differ from the codes in MovimientoController.
     */
    public static final int ENTRADA = 0;
    public static final int SALIDA = 1;
    
    public MovimientoMonController() {
        super(MovimientoMon.class);
    }

    /**
     * BETWEEN includes both bounds and the dates are used as given, so an fFin at midnight leaves
     * out the rest of that day. Returns null rather than an empty list when no EntityManager is
     * returned.
     */
    public List<MovimientoMonAux> consultarHistorial(Monedero mon, Date fIni, Date fFin){
        List<MovimientoMonAux> lMovMon = null;
        EntityManager em = getEntityManager();
        if(em != null){
            Query q = em.createQuery("SELECT NEW jalralio.smodulos.MovimientoMonAux(mm) "
                    + "FROM MovimientoMon mm "
                    + "WHERE mm.monedero = :mon "
                    + "AND mm.fecha BETWEEN :fIni AND :fFin");
            q.setParameter("mon", mon);
            q.setParameter("fIni", fIni);
            q.setParameter("fFin", fFin);
            lMovMon = q.getResultList();
            em.close();
        }
        return lMovMon;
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
