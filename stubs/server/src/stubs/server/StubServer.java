/*
 * Stand-in for the two servers the tracker app (alnodor.com.tracker) talks to, for runs and tests on
 * this machine; nothing here reaches another machine.
 *  - The company API server (the app's ALNODOR_BASE_URL), under /api/:
 *      POST getToken, GET accessdetails/{module}?token=, GET users?limit=&token=
 *  - A Traccar GPS server (the app's TRACCAR_BASE_URL), under /traccar/api/, HTTP basic auth:
 *      GET devices?id=, positions?id=, reports/trips?from=&to=&deviceId=, reports/route?from=&to=&deviceId=
 * One HTTPS port on 127.0.0.1, TLS 1.2 only with the app's cipher suites, and a self-signed certificate
 * for localhost/127.0.0.1 that the JDK's keytool makes once per JVM. Every answer is computed from the
 * request and the data file (stubs/server/data.json; see dataFile()); its times are relative to the
 * moment the server starts. Dates go out as yyyy-MM-dd'T'HH:mm:ss'Z' in UTC.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private static final DateTimeFormatter FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private static final String STORE_PASSWORD = "stubserver";
    /** The app's suites (Staticmethods.kt connectionSpecs); those the JDK and an RSA key can serve are offered. */
    private static final List<String> APP_SUITES = Arrays.asList(
            "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256", "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
            "TLS_DHE_RSA_WITH_AES_128_GCM_SHA256", "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA",
            "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA", "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA",
            "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA", "TLS_ECDHE_ECDSA_WITH_RC4_128_SHA",
            "TLS_ECDHE_RSA_WITH_RC4_128_SHA", "TLS_DHE_RSA_WITH_AES_128_CBC_SHA",
            "TLS_DHE_DSS_WITH_AES_128_CBC_SHA", "TLS_DHE_RSA_WITH_AES_256_CBC_SHA");
    private static final double KNOTS_PER_MPS = 1.943844;
    /** Key store, certificate and trust store: made once per JVM, so a trust store set once stays valid. */
    private static Path tlsDir;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, String> tokens = new ConcurrentHashMap<>(); // token -> client id
    private final Map<String, JsonObject> clients = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> devices = new LinkedHashMap<>();
    private final List<JsonObject> positions = new ArrayList<>();
    private final List<JsonObject> trips = new ArrayList<>();
    private final JsonObject data;
    private final HttpsServer server;
    private final ExecutorService executor;

    // ---------------------------------------------------------------- API for callers

    /** Starts on 127.0.0.1:port (0 = a free port) with the data file from dataFile(). */
    public static StubServer start(int port) {
        return start(port, dataFile());
    }

    public static StubServer start(int port, Path dataFile) {
        try {
            return new StubServer(port, dataFile);
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start: " + e, e);
        }
    }

    /**
     * The system property stub.data if set; else stubs/server/data.json looked up in the working
     * directory and then its parents (so it is found from the repo root and from a module directory).
     */
    public static Path dataFile() {
        String property = System.getProperty("stub.data");
        if (property != null) return Paths.get(property);
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs/server/data.json");
            if (Files.isRegularFile(candidate)) return candidate;
        }
        throw new IllegalStateException("stubs/server/data.json not found from " + Paths.get("").toAbsolutePath());
    }

    /** Sets javax.net.ssl.trustStore/-Password to this server's trust store; call before any HTTPS call. */
    public static void trust() {
        System.setProperty("javax.net.ssl.trustStore", trustStorePath());
        System.setProperty("javax.net.ssl.trustStorePassword", trustStorePassword());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** PKCS12 trust store holding the server's certificate (the same for every server in this JVM). */
    public static String trustStorePath() {
        return tls().resolve("trust.p12").toString();
    }

    public static String trustStorePassword() {
        return STORE_PASSWORD;
    }

    /** The server's certificate in PEM form, e.g. for curl --cacert. */
    public static String certificatePath() {
        return tls().resolve("server.pem").toString();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String apiUrl() {
        return "https://localhost:" + getPort() + "/api/";
    }

    public String traccarUrl() {
        return "https://localhost:" + getPort() + "/traccar/api/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Usage: StubServer [port] (default 8443). Runs until the process is ended. */
    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("company API:  " + s.apiUrl());
        System.out.println("Traccar API:  " + s.traccarUrl());
        System.out.println("trust store:  " + trustStorePath() + " (PKCS12, password " + trustStorePassword() + ")");
        System.out.println("certificate:  " + certificatePath());
        System.out.println("data file:    " + dataFile().toAbsolutePath());
    }

    // ---------------------------------------------------------------- set-up

    private StubServer(int port, Path dataFile) throws Exception {
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (JsonElement c : data.getAsJsonArray("clients")) {
            clients.put(c.getAsJsonObject().get("clientId").getAsString(), c.getAsJsonObject());
        }
        buildTraccarData(Instant.now().truncatedTo(ChronoUnit.SECONDS));

        SSLContext ssl = sslContext();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters params) {
                List<String> supported = Arrays.asList(ssl.getSupportedSSLParameters().getCipherSuites());
                SSLParameters p = ssl.getDefaultSSLParameters();
                p.setProtocols(new String[]{"TLSv1.2"});
                p.setCipherSuites(APP_SUITES.stream().filter(supported::contains).toArray(String[]::new));
                p.setUseCipherSuitesOrder(true);
                params.setSSLParameters(p);
            }
        });
        server.createContext("/api/", ex -> handle(ex, this::companyApi));
        server.createContext("/traccar/api/", ex -> handle(ex, this::traccarApi));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Devices (lastUpdate, status, positionId), positions and trips, with times counted back from now. */
    private void buildTraccarData(Instant now) {
        JsonObject places = data.getAsJsonObject("places");
        Instant today = now.truncatedTo(ChronoUnit.DAYS);
        for (JsonElement e : data.getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            Instant lastUpdate = now.minus(Duration.ofMinutes(d.remove("lastUpdateMinutesAgo").getAsLong()));
            long minutes = Duration.between(lastUpdate, now).toMinutes();
            d.addProperty("lastUpdate", FORMAT.format(lastUpdate));
            // The status is set once from the age of lastUpdate when the server starts (under 20
            // minutes online, under 60 unknown, else offline) and never changes during a run,
            // while Traccar updates it as devices connect and go silent.
            d.addProperty("status", minutes < 20 ? "online" : minutes < 60 ? "unknown" : "offline");
            if (!d.has("attributes")) d.add("attributes", new JsonObject());
            JsonElement at = d.remove("at");
            if (at != null && !at.isJsonNull()) {
                positions.add(position(d.get("id").getAsInt(), lastUpdate, places.getAsJsonArray(at.getAsString()), 0, 0, 0));
            }
            devices.put(d.get("id").getAsInt(), d);
        }
        for (JsonElement e : data.getAsJsonArray("trips")) {
            JsonObject t = e.getAsJsonObject();
            int deviceId = t.get("deviceId").getAsInt();
            Instant start = today.minus(Duration.ofDays(t.get("daysAgo").getAsLong()))
                    .plusSeconds(LocalTime.parse(t.get("time").getAsString()).toSecondOfDay());
            Instant end = start.plus(Duration.ofMinutes(t.get("minutes").getAsLong()));
            JsonArray path = t.getAsJsonArray("path");
            List<JsonObject> route = new ArrayList<>();
            double distance = 0, maxSpeed = 0;
            for (int i = 0; i < path.size(); i++) {
                JsonArray place = places.getAsJsonArray(path.get(i).getAsString());
                // Positions along a trip are spread evenly in time from start to end, so a
                // 30-minute trip over 4 places gets fixes at 0, 10, 20 and 30 minutes, instead of
                // coming from a device as in Traccar.
                Instant time = start.plusMillis(Duration.between(start, end).toMillis() * i / (path.size() - 1));
                double step = 0, speed = 0, course = 0;
                if (i > 0) {
                    JsonObject prev = route.get(i - 1);
                    double lat0 = prev.get("latitude").getAsDouble(), lon0 = prev.get("longitude").getAsDouble();
                    step = meters(lat0, lon0, lat(place), lon(place));
                    course = bearing(lat0, lon0, lat(place), lon(place));
                    double segmentSpeed = step / Duration.between(Instant.parse(prev.get("fixTime").getAsString()), time).getSeconds() * KNOTS_PER_MPS;
                    maxSpeed = Math.max(maxSpeed, segmentSpeed);
                    speed = i < path.size() - 1 ? segmentSpeed : 0; // stopped at the end
                }
                distance += step;
                JsonObject p = position(deviceId, time, place, speed, course, step);
                route.add(p);
                positions.add(p);
            }
            JsonObject first = route.get(0), last = route.get(route.size() - 1);
            JsonObject trip = new JsonObject();
            trip.addProperty("deviceId", deviceId);
            trip.addProperty("deviceName", devices.get(deviceId).get("name").getAsString());
            trip.addProperty("distance", round(distance));
            trip.addProperty("averageSpeed", round(distance / Duration.between(start, end).getSeconds() * KNOTS_PER_MPS));
            trip.addProperty("maxSpeed", round(maxSpeed));
            trip.addProperty("spentFuel", 0.0);
            trip.addProperty("duration", Duration.between(start, end).toMillis());
            trip.addProperty("startTime", FORMAT.format(start));
            trip.addProperty("startAddress", first.get("address").getAsString());
            trip.add("startLat", first.get("latitude"));
            trip.add("startLon", first.get("longitude"));
            trip.add("startPositionId", first.get("id"));
            trip.addProperty("endTime", FORMAT.format(end));
            trip.addProperty("endAddress", last.get("address").getAsString());
            trip.add("endLat", last.get("latitude"));
            trip.add("endLon", last.get("longitude"));
            trip.add("endPositionId", last.get("id"));
            trip.add("driverUniqueId", JsonNull.INSTANCE);
            trip.add("driverName", JsonNull.INSTANCE);
            trips.add(trip);
        }
        positions.sort(Comparator.comparing(p -> p.get("fixTime").getAsString()));
        trips.sort(Comparator.comparing(t -> t.get("startTime").getAsString()));
        // Trips set later today than the start have fix times still ahead; they are skipped here,
        // so no device points at them, but route reports still return them, unlike Traccar, which
        // only holds positions it has received.
        for (JsonObject d : devices.values()) { // the device's latest position, 0 if it has none
            int positionId = 0;
            for (JsonObject p : positions) {
                if (p.get("deviceId").getAsInt() == d.get("id").getAsInt()
                        && !Instant.parse(p.get("fixTime").getAsString()).isAfter(now)) {
                    positionId = p.get("id").getAsInt();
                }
            }
            d.addProperty("positionId", positionId);
        }
    }

    /** One Traccar position (PositionsResponse / TripRouteResponse fields); place = [lat, lon, address]. */
    private JsonObject position(int deviceId, Instant time, JsonArray place, double speed, double course, double step) {
        JsonObject p = new JsonObject();
        p.addProperty("id", positions.size() + 1);
        p.addProperty("deviceId", deviceId);
        // Every position claims the teltonika protocol, whereas in Traccar the field names the
        // protocol the device actually reported with.
        p.addProperty("protocol", "teltonika");
        p.addProperty("serverTime", FORMAT.format(time));
        p.addProperty("deviceTime", FORMAT.format(time));
        p.addProperty("fixTime", FORMAT.format(time));
        p.addProperty("outdated", false);
        p.addProperty("valid", true);
        p.addProperty("latitude", lat(place));
        p.addProperty("longitude", lon(place));
        p.addProperty("altitude", 0.0);
        p.addProperty("speed", round(speed));
        p.addProperty("course", round(course));
        p.addProperty("address", place.get(2).getAsString());
        p.addProperty("accuracy", 0.0);
        p.addProperty("type", "");
        p.add("network", new JsonObject());
        JsonObject attributes = new JsonObject();
        attributes.addProperty("distance", round(step));
        attributes.addProperty("motion", speed > 0);
        attributes.addProperty("ignition", speed > 0);
        p.add("attributes", attributes);
        return p;
    }

    // ---------------------------------------------------------------- company API

    private Reply companyApi(HttpExchange ex, String path, Map<String, List<String>> query) throws IOException {
        String method = ex.getRequestMethod();
        if (method.equals("POST") && path.equals("getToken")) {
            JsonObject body;
            try (InputStream in = ex.getRequestBody()) {
                JsonElement parsed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                body = new JsonObject();
            }
            JsonObject client = clients.get(string(body, "clientId"));
            if (client == null) return apiError(2, "Invalid client id");
            JsonObject reply = new JsonObject();
            String user = string(body, "username"), password = string(body, "password");
            if (!contains(data.getAsJsonArray("applicationIds"), string(body, "applicationId"))) {
                reply.addProperty("errorId", 2);
                reply.add("token", JsonNull.INSTANCE);
                reply.addProperty("message", "Unknown application id");
            } else if (findUser(client, user, password) == null) {
                reply.addProperty("errorId", 1);
                reply.add("token", JsonNull.INSTANCE);
                reply.addProperty("message", "Invalid username or password");
            } else {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, string(body, "clientId"));
                reply.addProperty("errorId", 0);
                reply.addProperty("token", token);
                reply.addProperty("message", "Login successful");
            }
            return new Reply(200, reply);
        }
        if (!method.equals("GET")) return apiError(0, "Method not allowed");
        String token = query.getOrDefault("token", List.of()).stream().filter(t -> !t.isEmpty()).findFirst().orElse(null);
        JsonObject client = token == null ? null : clients.get(tokens.get(token));
        if (path.startsWith("accessdetails/")) {
            if (client == null) return apiError(1, "Invalid or expired token");
            JsonObject reply = new JsonObject();
            JsonElement details = client.getAsJsonObject("modules").get(path.substring("accessdetails/".length()));
            reply.add("accessDetails", details == null ? JsonNull.INSTANCE : details);
            return new Reply(200, reply);
        }
        if (path.equals("users")) {
            if (client == null) return apiError(1, "Invalid or expired token");
            long limit = Long.MAX_VALUE;
            if (query.containsKey("limit")) {
                try {
                    limit = Long.parseLong(query.get("limit").get(0));
                } catch (NumberFormatException e) {
                    return apiError(0, "limit must be a number");
                }
            }
            JsonArray users = new JsonArray();
            for (JsonElement u : client.getAsJsonArray("users")) {
                if (users.size() >= limit) break;
                users.add(user(u.getAsJsonObject()));
            }
            JsonObject reply = new JsonObject();
            reply.add("users", users);
            return new Reply(200, reply);
        }
        return apiError(0, "No such endpoint: " + path);
    }

    private static JsonObject findUser(JsonObject client, String username, String password) {
        JsonArray accounts = client.getAsJsonArray("users").deepCopy();
        if (client.has("logins")) accounts.addAll(client.getAsJsonArray("logins"));
        for (JsonElement e : accounts) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("username").getAsString().equalsIgnoreCase(username) && u.get("password").getAsString().equals(password)) {
                return u;
            }
        }
        return null;
    }

    /** A user as the app reads it (User.kt): without password and device, with gps made from the device. */
    private JsonObject user(JsonObject stored) {
        JsonObject u = stored.deepCopy();
        u.remove("password");
        String deviceId = u.remove("device").getAsString(); // as the client's records hold it: "5", "04", "van"
        JsonObject device = devices.values().stream().filter(d -> d.get("id").getAsString().equals(deviceId)).findFirst().orElse(null);
        JsonObject gps = new JsonObject();
        gps.addProperty("deviceIMEI", device == null ? "" : device.get("uniqueId").getAsString());
        gps.addProperty("deviceId", deviceId);
        gps.addProperty("deviceModel", device == null ? "" : device.get("model").getAsString());
        gps.addProperty("isactive", device != null && !device.get("disabled").getAsBoolean());
        u.add("gps", gps);
        return u;
    }

    private static Reply apiError(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error_code", code);
        error.addProperty("error_msg", message);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        return new Reply(400, reply);
    }

    // ---------------------------------------------------------------- Traccar API

    private Reply traccarApi(HttpExchange ex, String path, Map<String, List<String>> query) {
        JsonObject account = data.getAsJsonObject("traccar");
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (account.get("user").getAsString() + ":" + account.get("password").getAsString()).getBytes(StandardCharsets.UTF_8));
        // Only HTTP basic auth for the single account in the data file's traccar entry is
        // accepted; Traccar also takes the session cookie from POST /api/session and checks its
        // own user database.
        if (!expected.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"api\"");
            return new Reply(401, "HTTP 401 Unauthorized");
        }
        // Every non-GET request gets 405 here, while Traccar's API also creates, updates and
        // deletes objects such as devices.
        if (!ex.getRequestMethod().equals("GET")) return new Reply(405, "Method not allowed");
        List<Integer> ids, deviceIds;
        try {
            ids = ints(query.get("id"));
            deviceIds = ints(query.get("deviceId"));
        } catch (NumberFormatException e) {
            return new Reply(400, "Ids must be numbers: " + e.getMessage());
        }
        JsonArray reply = new JsonArray();
        switch (path) {
            case "devices":
                // Only id narrows the list; Traccar's devices endpoint also filters by parameters
                // such as uniqueId and userId, which this stub ignores.
                for (JsonObject d : devices.values()) {
                    if (ids.isEmpty() || ids.contains(d.get("id").getAsInt())) reply.add(d);
                }
                return new Reply(200, reply);
            // Only id selects positions here; deviceId, from and to are not applied, whereas
            // Traccar uses them to return a device's position history.
            case "positions": // without ids: each device's latest position
                for (JsonObject p : positions) {
                    int id = p.get("id").getAsInt();
                    if (ids.isEmpty() ? devices.values().stream().anyMatch(d -> d.get("positionId").getAsInt() == id) : ids.contains(id)) {
                        reply.add(p);
                    }
                }
                return new Reply(200, reply);
            case "reports/trips":
            case "reports/route":
                Instant from, to;
                try {
                    from = time(query.get("from"));
                    to = time(query.get("to"));
                } catch (RuntimeException e) {
                    return new Reply(400, "from and to must be dates like 2019-10-01T00:00:00Z");
                }
                // Devices are picked only by deviceId here; Traccar's reports also accept groupId.
                if (deviceIds.isEmpty()) return new Reply(400, "deviceId is required");
                boolean tripsReport = path.equals("reports/trips");
                // Trips are read from the data file rather than detected from the positions'
                // motion as Traccar does, and an item counts when its start or fix time lies in
                // from..to with both ends included.
                for (JsonObject item : tripsReport ? trips : positions) {
                    Instant t = Instant.parse(item.get(tripsReport ? "startTime" : "fixTime").getAsString());
                    if (deviceIds.contains(item.get("deviceId").getAsInt()) && !t.isBefore(from) && !t.isAfter(to)) {
                        reply.add(item);
                    }
                }
                return new Reply(200, reply);
            default:
                // Any other path, such as Traccar's session, groups or events endpoints, gets 404
                // here.
                return new Reply(404, "No such endpoint: " + path);
        }
    }

    // ---------------------------------------------------------------- plumbing

    private static final class Reply {
        final int status;
        final Object body; // a JsonElement, or a String sent as text

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private interface Api {
        Reply answer(HttpExchange ex, String path, Map<String, List<String>> query) throws IOException;
    }

    private void handle(HttpExchange ex, Api api) {
        try {
            String context = ex.getHttpContext().getPath();
            String path = ex.getRequestURI().getPath().substring(context.length());
            Reply reply;
            try {
                reply = api.answer(ex, path, query(ex.getRequestURI().getRawQuery()));
            } catch (RuntimeException e) {
                reply = new Reply(500, "Stub server error: " + e);
            }
            boolean json = reply.body instanceof JsonElement;
            byte[] bytes = (json ? gson.toJson((JsonElement) reply.body) : (String) reply.body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", json ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
            ex.sendResponseHeaders(reply.status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
            if (Boolean.getBoolean("stub.log")) {
                System.err.println("stub server: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
            }
        } catch (IOException e) {
            System.err.println("stub server: " + e);
        } finally {
            ex.close();
        }
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return query;
    }

    private static List<Integer> ints(List<String> values) {
        List<Integer> ints = new ArrayList<>();
        if (values != null) for (String v : values) ints.add(Integer.parseInt(v.trim()));
        return ints;
    }

    /** ISO date with an offset or Z (an unencoded '+' arrives as a space). */
    private static Instant time(List<String> values) {
        return OffsetDateTime.parse(values.get(0).trim().replace(' ', '+')).toInstant();
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static double lat(JsonArray place) {
        return place.get(0).getAsDouble();
    }

    private static double lon(JsonArray place) {
        return place.get(1).getAsDouble();
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static double bearing(double lat1, double lon1, double lat2, double lon2) {
        double f1 = Math.toRadians(lat1), f2 = Math.toRadians(lat2), dLon = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dLon) * Math.cos(f2);
        double x = Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dLon);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    // ---------------------------------------------------------------- TLS

    private static synchronized Path tls() {
        if (tlsDir != null) return tlsDir;
        try {
            Path dir = Files.createTempDirectory("stub-server-tls");
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            String keyStore = dir.resolve("server.p12").toString(), pem = dir.resolve("server.pem").toString();
            keytool(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", keyStore, "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
            keytool(keytool, "-exportcert", "-rfc", "-alias", "stub", "-keystore", keyStore,
                    "-storepass", STORE_PASSWORD, "-file", pem);
            keytool(keytool, "-importcert", "-noprompt", "-alias", "stub", "-file", pem, "-storetype", "PKCS12",
                    "-keystore", dir.resolve("trust.p12").toString(), "-storepass", STORE_PASSWORD);
            tlsDir = dir;
            return dir;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("keytool failed: " + e.getMessage(), e);
        }
    }

    private static void keytool(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) throw new IOException(String.join(" ", command) + "\n" + output);
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(tls().resolve("server.p12"))) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
