package com.base.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A PullRefreshListView with a second header under the refresh header: a top view set by the
 * screen, which scrolls with the rows.
 */
public class TowHeadRefreshListView extends PullRefreshListView {

    public interface RefreshListener extends XListViewListener {
    }

    private View topView;

    public TowHeadRefreshListView(Context context) {
        super(context);
    }

    public TowHeadRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the view under the refresh header, replacing an earlier top view. */
    public void setTopView(View view) {
        if (topView != null) {
            removeHeaderView(topView);
        }
        topView = view;
        addHeaderView(view);
    }
}
