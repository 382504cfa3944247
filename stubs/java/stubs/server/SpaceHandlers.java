package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.page;

/**
 * Stands for the server's user-space area: my info and other users' info, profile upload, photos
 * and voice, follows, blacklist, reports, visitors, phone and identity settings.
 */
class SpaceHandlers {

    /** Profile keys only the owner sees. */
    private static final String[] PRIVATE = {"account", "password", "mobile", "diamondCount", "adid", "sourceInfo", "birthday", "regTime"};

    /** Profile keys a user may change with uploadMyInfo (VIP, diamonds and account keys are not among them). */
    private static final Set<String> EDITABLE = new HashSet<>(Arrays.asList("area", "nickName", "height", "weight",
            "monologue", "bloodType", "charm", "childStatus", "diploma", "houseStatus", "income", "maritalStatus",
            "parentsLiveWith", "premaritalSex", "role", "work", "yiDiLian", "iLikeType", "listDisposition"));

    /** The user as the owner sees it (UserBean). */
    static JsonObject userBean(ServerState st, ServerState.User u) {
        JsonObject p = u.profile.deepCopy();
        p.add("image", u.photos.size() > 0 ? u.photos.get(0) : null);
        p.addProperty("followNum", u.follows.size());
        return p;
    }

    /** The user as others see it (UserBaseBean). */
    static JsonObject userBase(ServerState st, ServerState.User u) {
        JsonObject p = userBean(st, u);
        for (String k : PRIVATE) {
            p.remove(k);
        }
        for (JsonObject v : st.videos) {
            if (u.id.equals(v.get("userId").getAsString()) && v.get("isPrivate").getAsInt() == 0) {
                p.add("videoView", obj("videoUrl", v.get("videoUrl"), "videoImgUrl", v.get("videoImgUrl")));
            }
        }
        return p;
    }

