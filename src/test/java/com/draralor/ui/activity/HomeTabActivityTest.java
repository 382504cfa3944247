/*
 * Robolectric tests of the home screen: the tab bar and tab switching, the message badge, the
 * recent-visitor notice, push banners, the timed say-hi popup and the back key's exit dialog. Each
 * test first calls openHome, which starts the stub server, logs in Ann and then me, and sets the
 * start tab before the activity is built. Badge counts and banners come in through the event bus,
 * and the main looper is idled so their UI changes apply. The unread badge is cleared by firing
 * the fifteen-minute alarm. The stored task table is emptied through MessageManager's private
 * database.
 */
package com.draralor.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.widget.TabFragment;
import com.draralor.HugApplication;
import com.draralor.R;
import com.draralor.TestServer;
import com.draralor.event.PushBeanEvent;
import com.draralor.event.UnreadCountEvent;
import com.draralor.message.MessageManager;
import com.draralor.model.bean.PushBean;
import com.draralor.util.EventBusHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class HomeTabActivityTest {
    /**
     * These fields are set by openHome, so every test must call it before using them.
     */
    private ServerState state;
    private ServerState.User ann;
    private ServerState.User me;

    /** Ann (a woman) and then I (a man) register; the home screen opens for me on the ranking tab (3). */
    private HomeTabActivity openHome() {
        state = TestServer.start();
        ann = TestServer.login("User", 1);
        me = TestServer.login("User", 0);
        // Must be set before the activity is built; flag 3 opens on the ranking tab,
        // HOME_TAB_NEAR_RK.
        HugApplication.getInstance().setShowTabFlag(3);
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class)).setup().get();
        // The condition is always true, so this only passes through TestServer.await before the
        // screen is returned.
        TestServer.await(() -> true);
        return home;
    }

    private static ViewGroup tabBar(HomeTabActivity home) {
        return (ViewGroup) home.getSupportFragmentManager().findFragmentById(R.id.tab_bar_fragment).getView();
    }

    /** Five tabs that switch, the message badge, a recent visitor and a push banner. */
    @Test
    public void tabsBadgesVisitorsAndPush() {
        HomeTabActivity home = openHome();
        // Ann is stored as a visitor of mine, stamped with the current time.
        state.user(me.id).visitors.put(ann.id, System.currentTimeMillis());
        ViewGroup bar = tabBar(home);
        assertEquals(5, bar.getChildCount());
        // The title is reached by position: the tab's FrameLayout, then its first child group,
        // then that group's second child; a layout change breaks this lookup.
        TextView rankingTitle = (TextView) ((ViewGroup) ((FrameLayout) bar.getChildAt(2)).getChildAt(0)).getChildAt(1);
        assertEquals("Ranking", rankingTitle.getText().toString());
        assertEquals(HomeTabActivity.HOME_TAB_NEAR_RK, home.getCurrentTabId());

        bar.getChildAt(3).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(HomeTabActivity.HOME_TAB_MESSAGE, home.getCurrentTabId());
        // Tab fragments are tagged "tab" followed by the tab id.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab" + HomeTabActivity.HOME_TAB_MESSAGE).isVisible());
        View visitor = home.findViewById(R.id.recently_visitor);
        TestServer.await(() -> visitor.getVisibility() == View.VISIBLE);
        String annName = state.user(ann.id).profile.get("nickName").getAsString();
        assertEquals(annName + " visited you", ((TextView) visitor.findViewById(R.id.pop_visit_text)).getText().toString());

        EventBusHelper.getInstance().post(new UnreadCountEvent(3));
        shadowOf(getMainLooper()).idle();
        // The badge is the second child of the message tab's FrameLayout.
        TextView badge = (TextView) ((FrameLayout) bar.getChildAt(3)).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        // The quarter-hourly check alarm reaches the app's receiver, which recounts the stored unread messages: none.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
        // Only alarms repeating every fifteen minutes are fired; with no unread messages stored,
        // the recount hides the badge.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.getIntervalMs() == AlarmManager.INTERVAL_FIFTEEN_MINUTES) {
                alarms.fireAlarm(alarm);
            }
        }
        TestServer.await(() -> badge.getVisibility() != View.VISIBLE);

        PushBean push = new PushBean();
        // A push of app type 4 posted on the event bus shows its content in the floating banner.
        push.setAppPushType(4);
        push.setPushContent("Ann looked at your photos");
        EventBusHelper.getInstance().post(new PushBeanEvent(push));
        shadowOf(getMainLooper()).idle();
        TextView banner = home.findViewById(R.id.float_banner_text);
        assertEquals("Ann looked at your photos", banner.getText().toString());
    }

    /** The say-hi popup comes after two minutes on the home screen; "Say hi" greets the user on the server. */
    @Test
    public void sayHiPopupGreets() {
        HomeTabActivity home = openHome();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(home, HomeTabActivity.class);
        // The shadow ActivityManager reports the home screen as the top activity of the running
        // task.
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        View popup = home.findViewById(R.id.popup_video_view);
        // Two minutes of fake time bring the popup; it is polled for because it appears
        // asynchronously.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(2));
        TestServer.await(() -> popup.getVisibility() == View.VISIBLE);
        int before = state.messages.size();
        // The button's click greets on the server, adding exactly one message from me, and hides
        // the popup.
        popup.findViewById(R.id.popup_video_miss).performClick();
        TestServer.await(() -> state.messages.size() == before + 1);
        assertEquals(me.id, state.messages.get(before).from);
        assertEquals(View.GONE, popup.getVisibility());
    }

    /** Back on another tab goes to the first tab; back there asks, and "exit" closes the home screen. */
    @Test
    public void backAsksBeforeExit() {
        HomeTabActivity home = openHome();
        // Back on the fifth tab returns to HOME_TAB_YUANFEN; a second back opens the exit dialog.
        tabBar(home).getChildAt(4).performClick();
        shadowOf(getMainLooper()).idle();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(HomeTabActivity.HOME_TAB_YUANFEN, home.getCurrentTabId());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence message = shadowOf(dialog).getMessage();
        assertEquals("You sent 0 Hi today. Keep trying!", message.toString());
        // The message carries exactly one ForegroundColorSpan, with today's hi count of zero.
        assertEquals(1, ((Spanned) message).getSpans(0, message.length(), ForegroundColorSpan.class).length);
        assertEquals("Exit the app", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    /** With no task stored, back on the first tab asks plainly, and OK closes the home screen. */
    @Test
    public void exitWithNoTaskStored() throws ReflectiveOperationException {
        HomeTabActivity home = openHome();
        // MessageManager's database is reached through its private db method, and all rows of the
        // task table are deleted.
        Method records = MessageManager.class.getDeclaredMethod("db");
        records.setAccessible(true);
        ((SQLiteDatabase) records.invoke(MessageManager.getInstance())).delete("task", null, null);
        // The first back leaves the ranking tab; the second, with no task stored, shows the plain
        // "Exit the app" message.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit the app", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
