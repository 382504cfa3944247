/*
 * Robolectric tests drive the outgoing video-call screen against the stub server that TestServer
 * starts, checking the screen, the server's call record and the caller's diamond balance. Each
 * test starts the server and logs in the callee and then the caller. It sets the caller's diamonds
 * before each launch, places the call from a base screen as the app's buttons do, and builds the
 * screen from the intent that call starts. Engine events are faked in two ways: remote joins come
 * through RtcEngine.remoteUserJoined, and statistics are pushed into the screen's private event
 * handler by reflection. The fake main-looper clock is advanced to reach timer deadlines.
 */
package com.draralor.realcall;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.draralor.R;
import com.draralor.TestServer;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.push.PushMessageDispatcher;
import com.draralor.ui.HugBaseActivity;
import com.draralor.ui.activity.MyDiamondActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class MyVideoChatActivityBaseTest {

    /**
     * Only the id and nickname are set; every other field of the bean keeps its default.
     */
    private static UserBaseBean base(ServerState.User u, String nick) {
        UserBaseBean b = new UserBaseBean();
        b.setId(u.id);
        b.setNickName(nick);
        return b;
    }

    /** Calls the user from a screen as the app's call buttons do; returns the screen opened. */
    private static Intent launch(UserBaseBean user) {
        // The call is placed from a freshly set-up plain base activity, so the started intent is
        // the only outcome to inspect.
        HugBaseActivity from = Robolectric.buildActivity(HugBaseActivity.class).setup().get();
        from.videoChatLaunchApply(user, 1, 3);
        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals; polling is needed because the call screen is not
        // started synchronously.
        Intent[] opened = new Intent[1];
        TestServer.await(() -> (opened[0] = shadowOf(from).getNextStartedActivity()) != null);
        return opened[0];
    }

    /**
     * Takes the final value in the iteration order of state.calls as the newest call; returns null
     * when the server holds no call.
     */
    private static ServerState.VideoCall lastCall(ServerState state) {
        ServerState.VideoCall last = null;
        for (ServerState.VideoCall c : state.calls.values()) {
            last = c;
        }
        return last;
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(MyVideoChatActivityBase screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void diamonds(ServerState.User u, int count) {
        // Gson's addProperty replaces any earlier diamondCount, so each call sets the balance
        // rather than adding to it.
        u.profile.addProperty("diamondCount", count);
    }

    /** The call engine reports its statistics: seconds in the channel and the users there, this one included. */
    private static void stats(MyVideoChatActivityBase screen, int seconds, int users) throws ReflectiveOperationException {
        // The handler is a private field read by reflection, so renaming mRtcEventHandler makes
        // these tests fail with NoSuchFieldException.
        Field handler = MyVideoChatActivityBase.class.getDeclaredField("mRtcEventHandler");
        handler.setAccessible(true);
        // Only duration and user count are filled; every other statistic stays zero.
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = seconds;
        stats.users = users;
        ((IRtcEngineEventHandler) handler.get(screen)).onRtcStats(stats);
    }

    @Test
    public void callsTalksMutesSwitchesCameraAndHangsUp() {
        // Six hundred diamonds are enough for the call to be placed rather than redirected to the
        // diamond offers.
        ServerState state = TestServer.start();
        ServerState.User bea = TestServer.login("Bea", 2);
        ServerState.User me = TestServer.login("Al", 1);
        diamonds(me, 600);

        Intent intent = launch(base(bea, "Bea"));
        assertEquals(MyVideoChatActivityBase.class.getName(), intent.getComponent().getClassName());
        MyVideoChatActivityBase screen = Robolectric.buildActivity(MyVideoChatActivityBase.class, intent).setup().get();
        ServerState.VideoCall call = lastCall(state);
        assertEquals("calling", call.state);
        assertEquals(bea.id, call.to);
        assertEquals("Bea", text(screen, R.id.tv_video_nick_name));
        // The price label must read "1" right after setup, before anyone answers.
        assertEquals("1", text(screen, R.id.tv_video_price));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rv_video_answer_before).getVisibility());

        // Bea answers: her video arrives and the call timer runs.
        RtcEngine.remoteUserJoined(7);
        // Runs the main-thread work posted by the join callback so the after-answer layout is
        // shown before the checks.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rv_video_answer_after).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rv_video_answer_before).getVisibility());
        // 3500 ms of fake time shows as 00:03, so the timer displays whole elapsed seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:03", text(screen, R.id.tv_video_time));

        // Each click toggles mute, so two clicks return the label to "Sound on".
        screen.findViewById(R.id.iv_video_audio).performClick();
        assertEquals("Muted", text(screen, R.id.tv_video_audio_des));
        screen.findViewById(R.id.iv_video_audio).performClick();
        assertEquals("Sound on", text(screen, R.id.tv_video_audio_des));
        screen.findViewById(R.id.iv_video_switch_camera).performClick();
        assertEquals("Rear camera", text(screen, R.id.tv_video_switch_camera_des));

        screen.findViewById(R.id.iv_video_refuse).performClick();
        // Hanging up finishes the screen only after asynchronous work, hence the wait before the
        // server state is checked.
        TestServer.await(screen::isFinishing);
        assertEquals("ended", call.state);
        // The three seconds the screen counted are billed as a minute.
        assertEquals(540, me.profile.get("diamondCount").getAsInt());
        // The newest server message must run from the caller to the callee, a note left when the
        // call ends.
        ServerState.Msg note = state.messages.get(state.messages.size() - 1);
        assertEquals(me.id, note.from);
        assertEquals(bea.id, note.to);
    }

    @Test
    public void noDiamondsNoAnswerAndUsedUpTalkTimeEndTheCall() throws Exception {
        ServerState state = TestServer.start();
        ServerState.User cy = TestServer.login("Cy", 2);
        ServerState.User me = TestServer.login("Di", 1);

        // Without diamonds the call is not placed: the diamond offers open.
        assertEquals(MyDiamondActivity.class.getName(), launch(base(cy, "Cy")).getComponent().getClassName());

        // Nobody answers within the wait: alone in the channel the call rings on, then it is cancelled.
        diamonds(me, 600);
        // With 600 diamonds restored, the call is placed and the screen opens this time.
        MyVideoChatActivityBase screen = Robolectric.buildActivity(MyVideoChatActivityBase.class, launch(base(cy, "Cy"))).setup().get();
        ServerState.VideoCall unanswered = lastCall(state);
        // Six seconds with one user (the caller alone) is not yet long enough to give up; the call
        // must still be "calling".
        stats(screen, 6, 1);
        // The condition is always true, so this only passes through TestServer.await before the
        // state is checked.
        TestServer.await(() -> true);
        assertEquals("calling", unanswered.state);
        // After 31 more seconds of fake time without a remote join, the screen closes and the
        // server later marks the call cancelled.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(screen.isFinishing());
        TestServer.await(() -> "cancelled".equals(unanswered.state));

        // A minute of diamonds: the call ends by itself when the minute is used up.
        diamonds(me, 60);
        screen = Robolectric.buildActivity(MyVideoChatActivityBase.class, launch(base(cy, "Cy"))).setup().get();
        ServerState.VideoCall shortCall = lastCall(state);
        RtcEngine.remoteUserJoined(8);
        // At 59 s the screen is still open; three more seconds (62 s) pass the minute and the call
        // ends with a zero balance.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(!screen.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestServer.await(() -> "ended".equals(shortCall.state));
        assertEquals("Your diamonds have run out, the call ends", ShadowToast.getTextOfLatestToast());
        assertEquals(0, me.profile.get("diamondCount").getAsInt());

        // Four minutes of diamonds: 30 s before the end the screen asks for the time left, which counts
        // the seconds it reports; the call ends at 04:00 and four minutes are billed.
        diamonds(me, 240);
        screen = Robolectric.buildActivity(MyVideoChatActivityBase.class, launch(base(cy, "Cy"))).setup().get();
        ServerState.VideoCall longCall = lastCall(state);
        RtcEngine.remoteUserJoined(9);
        // 211 s passes the 210 s mark, thirty seconds before the end, where the screen asks for
        // the time left.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(211));
        // Real sleeps let the server reply to the time-left request between fake seconds; the loop
        // stops once the call has ended, or after 60 rounds.
        for (int i = 0; i < 60 && !"ended".equals(longCall.state); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        TestServer.await(() -> "ended".equals(longCall.state));
        // All 240 diamonds are billed, four full minutes.
        assertEquals(0, me.profile.get("diamondCount").getAsInt());

        // Cy refuses a third call: a refusal push for another channel is ignored, for this one it ends the call.
        diamonds(me, 600);
        MyVideoChatActivityBase third = Robolectric.buildActivity(MyVideoChatActivityBase.class, launch(base(cy, "Cy"))).setup().get();
        // A refusal push template: %s takes the channel id, so only the channel differs between
        // the two pushes below.
        String refusal = "{\"appPushType\":2,\"receiUserId\":\"" + me.id + "\",\"videoMsg\":{\"pushType\":4,\"channelId\":\"%s\"}}";
        // A refusal for a different channel must leave the screen open.
        PushMessageDispatcher.getInstance().onPassThroughMessage(third, String.format(refusal, "other"));
        shadowOf(getMainLooper()).idle();
        assertTrue(!third.isFinishing());
        // The refusal that names this call's channel closes the screen and shows the refusal
        // toast.
        PushMessageDispatcher.getInstance().onPassThroughMessage(third, String.format(refusal, lastCall(state).channelId));
        shadowOf(getMainLooper()).idle();
        assertTrue(third.isFinishing());
        assertEquals("The other side refused the call", ShadowToast.getTextOfLatestToast());

        // Answered, then alone in the channel: the call is ended, and asked to end once only.
        MyVideoChatActivityBase fourth = Robolectric.buildActivity(MyVideoChatActivityBase.class, launch(base(cy, "Cy"))).setup().get();
        // The fourth call is answered by remote user 10 before any statistics arrive.
        ServerState.VideoCall left = lastCall(state);
        RtcEngine.remoteUserJoined(10);
        shadowOf(getMainLooper()).idle();
        // The toast count taken before the reports must match the count afterwards, so ending this
        // way shows no toast.
        int toasts = ShadowToast.shownToastCount();
        // Two reports in a row with only this user in the channel end an answered call; the server
        // state is then "ended".
        stats(fourth, 6, 1);
        stats(fourth, 8, 1);
        TestServer.await(fourth::isFinishing);
        assertEquals("ended", left.state);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
