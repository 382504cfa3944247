/*
 * Message-box entry that MessageManager stores whole as Gson JSON keyed by id. It also copies uid,
 * itemType and unreadCount into columns for filtering and totals. After reading, only the
 * blacklist and follow flags change, and updateMsgBox writes them back in place.
 */
package com.draralor.model.bean;

import java.io.Serializable;

/**
 * One conversation of the message box with its other user; uid "1" is the administrator.
 */
public class MsgBoxBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String uid;
    private UserBaseBean userBase;
    /**
     * MessageManager counts and pages entries of item type 2 as conversations with users.
     */
    private int itemType;
    private int isShowMsgGuide;
    private int replyType;
    private int isBlackList;
    private int isFollow;
    private String lastMsg;
    private long time;
    /**
     * MessageManager finds this value in the Gson tree by the name unreadCount. Renaming the field
     * makes every stored unread count 0.
     */
    private int unreadCount;

    public String getId() { return id; }
    public String getUid() { return uid; }
    public UserBaseBean getUserBase() { return userBase; }
    public int getItemType() { return itemType; }
    public int getIsShowMsgGuide() { return isShowMsgGuide; }
    public int getReplyType() { return replyType; }
    public int getIsBlackList() { return isBlackList; }
    public void setIsBlackList(int isBlackList) { this.isBlackList = isBlackList; }
    public int getIsFollow() { return isFollow; }
    public void setIsFollow(int isFollow) { this.isFollow = isFollow; }
    public String getLastMsg() { return lastMsg; }
    public long getTime() { return time; }
    public int getUnreadCount() { return unreadCount; }
}
