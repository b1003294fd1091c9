package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backends (the content service and the studio service), JDK only:
 * java stubs/server/StubServer.java PORT [DATA_DIR] serves on 127.0.0.1. Answers come from the JSON
 * files in data/ and from the request; "{base}" in the data becomes this server's address. Sign-in
 * is a plain stand-in: the users of users.json plus those registered while it runs.
 */
public final class StubServer {
    private final Path data;
    private final String base;
    private final HttpServer server;
    private final List<Object> users;
    private final List<Object> interactions = new ArrayList<>();

    public StubServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        users = new ArrayList<>((List<?>) read("users"));
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("stub server on " + stub.base);
    }

    /** This server's address, e.g. http://127.0.0.1:8080 */
    public String base() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private Object read(String name) throws IOException {
        String text = new String(Files.readAllBytes(data.resolve(name + ".json")), StandardCharsets.UTF_8);
        return new Json(text.replace("{base}", base)).value();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/") || path.startsWith("/models/")) {
            Path file = data.resolve(path.substring(1, path.indexOf('/', 1))).resolve(Paths.get(path).getFileName().toString());
            byte[] bytes = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", path.startsWith("/images/") ? "image/png" : "model/gltf-binary");
            exchange.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            return;
        }
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String text = new String(bytes, StandardCharsets.UTF_8);
        Map<?, ?> body = text.startsWith("{") ? (Map<?, ?>) new Json(text).value() : Map.of();
        Map<String, Object> reply;
        synchronized (this) {
            reply = answer(path, body);
        }
        int status = reply == null ? 404 : reply.containsKey("status") ? ((Number) reply.remove("status")).intValue() : 200;
        byte[] out = (reply == null ? "{\"error\":404,\"message\":\"Not found\"}" : Json.write(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private Map<String, Object> answer(String path, Map<?, ?> body) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", 0);
        Map<?, ?> user = user(body.get("email"));
        switch (path) {
            case "/content/news":
            case "/content/products":
            case "/content/announcements": {
                String name = path.substring("/content/".length());
                reply.put(name, read(name));
                return reply;
            }
            case "/content/events": {
                List<Object> events = new ArrayList<>();
                for (Object event : (List<?>) read("events"))
                    if (String.valueOf(((Map<?, ?>) event).get("type")).equals(String.valueOf(body.get("type"))))
                        events.add(event);
                reply.put("events", events);
                return reply;
            }
            case "/content/product_info":
                reply.putAll((Map<String, ?>) read("product_info"));
                return reply;
            case "/content/login":
                if (user == null || !String.valueOf(user.get("password")).equals(body.get("password")))
                    return error(1, "Wrong email or password");
                // The token is random and never kept, so no later request here is checked against
                // it.
                reply.put("auth_token", UUID.randomUUID().toString());
                reply.put("email", user.get("email"));
                reply.put("member", Boolean.TRUE.equals(user.get("member")));
                return reply;
            case "/content/register":
                if (user != null)
                    return error(1, "This email is already registered");
                // Keeps the request body as the new user, with any password it carries; no email
                // is sent from here.
                users.add(body);
                reply.put("message", "Registered " + body.get("email") + ": the password is on its way by email");
                return reply;
            case "/content/forgot_password":
                if (user == null)
                    return error(2, "No account for " + body.get("email"));
                // Nothing is sent and the stored password stays as it was; only the reply is
                // produced.
                reply.put("message", "A new password was sent to " + body.get("email"));
                return reply;
            case "/studio/history": {
                Object history = ((Map<?, ?>) read("history")).get(body.get("email"));
                reply.put("history", history == null ? List.of() : history);
                return reply;
            }
            case "/placement/get_items":
            case "/recognition/recognizeImage":
                // licence servers: this stand-in has no valid licence to check against
                reply = error(401, "Invalid licence");
                reply.put("status", 403);
                return reply;
            case "/recognition/trackInteraction":
                interactions.add(body);
                return reply;
            case "/recognition/interactions":
                reply.put("interactions", new ArrayList<>(interactions));
                return reply;
            default:
                return null;
        }
    }

    private Map<?, ?> user(Object email) {
        for (Object user : users)
            if (email != null && String.valueOf(email).equalsIgnoreCase(String.valueOf(((Map<?, ?>) user).get("email"))))
                return (Map<?, ?>) user;
        return null;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", code);
        reply.put("message", message);
        return reply;
    }

    /** A small JSON reader (objects, arrays, strings, numbers, true, false, null) and writer. */
    static final class Json {
        private final String text;
        private int at;

        Json(String text) {
            this.text = text;
        }

        Object value() {
            skip();
            char c = text.charAt(at);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                while (next() != '}') {
                    String key = (String) value();
                    next();
                    at++;
                    map.put(key, value());
                    if (next() == ',') at++;
                }
                at++;
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                while (next() != ']') {
                    list.add(value());
                    if (next() == ',') at++;
                }
                at++;
                return list;
            }
            if (c == '"') {
                StringBuilder out = new StringBuilder();
                for (at++; text.charAt(at) != '"'; at++) {
                    char ch = text.charAt(at);
                    if (ch == '\\') {
                        ch = text.charAt(++at);
                        if (ch == 'u') {
                            ch = (char) Integer.parseInt(text.substring(at + 1, at + 5), 16);
                            at += 4;
                        } else if (ch == 'n') ch = '\n';
                        else if (ch == 't') ch = '\t';
                    }
                    out.append(ch);
                }
                at++;
                return out.toString();
            }
            int start = at;
            while (at < text.length() && ",}] \n\r\t".indexOf(text.charAt(at)) < 0) at++;
            String word = text.substring(start, at);
            if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
            if (word.equals("null")) return null;
            return word.contains(".") || word.contains("e") ? (Object) Double.valueOf(word) : (Object) Long.valueOf(word);
        }

        private char next() {
            skip();
            return text.charAt(at);
        }

        private void skip() {
            while (Character.isWhitespace(text.charAt(at))) at++;
        }

        static String write(Object value) {
            if (value instanceof Map) {
                StringBuilder out = new StringBuilder("{");
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                    out.append(out.length() > 1 ? "," : "").append(write(String.valueOf(entry.getKey()))).append(':').append(write(entry.getValue()));
                return out.append('}').toString();
            }
            if (value instanceof List) {
                StringBuilder out = new StringBuilder("[");
                for (Object item : (List<?>) value)
                    out.append(out.length() > 1 ? "," : "").append(write(item));
                return out.append(']').toString();
            }
            if (value instanceof String) {
                StringBuilder out = new StringBuilder("\"");
                for (char c : ((String) value).toCharArray())
                    out.append(c == '"' || c == '\\' ? "\\" + c : c == '\n' ? "\\n" : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                return out.append('"').toString();
            }
            return String.valueOf(value);
        }
    }
}
