/*
 * Pay starts a chain that one PayFlow object carries through all of its steps. PayFlow is first
 * the server callback for the create-order request, then the store's purchase listener, then the
 * server callback again for the check request, so the activity and config from pay reach every
 * step. Server answers are told apart by the api name passed back with them. Server messages show
 * as toasts only when they are not empty.
 */
package com.draralor.util.googlepay;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.base.common.net.ResponseCallback;
import com.base.util.ToastUtil;
import com.base.util.text.StringUtils;
import com.draralor.api.ApiClient;
import com.draralor.event.DiamondConfigEvent;
import com.draralor.model.bean.ServiceConfigBean;
import com.draralor.model.request.GoogleCallbackRequest;
import com.draralor.model.request.GoogleOrderRequest;
import com.draralor.model.response.GoogleCallbackResponse;
import com.draralor.model.response.GoogleOrderResponse;
import com.draralor.util.ActivationTracker;
import com.draralor.util.EventBusHelper;

/**
 * Google Play payment for a service config: creates the order on the server, runs the store's
 * purchase flow for it and, only when the store reports it paid, has the server check the
 * purchase. A purchase the server confirms posts DiamondConfigEvent so the buying screens reload.
 */
public final class GooglePayUtil {
    /**
     * The api names onSuccess compares with the name passed back; an answer under any other name
     * is ignored.
     */
    private static final String CREATE_ORDER = "/kkhugpay/kkhugcreateGooglePayOrder";
    private static final String CHECK_ORDER = "/kkhugpay/kkhugcheckGooglePayOrder";

    private GooglePayUtil() {
    }

    /**
     * A null activity or config does nothing: no order is created and no message shows.
     */
    public static void pay(Activity activity, ServiceConfigBean config) {
        if (activity == null || config == null) {
            return;
        }
        // Each call makes its own PayFlow, so two payments running at once keep their activity and
        // config apart.
        ApiClient.getInstance().createGooglePayOrder(new GoogleOrderRequest(config.getServiceId()),
                GoogleOrderResponse.class, new PayFlow(activity, config));
    }

    public static void startPay(Activity activity, ServiceConfigBean config) {
        pay(activity, config);
    }

    public static void purchase(Activity activity, ServiceConfigBean config) {
        pay(activity, config);
    }

    /** One payment: the server's answers and then the store's. */
    private static final class PayFlow implements ResponseCallback, BillingClient.PurchasesUpdatedListener {
        private final Activity activity;
        private final ServiceConfigBean config;

        PayFlow(Activity activity, ServiceConfigBean config) {
            this.activity = activity;
            this.config = config;
        }

        @Override
        public void onResponeStart(String apiName) {
        }

        @Override
        public void onLoading(String apiName, long count, long current) {
        }

        @Override
        public void onSuccess(String apiName, Object object) {
            // The instanceof test also drops an answer of another class under this api name, and
            // that answer falls through without a message.
            if (CREATE_ORDER.equals(apiName) && object instanceof GoogleOrderResponse) {
                GoogleOrderResponse order = (GoogleOrderResponse) object;
                // The store flow starts only for isSucceed 1 while the activity is still alive; a
                // finishing activity with a successful order shows the order's message instead.
                if (order.getIsSucceed() == 1 && !activity.isFinishing()) {
                    // This PayFlow is the billing listener, so the store's result reaches
                    // onPurchasesUpdated with the same activity and config; the server's order id
                    // goes to the store along with the product id.
                    new BillingClient(this).launchBillingFlow(activity, config.getProductId(), order.getOrderId());
                } else {
                    showMessage(order.getMsg());
                }
            } else if (CHECK_ORDER.equals(apiName) && object instanceof GoogleCallbackResponse) {
                GoogleCallbackResponse check = (GoogleCallbackResponse) object;
                // The check's message shows whether or not it passed; only isSucceed 1 posts the
                // event.
                showMessage(check.getMsg());
                if (check.getIsSucceed() == 1) {
                    EventBusHelper.getInstance().post(new DiamondConfigEvent());
                }
            }
        }

        @Override
        public void onFailure(String apiName, Throwable t, int errNo, String errMsg) {
            // A failed request, order or check alike, only shows errMsg; nothing is retried.
            showMessage(errMsg);
        }

        @Override
        public void onPurchasesUpdated(int responseCode, BillingClient.Purchase purchase) {
            // Any code other than OK, or a null purchase, counts as unpaid: it is logged with the
            // product id and the server is not asked to check.
            if (responseCode == BillingClient.BillingResponseCode.OK && purchase != null) {
                // This same PayFlow is the callback, so the check's answer comes back to onSuccess
                // under CHECK_ORDER.
                ApiClient.getInstance().checkGooglePayOrder(new GoogleCallbackRequest(purchase.getOrderId(),
                                purchase.getProductId(), purchase.getPurchaseToken()),
                        GoogleCallbackResponse.class, this);
            } else {
                ActivationTracker.onEvent(activity, "googlePayUnpaid", config.getProductId());
            }
        }

        private static void showMessage(String msg) {
            if (!StringUtils.isEmpty(msg)) {
                ToastUtil.show(msg);
            }
        }
    }
}
