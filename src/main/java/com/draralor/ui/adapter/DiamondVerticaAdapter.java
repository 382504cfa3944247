/*
 * Shows the diamond packs of one payment channel in rows of its own layout, while keeping the base
 * adapter's data, item lookup and select logic. payType is fixed at construction. On binding, each
 * row shows the pack's description and price, and also its gift diamonds unless the channel is
 * "google" or the pack gives none.
 */
package com.draralor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.model.bean.ServiceConfigBean;
import com.draralor.ui.HugBaseActivity;

/**
 * The diamond packs of one payment channel, one row each with its price; gift diamonds are shown
 * for every channel but Google Play, which gives none.
 */
public class DiamondVerticaAdapter extends DiamondAdapter {
    /**
     * Compared only with "google", which hides the gift line for that channel.
     */
    private final String payType;

    public DiamondVerticaAdapter(HugBaseActivity activity, String payType) {
        super(activity);
        this.payType = payType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from this adapter's own layout, so the frame and the wrapped row views
        // of the parent are not used.
        View row = LayoutInflater.from(activity).inflate(LayoutIds.diamond_vertica_adapter_layout, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ServiceConfigBean bean = getItem(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(ViewIds.tv_diamond_meal_item_count)).setText(bean.getServiceDesc());
        ((TextView) row.findViewById(ViewIds.tv_diamond_meal_item_amount))
                .setText(bean.getAmountUnit() + " " + bean.getAmount());
        TextView gift = row.findViewById(ViewIds.tv_diamond_meal_item_phone_bill);
        // The gift line shows only when both conditions hold: a pack with 5 gift diamonds on
        // "google" stays hidden, and on any other channel it shows; 0 gift diamonds is hidden on
        // every channel.
        boolean showGift = bean.getGivingDiamondCount() > 0 && !"google".equals(payType);
        // The text is set even when the line is hidden, so a recycled row never keeps another
        // pack's count.
        gift.setText(activity.getString(StringRes.str_diamond_gift_count, bean.getGivingDiamondCount()));
        gift.setVisibility(showGift ? View.VISIBLE : View.GONE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the parent's select, so the selection mark, the redraw and the
                // listener all work as they do in DiamondAdapter.
                select(holder.getAdapterPosition());
            }
        });
    }
}
