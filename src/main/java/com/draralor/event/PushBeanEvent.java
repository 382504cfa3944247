package com.draralor.event;

import com.draralor.model.bean.PushBean;

/**
 * Carries a push message to the home screen.
 */
public class PushBeanEvent {
    private final PushBean pushBean;

    public PushBeanEvent(PushBean pushBean) {
        this.pushBean = pushBean;
    }

    public PushBean getPushBean() { return pushBean; }
}
