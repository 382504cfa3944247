/*
 * Show sets the text and sender thumbnail, makes the popup visible and restarts a close timer. A
 * tap cancels the timer, hides the popup and passes the stored user to onClickPopTopMsg. If the
 * timer runs out, the popup hides and onAutoClose is called instead. Both callbacks need a
 * listener; without one the popup only hides.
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
import com.draralor.model.bean.UserBaseBean;
import com.draralor.util.ImageLoader;

/**
 * The message popup at the top of the home screen: who wrote and what; a tap opens it, and it
 * closes by itself after a while.
 */
public class PopupTopMsgView extends LinearLayout {
    /**
     * 5000 ms.
     */
    private static final long AUTO_CLOSE_MS = 5 * 1000;

    public interface ClickListener {
        void onAutoClose();

        void onClickPopTopMsg(UserBaseBean userBaseBean);
    }

    private ClickListener listener;
    private UserBaseBean user;
    /**
     * Only the timer's close calls onAutoClose.
     */
    private final Runnable autoClose = () -> {
        setVisibility(GONE);
        if (listener != null) {
            listener.onAutoClose();
        }
    };

    public PopupTopMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        LayoutInflater.from(context).inflate(LayoutRes.popup_top_msg_layout, this);
        setOnClickListener(v -> {
            // Cancelling first keeps the timer from later calling onAutoClose on top of the tap.
            removeCallbacks(autoClose);
            setVisibility(GONE);
            if (listener != null) {
                listener.onClickPopTopMsg(user);
            }
        });
    }

    public void show(String content, UserBaseBean user) {
        this.user = user;
        ((TextView) findViewById(IdRes.popup_top_msg_text)).setText(content);
        // The user may be null: the text still shows, and the image keeps what it showed before.
        if (user != null && user.getImage() != null) {
            ImageLoader.getInstance().displayImage(getContext(), findViewById(IdRes.popup_top_msg_image), user.getImage().getThumbnailUrl());
        }
        setVisibility(VISIBLE);
        // Showing again within 5 s restarts the full period.
        removeCallbacks(autoClose);
        postDelayed(autoClose, AUTO_CLOSE_MS);
    }

    public void setPopTopMsgClickListener(ClickListener listener) {
        // The timer and tap read this field when they run, so a listener set after show still gets
        // the callback.
        this.listener = listener;
    }
}
