/*
 * Runs the incoming-call screen: it loops a ringtone from assets and shows the caller from the
 * "userBase_key" extra. When the caller has a video, the clip is fetched through a cache request
 * and played looped as a preview. A 45-second timer hangs up automatically. The isSendMsg and
 * isSendVideoCancelMsg flags decide how closeFinishActivity reports the end of the call. Hanging
 * up sends both the cancel reply and the broadcast, answering suppresses them, and a timeout
 * suppresses only the reply once the user has answered.
 */
package com.draralor.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.base.common.net.VideoCacheRequest;

import com.base.BaseApplication;
import com.base.media.MediaPlayerCallback;
import com.base.util.Logger;
import com.base.util.ToastUtil;
import com.base.util.text.StringUtils;
import com.draralor.HugApplication;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.message.MessageManager;
import com.draralor.model.bean.MessageBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.bean.UserVideoBean;
import com.draralor.model.request.CancelVideoRequest;
import com.draralor.ui.BaseMediaPlayerActivity;
import com.draralor.util.EventStatistics;
import com.draralor.util.ImageLoader;
import com.draralor.util.StatusBarUtil;
import com.draralor.widget.UniversalVideoView;

public class CallChatActivityBase extends BaseMediaPlayerActivity implements MediaPlayerCallback {

  private UniversalVideoView videoview_chat;

  private String videoUrl;

  private CountDownTimer countDownTimer;

  private int currentPosition;

  private UserBaseBean userBase;

  private VideoCacheRequest videoRequest;

  /**
   * When true, closeFinishActivity sends the cancel-video reply to the server; answering clears
   * it.
   */
  private boolean isSendMsg = true;

  /**
   * When true, closeFinishActivity broadcasts the cancel-video message; answering clears it.
   */
  private boolean isSendVideoCancelMsg = true;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(LayoutIds.activity_call_chat);

    StatusBarUtil.setTransparentStatusBar(CallChatActivityBase.this);

    com.draralor.util.ActivationTracker.onEvent(mContext,"videoCallOpen");

    // Registers this activity for the ringtone player's callbacks such as onCompletion and
    // onError.
    setPlaySoundListener(this, false);
    Intent intent = getIntent();
    // The caller is taken only when the extra is a UserBaseBean; otherwise userBase stays null,
    // which leaves the profile blank and skips the timeout.
    if (intent != null
          && intent.hasExtra("userBase_key")
          && intent.getSerializableExtra("userBase_key") != null
          && (intent.getSerializableExtra("userBase_key") instanceof UserBaseBean)) {
      userBase = (UserBaseBean) getIntent().getSerializableExtra("userBase_key");
    }

