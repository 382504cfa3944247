package com.draralor;

/** The layout resources the code reads, by name, bound to this package's R. */
public final class LayoutRes {

    private LayoutRes() {
    }
}
