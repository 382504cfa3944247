package com.draralor.model.response;

import com.draralor.model.bean.MsgBoxBean;
import java.util.ArrayList;

/**
 * One page of message boxes with the sync markers and the users in voice chat.
 */
public class GetMsgBoxListResponse extends BaseResponse {
    private ArrayList<MsgBoxBean> listMsgBox;
    private String lastTime;
    private String lastMsgBoxId;
    private ArrayList<String> voiceChatUsers;

    public ArrayList<MsgBoxBean> getListMsgBox() {
        return listMsgBox;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getLastMsgBoxId() {
        return lastMsgBoxId;
    }

    public ArrayList<String> getVoiceChatUsers() {
        return voiceChatUsers;
    }
}
