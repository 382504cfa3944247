package com.draralor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView of the my-space screen, with a listener type for its scroll changes.
 */
public class ScrollViewExtend extends ScrollView {

    /** Told the new and old scroll position. */
    public interface OnScrollChangedListener {
        void onScrollChanged(ScrollViewExtend scrollView, int x, int y, int oldx, int oldy);
    }

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
