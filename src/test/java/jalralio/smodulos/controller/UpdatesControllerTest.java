/*
 * Checks that UpdatesController reports the latest update number per version and lists updates
 * with older copies of each module dropped. It also checks how a downloaded module file is
 * recognised by its MD5. The listing test stores updates directly and compares names joined with
 * their numbers. The file test writes a module under a temporary directory. It then runs
 * checkIfDownloaded through main in a child JVM started in that directory, because the module is
 * looked up under the relative path modulos.
 */
package jalralio.smodulos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;

import jalralio.smodulos.TestDB;
import jalralio.smodulos.UpdatesWrapper;
import jalralio.smodulos.jpa.Updates;

public class UpdatesControllerTest {

    /**
     * Builds an Updates entity without saving it.
     */
    private static Updates update(String version, int numero, String nombre, String md5) {
        Updates u = new Updates();
        u.setVersion(version);
        u.setUpdateNumber(numero);
        u.setName(nombre);
        u.setMd5(md5);
        return u;
    }

    /**
     * Name plus number, comma-joined, checks both content and order in one comparison.
     */
    private static String nombres(List<Updates> l) {
        return l.stream().map(u -> u.getName() + u.getUpdateNumber()).collect(Collectors.joining(","));
    }

    @Test
    public void listaLaUltimaActualizacionDeCadaModulo() throws Exception {
        TestDB.limpiar();
        TestDB.persistir(update("1.0", 1, "ventas.jar", "a1"), update("1.0", 2, "caja.jar", "b2"),
                update("1.0", 3, "ventas.jar", "a3"), update("2.0", 1, "nube.jar", "c1"));
        UpdatesController uc = TestDB.con(new UpdatesController());
        // The highest update number within version 1.0 is 3; an unknown version gives 0.
        assertEquals(3, uc.getLastUpdate("1.0"));
        assertEquals(0, uc.getLastUpdate("9.9"));
        assertTrue(uc.existe("1.0", 2));
        assertFalse(uc.existe("2.0", 2));
        // ventas.jar 1 is superseded by ventas.jar 3.
        assertEquals("caja.jar2,ventas.jar3", nombres(uc.listUpdates("1.0")));
        List<Updates> todas = new ArrayList<>();
        // The wrapper list keeps every update, superseded ones included, and none starts marked as
        // downloaded.
        for (UpdatesWrapper uw : uc.listUpdatesWrapper("1.0")) {
            assertFalse(uw.isDownloaded());
            todas.add(uw.getUpdates());
        }
        assertEquals("ventas.jar1,caja.jar2,ventas.jar3", nombres(todas));
    }

    /**
     * Runs checkIfDownloaded in a JVM whose working directory is dir, since it reads the file
     * under the relative directory modulos; prints whether the wrapper ends up downloaded.
     */
    public static void main(String[] args) {
        // args[0] is the module file name and args[1] the expected MD5.
        UpdatesWrapper uw = new UpdatesWrapper(update("1.0", 1, args[0], args[1]));
        UpdatesController.checkIfDownloaded(uw);
        System.out.print(uw.isDownloaded());
    }

    /**
     * A running JVM cannot change its working directory, so a child JVM with the same java binary
     * and classpath runs main inside dir.
     */
    private static boolean descargado(Path dir, String nombre, String md5) throws Exception {
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), UpdatesControllerTest.class.getName(), nombre, md5)
                .directory(dir.toFile()).redirectErrorStream(false).start();
        // Standard output is read to the end before waitFor, and the printed boolean is the
        // result; a non-zero exit fails the test.
        String salida = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor());
        return Boolean.parseBoolean(salida.trim());
    }

    @Test
    public void compruebaElArchivoDescargadoConSuMd5() throws Exception {
        Path dir = Files.createTempDirectory("updates");
        try {
            Path modulo = Files.createDirectory(dir.resolve("modulos")).resolve("ventas.jar");
            Files.write(modulo, "contenido del modulo".getBytes(StandardCharsets.UTF_8));
            // The expected hash is uppercase hex of the file's bytes.
            String md5 = DigestUtils.md5Hex(Files.readAllBytes(modulo)).toUpperCase();
            assertTrue(descargado(dir, "ventas.jar", md5));
            // No caja.jar exists, so the check is false; after the content changes, the stored
            // hash no longer matches.
            assertFalse(descargado(dir, "caja.jar", md5));
            Files.write(modulo, "otro contenido".getBytes(StandardCharsets.UTF_8));
            assertFalse(descargado(dir, "ventas.jar", md5));
        } finally {
            try (Stream<Path> s = Files.walk(dir)) {
                // Reverse path order deletes files before their directories, which must be empty
                // to be removed.
                s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }
}
