/*
 * Registers message and video-call handlers on a StubServer, reading and changing the shared
 * ServerState messages, calls, deleted boxes and users' diamond counts. Messages are stored
 * through send or st.addMsg and typed with the constants here. The box list groups the caller's
 * messages by the other user, skips deleted boxes, puts the conversation with the latest message
 * first and counts that box's unread messages. Opening a conversation or deleting a box marks the
 * caller's received messages as read, which lowers the counts that the unread and polling requests
 * return. A call moves through callStep from calling to talking, cancelled, refused or ended, and
 * a call in any other state makes callStep throw. Time left is the caller's diamonds divided by
 * the per-minute price, in whole minutes, times 60. Ending a call charges every started minute, so
 * 61 seconds is billed as 2 minutes, but never more than the caller's diamonds.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.page;

/**
 * Stands for the server's message area: greetings, text/voice/image messages, message boxes with
 * unread counts and deletes, polling, recent visitors, and video-chat calls with their talk time.
 */
class MsgHandlers {

    static final int TEXT = 1;
    static final int VOICE = 2;
    static final int IMAGE = 3;
    static final int HELLO = 4;
    static final int GIFT = 5;
    static final int CALL = 6;
    /** Seconds a caller waits for the answer. */
    static final int CALL_TIMEOUT = 30;

    /** A message as MessageBean JSON. */
    static JsonObject msg(ServerState.Msg m) {
        return obj("id", String.valueOf(m.id), "fromId", m.from, "toId", m.to, "msgType", m.type,
                "content", m.content, "time", m.time, "isRead", m.read ? 1 : 0);
    }

    /** Sends one message from the caller to another user, unless that user blacklisted the caller. */
    static JsonObject send(ServerState st, StubServer.Call c, int type, String content) {
        ServerState.User me = c.me();
        ServerState.User to = SpaceHandlers.other(st, c);
        if (to.blacklist.contains(me.id)) {
            return fail(-2, "you are on this user's blacklist");
        }
        if (content == null || content.isEmpty()) {
            return fail(1, "empty message");
        }
        ServerState.Msg m = st.addMsg(me.id, to.id, type, content);
        return obj("msgId", String.valueOf(m.id), "message", msg(m));
    }

    /** The caller's message boxes: one per other user, newest first. */
    static List<JsonObject> boxes(ServerState st, ServerState.User me) {
        Map<String, ServerState.Msg> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (ServerState.Msg m : st.messages) {
            String other = m.from.equals(me.id) ? m.to : m.to.equals(me.id) ? m.from : null;
            if (other == null || me.deletedBoxes.contains(other)) {
                continue;
            }
            last.remove(other);
            last.put(other, m);
            unread.merge(other, m.to.equals(me.id) && !m.read ? 1 : 0, Integer::sum);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, ServerState.Msg> e : last.entrySet()) {
            ServerState.User x = st.user(e.getKey());
            ServerState.Msg m = e.getValue();
            out.add(0, obj("id", x.id, "uid", x.id, "itemType", 2, "userBase", SpaceHandlers.userBase(st, x),
                    "isBlackList", me.blacklist.contains(x.id) ? 1 : 0, "isFollow", me.follows.contains(x.id) ? 1 : 0,
                    "lastMsg", m.content, "msgType", m.type, "time", m.time, "unreadCount", unread.get(x.id),
                    "replyType", m.from.equals(me.id) ? 0 : 1));
        }
        return out;
    }

    static int unread(ServerState st, ServerState.User me) {
        int n = 0;
        for (ServerState.Msg m : st.messages) {
            n += m.to.equals(me.id) && !m.read && !me.deletedBoxes.contains(m.from) ? 1 : 0;
        }
        return n;
    }

