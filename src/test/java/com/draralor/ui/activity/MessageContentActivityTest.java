/*
 * Drives the one-to-one chat screen against the test server. openChat resets server state, logs in
 * Bob and then Ann, and sets the VIP flag on both the server profile and the app's cached user. It
 * then launches the screen with user and message-box beans parsed from JSON. It also sets the
 * state, me, bob and opened fields that the helpers read, so each test calls it first. The helpers
 * render list rows, tap the newest alert dialog, and look up Ann's messages, reports and gifts in
 * server state, so each test can poll with TestServer.await until the replies land.
 */
package com.draralor.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draralor.HugApplication;
import com.draralor.R;
import com.draralor.TestServer;
import com.draralor.event.VoiceRecordEvent;
import com.draralor.model.bean.MsgBoxBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.util.EventBusHelper;
import com.draralor.widget.RecordVoiceDialog;
import com.draralor.widget.dialog.ReportDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class MessageContentActivityTest {
    private ServerState state;
    private ServerState.User me;
    private ServerState.User bob;
    /**
     * Kept so a test can drive later lifecycle steps, such as destroy in the timer test.
     */
    private ActivityController<MessageContentActivity> opened;

    /** Bob and Ann are users; Ann is signed in (VIP when vip) and opens the chat with Bob from her message box. */
    private MessageContentActivity openChat(boolean vip) {
        state = TestServer.start();
        bob = TestServer.login("Bob", 1);
        me = TestServer.login("Ann", 2);
        me.profile.addProperty("isVipUser", vip ? 1 : 0);
        // Set on the server profile and on the app's cached user alike, so both views of Ann
        // match; the non-VIP test later flips both the same way.
        HugApplication.getInstance().getCurrentUser().setIsVipUser(vip ? 1 : 0);
        Gson gson = new Gson();
        UserBaseBean user = gson.fromJson("{\"id\":\"" + bob.id + "\",\"nickName\":\"Bob\"}", UserBaseBean.class);
        MsgBoxBean box = gson.fromJson("{\"id\":\"" + bob.id + "\",\"uid\":\"" + bob.id + "\",\"itemType\":2}", MsgBoxBean.class);
        Intent intent = new Intent(HugApplication.getInstance(), MessageContentActivity.class)
                .putExtra("userBase_key", user).putExtra("msgBox_key", box).putExtra("replyType", 0);
        opened = Robolectric.buildActivity(MessageContentActivity.class, intent).setup();
        // Idling runs the work the screen posted during setup before any test looks at it.
        shadowOf(getMainLooper()).idle();
        return opened.get();
    }

    private static ListView list(MessageContentActivity chat) {
        return chat.findViewById(R.id.list_view);
    }

    /**
     * Builds every row afresh with no recycled view and compares its text exactly; each row is
     * cast to TextView, so a row of any other view type would throw ClassCastException rather than
     * be skipped.
     */
    private static boolean shows(MessageContentActivity chat, String text) {
        ListView list = list(chat);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text.equals(((TextView) row).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static void tapOk() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Taps the given entry in the newest alert dialog's list; the report test uses 2 and the gift
     * test 0.
     */
    private static void pick(int item) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(item);
    }

    /**
     * Counts Ann-to-Bob messages of one type; the tests use 1 after a text send and 2 after a
     * voice send, so the count stays zero until the server has stored one.
     */
    private int sent(int type) {
        int n = 0;
        for (ServerState.Msg m : state.messages) {
            n += m.from.equals(me.id) && m.to.equals(bob.id) && m.type == type ? 1 : 0;
        }
        return n;
    }

    /**
     * Returns the first report filed by Ann, or null while none exists, which is what the await
     * below polls for.
     */
    private JsonObject report() {
        for (JsonObject r : state.reports) {
            if (me.id.equals(r.get("fromId").getAsString())) {
                return r;
            }
        }
        return null;
    }

    private boolean gave() {
        for (JsonObject g : state.gifts) {
            if (me.id.equals(g.get("fromId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sendsFollowsBlocksAndReports() {
        MessageContentActivity chat = openChat(true);
        EditText edit = chat.findViewById(R.id.edit_text);
        edit.setText("Hello Bob");
        chat.findViewById(R.id.send_btn).performClick();
        TestServer.await(() -> shows(chat, "Hello Bob"));
        assertEquals("Hello Bob", state.messages.get(state.messages.size() - 1).content);
        assertEquals("", edit.getText().toString());

        // The same view follows and then unfollows, so two clicks leave Bob out of Ann's follows
        // again.
        chat.findViewById(R.id.tv_voice_follow).performClick();
        TestServer.await(() -> me.follows.contains(bob.id));
        assertEquals("Followed", ShadowToast.getTextOfLatestToast());
        chat.findViewById(R.id.tv_voice_follow).performClick();
        TestServer.await(() -> !me.follows.contains(bob.id));

        // Block asks for confirmation; idling lets the dialog show before tapOk reads it, and on
        // the second round the button reads Unblock because Bob is now listed.
        chat.findViewById(R.id.dialog_block_ll).performClick();
        shadowOf(getMainLooper()).idle();
        tapOk();
        TestServer.await(() -> me.blacklist.contains(bob.id));
        chat.findViewById(R.id.dialog_block_ll).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Unblock", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
        tapOk();
        TestServer.await(() -> !me.blacklist.contains(bob.id));

        // The report icon sits at the end of the title bar.
        ViewGroup bar = (ViewGroup) chat.getSupportFragmentManager()
                .findFragmentById(R.id.message_chat_list_action_bar_fragment).getView();
        // Taking the last child relies on the report icon staying the bar's final view; pick(2)
        // then chooses the reason the server stores as Asks for money.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        shadowOf(getMainLooper()).idle();
        pick(2);
        TestServer.await(() -> report() != null);
        assertEquals("Asks for money", report().get("reportReason").getAsString());
        assertEquals(bob.id, report().get("userId").getAsString());
        // After the report is stored, a ReportDialog added under the tag dialog must be showing.
        TestServer.await(() -> ShadowDialog.getLatestDialog().isShowing()
                && chat.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ReportDialog);
    }

    @Test
    public void sendingNeedsVipTextAndNotBeingBlocked() {
        MessageContentActivity chat = openChat(false);
        EditText edit = chat.findViewById(R.id.edit_text);
        edit.setText("Hi");
        chat.findViewById(R.id.send_btn).performClick();
        // Without VIP the send opens the purchase screen and leaves the typed text in place.
        assertEquals(BuyVipServiceActivity.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Hi", edit.getText().toString());

        me.profile.addProperty("isVipUser", 1);
        HugApplication.getInstance().getCurrentUser().setIsVipUser(1);
        edit.setText("");
        chat.findViewById(R.id.send_btn).performClick();
        // Empty input is refused with a toast at once, with no await; the next send reaches the
        // server's block check.
        assertEquals("Please enter a message", ShadowToast.getTextOfLatestToast());

        bob.blacklist.add(me.id);
        edit.setText("Are you there?");
        chat.findViewById(R.id.send_btn).performClick();
        // Bob's blacklist holds Ann, so the server refuses the text: nothing of type 1 is stored
        // and the input keeps its text for another try.
        TestServer.await(() -> "you are on this user's blacklist".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, sent(1));
        assertEquals("Are you there?", edit.getText().toString());
    }

    /** Closing the chat stops the timer thread it started. */
    @Test
    public void closingTheChatStopsItsTimer() throws InterruptedException {
        // The snapshot taken first means only threads started while the chat opens count;
        // java.util.Timer names its threads Timer-N by default, and the test expects exactly one
        // such new thread.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        openChat(true);
        List<Thread> timers = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-") && !before.contains(t)) {
                timers.add(t);
            }
        }
        assertEquals(1, timers.size());
        opened.destroy();
        // Waits at most five seconds for the thread to end after destroy; a thread still alive
        // then fails the test.
        timers.get(0).join(5000);
        assertFalse(timers.get(0).isAlive());
    }

    @Test
    public void sendsVoiceAndGifts() throws Exception {
        MessageContentActivity chat = openChat(true);
        // The permission is granted up front so the voice path runs instead of stopping at a
        // permission request.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.voice_img).performClick();
        TextView voice = chat.findViewById(R.id.voice_hint_btn);
        assertEquals(View.VISIBLE, voice.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1, 1) is enough: the hint text switches and the record dialog
        // shows.
        voice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(chat.getString(R.string.str_voice_hint_2), voice.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RecordVoiceDialog && ShadowDialog.getLatestDialog().isShowing());
        // The recorder's file as the record dialog hands it on when the recording reaches its limit.
        File file = new File(chat.getCacheDir(), "voice.amr");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        EventBusHelper.getInstance().post(new VoiceRecordEvent(file.getAbsolutePath(), 3, true));
        // Once the event is handled, the voice message is stored, the dialog is dismissed and the
        // list shows the voice placeholder text.
        TestServer.await(() -> sent(2) == 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TestServer.await(() -> shows(chat, chat.getString(R.string.str_msg_voice)));

        chat.findViewById(R.id.iv_message_content_gift).performClick();
        // The gift picker appears only after a server reply, so the test waits for the dialog
        // before picking.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog gifts = ShadowAlertDialog.getLatestAlertDialog();
        pick(0);
        // Ann starts with no diamonds, so the first gift is refused and nothing is recorded.
        TestServer.await(() -> "not enough diamonds".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(gave());
        me.profile.addProperty("diamondCount", 100);
        chat.findViewById(R.id.iv_message_content_gift).performClick();
        // Waits for a new dialog, since the first one stays the latest until the second click's
        // reply arrives.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != gifts);
        pick(0);
        TestServer.await(() -> shows(chat, "Rose x1"));
        // 100 diamonds less one Rose leaves 90, so one Rose costs 10 here.
        assertEquals(90, me.profile.get("diamondCount").getAsInt());
    }
}
