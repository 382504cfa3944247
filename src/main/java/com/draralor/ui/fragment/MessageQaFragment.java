/*
 * Lists questions fetched from the server and sends the tapped one as a message to the user whose
 * id was passed to newInstance as "uid". Both the fetch and each send answer arrive at onSuccess,
 * which tells them apart by response type. A successful send sets the sent flag, which
 * saveLastQaMsg checks when the chat is left. The fragment is meant to be built through
 * newInstance, because requireArguments throws when no arguments were set.
 */
package com.draralor.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.base.common.net.ResponseCallback;
import com.base.util.ToastUtil;
import com.draralor.api.ApiClient;
import com.draralor.event.MessageSentEvent;
import com.draralor.model.request.GetMsgQARequest;
import com.draralor.model.request.SendMsgAnswerRequest;
import com.draralor.model.response.BaseResponse;
import com.draralor.model.response.GetMsgQAResponse;
import com.draralor.model.response.SendMsgAnswerResponse;
import com.draralor.util.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions one can send a user to start a chat; a tapped question is sent to that user.
 */
public class MessageQaFragment extends Fragment implements ResponseCallback {
    private final List<String> questions = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Becomes true after any successful send and is never reset here.
     */
    private boolean sent;

    public static MessageQaFragment newInstance(String uid) {
        MessageQaFragment f = new MessageQaFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(requireContext());
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, questions);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> ApiClient.getInstance().sendMsgAnswer(
                new SendMsgAnswerRequest(requireArguments().getString("uid"), questions.get(position)),
                SendMsgAnswerResponse.class, this));
        // Fetched again on every view creation; the answer replaces the question list.
        ApiClient.getInstance().getMsgQA(new GetMsgQARequest(), GetMsgQAResponse.class, this);
        return list;
    }

    /** Leaving the chat after a question was sent: the message box reloads it from the server. */
    public void saveLastQaMsg() {
        if (sent) {
            EventBusHelper.getInstance().post(new MessageSentEvent());
        }
    }

    @Override
    public void onResponeStart(String path) {
    }

    @Override
    public void onLoading(String path, long count, long current) {
    }

    @Override
    public void onSuccess(String path, Object obj) {
        if (obj instanceof GetMsgQAResponse && ((GetMsgQAResponse) obj).getListQA() != null) {
            // The list is cleared first, so a recreated view does not show questions twice; an
            // answer with a null list leaves the old questions in place.
            questions.clear();
            for (GetMsgQAResponse.QA qa : ((GetMsgQAResponse) obj).getListQA()) {
                questions.add(qa.getQuestion());
            }
            adapter.notifyDataSetChanged();
        } else if (obj instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) obj;
            // An isSucceed of 1 marks a sent question; any other value only shows the server's
            // message.
            if (response.getIsSucceed() == 1) {
                sent = true;
            } else {
                ToastUtil.show(response.getMsg());
            }
        }
    }

    @Override
    public void onFailure(String path, Throwable e, int status, String message) {
        // A failure of either request only shows its message; sent stays as it was.
        ToastUtil.show(message);
    }
}
