/*
 * Holds one banner for the whole process in a static field and passes create, show and remove
 * straight through to it. Taps are forwarded to a listener that is set separately.
 */
package com.draralor.floatview;

import android.app.Activity;

import com.draralor.model.response.UserPush;
/**
 * The floating banner telling of the user's charm ranking.
 */
public class FloatCharmRemindViewManager {

    public interface FloatCharmRemindClickListener {
        void onClickFloatCharmRemind();
    }

    private static FloatCharmRemindClickListener listener;
    /**
     * The tap handler reads listener when a tap happens, not when the banner is built. A listener
     * set later still gets taps, and with none set a tap does nothing.
     */
    private static final FloatBanner BANNER = new FloatBanner(() -> {
        if (listener != null) {
            listener.onClickFloatCharmRemind();
        }
    });

    public static void createFloatCharmRemindView(Activity activity) {
        BANNER.create(activity);
    }

    public static void showFloatCharmRemindView(Activity activity, UserPush user, String content) {
        // A missing user or a user without an image sends a null image address instead of
        // throwing.
        BANNER.show(activity, user == null || user.getImage() == null ? null : user.getImage().getThumbnailUrl(), content);
    }

    public static void setFloatCharmRemindClickListener(FloatCharmRemindClickListener l) {
        listener = l;
    }

    public static void removeFloatCharmRemindView(Activity activity) {
        BANNER.hide();
    }
}
