package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the pattern-evolving server, which cannot be had: it evolves nothing. POST /Evolve
 * takes a dataset and answers {"id"}; GET /Status?id= answers {"done":true,"result"}, the
 * alternation of the texts that the dataset's own matches mark; GET /CancelResults?id= deletes the
 * dataset, and answers 404 for an id it does not hold. Run: java stubs/server/ModelServer.java [port]
 */
public final class ModelServer {

    public final Map<String, String> results = new ConcurrentHashMap<>();
    public final AtomicInteger ids = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        HttpServer server = new ModelServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Evolve", exchange -> {
            String id = String.valueOf(ids.incrementAndGet());
            results.put(id, evolve(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            answer(exchange, 200, "{\"id\":\"" + id + "\"}");
        });
        server.createContext("/Status", exchange -> {
            String result = results.get(id(exchange));
            answer(exchange, result == null ? 404 : 200, result == null ? "{}" : "{\"done\":true,\"result\":" + quote(result) + "}");
        });
        server.createContext("/CancelResults", exchange -> {
            boolean held = results.remove(id(exchange)) != null;
            answer(exchange, held ? 200 : 404, held ? "deleted" : "no such dataset");
        });
        server.start();
        return server;
    }

    static String id(HttpExchange exchange) {
        String query = exchange.getRequestURI().getQuery();
        return query == null ? "" : query.replaceFirst("^id=", "");
    }

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The alternation of the marked texts, each escaped, in the order they first occur. */
    @SuppressWarnings("unchecked")
    static String evolve(String dataset) {
        Set<String> marked = new LinkedHashSet<>();
        for (Object example : (List<Object>) ((Map<String, Object>) new Json(dataset).value()).get("examples")) {
            String text = (String) ((Map<String, Object>) example).get("string");
            for (Object match : (List<Object>) ((Map<String, Object>) example).get("match")) {
                Map<String, Object> range = (Map<String, Object>) match;
                String part = text.substring(((Number) range.get("start")).intValue(), ((Number) range.get("end")).intValue());
                marked.add(part.replaceAll("[\\\\^$.|?*+()\\[\\]{}]", "\\\\$0"));
            }
        }
        return String.join("|", marked);
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** Reads the JSON that the app sends: objects, arrays, strings, numbers, true, false, null. */
    static final class Json {
        final String s;
        int pos;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            char c = next();
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                for (pos++; next() != '}'; ) {
                    if (s.charAt(pos) == ',') {
                        pos++;
                        continue;
                    }
                    String key = string();
                    next();
                    pos++; // ':'
                    map.put(key, value());
                }
                pos++;
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                for (pos++; next() != ']'; ) {
                    if (s.charAt(pos) == ',') pos++;
                    else list.add(value());
                }
                pos++;
                return list;
            }
            if (c == '"') return string();
            int start = pos;
            while (pos < s.length() && ",}] \n\r\t".indexOf(s.charAt(pos)) < 0) pos++;
            String word = s.substring(start, pos);
            if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
            return word.equals("null") ? null : Double.valueOf(word);
        }

        char next() {
            while (Character.isWhitespace(s.charAt(pos))) pos++;
            return s.charAt(pos);
        }

        String string() {
            StringBuilder out = new StringBuilder();
            for (pos++; s.charAt(pos) != '"'; pos++) {
                char c = s.charAt(pos);
                if (c == '\\') {
                    c = s.charAt(++pos);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(pos + 1, pos + 5), 16);
                        pos += 4;
                    } else if ("bfnrt".indexOf(c) >= 0) {
                        c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                    }
                }
                out.append(c);
            }
            pos++;
            return out.toString();
        }
    }
}
