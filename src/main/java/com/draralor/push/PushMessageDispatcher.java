/*
 * Parses pass-through push JSON into a PushBean and routes it by its app push type: chat messages
 * go to dispatchMessage, video call signals go to handleVideoPush, voice calls go to
 * startVoiceInvite, and several other types are reposted on EventBusHelper for subscribers. A
 * message is handled only when nobody is logged in or its receiver id equals the current user's
 * id. Incoming-call, chat-call and invite screens start only when isVoiceChatting finds no
 * call-related activity on top and neither busy flag on HugApplication is 1. Cancel, refuse and
 * force-end signals are rebroadcast only when their channel id matches HugApplication's current
 * channel. Activities are started from the passed Context with FLAG_ACTIVITY_NEW_TASK, because
 * that Context need not be an activity.
 */
package com.draralor.push;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.base.util.Logger;
import com.base.util.ToastUtil;
import com.base.util.text.StringUtils;
import com.google.gson.Gson;
import com.draralor.HugApplication;
import com.draralor.event.PushBeanEvent;
import com.draralor.event.PushEventMessage;
import com.draralor.event.PushNotifyEvent;
import com.draralor.model.bean.PushBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.bean.VideoChatPushMsgBean;
import com.draralor.realcall.MyVideoChatActivityBase;
import com.draralor.realcall.MyVoiceChatActivityBase;
import com.draralor.realcall.VideoInvitationActivityBase;
import com.draralor.realcall.VoiceStrategyInviteActivityBase;
import com.draralor.third.fackbook.FaceBookEventUtil;
import com.draralor.ui.activity.CallChatActivityBase;
import com.draralor.ui.activity.MessageContentActivity;
import com.draralor.ui.activity.NoticeWindowActivity;
import com.draralor.ui.activity.NoticeWindowTopActivity;
import com.draralor.util.ActivityUtil;
import com.draralor.util.EventBusHelper;

/**
 *
 * 推送消息的处理类
 *
 */
public class PushMessageDispatcher {

    /**
     * Single shared dispatcher, created on the first getInstance call; the method is synchronized,
     * so two threads racing on that first call still end up with one instance.
     */
    private static PushMessageDispatcher instance;

    public static synchronized PushMessageDispatcher getInstance() {
        if (instance == null) instance = new PushMessageDispatcher();
        return instance;
    }

    /**
     * 透传消息，具体消息类型分发处理
     *
     * @param context
     * @param jsonMsg 透传消息的JSON内容
     */
    public void onPassThroughMessage(Context context, String jsonMsg) {
        // An empty body or a missing Context drops the message before anything is logged or
        // parsed.
        if (StringUtils.isEmpty(jsonMsg) || context == null) {
            return;
        }
        Logger.debug("PushSDK", "透传消息-> " + jsonMsg);
        try {
            // Malformed JSON makes fromJson throw; that exception, like any thrown while
            // dispatching below, lands in the catch block and is only logged. A JSON null literal
            // yields a null bean, which is skipped silently.
            Gson gson = new Gson();
            PushBean pushBean = gson.fromJson(jsonMsg, PushBean.class);
            if (pushBean != null) {
                String receiverId = pushBean.getReceiUserId();
                UserBaseBean userBaseBean = HugApplication.getInstance().getUserBase();
                // With nobody logged in, every message is accepted. Otherwise the logged-in id
                // must equal the receiver id, so a message for another account, or one with no
                // receiver id, is only logged.
                if (userBaseBean == null || userBaseBean.getId().equals(receiverId)) {
                    int type = pushBean.getAppPushType();
                    Logger.info("PushSDK类型===" + type);
                    // Types not listed in this chain, such as 3, 5, 9, 10 or anything above 18,
                    // are silently ignored.
                    if (type == 1) {
                        //消息
                        dispatchMessage(context, pushBean);
                    } else if (type == 2) {
                        //视频
                        handleVideoPush(context, pushBean);
                    } else if (type == 6) {
                        //语音通话
                        UserBaseBean iUser = pushBean.getSendUser();
                        if (iUser != null) {
                            // Invite type 2 marks a voice call push; dispatchMessage passes 1 for
                            // a chat invite, and the invite screen receives the value as its
                            // inviteType extra.
                            startVoiceInvite(context, 2, iUser);
                        }
                    } else if (type == 4
                            || type == 7
                            || type == 8
                            || type == 11
                            || type == 12
                            || type == 13
                            || type == 14
                            || type == 15
                            || type == 16
                    ) {
                        // These types get no handling here: the whole bean is wrapped in a
                        // PushBeanEvent for whatever subscribes on the bus.
                        postPushEvent(pushBean);
                    } else if (type == 17) {
                        // Type 17 logs a pay-success event through FaceBookEventUtil before
                        // posting PushEventMessage(17); type 18 only posts its event.
                        FaceBookEventUtil.getInstance().logDokyPay_successEvent();
                        EventBusHelper.getInstance().post(new PushEventMessage(17));
                    } else if (type == 18) {
                        EventBusHelper.getInstance().post(new PushEventMessage(18));
                    }
                }else {
                    Logger.debug("PushSDK", "不是我的信，则拦截阻断:"+receiverId);
                }

            }

        } catch (Exception ex) {
            // Catching everything here stops a bad payload, a failed startActivity or a failed
            // broadcast from propagating to the caller.
            Logger.debug("PushSDK", "消息提醒Exception:" + ex.toString());
        }
    }

