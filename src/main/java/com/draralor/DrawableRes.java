package com.draralor;

/** The drawable resources the code reads, by name, bound to this package's R. */
public final class DrawableRes {

    private DrawableRes() {
    }
}
