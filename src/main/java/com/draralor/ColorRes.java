/*
 * Collects the color resource ids other packages use, each copied from its R.color field when the
 * class first loads. Code elsewhere names colors through ColorRes, so a color dropped from R fails
 * to compile here. The fields hold ids, not color values.
 */
package com.draralor;

/** The color resources the code reads, by name, bound to this package's R. */
public final class ColorRes {
    /**
     * Resolve each id through the app's Resources before drawing; passing it straight to a
     * setColor-style call would paint the id number as a color.
     */
    public static final int black = R.color.black;
    public static final int btn_login_text_pre_color = R.color.btn_login_text_pre_color;
    public static final int color_367DFF = R.color.color_367DFF;
    public static final int color_3b3b3b = R.color.color_3b3b3b;
    public static final int color_49b5f9 = R.color.color_49b5f9;
    public static final int color_8b8b8b = R.color.color_8b8b8b;
    public static final int color_989898 = R.color.color_989898;
    public static final int color_A82FFC = R.color.color_A82FFC;
    public static final int color_E106FF = R.color.color_E106FF;
    public static final int color_F52FFC = R.color.color_F52FFC;
    public static final int color_ccec5e2a = R.color.color_ccec5e2a;
    public static final int color_dd368c = R.color.color_dd368c;
    public static final int color_f25e3d = R.color.color_f25e3d;
    public static final int default_activity_bg = R.color.default_activity_bg;
    public static final int tab_text_color_selector = R.color.tab_text_color_selector;
    public static final int title_bg = R.color.title_bg;
    public static final int title_bg_press = R.color.title_bg_press;
    public static final int transparent = R.color.transparent;
    public static final int white = R.color.white;

    /**
     * Private so the holder is never instantiated.
     */
    private ColorRes() {
    }
}
