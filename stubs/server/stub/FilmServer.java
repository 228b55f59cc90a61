// STAND-IN, not part of the app: the film database service that the film screens query (see README).
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Locale;
import java.util.Map;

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
        films = AppServer.load("film-data.json").getAsJsonArray();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(baseUrl).getPort()), 0);
        http.createContext("/", exchange -> {
            Map<String, String> query = AppServer.query(exchange.getRequestURI().getRawQuery());
            JsonObject answer = query.containsKey("s") ? search(query.get("s")) : find(query.get("i"));
            int status = answer != null ? 200 : 404;
            if (answer == null) {
                answer = notFound("Incorrect IMDb ID.");
            }
            AppServer.send(exchange, status, gson.toJson(answer));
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
