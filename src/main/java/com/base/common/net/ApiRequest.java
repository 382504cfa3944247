/*
 * Wraps one server call as a Volley request. The constructor turns the API path into a full URL,
 * and start tells the callback the call has begun, then adds the request to RequestManager's
 * shared queue. Volley then reads the headers, body and content type, parses the answer on its
 * worker thread into responseClass, and calls deliverResponse or deliverError. Both hand the
 * result to the ResponseCallback only while the request is not cancelled, so a cancelled call
 * produces no further callback.
 */
package com.base.common.net;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.base.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The one Volley request behind HttpSender and RequestManager: a POST of a body to an API path
 * whose answer is parsed with Gson and handed to a ResponseCallback on the main thread.
 */
class ApiRequest extends Request<Object> {
    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Kept as given, so callbacks receive the bare API path and RequestManager.cancelRequest can
     * match requests on it.
     */
    final String path;
    private final byte[] body;
    private final String contentType;
    private final Class<?> responseClass;
    private final ResponseCallback callback;
    private final Priority priority;
    /**
     * Nonzero only for uploads. It drives one final onLoading with count equal to current before
     * onSuccess; for example, a 2048-byte multipart body gives onLoading(path, 2048, 2048).
     */
    private final long uploadSize;

    ApiRequest(int method, String path, byte[] body, String contentType, Class<?> responseClass,
               ResponseCallback callback, Priority priority, boolean upload) {
        // The error listener is null because deliverError is overridden and reports failures
        // through the callback instead.
        super(method, url(path), null);
        this.path = path;
        this.body = body;
        this.contentType = contentType;
        this.responseClass = responseClass;
        this.callback = callback;
        this.priority = priority;
        this.uploadSize = upload ? body.length : 0;
        setShouldCache(false);
        // A 15-second timeout with zero retries, so a POST that times out is not sent a second
        // time.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
    }

    private static String url(String path) {
        BaseApplication app = BaseApplication.getInstance();
        // The request URL, the path and the suffix are joined in that order, and
        // appendCommonParams then adds the query parameters.
        return app.appendCommonParams(false, app.getRequestUrl() + path + app.getUrlSuffix());
    }

    /** Tells the callback the call has started, then queues it. */
    ApiRequest start() {
        onMain(() -> {
            if (callback != null && !isCanceled()) {
                callback.onResponeStart(path);
            }
        });
        RequestManager.getInstance().queue().add(this);
        return this;
    }

    /**
     * Runs the task at once when already on the main looper, and otherwise posts it. A start from
     * the main thread therefore calls onResponeStart before the request is queued.
     */
    static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String sessionId = BaseApplication.getInstance().getSessionId();
        if (sessionId != null && !sessionId.isEmpty()) {
            headers.put("sessionId", sessionId);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return contentType;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, StandardCharsets.UTF_8);
            // A null responseClass gives a null result, and String.class gives the raw text
            // without Gson. A Gson syntax error is a RuntimeException, so it becomes a ParseError
            // with no network response, which deliverError reports as errNo -1.
            Object result = responseClass == null ? null
                    : responseClass == String.class ? text : GSON.fromJson(text, responseClass);
            return Response.success(result, null);
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        if (callback == null || isCanceled()) {
            return;
        }
        if (uploadSize > 0) {
            callback.onLoading(path, uploadSize, uploadSize);
        }
        callback.onSuccess(path, response);
    }

    /** A non-2xx answer carries {"errNo", "errMsg"}; without errNo the status code is used, without an answer -1. */
    @Override
    public void deliverError(VolleyError error) {
        if (callback == null || isCanceled()) {
            return;
        }
        int errNo = -1;
        String errMsg = error.getMessage();
        NetworkResponse r = error.networkResponse;
        if (r != null) {
            // Suppose a 500 answer has the body {"errNo":1002}; errNo becomes 1002. A 404 with an
            // HTML body fails to parse, so errNo stays 404 and errMsg stays Volley's message.
            errNo = r.statusCode;
            try {
                // getAsJsonObject throws for JSON that is not an object, such as an array; the
                // catch below handles that case too.
                JsonObject o = JsonParser.parseString(new String(r.data, StandardCharsets.UTF_8)).getAsJsonObject();
                if (o.has("errNo")) {
                    errNo = o.get("errNo").getAsInt();
                }
                if (o.has("errMsg")) {
                    errMsg = o.get("errMsg").getAsString();
                }
            } catch (RuntimeException ignored) {
                // no JSON body: keep the status code
            }
        }
        callback.onFailure(path, error, errNo, errMsg);
    }
}
