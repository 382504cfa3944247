/*
 * Holds a sign-in token, a location and an adid, all set once in the constructor, with no getters.
 */
package com.draralor.model.request;

import com.draralor.model.bean.LocationInfoBean;

/**
 * Signs in with a sign-in service token.
 */
public class LoginFbRequest {
    private String token;
    private LocationInfoBean location;
    private String adid;

    public LoginFbRequest(String token, LocationInfoBean location, String adid) {
        this.token = token;
        this.location = location;
        this.adid = adid;
    }
}
