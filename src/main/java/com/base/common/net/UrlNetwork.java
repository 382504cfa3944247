/*
 * Performs each Volley request over HttpURLConnection. It copies the request's timeout and
 * headers, writes the body for any method other than GET, and reads the whole answer into memory.
 * Status, bytes and headers are then packed into a NetworkResponse. Any status outside 200 to 299
 * is thrown as a Volley error that keeps this response, which lets ApiRequest.deliverError read
 * errNo and errMsg from the body. Timeouts and other I/O failures are thrown without a response,
 * so ApiRequest reports them as errNo -1.
 */
package com.base.common.net;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Volley's network on plain HttpURLConnection (Volley's own stack also needs the legacy Apache
 * HTTP classes, which the host lacks). Non-2xx answers become VolleyErrors carrying the answer.
 */
class UrlNetwork implements Network {

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        long start = System.currentTimeMillis();
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            c.setConnectTimeout(request.getTimeoutMs());
            c.setReadTimeout(request.getTimeoutMs());
            c.setUseCaches(false);
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
            byte[] body = request.getBody();
            // Every method other than GET goes out as POST, including any other method passed to
            // RequestManager.sendRequest.
            c.setRequestMethod(request.getMethod() == Request.Method.GET ? "GET" : "POST");
            if (body != null && request.getMethod() != Request.Method.GET) {
                c.setDoOutput(true);
                // Set after the request's own headers, so this value wins over any Content-Type
                // those headers carried.
                c.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = c.getResponseCode();
            // For 4xx and 5xx answers the body comes from the error stream, because getInputStream
            // throws for those. The error stream can be null, which leaves the data empty.
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream s = in) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = s.read(buf)) > 0; ) {
                        data.write(buf, 0, n);
                    }
                }
            }
            List<Header> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
                // The null key in HttpURLConnection's header map holds the status line, so it is
                // not a header and is skipped.
                if (h.getKey() != null) {
                    for (String v : h.getValue()) {
                        headers.add(new Header(h.getKey(), v));
                    }
                }
            }
            NetworkResponse response = new NetworkResponse(status, data.toByteArray(), false,
                    System.currentTimeMillis() - start, headers);
            // A 401 or 403 becomes AuthFailureError, and any other 4xx becomes ClientError.
            // Anything else outside 200 to 299, such as 503, becomes ServerError; each of these
            // carries the full response.
            if (status == HttpURLConnection.HTTP_UNAUTHORIZED || status == HttpURLConnection.HTTP_FORBIDDEN) {
                throw new AuthFailureError(response);
            } else if (status >= 400 && status < 500) {
                throw new ClientError(response);
            } else if (status < 200 || status > 299) {
                throw new ServerError(response);
            }
            return response;
        } catch (SocketTimeoutException e) {
            throw new TimeoutError();
        } catch (IOException e) {
            throw new NoConnectionError(e);
        } finally {
            // Disconnects in every case, including when one of the errors above is thrown.
            if (c != null) {
                c.disconnect();
            }
        }
    }
}
