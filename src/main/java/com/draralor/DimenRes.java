/*
 * Gathers dimension resource ids for other packages, each copied from R.dimen when the class
 * loads; a dimension removed from R breaks compilation here.
 */
package com.draralor;

/** The dimension resources the code reads, by name, bound to this package's R. */
public final class DimenRes {
    /**
     * An id, not a size: getDimensionPixelSize or getDimension turns it into pixels for the
     * current screen density.
     */
    public static final int action_bar_height = R.dimen.action_bar_height;
    public static final int dp_0 = R.dimen.dp_0;
    public static final int dp_1 = R.dimen.dp_1;
    public static final int dp_10 = R.dimen.dp_10;
    public static final int dp_15 = R.dimen.dp_15;
    public static final int dp_4 = R.dimen.dp_4;
    public static final int dp_80 = R.dimen.dp_80;
    public static final int my_info_advertise_img_height = R.dimen.my_info_advertise_img_height;
    public static final int nearby_releasse_thtem_tag_height = R.dimen.nearby_releasse_thtem_tag_height;
    public static final int nearby_releasse_thtem_tag_width = R.dimen.nearby_releasse_thtem_tag_width;

    private DimenRes() {
    }
}
