package com.draralor.event;

import com.draralor.model.bean.PushBean;

/**
 * Tells the message list that a message arrived: the push (type 1) or a poll result (type 2).
 */
public class PushNotifyEvent {
    private final PushBean msg;
    private final int type;

    public PushNotifyEvent(PushBean msg, int type) {
        this.msg = msg;
        this.type = type;
    }

    public PushBean getMsg() { return msg; }
    public int getType() { return type; }
}
