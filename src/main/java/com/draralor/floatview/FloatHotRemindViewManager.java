package com.draralor.floatview;

import android.app.Activity;

import com.draralor.model.bean.HotRemindBean;

/**
 * The floating banner telling of hot news with its picture; a tap closes it.
 */
public class FloatHotRemindViewManager {
    private static FloatBanner banner;

    public static void createFloatHotRemindView(Activity activity) {
        if (banner == null) {
            banner = new FloatBanner(() -> banner.hide());
        }
        banner.create(activity);
    }

    public static void showFloatHotRemindView(Activity activity, HotRemindBean bean) {
        if (banner == null) {
            createFloatHotRemindView(activity);
        }
        banner.show(activity, bean.getImageUrl(), bean.getText());
    }
}
