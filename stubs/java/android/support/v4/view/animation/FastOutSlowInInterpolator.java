package android.support.v4.view.animation;

import android.view.animation.PathInterpolator;

/** Stand-in for the old support library's interpolator (the served refresh layout uses it): fast out, slow in. */
public class FastOutSlowInInterpolator extends PathInterpolator {
    public FastOutSlowInInterpolator() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
