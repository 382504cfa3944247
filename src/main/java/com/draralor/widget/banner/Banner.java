/*
 * Pages of a horizontal RecyclerView snap one at a time through PagerSnapHelper, and a posted
 * runnable turns to the next page every loopTime ms. All scheduling goes through schedule, which
 * posts only after start, while the host lifecycle (if one is set) is resumed and while the view
 * is attached. Each turn reschedules itself. current holds the page shown: both timed turns and a
 * settled user swipe update it, and select mirrors it to the indicator.
 */
package com.draralor.widget.banner;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.draralor.widget.banner.adapter.BannerAdapter;
import com.draralor.widget.banner.indicator.RectangleIndicator;

import java.util.List;

/**
 * Horizontal pager of pages that turns to the next page every loop time while started (and while
 * its host, if any, is resumed), with an optional indicator.
 */
public class Banner extends FrameLayout {
    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private BannerAdapter adapter;
    private RectangleIndicator indicator;
    private boolean loop = true;
    private boolean started;
    private boolean paused;
    private long loopTime = 3000;
    /**
     * Index of the page shown; the next timed turn starts from it.
     */
    private int current;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            // Without loop, turning stops at the last page: with count 3, current 2 and loop false
            // nothing moves. With loop, (2 + 1) % 3 = 0 returns to the first page.
            if (count > 1 && (loop || current < count - 1)) {
                setCurrentItem((current + 1) % count);
            }
            // Rescheduled even when no turn happened, so pages added later start turning without
            // another start call.
            schedule();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int state) {
                // Returns -1 mid-swipe or when no page is fully visible; only a fully shown page,
                // once scrolling is idle, becomes current.
                int shown = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (state == RecyclerView.SCROLL_STATE_IDLE && shown >= 0) {
                    select(shown);
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The adapter; with isInfiniteLoop the last page turns to the first. */
    public void setAdapter(BannerAdapter adapter, boolean isInfiniteLoop) {
        this.adapter = adapter;
        this.loop = isInfiniteLoop;
        // setAdapter must come before setData, which uses adapter without a null check.
        pager.setAdapter(adapter);
    }

    /** Pages follow the data from now on; the banner goes back to the first page. */
    public void setData(List datas) {
        adapter.setDatas(datas);
        if (indicator != null) {
            indicator.setCount(adapter.getItemCount());
        }
        // With no items the scroll is skipped, but current and the indicator still go to 0.
        setCurrentItem(0);
    }

    /** The indicator follows the pages; attachToBanner puts it at the bottom centre of the banner. */
    public void setIndicator(RectangleIndicator indicator, boolean attachToBanner) {
        this.indicator = indicator;
        // Without an adapter yet, the count is set later by setData.
        if (adapter != null) {
            indicator.setCount(adapter.getItemCount());
        }
        if (attachToBanner) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = dp(8);
            addView(indicator, lp);
        }
    }

    /** Width and height of each indicator mark and its corner radius, in dp. */
    public void setIndicatorStyle(int width, int height, float radius) {
        if (indicator != null) {
            // The corner radius is scaled by density to pixels the same way dp scales width and
            // height, but without rounding.
            indicator.setStyle(dp(width), dp(height), radius * getResources().getDisplayMetrics().density);
        }
    }

    /** Rounds the banner's corners (radius in pixels). */
    public void setRadius(final float radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Clipping is switched on only for a positive radius; with 0 the outline is not used for
        // clipping.
        setClipToOutline(radius > 0);
    }

    public void setLoopTime(long loopTime) {
        // Takes effect at the next schedule; a turn already posted keeps its old delay.
        this.loopTime = loopTime;
    }

    /** Loops only while the host is resumed; stops for good when it is destroyed. */
    public void setHost(LifecycleOwner owner) {
        // addObserver replays the events up to the owner's current state, so an owner that is
        // already resumed ends with paused false.
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Every event other than ON_RESUME pauses, including ON_START and ON_PAUSE.
                paused = event != Lifecycle.Event.ON_RESUME;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // stop clears started, so no later event schedules turns until start is called
                    // again.
                    stop();
                } else {
                    // On pause events, schedule only removes the pending turn, because it checks
                    // paused.
                    schedule();
                }
            }
        });
    }

    public void start() {
        started = true;
        schedule();
    }

    private void stop() {
        started = false;
        removeCallbacks(turn);
    }

    private void setCurrentItem(int position) {
        // Scrolling happens only for a position inside the adapter; select runs either way.
        if (adapter != null && position < adapter.getItemCount()) {
            pager.scrollToPosition(position);
        }
        select(position);
    }

    private void select(int position) {
        current = position;
        if (indicator != null) {
            indicator.setCurrent(position);
        }
    }

    private void schedule() {
        // Removing first keeps at most one turn pending however often schedule is called.
        removeCallbacks(turn);
        // A detached view posts nothing; onAttachedToWindow schedules again once it is attached.
        if (started && !paused && isAttachedToWindow()) {
            postDelayed(turn, loopTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // started and paused are kept, so a reattached banner resumes turning.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Rounds to whole pixels: 8 dp at density 2.75 gives 22 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
