/*
 * One Robolectric test covers the VIP plan page. It waits for the three plans from the stub
 * server, moves the selection from the preselected second plan to the third, and checks the extras
 * handed to the payment page. It then checks the dialog that back opens: one button keeps the
 * page, the other closes it.
 */
package com.draralor.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draralor.R;
import com.draralor.TestServer;
import com.draralor.model.bean.ServiceConfigBean;
import com.draralor.ui.adapter.VipServiceAdapter;
import com.draralor.widget.dialog.InterceptHintDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuyVipServiceActivityTest {

    @Test
    public void choosesAPlanForThePaymentPageAndAsksBeforeLeaving() {
        TestServer.start();
        TestServer.login("User", 1);
        BuyVipServiceActivity page = Robolectric.buildActivity(BuyVipServiceActivity.class,
                new Intent().putExtra("renewFlag", 0).putExtra("fromSrc", "5")).setup().get();
        RecyclerView grid = page.findViewById(R.id.ll_vip_meal_recycleview);
        VipServiceAdapter plans = (VipServiceAdapter) grid.getAdapter();
        // Plans arrive asynchronously; the second of three (index 1) is preselected.
        TestServer.await(() -> plans.getItemCount() == 3);
        assertEquals("V30", plans.getData().get(0).getServiceId());
        assertEquals(0, plans.getData().get(0).getIsSelect());
        assertEquals(1, plans.getData().get(1).getIsSelect());

        // The RecyclerView must be laid out before it has child views that can be clicked.
        MyDiamondActivityTest.layout(grid);
        // Clicking the third plan clears the second's isSelect and sets the third's, so only one
        // plan is selected.
        grid.getChildAt(2).performClick();
        assertEquals(0, plans.getData().get(1).getIsSelect());
        assertEquals(1, plans.getData().get(2).getIsSelect());
        page.findViewById(R.id.service_commit_tv).performClick();
        // The payment page gets the chosen plan as a serialized config, fromVipSrc "1" and the
        // renewFlag this page was opened with.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(BuySecondLevelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("V365", ((ServiceConfigBean) next.getSerializableExtra("config")).getServiceId());
        assertEquals("1", next.getStringExtra("fromVipSrc"));
        assertEquals(0, next.getIntExtra("renewFlag", -1));

        // Back asks first: staying keeps the page, leaving closes it.
        page.onBackPressed();
        // Idling runs the fragment transaction that shows the dialog before it is looked up by its
        // tag.
        shadowOf(getMainLooper()).idle();
        InterceptHintDialog ask = (InterceptHintDialog) page.getSupportFragmentManager().findFragmentByTag("interceptHintDialog");
        // The "sure" button keeps the page; the dialog is fetched again after the second back
        // press because a new one is shown.
        ask.getView().findViewById(R.id.tv_pay_intercept_dialog_sure).performClick();
        assertFalse(page.isFinishing());
        page.onBackPressed();
        shadowOf(getMainLooper()).idle();
        ask = (InterceptHintDialog) page.getSupportFragmentManager().findFragmentByTag("interceptHintDialog");
        ask.getView().findViewById(R.id.tv_pay_intercept_dialog_cancel).performClick();
        assertTrue(page.isFinishing());
    }
}
