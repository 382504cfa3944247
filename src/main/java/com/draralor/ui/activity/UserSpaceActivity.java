/*
 * Shows one user's space: their nickname and two grids, one of photos and one of videos. onCreate
 * reads the user from the "userBase_key" extra and, if it is present, asks the server for the
 * profile through load. onSuccess refills both adapters with a lock flag taken from isUnlocked at
 * the moment the response arrives. A tap on a locked item opens the pay hint dialog. An open photo
 * opens the picture previewer at the tapped position, and an open video is handed to any app that
 * plays video.
 */
package com.draralor.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.base.common.net.ResponseCallback;
import com.base.util.ToastUtil;
import com.draralor.HugApplication;
import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.model.bean.ImageBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.bean.UserBean;
import com.draralor.model.request.UserInfoRequest;
import com.draralor.model.response.UserInfoResponse;
import com.draralor.ui.HugBaseActivity;
import com.draralor.ui.adapter.SpacePhotoAdapter;
import com.draralor.ui.adapter.SpaceVideoAdapter;
import com.imageselector.imageloader.ImageSelectorPreviewActivity;

import java.util.ArrayList;

/**
 * A user's space: name, photos and videos. Photos and videos are shown locked (blurred) unless I
 * am VIP; a locked one leads to the VIP purchase, an open photo to the picture viewer and an open
 * video to a player.
 */
public class UserSpaceActivity extends HugBaseActivity implements ResponseCallback {
    /**
     * Null when the extra is missing; load must then not run, because it reads user.getId().
     */
    protected UserBaseBean user;
    protected SpacePhotoAdapter photoAdapter;
    protected SpaceVideoAdapter videoAdapter;
    private TextView nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.user_space_info_layout);
        // With no user the grids stay empty and no request is made.
        user = (UserBaseBean) getIntent().getSerializableExtra("userBase_key");
        nickName = findViewById(ViewIds.nick_name);
        GridView photos = findViewById(ViewIds.gridview);
        GridView videos = findViewById(ViewIds.grid_user_space_video);
        photoAdapter = new SpacePhotoAdapter(this);
        videoAdapter = new SpaceVideoAdapter(this);
        photos.setAdapter(photoAdapter);
        videos.setAdapter(videoAdapter);
        photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The lock check reads the tapped row's holder, so each photo is judged by its own
                // albumOutFlag.
                SpacePhotoAdapter.ViewHolder holder = (SpacePhotoAdapter.ViewHolder) view.getTag();
                // Any value other than 1 counts as locked.
                if (holder.albumOutFlag != 1) {
                    showPayHintDialog(user, 0, 9);
                    return;
                }
                // Every photo's URL is collected, not just the tapped one, so the previewer can
                // page through all of them starting at the tapped position.
                ArrayList<String> urls = new ArrayList<>();
                for (ImageBean image : photoAdapter.getPhotos()) {
                    urls.add(image.getImageUrl());
                }
                startActivity(new Intent(UserSpaceActivity.this, ImageSelectorPreviewActivity.class)
                        .putExtra("imagePosition", position).putExtra("listImage", urls));
            }
        });
        videos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SpaceVideoAdapter.ViewHolder holder = (SpaceVideoAdapter.ViewHolder) view.getTag();
                // Videos are locked or open as a whole, by the adapter's pay state, unlike photos,
                // which are checked per row.
                if (videoAdapter.getIsPayState() != 1) {
                    showPayHintDialog(user, 0, 10);
                } else if (holder.video != null) {
                    try {
                        // The video goes out as an implicit ACTION_VIEW intent with a video type,
                        // so any installed app that plays video can take it.
                        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(holder.video.getVideoUrl()), "video/*"));
                    } catch (RuntimeException e) {
                        ToastUtil.showToast(e.getMessage());
                    }
                }
            }
        });
        if (user != null) {
            nickName.setText(user.getNickName());
            load();
        }
    }

    /** Asks the server for the user's profile, photos and videos. */
    protected void load() {
        // Requires user to be non-null; this activity passes itself as the callback, so the reply
        // arrives in onSuccess or onFailure.
        ApiClient.getInstance().getUserInfo(new UserInfoRequest(user.getId()), UserInfoResponse.class, this);
    }

    /** Whether the photos and videos show unlocked: I am VIP. */
    protected boolean isUnlocked() {
        UserBean me = HugApplication.getInstance().getCurrentUser();
        // A missing current user counts as locked, and so does any VIP value other than 1.
        return me != null && me.getIsVipUser() == 1;
    }

    @Override
    public void onResponeStart(String url) {
    }

    @Override
    public void onLoading(String url, long count, long current) {
    }

    @Override
    public void onSuccess(String url, Object result) {
        if (!(result instanceof UserInfoResponse)) {
            return;
        }
        UserInfoResponse info = (UserInfoResponse) result;
        if (info.getUser() != null) {
            nickName.setText(info.getUser().getNickName());
        }
        // The flag is read when the response arrives, so a VIP purchase made before the reply is
        // reflected in the new rows.
        int flag = isUnlocked() ? 1 : 0;
        // The old rows are cleared even when the new list is null, so a response without images
        // leaves the grid empty rather than stale.
        photoAdapter.clearData();
        if (info.getListImage() != null) {
            photoAdapter.setData(info.getListImage(), flag);
        }
        photoAdapter.notifyDataSetChanged();
        videoAdapter.clearData();
        if (info.getListVideo() != null) {
            videoAdapter.setData(info.getListVideo(), flag);
        }
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String url, Throwable t, int errorNo, String msg) {
        // The server's message is shown as it is, and the grids keep what they had before.
        ToastUtil.showToast(msg);
    }
}
