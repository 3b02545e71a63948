// Stand-in for the download site the older client (com.alderel.um UpdateUtil) fetches the peer app's
// package from: a loopback HTTP server that serves the files of one folder by name (404 for any
// other). The client's setting APP_DOWNLOAD_PATH ("alderel_settings") takes its url(). Not the site's code.
// Start: mvn -q compile exec:java -Dexec.mainClass=com.alderel.umsp.stub.DownloadServer -Dexec.args="FOLDER [PORT]"
package com.alderel.umsp.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class DownloadServer {

    private final HttpServer http;

    private DownloadServer(File folder, int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/download/", ex -> {
            try {
                String name = ex.getRequestURI().getPath().substring("/download/".length());
                File file = new File(folder, name);
                if (name.isEmpty() || name.contains("/") || !file.isFile()) {
                    System.out.println("[download-stub] " + name + ": not found");
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                byte[] bytes = Files.readAllBytes(file.toPath());
                ex.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
                System.out.println("[download-stub] " + name + ": " + bytes.length + " bytes");
            } finally {
                ex.close();
            }
        });
    }

    /** Serves folder's files on 127.0.0.1 at the port (0: any free one). */
    public static DownloadServer start(File folder, int port) throws Exception {
        DownloadServer server = new DownloadServer(folder, port);
        server.http.start();
        return server;
    }

    /** The base URL the APP_DOWNLOAD_PATH setting takes (a file name is appended to it). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/download/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        DownloadServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("download stand-in: " + server.url() + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }
}
