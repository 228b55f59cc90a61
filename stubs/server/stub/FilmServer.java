// STAND-IN, not part of the app: the film database service that the film screens query (see README).
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * STAND-IN, not part of the app: the film database service that FilmListTask and FilmDetailTask
 * query, for the tests. A JDK HttpServer on this machine, on the port of the app's string
 * resource film_server_url, over its own data file film-data.json (next to this file). It answers
 * in the film database's format:
 * <ul>
 * <li>GET /?s=TEXT: the films whose title holds TEXT (any case), as
 * {"Search":[{Title,Year,imdbID}],"totalResults":"N","Response":"True"}; none found:
 * {"Response":"False","Error":...} without Search;</li>
 * <li>GET /?i=ID: the film with that id, all its fields; an unknown id: status 404.</li>
 * </ul>
 */
public class FilmServer {

    private final HttpServer http;
    private final JsonArray films;
    private final Gson gson = new Gson();

    public FilmServer(String baseUrl) throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                FilmServer.class.getResourceAsStream("film-data.json"), StandardCharsets.UTF_8)) {
            films = JsonParser.parseReader(in).getAsJsonArray();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(baseUrl).getPort()), 0);
        http.createContext("/", exchange -> {
            String raw = exchange.getRequestURI().getRawQuery();
            String search = raw != null && raw.startsWith("s=") ? URLDecoder.decode(raw.substring(2), StandardCharsets.UTF_8) : null;
            String id = raw != null && raw.startsWith("i=") ? URLDecoder.decode(raw.substring(2), StandardCharsets.UTF_8) : null;
            JsonObject answer = search != null ? search(search) : find(id);
            int status = answer != null ? 200 : 404;
            if (answer == null) {
                answer = notFound("Incorrect IMDb ID.");
            }
            byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    public FilmServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private JsonObject search(String text) {
        JsonArray found = new JsonArray();
        for (JsonElement film : films) {
            JsonObject f = film.getAsJsonObject();
            if (f.get("Title").getAsString().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                JsonObject brief = new JsonObject();
                for (String key : new String[]{"Title", "Year", "imdbID", "Poster"}) {
                    if (f.has(key)) {
                        brief.add(key, f.get(key));
                    }
                }
                found.add(brief);
            }
        }
        if (found.size() == 0) {
            return notFound("Movie not found!");
        }
        JsonObject answer = new JsonObject();
        answer.add("Search", found);
        answer.addProperty("totalResults", String.valueOf(found.size()));
        answer.addProperty("Response", "True");
        return answer;
    }

    private JsonObject find(String id) {
        for (JsonElement film : films) {
            if (film.getAsJsonObject().get("imdbID").getAsString().equals(id)) {
                JsonObject answer = film.getAsJsonObject().deepCopy();
                answer.addProperty("Response", "True");
                return answer;
            }
        }
        return null;
    }

    private static JsonObject notFound(String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Response", "False");
        answer.addProperty("Error", error);
        return answer;
    }
}
