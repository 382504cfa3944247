package com.draralor.model.bean;

import java.util.ArrayList;

/**
 * One search result: the user, their labels and image count, and whether I greeted or follow them.
 */
public class SearchBean {
    private UserBaseBean userBase;
    private ArrayList<String> listLabel;
    private int imgCount;
    private int isSayHello;
    private int isFollow;

    public UserBaseBean getUserBase() { return userBase; }
    public ArrayList<String> getListLabel() { return listLabel; }
    public int getImgCount() { return imgCount; }
    public int getIsSayHello() { return isSayHello; }
    public void setIsSayHello(int isSayHello) { this.isSayHello = isSayHello; }
    public int getIsFollow() { return isFollow; }
    public void setIsFollow(int isFollow) { this.isFollow = isFollow; }
}
