package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for Google Play Billing (the store is not reachable here). A purchase flow answers on
 * the main thread: not paid (USER_CANCELED) unless test code has set the paid switch, in which case
 * it answers OK with a purchase token. Nothing here sets that switch.
 */
public final class BillingClient {
    /** Test-only switch: when true, purchase flows answer paid. Only tests set it. */
    public static boolean paid;

    /** Outcomes of a purchase flow. */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {
        }
    }

    /** Hears the outcome of a purchase flow; purchase is null unless the code is OK. */
    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, Purchase purchase);
    }

    /** A paid purchase. */
    public static final class Purchase {
        private final String productId;
        private final String orderId;
        private final String purchaseToken;

        Purchase(String productId, String orderId, String purchaseToken) {
            this.productId = productId;
            this.orderId = orderId;
            this.purchaseToken = purchaseToken;
        }

        public String getProductId() {
            return productId;
        }

        /** The app's own order id that the flow was started with. */
        public String getOrderId() {
            return orderId;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }
    }

    private final PurchasesUpdatedListener listener;

    public BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Starts buying productId for the app's order orderId. */
    public void launchBillingFlow(Activity activity, final String productId, final String orderId) {
        final boolean answerPaid = paid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answerPaid) {
                listener.onPurchasesUpdated(BillingResponseCode.OK,
                        new Purchase(productId, orderId, UUID.randomUUID().toString()));
            } else {
                listener.onPurchasesUpdated(BillingResponseCode.USER_CANCELED, null);
            }
        });
    }
}
