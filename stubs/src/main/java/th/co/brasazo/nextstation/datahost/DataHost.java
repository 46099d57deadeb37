// Stand-in for the app's data host (a file server): serves the sample files in
// src/main/resources/datahost (version.json, next-station.json) over HTTP on 127.0.0.1, on a port
// chosen at start.
package th.co.brasazo.nextstation.datahost;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class DataHost {
    private final HttpServer server;

    private DataHost(HttpServer server) {
        this.server = server;
    }

    public static DataHost start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = read("/datahost" + exchange.getRequestURI().getPath());
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return new DataHost(server);
    }

    private static byte[] read(String resource) throws IOException {
        try (InputStream in = DataHost.class.getResourceAsStream(resource)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The address of a file this host serves, e.g. url("version.json"). */
    public String url(String file) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + file;
    }

    public void stop() {
        server.stop(0);
    }
}
