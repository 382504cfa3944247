/*
 * Binds one user per page of a RecyclerView feed, with each page sized to the width and height
 * given at construction and showing the nickname, the age with the province, and the video cover.
 * Playback is driven from outside: the caller passes the shown page's itemView to videoStatrPlay,
 * videoStop, videoRestartPlay or releasePlayer, and each finds that page's VideoView by id.
 * onBindViewHolder stores the user as the itemView tag, which videoStatrPlay reads, so a page has
 * to be bound before it can play. The cover shows on bind and on release, and hides once the video
 * is prepared.
 */
package com.draralor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.bean.UserVideoBean;
import com.draralor.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the video feed: one user per page, filling the list's size, with the user's video
 * played in place of its cover while the page shows.
 */
public class VideoPlayListAdapter extends RecyclerView.Adapter<VideoPlayListAdapter.Holder> {
    private final Context context;
    /**
     * A width or height of 0 or less falls back to MATCH_PARENT in onCreateViewHolder.
     */
    private final int width;
    private final int height;
    private final List<UserBaseBean> datas = new ArrayList<>();

    public VideoPlayListAdapter(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public void clearDatas() {
        datas.clear();
    }

    /** Adds a page of users after those held. */
    public void setDatas(List<UserBaseBean> list) {
        datas.addAll(list);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.video_play_item_layout, parent, false);
        // Example: width 1080 and height 0 give pages 1080 pixels wide that fill the list's
        // height.
        view.setLayoutParams(new RecyclerView.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        UserBaseBean user = datas.get(position);
        holder.itemView.setTag(user);
        holder.name.setText(user.getNickName());
        // The age is followed by the str_annum string, then two spaces and the province name when
        // one is known.
        String desc = user.getAge() + context.getString(StringRes.str_annum);
        if (user.getArea() != null && user.getArea().getProvinceName() != null) {
            desc += "  " + user.getArea().getProvinceName();
        }
        holder.desc.setText(desc);
        // The cover is made visible on every bind because a recycled holder may have had it hidden
        // by earlier playback.
        holder.cover.setVisibility(View.VISIBLE);
        UserVideoBean video = user.getVideoView();
        if (video != null) {
            ImageLoader.getInstance().loadImage(context, holder.cover, video.getVideoImgUrl());
        }
    }

    /** Starts the video of the page shown in itemView; its cover hides once it plays. */
    public void videoStatrPlay(View itemView, int position) {
        // The tag is set in onBindViewHolder; without it, or without a video, nothing plays.
        UserBaseBean user = (UserBaseBean) itemView.getTag();
        if (user == null || user.getVideoView() == null) {
            return;
        }
        VideoView videoView = itemView.findViewById(ViewIds.exo_video_playview);
        final View cover = itemView.findViewById(ViewIds.video_image);
        // The listener is set before setVideoPath so it is in place when preparation finishes. It
        // makes the video loop and hides the cover only then, so the cover stays up until frames
        // can show.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            cover.setVisibility(View.GONE);
        });
        videoView.setVideoPath(user.getVideoView().getVideoUrl());
        videoView.start();
    }

    /** Pauses the page's video. */
    public void videoStop(View itemView) {
        VideoView videoView = itemView.findViewById(ViewIds.exo_video_playview);
        videoView.pause();
    }

    /** Resumes the page's paused video. */
    public void videoRestartPlay(View itemView) {
        VideoView videoView = itemView.findViewById(ViewIds.exo_video_playview);
        videoView.start();
    }

    /** Stops the page's video and shows its cover again. */
    public void releasePlayer(View itemView) {
        VideoView videoView = itemView.findViewById(ViewIds.exo_video_playview);
        videoView.stopPlayback();
        // The cover is shown again, so the page looks as it did after binding, ready for a later
        // videoStatrPlay.
        itemView.findViewById(ViewIds.video_image).setVisibility(View.VISIBLE);
    }

    /**
     * Caches the three views used on bind; the VideoView is looked up by id in each playback
     * method instead.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView desc;

        Holder(View view) {
            super(view);
            cover = view.findViewById(ViewIds.video_image);
            name = view.findViewById(ViewIds.tv_video_name);
            desc = view.findViewById(ViewIds.tv_video_desc);
        }
    }
}
