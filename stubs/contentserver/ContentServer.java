package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the app's content server, its image host and its panorama storage: serves a data
 * folder over HTTPS on 127.0.0.1, whatever the Host header. Files are read at each request.
 */
public class ContentServer {

    private static final String JSON = "application/json; charset=utf-8";

    private final HttpsServer server;
    private final File dataDir;

    private ContentServer(File dataDir, HttpsServer server) {
        this.dataDir = dataDir;
        this.server = server;
    }

    public static ContentServer start(File dataDir, int port) throws Exception {
        String path = System.getProperty("javax.net.ssl.keyStore");
        String password = System.getProperty("javax.net.ssl.keyStorePassword");
        if (path == null) {
            path = System.getProperty("javax.net.ssl.trustStore");
            password = System.getProperty("javax.net.ssl.trustStorePassword");
        }
        char[] secret = password.toCharArray();
        KeyStore keyStore = KeyStore.getInstance(new File(path), secret);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, secret);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        ContentServer contentServer = new ContentServer(dataDir, server);
        server.createContext("/", contentServer::handle);
        server.start();
        return contentServer;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        start(new File(args[0]), port);
        System.out.println("Content server on 127.0.0.1:" + port + " serving " + args[0]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            if ("PATCH".equals(exchange.getRequestMethod()) && path.matches(".*/user_contents/[^/]+/like\\.json")) {
                like(exchange, path.replaceAll(".*/user_contents/([^/]+)/like\\.json", "$1"));
            } else if (name.equals("things_to_do.json")) {
                List<String> tags = query(exchange, "sub_categories[]");
                send(exchange, 200, tags.isEmpty() ? read(name) : bytes(select("category_names", tags)), JSON);
            } else if (name.equals("places.json")) {
                send(exchange, 200, bytes(select("id", query(exchange, "place_ids[]"))), JSON);
            } else {
                String type = name.endsWith(".json") ? JSON : URLConnection.guessContentTypeFromName(name);
                send(exchange, 200, read(path), type);
            }
        } catch (NoSuchFileException e) {
            send(exchange, 404, bytes("Not found"), "text/plain");
        } catch (JSONException e) {
            send(exchange, 500, bytes(e), "text/plain");
        }
    }

    /**
     * The POIs of things_to_do.json whose key (an id, or a list of category names) holds one of
     * the wanted values.
     */
    private JSONArray select(String key, List<String> wanted) throws IOException, JSONException {
        JSONArray pois = new JSONArray(new String(read("things_to_do.json"), StandardCharsets.UTF_8));
        JSONArray result = new JSONArray();
        for (int i = 0; i < pois.length(); i++) {
            JSONObject poi = pois.getJSONObject(i);
            JSONArray values = poi.optJSONArray(key);
            boolean match = values == null && wanted.contains(poi.optString(key));
            for (int j = 0; values != null && j < values.length(); j++) {
                match |= wanted.contains(values.getString(j));
            }
            if (match) {
                result.put(poi);
            }
        }
        return result;
    }

    private void like(HttpExchange exchange, String id) throws IOException, JSONException {
        JSONArray items = new JSONArray(new String(read("gallery.json"), StandardCharsets.UTF_8));
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.optString("id").equals(id)) {
                item.put("like_count", item.optInt("like_count") + 1);
                Files.write(new File(dataDir, "gallery.json").toPath(), bytes(items));
                send(exchange, 200, bytes(item), JSON);
                return;
            }
        }
        throw new NoSuchFileException(id);
    }

    private static List<String> query(HttpExchange exchange, String key) {
        List<String> values = new ArrayList<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(key)) {
                values.add(URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /** A missing file (or a folder) throws NoSuchFileException, which answers 404. */
    private byte[] read(String path) throws IOException {
        File file = new File(dataDir, path);
        if (!file.isFile()) {
            throw new NoSuchFileException(path);
        }
        return Files.readAllBytes(file.toPath());
    }

    private static byte[] bytes(Object text) {
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
