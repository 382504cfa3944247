package com.draralor.model.response;

import com.draralor.model.request.SetDisturbStateRequest;

/**
 * Answer to a do-not-disturb change; carries the request it answers.
 */
public class SetDisturbStateResponse extends BaseResponse {
    private transient SetDisturbStateRequest request;

    public void setRequest(SetDisturbStateRequest request) {
        this.request = request;
    }
}
