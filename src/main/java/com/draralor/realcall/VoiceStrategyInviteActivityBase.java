/*
 * Shows a ringing voice invitation from another user and turns answering it into a VIP purchase.
 * onCreate reads the user from the intent, sets the application's voice-inviting flag to 1, picks
 * the hint text from "inviteType" and starts the looping ring. onDestroy sets the flag back to 0.
 * Either button closes the screen.
 */
package com.draralor.realcall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draralor.HugApplication;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.request.VoiceInvitationCancelRequest;
import com.draralor.model.response.ReturnMsgResponse;
import com.draralor.ui.BaseMediaPlayerActivity;
import com.draralor.util.ImageLoader;

/**
 * A voice invitation from another user ("voiceStrategyUser"; "inviteType" 1 from a chat message,
 * 2 a voice call): rings and shows the user; decline tells the user I did not take it, answer
 * leads to the VIP purchase. While it shows, pushes see a voice invitation running.
 */
public class VoiceStrategyInviteActivityBase extends BaseMediaPlayerActivity implements View.OnClickListener {
    private UserBaseBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_voice_strategy_invite);
        user = (UserBaseBean) getIntent().getSerializableExtra("voiceStrategyUser");
        // Without a user the screen closes before the flag is set, and onDestroy still writes 0.
        if (user == null) {
            finish();
            return;
        }
        HugApplication.getInstance().setVoiceInvitingFlag(1);
        ((TextView) findViewById(ViewIds.tv_voice_strategy_name)).setText(user.getNickName());
        ((TextView) findViewById(ViewIds.tv_voice_hint)).setText(getIntent().getIntExtra("inviteType", 1) == 2
                ? StringRes.str_voice_calling : StringRes.str_invite_voice_chat);
        if (user.getImage() != null) {
            ImageLoader.getInstance().loadCircleImage(this, findViewById(ViewIds.iv_voice_strategy_head),
                    user.getImage().getThumbnailUrl());
        }
        findViewById(ViewIds.tv_voice_strategy_listen).setOnClickListener(this);
        findViewById(ViewIds.tv_voice_strategy_refuse).setOnClickListener(this);
        setPlaySoundListener(null, true);
        play("file:///android_asset/live_call_sound.mp3");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.tv_voice_strategy_listen) {
            // Answer opens the VIP purchase with renew flag 0 and source 2; no call is started.
            jumpBuyService(0, 2);
        } else {
            // Decline sends the reply with no callback, so its result is not looked at.
            ApiClient.getInstance().sendCancelVoiceReply(new VoiceInvitationCancelRequest(user.getId()),
                    ReturnMsgResponse.class, null);
        }
        // Closing also stops the ring, because BaseMediaPlayerActivity.onDestroy releases the
        // player.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HugApplication.getInstance().setVoiceInvitingFlag(0);
    }
}
