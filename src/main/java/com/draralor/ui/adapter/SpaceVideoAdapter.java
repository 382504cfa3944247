/*
 * Shows a user's videos as square thumbnails, three per row, each with a play mark and, when not
 * paid, a lock and a dimming layer. The cell size is computed once in the constructor from the
 * screen width stored in the app's preferences, and every bind applies it to the cell. The pay
 * state comes from setData or setIsPayState and is read on every bind. setData appends, so
 * replacing the list needs clearData first.
 */
package com.draralor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.AppStatePrefs;
import com.base.util.text.StringUtils;
import com.draralor.DimenRes;
import com.draralor.ViewIds;
import com.draralor.LayoutIds;
import com.draralor.model.bean.UserVideoBean;
import com.draralor.ui.HugBaseActivity;
import com.draralor.util.ImageLoader;
import com.draralor.util.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频adapter
 *
 */
public class SpaceVideoAdapter extends BaseAdapter {

    public static class ViewHolder {
        /**
         * 用户头像
         */
        ImageView userPhoto;

        /**
         * Overlay shown with the lock while the pay state is not 1.
         */
        ImageView layerView;


        ImageView playTag;

        ImageView lockTag;

        RelativeLayout item_layout;
        /**
         * 视频
         */
        public UserVideoBean video;
    }

    /**
     * 上下文
     */
    private HugBaseActivity activity;

    /**
     * 视频
     */
    private List<UserVideoBean> userVideos;

    /**
     * 1 shows thumbnails unlocked; 0 (the default) and any other value add the lock and overlay.
     */
    private int isPayState;

    private float newItemWidth;

    private float newItemHeight;

    public SpaceVideoAdapter(HugBaseActivity activity) {
        this.activity = activity;

        userVideos = new ArrayList<>();

        // The screen width is taken from stored app state rather than from the activity's display,
        // so it is only as accurate as that stored value.
        AppStatePrefs appState = AppPreferences.getAppState();

        float gap = activity.getResources().getDimension(DimenRes.dp_10);
        float spaceMax = activity.getResources().getDimension(DimenRes.dp_4);

        float spaceAll = gap * 2;

        // Two outer gaps plus three spacings are subtracted before splitting the width three ways.
        // With a 1080 px width, a 30 px gap and a 12 px spacing: 60 + 36 = 96, and (1080 - 96) / 3
        // = 328 px per cell.
        float space = spaceAll + (spaceMax * 3);



        // 每行三个，宽高相等
        newItemWidth = (appState.getScreenWidth() - space) / 3;

        // The height copies the width, so every cell is square.
        newItemHeight = newItemWidth;

    }

    /**
     * 清空
     */
    public void clearData() {
        userVideos.clear();
    }

    @Override
    public int getCount() {
        return userVideos.size();
    }

    public int getIsPayState() {
        return isPayState;
    }

    @Override
    public Object getItem(int position) {
        return userVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取布局
     *
     * @return layout
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated only when there is none to recycle; its holder is then stored as
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            View rowView = View.inflate(activity, LayoutIds.user_space_video_item, null);
            holder.item_layout= rowView.findViewById(ViewIds.user_space_video_item_layout);
            holder.userPhoto =  rowView.findViewById(ViewIds.iv_user_space_video_item_image);

            holder.layerView =  rowView.findViewById(ViewIds.iv_user_space_video_item_layer);

            holder.playTag = rowView.findViewById(ViewIds.iv_user_space_video_item_play);
            holder.lockTag =  rowView.findViewById(ViewIds.iv_user_space_video_item_lock);

            ViewGroup.LayoutParams layoutParams = holder.item_layout.getLayoutParams();

            if (layoutParams != null) {
                layoutParams.width = Math.round(newItemWidth);
                layoutParams.height = Math.round(newItemHeight);
            }

            rowView.setTag(holder);
            convertView = rowView;
        } else {
            // A recycled cell gets its holder back from the tag and is resized again to the
            // current size.
            holder = (ViewHolder) convertView.getTag();

            ViewGroup.LayoutParams layoutParams = holder.item_layout.getLayoutParams();

            if (layoutParams != null) {
                layoutParams.width = Math.round(newItemWidth);
                layoutParams.height = Math.round(newItemHeight);
            }
        }

        UserVideoBean video = userVideos.get(position);

        // A null entry returns the cell unchanged, so it keeps the previous video's picture and
        // holder data.
        if (video == null) {
            return convertView;
        }

        String videoImgUrl = video.getVideoImgUrl();

        // With no thumbnail URL nothing is loaded and the lock and overlay keep the visibility
        // from the cell's last use.
        if (!StringUtils.isEmpty(videoImgUrl)) {
            ImageLoader.getInstance().loadImage(activity, holder.userPhoto, videoImgUrl, 8);
            // The lock and overlay are toggled together, so they always match.
            if (isPayState == 1) {//升级后显示视频图片
                holder.lockTag.setVisibility(View.GONE);
                holder.layerView.setVisibility(View.GONE);
            } else {
                holder.lockTag.setVisibility(View.VISIBLE);
                holder.layerView.setVisibility(View.VISIBLE);
            }
        }

        // The play mark shows on every non-null video, whatever the pay state.
        holder.playTag.setVisibility(View.VISIBLE);

        holder.video = video;

        return convertView;
    }

    /**
     * 设置数据
     *
     * @param userVideos 视频
     */
    public void setData(List<UserVideoBean> userVideos, int isPayState) {
        // Appends to the current list and replaces the pay state for every cell, including cells
        // added earlier.
        this.userVideos.addAll(userVideos);
        this.isPayState = isPayState;
    }

    public void setIsPayState(int isPayState) {
        this.isPayState = isPayState;
    }
}
