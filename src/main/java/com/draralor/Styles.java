package com.draralor;

/** The style resources the code reads, by name, bound to this package's R. */
public final class Styles {

    private Styles() {
    }
}
