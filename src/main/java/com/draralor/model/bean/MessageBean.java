package com.draralor.model.bean;

import java.io.Serializable;

/**
 * One chat message record.
 */
public class MessageBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
