package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Banner;

/**
 *
 * Controlador encargado de todas las transacciones relacionadas a los banners;
 * cabe mencionar que este controlador no utiliza Properties Change Listener.
 *
 */
public class BannerController extends AbstractFacade<Banner> {

    public BannerController() {
        super(Banner.class);
    }

    /**
     * Este método se encarga de recuperar todos los banners que tengan imagen
     * cargada en base de datos.
     *
     * @return Lista con los banners recuperados de base de datos.
     */
    public List<Banner> listarBanners() {
        List<Banner> lBan = new ArrayList<>();
        EntityManager em = getEntityManager();
        if (em != null) {
            String sql = "SELECT b FROM Banner b WHERE b.imagen IS NOT NULL";
            Query q = em.createQuery(sql);
            lBan = q.getResultList();
            em.close();
        }
        return lBan;
    }

    /**
     * Este método se encarga de recuperar un Banner aleatorio de base de datos
     * con imagen cargada.
     *
     * @return Banner elegido al azar, o null si no hay ninguno.
     */
    public Banner getBannerAleatorio() {
        List<Banner> lBan = listarBanners();
        if (lBan != null && !lBan.isEmpty()) {
            Random r = new Random();
            return lBan.get(r.nextInt(lBan.size()));
        }
        return null;
    }

}
