// Stands in for the app's backend: the web API answering helper_name requests, its images and its pages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The app POSTs multipart form data whose part "data" is Base64 of a JSON object
 * {helper_name, application_id, ...}; the reply is {"LANTEVIK_APP":[...]}. Status replies are one
 * entry {success, MSG, ...}; list replies are the items themselves (an empty array ends paging),
 * or one status entry on an error. Everything lives in memory, seeded from data.json. Requests
 * are handled one at a time on the server's own thread.
 */
public final class BackendServer {

    public static final String DATA_FILE = "stubs/backend/data.json";
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern IMAGE_PATH = Pattern.compile("/images/(wallpaper|gif|category|user)/(\\w+?)(_thumb)?(\\.png|\\.gif)?");
    // A single-view post_type names the counter it raises.
    private static final Map<String, String> COUNTERS = Map.of("view", "total_views",
            "download", "total_download", "share", "total_share", "set_wallpaper", "total_set");

    private final HttpServer server;
    private final String baseUrl;
    private final JsonObject settings;
    private final JsonArray colors;
    private final JsonArray plans;
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> wallpapers = new LinkedHashMap<>();
    private final Map<String, JsonObject> gifs = new LinkedHashMap<>();
    private final Map<String, JsonObject> sections = new LinkedHashMap<>();
    private final Map<String, JsonObject> notifications = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    // user id -> "wallpaper:3" / "gif:2", in the order added
    private final Map<String, Set<String>> favourites = new HashMap<>();
    // "wallpaper:3" -> device id -> {id, rate, message}
    private final Map<String, Map<String, JsonObject>> ratings = new HashMap<>();
    // user id -> ids of notifications that user removed
    private final Map<String, Set<String>> removed = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> transactions = new ArrayList<>();
    private final int pageSize;
    private int nextId = 100;

