/*
 * Builds the persistence unit lazily, once, and hands the same factory to every helper and
 * controller. Settings are read from a system property first, then the environment, then a
 * default. limpiar() truncates every base table with foreign key checks off and then signs in a
 * fresh current user through HistorialAuxiliar, so tests call it before they create rows. The
 * write helpers all run through enTransaccion, which gives each call its own EntityManager and
 * transaction, and con() points a controller at the shared factory.
 */
package jalralio.smodulos;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import jalralio.smodulos.controller.AbstractFacade;
import jalralio.smodulos.jpa.Usuario;

/**
 * The tests' host: one EntityManagerFactory on the MariaDB that db/start.sh starts (settings
 * DB_HOST, DB_PORT, DB_NAME, DB_USER, DB_PASSWORD as system properties or environment), a fresh
 * schema per run, emptied by limpiar() (ids start again at 1).
 */
public final class TestDB {

    /**
     * Created on the first emf() call and kept for the whole run; only the synchronized accessor
     * assigns it.
     */
    private static EntityManagerFactory emf;

    private TestDB() {
    }

    static String setting(String name, String def) {
        // A system property wins over an environment variable of the same name. If neither is set,
        // the default is returned.
        String v = System.getProperty(name, System.getenv(name));
        return v == null ? def : v;
    }

    public static synchronized EntityManagerFactory emf() {
        if (emf == null) {
            System.setProperty("mariadb.logging.disable", "true");
            Map<String, String> p = new HashMap<>();
            p.put("javax.persistence.jdbc.url", "jdbc:mariadb://" + setting("DB_HOST", "localhost") + ":"
                    + setting("DB_PORT", "3306") + "/" + setting("DB_NAME", "smodulos"));
            p.put("javax.persistence.jdbc.user", setting("DB_USER", "smodulos"));
            p.put("javax.persistence.jdbc.password", setting("DB_PASSWORD", "smodulos"));
            p.put("javax.persistence.schema-generation.database.action", "drop-and-create");
            emf = Persistence.createEntityManagerFactory("smodulosPU", p);
            // historialController is reached through the class, so it is shared. It is pointed at
            // this factory once, before any controller writes history.
            HistorialAuxiliar.historialController.setEntityManagerFactory(emf);
        }
        return emf;
    }

    /**
     * Empties every table, signs in a new current user and returns the factory.
     */
    public static EntityManagerFactory limpiar() {
        EntityManager em = emf().createEntityManager();
        em.getTransaction().begin();
        // DATABASE() limits the list to the schema of this connection, and 'BASE TABLE' leaves out
        // views, which TRUNCATE cannot empty.
        List<?> tablas = em.createNativeQuery("SELECT table_name FROM information_schema.tables "
                + "WHERE table_schema = DATABASE() AND table_type = 'BASE TABLE'").getResultList();
        // TRUNCATE refuses tables that foreign keys point to while checks are on. Checks are
        // therefore switched off for the loop and restored afterwards.
        em.createNativeQuery("SET FOREIGN_KEY_CHECKS = 0").executeUpdate();
        for (Object t : tablas) {
            em.createNativeQuery("TRUNCATE TABLE `" + t + "`").executeUpdate();
        }
        em.createNativeQuery("SET FOREIGN_KEY_CHECKS = 1").executeUpdate();
        em.getTransaction().commit();
        em.close();
        // The user is persisted in its own transaction after the truncation commits, then set as
        // current, so history rows written later are signed 'admin'.
        Usuario u = new Usuario();
        u.setUsuario("admin");
        u.setNombre("Administrador");
        u.setCelular("");
        persistir(u);
        HistorialAuxiliar.setUsuario(u);
        return emf;
    }

    /**
     * Persists the rows in one transaction, in order.
     */
    public static void persistir(Object... filas) {
        // All rows of one call share a transaction. If any persist fails, the earlier rows of that
        // call are rolled back too.
        enTransaccion(em -> {
            for (Object f : filas) {
                em.persist(f);
            }
        });
    }

    /**
     * Merges the changed rows in one transaction.
     */
    public static void guardar(Object... filas) {
        // merge copies state onto managed instances and leaves the passed objects detached, so
        // later changes to them need another call.
        enTransaccion(em -> {
            for (Object f : filas) {
                em.merge(f);
            }
        });
    }

    /**
     * Runs one native statement in its own transaction.
     */
    public static void sql(String sentencia, Object... parametros) {
        enTransaccion(em -> {
            javax.persistence.Query q = em.createNativeQuery(sentencia);
            for (int i = 0; i < parametros.length; i++) {
                // Parameters are positional and numbered from 1, so the first argument fills the
                // first placeholder.
                q.setParameter(i + 1, parametros[i]);
            }
            q.executeUpdate();
        });
    }

    /**
     * Runs native statements in one transaction with foreign keys and strict mode off, for rows
     * whose other columns take their implicit defaults.
     */
    public static void filas(String... sentencias) {
        enTransaccion(em -> {
            // The current sql_mode is saved in @m so the last statement puts back the server's
            // mode. An empty mode lets inserts leave out NOT NULL columns that have no default.
            em.createNativeQuery("SET FOREIGN_KEY_CHECKS = 0, @m = @@sql_mode, sql_mode = ''").executeUpdate();
            for (String s : sentencias) {
                em.createNativeQuery(s).executeUpdate();
            }
            em.createNativeQuery("SET FOREIGN_KEY_CHECKS = 1, sql_mode = @m").executeUpdate();
        });
    }

    /**
     * Commits what the work does, or rolls it back when it fails.
     */
    public static void enTransaccion(java.util.function.Consumer<EntityManager> trabajo) {
        EntityManager em = emf().createEntityManager();
        try {
            em.getTransaction().begin();
            trabajo.accept(em);
            em.getTransaction().commit();
        } finally {
            // After a successful commit the transaction is no longer active. So this rollback runs
            // only when the work or the commit threw, and that exception still propagates after
            // the close.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    /**
     * Returns the same controller, so it can be created and wired in one expression.
     */
    public static <C extends AbstractFacade<?>> C con(C controller) {
        controller.setEntityManagerFactory(emf());
        return controller;
    }
}