    /** The users of a list of ids as UserBaseBean JSON, most recent first. */
    static List<JsonObject> bases(ServerState st, Iterable<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            ServerState.User x = st.user(id);
            if (x != null) {
                out.add(0, userBase(st, x));
            }
        }
        return out;
    }

    static ServerState.User other(ServerState st, StubServer.Call c) {
        ServerState.User x = st.user(c.str("userId"));
        if (x == null) {
            throw new StubServer.ApiError(200, 1, "no such user");
        }
        return x;
    }

    static void register(StubServer s) {
        ServerState st = s.state();
        s.on("/kkhugspace/kkhugmyInfo", c -> {
            ServerState.User u = c.me();
            int gifts = 0;
            for (JsonObject g : st.gifts) {
                gifts += u.id.equals(g.get("toId").getAsString()) ? g.get("count").getAsInt() : 0;
            }
            int unread = 0;
            for (JsonObject n : st.notices) {
                unread += u.id.equals(n.get("userId").getAsString()) && n.get("isRead").getAsInt() == 0 ? 1 : 0;
            }
            return obj("user", userBean(st, u), "receiveGiftNum", gifts, "unreadNoticeCount", unread,
                    "uploadIconFlag", u.photos.size() == 0 ? 1 : 0);
        });
        s.on("/kkhugspace/kkhuguserInfo", c -> {
            ServerState.User u = c.me();
            ServerState.User x = other(st, c);
            if (x != u) {
                x.visitors.remove(u.id);
                x.visitors.put(u.id, System.currentTimeMillis());
            }
            JsonArray photos = x.photos.deepCopy();
            JsonArray videos = new JsonArray();
            for (JsonObject v : st.videos) {
                if (x.id.equals(v.get("userId").getAsString())) {
                    videos.add(obj("videoUrl", v.get("videoUrl"), "videoImgUrl", v.get("videoImgUrl")));
                }
            }
            return obj("user", userBase(st, x), "listImage", photos, "listVideo", videos, "isFollow", u.follows.contains(x.id) ? 1 : 0,
                    "isBlackList", u.blacklist.contains(x.id) ? 1 : 0);
        });
        s.on("/kkhugsetting/kkhuguploadMyInfo", c -> {
            ServerState.User u = c.me();
            for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
                if (!e.getValue().isJsonNull() && EDITABLE.contains(e.getKey())) {
                    u.profile.add(e.getKey(), e.getValue());
                }
            }
            return obj("user", userBean(st, u));
        });
        s.on("/kkhugspace/kkhugfollow", c -> {
            ServerState.User x = other(st, c);
            c.me().follows.add(x.id);
            st.addNotice(x.id, 1, c.me().str("nickName") + " followed you");
            return obj();
        });
        s.on("/kkhugspace/kkhugcanFollow", c -> {
            c.me().follows.remove(other(st, c).id);
            return obj("msg", "unfollowed");
        });
        s.on("/kkhugspace/kkhugdragBlackList", c -> {
            c.me().blacklist.add(other(st, c).id);
            return obj();
        });
        s.on("/kkhugspace/kkhugcancelBlackList", c -> {
            c.me().blacklist.remove(other(st, c).id);
            return obj();
        });
        s.on("/kkhugspace/kkhugreport", c -> {
            ServerState.User x = other(st, c);
            st.reports.add(obj("fromId", c.me().id, "userId", x.id, "reportType", c.num("reportType", 0),
                    "reportReason", c.str("reportReason")));
            return obj();
        });
        s.on("/kkhuguserReport/kkhugreport", c -> {
            st.reports.add(obj("fromId", c.me().id, "userId", c.str("userId"), "content", c.str("content"),
                    "files", c.files.size()));
            return obj();
        });
        s.on("/kkhugfeedBack/kkhugsendFeedBackMsg", c -> {
            st.feedback.add(obj("fromId", c.me().id, "content", c.str("content"), "files", c.files.size()));
            return obj();
        });
        s.on("/kkhugspace/kkhuggetSeeMeList", c -> {
            List<JsonObject> list = bases(st, c.me().visitors.keySet());
            return obj("listUser", page(list, c.num("pageNum", 1), c.num("pageSize", 20)), "totalCount", list.size());
        });
        s.on("/kkhugspace/kkhuggetFollowList", c -> {
            List<JsonObject> list = bases(st, c.me().follows);
            return obj("listUser", page(list, c.num("pageNum", 1), c.num("pageSize", 20)), "totalCount", list.size());
        });
        s.on("/kkhugphoto/kkhuguploadImg", c -> {
            ServerState.User u = c.me();
            if (c.files.isEmpty()) {
                return fail(1, "no image");
            }
            String url = st.store(c.files.values().iterator().next());
            boolean head = c.num("isMain", 0) == 10;
            JsonObject img = obj("id", String.valueOf(st.newId()), "imageUrl", url, "thumbnailUrl", url,
                    "isMain", head ? 10 : u.photos.size() == 0 ? 1 : 0);
            if (head) {
                u.photos.add(img);
                for (int i = u.photos.size() - 1; i > 0; i--) {
                    u.photos.set(i, u.photos.get(i - 1));
                }
                u.photos.set(0, img);
            } else {
                u.photos.add(img);
            }
            return obj("image", img);
        });
        s.on("/kkhugphoto/kkhugdeleteImg", c -> {
            JsonArray photos = c.me().photos;
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).getAsJsonObject().get("id").getAsString().equals(c.str("imgId"))) {
                    photos.remove(i);
                    return obj();
                }
            }
            return fail(1, "no such image");
        });
        s.on("/kkhugsetting/kkhuguploadVoice", c -> {
            if (c.files.isEmpty()) {
                return fail(1, "no voice");
            }
            c.me().voiceUrl = st.store(c.files.values().iterator().next());
            return obj("voiceUrl", c.me().voiceUrl);
        });
        s.on("/kkhugsetting/kkhuggetVerifyCode", c -> {
            String mobile = c.str("mobile");
            if (mobile == null || mobile.isEmpty()) {
                return fail(1, "no mobile number");
            }
            st.sendCode(mobile);
            return obj();
        });
        s.on("/kkhugsetting/kkhugverifyPhone", c -> {
            String mobile = c.str("mobile");
            String code = mobile == null ? null : st.smsCodes.remove(mobile);
            if (code == null || !code.equals(c.str("code"))) {
                return fail(1, "wrong verification code");
            }
            c.me().profile.addProperty("mobile", mobile);
            return obj();
        });
        s.on("/kkhugsetting/kkhugfindBindNum", c -> obj("mobile", c.me().str("mobile")));
        s.on("/kkhugsetting/kkhugverifyIdCard", c -> {
            c.me().profile.addProperty("nameState", c.str("name"));
            c.me().profile.addProperty("isVerifyIdentity", 1);
            return obj();
        });
        s.on("/kkhugsetting/kkhugsetDisturbState", c -> {
            c.me().profile.addProperty("disturbState", c.num("state", 0));
            JsonObject cfg = st.catalogue.getAsJsonObject("config");
            return obj("pushCfg", cfg.get("pushCfg"), "otherCfg", cfg.get("otherCfg"));
        });
    }
}
