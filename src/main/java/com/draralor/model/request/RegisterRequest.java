/*
 * Holds the new user's birthday, age, gender, location, adid and country id; all are set once in
 * the constructor and none has a getter.
 */
package com.draralor.model.request;

import com.draralor.model.bean.LocationInfoBean;

/**
 * Registers a new user.
 */
public class RegisterRequest {
    private String birthday;
    /**
     * Age is passed in beside the birthday, not worked out from it here.
     */
    private int age;
    private int gender;
    private LocationInfoBean location;
    private String adid;
    private int countryId;

    public RegisterRequest(String birthday, int age, int gender, LocationInfoBean location, String adid, int countryId) {
        this.birthday = birthday;
        this.age = age;
        this.gender = gender;
        this.location = location;
        this.adid = adid;
        this.countryId = countryId;
    }
}
