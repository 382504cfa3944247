/*
 * Walks the diamond store pages against the test server: the pack list, the pay-type dialog it
 * shows on return, and the per-channel pack page that creates orders. layout gives a view a fixed
 * 1080 by 1920 measure and layout pass so RecyclerView binds children that getChildAt can reach.
 * lastOrder and unpaidCount read the outcome from server state and the activation tracker.
 * loadConfig fetches the pay channel config and waits until the app holds it.
 */
package com.draralor.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralor.HugApplication;
import com.draralor.R;
import com.draralor.TestServer;
import com.draralor.api.ApiClient;
import com.draralor.event.DiamondConfigEvent;
import com.draralor.model.bean.ServiceConfigBean;
import com.draralor.model.response.GetConfigInfoResponse;
import com.draralor.util.ActivationTracker;
import com.draralor.util.EventBusHelper;
import com.draralor.widget.dialog.PayTypeDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class MyDiamondActivityTest {

    /**
     * Without a measure and layout pass a RecyclerView has no child views, so getChildAt would
     * return null.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Returns whichever order the map yields last, or null when there are none; the tests call it
     * right after one order is created.
     */
    static JsonObject lastOrder(ServerState state) {
        JsonObject last = null;
        for (JsonObject o : state.orders.values()) {
            last = o;
        }
        return last;
    }

    /** How often the store has answered a purchase as not paid. */
    static long unpaidCount() {
        // Compared before and after a click, so only events raised since then move it.
        return ActivationTracker.getEvents().stream().filter(e -> "googlePayUnpaid".equals(e.name)).count();
    }

    /** Loads the server's config (pay channels) into the app, as the app does on start. */
    static void loadConfig() {
        ApiClient.getInstance().getConfigInfo(GetConfigInfoResponse.class);
        // The request is asynchronous; polling on payUrlCfg keeps the test from reading the config
        // before it arrives.
        TestServer.await(() -> HugApplication.getInstance().getConfigInfo().getPayUrlCfg() != null);
    }

    @Test
    public void choosesPackAndPayTypeAndGooglePlayLeavesTheOrderUnpaid() {
        ServerState state = TestServer.start();
        ServerState.User me = TestServer.login("User", 1);
        loadConfig();
        // fromSrc 6 shows up as fromVipSrc 2 on the next screen, as asserted below.
        ActivityController<MyDiamondActivity> controller = Robolectric.buildActivity(MyDiamondActivity.class,
                new Intent().putExtra("fromSrc", "6")).setup();
        MyDiamondActivity page = controller.get();
        RecyclerView list = page.findViewById(R.id.recycler_view_diamond);
        // Three packs come from the server, and a fresh user's balance starts at 0.
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("0", ((TextView) page.findViewById(R.id.tv_my_diamond_count)).getText().toString());
        layout(list);
        assertEquals("500 diamonds", ((TextView) list.getChildAt(1).findViewById(R.id.tv_service_item_des_one)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_service_item_des_one).getVisibility());
        assertEquals("USD 4.99", ((TextView) list.getChildAt(1).findViewById(R.id.tv_service_item_amount)).getText().toString());

        // Row 1 is the 500-diamond pack priced USD 4.99 with service id D550; tapping it opens the
        // second-level purchase screen.
        list.getChildAt(1).performClick();
        Intent second = shadowOf(page).getNextStartedActivity();
        assertEquals(BuySecondLevelActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("D550", ((ServiceConfigBean) second.getSerializableExtra("config")).getServiceId());
        assertEquals("2", second.getStringExtra("fromVipSrc"));

        // Back on the page, it asks how to pay and opens the packs of that channel.
        controller.pause().resume();
        // Idling runs the commit of the dialog fragment the page adds on resume, so
        // findFragmentByTag can see it.
        shadowOf(getMainLooper()).idle();
        PayTypeDialog dialog = (PayTypeDialog) page.getSupportFragmentManager().findFragmentByTag("diamondsDialog");
        // With this config the coda image shows while the ptm entry stays hidden.
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.diamonds_coda_pay_image).getVisibility());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.diamonds_ptm_ll).getVisibility());
        dialog.getView().findViewById(R.id.diamonds_google_ll).performClick();
        Intent channel = shadowOf(page).getNextStartedActivity();
        assertEquals(MyDiamondVerticalActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("google", channel.getStringExtra("payType"));

        MyDiamondVerticalActivity packs = Robolectric.buildActivity(MyDiamondVerticalActivity.class, channel).setup().get();
        RecyclerView rows = packs.findViewById(R.id.recycler_view_diamond);
        // The channel page loads its own three packs.
        TestServer.await(() -> rows.getAdapter().getItemCount() == 3);
        layout(rows);
        // Google Play gives no gift diamonds.
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.tv_diamond_meal_item_phone_bill).getVisibility());
        // Records the baseline so the await below waits for a new unpaid event from this click.
        long unpaid = unpaidCount();
        rows.getChildAt(2).performClick();
        TestServer.await(() -> unpaidCount() > unpaid);
        // The Google Play order stays unpaid: isPay is 0, the balance is still 0, and the page
        // stays open.
        JsonObject order = lastOrder(state);
        assertEquals("google", order.get("channel").getAsString());
        assertEquals("D1200", order.get("serviceId").getAsString());
        assertEquals(0, order.get("isPay").getAsInt());
        assertEquals(0, me.profile.get("diamondCount").getAsInt());
        assertFalse(packs.isFinishing());
    }

    @Test
    public void cardOrderOpensItsPayPageAndAPaidOrderOnlyRefreshesTheCount() {
        ServerState state = TestServer.start();
        ServerState.User me = TestServer.login("User", 2);
        MyDiamondVerticalActivity packs = Robolectric.buildActivity(MyDiamondVerticalActivity.class,
                new Intent().putExtra("fromSrc", "6").putExtra("payType", "coda")).setup().get();
        RecyclerView rows = packs.findViewById(R.id.recycler_view_diamond);
        TestServer.await(() -> rows.getAdapter().getItemCount() == 3);
        layout(rows);
        // The coda channel shows the phone-bill line that the Google Play page hides.
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.tv_diamond_meal_item_phone_bill).getVisibility());
        rows.getChildAt(1).performClick();
        // A coda order finishes the page and hands off to an ACTION_VIEW URL ending in /pay/ plus
        // the order id.
        TestServer.await(packs::isFinishing);
        JsonObject order = lastOrder(state);
        assertEquals("codapay", order.get("channel").getAsString());
        assertEquals(0, order.get("isPay").getAsInt());
        Intent web = shadowOf(packs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().endsWith("/pay/" + order.get("orderid").getAsString()));
        assertEquals(0, me.profile.get("diamondCount").getAsInt());

        // Once the order is paid, the config event refreshes the count and keeps the list.
        MyDiamondActivity page = Robolectric.buildActivity(MyDiamondActivity.class).setup().get();
        TextView count = page.findViewById(R.id.tv_my_diamond_count);
        TestServer.await(() -> "0".equals(count.getText().toString()));
        // Marking the order paid changes only server state; the posted event is what makes the
        // page reload, and the count moves from 0 to 550 while the list keeps its three packs.
        state.markOrderPaid(order.get("orderid").getAsString());
        EventBusHelper.getInstance().post(new DiamondConfigEvent());
        TestServer.await(() -> "550".equals(count.getText().toString()));
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.recycler_view_diamond)).getAdapter().getItemCount());
    }
}
