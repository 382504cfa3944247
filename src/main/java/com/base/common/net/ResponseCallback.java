package com.base.common.net;

/**
 * Receives the outcome of one server call on the main thread. The path is the API path as sent,
 * without ".do" and without the query.
 */
public interface ResponseCallback {

    void onResponeStart(String apiName);

    void onLoading(String apiName, long count, long current);

    void onSuccess(String apiName, Object object);

    void onFailure(String apiName, Throwable t, int errNo, String errMsg);
}
