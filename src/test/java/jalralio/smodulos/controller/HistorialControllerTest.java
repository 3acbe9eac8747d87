/*
 * Records create, edit and delete history rows for pairs of table name and row id, both through
 * the controller's own calls and inside a transaction the test opens. It then checks lookup by
 * table, id and movement, the latest date, and deletion by table and id. Each step reads rows the
 * earlier ones wrote.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;

import javax.persistence.EntityManager;

import org.junit.Test;

import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Historial;

public class HistorialControllerTest {

    @Test
    public void registraBuscaYBorraElHistorial() throws Exception {
        TestDB.limpiar();
        HistorialController hc = HistorialAuxiliar.historialController;
        // On an emptied table getLastDate gives null.
        assertNull(hc.getLastDate());
        hc.create(HistorialController.HIS_CREADO, "Cliente", 7);
        hc.create(HistorialController.HIS_EDITADO, "Cliente", 7);
        hc.create(HistorialController.HIS_CREADO, "Cliente", 8);
        EntityManager em = hc.getEntityManager();
        em.getTransaction().begin();
        // The overloads taking an EntityManager leave begin and commit to the caller.
        hc.create(HistorialController.HIS_CREADO, "Proveedor", 7, em);
        Historial h = hc.createHistorial(HistorialController.HIS_ELIMINADO, "Proveedor", 7, em);
        em.getTransaction().commit();
        em.close();
        // Moving the delete row's date forward makes it the newest row, so getLastDate must return
        // exactly that timestamp.
        TestDB.sql("UPDATE historial SET fecha = '2030-05-01 10:00:00' WHERE his_id = ?", h.getHisId());

        Historial editado = hc.getHistorial("Cliente", 7, HistorialController.HIS_EDITADO);
        assertEquals("admin", editado.getUsuario().getUsuario());
        assertEquals(7L, editado.getId());
        assertNull(hc.getHistorial("Cliente", 8, HistorialController.HIS_EDITADO));
        assertNull(hc.getHistorial("Venta", 7, HistorialController.HIS_CREADO));
        assertNotNull(hc.getHistorial("Proveedor", 7, HistorialController.HIS_CREADO));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2030-05-01 10:00:00"), hc.getLastDate());

        // Deletion matches both table and id: Cliente 8 and Proveedor 7 survive it.
        hc.eliminar("Cliente", 7);
        assertNull(hc.getHistorial("Cliente", 7, HistorialController.HIS_CREADO));
        assertNull(hc.getHistorial("Cliente", 7, HistorialController.HIS_EDITADO));
        assertNotNull(hc.getHistorial("Cliente", 8, HistorialController.HIS_CREADO));
        assertNotNull(hc.getHistorial("Proveedor", 7, HistorialController.HIS_CREADO));
    }
}
