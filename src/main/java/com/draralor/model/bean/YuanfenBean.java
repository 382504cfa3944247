package com.draralor.model.bean;

/**
 * One entry of the fate (yuanfen) list: a recommended user.
 */
public class YuanfenBean {
    private UserBaseBean userBase;

    public UserBaseBean getUserBase() { return userBase; }
}
