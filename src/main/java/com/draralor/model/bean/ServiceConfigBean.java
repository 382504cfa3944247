/*
 * Describes one product of the buying screens: ids, price and unit, day and diamond counts,
 * recommend and subscribe flags with their texts, and a selection flag. It is Serializable, and
 * every field but isSelect has a getter alone.
 */
package com.draralor.model.bean;

import java.io.Serializable;

/**
 * One product (VIP plan or diamond pack) of the buying screens.
 */
public class ServiceConfigBean implements Serializable {
    /**
     * Fixed at 1, so Java serialization keeps reading stored copies after compatible field changes
     * instead of computing a new id.
     */
    private static final long serialVersionUID = 1L;

    private String serviceId;
    private String productId;
    private float amount;
    private String amountUnit;
    private int dayCount;
    private int diamondCount;
    private int givingDiamondCount;
    private int isRecommend;
    private String recommendDesc;
    private String secondDesc;
    private String serviceDesc;
    private int isSubscribe;
    private String subscribeDetail;
    private int isSelect;

    /** The amount as the double its decimal text gives (9.99f gives 9.99). */
    public double getAmountDouble() { return Double.parseDouble(Float.toString(amount)); }

    public String getServiceId() { return serviceId; }
    public String getProductId() { return productId; }
    /**
     * Returns the raw float; widening 9.99f straight to double gives 9.989999771118164, while
     * getAmountDouble parses the float's decimal text and gives 9.99.
     */
    public float getAmount() { return amount; }
    public String getAmountUnit() { return amountUnit; }
    public int getDayCount() { return dayCount; }
    public int getDiamondCount() { return diamondCount; }
    public int getGivingDiamondCount() { return givingDiamondCount; }
    public int getIsRecommend() { return isRecommend; }
    public String getRecommendDesc() { return recommendDesc; }
    public String getSecondDesc() { return secondDesc; }
    public String getServiceDesc() { return serviceDesc; }
    public int getIsSubscribe() { return isSubscribe; }
    public String getSubscribeDetail() { return subscribeDetail; }
    public int getIsSelect() { return isSelect; }
    /**
     * isSelect is the only field with a setter, so selection is the one state other code can
     * change on a product.
     */
    public void setIsSelect(int isSelect) { this.isSelect = isSelect; }
}
