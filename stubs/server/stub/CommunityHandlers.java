// STAND-IN, not part of the app: the login, forum and film calls of the app's server stand-in (see README).
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN, not part of the app: the users, forum and works calls of the app's server, which
 * AppServer installs. Its data file community-data.json (next to this file) holds users,
 * messages and works; the forum threads are the series of AppServer's lenses. Every answer is
 * computed from that data and the request, and what is posted is stored for the next answers:
 * <ul>
 * <li>POST /login {email,password}: a stored user gets {"state":1,"info":{"token","user"}}, the
 * token of a new session; anything else is refused (401);</li>
 * <li>POST /register {name,surname,email,repeatemail,acceptterms}: stores the user with a new
 * password (the one the app says is e-mailed); an e-mail in use is refused (409), a form
 * incomplete or with e-mails that differ too (400);</li>
 * <li>POST /recover {email}: gives a known user a new password; an unknown e-mail is refused
 * (404);</li>
 * <li>GET /forum?offset=N: a page of the threads, one per serie with nc its number of messages,
 * as {"total","data"};</li>
 * <li>GET /forumMessages?id=SERIE&amp;offset=N: a page of the messages of a thread, newest
 * first;</li>
 * <li>POST /forumMessage {title,texto,idproduct}, header Authorization = session token: stores the
 * message under the session's user and answers it; no session (401), a field missing or an
 * unknown thread (400) are refused;</li>
 * <li>POST /work {job,imdb:{reference,title,description,img},lenses:[{idlens,lensSerie,nameSerie,
 * nseries}]}, with the session token: stores the user's work; refused as above;</li>
 * <li>GET /filmLenses?imdb=ID: the lenses of the works of that film, as
 * {IDLENS,SERIE,FOCAL,NSERIES};</li>
 * <li>GET /lensFilms?id=LENS: the films of the works that used that lens, as
 * {title,description,img,nseries}.</li>
 * </ul>
 */
class CommunityHandlers {

    /** Items in one page of threads or messages. */
    static final int PAGE = 5;

