/*
 * Tracks where a Gemisi session is connected by asking the MySQL server's
 * information_schema.PROCESSLIST. getGemisiConnection records the current database catalog and the
 * client host of this session in a GemisiConnection. isThereAnotherConnection then counts the
 * sessions on that database whose host starts with the stored gemIp. Failures are logged rather
 * than thrown.
 */
package jalralio.smodulos.controller;

import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import jalralio.smodulos.jpa.Gemisi;

public class GemisiController extends AbstractFacade<Gemisi> {

    public GemisiController() {
        super(Gemisi.class);
    }

    /**
     * Joins the fields into one comma-separated line in a fixed order.
     */
    public static String convertToString(Gemisi gem) {
        return gem.getGemId() + "," + gem.getDiu() + "," + gem.getTarihI() + "," + gem.getTarihU() + "," + gem.getTarihL() + "," + gem.getAktif() + "," + gem.getEpyt();
    }

    /**
     * Si el Gemisi actual está en uso, obtiene la ip y la conexión en la que se
     * encuentra el usuario.
     *
     * @param gem Gemisi a verificar
     * @return GemisiConnection
     */
    public GemisiConnection getGemisiConnection(Gemisi gem, String gemIp) {
        GemisiConnection gemCon = null;
        EntityManager em = getEntityManager();
        if (em != null) {
            try {
                // The JDBC Connection is unwrapped inside a transaction, and its catalog gives the
                // database name that isThereAnotherConnection filters on.
                em.getTransaction().begin();
                String db = em.unwrap(Connection.class).getCatalog();
                String sql = "SELECT p.HOST FROM information_schema.PROCESSLIST p WHERE p.ID = (SELECT CONNECTION_ID())";
                Query q = em.createNativeQuery(sql);
                q.setMaxResults(1);
                String host = (String) q.getSingleResult();
                // CONNECTION_ID() limits the row to this session. The HOST value is cut at the
                // first % if one is present, and otherwise at the first colon. For example, a host
                // of "host:53122" gives "host".
                String conIp = host.contains("%") ? host.split("%")[0] : host.split(":")[0];
                gemCon = new GemisiConnection(gem, gemIp, conIp, db);
            } catch (Exception ex) {
                Logger.getLogger(GemisiController.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                // The commit runs even after a failure, so a logged error still returns null with
                // the transaction committed and the EntityManager closed.
                em.getTransaction().commit();
                em.close();
            }
        }
        return gemCon;
    }

    /**
     * An empty gemIp skips the query and gives false. gemCon and its gemIp must be non-null. A
     * count above zero gives true, and query errors are logged and give false.
     */
    public boolean isThereAnotherConnection(GemisiConnection gemCon) {
        boolean conn = false;
        if (!gemCon.getGemIp().equals("")) {
            EntityManager em = getEntityManager();
            if (em != null) {
                try {
                    String sql = "SELECT COUNT(*) FROM information_schema.PROCESSLIST p WHERE p.DB = ?1 AND p.HOST LIKE ?2";
                    Query q = em.createNativeQuery(sql);
                    q.setParameter(1, gemCon.getDb());
                    q.setParameter(2, gemCon.getGemIp() + "%");
                    q.setMaxResults(1);
                    conn = (((Long) q.getSingleResult()) != 0);
                } catch (Exception ex) {
                    Logger.getLogger(GemisiController.class.getName()).log(Level.SEVERE, null, ex);
                } finally {
                    em.close();
                }
            }
        }
        return conn;
    }

    /**
     * An inner class that is not static, so it needs a GemisiController instance to create it.
     * isSameIp compares gemIp with conIp by string equality.
     */
    public class GemisiConnection {

        private Gemisi gemisi;
        private String gemIp;
        private String conIp;
        private String db;

        public GemisiConnection(Gemisi gemisi, String gemIp, String conIp, String db) {
            this.gemisi = gemisi;
            this.gemIp = gemIp;
            this.conIp = conIp;
            this.db = db;
        }

        public Gemisi getGemisi() {
            return gemisi;
        }

        public void setGemisi(Gemisi gemisi) {
            this.gemisi = gemisi;
        }

        public String getGemIp() {
            return gemIp;
        }

        public void setGemIp(String gemIp) {
            this.gemIp = gemIp;
        }

        public String getConIp() {
            return conIp;
        }

        public void setConIp(String conIp) {
            this.conIp = conIp;
        }

        public String getDb() {
            return db;
        }

        public void setDb(String db) {
            this.db = db;
        }

        public boolean isSameIp() {
            return gemIp.equals(conIp);
        }
    }

}
