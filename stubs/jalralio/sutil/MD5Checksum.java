/*
 * Stand-in for the maker's jalralio.sutil library, which no registry serves: file checksum
 * used by UpdatesController.checkIfDownloaded. The digest itself comes from commons-codec.
 */
package jalralio.sutil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5Checksum {

    /**
     * The MD5 of the file at path, as 32 lowercase hex digits.
     */
    public static String getMD5Checksum(String path) throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(path))) {
            return DigestUtils.md5Hex(in);
        }
    }
}
