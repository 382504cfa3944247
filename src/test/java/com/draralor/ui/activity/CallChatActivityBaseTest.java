/*
 * Robolectric tests of the incoming-call screen, which a pass-through call push opens while the
 * app shows a screen. The screen shows the caller's name and whether the call is video or voice,
 * downloads and plays the caller's video, and reacts to refusing, answering or leaving the call
 * ringing. Refusing or letting the call time out leaves a "missed video call" message on the stub
 * server. Answering a voice call opens the VIP purchase instead and leaves no such message. When
 * signed out, answering opens the start page.
 */
package com.draralor.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.draralor.HugApplication;
import com.draralor.R;
import com.draralor.TestServer;
import com.draralor.push.PushMessageDispatcher;
import com.draralor.ui.HugBaseActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class CallChatActivityBaseTest {

    /** The ringing screen a call push (chat message type 32) from the user opens while the app shows a screen. */
    private static CallChatActivityBase ring(ServerState.User me, ServerState.User from, String videoUrl) {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(HugBaseActivity.class).setup(); // the app shows some screen
        // With no URL the videoView key is left out of the push entirely, which makes the
        // invitation a voice one.
        String video = videoUrl == null ? "" : ",\"videoView\":{\"videoUrl\":\"" + videoUrl + "\"}";
        PushMessageDispatcher.getInstance().onPassThroughMessage(app, "{\"appPushType\":1,\"msgType\":32,\"receiUserId\":\""
                + me.id + "\",\"sendUser\":{\"id\":\"" + from.id + "\",\"nickName\":\"Fay\"" + video + "}}");
        // The push starts the ringing screen from the application context, so the intent is read
        // from the application's shadow.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CallChatActivityBase.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(CallChatActivityBase.class, opened).setup().get();
    }

    /**
     * Scans every server message for one from me to the caller whose content is exactly "missed
     * video call".
     */
    private static boolean missedCallNoted(ServerState state, ServerState.User me, ServerState.User to) {
        for (ServerState.Msg m : state.messages) {
            if (m.from.equals(me.id) && m.to.equals(to.id) && "missed video call".equals(m.content)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void ringsWithTheCallersVideoAndRefusingTellsTheCaller() throws Exception {
        ServerState state = TestServer.start();
        ServerState.User fay = TestServer.login("Fay", 2);
        ServerState.User me = TestServer.login("Gus", 1);
        // Binding to port 0 lets the system pick a free loopback port; the server serves the bytes
        // "fay video" as the caller's video.
        HttpServer media = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        media.createContext("/fay.mp4", ex -> {
            byte[] body = "fay video".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        media.start();
        try {
            CallChatActivityBase screen = ring(me, fay, "http://127.0.0.1:" + media.getAddress().getPort() + "/fay.mp4");
            assertEquals("Fay", ((TextView) screen.findViewById(R.id.nick_name)).getText().toString());
            assertEquals("invites you to a video chat", ((TextView) screen.findViewById(R.id.tv_desc)).getText().toString());
            // The caller's video is fetched into the video cache and played from there.
            VideoView video = screen.findViewById(R.id.videoview_chat);
            // The path is set only after the download finishes; the file's bytes must match what
            // the server sent, proving playback uses the local copy.
            TestServer.await(() -> shadowOf(video).getVideoPath() != null);
            assertEquals("fay video", new String(Files.readAllBytes(new File(shadowOf(video).getVideoPath()).toPath())));

            // Refusing closes the screen at once, while the missed-call note reaches the server
            // later, hence the wait.
            screen.findViewById(R.id.tv_hangup).performClick();
            assertTrue(screen.isFinishing());
            TestServer.await(() -> missedCallNoted(state, me, fay));
            // The last broadcast sent must carry the cancel action.
            assertEquals("com.base.CANCEL_VIDEO_MSG", shadowOf(RuntimeEnvironment.getApplication())
                    .getBroadcastIntents().get(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1).getAction());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            media.stop(0);
        }
    }

    @Test
    public void answeringLeadsToVipOrSignInAndUnansweredCallsHangUp() {
        ServerState state = TestServer.start();
        ServerState.User fay = TestServer.login("Fay", 2);
        ServerState.User me = TestServer.login("Hal", 1);

        // A voice invitation: no video; answering leads to the VIP purchase and tells the caller nothing.
        CallChatActivityBase screen = ring(me, fay, null);
        assertEquals("invites you to a voice chat", ((TextView) screen.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.videoview_chat).getVisibility());
        // Answering opens the VIP purchase page rather than joining the call.
        screen.findViewById(R.id.tv_listen).performClick();
        assertEquals("com.draralor.ui.activity.BuyVipServiceActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The screen closes once the 45 s ringing limit has passed, with no missed-call note sent
        // for an answered invitation.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(46));
        assertTrue(screen.isFinishing());
        assertTrue(!missedCallNoted(state, me, fay));

        // Left ringing, the call hangs up after 45 seconds and the caller hears of it.
        screen = ring(me, fay, null);
        // At 44 s the call still rings; two more seconds (46 s) pass the 45 s limit, and the
        // caller gets the missed-call note.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(44));
        assertTrue(!screen.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
        TestServer.await(() -> missedCallNoted(state, me, fay));

        // Signed out, answering leads to the start page.
        HugApplication.getInstance().setCurrentUser(null);
        // With no current user, an empty user bean is enough for the screen to open directly.
        screen = Robolectric.buildActivity(CallChatActivityBase.class,
                new Intent().putExtra("userBase_key", new com.draralor.model.bean.UserBaseBean())).setup().get();
        screen.findViewById(R.id.tv_listen).performClick();
        assertEquals(FlashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
