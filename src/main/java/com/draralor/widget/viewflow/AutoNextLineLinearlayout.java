/*
 * Arranges its visible children in rows, left to right, putting a fixed gap between neighbours and
 * between rows. A child that would pass the right padding edge starts a new row. onMeasure and
 * onLayout run the same walk over the children, so a row break found while measuring must come out
 * the same in layout. onLayout uses the sizes that onMeasure recorded, so it depends on a measure
 * pass having run first.
 */
package com.draralor.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next one does not fit.
 */
public class AutoNextLineLinearlayout extends ViewGroup {
    /**
     * The gap is 6 dp converted to pixels and serves as both the horizontal and the vertical
     * spacing; at density 2.0 it is 12 px.
     */
    private final int gap;

    public AutoNextLineLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = Math.round(6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED width gives no real limit, so measuring keeps every child on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > 0 check leaves a child wider than the row alone on its own row instead of
            // leaving an empty row above it. Example with maxWidth 100 and gap 12: a 50 px child
            // ends at x = 62, and the next 50 px child gives 62 + 50 = 112 > 100, so it wraps.
            if (bounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + gap;
                lineHeight = 0;
            }
            x += w + gap;
            // Subtracting the gap drops the trailing gap after the last child, so width holds the
            // widest row's true extent.
            width = Math.max(width, x - gap);
            lineHeight = Math.max(lineHeight, h);
        }
        // The height is the top of the last row plus that row's tallest child, with padding added;
        // resolveSize fits both values to the parent's spec.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The same break test as in onMeasure, against the width actually granted, but applied
            // whatever the width mode was.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + gap;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
