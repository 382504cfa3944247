/*
 * Loads up to PAGE_SIZE messages with the user from the intent's "userBase_key" extra and shows
 * them in a ListView, aligned by who sent them. Every request's answer comes back to this fragment
 * as a ResponseCallback, and onSuccess tells the answers apart by type. A message list replaces
 * the shown messages, a gift list opens a dialog, and any other BaseResponse is a send result
 * that, on success, reloads the list. Voice playback, follow, block, the loading dialog and
 * clearing the input are done by MessageContentActivity, so this fragment only works inside that
 * activity.
 */
package com.draralor.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.base.common.net.ResponseCallback;
import com.base.util.Logger;
import com.base.util.ToastUtil;
import com.draralor.R;
import com.draralor.api.ApiClient;
import com.draralor.event.MessageSentEvent;
import com.draralor.model.bean.MessageBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.request.ChatSendImageRequest;
import com.draralor.model.request.GetMsgListRequest;
import com.draralor.model.request.SendGiftRequest;
import com.draralor.model.request.SendMsgRequest;
import com.draralor.model.request.SendVoiceMsgRequest;
import com.draralor.model.response.BaseResponse;
import com.draralor.model.response.GetGiftsResponse;
import com.draralor.model.response.GetMsgListResponse;
import com.draralor.model.response.ReturnMsgResponse;
import com.draralor.model.response.SendGiftResponse;
import com.draralor.model.response.SendMsgResponse;
import com.draralor.model.response.SendVoiceMsgResponse;
import com.draralor.ui.activity.MessageContentActivity;
import com.draralor.util.EventBusHelper;
import com.draralor.widget.dialog.ConfirmDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat with one user (the screen's "userBase_key"): the messages kept on the server, sending
 * text, voice, photos and gifts, and the follow and block buttons. A voice message plays on tap.
 */
public class MessageContenFragment extends Fragment implements ResponseCallback {
    /**
     * Only page 1 of this size is requested, so messages beyond the first 100 the server returns
     * are not shown.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * These message types show a placeholder string in the row; any other type shows its content
     * as text.
     */
    private static final int VOICE = 2;
    private static final int IMAGE = 3;
    private ListView mListView;
    private final List<MessageBean> messages = new ArrayList<>();
    private UserBaseBean user;
    /**
     * Set for the pending text send and read when its SendMsgResponse arrives; a second send
     * before the first answer overwrites it.
     */
    private boolean clearInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_conten_fragment, container, false);
        user = (UserBaseBean) requireActivity().getIntent().getSerializableExtra("userBase_key");
        mListView = view.findViewById(R.id.list_view);
        mListView.setAdapter(new ArrayAdapter<MessageBean>(requireContext(), android.R.layout.simple_list_item_1, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                MessageBean m = getItem(position);
                // A row counts as mine when its sender id is not the other user's id, and with no
                // user every row is mine. Example: a fromId equal to the user's id aligns the row
                // to the start.
                boolean mine = user == null || !user.getId().equals(m.getFromId());
                row.setGravity(mine ? Gravity.END : Gravity.START);
                row.setText(m.getMsgType() == VOICE ? getString(R.string.str_msg_voice)
                        : m.getMsgType() == IMAGE ? getString(R.string.str_msg_image) : m.getContent());
                return row;
            }
        });
        mListView.setOnItemClickListener((parent, v, position, id) -> {
            MessageBean m = messages.get(position);
            if (m.getMsgType() == VOICE) {
                // For a voice message, the message content is what the activity's play receives.
                chat().play(m.getContent());
            }
        });
        view.findViewById(R.id.tv_voice_follow).setOnClickListener(v -> chat().setAttentionRequest());
        view.findViewById(R.id.dialog_block_ll).setOnClickListener(v -> chat().showDragBlackListDialog());
        view.findViewById(R.id.iv_message_content_gift).setOnClickListener(
                v -> ApiClient.getInstance().getGifts(GetGiftsResponse.class, this));
        // Loading starts before the view is returned; an answer that arrives after the fragment is
        // detached is dropped in onSuccess.
        loadMessages();
        return view;
    }

    private MessageContentActivity chat() {
        return (MessageContentActivity) requireActivity();
    }

    private String userId() {
        return user == null ? null : user.getId();
    }

    public ListView getmListView() {
        return mListView;
    }

    private void loadMessages() {
        ApiClient.getInstance().getMsgList(new GetMsgListRequest(userId(), 1, PAGE_SIZE), GetMsgListResponse.class, this);
    }

    /** Sends typed or picked text; the input box is cleared once it is sent. */
    public void sendMessage(String content) {
        sendMessage(content, true);
    }

    /** Sends a text; clearInput empties the screen's input box once it is sent. */
    public void sendMessage(String content, boolean clearInput) {
        this.clearInput = clearInput;
        ApiClient.getInstance().sendMsg(new SendMsgRequest(userId(), content), SendMsgResponse.class, this);
    }

    /** Sends a recorded voice message of the given length in seconds. */
    public void sendVoiceMessage(File file, int duration) {
        try {
            // The stream is handed to the request. A missing file is only logged, with its
            // duration, and no loading dialog is shown for voice.
            ApiClient.getInstance().sendVoiceMsg(new SendVoiceMsgRequest(userId(), new FileInputStream(file)),
                    SendVoiceMsgResponse.class, this);
        } catch (FileNotFoundException e) {
            Logger.error("no voice file " + file + " (" + duration + "s)");
        }
    }

    /** Sends a photo; showLoading shows the loading dialog while it uploads. */
    public void sendImageMessage(String imagePath, boolean showLoading) {
        try {
            ApiClient.getInstance().sendImg(new ChatSendImageRequest(userId(), new FileInputStream(imagePath)),
                    ReturnMsgResponse.class, this);
            // The dialog is shown only after the request has been issued; it is dismissed in the
            // send branch of onSuccess or in onFailure.
            if (showLoading) {
                chat().showLoadingDialog("");
            }
        } catch (FileNotFoundException e) {
            Logger.error("no image file " + imagePath);
        }
    }

    /** Leaving the chat: the message box reloads its last message and unread count from the server. */
    public void saveLastMsg() {
        // The event is posted only when messages were loaded, so leaving an empty chat leaves the
        // message box as it is.
        if (!messages.isEmpty()) {
            EventBusHelper.getInstance().post(new MessageSentEvent());
        }
    }

    private void showGifts(final List<GetGiftsResponse.Gift> gifts) {
        String[] names = new String[gifts.size()];
        for (int i = 0; i < names.length; i++) {
            // Each entry is built from str_gift_price with the gift's name and price, in the same
            // order as gifts.
            names[i] = getString(R.string.str_gift_price, gifts.get(i).getName(), gifts.get(i).getPrice());
        }
        // The tapped index maps back into the captured gifts list, and one unit of that gift is
        // sent; value is not read.
        ConfirmDialog.newListDialog(8, names, (location, value) -> ApiClient.getInstance().sendGift(
                new SendGiftRequest(userId(), gifts.get(location).getGiftId(), 1), SendGiftResponse.class, this))
                .showDialog(getParentFragmentManager());
    }

    @Override
    public void onResponeStart(String path) {
    }

    @Override
    public void onLoading(String path, long count, long current) {
    }

    @Override
    public void onSuccess(String path, Object obj) {
        // Callbacks can arrive after the fragment is removed, and requireActivity and getString
        // would throw then.
        if (!isAdded()) {
            return;
        }
        // The list and gift answers are checked before the generic BaseResponse branch, so they
        // are never taken for send results.
        if (obj instanceof GetMsgListResponse) {
            // The list is replaced, not appended to, because each load asks for page 1 again.
            messages.clear();
            if (((GetMsgListResponse) obj).getListMsg() != null) {
                messages.addAll(((GetMsgListResponse) obj).getListMsg());
            }
            ((ArrayAdapter<?>) mListView.getAdapter()).notifyDataSetChanged();
        } else if (obj instanceof GetGiftsResponse) {
            if (((GetGiftsResponse) obj).getListGift() != null) {
                showGifts(((GetGiftsResponse) obj).getListGift());
            }
        } else if (obj instanceof BaseResponse) {
            // A message, voice, photo or gift was sent (or refused with the server's reason).
            chat().dismissLoadingDialog();
            BaseResponse response = (BaseResponse) obj;
            // A refused send shows the server's reason and skips the reload.
            if (response.getIsSucceed() != 1) {
                ToastUtil.show(response.getMsg());
                return;
            }
            // The input is cleared only after a successful text send that asked for it, not after
            // a voice, photo or gift send.
            if (obj instanceof SendMsgResponse && clearInput) {
                chat().clearEditText();
            }
            // The whole page is reloaded, so the sent item appears as the server lists it.
            loadMessages();
        }
    }

    @Override
    public void onFailure(String path, Throwable e, int status, String message) {
        // Failures that arrive after the fragment is detached are ignored.
        if (isAdded()) {
            chat().dismissLoadingDialog();
            ToastUtil.show(message);
        }
    }
}
