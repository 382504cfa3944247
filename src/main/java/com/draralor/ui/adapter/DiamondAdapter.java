/*
 * Shows the diamond packs by reusing the row views of a ServiceConfigAdapter inside a
 * RecyclerView. Each holder is an empty FrameLayout. At bind time the wrapped adapter builds or
 * recycles the row, and this adapter then overwrites the description and price text. A tap goes
 * through select, which marks that position in the wrapped adapter, redraws every row and hands
 * the pack to the listener. setData and clearData only change the wrapped adapter's rows and do
 * not notify this adapter, so the caller must call notifyDataSetChanged.
 */
package com.draralor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralor.ViewIds;
import com.draralor.model.bean.ServiceConfigBean;
import com.draralor.ui.HugBaseActivity;

import java.util.List;

/**
 * The diamond packs of the diamond page; its rows are the diamond rows of ServiceConfigAdapter
 * (the tapped pack marked selected), showing each pack's diamonds and its price in its own currency.
 */
public class DiamondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Hears the pack the user tapped. */
    public interface ItemClickListener {
        void onClickItem(ServiceConfigBean bean);
    }

    protected final HugBaseActivity activity;
    /**
     * Holds the data and builds the rows; this adapter's count and items come only from it.
     */
    private final ServiceConfigAdapter rows;
    private ItemClickListener listener;

    public DiamondAdapter(HugBaseActivity activity) {
        this.activity = activity;
        rows = new ServiceConfigAdapter(activity, 2);
        // Diamond packs are never signed, so the rows show their prices.
        rows.setItemPositionUpdate(-1, 0);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void clearData() {
        rows.clearData();
    }

    /**
     * Does not notify, so callers must call notifyDataSetChanged afterwards for the list to change
     * on screen.
     */
    public void setData(List<ServiceConfigBean> data) {
        rows.setData(data);
    }

    protected ServiceConfigBean getItem(int position) {
        // The wrapped adapter returns an Object, which is cast here to a pack.
        return (ServiceConfigBean) rows.getItem(position);
    }

    @Override
    public int getItemCount() {
        return rows.getCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty frame is needed because the wrapped adapter creates its rows inside getView at
        // bind time, not when the holder is created.
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        // The frame's current child is passed to getView as the view to recycle, so the wrapped
        // adapter can reuse it instead of inflating a new row.
        View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
        View row = rows.getView(position, old, frame);
        // The frame is replaced only when getView returned a new view, so a reused row is not
        // removed and added again.
        if (row != old) {
            frame.removeAllViews();
            frame.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ServiceConfigBean bean = getItem(position);
        TextView diamonds = row.findViewById(ViewIds.tv_service_item_des_one);
        diamonds.setText(bean.getServiceDesc());
        // Forced visible because the wrapped row may hide this field.
        diamonds.setVisibility(View.VISIBLE);
        ((TextView) row.findViewById(ViewIds.tv_service_item_amount)).setText(bean.getAmountUnit() + " " + bean.getAmount());
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, because the position passed to bind can be out
                // of date after the data changes.
                select(holder.getAdapterPosition());
            }
        });
    }

    /** Marks the pack at position selected and tells the listener. */
    protected void select(int position) {
        // A tap that reaches a row already removed from the adapter gives NO_POSITION, and select
        // then does nothing.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Marks the tapped position in the wrapped adapter; the second argument stays 0, as in the
        // constructor.
        rows.setItemPositionUpdate(position, 0);
        // Every row is redrawn, so the previously selected row loses its mark and the new one
        // gains it.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onClickItem(getItem(position));
        }
    }
}
