/*
 * Builds a title bar in code and lets the hosting screen fill it through setters, which may be
 * called before or after onCreateView. Every setter first calls bar(), which creates all the views
 * once and caches them, so setters never see null views. They do need the fragment attached,
 * because both building the bar and dp conversion use requireContext. onCreateView returns that
 * same cached layout. Setting the right text or the right icon hides the other one.
 */
package com.base.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * A screen's title bar: a back button on the left, a title (with an optional avatar) in the middle
 * and a text or icon button on the right. Parts that are not set stay hidden.
 */
public class ActionBarFragment extends Fragment {

    /**
     * These marker interfaces add nothing to View.OnClickListener; they only make each setter's
     * signature show which button a listener is meant for.
     */
    public interface BackClickListener extends View.OnClickListener {
    }

    public interface RightClickListener extends View.OnClickListener {
    }

    public interface TitleClickListener extends View.OnClickListener {
    }

    private RelativeLayout bar;
    private ImageView left;
    private ImageView avatar;
    private TextView title;
    private LinearLayout center;
    private TextView rightText;
    private ImageView rightIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = bar();
        // The same bar object is returned whenever the view is recreated. A View can have only one
        // parent, so it must be detached from its old container before the fragment manager adds
        // it again, or adding it would throw.
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        return v;
    }

    /** The bar's views, built on first use. */
    private RelativeLayout bar() {
        if (bar != null) {
            return bar;
        }
        Context c = requireContext();
        // Example: at density 2.0 the 12 dp padding becomes 24 px on each side.
        int pad = dp(12);
        bar = new RelativeLayout(c);
        bar.setMinimumHeight(dp(48));
        left = new ImageView(c);
        left.setPadding(pad, pad, pad, pad);
        left.setVisibility(View.GONE);
        // rule() adds vertical centring as well as the given alignment, so each side button sits
        // in the middle of the bar's height.
        bar.addView(left, rule(RelativeLayout.ALIGN_PARENT_START));
        center = new LinearLayout(c);
        center.setGravity(Gravity.CENTER_VERTICAL);
        avatar = new ImageView(c);
        avatar.setVisibility(View.GONE);
        LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams(dp(32), dp(32));
        ap.setMarginEnd(dp(8));
        center.addView(avatar, ap);
        title = new TextView(c);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setSingleLine();
        center.addView(title);
        bar.addView(center, rule(RelativeLayout.CENTER_IN_PARENT));
        rightText = new TextView(c);
        rightText.setPadding(pad, pad, pad, pad);
        rightText.setVisibility(View.GONE);
        bar.addView(rightText, rule(RelativeLayout.ALIGN_PARENT_END));
        rightIcon = new ImageView(c);
        rightIcon.setPadding(pad, pad, pad, pad);
        rightIcon.setVisibility(View.GONE);
        // Both right views are placed at the parent's end and overlap. Visibility decides which
        // one shows, and setRightButton and setRightIcon each hide the other.
        bar.addView(rightIcon, rule(RelativeLayout.ALIGN_PARENT_END));
        return bar;
    }

    private static RelativeLayout.LayoutParams rule(int verb) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(verb);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        return lp;
    }

    private int dp(float dp) {
        // Rounded to the nearest pixel. For example, 12 dp at density 1.5 gives 18 px, and 48 dp
        // at density 2.75 gives 132 px.
        return Math.round(dp * requireContext().getResources().getDisplayMetrics().density);
    }

    public void setLeftButton(int drawableRes, BackClickListener listener) {
        bar();
        left.setImageResource(drawableRes);
        left.setOnClickListener(listener);
        left.setVisibility(View.VISIBLE);
    }

    public void setLeftIcon(int drawableRes, BackClickListener listener) {
        // Same behaviour as setLeftButton.
        setLeftButton(drawableRes, listener);
    }

    public void setTitle(String text) {
        bar();
        title.setText(text);
    }

    public void setTitleText(String text) {
        // Same behaviour as setTitle.
        setTitle(text);
    }

    public void setTitleColor(int color) {
        bar();
        title.setTextColor(color);
    }

    public void setTitleStyle(int styleRes) {
        bar();
        title.setTextAppearance(styleRes);
    }

    public void setTitleClickListener(TitleClickListener listener) {
        bar();
        // The click area is the centre group, so taps on the avatar count as title clicks too.
        center.setOnClickListener(listener);
    }

    /** The avatar next to the title, shown from now on. */
    public ImageView getAvatarView() {
        bar();
        // Calling this getter makes the avatar visible, and no method here hides it again.
        avatar.setVisibility(View.VISIBLE);
        return avatar;
    }

    public void setRightButton(int stringRes, RightClickListener listener) {
        bar();
        // Takes a string resource id, not the text itself.
        rightText.setText(stringRes);
        rightText.setOnClickListener(listener);
        rightText.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.GONE);
    }

    public void setRightIcon(int drawableRes, RightClickListener listener) {
        bar();
        rightIcon.setImageResource(drawableRes);
        rightIcon.setOnClickListener(listener);
        rightIcon.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
    }

    public void setRightButtonStyle(int styleRes) {
        bar();
        rightText.setTextAppearance(styleRes);
    }

    /** The right button's text size in pixels. */
    public void setRightButtonTextSize(int px) {
        bar();
        // Uses pixels, unlike TextView.setTextSize(float), which uses scaled sp.
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setRightButtonVisibility(int visibility) {
        bar();
        // Changes only the text view; the right icon keeps its own visibility.
        rightText.setVisibility(visibility);
    }

    public void setBarBackground(int colorRes) {
        // Takes a color resource id, which is resolved to a color int through ContextCompat
        // against the current context.
        bar().setBackgroundColor(ContextCompat.getColor(requireContext(), colorRes));
    }
}
