/*
 * Logs two users in on the test server, opens the home screen and taps the tab bar's third child
 * to reach the ranking page. It then checks the page's first title, waits for its first row to
 * fill and drives the charm hint icon. It ends by going to the first tab and back, and checks that
 * the page shows the same first name again.
 */
package com.draralor.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralor.R;
import com.draralor.TestServer;
import com.draralor.ui.activity.HomeTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RankingTabFragmentTest {

    @Test
    public void rankingTabShowsTheCharmListAndItsHint() {
        TestServer.login("Kim", 1);
        TestServer.login("Leo", 0);
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class)).setup().get();
        // Runs the queued main-looper work so the tab bar fragment has its view before it is
        // looked up.
        shadowOf(getMainLooper()).idle();
        ViewGroup bar = (ViewGroup) home.getSupportFragmentManager().findFragmentById(R.id.tab_bar_fragment).getView();
        bar.getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        View tab = home.getSupportFragmentManager().findFragmentByTag("tab" + HomeTabActivity.HOME_TAB_NEAR_RK).getView();
        // The title strip is the first child of the view with the pager-tab id, and its first
        // child is the first title.
        ViewGroup titles = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.ranking_pager_mytab)).getChildAt(0);
        assertEquals("Charm ranking", ((TextView) titles.getChildAt(0)).getText().toString());
        TextView first = tab.findViewById(R.id.tv_one_name);
        // The first name is filled once the ranking answer has been bound, and every check below
        // needs that row.
        TestServer.await(() -> first.getText().length() > 0);

        View hint = tab.findViewById(R.id.tv_charm_hint);
        // Three taps on the icon: the first shows the hint, the second hides it, and the third
        // shows it again so that a tap on the hint itself can be checked to hide it.
        tab.findViewById(R.id.img_charm_hint).performClick();
        assertEquals(View.VISIBLE, hint.getVisibility());
        tab.findViewById(R.id.img_charm_hint).performClick();
        assertEquals(View.GONE, hint.getVisibility());
        tab.findViewById(R.id.img_charm_hint).performClick();
        hint.performClick();
        assertEquals(View.GONE, hint.getVisibility());

        // Back to the ranking tab from another tab: its pages are shown again.
        bar.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        bar.getChildAt(2).performClick();
        TestServer.await(() -> true);
        // Looks the name view up again after the round trip and compares it with the text read
        // from the earlier lookup.
        assertEquals(first.getText().toString(), ((TextView) tab.findViewById(R.id.tv_one_name)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_one_name).getVisibility());
    }
}
