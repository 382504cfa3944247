package com.draralor.model.bean;

import java.io.Serializable;

/**
 * One chat message record: sender, receiver, type (1 text, 2 voice, 3 image, 4 greeting, 5 gift,
 * 6 call note) and content (the text, or the file address of a voice or image).
 */
public class MessageBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String fromId;
    private String toId;
    private int msgType;
    private String content;
    private long time;

    public String getId() { return id; }
    public String getFromId() { return fromId; }
    public String getToId() { return toId; }
    public int getMsgType() { return msgType; }
    public String getContent() { return content; }
    public long getTime() { return time; }
}
