/*
 * Gathers view id resources for other packages, each copied from R.id when the class loads.
 * FloatBanner, for one, finds its picture and text views through float_banner_image and
 * float_banner_text.
 */
package com.draralor;

/** The id resources the code reads, by name, bound to this package's R. */
public final class IdRes {
    /**
     * findViewById finds these only inside a view tree whose views carry them and returns null
     * otherwise, so each id must be looked up in its own inflated layout.
     */
    public static final int btn_sign_in = R.id.btn_sign_in;
    public static final int et_sign_in_account = R.id.et_sign_in_account;
    public static final int et_sign_in_password = R.id.et_sign_in_password;
    public static final int float_banner_image = R.id.float_banner_image;
    public static final int float_banner_text = R.id.float_banner_text;
    public static final int id_item_image = R.id.id_item_image;
    public static final int id_item_select = R.id.id_item_select;
    public static final int mailbox_content = R.id.mailbox_content;
    public static final int online_play_content = R.id.online_play_content;
    public static final int pop_visit_image = R.id.pop_visit_image;
    public static final int pop_visit_text = R.id.pop_visit_text;
    public static final int popup_top_msg_image = R.id.popup_top_msg_image;
    public static final int popup_top_msg_text = R.id.popup_top_msg_text;
    public static final int popup_video_call = R.id.popup_video_call;
    public static final int popup_video_image = R.id.popup_video_image;
    public static final int popup_video_miss = R.id.popup_video_miss;
    public static final int popup_video_text = R.id.popup_video_text;
    /**
     * An id resource is also a valid key for View.setTag(int, Object), which rejects keys that are
     * not app resource ids.
     */
    public static final int tag_position_id = R.id.tag_position_id;
    public static final int tv_online_private = R.id.tv_online_private;
    public static final int tv_online_search = R.id.tv_online_search;
    public static final int tv_online_video = R.id.tv_online_video;
    public static final int web_view_title = R.id.web_view_title;

    private IdRes() {
    }
}