    initView();
  }

  /**
   * Cancelling the timer stops a pending onFinish from running on a destroyed activity.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    release();//对创建的播放器进行释放，避免占用资源
    if (videoview_chat != null) {
      videoview_chat = null;
    }
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  /**
   * The back key is consumed, so the call can only end through hang-up, answer or timeout.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Saves the video position so that onRestart can seek back to it.
   */
  @Override public void onPause() {
    super.onPause();
    release();//对创建的播放器进行释放，避免不必要的资源占用
    if (videoview_chat != null) {
      currentPosition = videoview_chat.getCurrentPosition();
    }
    Logger.d("Test", "onPause--currentPosition:" + currentPosition);
  }

  @Override protected void onRestart() {
    super.onRestart();
    // A saved position of 0 is treated as not started, so playback is left alone.
    if (videoview_chat != null && currentPosition != 0) {
      videoview_chat.seekToPosition(currentPosition);
      videoview_chat.start();
    }
    Logger.d("Test", "onRestart--currentPosition:" + currentPosition);
  }

  /**
   * The ringtone is stopped and replayed from the start each time the screen becomes visible.
   */
  @Override public void onResume() {
    super.onResume();
    com.draralor.util.ActivationTracker.onEvent(mContext,"videoCallVisible");
    if (isPlaying()) {
      stop();
    }
    play("file:///android_asset/live_call_sound.mp3");//指定音频文件
  }

  @Override public void rebackDefaultStatus() {

  }

  /**
   * Replays the ringtone whenever it finishes, so it keeps ringing until the screen closes.
   */
  @Override public void onCompletion(MediaPlayer mp) {
    reStart();
  }

  @Override public boolean onError(MediaPlayer mp, int what, int extra) {
    stop();
    release();
    return false;
  }

  public boolean onInfo(MediaPlayer mp, int what, int extra) {
    return false;
  }

  public void onBufferingUpdate(MediaPlayer mp, int percent) {

  }

  private void countDown() {
    // 45 * 1000 gives 45000 ms; onTick does nothing, so only onFinish matters.
    countDownTimer = new CountDownTimer(45 * 1000, 1000) {
      @Override public void onTick(long millisUntilFinished) {
      }

      @Override public void onFinish() {
        // Forces the broadcast on timeout. isSendMsg is left unchanged, so after an answer only
        // the broadcast is sent.
        isSendVideoCancelMsg = true;
        closeFinishActivity();
        ToastUtil.show(getString(StringRes.str_connection_timeout_hang_up) + "");
      }
    }.start();
  }

  private void closeFinishActivity() {
    // Cancelling first keeps the timeout from firing again after a manual close.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    if (userBase != null && isSendMsg) {
      // The reply uses the caller's id and the fixed type "2".
      CancelVideoRequest cancelVideoRequest =
            new CancelVideoRequest(userBase.getId(), "2");
      ApiClient.getInstance().sendCancelVideoReply(cancelVideoRequest);
    }
    if (userBase != null && isSendVideoCancelMsg) {
      // The caller's stored message goes out with the broadcast.
      MessageBean tempMessage = MessageManager.getInstance().getMessage(userBase.getId());
      Intent intent = new Intent("com.base.CANCEL_VIDEO_MSG");
      intent.putExtra("tempMessage", tempMessage);
      sendBroadcast(intent);
    }
    finish();
  }

  //获取布局控件
  private void initView() {
    initVideoLayoutView();
    ImageView iv_call_chat_big_image = findViewById(ViewIds.iv_call_chat_big_image);
    ImageView circleImageView = findViewById(ViewIds.circleImageView);
    TextView nick_name = findViewById(ViewIds.nick_name);
    TextView tv_desc = findViewById(ViewIds.tv_desc);
    TextView tv_hangup = findViewById(ViewIds.tv_hangup);
    TextView tv_listen = findViewById(ViewIds.tv_listen);

    if (userBase != null) {
      if (userBase.getImage() != null && !TextUtils.isEmpty(
            userBase.getImage().getThumbnailUrl())) {
        String thumbnailUrl = userBase.getImage().getThumbnailUrl();
        // Only thumbnails beginning with "http" are loaded, into both the circle avatar and the
        // background.
        if (thumbnailUrl.startsWith("http") && !StringUtils.isEmpty(thumbnailUrl)) {
          ImageLoader.getInstance()
                .loadCircleImage(mContext, circleImageView, thumbnailUrl);
          ImageLoader.getInstance()
                .loadBackgroundImage(mContext, iv_call_chat_big_image, thumbnailUrl);
        }
      }

      if (!TextUtils.isEmpty(userBase.getNickName())) {
        nick_name.setText(userBase.getNickName());
      }

      UserVideoBean userVideoBean = userBase.getVideoView();
      // A caller with a video shows the video-invite text and starts the preview download. A
      // caller without one gets the voice-invite text and no video view.
      if (userVideoBean != null) {
        videoUrl = userVideoBean.getVideoUrl();
        videoDataRequest();
        tv_desc.setText(getString(StringRes.str_invite_you_video_chat));//视频邀请聊天
      } else {
        //语音邀请聊天
        tv_desc.setText(getString(StringRes.str_invite_voice_chat));
        videoview_chat.setVisibility(View.GONE);
      }
      // The timeout starts only when a caller was found.
      countDown();
    }

    tv_hangup.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        com.draralor.util.ActivationTracker.onEvent(mContext,"videoCallClickRefuse");
        isSendMsg = true;
        isSendVideoCancelMsg = true;
        closeFinishActivity();
        ToastUtil.show(getString(StringRes.str_denied_call_over) + "");
      }
    });

    tv_listen.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        com.draralor.util.ActivationTracker.onEvent(mContext,"videoCallClickAnswer");
        clickListenVideo();
      }
    });
  }

  /**
   * Answering always suppresses the server reply. Without a logged-in user it opens FlashActivity
   * and closes this screen without the broadcast. With a user it opens the purchase flow and
   * leaves this screen and its timer running.
   */
  private void clickListenVideo() {
    isSendMsg = false;
    if (HugApplication.getInstance().getCurrentUser() == null) {
      Intent intent = new Intent(CallChatActivityBase.this, FlashActivity.class);
      intent.putExtra("from_key", "callChatMessage");
      startActivity(intent);
      isSendVideoCancelMsg = false;
      closeFinishActivity();
    } else {
      EventStatistics.getInstance().onEvent("TacticsVoAnIntercept");
      isSendVideoCancelMsg = false;
      jumpBuyService(0, 2);
    }
  }

  private void initVideoLayoutView() {
    videoview_chat = findViewById(ViewIds.videoview_chat);
    videoview_chat.setFitXY(true);
  }

  /**
   * Recreates the view if onDestroy cleared it. An empty URL hides the view instead of starting
   * playback.
   */
  private void playVideoStart() {
    if (videoview_chat == null) {
      initVideoLayoutView();
    }
    if (StringUtils.isEmpty(videoUrl)) {
      videoview_chat.setVisibility(View.GONE);
      return;
    }
    videoview_chat.setVisibility(View.VISIBLE);
    videoview_chat.requestFocus();
    videoview_chat.setVideoPath(videoUrl);
    videoview_chat.start();
    videoview_chat.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override public void onPrepared(MediaPlayer mp) {
      }
    });
    // Restarting on completion loops the preview for the whole call.
    videoview_chat.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override public void onCompletion(MediaPlayer mp) {
        //进行循环播放
        videoview_chat.start();
      }
    });
    // Returning true marks the error as handled, so the completion listener does not restart
    // playback; the view is simply hidden.
    videoview_chat.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override public boolean onError(MediaPlayer mp, int what, int extra) {
        videoview_chat.setVisibility(View.GONE);
        return true;
      }
    });
  }

  private void videoDataRequest() {
    videoRequest = new VideoCacheRequest(BaseApplication.getInstance().getAppContext(),
          videoUrl, new com.android.volley.Response.Listener<String>() {
      @Override public void onResponse(String response) {
        // The successful response replaces videoUrl, so playback uses the returned string.
        videoUrl = response;
        playVideoStart();
        videoRequest = null;
      }
    }, new com.android.volley.Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        // On failure the preview still tries the original URL.
        playVideoStart();
        videoRequest = null;
      }
    });
  }
}
