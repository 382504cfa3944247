package com.base.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Fetches a video into the app's video cache (cache/video) and hands the listener the local path
 * to play; a video already cached is handed over without fetching. Sent when created, through the
 * app's one queue; answers arrive on the main thread.
 */
public class VideoCacheRequest extends Request<String> {
    private final Response.Listener<String> listener;
    private final File file;

    public VideoCacheRequest(Context context, String url, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        String name = UUID.nameUUIDFromBytes(String.valueOf(url).getBytes(StandardCharsets.UTF_8)).toString();
        file = new File(new File(context.getCacheDir(), "video"), name);
        setShouldCache(false);
        if (file.length() > 0) {
            new Handler(Looper.getMainLooper()).post(() -> deliverResponse(file.getAbsolutePath()));
        } else {
            RequestManager.getInstance().queue().add(this);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(response.data);
            return Response.success(file.getAbsolutePath(), null);
        } catch (IOException e) {
            file.delete();
            return Response.error(new VolleyError(e));
        }
    }

    @Override
    protected void deliverResponse(String path) {
        if (listener != null) {
            listener.onResponse(path);
        }
    }
}
