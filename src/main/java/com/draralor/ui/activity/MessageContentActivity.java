/*
 * Runs a one-to-one chat screen for the partner passed in the intent, with text, voice, picture
 * and quick-reply input. onCreate reads the partner and message-box extras and calls initTitle. It
 * then calls initView either directly or through checkUserRelationship; initView registers the
 * activity on EventBusHelper, puts a new MessageContenFragment in place and wires the input bar.
 * Sends go through that fragment, but non-VIP users talking to anyone other than ids "1", "2" and
 * "3" are sent to jumpBuyService instead. ApiClient requests report back to onResponeStart,
 * onSuccess and onFailure, keyed by path; these update the block and follow flags on msgBox and
 * store it with MessageManager. The show* methods switch the bottom bar between reply button, edit
 * bar, waiting hint and nothing.
 */
package com.draralor.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.draralor.util.ActivationTracker;

import com.base.BaseApplication;
import com.base.util.Logger;
import com.base.util.ToastUtil;
import com.base.common.net.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.ui.fragment.ActionBarFragment;
import com.base.widget.PictureDialog;
import com.draralor.HugApplication;
import com.draralor.R;
import com.draralor.api.ApiClient;
import com.draralor.event.CloseEvent;
import com.draralor.event.KeyboardHideEvent;
import com.draralor.event.MessageSentEvent;
import com.draralor.event.PendingActionEvent;
import com.draralor.event.SwitchPageEvent;
import com.draralor.event.ToastEvent;
import com.draralor.event.VoiceRecordEvent;
import com.draralor.message.MessageManager;
import com.draralor.model.bean.MsgBoxBean;
import com.draralor.model.bean.ReplyBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.bean.UserBean;
import com.draralor.model.request.CanFollowRequest;
import com.draralor.model.request.CancelBlackListRequest;
import com.draralor.model.request.DragBlackListRequest;
import com.draralor.model.request.FollowRequest;
import com.draralor.model.request.ReportRequest;
import com.draralor.model.response.CanFollowResponse;
import com.draralor.model.response.CancelBlackListResponse;
import com.draralor.model.response.CheckUserRelationshipResponse;
import com.draralor.model.response.DragBlackListResponse;
import com.draralor.model.response.FollowResponse;
import com.draralor.model.response.ReplyCallResponse;
import com.draralor.model.response.ReportResponse;
import com.draralor.model.response.ServiceConfigResponse;
import com.draralor.ui.BaseMediaPlayerActivity;
import com.draralor.ui.fragment.MessageContenFragment;
import com.draralor.ui.fragment.MessageQaFragment;
import com.draralor.util.AnalyticsUtil;
import com.draralor.util.ActivityUtil;
import com.draralor.util.EventBusHelper;
import com.draralor.util.EventStatistics;
import com.draralor.util.ImageLoader;
import com.draralor.util.TextProcessor;
import com.draralor.util.TypingStatus;
import com.draralor.util.prefs.AppPreferences;
import com.draralor.widget.RecordVoiceDialog;
import com.draralor.widget.SmileyView;
import com.draralor.widget.dialog.ConfirmDialog;
import com.draralor.widget.dialog.ReportDialog;
import com.draralor.widget.dialog.ServiceDialog;
import com.draralor.widget.viewflow.MarqueTextView;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates MessageContentActivityPermissionsDispatcher from the needs,
 * denied, showRationale and neverAskAgain methods below. onClick calls needsWithPermissionCheck
 * when a needed permission is missing, and onRequestPermissionsResult feeds the results back to
 * it.
 */
@RuntimePermissions
@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
public class MessageContentActivity extends BaseMediaPlayerActivity implements ResponseCallback, View.OnClickListener {
    private static final int REPLY_TYPE_SHOW_REPLY = 1;
    private static final int REPLY_TYPE_REPLY_ASK_CONTACT = 2;
    private static final int REPLY_TYPE_REPLY_INTRODUCE_SELF = 3;
    private static final int REPLY_TYPE_REPLY_BOTTLE_SEND_HINT = 4;
    private static final int REPLY_TYPE_ENTER_PAY_URL = 5;
    private static final int REPLY_TYPE_SHOW_NONE = 0;
    /**
     * Id of the chat partner, copied from mUserBase in onCreate. It stays null when no user extra
     * is passed, and every "1".equals(mUid) check is then false.
     */
    private String mUid;
    private RelativeLayout editLayout, messsage_rl;
    private ImageView iv_chat_voice_btn, voiceIView, upload_photo_img, faceView, replyView, img_video_chat, background_head_image, messsgae_top_right;
    private Button voiceHintBtn;
    /**
     * True means the next voice icon tap switches to push-to-talk. It flips after each voice icon
     * toggle and is reset to true whenever the text field, smiley button or send path is used.
     */
    private boolean isShowVoice = true;
    private LinearLayout smileyViewLayout;
    private TextView sendView, tv_waiting_hint, replyBtn;
    private EditText editText;
    private UserBaseBean mUserBase;
    private RecordVoiceDialog voiceDialog;//录音布局
    private ActionBarFragment fragmentActionBarContainer;
    private LinearLayout replyAskContactLayout;
    private LinearLayout replyBtnLl;
    private ImageView replyVipIcon;
    private MessageContenFragment messageContenFragment;
    /**
     * Tags given to addFragment. getFragmentByTag maps each one to a fresh fragment and stores it
     * in messageContenFragment or mMessageQaFragment.
     */
    private final String FLAG_MESSAGE_CONTEN_FRAGMENT = "MessageContenFragment";
    private final String FLAG_MESSAGE_QA_FRAGMENT = "MessageQaFragment";
    /**
     * Caller tag from the from_key extra. It is compared with "sendUnlockMsg_key", "adminMessage",
     * "receiveNewThing" and "recentlyContactActivity" to pick the start path and which input
     * controls show.
     */
    public String from;
    public int isLookMapMsg;
    private String[] quickReplyArray;
    private List<String> giftShuffList;
    /**
     * Taken from the replyType extra in onCreate, 0 when absent, and handed out through
     * getUserInfoBtnType.
     */
    private int userInfoBtnType = 0;
    private int showGiftBtn;
    /**
     * Starts at -1 and is returned as is by getWriteCardCount.
     */
    private int writeCardCount = -1;
    /**
     * Public flag that jumpPageChat sets to true.
     */
    public boolean onStateChange = false;
    private MessageQaFragment mMessageQaFragment;
    /**
     * 用户打字中的状态处理
     */
    private TypingStatus typingStatus;
    /**
     * Conversation record from the msgBox_key extra. Its isBlackList and isFollow flags choose the
     * dialog in showDragBlackListDialog and the request in setAttentionRequest. onSuccess changes
     * those flags and saves the record with MessageManager.updateMsgBox.
     */
    private MsgBoxBean msgBox;
    /**
     * Repeating timer started in onCreate with a 700 ms period and cancelled in onDestroy.
     */
    private Timer timer;

