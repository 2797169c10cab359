/*
 * Copies an input stream into a byte array in 8192-byte chunks until read returns -1; the stream
 * is not closed here.
 */
package streams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    private StreamUtils() {
    }

    /** Reads the stream to its end. */
    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            // Only the count read is written, since a chunk may fill the buffer partly.
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
