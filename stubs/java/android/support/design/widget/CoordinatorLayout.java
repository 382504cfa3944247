package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the old design library's CoordinatorLayout (the served refresh layout checks for it; the app has none). */
public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
