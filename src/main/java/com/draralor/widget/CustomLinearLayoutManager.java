/*
 * A PagerSnapHelper, attached only while the manager sits on a RecyclerView, settles each scroll
 * on one page. The child-attach listener reports the first page once, detaching reports each page
 * that leaves the screen, and an idle scroll state reports a newly settled page. selected holds
 * the last reported position and drag holds the last scroll delta, which tells a release which way
 * the list moved.
 */
package com.draralor.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.draralor.listener.VideoPageListener;

/**
 * A linear layout manager that moves one full page at a time and tells a VideoPageListener which
 * page shows and which page left the screen.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private VideoPageListener pageListener;
    /**
     * -1 means no page has been reported, either at the start or after a data change.
     */
    private int selected = -1;
    /**
     * Last dy or dx handed to the scroll methods; zero (no scroll yet) or positive means the list
     * last moved toward later positions.
     */
    private int drag;

    public CustomLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setPageListener(VideoPageListener listener) {
        pageListener = listener;
    }

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View child) {
            // Reports only while a single child is attached, which is the first page laid out
            // alone. A second page attaching during a scroll makes the count 2, so it is not
            // reported here.
            if (selected < 0 && pageListener != null && getChildCount() == 1) {
                selected = getPosition(child);
                pageListener.onInitComplete(child);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View child) {
            if (pageListener != null) {
                // First argument: drag >= 0, so with dy = 30 page 0 leaving reports true, and with
                // dy = -30 it reports false.
                pageListener.onPageRelease(drag >= 0, getPosition(child), child);
            }
        }
    };

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper is attached here and detached in onDetachedFromWindow, so it sits on one
        // list at a time; PagerSnapHelper throws if the list already has another fling listener.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    /** Also runs when the list gets another layout manager: that one pages the list from then on. */
    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Null removes the snap helper's listeners from the old list.
        snapHelper.attachToRecyclerView(null);
        view.removeOnChildAttachStateChangeListener(attachListener);
    }

    /** New data (a refresh) releases the pages shown: the page laid out next is reported again. */
    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        // With -1 the next lone attached page, or the next settled page, is reported again.
        selected = -1;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only settled scrolls report; drags and flings in progress do not.
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View view = snapHelper.findSnapView(this);
        if (view == null) {
            return;
        }
        int position = getPosition(view);
        // A scroll that snaps back to the same page reports nothing. The last flag is true only
        // for the final item, e.g. position 9 of 10.
        if (position != selected && pageListener != null) {
            selected = position;
            pageListener.onPageSelected(position, position == getItemCount() - 1, view);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before scrolling; super returns the distance actually scrolled.
        drag = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drag = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
