package com.draralor;

/** The bool resources the code reads, by name, bound to this package's R. */
public final class BoolRes {

    private BoolRes() {
    }
}
