package com.draralor;

/** The anim resources the code reads, by name, bound to this package's R. */
public final class AnimRes {

    private AnimRes() {
    }
}
