package com.draralor.model.bean;

/**
 * Message-dialog settings for paying male users.
 */
public class PayMaleBean {
    private int msgDialogNum;
    private Object moreMsgDialogCfg;

    public int getMsgDialogNum() { return msgDialogNum; }
    public Object getMoreMsgDialogCfg() { return moreMsgDialogCfg; }
}
