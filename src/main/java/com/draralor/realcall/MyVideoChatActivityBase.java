/*
 * Runs one video call screen on the Agora RTC engine, from ringing through a timed call to
 * hang-up. onCreate reads a serialized VideoConfig, and initView fills the views; for call type 1
 * it shows the ringing panel, plays a ring and starts a timeout countdown, then creates the engine
 * and joins the channel. The first decoded remote frame binds the remote view, stops the ring and
 * timeout, and starts the per-second runTime tick, which measures talk time against the allowed
 * time in VideoConfig. Buttons, peer offline, force-end and running out of time send a cancel or
 * end request, and a succeeding reply in onSuccess calls onEncCallClicked. Refuse or cancel
 * broadcasts, the ring timeout and the 24-hour limit call onEncCallClicked at once, which finishes
 * the activity and tears down the engine, receiver and views.
 */
package com.draralor.realcall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.common.net.ResponseCallback;
import com.base.util.Logger;
import com.base.util.ToastUtil;
import com.base.util.media.PlaySoundListener;
import com.base.util.text.StringUtils;
import com.draralor.Drawable2;
import com.draralor.HugApplication;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.event.CallTimeEvent;
import com.draralor.model.bean.ImageBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.request.VideoCanTalkTimeRequest;
import com.draralor.model.request.VideoChatCancelRequest;
import com.draralor.model.request.VideoChatEndRequest;
import com.draralor.model.response.ReturnMsgResponse;
import com.draralor.model.response.VideoCanTalkTimeResponse;
import com.draralor.model.response.VideoChatEndResponse;
import com.draralor.api.ApiClient;
import com.draralor.ui.BaseMediaPlayerActivity;
import com.draralor.util.ImageLoader;
import com.draralor.util.StatusBarUtil;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * 视频通话
 */
public class MyVideoChatActivityBase extends BaseMediaPlayerActivity implements View.OnClickListener, ResponseCallback, PlaySoundListener {
    private static final String LOG_TAG = "Test";
    private static final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;
    private TextView tv_video_nick_name;
    private ImageView iv_video_cancel;
    private TextView tv_video_time;
    private ImageView iv_video_audio;
    private TextView tv_video_audio_des;
    private ImageView iv_video_refuse;
    private TextView tv_video_refuse_des;
    private ImageView iv_video_switch_camera;
    private TextView tv_video_switch_camera_des;
    /**
     * 根布局
     */
    private FrameLayout remote_video_view_container;
    /**
     * Visible while ringing; onRtcStats skips its alone-in-channel check while this panel is
     * visible.
     */
    private RelativeLayout rv_video_answer_before;
    private RelativeLayout rv_video_answer_after;
    private TextView tv_video_price;
    /**
     * 小布局
     */
    private FrameLayout local_video_view_container;
    private ImageView iv_video_big_head;
    private ImageView iv_video_userhead;
    /**
     * Created in initView and recreated in setupRemoteVideo if null; it schedules runTime, and
     * callHangUp clears all its callbacks, which stops the tick.
     */
    private Handler handler;//消息传递
    /**
     * Display clock such as "05:07", or "01:05:07" once an hour has passed, built in runTime.
     */
    private String callTimeStr;
    private VideoConfig videoConfig;//视频实例
    private CountDownTimer countDownTimer;//计时器
    private RtcEngine mRtcEngine;
    /**
     * Wall-clock parts for the display only; unlike callTime they are never reset by a renewal.
     */
    int minute = 0;
    int second = 0;
    int hour;

    /**
     * Taken from VideoConfig in initView; videoChatCancelApply sends its id and sends nothing when
     * it is null.
     */
    private UserBaseBean talkUser;//对方用户信息

