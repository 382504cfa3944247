/*
 * Opens the video feed against a test server seeded with users and their videos, then watches the
 * RecyclerView's adapter and page views. The first test pages through the feed, pulls to refresh
 * and loads more. It maps each playing video path back to its owner through the id built into the
 * path. The second test posts a country change on the event bus while the feed fragment is added
 * but hidden, then shows it and checks that it fills.
 */
package com.draralor.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralor.TestServer;
import com.draralor.ViewIds;
import com.draralor.event.CountryChangeEvent;
import com.draralor.ui.activity.HomeTabActivity;
import com.draralor.util.EventBusHelper;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayFragmentTest {

    /** The feed shows one user a page, plays the page shown, and loads the next 20 users. */
    @Test
    public void pagesThroughUsersVideos() {
        ServerState state = TestServer.start();
        // 21 users each get one video, and their paths contain the user id, so a playing path
        // leads back to its owner.
        for (int i = 0; i < 21; i++) {
            ServerState.User u = TestServer.login("Lady" + System.nanoTime(), 1);
            state.addVideo(u.id, "http://127.0.0.1:1/f" + u.id + ".mp4", "http://127.0.0.1:1/f" + u.id + ".jpg", false);
        }
        ServerState.User me = TestServer.login("Me" + System.nanoTime(), 0);
        // Collects the users whose videos the feed may list: isPrivate 0 and not me.
        Set<String> owners = new HashSet<>();
        for (JsonObject v : state.videos) {
            if (v.get("isPrivate").getAsInt() == 0 && !v.get("userId").getAsString().equals(me.id)) {
                owners.add(v.get("userId").getAsString());
            }
        }
        HomeTabActivity home = PersonalLetterListFragmentTest.openTab(1);
        RecyclerView pages = home.findViewById(ViewIds.recycler_video_play);
        // The first answer holds 20 users, although 21 have videos.
        TestServer.await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 20);
        // Gives the first page time to attach and start its video.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the first page plays its user's video
        View first = pages.getLayoutManager().findViewByPosition(0);
        String name = ((TextView) first.findViewById(ViewIds.tv_video_name)).getText().toString();
        // Finds the user whose nickname page 0 shows; the nicknames built with nanoTime keep the
        // match unique.
        ServerState.User shown = state.users.values().stream()
                .filter(u -> name.equals(u.profile.get("nickName").getAsString())).findFirst().get();
        assertEquals("http://127.0.0.1:1/f" + shown.id + ".mp4",
                shadowOf((VideoView) first.findViewById(ViewIds.exo_video_playview)).getVideoPath());

        // a pull to refresh shows what the server holds now and plays page 0 again
        shown.profile.addProperty("nickName", name + "B");
        RefreshLayout refresh = home.findViewById(ViewIds.refresh_layout_video_play);
        // Three seconds of idle give the refresh started here time to run its request.
        refresh.autoRefresh();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Page 0 shows the renamed user, so the refresh fetched the list again from the server.
        TestServer.await(() -> (name + "B").contentEquals(((TextView) pages.getLayoutManager().findViewByPosition(0).findViewById(ViewIds.tv_video_name)).getText()));
        // After the refresh, page 0's video is started again.
        assertEquals(ShadowVideoView.START, shadowOf((VideoView) pages.getLayoutManager().findViewByPosition(0)
                .findViewById(ViewIds.exo_video_playview)).getCurrentVideoState());

        // moving on plays the next page's video
        pages.smoothScrollToPosition(1);
        // Two seconds for the scroll to settle on page 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        View second = pages.getLayoutManager().findViewByPosition(1);
        // The playing path names its owner by id, and the page's name must be that owner's
        // nickname.
        String path = shadowOf((VideoView) second.findViewById(ViewIds.exo_video_playview)).getVideoPath();
        assertEquals(((TextView) second.findViewById(ViewIds.tv_video_name)).getText().toString(),
                state.users.values().stream().filter(u -> path.equals("http://127.0.0.1:1/f" + u.id + ".mp4"))
                        .findFirst().get().profile.get("nickName").getAsString());

        // loading more adds the next page of users
        refresh.autoLoadMore();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Load more adds up to 20 users, capped by the number of owners: with 21 owners the count
        // is min(40, 21) = 21.
        TestServer.await(() -> pages.getAdapter().getItemCount() == Math.min(40, owners.size()));
    }

    /** A country picked while the feed was never shown yet: the feed lists the users once it shows. */
    @Test
    public void countryChangeBeforeTheFeedShows() {
        ServerState state = TestServer.start();
        ServerState.User lady = TestServer.login("Lady" + System.nanoTime(), 1);
        state.addVideo(lady.id, "http://127.0.0.1:1/c.mp4", "http://127.0.0.1:1/c.jpg", false);
        TestServer.login("Me" + System.nanoTime(), 0);
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        VideoPlayFragment feed = new VideoPlayFragment();
        // Added but hidden, so the feed exists but has never been shown when the event arrives.
        home.getSupportFragmentManager().beginTransaction().add(ViewIds.tab_content_pager, feed).hide(feed).commitNow();
        EventBusHelper.getInstance().post(new CountryChangeEvent(1, "", 1000));
        TestServer.await(() -> true);

        home.getSupportFragmentManager().beginTransaction().show(feed).commitNow();
        RecyclerView pages = feed.getView().findViewById(ViewIds.recycler_video_play);
        // Once shown, the feed has to list at least the one user with a video.
        TestServer.await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() > 0);
    }
}
