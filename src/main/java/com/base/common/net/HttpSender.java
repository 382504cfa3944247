package com.base.common.net;

import com.android.volley.Request;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Sends a request object as JSON to an API path and hands the answer, parsed into the response
 * class, to the callback. Calls are tagged so they can be cancelled.
 */
public class HttpSender {
    private static final Gson GSON = new Gson();

    public static void send(String path, Object request, Class<?> responseClass, ResponseCallback callback, String tag) {
        send(path, request, responseClass, callback, tag, Request.Priority.NORMAL);
    }

    public static void send(String path, Object request, Class<?> responseClass, ResponseCallback callback,
                            String tag, Request.Priority priority) {
        String json = request == null ? "{}" : GSON.toJson(request);
        ApiRequest r = new ApiRequest(Request.Method.POST, path, json.getBytes(StandardCharsets.UTF_8),
                "application/json; charset=utf-8", responseClass, callback, priority, false);
        r.setTag(tag);
        r.start();
    }

    /** Cancels the calls sent with this tag. */
    public static void cancel(String tag) {
        if (tag != null) {
            RequestManager.getInstance().queue().cancelAll(tag);
        }
    }

    /** Cancels the calls whose tag is this name or starts with "name-" (tags are "<caller class>-<path>"). */
    public static void cancelByTag(final String name) {
        RequestManager.getInstance().queue().cancelAll(r -> r.getTag() instanceof String
                && (r.getTag().equals(name) || ((String) r.getTag()).startsWith(name + "-")));
    }
}
