// Stand-in for the sticker web service, which cannot be had: serves the packs, FAQs, images and
// pack zips of stubs/server/data.json on http://127.0.0.1:8089/ and keeps feedback and download
// counts in memory.

package stickerservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StickerServer {

    public static final int PORT = 8089;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT + "/";
    public static final int PAGE_SIZE = 4;

    private static final String DIR = "stubs/server/";
    private static final String FILES_URL = BASE_URL + "files/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static StickerServer running;

    private final HttpServer server;
    private final Data data;
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();

    /** A feedback entry as POST /feedback received it. */
    public static final class Feedback {
        public final String app;
        public final String name;
        public final String email;
        public final String message;

        Feedback(String app, String name, String email, String message) {
            this.app = app;
            this.name = name;
            this.email = email;
            this.message = message;
        }
    }

    private static class Data {
        List<Pack> packs;
        Map<String, List<Faq>> faqs;
    }

    private static class Pack {
        int id;
        String identifier;
        String title;
        String publisher;
        String created;
        int downloads;
        String tray;
        List<String> stickers;
    }

    private static class Faq {
        String question;
        String answer;
    }

    private interface Endpoint {
        void handle(HttpExchange exchange, Map<String, String> params) throws IOException;
    }

    private StickerServer() throws IOException {
        data = GSON.fromJson(new String(Files.readAllBytes(Paths.get(DIR + "data.json")),
                StandardCharsets.UTF_8), Data.class);
        for (Pack pack : data.packs) {
            List<String> names = new ArrayList<>();
            names.add(pack.tray);
            names.addAll(pack.stickers);
            ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
                for (String name : names) {
                    byte[] bytes = Files.readAllBytes(Paths.get(DIR + "files/" + name));
                    files.put(name, bytes);
                    zip.putNextEntry(new ZipEntry(name));
                    zip.write(bytes);
                    zip.closeEntry();
                }
            }
            files.put(pack.identifier + ".zip", zipBytes.toByteArray());
        }

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        route("/sticker_packs", "POST", this::stickerPacks);
        route("/sticker_pack", "GET", this::stickerPack);
        route("/faqs", "GET", this::faqs);
        route("/feedback", "POST", this::feedback);
        route("/downloads", "POST", this::downloads);
        route("/files/", "GET", this::file);
        server.start();
    }

    /** Starts the server on port 8089 once per JVM; later calls return the running instance. */
    public static synchronized StickerServer start() {
        if (running == null) {
            try {
                running = new StickerServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    /** The feedback entries received so far, oldest first. */
    public synchronized List<Feedback> getFeedback() {
        return new ArrayList<>(feedback);
    }

    /** The download count of the pack with that identifier, or -1 if there is none. */
    public synchronized int getDownloads(String identifier) {
        Pack pack = packWithIdentifier(identifier);
        return pack == null ? -1 : pack.downloads;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Sticker stand-in server on " + BASE_URL);
        Thread.currentThread().join();
    }

    private void stickerPacks(HttpExchange exchange, Map<String, String> params) throws IOException {
        Comparator<Pack> order = order(params.get("sortBy"));
        if (order == null) {
            sendResult(exchange, "failure", null);
            return;
        }
        // The app sends back the identifiers of the packs it already lists.
        Set<String> shown = new HashSet<>();
        for (String identifier : params.getOrDefault("packIds", "").split(",")) {
            shown.add(identifier.trim());
        }
        JsonObject body = new JsonObject();
        synchronized (this) {
            List<Pack> rest = new ArrayList<>();
            for (Pack pack : data.packs) {
                if (!shown.contains(pack.identifier)) {
                    rest.add(pack);
                }
            }
            rest.sort(order.thenComparingInt(p -> p.id));
            JsonArray page = new JsonArray();
            for (Pack pack : rest.subList(0, Math.min(PAGE_SIZE, rest.size()))) {
                page.add(packJson(pack));
            }
            JsonArray all = new JsonArray();
            for (Pack pack : data.packs) {
                JsonObject summary = new JsonObject();
                summary.addProperty("id", pack.id);
                summary.addProperty("title", pack.title);
                summary.addProperty("imageUrl", FILES_URL + pack.tray);
                all.add(summary);
            }
            body.addProperty("result", "success");
            body.add("data", page);
            body.add("allStickers", all);
        }
        sendJson(exchange, body);
    }

    private static Comparator<Pack> order(String sortBy) {
        Comparator<Pack> date = Comparator.comparing(p -> LocalDate.parse(p.created));
        Comparator<Pack> title = Comparator.comparing(p -> p.title, String.CASE_INSENSITIVE_ORDER);
        switch (sortBy == null ? "" : sortBy) {
            case "newest":
                return date.reversed();
            case "oldest":
                return date;
            case "popular":
                return Comparator.comparingInt((Pack p) -> p.downloads).reversed();
            case "a_to_z":
                return title;
            case "z_to_a":
                return title.reversed();
            default:
                return null;
        }
    }

    private void stickerPack(HttpExchange exchange, Map<String, String> params) throws IOException {
        for (Pack pack : data.packs) {
            if (String.valueOf(pack.id).equals(params.get("id"))) {
                sendResult(exchange, "success", packJson(pack));
                return;
            }
        }
        sendResult(exchange, "failure", null);
    }

    private void faqs(HttpExchange exchange, Map<String, String> params) throws IOException {
        List<Faq> faqs = data.faqs.get(params.get("app_name"));
        if (faqs == null) {
            sendResult(exchange, "failure", null);
        } else {
            sendResult(exchange, "success", GSON.toJsonTree(faqs));
        }
    }

    private void feedback(HttpExchange exchange, Map<String, String> params) throws IOException {
        for (String field : new String[] {"app", "name", "email", "message"}) {
            if (params.getOrDefault(field, "").trim().isEmpty()) {
                sendResult(exchange, "failure", null);
                return;
            }
        }
        synchronized (this) {
            feedback.add(new Feedback(params.get("app"), params.get("name"), params.get("email"),
                    params.get("message")));
        }
        sendResult(exchange, "success", null);
    }

    private void downloads(HttpExchange exchange, Map<String, String> params) throws IOException {
        synchronized (this) {
            Pack pack = packWithIdentifier(params.get("identifier"));
            if (pack == null) {
                send(exchange, 404, null, null);
                return;
            }
            pack.downloads++;
        }
        send(exchange, 200, null, null);
    }

    private void file(HttpExchange exchange, Map<String, String> params) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] bytes = files.get(name);
        if (bytes == null) {
            send(exchange, 404, null, null);
        } else {
            String type = name.endsWith(".zip") ? "application/zip"
                    : name.endsWith(".png") ? "image/png" : "image/webp";
            send(exchange, 200, type, bytes);
        }
    }

    private Pack packWithIdentifier(String identifier) {
        for (Pack pack : data.packs) {
            if (pack.identifier.equals(identifier)) {
                return pack;
            }
        }
        return null;
    }

    private static JsonObject packJson(Pack pack) {
        JsonObject json = new JsonObject();
        json.addProperty("id", pack.id);
        json.addProperty("identifier", pack.identifier);
        json.addProperty("title", pack.title);
        json.addProperty("publisher", pack.publisher);
        json.addProperty("image", pack.tray);
        json.addProperty("trayImageUrl", FILES_URL + pack.tray);
        json.addProperty("stickerUrl", FILES_URL);
        json.addProperty("zipUrl", FILES_URL + pack.identifier + ".zip");
        json.addProperty("stickerImages", String.join(",", pack.stickers));
        return json;
    }

    private void route(String path, String method, Endpoint endpoint) {
        server.createContext(path, exchange -> {
            try {
                String requested = exchange.getRequestURI().getPath();
                if (!(path.endsWith("/") ? requested.startsWith(path) : requested.equals(path))) {
                    send(exchange, 404, null, null);
                } else if (!exchange.getRequestMethod().equals(method)) {
                    send(exchange, 405, null, null);
                } else {
                    String raw = method.equals("POST")
                            ? new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)
                            : exchange.getRequestURI().getRawQuery();
                    endpoint.handle(exchange, parseForm(raw));
                }
            } catch (IllegalArgumentException e) {
                send(exchange, 400, null, null);
            } finally {
                exchange.close();
            }
        });
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendResult(HttpExchange exchange, String result, JsonElement data)
            throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("result", result);
        if (data != null) {
            body.add("data", data);
        }
        sendJson(exchange, body);
    }

    private static void sendJson(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8",
                GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
    }
}
