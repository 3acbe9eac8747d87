package jalralio.smodulos.mysql;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class MySQLUtil {

    public static String getIpAddress(EntityManager em) {
        Query q = em.createNativeQuery("SELECT p.HOST FROM information_schema.PROCESSLIST p "
                + "WHERE p.ID = (SELECT CONNECTION_ID())");
        q.setMaxResults(1);

        String host = (String) q.getSingleResult();
        // If the host contains '%', only the text before the first '%' is kept; otherwise the text
        // before the first ':' is kept.
        return host.contains("%") ? host.split("%")[0] : host.split(":")[0];
    }
}
