package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for the old design library's AppBarLayout (the served refresh layout checks for it; the app has none): never scrolls. */
public class AppBarLayout extends LinearLayout {

    /** Hears the bar's scroll offset. */
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public int getTotalScrollRange() {
        return 0;
    }
}
