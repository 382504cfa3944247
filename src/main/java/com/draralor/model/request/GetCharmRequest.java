package com.draralor.model.request;

/**
 * Asks for the charm ranking of one gender.
 */
public class GetCharmRequest {
    private int sex;

    public GetCharmRequest(int sex) {
        this.sex = sex;
    }
}
