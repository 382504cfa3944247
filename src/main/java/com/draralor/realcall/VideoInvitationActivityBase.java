/*
 * Rings for an incoming video call and settles it with the server. onCreate reads the push message
 * from the intent, fills in the caller, registers a receiver for the cancel broadcast and starts
 * the looping ring tone. A click stops the ring. Answer sends an accept request, and onSuccess
 * then opens MyVideoChatActivityBase with a VideoConfig. Decline sends a refuse request and closes
 * at once. After that the screen closes on any accept answer, any failed request or a cancel
 * broadcast.
 */
package com.draralor.realcall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.common.net.ResponseCallback;
import com.base.util.ToastUtil;
import com.draralor.HugApplication;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.bean.VideoChatPushMsgBean;
import com.draralor.model.request.VideoChatAcceptRequest;
import com.draralor.model.request.VideoChatRefuseRequest;
import com.draralor.model.response.ReturnMsgResponse;
import com.draralor.model.response.VideoChatAcceptResponse;
import com.draralor.ui.BaseMediaPlayerActivity;
import com.draralor.util.ImageLoader;

/**
 * An incoming video call ("videoChatPushMsg" of a push): rings and shows the caller; answer accepts
 * the call on the server and opens the call screen, decline refuses it. The screen closes when
 * the caller cancels (a cancel push for this channel).
 */
public class VideoInvitationActivityBase extends BaseMediaPlayerActivity implements View.OnClickListener, ResponseCallback {
    /**
     * Set only in onCreate. When it is null or has no sender, the screen closed before the
     * receiver was registered, and onDestroy depends on that.
     */
    private VideoChatPushMsgBean pushMsg;

    /**
     * Reacts to any broadcast with the cancel action and does not read the intent's channel.
     */
    private final BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtil.show(getString(StringRes.str_counterparty_canceled));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_video_invitation);
        pushMsg = (VideoChatPushMsgBean) getIntent().getSerializableExtra("videoChatPushMsg");
        // Without a caller there is nothing to show or accept, so the screen closes before
        // anything is registered.
        if (pushMsg == null || pushMsg.getSendUser() == null) {
            finish();
            return;
        }
        // the channel pushes are matched against while this call rings or runs
        HugApplication.getInstance().setCurrentChannelId(pushMsg.getChannelId());
        UserBaseBean caller = pushMsg.getSendUser();
        ((TextView) findViewById(ViewIds.tv_video_name)).setText(caller.getNickName());
        if (caller.getImage() != null) {
            ImageLoader.getInstance().loadCircleImage(this, findViewById(ViewIds.iv_video_head),
                    caller.getImage().getThumbnailUrl());
        }
        findViewById(ViewIds.tv_video_listen).setOnClickListener(this);
        findViewById(ViewIds.tv_video_refuse).setOnClickListener(this);
        IntentFilter filter = new IntentFilter("com.look.VIDEO_CANCEL");
        // From Android 13 the not-exported flag lets only this app's own broadcasts reach the
        // receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(cancelReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(cancelReceiver, filter);
        }
        // With no listener and looping on, the ring repeats until release().
        setPlaySoundListener(null, true);
        play("file:///android_asset/live_call_sound.mp3");
    }

    @Override
    public void onClick(View v) {
        // Either button stops the ring first, so it does not keep playing while the request runs.
        release();
        if (v.getId() == ViewIds.tv_video_listen) {
            ApiClient.getInstance().acceptVideoChat(new VideoChatAcceptRequest(pushMsg.getChannelId()),
                    VideoChatAcceptResponse.class, this);
        } else {
            ApiClient.getInstance().refuseVideoChat(new VideoChatRefuseRequest(pushMsg.getChannelId()),
                    ReturnMsgResponse.class, this);
            // Decline does not wait for the server. Its ReturnMsgResponse reaches onSuccess after
            // finish and matches no branch there.
            finish();
        }
    }

    @Override
    public void onSuccess(String url, Object object) {
        if (object instanceof VideoChatAcceptResponse) {
            VideoChatAcceptResponse response = (VideoChatAcceptResponse) object;
            if (response.getIsSucceed() == 1) {
                // callType 2 marks this side as the one answering. The allowed seconds come from
                // the accept answer, and price and wait time are passed as 0.
                VideoConfig config = new VideoConfig(pushMsg.getChannelId(), pushMsg.getSendUser(), 2,
                        response.getCanTalkTime(), 0, 0);
                startActivity(new Intent(this, MyVideoChatActivityBase.class).putExtra("videoConfig", config));
            } else {
                ToastUtil.show(response.getMsg());
            }
            // A refused accept also closes the screen, after the server's message is shown.
            finish();
        }
    }

    @Override
    public void onFailure(String url, Throwable error, int code, String errorString) {
        // A failed request, accept or refuse, shows the error text and closes the screen.
        ToastUtil.show(errorString);
        finish();
    }

    @Override
    public void onResponeStart(String url) {
    }

    @Override
    public void onLoading(String url, long count, long current) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same check as in onCreate, because the receiver was registered only when it held, and
        // unregistering a receiver that was never registered throws.
        if (pushMsg != null && pushMsg.getSendUser() != null) {
            unregisterReceiver(cancelReceiver);
        }
    }
}
