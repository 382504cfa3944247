/*
 * Checks the notices screen against the test server: it lists only the signed-in user's notices,
 * marks them read on the server, and swaps in a hint when there are none. notice builds one unread
 * JSON notice of type 1 stamped with the current time. settle advances the main looper two
 * seconds, so a refresh started earlier has finished before the next one begins.
 */
package com.draralor.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralor.R;
import com.draralor.TestServer;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class MyInformActivityTest {

    private static JsonObject notice(String userId, String id, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("userId", userId);
        n.addProperty("type", 1);
        n.addProperty("content", content);
        n.addProperty("time", System.currentTimeMillis());
        n.addProperty("isRead", 0);
        return n;
    }

    /** Lets the refresh spinner finish, as it does a second after each pull. */
    private static void settle() {
        // Two seconds of looper time covers the one-second delay with room to spare.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void showsMyNoticesAndMarksThemRead() {
        ServerState state = TestServer.start();
        ServerState.User me = TestServer.login("Ann", 2);
        JsonObject mine = notice(me.id, "n1", "Bob followed you");
        state.notices.add(mine);
        state.notices.add(notice("someone-else", "n2", "Not for Ann"));

        MyInformActivity screen = Robolectric.buildActivity(MyInformActivity.class).setup().get();
        settle();
        RecyclerView list = screen.findViewById(R.id.rv_me_inform);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // measure(0, 0) passes unspecified specs; the layout pass then creates the first row, so
        // getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Bob followed you", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
        // The server flips isRead on the same object added above, so the test reads it straight
        // from mine.
        assertEquals(1, mine.get("isRead").getAsInt());
        assertEquals(View.GONE, screen.findViewById(R.id.lin_me_inform_hint).getVisibility());
    }

    @Test
    public void emptyListShowsHintAndRefreshReplacesTheList() {
        ServerState state = TestServer.start();
        ServerState.User me = TestServer.login("Cid", 1);

        MyInformActivity screen = Robolectric.buildActivity(MyInformActivity.class).setup().get();
        settle();
        View hint = screen.findViewById(R.id.lin_me_inform_hint);
        TestServer.await(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.rv_me_inform).getVisibility());

        // Pulls to refresh after new notices came: the list holds each notice once.
        state.notices.add(notice(me.id, "n3", "First"));
        state.notices.add(notice(me.id, "n4", "Second"));
        RefreshLayout refresh = screen.findViewById(R.id.srl_me_inform);
        RecyclerView list = screen.findViewById(R.id.rv_me_inform);
        // Settling before each pull lets the previous refresh end first.
        settle();
        refresh.autoRefresh();
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        settle();
        state.notices.add(notice(me.id, "n5", "Third"));
        refresh.autoRefresh();
        // Three rows after the second pull, not 2 + 3 = 5, shows that each refresh replaces the
        // list rather than appending to it.
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, hint.getVisibility());
    }
}
