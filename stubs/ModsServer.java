// Replacement of the mods API server for runs and tests on this machine (the real server can't be had):
// an in-process HTTP server on 127.0.0.1 (free port) that serves the check address /Among, the mod list
// (/api/addons, sorted and filtered by category), search (/api/search), mod pages (POST /api/page),
// generated images (/images/*.png) and generated download files (/files/*), all from the data file
// stubs/mods.json (system property stubs.data).
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ModsServer {
    private static final int PAGE_SIZE = 10;
    private static final String JSON = "application/json; charset=utf-8";
    private static final String[] SUMMARY = {"title", "support", "category", "image", "rates", "views", "url"};

    private final Gson gson = new Gson();
    private final List<JsonObject> mods = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor;
    private final String base; // "http://127.0.0.1:<port>", no trailing slash
    private volatile String location;

    public static ModsServer start(String location) throws IOException {
        ModsServer s = new ModsServer(System.getProperty("stubs.data", "stubs/mods.json"));
        s.setLocation(location);
        s.server.start();
        return s;
    }

    private ModsServer(String dataFile) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            for (JsonElement e : gson.fromJson(r, JsonArray.class)) mods.add(e.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mods-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String url() { return base + "/"; }

    public String checkUrl() { return url() + "Among"; }

    public void setLocation(String location) { this.location = location; }

    public List<String> requests() {
        synchronized (requests) { return new ArrayList<>(requests); }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String method = ex.getRequestMethod();
            String raw = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
            synchronized (requests) { requests.add(method + " " + raw); }
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            String path = uri.getPath();
            Map<String, String> q = query(uri.getRawQuery());
            boolean get = method.equals("GET");
            if (get && path.equals("/Among")) {
                String loc = location;
                if (loc != null) {
                    ex.getResponseHeaders().set("Location", loc);
                    send(ex, 302, null, null);
                } else {
                    send(ex, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
                }
            } else if (get && path.equals("/api/addons")) {
                int page = number(q.get("page"), 1);
                String category = q.getOrDefault("category", "all");
                List<JsonObject> list = sorted(q.get("sort"));
                if (!category.equalsIgnoreCase("all")) list.removeIf(m -> !str(m, "category").equalsIgnoreCase(category));
                sendList(ex, list, (page - 1) * PAGE_SIZE, page == 1);
            } else if (get && path.equals("/api/search")) {
                int page = number(q.get("page"), 1), offset = number(q.get("offset"), 0);
                String needle = q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject m : sorted("date")) {
                    String hay = (str(m, "title") + "\n" + str(m, "category") + "\n" + str(m, "text")).toLowerCase(Locale.ROOT);
                    if (hay.contains(needle)) found.add(m);
                }
                int start = offset > 0 ? offset - 1 : (page - 1) * PAGE_SIZE;
                sendList(ex, found, start, offset == 0 && page == 1);
            } else if (method.equals("POST") && path.equals("/api/page")) {
                JsonObject mod = find(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (mod == null) send(ex, 404, null, null);
                else send(ex, 200, JSON, gson.toJson(full(mod)).getBytes(StandardCharsets.UTF_8));
            } else if (get && path.startsWith("/images/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring("/images/".length())));
            } else if (get && path.startsWith("/files/") && isDownload(path.substring("/files/".length()))) {
                send(ex, 200, "application/octet-stream", file(path.substring("/files/".length())));
            } else {
                send(ex, 404, null, null);
            }
        } catch (RuntimeException e) {
            send(ex, 500, null, null);
        } finally {
            ex.close();
        }
    }

    private void sendList(HttpExchange ex, List<JsonObject> list, int start, boolean emptyOk) throws IOException {
        JsonArray out = new JsonArray();
        for (int i = Math.max(start, 0); i < list.size() && out.size() < PAGE_SIZE; i++) out.add(summary(list.get(i)));
        if (out.size() == 0 && !emptyOk) send(ex, 404, null, null);
        else send(ex, 200, JSON, gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (body == null || body.length == 0) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private List<JsonObject> sorted(String key) {
        Comparator<JsonObject> c;
        if ("rating".equals(key)) c = Comparator.comparingDouble((JsonObject m) -> decimal(str(m, "rates"))).reversed();
        else if ("views".equals(key)) c = Comparator.comparingDouble((JsonObject m) -> decimal(str(m, "views"))).reversed();
        else if ("title".equals(key)) c = Comparator.comparing((JsonObject m) -> str(m, "title"), String.CASE_INSENSITIVE_ORDER);
        else c = Comparator.comparing((JsonObject m) -> str(m, "date")).reversed();
        List<JsonObject> list = new ArrayList<>(mods);
        list.sort(c);
        return list;
    }

    private JsonObject summary(JsonObject m) {
        JsonObject s = new JsonObject();
        for (String k : SUMMARY) if (m.has(k)) s.add(k, m.get(k));
        absolute(s, "image");
        return s;
    }

    private JsonObject full(JsonObject m) {
        JsonObject f = m.deepCopy();
        absolute(f, "image");
        for (String list : new String[] {"images", "downloads"}) {
            if (!f.has(list) || !f.get(list).isJsonArray()) continue;
            for (JsonElement e : f.getAsJsonArray(list)) if (e.isJsonObject()) absolute(e.getAsJsonObject(), "url");
        }
        return f;
    }

    private void absolute(JsonObject o, String key) {
        String v = str(o, key);
        if (v.startsWith("/")) o.addProperty(key, base + v);
    }

    private JsonObject find(String body) {
        try {
            JsonElement e = gson.fromJson(body, JsonElement.class);
            String url = e != null && e.isJsonObject() ? str(e.getAsJsonObject(), "url") : "";
            for (JsonObject m : mods) if (!url.isEmpty() && url.equals(str(m, "url"))) return m;
        } catch (RuntimeException ignored) { // bad body: 404
        }
        return null;
    }

    private boolean isDownload(String fileName) {
        for (JsonObject m : mods) {
            if (!m.has("downloads") || !m.get("downloads").isJsonArray()) continue;
            for (JsonElement d : m.getAsJsonArray("downloads"))
                if (d.isJsonObject() && fileName.equals(str(d.getAsJsonObject(), "fileName"))) return true;
        }
        return false;
    }

    private static byte[] file(String fileName) {
        String line = "file " + fileName + "\n";
        StringBuilder sb = new StringBuilder();
        while (sb.length() < 20 * 1024) sb.append(line);
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            try {
                q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | UnsupportedEncodingException ignored) {
                q.put(k, v);
            }
        }
        return q;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static double decimal(String s) {
        try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static int number(String s, int dflt) {
        try { return s == null ? dflt : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return dflt; }
    }
}
