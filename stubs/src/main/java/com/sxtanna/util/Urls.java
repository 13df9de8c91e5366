// Stand-in for com.sxtanna.util.Urls (no registry serves it): downloads a file and reports it to
// the logger it was given.
package com.sxtanna.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

public final class Urls {
    private static Logger logger = Logger.getLogger("Urls");

    private Urls() {
    }

    public static void setLogger(Logger logger) {
        Urls.logger = logger;
    }

    public static void download(URL url, File target) throws IOException {
        logger.info("Downloading " + target.getName() + " from " + url);
        try (InputStream in = url.openStream()) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