    private BackendServer(int port, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        settings = data.getAsJsonObject("settings");
        colors = data.getAsJsonArray("colors");
        plans = data.getAsJsonArray("plans");
        index(data, "categories", categories);
        index(data, "wallpapers", wallpapers);
        index(data, "gifs", gifs);
        index(data, "home_sections", sections);
        index(data, "notifications", notifications);
        index(data, "users", users);
        pageSize = Integer.parseInt(s(settings, "page_limit"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) with the seed data of {@link #DATA_FILE}. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, Path.of(DATA_FILE));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Path.of(args.length > 1 ? args[1] : DATA_FILE);
        BackendServer backend = new BackendServer(port, data);
        System.out.println("Backend stand-in at " + backend.baseUrl + " (POST the API to " + backend.baseUrl + "api.php)");
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private static void index(JsonObject data, String key, Map<String, JsonObject> into) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            into.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("POST")) {
                JsonObject reply = new JsonObject();
                reply.add("LANTEVIK_APP", api(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes()));
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Matcher m = IMAGE_PATH.matcher(path);
            if (m.matches()) {
                byte[] image = image(m.group(1), m.group(2), m.group(3) != null, ".gif".equals(m.group(4)));
                if (image != null) {
                    String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image));
                    send(ex, 200, type == null ? "application/octet-stream" : type, image);
                    return;
                }
            } else if (path.equals("/data.php") || path.equals("/account_delete_request.php")) {
                String query = String.valueOf(ex.getRequestURI().getQuery());
                String text = path.startsWith("/account") ? "To delete your account, sign in and use Delete account, or write to " + s(settings, "app_email") + "."
                        : query.startsWith("privacy_policy") ? s(settings, "app_privacy_policy")
                        : query.startsWith("terms") ? s(settings, "app_terms") : s(settings, "app_description");
                String html = "<html><body><h3>" + s(settings, "app_name") + "</h3><p>" + text + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Reads the multipart form: part "data" (Base64 JSON) and, for two helpers, "image_data". */
    private JsonArray api(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at >= 0) {
            String boundary = contentType.substring(at + 9).replace("\"", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher m = PART_NAME.matcher(head < 0 ? "" : part.substring(0, head));
                if (m.find()) {
                    String content = part.substring(head + 4);
                    content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
                    parts.put(m.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                }
            }
        }
        try {
            byte[] json = Base64.getMimeDecoder().decode(parts.get("data"));
            return answer(JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject(), parts.get("image_data"));
        } catch (RuntimeException e) {
            return message("0", "Invalid request");
        }
    }

    private JsonArray answer(JsonObject q, byte[] image) {
        String user = s(q, "user_id");
        return switch (s(q, "helper_name")) {
            case "app_details" -> appDetails(q);
            case "user_register" -> register(q, image);
            case "user_login" -> login(q);
            case "user_profile" -> users.containsKey(user) ? status("1", "", userFields(users.get(user)))
                    : status("0", "User not found", userFields(new JsonObject()));
            case "edit_profile" -> editProfile(q);
            case "user_images_update" -> imageUpdate(user, image);
            case "forgot_pass" -> forgotPass(s(q, "user_email"));
            case "account_delete" -> accountDelete(user);
            case "get_home" -> home(user);
            case "home_collections" -> collection(q, user);
            case "get_Latest" -> page(sorted(wallpapers, "id"), q, "wallpaper");
            case "get_most_viewed" -> page(sorted(wallpapers, "total_views"), q, "wallpaper");
            case "get_wallpaper_most_rated" -> page(byRating(wallpapers, "wallpaper"), q, "wallpaper");
            case "get_cat_well" -> categoryPosts(q);
            case "gif_latest" -> page(switch (s(q, "gif_type")) {
                case "total_views" -> sorted(gifs, "total_views");
                case "total_rate" -> byRating(gifs, "gif");
                default -> sorted(gifs, "id");
            }, q, "gif");
            case "get_favorite_post" -> favouritePosts(q);
            case "cat_list" -> categoryList(q);
            case "favorite_post" -> toggleFavourite(q);
            case "post_rating" -> rate(q);
            case "get_rating" -> rating(q);
            case "post_report" -> report(q);
            case "single_wallpaper" -> count(q, wallpapers);
            case "single_gif" -> count(q, gifs);
            case "get_notification" -> notificationList(q);
            case "remove_notification" -> removeNotification(q);
            case "transaction" -> transaction(q);
            default -> message("0", "Invalid helper_name");
        };
    }

    // ---- replies ----

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static int num(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static JsonArray message(String success, String msg) {
        return status(success, msg, new JsonObject());
    }

    private static JsonArray status(String success, String msg, JsonObject fields) {
        fields.addProperty("success", success);
        fields.addProperty("MSG", msg);
        JsonArray reply = new JsonArray();
        reply.add(fields);
        return reply;
    }

    // ---- settings ----

    /** The package verdict always refuses (a licence check); the settings come with it all the same. */
    private JsonArray appDetails(JsonObject q) {
        JsonObject reply = settings.deepCopy();
        reply.add("colors", colors.deepCopy());
        reply.add("subscription_plans", plans.deepCopy());
        return s(q, "application_id").isEmpty() ? status("-2", "application_id is missing", reply)
                : status("-1", "Invalid package name", reply);
    }

    // ---- accounts ----

    private JsonObject userFields(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"user_id", "user_name", "user_email", "user_phone", "user_gender", "auth_id"}) {
            o.addProperty(key, s(u, key.equals("user_id") ? "id" : key));
        }
        o.addProperty("profile_img", photos.containsKey(s(u, "id")) ? baseUrl + "images/user/" + s(u, "id") : "");
        return o;
    }

    private JsonObject byEmail(String email) {
        return users.values().stream().filter(u -> s(u, "user_email").equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    private JsonArray register(JsonObject q, byte[] image) {
        String name = s(q, "user_name"), email = s(q, "user_email"), type = s(q, "type");
        boolean google = type.equals("Google");
        if (name.isEmpty() || email.isEmpty() || (google ? s(q, "auth_id") : s(q, "user_password")).isEmpty()) {
            return message("0", "Please fill in all the fields");
        }
        if (!EMAIL.matcher(email).matches()) {
            return message("0", "Invalid email format");
        }
        JsonObject old = byEmail(email);
        // A Google account signs up once; after that its sign-up signs it in.
        if (old != null && google && s(old, "type").equals("Google") && s(old, "auth_id").equals(s(q, "auth_id"))) {
            return status("1", "Login successfully", userFields(old));
        }
        if (old != null) {
            return message("0", "Email address already used");
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(nextId++));
        for (String key : new String[]{"user_name", "user_email", "user_phone", "user_gender", "user_password", "auth_id"}) {
            u.addProperty(key, s(q, key));
        }
        u.addProperty("type", google ? "Google" : "Normal");
        u.addProperty("status", "1");
        users.put(s(u, "id"), u);
        if (image != null && image.length > 0) {
            photos.put(s(u, "id"), image);
        }
        return status("1", google ? "Login successfully" : "Registration successful, please sign in", userFields(u));
    }

    private JsonArray login(JsonObject q) {
        JsonObject u;
        if (s(q, "type").equals("Google")) {
            if (s(q, "auth_id").isEmpty()) {
                return message("0", "Please fill in all the fields");
            }
            u = users.values().stream().filter(x -> s(x, "type").equals("Google") && s(x, "auth_id").equals(s(q, "auth_id")))
                    .findFirst().orElse(null);
        } else {
            if (s(q, "user_email").isEmpty() || s(q, "user_password").isEmpty()) {
                return message("0", "Please enter your email and password");
            }
            u = byEmail(s(q, "user_email"));
            if (u != null && !(s(u, "type").equals("Normal") && s(u, "user_password").equals(s(q, "user_password")))) {
                u = null;
            }
        }
        if (u == null) {
            return message("0", "Email or password is incorrect");
        }
        if (!s(u, "status").equals("1")) {
            return message("-1", "Your account is not activated");
        }
        return status("1", "Login successfully", userFields(u));
    }

    private JsonArray editProfile(JsonObject q) {
        JsonObject u = users.get(s(q, "user_id"));
        String email = s(q, "user_email");
        if (u == null) {
            return message("0", "User not found");
        }
        if (s(q, "user_name").isEmpty() || email.isEmpty()) {
            return message("0", "Please fill in all the fields");
        }
        if (!EMAIL.matcher(email).matches()) {
            return message("0", "Invalid email format");
        }
        JsonObject other = byEmail(email);
        if (other != null && other != u) {
            return message("0", "Email address already used");
        }
        u.addProperty("user_name", s(q, "user_name"));
        u.addProperty("user_email", email);
        u.addProperty("user_phone", s(q, "user_phone"));
        if (!s(q, "user_password").isEmpty()) {
            u.addProperty("user_password", s(q, "user_password"));
        }
        return status("1", "Profile updated", userFields(u));
    }

    private JsonArray imageUpdate(String user, byte[] image) {
        if (!users.containsKey(user)) {
            return message("0", "User not found");
        }
        if (image == null || image.length == 0) {
            return message("0", "Please select an image");
        }
        photos.put(user, image);
        return status("1", "Profile image updated", userFields(users.get(user)));
    }

    /** Sets a new password and "mails" it: the stand-in prints the mail. */
    private JsonArray forgotPass(String email) {
        if (email.isEmpty()) {
            return message("0", "Please enter your email");
        }
        JsonObject u = byEmail(email);
        if (u == null || !s(u, "type").equals("Normal")) {
            return message("0", "Email not found");
        }
        String password = Long.toString((long) (Math.random() * 1e12), 36);
        u.addProperty("user_password", password);
        System.out.println("Mail to " + email + ": your new password is " + password);
        return message("1", "A new password has been sent to your email");
    }

    private JsonArray accountDelete(String user) {
        if (users.remove(user) == null) {
            return message("0", "User not found");
        }
        favourites.remove(user);
        removed.remove(user);
        photos.remove(user);
        return message("1", "Account deleted");
    }

    // ---- lists ----

    private List<JsonObject> sorted(Map<String, JsonObject> posts, String key) {
        List<JsonObject> list = new ArrayList<>(posts.values());
        list.sort(Comparator.comparingInt((JsonObject p) -> num(p, key)).reversed());
        return list;
    }

    private List<JsonObject> byRating(Map<String, JsonObject> posts, String type) {
        List<JsonObject> list = sorted(posts, "id");
        list.sort(Comparator.comparingDouble((JsonObject p) -> average(type + ":" + s(p, "id"))).reversed());
        return list;
    }

    private double average(String key) {
        return ratings.getOrDefault(key, Map.of()).values().stream().mapToInt(r -> num(r, "rate")).average().orElse(0);
    }

    private JsonObject item(JsonObject p, String type, String user) {
        JsonObject o = p.deepCopy();
        String id = s(p, "id"), key = type + ":" + id;
        o.addProperty("post_type", type);
        o.addProperty("category_name", categories.containsKey(s(p, "cat_id")) ? s(categories.get(s(p, "cat_id")), "name") : "");
        o.addProperty("image", baseUrl + "images/" + type + "/" + id + (type.equals("gif") ? ".gif" : ".png"));
        o.addProperty("image_thumb", baseUrl + "images/" + type + "/" + id + "_thumb.png");
        o.addProperty("rate_avg", String.format(Locale.ROOT, "%.1f", average(key)));
        o.addProperty("total_rate", String.valueOf(ratings.getOrDefault(key, Map.of()).size()));
        o.addProperty("is_favorite", String.valueOf(favourites.getOrDefault(user, Set.of()).contains(key)));
        o.addProperty("total_favorite", String.valueOf(favourites.values().stream().filter(f -> f.contains(key)).count()));
        o.addProperty("author", s(p, "author"));
        return o;
    }

    /** Filters by colour ids ("3,7"; empty = all) and search_text, then returns page n (from 1). */
    private JsonArray page(List<JsonObject> posts, JsonObject q, String type) {
        Set<String> colorIds = new LinkedHashSet<>(List.of(s(q, "color_id").split(",")));
        colorIds.remove("");
        String search = s(q, "search_text").toLowerCase(Locale.ROOT);
        int page = Math.max(1, num(q, "page"));
        JsonArray reply = new JsonArray();
        posts.stream()
                .filter(p -> colorIds.isEmpty() || colorIds.contains(s(p, "color_id")))
                .filter(p -> (s(p, "title") + " " + s(p, "tags")).toLowerCase(Locale.ROOT).contains(search))
                .skip((long) (page - 1) * pageSize).limit(pageSize)
                .forEach(p -> reply.add(item(p, type, s(q, "user_id"))));
        return reply;
    }

    private JsonArray categoryPosts(JsonObject q) {
        String cat = s(q, "cat_id");
        if (!categories.containsKey(cat)) {
            return message("0", "Category not found");
        }
        return page(sorted(wallpapers, "id").stream().filter(p -> s(p, "cat_id").equals(cat)).toList(), q, "wallpaper");
    }

    private JsonArray favouritePosts(JsonObject q) {
        String type = s(q, "fav_type").equals("gif") ? "gif" : "wallpaper";
        Map<String, JsonObject> posts = type.equals("gif") ? gifs : wallpapers;
        if (!users.containsKey(s(q, "user_id"))) {
            return message("0", "User not found");
        }
        List<JsonObject> list = new ArrayList<>();
        for (String key : favourites.getOrDefault(s(q, "user_id"), Set.of())) {
            if (key.startsWith(type + ":") && posts.containsKey(key.substring(type.length() + 1))) {
                list.add(0, posts.get(key.substring(type.length() + 1)));
            }
        }
        return page(list, q, type);
    }

    private JsonArray home(String user) {
        JsonArray reply = new JsonArray();
        for (JsonObject section : sections.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s(section, "id"));
            o.addProperty("title", s(section, "title"));
            o.addProperty("type", s(section, "type"));
            JsonArray items = new JsonArray();
            sectionPosts(section).stream().limit(pageSize).forEach(p -> items.add(item(p, "wallpaper", user)));
            o.add("wallpapers", items);
            reply.add(o);
        }
        return reply;
    }

    private List<JsonObject> sectionPosts(JsonObject section) {
        return switch (s(section, "type")) {
            case "latest" -> sorted(wallpapers, "id");
            case "trending" -> sorted(wallpapers, "total_views");
            default -> List.of(s(section, "post_ids").split(",")).stream().filter(wallpapers::containsKey).map(wallpapers::get).toList();
        };
    }

    private JsonArray collection(JsonObject q, String user) {
        JsonObject section = sections.get(s(q, "id"));
        if (section == null) {
            return message("0", "Collection not found");
        }
        JsonArray reply = new JsonArray();
        sectionPosts(section).forEach(p -> reply.add(item(p, "wallpaper", user)));
        return reply;
    }

    private JsonArray categoryList(JsonObject q) {
        String search = s(q, "search_text").toLowerCase(Locale.ROOT);
        int page = Math.max(1, num(q, "page"));
        JsonArray reply = new JsonArray();
        categories.values().stream()
                .filter(c -> s(c, "name").toLowerCase(Locale.ROOT).contains(search))
                .skip((long) (page - 1) * pageSize).limit(pageSize)
                .forEach(c -> {
                    JsonObject o = c.deepCopy();
                    o.addProperty("image", baseUrl + "images/category/" + s(c, "id") + ".png");
                    o.addProperty("image_thumb", baseUrl + "images/category/" + s(c, "id") + "_thumb.png");
                    o.addProperty("total_wallpaper", String.valueOf(wallpapers.values().stream()
                            .filter(p -> s(p, "cat_id").equals(s(c, "id"))).count()));
                    reply.add(o);
                });
        return reply;
    }

    // ---- actions on a post ----

    /** "wallpaper" or "gif" from a post_type/fav_type value; null for anything else. */
    private Map<String, JsonObject> posts(String type) {
        return type.equals("wallpaper") ? wallpapers : type.equals("gif") ? gifs : null;
    }

    /** Replies success "1" when the post is now a favourite, "0" when it no longer is. */
    private JsonArray toggleFavourite(JsonObject q) {
        String type = s(q, "fav_type"), user = s(q, "user_id");
        if (!users.containsKey(user)) {
            return message("0", "Please login first");
        }
        if (posts(type) == null || !posts(type).containsKey(s(q, "post_id"))) {
            return message("0", "Post not found");
        }
        Set<String> favs = favourites.computeIfAbsent(user, k -> new LinkedHashSet<>());
        String key = type + ":" + s(q, "post_id");
        if (favs.remove(key)) {
            return message("0", "Removed from favourites");
        }
        favs.add(key);
        return message("1", "Added to favourites");
    }

    private JsonObject ratingFields(String key, String device) {
        JsonObject own = ratings.getOrDefault(key, Map.of()).get(device);
        JsonObject o = new JsonObject();
        o.addProperty("rate_avg", String.format(Locale.ROOT, "%.1f", average(key)));
        o.addProperty("total_rate", String.valueOf(ratings.getOrDefault(key, Map.of()).size()));
        o.addProperty("rate_id", own == null ? "" : s(own, "id"));
        o.addProperty("user_rate", own == null ? "0" : s(own, "rate"));
        o.addProperty("message", own == null ? "" : s(own, "message"));
        return o;
    }

    /** One rating per device (the user id) and post; rating again replaces it. */
    private JsonArray rate(JsonObject q) {
        String type = s(q, "post_type"), device = s(q, "device_id"), rate = s(q, "rate");
        if (posts(type) == null || !posts(type).containsKey(s(q, "post_id"))) {
            return message("0", "Post not found");
        }
        if (!users.containsKey(device)) {
            return message("0", "Please login first");
        }
        if (!rate.matches("[1-5]")) {
            return message("0", "Please select a rating");
        }
        String key = type + ":" + s(q, "post_id");
        JsonObject r = ratings.computeIfAbsent(key, k -> new LinkedHashMap<>()).computeIfAbsent(device, k -> new JsonObject());
        if (!r.has("id")) {
            r.addProperty("id", String.valueOf(nextId++));
        }
        r.addProperty("rate", rate);
        r.addProperty("message", s(q, "message"));
        return status("1", "Thank you for your rating", ratingFields(key, device));
    }

    private JsonArray rating(JsonObject q) {
        String type = s(q, "post_type");
        if (posts(type) == null || !posts(type).containsKey(s(q, "post_id"))) {
            return message("0", "Post not found");
        }
        return status("1", "", ratingFields(type + ":" + s(q, "post_id"), s(q, "device_id")));
    }

    private JsonArray report(JsonObject q) {
        String type = s(q, "post_type");
        if (!users.containsKey(s(q, "user_id"))) {
            return message("0", "Please login first");
        }
        if (posts(type) == null || !posts(type).containsKey(s(q, "post_id"))) {
            return message("0", "Post not found");
        }
        if (s(q, "report_msg").isEmpty()) {
            return message("0", "Please enter a message");
        }
        JsonObject r = new JsonObject();
        for (String key : new String[]{"post_id", "post_type", "user_id", "report_msg"}) {
            r.addProperty(key, s(q, key));
        }
        reports.add(r);
        return message("1", "Report submitted, thank you");
    }

    /** Raises the counter that post_type names (view, download, share, set_wallpaper) and sends the counts. */
    private JsonArray count(JsonObject q, Map<String, JsonObject> posts) {
        JsonObject p = posts.get(s(q, "wallpaper_id"));
        if (p == null) {
            return message("0", "Post not found");
        }
        String counter = COUNTERS.get(s(q, "post_type"));
        if (counter != null) {
            p.addProperty(counter, String.valueOf(num(p, counter) + 1));
        }
        JsonObject o = new JsonObject();
        for (String key : new String[]{"total_views", "total_download", "total_set", "total_share", "resolution", "size"}) {
            o.addProperty(key, s(p, key));
        }
        return status("1", "", o);
    }

    // ---- notifications and purchases ----

    private JsonArray notificationList(JsonObject q) {
        Set<String> gone = removed.getOrDefault(s(q, "user_id"), Set.of());
        List<JsonObject> list = new ArrayList<>(notifications.values());
        list.removeIf(n -> gone.contains(s(n, "id")));
        list.sort(Comparator.comparingInt((JsonObject n) -> num(n, "id")).reversed());
        int page = Math.max(1, num(q, "page"));
        JsonArray reply = new JsonArray();
        list.stream().skip((long) (page - 1) * pageSize).limit(pageSize).forEach(n -> reply.add(n.deepCopy()));
        return reply;
    }

    private JsonArray removeNotification(JsonObject q) {
        if (!users.containsKey(s(q, "user_id"))) {
            return message("0", "Please login first");
        }
        if (!notifications.containsKey(s(q, "post_id"))) {
            return message("0", "Notification not found");
        }
        removed.computeIfAbsent(s(q, "user_id"), k -> new LinkedHashSet<>()).add(s(q, "post_id"));
        return message("1", "Notification removed");
    }

    /** Records a purchase report; it changes no one's paid state. */
    private JsonArray transaction(JsonObject q) {
        if (!users.containsKey(s(q, "user_id"))) {
            return message("0", "User not found");
        }
        boolean known = false;
        for (JsonElement plan : plans) {
            known |= s(plan.getAsJsonObject(), "id").equals(s(q, "planId"));
        }
        if (!known) {
            return message("0", "Plan not found");
        }
        JsonObject t = new JsonObject();
        for (String key : new String[]{"user_id", "planId", "planName", "planPrice", "planDuration", "planCurrencyCode"}) {
            t.addProperty(key, s(q, key));
        }
        transactions.add(t);
        return message("1", "Transaction saved");
    }

    // ---- images ----

    /**
     * A solid-colour placeholder per item: a wallpaper or GIF takes its colour's hue, shaded by
     * its id; categories get a hue of their own; users get the photo they uploaded.
     */
    private byte[] image(String kind, String id, boolean thumb, boolean gif) throws IOException {
        if (kind.equals("user")) {
            return photos.get(id);
        }
        JsonObject p = (kind.equals("wallpaper") ? wallpapers : kind.equals("gif") ? gifs : categories).get(id);
        if (p == null) {
            return null;
        }
        Color color = Color.getHSBColor((num(p, "id") * 0.23f) % 1f, 0.5f, 0.8f);
        for (JsonElement c : colors) {
            if (s(c.getAsJsonObject(), "id").equals(s(p, "color_id"))) {
                float shade = 0.55f + (num(p, "id") % 5) * 0.1f;
                Color base = Color.decode(s(c.getAsJsonObject(), "color"));
                color = new Color(Math.round(base.getRed() * shade), Math.round(base.getGreen() * shade), Math.round(base.getBlue() * shade));
            }
        }
        String shape = s(p, "image_type");
        int w = shape.equals("Landscape") || shape.equals("Square") ? 320 : 180;
        int h = shape.equals("Square") ? 320 : shape.equals("Landscape") ? 180 : 320;
        BufferedImage img = new BufferedImage(thumb ? w / 2 : w, thumb ? h / 2 : h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, gif ? "gif" : "png", out);
        return out.toByteArray();
    }
}
