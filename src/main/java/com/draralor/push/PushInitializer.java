/*
 * Initializes PushManager with the HugApplication instance and GeTuiPushServer, then registers
 * GeTuiIntentService with it; both calls use the same application context.
 */
package com.draralor.push;

import com.draralor.HugApplication;
import com.draralor.service.GeTuiIntentService;
import com.draralor.service.GeTuiPushServer;
import com.igexin.sdk.PushManager;

/*
 * 个推SDK初始化
 */
public class PushInitializer {

    public static void init() {
        HugApplication context = HugApplication.getInstance();
        // 初始化推送
        PushManager.getInstance().initialize(context, GeTuiPushServer.class);
        //注册个推服务
        PushManager.getInstance().registerPushIntentService(context, GeTuiIntentService.class);

    }
}
