package com.draralor.model.db;

/**
 * A notice of the home screen's header menu: its type ("11" VIP, "12" diamonds) and extra text.
 */
public class DBHeadMenu {
    private String type;
    private String extra;

    public String getType() { return type; }
    public String getExtra() { return extra; }
}
