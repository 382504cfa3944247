package com.draralor.floatview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draralor.IdRes;
import com.draralor.LayoutRes;
import com.draralor.util.ImageLoader;

/**
 * A banner floating over the top of a screen: a picture and a line of text; a tap runs its action.
 * It is built for one screen and laid over that screen's content when first shown.
 */
public class FloatBanner {
    private View view;
    private Activity activity;
    private final Runnable action;

    public FloatBanner(Runnable action) {
        this.action = action;
    }

    /** Builds the (hidden) banner for this screen, dropping one built for another screen. */
    public void create(Activity activity) {
        hide();
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(LayoutRes.float_banner_view, null);
        view.setOnClickListener(v -> action.run());
    }

    /** Shows the text and the picture at imageUrl (none when null) over the screen. */
    public void show(Activity activity, String imageUrl, String text) {
        if (view == null || this.activity != activity) {
            create(activity);
        }
        if (view.getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        if (imageUrl != null) {
            ImageLoader.getInstance().displayImage(activity, view.findViewById(IdRes.float_banner_image), imageUrl);
        }
        ((TextView) view.findViewById(IdRes.float_banner_text)).setText(text);
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
    }

    public void setText(String text) {
        if (view != null) {
            ((TextView) view.findViewById(IdRes.float_banner_text)).setText(text);
        }
    }

    public void hide() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public boolean isShowing() {
        return view != null && view.getParent() != null;
    }
}
