// Small working replacement for the app's API server, which can't be had here. It serves the paths
// of lang.language.toUkrainian.api.ApiService on this machine's loopback address: the notification,
// slides, app ads and lessons from stubs/server/api-data.json, and user accounts kept in memory.
// Run: ApiServer.start(port), or main(port).
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serves JSON over HTTP on the loopback address, from the data file read once at start and from
 * user accounts held only in memory. Every request goes through the single root context into
 * handle, inside a lock on the one ApiServer, so requests are handled one at a time. The first
 * path segment picks the answer, and any segment without its own case is looked up among the
 * slides. Login maps a random token to the user object itself, so later profile updates show
 * through that token. Profiles are sent as deep copies with the password removed.
 */
public class ApiServer {
    private static final Gson GSON = new Gson();

    private final JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();

    private ApiServer(JsonObject data) {
        this.data = data;
    }

    public static HttpServer start(int port) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/api-data.json")), StandardCharsets.UTF_8);
        ApiServer api = new ApiServer(GSON.fromJson(json, JsonObject.class));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            synchronized (api) {
                api.handle(exchange);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    private void handle(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().substring(1).split("/", -1);
        JsonObject body = ex.getRequestMethod().equals("POST")
                ? GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class)
                : null;
        switch (path[0]) {
            case "":
                reply(ex, 200, data.get("notification"));
                break;
            case "notification-times":
                reply(ex, 200, data.get("notificationTimes"));
                break;
            case "appads":
                reply(ex, data.getAsJsonObject("appads").get(path[1]));
                break;
            case "lessons":
                reply(ex, data.getAsJsonObject("lessons").get(path[2]));
                break;
            case "register":
                if (find("email", body.get("email")) != null) {
                    reply(ex, 409, message("This email is already registered"));
                } else {
                    body.addProperty("id", users.size() + 1);
                    users.add(body);
                    reply(ex, 200, message("Registered"));
                }
                break;
            case "check_user_exists": {
                String email = ex.getRequestURI().getQuery().replaceFirst("^email=", "");
                JsonObject answer = new JsonObject();
                answer.addProperty("exists", find("email", GSON.toJsonTree(email)) != null);
                reply(ex, 200, answer);
                break;
            }
            case "login": {
                JsonObject user = find("email", body.get("email"));
                if (user == null || !user.get("password").equals(body.get("password"))) {
                    reply(ex, 401, message("Wrong email or password"));
                } else {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, user);
                    JsonObject answer = new JsonObject();
                    answer.addProperty("token", token);
                    reply(ex, 200, answer);
                }
                break;
            }
            case "updateUserProfile":
            case "updateLanguage": {
                JsonObject user = path[0].equals("updateLanguage") ? find("email", body.get("email")) : find("id", body.get("id"));
                if (user == null) {
                    reply(ex, 404, message("No such user"));
                } else {
                    body.entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
                    reply(ex, 200, message("Updated"));
                }
                break;
            }
            case "getUserProfileByEmail":
                reply(ex, profile(find("email", GSON.toJsonTree(path[1]))));
                break;
            case "getUserProfile":
                reply(ex, profile(find("id", GSON.toJsonTree(Integer.parseInt(path[1])))));
                break;
            case "user": {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                JsonObject user = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
                if (user == null) {
                    reply(ex, 401, message("Unknown token"));
                } else {
                    reply(ex, 200, profile(user));
                }
                break;
            }
            default:
                reply(ex, data.getAsJsonObject("slides").get(path[0]));
        }
    }

    private JsonObject find(String key, JsonElement value) {
        for (JsonObject user : users) {
            if (user.get(key).equals(value)) {
                return user;
            }
        }
        return null;
    }

    /** The user without the password; null for no user. */
    private static JsonObject profile(JsonObject user) {
        if (user == null) {
            return null;
        }
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        return profile;
    }

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer;
    }

    /** The found answer, or 404 when there is none. */
    private static void reply(HttpExchange ex, JsonElement found) throws IOException {
        if (found == null) {
            reply(ex, 404, message("Not found"));
        } else {
            reply(ex, 200, found);
        }
    }

    private static void reply(HttpExchange ex, int code, JsonElement answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
