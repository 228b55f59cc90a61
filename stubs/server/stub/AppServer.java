// STAND-IN, not part of the app: the app's server for the tests and the start command (see README).
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN, not part of the app: the app's server, for the tests and the start command (README).
 * A JDK HttpServer on this machine, over its own data file server-data.json (next to this file).
 * Each record there carries its change date under "changed"; each answer is computed from the
 * data and the request:
 * <ul>
 * <li>GET /shops, /dealers, /lens, /lensShops, /seriesDealers ?date=yyyy-MM-ddTHH:mm:ssZ: the
 * records of that list changed at or after the date, as {"result":"OK","data":[...]};</li>
 * <li>GET /cameras: every camera, active or not, in the same shape;</li>
 * <li>users, forum and works: see {@link CommunityHandlers}.</li>
 * </ul>
 * One handler per path: {@link #handle(String, Answer)} adds another.
 */
public class AppServer {

    /** Computes the JSON answer (any object Gson writes) of one request. */
    public interface Answer {
        Object answer(HttpExchange exchange, Map<String, String> query) throws Exception;
    }

    /** Thrown by an answer to refuse the request: the client gets this status and {"state":0}. */
    public static class Refused extends Exception {
        final int status;

        public Refused(int status) {
            this.status = status;
        }
    }

    private final HttpServer http;
    private final JsonObject data;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Gson gson = new Gson();

    /** Loads the data file and serves on the port of baseUrl (the app's url_server). */
    public AppServer(String baseUrl) throws IOException {
        data = load("server-data.json").getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(baseUrl).getPort()), 0);
        for (String list : new String[]{"shops", "dealers", "lens", "lensShops", "seriesDealers"}) {
            handle("/" + list, (exchange, query) -> result(changedSince(list, Instant.parse(query.get("date")))));
        }
        handle("/cameras", (exchange, query) -> result(data.getAsJsonArray("cameras")));
        CommunityHandlers.install(this);
    }

    public AppServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The data the answers are computed from; changes show in the next answers. */
    public JsonObject data() {
        return data;
    }

    /** Every request served so far, as path?query. */
    public List<String> requests() {
        return requests;
    }

    public void handle(String path, Answer answer) {
        http.createContext(path, exchange -> {
            URI uri = exchange.getRequestURI();
            requests.add(uri.getPath() + (uri.getQuery() == null ? "" : "?" + uri.getQuery()));
            int status = 200;
            String json;
            try {
                json = gson.toJson(answer.answer(exchange, query(uri.getRawQuery())));
            } catch (Refused e) {
                status = e.status;
                json = gson.toJson(Collections.singletonMap("state", 0));
            } catch (Exception e) {
                status = 500;
                json = gson.toJson(Collections.singletonMap("result", "ERROR"));
            }
            send(exchange, status, json);
        });
    }

    /** A data file next to this class. */
    static JsonElement load(String name) throws IOException {
        try (InputStreamReader in = new InputStreamReader(AppServer.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonArray changedSince(String list, Instant since) {
        JsonArray changed = new JsonArray();
        for (JsonElement record : data.getAsJsonArray(list)) {
            if (!Instant.parse(record.getAsJsonObject().get("changed").getAsString()).isBefore(since)) {
                changed.add(record);
            }
        }
        return changed;
    }

    private static JsonObject result(JsonArray records) {
        JsonObject result = new JsonObject();
        result.addProperty("result", "OK");
        result.add("data", records);
        return result;
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