    static void register(StubServer s) {
        ServerState st = s.state();
        s.on("/kkhugmsg/kkhugsayHello", c -> {
            ServerState.User me = c.me();
            ServerState.User to = SpaceHandlers.other(st, c);
            if (st.sent(me.id, to.id, HELLO)) {
                return obj("isSucceed", 3, "msg", "you already said hello");
            }
            return send(st, c, HELLO, "Hi, " + to.str("nickName"));
        });
        s.on("/kkhugmsg/kkhugbatchSayHello", c -> {
            ServerState.User me = c.me();
            int sent = 0;
            for (JsonElement id : c.body.has("listUid") ? c.body.getAsJsonArray("listUid") : new JsonArray()) {
                ServerState.User to = st.user(id.getAsString());
                if (to != null && to != me && !to.blacklist.contains(me.id)) {
                    st.addMsg(me.id, to.id, HELLO, "Hi, " + to.str("nickName"));
                    sent++;
                }
            }
            return sent > 0 ? obj() : fail(1, "no one to greet");
        });
        s.on("/kkhugmsg/kkhugsendMsg", c -> send(st, c, TEXT, c.str("content")));
        s.on("/kkhugmsg/kkhugsendMsgAnswer", c -> send(st, c, TEXT, c.str("content")));
        s.on("/kkhugmsg/kkhugsendVoiceMsg", c -> c.files.isEmpty() ? fail(1, "no voice")
                : send(st, c, VOICE, st.store(c.files.values().iterator().next())));
        s.on("/kkhugmsg/kkhugsendImg", c -> c.files.isEmpty() ? fail(1, "no image")
                : send(st, c, IMAGE, st.store(c.files.values().iterator().next())));
        s.on("/kkhugmsg/kkhuggetMsgBoxList", c -> {
            List<JsonObject> list = boxes(st, c.me());
            JsonArray voiceUsers = new JsonArray();
            for (ServerState.VideoCall v : st.calls.values()) {
                if ("talking".equals(v.state)) {
                    voiceUsers.add(v.from);
                    voiceUsers.add(v.to);
                }
            }
            return obj("listMsgBox", page(list, c.num("pageNum", 1), c.num("pageSize", 20)), "totalCount", list.size(),
                    "lastMsgBoxId", list.isEmpty() ? "" : list.get(0).get("id"),
                    "lastTime", list.isEmpty() ? "" : list.get(0).get("time").getAsString(), "voiceChatUsers", voiceUsers);
        });
        s.on("/kkhugmsg/kkhuggetMsgList", c -> {
            ServerState.User me = c.me();
            String other = c.str("userId");
            List<JsonObject> list = new ArrayList<>();
            for (ServerState.Msg m : st.messages) {
                boolean mine = m.from.equals(me.id) || m.to.equals(me.id);
                if (mine && (other == null || m.from.equals(other) || m.to.equals(other))) {
                    list.add(msg(m));
                    if (m.to.equals(me.id)) {
                        m.read = true;
                    }
                }
            }
            return obj("listMsg", page(list, c.num("pageNum", 1), c.num("pageSize", 100)), "totalCount", list.size());
        });
        s.on("/kkhugmsg/kkhugdeleteMsg", c -> {
            ServerState.User me = c.me();
            String box = c.str("msgBoxId");
            if (box == null || st.user(box) == null) {
                return fail(1, "no such message box");
            }
            me.deletedBoxes.add(box);
            for (ServerState.Msg m : st.messages) {
                if (m.from.equals(box) && m.to.equals(me.id)) {
                    m.read = true;
                }
            }
            return obj();
        });
        s.on("/kkhugmsg/kkhugfilterUnread", c -> obj("unreadCount", unread(st, c.me())));
        s.on("/kkhugmsg/kkhuggetMsgNotice", c -> obj("unreadCount", unread(st, c.me())));
        s.on("/kkhugmsg/kkhuggetMsgQA", c -> obj("listQA", st.catalogue.get("questions")));
        s.on("/kkhugmsg/kkhuggetLoopMsg", c -> {
            ServerState.User me = c.me();
            JsonArray list = new JsonArray();
            for (ServerState.Msg m : st.messages) {
                if (m.to.equals(me.id) && !m.read && !me.deletedBoxes.contains(m.from)) {
                    JsonObject o = msg(m);
                    o.add("sendUser", SpaceHandlers.userBase(st, st.user(m.from)));
                    list.add(o);
                }
            }
            JsonArray calls = new JsonArray();
            for (ServerState.VideoCall v : st.calls.values()) {
                if (v.to.equals(me.id) && "calling".equals(v.state)) {
                    calls.add(obj("channelId", v.channelId, "pushType", 1, "sendUser", SpaceHandlers.userBase(st, st.user(v.from))));
                }
            }
            return obj("listMsg", list, "unreadCount", list.size(), "videoMsgs", calls);
        });
        s.on("/kkhugmsg/kkhuggetGiftLoopMsg", c -> {
            JsonArray list = new JsonArray();
            for (int i = Math.max(0, st.gifts.size() - 10); i < st.gifts.size(); i++) {
                list.add(st.gifts.get(i));
            }
            return obj("listGift", list);
        });
        s.on("/kkhugmsg/kkhugsendChatMsg", c -> {
            // The recent visitor (type 1, newest first) or chat partner (type 2) after userId, the
            // one shown last (the first when none); no userBase when there is no further one.
            ServerState.User me = c.me();
            List<String> ids = new ArrayList<>();
            if (c.num("type", 1) == 1) {
                ids.addAll(me.visitors.keySet());
                Collections.reverse(ids);
            } else {
                for (ServerState.Msg m : st.messages) {
                    String other = m.from.equals(me.id) ? m.to : m.to.equals(me.id) ? m.from : null;
                    if (other != null && !ids.contains(other)) {
                        ids.add(other);
                    }
                }
            }
            ids.removeAll(me.blacklist);
            int next = ids.indexOf(c.str("userId")) + 1;
            return next < ids.size() ? obj("userBase", SpaceHandlers.userBase(st, st.user(ids.get(next)))) : obj();
        });
        s.on("/kkhugmsg/kkhugcommentVoiceChat", c -> {
            st.reports.add(obj("fromId", c.me().id, "userId", c.str("userId"), "evaluate", c.str("content")));
            return obj();
        });
        s.on("/kkhugmsg/kkhugpayPhoto", c -> {
            ServerState.User me = c.me();
            int price = st.catalogue.get("privatePhotoPrice").getAsInt();
            if (me.num("diamondCount") < price) {
                return fail(2, "not enough diamonds");
            }
            me.profile.addProperty("diamondCount", me.num("diamondCount") - price);
            return obj("diamondCount", me.num("diamondCount"));
        });
        s.on("/kkhugmsg/kkhugsendVideoChat", c -> {
            ServerState.User me = c.me();
            ServerState.User to = SpaceHandlers.other(st, c);
            if (to.blacklist.contains(me.id)) {
                return fail(-2, "you are on this user's blacklist");
            }
            if (talkSeconds(st, me) <= 0) {
                return fail(2, "not enough diamonds");
            }
            ServerState.VideoCall v = new ServerState.VideoCall(String.valueOf(st.newId()), me.id, to.id);
            st.calls.put(v.channelId, v);
            return obj("channelId", v.channelId, "channelName", v.channelId, "canTalkTime", talkSeconds(st, me),
                    "diamondPerSecond", price(st) / 60, "timeout", CALL_TIMEOUT, "userBase", SpaceHandlers.userBase(st, to));
        });
        s.on("/kkhugmsg/kkhugcancelVideoChat", c -> {
            callStep(st, c, "cancelled", "calling");
            return obj();
        });
        s.on("/kkhugmsg/kkhugrefuseVideoChat", c -> {
            callStep(st, c, "refused", "calling");
            return obj();
        });
        s.on("/kkhugmsg/kkhugacceptVideoChat", c -> {
            ServerState.VideoCall v = callStep(st, c, "talking", "calling");
            return obj("channelId", v.channelId, "canTalkTime", talkSeconds(st, st.user(v.from)));
        });
        s.on("/kkhugmsg/kkhugendVideoChat", c -> {
            ServerState.VideoCall v = callStep(st, c, "ended", "calling", "talking");
            // The app reports the seconds it counted since the last time-left answer, as channelName.
            int seconds = v.talked + c.num("channelName", 0);
            int minutes = (seconds + 59) / 60;
            ServerState.User caller = st.user(v.from);
            int cost = Math.min(caller.num("diamondCount"), minutes * price(st));
            caller.profile.addProperty("diamondCount", caller.num("diamondCount") - cost);
            st.addMsg(v.from, v.to, CALL, "video call " + seconds + "s");
            return obj("talkTime", seconds, "costDiamond", cost);
        });
        s.on("/kkhugmsg/kkhuggetCanTalkTime", c -> {
            ServerState.VideoCall v = st.calls.get(c.str("channelId"));
            if (v == null) {
                return fail(1, "no such call");
            }
            int talkTime = c.num("talkTime", 0);
            int left = talkSeconds(st, st.user(v.from)) - v.talked - talkTime;
            // With time left the app counts its seconds again from 0.
            if (left > 0) {
                v.talked += talkTime;
            }
            return obj("canTalkTime", Math.max(0, left));
        });
        s.on("/kkhugmsg/kkhugsendCancelVideoReplyMsg", c -> {
            ServerState.User x = SpaceHandlers.other(st, c);
            for (ServerState.VideoCall v : st.calls.values()) {
                if (v.from.equals(x.id) && v.to.equals(c.me().id) && "calling".equals(v.state)) {
                    v.state = "refused";
                }
            }
            st.addMsg(c.me().id, x.id, CALL, "missed video call");
            return obj();
        });
        s.on("/kkhugmsg/kkhugsendCancelVoiceReplyMsg", c -> {
            st.addMsg(c.me().id, SpaceHandlers.other(st, c).id, CALL, "missed voice call");
            return obj();
        });
    }

    /** Diamonds a call minute costs. */
    static int price(ServerState st) {
        return st.catalogue.get("videoChatPrice").getAsInt();
    }

    /** Seconds of video call the user's diamonds pay for. */
    static int talkSeconds(ServerState st, ServerState.User u) {
        return u.num("diamondCount") / price(st) * 60;
    }

    /** Moves a call the caller takes part in from one of the given states to the next. */
    static ServerState.VideoCall callStep(ServerState st, StubServer.Call c, String to, String... from) {
        ServerState.VideoCall v = st.calls.get(c.str("channelId"));
        String me = c.me().id;
        if (v == null || !(v.from.equals(me) || v.to.equals(me))) {
            throw new StubServer.ApiError(200, 1, "no such call");
        }
        if (!Arrays.asList(from).contains(v.state)) {
            throw new StubServer.ApiError(200, 1, "the call is " + v.state);
        }
        v.state = to;
        return v;
    }
}
