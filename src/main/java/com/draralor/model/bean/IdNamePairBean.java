package com.draralor.model.bean;

/**
 * An id and its display name, one option of a profile field picker.
 */
public class IdNamePairBean {
    private String id;
    private String name;

    public String getId() { return id; }
    public String getName() { return name; }
}
