package com.draralor.model.request;

/**
 * Says hello to a user; the type tells where the greeting came from.
 */
public class SayHelloRequest {
    private String userId;
    private int sayHelloType;

    public SayHelloRequest(String userId, int sayHelloType) {
        this.userId = userId;
        this.sayHelloType = sayHelloType;
    }

    public int getSayHelloType() {
        return sayHelloType;
    }
}
