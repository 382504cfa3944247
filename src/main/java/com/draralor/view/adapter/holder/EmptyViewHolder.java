/*
 * Wraps an item view with no binding of its own; the protected constructor limits creation to this
 * package and to subclasses.
 */
package com.draralor.view.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    protected EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
