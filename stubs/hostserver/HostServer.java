/*
 * Replacement for the app's two hosts, the content-version server and the tutor service, which
 * can't be had here. A small HTTP server on this machine that answers each GET with the data file
 * at that path under this folder: /content/manifest.json (the list of versions),
 * /content/<version>.json (a version's question set), /content/images/ (its question images) and
 * /tutors/tutors.json (the tutor service).
 * The app reaches it only through the addresses in its settings (VersionManager, Wyzant).
 */
package hostserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class HostServer {

    /** Folder holding the data files, found from the working directory (the project root). */
    public static final File ROOT = new File("stubs/hostserver");

    /** Starts the server on the loopback address; port 0 picks a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(ROOT, exchange.getRequestURI().getPath());
            boolean found = file.isFile() && file.getCanonicalPath().startsWith(ROOT.getCanonicalPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** The base address to put into the app's settings, e.g. http://127.0.0.1:port/content/ */
    public static String address(HttpServer server, String folder) {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/" + folder + "/";
    }
}
