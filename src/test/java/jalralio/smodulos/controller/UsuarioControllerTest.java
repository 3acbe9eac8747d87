/*
 * Checks how UsuarioController finds users by login or by fingerprint, honouring status. It also
 * checks how PermisoController and ModuloController turn stored role permissions into access
 * answers and a menu tree. Users are created before their fingerprint template is encrypted with
 * their generated id, and the static user listeners of HistorialAuxiliar are registered and
 * removed around a change of current user. The permission test builds modules and actions and
 * inserts two roles by SQL. It grants and denies a few actions to the first role, and the second
 * role has no permission rows at all.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.codec.binary.Hex;
import org.jasypt.util.text.BasicTextEncryptor;
import org.junit.Test;

import com.digitalpersona.onetouch.DPFPSample;

import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.Menu;
import jalralio.smodulos.Submenu;
import jalralio.smodulos.TestDB;
import jalralio.smodulos.jpa.Accion;
import jalralio.smodulos.jpa.Modulo;
import jalralio.smodulos.jpa.Permiso;
import jalralio.smodulos.jpa.PermisoPK;
import jalralio.smodulos.jpa.PermisoSync;
import jalralio.smodulos.jpa.Rol;
import jalralio.smodulos.jpa.Usuario;
import jalralio.smodulos.listeners.UsuarioListener;

public class UsuarioControllerTest {

    /**
     * create must run before encryption, since the encryption password is the id that create
     * assigns; edit then stores the template.
     */
    private static Usuario usuario(UsuarioController uc, String login, int status, byte[] huella) throws Exception {
        Usuario u = new Usuario();
        u.setUsuario(login);
        u.setNombre("Usuario " + login);
        u.setCelular("");
        u.setStatus(status);
        uc.create(u);
        // The enrolment screen stores the template as hex text, encrypted with the user's id.
        BasicTextEncryptor bte = new BasicTextEncryptor();
        bte.setPassword("" + u.getUsuId());
        u.setHuella(bte.encrypt(Hex.encodeHexString(huella)).getBytes());
        uc.edit(u);
        return u;
    }

    @Test
    public void entraPorNombreOHuellaYAvisaDelUsuarioActual() throws Exception {
        TestDB.limpiar();
        UsuarioController uc = TestDB.con(new UsuarioController());
        Usuario ana = usuario(uc, "ana", UsuarioController.ACTIVOS, new byte[]{1, 2, 3});
        Usuario beto = usuario(uc, "beto", UsuarioController.ELIMINADOS, new byte[]{4, 5, 6});

        assertEquals(ana.getUsuId(), uc.buscarUsuario("ana").getUsuId());
        // Lookup by login skips the deleted user, while buscarUsuarioPorNombre below still finds
        // him.
        assertNull(uc.buscarUsuario("beto"));
        assertNull(uc.buscarUsuario("nadie"));
        // The name check of the user form: taken by someone else, free for the user himself.
        assertEquals(ana.getUsuId(), uc.buscarUsuario("ana", beto.getUsuId()).getUsuId());
        // The second argument excludes that user's own id from the match.
        assertNull(uc.buscarUsuario("ana", ana.getUsuId()));
        assertEquals(beto.getUsuId(), uc.buscarUsuarioPorNombre("beto").getUsuId());

        assertEquals(ana.getUsuId(), uc.buscarUsuario(new DPFPSample(new byte[]{1, 2, 3}), UsuarioController.ACTIVOS).getUsuId());
        assertNull(uc.buscarUsuario(new DPFPSample(new byte[]{9, 9}), UsuarioController.TODOS));
        assertNull(uc.buscarUsuario(new DPFPSample(new byte[]{4, 5, 6}), UsuarioController.ACTIVOS));
        assertEquals(beto.getUsuId(), uc.buscarUsuario(new DPFPSample(new byte[]{4, 5, 6}), UsuarioController.TODOS).getUsuId());
        assertNull(uc.buscarUsuario(new DPFPSample(new byte[0]), UsuarioController.TODOS));

        // Deleted users stay out of the list.
        uc.setBusqueda("Usuario");
        assertEquals(Arrays.asList(ana), uc.getListaUsuarios());

        List<Usuario> avisos = new ArrayList<>();
        UsuarioListener ul = avisos::add;
        // The same listener is added twice, yet the change is announced once, so duplicate
        // registrations collapse.
        HistorialAuxiliar.addUsuarioListener(ul);
        HistorialAuxiliar.addUsuarioListener(ul);
        try {
            HistorialAuxiliar.setUsuario(ana);
        } finally {
            // Removal in finally keeps this listener out of the static list even if setUsuario
            // throws.
            HistorialAuxiliar.removeUsuarioListener(ul);
        }
        assertEquals(Arrays.asList(ana), avisos);
        assertEquals(ana, HistorialAuxiliar.getUsuario());
    }

    private static Accion accion(Modulo m, String nombre, int orden) {
        Accion a = new Accion();
        a.setNombre(nombre);
        a.setOrden(orden);
        a.setModulo(m);
        TestDB.persistir(a);
        return a;
    }

    private static Modulo modulo(String menu, String submenu, String nombre) {
        Modulo m = new Modulo();
        m.setMenu(menu);
        m.setSubmenu(submenu);
        m.setNombre(nombre);
        TestDB.persistir(m);
        return m;
    }

    private static void permiso(Rol r, Accion a, boolean concedido) {
        Permiso p = new Permiso(new PermisoPK(r.getRolId(), a.getAccId()));
        p.setPermiso(concedido);
        p.setRol(r);
        p.setAccion(a);
        TestDB.persistir(p);
    }

    @Test
    public void permisosPorNivelYArbolDelMenu() throws Exception {
        TestDB.limpiar();
        Modulo cobrar = modulo("Ventas", "Caja", "Cobrar");
        // Action order is Cancelar 1, Abrir 2, Imprimir 3, which fixes the order of listaAcciones.
        Accion abrir = accion(cobrar, "Abrir", 2);
        Accion cancelar = accion(cobrar, "Cancelar", 1);
        Accion imprimir = accion(cobrar, "Imprimir", 3);
        Accion ver = accion(modulo("Ventas", "Reportes", "Diario"), "Ver", 1);
        Accion crear = accion(modulo("Catalogos", "Articulos", "Alta"), "Crear", 1);
        // Rol maps no column but its id, so JPA cannot insert one: the roles come in as SQL.
        TestDB.sql("INSERT INTO rol VALUES (), ()");
        // Ordered by id, so the first inserted role becomes cajero.
        List<Rol> roles = TestDB.con(new PermisoSyncController()).getEntityManager()
                .createQuery("SELECT r FROM Rol r ORDER BY r.rolId", Rol.class).getResultList();
        Rol cajero = roles.get(0);
        Rol otro = roles.get(1);
        // cajero gets rows for four actions, two granted and two denied; crear gets no row, and
        // otro gets none at all.
        permiso(cajero, abrir, true);
        permiso(cajero, imprimir, true);
        permiso(cajero, cancelar, false);
        permiso(cajero, ver, false);

        PermisoController pc = TestDB.con(new PermisoController());
        // A level is granted when some granted action lies beneath it: Reportes holds only a
        // denied row, Catalogos has none, and a nonexistent action such as Devolver is false.
        String[][] casos = {
            // menu, submenu, element, action, level, granted
            {"Ventas", null, null, null, "0", "true"},
            {"Catalogos", null, null, null, "0", "false"},
            {"Ventas", "Caja", null, null, "1", "true"},
            {"Ventas", "Reportes", null, null, "1", "false"},
            {"Ventas", "Caja", "Cobrar", null, "2", "true"},
            {"Ventas", "Reportes", "Diario", null, "2", "false"},
            {"Ventas", "Caja", "Cobrar", "Abrir", "3", "true"},
            {"Ventas", "Caja", "Cobrar", "Cancelar", "3", "false"},
            {"Ventas", "Caja", "Cobrar", "Devolver", "3", "false"}};
        for (String[] c : casos) {
            int nivel = Integer.parseInt(c[4]);
            // The row itself is the failure message; otro is denied at every level because it has
            // no rows.
            assertEquals(Arrays.toString(c), Boolean.parseBoolean(c[5]), pc.tienePermiso(cajero, c[0], c[1], c[2], c[3], nivel));
            assertFalse(pc.tienePermiso(otro, c[0], c[1], c[2], c[3], nivel));
        }
        // Only granted actions, in their orden: Abrir (2) then Imprimir (3).
        assertEquals(Arrays.asList("Abrir", "Imprimir"), pc.listaAcciones(cajero, "Ventas", "Caja", "Cobrar"));
        // cajero holds a row for Cancelar, even though it is denied, so only otro lacks one.
        assertEquals(Arrays.asList(otro), pc.rolesSinPermisoRegistrado(cancelar.getAccId()));
        // The id form reports whether a row exists at all, not whether it grants; the entity form
        // returns the row or null.
        assertTrue(pc.buscarPermiso(cajero.getRolId(), cancelar.getAccId()));
        assertFalse(pc.buscarPermiso(cajero.getRolId(), crear.getAccId()));
        assertFalse(pc.buscarPermiso(cajero, cancelar).getPermiso());
        assertNull(pc.buscarPermiso(otro, cancelar));
        assertEquals(3, TestDB.con(new AccionController()).listaAcciones(cobrar).size());

        ModuloController mc = TestDB.con(new ModuloController());
        assertEquals(cobrar, mc.buscarModulo("Ventas", "Caja", "Cobrar"));
        assertNull(mc.buscarModulo("Ventas", "Caja", "Alta"));
        // A Rol built from the id alone is enough to build the tree.
        List<Menu> menus = mc.generarEstructuraRol(new Rol(cajero.getRolId()), true);
        assertEquals(1, menus.size());
        assertEquals("Ventas", menus.get(0).getNombre());
        List<Submenu> subs = menus.get(0).getListaSubmenu();
        assertEquals(2, subs.size());
        // indexOf with a fresh Submenu works because Submenu equality is by name here.
        Submenu caja = subs.get(subs.indexOf(new Submenu("Caja")));
        Submenu reportes = subs.get(subs.indexOf(new Submenu("Reportes")));
        assertEquals(1, caja.getListaElementos().size());
        // All three Cobrar actions with rows appear, denied ones included.
        assertEquals(3, caja.getListaElementos().get(0).getListaPermisos().size());
        // calcularAccionesSeleccionadas is called before tieneAccionSeleccionada; Reportes has
        // only a denied action, so it has none selected.
        caja.calcularAccionesSeleccionadas();
        reportes.calcularAccionesSeleccionadas();
        assertTrue(caja.tieneAccionSeleccionada());
        assertFalse(reportes.tieneAccionSeleccionada());
        assertTrue(mc.generarEstructuraRol(otro, true).isEmpty());

        // The second argument sets the subir flag that getSubir returns; a name with no row gives
        // null.
        TestDB.persistir(new PermisoSync(null, "Articulo", true, false));
        PermisoSyncController psc = TestDB.con(new PermisoSyncController());
        assertTrue(psc.buscarPermiso("Articulo").getSubir());
        assertNull(psc.buscarPermiso("Cliente"));
    }
}
