package com.draralor.api;

import com.draralor.config.ServerConfig;

/**
 * Web pages the app opens in its web view, under the server's address.
 */
public class WebUrls {
    public static final String USER_AGREEMENT = ServerConfig.BASE_URL + "/agreement.html";
    public static final String PRIVACY_POLICY = ServerConfig.BASE_URL + "/privacy.html";
    public static final String PROTOCOL_URL = ServerConfig.BASE_URL + "/protocol.html";
    public static final String CHARM_HELP = ServerConfig.BASE_URL + "/charmHelp.html";
}
