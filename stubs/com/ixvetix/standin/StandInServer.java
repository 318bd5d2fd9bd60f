/*
 * Stand-in for the app's remote servers (its HTTP APIs), which cannot be had here: a small HTTP
 * server on loopback that stores what it is sent and answers from that. Each part of the app adds
 * its own calls in a file of its own, com.ixvetix.standin.<Part>Routes, with a static register()
 * that calls route(...). The app's base URLs come from the setting read by baseUrl().
 */
package com.ixvetix.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
    /** The port: system property standin.port, else 18765. */
    public static final int PORT = Integer.getInteger("standin.port", 18765);
    private static final String[] PARTS = {"Core", "Shell", "StudyBase", "Video", "StudyHome", "StudyReport",
            "Im", "Yiyaoren", "Profession", "Agora", "Content", "Pay"};
    private static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    private static final Map<String, List<Map<String, Object>>> TABLES = new HashMap<>();
    public static final Gson GSON = new Gson();
    private static HttpServer server;

    public interface Handler {
        /** Returns what to answer: a String as it is, a byte[] as a file's bytes, anything else as JSON. */
        Object handle(Request request) throws Exception;
    }

    public static class Request {
        public final String method;
        public final String path;
        public final String body;
        /** The body's bytes as sent (a file's bytes, which body, read as UTF-8, does not keep). */
        public byte[] bytes;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        Request(String method, String path, String query, String body, String contentType) {
            this.method = method;
            this.path = path;
            this.body = body;
            parseForm(query);
            if (contentType != null && contentType.contains("json")) {
                JsonObject json = json();
                if (json != null) {
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            } else {
                parseForm(body);
            }
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty() || s.trim().startsWith("{")) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                try {
                    if (i > 0) params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                } catch (Exception ignored) {
                }
            }
        }

        /** The body as a JSON object, or null. */
        public JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                return e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (Exception e) {
                return null;
            }
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** Answers requests to path (or, where path ends with "*", to every path that starts with the rest). */
    public static synchronized void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** A stored table of records, made on first use. */
    public static synchronized List<Map<String, Object>> table(String name) {
        return TABLES.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** A copy of a table's rows, to walk while requests add to it. */
    public static List<Map<String, Object>> snapshot(String table) {
        List<Map<String, Object>> rows = table(table);
        synchronized (rows) {
            return new ArrayList<>(rows);
        }
    }

    /** The first row of the table whose key holds value (compared as text); null if none. */
    public static Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> row : snapshot(table)) {
            if (value != null && String.valueOf(value).equals(String.valueOf(row.get(key)))) return row;
        }
        return null;
    }

    /** What a route answers for a thing it does not hold: HTTP 404. */
    public static final Object NOT_FOUND = new Object();

    /** The answer envelope the clients read: resultCode 1 and the data. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("resultCode", 1);
        out.put("resultMsg", "success");
        out.put("data", data);
        return out;
    }

    /** A refusal: its code and message, no data. */
    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("resultCode", code);
        out.put("resultMsg", msg);
        return out;
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + PORT;
    }

    /** Starts the server (once) with every part's routes; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            for (String part : PARTS) {
                try {
                    Class.forName("com.ixvetix.standin." + part + "Routes").getMethod("register").invoke(null);
                } catch (ClassNotFoundException ignored) {
                } catch (ReflectiveOperationException e) {
                    throw new IOException(e);
                }
            }
            // the HTTP calls reach it through the socket stand-in, which holds PORT
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StandInServer::serve);
            server.start();
            SocketServer.start(PORT, server.getAddress().getPort());
        }
        return baseUrl();
    }

    /** Stops the server and forgets what it stored. */
    public static void stop() {
        HttpServer running;
        synchronized (StandInServer.class) {
            running = server;
            server = null;
            TABLES.clear();
            ROUTES.clear();
        }
        // outside the lock: stopping waits for the request in hand, whose handler may need it
        if (running != null) {
            SocketServer.stop();
            running.stop(0);
        }
    }

    private static Handler find(String path) {
        synchronized (StandInServer.class) {
            Handler h = ROUTES.get(path);
            if (h != null) return h;
            String best = null;
            for (String p : ROUTES.keySet()) {
                if (p.endsWith("*") && path.startsWith(p.substring(0, p.length() - 1)) && (best == null || p.length() > best.length())) {
                    best = p;
                }
            }
            return best == null ? null : ROUTES.get(best);
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("//+", "/");
        byte[] sent = read(ex.getRequestBody());
        Request req = new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), new String(sent, StandardCharsets.UTF_8),
                ex.getRequestHeaders().getFirst("Content-Type"));
        req.bytes = sent;
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            if (!e.getValue().isEmpty()) req.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        }
        Handler h = find(path);
        int status = 200;
        String out;
        byte[] file = null;
        try {
            Object r = h == null ? NOT_FOUND : h.handle(req);
            if (r == NOT_FOUND) {
                status = 404;
                out = "{\"resultCode\":404,\"resultMsg\":\"not found: " + path + "\"}";
            } else {
                if (r instanceof byte[]) file = (byte[]) r;
                out = r instanceof String ? (String) r : file != null ? "" : GSON.toJson(r);
            }
        } catch (Exception e) {
            status = 500;
            out = "{\"resultCode\":500,\"resultMsg\":\"" + e + "\"}";
        }
        byte[] bytes = file != null ? file : out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream" : "application/json; charset=utf-8");
        // no kept-alive connections: a client's pooled one would outlive a stop() and hang the next call
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }
}
