package com.draralor.model.bean;

/**
 * A group of recommended members in the fate (yuanfen) list answer.
 */
public class AdapterMemberBean {
}
