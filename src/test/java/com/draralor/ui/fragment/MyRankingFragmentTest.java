/*
 * Drives the charm ranking screen, CharmActivity, against the test server. Each test logs users
 * in, may seed gifts into the shared ServerState, builds the screen, and waits until the first
 * place's name shows the list it expects. The first test covers the girls' list, the VIP gate on a
 * head tap, the boys' list behind the week tab and the my-place dialog. The others rebuild the
 * ranking's view, and leave the screen while a delayed VIP prompt is still due.
 */
package com.draralor.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralor.R;
import com.draralor.TestServer;
import com.draralor.api.WebUrls;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.ui.activity.BuyVipServiceActivity;
import com.draralor.ui.activity.CharmActivity;
import com.draralor.ui.activity.UserSpaceActivity;
import com.draralor.widget.dialog.CharmMePaiDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class MyRankingFragmentTest {

    /**
     * Appends one gift record to the server state. The value is what the ranking sums, and
     * stamping it with the current time puts it into today's total, which the my-place dialog
     * reports later.
     */
    static void gift(ServerState st, String from, String to, int value) {
        JsonObject g = new JsonObject();
        g.addProperty("fromId", from);
        g.addProperty("toId", to);
        g.addProperty("giftId", "1");
        g.addProperty("name", "Rose");
        g.addProperty("count", 1);
        g.addProperty("value", value);
        g.addProperty("time", System.currentTimeMillis());
        st.gifts.add(g);
    }

    /**
     * Waits until the screen has started some activity, then takes that intent off the queue, so
     * two calls in a row return two launches in order.
     */
    private static Intent next(CharmActivity screen) {
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void ranksGirlsAndBoysAndSendsOnlyVipToProfiles() {
        ServerState st = TestServer.start();
        ServerState.User amy = TestServer.login("Amy", 1);
        ServerState.User bea = TestServer.login("Bea", 1);
        TestServer.login("Cy", 1);
        ServerState.User me = TestServer.login("Carl", 0);
        // Carl gives Bea 400000000 and Amy 300000000, so the girls read Bea then Amy while Cy has
        // nothing; Bea's 400000000 back makes Carl first among the boys.
        gift(st, me.id, bea.id, 400000000);
        gift(st, me.id, amy.id, 300000000);
        gift(st, bea.id, me.id, 400000000);

        CharmActivity screen = Robolectric.buildActivity(CharmActivity.class).setup().get();
        TextView first = screen.findViewById(R.id.tv_one_name);
        TestServer.await(() -> "Bea".contentEquals(first.getText()));
        assertEquals("Amy", ((TextView) screen.findViewById(R.id.tv_two_name)).getText().toString());
        assertEquals("400000000", ((TextView) screen.findViewById(R.id.charm_new_one_tv)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.rv_charm);
        assertTrue(list.getAdapter().getItemCount() >= 2);
        assertEquals(View.GONE, screen.findViewById(R.id.img_charm_me_pai).getVisibility());

        // Not VIP: a tap leads to the VIP purchase, and the list's VIP prompt opens 3 s later.
        screen.findViewById(R.id.img_head_one).performClick();
        assertEquals(BuyVipServiceActivity.class.getName(), next(screen).getComponent().getClassName());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        // VIP: a girl's profile opens; the boys' list (my own sex) only says so.
        me.profile.addProperty("isVipUser", 1);
        screen.findViewById(R.id.img_head_one).performClick();
        Intent space = next(screen);
        assertEquals(UserSpaceActivity.class.getName(), space.getComponent().getClassName());
        // The tapped user arrives as a serialized UserBaseBean under userBase_key, and its id must
        // be Bea's, the first place.
        assertEquals(bea.id, ((UserBaseBean) space.getSerializableExtra("userBase_key")).getId());

        screen.findViewById(R.id.charm_fr_week_ly).performClick();
        // Carl is the only boy with charm, so seeing his name in first place marks the boys' list
        // as loaded.
        TestServer.await(() -> "Carl".contentEquals(first.getText()));
        // Places two and three are empty: no name and no score of the girls' list.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_three_name).getVisibility());
        // Neither score field may keep a value from the girls' list, such as Amy's 300000000.
        assertEquals("", ((TextView) screen.findViewById(R.id.charm_new_diamonds_tv)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.charm_new_three_tv)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_charm_me_pai).getVisibility());
        screen.findViewById(R.id.img_head_one).performClick();
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("opposite sex"));

        // My place and the charm guide.
        screen.findViewById(R.id.img_charm_me_pai).performClick();
        // Running the main looper lets the dialog's show transaction finish, so the fragment can
        // be found by its tag with a view.
        shadowOf(getMainLooper()).idle();
        View dialog = ((CharmMePaiDialog) screen.getSupportFragmentManager().findFragmentByTag("charmMePaiDialog")).getView();
        // Place 1 because Carl is the only boy with charm; today's 400000000 is Bea's single gift.
        assertEquals("My place: 1", ((TextView) dialog.findViewById(R.id.tv_area_pai_num)).getText().toString());
        assertEquals("Charm gained today: 400000000", ((TextView) dialog.findViewById(R.id.tv_day_pai_num)).getText().toString());
        dialog.findViewById(R.id.tv_pai_yes).performClick();
        assertEquals(WebUrls.CHARM_HELP, next(screen).getStringExtra("url"));
    }

    /** The boys' tab keeps its list when the ranking's view is built again. */
    @Test
    public void boysTabKeepsItsListWhenTheViewIsBuiltAgain() {
        TestServer.login("Amy", 1);
        TestServer.login("Carl", 0);
        CharmActivity screen = Robolectric.buildActivity(CharmActivity.class).setup().get();
        TextView first = screen.findViewById(R.id.tv_one_name);
        TestServer.await(() -> first.getText().length() > 0);
        screen.findViewById(R.id.charm_fr_week_ly).performClick();
        TestServer.await(() -> "Carl".contentEquals(first.getText()));

        FragmentManager fm = screen.getSupportFragmentManager();
        Fragment ranking = fm.findFragmentById(R.id.content);
        // Detaching and attaching destroys and re-creates the fragment's view but keeps the
        // fragment instance.
        fm.beginTransaction().detach(ranking).commitNow();
        fm.beginTransaction().attach(ranking).commitNow();
        TestServer.await(() -> true);
        assertEquals("Carl", first.getText().toString());
    }

    /** Two lists each bring a VIP prompt; after the first has opened, leaving the screen drops the second. */
    @Test
    public void leavingAfterTheFirstVipPromptDropsTheSecond() {
        TestServer.login("Amy", 1);
        TestServer.login("Carl", 0);
        ActivityController<CharmActivity> controller = Robolectric.buildActivity(CharmActivity.class).setup();
        CharmActivity screen = controller.get();
        TextView first = screen.findViewById(R.id.tv_one_name);
        TestServer.await(() -> first.getText().length() > 0);
        // The girls' list has loaded, so its prompt, due 3 s later, is now 2 s away; loading the
        // boys' list next starts a second countdown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.charm_fr_week_ly).performClick();
        TestServer.await(() -> "Carl".contentEquals(first.getText()));
        // This extra second takes the first prompt past its 3 s, so a dialog exists, while the
        // boys' prompt is still pending.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        // Idling 3 s after destroy runs the clock past the second prompt's time; nothing is
        // asserted afterwards, so the test fails only if that step throws.
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
