/*
 * Feeds a grid of private videos from a list that grows page by page. Each cell shows a cover, a
 * praise icon with its count, and a lock layer that is hidden when the video's own layer flag or
 * the adapter-wide layerFlagTemp is 1. The whole cell and its praise icon both carry the bound
 * video as their tag and send clicks to the fragment, which reads the tag to learn which video was
 * tapped. clearData, setData and setOnlinePrivateUpdate do not redraw, so the caller notifies the
 * adapter after changing data.
 */
package com.draralor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralor.DrawableRes;
import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.model.bean.OnlinePrivateBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.ui.fragment.OnlinePrivateVideoFragment;
import com.draralor.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of the private video grid: cover, lock layer while locked, praise button and count. Taps
 * on a cell and on its praise button go to the fragment, with the video as the view's tag.
 */
public class OnlinePrivateVideoAdapter extends BaseAdapter {
    private final OnlinePrivateVideoFragment fragment;
    private final List<OnlinePrivateBean> data = new ArrayList<>();
    /**
     * Adapter-wide override read in getView. It is 0 by default, so each video's own layer flag
     * decides until this is set to 1.
     */
    private int layerFlagTemp;

    public OnlinePrivateVideoAdapter(OnlinePrivateVideoFragment fragment) {
        this.fragment = fragment;
    }

    /** 1 once a VIP check passed: every video shows unlocked. */
    public int getLayerFlagTemp() {
        return layerFlagTemp;
    }

    public void setLayerFlagTemp(int layerFlagTemp) {
        this.layerFlagTemp = layerFlagTemp;
    }

    public void clearData() {
        data.clear();
    }

    /** Adds a page of videos after those held. */
    public void setData(List<OnlinePrivateBean> list) {
        data.addAll(list);
    }

    /** Puts the changed video in place of the held one of the same user. */
    public void setOnlinePrivateUpdate(OnlinePrivateBean bean) {
        for (int i = 0; i < data.size(); i++) {
            UserBaseBean user = data.get(i).getUserView();
            // Matching is by user id, not by position, so every held video of that user is
            // replaced. For example, held users [a, b, a] and a bean of user a replace positions 0
            // and 2. Entries with no user on either side stay as they are.
            if (user != null && bean.getUserView() != null && user.getId().equals(bean.getUserView().getId())) {
                data.set(i, bean);
            }
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public OnlinePrivateBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view keeps the tags, listeners and images of its previous position until
            // the lines below overwrite them.
            convertView = View.inflate(parent.getContext(), LayoutIds.online_private_video_item, null);
        }
        OnlinePrivateBean bean = getItem(position);
        View item = convertView.findViewById(ViewIds.rv_online_private_item);
        // The tag is set again on each bind because a recycled cell still holds the previous
        // position's video.
        item.setTag(bean);
        item.setOnClickListener(fragment);
        ImageView praise = convertView.findViewById(ViewIds.iv_online_private_item_praise);
        praise.setTag(bean);
        praise.setOnClickListener(fragment);
        praise.setImageResource(bean.getIsPraise() == 1 ? DrawableRes.online_private_video_icon_praised
                : DrawableRes.online_private_video_icon_praise);
        ((TextView) convertView.findViewById(ViewIds.tv_online_private_item_praise_count)).setText(String.valueOf(bean.getPraiseCount()));
        // Example: layerFlag 0 and layerFlagTemp 0 show the lock layer; either one at 1 hides it.
        boolean unlocked = bean.getLayerFlag() == 1 || layerFlagTemp == 1;
        convertView.findViewById(ViewIds.iv_online_private_item_layer).setVisibility(unlocked ? View.GONE : View.VISIBLE);
        ImageView cover = convertView.findViewById(ViewIds.iv_online_private_item_image);
        UserBaseBean user = bean.getUserView();
        // With no user or no video view, the cover image is left untouched.
        if (user != null && user.getVideoView() != null) {
            ImageLoader.getInstance().loadImage(parent.getContext(), cover, user.getVideoView().getVideoImgUrl());
        }
        return convertView;
    }
}
