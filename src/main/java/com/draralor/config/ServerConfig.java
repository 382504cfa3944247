package com.draralor.config;

/**
 * Where the app's server is: the system property draralor.server, default http://127.0.0.1:8080.
 */
public class ServerConfig {
    public static final String BASE_URL = server();
    public static final String PAY_URL = BASE_URL;
    public static final String UPLOAD_URL = BASE_URL;
    public static final String IMAGE_URL = BASE_URL;
    /** Requests go out as plain JSON; nothing in the app encrypts them. */
    public static final boolean ENCRYPT = false;

    /** Read on every call, so a server started after this class was loaded is still found. */
    public static String getRequestUrl() {
        return server();
    }

    private static String server() {
        return System.getProperty("draralor.server", "http://127.0.0.1:8080");
    }
}
