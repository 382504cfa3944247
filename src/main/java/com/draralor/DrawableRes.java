/*
 * Gathers drawable resource ids for other packages, copied from R.drawable when the class loads,
 * so images are named through one class and a removed drawable fails the build here.
 */
package com.draralor;

/** The drawable resources the code reads, by name, bound to this package's R. */
public final class DrawableRes {
    /**
     * Pass these ids to setImageResource or getDrawable; the int itself is no image.
     */
    public static final int home_pager_white_im = R.drawable.home_pager_white_im;
    public static final int online_private_video_icon_praise = R.drawable.online_private_video_icon_praise;
    public static final int online_private_video_icon_praised = R.drawable.online_private_video_icon_praised;
    public static final int picture_unselected = R.drawable.picture_unselected;
    public static final int pictures_selected = R.drawable.pictures_selected;
    public static final int say_hello_completed_icon = R.drawable.say_hello_completed_icon;
    public static final int shoot_camerafre_nor = R.drawable.shoot_camerafre_nor;
    public static final int user_icon_default = R.drawable.user_icon_default;

    private DrawableRes() {
    }
}
