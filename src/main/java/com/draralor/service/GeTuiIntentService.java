package com.draralor.service;

import android.content.Context;

import com.draralor.api.ApiClient;
import com.draralor.model.request.UploadClientIdRequest;
import com.draralor.push.PushMessageDispatcher;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

/**
 * Receives from the push channel: this device's client id, which goes to the server, and the
 * pass-through messages, which go to PushMessageDispatcher.
 */
public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        if (clientId != null && !clientId.isEmpty()) {
            ApiClient.getInstance().uploadClientId(new UploadClientIdRequest(clientId));
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        byte[] payload = message == null ? null : message.getPayload();
        if (payload != null) {
            PushMessageDispatcher.getInstance().onPassThroughMessage(context, new String(payload, StandardCharsets.UTF_8));
        }
    }
}
