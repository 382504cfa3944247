/*
 * Bridges RecyclerView.Adapter to two abstract hooks: subclasses create holders in onCreateHolder
 * and bind each page in onBindView, which also receives the item and the page count. Items live in
 * mDatas, which setDatas replaces whole.
 */
package com.draralor.widget.banner.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a {@link com.draralor.widget.banner.Banner}: one page per item of mDatas.
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> mDatas = new ArrayList<>();

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    /** Binds one page; size is the number of pages. */
    public abstract void onBindView(VH holder, T data, int position, int size);

    public void setDatas(List<T> datas) {
        // A null list becomes an empty one, so getItemCount returns 0. A non-null list is kept
        // rather than copied.
        mDatas = datas != null ? datas : new ArrayList<T>();
        // A full refresh, because the new list may differ in every position.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindView(holder, mDatas.get(position), position, mDatas.size());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