    /**
     * A null bean is dropped; onPassThroughMessage never passes one, since it checks for null
     * before dispatching.
     */
    private void postPushEvent(PushBean pushBean) {
        if (pushBean != null) {
            PushBeanEvent pushEvent = new PushBeanEvent(pushBean);
            EventBusHelper.getInstance().post(pushEvent);
        }
    }

    /**
     * 聊天消息的推送
     *
     * @param pushBean
     */
    private void dispatchMessage(Context context, PushBean pushBean) {
        if (pushBean == null) {
            return;
        }
        //点亮屏幕
        wakeScreen(context);
        // The screen has already been woken for every chat push, including ones dropped below
        // because a call is in progress.
        int msgType = pushBean.getMsgType();
        // msgType 32 opens the waiting chat call screen with the sender as the userBase_key extra,
        // 33 opens the voice invite screen, and every other value becomes a normal message
        // notification.
        if (msgType == 32) {
            //等待聊天消息
            UserBaseBean iUser = pushBean.getSendUser();
            if (iUser != null) {
                // While busy, a 32 push is dropped entirely: no screen, no PushNotifyEvent and no
                // notification.
                if (isVoiceChatting()) {
                    return;
                }
                Intent intent = new Intent(context, CallChatActivityBase.class);
                intent.putExtra("userBase_key", iUser);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        } else if (msgType == 33) {
            //邀约聊天消息
            UserBaseBean iUser = pushBean.getSendUser();
            if (iUser != null) {
                startVoiceInvite(context, 1, iUser);
            }
        } else {
            //其余情况走消息提醒
            EventBusHelper.getInstance().post(new PushNotifyEvent(pushBean, 1));
            // The PushNotifyEvent is posted before notifyUser runs, so subscribers get it even
            // when the sender is missing and notifyUser returns without showing anything.
            notifyUser(context, pushBean);
        }

    }

    /**
     * 点亮手机屏幕
     *
     * @param context
     */
    private void wakeScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP makes acquiring this lock turn the screen on. Releasing it at once
        // leaves nothing held, so the screen then follows its normal timeout; the tag string only
        // labels the lock.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");

        wl.acquire();
        wl.release();
    }

