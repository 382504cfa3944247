package com.draralor.event;

import com.draralor.model.bean.OnlinePrivateBean;

/**
 * Carries a private video whose praise state changed.
 */
public class OnlinePrivateUpdateEvent {
    public final OnlinePrivateBean bean;

    public OnlinePrivateUpdateEvent(OnlinePrivateBean bean) {
        this.bean = bean;
    }
}
