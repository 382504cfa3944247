package com.draralor.model.bean;

/**
 * Say-hello settings of the config answer.
 */
public class SayHelloCfgBean {
    private String content;

    public String getContent() { return content; }
}
