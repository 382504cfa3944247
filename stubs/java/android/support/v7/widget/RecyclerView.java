package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the old support library's RecyclerView (the served refresh layout checks for it): the androidx one. */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
