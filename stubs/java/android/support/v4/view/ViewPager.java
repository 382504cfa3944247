package android.support.v4.view;

import android.content.Context;

/** Stand-in for the old support library's ViewPager (the served refresh layout checks for it): the androidx one. */
public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }
}
