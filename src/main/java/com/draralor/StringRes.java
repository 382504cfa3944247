package com.draralor;

/** The string resources the code reads, by name, bound to this package's R. */
public final class StringRes {
    public static final int base_loading = R.string.base_loading;
    public static final int base_pull_to_refresh = R.string.base_pull_to_refresh;
    public static final int base_release_to_refresh = R.string.base_release_to_refresh;
    public static final int base_refreshing = R.string.base_refreshing;
    public static final int base_load_more = R.string.base_load_more;
    public static final int base_take_photo = R.string.base_take_photo;
    public static final int base_choose_album = R.string.base_choose_album;

    private StringRes() {
    }
}
