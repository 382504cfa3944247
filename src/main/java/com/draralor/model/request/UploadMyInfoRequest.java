/*
 * Holds profile changes in private fields that are filled only through setters. The class has no
 * getters, so the values leave the object only through code that reads the fields directly. A
 * caller creates one, calls the setters for the fields it wants to change and passes the object
 * on. Setters may be called in any order and more than once, and the last value set wins.
 */
package com.draralor.model.request;

import com.draralor.model.bean.AreaBean;
import java.util.ArrayList;

/**
 * Changes fields of my profile; fields left null stay as they are.
 */
public class UploadMyInfoRequest {
    /**
     * The area is sent as one whole AreaBean object, not as separate id or name strings.
     */
    private AreaBean area;
    private String nickName;
    /**
     * Height and weight are text, not numbers, so nothing here checks a unit or a range.
     */
    private String height;
    private String weight;
    private String monologue;
    private String bloodType;
    private String charm;
    private String childStatus;
    private String diploma;
    private String houseStatus;
    private String income;
    private String maritalStatus;
    private String parentsLiveWith;
    private String premaritalSex;
    private String role;
    private String work;
    private String yiDiLian;
    private String iLikeType;
    /**
     * This is the only field that holds a collection: a list of Integer values.
     */
    private ArrayList<Integer> listDisposition;

    public void setArea(AreaBean area) {
        this.area = area;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setMonologue(String monologue) {
        this.monologue = monologue;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }

    public void setChildStatus(String childStatus) {
        this.childStatus = childStatus;
    }

    public void setDiploma(String diploma) {
        this.diploma = diploma;
    }

    public void setHouseStatus(String houseStatus) {
        this.houseStatus = houseStatus;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setParentsLiveWith(String parentsLiveWith) {
        this.parentsLiveWith = parentsLiveWith;
    }

    public void setPremaritalSex(String premaritalSex) {
        this.premaritalSex = premaritalSex;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public void setYiDiLian(String yiDiLian) {
        this.yiDiLian = yiDiLian;
    }

    /**
     * The setter is spelled setiLikeType, with a lower-case i, to match the field name iLikeType
     * as it stands.
     */
    public void setiLikeType(String iLikeType) {
        this.iLikeType = iLikeType;
    }

    /**
     * Stores the list the caller passed, not a copy, so any later change the caller makes to that
     * list also shows in the request.
     */
    public void setListDisposition(ArrayList<Integer> listDisposition) {
        this.listDisposition = listDisposition;
    }
}
