/*
 * Records named app events through ActivationTracker. Each public method calls log with a fixed
 * name, which gets the "fb_" prefix. The two order events pass the product id as the value, and
 * the rest pass none.
 */
package com.draralor.third.fackbook;

import com.draralor.HugApplication;
import com.draralor.util.ActivationTracker;

/**
 * The sign-in service's app events (activation, sign-in, registration, payment steps), recorded
 * through the app's event tracker under "fb_" names.
 */
public class FaceBookEventUtil {
    private static final FaceBookEventUtil INSTANCE = new FaceBookEventUtil();

    public static FaceBookEventUtil getInstance() {
        return INSTANCE;
    }

    /**
     * A null value is sent as an empty string, so the tracker never gets null.
     */
    private void log(String name, String value) {
        ActivationTracker.onEvent(HugApplication.getInstance(), "fb_" + name, value == null ? "" : value);
    }

    public void logApp_activationEvent() {
        log("app_activation", null);
    }

    public void logApp_fb_loginEvent() {
        log("app_fb_login", null);
    }

    public void logApp_regEvent() {
        log("app_reg", null);
    }

    public void logPayment_dialogEvent() {
        log("payment_dialog", null);
    }

    public void logDokyPurchase_orderEvent(String productId) {
        log("doky_purchase_order", productId);
    }

    public void logDokySubscribe_orderEvent(String productId) {
        log("doky_subscribe_order", productId);
    }

    public void logDokyPay_successEvent() {
        log("doky_pay_success", null);
    }
}
