/*
 * Stand-in server: the app's backend (every path in com.ody.p2p.Constants) and the three AMap
 * web-API paths the AMap search SDK asks (input tips, geocode, place search), answered from
 * stubs/server/data.json and the request. AMap's requests reach it as an HTTP proxy
 * (http.proxyHost/http.proxyPort). Run alone: see README.md.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ody.p2p.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.imageio.ImageIO;

/**
 * Answers every backend and AMap path from the parsed data plus per-run state: codes by phone and
 * tokens mapped to phones. route() turns each request into one flat parameter map, a handler
 * builds a JSON object from it, and route() sends that back.
 */
public class StubServer {
    /**
     * Five minutes; sendCaptcha stores now plus this as the code's expiry, and login refuses the
     * code after that moment.
     */
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    private final SecureRandom random = new SecureRandom();
    /**
     * Only read by handlers; those that add fields (upgrade, nearbyStores, amap) work on deep
     * copies, so it stays the same between requests.
     */
    private final JsonObject data;
    private final HttpServer http;
    private final Path uploads;
    /**
     * Phone to {code, expiry in epoch ms as text}; a new send replaces the pair, and only a
     * successful login removes it.
     */
    private final Map<String, String[]> smsCodes = new ConcurrentHashMap<>();
    /**
     * Phone to the last drawn image code; while an entry exists, login demands a matching
     * imageCheck.
     */
    private final Map<String, String> imageCodes = new ConcurrentHashMap<>();
    /**
     * Token (the ut parameter) to phone; entries are never removed, so every issued token stays
     * valid while the server runs.
     */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> guids = new ConcurrentHashMap<>();

