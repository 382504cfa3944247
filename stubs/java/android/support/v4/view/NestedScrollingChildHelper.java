package android.support.v4.view;

import android.view.View;

/** Stand-in for the old support library's helper (the served refresh layout is built against it): the androidx one. */
public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
