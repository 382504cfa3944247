/*
 * Drives the charm ranking list. setData replaces a private copy of the rows, and setGender
 * chooses the placeholder head image; both trigger a full redraw. onBindViewHolder fills each row
 * with its place, name and score and the credit mark, then sets a click handler that reports the
 * row's item to the listener, if one is set.
 */
package com.draralor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralor.Drawable2;
import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.model.response.GetCharmResponse;
import com.draralor.ui.HugBaseActivity;
import com.draralor.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the charm ranking: place, head image, name, score and the high-credit mark; a tap hands
 * the row's user to the listener.
 */
public class CharmAdapter extends RecyclerView.Adapter<CharmAdapter.Holder> {

    /** Told which user was tapped. */
    public interface OnItemClickLintent {
        void onIdClick(GetCharmResponse.CharmView model);
    }

    /**
     * Used to inflate the rows and as the context for image loading.
     */
    private final HugBaseActivity activity;
    /**
     * A private copy, so later changes to the caller's list do not reach the adapter until setData
     * is called again.
     */
    private final List<GetCharmResponse.CharmView> data = new ArrayList<>();
    /** 1 for the girls' list, 0 for the boys': picks the placeholder head image. */
    private int gender = 1;
    /**
     * May be null; taps are then ignored.
     */
    private OnItemClickLintent listener;

    public CharmAdapter(HugBaseActivity activity) {
        this.activity = activity;
    }

    /** Replaces the rows. */
    public void setData(List<GetCharmResponse.CharmView> list) {
        data.clear();
        // The list passed in must not be null, because addAll would throw on it.
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setGender(int gender) {
        this.gender = gender;
        // The placeholder is chosen in onBindViewHolder, so every row has to be bound again for a
        // new value to show.
        notifyDataSetChanged();
    }

    public void setOnItemClickLintent(OnItemClickLintent listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(LayoutIds.charm_rv_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        final GetCharmResponse.CharmView item = data.get(position);
        // The place is worked out from the row's position: position 0 shows "1". The server's
        // order is therefore taken as the ranking.
        h.place.setText(String.valueOf(position + 1));
        // The placeholder is set first, so that while the image loads a recycled row shows a
        // neutral head instead of the previous user's picture.
        h.head.setImageResource(gender == 1 ? Drawable2.icon_head_girl : Drawable2.icon_head_man);
        ImageLoader.getInstance().loadCircleImage(activity, h.head, item.getIconUrl());
        h.name.setText(item.getNickName());
        h.score.setText(String.valueOf(item.getCharmScore()));
        // Only the value 1 shows the mark; GONE also removes its space from the row.
        h.credit.setVisibility(item.getIsHighCredit() == 1 ? View.VISIBLE : View.GONE);
        // The handler captures this row's item and is replaced on every bind, so a recycled row
        // reports its current user.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onIdClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the row's views, which are looked up once, when the holder is created.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView place, name, score;
        final ImageView head, credit;

        Holder(View v) {
            super(v);
            place = v.findViewById(ViewIds.tv_charm_rv_f_ranking);
            head = v.findViewById(ViewIds.img_charm_rv_head);
            name = v.findViewById(ViewIds.img_charm_rv_name);
            score = v.findViewById(ViewIds.img_charm_rv_value);
            credit = v.findViewById(ViewIds.img_charm_rv_credit);
        }
    }
}
