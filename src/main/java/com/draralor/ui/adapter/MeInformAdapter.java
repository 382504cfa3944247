/*
 * Binds my notices to rows, each showing the content and the time it came, with unread notices in
 * bold. The list is the one the caller passes in, not a copy, so the caller updates it and then
 * notifies. A null list gives no rows.
 */
package com.draralor.ui.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralor.R;
import com.draralor.model.response.MeInformResponse;

import java.util.List;

/**
 * The rows of my notices: the text and when it came; unread ones in bold.
 */
public class MeInformAdapter extends RecyclerView.Adapter<MeInformAdapter.Holder> {
    private final Context context;
    /**
     * The caller's own list; changes made to it appear only after the caller notifies the adapter.
     */
    private final List<MeInformResponse.NoticeViews> list;

    public MeInformAdapter(Context context, List<MeInformResponse.NoticeViews> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.me_inform_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MeInformResponse.NoticeViews notice = list.get(position);
        holder.content.setText(notice.getContent());
        // Set on every bind, so a recycled row that was bold for an unread notice turns plain for
        // a read one. Only the value 0 counts as unread.
        holder.content.getPaint().setFakeBoldText(notice.getIsRead() == 0);
        // Shown as year-month-day and then hour:minute in 24-hour form.
        holder.time.setText(DateFormat.format("yyyy-MM-dd HH:mm", notice.getTime()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView content;
        final TextView time;

        Holder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
            time = view.findViewById(R.id.time);
        }
    }
}
