/*
 * Draws one filled, translucent circle centred in the view, its diameter the view's shorter side.
 */
package com.draralor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A translucent disc behind a call button; AnimationHelper.startRipple spreads and fades it.
 */
public class RippleBackground extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ARGB colour; the 0x66 alpha makes the disc translucent.
        paint.setColor(0x66FF4E8C);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200×120 px view the radius is 60 px, centred at (100, 60).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
