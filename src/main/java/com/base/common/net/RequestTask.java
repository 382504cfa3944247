package com.base.common.net;

import com.android.volley.Request;

/**
 * A running upload started by RequestManager; cancelling it means its callback hears nothing more.
 */
public class RequestTask {
    private final Request<?> request;

    RequestTask(Request<?> request) {
        this.request = request;
    }

    public void cancel() {
        request.cancel();
    }

    public boolean isCancel() {
        return request.isCanceled();
    }
}
