/*
 * Registers handlers on a StubServer that answer list and content requests from the shared
 * in-memory ServerState, building each JSON reply with obj and cutting lists into pages with page.
 * The people helper keeps other users whom neither side has blacklisted and who pass a filter such
 * as inCountry or ofGender, where a zero or negative id or gender lets everyone through. Videos
 * sit in st.videos in the order they were added and are read from the end, so the newest comes
 * first, and for private videos only each owner's newest is kept. The praise, comment, like and
 * notice handlers change the stored JSON objects and user sets in place, so later requests see the
 * changes. A like that goes both ways adds a notice for both users. The notice list copies each
 * notice before marking it read, so the reply still shows its earlier read state.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.page;

/**
 * Stands for the server's people and content lists: nearby, search, people by country, video
 * feed, charm ranking, private videos and trends with praises and comments, say-hi popup, matches,
 * and the notices list.
 */
class ListHandlers {

    /** Other users the caller may see (not the caller, not blacklisted by either side) that pass the filter. */
    static List<ServerState.User> people(ServerState st, ServerState.User me, Predicate<ServerState.User> filter) {
        List<ServerState.User> out = new ArrayList<>();
        for (ServerState.User u : st.users.values()) {
            if (u != me && !me.blacklist.contains(u.id) && !u.blacklist.contains(me.id) && filter.test(u)) {
                out.add(u);
            }
        }
        return out;
    }

    static int country(ServerState.User u) {
        JsonElement a = u.profile.get("area");
        return a == null || !a.isJsonObject() ? 0 : a.getAsJsonObject().get("countryId").getAsInt();
    }

    static Predicate<ServerState.User> inCountry(int countryId) {
        return u -> countryId <= 0 || country(u) == countryId;
    }

    static Predicate<ServerState.User> ofGender(int gender) {
        return u -> gender <= 0 || u.num("gender") == gender;
    }

    static JsonObject video(ServerState st, ServerState.User me, JsonObject v) {
        ServerState.User owner = st.user(v.get("userId").getAsString());
        JsonObject user = SpaceHandlers.userBase(st, owner);
        user.add("videoView", obj("videoUrl", v.get("videoUrl"), "videoImgUrl", v.get("videoImgUrl")));
        JsonArray praises = v.getAsJsonArray("praises");
        return obj("id", v.get("id"), "userView", user, "praiseCount", praises.size(),
                "isPraise", praises.contains(new JsonPrimitive(me.id)) ? 1 : 0,
                "layerFlag", me.num("isVipUser") == 1 ? 1 : 0, "commentCount", v.has("comments") ? v.getAsJsonArray("comments").size() : 0);
    }

