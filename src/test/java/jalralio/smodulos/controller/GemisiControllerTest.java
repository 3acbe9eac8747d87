/*
 * Tests how GemisiController detects connections to a database server. It stores a Gemisi row,
 * then asks the server through native MySQL queries for its own user account and current database
 * name. From those it builds GemisiConnection objects for the real client host and for a made-up
 * host. It checks isSameIp and isThereAnotherConnection for each case.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.persistence.EntityManager;

import org.junit.Test;

import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Gemisi;

public class GemisiControllerTest {

    @Test
    public void leeLaConexionYBuscaOtrasEnElServidor() throws Exception {
        TestDB.limpiar();
        GemisiController gc = TestDB.con(new GemisiController());
        Gemisi gem = new Gemisi(null, "d", "i", "u", "l", "p", "r");
        gc.crear(gem);
        EntityManager em = gc.getEntityManager();
        String cuenta = (String) em.createNativeQuery("SELECT USER()").getSingleResult();
        String db = (String) em.createNativeQuery("SELECT DATABASE()").getSingleResult();
        // Closes the EntityManager taken from the controller once both names have been read.
        em.close();
        // The client host as the server sees it, without the port.
        String host = cuenta.substring(cuenta.indexOf('@') + 1);

        // The connection is expected to carry the Gemisi, the current database name and the host
        // that was passed in.
        GemisiController.GemisiConnection con = gc.getGemisiConnection(gem, host);
        assertEquals(gem, con.getGemisi());
        assertEquals(db, con.getDb());
        assertEquals(host, con.getConIp());
        assertTrue(con.isSameIp());
        // The factory's own connections to this database come from that host.
        assertTrue(gc.isThereAnotherConnection(con));

        GemisiController.GemisiConnection otra = gc.getGemisiConnection(gem, "otra-maquina");
        assertFalse(otra.isSameIp());
        assertFalse(gc.isThereAnotherConnection(otra));
        // A matching host with a different database name still finds no connection, so both the
        // host and the database must match.
        otra.setGemIp(host);
        otra.setDb(db + "_otra");
        assertFalse(gc.isThereAnotherConnection(otra));
        // No address given: nothing to look for.
        otra.setDb(db);
        otra.setGemIp("");
        assertFalse(gc.isThereAnotherConnection(otra));
    }
}
