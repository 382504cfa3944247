package com.draralor;

/** The anim resources the code reads, by name, bound to this package's R. */
public final class AnimRes {
    public static final int discount_scale = R.anim.discount_scale;
    public static final int in_from_right = R.anim.in_from_right;

    private AnimRes() {
    }
}