    public StubServer(Path dataFile, int port) throws IOException {
        // The file's top level must be a JSON object, or getAsJsonObject throws and no server is
        // made.
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        uploads = Files.createTempDirectory("uphx-uploads");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route(Constants.UPGRADE, this::upgrade);
        route(Constants.SERVICE_AREA_LIST, this::serviceAreas);
        route(Constants.QUERY_MERCHANT_SHOPLIST, this::nearbyStores);
        route(Constants.QUERY_B2C_SHOPLIST, this::b2cStores);
        route(Constants.STORE_MAP_INFO, this::storeInfo);
        route(Constants.ADDRESS_LIST, this::addresses);
        route(Constants.SEND_CAPTCHA, this::sendCaptcha);
        route(Constants.IMAGE_CHECK_NEEDED, p -> ok(new Gson().toJsonTree(needsImageCheck(p.get("mobile")))));
        route(Constants.IMAGE_CAPTCHA, this::imageCaptcha);
        route(Constants.LOGIN, this::login);
        route(Constants.UNION_LOGIN, this::unionLogin);
        route(Constants.USER_MERCHANT_STORE, this::merchantAndStore);
        route(Constants.SYN_HISTORY, p -> user(p) == null ? error("1", "未登录") : ok(null));
        route(Constants.BIND_GUID, this::bindGuid);
        route(Constants.UPLOADING_PHOTOS, this::upload);
        http.createContext("/h5/index.html", exchange -> {
            send(exchange, "<html><body><h1>uphx</h1><p>H5 home</p></body></html>", "text/html; charset=utf-8");
            exchange.close();
        });
        // The second argument names the parameter holding the search text, the third the array the
        // results go under.
        route("v3/assistant/inputtips", p -> amap(p, "keywords", "tips"));
        route("v3/geocode/geo", p -> amap(p, "address", "geocodes"));
        route("v3/place/text", p -> amap(p, "keywords", "pois"));
        // No executor is set, so HttpServer's default runs every handler on the thread start()
        // creates, one request at a time.
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last sent to this phone, as a person reads it from the log. */
    public String smsCode(String mobile) {
        // Null when no code was sent or after a successful login removed it; expiry is not
        // checked, so a stale code is still returned.
        String[] code = smsCodes.get(mobile);
        return code == null ? null : code[0];
    }

    /** The code drawn on the image captcha last issued for this phone. */
    public String imageCode(String mobile) {
        return imageCodes.get(mobile);
    }

    /** A token of a logged-in session of this user, as a login would give. */
    public String tokenFor(String mobile) {
        // Each call adds a new random token and keeps the old ones; the phone need not be a user
        // in the data.
        String token = UUID.randomUUID().toString();
        tokens.put(token, mobile);
        return token;
    }

    public String uploadsDir() {
        return uploads.toString();
    }

    // ---- routing and request parsing ----

    private void route(String path, Function<Map<String, String>, JsonObject> handler) {
        // Query-string pairs go in first, then the body's fields, which overwrite a query key of
        // the same name.
        http.createContext("/" + path, exchange -> {
            try {
                byte[] body = exchange.getRequestBody().readAllBytes();
                // String.valueOf turns a missing header into "null", which matches neither prefix
                // and falls to the form branch.
                String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
                if (type.startsWith("application/json")) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                        // Each value must be a JSON primitive; a nested object, a JSON null or an
                        // array not of exactly one element makes getAsString throw, ending in a
                        // 500.
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                } else if (type.startsWith("multipart/form-data")) {
                    params.putAll(multipart(body, type));
                } else {
                    params.putAll(params(new String(body, StandardCharsets.UTF_8)));
                }
                send(exchange, handler.apply(params).toString(), "application/json; charset=utf-8");
            } catch (RuntimeException e) {
                // A RuntimeException from parsing or the handler ends in a 500 with no body
                // (length -1); an IOException is not caught here and passes on after the finally.
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
    }

    private static void send(HttpExchange exchange, String text, String type) throws IOException {
        byte[] answer = text.getBytes(StandardCharsets.UTF_8);
        // Headers must be set before sendResponseHeaders; the length is in bytes, so "成功" counts
        // 6, not 2.
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The parts of a multipart body by name, each part's bytes kept as ISO-8859-1 text. */
    private static Map<String, String> multipart(byte[] body, String type) {
        Map<String, String> parts = new HashMap<>();
        // Everything after "boundary=" (9 characters) is taken as the boundary, quotes removed,
        // and prefixed with "--" as the delimiter: "multipart/form-data; boundary=abc" gives
        // "--abc".
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to one char and back, so file bytes survive until upload()
        // undoes it with the same charset.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            // Pieces without a blank line after headers, such as the preamble and the closing
            // "--", are skipped; the name must appear before that blank line.
            if (head > 0 && name.find() && name.start() < head) {
                // The value ends two chars early, dropping the CRLF before the next delimiter.
                parts.put(name.group(1), part.substring(head + 4, part.length() - 2));
            }
        }
        return parts;
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs without '=' or with an empty name are dropped and a repeated name keeps
                // its last value: "a=1&b=x+y&c" gives {a=1, b=x y}.
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0");
        answer.addProperty("message", "成功");
        if (payload != null) {
            answer.add("data", payload);
        }
        return answer;
    }

    private static JsonObject error(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject missing(String field) {
        return error("-1", "缺少参数 " + field);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int number(Map<String, String> p, String key, int orElse) {
        try {
            // Integer.parseInt(null) also throws NumberFormatException, so an absent parameter
            // gives orElse just as text that is not a number does.
            return Integer.parseInt(p.get(key));
        } catch (NumberFormatException e) {
            return orElse;
        }
    }

    private static JsonArray page(List<JsonObject> rows, int pageNum, int pageSize) {
        JsonArray page = new JsonArray();
        // Pages start at 1: page 2 of size 10 takes rows 10 to 19, cut at the list's end; page 0
        // or less starts negative and is empty.
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < rows.size() && i < pageNum * pageSize; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    private JsonObject user(Map<String, String> p) {
        // String.valueOf makes a missing ut look up "null", which no issued token equals, so the
        // result is null.
        String mobile = tokens.get(String.valueOf(p.get("ut")));
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return user.getAsJsonObject();
            }
        }
        // A valid token whose phone has no user in the data gives an empty object: logged in, but
        // without fields.
        return mobile == null ? null : new JsonObject();
    }

    // ---- backend ----

    private JsonObject upgrade(Map<String, String> p) {
        if (blank(p.get("appName")) || blank(p.get("appVersion"))) {
            return missing("appName/appVersion");
        }
        // A non-numeric appVersion counts as Integer.MAX_VALUE, so no release is newer and the
        // answer says no update.
        int current = number(p, "appVersion", Integer.MAX_VALUE);
        JsonObject answer = new JsonObject();
        answer.addProperty("updateFlag", 0);
        answer.addProperty("updateType", 0);
        for (JsonElement e : data.getAsJsonArray("upgrades")) {
            JsonObject release = e.getAsJsonObject();
            // Every newer release of this appName replaces the answer, so the last in file order
            // wins: current 5 with releases 7 then 6 offers 6.
            if (release.get("appName").getAsString().equals(p.get("appName"))
                    && release.get("versionCode").getAsInt() > current) {
                // The deep copy keeps the data unchanged; the release's fields replace the
                // defaults, so updateType comes from the release or is absent.
                answer = release.deepCopy();
                answer.addProperty("updateFlag", 1);
            }
        }
        return ok(answer);
    }

    private JsonObject serviceAreas(Map<String, String> p) {
        if (blank(p.get("modeType"))) {
            return missing("modeType");
        }
        JsonArray areas = new JsonArray();
        for (JsonElement name : data.getAsJsonArray("serviceAreas")) {
            JsonObject area = new JsonObject();
            area.add("areaName", name);
            areas.add(area);
        }
        return ok(areas);
    }

    /** Great-circle distance in km. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        // Haversine formula on a sphere of radius 6371 km: two points one degree of latitude apart
        // on the same meridian come out about 111.2 km apart.
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private JsonObject nearbyStores(Map<String, String> p) {
        double lat, lon;
        try {
            lat = Double.parseDouble(p.get("latitude"));
            lon = Double.parseDouble(p.get("longitude"));
        } catch (NullPointerException | NumberFormatException e) {
            return missing("latitude/longitude");
        }
        List<JsonObject> near = new ArrayList<>();
        JsonObject nearest = null;
        double nearestKm = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("stores")) {
            // Copied so awayFrom and km land on the answer's rows, not on the stored data.
            JsonObject store = e.getAsJsonObject().deepCopy();
            double km = distance(lat, lon, store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble());
            store.addProperty("awayFrom", String.format("%.1fkm", km));
            store.addProperty("km", km);
            if (km <= data.get("nearKm").getAsDouble()) {
                near.add(store);
            }
            if (km < nearestKm) {
                nearestKm = km;
                nearest = store;
            }
        }
        near.sort((a, b) -> Double.compare(a.get("km").getAsDouble(), b.get("km").getAsDouble()));
        int pageNum = number(p, "pageNum", 1), pageSize = number(p, "pageSize", 10);
        JsonObject answer = new JsonObject();
        answer.add("dataList", page(near, pageNum, pageSize));
        JsonArray recommend = new JsonArray();
        // Only when no store is within nearKm does zeroRecommendList carry the single nearest
        // store; with no stores at all it stays empty.
        if (near.isEmpty() && nearest != null) {
            recommend.add(nearest);
        }
        answer.add("zeroRecommendList", recommend);
        answer.addProperty("totalNum", near.size());
        // 1 when rows follow this page: with 25 near stores, page 2 of 10 gives 20 < 25, so 1;
        // page 3 gives 0.
        answer.addProperty("isHaveNext", pageNum * pageSize < near.size() ? 1 : 0);
        return ok(answer);
    }

    private JsonObject b2cStores(Map<String, String> p) {
        List<JsonObject> stores = new ArrayList<>();
        data.getAsJsonArray("b2cStores").forEach(e -> stores.add(e.getAsJsonObject()));
        JsonObject answer = new JsonObject();
        answer.add("listObj", page(stores, number(p, "currentPage", 1), number(p, "itemsPerPage", 10)));
        answer.addProperty("total", stores.size());
        return ok(answer);
    }

    private JsonObject storeInfo(Map<String, String> p) {
        if (blank(p.get("storeId"))) {
            return missing("storeId");
        }
        for (String list : new String[]{"stores", "b2cStores"}) {
            for (JsonElement e : data.getAsJsonArray(list)) {
                JsonObject store = e.getAsJsonObject();
                if (store.get("storeId").getAsString().equals(p.get("storeId"))) {
                    JsonObject info = new JsonObject();
                    info.addProperty("storeId", store.get("storeId").getAsString());
                    // Answered as merchantShopName whichever field it came from; a missing field
                    // becomes JSON null, as JsonObject.add stores null that way.
                    JsonElement name = store.has("merchantShopName") ? store.get("merchantShopName") : store.get("storeName");
                    info.add("merchantShopName", name);
                    info.add("regionCode", store.get("regionCode"));
                    return ok(info);
                }
            }
        }
        return error("1", "门店不存在");
    }

    private JsonObject addresses(Map<String, String> p) {
        JsonObject user = user(p);
        return ok(user != null && user.has("addresses") ? user.get("addresses") : new JsonArray());
    }

    private JsonObject sendCaptcha(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
            return error("1", "手机号格式错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME_MS)});
        System.out.println("[stub server] SMS code for " + mobile + ": " + code);
        return ok(null);
    }

    private boolean needsImageCheck(String mobile) {
        for (JsonElement phone : data.getAsJsonArray("imageCheckPhones")) {
            if (phone.getAsString().equals(mobile)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject imageCaptcha(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (blank(mobile)) {
            return missing("mobile");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        }
        imageCodes.put(mobile, code.toString());
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(code.toString(), 16, 29);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return ok(new Gson().toJsonTree(Base64.getEncoder().encodeToString(png.toByteArray())));
    }

    private JsonObject login(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (blank(mobile) || blank(p.get("captchas"))) {
            return missing("mobile/captchas");
        }
        String image = imageCodes.get(mobile);
        // The image check applies only if an image code was issued for this phone; it ignores case
        // and surrounding spaces, and a missing imageCheck is compared as the text "null".
        if (image != null && !image.equalsIgnoreCase(String.valueOf(p.get("imageCheck")).trim())) {
            return error("2", "图形验证码错误");
        }
        String[] sent = smsCodes.get(mobile);
        // Checked before the code itself, so a wrong code after expiry reports expiry; a code is
        // still valid at the exact expiry millisecond.
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            return error("1", "验证码已过期，请重新获取");
        }
        if (!sent[0].equals(p.get("captchas").trim())) {
            return error("1", "验证码错误");
        }
        // Only a successful login consumes both codes, so each logs in once; failed attempts leave
        // them in place.
        smsCodes.remove(mobile);
        imageCodes.remove(mobile);
        JsonObject answer = new JsonObject();
        answer.addProperty("ut", tokenFor(mobile));
        return ok(answer);
    }

    private JsonObject unionLogin(Map<String, String> p) {
        if (blank(p.get("openId")) || blank(p.get("accessToken"))) {
            return missing("openId/accessToken");
        }
        JsonObject answer = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.has("openId") && user.get("openId").getAsString().equals(p.get("openId"))) {
                answer.addProperty("ut", tokenFor(user.get("mobile").getAsString()));
                answer.addProperty("needBind", false);
                return ok(answer);
            }
        }
        // An unknown openId still answers code "0", with needBind true and the message replaced;
        // an absent nickname becomes JSON null.
        answer.addProperty("needBind", true);
        answer.addProperty("unionLoginId", p.get("openId"));
        answer.addProperty("oauthUsername", p.get("nickname"));
        JsonObject bind = ok(answer);
        bind.addProperty("message", "请先绑定手机号");
        return bind;
    }

    private JsonObject merchantAndStore(Map<String, String> p) {
        JsonObject user = user(p);
        // No valid token gives code 1; a valid token whose phone has no user in the data gets an
        // empty object from user() and so code 2.
        if (user == null) {
            return error("1", "未登录");
        }
        return user.has("merchant") ? ok(user.get("merchant")) : error("2", "用户没有服务商家");
    }

    private JsonObject bindGuid(Map<String, String> p) {
        // A non-null user proves the token is known, so the value stored is never null, which
        // ConcurrentHashMap would reject; a repeated guid is rebound.
        if (user(p) == null || blank(p.get("guid"))) {
            return error("1", "未登录或缺少 guid");
        }
        guids.put(p.get("guid"), tokens.get(p.get("ut")));
        return ok(null);
    }

    /** Saves the uploaded part named "file" and answers its path. */
    private JsonObject upload(Map<String, String> p) {
        if (p.get("file") == null) {
            return missing("file");
        }
        try {
            // ISO-8859-1 turns the part's chars back into its original bytes; the name is always a
            // new UUID with .jpg, whatever the content.
            Path saved = Files.write(uploads.resolve(UUID.randomUUID() + ".jpg"), p.get("file").getBytes(StandardCharsets.ISO_8859_1));
            JsonObject answer = new JsonObject();
            answer.addProperty("filePath", saved.toString());
            return ok(answer);
        } catch (IOException e) {
            return error("1", "保存失败");
        }
    }

    // ---- AMap web API ----

    private JsonObject amap(Map<String, String> p, String queryKey, String listName) {
        JsonObject answer = new JsonObject();
        String query = p.get(queryKey);
        // A blank query gets AMap's failure form: status "0", info INVALID_PARAMS and infocode
        // 20000, with no result list.
        if (blank(query)) {
            answer.addProperty("status", "0");
            answer.addProperty("info", "INVALID_PARAMS");
            answer.addProperty("infocode", "20000");
            return answer;
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("pois")) {
            JsonObject poi = e.getAsJsonObject();
            String name = poi.get("name").getAsString(), address = poi.get("address").getAsString();
            if (!name.contains(query.trim()) && !(listName.equals("geocodes") && address.contains(query.trim()))) {
                continue;
            }
            JsonObject row = new JsonObject();
            if (listName.equals("geocodes")) {
                // Geocode rows are built fresh: formatted_address joins pname, adname and address,
                // and adcode and location are copied.
                row.addProperty("formatted_address", poi.get("pname").getAsString() + poi.get("adname").getAsString() + address);
                row.add("adcode", poi.get("adcode"));
                row.add("location", poi.get("location"));
            } else {
                // Tips and place rows are the whole POI copied, minus the tipWithoutPoint marker,
                // which for tips instead empties location.
                row = poi.deepCopy();
                row.remove("tipWithoutPoint");
                if (listName.equals("tips")) {
                    row.addProperty("district", poi.get("pname").getAsString() + poi.get("adname").getAsString());
                    if (poi.has("tipWithoutPoint")) {
                        row.addProperty("location", "");
                    }
                }
            }
            found.add(row);
        }
        answer.addProperty("status", "1");
        answer.addProperty("info", "OK");
        answer.addProperty("infocode", "10000");
        answer.addProperty("count", String.valueOf(found.size()));
        answer.add(listName, found);
        return answer;
    }

    public static void main(String[] args) throws IOException {
        // Optional arguments: the port, 8080 by default, then the data-file path.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        StubServer server = new StubServer(dataFile, port);
        System.out.println("[stub server] listening on http://127.0.0.1:" + server.port() + "/");
    }
}
