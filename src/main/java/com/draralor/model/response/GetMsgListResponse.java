/*
 * Wraps a chat's messages as MessageBean entries below the inherited outcome fields; the list
 * stays null until filled.
 */
package com.draralor.model.response;

import com.draralor.model.bean.MessageBean;

import java.util.List;

/**
 * The messages of a chat.
 */
public class GetMsgListResponse extends BaseResponse {
    private List<MessageBean> listMsg;

    public List<MessageBean> getListMsg() {
        return listMsg;
    }
}
