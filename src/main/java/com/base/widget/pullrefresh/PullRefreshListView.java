/*
 * Drives both gestures from touch and scroll callbacks. onTouchEvent grows the header's height
 * while the finger drags down at the top of the list. On release it either starts a refresh,
 * keeping the header at refreshHeight, or collapses the header. onScrollStateChanged starts load
 * more when scrolling stops on the last row. The refreshing and loading flags block repeat
 * callbacks until the owner calls stopRefresh or stopLoadMore. The view is its own scroll listener
 * and forwards each scroll event to the one given through setOnScrollListener.
 */
package com.base.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draralor.StringRes;

/**
 * A ListView with pull-to-refresh and load-more. Pulling the top down past the header's height and
 * releasing starts a refresh; scrolling to the last row (or tapping the footer) loads more, while load
 * more is enabled. The listener is told once per refresh or load until stopRefresh/stopLoadMore.
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final LinearLayout header;
    private final TextView headerHint;
    private final TextView headerTime;
    private final TextView footer;
    /**
     * 60dp in pixels: the pull distance past which a release refreshes, and the header height held
     * while refreshing.
     */
    private final int refreshHeight;
    private XListViewListener listener;
    private OnScrollListener userScrollListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no earlier position is known, so the first move after it counts as zero distance.
     */
    private float lastY = -1;

    public PullRefreshListView(Context context) {
        this(context, null);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = Math.round(60 * context.getResources().getDisplayMetrics().density);
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText(StringRes.base_pull_to_refresh);
        header.addView(headerHint);
        headerTime = new TextView(context);
        headerTime.setVisibility(GONE);
        header.addView(headerTime);
        // A list child of height 0 is measured at its natural size, so the height is set on the
        // content inside a header that wraps it.
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        LinearLayout headerWrap = new LinearLayout(context);
        headerWrap.addView(header);
        // Added as a non-selectable row with no data, so the header takes no list clicks or
        // selection.
        addHeaderView(headerWrap, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        // The footer text has a quarter of refreshHeight, 15dp, above and below it.
        footer.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
        footer.setText(StringRes.base_load_more);
        footer.setOnClickListener(v -> startLoadMore());
        footer.setVisibility(GONE);
        addFooterView(footer, null, false);
        // Calls super directly, because the override below only stores the caller's listener; this
        // view must stay the ListView's real scroll listener.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // A refresh in progress keeps its header open until stopRefresh.
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Shows or hides the load-more footer. */
    public void setPullLoadFooterView(boolean show) {
        footer.setVisibility(show ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        headerHint.setText(StringRes.base_pull_to_refresh);
        // The header collapses at once, with no animation.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText(StringRes.base_load_more);
    }

    /** Shows when the list was last refreshed, under the header's hint. */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
        headerTime.setVisibility(time == null || time.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is in raw screen pixels since the last event.
                float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = header.getLayoutParams().height;
                // The pull only begins at the top of the list, and only when dragging down or when
                // the header is already open, so dragging back up shrinks an open header first.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || height > 0)) {
                    // Dividing by 1.8 makes the header grow slower than the finger: a 90 px drag
                    // adds 50 px. Math.max keeps the height at 0 or above.
                    setHeaderHeight(Math.max(0, height + Math.round(dy / 1.8f)));
                    headerHint.setText(header.getLayoutParams().height > refreshHeight
                            ? StringRes.base_release_to_refresh : StringRes.base_pull_to_refresh);
                    // Consuming the move keeps the ListView from scrolling while the header is
                    // being resized.
                    return true;
                }
                break;
            default:
                // Every other action, including UP and CANCEL, ends the gesture. Example at
                // density 2: refreshHeight is 120 px, so a header of 130 px refreshes and settles
                // at 120, while one of 100 px closes.
                lastY = -1;
                if (pullRefreshEnable && !refreshing && header.getLayoutParams().height > refreshHeight) {
                    startRefresh();
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        refreshing = true;
        headerHint.setText(StringRes.base_refreshing);
        // The header stays at exactly refreshHeight; touches cannot resize it while refreshing is
        // true.
        setHeaderHeight(refreshHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Load more is ignored while disabled, while a previous load is pending, or while a
        // refresh runs.
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        footer.setText(StringRes.base_loading);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Needs at least one data row besides header and footer, and the last visible position at
        // the end. Example: header, 5 rows and footer give a count of 7, so it fires once position
        // 6 is visible.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
        // The caller's listener is told after the load-more check.
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
