/*
 * Binds account and start-up paths on the given StubServer to handlers that read and change its
 * shared ServerState and answer with Gson objects. Register and the account, sign-in-token and
 * mobile-code logins find or create a user, fill new ones through setUp, which takes the area from
 * the catalogue's countries, and then go through login. Login builds the answer with a new
 * session, or the existing one for the background login, and lists up to nine other users whose
 * gender value differs.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.obj;

/**
 * Stands for the server's account and start-up area: register, the logins, logout, password,
 * push tokens, install source, initApp, config and version check.
 */
class UserHandlers {

    static void register(StubServer s) {
        ServerState st = s.state();
        s.on("/kkhuguser/kkhugregister", c -> {
            ServerState.User u = st.newUser();
            setUp(st, u, c.num("gender", 1), c.num("age", 18), c.str("birthday"), c.num("countryId", 0), c.str("adid"));
            return login(st, u, false);
        });
        s.on("/kkhuguser/kkhuglogin", c -> {
            ServerState.User u = st.find(x -> x.str("account").equals(c.str("account")));
            if (u == null || !u.str("password").equals(c.str("password"))) {
                return fail(1, "wrong account or password");
            }
            return login(st, u, false);
        });
        s.on("/kkhuguser/kkhugbgLogin", c -> login(st, c.me(), true));
        s.on("/kkhuguser/kkhugfbLogin", c -> {
            String token = c.str("token");
            if (token == null || token.isEmpty()) {
                return fail(1, "no sign-in token");
            }
            ServerState.User u = st.find(x -> token.equals(x.fbToken));
            if (u == null) {
                u = st.newUser();
                u.fbToken = token;
                setUp(st, u, 1, 18, null, 0, c.str("adid"));
            }
            return login(st, u, false);
        });
        s.on("/kkhugsms/kkhugsendMobileLoginSmsCode", c -> {
            String mobile = c.str("mobile");
            if (mobile == null || mobile.isEmpty()) {
                return fail(1, "no mobile number");
            }
            st.sendCode(mobile);
            return obj();
        });
        s.on("/kkhuguser/kkhugmobileLogin", c -> {
            String mobile = c.str("mobile");
            String code = mobile == null ? null : st.smsCodes.get(mobile);
            if (code == null || !code.equals(c.str("code"))) {
                return fail(1, "wrong verification code");
            }
            st.smsCodes.remove(mobile);
            ServerState.User u = st.find(x -> mobile.equals(x.str("mobile")));
            if (u == null) {
                u = st.newUser();
                setUp(st, u, c.num("gender", 1), c.num("age", 18), null, 0, null);
                u.profile.addProperty("mobile", mobile);
            }
            return login(st, u, false);
        });
        s.on("/kkhuguser/kkhuglogout", c -> {
            st.endSession(c.me());
            return obj();
        });
        s.on("/kkhuguser/kkhuggetPwd", c -> obj("account", c.me().str("account"), "password", c.me().str("password")));
        s.on("/kkhugsetting/kkhugmodifyPwd", c -> {
            ServerState.User u = c.me();
            if (!u.str("password").equals(c.str("oldPwd"))) {
                return fail(1, "wrong password");
            }
            u.profile.addProperty("password", c.str("newPwd"));
            return obj();
        });
        s.on("/kkhuguser/kkhuguploadToken", c -> {
            if (c.user != null) {
                c.user.pushToken = c.str("token");
            }
            return obj();
        });
        s.on("/kkhugsys/kkhuguploadClientId", c -> {
            if (c.user != null) {
                c.user.clientId = c.str("clientId");
            }
            return obj();
        });
        s.on("/kkhugsys/kkhuguploadUserSource", c -> {
            JsonElement src = c.body.get("sourceInfo");
            if (c.user != null && src != null) {
                c.user.profile.add("sourceInfo", src);
            }
            return obj();
        });
        s.on("/kkhugsys/kkhuginitApp", c -> {
            st.appStarts++;
            return obj("countryList", st.catalogue.get("countries"));
        });
        s.on("/kkhugsetting/kkhuggetConfigInfo", c -> st.catalogue.get("config").getAsJsonObject().deepCopy());
        s.on("/kkhugsetting/kkhugcheckVersion", c -> st.catalogue.get("version").getAsJsonObject().deepCopy());
    }

    /** Fills a new account: generated account name and password, default nickname, country. */
    static void setUp(ServerState st, ServerState.User u, int gender, int age, String birthday, int countryId, String adid) {
        JsonObject p = u.profile;
        p.addProperty("account", "u" + u.id);
        p.addProperty("password", UUID.randomUUID().toString().substring(0, 8));
        p.addProperty("nickName", (gender == 1 ? "Lady" : "Guy") + u.id);
        p.addProperty("gender", gender);
        p.addProperty("age", age);
        p.addProperty("birthday", birthday);
        p.addProperty("adid", adid);
        p.add("area", area(st, countryId));
        p.addProperty("regTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    /** The AreaBean of a catalogue country (the first country when the id is unknown). */
    static JsonObject area(ServerState st, int countryId) {
        JsonArray countries = st.catalogue.getAsJsonArray("countries");
        JsonObject country = countries.get(0).getAsJsonObject();
        for (JsonElement e : countries) {
            if (e.getAsJsonObject().get("id").getAsInt() == countryId) {
                country = e.getAsJsonObject();
            }
        }
        return obj("countryId", country.get("id"), "countryLogo", country.get("imageUrl"),
                "provinceId", country.get("id").getAsString(), "provinceName", country.get("name"));
    }

    /** The login answer (UserReturnResponse) with a new session, or the current one when keep is set. */
    static JsonObject login(ServerState st, ServerState.User u, boolean keep) {
        JsonArray recommended = new JsonArray();
        for (ServerState.User x : st.users.values()) {
            if (x != u && x.num("gender") != u.num("gender") && recommended.size() < 9) {
                recommended.add(SpaceHandlers.userBase(st, x));
            }
        }
        return obj("user", SpaceHandlers.userBean(st, u), "sessionId", keep ? u.session : st.newSession(u), "regTime", u.str("regTime"),
                "listUser", recommended, "countryList", st.catalogue.get("countries"),
                "isShowNearByTab", 1, "nearByTabFlag", 1, "isOnlineTabFlag", 1, "showTabFlag", 1);
    }
}