    private final JsonObject catalogue;
    private final JsonArray users;
    private final JsonArray messages;
    private final JsonArray works;
    /** Session token -> e-mail of the user logged in with it. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    private CommunityHandlers(JsonObject catalogue, JsonObject data) {
        this.catalogue = catalogue;
        users = data.getAsJsonArray("users");
        messages = data.getAsJsonArray("messages");
        works = data.getAsJsonArray("works");
    }

    static void install(AppServer server) throws IOException {
        CommunityHandlers c = new CommunityHandlers(server.data(), AppServer.load("community-data.json").getAsJsonObject());
        server.handle("/login", (exchange, query) -> c.login(body(exchange)));
        server.handle("/register", (exchange, query) -> c.register(body(exchange)));
        server.handle("/recover", (exchange, query) -> c.recover(body(exchange)));
        server.handle("/forum", (exchange, query) -> page(c.threads(), query));
        server.handle("/forumMessages", (exchange, query) -> page(c.messagesOf(Integer.parseInt(query.get("id"))), query));
        server.handle("/forumMessage", (exchange, query) -> c.post(c.user(exchange), body(exchange)));
        server.handle("/work", (exchange, query) -> c.work(c.user(exchange), body(exchange)));
        server.handle("/filmLenses", (exchange, query) -> all(c.lensesOf(query.get("imdb"))));
        server.handle("/lensFilms", (exchange, query) -> all(c.filmsOf(query.get("id"))));
    }

    private synchronized Object login(JsonObject login) throws AppServer.Refused {
        JsonObject user = find(text(login, "email"));
        if (user == null || !text(user, "password").equals(text(login, "password"))) {
            throw new AppServer.Refused(401);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, text(user, "email"));
        JsonObject info = new JsonObject();
        info.addProperty("token", token);
        info.addProperty("user", text(user, "name") + " " + text(user, "surname"));
        return state(info);
    }

    private synchronized Object register(JsonObject form) throws AppServer.Refused {
        String email = text(form, "email");
        if (email.isEmpty() || !email.equals(text(form, "repeatemail")) || text(form, "name").isEmpty()
                || text(form, "surname").isEmpty() || !"1".equals(text(form, "acceptterms"))) {
            throw new AppServer.Refused(400);
        }
        if (find(email) != null) {
            throw new AppServer.Refused(409);
        }
        JsonObject user = new JsonObject();
        for (String key : new String[]{"name", "surname", "email"}) {
            user.addProperty(key, text(form, key));
        }
        user.addProperty("password", newPassword());
        users.add(user);
        JsonObject info = new JsonObject();
        info.addProperty("user", text(user, "name") + " " + text(user, "surname"));
        return state(info);
    }

    private synchronized Object recover(JsonObject form) throws AppServer.Refused {
        JsonObject user = find(text(form, "email"));
        if (user == null) {
            throw new AppServer.Refused(404);
        }
        user.addProperty("password", newPassword());
        return state(null);
    }

    /** The series of the catalogue's lenses, each once, in the order they first appear. */
    private synchronized List<JsonElement> threads() {
        List<JsonElement> threads = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonElement lens : catalogue.getAsJsonArray("lens")) {
            JsonObject l = lens.getAsJsonObject();
            JsonObject serie = l.getAsJsonObject("serieJSon");
            if (seen.contains(text(serie, "id"))) {
                continue;
            }
            seen.add(text(serie, "id"));
            JsonObject thread = new JsonObject();
            thread.add("prodid", serie.get("id"));
            thread.add("prodname", serie.get("name"));
            thread.add("prodmanufac", name(l, "manufacturerJSon"));
            thread.add("prodfamily", name(l, "markJSon"));
            thread.add("prodtype", name(l, "typeLensJSon"));
            thread.addProperty("nc", messagesOf(serie.get("id").getAsInt()).size());
            thread.add("PATH_IMAGE", serie.get("pathImage"));
            threads.add(thread);
        }
        return threads;
    }

    private synchronized List<JsonElement> messagesOf(int prodid) {
        List<JsonElement> of = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getAsJsonObject().get("prodid").getAsInt() == prodid) {
                of.add(messages.get(i));
            }
        }
        return of;
    }

    private synchronized Object post(JsonObject user, JsonObject form) throws AppServer.Refused {
        if (text(form, "title").isEmpty() || text(form, "texto").isEmpty() || !form.has("idproduct")) {
            throw new AppServer.Refused(400);
        }
        boolean known = false;
        for (JsonElement thread : threads()) {
            known |= thread.getAsJsonObject().get("prodid").equals(form.get("idproduct"));
        }
        if (!known) {
            throw new AppServer.Refused(400);
        }
        JsonObject message = new JsonObject();
        message.add("prodid", form.get("idproduct"));
        message.addProperty("username", text(user, "name") + " " + text(user, "surname"));
        message.addProperty("creationdate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        message.add("title", form.get("title"));
        message.add("texto", form.get("texto"));
        messages.add(message);
        return state(message);
    }

    private synchronized Object work(JsonObject user, JsonObject work) throws AppServer.Refused {
        if (!work.has("imdb") || text(work.getAsJsonObject("imdb"), "reference").isEmpty()
                || !work.has("lenses") || work.getAsJsonArray("lenses").size() == 0) {
            throw new AppServer.Refused(400);
        }
        work.add("email", user.get("email"));
        works.add(work);
        return state(null);
    }

    private synchronized List<JsonElement> lensesOf(String imdb) {
        List<JsonElement> lenses = new ArrayList<>();
        for (JsonElement work : works) {
            if (text(work.getAsJsonObject().getAsJsonObject("imdb"), "reference").equals(imdb)) {
                for (JsonElement lens : work.getAsJsonObject().getAsJsonArray("lenses")) {
                    JsonObject l = lens.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.add("IDLENS", l.get("idlens"));
                    row.add("SERIE", l.get("nameSerie"));
                    row.add("FOCAL", l.get("lensSerie"));
                    row.add("NSERIES", l.get("nseries"));
                    lenses.add(row);
                }
            }
        }
        return lenses;
    }

    private synchronized List<JsonElement> filmsOf(String idLens) {
        List<JsonElement> films = new ArrayList<>();
        for (JsonElement work : works) {
            for (JsonElement lens : work.getAsJsonObject().getAsJsonArray("lenses")) {
                if (text(lens.getAsJsonObject(), "idlens").equals(idLens)) {
                    JsonObject film = work.getAsJsonObject().getAsJsonObject("imdb").deepCopy();
                    film.remove("reference");
                    film.add("nseries", lens.getAsJsonObject().get("nseries"));
                    films.add(film);
                }
            }
        }
        return films;
    }

    /** The user of the session whose token the request carries. */
    private JsonObject user(HttpExchange exchange) throws AppServer.Refused {
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject user = token == null ? null : find(sessions.get(token));
        if (user == null) {
            throw new AppServer.Refused(401);
        }
        return user;
    }

    private synchronized JsonObject find(String email) {
        for (JsonElement user : users) {
            if (text(user.getAsJsonObject(), "email").equalsIgnoreCase(email == null ? "" : email)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static String newPassword() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** A string member, "" when absent or null. */
    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    /** The name of a nested object, such as the manufacturer of a lens; null when absent. */
    private static JsonElement name(JsonObject lens, String key) {
        JsonElement value = lens.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsJsonObject().get("name");
    }

    private static JsonObject state(JsonObject info) {
        JsonObject answer = new JsonObject();
        answer.addProperty("state", 1);
        answer.add("info", info);
        return answer;
    }

    private static JsonObject page(List<JsonElement> items, Map<String, String> query) {
        int offset = Math.min(Integer.parseInt(query.getOrDefault("offset", "0")), items.size());
        return list(items.size(), items.subList(offset, Math.min(offset + PAGE, items.size())));
    }

    private static JsonObject all(List<JsonElement> items) {
        return list(items.size(), items);
    }

    private static JsonObject list(int total, List<JsonElement> items) {
        JsonObject answer = new JsonObject();
        answer.addProperty("total", total);
        JsonArray data = new JsonArray();
        items.forEach(data::add);
        answer.add("data", data);
        return answer;
    }
}
