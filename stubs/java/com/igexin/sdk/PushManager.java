package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK's entry point (Getui is not rebuilt here). initialize starts the
 * app's push service and gives this device a client id; once the app's intent service is
 * registered, the client id is handed to it (see GTIntentService).
 */
public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private Class<? extends GTIntentService> intentService;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> pushServiceClass) {
        context.startService(new Intent(context, pushServiceClass));
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            sendClientId(context);
        }
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentService = serviceClass;
        sendClientId(context);
    }

    private void sendClientId(Context context) {
        if (clientId != null && intentService != null) {
            context.startService(new Intent(context, intentService)
                    .setAction(GTIntentService.ACTION_CLIENT_ID)
                    .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        }
    }
}
