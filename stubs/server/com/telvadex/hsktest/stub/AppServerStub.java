/*
 * Stand-in for the app's server, which can't be had here: the JDK's HTTP server on 127.0.0.1, on a
 * free port, started in-process by the tests and by AppLauncher. Under <base> = /apphsk/ it serves
 *   index.php?task=viewen     {"name": <version of the hsken.sqlite it serves>, "data": <URL of hsken.zip>}
 *   hsken.zip                 that hsken.sqlite, zipped from the file on each request
 *   audio/<name>, images/<name>  the files of those names under the media folder it is given
 * The version is a hash of the file's bytes, so a changed file gives a new name.
 */
package com.telvadex.hsktest.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AppServerStub {
    private static final String BASE = "/apphsk/";
    private final File database;
    private final File mediaDir;
    private HttpServer server;

    public AppServerStub(File database, File mediaDir) {
        this.database = database;
        this.mediaDir = mediaDir;
    }

    /** Starts the server and returns its base address, to be the app's SERVER_URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(BASE, this::handle);
        server.start();
        return baseUrl();
    }

    public void stop() {
        server.stop(0);
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        File media = new File(mediaDir, path);
        byte[] body;
        int status = 200;
        if (path.equals("index.php") && "task=viewen".equals(exchange.getRequestURI().getQuery())) {
            body = ("{\"name\":\"" + version() + "\",\"data\":\"" + baseUrl() + "hsken.zip\"}").getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("hsken.zip")) {
            body = zip();
        } else if ((path.startsWith("audio/") || path.startsWith("images/")) && media.isFile()) {
            body = Files.readAllBytes(media.toPath());
        } else {
            status = 404;
            body = "Not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private String version() throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(database.toPath()));
            return String.format("%040x", new BigInteger(1, digest)).substring(0, 12);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private byte[] zip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("hsken.sqlite"));
        zip.write(Files.readAllBytes(database.toPath()));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }
}
