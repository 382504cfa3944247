package com.draralor.model.bean;

/**
 * A comment shown during online play.
 */
public class OnlinePlayCommentBean {
}
