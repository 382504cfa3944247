/*
 * Opens the search page the way a user does and checks it against a seeded test server. Each test
 * calls seed and then show, then drives the result list with taps and synthetic pull gestures, and
 * waits with TestServer.await until the rows, the server state or the error views match. others
 * and nick read the expected users straight from the server state, so the checks compare the list
 * with what the server holds. Two tests make requests fail by swapping the server address held in
 * a system property, and they restore it afterwards.
 */
package com.draralor.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.base.util.ToastUtil;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.draralor.R;
import com.draralor.TestServer;
import com.draralor.ViewIds;
import com.draralor.ui.activity.HomeTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.stream.Collectors;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class SearchTabFragmentTest {
    /**
     * Both are set by seed: state is the started server's data and me is the last user logged in,
     * whom others leaves out by reference.
     */
    private ServerState state;
    private ServerState.User me;

    /** Eleven more users and me. */
    private void seed() {
        seed(11);
    }

    /** n more users and me. */
    private void seed(int n) {
        // The server is started before any login, so every user below lands in this state.
        state = TestServer.start();
        for (int i = 0; i < n; i++) {
            // System.nanoTime gives each nickname its own value, which lets the checks identify
            // users by nickname.
            TestServer.login("Lady" + System.nanoTime(), 1);
        }
        // Logged in after all the others.
        me = TestServer.login("Me" + System.nanoTime(), 0);
    }

    /** The search page opens as a user opens it: home screen, Online tab, its search title. */
    private static SearchTabFragment show() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a phone starts
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ((ViewGroup) home.getSupportFragmentManager().findFragmentById(R.id.tab_bar_fragment).getView()).getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        Fragment online = home.getSupportFragmentManager().findFragmentByTag("tab" + HomeTabActivity.HOME_TAB_SEARCH);
        online.getView().findViewById(R.id.tv_online_search).performClick();
        shadowOf(getMainLooper()).idle();
        // The tap on the search title adds the search page as a child fragment of the Online tab,
        // under the tag search.
        return (SearchTabFragment) online.getChildFragmentManager().findFragmentByTag("search");
    }

    private List<ServerState.User> others() {
        return state.users.values().stream().filter(u -> u != me).collect(Collectors.toList());
    }

    private static String nick(ServerState.User u) {
        return u.profile.get("nickName").getAsString();
    }

    /** Ten results a page, say hello, load more from what was fetched, pull to refresh. */
    @Test
    public void listSayHelloLoadMoreAndRefresh() {
        seed();
        SearchTabFragment search = show();
        PullRefreshListView list = search.getView().findViewById(ViewIds.search_fragment_layout_result);
        ListAdapter rows = PersonalLetterListFragmentTest.rows(list);
        // Only ten rows show, although eleven other users exist.
        TestServer.await(() -> rows.getCount() == 10);
        ServerState.User first = others().get(0);
        // Builds the row view fresh from the adapter instead of reading the list's attached
        // children.
        View row = rows.getView(0, null, list);
        assertEquals(nick(first), PersonalLetterListFragmentTest.text(row, ViewIds.search_list_item_user_nickname));

        row.findViewById(ViewIds.ll_search_list_item_user_hello).performClick();
        // The hello counts as sent once the server holds a message from me to the first user.
        TestServer.await(() -> state.messages.stream().anyMatch(m -> m.from.equals(me.id) && m.to.equals(first.id)));
        // Each poll rebuilds the row, so the hello label's new colour is seen as soon as the hello
        // has been bound.
        TestServer.await(() -> ((TextView) rows.getView(0, null, list).findViewById(ViewIds.tv_hi_icon_search)).getCurrentTextColor()
                == search.getResources().getColor(com.draralor.ColorRes.btn_login_text_pre_color));

        // Two seconds pass on the main clock before the next tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        ListAdapter all = list.getAdapter();
        // The list's own adapter has one more view than rows, and a click on its last view loads
        // more.
        all.getView(all.getCount() - 1, null, list).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        // The expected count is twenty, or fewer when the server holds fewer users: with eleven
        // others it is min(20, 11) = 11.
        TestServer.await(() -> rows.getCount() == Math.min(20, others().size()));

        // Renames the first user on the server only, so the list can show the new name only after
        // a refresh fetches it again.
        first.profile.addProperty("nickName", nick(first) + "B");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A synthetic drag from the top 400 pixels down (down, move, up) is the pull that starts a
        // refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        // The refresh is done once row 0 shows the new name.
        TestServer.await(() -> rows.getCount() > 0 && nick(first).equals(
                PersonalLetterListFragmentTest.text(rows.getView(0, null, list), ViewIds.search_list_item_user_nickname)));
    }

    /**
     * More users than one server answer holds (100): after a failed refresh, which ends its pull,
     * load more through the fetched rows and on into the next answer; each user shows once.
     */
    @Test
    public void failedRefreshThenLoadMoreIntoTheNextServerPage() {
        // 101 others are one more than a server answer holds, so loading more has to reach a
        // second answer.
        seed(101);
        SearchTabFragment search = show();
        PullRefreshListView list = search.getView().findViewById(ViewIds.search_fragment_layout_result);
        ListAdapter rows = PersonalLetterListFragmentTest.rows(list);
        TestServer.await(() -> rows.getCount() == 10);
        ToastUtil.isFastClick(0L); // the throttle's last tap is now on this test's clock

        String server = System.getProperty("draralor.server");
        // The error toast below shows that requests now fail, so the address is read again when
        // the refresh starts.
        System.setProperty("draralor.server", "http://127.0.0.1:1");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        // The refresh header's text: the list's first child, then the first child of each level
        // twice.
        TextView hint = (TextView) ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(0);
        // The pull has ended once the header is back to its idle text.
        TestServer.await(() -> "Pull down to refresh".equals(hint.getText().toString()));
        System.setProperty("draralor.server", server);
        assertEquals("Network error, please try again later", ShadowToast.getTextOfLatestToast());
        // The failed refresh keeps the ten rows already shown.
        assertEquals(10, rows.getCount());

        int total = others().size();
        // At most 20 load-more taps, stopping once every other user is listed. If each tap adds up
        // to ten rows, 101 users take ten taps after the first ten rows (20, 30, … 100, 101).
        for (int i = 0; i < 20 && rows.getCount() < total; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            ListAdapter all = list.getAdapter();
            all.getView(all.getCount() - 1, null, list).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            TestServer.await(() -> true);
        }
        // Nicknames are unique, so the set's size counts the distinct users shown. It equals the
        // row count only if no user shows twice.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < rows.getCount(); i++) {
            shown.add(PersonalLetterListFragmentTest.text(rows.getView(i, null, list), ViewIds.search_list_item_user_nickname));
        }
        assertEquals(total, rows.getCount());
        assertEquals(total, shown.size());
    }

    /** A failed first search shows the retry text; a tap on it searches again. */
    @Test
    public void failedSearchShowsRetry() {
        seed();
        String server = System.getProperty("draralor.server");
        // Requests fail only while the page opens, and the address is restored before the retry
        // tap.
        System.setProperty("draralor.server", "http://127.0.0.1:1");
        SearchTabFragment search = show();
        System.setProperty("draralor.server", server);
        TextView error = search.getView().findViewById(ViewIds.search_fragment_net_error_tv);
        TestServer.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Network error, tap to try again", error.getText().toString());
        error.performClick();
        PullRefreshListView list = search.getView().findViewById(ViewIds.search_fragment_layout_result);
        // The retry shows the list again with its first ten rows.
        TestServer.await(() -> list.getVisibility() == View.VISIBLE && PersonalLetterListFragmentTest.rows(list).getCount() == 10);
        assertEquals(View.GONE, error.getVisibility());
    }
}
