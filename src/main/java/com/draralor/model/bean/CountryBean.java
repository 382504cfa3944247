package com.draralor.model.bean;

/**
 * A country of the country picker; isSelect 1 marks the chosen one.
 */
public class CountryBean {
    private int id;
    private String name;
    private String imageUrl;
    private int isSelect;

    public int getId() { return id; }
    public String getName() { return name; }
    public String getImageUrl() { return imageUrl; }
    public int getIsSelect() { return isSelect; }
    public void setIsSelect(int isSelect) { this.isSelect = isSelect; }
}
