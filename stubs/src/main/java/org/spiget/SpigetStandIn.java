// Stand-in for the Spiget API (api.spiget.org), which this machine cannot reach: an HTTPS server on
// this machine that answers the versions query from the versions a setting gives and the download
// with a redirect to a jar it serves. The JVM settings jdk.net.hosts.file and
// javax.net.ssl.trustStore (files that prepare() makes) point the name at it and trust it.
package org.spiget;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SpigetStandIn {
    private static final char[] PASSWORD = "changeit".toCharArray();

    private SpigetStandIn() {
    }

    /** Makes the hosts file and the key store (also the clients' trust store) when missing. */
    public static void prepare(File folder) throws IOException, InterruptedException {
        File hosts = new File(folder, "hosts");
        if (!hosts.exists()) {
            Files.write(hosts.toPath(), "127.0.0.1 api.spiget.org localhost\n".getBytes(StandardCharsets.UTF_8));
        }
        File keyStore = new File(folder, "spiget.p12");
        if (!keyStore.exists()) {
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "spiget", "-keyalg", "RSA",
                    "-dname", "CN=api.spiget.org", "-ext", "SAN=dns:api.spiget.org", "-validity", "3650", "-storetype", "PKCS12",
                    "-keystore", keyStore.getPath(), "-storepass", new String(PASSWORD)).inheritIO().start().waitFor();
        }
    }

    /**
     * versions: the version names, newest first, comma-separated (or, to try an answer that is
     * not one, any text starting with [ or {); jar: the file the download serves.
     */
    public static HttpsServer start(File folder, int port, String versions, File jar, String redirect) throws Exception {
        prepare(folder);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(folder, "spiget.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/v2/resources/87631/versions", exchange -> answer(exchange, 200, versions(versions, exchange).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/v2/resources/87631/download", exchange -> {
            exchange.getResponseHeaders().add("Location", redirect != null ? redirect : "/files/" + jar.getName());
            answer(exchange, 302, new byte[0]);
        });
        server.createContext("/files/", exchange -> {
            if (jar.isFile()) {
                answer(exchange, 200, Files.readAllBytes(jar.toPath()));
            } else {
                answer(exchange, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    /** The newest "size" entries of the list, as Spiget answers ?size=N&sort=-releaseDate. */
    private static String versions(String versions, HttpExchange exchange) {
        if (versions.startsWith("[") || versions.startsWith("{")) {
            return versions;
        }
        String query = exchange.getRequestURI().getQuery();
        int size = query != null && query.matches(".*size=\\d+.*") ? Integer.parseInt(query.replaceAll(".*size=(\\d+).*", "$1")) : 10;
        List<String> entries = new ArrayList<>();
        String[] names = versions.split(",");
        for (int i = 0; i < Math.min(size, names.length); i++) {
            entries.add("{\"id\":" + (names.length - i) + ",\"name\":\"" + names[i].trim() + "\"}");
        }
        return "[" + String.join(",", entries) + "]";
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
