package net.dalmeren.scoreboard.io.util;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * Stream helpers.
 */
public class SB_IOUtils {

    /**
     * Reads the stream to its end and decodes it with the given charset. The stream is closed
     * afterwards.
     */
    public static String inputStreamToString(InputStream inputStream, String charset) throws IOException {
        try (InputStream in = inputStream) {
            return IOUtils.toString(in, charset);
        }
    }
}
