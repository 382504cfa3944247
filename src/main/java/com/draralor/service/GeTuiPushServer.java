package com.draralor.service;

import com.igexin.sdk.PushService;

/**
 * The push service the app declares so that the push channel can run in the app.
 */
public class GeTuiPushServer extends PushService {
}
