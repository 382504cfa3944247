/*
 * Gathers layout resource ids, copied from R.layout when the class loads; FloatBanner inflates
 * float_banner_view through it.
 */
package com.draralor;

/** The layout resources the code reads, by name, bound to this package's R. */
public final class LayoutRes {
    /**
     * Each is an id for LayoutInflater.inflate; every inflate call builds a new view tree.
     */
    public static final int float_banner_view = R.layout.float_banner_view;
    public static final int grid_item = R.layout.grid_item;
    public static final int mailbox_tab_layout = R.layout.mailbox_tab_layout;
    public static final int online_play_tab_layout = R.layout.online_play_tab_layout;
    public static final int pop_visit_layout = R.layout.pop_visit_layout;
    public static final int popup_top_msg_layout = R.layout.popup_top_msg_layout;
    public static final int popup_video_layout = R.layout.popup_video_layout;
    public static final int user_sign_in_layout = R.layout.user_sign_in_layout;

    private LayoutRes() {
    }
}
