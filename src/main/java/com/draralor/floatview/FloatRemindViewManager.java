/*
 * Passes create, show and remove through to a single banner held statically for the process. Each
 * tap goes to the listener most recently set.
 */
package com.draralor.floatview;

import android.app.Activity;

import com.draralor.model.response.UserPush;
/**
 * The floating remind banner (a user's visit, like or message): tapping it opens that user.
 */
public class FloatRemindViewManager {

    public interface FloatRemindClickListener {
        void onClickFloatRemind();
    }

    private static FloatRemindClickListener listener;
    /**
     * Because the handler checks the static listener on every tap, a listener can be set, replaced
     * or cleared with null at any time.
     */
    private static final FloatBanner BANNER = new FloatBanner(() -> {
        if (listener != null) {
            listener.onClickFloatRemind();
        }
    });

    public static void createFloatRemindView(Activity activity) {
        BANNER.create(activity);
    }

    public static void showFloatRemindView(Activity activity, UserPush user, String content) {
        // With no user, or a user whose image is null, null goes as the image address and the text
        // is passed unchanged.
        BANNER.show(activity, user == null || user.getImage() == null ? null : user.getImage().getThumbnailUrl(), content);
    }

    public static void setFloatRemindClickListener(FloatRemindClickListener l) {
        listener = l;
    }

    public static void removeFloatRemindView(Activity activity) {
        BANNER.hide();
    }
}
