// Stand-in for the coupons backend: serves the API of model/api/CouponApi.java from a JSON data
// file (an array of advertisers with category, cscId and offers) and records what phones send.
package com.tms.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponServer {

    /** One accepted RedeemCoupon request. */
    public static final class Redemption {
        public final String phoneGuid;
        public final int advertiserId, cscId, offerId;

        Redemption(String phoneGuid, int advertiserId, int cscId, int offerId) {
            this.phoneGuid = phoneGuid;
            this.advertiserId = advertiserId;
            this.cscId = cscId;
            this.offerId = offerId;
        }
    }

    private static final double EARTH_RADIUS_MILES = 3958.8;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final JsonArray advertisers;
    private final Map<String, List<Integer>> favourites = new HashMap<>();
    private final Map<String, double[]> locations = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<Redemption> redemptions = new ArrayList<>();
    private HttpServer server;

    public CouponServer(Path dataFile) throws IOException {
        advertisers = JsonParser.parseString(Files.readString(dataFile)).getAsJsonArray();
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Map<String, List<Integer>> favourites() {
        return new HashMap<>(favourites);
    }

    public synchronized Map<String, double[]> locations() {
        return new HashMap<>(locations);
    }

    public synchronized Map<String, String> tokens() {
        return new HashMap<>(tokens);
    }

    public synchronized List<Redemption> redemptions() {
        return new ArrayList<>(redemptions);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject out;
        try {
            Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
            switch (ex.getRequestMethod() + " " + ex.getRequestURI().getPath().substring("/api/".length())) {
                case "GET Coupons":
                    out = coupons(q);
                    break;
                case "GET AdvertiserCoupons":
                    out = advertiserCoupons(q);
                    break;
                case "POST FavoriteAdvertisers":
                    out = favoriteAdvertisers(body(ex));
                    break;
                case "POST UpdateLocation":
                    out = updateLocation(body(ex));
                    break;
                case "POST RegisterToken":
                    out = registerToken(body(ex));
                    break;
                case "POST RedeemCoupon":
                    out = redeem(body(ex));
                    break;
                default:
                    status = 404;
                    out = result(false, "no such endpoint");
            }
        } catch (IllegalArgumentException | IllegalStateException | UnsupportedOperationException
                 | JsonParseException e) {
            status = 400;
            out = result(false, "bad request: " + e.getMessage());
        }
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonObject coupons(Map<String, List<String>> q) {
        double lat = number(q, "latitude"), lng = number(q, "longitude"), radius = number(q, "radius");
        Integer category = q.containsKey("ccgIds") ? Integer.valueOf(q.get("ccgIds").get(0)) : null;
        return select(lat, lng, (a, miles) -> miles <= radius
                && (category == null || a.get("category").getAsInt() == category));
    }

    private JsonObject advertiserCoupons(Map<String, List<String>> q) {
        double lat = number(q, "latitude"), lng = number(q, "longitude");
        List<Integer> ids = new ArrayList<>();
        for (String id : q.getOrDefault("advIds", List.of())) ids.add(Integer.valueOf(id));
        return select(lat, lng, (a, miles) -> ids.contains(a.get("id").getAsInt()));
    }

    private interface Filter {
        boolean test(JsonObject advertiser, double miles);
    }

    /** The advertisers the filter keeps, nearest first, as CouponsResponse JSON. */
    private JsonObject select(double lat, double lng, Filter filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : advertisers) {
            JsonObject a = e.getAsJsonObject();
            double miles = miles(lat, lng, a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble());
            if (!filter.test(a, miles)) continue;
            JsonObject advertiser = a.deepCopy();
            advertiser.remove("offers");
            advertiser.addProperty("distance", miles);
            JsonObject coupon = new JsonObject();
            coupon.add("id", a.get("id"));
            coupon.add("cscId", a.get("cscId"));
            coupon.add("advertiser", advertiser);
            coupon.add("offers", a.get("offers").deepCopy());
            found.add(coupon);
        }
        found.sort(Comparator.comparingDouble(c -> c.getAsJsonObject("advertiser").get("distance").getAsDouble()));
        JsonObject out = result(true, null);
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        out.add("coupons", list);
        return out;
    }

    private JsonObject favoriteAdvertisers(JsonObject b) {
        String phone = string(b, "phoneGuid");
        List<Integer> ids = new ArrayList<>();
        for (JsonElement id : field(b, "advIds").getAsJsonArray()) ids.add(id.getAsInt());
        synchronized (this) {
            favourites.put(phone, List.copyOf(ids));
        }
        return result(true, null);
    }

    private JsonObject updateLocation(JsonObject b) {
        String phone = string(b, "phoneGuid");
        double[] position = {field(b, "latitude").getAsDouble(), field(b, "longitude").getAsDouble()};
        synchronized (this) {
            locations.put(phone, position);
        }
        return result(true, null);
    }

    private JsonObject registerToken(JsonObject b) {
        String phone = string(b, "phoneGuid"), token = string(b, "deviceToken");
        field(b, "deviceType").getAsInt();
        synchronized (this) {
            tokens.put(phone, token);
        }
        return result(true, null);
    }

    private JsonObject redeem(JsonObject b) {
        Redemption r = new Redemption(string(b, "phoneGuid"), field(b, "advertiserId").getAsInt(),
                field(b, "cscId").getAsInt(), field(b, "offerId").getAsInt());
        JsonObject advertiser = null;
        for (JsonElement e : advertisers) {
            if (e.getAsJsonObject().get("id").getAsInt() == r.advertiserId) advertiser = e.getAsJsonObject();
        }
        if (advertiser == null) return result(false, "unknown advertiser " + r.advertiserId);
        boolean known = false;
        for (JsonElement o : advertiser.getAsJsonArray("offers")) {
            known |= o.getAsJsonObject().get("id").getAsInt() == r.offerId;
        }
        if (!known) return result(false, "unknown offer " + r.offerId);
        synchronized (this) {
            for (Redemption done : redemptions) {
                if (done.phoneGuid.equals(r.phoneGuid) && done.advertiserId == r.advertiserId
                        && done.offerId == r.offerId) return result(false, "offer already redeemed");
            }
            redemptions.add(r);
        }
        return result(true, null);
    }

    private static JsonObject result(boolean success, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("error", error);
        return o;
    }

    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(h));
    }

    private static JsonObject body(HttpExchange ex) {
        return JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private static JsonElement field(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) throw new IllegalArgumentException("missing " + name);
        return e;
    }

    private static String string(JsonObject o, String name) {
        return field(o, name).getAsString();
    }

    private static double number(Map<String, List<String>> q, String name) {
        List<String> v = q.get(name);
        if (v == null) throw new IllegalArgumentException("missing " + name);
        return Double.parseDouble(v.get(0));
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return q;
    }
}
