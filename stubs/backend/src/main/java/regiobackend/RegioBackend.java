/*
 * Stand-in for the app's backend (udid, drawer categories, list data, detail pages, ads, images
 * and push registration), for local runs and tests. All answers are computed from the request and
 * regiobackend/data.json on the classpath.
 */
package regiobackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class RegioBackend {

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    private final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private final AtomicInteger sessions = new AtomicInteger();

    private RegioBackend(int port) throws IOException {
        // "{base}" in the data stands for this server's own address.
        String text;
        try (InputStream in = RegioBackend.class.getResourceAsStream("data.json")) {
            text = new String(readAll(in), StandardCharsets.UTF_8);
        }
        data = new Gson().fromJson(text.replace("{base}", "http://localhost:" + port + "/"), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts serving on 127.0.0.1 at the given port.
     */
    public static RegioBackend start(int port) {
        try {
            return new RegioBackend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The tokens stored by the push route, by udid.
     */
    public Map<String, String> pushTokens() {
        return pushTokens;
    }

    /**
     * The form of each request served so far, in arrival order, with its path under "path".
     */
    public List<Map<String, String>> requests() {
        return requests;
    }

    /**
     * Serves until killed; the port is args[0], 18080 by default.
     */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("RegioBackend on http://localhost:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = form(exchange);
        Map<String, String> request = new HashMap<>(form);
        request.put("path", path);
        requests.add(request);
        switch (path) {
            case "/udid.php":
                send(exchange, 200, "text/plain", UUID.randomUUID().toString());
                break;
            case "/filter.php":
                send(exchange, 200, "application/json", navigation(form).toString());
                break;
            case "/master.php":
                send(exchange, 200, "application/json", list(form).toString());
                break;
            case "/detail.php":
                detail(exchange, form.get("id"));
                break;
            case "/push/register":
                pushTokens.put(form.get("udid"), form.get("token"));
                JsonObject answer = new JsonObject();
                answer.addProperty("success", true);
                send(exchange, 200, "application/json", answer.toString());
                break;
            case "/ad.html":
                JsonObject ad = data.getAsJsonObject("adPage");
                send(exchange, 200, "text/html", page(str(ad, "headline"), "<h1>" + esc(str(ad, "headline")) + "</h1><p>"
                        + esc(str(ad, "text")) + "</p><p><a href=\"" + esc(str(ad, "link")) + "\">Mehr erfahren</a></p>"));
                break;
            default:
                if (path.startsWith("/img/") && path.endsWith(".png")) {
                    send(exchange, 200, "image/png", png(path.substring(5, path.length() - 4)));
                } else {
                    send(exchange, 404, "text/plain", "Not found: " + path);
                }
        }
    }

    /**
     * The children of parentCat (the top level when it is missing or empty), each with the count of
     * its entries and its subcategories' entries.
     */
    private JsonObject navigation(Map<String, String> form) {
        String parent = param(form, "parentCat", "");
        JsonArray categories = new JsonArray();
        for (JsonObject c : objects("categories")) {
            if (!str(c, "parent").equals(parent)) continue;
            Set<String> ids = subtree(str(c, "categoryID"));
            JsonObject category = c.deepCopy();
            category.remove("parent");
            category.addProperty("count", objects("entries").stream().filter(e -> ids.contains(str(e, "cat"))).count());
            category.addProperty("drilldown", ids.size() > 1 ? 1 : 0);
            categories.add(category);
        }
        JsonObject answer = new JsonObject();
        answer.add("categories", categories);
        if (parent.isEmpty()) answer.add("poweredBy", data.get("poweredBy"));
        return answer;
    }

    /**
     * The entries of cat and its subcategories or of the teaser list tl, filtered by s and select,
     * ordered by sort; teasers and ads only at the home level.
     */
    private JsonObject list(Map<String, String> form) {
        String cat = param(form, "cat", "");
        String tl = param(form, "tl", "");
        String s = param(form, "s", "").toLowerCase(Locale.ROOT);
        String sort = param(form, "sort", str(objects("sort").get(0), "id"));
        String select = param(form, "select", str(objects("select").get(0), "id"));
        boolean located = form.containsKey("lat") && form.containsKey("lng");
        double lat = located ? Double.parseDouble(form.get("lat")) : 0;
        double lng = located ? Double.parseDouble(form.get("lng")) : 0;

        Set<String> cats = subtree(cat);
        JsonObject teaserLists = data.getAsJsonObject("teaserLists");
        Set<String> listed = new HashSet<>();
        if (teaserLists.has(tl)) teaserLists.getAsJsonArray(tl).forEach(id -> listed.add(id.getAsString()));

        Comparator<JsonObject> order = Comparator.comparing(e -> str(e, "company"), Collator.getInstance(Locale.GERMAN));
        if (sort.equals("distance") && located) order = Comparator.comparingDouble(e -> meters(lat, lng, e));

        List<JsonObject> entries = objects("entries").stream()
                .filter(e -> !tl.isEmpty() ? listed.contains(str(e, "id")) : cat.isEmpty() || cats.contains(str(e, "cat")))
                .filter(e -> (str(e, "company") + "\n" + str(e, "description")).toLowerCase(Locale.ROOT).contains(s))
                .filter(e -> select.equals("all") || e.getAsJsonArray("tags").contains(new JsonPrimitive(select)))
                .sorted(order)
                .collect(Collectors.toList());

        JsonArray regioData = new JsonArray();
        for (JsonObject e : entries) {
            JsonObject entry = e.deepCopy();
            entry.remove("cat");
            entry.remove("tags");
            entry.addProperty("articleUrl", str(e, "id"));
            entry.addProperty("categoryName", str(category(str(e, "cat")), "description"));
            if (located) entry.addProperty("distance", distanceText(meters(lat, lng, e)));
            regioData.add(entry);
        }

        JsonObject menuObject = new JsonObject();
        menuObject.add("sortData", menu("sort", sort));
        menuObject.add("selectData", menu("select", select));

        // A request without a session starts a new one; the app sends the addon back from then on.
        JsonObject meta = new JsonObject();
        String session = form.containsKey("session") ? form.get("session") : String.valueOf(sessions.incrementAndGet());
        meta.addProperty("addon", "session=" + session);

        JsonObject teaserObject = new JsonObject();
        JsonObject answer = new JsonObject();
        if (cat.isEmpty() && tl.isEmpty() && s.isEmpty()) {
            teaserObject.add("teaserData", data.get("teasers"));
            answer.add("ads", data.get("ads"));
        }
        answer.add("meta", meta);
        answer.add("regioData", regioData);
        answer.add("teaserObject", teaserObject);
        answer.add("menuObject", menuObject);
        return answer;
    }

    /**
     * The choices of the sort or select menu with the chosen one active.
     */
    private JsonObject menu(String key, String chosen) {
        JsonArray items = new JsonArray();
        for (JsonObject m : objects(key)) {
            JsonObject item = m.deepCopy();
            item.addProperty("active", str(m, "id").equals(chosen) ? 1 : 0);
            items.add(item);
        }
        JsonObject menu = new JsonObject();
        menu.add("menuItems", items);
        return menu;
    }

    private void detail(HttpExchange exchange, String id) throws IOException {
        JsonObject e = objects("entries").stream().filter(it -> str(it, "id").equals(id)).findFirst().orElse(null);
        if (e == null) {
            send(exchange, 404, "text/plain", "Unknown entry: " + id);
            return;
        }
        String map = "https://www.openstreetmap.org/?mlat=" + str(e, "latitude") + "&mlon=" + str(e, "longitude");
        send(exchange, 200, "text/html", page(str(e, "company"), "<h1>" + esc(str(e, "company")) + "</h1><p>"
                + esc(str(category(str(e, "cat")), "description")) + "</p><p>" + esc(str(e, "description"))
                + "</p><p><a href=\"" + esc(map) + "\">Auf der Karte zeigen</a></p>"));
    }

    /**
     * A category id together with the ids of all categories below it.
     */
    private Set<String> subtree(String id) {
        Set<String> ids = new HashSet<>();
        ids.add(id);
        for (JsonObject c : objects("categories")) {
            if (str(c, "parent").equals(id)) ids.addAll(subtree(str(c, "categoryID")));
        }
        return ids;
    }

    private JsonObject category(String id) {
        return objects("categories").stream().filter(c -> str(c, "categoryID").equals(id)).findFirst().get();
    }

    private List<JsonObject> objects(String key) {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonArray(key).forEach(it -> list.add(it.getAsJsonObject()));
        return list;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static String param(Map<String, String> form, String key, String fallback) {
        String value = form.get(key);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /**
     * Haversine distance in metres from lat/lng to the entry.
     */
    private static double meters(double lat, double lng, JsonObject e) {
        double lat2 = e.get("latitude").getAsDouble();
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(e.get("longitude").getAsDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /**
     * "350 m" below a kilometre, "1.2 km" from there on.
     */
    private static String distanceText(double meters) {
        return meters < 1000 ? Math.round(meters) + " m" : String.format(Locale.ROOT, "%.1f km", meters / 1000);
    }

    /**
     * A small PNG in one colour derived from the name.
     */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, name.hashCode() & 0xffffff);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The query and the form-encoded body as one map.
     */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String part : new String[] {exchange.getRequestURI().getRawQuery(), body}) {
            if (part == null) continue;
            for (String pair : part.split("&")) {
                if (pair.isEmpty()) continue;
                String[] keyValue = pair.split("=", 2);
                form.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
