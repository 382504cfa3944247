package com.draralor;

/** The color resources the code reads, by name, bound to this package's R. */
public final class ColorRes {

    private ColorRes() {
    }
}
