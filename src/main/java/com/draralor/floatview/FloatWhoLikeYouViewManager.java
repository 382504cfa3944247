/*
 * Routes create, show and remove to one static banner and forwards its taps to the listener set
 * last.
 */
package com.draralor.floatview;

import android.app.Activity;

import com.draralor.model.bean.ImageBean;
/**
 * The floating banner telling that someone likes the user.
 */
public class FloatWhoLikeYouViewManager {

    public interface FloatWhoLikeYouClickListener {
        void onClickFloatWhoLikeYou();
    }

    private static FloatWhoLikeYouClickListener listener;
    /**
     * Reads the static listener on each tap, so replacing it takes effect at once and a null
     * listener makes taps do nothing.
     */
    private static final FloatBanner BANNER = new FloatBanner(() -> {
        if (listener != null) {
            listener.onClickFloatWhoLikeYou();
        }
    });

    public static void createFloatWhoLikeYouView(Activity activity) {
        BANNER.create(activity);
    }

    public static void showFloatWhoLikeYouView(Activity activity, String content, ImageBean image) {
        // The image is passed in directly rather than taken from a user. A null image gives a null
        // thumbnail address, and content goes through unchanged.
        BANNER.show(activity, image == null ? null : image.getThumbnailUrl(), content);
    }

    public static void setFloatWhoLikeYouClickListener(FloatWhoLikeYouClickListener l) {
        listener = l;
    }

    public static void removeFloatWhoLikeYouView(Activity activity) {
        BANNER.hide();
    }
}