    /**
     * Puts a new fragment for the tag into viewId, replacing what was there.
     * commitAllowingStateLoss lets the commit go through even after the activity state was saved,
     * and the catch keeps an IllegalStateException from ending the screen. Because
     * getFragmentByTag builds a new instance each time, each call replaces the previous message
     * fragment.
     */
    private void addFragment(final String type, int viewId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(viewId, getFragmentByTag(type), type);
        try {
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * 实时检查用户关系
     */
    private void checkUserRelationship() {
        // Runs the same view setup as the direct path in onCreate, then registers giftReceiver for
        // the com.base.GFIT_DIALOG action. onDestroy unregisters it.
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.base.GFIT_DIALOG");
        registerReceiver(giftReceiver, filter);
    }

    /**
     * Each call creates a new fragment and overwrites the matching field, so the field points at
     * the fragment added most recently. The QA fragment is built with mUid. Any other tag gives
     * null.
     */
    private Fragment getFragmentByTag(String tag) {
        if (FLAG_MESSAGE_CONTEN_FRAGMENT.equals(tag)) {
            messageContenFragment = new MessageContenFragment();
            return messageContenFragment;
        } else if (FLAG_MESSAGE_QA_FRAGMENT.equals(tag)) {
            mMessageQaFragment = MessageQaFragment.newInstance(mUid);
            return mMessageQaFragment;
        }
        return null;
    }

    /**
     * Gives the nickname, or an empty string for a null user.
     */
    private String getName(UserBaseBean user) {
        if (user != null) {
            return user.getNickName();
        }
        return "";
    }

    private void initTitle() {

        // The title, report icon, avatar and header background all need the partner. When
        // mUserBase is null all of that is skipped, but the bottom-bar lookups further down still
        // run.
        if (mUserBase != null) {
            if (fragmentActionBarContainer != null) {
                //设置标题
                String tempName = mUserBase.getNickName();
                // The title keeps its previous text when the nickname is empty.
                if (!StringUtils.isEmpty(tempName)) {
                    fragmentActionBarContainer.setTitle(tempName);
                    fragmentActionBarContainer.setTitleColor(getResources().getColor(R.color.white));
                }

                //设置举报按钮
                String tempUserId = mUserBase.getId();
                // Partner ids "1", "2" and "3" get no report icon. getId() must be non-null here
                // because equals is called on it.
                boolean isSystem = tempUserId.equals("1") || tempUserId.equals("2") || tempUserId.equals("3");
                if (!isSystem) {
                    fragmentActionBarContainer.setRightIcon(R.drawable.feedback_report_icon, new ActionBarFragment.RightClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpComplaintActivity(mUserBase, 2, 1);
                        }
                    });
                }
                // Prefers the thumbnail URL and falls back to the full image URL. Nothing is
                // loaded when both are empty, and the catch covers a missing image object.
                try {
                    String thumbImg = mUserBase.getImage().getThumbnailUrl();
                    if (StringUtils.isEmpty(thumbImg)) {
                        thumbImg = mUserBase.getImage().getImageUrl();
                    }
                    if (!StringUtils.isEmpty(thumbImg)) {
                        ImageLoader.getInstance().loadAvatar(mContext, fragmentActionBarContainer.getAvatarView(), thumbImg);
                        ImageLoader.getInstance().loadBackground(mContext, background_head_image, thumbImg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Tapping the title calls jumpUserSpace with the partner and 4.
                fragmentActionBarContainer.setTitleClickListener(new ActionBarFragment.TitleClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpUserSpace(mUserBase, 4);
                    }
                });
            }
        }

        // These lookups run even when mUserBase is null. The show* methods and the onCreate check
        // depend on replyBtn, replyVipIcon, replyBtnLl and editLayout being set here. That is why
        // initTitle must run before initView in onCreate.
        replyBtn = findViewById(R.id.reply_ask_contact_tv);
        replyBtnLl = findViewById(R.id.ll_reply_ask_contact);
        replyVipIcon = findViewById(R.id.reply_ask_contact_iv);
        replyBtn.setOnClickListener(this);
        replyBtnLl.setOnClickListener(this);
        editLayout = findViewById(R.id.edit_chat_layout);
        RelativeLayout bottom_layout = findViewById(R.id.bottom_layout);
        // Both branches show bottom_layout. For partner "1", MessageManager.query(5, ...) runs
        // first, and its callback posts SwitchPageEvent(5) on the event bus.
        if (!"1".equals(mUid)) {
            bottom_layout.setVisibility(View.VISIBLE);
        } else {
            MessageManager.getInstance().query(5, new MessageManager.DataCallback<Void>() {
                @Override
                public void callBack(Void aVoid) {
                    EventBusHelper.getInstance().post(new SwitchPageEvent(5));
                }
            });
            bottom_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reached from onCreate, checkUserRelationship, jumpPageChat and a successful
     * user-relationship response, so it can run more than once. Each run registers the bus
     * handlers, adds a new message fragment and rebinds all input listeners.
     */
    private void initView() {
        EventBusHelper.getInstance().register(MessageContentActivity.this);
        addFragment(FLAG_MESSAGE_CONTEN_FRAGMENT, R.id.fragment_container);
        MarqueTextView tv_msg_text_roll = findViewById(R.id.tv_msg_text_roll);
        tv_msg_text_roll.setSelected(true);

        upload_photo_img = findViewById(R.id.upload_photo_img);
        upload_photo_img.setOnClickListener(this);
        voiceIView = findViewById(R.id.voice_img);
        voiceIView.setOnClickListener(this);

        replyAskContactLayout = findViewById(R.id.reply_ask_contact_layout);

        tv_waiting_hint = findViewById(R.id.tv_waiting_hint);
        voiceHintBtn = findViewById(R.id.voice_hint_btn);
        // Push-to-talk. ACTION_DOWN starts recording under a name built from the current user id
        // and the current millis; user 42 at millis 123456 gives "42_123456". ACTION_UP closes the
        // dialog and restores the button. Returning false lets the button's own touch handling
        // continue.
        voiceHintBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The dialog is created on the first touch and reused after that.
                if (voiceDialog == null) {
                    voiceDialog = new RecordVoiceDialog(MessageContentActivity.this);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    voiceHintBtn.setText(getResources().getString(R.string.str_voice_hint_2));
                    voiceHintBtn.setBackgroundResource(R.drawable.edit_bg_press);
                    //录音弹出框
                    UserBaseBean currentUser = HugApplication.getInstance().getCurrentUser();
                    // Recording starts only when a current user exists. With no user, a press only
                    // changes the button look.
                    if (currentUser != null) {
                        voiceDialog.startRecord(currentUser.getId() + "_" + System.currentTimeMillis());
                        ReplyBean reply = ActivityUtil.getReplyBean();
                        if (reply != null) {
                            // For gender 1, when the reply bean has no voice URL and
                            // sendMessageVoice is 1, the press is logged as writtenLetterGo. The
                            // VoiceRecordEvent handler logs the matching writtenLetterSuccess.
                            if (currentUser.getGender() == 1) {
                                if (TextUtils.isEmpty(reply.getVoiceUrl()) && reply.getSendMessageVoice() == 1) {
                                    ActivationTracker.onClickEvent(mContext, "writtenLetterGo");
                                }
                            }
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The button text and background are reset only when the dialog was still
                    // showing at release.
                    if (voiceDialog.isShowing()) {
                        voiceDialog.dismiss();
                        //停止录音
                        voiceHintBtn.setBackgroundResource(R.drawable.edit_bg_default);
                        voiceHintBtn.setText(getResources().getString(R.string.str_voice_hint_1));
                    }
                }
                return false;
            }
        });
        editText = findViewById(R.id.edit_text);
        // On finger lift the bar returns to text mode: push-to-talk and the smiley panel are
        // hidden and isShowVoice is reset. The list is set to always scroll to the bottom so the
        // newest rows stay in view. hideSystemSoftInputKeyboard sets the list back to
        // TRANSCRIPT_MODE_DISABLED.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    voiceIView.setImageResource(R.drawable.voice_bg_selector);
                    voiceHintBtn.setVisibility(View.GONE);
                    editText.setVisibility(View.VISIBLE);
                    smileyViewLayout.setVisibility(View.GONE);
                    isShowVoice = true;
                    if (messageContenFragment != null) {
                        ListView msgListView = messageContenFragment.getmListView();
                        if (msgListView != null) {
                            msgListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                        }
                    }
                    ActivityUtil.showSoftInput(editText);
                }
                return false;
            }
        });
        faceView = findViewById(R.id.face_img);
        faceView.setOnClickListener(this);
        replyView = findViewById(R.id.reply_img);
        replyView.setOnClickListener(this);
        smileyViewLayout = findViewById(R.id.smiley_view_layout);
        SmileyView smileyView = findViewById(R.id.smiley_view);
        smileyView.setEditText(editText);
        sendView = findViewById(R.id.send_btn);
        sendView.setOnClickListener(this);
        //拦截软键盘上的搜索及回车动作
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes search, Enter and D-pad center, so they neither add a
                // newline nor submit. Text from the field is sent through send_btn.
                return actionId == EditorInfo.IME_ACTION_SEARCH
                        || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        || (null != event && KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode());
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For the sendUnlockMsg_key caller, the send button keeps the state initView gave
                // it. For others, send shows only while the field holds text, and replyView is
                // hidden either way.
                if (!"sendUnlockMsg_key".equals(from)) {
                    if (s != null && s.length() > 0) {
                        sendView.setVisibility(View.VISIBLE);
                        replyView.setVisibility(View.GONE);
                        // The toast fires only at a length of exactly 200: typing the 200th
                        // character shows it, 199 does not, and a paste that jumps from 150 to 210
                        // skips it.
                        if (s.length() == 200) {
                            ToastUtil.show("" + getString(R.string.str_enter_a_maximum));
                        }
                    } else {
                        replyView.setVisibility(View.GONE);
                        sendView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Partner "1" gets no voice button. The sendUnlockMsg_key case then also hides the face
        // and voice icons and keeps send visible even with an empty field.
        if ("1".equals(mUid)) {
            voiceIView.setVisibility(View.GONE);
        } else {
            voiceIView.setVisibility(View.VISIBLE);
        }
        if ("sendUnlockMsg_key".equals(from)) {
            faceView.setVisibility(View.GONE);
            voiceIView.setVisibility(View.GONE);
            sendView.setVisibility(View.VISIBLE);
            replyView.setVisibility(View.GONE);
        }

    }

    // 用于接收礼物弹框通知的广播接收器
    private BroadcastReceiver giftReceiver = new BroadcastReceiver() {
        // Handles broadcasts for the com.base.GFIT_DIALOG action registered in
        // checkUserRelationship. It returns early when the userBase_key extra holds null.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.base.GFIT_DIALOG".equals(action)) {
                if (intent == null) {
                    return;
                }
                if (intent.hasExtra("userBase_key")) {
                    if (intent.getSerializableExtra("userBase_key") == null) {
                        return;
                    }

                    if (intent.getSerializableExtra("userBase_key") instanceof UserBaseBean) {
                        UserBean mUserBase = (UserBean) intent.getSerializableExtra("userBase_key");
                    }
                }

            }
        }
    };

    /**
     * Empties the input field; does nothing before initView has bound editText.
     */
    public void clearEditText() {
        if (editText != null) {
            editText.setText("");
        }
    }

    /**
     * Called by the generated dispatcher when the user declines the requested permissions. It only
     * shows a toast, so the tapped action is not retried.
     */
    @Override
    @OnPermissionDenied(
            {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void denied() {
        ToastUtil.show("" + getString(R.string.str_permission_cannot_be_used));
    }

    /**
     * 获取拉黑的具体操作
     */

    public void showDragBlackListDialog() {
        // If msgBox has isBlackList 1, the confirm dialog offers undoing it and OK sends a
        // CancelBlackListRequest. In every other case, including a null msgBox or partner, it
        // offers blocking and OK sends a DragBlackListRequest. Both results come back through
        // onSuccess.
        if (mUserBase != null && msgBox != null && msgBox.getIsBlackList() == 1) {
            ActivationTracker.onClickEvent(mContext, "unDragBlackBtnClick");
            //显示dialog
            ConfirmDialog.newConfirmDialog(2, new String[]{getString(R.string.str_pull_black_cancel_dialog_title), getString(R.string.str_pull_black_cancel_dialog_message), getString(R.string.str_pull_black_cancel_dilaog_suer)}, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onClickOk() {
                    if (mUserBase != null) {
                        CancelBlackListRequest mCancelBlackListRequest = new CancelBlackListRequest(mUserBase.getId());
                        ApiClient.getInstance().cancelBlackList(mCancelBlackListRequest, CancelBlackListResponse.class, MessageContentActivity.this);
                    }
                }


                @Override
                public void onClickCancal() {
                }


            }).show(getSupportFragmentManager(), "dialog");

        } else {
            ActivationTracker.onClickEvent(mContext, "dragBlackBtnClick");
            //显示dialog
            ConfirmDialog.newConfirmDialog(2, new String[]{getString(R.string.str_pull_black_dialog_title), getString(R.string.str_pull_black_dialog_message), getString(R.string.str_pull_black_dilaog_suer)}, new ConfirmDialog.ConfirmListener() {

                @Override
                public void onClickOk() {
                    // Without a partner the dialog still opens, but OK sends nothing.
                    if (mUserBase != null) {
                        DragBlackListRequest mDragBlackListRequest = new DragBlackListRequest(mUserBase.getId());
                        ApiClient.getInstance().dragBlackList(mDragBlackListRequest, DragBlackListResponse.class, MessageContentActivity.this);

                    }
                }

                @Override
                public void onClickCancal() {

                }
            }).show(getSupportFragmentManager(), "dialog");
        }

    }

    public List<String> getGiftShuffList() {
        return giftShuffList;
    }


    /**
     * 设置举报
     *
     * @param reportType
     * @param reportReason
     */
    public void sendReport(int reportType, String reportReason) {
        // Does nothing without a partner. The result comes back through onSuccess, which opens a
        // ReportDialog for a ReportResponse.
        if (mUserBase != null) {
            ApiClient.getInstance().reportUser(new ReportRequest(mUserBase.getId(), reportType, reportReason), ReportResponse.class, this);
        }
    }

    public int getShowGiftBtn() {
        return showGiftBtn;
    }

    public int getUserInfoBtnType() {
        return userInfoBtnType;
    }

    public int getWriteCardCount() {
        return writeCardCount;
    }

    /**
     * Public entry that hides the keyboard for editText and also turns off the list's auto-scroll.
     */
    public void hideSystemSoftInputKeyboard() {
        hideSystemSoftInputKeyboard(editText);

    }

    /**
     * 更新分页
     */
    public void jumpPageChat() {
        // Rebuilds the input bar and a new message fragment through initView and shows the reply
        // button group. It then sets isSwitch so that onResponeStart no longer shows the loading
        // dialog for the user-relationship request.
        initView();
        showReplyBtn("", "");

        onStateChange = true;
        isSwitch = true;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the listeners are set in onCreate, initTitle and initView.
        int id = v.getId();
        if (id == R.id.voice_img) {
            // With RECORD_AUDIO granted, the voice icon toggles between push-to-talk and text
            // mode. Without it, the dispatcher's permission check runs instead and isShowVoice
            // stays unchanged.
            if (ToastUtil.hasPermission(BaseApplication.getInstance(), Manifest.permission.RECORD_AUDIO)) {
                ActivationTracker.onClickEvent(mContext, "chatVoiceIconClick");
                // When true, switch to push-to-talk: hide the text field, smiley panel and
                // send/reply buttons and close the keyboard. When false, show the text field
                // again, with send visible only if text is already typed.
                if (isShowVoice) {
                    voiceIView.setImageResource(R.drawable.soft_icon_bg_selector);
                    voiceHintBtn.setVisibility(View.VISIBLE);
                    editText.setVisibility(View.GONE);
                    smileyViewLayout.setVisibility(View.GONE);
                    replyView.setVisibility(View.GONE);
                    sendView.setVisibility(View.GONE);
                    hideSystemSoftInputKeyboard(editText);
                } else {
                    voiceIView.setImageResource(R.drawable.voice_bg_selector);
                    voiceHintBtn.setVisibility(View.GONE);
                    editText.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(editText.getText().toString())) {
                        sendView.setVisibility(View.VISIBLE);
                        replyView.setVisibility(View.GONE);
                    } else {
                        replyView.setVisibility(View.GONE);
                        sendView.setVisibility(View.GONE);
                    }
                    smileyViewLayout.setVisibility(View.GONE);
                    ActivityUtil.showSoftInput(editText);
                }
                // Flipped after either branch, so the next tap goes the other way.
                isShowVoice = !isShowVoice;
            } else {
                MessageContentActivityPermissionsDispatcher.needsWithPermissionCheck(this);
            }
        } else if (id == R.id.edit_text) {
            ActivationTracker.onClickEvent(mContext, "chatEditIconClick");
            voiceIView.setImageResource(R.drawable.voice_bg_selector);
            voiceHintBtn.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            smileyViewLayout.setVisibility(View.GONE);
            isShowVoice = true;
            ActivityUtil.showSoftInput(editText);
        } else if (id == R.id.face_img) {
            ActivationTracker.onClickEvent(mContext, "chatFaceIconClick");
            voiceIView.setImageResource(R.drawable.voice_bg_selector);
            voiceHintBtn.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            // The smiley panel and the keyboard replace each other. If the panel is not shown it
            // opens and the keyboard closes; otherwise the keyboard opens and the panel closes.
            if (!smileyViewLayout.isShown()) {
                smileyViewLayout.setVisibility(View.VISIBLE);
                hideSystemSoftInputKeyboard(editText);
            } else {
                ActivityUtil.showSoftInput(editText);
                smileyViewLayout.setVisibility(View.GONE);
            }
            isShowVoice = true;
            if (messageContenFragment != null) {
                ListView msgListView = messageContenFragment.getmListView();
                if (msgListView != null) {
                    msgListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                }
            }

        } else if (id == R.id.reply_img) {
            ActivationTracker.onClickEvent(mContext, "chatQuickReplyIconClick");
            // The quick reply list is read from resources once and kept in quickReplyArray. A
            // picked item is sent unchanged through the message fragment.
            if (quickReplyArray == null) {
                quickReplyArray = getResources().getStringArray(R.array.quick_reply_array);
            }
            ConfirmDialog.newListDialog(7, quickReplyArray, new ConfirmDialog.ItemClickListener() {
                @Override
                public void onItemClickListener(int location, String value) {
                    if (messageContenFragment != null) {
                        messageContenFragment.sendMessage(value);
                    }
                }
            }).showDialog(getSupportFragmentManager());
            hideSystemSoftInputKeyboard(editText);
        } else if (id == R.id.send_btn) {
            // A non-VIP current user (getIsVipUser not 1) talking to anyone other than ids "1",
            // "2" and "3" is sent to jumpBuyService(0, 50) and nothing is sent. The same check
            // guards picture and voice sends. With no current user the tap does nothing.
            UserBaseBean userBaseBean = HugApplication.getInstance().getCurrentUser();
            if (userBaseBean != null) { // 判断用户是否为vip用户
                if (userBaseBean.getIsVipUser() != 1 && !"1".equals(mUid) && !"2".equals(mUid) && !"3".equals(mUid)) {
                    // 当前用户为非付费用户，引导用户进行充值
                    EventStatistics.getInstance().onEvent("TextReplyIntercept");
                    ActivationTracker.onClickEvent(mContext, "chatReplayAndContactWayClick");
                    jumpBuyService(0, 50);
                } else {

                    ActivationTracker.onClickEvent(mContext, "chatSendIconClick");
                    voiceIView.setImageResource(R.drawable.voice_bg_selector);
                    voiceHintBtn.setVisibility(View.GONE);
                    if (editText != null) {
                        editText.setVisibility(View.VISIBLE);
                    }
                    // For the sendUnlockMsg_key caller the send button stays visible after
                    // sending.
                    if (!"sendUnlockMsg_key".equals(from)) {
                        sendView.setVisibility(View.GONE);
                    }
                    if (editText == null) {
                        if (Logger.debug) {
                            Logger.error("发送输入框mInputEdittext为空了！！！");
                        }
                        return;
                    }
                    // Empty text gets a prompt toast and sends nothing. The layout changes above
                    // still happen in that case.
                    if (StringUtils.isEmpty(editText.getText().toString())) {
                        ToastUtil.show("" + getString(R.string.str_please_enter_the_message_content));
                        return;
                    }

                    if (messageContenFragment != null) {
                        // The text passes through TextProcessor before sending. The partner is
                        // marked as replied in AppPreferences and MessageSentEvent is posted only
                        // when msgBox carries a user.
                        messageContenFragment.sendMessage(TextProcessor.getInstance().process(editText.getText().toString()));
                        AnalyticsUtil.onEvent(mContext, "Client_Send_Messages", "Type", "text_real");

                        if (msgBox != null && msgBox.getUserBase() != null) {

                            AppPreferences.getInstance().addRepliedUser(msgBox.getUserBase().getId());
                            EventBusHelper.getInstance().post(new MessageSentEvent());
                        }

                    }
                    isShowVoice = true;
                }
            }

        } else if (id == R.id.ll_reply_ask_contact || id == R.id.reply_ask_contact_tv) {
            // Logs the interception events, then asks the base activity's judgeServiceByType(1, 7,
            // true, listener) for the service config.
            EventStatistics.getInstance().onEvent("TextReplyIntercept");
            ActivationTracker.onClickEvent(mContext, "chatReplayAndContactWayClick");

            judgeServiceByType(1, 7, true, new Response.Listener<ServiceConfigResponse>() {
                @Override
                public void onResponse(ServiceConfigResponse response) {
                    response.getIsVip();
                }
            });

        } else if (id == R.id.upload_photo_img) {
            // Both WRITE_EXTERNAL_STORAGE and CAMERA must be granted before the picture dialog
            // opens. Otherwise the dispatcher checks all three annotated permissions.
            if (ToastUtil.hasPermission(BaseApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && ToastUtil.hasPermission(BaseApplication.getInstance(), Manifest.permission.CAMERA)) {
                hideSystemSoftInputKeyboard(editText);
                showInsertSinglePictureDialog(new PictureDialog.ImageAddListener() {
                    @Override
                    public void onAddImageFinish(String imagePath, Bitmap bitmap) {
                        // The VIP check runs after a picture is chosen, so a non-VIP user picks an
                        // image and is then sent to jumpBuyService. An empty path sends nothing,
                        // and the catch keeps send errors inside this callback.
                        try {
                            UserBaseBean userBaseBean = HugApplication.getInstance().getCurrentUser();
                            if (userBaseBean != null) { // 判断用户是否为vip用户
                                if (userBaseBean.getIsVipUser() != 1 && !"1".equals(mUid) && !"2".equals(mUid) && !"3".equals(mUid)) {
                                    // 当前用户为非付费用户，引导用户进行充值
                                    EventStatistics.getInstance().onEvent("TextReplyIntercept");
                                    ActivationTracker.onClickEvent(mContext, "chatReplayAndContactWayClick");
                                    jumpBuyService(0, 50);
                                } else {
                                    if (!StringUtils.isEmpty(imagePath)) {
                                        File imageFile = new File(imagePath);
                                        if (Logger.debug) {
                                            Logger.errorWithTag("Test", "上传图片:" + imagePath + ", bitmap " + bitmap + ", exists " + imageFile.exists());
                                        }
                                        if (messageContenFragment != null) {
                                            messageContenFragment.sendImageMessage(imagePath, true);
                                            AnalyticsUtil.onEvent(mContext, "Client_Send_Messages", "Type", "picture_real");

                                            if (msgBox != null && msgBox.getUserBase() != null) {

                                                AppPreferences.getInstance().addRepliedUser(msgBox.getUserBase().getId());
                                                EventBusHelper.getInstance().post(new MessageSentEvent());
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                MessageContentActivityPermissionsDispatcher.needsWithPermissionCheck(this);
            }

        } else if (id == R.id.iv_chat_voice_btn) {
            // Both call icons pass the partner to videoChatLaunchApply: 2 for the voice icon, 1
            // for the video icon.
            videoChatLaunchApply(mUserBase, 2, 3);

        } else if (id == R.id.img_video_chat) {
            videoChatLaunchApply(mUserBase, 1, 3);

        } else if (id == R.id.messsgae_top_right) {
            // The top-right icon only hides messsage_rl when it is visible.
            if (messsage_rl != null && messsage_rl.getVisibility() == View.VISIBLE) {
                messsage_rl.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_content_layout);
        this.mUserBase = (UserBaseBean) getIntent().getSerializableExtra("userBase_key");
        msgBox = (MsgBoxBean) getIntent().getSerializableExtra("msgBox_key");
        iv_chat_voice_btn = findViewById(R.id.iv_chat_voice_btn);
        img_video_chat = findViewById(R.id.img_video_chat);
        messsgae_top_right = findViewById(R.id.messsgae_top_right);
        messsage_rl = findViewById(R.id.messsage_rl);
        iv_chat_voice_btn.setOnClickListener(this);
        messsgae_top_right.setOnClickListener(this);
        // Call icons start hidden. showVoiceBtn and showVideoBtn turn them on with type 1.
        iv_chat_voice_btn.setVisibility(View.GONE);
        img_video_chat.setOnClickListener(this);
        img_video_chat.setVisibility(View.GONE);

        background_head_image = findViewById(R.id.background_head_image);

        // The repeating task starts at once with a 700 ms period; onDestroy cancels it.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }, 0, 700);

        // The action bar fragment comes from message_content_layout. The cast and the calls below
        // assume it is present there.
        fragmentActionBarContainer = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.message_chat_list_action_bar_fragment);
        fragmentActionBarContainer.setBarBackground(R.color.transparent);
        // The back icon hides the keyboard and saves the last message of the QA fragment if one
        // was created, else of the chat fragment, then finishes. onKeyDown does the same saving
        // for the hardware back key.
        fragmentActionBarContainer.setLeftIcon(R.drawable.nav_back_normal, new ActionBarFragment.BackClickListener() {
            @Override
            public void onClick(View view) {
                ActivationTracker.onClickEvent(mContext, "btnBack");
                ActivityUtil.hideSoftInput(editText);
                if (mMessageQaFragment != null) {
                    mMessageQaFragment.saveLastQaMsg();
                } else if (messageContenFragment != null) {
                    messageContenFragment.saveLastMsg();
                }
                finish();
            }
        });

        if (getIntent().hasExtra("from_key")) {
            from = getIntent().getStringExtra("from_key");
        }
        userInfoBtnType = getIntent().getIntExtra("replyType", 0);

        if (mUserBase != null) {
            mUid = mUserBase.getId();
        }
        initTitle();
        // The direct path is taken for partner "1", the adminMessage caller, or
        // receiveNewThing/sendUnlockMsg_key when the AppPreferences message state is 1. Every
        // other start goes through checkUserRelationship, which also registers the gift receiver.
        if ("1".equals(mUid) || "adminMessage".equals(from) || ("receiveNewThing".equals(from) && AppPreferences.getInstance().getMessageState() == 1) || ("sendUnlockMsg_key".equals(from) && AppPreferences.getInstance().getMessageState() == 1)) {
            // This loading dialog is not closed in onCreate. dismissLoadingDialog runs in
            // onFailure and in several onSuccess branches.
            showLoadingDialog("");
            initView();
            // 判断是否需要显示编辑框
            if (editLayout != null && ("recentlyContactActivity".equals(from) || "sendUnlockMsg_key".equals(from) || "receiveNewThing".equals(from) || "1".equals(mUid))) {
                showEditText();
            }
        } else {
            checkUserRelationship();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The generated dispatcher then calls needs, denied or neverAskAgain depending on the
        // grant results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        MessageContentActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs once all three permissions are granted. It is empty, so the user taps the control again
     * after granting.
     */
    @Override
    @NeedsPermission(
            {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void needs() {
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden after super.onDestroy, and unregister errors are ignored.
        // typingStatus is cancelled only if it was created; the repeating timer always is.
        super.onDestroy();
        // Stops the 700 ms task so nothing more is posted to the UI thread after destruction.
        timer.cancel();
        hideSystemSoftInputKeyboard(editText);
        try {
            EventBusHelper.getInstance().unregister(this);
        } catch (Exception e) {
        }
        if (typingStatus != null) {
            typingStatus.cancel();
        }
        // Setting the field to null stops a second unregister attempt. The catch covers the direct
        // onCreate path, where the receiver was never registered and unregisterReceiver throws
        // IllegalArgumentException.
        if (giftReceiver != null) {
            try {
                unregisterReceiver(giftReceiver);
                giftReceiver = null;
            } catch (Exception e) {

            }

        }
    }

    /**
     * Handles ToastEvent from EventBusHelper once initView has registered this activity, and shows
     * its message.
     */
    public void onEventMainThread(ToastEvent event) {
        if (event != null) {
            ToastUtil.show(event.message);
        }
    }

    @Override
    public void onFailure(String url, Throwable e, int status, String message) {
        // Status -99 also sends an app-wide com.base.RESET_LOGIN broadcast carrying the code and
        // message as errorCode_key and errorMsg_key. Every failure then toasts a non-empty
        // message, closes the loading dialog and aborts the request for this url.
        if (status == -99) {
            Intent intent = new Intent("com.base.RESET_LOGIN");
            intent.putExtra("errorCode_key", status);
            intent.putExtra("errorMsg_key", message);
            HugApplication.getInstance().sendBroadcast(intent);
        }

        if (!StringUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }
        dismissLoadingDialog();
        ApiClient.getInstance().abortRequest(this, url);
    }

    @Override
    public void onLoading(String path, long count, long current) {

    }

    @Override
    public void onResponeStart(String path) {

        // The loading dialog shows for the listed paths only. The user-relationship path is
        // skipped once jumpPageChat has set isSwitch, and unlisted paths such as the report path
        // show none.
        if ("/kkhugmsg/kkhugnewUserRelationship".equals(path) && !isSwitch) {
            showLoadingDialog("");
        } else if ("/kkhugmsg/kkhugreplyCall".equals(path)) {
            showLoadingDialog("");
        } else if ("/kkhugspace/kkhugfollow".equals(path)) {
            showLoadingDialog("");
        } else if ("/kkhugspace/kkhugcanFollow".equals(path)) {
            showLoadingDialog("");
        } else if ("/kkhugspace/kkhugdragBlackList".equals(path)) {
            showLoadingDialog("");
        } else if ("/kkhugspace/kkhugcancelBlackList".equals(path)) {
            showLoadingDialog("");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the smiley panel open, back only closes the panel and consumes the key. Otherwise
        // the last message is saved as the action-bar back icon does, and default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (smileyViewLayout != null && smileyViewLayout.getVisibility() == View.VISIBLE) {
                smileyViewLayout.setVisibility(View.GONE);
                return true;
            }
            if (mMessageQaFragment != null) {
                mMessageQaFragment.saveLastQaMsg();
            } else {
                if (messageContenFragment != null) {
                    messageContenFragment.saveLastMsg();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(String path, Object obj) {
        // Routes by request path: this first chain covers relationship and reply-call, and the
        // second chain covers report, block and follow results.
        if ("/kkhugmsg/kkhugnewUserRelationship".equals(path)) {
            if (obj instanceof CheckUserRelationshipResponse) {
                initView();
            }
        } else if ("/kkhugmsg/kkhugreplyCall".equals(path)) {
            ReplyCallResponse mReplyCallResponse = (ReplyCallResponse) obj;
            // getIsSucceed 1 sends the returned content as a message with false as the second
            // argument and hides the bottom bar through showNone. msgCode 2 also opens
            // ServiceDialog. Otherwise the server message is toasted.
            if (mReplyCallResponse.getIsSucceed() == 1) {
                String content = mReplyCallResponse.getContent();
                if (!StringUtils.isEmpty(content)) {
                    messageContenFragment.sendMessage(content, false);
                    showNone();
                }
                if (mReplyCallResponse.getMsgCode() == 2) {
                    ServiceDialog.getInstance().showDialog(getSupportFragmentManager(), MessageContentActivity.this);
                }
            } else {
                ToastUtil.show(mReplyCallResponse.getMsg());
            }
            dismissLoadingDialog();
        }

        if ("/kkhugspace/kkhugreport".equals(path)) {
            if (obj instanceof ReportResponse) {
                // 弹出举报成功dialog
                new ReportDialog().show(getSupportFragmentManager(), "dialog");
            }
        } else if ("/kkhugspace/kkhugdragBlackList".equals(path)) {
            if (obj instanceof DragBlackListResponse) {
                DragBlackListResponse mDragBlackListResponse = (DragBlackListResponse) obj;
                // The block flag follows the result: success sets isBlackList 1, failure sets 0.
                // The record is then stored, so the next showDragBlackListDialog picks the
                // matching dialog.
                ToastUtil.show("" + (mDragBlackListResponse.getIsSucceed() == 1 ? getString(R.string.str_shielding_success) : getString(R.string.str_shielding_fail)));
                if (msgBox != null) {
                    if (mDragBlackListResponse.getIsSucceed() == 1) {
                        msgBox.setIsBlackList(1);
                    } else {
                        msgBox.setIsBlackList(0);
                    }
                    MessageManager.getInstance().updateMsgBox(msgBox);
                }
            }
            dismissLoadingDialog();

        } else if ("/kkhugspace/kkhugcancelBlackList".equals(path)) {
            if (msgBox != null) {
                CancelBlackListResponse mCancelBlackListResponse = (CancelBlackListResponse) obj;
                ToastUtil.show("" + (mCancelBlackListResponse.getIsSucceed() == 1 ? getString(R.string.str_shielding_cancle_suc) : getString(R.string.str_shielding_cancle_fail)));
                // Mirror of the block case: success sets isBlackList 0, failure sets 1.
                if (mCancelBlackListResponse.getIsSucceed() == 1) {
                    msgBox.setIsBlackList(0);
                } else {
                    msgBox.setIsBlackList(1);
                }
                MessageManager.getInstance().updateMsgBox(msgBox);
            }
            dismissLoadingDialog();

        } else if ("/kkhugspace/kkhugcanFollow".equals(path)) {
            if (obj != null && obj instanceof CanFollowResponse) {
                CanFollowResponse mCanFollowResponse = (CanFollowResponse) obj;
                // A successful canFollow response clears isFollow to 0, so setAttentionRequest
                // next sends a FollowRequest.
                if (mCanFollowResponse.getIsSucceed() == 1 && msgBox != null) {
                    ToastUtil.show(mCanFollowResponse.getMsg());
                    if (msgBox != null) {
                        msgBox.setIsFollow(0);
                        MessageManager.getInstance().updateMsgBox(msgBox);
                    }
                }
            }
            dismissLoadingDialog();

        } else if ("/kkhugspace/kkhugfollow".equals(path)) {
            if (obj instanceof FollowResponse) {
                FollowResponse followResponse = (FollowResponse) obj;
                // A successful follow sets isFollow 1; a failure leaves the flag as it was.
                if (followResponse.getIsSucceed() == 1) {
                    ToastUtil.show("" + getString(R.string.str_focus_on_success));
                    if (msgBox != null) {
                        msgBox.setIsFollow(1);
                        MessageManager.getInstance().updateMsgBox(msgBox);
                    }
                }
            }
            dismissLoadingDialog();

        }
        // abortRequest runs for every path, including paths that no branch matched.
        ApiClient.getInstance().abortRequest(this, path);
    }

    /**
     * 设置关注请求
     */
    public void setAttentionRequest() {

        // isFollow 1 sends a CanFollowRequest, any other value sends a FollowRequest, and
        // onSuccess flips the flag. Nothing is sent unless both msgBox and the partner are
        // present.
        if (msgBox != null && mUserBase != null) {
            if (msgBox.getIsFollow() == 1) {
                ActivationTracker.onClickEvent(mContext, "unAttentionOppositeSideClick");
                CanFollowRequest canFollowRequest = new CanFollowRequest(mUserBase.getId());
                ApiClient.getInstance().canFollow(canFollowRequest, CanFollowResponse.class, this);
            } else {
                ActivationTracker.onClickEvent(mContext, "attentionOppositeSideClick");
                FollowRequest followRequest = new FollowRequest(mUserBase.getId());
                ApiClient.getInstance().follow(followRequest, FollowResponse.class, this);
            }
        }
    }

    /**
     * 设置标题
     */
    public void setBarTitle(boolean isOtherTyping) {
        // True puts the other-party-typing string in the title. False restores the nickname, and
        // keeps the current title when the nickname is empty.
        if (mUserBase != null) {
            if (fragmentActionBarContainer != null) {
                if (isOtherTyping) {
                    fragmentActionBarContainer.setTitle(getString(R.string.str_the_other_party_is_ing));
                } else {
                    String tempTitle = mUserBase.getNickName();
                    if (!StringUtils.isEmpty(tempTitle)) {
                        fragmentActionBarContainer.setTitle(tempTitle);
                    }
                }
            }
        }

    }

    public void hideSmileyView() {
        // isShown also requires every parent to be visible, so a panel inside a hidden bar is left
        // as it is.
        if (smileyViewLayout != null && smileyViewLayout.isShown()) {
            smileyViewLayout.setVisibility(View.GONE);
        }
    }

    public void showBottleSendHint(String hint) {
        // A non-null replyBtn is taken to mean all three reply views exist, since initTitle binds
        // them together.
        if (replyBtn != null) {
            replyBtn.setVisibility(View.GONE);
            replyVipIcon.setVisibility(View.GONE);
            replyBtnLl.setVisibility(View.GONE);
        }
        if (editLayout != null) {
            editLayout.setVisibility(View.VISIBLE);
        }
        if (smileyViewLayout != null) {
            smileyViewLayout.setVisibility(View.GONE);
        }
        hideSystemSoftInputKeyboard(editText);
        // The hint view is looked up on each call. An empty hint keeps its existing text, and the
        // other show* methods never hide it.
        TextView bottle_send_hint_tv = findViewById(R.id.bottle_send_hint_tv);
        if (!StringUtils.isEmpty(hint)) {
            bottle_send_hint_tv.setText(hint);
        }
        bottle_send_hint_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Edit bar with no reply group and no waiting hint; the smiley panel is left as it is.
     */
    public void showEditText() {
        if (replyBtn != null) {
            replyBtn.setVisibility(View.GONE);
            replyVipIcon.setVisibility(View.GONE);
            replyBtnLl.setVisibility(View.GONE);
        }
        if (editLayout != null) {
            editLayout.setVisibility(View.VISIBLE);
        }
        if (tv_waiting_hint != null) {
            tv_waiting_hint.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole bottom input: reply group, edit bar, smiley panel and waiting hint.
     * onSuccess calls it after a reply-call sends content.
     */
    public void showNone() {
        if (replyBtn != null) {
            replyBtn.setVisibility(View.GONE);
            replyVipIcon.setVisibility(View.GONE);
            replyBtnLl.setVisibility(View.GONE);
        }
        if (editLayout != null) {
            editLayout.setVisibility(View.GONE);
        }
        if (smileyViewLayout != null) {
            smileyViewLayout.setVisibility(View.GONE);
        }
        if (tv_waiting_hint != null) {
            tv_waiting_hint.setVisibility(View.GONE);
        }
    }

    @Override
    @OnShowRationale(
            {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showRationale(final PermissionRequest request) {
        // Goes straight to the system request without showing an explanation.
        request.proceed();
    }

    public void showReplyBtn(String desc, String buttonName) {

        // Shows the reply group above the edit bar with the VIP icon hidden; the button text stays
        // as it was.
        if (replyBtn != null) {
            replyBtn.setVisibility(View.VISIBLE);
            replyVipIcon.setVisibility(View.GONE);
            replyBtnLl.setVisibility(View.VISIBLE);
        }
        if (editLayout != null) {
            editLayout.setVisibility(View.VISIBLE);
        }
        if (smileyViewLayout != null) {
            smileyViewLayout.setVisibility(View.GONE);
        }
        if (tv_waiting_hint != null) {
            tv_waiting_hint.setVisibility(View.GONE);
        }
    }

    public void showReplyIntroduceSelfBtn() {
        if (replyBtn != null) {
            // Puts the introduce-self text on the reply button and hides the edit bar and smiley
            // panel; the waiting hint is left as it was.
            replyBtn.setText(R.string.str_reply_introduce_self);
            replyBtn.setVisibility(View.VISIBLE);
            replyVipIcon.setVisibility(View.GONE);
            replyBtnLl.setVisibility(View.VISIBLE);
        }
        if (editLayout != null) {
            editLayout.setVisibility(View.GONE);
        }
        if (smileyViewLayout != null) {
            smileyViewLayout.setVisibility(View.GONE);
        }
    }

    public void showVideoBtn(int type) {
        if (img_video_chat != null) {
            // Type 1 shows the video call icon and any other value hides it; showVoiceBtn uses the
            // same rule.
            if (type == 1) {
                img_video_chat.setVisibility(View.VISIBLE);
            } else {
                img_video_chat.setVisibility(View.GONE);
            }
        }
    }

    public void showVoiceBtn(int type) {
        if (iv_chat_voice_btn != null) {
            if (type == 1) {
                iv_chat_voice_btn.setVisibility(View.VISIBLE);
            } else {
                iv_chat_voice_btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Edit bar with the waiting hint shown, and the reply group and smiley panel hidden.
     */
    public void showWaiting() {
        if (replyBtn != null) {
            replyBtn.setVisibility(View.GONE);
            replyVipIcon.setVisibility(View.GONE);
            replyBtnLl.setVisibility(View.GONE);
        }
        if (editLayout != null) {
            editLayout.setVisibility(View.VISIBLE);
        }
        if (smileyViewLayout != null) {
            smileyViewLayout.setVisibility(View.GONE);
        }
        if (tv_waiting_hint != null) {
            tv_waiting_hint.setVisibility(View.VISIBLE);
        }
    }

    private void hideSystemSoftInputKeyboard(EditText et) {
        // Disabling transcript mode stops the list from jumping to the bottom while the keyboard
        // closes. The text-mode paths turn TRANSCRIPT_MODE_ALWAYS_SCROLL back on.
        if (messageContenFragment != null) {
            ListView msgListView = messageContenFragment.getmListView();
            if (msgListView != null) {
                msgListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
            }
        }
        ActivityUtil.hideSoftInput(et);
    }

    /**
     * Sends a finished recording using the file path and duration carried by the event. The VIP
     * check runs again here, so a non-VIP user's recording is not sent. When dismissDialog is set,
     * the voiceDialog created in the touch listener is closed first.
     */
    public void onEventMainThread(VoiceRecordEvent event) {
        UserBaseBean userBaseBean = HugApplication.getInstance().getCurrentUser();
        if (userBaseBean != null) { // 判断用户是否为vip用户
            if (userBaseBean.getIsVipUser() != 1 && !"1".equals(mUid) && !"2".equals(mUid) && !"3".equals(mUid)) {
                // 当前用户为非付费用户，引导用户进行充值
                EventStatistics.getInstance().onEvent("TextReplyIntercept");
                ActivationTracker.onClickEvent(mContext, "chatReplayAndContactWayClick");
                jumpBuyService(0, 50);
            } else {
                if (event != null) {
                    if (event.dismissDialog) {
                        voiceDialog.dismiss();
                    }
                    File file = new File(event.filePath);
                    if (messageContenFragment != null) {
                        messageContenFragment.sendVoiceMessage(file, event.duration);
                        AnalyticsUtil.onEvent(mContext, "Client_Send_Messages", "Type", "voice_real");
                        UserBaseBean currentUser = HugApplication.getInstance().getCurrentUser();
                        if (currentUser != null) {
                            ReplyBean reply = ActivityUtil.getReplyBean();
                            if (reply != null) {
                                if (currentUser.getGender() == 1) {
                                    if (TextUtils.isEmpty(reply.getVoiceUrl()) && reply.getSendMessageVoice() == 1) {
                                        ActivationTracker.onClickEvent(mContext, "writtenLetterSuccess");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void onEventMainThread(PendingActionEvent event) {
        // Runs the action carried by the event on the main thread.
        if (event != null) {
            event.execute();
        }
    }

    public void onEventMainThread(KeyboardHideEvent event) {
        // Hides the keyboard when the event asks for it, once editText is bound.
        if (event != null && event.isHide()) {
            if (editText != null) {
                hideSystemSoftInputKeyboard(editText);
            }
        }
    }

    /**
     * Any CloseEvent finishes this screen without the last-message saving done by the back paths.
     */
    public void onEventMainThread(CloseEvent event) {
        finish();
    }

    /**
     * Called after a never-ask-again denial; nothing is shown.
     */
    @Override
    @OnNeverAskAgain(
            {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void neverAskAgain() {
    }

    /**
     * False until jumpPageChat sets it. onResponeStart reads it to skip the loading dialog for the
     * relationship request.
     */
    private boolean isSwitch = false;
}
