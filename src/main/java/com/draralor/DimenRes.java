package com.draralor;

/** The dimension resources the code reads, by name, bound to this package's R. */
public final class DimenRes {
    public static final int nearby_releasse_thtem_tag_height = R.dimen.nearby_releasse_thtem_tag_height;
    public static final int nearby_releasse_thtem_tag_width = R.dimen.nearby_releasse_thtem_tag_width;

    private DimenRes() {
    }
}
