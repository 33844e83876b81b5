/*
 * Requests reach handle from the mockwebserver dispatcher under the instance lock. It wraps each
 * request in Req, which reads the JSESSIONID cookie, and routes on method and path, either by
 * exact match or through PATH_ID for paths ending in an id. A Halt becomes its error answer and
 * any other runtime exception a 500. Handlers change the shared in-memory maps and answer through
 * render. The synchronized test methods edit the same store and announce changes with
 * pushNotification. That method records each change for statusMessages and sends it to the sockets
 * the WebSocket callbacks registered. Call start first, since server is null until then.
 */
package backend;

import com.google.gson.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ServerSocketFactory;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.*;
import okio.Buffer;

/**
 * Stands in for the hotel backend, which cannot be had: a small server on okhttp3 mockwebserver with
 * an in-memory store seeded from backend.json (stubs/data). It answers the calls of AliceApi and
 * HotelApi by computing from its store and from what the app sent (sessions in cookies, guest sign-in,
 * tickets, conversations, locale) and serves the live-update WebSocket.
 *
 * <pre>HotelBackend backend = new HotelBackend(); backend.start(0); backend.url(); backend.shutdown();</pre>
 *
 * Seed conventions: keys starting with _ stay on the server, "{base}" in a string becomes url(), and
 * an object's _i18n.{lang} holds its values in another language.
 */
public class HotelBackend {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Held so its quieter level stays set: the server logs every request otherwise. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final String[] PREVIEW_KEYS = {"id", "name", "address", "customUrl", "customFontUrl", "color",
            "backgroundImageId", "backgroundImage", "welcomeMobileTemplate", "confirmationNumberLabelOverride",
            "roomLabelOverride", "mystayLabelOverride", "preArrivalLoginEnabled", "preArrivalLabelOverride",
            "inHouseLoginEnabled", "inHouseLabelOverride", "allowRequestAccessOnLogin", "requireAuthentication",
            "requestAccessOnly", "environmentHost", "sortIndex", "_i18n"};
    private static final Pattern PATH_ID = Pattern.compile(
            "^(/api/hotels|/api/propertyGroups|/api/conversation/addMessage|/api/reservation|/web/surface)/(\\d+)(/\\w+)?$");

