package com.draralor.event;

import com.draralor.model.bean.HotRemindBean;

/**
 * Carries a hot-user reminder to the home screen.
 */
public class HotRemindEvent {
    private final HotRemindBean hotRemindBean;

    public HotRemindEvent(HotRemindBean hotRemindBean) {
        this.hotRemindBean = hotRemindBean;
    }

    public HotRemindBean getHotRemindBean() { return hotRemindBean; }
}
