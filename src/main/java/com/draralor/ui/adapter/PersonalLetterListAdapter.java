/*
 * Shows message-box rows from a list that grows page by page, each with the other user's head,
 * name, last message, time and unread badge. When data is missing, a row falls back to the default
 * head, an empty name, an empty time or a hidden badge. The time is formatted as month-day
 * hour:minute from box.getTime() read as milliseconds, and a value of 0 or less shows nothing.
 * removeMsgBoxById redraws by itself; after clearData or setData the caller notifies the adapter.
 */
package com.draralor.ui.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralor.DrawableRes;
import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.model.bean.MsgBoxBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.util.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rows of the message box: the other user's head and name, the last message, its time and the
 * unread count.
 */
public class PersonalLetterListAdapter extends BaseAdapter {
    private final Context context;
    private final List<MsgBoxBean> data = new ArrayList<>();

    public PersonalLetterListAdapter(Context context) {
        this.context = context;
    }

    public void clearData() {
        data.clear();
    }

    /** Adds a page of boxes after those held. */
    public void setData(List<MsgBoxBean> list) {
        data.addAll(list);
    }

    /** Drops the box with this id and redraws the list. */
    public void removeMsgBoxById(String id) {
        // Removing through the iterator drops every box with that id in one pass without skipping
        // entries. An id that is not held leaves the list unchanged, but the list is still
        // redrawn.
        for (Iterator<MsgBoxBean> it = data.iterator(); it.hasNext(); ) {
            if (it.next().getId().equals(id)) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MsgBoxBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, LayoutIds.match_msgbox_item_layout, null);
        }
        MsgBoxBean box = getItem(position);
        UserBaseBean user = box.getUserBase();
        ImageView head = convertView.findViewById(ViewIds.iv_match_msgbox_item_head);
        // The head is reset to the default first, so a recycled row shows no earlier user's head
        // while the avatar loads or when there is none.
        head.setImageResource(DrawableRes.user_icon_default);
        if (user != null && user.getImage() != null) {
            ImageLoader.getInstance().loadAvatar(context, head, user.getImage().getThumbnailUrl());
        }
        ((TextView) convertView.findViewById(ViewIds.tv_match_msgbox_item_name)).setText(user != null ? user.getNickName() : "");
        ((TextView) convertView.findViewById(ViewIds.tv_match_msgbox_item_content)).setText(box.getLastMsg());
        ((TextView) convertView.findViewById(ViewIds.tv_match_msgbox_item_time)).setText(
                box.getTime() > 0 ? DateFormat.format("MM-dd HH:mm", box.getTime()) : "");
        TextView unread = convertView.findViewById(ViewIds.tv_match_msgbox_item_unread);
        unread.setText(String.valueOf(box.getUnreadCount()));
        // The text is always set, so a recycled row shows the right number whenever the badge is
        // visible; a count of 0 hides it.
        unread.setVisibility(box.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
