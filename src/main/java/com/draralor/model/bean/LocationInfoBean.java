package com.draralor.model.bean;

/**
 * The device location sent with login and register.
 */
public class LocationInfoBean {
}
