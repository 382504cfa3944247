/*
 * Serializable video entry with its owner's base data, a layer flag and a praise count and state.
 * Only the praise count and state can be changed after reading.
 */
package com.draralor.model.bean;

import java.io.Serializable;

/**
 * A private video of the online-video list with its owner and praise state.
 */
public class OnlinePrivateBean implements Serializable {
    /**
     * Fixed explicitly, so adding fields does not stop earlier serialized copies from reading.
     * Changing this value does.
     */
    private static final long serialVersionUID = 1L;

    private UserBaseBean userView;
    private int layerFlag;
    private int praiseCount;
    private int isPraise;

    public UserBaseBean getUserView() { return userView; }
    public int getLayerFlag() { return layerFlag; }
    public int getPraiseCount() { return praiseCount; }
    public void setPraiseCount(int praiseCount) { this.praiseCount = praiseCount; }
    public int getIsPraise() { return isPraise; }
    public void setIsPraise(int isPraise) { this.isPraise = isPraise; }
}
