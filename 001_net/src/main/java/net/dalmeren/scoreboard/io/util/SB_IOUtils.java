package net.dalmeren.scoreboard.io.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers built on the JDK alone.
 */
public class SB_IOUtils {

    /**
     * Reads the stream to its end and decodes it with the given charset. The stream is closed
     * afterwards.
     */
    public static String inputStreamToString(InputStream inputStream, String charset) throws IOException {
        try (InputStream in = inputStream) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            return outputStream.toString(charset);
        }
    }
}
