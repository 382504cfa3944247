package com.draralor;

/** The id resources the code reads, by name, bound to this package's R. */
public final class IdRes {

    private IdRes() {
    }
}
