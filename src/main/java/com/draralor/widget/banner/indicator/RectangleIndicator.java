/*
 * Draws count rounded rectangles from left to right, each itemWidth wide with gap pixels between
 * them; the one at index current is solid white, the rest translucent white. Banner calls setCount
 * and setCurrent as its data and page change.
 */
package com.draralor.widget.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Row of small rectangles under a banner, one per page; the current page's is drawn solid.
 */
public class RectangleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int count;
    private int current;
    private float itemWidth;
    private float itemHeight;
    private float radius;
    private final float gap;

    public RectangleIndicator(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        // Defaults: 8 dp square marks, 5 dp gaps and radius 0, which gives square corners.
        itemWidth = itemHeight = 8 * dp;
        gap = 5 * dp;
    }

    /** Size of each mark and its corner radius, in pixels. */
    public void setStyle(float width, float height, float radius) {
        itemWidth = width;
        itemHeight = height;
        this.radius = radius;
        requestLayout();
    }

    public void setCount(int count) {
        this.count = count;
        // The count sets the measured width, so the view needs a new layout as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs. For 3 marks of 8 px with 5 px gaps: 3 × 8 + 2 × 5 = 34 px.
        // With count 0, Math.max keeps the width at 0.
        setMeasuredDimension((int) (count * itemWidth + Math.max(0, count - 1) * gap), (int) itemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            float left = i * (itemWidth + gap);
            rect.set(left, 0, left + itemWidth, itemHeight);
            // A current outside 0..count − 1 leaves every mark translucent.
            paint.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
