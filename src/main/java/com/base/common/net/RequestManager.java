package com.base.common.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

import java.io.IOException;
import java.util.UUID;

/**
 * Holds the app's one Volley queue and sends uploads: RequestParams as a multipart/form-data POST.
 */
public class RequestManager {
    private static RequestManager instance;
    private RequestQueue queue;

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    synchronized RequestQueue queue() {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new UrlNetwork());
            queue.start();
        }
        return queue;
    }

    /** Uploads the params to the path; the answer is parsed into responseClass. */
    public RequestTask sendRequest(String path, RequestParams params, Class<?> responseClass, ResponseCallback callback) {
        return send(Request.Method.POST, path, params, responseClass, callback, path);
    }

    /**
     * Sends the params with the given Volley method, tagged with transactionId; the answer text is
     * handed to the callback when handleResponse is set, else null.
     */
    public RequestTask sendRequest(String path, RequestParams params, String transactionId, boolean handleResponse,
                                   int method, ResponseCallback callback) {
        return send(method, path, params, handleResponse ? String.class : null, callback, transactionId);
    }

    /** Cancels the calls sent to this path. */
    public void cancelRequest(final String path) {
        queue().cancelAll(r -> r instanceof ApiRequest && ((ApiRequest) r).path.equals(path));
    }

    private RequestTask send(int method, String path, RequestParams params, Class<?> responseClass,
                             final ResponseCallback callback, Object tag) {
        String boundary = "----" + UUID.randomUUID();
        byte[] body;
        try {
            body = (params == null ? new RequestParams() : params).toMultipart(boundary);
        } catch (final IOException e) {
            ApiRequest.onMain(() -> {
                if (callback != null) {
                    callback.onFailure(path, e, -1, e.getMessage());
                }
            });
            body = null;
        }
        ApiRequest r = new ApiRequest(method, path, body == null ? new byte[0] : body,
                "multipart/form-data; boundary=" + boundary, responseClass, callback, Request.Priority.NORMAL, true);
        r.setTag(tag);
        if (body == null) {
            r.cancel();
            return new RequestTask(r);
        }
        return new RequestTask(r.start());
    }
}
