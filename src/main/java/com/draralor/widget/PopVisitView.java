/*
 * Show fills in the visitor's text and thumbnail, makes the bubble visible and restarts a timer
 * that hides it. A tap hides it and asks the hosting HugBaseActivity to open that visitor's space.
 * The visitor from the last show is kept for the tap.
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
import com.draralor.ui.HugBaseActivity;
import com.draralor.util.ImageLoader;

/**
 * The bubble above the tab bar showing a recent visitor for a while; a tap opens the visitor's
 * space.
 */
public class PopVisitView extends LinearLayout {
    /**
     * 8000 ms.
     */
    private static final long SHOW_MS = 8 * 1000;
    private UserBaseBean user;
    private final Runnable hide = () -> setVisibility(GONE);

    public PopVisitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        LayoutInflater.from(context).inflate(LayoutRes.pop_visit_layout, this);
        // The context must be a HugBaseActivity, or the cast fails on tap; a tap before any show
        // passes a null user.
        setOnClickListener(v -> {
            setVisibility(GONE);
            ((HugBaseActivity) getContext()).jumpUserSpace(user, -1);
        });
    }

    public void show(UserBaseBean visitor) {
        user = visitor;
        ((TextView) findViewById(IdRes.pop_visit_text)).setText(getContext().getString(StringRes.str_recent_visitor, visitor.getNickName()));
        // Without an image the view keeps what it showed before, such as the previous visitor's
        // picture.
        if (visitor.getImage() != null) {
            ImageLoader.getInstance().displayImage(getContext(), findViewById(IdRes.pop_visit_image), visitor.getImage().getThumbnailUrl());
        }
        setVisibility(VISIBLE);
        // Clearing the old timer restarts the full period: shown at 0 s and again at 5 s, the
        // bubble hides at 13 s.
        removeCallbacks(hide);
        postDelayed(hide, SHOW_MS);
    }
}
