/*
 * Tests the letter list on the home screen's message tab against the test server. Senders are
 * created by saying hello through ApiClient, and rows are read from the box adapter wrapped inside
 * the list's header and footer adapter. The first test walks paging, opening a chat, deleting a
 * box and the pull-to-refresh header with its throttle. The others cover the empty states for a
 * man and for a woman, and deleting a letter that carries only a uid; openTab is also used by the
 * private-video tests.
 */
package com.draralor.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.base.common.net.ResponseCallback;
import com.draralor.R;
import com.draralor.TestServer;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.event.AutoRefreshEvent;
import com.draralor.message.MessageManager;
import com.draralor.model.bean.MsgBoxBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.request.SayHelloRequest;
import com.draralor.model.response.SayHelloResponse;
import com.draralor.ui.activity.HomeTabActivity;
import com.draralor.ui.activity.MessageContentActivity;
import com.draralor.util.EventBusHelper;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class PersonalLetterListFragmentTest {

    /** Opens the home screen and one of its tabs, by its place in the tab bar. */
    static HomeTabActivity openTab(int index) {
        // Idling after setup lets the tab bar fragment build its view, whose children are the tabs
        // in bar order; index 3 leads to the messages here.
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ((ViewGroup) home.getSupportFragmentManager().findFragmentById(R.id.tab_bar_fragment).getView()).getChildAt(index).performClick();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    static ListAdapter rows(PullRefreshListView list) {
        // The list wraps its box adapter in a HeaderViewListAdapter for the refresh header and the
        // footer; unwrapping gives counts and rows of boxes only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Ignores every callback, for calls whose outcome the tests read from the server state
     * instead.
     */
    static final ResponseCallback NONE = new ResponseCallback() {
        @Override
        public void onResponeStart(String apiName) {
        }

        @Override
        public void onLoading(String apiName, long count, long current) {
        }

        @Override
        public void onSuccess(String apiName, Object object) {
        }

        @Override
        public void onFailure(String apiName, Throwable t, int errNo, String errMsg) {
        }
    };

    /** The boxes show 20 at a time, load more, open a chat and delete one on the server. */
    @Test
    public void listsLoadsMoreOpensChatAndDeletes() {
        ServerState state = TestServer.start();
        List<ServerState.User> ladies = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            ladies.add(TestServer.login("Lady" + System.nanoTime(), 1));
        }
        ServerState.User me = TestServer.login("Me" + System.nanoTime(), 0);
        for (ServerState.User lady : ladies) {
            // Each hello is awaited on the server before the next one is sent, so the boxes get a
            // fixed order and the 21st lady is the newest.
            ApiClient.getInstance().sayHello(new SayHelloRequest(lady.id, 2), SayHelloResponse.class, NONE);
            TestServer.await(() -> state.messages.stream().anyMatch(m -> m.from.equals(me.id) && m.to.equals(lady.id)));
        }
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a phone starts
        HomeTabActivity home = openTab(3);
        PullRefreshListView list = home.findViewById(ViewIds.list_view);
        // The first page holds 20 boxes, newest first, so the 21st lady is row 0 and the first
        // lady waits for the next page.
        TestServer.await(() -> rows(list).getCount() == 20);
        ServerState.User last = ladies.get(20);
        View row = rows(list).getView(0, null, list);
        assertEquals(last.profile.get("nickName").getAsString(), text(row, ViewIds.tv_match_msgbox_item_name));
        assertEquals("Hi, " + last.profile.get("nickName").getAsString(), text(row, ViewIds.tv_match_msgbox_item_content));

        // the refresh header stays hidden until a pull
        ViewGroup header = (ViewGroup) list.getChildAt(0);
        assertEquals(0, header.getHeight());

        // the banner's call and chat buttons lie apart in this tab's 100dp banner
        ViewGroup banner = home.findViewById(ViewIds.home_messgae_banner);
        TestServer.await(() -> banner.getVisibility() == View.VISIBLE);
        View page = ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        Rect call = new Rect();
        Rect chatButton = new Rect();
        page.findViewById(ViewIds.home_message_ll_two).getHitRect(call);
        page.findViewById(ViewIds.home_banner_video_im).getHitRect(chatButton);
        assertFalse(Rect.intersects(call, chatButton));

        // the footer loads the 21st box
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        ListAdapter all = list.getAdapter();
        // The full adapter's last view is the footer; clicking it loads the one remaining, oldest
        // box.
        all.getView(all.getCount() - 1, null, list).performClick();
        TestServer.await(() -> rows(list).getCount() == 21);

        // a tap opens the chat with that user
        int first = list.getHeaderViewsCount();
        list.performItemClick(row, first, 0);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageContentActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(last.id, ((UserBaseBean) chat.getSerializableExtra("userBase_key")).getId());

        // a long press asks, and delete removes the box on the server and from the list
        list.getOnItemLongClickListener().onItemLongClick(list, row, first, 0);
        shadowOf(getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("msgDelDialog");
        ask.getDialog().findViewById(ViewIds.tv_msg_del_dialog_del).performClick();
        // 21 boxes less the deleted one leave 20, and ladies.get(19) becomes the newest.
        TestServer.await(() -> rows(list).getCount() == 20);
        assertTrue(me.deletedBoxes.contains(last.id));
        assertEquals(ladies.get(19).profile.get("nickName").getAsString(), text(rows(list).getView(0, null, list), ViewIds.tv_match_msgbox_item_name));

        // a pull shows the header and refreshes; once the refresh has ended the header is hidden again
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        long t = SystemClock.uptimeMillis();
        // A down at y 100, then moves to 200, 300, 400 and 500: a 400 px pull that brings the
        // header to its release hint.
        for (int i = 0; i < 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, 100 + 100 * i, 0));
        }
        TextView hint = (TextView) ((ViewGroup) header.getChildAt(0)).getChildAt(0);
        assertEquals("Release to refresh", hint.getText().toString());
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
        assertEquals("Refreshing…", hint.getText().toString());
        // The hint returning to its resting text marks the refresh as ended, and the idle after it
        // lets the header shrink back to height 0.
        TestServer.await(() -> "Pull down to refresh".equals(hint.getText().toString()));
        shadowOf(getMainLooper()).idle();
        assertEquals(0, header.getHeight());

        // a second pull right away is dropped by the one-second throttle, and its pull ends at once
        for (int i = 0; i < 6; i++) {
            // Steps 0 to 5 give a down at 100, moves to 200 through 500, and an up at 500, because
            // min(i, 4) caps step 5 at 100 + 400.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE, 100, 100 + 100 * Math.min(i, 4), 0));
        }
        shadowOf(getMainLooper()).idle();
        assertEquals("Pull down to refresh", hint.getText().toString());
        assertEquals(0, header.getHeight());
    }

    /**
     * A man's empty box shows the hint in the list; it leaves once letters come, also after the
     * view is built again. A letter without user data is deleted by its uid.
     */
    @Test
    public void hintLeavesAfterRebuiltViewAndLetterWithoutUserDeletes() {
        ServerState.User ann = TestServer.login("Ann" + System.nanoTime(), 1);
        ServerState.User me = TestServer.login("Me" + System.nanoTime(), 0);
        HomeTabActivity home = openTab(3);
        PullRefreshListView list = home.findViewById(ViewIds.list_view);
        TestServer.await(() -> home.findViewById(ViewIds.message_nodata_ll).getVisibility() == View.VISIBLE);
        // For a man with no letters the hint sits inside the list as a second header view.
        assertEquals(2, list.getHeaderViewsCount());

        // The letter list lives in the message tab's child fragment manager; detaching and
        // attaching it rebuilds its view and keeps the instance.
        FragmentManager tab = home.getSupportFragmentManager().findFragmentByTag("tab" + HomeTabActivity.HOME_TAB_MESSAGE).getChildFragmentManager();
        Fragment letters = tab.findFragmentById(R.id.mailbox_content);
        tab.beginTransaction().detach(letters).commitNow();
        tab.beginTransaction().attach(letters).commitNow();
        TestServer.await(() -> true);

        // A box for Ann holding only id, uid, itemType and lastMsg, with no user data; saving it
        // locally and posting AutoRefreshEvent makes the list reload.
        MessageManager.getInstance().saveMsgBoxList(Collections.singletonList(new Gson().fromJson(
                "{\"id\":\"note\",\"uid\":\"" + ann.id + "\",\"itemType\":1,\"lastMsg\":\"Welcome\"}", MsgBoxBean.class)), null);
        EventBusHelper.getInstance().post(new AutoRefreshEvent(false));
        TestServer.await(() -> rows(list).getCount() == 1);
        // One header left means the hint was removed once a letter came.
        assertEquals(1, list.getHeaderViewsCount());

        // The row view is null; the position is that of the first box after the single header.
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
        shadowOf(getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("msgDelDialog");
        ask.getDialog().findViewById(ViewIds.tv_msg_del_dialog_del).performClick();
        TestServer.await(() -> rows(list).getCount() == 0);
        // With no user data, the delete goes out by uid and is recorded as Ann's id.
        assertTrue(me.deletedBoxes.contains(ann.id));
    }

    /** A woman with no letters sees the empty text in place of the list. */
    @Test
    public void emptyBoxShowsEmptyText() {
        TestServer.start();
        TestServer.login("Lady" + System.nanoTime(), 1);
        HomeTabActivity home = openTab(3);
        TextView empty = home.findViewById(ViewIds.msg_empty);
        TestServer.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No messages yet", empty.getText().toString());
        // For a woman the empty text replaces the hidden list, unlike the man's hint kept inside
        // the list.
        assertEquals(View.GONE, home.findViewById(ViewIds.list_view).getVisibility());
    }
}
