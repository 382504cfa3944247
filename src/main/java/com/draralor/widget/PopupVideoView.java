/*
 * Show sets the tip text with the user's nickname and thumbnail, makes the popup visible and
 * starts a close timer. Tapping miss or call closes the popup and passes the stored user to
 * onClickMiss or onClickVideo. If the timer runs out, the popup closes and onAutoClose is called.
 * Every path goes through close, which cancels the timer and hides the view.
 */
package com.draralor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralor.IdRes;
import com.draralor.LayoutRes;
import com.draralor.StringRes;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.util.ImageLoader;

/**
 * The popup above the tab bar offering a user to greet or to call by video; it closes by itself
 * after a while.
 */
public class PopupVideoView extends LinearLayout {
    /**
     * 15000 ms.
     */
    private static final long AUTO_CLOSE_MS = 15 * 1000;

    public interface ClickListener {
        void onAutoClose();

        void onClickMiss(UserBaseBean userBaseBean);

        void onClickVideo(UserBaseBean userBaseBean);
    }

    private ClickListener listener;
    private UserBaseBean user;
    /**
     * Close cancels the timer (already running here) and hides; only this path calls onAutoClose.
     */
    private final Runnable autoClose = () -> {
        close();
        if (listener != null) {
            listener.onAutoClose();
        }
    };

    public PopupVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        LayoutInflater.from(context).inflate(LayoutRes.popup_video_layout, this);
        // Closing first cancels the timer, so a choice is never followed by onAutoClose.
        findViewById(IdRes.popup_video_miss).setOnClickListener(v -> {
            close();
            if (listener != null) {
                listener.onClickMiss(user);
            }
        });
        findViewById(IdRes.popup_video_call).setOnClickListener(v -> {
            close();
            if (listener != null) {
                listener.onClickVideo(user);
            }
        });
    }

    /** Shows the user (type: the kind of popup the server chose) and starts the close timer. */
    public void show(int type, UserBaseBean user) {
        // The user must not be null: its nickname is read directly.
        this.user = user;
        ((TextView) findViewById(IdRes.popup_video_text)).setText(getContext().getString(StringRes.str_popup_video_tip, user.getNickName()));
        // Without an image the view keeps what it showed before.
        if (user.getImage() != null) {
            ImageLoader.getInstance().displayImage(getContext(), findViewById(IdRes.popup_video_image), user.getImage().getThumbnailUrl());
        }
        setVisibility(VISIBLE);
        // Showing again within 15 s restarts the full period, e.g. shown at 0 s and again at 10 s,
        // it closes at 25 s.
        removeCallbacks(autoClose);
        postDelayed(autoClose, AUTO_CLOSE_MS);
    }

    public void setPopVideoClickListener(ClickListener listener) {
        // The buttons and the timer read this field when they run, so a listener set after show
        // still gets the callback.
        this.listener = listener;
    }

    private void close() {
        // Used by both buttons and the timer.
        removeCallbacks(autoClose);
        setVisibility(GONE);
    }
}