    /**
     * Engine callbacks are not on the UI thread, so each one that touches views hops over with
     * runOnUiThread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        /**
         * 第一次远端视频解码成功回调,设置远端视图,将远端视频绑定到本地上
         * @param uid
         * @param width
         * @param height
         * @param elapsed
         */
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            Logger.log(LOG_TAG, "onFirstRemoteVideoDecoded,将远端视频绑定到本地上");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupRemoteVideo(uid);
                }
            });
        }
        /**
         * 加入频道回调
         * @param channel
         * @param uid
         * @param elapsed
         */
        @Override
        public void onJoinChannelSuccess(final String channel, final int uid, final int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.log(LOG_TAG, "onJoinChannelSuccess--Join channel success:" + channel);
                }
            });
        }
        /**
         * 远端用户加入频道
         * @param uid
         * @param elapsed
         */
        @Override
        public void onUserJoined(final int uid, int elapsed) {
            Logger.log(LOG_TAG, "onUserJoined--uid--:" + uid + "--elapsed:" + elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        /**
         * 处理远端用户离线
         * @param uid
         * @param reason
         */
        @Override
        public void onUserOffline(final int uid, final int reason) {
            Logger.log(LOG_TAG, "onUserOffline,处理远端用户离线");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserLeft(reason);
                }
            });
        }
        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            Logger.log(LOG_TAG, "onUserMuteVideo,用户将他的音频流静音/取消静音,远端用户把视频关掉，就不显示视频");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserVideoMuted(uid, muted);
                }
            });
        }

        @Override
        public void onRtcStats(RtcStats rs) {
            super.onRtcStats(rs);
            // totalDuration is seconds in the channel and users is the count of users in it, so 1
            // means only this side remains.
            int totalDuration = rs.totalDuration;
            int rUsers = rs.users;
            // Alone in the channel after five seconds ends the call, with one end request. Not while
            // the caller is still ringing: the ring's own wait ends an unanswered call.
            if (totalDuration > 5){
                if (rUsers == 1 && videoConfig != null && endTypePublic == -1
                        && rv_video_answer_before.getVisibility() != View.VISIBLE) {
                    videoChatEndApply(videoConfig.getChannelId(), callTime, 3);
                }
            }

        }
    };

    /**
     * Seconds of talk counted by runTime since the call started or since the last renewal; it is
     * compared with the allowed time and sent as the duration in end and time requests.
     */
    private int callTime = 0;
    /**
     * Ticks once a second after remote video appears. For example, at second 59 the next tick
     * makes 60, which rolls into minute+1 and second 0; minute 60 rolls into an hour the same way.
     */
    private Runnable runTime = new Runnable() {
        @Override
        public void run() {
            second++;
            if (second >= 60) {
                minute++;
                second = 0;
            }
            if (minute >= 60) {
                hour++;
                minute = 0;
            }
            if (hour >= 24) {
                // At 24 hours the call closes locally with no end request sent.
                Toast.makeText(getApplicationContext(), getString(StringRes.str_good_for_you), Toast.LENGTH_SHORT).show();
                onEncCallClicked(null);
                return;
            }
            // Pads each part to two digits and adds the hour part only when hour > 0; hour 0,
            // minute 5, second 7 gives "05:07".
            callTimeStr = ((hour > 0) ? (hour >= 10 ? hour : ("0" + hour)) + ":" : "")
                    + (minute >= 10 ? minute : "0" + minute)
                    + ":" + (second >= 10 ? second : "0" + second);
            if (null != videoConfig) {
                int canTalkTime = videoConfig.getCanTalkTime();
                // Warnings and the renewal query happen only when the allowed time exceeds 180 s.
                // With 300 s allowed, the warning fires at callTime 180 (120 left) and the query
                // at callTime 270 (30 left).
                if (canTalkTime > RENEW_TIME_LIMIT) {
                    //判断剩余通话时长走到120s时，提示余额是否不够
                    if ((canTalkTime - callTime) == RENEW_TIME_WARN) {
                        UserBaseBean userBase = HugApplication.getInstance().getCurrentUser();
                        // The warning and pay dialog appear only when the current user's gender
                        // field is 0.
                        if (null != userBase && userBase.getGender() == 0) {
                            ToastUtil.show(getString(StringRes.str_diamond_about_run));
                            showPayDiamondDialog("5");
                        }
                    }
                    //剩余通话时长只有30s时，查询是否续费
                    if ((canTalkTime - callTime) == RENEW_TIME_QUERY_BOY && null != videoConfig) {
                        Logger.log(LOG_TAG, "剩余通话时长只有30s时，查询是否续费，获取最新的通话时长");
                        videoCanTalkTimeApply(videoConfig.getChannelId(), callTime);
                    }
                }
                // At or past the limit it sends end type 2 and returns without rescheduling, so
                // the tick stops; with 60 s allowed, ticks for callTime 0 to 59 display and the
                // tick at 60 ends the call. An allowed time of 0 ends on the first tick.
                if (callTime >= canTalkTime) {
                    ToastUtil.show(getString(StringRes.str_been_diamond_about_run));
                    //结束
                    videoChatEndApply(videoConfig.getChannelId(), callTime, 2);
                    return;
                }
            }
            // Display, event post, increment and reschedule happen only on a tick that did not end
            // the call.
            tv_video_time.setText(callTimeStr);
            //推送通话时长事件
            com.draralor.util.EventBusHelper.getInstance().post(new CallTimeEvent(callTimeStr));
            callTime++;
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * All four limits are in seconds and are compared with the remaining time, canTalkTime minus
     * callTime.
     */
    private final int RENEW_TIME_LIMIT = 180;//通话提问限制
    private final int RENEW_TIME_WARN = 120; //通话提示续费
    private final int RENEW_TIME_QUERY_BOY = 30; //通话限制续费，男号
    private final int RENEW_TIME_QUERY_GIRL = 35; //通话限制续费，女号
    /**
     * Toggle states for the camera label and the mute control; the engine calls read them after
     * they flip.
     */
    private boolean isFrontCamera = true;
    private boolean isCloseAudio = false;

    /**
     * 前台接收广播
     */
    private final BroadcastReceiver videoChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            // Refuse and cancel from the other side close the screen directly without a server
            // request.
            if ("com.look.VIDEO_REFUSE".equals(action)) {
                ToastUtil.show( "" + getString(StringRes.str_other_party_has_refused));
                onEncCallClicked(null);
            } else if ("com.look.VIDEO_CANCEL".equals(action)) {
                ToastUtil.show("" + getString(StringRes.str_counterparty_canceled));
                onEncCallClicked(null);
            } else if ("com.look.FORCE_END".equals(action)) {
                // Force end goes through the server with end type 3, so the screen closes only
                // when the reply succeeds.
                if (videoConfig != null) {
                    Logger.log(LOG_TAG, "执行个推指令_强制结束(挂断)");
                    videoChatEndApply(videoConfig.getChannelId(), callTime, 3);
                }
            }
        }
    };

    /**
     * Hides or shows the remote surface only when its tag, set to the uid in setupRemoteVideo,
     * matches the muted user.
     */
    private void onRemoteUserVideoMuted(int uid, boolean muted) {
        if (remote_video_view_container != null) {
            SurfaceView surfaceView = (SurfaceView) remote_video_view_container.getChildAt(0);
            // 远端视频尚未绑定时容器为空
            Object tag = surfaceView != null ? surfaceView.getTag() : null;
            if (tag != null && (Integer) tag == uid) {
                surfaceView.setVisibility(muted ? View.GONE : View.VISIBLE);
            }
            Log.i(LOG_TAG, "Step 10，远端用户把视频关掉，就不显示视频");
        }
    }

    /**
     * A peer going offline ends the call with end type 0 through the server.
     */
    private void onRemoteUserLeft(int uid) {
        Log.i(LOG_TAG, "Step 7，处理远端用户离线");
        if (null != videoConfig) {
            //挂断
            videoChatEndApply(videoConfig.getChannelId(), callTime, 0);
        }
    }

    /**
     * videoConfig must be read before initView, which uses it to fill views and join the channel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(LayoutIds.activity_video_chat_layout);
        // When the extra is missing, initView sets no caller details and creates no engine.
        videoConfig = (VideoConfig) getIntent().getSerializableExtra("videoConfig");
        if (videoConfig != null) {
            //将对方的频道号记录下来
            HugApplication.getInstance().setCurrentChannelId(videoConfig.getChannelId());
        }
        StatusBarUtil.setStatusBar(this);
        // Set to 1 while this screen is active; callHangUp sets it back to 0.
        HugApplication.getInstance().setVideoChattingFlag(1);
        initView();
        registVideoChatReceiver();
    }

    private void registVideoChatReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.look.VIDEO_REFUSE");
        filter.addAction("com.look.VIDEO_CANCEL");
        filter.addAction("com.look.FORCE_END");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(videoChatReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(videoChatReceiver, filter);
        }
    }

    /**
     * Only the first remote user is bound, and later decodes return early. Binding swaps to the
     * in-call panel, stops the ring and timeout, and starts the one-second tick.
     */
    private void setupRemoteVideo(int uid) {
        Log.i(LOG_TAG, "5，将远端视频绑定到本地上");
        int childCount = remote_video_view_container.getChildCount();
        if (childCount >= 1) {
            return;
        }
        SurfaceView surfaceView = RtcEngine.CreateRendererView(getBaseContext());
        remote_video_view_container.addView(surfaceView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        // The uid tag lets onRemoteUserVideoMuted find this surface later.
        surfaceView.setTag(uid);
        // 通话开始显示
        rv_video_answer_after.setVisibility(View.VISIBLE);
        // 就绪效果
        rv_video_answer_before.setVisibility(View.GONE);
        //取消倒计时
        cancelTimerAndRing();
        //计时开始
        if (null == handler) {
            handler = new Handler();
        }
        handler.postDelayed(runTime, 1000);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        handler = new Handler();
        remote_video_view_container = findViewById(ViewIds.remote_video_view_container);
        remote_video_view_container.setBackgroundColor(Color.parseColor("#3d3d3d"));
        //根布局
        rv_video_answer_before = findViewById(ViewIds.rv_video_answer_before);
        iv_video_big_head = findViewById(ViewIds.iv_video_big_head);
        iv_video_userhead = findViewById(ViewIds.iv_video_userhead);
        tv_video_nick_name = findViewById(ViewIds.tv_video_nick_name);
        iv_video_cancel = findViewById(ViewIds.iv_video_cancel);
        tv_video_price = findViewById(ViewIds.tv_video_price);

        rv_video_answer_after = findViewById(ViewIds.rv_video_answer_after);
        local_video_view_container = findViewById(ViewIds.local_video_view_container);
        tv_video_time = findViewById(ViewIds.tv_video_time);
        iv_video_audio = findViewById(ViewIds.iv_video_audio);
        tv_video_audio_des = findViewById(ViewIds.tv_video_audio_des);
        iv_video_refuse = findViewById(ViewIds.iv_video_refuse);
        tv_video_refuse_des = findViewById(ViewIds.tv_video_refuse_des);
        iv_video_switch_camera = findViewById(ViewIds.iv_video_switch_camera);
        tv_video_switch_camera_des = findViewById(ViewIds.tv_video_switch_camera_des);

        iv_video_cancel.setOnClickListener(this);
        iv_video_audio.setOnClickListener(this);
        iv_video_refuse.setOnClickListener(this);
        iv_video_switch_camera.setOnClickListener(this);

        //设置对方头像昵称
        if (null != videoConfig) {
            talkUser = videoConfig.getTalkUser();
            if (null!=talkUser && videoConfig.getCallType() == 1) {//主动呼叫or应答
                ImageBean imageBean = talkUser.getImage();
                if (null != imageBean) {
                    String imageUrl = imageBean.getImageUrl();
                    String thumbnail = imageBean.getThumbnailUrl();
                    if (!StringUtils.isEmpty(imageUrl))
                        ImageLoader.getInstance().loadImage(mContext, iv_video_big_head, imageUrl);
                    if (!StringUtils.isEmpty(thumbnail))
                        ImageLoader.getInstance().loadRoundImage(mContext, iv_video_userhead, thumbnail, 20);
                }
                tv_video_nick_name.setText(talkUser.getNickName());
                //通话就绪
                rv_video_answer_before.setVisibility(View.VISIBLE);
                // 通话开始显示
                rv_video_answer_after.setVisibility(View.GONE);
                int price = videoConfig.getDiamondPerSecond();
                // A price of 0 shows "--" instead of a number.
                if (price != 0) {
                    tv_video_price.setText(String.valueOf(price));
                } else {
                    tv_video_price.setText("--");
                }
                //设置音频
                setPlaySoundListener(this, false);
                //开始等待
                waitCountDown(videoConfig.getTimeout());
                play("file:///android_asset/live_call_sound.mp3");
            } else {
                // 通话开始显示
                rv_video_answer_after.setVisibility(View.VISIBLE);
                // 就绪效果
                rv_video_answer_before.setVisibility(View.GONE);
            }
            // The engine is created and joined for every call type once VideoConfig is present.
            initAgoraEngineAndJoinChannel(videoConfig.getChannelId());
        }
    }

    /**
     * 悬浮窗
     */
    private void dismissFloatView() {
        ChatFloatTool.getInstance().dismissWindow();
    }

    /**
     * Order matters: the engine must exist before the profile, local view and join, each of which
     * calls mRtcEngine.
     */
    private void initAgoraEngineAndJoinChannel(String channelId) {
        initializeAgoraEngine();
        setupVideoProfile();
        setupLocalVideo();
        joinChannel(channelId);
    }

    private void initializeAgoraEngine() {
        try {
            // A creation failure is rethrown, so the activity never continues without an engine.
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(StringRes.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void setupVideoProfile() {
        mRtcEngine.enableVideo();

        // Encodes at 960x720 and 24 fps with adaptive orientation.
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_960x720,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
    }

    private void setupLocalVideo() {
        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        // Places the local preview surface above the remote one in the same window.
        surface.setZOrderMediaOverlay(true);
        local_video_view_container.addView(surface);
        if (null != mRtcEngine) {
            // Uid 0 in a VideoCanvas means the local user.
            mRtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        }
    }

    private void joinChannel(String channelId) {
        // An empty channel id skips the join. A null token and uid 0 let the engine assign this
        // side's uid, and audio defaults to the speakerphone.
        if (null != mRtcEngine && !StringUtils.isEmpty(channelId)) {
            Log.i(LOG_TAG, "加入频道，进入房间");
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
            mRtcEngine.joinChannel(null, channelId, "", 0); // SET TOKEN to null
        }
    }

    @Override
    public void onClick(View v) {
        int v_id = v.getId();
        // The cancel button sends cancel type 1; the refuse button sends end type 1, and both
        // close the screen only on a successful reply.
        if (v_id == ViewIds.iv_video_cancel) {//主动取消呼叫
            if (null != videoConfig)
                videoChatCancelApply(videoConfig.getChannelId(), 1);//主动取消
        } else if (v_id == ViewIds.iv_video_refuse) {//主动拒绝
            if (null != videoConfig)
                videoChatEndApply(videoConfig.getChannelId(), callTime, 1);
        } else if (v_id == ViewIds.iv_video_audio) {
            // The flag flips first because onLocalAudioMuteClicked reads it to set the icon, label
            // and engine mute.
            if (isCloseAudio) {
                isCloseAudio = false;
            } else {
                isCloseAudio = true;
            }
            onLocalAudioMuteClicked();
        }  else if (v_id == ViewIds.iv_video_switch_camera) {
            onSwitchCameraClicked();
        }
    }

    /**
     * 接听时间内挂断时
     */
    public void onEncCallClicked(View view) {
        // Stops the ring first, then finishes and tears down; onDestroy later runs callHangUp
        // again.
        cancelTimerAndRing();
        finish();
        callHangUp();
        Log.i(LOG_TAG, "Step 6，onEncCallClicked,挂断、离开");
    }

    /**
     * 主动取消呼叫
     * 系统取消时直接挂断
     *
     * @param channelId
     * @param cancelType
     */
    private void videoChatCancelApply(String channelId, int cancelType) {
        // Stored so onResponeStart and onSuccess can tell a timeout cancel (type 2) from a user
        // cancel. Type 2 closes at once and still sends the request when talkUser is set.
        cancelTypePublic = cancelType;
        if (cancelType == 2) {
            onEncCallClicked(null);
        }
        if (null == talkUser) {
            return;
        }
        VideoChatCancelRequest videoChatCancelRequest = new VideoChatCancelRequest(channelId, cancelType, talkUser.getId());
        ApiClient.getInstance().cancelVideoChat(videoChatCancelRequest, ReturnMsgResponse.class, this);
    }

    /**
     * -1 means no request yet. endTypePublic keeps onRtcStats from sending a second end and shows
     * the loading dialog only for type 1.
     */
    private int cancelTypePublic = -1;
    private int endTypePublic = -1;
    //结束通话
    private void videoChatEndApply(String channelId, int callTime, int endType) {
        endTypePublic = endType;
        VideoChatEndRequest videoChatEndRequest = new VideoChatEndRequest(channelId, callTime, endType);
        ApiClient.getInstance().endVideoChat(videoChatEndRequest, VideoChatEndResponse.class, this);
    }

    /**
     * 获取主播给用户的通话时长
     *
     * @param channelId 频道号(videoConfig.getChannelId())
     * @param callTime 已经通话时长
     */
    private void videoCanTalkTimeApply(String channelId, int callTime) {
        VideoCanTalkTimeRequest canTalkTimeRequest = new VideoCanTalkTimeRequest(channelId, callTime);
        ApiClient.getInstance().getCanTalkTime(canTalkTimeRequest, VideoCanTalkTimeResponse.class, this);
    }

    @Override
    public void onSuccess(String url, Object object) {
        dismissLoadingDialog();
        if ("/kkhugmsg/kkhugcancelVideoChat".equals(url)) {
            if(cancelTypePublic == 2){
                return;
            }
            if (object instanceof ReturnMsgResponse) {
                ReturnMsgResponse returnMsgResponse = (ReturnMsgResponse) object;
                if (null != returnMsgResponse) {
                    if (returnMsgResponse.getIsSucceed() == 1) {
                        onEncCallClicked(null);
                    }
                    ToastUtil.show( returnMsgResponse.getMsg());
                }
            } else {
                ToastUtil.show("" + getString(StringRes.str_cancel_the_failure));
            }
        }else if("/kkhugmsg/kkhugendVideoChat".equals(url)){

            if (object instanceof VideoChatEndResponse) {
                VideoChatEndResponse videoChatEndResponse = (VideoChatEndResponse) object;
                if (null != videoChatEndResponse) {
                    if (videoChatEndResponse.getIsSucceed() == 1) {
                        onEncCallClicked(null);
                    }
                    ToastUtil.show( videoChatEndResponse.getMsg());
                } else {
                    ToastUtil.show("" + getString(StringRes.str_hang_up_failure));
                }
            }else{
                ToastUtil.show("" + getString(StringRes.str_hang_up_failure));
            }
        } else if ("/kkhugmsg/kkhuggetCanTalkTime".equals(url)) {
            if (object instanceof VideoCanTalkTimeResponse) {
                VideoCanTalkTimeResponse talkTimeResponse = (VideoCanTalkTimeResponse) object;
                if (null != talkTimeResponse) {
                    ToastUtil.show( talkTimeResponse.getMsg());
                    if (talkTimeResponse.getIsSucceed() == 1) {
                        int canTalkTime = talkTimeResponse.getCanTalkTime();
                        // A renewal replaces the allowed time and restarts callTime at 0, so a
                        // reply of 300 gives 300 more seconds from now while the displayed clock
                        // keeps running.
                        if (canTalkTime > 0) {
                            videoConfig.setCanTalkTime(canTalkTime);
                            callTime = 0;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String url, Throwable error, int code, String errorString) {
        if ("/kkhugmsg/kkhugcancelVideoChat".equals(url)) {
        } else if ("/kkhugmsg/kkhugendVideoChat".equals(url)) {
        }
        dismissLoadingDialog();
        ToastUtil.show(errorString);
    }

    @Override
    public void onResponeStart(String url) {
        if ("/kkhugmsg/kkhugcancelVideoChat".equals(url)) {
            if(cancelTypePublic != 2) {
                showLoadingDialog("");
            }
        }else if("/kkhugmsg/kkhugendVideoChat".equals(url)){
            if(endTypePublic == 1){
                showLoadingDialog("");
            }

        }
    }

    @Override
    public void onLoading(String url, long count, long current) {

    }

    @Override
    public void onBackPressed() {
        //通话界面不响应返回键
    }

    /**
     * 挂断
     */
    private void callHangUp() {
        Logger.log(LOG_TAG, "callHangUp");
        HugApplication.getInstance().setVideoChattingFlag(0);
        leaveChannel();
        RtcEngine.destroy();

        mRtcEngine = null;

        if (null != handler) handler.removeCallbacksAndMessages(null);
        callTime = 0;
        stop();
        release();
        try {
            unregisterReceiver(videoChatReceiver);
        } catch (Exception ex) {
            // Ignore receiver not registered
        }

        if(null!=remote_video_view_container)  remote_video_view_container.removeAllViews();
        if(null!=local_video_view_container) local_video_view_container.removeAllViews();
        //移除悬浮窗布局
        dismissFloatView();


    }


    /**
     * 跟接听时间相关的
     */
    private void cancelTimerAndRing() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        release();
    }

    private void waitCountDown(final int value) {
        // Runs value seconds in one-second steps, for example 30 becomes 30000 ms; only onFinish
        // acts, sending system cancel type 2, which closes the screen at once.
        countDownTimer = new CountDownTimer(value * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (null != videoConfig)
                    videoChatCancelApply(videoConfig.getChannelId(), 2);//系统取消
                ToastUtil.show("" + getString(StringRes.str_wait_timeout));
            }
        }.start();
    }

    private void leaveChannel() {
        Log.i(LOG_TAG, "6，leaveChannel,挂断、离开");
        if (null != mRtcEngine) {
            try {
                // Errors from leaving are only printed, so teardown goes on.
                mRtcEngine.leaveChannel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onLocalVideoMuteClicked(View view) {
        Log.i(LOG_TAG, "Step 10_2，隐藏或显示自己的视频");
    }

    public void onLocalAudioMuteClicked() {
        Log.i(LOG_TAG, "Step 9，声音关闭或打开");
        // The icon and label follow the flag, and muteLocalAudioStream(true) stops sending this
        // side's microphone audio.
        if (isCloseAudio) {
            iv_video_audio.setBackgroundResource(Drawable2.video_mute_close);
            tv_video_audio_des.setText(StringRes.str_silence);
        } else {
            iv_video_audio.setBackgroundResource(Drawable2.video_mute_open);
            tv_video_audio_des.setText(StringRes.str_open);
        }
        if (null != mRtcEngine)
            mRtcEngine.muteLocalAudioStream(isCloseAudio);
    }

    /**
     * 前后摄像头切换
     */
    public void onSwitchCameraClicked() {
        // The camera and its label switch only when the engine exists, so the label cannot get out
        // of step when there is no engine.
        if (null != mRtcEngine) {
            mRtcEngine.switchCamera();
            if (isFrontCamera) {
                isFrontCamera = false;
                tv_video_switch_camera_des.setText("" + getString(StringRes.str_rear_camera));
            } else {
                isFrontCamera = true;
                tv_video_switch_camera_des.setText("" + getString(StringRes.str_front_facing_camera));
            }
        }

        Log.i(LOG_TAG, "Step 8 前后摄像头切换");
    }

    @Override
    public void rebackDefaultStatus() {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stop();
        release();
        return false;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        reStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(LOG_TAG, "onDestroy");
        callHangUp();//挂断
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.log(LOG_TAG, "最小化重新回来，会调用该方法");
        dismissFloatView();
    }
}
