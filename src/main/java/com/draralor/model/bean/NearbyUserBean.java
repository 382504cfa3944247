package com.draralor.model.bean;

/**
 * A nearby user and their distance.
 */
public class NearbyUserBean {
    private UserBaseBean userBase;
    private String distance;

    public UserBaseBean getUserBase() { return userBase; }
    public String getDistance() { return distance; }
}
