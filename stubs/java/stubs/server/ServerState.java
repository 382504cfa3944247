package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * Stands for the app server's data store: users, sessions and everything their requests build, kept
 * in memory, plus the catalogue (countries, service configs, gifts, payment methods) read from
 * catalogue.json.
 */
public class ServerState {

    /** A user account; profile holds the user's fields by their JSON names. */
    public static class User {
        public final String id;
        String session;
        public final JsonObject profile = new JsonObject();
        public final JsonArray photos = new JsonArray();
        public final Set<String> follows = new LinkedHashSet<>();
        public final Set<String> blacklist = new LinkedHashSet<>();
        public final Map<String, Long> visitors = new LinkedHashMap<>();
        public final Set<String> deletedBoxes = new LinkedHashSet<>();
        public final Set<String> likes = new LinkedHashSet<>();
        public String voiceUrl;
        public String clientId;
        public String pushToken;
        String fbToken;

        User(String id) {
            this.id = id;
        }

        String str(String key) {
            JsonElement e = profile.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        int num(String key) {
            JsonElement e = profile.get(key);
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        }
    }

    /** A chat message, greeting, gift or call note between two users. */
    public static class Msg {
        public final long id;
        public final String from;
        public final String to;
        public final int type;
        public final String content;
        public final long time = System.currentTimeMillis();
        public boolean read;

        Msg(long id, String from, String to, int type, String content) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.type = type;
            this.content = content;
        }
    }

    /** A video call between a caller and the called user. */
    public static class VideoCall {
        public final String channelId;
        public final String from;
        public final String to;
        public String state = "calling";
        /** Seconds of talk the app reported before its last time-left answer. */
        int talked;

        VideoCall(String channelId, String from, String to) {
            this.channelId = channelId;
            this.from = from;
            this.to = to;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    public final List<Msg> messages = new CopyOnWriteArrayList<>();
    public final List<JsonObject> notices = new ArrayList<>();
    public final List<JsonObject> reports = new ArrayList<>();
    public final List<JsonObject> videos = new ArrayList<>();
    public final Map<String, VideoCall> calls = new LinkedHashMap<>();
    public final List<JsonObject> gifts = new ArrayList<>();
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    public final List<JsonObject> withdrawals = new ArrayList<>();
    /** App starts reported by initApp (the install/activation count). */
    public int appStarts;
    /** Verification codes sent by SMS, by mobile number (tests read them as a phone would). */
    public final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    String baseUrl = "";
    final JsonObject catalogue;
    private long nextId = 1000;

    ServerState() {
        try (Reader r = new InputStreamReader(ServerState.class.getResourceAsStream("/catalogue.json"), StandardCharsets.UTF_8)) {
            catalogue = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("catalogue.json", e);
        }
    }

    long newId() {
        return ++nextId;
    }

    /** Keeps an uploaded file and returns the URL the server serves it at. */
    String store(byte[] data) {
        String id = String.valueOf(newId());
        files.put(id, data);
        return baseUrl + "/file/" + id;
    }

    User newUser() {
        User u = new User(String.valueOf(newId()));
        u.profile.addProperty("id", u.id);
        u.profile.addProperty("isVipUser", 0);
        u.profile.addProperty("diamondCount", 0);
        u.profile.addProperty("weight", "0");
        users.put(u.id, u);
        return u;
    }

    String newSession(User u) {
        sessions.remove(u.session);
        u.session = UUID.randomUUID().toString();
        sessions.put(u.session, u);
        return u.session;
    }

    void endSession(User u) {
        sessions.remove(u.session);
        u.session = null;
    }

    User bySession(String session) {
        return session == null ? null : sessions.get(session);
    }

    public User user(String id) {
        return id == null ? null : users.get(id);
    }

    User find(Predicate<User> p) {
        for (User u : users.values()) {
            if (p.test(u)) {
                return u;
            }
        }
        return null;
    }

    Msg addMsg(String from, String to, int type, String content) {
        Msg m = new Msg(newId(), from, to, type, content);
        messages.add(m);
        user(to).deletedBoxes.remove(from);
        user(from).deletedBoxes.remove(to);
        return m;
    }

    /** Whether one user sent the other a message of the type (of any type when type is 0). */
    boolean sent(String from, String to, int type) {
        for (Msg m : messages) {
            if (m.from.equals(from) && m.to.equals(to) && (type == 0 || m.type == type)) {
                return true;
            }
        }
        return false;
    }

    void addNotice(String userId, int type, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("id", String.valueOf(newId()));
        n.addProperty("userId", userId);
        n.addProperty("type", type);
        n.addProperty("content", content);
        n.addProperty("time", System.currentTimeMillis());
        n.addProperty("isRead", 0);
        notices.add(n);
    }

    /** Sends a new verification code to a mobile number (kept in smsCodes). */
    void sendCode(String mobile) {
        smsCodes.put(mobile, String.valueOf(100000 + new Random().nextInt(900000)));
    }

    /** Adds a video of a user; no request uploads videos, so tests add them here. */
    public synchronized JsonObject addVideo(String userId, String videoUrl, String imageUrl, boolean isPrivate) {
        JsonObject v = new JsonObject();
        v.addProperty("id", String.valueOf(newId()));
        v.addProperty("userId", userId);
        v.addProperty("videoUrl", videoUrl);
        v.addProperty("videoImgUrl", imageUrl);
        v.addProperty("isPrivate", isPrivate ? 1 : 0);
        v.add("praises", new JsonArray());
        videos.add(v);
        return v;
    }

    /**
     * Marks an order paid and gives its user what the service holds (diamonds, or VIP days); only
     * tests call this (the server stand-in takes no payment).
     */
    public synchronized void markOrderPaid(String orderId) {
        JsonObject order = orders.get(orderId);
        if (order.get("isPay").getAsInt() == 1) {
            return;
        }
        order.addProperty("isPay", 1);
        JsonObject service = PayHandlers.service(this, order.get("serviceId").getAsString());
        User u = user(order.get("userId").getAsString());
        int diamonds = service.get("diamondCount").getAsInt() + service.get("givingDiamondCount").getAsInt();
        u.profile.addProperty("diamondCount", u.num("diamondCount") + diamonds);
        int days = service.get("dayCount").getAsInt();
        if (days > 0) {
            u.profile.addProperty("isVipUser", 1);
            u.profile.addProperty("vipEndTime", new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date(System.currentTimeMillis() + days * 86400000L)));
        }
    }

    /** The charm score of a user from the data others built: gifts received, followers and video praises. */
    int charm(String userId, long since) {
        int score = 0;
        for (JsonObject g : gifts) {
            if (userId.equals(g.get("toId").getAsString()) && g.get("time").getAsLong() >= since) {
                score += g.get("value").getAsInt();
            }
        }
        if (since == 0) {
            for (User u : users.values()) {
                score += u.follows.contains(userId) ? 1 : 0;
            }
            for (JsonObject v : videos) {
                score += userId.equals(v.get("userId").getAsString()) ? v.getAsJsonArray("praises").size() : 0;
            }
        }
        return score;
    }
}
