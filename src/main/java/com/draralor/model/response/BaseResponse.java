package com.draralor.model.response;

/**
 * Common part of every server answer: the outcome flag (1 = done), an error type and a message.
 */
public class BaseResponse {
    private int isSucceed;
    private int errType;
    private String msg;

    public int getIsSucceed() {
        return isSucceed;
    }

    public int getErrType() {
        return errType;
    }

    public String getMsg() {
        return msg;
    }
}
