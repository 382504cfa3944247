package com.draralor.model.request;

/**
 * Deletes a message box (or one message of it) on the server.
 */
public class DeleteMsgRequest {
    private String type;
    private String msgBoxId;
    private String msgId;

    public DeleteMsgRequest(String type, String msgBoxId, String msgId) {
        this.type = type;
        this.msgBoxId = msgBoxId;
        this.msgId = msgId;
    }
}
