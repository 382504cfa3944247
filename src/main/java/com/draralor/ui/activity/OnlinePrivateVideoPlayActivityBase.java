/*
 * Plays a private video full screen in a loop and shows its owner's nickname, age and praise
 * count, all taken from the "onlinePrivate" extra. If the extra or its user is missing, the
 * activity closes at once. The video starts only when the user has a video view.
 */
package com.draralor.ui.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.model.bean.OnlinePrivateBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.ui.HugBaseActivity;

/**
 * Plays one private video (the "onlinePrivate" extra) over the whole screen, looping, with its
 * owner's name, age and praise count.
 */
public class OnlinePrivateVideoPlayActivityBase extends HugBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.online_private_video_activity_layout);
        // The back button is wired before the null check, so it works whenever the screen stays
        // open.
        findViewById(ViewIds.iv_online_private_video_back).setOnClickListener(v -> finish());
        OnlinePrivateBean bean = (OnlinePrivateBean) getIntent().getSerializableExtra("onlinePrivate");
        UserBaseBean user = bean == null ? null : bean.getUserView();
        // A missing bean and a bean without a user both end here, which keeps the later calls on
        // user and bean from seeing null.
        if (user == null) {
            finish();
            return;
        }
        ((TextView) findViewById(ViewIds.tv_online_private_video_name)).setText(user.getNickName());
        ((TextView) findViewById(ViewIds.tv_online_private_video_age)).setText(user.getAge() + getString(StringRes.str_annum));
        ((TextView) findViewById(ViewIds.tv_online_private_video_praise_count)).setText(String.valueOf(bean.getPraiseCount()));
        if (user.getVideoView() != null) {
            VideoView videoView = findViewById(ViewIds.exo_video_playview);
            // Looping is set on the MediaPlayer in the prepared callback, because the player is
            // only handed out once the video is prepared.
            videoView.setOnPreparedListener(mp -> mp.setLooping(true));
            videoView.setVideoPath(user.getVideoView().getVideoUrl());
            // start() right after setVideoPath queues playback; VideoView begins once preparation
            // finishes.
            videoView.start();
        }
    }
}
