package android.support.v4.widget;

import android.content.Context;

/** Stand-in for the old support library's NestedScrollView (the served refresh layout checks for it): the androidx one. */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }
}
