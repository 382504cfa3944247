/*
 * Extends UserBaseBean with the signed-in user's account and password, mobile, balances, follow
 * count, VIP end time and a long set of profile fields. Diamonds, follow count, monologue and
 * disposition list have setters; the rest are read-only here. It declares no serialVersionUID of
 * its own, so Java serialization computes one from the class, and adding or removing fields
 * changes it.
 */
package com.draralor.model.bean;

import java.util.ArrayList;

/**
 * The signed-in user with the profile fields of the my-space and profile-editing screens.
 */
public class UserBean extends UserBaseBean {
    private String account;
    private String password;
    private String mobile;
    private int isVerifyIdentity;
    private int beanCurrencyCount;
    /**
     * The user's diamond balance; unlike ServiceConfigBean's diamondCount, which is what one
     * product gives, this one has a setter for updating the balance in place.
     */
    private int diamondCount;
    /**
     * A long, unlike the int counts beside it.
     */
    private long followNum;
    private String vipEndTime;
    private String nameState;
    private String monologue;
    private ArrayList<String> listDisposition;
    private MatcherInfoBean matcherInfo;
    /**
     * The only profile detail kept as an int; the other profile answers below are strings.
     */
    private int bloodType;
    private String charm;
    private String childStatus;
    private String diploma;
    private String houseStatus;
    private String maritalStatus;
    private String parentsLiveWith;
    private String premaritalSex;
    private String role;
    private String weight;
    private String work;
    private String yiDiLian;
    private String iLikeType;

    public String getAccount() { return account; }
    public String getPassword() { return password; }
    public String getMobile() { return mobile; }
    public int getIsVerifyIdentity() { return isVerifyIdentity; }
    public int getBeanCurrencyCount() { return beanCurrencyCount; }
    public int getDiamondCount() { return diamondCount; }
    public void setDiamondCount(int diamondCount) { this.diamondCount = diamondCount; }
    public long getFollowNum() { return followNum; }
    public void setFollowNum(long followNum) { this.followNum = followNum; }
    public String getVipEndTime() { return vipEndTime; }
    public String getNameState() { return nameState; }
    public String getMonologue() { return monologue; }
    public void setMonologue(String monologue) { this.monologue = monologue; }
    public ArrayList<String> getListDisposition() { return listDisposition; }
    /**
     * Stores the given list itself, so later changes to that list show through this getter.
     */
    public void setListDisposition(ArrayList<String> listDisposition) {
        this.listDisposition = listDisposition;
    }
    public MatcherInfoBean getMatcherInfo() { return matcherInfo; }
    public int getBloodType() { return bloodType; }
    public String getCharm() { return charm; }
    public String getChildStatus() { return childStatus; }
    public String getDiploma() { return diploma; }
    public String getHouseStatus() { return houseStatus; }
    public String getMaritalStatus() { return maritalStatus; }
    public String getParentsLiveWith() { return parentsLiveWith; }
    public String getPremaritalSex() { return premaritalSex; }
    public String getRole() { return role; }
    public String getWeight() { return weight; }
    public String getWork() { return work; }
    public String getYiDiLian() { return yiDiLian; }
    /**
     * The getter keeps the field's lowercase i right after get.
     */
    public String getiLikeType() { return iLikeType; }
}
