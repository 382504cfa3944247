/*
 * Zeroes the left, top and right system window insets on both the fitSystemWindows path and the
 * onApplyWindowInsets path before LinearLayout handles them, so only the bottom inset can become
 * padding. The four constructors just forward to LinearLayout.
 */
package com.draralor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

/**
 * 只保留底部系统窗口内边距的LinearLayout，左、上、右的内边距置为0。
 */

public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 只保留底部的系统窗口内边距
     * @param insets
     * @return
     */
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Below KitKat the insets pass through unchanged, so all four sides are applied there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // replaceSystemWindowInsets returns a new insets object that keeps only the bottom value;
        // the incoming object is not changed.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom())) : insets;
    }

}
