// Stand-in for Firebase Storage (no registry serves it here): keeps each uploaded file's bytes in
// the app process and serves them over http from a small server on this machine's loopback, at a
// port the system picks, so that image loaders and DownloadManager can fetch the download URLs.
// See README.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseStorage {

    private static FirebaseStorage instance;
    private static HttpServer server;
    final FirebaseApp app;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseStorage(app);
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String path) {
        return getReference().child(path);
    }

    /** The http URL of a stored path, with the server started on first use. */
    static synchronized Uri url(String path) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                byte[] body = instance.files.get(exchange.getRequestURI().getPath());
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            });
            server.start();
        }
        Uri.Builder url = new Uri.Builder().scheme("http")
                .encodedAuthority(InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort());
        for (String key : path.substring(1).split("/")) {
            url.appendPath(key);
        }
        return url.build();
    }
}
