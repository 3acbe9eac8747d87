/*
 * Checks the address book MailController builds from clients, suppliers and users' mail rows, and
 * the default mail UsuarioController returns. After clearing the database, the test adds clients
 * with an address, a blank one and a null one, a supplier, and two mail rows for the admin user of
 * which only the second is selected.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.stream.Collectors;

import org.junit.Test;

import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.MailAuxiliar;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Cliente;
import jalralio.smodulos.jpa.Mail;
import jalralio.smodulos.jpa.Proveedor;
import jalralio.smodulos.jpa.Usuario;
import jalralio.smodulos.jpa.UsuarioMail;
import jalralio.smodulos.jpa.UsuarioMailPK;

public class MailControllerTest {

    private static void cliente(String nombre, String mail) {
        Cliente c = new Cliente();
        c.setNombre(nombre);
        c.setRepresentante("");
        c.setMail(mail);
        c.setPrecio(1);
        c.setStatus(1);
        TestDB.persistir(c);
    }

    private static Mail mail(Usuario u, String direccion, boolean seleccionado) {
        Mail m = new Mail();
        m.setUsuario(direccion);
        TestDB.persistir(m);
        // The user-to-mail link is its own row, keyed by both ids and holding the selection flag.
        TestDB.con(new UsuarioMailController()).crear(new UsuarioMail(new UsuarioMailPK(u.getUsuId(), m.getMaiId()), seleccionado));
        return m;
    }

    private static String lista(MailController mc) {
        // Entries are joined as tipo:nombre:representante:mail and sorted, so the check does not
        // depend on the controller's order.
        return mc.getListaElementos().stream().map(m -> m.getTipo() + ":" + m.getNombre() + ":" + m.getRepresentante() + ":" + m.getMail())
                .sorted().collect(Collectors.joining(","));
    }

    @Test
    public void libretaDeDireccionesYCorreoDelUsuario() throws Exception {
        TestDB.limpiar();
        Usuario admin = HistorialAuxiliar.getUsuario();
        cliente("Juan Pérez", "juan@correo.mx");
        cliente("Pedro Sin Correo", "");
        cliente("Luis Nulo", null);
        Proveedor p = new Proveedor();
        p.setNombre("Aceros del Norte");
        p.setRepresentante("Marta");
        p.setMail("ventas@aceros.mx");
        p.setStatus(1);
        TestDB.persistir(p);
        mail(admin, "viejo@tienda.mx", false);
        Mail principal = mail(admin, "admin@tienda.mx", true);

        MailController mc = TestDB.con(new MailController());
        mc.setTamPag(2);
        mc.setBusqueda("");
        // Three entries: the client with an address, the supplier and the admin's selected mail;
        // blank or null addresses and the unselected mail are left out. Page size 2 makes 2 pages.
        assertEquals(3, mc.getMaxRes());
        assertEquals(2, mc.getMaxPag());
        assertEquals(2, mc.getListaElementos().size());
        mc.siguiente();
        assertEquals(1, mc.getListaElementos().size());
        mc.setTamPag(20);
        mc.setBusqueda("");
        assertEquals("Cliente:Juan Pérez::juan@correo.mx,Proveedor:Aceros del Norte:Marta:ventas@aceros.mx,"
                + "Usuario:Administrador:admin:admin@tienda.mx", lista(mc));
        // Search ignores case and covers the representative; an address found only in the
        // unselected mail row gives nothing.
        mc.setBusqueda("marta");
        assertEquals("Proveedor:Aceros del Norte:Marta:ventas@aceros.mx", lista(mc));
        mc.setBusqueda("viejo@");
        assertEquals(0, mc.getMaxRes());
        assertTrue(mc.getListaElementos().isEmpty());

        // existeMail needs the whole address to match and counts a user's address only when it is
        // selected.
        assertTrue(mc.existeMail("juan@correo.mx"));
        assertTrue(mc.existeMail("ventas@aceros.mx"));
        assertFalse(mc.existeMail("juan@correo"));
        assertTrue(mc.existeMail("admin@tienda.mx"));
        assertFalse(mc.existeMail("viejo@tienda.mx"));
        assertFalse(mc.existeMail("nadie@correo.mx"));

        UsuarioController uc = TestDB.con(new UsuarioController());
        // The selected Mail row is the default; a new user with no mail link gets null.
        assertEquals(principal, uc.getMailPredeterminado(admin));
        Usuario otro = new Usuario();
        otro.setUsuario("otro");
        otro.setNombre("Otro");
        otro.setCelular("");
        uc.create(otro);
        assertNull(uc.getMailPredeterminado(otro));
    }
}
