/*
 * Adds MySpaceTabFragment to a bare HugBaseActivity and checks the fields the fragment fills from
 * the server profile and from the notices. It then taps each menu entry and checks the screen that
 * entry starts. Finally it posts two bus events and idles the main looper so their handlers run.
 */
package com.draralor.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.draralor.R;
import com.draralor.TestServer;
import com.draralor.event.ActionEvent;
import com.draralor.event.UploadIconEvent;
import com.draralor.ui.HugBaseActivity;
import com.draralor.ui.activity.GiftMyActivity;
import com.draralor.ui.activity.MyAlbumActivity;
import com.draralor.ui.activity.MyDiamondActivity;
import com.draralor.ui.activity.MyInformActivity;
import com.draralor.ui.activity.PerfectInformationToLetter;
import com.draralor.ui.activity.SettingActivity;
import com.draralor.ui.activity.VisitorMeActivity;
import com.draralor.util.EventBusHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class MySpaceTabFragmentTest {

    /**
     * Taps the view and takes the next started activity at once, without waiting, so the click
     * must start its screen synchronously. Each call consumes one intent, which keeps later checks
     * in step.
     */
    private static void opens(HugBaseActivity host, View root, int id, Class<?> screen) {
        root.findViewById(id).performClick();
        assertEquals(screen.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsMyInfoAndLeadsToMyPages() {
        ServerState st = TestServer.start();
        ServerState.User me = TestServer.login("Jo", 1);
        me.profile.addProperty("monologue", "Hi all");
        me.profile.addProperty("isVipUser", 1);
        // An end time together with isVipUser set to 1 makes the VIP end-time row visible.
        me.profile.addProperty("vipEndTime", "2030-01-02 03:04:05");
        me.profile.addProperty("diamondCount", 120);
        JsonObject notice = new JsonObject();
        notice.addProperty("userId", me.id);
        notice.addProperty("isRead", 0);
        // One unread notice addressed to me, which the bell shows as 1.
        st.notices.add(notice);

        HugBaseActivity host = Robolectric.buildActivity(HugBaseActivity.class).setup().get();
        MySpaceTabFragment tab = new MySpaceTabFragment();
        // commitNow attaches the fragment and creates its view right away, so getView on the next
        // line is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = tab.getView();
        TextView name = root.findViewById(R.id.nick_name);
        TestServer.await(() -> "Jo".contentEquals(name.getText()));
        assertEquals("Hi all", ((TextView) root.findViewById(R.id.tv_me_signature)).getText().toString());
        assertEquals("1", ((TextView) root.findViewById(R.id.tv_small_bell)).getText().toString());
        assertEquals("120", ((TextView) root.findViewById(R.id.tv_my_diamond_count)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.vip_end_time_ll).getVisibility());
        // No head image yet: the upload guide shows.
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("guideDialog"));

        opens(host, root, R.id.my_space_meun_setting_im, SettingActivity.class);
        opens(host, root, R.id.my_space_card_notices, MyInformActivity.class);
        opens(host, root, R.id.lin_up_pic, MyAlbumActivity.class);
        opens(host, root, R.id.rv_my_tab_module_item_info, PerfectInformationToLetter.class);
        opens(host, root, R.id.rv_my_tab_module_item_gifts, GiftMyActivity.class);
        opens(host, root, R.id.rv_my_tab_module_item_visitors, VisitorMeActivity.class);
        opens(host, root, R.id.rv_my_tab_module_item_diamonds, MyDiamondActivity.class);

        // Events: an edited search runs its action; a head upload shows the review dialog.
        final boolean[] ran = new boolean[1];
        EventBusHelper.getInstance().post(new ActionEvent(() -> ran[0] = true, true));
        EventBusHelper.getInstance().post(new UploadIconEvent(true, true, "http://127.0.0.1:1/head.jpg"));
        // Idling lets both posted events reach their handlers before the checks.
        shadowOf(getMainLooper()).idle();
        assertTrue(ran[0]);
        assertNotNull(tab.getChildFragmentManager().findFragmentByTag("upHeadCommitDialog"));
    }
}