    private final JsonObject data;
    private final Map<Long, JsonObject> hotels = new LinkedHashMap<>();
    private final Map<Long, JsonObject> groups = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** WsConfig key to the hotel it was issued for. */
    private final Map<String, Long> wsKeys = new HashMap<>();
    /** Open sockets and their hotel ids. */
    private final Map<WebSocket, Long> sockets = new ConcurrentHashMap<>();
    /** Connections the server accepted, so that dropConnections can break them. */
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private final Map<Long, JsonObject> tickets = new LinkedHashMap<>();
    private final Map<Long, JsonArray> conversations = new HashMap<>();
    private final Map<Long, byte[]> uploads = new HashMap<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final List<JsonObject> accessRequests = new ArrayList<>();
    private final Map<String, Set<Long>> campaignReads = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);
    private MockWebServer server;

    /** A session as its JSESSIONID cookie names it: the hotel entered with app_auth, the guest or staff user, the locale. */
    static final class Session {
        final String id = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
        Long hotelId;
        JsonObject guest;
        JsonObject staff;
        String locale;
    }

    /** Ends a request early with the given answer. */
    static final class Halt extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final transient MockResponse response;

        Halt(int code, String message) {
            super(message, null, false, false);
            this.response = error(code, message);
        }
    }

    /** One request: its URL, body and session, and the language of its answer. */
    final class Req {
        final RecordedRequest raw;
        final HttpUrl url;
        final byte[] body;
        Session session;

        Req(RecordedRequest raw) {
            this.raw = raw;
            this.url = raw.getRequestUrl();
            this.body = raw.getBody().clone().readByteArray();
            Matcher m = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(String.valueOf(raw.getHeader("Cookie")));
            this.session = m.find() ? sessions.get(m.group(1)) : null;
        }

        String q(String name) {
            return url.queryParameter(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonObject json() {
            try {
                return JsonParser.parseString(text()).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Halt(400, "The request body is not a JSON object");
            }
        }

        String form(String name) {
            if (!String.valueOf(raw.getHeader("Content-Type")).startsWith("application/x-www-form-urlencoded")) return null;
            for (String pair : text().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
            return null;
        }

        /** The session's locale once changeLocale set it, else the lang parameter every request carries. */
        String lang() {
            String l = session != null && session.locale != null ? session.locale : q("lang");
            return l == null ? null : l.split("[-_]")[0].toLowerCase(Locale.US);
        }

        JsonObject hotel() {
            if (session == null || session.hotelId == null) throw new Halt(401, "No property selected");
            return hotels.get(session.hotelId);
        }

        JsonObject guest() {
            hotel();
            if (session.guest == null) throw new Halt(403, "The guest is not signed in");
            return session.guest;
        }

        MockResponse ok(JsonElement body) {
            return HotelBackend.json(200, render(body, lang()));
        }
    }

    public HotelBackend() {
        data = loadSeed();
        for (JsonElement g : data.getAsJsonArray("groups")) groups.put(g.getAsJsonObject().get("id").getAsLong(), g.getAsJsonObject());
        for (JsonElement h : data.getAsJsonArray("hotels")) hotels.put(h.getAsJsonObject().get("id").getAsLong(), h.getAsJsonObject());
    }

    /** backend.json from the class path (stubs/data is a test resource root), else from stubs/data. */
    private static JsonObject loadSeed() {
        try (InputStream in = HotelBackend.class.getResourceAsStream("/backend.json")) {
            if (in != null) return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data/backend.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend.json not found", e);
        }
    }

    // ---------------------------------------------------------------- public API for tests and the start command

    /** Starts on the given port (0 = any free port). */
    public void start(int port) throws IOException {
        SERVER_LOG.setLevel(Level.WARNING);
        server = new MockWebServer();
        server.setServerSocketFactory(new ServerSocketFactory() {
            @Override
            public ServerSocket createServerSocket() throws IOException {
                return new ServerSocket() {
                    @Override
                    public Socket accept() throws IOException {
                        Socket s = super.accept();
                        connections.add(s);
                        return s;
                    }
                };
            }

            @Override
            public ServerSocket createServerSocket(int port) {
                throw new UnsupportedOperationException();
            }

            @Override
            public ServerSocket createServerSocket(int port, int backlog) {
                throw new UnsupportedOperationException();
            }

            @Override
            public ServerSocket createServerSocket(int port, int backlog, InetAddress address) {
                throw new UnsupportedOperationException();
            }
        });
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        server.start(port);
    }

    /** The base URL without a trailing slash, e.g. http://localhost:8080. */
    public String url() {
        String u = server.url("/").toString();
        return u.substring(0, u.length() - 1);
    }

    public MockWebServer server() {
        return server;
    }

    public void shutdown() throws IOException {
        for (WebSocket ws : sockets.keySet()) ws.close(1001, "Server going away");
        sockets.clear();
        server.shutdown();
    }

    public int openSockets() {
        return sockets.size();
    }

    /** Breaks every connection the server has accepted, sockets included, as a lost network does. */
    public void dropConnections() {
        for (Socket s : connections) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already broken
            }
        }
        connections.clear();
    }

    /** Sends a WsNotification (JSON object text) to the sockets of a hotel (of all hotels when null); returns its id. */
    public synchronized long pushNotification(Long hotelId, String notificationJson) {
        JsonObject n = JsonParser.parseString(notificationJson).getAsJsonObject();
        if (!n.has("id")) n.addProperty("id", ids.incrementAndGet());
        n.addProperty("_hotel", hotelId);
        notifications.add(n);
        String frame = GSON.toJson(render(n, null));
        for (Map.Entry<WebSocket, Long> s : sockets.entrySet()) if (hotelId == null || hotelId.equals(s.getValue())) s.getKey().send(frame);
        return n.get("id").getAsLong();
    }

    public long pushNotification(Long hotelId, String type, long ticketId, String text) {
        return pushNotification(hotelId, obj("type", type, "ticket", ticketId, "text", text, "hide", false, "ticketRejected", false).toString());
    }

    /** Staff answers in a ticket's conversation; the hotel's sockets get a TicketComment. Returns the message id. */
    public synchronized long staffReply(long ticketId, String employeeName, String text) {
        JsonObject t = storedTicket(ticketId);
        long id = appendMessage(t, text, employeeName);
        pushNotification(t.get("_hotel").getAsLong(), "TicketComment", ticketId, text);
        return id;
    }

    /** Staff moves a ticket to a status (New, Processing, Finished, Rejected, ...); a RequestUpdate is pushed. */
    public synchronized void setTicketStatus(long ticketId, String status) {
        JsonObject t = storedTicket(ticketId);
        long hotelId = t.get("_hotel").getAsLong();
        t.add("status", keyValue(status));
        t.addProperty("lastStatusChangedDate", now(hotelId));
        pushNotification(hotelId, obj("type", "RequestUpdate", "ticket", ticketId, "text", "Your request is now " + status, "hide", false,
                "ticketRejected", "Rejected".equals(status), "ticketType", t.getAsJsonObject("ticketType").get("key")).toString());
    }

    /** Changes the server-wide minimum app version and pushes MinVersionUpdate to every socket. */
    public synchronized void setMinAppVersion(String version) {
        data.getAsJsonObject("server").addProperty("minAppVersion", version);
        pushNotification(null, "{\"type\":\"MinVersionUpdate\"}");
    }

    /** Changes one field of a hotel's full JSON and pushes HotelUpdate to its sockets. */
    public synchronized void updateHotel(long hotelId, String field, String value) {
        hotels.get(hotelId).addProperty(field, value);
        pushNotification(hotelId, "{\"type\":\"HotelUpdate\"}");
    }

    /** Every ticket as the app receives it, oldest first. */
    public synchronized List<JsonObject> tickets() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tickets.values()) out.add(render(t, null).getAsJsonObject());
        return out;
    }

    /** The access requests received (propertyId, email, phone, dateCreated). */
    public synchronized List<JsonObject> accessRequests() {
        return new ArrayList<>(accessRequests);
    }

    private JsonObject storedTicket(long id) {
        if (!tickets.containsKey(id)) throw new IllegalArgumentException("No ticket " + id);
        return tickets.get(id);
    }

    // ---------------------------------------------------------------- routing

    synchronized MockResponse handle(RecordedRequest raw) {
        try {
            Req r = new Req(raw);
            return route(r, raw.getMethod() + " " + r.url.encodedPath());
        } catch (Halt h) {
            return h.response;
        } catch (RuntimeException e) {
            return error(500, "Stand-in failure: " + e);
        }
    }

    private MockResponse route(Req r, String call) {
        switch (call) {
            case "GET /default/status": return status(r);
            case "GET /api/hotels/search": return search(r);
            case "GET /api/hotels/nearby": return nearby(r);
            case "GET /whiteLabelBranding/branding": return branding(r);
            case "POST /app_auth": return r.form("j_username") != null ? partnerLogin(r) : enterHotel(r);
            case "GET /api/hotel/fullJson": return r.ok(r.hotel());
            case "GET /controlsData/get/supported_languages": return supportedLanguages(r);
            case "POST /guestView/changeLocale": return changeLocale(r);
            case "POST /guestView/checkinInfoInput": return checkinByDetails(r);
            case "POST /guestView/checkinByUuid": return checkinByUuid(r);
            case "POST /api/guestView/checkinByAccessToken": return uuidByAccessToken(r);
            case "POST /guestView/isRoomBusy": return isRoomBusy(r);
            case "POST /guestView/checkout": return guestCheckout(r);
            case "GET /logout/checkout": return leaveHotel(r);
            case "POST /login/requestAccess": return requestAccess(r);
            case "GET /guestView/reservation": return r.ok(r.guest());
            case "GET /guestView/history": return history(r);
            case "POST /api/ticket": return placeTicket(r);
            case "PUT /api/ticket": return editInventoryTicket(r);
            case "GET /guestView/ticket": return r.ok(ownTicket(r, parseLong(r.q("id"))));
            case "GET /conversation/getAllForReservation": return allConversations(r);
            case "POST /api/ticket/getCommentsConversation": return r.ok(conversation(ownTicket(r, anyLong(r.json(), "id"))));
            case "POST /attachment/uploadPhoto": return upload(r);
            case "GET /attachment/showFile": return showFile(r);
            case "POST /chat/sessionKey": return sessionKey(r);
            case "GET /atmosphere/chat/status": return webSocket(r);
            case "GET /chat/getStatusMessages": return statusMessages(r);
            case "GET /guestView/getCampaignMessages": return r.ok(campaigns(r));
            case "GET /guestView/unreadMessages": return unreadCampaigns(r);
            case "POST /guestView/markCampaignMessageAsRead": return markCampaignRead(r, parseLong(r.q("id")));
            case "POST /campaign/confirmInAppDelivery": campaignOr404(r, anyLong(r.json(), "campaignMessageId")); return r.ok(success(true));
            default: break;
        }
        Matcher m = PATH_ID.matcher(call.substring(call.indexOf(' ') + 1));
        if (m.matches()) {
            long id = Long.parseLong(m.group(2));
            switch (call.substring(0, call.indexOf(' ') + 1) + m.group(1) + (m.group(3) == null ? "" : m.group(3))) {
                case "GET /api/hotels/preview": return r.ok(preview(hotelOr404(id)));
                case "GET /api/propertyGroups": return r.ok(groupOr404(id));
                case "GET /api/propertyGroups/hotels": groupOr404(id); return r.ok(previews(hotelsIn(id)));
                case "POST /api/conversation/addMessage": return addMessage(r, id);
                case "PUT /api/reservation": return editReservation(r, id);
                case "GET /web/surface": return webSurfacePage(r, id);
                default: break;
            }
        }
        return error(404, "No such endpoint: " + call);
    }

    // ---------------------------------------------------------------- status, hotels, groups, branding, web surfaces

    /** ServerStatus; the minimum app version is the highest of the server's, the group's and the hotel's. */
    private MockResponse status(Req r) {
        Long hotelId = parseLongOrNull(r.q("property"));
        if (hotelId == null && r.session != null) hotelId = r.session.hotelId;
        JsonObject hotel = hotelId == null ? null : hotels.get(hotelId);
        Long groupId = parseLongOrNull(r.q("property_group"));
        if (groupId == null && hotel != null) groupId = hotel.get("_groupId").getAsLong();
        JsonObject srv = data.getAsJsonObject("server");
        String min = str(srv, "minAppVersion");
        for (JsonObject o : new JsonObject[]{groupId == null ? null : groups.get(groupId), hotel}) {
            String v = o == null ? null : str(o, "_minAppVersion");
            if (v != null && compareVersions(v, min) > 0) min = v;
        }
        String user = r.session == null ? null : r.session.staff != null ? str(r.session.staff, "name")
                : r.session.guest != null ? fullName(r.session.guest) : null;
        return r.ok(obj("behaviour", str(srv, "behaviour"), "userName", user, "appVersion", str(srv, "backendVersion"),
                "min_DroidAppVersion", min, "debug", false, "isMessagingDisabled", hotel != null && !bool(hotel, "allowMessaging")));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    /** Hotels whose name, in any of its languages, holds the text (case-insensitive). */
    private MockResponse search(Req r) {
        String name = trim(r.q("name")).toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject h : name.isEmpty() ? new ArrayList<JsonObject>() : hotels.values()) {
            StringBuilder names = new StringBuilder(str(h, "name"));
            if (h.has("_i18n")) for (Map.Entry<String, JsonElement> e : h.getAsJsonObject("_i18n").entrySet()) names.append('\n').append(str(e.getValue().getAsJsonObject(), "name"));
            if (names.toString().toLowerCase(Locale.ROOT).contains(name)) hits.add(h);
        }
        return r.ok(previews(hits));
    }

    /** Hotels within the seed's radius of the point, nearest first, within the group when one is given. */
    private MockResponse nearby(Req r) {
        if (r.q("lat") == null || r.q("lng") == null) throw new Halt(400, "lat and lng are required");
        final double lat = Double.parseDouble(r.q("lat")), lng = Double.parseDouble(r.q("lng"));
        double radius = data.getAsJsonObject("server").get("nearbyRadiusKm").getAsDouble();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject h : hotelsIn(parseLongOrNull(r.q("groupId")))) if (distanceKm(lat, lng, h) <= radius) hits.add(h);
        hits.sort(Comparator.comparingDouble(h -> distanceKm(lat, lng, h)));
        JsonArray out = new JsonArray();
        for (JsonObject h : hits) out.add(preview(h));
        return r.ok(out);
    }

    static double distanceKm(double lat, double lng, JsonObject h) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(h.get("lat").getAsDouble());
        double dLo = Math.toRadians(h.get("lng").getAsDouble() - lng);
        double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The hotels of a group (of all groups when null). */
    private List<JsonObject> hotelsIn(Long groupId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : hotels.values()) if (groupId == null || groupId == h.get("_groupId").getAsLong()) out.add(h);
        return out;
    }

    /** Previews by sortIndex, then name. */
    private static JsonArray previews(List<JsonObject> list) {
        list.sort(Comparator.comparingInt((JsonObject h) -> h.has("sortIndex") ? h.get("sortIndex").getAsInt() : 0).thenComparing(h -> str(h, "name")));
        JsonArray out = new JsonArray();
        for (JsonObject h : list) out.add(preview(h));
        return out;
    }

    /** The HotelBase subset of a hotel (its translations kept for render). */
    private static JsonObject preview(JsonObject h) {
        JsonObject p = new JsonObject();
        for (String k : PREVIEW_KEYS) if (h.has(k)) p.add(k, h.get(k));
        return p;
    }

    private JsonObject hotelOr404(long id) {
        if (!hotels.containsKey(id)) throw new Halt(404, "Unknown property " + id);
        return hotels.get(id);
    }

    private JsonObject groupOr404(long id) {
        if (!groups.containsKey(id)) throw new Halt(404, "Unknown property group " + id);
        return groups.get(id);
    }

    /** Branding: the group's property branding with the hotel's own laid over it, and the group's selection screen. */
    private MockResponse branding(Req r) {
        Long propertyId = parseLongOrNull(r.q("propertyId")), groupId = parseLongOrNull(r.q("groupId"));
        if (propertyId == null && groupId == null && r.session != null) propertyId = r.session.hotelId;
        if (propertyId == null && groupId == null) throw new Halt(400, "propertyId or groupId is required");
        JsonObject hotel = propertyId == null ? null : hotelOr404(propertyId);
        JsonObject base = groupOr404(hotel != null ? hotel.get("_groupId").getAsLong() : groupId).getAsJsonObject("_branding");
        JsonObject own = hotel != null && hotel.has("_branding") ? hotel.getAsJsonObject("_branding").getAsJsonObject("property") : null;
        return r.ok(obj("property", merge(base.getAsJsonObject("property"), own), "propertyGroup", base.get("propertyGroup")));
    }

    /** A deep copy of base with the keys of over laid on it. */
    static JsonObject merge(JsonObject base, JsonObject over) {
        JsonObject out = base.deepCopy();
        for (Map.Entry<String, JsonElement> e : over == null ? new JsonObject().entrySet() : over.entrySet()) {
            JsonElement b = out.get(e.getKey());
            out.add(e.getKey(), b != null && b.isJsonObject() && e.getValue().isJsonObject()
                    ? merge(b.getAsJsonObject(), e.getValue().getAsJsonObject()) : e.getValue().deepCopy());
        }
        return out;
    }

    /** The page behind a web surface's mobileUrl, in the answer's language. */
    private MockResponse webSurfacePage(Req r, long id) {
        for (JsonObject h : hotels.values()) {
            JsonObject[] fs = find(h, "webSurfaces", id, false);
            if (fs == null) continue;
            JsonObject tr = r.lang() != null && fs[1].has("_i18n") ? fs[1].getAsJsonObject("_i18n").getAsJsonObject(r.lang()) : null;
            String name = tr != null && tr.has("name") ? str(tr, "name") : str(fs[1], "name");
            String page = tr != null && tr.has("_page") ? str(tr, "_page") : fs[1].has("_page") ? str(fs[1], "_page") : str(fs[1], "mobileHtml");
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + name + "</title></head><body><h1>" + name + "</h1>" + page + "</body></html>");
        }
        return error(404, "Unknown web surface " + id);
    }

    // ---------------------------------------------------------------- sessions, sign-in, language

    /** JSON app_auth {hotelId}: a new session in that hotel (the locale carried over). */
    private MockResponse enterHotel(Req r) {
        long hotelId = anyLong(r.json(), "hotelId");
        JsonObject hotel = hotelOr404(hotelId);
        Session s = newSession();
        s.hotelId = hotelId;
        if (r.session != null) s.locale = r.session.locale;
        r.session = s;
        return withCookies(r.ok(obj("success", true, "hotelId", hotelId, "name", hotel.get("name"))), s);
    }

    /** Form app_auth: j_username/j_password against the staff data, for the session's hotel when it has one. */
    private MockResponse partnerLogin(Req r) {
        for (JsonElement e : data.getAsJsonArray("staff")) {
            JsonObject staff = e.getAsJsonObject();
            JsonArray allowed = staff.getAsJsonArray("hotels");
            if (r.form("j_username").equals(str(staff, "username")) && str(staff, "password").equals(r.form("j_password"))
                    && (r.session == null || r.session.hotelId == null || allowed.contains(new JsonPrimitive(r.session.hotelId)))) {
                Session s = r.session != null ? r.session : newSession();
                s.staff = staff;
                if (s.hotelId == null) s.hotelId = allowed.get(0).getAsLong();
                return withCookies(r.ok(obj("success", true, "userName", staff.get("name"))), s);
            }
        }
        return error(401, "Bad credentials");
    }

    private Session newSession() {
        Session s = new Session();
        sessions.put(s.id, s);
        return s;
    }

    private MockResponse withCookies(MockResponse response, Session s) {
        return response.addHeader("Set-Cookie", "JSESSIONID=" + s.id + "; Path=/; HttpOnly")
                .addHeader("Set-Cookie", "SRVNAME=" + str(data.getAsJsonObject("server"), "serverName") + "; Path=/");
    }

    /** CheckoutRequest {token}: the guest leaves the session; the hotel stays entered. */
    private MockResponse guestCheckout(Req r) {
        r.hotel();
        r.session.guest = null;
        return r.ok(success(true));
    }

    /** The session ends: hotel and guest both. */
    private MockResponse leaveHotel(Req r) {
        if (r.session != null) sessions.remove(r.session.id);
        return r.ok(success(true)).addHeader("Set-Cookie", "JSESSIONID=; Path=/; Max-Age=0");
    }

    /** Check-in by last name with room number (in house) or reservation number (pre-arrival). */
    private MockResponse checkinByDetails(Req r) {
        JsonObject hotel = r.hotel(), b = r.json();
        String last = trim(str(b, "login_lastName")), room = trim(str(b, "login_hotelRoom")), number = trim(str(b, "login_reservationNumber"));
        String problem = bool(hotel, "requestAccessOnly") ? "This property accepts access requests only"
                : last.isEmpty() ? "Please enter your last name"
                : room.isEmpty() && number.isEmpty() ? "Please enter your room number or reservation number"
                : !room.isEmpty() && !bool(hotel, "inHouseLoginEnabled") ? "Sign-in with a room number is not available here"
                : room.isEmpty() && !bool(hotel, "preArrivalLoginEnabled") ? "Sign-in before arrival is not available here" : null;
        if (problem != null) return authFailure(r, problem);
        for (JsonObject res : reservations(hotel)) {
            if (last.equalsIgnoreCase(str(res, "lastname")) && (room.isEmpty() || room.equalsIgnoreCase(str(res, "roomNumber")))
                    && (number.isEmpty() || number.equalsIgnoreCase(str(res, "reservationNumber")))) {
                return checkedOut(res) ? authFailure(r, "This reservation has been checked out") : signedIn(r, res);
            }
        }
        return authFailure(r, "We could not find a reservation for these details");
    }

    private MockResponse checkinByUuid(Req r) {
        String uuid = trim(r.q("uuid"));
        for (JsonObject res : reservations(r.hotel())) if (!uuid.isEmpty() && uuid.equals(str(res, "uuid")) && !checkedOut(res)) return signedIn(r, res);
        return authFailure(r, "Your reservation is no longer valid");
    }

    /** The uuid of the reservation holding the access token (in the session's hotel when there is one). */
    private MockResponse uuidByAccessToken(Req r) {
        String token = trim(r.q("access_token"));
        for (JsonObject h : hotels.values()) {
            if (r.session != null && r.session.hotelId != null && r.session.hotelId != h.get("id").getAsLong()) continue;
            for (JsonObject res : reservations(h)) {
                if (!token.isEmpty() && token.equals(str(res, "_accessToken")) && !checkedOut(res)) return r.ok(obj("success", true, "uuid", res.get("uuid")));
            }
        }
        return authFailure(r, "This link is not valid any more");
    }

    private MockResponse signedIn(Req r, JsonObject reservation) {
        r.session.guest = reservation;
        return r.ok(obj("success", true, "uuid", reservation.get("uuid")));
    }

    /** GuestAuthResponse {success:false, error}. */
    private static MockResponse authFailure(Req r, String message) {
        return r.ok(obj("success", false, "error", message));
    }

    /** CheckReservationRequest {reservationNumber} (a room number works too): {lastname} while the reservation is in the house. */
    private MockResponse isRoomBusy(Req r) {
        JsonObject hotel = r.hotel(), b = r.json();
        String number = b.has("reservationNumber") ? str(b, "reservationNumber") : firstString(b);
        for (JsonObject res : reservations(hotel)) {
            if (number != null && !checkedOut(res) && (number.equalsIgnoreCase(str(res, "reservationNumber")) || number.equalsIgnoreCase(str(res, "roomNumber")))) {
                return r.ok(obj("busy", true, "lastname", res.get("lastname")));
            }
        }
        return r.ok(obj("busy", false));
    }

    private MockResponse requestAccess(Req r) {
        Long propertyId = parseLongOrNull(r.form("propertyId"));
        String email = trim(r.form("email")), phone = trim(r.form("phone"));
        JsonObject hotel = propertyId == null ? null : hotels.get(propertyId);
        String problem = hotel == null ? "Unknown property"
                : !bool(hotel, "allowRequestAccessOnLogin") && !bool(hotel, "requestAccessOnly") ? "This property does not take access requests"
                : email.isEmpty() && phone.isEmpty() ? "Please enter your email or phone number"
                : !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Please enter a valid email address"
                : !phone.isEmpty() && !phone.matches("\\+?[0-9 ()-]{5,}") ? "Please enter a valid phone number" : null;
        if (problem != null) return r.ok(obj("success", false, "message", problem));
        accessRequests.add(obj("id", ids.incrementAndGet(), "propertyId", propertyId, "email", email, "phone", phone, "dateCreated", now(propertyId)));
        return r.ok(obj("success", true, "message", "Your request was sent to " + render(hotel, r.lang()).getAsJsonObject().get("name").getAsString()));
    }

    /** Stores the locale for the session when the hotel supports it; later answers use it. */
    private MockResponse changeLocale(Req r) {
        String locale = trim(r.q("locale")), code = locale.split("[-_]")[0].toLowerCase(Locale.US);
        if (!r.hotel().getAsJsonArray("_languages").contains(new JsonPrimitive(code))) throw new Halt(400, "Language not supported: " + locale);
        r.session.locale = code;
        return r.ok(obj("success", true, "locale", code));
    }

    private MockResponse supportedLanguages(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement l : r.hotel().getAsJsonArray("_languages")) list.add(obj("code", l));
        return r.ok(obj("supported_languages", list));
    }

    private MockResponse editReservation(Req r, long id) {
        JsonObject guest = r.guest(), b = r.json();
        if (guest.get("id").getAsLong() != id) throw new Halt(403, "This is not your reservation");
        if (b.has("lastname") && trim(str(b, "lastname")).isEmpty()) throw new Halt(400, "Last name is required");
        if (!trim(str(b, "email")).isEmpty() && !str(b, "email").contains("@")) throw new Halt(400, "Please enter a valid email address");
        for (String k : new String[]{"firstname", "lastname", "phone", "email", "customFieldValues"}) if (b.has(k)) guest.add(k, b.get(k));
        return r.ok(guest);
    }

    // ---------------------------------------------------------------- tickets and conversations

    /** GuestViewHistory: the guest's tickets (newest first, of the asked types) and reservation. */
    private MockResponse history(Req r) {
        JsonObject guest = r.guest();
        List<String> types = r.url.queryParameterValues("ticketTypes");
        JsonArray list = new JsonArray();
        List<JsonObject> own = ownTickets(r);
        for (int i = own.size() - 1; i >= 0; i--) {
            if (types.isEmpty() || types.contains(own.get(i).getAsJsonObject("ticketType").get("key").getAsString())) list.add(own.get(i));
        }
        return r.ok(obj("userUniqueId", guest.get("uuid"), "tickets", list, "reservation", guest));
    }

    private List<JsonObject> ownTickets(Req r) {
        String uuid = str(r.guest(), "uuid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tickets.values()) if (uuid.equals(str(t, "_guest")) && r.session.hotelId == t.get("_hotel").getAsLong()) out.add(t);
        return out;
    }

    private JsonObject ownTicket(Req r, long id) {
        for (JsonObject t : ownTickets(r)) if (t.get("id").getAsLong() == id) return t;
        throw new Halt(404, "Unknown ticket " + id);
    }

    /** POST /api/ticket: a menu order, an inventory item or a service request, told apart by the body. */
    private MockResponse placeTicket(Req r) {
        JsonObject b = r.json(), hotel = r.hotel();
        r.guest();
        JsonObject t = b.has("guestMenuOrder") ? menuOrder(r, hotel, b) : b.has("inventoryItem") ? inventoryTicket(r, hotel, b, null) : serviceRequest(r, hotel, b);
        if ("Processing".equals(str(b, "status"))) t.add("status", keyValue("Processing"));
        tickets.put(t.get("id").getAsLong(), t);
        conversations.put(t.get("id").getAsLong(), new JsonArray());
        return r.ok(obj("id", t.get("id")));
    }

    private JsonObject newTicket(Req r, long facilityId, String type) {
        long hotelId = r.session.hotelId;
        return obj("id", ids.incrementAndGet(), "facilityId", facilityId, "dateCreated", now(hotelId), "lastStatusChangedDate", now(hotelId),
                "status", keyValue("New"), "ticketType", keyValue(type), "createdBy", fullName(r.guest()), "sortIndex", tickets.size(),
                "_guest", r.guest().get("uuid"), "_hotel", hotelId);
    }

    /** PlaceOrderRequest: items and options checked against the menu, prices from the menu, option ids shown by name. */
    private JsonObject menuOrder(Req r, JsonObject hotel, JsonObject b) {
        JsonObject gmo = b.getAsJsonObject("guestMenuOrder");
        JsonObject[] fm = find(hotel, "menus", anyLong(gmo, "id"), true);
        JsonObject menu = fm[1];
        if (bool(menu, "viewOnly") || bool(menu, "disableDelivery")) throw new Halt(400, str(menu, "name") + " does not take orders");
        JsonArray lines = b.has("guestMenuOrderItemsList") ? b.getAsJsonArray("guestMenuOrderItemsList") : new JsonArray();
        if (lines.size() == 0) throw new Halt(400, "Your order is empty");
        JsonArray items = new JsonArray();
        for (JsonElement le : lines) {
            JsonObject line = le.getAsJsonObject();
            long itemId = anyLong(line.getAsJsonObject("menuItem"), "id");
            JsonObject item = byId(menu.getAsJsonArray("menuItems"), itemId);
            if (item == null) throw new Halt(400, "Unknown menu item " + itemId);
            int quantity = line.has("quantity") ? line.get("quantity").getAsInt() : 1;
            if (quantity < 1) throw new Halt(400, "The quantity of " + str(item, "name") + " must be at least 1");
            double[] price = {item.get("price").getAsDouble()};
            chosenOptions(item.getAsJsonArray("menuItemOptions"), line.getAsJsonArray("guestMenuOrderItemOptionsList"), "menuItemOption", price);
            items.add(obj("price", price[0], "quantity", quantity, "comment", line.get("comment"), "menuItem", item));
        }
        JsonArray orderOptions = new JsonArray();
        for (JsonObject[] o : chosenOptions(menu.getAsJsonArray("menuOptions"), b.getAsJsonArray("menuOptions"), null, new double[1])) {
            orderOptions.add(obj("displayValue", o[1].get("displayValue"), "menuOption", o[0]));
        }
        boolean custom = "custom".equals(str(gmo, "deliveryDateType")) && str(gmo, "deliveryTime") != null;
        JsonObject t = newTicket(r, fm[0].get("id").getAsLong(), "MenuOrder");
        t.add("guestMenuOrder", obj("menuId", menu.get("id"), "menuName", menu.get("name"), "deliveryTime", custom ? str(gmo, "deliveryTime") : now(r.session.hotelId),
                "guestMenuOrderOptions", orderOptions, "guestMenuOrderItems", items));
        t.add("specialInfo", b.get("specialInfo"));
        return t;
    }

    /**
     * Matches the sent entries ({id, value, attachments}, or the id under ref) against the defined options:
     * required ones must have a value; ids of children/options become their names in "displayValue", and
     * children's prices are added to price[0]. Returns {option, sent entry} pairs.
     */
    private static List<JsonObject[]> chosenOptions(JsonArray defined, JsonArray sent, String ref, double[] price) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonElement de : defined == null ? new JsonArray() : defined) {
            JsonObject opt = de.getAsJsonObject(), given = null;
            for (JsonElement se : sent == null ? new JsonArray() : sent) {
                JsonObject s = se.getAsJsonObject(), holder = ref != null && s.has(ref) ? s.getAsJsonObject(ref) : s;
                if (holder.has("id") && holder.get("id").getAsLong() == opt.get("id").getAsLong()) given = s;
            }
            String value = given == null ? "" : trim(str(given, "value"));
            if (value.isEmpty() && (given == null || !given.has("attachments") || given.getAsJsonArray("attachments").size() == 0)) {
                if (bool(opt, "required")) throw new Halt(400, str(opt, "name") + " is required");
                continue;
            }
            JsonArray choices = opt.has("children") ? opt.getAsJsonArray("children") : opt.has("options") ? opt.getAsJsonArray("options") : new JsonArray();
            List<String> shown = new ArrayList<>();
            for (String part : value.isEmpty() ? new String[0] : value.split(",")) {
                Long cid = parseLongOrNull(part);
                JsonObject c = cid == null ? null : byId(choices, cid);
                if (c != null && c.has("price")) price[0] += c.get("price").getAsDouble();
                shown.add(c == null ? part.trim() : str(c, c.has("name") ? "name" : "value"));
            }
            JsonObject chosen = given.deepCopy();
            chosen.addProperty("displayValue", String.join(", ", shown));
            out.add(new JsonObject[]{opt, chosen});
        }
        return out;
    }

    /** PostServiceRequest {guestServiceRequest:{service:{id}}, specialInfo, serviceOptions:[{id, value, attachments}]}. */
    private JsonObject serviceRequest(Req r, JsonObject hotel, JsonObject b) {
        JsonElement sid = findKey(b, "serviceId") != null ? findKey(b, "serviceId") : findKey(findKey(b, "service"), "id");
        if (sid == null) throw new Halt(400, "No service given");
        JsonObject[] fs = find(hotel, "services", sid.getAsLong(), true);
        JsonObject service = fs[1];
        if (bool(service, "viewOnly")) throw new Halt(400, str(service, "name") + " cannot be requested");
        JsonArray options = new JsonArray();
        for (JsonObject[] o : chosenOptions(service.getAsJsonArray("serviceOptions"), b.has("serviceOptions") ? b.getAsJsonArray("serviceOptions") : firstArray(b), null, new double[1])) {
            options.add(obj("displayValue", o[1].get("displayValue"), "serviceOption", o[0], "attachments", o[1].has("attachments") ? o[1].get("attachments") : new JsonArray()));
        }
        JsonObject t = newTicket(r, fs[0].get("id").getAsLong(), "ServiceRequest");
        t.add("guestServiceRequest", obj("serviceId", service.get("id"), "serviceName", service.get("name"), "guestServiceRequestOptions", options));
        JsonElement info = findKey(b, "specialInfo") != null ? findKey(b, "specialInfo") : findKey(b, "comment");
        if (info != null && info.isJsonPrimitive() && !bool(service, "hideSpecialInstructions")) t.add("specialInfo", info);
        return t;
    }

    /** EditInventoryItemRequest: a new inventory ticket (existing null) or an edit of one; type, identifier and required fields checked. */
    private JsonObject inventoryTicket(Req r, JsonObject hotel, JsonObject b, JsonObject existing) {
        JsonObject item = b.getAsJsonObject("inventoryItem"), inventory = null, type = null;
        long typeId = anyLong(item, "inventoryItemTypeId");
        for (JsonObject[] fi : items(hotel, "inventories")) {
            JsonObject t = byId(fi[1].getAsJsonArray("inventoryItemTypes"), typeId);
            if (t != null) { inventory = fi[1]; type = t; }
        }
        if (type == null) throw new Halt(400, "Unknown inventory item type " + typeId);
        if (existing == null && !bool(type, "creatableByGuest")) throw new Halt(400, "Guests cannot add a " + str(type, "name"));
        if (trim(str(item, "identifier")).isEmpty()) throw new Halt(400, str(inventory, "identifierLabel") + " is required");
        JsonArray fields = inventory.has("fields") ? inventory.getAsJsonArray("fields").deepCopy() : new JsonArray(), values = item.has("fieldValues") ? item.getAsJsonArray("fieldValues") : new JsonArray();
        if (type.has("fields")) fields.addAll(type.getAsJsonArray("fields"));
        for (JsonElement fe : fields) {
            boolean given = false;
            for (JsonElement ve : values) {
                JsonObject v = ve.getAsJsonObject();
                given |= fe.getAsJsonObject().get("id").equals(v.get("fieldId")) && (!trim(str(v, "value")).isEmpty() || v.has("attachments") && v.getAsJsonArray("attachments").size() > 0);
            }
            if (bool(fe.getAsJsonObject(), "required") && !given) throw new Halt(400, str(fe.getAsJsonObject(), "name") + " is required");
        }
        JsonObject stored = item.deepCopy();
        stored.addProperty("id", existing != null ? existing.getAsJsonObject("inventoryItem").get("id").getAsLong() : ids.incrementAndGet());
        if (!stored.has("price") && type.has("price")) stored.add("price", type.get("price"));
        JsonArray states = hotel.has("_workflowStates") ? hotel.getAsJsonArray("_workflowStates") : new JsonArray();
        Long stateId = b.has("workflowState") && b.get("workflowState").isJsonObject() ? anyLong(b.getAsJsonObject("workflowState"), "id") : null;
        if (stateId != null && byId(states, stateId) == null) throw new Halt(400, "Unknown workflow state " + stateId);
        if (stateId == null) stateId = existing != null ? existing.getAsJsonObject("workflowState").get("currentStateId").getAsLong()
                : states.size() > 0 ? states.get(0).getAsJsonObject().get("id").getAsLong() : 0L;
        JsonObject t = existing != null ? existing : newTicket(r, inventory.get("facilityId").getAsLong(), "InventoryItem");
        t.add("inventoryItem", stored);
        t.add("workflowState", obj("currentStateId", stateId, "values", states));
        t.addProperty("lastStatusChangedDate", now(r.session.hotelId));
        return t;
    }

    private MockResponse editInventoryTicket(Req r) {
        JsonObject b = r.json();
        if (!b.has("id") || b.get("id").isJsonNull()) throw new Halt(400, "The ticket id is required");
        JsonObject t = ownTicket(r, b.get("id").getAsLong());
        if (!t.has("inventoryItem")) throw new Halt(400, "Ticket " + b.get("id") + " holds no inventory item");
        inventoryTicket(r, r.hotel(), b, t);
        return r.ok(obj("id", t.get("id")));
    }

    /** A ticket's conversation; its id is the ticket's. */
    private JsonObject conversation(JsonObject ticket) {
        return obj("id", ticket.get("id"), "ticketId", ticket.get("id"), "messages", conversations.get(ticket.get("id").getAsLong()));
    }

    /** The guest's conversations that hold messages. */
    private MockResponse allConversations(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : ownTickets(r)) if (conversations.get(t.get("id").getAsLong()).size() > 0) out.add(conversation(t));
        return r.ok(out);
    }

    private MockResponse addMessage(Req r, long conversationId) {
        JsonObject ticket = ownTicket(r, conversationId);
        if (!bool(r.hotel(), "allowGuestMessaging")) throw new Halt(403, "Messaging is not available at this property");
        String text = trim(str(r.json(), "text"));
        if (text.isEmpty()) throw new Halt(400, "The message is empty");
        appendMessage(ticket, text, null);
        return r.ok(conversation(ticket));
    }

    /** Appends a message; a null employeeName marks the guest's own. */
    private long appendMessage(JsonObject ticket, String text, String employeeName) {
        long id = ids.incrementAndGet();
        conversations.get(ticket.get("id").getAsLong()).add(obj("id", id, "text", text, "dateCreated", now(ticket.get("_hotel").getAsLong()), "employeeName", employeeName));
        return id;
    }

    /** Multipart upload of the part "image"; answers the stored Image. */
    private MockResponse upload(Req r) {
        r.hotel();
        byte[] image = multipartPart(r.body, r.raw.getHeader("Content-Type"), "image");
        if (image == null || image.length == 0) throw new Halt(400, "No image part in the upload");
        long id = ids.incrementAndGet();
        uploads.put(id, image);
        return r.ok(obj("id", id, "uuid", UUID.randomUUID().toString(), "name", "image-" + id + ".png", "url", "{base}/attachment/showFile?id=" + id));
    }

    static byte[] multipartPart(byte[] body, String contentType, String name) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(String.valueOf(contentType));
        if (!m.find()) return null;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + m.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"" + name + "\"")) continue;
            String content = part.substring(head + 4);
            return (content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content).getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    /** An uploaded file; for the seed's image ids a solid PNG (w x h) whose colour comes from the id. */
    private MockResponse showFile(Req r) {
        long id = parseLong(r.q("id"));
        byte[] bytes = uploads.get(id);
        if (bytes == null) {
            int w = Math.min(800, r.q("w") == null ? 64 : Integer.parseInt(r.q("w"))), h = Math.min(600, r.q("h") == null ? 64 : Integer.parseInt(r.q("h")));
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((id * 37 % 360) / 360f, 0.45f, 0.7f);
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            bytes = out.toByteArray();
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(bytes));
    }

    // ---------------------------------------------------------------- live updates and campaigns

    /** GetWsConfigRequest {token, property, property_group, ...} -> WsConfig {key, baseUrl}, the base URL being this server. */
    private MockResponse sessionKey(Req r) {
        JsonObject b = r.json();
        Long hotelId = b.has("property") && !b.get("property").isJsonNull() ? Long.valueOf(b.get("property").getAsLong()) : r.session != null ? r.session.hotelId : null;
        if (hotelId == null) throw new Halt(400, "property is required");
        hotelOr404(hotelId);
        String key = str(data.getAsJsonObject("ws"), "keyPrefix") + UUID.randomUUID().toString().replace("-", "");
        wsKeys.put(key, hotelId);
        return r.ok(obj("key", key, "baseUrl", url()));
    }

    /** The socket at /atmosphere/chat/status?key=...; it sends an Atmosphere tracking frame first when the seed says so. */
    private MockResponse webSocket(Req r) {
        final Long hotelId = r.q("key") == null ? null : wsKeys.get(r.q("key"));
        if (hotelId == null) return error(403, "Unknown key");
        final boolean tracking = bool(data.getAsJsonObject("ws"), "trackingFrame");
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                sockets.put(webSocket, hotelId);
                if (tracking) webSocket.send(UUID.randomUUID() + "|");
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                sockets.remove(webSocket);
                webSocket.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                sockets.remove(webSocket);
            }
        });
    }

    /** Notifications for the session's hotel newer than lastId. */
    private MockResponse statusMessages(Req r) {
        long hotelId = r.hotel().get("id").getAsLong(), lastId = r.q("lastId") == null ? 0 : parseLong(r.q("lastId"));
        JsonArray out = new JsonArray();
        for (JsonObject n : notifications) if ((n.get("_hotel").isJsonNull() || n.get("_hotel").getAsLong() == hotelId) && n.get("id").getAsLong() > lastId) out.add(n);
        return r.ok(out);
    }

    /** The hotel's campaign messages of the delivery method, with readDate once this guest (or session) read them. */
    private JsonArray campaigns(Req r) {
        JsonObject hotel = r.hotel();
        String method = r.q("deliveryMethod");
        Set<Long> read = campaignReads.computeIfAbsent(readerKey(r), k -> new HashSet<>());
        JsonArray out = new JsonArray();
        for (JsonElement e : hotel.has("_campaigns") ? hotel.getAsJsonArray("_campaigns") : new JsonArray()) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (method != null && !method.equals(str(c, "deliveryMethod"))) continue;
            if (read.contains(c.get("id").getAsLong())) c.addProperty("readDate", now(hotel.get("id").getAsLong()));
            out.add(c);
        }
        return out;
    }

    private String readerKey(Req r) {
        return r.session.guest != null ? str(r.session.guest, "uuid") : r.session.id;
    }

    private MockResponse unreadCampaigns(Req r) {
        JsonArray all = campaigns(r);
        int unread = 0;
        for (JsonElement c : all) if (!c.getAsJsonObject().has("readDate")) unread++;
        return r.ok(obj("campaignsTotal", all.size(), "campaignsUnread", unread));
    }

    private MockResponse markCampaignRead(Req r, long id) {
        campaignOr404(r, id);
        campaignReads.computeIfAbsent(readerKey(r), k -> new HashSet<>()).add(id);
        return r.ok(success(true));
    }

    private void campaignOr404(Req r, long id) {
        JsonObject hotel = r.hotel();
        if (byId(hotel.has("_campaigns") ? hotel.getAsJsonArray("_campaigns") : new JsonArray(), id) == null) throw new Halt(404, "Unknown campaign " + id);
    }

    // ---------------------------------------------------------------- helpers

    /** The copy the app sees: keys starting with _ dropped, _i18n[lang] laid over, {base} replaced by url(). */
    JsonElement render(JsonElement e, String lang) {
        if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            return p.isString() && p.getAsString().contains("{base}") ? new JsonPrimitive(p.getAsString().replace("{base}", url())) : p;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(render(x, lang));
            return a;
        }
        JsonObject src = e.getAsJsonObject(), out = new JsonObject();
        JsonObject tr = lang != null && src.has("_i18n") ? src.getAsJsonObject("_i18n").getAsJsonObject(lang) : null;
        for (Map.Entry<String, JsonElement> en : src.entrySet()) {
            if (!en.getKey().startsWith("_")) out.add(en.getKey(), render(tr != null && tr.has(en.getKey()) ? tr.get(en.getKey()) : en.getValue(), lang));
        }
        return out;
    }

    /** A JSON object from key, value pairs (String, Number, Boolean, JsonElement or null values). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** Every facility item of a kind (services, menus, inventories, webSurfaces) as {facility, item}. */
    static List<JsonObject[]> items(JsonObject hotel, String kind) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonElement fe : hotel.getAsJsonArray("facilities")) {
            JsonObject f = fe.getAsJsonObject();
            if (f.has(kind)) for (JsonElement ie : f.getAsJsonArray(kind)) out.add(new JsonObject[]{f, ie.getAsJsonObject()});
        }
        return out;
    }

    static JsonObject[] find(JsonObject hotel, String kind, long id, boolean required) {
        for (JsonObject[] fi : items(hotel, kind)) if (fi[1].get("id").getAsLong() == id) return fi;
        if (required) throw new Halt(400, "Unknown " + kind.replaceAll("s$", "") + " " + id);
        return null;
    }

    static JsonObject byId(JsonArray list, long id) {
        for (JsonElement e : list) if (e.isJsonObject() && e.getAsJsonObject().has("id") && e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    static List<JsonObject> reservations(JsonObject hotel) {
        List<JsonObject> out = new ArrayList<>();
        if (hotel.has("_reservations")) for (JsonElement e : hotel.getAsJsonArray("_reservations")) out.add(e.getAsJsonObject());
        return out;
    }

    static boolean checkedOut(JsonObject reservation) {
        return "CheckedOut".equals(reservation.getAsJsonObject("status").get("key").getAsString());
    }

    static String fullName(JsonObject reservation) {
        return (trim(str(reservation, "firstname")) + " " + str(reservation, "lastname")).trim();
    }

    /** The first non-null value under key anywhere in the tree (depth first). */
    static JsonElement findKey(JsonElement e, String key) {
        if (e == null || !e.isJsonObject() && !e.isJsonArray()) return null;
        List<JsonElement> children = new ArrayList<>();
        if (e.isJsonArray()) e.getAsJsonArray().forEach(children::add);
        else if (e.getAsJsonObject().has(key) && !e.getAsJsonObject().get(key).isJsonNull()) return e.getAsJsonObject().get(key);
        else for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) children.add(en.getValue());
        for (JsonElement c : children) {
            JsonElement f = findKey(c, key);
            if (f != null) return f;
        }
        return null;
    }

    /** The number under key anywhere in the body, else its first top-level number (for request classes whose key is not fixed). */
    static long anyLong(JsonObject o, String key) {
        JsonElement e = findKey(o, key);
        for (Map.Entry<String, JsonElement> en : e == null ? o.entrySet() : new JsonObject().entrySet()) {
            if (en.getValue().isJsonPrimitive() && en.getValue().getAsJsonPrimitive().isNumber()) return en.getValue().getAsLong();
        }
        if (e == null || !e.isJsonPrimitive()) throw new Halt(400, key + " is required");
        return e.getAsLong();
    }

    static String firstString(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) return e.getAsString();
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            String s = firstString(en.getValue());
            if (s != null) return s;
        }
        return null;
    }

    static JsonArray firstArray(JsonObject o) {
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            JsonArray a = en.getValue().isJsonArray() ? en.getValue().getAsJsonArray() : en.getValue().isJsonObject() ? firstArray(en.getValue().getAsJsonObject()) : null;
            if (a != null) return a;
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    static long parseLong(String s) {
        Long l = parseLongOrNull(s);
        if (l == null) throw new Halt(400, "A numeric id is required");
        return l;
    }

    static Long parseLongOrNull(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** KeyValue {key, value}, the value being the key in words ("MenuOrder" -> "Menu Order"). */
    static JsonObject keyValue(String key) {
        return obj("key", key, "value", key.replaceAll("([a-z])([A-Z])", "$1 $2"));
    }

    static JsonObject success(boolean ok) {
        return obj("success", ok);
    }

    /** Now, in the format the app's Gson reads, in the hotel's time zone. */
    String now(Long hotelId) {
        JsonObject h = hotelId == null ? null : hotels.get(hotelId);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        f.setTimeZone(new SimpleTimeZone(h != null && h.has("timezoneSec") ? h.get("timezoneSec").getAsInt() * 1000 : 0, "hotel"));
        return f.format(new Date());
    }

    static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(body));
    }

    /** ErrorResponse {errors:[{message}]}. */
    static MockResponse error(int code, String message) {
        JsonArray list = new JsonArray();
        list.add(obj("message", message));
        return json(code, obj("errors", list));
    }
}