    /**
     * 语音邀约.消息邀约
     *
     * @param context
     * @param voiceUser
     */
    private void startVoiceInvite(Context context, int inviteType, UserBaseBean voiceUser) {
        // This busy check covers both callers, so invites from chat pushes and from voice call
        // pushes are both dropped without notice during a call.
        if (isVoiceChatting()) {
            return;
        }
        Intent intent = new Intent(context, VoiceStrategyInviteActivityBase.class);
        intent.putExtra("voiceStrategyUser", voiceUser);
        intent.putExtra("inviteType", inviteType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * 消息提醒
     *
     * @param context
     * @param pushBean
     */
    private void notifyUser(Context context, PushBean pushBean) {
        // Without a sender nothing happens: no broadcast and no screen.
        UserBaseBean iUser = pushBean.getSendUser();
        if (iUser == null) {
            return;
        }
        String nickName = iUser.getNickName();
        String pushContent = pushBean.getPushContent();

        // This broadcast is always sent, in addition to whichever screen the lock and foreground
        // checks below choose. It stays inside the app, as it carries the sender and the message.
        Intent intent = new Intent("com.beyond.windowInfo");
        intent.setPackage(context.getPackageName());
        intent.putExtra("text", nickName);
        intent.putExtra("content", pushContent);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userBase", iUser);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);

        Intent exintent;
        // Either check counts as locked. The lock-screen notice activity then gets the nickname as
        // a plain extra and the sender and content in a bundle.
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean isLocked = mKeyguardManager.isKeyguardLocked();
        boolean isPass = mKeyguardManager.inKeyguardRestrictedInputMode();

        if (isLocked || isPass) {//锁屏
            //锁屏时打开锁屏通知界面
            Logger.debug("PushSDK", "锁屏消息提醒:" + nickName);
            exintent = new Intent(context, NoticeWindowActivity.class);
            exintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            exintent.putExtra("text", nickName);

            Bundle mBundle = new Bundle();
            mBundle.putSerializable("userBase", iUser);
            mBundle.putString("content", pushContent);
            exintent.putExtras(mBundle);

            context.startActivity(exintent);
        } else {//普通消息提醒（前台/后台）
            //未锁屏：判读是否在前台
            if (ToastUtil.isForeground()) {//为前台
                Logger.debug("PushSDK", "前台，未锁屏消息1111");
                // In the foreground the banner is shown only when vibrationFlag is 1; in the
                // background it is always attempted. In both cases showNoticeWindowTop may still
                // skip it.
                if (pushBean.getVibrationFlag() == 1) {
                    showNoticeWindowTop(context, iUser, pushContent);
                }
            } else {//后台运行
                Logger.debug("PushSDK", "后台，未锁屏消息2222");
                showNoticeWindowTop(context, iUser, pushContent);
            }
        }
    }

    /**
     * 展示顶部消息通知页面
     *
     * @param context
     * @param iUser
     * @param pushContent
     */
    private void showNoticeWindowTop(Context context, UserBaseBean iUser, String pushContent) {
        //1.视频或者语音过程中来消息，不弹消息窗口
        //2.当前界面是msg消息界面，不弹消息窗口
        if (ActivityUtil.isActivityTop(NoticeWindowTopActivity.class)
                || ActivityUtil.isActivityTop(MessageContentActivity.class)
                || ActivityUtil.isActivityTop(CallChatActivityBase.class)
                || ActivityUtil.isActivityTop(VideoInvitationActivityBase.class)
                || ActivityUtil.isActivityTop(MyVoiceChatActivityBase.class)
                || ActivityUtil.isActivityTop(MyVideoChatActivityBase.class)
                || ActivityUtil.isActivityTop(VoiceStrategyInviteActivityBase.class)) {
            // The list includes NoticeWindowTopActivity itself, so a banner already on top is
            // never stacked with a second one; the new message is simply not shown.
            return;
        }

        // Unlike the lock-screen path, no nickname extra is added here; the banner gets only the
        // sender object and the content.
        Intent showTopIntent = new Intent(context, NoticeWindowTopActivity.class);
        showTopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("userBase", iUser);
        mBundle.putString("content", pushContent);
        showTopIntent.putExtras(mBundle);
        context.startActivity(showTopIntent);

    }


    /**
     * 是否是视频过程中来的推送，仅在视频过程中
     *
     * @param videoChatPushMsg
     */
    private boolean isSameChannel(VideoChatPushMsgBean videoChatPushMsg) {
        // Returns true only when the push carries a non-empty channel id equal to HugApplication's
        // current one; a null message or a null current channel gives false.
        if (videoChatPushMsg != null) {
            String channelId = videoChatPushMsg.getChannelId();
            String currChannelId = HugApplication.getInstance().getCurrentChannelId();
            //推送的channelId与当前视频的一致时才处理
            if (!StringUtils.isEmpty(channelId) && channelId.equals(currChannelId)) {
                return true;
            }

        }
        return false;
    }

    /**
     * 如果不是在语音聊天中才可拉起视频通话提醒
     *
     * @return
     */
    public boolean isVoiceChatting() {
        // Any one of three checks means busy, tested in order: a call or invite activity on top,
        // then the application's video-chatting flag, then its voice-inviting flag.
        if (ActivityUtil.isActivityTop(VideoInvitationActivityBase.class)
                || ActivityUtil.isActivityTop(MyVideoChatActivityBase.class)
                || ActivityUtil.isActivityTop(MyVoiceChatActivityBase.class)
                || ActivityUtil.isActivityTop(VoiceStrategyInviteActivityBase.class)
                || ActivityUtil.isActivityTop(CallChatActivityBase.class)) {
            Logger.debug("PushSDK", "isVoiceChating---isActivityTop");
            return true;
        }

        // For each flag only the value 1 counts as busy; 0 or any other value falls through to the
        // next check.
        int videoChattingFlag = HugApplication.getInstance().getVideoChattingFlag();

        if (videoChattingFlag == 1) {
            Logger.debug("PushSDK", "isVoiceChating---voiceChatingFlag==1");
            return true;
        }

        int voiceInvitingFlag = HugApplication.getInstance().getVoiceInvitingFlag();

        if (voiceInvitingFlag == 1) {
            Logger.debug("PushSDK", "isVoiceChating---VoiceInvitaingFlag==1");
            return true;
        }

        return false;

    }

    /**
     * 处理推送的视频消息：
     * TYPE_CALLING:1; TYPE_CANCEL:2; TYPE_REFUSE_CALLING:4; TYPE_FORCE_END:6
     *
     * @param pushbean
     */
    private void handleVideoPush(Context context, PushBean pushbean) {
        // A push without a video message, or with a pushType other than 1, 2, 4 or 6, does
        // nothing.
        VideoChatPushMsgBean videoChatPushMsg = pushbean.getVideoMsg();
        if (videoChatPushMsg != null) {
            int pushType = videoChatPushMsg.getPushType();
            if (pushType == 1) { //TYPE_CALLING
                //是否是在语音通话中
                if (isVoiceChatting()) {
                    //忙线中
                    return;
                }
                // A call with no sender is dropped. Otherwise the whole video message goes to the
                // invitation screen, and the screen is woken only after that activity is started.
                if (videoChatPushMsg.getSendUser() != null) {
                    Intent intent = new Intent(context, VideoInvitationActivityBase.class);
                    intent.putExtra("videoChatPushMsg", videoChatPushMsg);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    wakeScreen(context);//点亮屏幕
                }

            } else if (pushType == 2) {
                //发送推送消息已取消
                if (!isSameChannel(videoChatPushMsg)) {
                    return;
                }
                // Only the action is sent, with no extras; which screen reacts is decided by the
                // receivers registered for it.
                context.sendBroadcast(new Intent("com.look.VIDEO_CANCEL"));
            } else if (pushType == 4) {
                if (!isSameChannel(videoChatPushMsg)) {
                    return;
                }
                //拒绝
                context.sendBroadcast(new Intent("com.look.VIDEO_REFUSE"));
            } else if (pushType == 6) {
                if (!isSameChannel(videoChatPushMsg)) {
                    return;
                }
                //强制挂断
                Logger.debug("PushSDK", "收到个推通知_强制结束(挂断)");
                context.sendBroadcast(new Intent("com.look.FORCE_END"));

            }
        }
    }

}
