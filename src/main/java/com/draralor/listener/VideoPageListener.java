package com.draralor.listener;

import android.view.View;

/**
 * Told by a paging layout manager when its first page is laid out, when a page is settled on and
 * when a page leaves the screen.
 */
public interface VideoPageListener {

    /** The first page has been laid out. */
    void onInitComplete(View view);

    /** A page left the screen; isNext is true when the list moved on past it. */
    void onPageRelease(boolean isNext, int position, View view);

    /** Scrolling settled on a page; bottom is true when it is the last one. */
    void onPageSelected(int position, boolean bottom, View view);
}
