package com.draralor;

/** The bool resources the code reads, by name, bound to this package's R. */
public final class BoolRes {
    public static final int Recently_Visitor_Dialog = R.bool.Recently_Visitor_Dialog;

    private BoolRes() {
    }
}
