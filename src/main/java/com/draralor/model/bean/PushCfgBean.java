package com.draralor.model.bean;

/**
 * Push settings of the config answer: switches and polling intervals.
 */
public class PushCfgBean {
    private int isOpen;
    private int isOpenGT;
    private int loopTime;
    private int bgLoopTime;
    private int videoLoopTime;

    public int getIsOpen() { return isOpen; }
    public int getIsOpenGT() { return isOpenGT; }
    public int getLoopTime() { return loopTime; }
    public int getBgLoopTime() { return bgLoopTime; }
    public int getVideoLoopTime() { return videoLoopTime; }
}
