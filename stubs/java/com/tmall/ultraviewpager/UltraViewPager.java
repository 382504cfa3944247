/*
 * A ViewPager and a dot indicator sit in one FrameLayout, and a main-thread Handler steps the
 * pages for auto scroll. With infinite loop on, swiping by hand still stops at the first and last
 * pages; only auto scroll wraps from the last page back to the first. UltraViewPager, by contrast,
 * also lets the user swipe across that seam.
 */
package com.tmall.ultraviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Replacement for UltraViewPager (not served here): a horizontal ViewPager with a dot indicator
 * and auto scroll. With infinite loop on, auto scroll goes from the last page back to the first;
 * without it, auto scroll stops at the last page.
 */
public class UltraViewPager extends FrameLayout {
    /** Scroll direction of the pages. */
    public enum ScrollMode {
        HORIZONTAL
    }

    /** Direction in which the indicator's dots are laid out. */
    public enum Orientation {
        HORIZONTAL
    }

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Indicator indicator;
    private boolean infiniteLoop;
    private int autoScrollInterval;
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count < 2 || autoScrollInterval <= 0) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // Reaching the end with infinite loop on jumps to page 0 without a smooth scroll,
            // rather than moving on to an endless run of pages as UltraViewPager does.
            if (next >= count) {
                if (!infiniteLoop) {
                    return;
                }
                next = 0;
            }
            viewPager.setCurrentItem(next, next != 0);
            handler.postDelayed(this, autoScrollInterval);
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.invalidate();
                }
            }
        });
    }

    public void setScrollMode(ScrollMode mode) {
        // Only horizontal scrolling exists.
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (indicator != null) {
            indicator.requestLayout();
        }
    }

    public void setInfiniteLoop(boolean loop) {
        infiniteLoop = loop;
    }

    /** Moves to the next page every intervalMillis. */
    public void setAutoScroll(int intervalMillis) {
        handler.removeCallbacks(autoScroll);
        autoScrollInterval = intervalMillis;
        if (intervalMillis > 0) {
            handler.postDelayed(autoScroll, intervalMillis);
        }
    }

    public void disableAutoScroll() {
        autoScrollInterval = 0;
        handler.removeCallbacks(autoScroll);
    }

    /** Starts a new indicator; it shows once build() is called. */
    public void initIndicator() {
        if (indicator != null) {
            removeView(indicator);
        }
        indicator = new Indicator(getContext());
    }

    public Indicator getIndicator() {
        return indicator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoScroll(autoScrollInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    /** Dots for the pages, the current one in the focus colour. */
    public class Indicator extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int focusColor = 0xFFFFFFFF;
        private int normalColor = 0xFFCCCCCC;
        private int radius = 8;
        private int gravity;
        private final int[] margins = new int[4];

        Indicator(Context context) {
            super(context);
        }

        /**
         * The argument is ignored and the dots are always laid out in a row, whereas
         * UltraViewPager can also stack them vertically.
         */
        public Indicator setOrientation(Orientation orientation) {
            return this;
        }

        public Indicator setFocusColor(int color) {
            focusColor = color;
            return this;
        }

        public Indicator setNormalColor(int color) {
            normalColor = color;
            return this;
        }

        /** Margins in pixels. */
        public Indicator setMargin(int left, int top, int right, int bottom) {
            margins[0] = left;
            margins[1] = top;
            margins[2] = right;
            margins[3] = bottom;
            return this;
        }

        /** Dot radius in pixels. */
        public Indicator setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Indicator setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Shows the indicator over the pages. */
        public void build() {
            if (getParent() == null) {
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
                params.setMargins(margins[0], margins[1], margins[2], margins[3]);
                UltraViewPager.this.addView(this, params);
            }
            requestLayout();
            invalidate();
        }

        private int count() {
            PagerAdapter adapter = viewPager.getAdapter();
            return adapter == null ? 0 : adapter.getCount();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int count = count();
            setMeasuredDimension(count == 0 ? 0 : radius * 2 * count + radius * (count - 1), radius * 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = count();
            int current = viewPager.getCurrentItem();
            for (int i = 0; i < count; i++) {
                paint.setColor(i == current ? focusColor : normalColor);
                canvas.drawCircle(radius + i * radius * 3, radius, radius, paint);
            }
        }
    }
}
