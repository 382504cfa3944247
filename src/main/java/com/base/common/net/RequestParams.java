/*
 * Collects text fields and file parts, each in insertion order, and serialises them into a
 * multipart/form-data body for a given boundary. All text fields are written before all file
 * parts, whatever order put was called in. Putting the same key again replaces the earlier value,
 * and a file and a stream put under one key replace each other.
 */
package com.base.common.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form of an upload: text fields and file parts, sent by RequestManager as multipart/form-data.
 */
public class RequestParams {
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final Map<String, Object> files = new LinkedHashMap<>();
    private final Map<String, String> fileNames = new LinkedHashMap<>();

    public void put(String key, String value) {
        // A null value is sent as an empty field rather than being skipped.
        fields.put(key, value == null ? "" : value);
    }

    public void put(String key, File file) {
        files.put(key, file);
        fileNames.put(key, file.getName());
    }

    public void put(String key, InputStream stream, String fileName) {
        files.put(key, stream);
        fileNames.put(key, fileName);
    }

    /** Builds the multipart body; file and stream contents are read now. */
    byte[] toMultipart(String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"\r\n\r\n" + e.getValue() + "\r\n");
        }
        for (Map.Entry<String, Object> e : files.entrySet()) {
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"; filename=\"" + fileNames.get(e.getKey())
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            Object src = e.getValue();
            // Try-with-resources closes each source after copying it, and that includes a stream
            // the caller supplied.
            try (InputStream in = src instanceof File ? new FileInputStream((File) src) : (InputStream) src) {
                byte[] buf = new byte[8192];
                // The loop stops when read returns 0 or -1.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            write(out, "\r\n");
        }
        // The closing delimiter adds a trailing "--". With boundary "----x", for example, the last
        // line is "------x--".
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.write(b, 0, b.length);
    }
}
