package android.support.v4.view;

import android.view.ViewGroup;

/** Stand-in for the old support library's helper (the served refresh layout is built against it): the androidx one. */
public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
