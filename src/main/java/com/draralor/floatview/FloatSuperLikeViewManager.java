/*
 * Keeps one banner for the process and routes create, show and remove to it. Taps go to a
 * separately set listener.
 */
package com.draralor.floatview;

import android.app.Activity;

import com.draralor.model.response.UserPush;
/**
 * The floating banner telling of a super like.
 */
public class FloatSuperLikeViewManager {

    public interface FloatSuperLikeClickListener {
        void onClickFloatSuperLike();
    }

    private static FloatSuperLikeClickListener listener;
    /**
     * The handler looks up listener at tap time, so the banner can be built before any listener
     * exists. An absent listener simply ignores the tap.
     */
    private static final FloatBanner BANNER = new FloatBanner(() -> {
        if (listener != null) {
            listener.onClickFloatSuperLike();
        }
    });

    public static void createFloatSuperLikeView(Activity activity) {
        BANNER.create(activity);
    }

    public static void showFloatSuperLikeView(Activity activity, UserPush user, String content) {
        // If either the user or the user's image is null, null is passed as the image address and
        // the text is passed as given.
        BANNER.show(activity, user == null || user.getImage() == null ? null : user.getImage().getThumbnailUrl(), content);
    }

    public static void setFloatSuperLikeClickListener(FloatSuperLikeClickListener l) {
        listener = l;
    }

    public static void removeFloatSuperLikeView(Activity activity) {
        BANNER.hide();
    }
}
