package com.draralor;

/** The style resources the code reads, by name, bound to this package's R. */
public final class Styles {
    public static final int title_bar_center = R.style.title_bar_center;
    public static final int title_bar_right_btn_style = R.style.title_bar_right_btn_style;

    private Styles() {
    }
}
