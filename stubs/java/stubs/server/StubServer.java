package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands for the app's server: a local HTTP server that answers the paths ApiClient sends, following
 * the wire protocol (JSON or multipart POST, sessionId header, errNo/errMsg bodies for call failures),
 * with all data held in memory by {@link ServerState}.
 */
public class StubServer {

    /** Answers one call; returns the response JSON. */
    interface Handler {
        JsonObject handle(Call call);
    }

    /**
     * A failure: a call-level one is answered with its non-2xx status and {"errNo", "errMsg"}; with
     * status 200 it is a business outcome, answered as isSucceed 0 with errType and msg.
     */
    static class ApiError extends RuntimeException {
        final int status;
        final int errNo;

        ApiError(int status, int errNo, String msg) {
            super(msg);
            this.status = status;
            this.errNo = errNo;
        }
    }

    /** One request: the caller (null on paths open without session), its body and files. */
    static class Call {
        ServerState.User user;
        JsonObject body;
        Map<String, byte[]> files = new HashMap<>();

        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int num(String key, int def) {
            try {
                String s = str(key);
                return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        ServerState.User me() {
            if (user == null) {
                throw new ApiError(401, -99, "session expired");
            }
            return user;
        }
    }

    /** Paths answered without a session (sign-up, sign-in and start-up calls). */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "/kkhuguser/kkhugregister", "/kkhuguser/kkhuglogin", "/kkhuguser/kkhugfbLogin",
            "/kkhuguser/kkhugmobileLogin", "/kkhugsms/kkhugsendMobileLoginSmsCode", "/kkhugsys/kkhuginitApp",
            "/kkhugsetting/kkhuggetConfigInfo", "/kkhugsetting/kkhugcheckVersion", "/kkhugsys/kkhuguploadUserSource",
            "/kkhugsys/kkhuguploadClientId", "/kkhuguser/kkhuguploadToken"));

    private static final Gson GSON = new Gson();
    private final HttpServer http;
    private final ServerState state = new ServerState();
    private final Map<String, Handler> routes = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        UserHandlers.register(this);
        SpaceHandlers.register(this);
        MsgHandlers.register(this);
        ListHandlers.register(this);
        PayHandlers.register(this);
        http.start();
        state.baseUrl = "http://127.0.0.1:" + getPort();
    }

    /** Starts the server on the given port (0 picks a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public ServerState getState() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    ServerState state() {
        return state;
    }

    private void serve(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            serveGet(ex);
            return;
        }
        int status = 200;
        JsonObject answer;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith(".do")) {
                path = path.substring(0, path.length() - 3);
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                throw new ApiError(404, 404, "unknown path " + path);
            }
            Call call = new Call();
            readBody(ex, call);
            synchronized (state) {
                call.user = state.bySession(ex.getRequestHeaders().getFirst("sessionId"));
                if (call.user == null && !OPEN.contains(path)) {
                    throw new ApiError(401, -99, "session expired");
                }
                answer = handler.handle(call);
            }
            if (!answer.has("isSucceed")) {
                answer.addProperty("isSucceed", 1);
            }
        } catch (ApiError e) {
            status = e.status;
            answer = status == 200 ? fail(e.errNo, e.getMessage()) : obj("errNo", e.errNo, "errMsg", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = obj("errNo", 500, "errMsg", String.valueOf(e));
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Serves uploaded files (/file/<id>) and the pay page of an order (/pay/<id>). */
    private void serveGet(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out = null;
        synchronized (state) {
            if (path.startsWith("/file/")) {
                out = state.files.get(path.substring(6));
            } else if (path.startsWith("/pay/") && state.orders.containsKey(path.substring(5))) {
                boolean paid = state.orders.get(path.substring(5)).get("isPay").getAsInt() == 1;
                out = ("<html><body>Order " + path.substring(5) + ": " + (paid ? "paid" : "not paid (this server takes no payment)")
                        + "</body></html>").getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            }
        }
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (out != null) {
                os.write(out);
            }
        }
    }

    /** Reads a JSON body, or a multipart form into text fields and file parts. */
    private static void readBody(HttpExchange ex, Call call) throws IOException {
        byte[] data;
        try (InputStream in = ex.getRequestBody()) {
            data = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        call.body = new JsonObject();
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
            String text = new String(data, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = attr(head, "name");
                if (name == null) {
                    continue;
                }
                if (attr(head, "filename") != null || head.toLowerCase().contains("application/octet-stream")) {
                    call.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    call.body.addProperty(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else if (data.length > 0) {
            JsonElement e = JsonParser.parseString(new String(data, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                call.body = e.getAsJsonObject();
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    /** A JSON object from key, value pairs (values: JsonElement, Number, String, Boolean or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else if (v != null) {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    /** A business failure answered with HTTP 200: isSucceed 0, errType and msg. */
    static JsonObject fail(int errType, String msg) {
        return obj("isSucceed", 0, "errType", errType, "msg", msg);
    }

    /** The page pageNum (from 1) of pageSize items of a list; the whole list when no page size is given. */
    static JsonArray page(List<JsonObject> list, int pageNum, int pageSize) {
        JsonArray a = new JsonArray();
        pageSize = pageSize > 0 ? pageSize : list.size();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < list.size() && i < from + pageSize; i++) {
            a.add(list.get(i));
        }
        return a;
    }

    /** Starts the server on the port given as the first argument (default 8080). */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server stand-in on http://127.0.0.1:" + server.getPort());
    }
}
