/*
 * Holds the user fields that lists, pushes and chats share: id, nickname, gender, age, head image,
 * area, height, income, VIP flag, a button type, a greeting flag and a video. It is Serializable,
 * and UserBean extends it for the signed-in user.
 */
package com.draralor.model.bean;

import java.io.Serializable;

/**
 * A user as lists, pushes and chats show it: id, nickname, gender, age, head image and area.
 */
public class UserBaseBean implements Serializable {
    /**
     * Fixed at 1, so serialized users stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String nickName;
    private int gender;
    private int age;
    private ImageBean image;
    private AreaBean area;
    /**
     * Height and income are kept as text, not numbers, so any format the data carries is passed
     * through unchanged.
     */
    private String height;
    private String income;
    private int isVipUser;
    private int vvBtnType;
    /**
     * A boolean here, while SearchBean keeps its greeting state as the int isSayHello; code moving
     * between the two must convert.
     */
    private boolean sayHello;
    private UserVideoBean videoView;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public int getGender() { return gender; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public ImageBean getImage() { return image; }
    public void setImage(ImageBean image) { this.image = image; }
    public AreaBean getArea() { return area; }
    public void setArea(AreaBean area) { this.area = area; }
    public String getHeight() { return height; }
    public String getIncome() { return income; }
    public int getIsVipUser() { return isVipUser; }
    /**
     * Gender, height, income, vvBtnType and videoView have no setters; id, nickname, age, image,
     * area, VIP flag and sayHello do.
     */
    public void setIsVipUser(int isVipUser) { this.isVipUser = isVipUser; }
    public int getVvBtnType() { return vvBtnType; }
    public boolean isSayHello() { return sayHello; }
    public void setSayHello(boolean sayHello) { this.sayHello = sayHello; }
    public UserVideoBean getVideoView() { return videoView; }
}