    /** Newest first; of private videos, only each user's newest (a private praise names only the user). */
    static List<JsonObject> videos(ServerState st, ServerState.User me, int isPrivate) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> owners = new HashSet<>();
        for (int i = st.videos.size() - 1; i >= 0; i--) {
            JsonObject v = st.videos.get(i);
            ServerState.User owner = st.user(v.get("userId").getAsString());
            if (v.get("isPrivate").getAsInt() == isPrivate && !owner.blacklist.contains(me.id) && !me.blacklist.contains(owner.id)
                    && (isPrivate == 0 || owners.add(owner.id))) {
                out.add(video(st, me, v));
            }
        }
        return out;
    }

    /** The newest video that has this id or is this user's. */
    static JsonObject findVideo(ServerState st, String id, String userId, int isPrivate) {
        for (int i = st.videos.size() - 1; i >= 0; i--) {
            JsonObject v = st.videos.get(i);
            if (v.get("isPrivate").getAsInt() == isPrivate && (v.get("id").getAsString().equals(id) || v.get("userId").getAsString().equals(userId))) {
                return v;
            }
        }
        return null;
    }

    static JsonObject praise(ServerState st, StubServer.Call c, JsonObject v) {
        if (v == null) {
            return fail(1, "no such video");
        }
        JsonArray praises = v.getAsJsonArray("praises");
        JsonPrimitive me = new JsonPrimitive(c.me().id);
        if (praises.contains(me)) {
            return fail(1, "already praised");
        }
        praises.add(me);
        return obj("praiseCount", praises.size());
    }

    static void register(StubServer s) {
        ServerState st = s.state();
        s.on("/kkhugnearby/kkhuggetNearbyUser", c -> {
            ServerState.User me = c.me();
            List<JsonObject> list = new ArrayList<>();
            for (ServerState.User u : people(st, me, inCountry(country(me)))) {
                list.add(obj("userBase", SpaceHandlers.userBase(st, u), "distance", country(u) == country(me) ? "<10km" : ""));
            }
            return obj("listUser", page(list, c.num("pageNum", 1), c.num("pageSize", 30)), "totalCount", list.size());
        });
        s.on("/kkhugsearch/kkhugsearchUser", c -> {
            ServerState.User me = c.me();
            List<JsonObject> list = new ArrayList<>();
            JsonElement matcher = c.body.get("matcher");
            JsonElement countryId = matcher != null && matcher.isJsonObject() ? matcher.getAsJsonObject().get("countryId") : null;
            for (ServerState.User u : people(st, me, inCountry(countryId == null ? 0 : countryId.getAsInt()))) {
                list.add(obj("userBase", SpaceHandlers.userBase(st, u), "listLabel", u.profile.get("listDisposition"),
                        "imgCount", u.photos.size(), "isSayHello", st.sent(me.id, u.id, MsgHandlers.HELLO) ? 1 : 0, "isFollow", me.follows.contains(u.id) ? 1 : 0));
            }
            int pageNum = c.num("pageNum", 1);
            return obj("listSearch", page(list, pageNum, c.num("pageSize", 20)), "pageNum", pageNum, "totalCount", list.size());
        });
        s.on("/kkhugsearch/kkhuggetCityPopularUser", c -> {
            List<JsonObject> list = new ArrayList<>();
            ServerState.User me = c.me();
            List<ServerState.User> found = people(st, me, inCountry(c.num("countryId", 0)));
            found.sort((a, b) -> st.charm(b.id, 0) - st.charm(a.id, 0));
            JsonArray hot = new JsonArray();
            for (ServerState.User u : found) {
                JsonObject base = SpaceHandlers.userBase(st, u);
                base.addProperty("sayHello", st.sent(me.id, u.id, MsgHandlers.HELLO));
                list.add(obj("userBase", base));
                if (hot.size() < 5) {
                    // hot picks offer a call: video (2) when they have a video, else voice (1)
                    JsonObject b = SpaceHandlers.userBase(st, u);
                    b.addProperty("vvBtnType", b.has("videoView") ? 2 : 1);
                    hot.add(b);
                }
            }
            return obj("listYuanfen", page(list, c.num("pageNum", 1), c.num("pageSize", 20)), "hotDriverViewList", hot,
                    "area", UserHandlers.area(st, c.num("countryId", 0)), "totalCount", list.size());
        });
        s.on("/kkhugsearch/kkhuggetVideoUserList", c -> {
            ServerState.User me = c.me();
            List<JsonObject> list = new ArrayList<>();
            for (ServerState.User u : people(st, me, inCountry(c.num("countryId", 0)))) {
                JsonObject b = SpaceHandlers.userBase(st, u);
                if (b.has("videoView")) {
                    list.add(b);
                }
            }
            return obj("userViewList", page(list, c.num("pageNum", 1), c.num("pageSize", 10)), "totalCount", list.size());
        });
        s.on("/kkhugcharm/kkhuggetCharmList", c -> {
            ServerState.User me = c.me();
            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            List<ServerState.User> ranked = new ArrayList<>();
            for (ServerState.User u : st.users.values()) {
                if (u.num("gender") == c.num("sex", 0)) {
                    ranked.add(u);
                }
            }
            ranked.sort((a, b) -> st.charm(b.id, 0) - st.charm(a.id, 0));
            JsonArray views = new JsonArray();
            for (ServerState.User u : ranked) {
                JsonElement img = SpaceHandlers.userBean(st, u).get("image");
                views.add(obj("userId", Long.parseLong(u.id), "nickName", u.str("nickName"), "charmScore", st.charm(u.id, 0),
                        "iconUrl", img != null && img.isJsonObject() ? img.getAsJsonObject().get("thumbnailUrl") : null,
                        "isHighCredit", u.num("isVerifyIdentity")));
            }
            return obj("charmViews", views, "mySort", ranked.indexOf(me) + 1, "todayAddScore", st.charm(me.id, day.getTimeInMillis()),
                    "isShowVipTip", me.num("isVipUser") == 1 ? 0 : 1);
        });
        s.on("/kkhugtrends/kkhuggetPrivateVideoList", c -> obj("privateVideoViewList",
                page(videos(st, c.me(), 1), c.num("pageNum", 1), c.num("pageSize", 20)), "isVip", c.me().num("isVipUser")));
        s.on("/kkhugtrends/kkhugpraisePrivateVideo", c -> {
            JsonObject v = findVideo(st, c.str("videoId"), c.str("userId"), 1);
            // A second praise takes the first back: isSucceed 2.
            if (v != null && v.getAsJsonArray("praises").remove(new JsonPrimitive(c.me().id))) {
                return obj("isSucceed", 2, "msg", "Praise taken back", "praiseCount", v.getAsJsonArray("praises").size());
            }
            return praise(st, c, v);
        });
        s.on("/kkhugtrends/kkhuggetTrendsList", c -> obj("listTrends",
                page(videos(st, c.me(), 0), c.num("pageNum", 1), c.num("pageSize", 20))));
        s.on("/kkhugtrends/kkhugpraiseTrends", c -> praise(st, c, findVideo(st, c.str("trendsId"), null, 0)));
        s.on("/kkhugtrends/kkhuggetTrendsById", c -> {
            JsonObject v = findVideo(st, c.str("trendsId"), null, 0);
            if (v == null) {
                return fail(1, "no such trend");
            }
            return obj("trends", video(st, c.me(), v), "listComment", v.has("comments") ? v.get("comments") : new JsonArray());
        });
        s.on("/kkhugtrends/kkhugcommentTrends", c -> {
            JsonObject v = findVideo(st, c.str("trendsId"), null, 0);
            if (v == null || c.str("content") == null) {
                return fail(1, "no such trend");
            }
            if (!v.has("comments")) {
                v.add("comments", new JsonArray());
            }
            v.getAsJsonArray("comments").add(obj("userBase", SpaceHandlers.userBase(st, c.me()), "content", c.str("content"),
                    "time", System.currentTimeMillis()));
            return obj();
        });
        s.on("/kkhugrecommend/kkhugsayHiPopupData", c -> {
            ServerState.User me = c.me();
            JsonArray list = new JsonArray();
            for (ServerState.User u : people(st, me, u -> u.num("gender") != me.num("gender"))) {
                if (!st.sent(me.id, u.id, 0) && list.size() < 9) {
                    list.add(SpaceHandlers.userBase(st, u));
                }
            }
            return obj("type", list.size() > 0 ? 1 : 0, "listUser", list);
        });
        s.on("/kkhugmatch/kkhugmatchImmediately", c -> {
            ServerState.User me = c.me();
            ServerState.User x = SpaceHandlers.other(st, c);
            me.likes.add(x.id);
            if (x.likes.contains(me.id)) {
                st.addNotice(me.id, 2, "You and " + x.str("nickName") + " like each other");
                st.addNotice(x.id, 2, "You and " + me.str("nickName") + " like each other");
                return obj("msg", "matched");
            }
            return obj();
        });
        s.on("/kkhuguserLike/kkhuggetUserLikeMeList", c -> {
            ServerState.User me = c.me();
            List<JsonObject> list = new ArrayList<>();
            for (ServerState.User u : people(st, me, u -> u.likes.contains(me.id))) {
                list.add(SpaceHandlers.userBase(st, u));
            }
            return obj("listUser", page(list, c.num("pageNum", 1), c.num("pageSize", 20)), "totalCount", list.size());
        });
        s.on("/kkhugnotice/kkhuggetNotoceList", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : st.notices) {
                if (n.get("userId").getAsString().equals(c.me().id)) {
                    list.add(0, n.deepCopy());
                    n.addProperty("isRead", 1);
                }
            }
            return obj("isSuccess", 1, "noticeViews", page(list, c.num("pageNum", 1), c.num("pageSize", 20)));
        });
        s.on("/kkhugnotice/kkhugupdatePayFailureNotice", c -> {
            for (JsonObject n : st.notices) {
                if (n.get("userId").getAsString().equals(c.me().id) && n.get("id").getAsString().equals(c.str("extra"))) {
                    n.addProperty("isRead", 1);
                }
            }
            return obj();
        });
        s.on("/kkhugmsg/kkhugdelNotice", c -> {
            boolean removed = st.notices.removeIf(n -> n.get("userId").getAsString().equals(c.me().id)
                    && n.get("id").getAsString().equals(c.str("noticeId")));
            return removed ? obj() : fail(1, "no such notice");
        });
    }
}
