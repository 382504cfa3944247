/*
 * Robolectric tests of the home screen's people lists against the local test server. seed starts
 * the server and logs in Anna, Dan and then the viewer, me, into the same seeded setup. open
 * builds the home screen and runs the main looper, and close tears down the controller after each
 * test. The tests cover the country grid (banner, say hello, opening a space, refresh, the end of
 * paging), the VIP check on the country popup, country row rebinding, the error view after a
 * failed first load, and the nearby tab. RecyclerViews are laid out by hand at a fixed size so
 * their rows bind without a window. Rows are found by nickname, never by position.
 */
package com.draralor.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralor.Drawable2;
import com.draralor.HugApplication;
import com.draralor.TestServer;
import com.draralor.ViewIds;
import com.draralor.model.bean.CountryBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.ui.activity.HomeTabActivity;
import com.draralor.ui.activity.MessageContentActivity;
import com.draralor.ui.activity.UserSpaceActivity;
import com.draralor.ui.adapter.HomeDrawAdapter;
import com.draralor.widget.CountrySelectPop;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class HomePageTabFragmentTest {
    private ServerState state;
    /**
     * Static so that it keeps counting across tests. Each seed then gets nicknames with a new
     * number.
     */
    private static int run;
    /**
     * Set by open and used by close and by the tests that pause and resume the screen.
     */
    private ActivityController<HomeTabActivity> controller;
    private ServerState.User anna;
    private ServerState.User dan;
    private ServerState.User me;
    private String annaNick;
    private String danNick;

    /** Anna, Dan and me in the same country; the home screen opens. */
    private HomeTabActivity openHome() {
        seed();
        return open();
    }

    private void seed() {
        state = TestServer.start();
        // Pre-increment: the first seed makes Anna1, Dan1 and Milo1, the next one Anna2, and so
        // on.
        annaNick = "Anna" + ++run;
        danNick = "Dan" + run;
        anna = TestServer.login(annaNick, 2);
        dan = TestServer.login(danNick, 1);
        // Milo logs in last and becomes the app's current user; messages from me are checked
        // against this id.
        me = TestServer.login("Milo" + run, 1);
    }

    private HomeTabActivity open() {
        controller = Robolectric.buildActivity(HomeTabActivity.class).setup();
        HomeTabActivity home = controller.get();
        // Running the main looper lets the work the fragments posted while starting up finish
        // before the test looks at views.
        shadowOf(getMainLooper()).idle();
        return home;
    }

    /** The screen's fragments leave the app-wide event bus and request list. */
    @After
    public void close() {
        // Every test here opens the screen, so the controller is set. Destroying it ends the
        // screen's lifecycle before the next test.
        controller.pause().stop().destroy();
    }

    /** The grid cell of the user with this nickname, or null when the list does not show it. */
    private static View cell(RecyclerView grid, String nick) {
        // A RecyclerView binds only the rows in view. Each position is therefore scrolled to and
        // laid out before its holder is read, and the holder is null when the row is not bound.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            layout(grid);
            RecyclerView.ViewHolder h = grid.findViewHolderForAdapterPosition(i);
            TextView name = h == null ? null : h.itemView.findViewById(ViewIds.tv_grid_item_nick_1);
            if (name != null && nick.equals(name.getText().toString())) {
                return h.itemView;
            }
        }
        return null;
    }

    private static void layout(View v) {
        // EXACTLY specs force a 720 by 1280 size whatever the view asks for, so tests lay out the
        // same way every run.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    private static void settle() {
        // Moves the main looper clock ahead three seconds, so the delayed posts and animations of
        // refresh and load-more run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void countryListShowsPeopleBannerSayHelloRefreshAndEnd() {
        HomeTabActivity home = openHome();
        RecyclerView grid = home.findViewById(ViewIds.yuanfen_grid_grid_view);
        // More than one item is required because position 0 is the banner row, not a person.
        TestServer.await(() -> grid.getAdapter().getItemCount() > 1 && cell(grid, annaNick) != null);

        // the banner row shows the hot picks, each with a call button and a chat button
        grid.scrollToPosition(0);
        layout(grid);
        View bannerRow = grid.findViewHolderForAdapterPosition(0).itemView;
        // The banner's pager is the first child of its layout and is a RecyclerView. It is laid
        // out on its own so its first page is bound.
        RecyclerView pages = (RecyclerView) ((ViewGroup) bannerRow.findViewById(ViewIds.yuanfen_hot_banner_layout)).getChildAt(0);
        layout(pages);
        View page = pages.getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.home_message_ll_two).getVisibility());
        // This button starts the chat screen for the user on this banner page; the passed nickname
        // must match the page's label.
        page.findViewById(ViewIds.home_banner_video_im).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageContentActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(nick(page), ((UserBaseBean) chat.getSerializableExtra("userBase_key")).getNickName());

        // say hello from Anna's cell: the server holds the greeting and the cell shows it
        ImageView hello = cell(grid, annaNick).findViewById(ViewIds.iv_grid_item_sayhello_icon_1);
        hello.performClick();
        // The greeting must first be held by the server, from me to Anna. Then the cell's icon
        // must switch to the greeted drawable.
        TestServer.await(() -> state.messages.stream().anyMatch(m -> m.from.equals(me.id) && m.to.equals(anna.id)));
        TestServer.await(() -> shadowOf(((ImageView) cell(grid, annaNick).findViewById(ViewIds.iv_grid_item_sayhello_icon_1))
                .getDrawable()).getCreatedFromResId() == Drawable2.video_sayhelloed_icon);

        // tapping the cell opens Anna's space
        cell(grid, annaNick).findViewById(ViewIds.iv_grid_item_layout_1).performClick();
        assertEquals(UserSpaceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // pull to refresh shows what the server holds now
        anna.profile.addProperty("nickName", annaNick + "B");
        RefreshLayout refresh = home.findViewById(ViewIds.yuanfen_grid_sr_layout);
        refresh.autoRefresh();
        settle();
        TestServer.await(() -> cell(grid, annaNick + "B") != null);
        assertEquals(Drawable2.video_sayhelloed_icon, shadowOf(((ImageView) cell(grid, annaNick + "B")
                .findViewById(ViewIds.iv_grid_item_sayhello_icon_1)).getDrawable()).getCreatedFromResId());

        // loading more past the last page keeps the rows and says there is no more
        int rows = grid.getAdapter().getItemCount();
        // The seeded users fit on one page, so loading more finds no next page. The toast appears
        // and the row count stays the same.
        refresh.autoLoadMore();
        settle();
        TestServer.await(() -> "No more data".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(rows, grid.getAdapter().getItemCount());
    }

    private static String nick(View page) {
        // Null when the pager did not bind page 0.
        return page == null ? null : ((TextView) page.findViewById(ViewIds.tv_banner_item_nick_1)).getText().toString();
    }

    @Test
    public void countryPopupAsksForVipThenSwitchesTheList() throws Exception {
        HomeTabActivity home = openHome();
        RecyclerView grid = home.findViewById(ViewIds.yuanfen_grid_grid_view);
        TestServer.await(() -> cell(grid, annaNick) != null);
        // Anna moves to country 2 on the server only. After a country switch the list should show
        // her and not Dan.
        anna.profile.getAsJsonObject("area").addProperty("countryId", 2);

        // not VIP: the pick brings the VIP offer and the country stays
        home.findViewById(ViewIds.yuanfen_country_im).performClick();
        pickCountry(home, 1);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // Without VIP, the filter keeps country 0.
        assertEquals(0, HugApplication.getInstance().getFilterBean().getCountryId());

        // VIP: the list now holds the people of the picked country only
        HugApplication.getInstance().getUserBase().setIsVipUser(1);
        home.findViewById(ViewIds.yuanfen_country_im).performClick();
        pickCountry(home, 1);
        // Position 1 in the popup is expected to hold country 2.
        assertEquals(2, HugApplication.getInstance().getFilterBean().getCountryId());
        settle();
        TestServer.await(() -> cell(grid, annaNick) != null && cell(grid, danNick) == null);
    }

    @Test
    public void countryRowBoundAgainToACountryWithoutFlagShowsNoFlag() {
        HomeTabActivity home = openHome();
        // A standalone list that is never attached to the screen; home only serves as its context.
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        HomeDrawAdapter adapter = new HomeDrawAdapter();
        list.setAdapter(adapter);
        // Gson reads this text leniently, so unquoted names and single quotes parse.
        adapter.setList(Collections.singletonList(new Gson().fromJson("{id:1,name:'United States',imageUrl:'flags/us.png'}", CountryBean.class)));
        layout(list);
        ImageView flag = list.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.item_draw_world_im);
        // The flag loads asynchronously, so the test waits until a drawable is set.
        TestServer.await(() -> flag.getDrawable() != null);

        // the same row now shows a country that has no flag
        adapter.setList(Collections.singletonList(new Gson().fromJson("{id:7,name:'Nowhere',imageUrl:''}", CountryBean.class)));
        layout(list);
        // Same ImageView instance: the row was rebound, not recreated.
        assertEquals(flag, list.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.item_draw_world_im));
        assertNull(flag.getDrawable());
    }

    /** Taps the country at this position in the popup the home page opened. */
    private static void pickCountry(HomeTabActivity home, int position) throws Exception {
        // Looks at the top-level fragments and one level of children, keeping the last
        // HomePageTabFragment found. If none is found, page stays null and the field read below
        // throws.
        HomePageTabFragment page = null;
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            page = f instanceof HomePageTabFragment ? (HomePageTabFragment) f : page;
            for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                page = c instanceof HomePageTabFragment ? (HomePageTabFragment) c : page;
            }
        }
        // selectPop is private and is read by reflection, so this test breaks if the field is
        // renamed or retyped.
        Field f = HomePageTabFragment.class.getDeclaredField("selectPop");
        f.setAccessible(true);
        CountrySelectPop pop = (CountrySelectPop) f.get(page);
        RecyclerView list = pop.getContentView().findViewById(ViewIds.home_drawlayout_rly);
        layout(list);
        // The popup list must be laid out first, or the holder at this position is null.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void failedFirstLoadShowsErrorViewAndRetryLoads() {
        HomeTabActivity home = failFirstLoad();
        RecyclerView grid = home.findViewById(ViewIds.yuanfen_grid_grid_view);
        // After a failed first load the grid is hidden behind the error view.
        assertEquals(View.GONE, grid.getVisibility());
        // Tapping the error text retries the load. The grid must come back and the error view must
        // go.
        home.findViewById(ViewIds.search_fragment_net_error_tv).performClick();
        TestServer.await(() -> grid.getVisibility() == View.VISIBLE && cell(grid, annaNick) != null);
        assertEquals(View.GONE, home.findViewById(ViewIds.search_fragment_net_error_tv).getVisibility());
    }

    @Test
    public void nearbyTabShowsPeopleNearAndOpensTheirSpace() {
        HomeTabActivity home = openHome();
        ViewGroup tabs = home.findViewById(ViewIds.home_pager_mytab);
        // The tab has no id to click, so it is found by its label.
        tabWithText(tabs, "Nearby").performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = home.findViewById(ViewIds.rv_map_nearby);
        TestServer.await(() -> nearbyCell(grid, annaNick) != null);
        View cell = nearbyCell(grid, annaNick);
        // Anna is in the viewer's seeded area, so her distance label is expected to read "<10km".
        assertEquals("<10km", ((TextView) cell.findViewById(ViewIds.tv_map_near_rv_address)).getText().toString());
        cell.findViewById(ViewIds.rl_rv_item_map_nearby).performClick();
        Intent space = shadowOf(home).getNextStartedActivity();
        assertEquals(UserSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals(anna.id, ((UserBaseBean) space.getSerializableExtra("userBase_key")).getId());
    }

    @Test
    public void nearbyCellOfAUserWhoDroppedHerPhotoShowsNoPhoto() {
        seed();
        // The photo is added before the screen opens, so the first nearby load includes it.
        anna.photos.add(new Gson().fromJson("{id:'1',imageUrl:'photos/anna.png'}", JsonObject.class));
        HomeTabActivity home = open();
        tabWithText(home.findViewById(ViewIds.home_pager_mytab), "Nearby").performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = home.findViewById(ViewIds.rv_map_nearby);
        TestServer.await(() -> nearbyCell(grid, annaNick) != null
                && ((ImageView) nearbyCell(grid, annaNick).findViewById(ViewIds.img_map_near_rv_head)).getDrawable() != null);

        // Anna drops her photo and renames herself; the refreshed grid shows her cell without it.
        anna.photos.remove(0);
        anna.profile.addProperty("nickName", annaNick + "B");
        ((RefreshLayout) home.findViewById(ViewIds.sr_nearby_layout)).autoRefresh();
        settle();
        TestServer.await(() -> nearbyCell(grid, annaNick + "B") != null);
        // The refreshed cell must clear the head image rather than keep the old drawable.
        assertNull(((ImageView) nearbyCell(grid, annaNick + "B").findViewById(ViewIds.img_map_near_rv_head)).getDrawable());
    }

    private static View tabWithText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The instanceof check inside the loop condition skips the loop for plain views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = tabWithText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View nearbyCell(RecyclerView grid, String nick) {
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            layout(grid);
            RecyclerView.ViewHolder h = grid.findViewHolderForAdapterPosition(i);
            // Unlike cell, the name view is cast without a null check, so every bound row must
            // have it.
            if (h != null && nick.equals(((TextView) h.itemView.findViewById(ViewIds.tv_map_near_rv_name)).getText().toString())) {
                return h.itemView;
            }
        }
        return null;
    }

    /** Back on the list after its second page came, each person still shows once. */
    @Test
    public void returnAfterLoadingMoreShowsEachPersonOnce() {
        state = TestServer.start();
        // 62 people in country 7, where I look, the last one me: the 61 others fill a page of 60 and one of 1
        for (int i = 0; i < 62; i++) {
            // Every Pat is put in country 7. The awaited counts, 61 and then 62, are what the
            // adapter must report after the first page and after the second.
            TestServer.login("Pat" + i, 2).profile.getAsJsonObject("area").addProperty("countryId", 7);
        }
        // The current area is set before open, so the first load asks for country 7.
        HugApplication.getInstance().getCurrentArea().setCountryId(7);
        HomeTabActivity home = open();
        RecyclerView grid = home.findViewById(ViewIds.yuanfen_grid_grid_view);
        TestServer.await(() -> grid.getAdapter().getItemCount() == 61);
        ((RefreshLayout) home.findViewById(ViewIds.yuanfen_grid_sr_layout)).autoLoadMore();
        settle();
        TestServer.await(() -> grid.getAdapter().getItemCount() == 62);
        // Pausing and resuming stands in for leaving the screen and coming back. Whatever the
        // screen reloads on resume must not duplicate rows.
        controller.pause().resume();
        settle();
        // The condition is already true. The call lets queued work run before the final count.
        TestServer.await(() -> true);
        assertEquals(62, grid.getAdapter().getItemCount());
    }

    /** After a failed first load, the list shown on return is page 1, so the next pull finds the end. */
    @Test
    public void returnAfterFailedFirstLoadShowsPageOne() {
        HomeTabActivity home = failFirstLoad();
        RecyclerView grid = home.findViewById(ViewIds.yuanfen_grid_grid_view);
        controller.pause().resume();
        TestServer.await(() -> cell(grid, annaNick) != null);
        int rows = grid.getAdapter().getItemCount();
        RefreshLayout refresh = home.findViewById(ViewIds.yuanfen_grid_sr_layout);
        // After the reload on return, the list holds page 1. The seeded users fit on that page, so
        // loading more must report the end and add nothing.
        refresh.autoLoadMore();
        settle();
        TestServer.await(() -> "No more data".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(rows, grid.getAdapter().getItemCount());
    }

    /** A refresh over the error view (as after a country change) closes once the list came. */
    @Test
    public void refreshAfterFailedFirstLoadCloses() {
        HomeTabActivity home = failFirstLoad();
        RecyclerView grid = home.findViewById(ViewIds.yuanfen_grid_grid_view);
        RefreshLayout refresh = home.findViewById(ViewIds.yuanfen_grid_sr_layout);
        refresh.autoRefresh();
        settle();
        TestServer.await(() -> cell(grid, annaNick) != null);
        // The second settle lets the refresh header finish closing, so its state can be read as
        // None.
        settle();
        assertEquals(RefreshState.None, refresh.getState());
    }

    /** Opens the home screen while the server cannot be reached; the list shows its error view. */
    private HomeTabActivity failFirstLoad() {
        seed();
        // The address is restored only after the error view shows, so later requests in the test
        // reach the server again.
        String server = System.getProperty("draralor.server");
        System.setProperty("draralor.server", "http://127.0.0.1:1");
        HomeTabActivity home = open();
        TestServer.await(() -> home.findViewById(ViewIds.search_fragment_net_error_tv).getVisibility() == View.VISIBLE);
        System.setProperty("draralor.server", server);
        return home;
    }
}
