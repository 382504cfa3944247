/*
 * Forwards create, show and remove to one process-wide banner. Banner taps reach whichever
 * listener was set last, or nothing if none was set.
 */
package com.draralor.floatview;

import android.app.Activity;

import com.draralor.model.response.UserPush;
/**
 * The floating banner telling of a super light.
 */
public class FloatSuperLightViewManager {

    public interface FloatSuperLightClickListener {
        void onClickFloatSuperLight();
    }

    /**
     * One static listener for the class. Setting it again replaces the old one, and setting null
     * makes taps do nothing.
     */
    private static FloatSuperLightClickListener listener;
    private static final FloatBanner BANNER = new FloatBanner(() -> {
        if (listener != null) {
            listener.onClickFloatSuperLight();
        }
    });

    public static void createFloatSuperLightView(Activity activity) {
        BANNER.create(activity);
    }

    public static void showFloatSuperLightView(Activity activity, UserPush user, String content) {
        // The thumbnail address is read from the user's image. A null user or null image gives a
        // null address rather than an exception.
        BANNER.show(activity, user == null || user.getImage() == null ? null : user.getImage().getThumbnailUrl(), content);
    }

    public static void setFloatSuperLightClickListener(FloatSuperLightClickListener l) {
        listener = l;
    }

    public static void removeFloatSuperLightView(Activity activity) {
        BANNER.hide();
    }
}
