package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.obj;

/**
 * Stands for the server's payment and gift area: diamond and VIP service configs, orders through
 * every pay channel (created unpaid; the stand-in takes no payment), payment status, gifts sent and
 * received with their diamond cost, withdrawals of received gift value and red packets.
 */
class PayHandlers {

    static JsonObject service(ServerState st, String serviceId) {
        for (String kind : new String[] {"diamond", "vip"}) {
            for (JsonElement e : st.catalogue.getAsJsonObject("services").getAsJsonArray(kind)) {
                if (e.getAsJsonObject().get("serviceId").getAsString().equals(serviceId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static JsonObject gift(ServerState st, String giftId) {
        for (JsonElement e : st.catalogue.getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("giftId").getAsString().equals(giftId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Creates an unpaid order of the caller for a service through a pay channel. */
    static JsonObject order(ServerState st, StubServer.Call c, String channel) {
        JsonObject service = service(st, c.str("serviceId"));
        if (service == null) {
            return fail(1, "no such service");
        }
        String id = "O" + st.newId();
        JsonObject o = obj("orderid", id, "userId", c.me().id, "serviceId", service.get("serviceId"), "channel", channel,
                "amount", service.get("amount"), "isPay", 0);
        st.orders.put(id, o);
        int openType = "dokypay".equals(channel) && c.num("isInstall", 0) == 1 ? 2 : 1;
        return obj("orderid", id, "openType", openType, "payUrl", st.baseUrl + "/pay/" + id, "txnToken", id, "mid", channel);
    }

    /** Gives a catalogue gift from the caller to another user for diamonds. */
    static JsonObject give(ServerState st, StubServer.Call c) {
        ServerState.User me = c.me();
        ServerState.User to = SpaceHandlers.other(st, c);
        JsonObject g = gift(st, c.str("giftId"));
        int count = Math.max(1, c.num("count", 1));
        if (g == null) {
            return fail(1, "no such gift");
        }
        int cost = g.get("price").getAsInt() * count;
        if (me.num("diamondCount") < cost) {
            return fail(2, "not enough diamonds");
        }
        me.profile.addProperty("diamondCount", me.num("diamondCount") - cost);
        to.profile.addProperty("beanCurrencyCount", to.num("beanCurrencyCount") + cost);
        st.gifts.add(obj("fromId", me.id, "toId", to.id, "giftId", g.get("giftId"), "name", g.get("name"),
                "imageUrl", g.get("imageUrl"), "count", count, "value", cost, "time", System.currentTimeMillis()));
        st.addMsg(me.id, to.id, MsgHandlers.GIFT, g.get("name").getAsString() + " x" + count);
        return obj("diamondCount", me.num("diamondCount"));
    }

    /** The gifts whose key (toId or fromId) is the user, newest first, each with the other user. */
    static JsonArray gifts(ServerState st, String key, String userId) {
        JsonArray out = new JsonArray();
        for (int i = st.gifts.size() - 1; i >= 0; i--) {
            JsonObject g = st.gifts.get(i);
            if (g.get(key).getAsString().equals(userId)) {
                JsonObject x = g.deepCopy();
                String other = g.get(key.equals("toId") ? "fromId" : "toId").getAsString();
                x.add("userBase", SpaceHandlers.userBase(st, st.user(other)));
                out.add(x);
            }
        }
        return out;
    }

    /** Pays out received gift value by a catalogue withdrawal config. */
    static JsonObject withdraw(ServerState st, StubServer.Call c) {
        ServerState.User me = c.me();
        JsonObject cfg = null;
        for (JsonElement e : st.catalogue.getAsJsonArray("withdrawConfigs")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(c.str("configId"))) {
                cfg = e.getAsJsonObject();
            }
        }
        if (cfg == null) {
            return fail(1, "no such withdrawal");
        }
        int beans = cfg.get("beanCount").getAsInt();
        if (me.num("beanCurrencyCount") < beans) {
            return fail(2, "not enough gift value");
        }
        me.profile.addProperty("beanCurrencyCount", me.num("beanCurrencyCount") - beans);
        st.withdrawals.add(obj("userId", me.id, "configId", cfg.get("id"), "beanCount", beans, "account", c.str("account")));
        return obj("beanCurrencyCount", me.num("beanCurrencyCount"));
    }

    static void register(StubServer s) {
        ServerState st = s.state();
        s.on("/kkhugpay/kkhuggetServiceConfig", c -> obj("configViews",
                st.catalogue.getAsJsonObject("services").get(c.num("serviceType", 1) == 2 ? "diamond" : "vip"),
                "isVip", c.me().num("isVipUser"), "usableCount", c.me().num("diamondCount")));
        s.on("/kkhugpay/kkhugpaySelect", c -> {
            if (service(st, c.str("serviceId")) == null) {
                return fail(1, "no such service");
            }
            return st.catalogue.getAsJsonObject("payMethods").deepCopy();
        });
        s.on("/kkhugpay/kkhugsubmitPayermax", c -> order(st, c, "payermax"));
        s.on("/kkhugpay/kkhugsubmitCodapay", c -> order(st, c, "codapay"));
        s.on("/kkhugpay/kkhugsubmitDokyPay", c -> order(st, c, "dokypay"));
        s.on("/kkhugpay/kkhugcreateGooglePayOrder", c -> {
            JsonObject o = order(st, c, "google");
            o.add("orderId", o.get("orderid"));
            return o;
        });
        s.on("/kkhugpay/kkhugcheckGooglePayOrder", c -> {
            JsonObject o = st.orders.get(c.str("orderId"));
            if (o == null || !o.get("userId").getAsString().equals(c.me().id)) {
                return fail(1, "no such order");
            }
            return o.get("isPay").getAsInt() == 1 ? obj("isPay", 1) : fail(1, "the order is not paid");
        });
        s.on("/kkhuguser/kkhugisPay", c -> {
            int paid = 0;
            for (JsonObject o : st.orders.values()) {
                boolean asked = c.str("orderId") == null || o.get("orderid").getAsString().equals(c.str("orderId"));
                paid |= o.get("userId").getAsString().equals(c.me().id) && asked ? o.get("isPay").getAsInt() : 0;
            }
            return obj("isPay", paid);
        });
        s.on("/kkhuggift/kkhuggetGifts", c -> obj("listGift", st.catalogue.get("gifts"), "diamondCount", c.me().num("diamondCount")));
        s.on("/kkhuggift/kkhugsendGift", c -> give(st, c));
        s.on("/kkhuggift/kkhugcostDiamondForGift", c -> give(st, c));
        s.on("/kkhuggift/kkhugsendGiftForChat", c -> give(st, c));
        s.on("/kkhuggift/kkhuggetReceiveGifts", c -> obj("listGift", gifts(st, "toId", c.me().id),
                "beanCurrencyCount", c.me().num("beanCurrencyCount")));
        s.on("/kkhuggift/kkhuggetSendGifts", c -> obj("listGift", gifts(st, "fromId", c.me().id)));
        s.on("/kkhuggift/kkhugfindGiftWithDrawConfigs", c -> obj("listConfig", st.catalogue.get("withdrawConfigs"),
                "beanCurrencyCount", c.me().num("beanCurrencyCount")));
        s.on("/kkhuggift/kkhugwithDrawDeposit", c -> withdraw(st, c));
        s.on("/kkhuggift/kkhugwithDrawDepositForWoman", c -> withdraw(st, c));
        s.on("/kkhugredpacket/kkhugmyRedPacket", c -> obj("listRedPacket", new JsonArray()));
    }
}
