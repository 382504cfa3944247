package com.draralor.model.request;

/**
 * Hands the push client id to the server.
 */
public class UploadClientIdRequest {
    private String clientId;

    public UploadClientIdRequest(String clientId) {
        this.clientId = clientId;
    }
}
