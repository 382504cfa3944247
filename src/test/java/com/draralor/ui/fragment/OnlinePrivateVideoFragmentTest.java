/*
 * Covers the private-video grid opened from the home screen's second tab. open seeds 31 women with
 * private videos, logs in a male viewer who is VIP or not, and taps the private-videos entry; it
 * keeps Lady and her two videos in fields for the server-side checks. Helpers build cells straight
 * from the grid's adapter, drain started intents, and fetch the grid's private scroll listener by
 * reflection to fake the two idle stops that ask for the next page. Failed loads come from
 * pointing the draralor.server property at an address where requests fail, and the property is
 * restored before any assertion.
 */
package com.draralor.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draralor.IdRes;
import com.draralor.TestServer;
import com.draralor.ViewIds;
import com.draralor.model.bean.OnlinePrivateBean;
import com.draralor.ui.activity.HomeTabActivity;
import com.draralor.ui.activity.OnlinePrivateVideoPlayActivityBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class OnlinePrivateVideoFragmentTest {
    /**
     * Filled by open, then read by the tests to check the praise arrays and the player's user.
     */
    private ServerState state;
    private ServerState.User lady;
    private JsonObject older;
    private JsonObject video;

    /** 30 women with a private video each, then Lady with two, the newer listed; I (a man, VIP or not) open the private videos page. */
    private HomeTabActivity open(boolean vip) {
        state = TestServer.start();
        for (int i = 0; i < 30; i++) {
            ServerState.User other = TestServer.login("Lady" + System.nanoTime(), 1);
            state.addVideo(other.id, "http://127.0.0.1:1/v" + i + ".mp4", "http://127.0.0.1:1/v" + i + ".jpg", true);
        }
        lady = TestServer.login("Lady" + System.nanoTime(), 1);
        older = state.addVideo(lady.id, "http://127.0.0.1:1/older.mp4", "http://127.0.0.1:1/older.jpg", true);
        // Added last, this video sits in cell 0 because the grid lists newest first; older shows
        // that a praise reaches only the tapped video.
        video = state.addVideo(lady.id, "http://127.0.0.1:1/lady.mp4", "http://127.0.0.1:1/lady.jpg", true);
        ServerState.User me = TestServer.login("Me" + System.nanoTime(), 0);
        me.profile.addProperty("isVipUser", vip ? 1 : 0);
        HomeTabActivity home = PersonalLetterListFragmentTest.openTab(1);
        home.findViewById(IdRes.tv_online_private).performClick();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    /** The next screen of this class the home screen started, or null. */
    static Intent started(HomeTabActivity home, Class<?> screen) {
        // Pops started intents in order until one names the wanted class. Non-matching intents are
        // consumed and lost, and an empty queue gives null.
        for (Intent i = shadowOf(home).getNextStartedActivity(); i != null; i = shadowOf(home).getNextStartedActivity()) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private static View cell(GridView grid, int position) {
        // A null convertView makes the adapter inflate a fresh cell from its current data, so each
        // call shows current values and carries the listeners the adapter sets.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String praises(GridView grid) {
        return ((TextView) cell(grid, 0).findViewById(ViewIds.tv_online_private_item_praise_count)).getText().toString();
    }

    /** List, praise and take back, open the player, and the second page at the bottom. */
    @Test
    public void listPraisePlayAndLoadMore() throws Exception {
        HomeTabActivity home = open(true);
        GridView grid = home.findViewById(ViewIds.grid_view_online_private);
        // The first page holds 30 of the 32 seeded videos, so exactly 30 marks that page and
        // nothing more.
        TestServer.await(() -> grid.getAdapter().getCount() == 30);
        assertEquals(View.GONE, cell(grid, 0).findViewById(ViewIds.iv_online_private_item_layer).getVisibility());

        cell(grid, 0).findViewById(ViewIds.iv_online_private_item_praise).performClick();
        // The first tap praises and the second takes the praise back; each is checked on the newer
        // video's praises array and never on the older one's.
        TestServer.await(() -> "1".equals(praises(grid)));
        assertEquals(1, video.getAsJsonArray("praises").size());
        assertEquals(0, older.getAsJsonArray("praises").size());
        cell(grid, 0).findViewById(ViewIds.iv_online_private_item_praise).performClick();
        TestServer.await(() -> "0".equals(praises(grid)));
        assertEquals(0, video.getAsJsonArray("praises").size());

        cell(grid, 0).findViewById(ViewIds.rv_online_private_item).performClick();
        Intent play = started(home, OnlinePrivateVideoPlayActivityBase.class);
        // The tapped item arrives as a serialized OnlinePrivateBean under onlinePrivate, and its
        // user view must be Lady.
        assertEquals(lady.id, ((OnlinePrivateBean) play.getSerializableExtra("onlinePrivate")).getUserView().getId());
        OnlinePrivateVideoPlayActivityBase player = Robolectric.buildActivity(OnlinePrivateVideoPlayActivityBase.class, play).setup().get();
        assertEquals(lady.profile.get("nickName").getAsString(),
                ((TextView) player.findViewById(ViewIds.tv_online_private_video_name)).getText().toString());
        assertEquals(lady.profile.get("age").getAsInt() + " years",
                ((TextView) player.findViewById(ViewIds.tv_online_private_video_age)).getText().toString());

        // two stops at the bottom of the grid ask for the next page
        grid.setSelection(29);
        // Measuring and laying out at 720 by 1280 gives the grid real children, so its visible
        // range reaches the selected last item.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        // The scroll listener lives in a private AbsListView field with no getter, so reflection
        // fetches it to be called directly.
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) f.get(grid);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.await(() -> grid.getAdapter().getCount() > 30);
    }

    /** Not VIP: cells stay locked, praise sends nothing, and a tap brings the VIP offer instead of the player. */
    @Test
    public void lockedVideosAskForVip() {
        HomeTabActivity home = open(false);
        GridView grid = home.findViewById(ViewIds.grid_view_online_private);
        TestServer.await(() -> grid.getAdapter().getCount() == 30);
        assertEquals(View.VISIBLE, cell(grid, 0).findViewById(ViewIds.iv_online_private_item_layer).getVisibility());
        cell(grid, 0).findViewById(ViewIds.iv_online_private_item_praise).performClick();
        cell(grid, 0).findViewById(ViewIds.rv_online_private_item).performClick();
        // The tap shows the VIP dialog instead; the earlier praise tap must not have reached the
        // server, as the empty praises array confirms.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(started(home, OnlinePrivateVideoPlayActivityBase.class));
        assertEquals(0, video.getAsJsonArray("praises").size());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Back on the page no page is added; a failed next page can be asked again; a failed refresh stops its spinner. */
    @Test
    public void returnKeepsThePageAndFailedLoadsCanBeRetried() throws Exception {
        HomeTabActivity home = open(true);
        GridView grid = home.findViewById(ViewIds.grid_view_online_private);
        TestServer.await(() -> grid.getAdapter().getCount() == 30);
        // Switching to the online video page and back must not append the first page again, so the
        // count stays at exactly 30.
        home.findViewById(IdRes.tv_online_video).performClick();
        shadowOf(getMainLooper()).idle();
        home.findViewById(IdRes.tv_online_private).performClick();
        shadowOf(getMainLooper()).idle();
        TestServer.await(() -> true);
        assertEquals(30, grid.getAdapter().getCount());

        String server = System.getProperty("draralor.server");
        // Relies on each request reading this property when it is made: the first try at the next
        // page fails, and the second, after restoring, succeeds.
        System.setProperty("draralor.server", "http://127.0.0.1:1");
        stopTwiceAtBottom(grid);
        TestServer.await(() -> true);
        System.setProperty("draralor.server", server);
        stopTwiceAtBottom(grid);
        TestServer.await(() -> grid.getAdapter().getCount() > 30);

        System.setProperty("draralor.server", "http://127.0.0.1:1");
        SwipeRefreshLayout swipe = home.findViewById(ViewIds.online_private_sr_layout);
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // setRefreshing(true) only shows the spinner and does not call the listener, so the
        // private mListener is fetched and onRefresh is called by hand.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.await(() -> true);
        // Restored before the assertion, so a failing check does not leave later requests on the
        // failing address.
        System.setProperty("draralor.server", server);
        assertFalse(swipe.isRefreshing());
    }

    /** A drag that ends on the grid while it holds no video does nothing. */
    @Test
    public void dragOnEmptyGrid() throws Exception {
        TestServer.start();
        TestServer.login("Me" + System.nanoTime(), 0);
        String server = System.getProperty("draralor.server");
        // With the failing address from the start, the first load fails and shows the error view,
        // leaving the grid empty.
        System.setProperty("draralor.server", "http://127.0.0.1:1");
        HomeTabActivity home = PersonalLetterListFragmentTest.openTab(1);
        home.findViewById(IdRes.tv_online_private).performClick();
        shadowOf(getMainLooper()).idle();
        TestServer.await(() -> home.findViewById(ViewIds.tv_online_private_error).getVisibility() == View.VISIBLE);
        System.setProperty("draralor.server", server);
        GridView grid = home.findViewById(ViewIds.grid_view_online_private);
        // A stop on the empty grid must neither throw nor add items.
        scrollListener(grid).onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, grid.getCount());
    }

    private static AbsListView.OnScrollListener scrollListener(GridView grid) throws Exception {
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        return (AbsListView.OnScrollListener) f.get(grid);
    }

    /** Two stops at the bottom of the grid, which ask for the next page. */
    private static void stopTwiceAtBottom(GridView grid) throws Exception {
        // Selecting the last item, laying out and idling a second make the grid report its bottom
        // as visible, so the two idle stops that follow ask for more.
        grid.setSelection(grid.getCount() - 1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        scrollListener(grid).onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        scrollListener(grid).onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
