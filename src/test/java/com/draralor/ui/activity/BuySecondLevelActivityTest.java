/*
 * Robolectric tests of the VIP payment page, which is opened by choosing the preselected plan on
 * the VIP page. The page lists payment methods, shows the plan's price and gift, and creates an
 * order on the stub server for the chosen method. One test follows a wallet order to its pay page.
 * The other makes the fake store report a purchase as paid and checks that the server still
 * refuses it, so no diamonds or VIP status are granted. BillingClient.paid is static and is reset
 * after each test.
 */
package com.draralor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.draralor.R;
import com.draralor.TestServer;
import com.draralor.ui.adapter.VipServiceAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class BuySecondLevelActivityTest {

    /**
     * BillingClient.paid is a static switch, so it is reset here to keep a test that sets it from
     * leaking into the next.
     */
    @After
    public void storeAnswersUnpaid() {
        BillingClient.paid = false;
    }

    /** The payment page of the preselected VIP plan (V90), opened from the VIP page as the app does. */
    private static BuySecondLevelActivity openPaymentPage() {
        // The VIP page is opened with renewFlag 0 and fromSrc "5"; its commit button starts the
        // payment page for the plan selected by default.
        BuyVipServiceActivity vip = Robolectric.buildActivity(BuyVipServiceActivity.class,
                new Intent().putExtra("renewFlag", 0).putExtra("fromSrc", "5")).setup().get();
        VipServiceAdapter plans = (VipServiceAdapter) ((androidx.recyclerview.widget.RecyclerView)
                vip.findViewById(R.id.ll_vip_meal_recycleview)).getAdapter();
        // The plans load asynchronously; committing before all three arrive would send no plan.
        TestServer.await(() -> plans.getItemCount() == 3);
        vip.findViewById(R.id.service_commit_tv).performClick();
        Intent next = shadowOf(vip).getNextStartedActivity();
        BuySecondLevelActivity page = Robolectric.buildActivity(BuySecondLevelActivity.class, next).setup().get();
        TextView buy = page.findViewById(R.id.tv_buy_second_level_select_buy);
        // The buy button becomes visible only once the page has loaded its data, so the caller
        // gets a ready page.
        TestServer.await(() -> buy.getVisibility() == View.VISIBLE);
        return page;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void walletOrderOfTheChosenMethodOpensItsPayPageUnpaid() {
        ServerState state = TestServer.start();
        ServerState.User me = TestServer.login("User", 1);
        MyDiamondActivityTest.loadConfig();
        BuySecondLevelActivity page = openPaymentPage();

        ViewGroup methods = page.findViewById(R.id.ll_second_page_payment_layout);
        // Three methods appear in the order Card, Wallet, Google Play, with the first selected by
        // default.
        assertEquals(3, methods.getChildCount());
        assertEquals("Card", text(methods.getChildAt(0), R.id.tv_buy_payment_title));
        assertEquals("Wallet", text(methods.getChildAt(1), R.id.tv_buy_payment_title));
        assertEquals("Google Play", text(methods.getChildAt(2), R.id.tv_buy_payment_title));
        assertTrue(methods.getChildAt(0).isSelected());
        // The preselected plan is V90, shown as three months at USD 24.99 with 100 free diamonds.
        assertEquals("Get VIP membership（USD 24.99）", text(page.getWindow().getDecorView(), R.id.tv_buy_second_level_select_buy));
        assertEquals("VIP 3 months", text(page.getWindow().getDecorView(), R.id.tv_second_top_name));
        assertEquals("+100 free diamonds", text(page.getWindow().getDecorView(), R.id.tv_second_top_giving_count));

        // Choosing Wallet moves the selection; buying then creates a "payermax" order and closes
        // the page.
        methods.getChildAt(1).performClick();
        assertTrue(methods.getChildAt(1).isSelected());
        page.findViewById(R.id.tv_buy_second_level_select_buy).performClick();
        TestServer.await(page::isFinishing);
        JsonObject order = MyDiamondActivityTest.lastOrder(state);
        assertEquals("payermax", order.get("channel").getAsString());
        assertEquals("V90", order.get("serviceId").getAsString());
        assertEquals(0, order.get("isPay").getAsInt());
        // The started intent's data must end with /pay/ followed by the new order's id.
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().endsWith("/pay/" + order.get("orderid").getAsString()));
        // The has check avoids reading a field the profile may lack; the user must not have become
        // VIP from an unpaid order.
        assertFalse(me.profile.has("isVipUser") && me.profile.get("isVipUser").getAsInt() == 1);
    }

    @Test
    public void googlePlayHasNoGiftAndTheStoreAloneCannotMakeAnOrderPaid() {
        ServerState state = TestServer.start();
        ServerState.User me = TestServer.login("User", 1);
        MyDiamondActivityTest.loadConfig();
        BuySecondLevelActivity page = openPaymentPage();
        ViewGroup methods = page.findViewById(R.id.ll_second_page_payment_layout);
        methods.getChildAt(2).performClick();
        // Choosing Google Play hides the free-diamond line.
        assertEquals(View.GONE, page.findViewById(R.id.tv_second_top_giving_count).getVisibility());

        // The store answers paid, but the server holds the order unpaid and refuses the check.
        BillingClient.paid = true;
        // The order count is taken first so the wait below detects the order this purchase
        // creates.
        int orders = state.orders.size();
        page.findViewById(R.id.tv_buy_second_level_select_buy).performClick();
        TestServer.await(() -> state.orders.size() > orders);
        JsonObject order = MyDiamondActivityTest.lastOrder(state);
        assertEquals("google", order.get("channel").getAsString());
        // The toast is polled for because the server's refusal of the check arrives
        // asynchronously.
        TestServer.await(() -> "the order is not paid".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order.get("isPay").getAsInt());
        assertEquals(0, me.profile.get("diamondCount").getAsInt());
        assertFalse(me.profile.has("isVipUser") && me.profile.get("isVipUser").getAsInt() == 1);
        // A refused order leaves the page open, with the order unpaid and no diamonds or VIP
        // granted.
        assertFalse(page.isFinishing());
    }
}
